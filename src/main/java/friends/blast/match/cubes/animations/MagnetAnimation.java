/*
 * Plays a one-shot Spine magnet animation built from the shared skeleton and state data at index
 * 10 in SpineAnimations. The constructor creates a single skeleton and state. Unlike a plain
 * placement, setMagnetIdlePosition rewinds every track to time zero and restores the setup pose
 * before moving the skeleton, so each reposition replays the animation from the start. After that,
 * actMagnetIdle advances and poses it each frame and drawMagnetIdle renders it.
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

public class MagnetAnimation {

    private final SkeletonData magnetSkeletonData;
    private final AnimationStateData magnetStateData;
    /**
     * The scale is 1 percent of the cube diameter, so a diameter of 100 gives a scale of 1.0.
     */
    final float scaleXY = MyCubeBlastGame.CUBE_DIAMETER * 0.01f;    //Magnet idle

    private Skeleton magnetSkeleton;
    private AnimationState magnetState;


    public MagnetAnimation() {
        magnetSkeletonData = SpineAnimations.getInstance().getSkeletonData(10);
        magnetStateData = SpineAnimations.getInstance().getStateData(10);

        creteMagnetIdle();
    }

    public void creteMagnetIdle() {

        magnetSkeleton = new Skeleton(magnetSkeletonData);
        magnetSkeleton.setScale(scaleXY, scaleXY);
        magnetState = new AnimationState(magnetStateData);
        magnetState.setAnimation(0, "Animation", false);

    }

    /**
     * Rewinding alone would leave the last pose in place until the next act call, so the skeleton
     * is also reset to its setup pose. This depends on the constructor having created the state
     * and skeleton.
     */
    public void setMagnetIdlePosition(float x, float y) {
        resetTracksTime(magnetState);
        magnetSkeleton.setToSetupPose();
        magnetSkeleton.setPosition(x, y);

    }

    public void actMagnetIdle(float delta) {
        act(delta, magnetState, magnetSkeleton);
    }

    public void drawMagnetIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, magnetSkeleton);
    }


    /**
     * Update, apply, then updateWorldTransform: skipping the last step would render bones at their
     * previous transforms.
     */
    private void act(float delta, AnimationState animationState, Skeleton skeleton) {
        animationState.update(limitDelta(delta));
        animationState.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    /**
     * The skeleton renderer may change the blend function for some slots, so the caller's
     * functions are restored after drawing.
     */
    private void draw(Batch batch, SkeletonRenderer skeletonRenderer, Skeleton skeleton) {
        final int src = batch.getBlendSrcFunc();
        final int dst = batch.getBlendDstFunc();
        skeletonRenderer.draw(batch, skeleton);
        batch.setBlendFunction(src, dst);
    }

    /**
     * Guards against a missing state, a missing track array and empty track slots, which appear as
     * null entries. Setting the track time to 0 restarts each active animation from its beginning.
     */
    private void resetTracksTime(AnimationState animationState) {
        if (animationState == null)
            return;
        Array<AnimationState.TrackEntry>animationStateTracks = animationState.getTracks();
        if (animationStateTracks != null) {
            for (AnimationState.TrackEntry trackEntry : animationStateTracks)
                if (trackEntry!= null)
                    trackEntry.setTrackTime(0.0f);
        }

    }


    /**
     * Limits each step to 0.02 s, so a 0.05 s frame moves the animation only 0.02 s forward.
     */
    private float limitDelta(float delta) {
        return Math.min(delta, 0.02f);
    }

}
