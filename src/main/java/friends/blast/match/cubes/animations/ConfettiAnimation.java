/*
 * Plays a looping confetti Spine animation on a skeleton scaled by the constructor's factor. Each
 * call to setConfettiIdlePosition rewinds the animation and resets the pose, so placing the
 * confetti also restarts it from its first frame. Per frame the caller runs actConfettiIdle before
 * drawConfettiIdle.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class ConfettiAnimation {
    private final float scaleXY;
    private final String animationName = "Animation";

    private Skeleton confettiSkeleton;
    private AnimationState confettiState;
    private final SkeletonData confettiSkeletonData;
    private final AnimationStateData confettiStateData;

    public ConfettiAnimation(float scaleXY) {
        this.scaleXY = scaleXY;
        confettiSkeletonData = SpineAnimations.getInstance().getSkeletonData(19);
        confettiStateData = SpineAnimations.getInstance().getStateData(19);

        creteConfettiIdle();
    }

    public void creteConfettiIdle() {
        confettiSkeleton = new Skeleton(confettiSkeletonData);
        confettiSkeleton.setScale(scaleXY, scaleXY);
        confettiState = new AnimationState(confettiStateData);

        confettiState.setAnimation(0, animationName, true);
    }

    /**
     * The point is used as given, with no half-diameter offset like the cube-based animations
     * apply.
     */
    public void setConfettiIdlePosition(float x, float y) {
        resetTracksTime(confettiState);
        // Returning to the setup pose clears what the previous run left on the bones and slots, so
        // the restarted animation begins from a clean state.
        confettiSkeleton.setToSetupPose();
        confettiSkeleton.setPosition(x, y);
    }

    public void actConfettiIdle(float delta) {
        act(delta, confettiState, confettiSkeleton);
    }

    public void drawConfettiIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, confettiSkeleton);
    }

    /**
     * Update advances time, apply poses the bones, and updateWorldTransform computes the world
     * positions the renderer reads, so this must run before drawing.
     */
    private void act(float delta, AnimationState confettiIdleState, Skeleton confettiIdleSkeleton) {
        float timeDelta = limitDelta(delta);
        confettiIdleState.update(timeDelta);
        confettiIdleState.apply(confettiIdleSkeleton);
        confettiIdleSkeleton.updateWorldTransform();
    }

    // The renderer may change the blend function, so the batch's one is restored afterwards.
    private void draw(Batch batch, SkeletonRenderer confettiIdleRenderer, Skeleton confettiIdleSkeleton) {
        int currSrcFunc = batch.getBlendSrcFunc();
        int currDstFunc = batch.getBlendDstFunc();
        confettiIdleRenderer.draw(batch, confettiIdleSkeleton);
        batch.setBlendFunction(currSrcFunc, currDstFunc);
    }

    // Rewinds every track so the animation replays from the start.
    private void resetTracksTime(AnimationState animationState) {
        // A null state, a null track list and empty track slots are each skipped.
        if(animationState == null) return;

        Array<AnimationState.TrackEntry> tracks = animationState.getTracks();
        if (tracks == null) return;

        for (AnimationState.TrackEntry state : tracks) {
            if (state != null) state.setTrackTime(0);
        }
    }

    // Caps the frame time so a long frame doesn't make the animation jump.
    private float limitDelta(float delta) {
        // A 0.05-second frame is cut to 0.02, while a 0.01-second frame passes unchanged.
        return Math.min(delta, 0.02f);
    }
}
