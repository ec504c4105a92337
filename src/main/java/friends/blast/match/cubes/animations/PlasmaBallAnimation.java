/*
 * Drives two independent plasma ball Spine animations built from the same shared PLASM_BOLL data:
 * a looping idle ball and a larger one-shot explosion. Each one has its own Skeleton and
 * AnimationState, so they can be placed and advanced separately. Callers set a position, call the
 * matching act method each frame, then the matching draw method. Both share the same half-cube
 * offset and the same per-frame time cap.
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

public class PlasmaBallAnimation {
  private Skeleton plasmaBallIdleSkeleton;
  private Skeleton plasmaBallExplosionSkeleton;

  private AnimationState plasmaBallIdleState;
  private AnimationState plasmaBallExplosionState;

  /**
   * The offsets are 0.48 of the cube diameter, e.g. 48 for a diameter of 100, and both skeletons
   * use them.
   */
  private final float addX = MyCubeBlastGame.CUBE_DIAMETER * 0.48f;
  private final float addY = MyCubeBlastGame.CUBE_DIAMETER * 0.48f;
  /**
   * This is the base scale for the idle ball; the explosion is drawn at 1.8 times this value.
   */
  private final float scaleXY = MyCubeBlastGame.CUBE_DIAMETER * 0.0075f;

  private final SkeletonData plasmaBallSkeletonData;
  private final AnimationStateData plasmaBallStateData;

  public PlasmaBallAnimation() {
    plasmaBallSkeletonData =
        SpineAnimations.getInstance().getSkeletonData(SpineAnimations.PLASM_BOLL);
    plasmaBallStateData =
        SpineAnimations.getInstance().getStateData(SpineAnimations.PLASM_BOLL);
    cretePlasmaBallIdle();
    cretePlasmaBallExplosion();
  }

  public void cretePlasmaBallIdle() {
    plasmaBallIdleSkeleton = new Skeleton(plasmaBallSkeletonData);
    plasmaBallIdleSkeleton.setScale(scaleXY, scaleXY);

    plasmaBallIdleState = new AnimationState(plasmaBallStateData);
    // The idle ball starts on the looping "AnimationOff" track until changeAnimation replaces it.
    plasmaBallIdleState.setAnimation(0, "AnimationOff", true);
  }

  public void changeAnimation(String animationName) {
    // This replaces track 0 at once with a looping animation of the given name, which has to exist
    // in the shared skeleton data.
    plasmaBallIdleState.setAnimation(0, animationName, true);
  }

  public void setPlasmaBallIdlePosition(float x, float y) {
    // Unlike the explosion, moving the idle ball does not rewind or reset its pose, so its loop
    // carries on where it was.
    plasmaBallIdleSkeleton.setPosition(x + addX, y + addY);
  }

  public void actPlasmaBallIdle(float delta) {
    act(delta, plasmaBallIdleState, plasmaBallIdleSkeleton);
  }

  public void drawPlasmaBallIdle(Batch batch) {
    draw(batch, SpineAnimations.getInstance().renderer, plasmaBallIdleSkeleton);
  }

  public void cretePlasmaBallExplosion() {
    plasmaBallExplosionSkeleton = new Skeleton(plasmaBallSkeletonData);
    // The explosion is drawn 1.8 times larger than the idle ball; a diameter of 100 gives 0.75 for
    // the idle ball and 1.35 here.
    plasmaBallExplosionSkeleton.setScale(scaleXY * 1.8f, scaleXY * 1.8f);

    plasmaBallExplosionState = new AnimationState(plasmaBallStateData);
    plasmaBallExplosionState.setTimeScale(1);
    // This is a one-shot track that holds its last frame until setPlasmaBallExplosionPosition
    // rewinds it.
    plasmaBallExplosionState.setAnimation(0, "Exposion1", false);
  }

  public void setPlasmaBallExplosionPosition(float x, float y) {
    // Rewinding the tracks and restoring the setup pose lets each placement replay the explosion
    // from its start.
    resetTracksTime(plasmaBallExplosionState);
    plasmaBallExplosionSkeleton.setToSetupPose();
    plasmaBallExplosionSkeleton.setPosition(x + addX, y + addY);
  }

  public void actPlasmaBallExplosion(float delta) {
    act(delta, plasmaBallExplosionState, plasmaBallExplosionSkeleton);
  }

  public void drawPlasmaBallExplosion(Batch batch) {
    draw(batch, SpineAnimations.getInstance().renderer, plasmaBallExplosionSkeleton);
  }

  private void act(float delta, AnimationState state, Skeleton skeleton) {
    // The step is capped at 0.02 seconds, so a long frame cannot push either animation far ahead.
    delta = limitDelta(delta);
    state.update(delta);
    state.apply(skeleton);
    skeleton.updateWorldTransform();
  }

  /**
   * The blend factors are saved and restored around the renderer, which may change them.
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
          // Setting track time to zero restarts the entry. Null slots from cleared tracks are
          // skipped.
          entry.setTrackTime(0);
        }
      }
    }
  }

  /**
   * For example, a 0.04 second delta becomes 0.02, while 0.016 passes through unchanged.
   */
  private float limitDelta(float delta) {
    return Math.min(delta, 0.02f);
  }
}
