/*
 * Shows the "GoalReached" Spine animation once, using the shared data at index 22, scaled either
 * by the caller's value or by a default based on cube size. Callers set its position, then call
 * actGlowIdle and drawGlowIdle every frame; both of these drive the text skeleton.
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

public class TextAnimation {

    private AnimationState textState;
    private Skeleton textSkeleton;
    private final SkeletonData textSkeletonData;
    private final AnimationStateData textStateData;
    private float scaleXY;

    public TextAnimation(float scaleXY) {
        this.scaleXY = scaleXY;
        // Zero selects the default, so with a cube diameter of 100 the scale becomes 1.3; any
        // other value, negative included, is used as given.
        if(scaleXY == 0) this.scaleXY = CUBE_DIAMETER * 0.013f;
        textSkeletonData = getInstance().getSkeletonData(22);
        textStateData = getInstance().getStateData(22);
        creteTextIdle();
    }

    public void creteTextIdle(){
        textSkeleton = new Skeleton(textSkeletonData);
        textSkeleton.setScale(scaleXY, scaleXY);
        textState = new AnimationState(textStateData);
        // The animation does not loop, so after it ends the skeleton keeps its last pose until
        // creteTextIdle is called again.
        textState.setAnimation(0, "GoalReached", false);
    }

    public void setGlowIdlePosition(float x, float y) {
        textSkeleton.setPosition(x, y);
    }

    public void actGlowIdle(float delta) {
        act(delta, textState, textSkeleton);
    }

    public void drawGlowIdle(Batch batch) {
        draw(batch, getInstance().renderer,  textSkeleton);
    }

    private void act(float delta, AnimationState state, Skeleton skeleton) {
        state.update(limitDelta(delta));
        state.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    private void draw(Batch batch, SkeletonRenderer renderer, Skeleton skeleton) {
        int srcFunc = batch.getBlendSrcFunc();
        int dstFunc = batch.getBlendDstFunc();
        renderer.draw(batch, skeleton);
        // The Spine renderer can switch the batch's blend function for slots with a non-normal
        // blend mode, so the previous function is restored for whatever is drawn next.
        batch.setBlendFunction(srcFunc, dstFunc);
    }

    private float limitDelta(float delta) {
        // With this cap, a 0.1 s frame moves the text only 0.02 s, so the animation runs slower
        // than real time when frames are long.
        return Math.min(delta, 0.02f);
    }
}
