/*
 * Holds two Spine skeletons for the bomb piece, both built from the same shared data. One is an
 * idle skeleton that appears, idles and can play a fall; the other is a larger, faster explosion.
 * Each skeleton has its own position, act and draw methods, which callers use in that order each
 * frame. The explosion is rewound whenever it is repositioned, so each placement replays it from
 * the start.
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

public class BombAnimation {

    private final SkeletonData bombSkeletonData;
    private final AnimationStateData bombStateData;

    private Skeleton bombIdleSkeleton;
    private AnimationState bombIdleState;

    private Skeleton bombExplosionSkeleton;
    private AnimationState bombExplosionState;


    /**
     * These offsets move the skeleton origin close to the centre of the cell: 0.48 of a cube
     * across and 0.46 up.
     */
    private final float addX = MyCubeBlastGame.CUBE_DIAMETER * 0.48f;
    private final float addY = MyCubeBlastGame.CUBE_DIAMETER * 0.46f;

    private String APPEARANCE = "Appearance";
    private String IDLE = "Idle";
    private String EXPLOSION = "Explode";
    private String FALL = "Fall";


    public BombAnimation() {

        bombSkeletonData = SpineAnimations.getInstance().getSkeletonData(2);
        bombStateData = SpineAnimations.getInstance().getStateData(2);

        creteBombIdle();
        creteBombExplosion();


    }

    public void creteBombIdle() {

        bombIdleSkeleton = new Skeleton(bombSkeletonData);
        // The idle scale is 0.0054 per unit of diameter, smaller than the explosion's 0.008. With
        // diameter 100 that is 0.54 against 0.8.
        float bombScale = MyCubeBlastGame.CUBE_DIAMETER * 0.0054f;
        bombIdleSkeleton.setScale(bombScale, bombScale);

        bombIdleState = new AnimationState(bombStateData);
        // Appearance plays once on track 0 while Idle loops on track 1. Both tracks apply, and
        // track 1 is laid over track 0 where they key the same bones.
        bombIdleState.setAnimation(0, APPEARANCE, false);
        showIdleAnimation();

    }

    public void showIdleAnimation() {
        // Setting track 1 again restarts the idle loop from its beginning.
        bombIdleState.setAnimation(1, IDLE, true);
    }

    public void showFallAnimation() {
        // Fall replaces whatever track 0 was playing, and idle is restarted so that the two run
        // together.
        bombIdleState.setAnimation(0, FALL, false);
        showIdleAnimation();
    }

    public void setBombIdlePosition(float x, float y) {
        bombIdleSkeleton.setPosition(x + addX, y + addY);
    }

    public void actBombIdle(float delta) {
        act(delta, bombIdleState, bombIdleSkeleton);
    }

    public void drawBombIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, bombIdleSkeleton);
    }

    public void creteBombExplosion() {

        bombExplosionSkeleton = new Skeleton(bombSkeletonData);
        float bombScale = MyCubeBlastGame.CUBE_DIAMETER * 0.008f;
        bombExplosionSkeleton.setScale(bombScale, bombScale);

        bombExplosionState = new AnimationState(bombStateData);
        // The explosion plays once, at 1.5 times speed.
        bombExplosionState.setTimeScale(1.5f);
        bombExplosionState.setAnimation(0, EXPLOSION, false);

    }

    public void setBombExplosionPosition(float x, float y) {
        // Rewinding the tracks and returning to the setup pose clears the last run, so a reused
        // explosion starts from time zero at the new spot.
        resetTracksTime(bombExplosionState);
        bombExplosionSkeleton.setToSetupPose();
        bombExplosionSkeleton.setPosition(x + addX, y + addY);
    }

    public void actBombExplosion(float delta) {
        act(delta, bombExplosionState, bombExplosionSkeleton);
    }

    public void drawBombExplosion(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, bombExplosionSkeleton);
    }

    private void act(float delta, AnimationState state, Skeleton skeleton) {

        // The delta is clamped, the state is applied, and then world transforms are recomputed, in
        // that order.
        state.update(limitDelta(delta));
        state.apply(skeleton);
        skeleton.updateWorldTransform();

    }

    private void draw(Batch batch, SkeletonRenderer renderer, Skeleton skeleton) {

        // Saves and restores the batch blend functions that the Spine renderer may change.
        int src = batch.getBlendSrcFunc();
        int dst = batch.getBlendDstFunc();

        renderer.draw(batch, skeleton);

        batch.setBlendFunction(src, dst);

    }

    private void resetTracksTime(AnimationState as) {

        // Nulls are skipped at every level; Spine leaves empty track slots as null in the tracks
        // array.
        if (as == null)
            return;

        Array<AnimationState.TrackEntry> tracks = as.getTracks();

        if (tracks == null)
            return;

        for (AnimationState.TrackEntry track : tracks) {

            if (track == null)
                continue;

            // Only the time is rewound. The animation and looping on each track stay as they were.
            track.setTrackTime(0f);

        }

    }

    private float limitDelta(float delta) {
        // Caps one step at 0.02 seconds.
        return Math.min(delta, 0.02f);
    }


}
