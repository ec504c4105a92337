/*
 * Plays a cloud Spine animation once, at 1.4x speed, on a skeleton scaled by the factor given to
 * the constructor. The caller places it with setCloudIdlePosition, then each frame calls
 * actCloudIdle before drawCloudIdle. No method here rewinds the track, so replaying needs a fresh
 * creteCloudIdle call or a new instance.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import friends.blast.match.cubes.MyCubeBlastGame;

public class CloudAnimation {
    private final float scaleXY;
    private final String IDLE = "Animation";

    private Skeleton cloudIdleSkeleton;
    private AnimationState cloudIdleState;
    private final SkeletonData cloudSkeletonData;
    private final AnimationStateData cloudStateData;

    public CloudAnimation(float scaleXY) {
        this.scaleXY = scaleXY;
        cloudSkeletonData = SpineAnimations.getInstance().getSkeletonData(21);
        cloudStateData = SpineAnimations.getInstance().getStateData(21);

        creteCloudIdle();

    }

    public void creteCloudIdle() {
        cloudIdleSkeleton = new Skeleton(cloudSkeletonData);
        cloudIdleSkeleton.setScale(scaleXY, scaleXY);
        cloudIdleState = new AnimationState(cloudStateData);
        cloudIdleState.setAnimation(0, IDLE, false);
        // With delta capped at 0.02, the animation advances at most 0.028 seconds per frame.
        cloudIdleState.setTimeScale(1.4f);
    }

    public void setCloudIdlePosition(float x, float y) {
        // The skeleton goes half a cube diameter right and a full diameter down; with a diameter
        // of 100, (10, 20) becomes (60, -80).
        float addX = MyCubeBlastGame.CUBE_DIAMETER / 2f;
        float addY = - MyCubeBlastGame.CUBE_DIAMETER;
        cloudIdleSkeleton.setPosition(x + addX, y + addY);
    }

    public void actCloudIdle(float delta) {
        act(delta, cloudIdleState, cloudIdleSkeleton);
    }

    public void drawCloudIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, cloudIdleSkeleton);
    }

    /**
     * Update advances time, apply poses the bones, and updateWorldTransform computes the world
     * positions the renderer reads, so this must come before drawing.
     */
    private void act(float delta, AnimationState cloudIdleState, Skeleton cloudIdleSkeleton) {
        float timeDelta = limitDelta(delta);
        cloudIdleState.update(timeDelta);
        cloudIdleState.apply(cloudIdleSkeleton);
        cloudIdleSkeleton.updateWorldTransform();
    }

    // The renderer may change the blend function, so the batch's one is restored afterwards.
    private void draw(Batch batch, SkeletonRenderer cloudIdleSkeletonRenderer, Skeleton cloudIdleSkeleton) {
        int currSrcFunc = batch.getBlendSrcFunc();
        int currDstFunc = batch.getBlendDstFunc();
        cloudIdleSkeletonRenderer.draw(batch, cloudIdleSkeleton);
        batch.setBlendFunction(currSrcFunc, currDstFunc);
    }

    // Caps the frame time so a long frame doesn't make the animation jump.
    private float limitDelta(float delta) {
        // A 0.05-second frame is cut to 0.02, while a 0.01-second frame passes unchanged.
        return Math.min(delta, 0.02f);
    }
}
