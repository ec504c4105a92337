/*
 * Loops a drill animation beside a cube and lets the caller either restart it in place or just
 * move it. setDrillIdlePosition rewinds every track and resets the setup pose, so the loop starts
 * from its first frame. movePosition only shifts the skeleton and keeps the current phase. Each
 * frame, actDrillIdle must run before drawDrillIdle.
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

public class DrillAnimation {


    private final SkeletonData drillSkeletonData;
    private final AnimationStateData drillStateData;
    /**
     * Horizontal offset fixed from CUBE_DIAMETER when the object is built, for example 55 when the
     * diameter is 100.
     */
    private final float addX = MyCubeBlastGame.CUBE_DIAMETER * 0.55f;
    private Skeleton drillSkeleton;
    private AnimationState drillState;

    public DrillAnimation() {
        drillSkeletonData = SpineAnimations.getInstance().getSkeletonData(7);
        drillStateData = SpineAnimations.getInstance().getStateData(7);
        creteDrillIdle();
    }

    /**
     * Scale example: CUBE_DIAMETER 100 gives 0.9 on both axes. "Animation" loops on track 0.
     */
    public void creteDrillIdle() {
        drillSkeleton = new Skeleton(drillSkeletonData);
        float scaleX = MyCubeBlastGame.CUBE_DIAMETER * 0.009f;
        float scaleY = MyCubeBlastGame.CUBE_DIAMETER * 0.009f;
        drillSkeleton.setScale(scaleX, scaleY);
        drillState = new AnimationState(drillStateData);
        drillState.setAnimation(0, "Animation", true);
    }

    /**
     * Rewinding the tracks alone would leave bones a track does not key in their last pose, so the
     * setup pose is reset as well.
     */
    public void setDrillIdlePosition(float cubeX, float cubeY) {
        resetTracksTime(drillState);
        drillSkeleton.setToSetupPose();
        drillSkeleton.setPosition(cubeX + addX, cubeY);
    }

    public void movePosition(float cubeX, float cubeY) {
        drillSkeleton.setPosition(cubeX + addX, cubeY);
    }

    public void actDrillIdle(float delta) {
        act(delta, drillState, drillSkeleton);
    }

    public void drawDrillIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, drillSkeleton);
    }

    private void act(float delta, AnimationState state, Skeleton skeleton) {
        state.update(limitDelta(delta));
        state.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    private void draw(Batch batch, SkeletonRenderer renderer, Skeleton skeleton) {
        int cachedSrcFunc = batch.getBlendSrcFunc();
        int cachedDstFunc = batch.getBlendDstFunc();
        renderer.draw(batch, skeleton);
        batch.setBlendFunction(cachedSrcFunc, cachedDstFunc);
    }

    /**
     * The tracks array holds one slot per track index and can contain null slots, which are
     * skipped. Setting the track time to 0 replays each entry from its start.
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
