/*
 * Keeps two copies of one Spine bulb skeleton, each with its own animation state. One loops an
 * idle animation that can be swapped by name. The other is larger and plays an explosion once at
 * 2.3x speed, restarting whenever its position is set. Both get their data and renderer from the
 * shared SpineAnimations instance and are scaled and offset from the cube diameter. For each one,
 * the caller runs the act method every frame before the matching draw method, because drawing
 * reads the world transform that act computes.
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

public class BulbAnimation {

    /**
     * Half a cube diameter on each axis moves a given point to the middle of a cube-sized square;
     * with a diameter of 100, (10, 20) becomes (60, 70).
     */
    private final float addX = MyCubeBlastGame.CUBE_DIAMETER * 0.5f;
    private final float addY = MyCubeBlastGame.CUBE_DIAMETER * 0.5f;
    /**
     * With a cube diameter of 100 this is 0.7, and the explosion skeleton uses 1.5 times that,
     * 1.05.
     */
    private final float scaleXY = MyCubeBlastGame.CUBE_DIAMETER * 0.007f;

    private Skeleton bulbIdleSkeleton;
    private AnimationState bulbIdleState;
    private final SkeletonData bulbSkeletonData;
    private final AnimationStateData bulbStateData;

    private Skeleton bulbExplosionSkeleton;
    private AnimationState bulbExplosionState;

    public BulbAnimation() {
        bulbSkeletonData = SpineAnimations.getInstance().getSkeletonData(5);
        bulbStateData = SpineAnimations.getInstance().getStateData(5);

        creteBulbIdle();
        creteBulbExplosion();
    }

    public void creteBulbIdle() {
        bulbIdleSkeleton = new Skeleton(bulbSkeletonData);
        bulbIdleSkeleton.setScale(scaleXY, scaleXY);
        bulbIdleState = new AnimationState(bulbStateData);

        bulbIdleState.setAnimation(0, "IdleOff", true);
    }
    /**
     * Replaces track 0 of the idle state at once with the named animation, looped; the explosion
     * skeleton is not touched.
     */
    public void changeAnimation(String in) {
        bulbIdleState.setAnimation(0, in, true);
    }

    public void setBulbIdlePosition(float x, float y) {
        bulbIdleSkeleton.setPosition(x + addX, y + addY);
    }
    public void actBulbIdle(float delta) {
        act(delta, bulbIdleState, bulbIdleSkeleton);
    }
    public void drawBulbIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, bulbIdleSkeleton);
    }

    public void creteBulbExplosion() {
        bulbExplosionSkeleton = new Skeleton(bulbSkeletonData);
        bulbExplosionSkeleton.setScale(1.5f * scaleXY, 1.5f * scaleXY);
        bulbExplosionState = new AnimationState(bulbStateData);
        // With delta capped at 0.02, the explosion advances at most 0.046 seconds of animation per
        // frame.
        bulbExplosionState.setTimeScale(2.3f);

        bulbExplosionState.setAnimation(0, "ExplosionOff", false);
    }

    /**
     * Rewinds the track and returns the skeleton to its setup pose before moving it, so each call
     * starts the one-shot explosion again instead of leaving it on its last frame.
     */
    public void setBulbExplosionPosition(float x, float y) {
        resetTracksTime(bulbExplosionState);
        bulbExplosionSkeleton.setToSetupPose();
        bulbExplosionSkeleton.setPosition(x + addX, y + addY);
    }
    public void actBulbExplosion(float delta) {
        act(delta, bulbExplosionState, bulbExplosionSkeleton);
    }
    public void drawBulbExplosion(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, bulbExplosionSkeleton);
    }

    /**
     * Update advances time, apply poses the bones from the animation, and updateWorldTransform
     * turns that pose into the world positions the renderer reads, so the three must run in this
     * order.
     */
    private void act(float delta, AnimationState bulbIdleState, Skeleton bulbIdleSkeleton) {
        float timeDelta = limitDelta(delta);
        bulbIdleState.update(timeDelta);
        bulbIdleState.apply(bulbIdleSkeleton);
        bulbIdleSkeleton.updateWorldTransform();
    }

    // The renderer may change the blend function, so the batch's one is restored afterwards.
    private void draw(Batch batch, SkeletonRenderer bulbIdleSkeletonRenderer, Skeleton bulbIdleSkeleton) {
        int currSrcFunc = batch.getBlendSrcFunc();
        int currDstFunc = batch.getBlendDstFunc();
        bulbIdleSkeletonRenderer.draw(batch, bulbIdleSkeleton);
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
        return Math.min(delta, 0.02f);
    }
}
