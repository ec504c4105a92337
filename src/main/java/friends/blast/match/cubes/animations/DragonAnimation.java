/*
 * Loops an idle animation of a dragon Spine skeleton, with the animation name chosen by the color
 * given to the constructor. Its size and offset come from the cube diameter. The caller sets the
 * position, then each frame calls actDragonIdle before drawDragonIdle.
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

public class DragonAnimation {
    private String IDLE = "IdleGreen";

    private Skeleton dragonIdleSkeleton;
    private AnimationState dragonIdleState;
    private final SkeletonData dragonSkeletonData;
    private final AnimationStateData dragonStateData;

    public DragonAnimation(int color) {

        dragonSkeletonData = SpineAnimations.getInstance().getSkeletonData(1);
        dragonStateData = SpineAnimations.getInstance().getStateData(1);

        // Green, blue, red and purple each pick their own animation; any other color, yellow
        // included, keeps "IdleGreen".
        if (color == Const.COLOR_GREEN) IDLE = "IdleGreen";
        else if (color == Const.COLOR_BLUE) IDLE = "IdleBlue";
        else if (color == Const.COLOR_RED) IDLE = "IdleRed";
        else if (color == Const.COLOR_PURPLE) IDLE = "IdlePurple";

        creteDragonIdle();
    }

    public void creteDragonIdle() {
        dragonIdleSkeleton = new Skeleton(dragonSkeletonData);
        // With a cube diameter of 100 the scale is 0.75.
        final float scale = MyCubeBlastGame.CUBE_DIAMETER * 0.0075f;
        dragonIdleSkeleton.setScale(scale, scale);
        dragonIdleState = new AnimationState(dragonStateData);
        dragonIdleState.setAnimation(0, IDLE, true);
    }

    public void setDragonIdlePosition(float x, float y) {
        // The two offsets differ slightly; with a diameter of 100, (10, 20) becomes (58, 73).
        float addX = MyCubeBlastGame.CUBE_DIAMETER * 0.48f;
        float addY = MyCubeBlastGame.CUBE_DIAMETER * 0.53f;
        dragonIdleSkeleton.setPosition(x + addX, y + addY);
    }

    public void actDragonIdle(float delta) {
        act(delta, dragonIdleState, dragonIdleSkeleton);
    }

    public void drawDragonIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, dragonIdleSkeleton);
    }

    /**
     * Update advances time, apply poses the bones, and updateWorldTransform computes the world
     * positions the renderer reads, so this must run before drawing.
     */
    private void act(float delta, AnimationState dragonIdleState, Skeleton dragonIdleSkeleton) {
        float timeDelta = limitDelta(delta);
        dragonIdleState.update(timeDelta);
        dragonIdleState.apply(dragonIdleSkeleton);
        dragonIdleSkeleton.updateWorldTransform();
    }

    /**
     * The renderer may change the batch's blend function, so the previous source and destination
     * factors are saved and set back after drawing.
     */
    private void draw(Batch batch, SkeletonRenderer dragonIdleRenderer, Skeleton dragonIdleSkeleton) {
        int src = batch.getBlendSrcFunc();
        int dst = batch.getBlendDstFunc();
        dragonIdleRenderer.draw(batch, dragonIdleSkeleton);
        batch.setBlendFunction(src, dst);
    }

    // Caps the frame time so a long frame doesn't make the animation jump.
    private float limitDelta(float delta) {
        // A 0.05-second frame is cut to 0.02, while a 0.01-second frame passes unchanged.
        return Math.min(delta, 0.02f);
    }
}
