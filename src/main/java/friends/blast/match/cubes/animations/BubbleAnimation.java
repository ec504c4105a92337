/*
 * Drives the Spine skeleton for the bubble piece, which loops an idle animation and can lay a
 * one-time splash over it. The caller sets the position, then acts and draws the skeleton each
 * frame. The data comes from the shared SpineAnimations instance.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import friends.blast.match.cubes.MyCubeBlastGame;

public class BubbleAnimation {

    private final SkeletonData bubbleSkeletonData;
    private final AnimationStateData bubbleStateData;

    private Skeleton bubbleIdleSkeleton;
    private AnimationState bubbleIdleState;

    /**
     * With diameter 100, the scale is 0.75.
     */
    private float scaleXY = MyCubeBlastGame.CUBE_DIAMETER * 0.0075f;

    /**
     * Half a diameter on both axes puts the skeleton origin at the centre of the cell.
     */
    private float addX = MyCubeBlastGame.CUBE_DIAMETER * 0.5f;
    private float addY = MyCubeBlastGame.CUBE_DIAMETER * 0.5f;

    private String IDLE = "Idle";
    private String SPLASH = "Splash";

    public BubbleAnimation() {

        bubbleSkeletonData = SpineAnimations.getInstance().getSkeletonData(28);
        bubbleStateData = SpineAnimations.getInstance().getStateData(28);

        creteBubbleIdle();
    }

    public void creteBubbleIdle() {

        bubbleIdleSkeleton = new Skeleton(bubbleSkeletonData);
        bubbleIdleSkeleton.setScale(scaleXY, scaleXY);

        bubbleIdleState = new AnimationState(bubbleStateData);
        // Idle loops on track 0 for as long as this skeleton is acted.
        bubbleIdleState.setAnimation(0, IDLE, true);

    }

    public void setBubbleIdlePosition(float x, float y) {
        bubbleIdleSkeleton.setPosition(x + addX, y + addY);
    }

    public void actBubbleIdle(float delta) {
        act(delta, bubbleIdleState, bubbleIdleSkeleton);
    }

    public void drawBubbleIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, bubbleIdleSkeleton);
    }

    public void changeToBubbleExplosion() {
        // Splash goes on track 1 over the looping idle and plays once, so the idle track keeps
        // running beneath it.
        bubbleIdleState.setAnimation(1, SPLASH, false);
    }

    private void act(float delta, AnimationState state, Skeleton skeleton) {

        // The step is clamped, then applied, then the world transform is recomputed so the draw
        // sees the new pose.
        state.update(limitDelta(delta));
        state.apply(skeleton);
        skeleton.updateWorldTransform();

    }

    private void draw(Batch batch, SkeletonRenderer renderer, Skeleton skeleton) {

        // The blend functions are restored because the Spine renderer may change them.
        int src = batch.getBlendSrcFunc();
        int dst = batch.getBlendDstFunc();

        renderer.draw(batch, skeleton);

        batch.setBlendFunction(src, dst);

    }

    /**
     * Rewinds each non-null track to time zero, leaving the animations set on the tracks
     * unchanged.
     */
    private void resetTracksTime(AnimationState as) {

        if (as == null)
            return;

        Array<AnimationState.TrackEntry> tracks = as.getTracks();

        if (tracks == null)
            return;

        for (AnimationState.TrackEntry track : tracks) {

            if (track == null)
                continue;

            track.setTrackTime(0f);

        }

    }

    private float limitDelta(float delta) {
        // A 0.05-second frame advances the animation by only 0.02.
        return Math.min(delta, 0.02f);
    }
}
