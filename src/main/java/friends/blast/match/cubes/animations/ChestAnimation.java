/*
 * Wraps one Spine chest skeleton whose size and placement both come from the width w given to the
 * constructor. It starts with the one-shot "Created" animation, and changeAnimation swaps track 0
 * to any named animation, looped or not. Each frame the caller runs actChestIdle, which advances
 * and poses the skeleton, and then drawChestIdle.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class ChestAnimation {
    private final float w;
    private final String CHEST_ROTATION = "IdelClosed";
    private final String IDLE_OPEN = "IdelOpen";
    private final String CHEST_OPENING = "Open";

    private Skeleton chestIdleSkeleton;
    private AnimationState chestIdleState;
    private final SkeletonData chestSkeletonData;
    private final AnimationStateData chestStateData;

    public ChestAnimation(float w) {
        chestSkeletonData = SpineAnimations.getInstance().getSkeletonData(14);
        chestStateData = SpineAnimations.getInstance().getStateData(14);
        this.w = w;
        createChestIdle();

    }

    public void createChestIdle() {
        chestIdleSkeleton = new Skeleton(chestSkeletonData);
        // With w of 200 the scale is 0.26.
        float scale = w * 0.0013f;
        chestIdleSkeleton.setScale(scale, scale);
        chestIdleState = new AnimationState(chestStateData);
        chestIdleState.setAnimation(0, "Created", false);
    }

    /**
     * Replaces whatever plays on track 0 at once; with loop false the new animation plays through
     * a single time.
     */
    public void changeAnimation(String animationName, boolean loop) {
        chestIdleState.setAnimation(0, animationName, loop);
    }

    public void setChestIdlePosition(float x, float y) {
        // Offsets by half of w on each axis; with w of 200, (10, 20) becomes (110, 120).
        chestIdleSkeleton.setPosition(x + w * 0.5f, y + w * 0.5f);
    }

    public void actChestIdle(float delta) {
        act(delta, chestIdleState, chestIdleSkeleton);
    }

    public void drawChestIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer,chestIdleSkeleton);
    }

    /**
     * Update advances time, apply poses the bones, and updateWorldTransform computes the world
     * positions the renderer needs, so this has to run before drawing.
     */
    private void act(float delta, AnimationState chestIdleState, Skeleton chestIdleSkeleton) {
        float timeDelta = limitDelta(delta);
        chestIdleState.update(timeDelta);
        chestIdleState.apply(chestIdleSkeleton);
        chestIdleSkeleton.updateWorldTransform();
    }

    // The renderer may change the blend function, so the batch's one is restored afterwards.
    private void draw(Batch batch, SkeletonRenderer chestIdleSkeletonRenderer, Skeleton chestIdleSkeleton) {
        int currSrcFunc = batch.getBlendSrcFunc();
        int currDstFunc = batch.getBlendDstFunc();
        chestIdleSkeletonRenderer.draw(batch, chestIdleSkeleton);
        batch.setBlendFunction(currSrcFunc, currDstFunc);
    }
    // Caps the frame time so a long frame doesn't make the animation jump.
    private float limitDelta(float delta) {
        // A 0.05-second frame is cut to 0.02, while a 0.01-second frame passes unchanged.
        return Math.min(delta, 0.02f);
    }
}
