/*
 * Plays a looping drill-wall energy Spine animation, with the variant chosen by the room
 * background. The skeleton and state data are shared through SpineAnimations, while the Skeleton
 * and AnimationState belong to this instance. setSpikeIdlePosition places and rewinds it, and
 * movePosition can slide it sideways afterwards. actSpikeIdle must run each frame before
 * drawSpikeIdle.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import friends.blast.match.cubes.enums.TypesOfBackground;

public class SpikeAnimation {
  private Skeleton spikeSkeleton;
  private AnimationState spikeState;

  private final float scaleXY;

  private final SkeletonData spikeSkeletonData;
  private final AnimationStateData spikeStateData;
  private final String animationName;

  public SpikeAnimation(TypesOfBackground type, float scaleXY) {

    this.scaleXY = scaleXY;

    // PurpleRoom picks variant 2 and WoodRoom picks variant 3. Any other type, null included,
    // falls back to variant 1.
    if (type == TypesOfBackground.PurpleRoom) {
      animationName = "Variant2Energy";
    } else if (type == TypesOfBackground.WoodRoom) {
      animationName = "Variant3Energy";
    } else {
      animationName = "Variant1Energy";
    }

    spikeSkeletonData = SpineAnimations.getInstance().getSkeletonData(SpineAnimations.DRILL_WALL);
    spikeStateData = SpineAnimations.getInstance().getStateData(SpineAnimations.DRILL_WALL);

    creteSpikeIdle();
  }

  public void creteSpikeIdle() {
    spikeSkeleton = new Skeleton(spikeSkeletonData);
    spikeSkeleton.setScale(scaleXY, scaleXY);

    spikeState = new AnimationState(spikeStateData);
    // The energy animation loops on track 0.
    spikeState.setAnimation(0, animationName, true);
  }

  public void setSpikeIdlePosition(float x, float y) {
    // This restarts the loop from time zero and clears the old pose before placing the skeleton.
    resetTracksTime(spikeState);
    spikeSkeleton.setToSetupPose();
    // The vertical offset grows with the scale, e.g. a scaleXY of 0.5 lifts the skeleton by 35
    // units.
    spikeSkeleton.setPosition(x, y + 70 * scaleXY);
  }

  /**
   * Subtracts moveLeft from the current x, so a positive value moves left and a negative one moves
   * right. The offsets add up across calls.
   */
  public void movePosition(float moveLeft) {
    float mX = spikeSkeleton.getX();
    spikeSkeleton.setX(mX - moveLeft);
  }

  public void actSpikeIdle(float delta) {
    act(delta, spikeState, spikeSkeleton);
  }

  public void drawSpikeIdle(Batch batch) {
    draw(batch, SpineAnimations.getInstance().renderer, spikeSkeleton);
  }

  private void act(float delta, AnimationState state, Skeleton skeleton) {
    delta = limitDelta(delta);
    state.update(delta);
    state.apply(skeleton);
    skeleton.updateWorldTransform();
  }

  /**
   * The renderer may change the batch blend factors, so they are saved first and restored after
   * drawing.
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
   * A step longer than 0.02 seconds is cut to 0.02, e.g. 0.03 becomes 0.02.
   */
  private float limitDelta(float delta) {
    return Math.min(delta, 0.02f);
  }
}
