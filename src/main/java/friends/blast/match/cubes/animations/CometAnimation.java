/*
 * Plays a one-shot comet Spine animation that runs from a start point to a target point. The
 * skeleton is placed at the start point once, at creation. On every act, the bone named "Finish"
 * is moved onto the target after the animation has posed the skeleton and before world transforms
 * are recomputed. The caller runs actGlowIdle each frame before drawGlowIdle.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import friends.blast.match.cubes.MyCubeBlastGame;

public class CometAnimation {
    private final float angle;
    private final float lengthScale;
    private final String IDLE = "AnimationYellow";
    /**
     * Both points are held by reference, not copied, so changes the caller later makes to the
     * target vector are picked up on the next act.
     */
    private final Vector2 start;
    private final Vector2 target;

    private Skeleton cometSkeleton;
    private AnimationState cometState;
    private final SkeletonData cometSkeletonData;
    private final AnimationStateData cometStateData;

    public CometAnimation(float angle, Vector2 startPos, Vector2 finalPos) {
        this.start = startPos;
        this.target = finalPos;
        this.angle = angle;
        // With a cube diameter of 100 this scale is 1.6.
        lengthScale = MyCubeBlastGame.CUBE_DIAMETER * 0.016f;

        cometSkeletonData = SpineAnimations.getInstance().getSkeletonData(23);
        cometStateData = SpineAnimations.getInstance().getStateData(23);
        createComet();
    }

    public void createComet() {
        cometSkeleton = new Skeleton(cometSkeletonData);
        cometState = new AnimationState(cometStateData);
        cometSkeleton.setScale(lengthScale, lengthScale);
        cometState.setAnimation(0, IDLE, false);
        cometState.setTimeScale(1.1f);

        cometSkeleton.setPosition(start.x, start.y);
    }

    // Moves the "Finish" bone onto the target point, given in world coordinates.
    private void changeFinalPosition() {
        // Only direct children of the root bone are searched, so a "Finish" bone further down the
        // hierarchy would not be moved.
        for (Bone bone: cometSkeleton.getRootBone().getChildren()) {
            if(bone.getData().getName().equals("Finish")) {
                Vector2 iconPosition = new Vector2();
                iconPosition.set(target.x, target.y);
                // A bone's position is stored relative to its parent, so the target is converted
                // into the parent's local space using the parent's world transform as last
                // computed.
                Bone localBone = bone.getParent();
                localBone.worldToLocal(iconPosition);
                bone.setPosition(iconPosition.x, iconPosition.y);
            }
        }
    }

    public void actGlowIdle(float delta) {
        act(delta, cometState, cometSkeleton);
    }

    public void drawGlowIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, cometSkeleton);
    }

    private void act(float delta, AnimationState cometIdleState, Skeleton cometIdleSkeleton) {
        float timeDelta = limitDelta(delta);

        cometIdleState.update(timeDelta);
        cometIdleState.apply(cometIdleSkeleton);
        // Running after apply keeps the animation from overwriting the moved bone, and running
        // before updateWorldTransform lets the new position reach the world transforms the
        // renderer uses.
        changeFinalPosition();
        cometIdleSkeleton.updateWorldTransform();
    }

    // The renderer may change the blend function, so the batch's one is restored afterwards.
    private void draw(Batch batch, SkeletonRenderer cometIdleRenderer, Skeleton cometIdleSkeleton) {
        int currSrcFunc = batch.getBlendSrcFunc();
        int currDstFunc = batch.getBlendDstFunc();
        cometIdleRenderer.draw(batch, cometIdleSkeleton);
        batch.setBlendFunction(currSrcFunc, currDstFunc);
    }

    // Caps the frame time so a long frame doesn't make the animation jump.
    private float limitDelta(float delta) {
        return Math.min(delta, 0.02f);
    }
}
