/*
 * Plays the fall or explosion animation of one colored cube from a shared Spine skeleton, with the
 * color given at construction choosing which pair of animation names is used. The state starts
 * empty, so nothing plays until showSingleCubeAnimation or showCubExplosionAnimation sets track 0.
 * Both play once, and the caller then runs actCubeIdle each frame before drawCubeIdle.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.resources.Const;

public class CubeAnimation {
    private String IDLE;

    private String EXPLOSION;
    private Skeleton cubeIdleSkeleton;
    private AnimationState cubeIdleState;
    private final SkeletonData cubeSkeletonData;
    private final AnimationStateData cubeStateData;

    public CubeAnimation(int color) {
        this.cubeSkeletonData = SpineAnimations.getInstance().getSkeletonData(12);
        this.cubeStateData = SpineAnimations.getInstance().getStateData(12);

        // Each of the five colors maps to its own fall and explode names; a color outside these
        // cases leaves both names null.
        switch (color) {
            case Const.COLOR_RED:
                IDLE = "Red_fall";
                EXPLOSION = "Red_explode";
                break;
            case Const.COLOR_YELLOW:
                IDLE = "Yellow_fall";
                EXPLOSION = "Yellow_explode";
                break;
            case Const.COLOR_BLUE:
                IDLE = "Blue_fall";
                EXPLOSION = "Blue_explode";
                break;
            case Const.COLOR_GREEN:
                IDLE = "Green_fall";
                EXPLOSION = "Green_explode";
                break;
            case Const.COLOR_PURPLE:
                IDLE = "Purple_fall";
                EXPLOSION = "Purple_explode";
                break;
        }

        creteCubeIdle();
    }

    public void creteCubeIdle() {
        cubeIdleSkeleton = new Skeleton(cubeSkeletonData);
        // With a cube diameter of 100 the scale is 0.8.
        final float scale = MyCubeBlastGame.CUBE_DIAMETER * 0.008f;
        cubeIdleSkeleton.setScale(scale, scale);
        // No animation is set here, unlike in the other wrappers, so one of the two show methods
        // has to be called before anything plays.
        cubeIdleState = new AnimationState(cubeStateData);
    }

    public void showSingleCubeAnimation() {
        cubeIdleState.setAnimation(0, IDLE, false);
    }

    public void showCubExplosionAnimation() {
        cubeIdleState.setAnimation(0, EXPLOSION, false);
        // The time scale stays at 1.3 afterwards, so a later fall animation on this instance also
        // runs at that speed; with delta capped at 0.02, each frame then advances at most 0.026
        // seconds.
        cubeIdleState.setTimeScale(1.3f);
    }

    public void setCubeIdlePosition(float x, float y) {
        // Half a diameter on each axis; with a diameter of 100, (10, 20) becomes (60, 70).
        float addX = MyCubeBlastGame.CUBE_DIAMETER * 0.5f;
        float addY = MyCubeBlastGame.CUBE_DIAMETER * 0.5f;
        cubeIdleSkeleton.setPosition(x + addX, y + addY);
    }

    public void actCubeIdle(float delta) {
        act(delta, cubeIdleState, cubeIdleSkeleton);
    }

    public void drawCubeIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, cubeIdleSkeleton);
    }

    /**
     * Update advances time, apply poses the bones, and updateWorldTransform computes the world
     * positions the renderer reads, so this must come before drawing.
     */
    private void act(float delta, AnimationState cubeIdleState, Skeleton cubeIdleSkeleton) {
        float timeDelta = limitDelta(delta);
        cubeIdleState.update(timeDelta);
        cubeIdleState.apply(cubeIdleSkeleton);
        cubeIdleSkeleton.updateWorldTransform();
    }

    // The renderer may change the blend function, so the batch's one is restored afterwards.
    private void draw(Batch batch, SkeletonRenderer cubeIdleSkeletonRenderer, Skeleton cubeIdleSkeleton) {
        int currSrcFunc = batch.getBlendSrcFunc();
        int currDstFunc = batch.getBlendDstFunc();
        cubeIdleSkeletonRenderer.draw(batch, cubeIdleSkeleton);
        batch.setBlendFunction(currSrcFunc, currDstFunc);
    }

    // Caps the frame time so a long frame doesn't make the animation jump.
    private float limitDelta(float delta) {
        return Math.min(delta, 0.02f);
    }
}
