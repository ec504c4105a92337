/*
 * Plays one looping, colour-tinted idle animation on a shared dragon skeleton, scaled and offset
 * to sit on a cube. The constructor picks the animation name from the colour code and builds the
 * skeleton and state. After that, the caller places it with setDragonIdlePosition, then calls
 * actDragonIdle and drawDragonIdle each frame, in that order, so the pose drawn is the one just
 * computed. The skeleton and animation data come from the SpineAnimations singleton, so every
 * instance shares them and owns only its own Skeleton and AnimationState.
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

public class DragonAnimationCalm {

    private final SkeletonData dragonSkeletonData;
    private final AnimationStateData dragonStateData;
    private Skeleton dragonIdleSkeleton;
    private AnimationState dragonIdleState;
    /**
     * Holds the looping track-0 animation name; it stays "AnimationGreen" when the colour matches
     * none of the four branches below.
     */
    private String IDLE = "AnimationGreen";

    public DragonAnimationCalm(int color) {
        dragonSkeletonData = SpineAnimations.getInstance().getSkeletonData(1);
        dragonStateData = SpineAnimations.getInstance().getStateData(1);
        if (color == Const.COLOR_GREEN) {
            IDLE = "AnimationGreen";
        } else if (color == Const.COLOR_BLUE) {
            IDLE = "AnimationBlue";
        } else if (color == Const.COLOR_RED) {
            IDLE = "AnimationRed";
        } else if (color == Const.COLOR_PURPLE) {
            IDLE = "AnimationPurple";
        }

        creteDragonIdle();
    }

    /**
     * Each call builds a fresh skeleton and state, so any earlier position is lost until
     * setDragonIdlePosition runs again. Scale example: with CUBE_DIAMETER 100 the scale is 0.75 on
     * both axes.
     */
    public void creteDragonIdle() {
        dragonIdleSkeleton = new Skeleton(dragonSkeletonData);
        float scaleX = MyCubeBlastGame.CUBE_DIAMETER * 0.0075f;
        float scaleY = MyCubeBlastGame.CUBE_DIAMETER * 0.0075f;
        dragonIdleSkeleton.setScale(scaleX, scaleY);
        dragonIdleState = new AnimationState(dragonStateData);
        dragonIdleState.setAnimation(0, IDLE, true);

    }

    /**
     * Offsets the skeleton origin from the cube corner, for example cube (10, 20) with diameter
     * 100 puts it at (58, 73).
     */
    public void setDragonIdlePosition(float cubeX, float cubeY) {
        float addX = MyCubeBlastGame.CUBE_DIAMETER * 0.48f;
        float addY = MyCubeBlastGame.CUBE_DIAMETER * 0.53f;
        dragonIdleSkeleton.setPosition(cubeX + addX
                , cubeY + addY);
    }

    public void actDragonIdle(float delta) {
        act(delta, dragonIdleState, dragonIdleSkeleton);
    }

    public void drawDragonIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, dragonIdleSkeleton);
    }

    /**
     * update advances time, apply poses the bones, and updateWorldTransform computes the world
     * positions the renderer reads; dropping the last step would draw a stale pose.
     */
    private void act(float delta, AnimationState state, Skeleton skeleton) {
        state.update(limitDelta(delta));
        state.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    /**
     * The renderer can switch the batch blend function for slot blend modes, so the previous
     * function is restored for whatever the batch draws next.
     */
    private void draw(Batch batch, SkeletonRenderer renderer, Skeleton skeleton) {
        int src = batch.getBlendSrcFunc();
        int dst = batch.getBlendDstFunc();
        renderer.draw(batch, skeleton);
        batch.setBlendFunction(src, dst);
    }

    /**
     * Caps each step at 0.02 s, so a 0.1 s frame advances the animation only 0.02 s and it slows
     * down instead of jumping ahead.
     */
    private float limitDelta(float delta) {
        return Math.min(delta, 0.02f); // minimum 50 fps
    }
}
