/*
 * Shows a rocket as a layered Spine animation and plays its explosion on a separate skeleton, both
 * built from the shared ROCKET data. The four animation-name fields hold either the vertical or
 * the horizontal set, chosen by spinVertical. They must be filled before the states are created,
 * and again whenever changeSpin flips the orientation. The idle rocket uses two tracks: a one-shot
 * appearance or fall on track 0, with a looping idle on track 1 applied over it. Callers call each
 * act method every frame before the matching draw.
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

public class RocketAnimation {
  private Skeleton rocketIdleSkeleton;
  private Skeleton rocketExplosionSkeleton;

  private AnimationState rocketIdleState;
  private AnimationState rocketExplosionState;

  /**
   * These names are filled only by setSpinAnimationNames and change when spinVertical flips.
   */
  private String APPEARANCE;
  private String FALL;
  private String IDLE;
  private String EXPLOSION;

  private final float addX = MyCubeBlastGame.CUBE_DIAMETER * 0.5f;
  private final float addY = MyCubeBlastGame.CUBE_DIAMETER * 0.51f;

  private boolean spinVertical;

  private final SkeletonData rocketSkeletonData;
  private final AnimationStateData rocketStateData;

  public RocketAnimation(boolean spinVertically) {
    spinVertical = spinVertically;
    // This has to run before the create methods below, since they pass these names to
    // setAnimation.
    setSpinAnimationNames();
    rocketSkeletonData =
        SpineAnimations.getInstance().getSkeletonData(SpineAnimations.ROCKET);
    rocketStateData = SpineAnimations.getInstance().getStateData(SpineAnimations.ROCKET);

    creteRocketIdle();

    creteRocketExplosion();
  }

  /**
   * Flipping the orientation updates the names, plays the new fall once on track 0, and restarts
   * the idle loop on track 1 under the new name.
   */
  public void changeSpin() {
    spinVertical = !spinVertical;
    setSpinAnimationNames();
    showFallAnimation();
  }

  public void setSpinAnimationNames() {
    if (spinVertical) {
      APPEARANCE = "VerticalAppearance";
      FALL = "VerticalFall";
      EXPLOSION = "VerticalExplode";
      IDLE = "VerticalIdle";
    } else {
      APPEARANCE = "Appearance";
      FALL = "Fall";
      EXPLOSION = "Explode";
      IDLE = "Idle";
    }
  }

  public void creteRocketIdle() {
    rocketIdleSkeleton = new Skeleton(rocketSkeletonData);
    float scaleXY = MyCubeBlastGame.CUBE_DIAMETER * 0.0045f;
    rocketIdleSkeleton.setScale(scaleXY, scaleXY);

    rocketIdleState = new AnimationState(rocketStateData);
    // Appearance plays once on track 0 while the idle loop starts on track 1. Both are applied on
    // every act call, with track 1 applied after track 0.
    rocketIdleState.setAnimation(0, APPEARANCE, false);
    showIdleAnimation();
  }

  public void showFallAnimation() {
    rocketIdleState.setAnimation(0, FALL, false);
    showIdleAnimation();
  }

  public void showIdleAnimation() {
    // Calling setAnimation on track 1 replaces whatever idle was there and restarts the loop.
    rocketIdleState.setAnimation(1, IDLE, true);
  }

  public void setRocketIdlePosition(float x, float y) {
    // Only the position changes here; the idle tracks keep playing without a rewind.
    rocketIdleSkeleton.setPosition(x + addX, y + addY);
  }

  public void actRocketIdle(float delta) {
    act(delta, rocketIdleState, rocketIdleSkeleton);
  }

  public void drawRocketIdle(Batch batch) {
    draw(batch, SpineAnimations.getInstance().renderer, rocketIdleSkeleton);
  }

  public void creteRocketExplosion() {
    rocketExplosionSkeleton = new Skeleton(rocketSkeletonData);
    // The explosion scale is 0.008 per unit of diameter against 0.0045 for the idle rocket, about
    // 1.8 times larger.
    float scaleXY = MyCubeBlastGame.CUBE_DIAMETER * 0.008f;
    rocketExplosionSkeleton.setScale(scaleXY, scaleXY);

    rocketExplosionState = new AnimationState(rocketStateData);
    // With the 0.02 second cap, each frame can advance the explosion by at most 0.03 animation
    // seconds at this time scale of 1.5.
    rocketExplosionState.setTimeScale(1.5f);
    // The explosion name is read only here, so it follows the orientation that was set when this
    // method last ran.
    rocketExplosionState.setAnimation(0, EXPLOSION, false);
  }

  public void setRocketExplosionPosition(float x, float y) {
    // This rewinds the one-shot explosion and clears its pose so every placement replays it from
    // the first frame.
    resetTracksTime(rocketExplosionState);
    rocketExplosionSkeleton.setToSetupPose();
    rocketExplosionSkeleton.setPosition(x + addX, y + addY);
  }

  public void actRocketExplosion(float delta) {
    act(delta, rocketExplosionState, rocketExplosionSkeleton);
  }

  public void drawRocketExplosion(Batch batch) {
    draw(batch, SpineAnimations.getInstance().renderer, rocketExplosionSkeleton);
  }

  private void act(float delta, AnimationState state, Skeleton skeleton) {
    // Caps the step at 0.02 seconds; for example, a 0.1 second frame advances the tracks by 0.02
    // times their time scale.
    delta = limitDelta(delta);
    state.update(delta);
    state.apply(skeleton);
    skeleton.updateWorldTransform();
  }

  /**
   * The renderer sets the batch's blend function; the previous one is put back afterwards.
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
      // Null slots left by cleared tracks are skipped, and every other entry restarts at time
      // zero.
      for (AnimationState.TrackEntry entry : entries) {
        if (entry != null) {
          entry.setTrackTime(0);
        }
      }
    }
  }

  private float limitDelta(float delta) {
    return Math.min(delta, 0.02f);
  }
}
