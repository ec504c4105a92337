/*
 * Plays a one-shot, non-looping explosion animation centred on a given point, at a fixed scale
 * derived from the cube size. The animation starts in the constructor, so its time runs from the
 * first actExplosion call. Nothing rewinds it, and the caller builds a new state with
 * creteExplosionIdle to play it again. Each frame, actExplosion must run before drawExplosion.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import friends.blast.match.cubes.MyCubeBlastGame;

public class ExplosionAnimation {

    private final SkeletonData explosionSkeletonData;
    private final AnimationStateData explosionStateData;
    private Skeleton explosionSkeleton;
    private AnimationState explosionState;
    private final String IDLE = "AnimationWhite";
    /**
     * Fixed from CUBE_DIAMETER at construction, for example 1.3 when the diameter is 100.
     */
    private final float scaleXY = MyCubeBlastGame.CUBE_DIAMETER * 0.013f;

    public ExplosionAnimation() {
        explosionSkeletonData = SpineAnimations.getInstance().getSkeletonData(24);
        explosionStateData = SpineAnimations.getInstance().getStateData(24);
        creteExplosionIdle();
    }

    public void creteExplosionIdle() {
        explosionSkeleton = new Skeleton(explosionSkeletonData);
        explosionSkeleton.setScale(scaleXY, scaleXY);
        explosionState = new AnimationState(explosionStateData);
        explosionState.setAnimation(0, IDLE, false);
        // The state multiplies each step by 0.9, so with the 0.02 s cap a frame advances the clip
        // at most 0.018 s.
        explosionState.setTimeScale(0.9f);

    }

    /**
     * Places the skeleton origin exactly on the given point, with no offset.
     */
    public void setExplosionPosition(float cubeX, float cubeY) {
        explosionSkeleton.setPosition(cubeX
                , cubeY);
    }

    public void actExplosion(float delta) {
        act(delta, explosionState, explosionSkeleton);
    }

    public void drawExplosion(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, explosionSkeleton);
    }

    /**
     * Advances, poses and updates world transforms, in the order the renderer needs.
     */
    private void act(float delta, AnimationState state, Skeleton skeleton) {
        state.update(limitDelta(delta));
        state.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    /**
     * Puts back the blend function the renderer may have changed for slot blend modes.
     */
    private void draw(Batch batch, SkeletonRenderer renderer, Skeleton skeleton) {
        int funcSrc = batch.getBlendSrcFunc();
        int funcDst = batch.getBlendDstFunc();
        renderer.draw(batch, skeleton);
        batch.setBlendFunction(funcSrc, funcDst);
    }

    /**
     * Caps the raw step at 0.02 s before the time scale is applied.
     */
    private float limitDelta(float delta) {
        return Math.min(delta, 0.02f); // minimum 50 fps
    }
}
