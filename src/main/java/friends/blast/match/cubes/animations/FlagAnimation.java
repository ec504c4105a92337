/*
 * Plays a non-looping flag animation at a scale the caller supplies. setFlagIdlePosition rewinds
 * the tracks and resets the setup pose, so each placement plays the animation again from its
 * start. Each frame, actFlagIdle must run before drawFlagIdle so the drawn pose is current.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class FlagAnimation {

    private final SkeletonData flagSkeletonData;
    private final AnimationStateData flagStateData;
    private final float scaleXY;
    private final String animationName;
    private Skeleton flagSkeleton;
    private AnimationState flagState;

    public FlagAnimation(float scaleXY) {
        this.scaleXY = scaleXY;
        animationName = "Animation";
        flagSkeletonData = SpineAnimations.getInstance().getSkeletonData(18);
        flagStateData = SpineAnimations.getInstance().getStateData(18);
        // The animation starts here, so it runs as soon as actFlagIdle is called, even before any
        // placement.
        creteFlagIdle();
    }

    public void creteFlagIdle() {
        flagSkeleton = new Skeleton(flagSkeletonData);
        flagSkeleton.setScale(scaleXY, scaleXY);
        flagState = new AnimationState(flagStateData);
        flagState.setAnimation(0, animationName, false);
    }

    /**
     * Rewinds before moving, so a flag placed again after its clip finished plays from the first
     * frame, not from its held last pose.
     */
    public void setFlagIdlePosition(float cubeX, float cubeY) {
        resetTracksTime(flagState);
        flagSkeleton.setToSetupPose();
        flagSkeleton.setPosition(cubeX
                , cubeY);
    }

    public void actFlagIdle(float delta) {
        act(delta, flagState, flagSkeleton);
    }

    public void drawFlagIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, flagSkeleton);
    }

    /**
     * Advances, poses, then updates world transforms for drawing.
     */
    private void act(float delta, AnimationState state, Skeleton skeleton) {
        state.update(limitDelta(delta));
        state.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    /**
     * Restores the blend function after the renderer may have switched it.
     */
    private void draw(Batch batch, SkeletonRenderer renderer, Skeleton skeleton) {
        int cachedSrcFunc = batch.getBlendSrcFunc();
        int cachedDstFunc = batch.getBlendDstFunc();
        renderer.draw(batch, skeleton);
        batch.setBlendFunction(cachedSrcFunc, cachedDstFunc);
    }

    /**
     * Skips empty track slots and sets each live entry's time back to 0.
     */
    private void resetTracksTime(AnimationState animationState) {
        if (animationState == null) return;
        Array<AnimationState.TrackEntry> tracks = animationState.getTracks();
        if (tracks != null) {
            for (AnimationState.TrackEntry entry : tracks) {
                if (entry != null)
                    entry.setTrackTime(0f);
            }
        }
    }

    /**
     * Caps each animation step at 0.02 s.
     */
    private float limitDelta(float delta) {
        return Math.min(delta, 0.02f); // minimum 50 fps
    }
}
