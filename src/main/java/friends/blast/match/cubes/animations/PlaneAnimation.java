/*
 * Shows a looping airplane Spine animation in one of five colours, turned to face right or down.
 * The skeleton and state data come shared from the SpineAnimations singleton, while this instance
 * owns its own Skeleton and AnimationState. setPlaneIdlePosition rewinds the loop, sets the
 * facing, offset and final scale. actPlaneIdle must then run each frame before drawPlaneIdle so
 * the world transform is current.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.resources.Const;

public class PlaneAnimation {
  private Skeleton planeIdleSkeleton;
  private AnimationState planeIdleState;

  /**
   * This is the animation name kept when colorIndex matches none of the five colour constants in
   * the switch below.
   */
  private String IDLE = "IdleGreen";

  private final SkeletonData planeSkeletonData;
  private final AnimationStateData planeStateData;

  public PlaneAnimation(int colorIndex) {
    planeSkeletonData =
        SpineAnimations.getInstance().getSkeletonData(SpineAnimations.AIRPLANE);
    planeStateData = SpineAnimations.getInstance().getStateData(SpineAnimations.AIRPLANE);

    // Each colour constant picks the animation of the same colour name. Any other index leaves
    // IDLE unchanged.
    switch (colorIndex) {
      case Const.COLOR_RED:
        IDLE = "Red";
        break;
      case Const.COLOR_YELLOW:
        IDLE = "Yellow";
        break;
      case Const.COLOR_BLUE:
        IDLE = "Blue";
        break;
      case Const.COLOR_GREEN:
        IDLE = "Green";
        break;
      case Const.COLOR_PURPLE:
        IDLE = "Purple";
        break;
    }

    cretePlaneIdle();
  }

  public void cretePlaneIdle() {
    planeIdleSkeleton = new Skeleton(planeSkeletonData);
    // This is the scale at creation, 0.008 per unit of cube diameter. setPlaneIdlePosition
    // replaces it with 0.01, so a diameter of 100 gives 0.8 until the plane is positioned and 1.0
    // after.
    final float scaleXY = MyCubeBlastGame.CUBE_DIAMETER * 0.008f;
    planeIdleSkeleton.setScale(scaleXY, scaleXY);

    planeIdleState = new AnimationState(planeStateData);
    // The colour animation loops on track 0 for as long as the plane is shown.
    planeIdleState.setAnimation(0, IDLE, true);
  }

  public void setPlaneIdlePosition(float x, float y, boolean lookingRight) {
    // Restarts the loop at time zero and clears any pose left from earlier frames before the new
    // placement.
    resetTracksTime(planeIdleState);
    planeIdleSkeleton.setToSetupPose();

    // Facing right keeps the root bone at 0 degrees. Otherwise the whole skeleton turns through
    // the root to 270 degrees.
    if (lookingRight) {
      planeIdleSkeleton.getRootBone().setRotation(0f);
    } else {
      planeIdleSkeleton.getRootBone().setRotation(270f);
    }

    final float scaleXY = MyCubeBlastGame.CUBE_DIAMETER * 0.01f;
    final float addX = MyCubeBlastGame.CUBE_DIAMETER * 0.5f;
    final float addY = MyCubeBlastGame.CUBE_DIAMETER * 0.5f;
    
    // Shifts the skeleton origin by half a cube diameter on each axis, e.g. 50 for a diameter of
    // 100.
    planeIdleSkeleton.setPosition(x + addX, y + addY);
    planeIdleSkeleton.setScale(scaleXY, scaleXY);
  }

  public void actPlaneIdle(float delta) {
    act(delta, planeIdleState, planeIdleSkeleton);
  }

  public void drawPlaneIdle(Batch batch) {
    draw(batch, SpineAnimations.getInstance().renderer, planeIdleSkeleton);
  }

  private void act(float delta, AnimationState state, Skeleton skeleton) {
    delta = limitDelta(delta);
    state.update(delta);
    state.apply(skeleton);
    skeleton.updateWorldTransform();
  }

  /**
   * The previous blend factors are restored after drawing because the renderer may change them.
   */
  private void draw(Batch batch, SkeletonRenderer renderer, Skeleton skeleton) {
    int src = batch.getBlendSrcFunc();
    int dst = batch.getBlendDstFunc();
    renderer.draw(batch, skeleton);
    batch.setBlendFunction(src, dst);
  }

  private void resetTracksTime(AnimationState state) {
    if (state == null) {
      return;
    }
    Array<AnimationState.TrackEntry> entries = state.getTracks();
    if (entries != null) {
      for (AnimationState.TrackEntry entry : entries) {
        if (entry != null) {
          entry.setTrackTime(0);
        }
      }
    }
  }

  /**
   * Limits a step to 0.02 seconds, so a 0.05 second frame moves the animation by 0.02.
   */
  private float limitDelta(float delta) {
    return Math.min(delta, 0.02f);
  }
}
