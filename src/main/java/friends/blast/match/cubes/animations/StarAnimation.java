/*
 * Plays a single non-looping Spine animation for a star, built from the shared skeleton and state
 * data that the SpineAnimations singleton holds at index 29. The constructor builds the skeleton
 * and state. Callers then set its position, call actStarIdle each frame and then drawStarIdle, in
 * that order so the drawn pose matches the latest update.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_DIAMETER;
import static friends.blast.match.cubes.animations.SpineAnimations.getInstance;

public class StarAnimation {

    private AnimationState starState;
    private Skeleton starSkeleton;
    private final SkeletonData starSkeletonData;
    private final AnimationStateData starStateData;
    /**
     * Offsets scale with the cube size, so with a diameter of 100 the skeleton sits 30 units right
     * of and above the given position.
     */
    private final float addX = CUBE_DIAMETER * 0.3F;
    private final float addY = CUBE_DIAMETER * 0.3F;
    String IDLE = "Appearance";
    private float scaleXY = CUBE_DIAMETER * 0.0055f;

    public StarAnimation() {
        starSkeletonData = getInstance().getSkeletonData(29);
        starStateData = getInstance().getStateData(29);
        creteStarIdle();
    }

    /**
     * Rebuilds the skeleton and state from scratch, so calling it again restarts the animation
     * from its first frame at the same scale.
     */
    public void creteStarIdle(){
        starSkeleton = new Skeleton(starSkeletonData);
        starSkeleton.setScale(scaleXY, scaleXY);

        starState = new AnimationState(starStateData);
        starState.setAnimation(0, IDLE, false);
    }

    public void setStarIdlePosition(float posX, float posY) {
        starSkeleton.setPosition(posX + addX, posY + addY);
    }

    public void actStarIdle(float delta) {
        act(delta, starState, starSkeleton);
    }

    public void drawStarIdle(Batch batch) {
        draw(batch, getInstance().renderer,  starSkeleton);
    }

    private void act(float delta, AnimationState state, Skeleton skeleton) {
        // Advancing, applying and then updating world transforms must happen in this order, or
        // drawing uses bone positions from the previous frame.
        state.update(limitDelta(delta));
        state.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    private void draw(Batch batch, SkeletonRenderer renderer, Skeleton skeleton) {
        int srcFunc = batch.getBlendSrcFunc();
        int dstFunc = batch.getBlendDstFunc();
        renderer.draw(batch, skeleton);
        batch.setBlendFunction(srcFunc, dstFunc);
    }

    private float limitDelta(float delta) {
        // Caps each step at 0.02 s, so a 0.1 s frame advances the animation only 0.02 s and a long
        // stall cannot jump it to its end.
        return Math.min(delta, 0.02f);
    }
}
