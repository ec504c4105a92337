/*
 * Drives a gift-box skeleton that the caller switches between looping idle, looping jump and a
 * one-shot opening clip. Construction sets no animation, so the skeleton stays in its setup pose
 * until one of the three setters runs. The box is sized and centred from a single size value. Each
 * frame, actGiftBox must run before drawGiftBox.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class GiftBoxAnimation {

    private final SkeletonData giftBoxSkeletonData;
    private final AnimationStateData giftBoxStateData;
    private final String IDLE = "Idle";
    private final String OPENING = "Explode";
    private final String JUMPING = "Jump";
    private final float size;
    private Skeleton giftBoxSkeleton;
    private AnimationState giftBoxState;

    public GiftBoxAnimation(float size) {
        giftBoxSkeletonData = SpineAnimations.getInstance().getSkeletonData(30);
        giftBoxStateData = SpineAnimations.getInstance().getStateData(30);
        this.size = size;
        createGiftBox();
    }

    /**
     * Scale example: size 100 gives 0.2 on both axes.
     */
    public void createGiftBox() {
        giftBoxSkeleton = new Skeleton(giftBoxSkeletonData);
        float scaleXY = size * 0.002f;
        giftBoxSkeleton.setScale(scaleXY, scaleXY);
        giftBoxState = new AnimationState(giftBoxStateData);

    }

    public void setIdleAnimation() {
        giftBoxState.setAnimation(0, IDLE, true);
    }

    /**
     * The half-speed time scale is set on the whole state and never restored, so idle or jump
     * animations set afterwards also play at half speed.
     */
    public void setOpeningAnimation() {
        giftBoxState.setTimeScale(0.5f);
        giftBoxState.setAnimation(0, OPENING, false);
    }

    public void setJumpingAnimation() {
        giftBoxState.setAnimation(0, JUMPING, true);
    }

    /**
     * Centres the skeleton in a square of side size, for example corner (0, 0) and size 100 puts
     * it at (50, 50).
     */
    public void setGiftBoxPosition(float cubeX, float cubeY) {
        giftBoxSkeleton.setPosition(cubeX + size * 0.5f
                , cubeY + size * 0.5f);
    }

    public void actGiftBox(float delta) {
        act(delta, giftBoxState, giftBoxSkeleton);
    }

    public void drawGiftBox(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, giftBoxSkeleton);
    }

    /**
     * Advances, poses and updates world transforms. With no animation set, the bones keep the
     * setup pose.
     */
    private void act(float delta, AnimationState state, Skeleton skeleton) {
        state.update(limitDelta(delta));
        state.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    /**
     * Restores the batch blend function the renderer may have changed.
     */
    private void draw(Batch batch, SkeletonRenderer renderer, Skeleton skeleton) {
        int cachedSrcFunc = batch.getBlendSrcFunc();
        int cachedDstFunc = batch.getBlendDstFunc();
        renderer.draw(batch, skeleton);
        batch.setBlendFunction(cachedSrcFunc, cachedDstFunc);
    }

    /**
     * Caps the raw step at 0.02 s before the time scale halves it during opening.
     */
    private float limitDelta(float delta) {
        return Math.min(delta, 0.02f); // minimum 50 fps
    }
}
