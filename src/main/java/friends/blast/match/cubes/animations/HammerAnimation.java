/*
 * Plays a one-shot Spine hammer animation sized and placed relative to a cube cell. The
 * constructor takes the shared skeleton and state data at index 8 from the SpineAnimations
 * singleton and builds one skeleton and one animation state from them. Callers place it with
 * setHammerIdlePosition, then each frame call actHammerIdle to advance and pose it before
 * drawHammerIdle renders it with the shared renderer.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import friends.blast.match.cubes.MyCubeBlastGame;

public class HammerAnimation {

    private final SkeletonData hammerSkeletonData;
    private final AnimationStateData hammerStateData;
    //Hammer idle
    private Skeleton hammerIdleSkeleton;
    private AnimationState hammerIdleState;

    public HammerAnimation() {
        hammerSkeletonData = SpineAnimations.getInstance().getSkeletonData(8);
        hammerStateData = SpineAnimations.getInstance().getStateData(8);

        creteHammerIdle();
    }

    /**
     * Calling this again replaces both objects, so the animation restarts from its first frame.
     * The scale follows the cube size: a diameter of 100 gives a scale of 0.8. A time scale of 0.8
     * plays at 80 percent speed, and "Animation" runs once on track 0 without looping.
     */
    public void creteHammerIdle() {

        hammerIdleSkeleton = new Skeleton(hammerSkeletonData);
        hammerIdleSkeleton.setScale(MyCubeBlastGame.CUBE_DIAMETER * 0.008f, MyCubeBlastGame.CUBE_DIAMETER * 0.008f);
        hammerIdleState = new AnimationState(hammerStateData);
        hammerIdleState.setTimeScale(0.8f);
        hammerIdleState.setAnimation(0, "Animation", false);

    }

    public void setHammerIdlePosition(float x, float y) {

        // Both axes shift by 0.48 of a cube diameter, so with a diameter of 100 a call with (200,
        // 300) places the skeleton at (248, 348).
        float add = MyCubeBlastGame.CUBE_DIAMETER * 0.48f;
        float addY = MyCubeBlastGame.CUBE_DIAMETER * 0.48f;
        hammerIdleSkeleton.setPosition(x + add, y + addY);

    }

    public void actHammerIdle(float delta) {
        act(delta, hammerIdleState, hammerIdleSkeleton);
    }

    public void drawHammerIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, hammerIdleSkeleton);
    }


    /**
     * The state must be updated, applied to the skeleton, and then world transforms recomputed, or
     * the drawn bones lag one step behind.
     */
    private void act(float delta, AnimationState animationState, Skeleton skeleton) {
        animationState.update(limitDelta(delta));
        animationState.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    private void draw(Batch batch, SkeletonRenderer skeletonRenderer, Skeleton skeleton) {
        // The renderer can switch the batch blend mode for slots with special blending, so the
        // previous functions are saved and restored to leave later draws unaffected.
        final int src = batch.getBlendSrcFunc();
        final int dst = batch.getBlendDstFunc();
        skeletonRenderer.draw(batch, skeleton);
        batch.setBlendFunction(src, dst);
    }

    /**
     * A 0.1 s frame advances the animation only 0.02 s, or 0.016 s after the 0.8 time scale, so
     * long frames slow it rather than skip ahead.
     */
    private float limitDelta(float delta) {
        return Math.min(delta, 0.02f);
    }
}
