/*
 * Wraps the Spine skeleton for the blaster piece. The constructor loads shared skeleton and state
 * data from SpineAnimations and builds one skeleton that plays its animation once. On each frame,
 * callers place it with setBlasterIdlePosition, advance it with actBlasterIdle and render it with
 * drawBlasterIdle.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import friends.blast.match.cubes.MyCubeBlastGame;

public class BlasterAnimation {

    private final SkeletonData blasterSkeletonData;
    private final AnimationStateData blasterStateData;

    private Skeleton blasterIdleSkeleton;
    private AnimationState blasterIdleState;

    /**
     * The skeleton sits 0.48 of a cube above the given y, with no x offset.
     */
    final float addY = MyCubeBlastGame.CUBE_DIAMETER * 0.48f;

    public BlasterAnimation() {

        blasterSkeletonData = SpineAnimations.getInstance().getSkeletonData(9);
        blasterStateData = SpineAnimations.getInstance().getStateData(9);

        creteBlasterIdle();

    }

    public void creteBlasterIdle() {

        blasterIdleSkeleton = new Skeleton(blasterSkeletonData);
        // Scale follows the cube size; a diameter of 100 gives 0.7.
        float blasterScale = MyCubeBlastGame.CUBE_DIAMETER * 0.007f;
        blasterIdleSkeleton.setScale(blasterScale, blasterScale);

        blasterIdleState = new AnimationState(blasterStateData);
        // The animation plays at 90% speed, once, on track 0.
        blasterIdleState.setTimeScale(0.9f);
        blasterIdleState.setAnimation(0, "Animation", false);

    }

    public void setBlasterIdlePosition(float x, float y) {
        blasterIdleSkeleton.setPosition(x, y + addY);
    }

    public void actBlasterIdle(float delta) {
        act(delta, blasterIdleState, blasterIdleSkeleton);
    }

    public void drawBlasterIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, blasterIdleSkeleton);
    }

    private void act(float delta, AnimationState state, Skeleton skeleton) {

        // The state is updated, applied to the skeleton, and then the world transforms are
        // recomputed. Without the last step, rendering would show the previous pose.
        state.update(limitDelta(delta));
        state.apply(skeleton);
        skeleton.updateWorldTransform();

    }

    private void draw(Batch batch, SkeletonRenderer renderer, Skeleton skeleton) {

        // The blend functions are saved and restored because the Spine renderer can switch them
        // for slot blend modes, and the change would leak into later batch draws.
        int src = batch.getBlendSrcFunc();
        int dst = batch.getBlendDstFunc();

        renderer.draw(batch, skeleton);

        batch.setBlendFunction(src, dst);

    }

    private float limitDelta(float delta) {
        // Caps one step at 0.02 seconds, so a 0.1-second hitch advances the animation by only
        // 0.02.
        return Math.min(delta, 0.02f);
    }

}
