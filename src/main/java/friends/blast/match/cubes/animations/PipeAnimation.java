/*
 * Plays a left or right tube Spine animation once at a chosen spot. The skeleton and state data
 * come from the SpineAnimations singleton and are shared. Each instance builds its own Skeleton
 * and AnimationState from them, so playback is not shared. Callers place it with
 * setPipeIdlePosition, which also rewinds it, then call actPipeIdle each frame before drawPipeIdle
 * so the pose drawn is the one just computed.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class PipeAnimation {
  private Skeleton pipeSkeleton;
  private AnimationState pipeState;

  private final float scaleXY;

  private final SkeletonData pipeSkeletonData;
  private final AnimationStateData pipeStateData;
  private final String animationName;

  /**
   * leftTube selects the TUBE_LEFT data, otherwise TUBE_RIGHT; scaleXY is applied equally to both
   * axes.
   */
  public PipeAnimation(boolean leftTube, float scaleXY) {

    this.scaleXY = scaleXY;

    animationName = "Animation";
    if (leftTube) {
      pipeSkeletonData = SpineAnimations.getInstance().getSkeletonData(SpineAnimations.TUBE_LEFT);
      pipeStateData = SpineAnimations.getInstance().getStateData(SpineAnimations.TUBE_LEFT);
    } else {
      pipeSkeletonData = SpineAnimations.getInstance().getSkeletonData(SpineAnimations.TUBE_RIGHT);
      pipeStateData = SpineAnimations.getInstance().getStateData(SpineAnimations.TUBE_RIGHT);
    }

    cretePipeIdle();
  }

  public void cretePipeIdle() {
    pipeSkeleton = new Skeleton(pipeSkeletonData);
    pipeSkeleton.setScale(scaleXY, scaleXY);

    pipeState = new AnimationState(pipeStateData);
    // Track 0 plays once without looping, so it holds its last frame until setPipeIdlePosition
    // rewinds it.
    pipeState.setAnimation(0, animationName, false);
  }

  public void setPipeIdlePosition(float x, float y) {
    // Rewinding the tracks and restoring the setup pose lets the one-shot animation start again
    // from its first frame.
    resetTracksTime(pipeState);
    pipeSkeleton.setToSetupPose();
    pipeSkeleton.setPosition(x, y);
  }

  public void actPipeIdle(float delta) {
    act(delta, pipeState, pipeSkeleton);
  }

  public void drawPipeIdle(Batch batch) {
    // The shared renderer is only created by SpineAnimations.load, so that call must have run
    // before drawing.
    draw(batch, SpineAnimations.getInstance().renderer, pipeSkeleton);
  }

  private void act(float delta, AnimationState state, Skeleton skeleton) {
    delta = limitDelta(delta);
    state.update(delta);
    state.apply(skeleton);
    skeleton.updateWorldTransform();
  }

  /**
   * The renderer may change the batch blend function, so the previous source and destination
   * factors are saved and put back afterwards.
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
        // Cleared tracks leave null slots in the track array, hence the per-entry check.
        if (entry != null) {
          entry.setTrackTime(0);
        }
      }
    }
  }

  /**
   * Caps each step at 0.02 seconds: a 0.1 second frame advances the animation by only 0.02, so a
   * hitch slows the animation instead of skipping it ahead.
   */
  private float limitDelta(float delta) {
    return Math.min(delta, 0.02f);
  }
}
