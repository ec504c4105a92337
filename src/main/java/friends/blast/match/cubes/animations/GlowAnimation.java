/*
 * Loops a glow animation at a point, at a caller-given scale or a cube-derived default. The
 * constructor resolves the scale and starts the loop. Each frame, actGlowIdle must run before
 * drawGlowIdle.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import friends.blast.match.cubes.MyCubeBlastGame;

public class GlowAnimation {
    private final SkeletonData glowSkeletonData;
    private final AnimationStateData glowStateData;
    private Skeleton glowIdleSkeleton;
    private AnimationState glowIdleState;
    private float scaleXY;

    public GlowAnimation(float scaleXY) {
        this.scaleXY = scaleXY;
        // A scale of exactly 0 selects the default, for example 1.3 when CUBE_DIAMETER is 100. Any
        // other value, including a negative one, is used as given.
        if (this.scaleXY == 0) {
            this.scaleXY = MyCubeBlastGame.CUBE_DIAMETER * 0.013f;
        }
        glowSkeletonData = SpineAnimations.getInstance().getSkeletonData(11);
        glowStateData = SpineAnimations.getInstance().getStateData(11);
        creteGlowIdle();
    }

    public void creteGlowIdle() {
        glowIdleSkeleton = new Skeleton(glowSkeletonData);
        glowIdleSkeleton.setScale(scaleXY, scaleXY);
        glowIdleState = new AnimationState(glowStateData);
        // Loops the animation named "Idel" on track 0. The name must match the skeleton data
        // exactly.
        glowIdleState.setAnimation(0, "Idel", true);

    }

    /**
     * Places the skeleton origin on the given point without an offset.
     */
    public void setGlowIdlePosition(float cubeX, float cubeY) {
        glowIdleSkeleton.setPosition(cubeX
                , cubeY);
    }

    public void actGlowIdle(float delta) {
        act(delta, glowIdleState, glowIdleSkeleton);
    }

    public void drawGlowIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, glowIdleSkeleton);
    }

    /**
     * Advances, poses, then updates world transforms for the renderer.
     */
    private void act(float delta, AnimationState state, Skeleton skeleton) {
        state.update(limitDelta(delta));
        state.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    /**
     * Restores the blend function the renderer may have changed.
     */
    private void draw(Batch batch, SkeletonRenderer renderer, Skeleton skeleton) {
        int cachedSrcFunc = batch.getBlendSrcFunc();
        int cachedDstFunc = batch.getBlendDstFunc();
        renderer.draw(batch, skeleton);
        batch.setBlendFunction(cachedSrcFunc, cachedDstFunc);
    }

    /**
     * Caps each animation step at 0.02 s.
     */
    private float limitDelta(float delta) {
        return Math.min(delta, 0.02f); // minimum 50 fps
    }
}
