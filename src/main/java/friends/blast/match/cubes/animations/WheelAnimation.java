/*
 * Animates a wheel piece in one of several color variants, using three kinds of skeleton: an idle
 * skeleton that appears and then loops, a separate explosion skeleton, and any number of energy
 * skeletons. The caller holds each energy skeleton and its state. All share cube-sized scale and
 * offsets and the same update and draw helpers; wheel data comes from SpineAnimations index 3 and
 * energy data from index 4. creteWheelExplosion must run before the explosion position, act or
 * draw methods, which otherwise use null fields.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.utils.myStageUtils;

import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_DIAMETER;
import static friends.blast.match.cubes.animations.SpineAnimations.getInstance;

public class WheelAnimation {

    private AnimationState wheelIdleState;
    private Skeleton wheelIdleSkeleton;
    private AnimationState wheelExplosionState;
    private Skeleton wheelExplosionSkeleton;
    private final SkeletonData wheelSkeletonData;
    private final AnimationStateData wheelStateData;
    private final SkeletonData energySkeletonData;
    private final AnimationStateData energyStateData;
    private String APPEARANCE;
    private String IDLE;
    private String FALL;
    private String EXPLOSION;
    private String LASER_ACTION = "Action";
    private final float addX = CUBE_DIAMETER * 0.5F;
    private final float addY = CUBE_DIAMETER * 0.5F;
    private final float scaleXY = CUBE_DIAMETER * 0.007f;

    public WheelAnimation(int color) {
        wheelSkeletonData = getInstance().getSkeletonData(3);
        wheelStateData = getInstance().getStateData(3);
        energySkeletonData = getInstance().getSkeletonData(4);
        energyStateData = getInstance().getStateData(4);
        // Each listed color maps to four animation names; any other value falls back to the Sphere
        // set.
        switch (color){
            case Const.COLOR_RED: APPEARANCE = "Red_appearance"; IDLE = "Red_idle";FALL = "Red_fall"; EXPLOSION = "Red_explode";
                break;
            case Const.COLOR_YELLOW: APPEARANCE = "Yellow_appearance";IDLE = "Yellow_idle";FALL = "Yellow_fall"; EXPLOSION = "Yellow_explode";
                break;
            case Const.COLOR_BLUE: APPEARANCE = "Blue_appearance";IDLE = "Blue_idle";FALL = "Blue_fall"; EXPLOSION = "Blue_explode";
                break;
            case Const.COLOR_GREEN: APPEARANCE = "Green_appearance";IDLE = "Green_idle";FALL = "Green_fall"; EXPLOSION = "Green_explode";
                break;
            case Const.COLOR_PURPLE: APPEARANCE = "Purple_appearance";IDLE = "Purple_idle";FALL = "Purple_fall"; EXPLOSION = "Purple_explode";
                break;
            default:APPEARANCE = "Sphere_appearance";IDLE = "Sphere_idle";FALL = "Sphere_fall"; EXPLOSION = "Sphere_explode";
        }
        creteWheelIdle();
    }

    public void creteWheelIdle() {
        wheelIdleSkeleton = new Skeleton(wheelSkeletonData);
        wheelIdleSkeleton.setScale(scaleXY, scaleXY);
        wheelIdleState = new AnimationState(wheelStateData);
        // Track 0 plays the one-shot appearance while track 1 loops idle; Spine applies higher
        // tracks over lower ones, so idle wins wherever both key the same bone.
        wheelIdleState.setAnimation(0, APPEARANCE, false);
        showIdleAnimation();
    }

    public void showIdleAnimation() {
        wheelIdleState.setAnimation(1, IDLE, true);
    }
    public void showFallAnimation() {
        // Replaces the appearance, or an earlier fall, on track 0 and restarts the idle loop on
        // track 1 from its beginning.
        wheelIdleState.setAnimation(0, FALL, false);
        showIdleAnimation();
    }

    public void setWheelIdlePosition(float posX, float posY) {
        wheelIdleSkeleton.setPosition(posX + addX, posY + addY);
    }

    public void actWheelIdle(float delta) {
        act(delta, wheelIdleState, wheelIdleSkeleton);
    }

    public void drawWheelIdle(Batch batch) {
        draw(batch, getInstance().renderer,  wheelIdleSkeleton);
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public Skeleton setEnergyIdlePosition(float coordinateContainerY, float cellX, float cellY, float nextColumnCoord, float nextRowCoord, float angle) {
        // A new skeleton is made on every call. The caller keeps it and passes it back to
        // actEnergyIdle and drawEnergyIdle together with a state from createEnergyAnimationState.
        Skeleton energyIdleSkeleton = new Skeleton(energySkeletonData);
        energyIdleSkeleton.setScale(scaleXY * 0.6f, scaleXY * 0.6f);
        energyIdleSkeleton.setPosition(cellX + addX, cellY + addY);
        Bone root = energyIdleSkeleton.getRootBone();
        root.setRotation(angle);
        // Follows the first child three levels below the root, so the energy data must have that
        // bone chain or get(0) throws.
        Bone cont = root.getChildren().get(0);
        Bone frame = cont.getChildren().get(0);
        Bone point = frame.getChildren().get(0);
        float coefficientForY = indefiniteCoefficient();
        // Only the point bone's local x changes, to coefficient times coordinateContainerY, while
        // y is kept; with WIDE_SCREEN and a value of 0.5 that is -895 × 0.5 = -447.5.
        float coeffForY = (coefficientForY  * coordinateContainerY);
        point.setPosition(coeffForY, point.getY());
        return energyIdleSkeleton;
    }

    // Resolution-dependent multiplier for the laser bone offset
    private float indefiniteCoefficient(){
        float result = 0;
        if(myStageUtils.screenResolution() == Const.WIDE_SCREEN){
            result = -895;
        } else if(myStageUtils.screenResolution() == Const.EXTRA_WIDE_SCREEN){
            result = -1020;
        } else if(myStageUtils.screenResolution() == Const.EXTRA_NARROW_SCREEN){
            result = -750;
        } else {
            // Any resolution other than the three checked ones, including unknown values, gets
            // this value.
            result = -755;
        }
        return result;
    }

    public AnimationState createEnergyAnimationState() {
        AnimationState energyIdleState = new AnimationState(energyStateData);
        // Loops on track 0 for as long as the caller keeps updating it; each call returns an
        // independent state, so several energy skeletons can run out of step.
        energyIdleState.setAnimation(0, LASER_ACTION, true);
        return energyIdleState;
    }

    public void actEnergyIdle(float delta, Skeleton energyIdleSkeleton, AnimationState energyIdleState) {
        act(delta, energyIdleState, energyIdleSkeleton);
    }

    public void drawEnergyIdle(Batch batch, Skeleton energyIdleSkeleton) {
        draw(batch, getInstance().renderer,  energyIdleSkeleton);
    }

    public void creteWheelExplosion(boolean isStartPoint) {
        wheelExplosionSkeleton = new Skeleton(wheelSkeletonData);
        wheelExplosionSkeleton.setScale(scaleXY, scaleXY);
        wheelExplosionState = new AnimationState(wheelStateData);
        // Combined with the 0.02 s cap on delta, one act call advances this state by at most 0.026
        // s.
        wheelExplosionState.setTimeScale(1.3f);//increase animation speed
        if(isStartPoint) {
            // The start-point wheel is drawn 1.5 times larger and plays appearance and explosion
            // together on tracks 0 and 1; other wheels only explode.
            wheelExplosionSkeleton.setScale(scaleXY * 1.5f, scaleXY * 1.5f);
            wheelExplosionState.setAnimation(0, APPEARANCE, false);
            wheelExplosionState.setAnimation(1, EXPLOSION, false);
        } else {
            wheelExplosionState.setAnimation(0, EXPLOSION, false);
        }
    }

    public void setWheelExplosionPosition(float posX, float posY) {
        // Rewinds every track to time 0 and clears the last pose, so the same explosion can be
        // replayed at a new spot without building a new skeleton.
        resetTracksTime(wheelExplosionState);
        wheelExplosionSkeleton.setToSetupPose();
        wheelExplosionSkeleton.setPosition(posX + addX, posY + addY);
    }

    public void actWheelExplosion(float delta) {
        act(delta, wheelExplosionState, wheelExplosionSkeleton);
    }

    public void drawWheelExplosion(Batch batch) {
        draw(batch, getInstance().renderer,  wheelExplosionSkeleton);
    }

    private void act(float delta, AnimationState state, Skeleton skeleton) {
        state.update(limitDelta(delta));
        state.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    private void draw(Batch batch, SkeletonRenderer renderer, Skeleton skeleton) {
        // Restoring the saved blend function keeps any change the renderer makes for additive or
        // other slot blend modes from leaking into later draws.
        int srcFunc = batch.getBlendSrcFunc();
        int dstFunc = batch.getBlendDstFunc();
        renderer.draw(batch, skeleton);
        batch.setBlendFunction(srcFunc, dstFunc);
    }

    private void resetTracksTime(AnimationState state) {
        if (state == null) return;
        Array<TrackEntry> tracks = state.getTracks();
        if (tracks == null) return;
        for (TrackEntry trackEntry : tracks) {
            // A track array can hold null entries for empty track indices, so those entries are
            // skipped.
            if (trackEntry != null ) trackEntry.setTrackTime(0);
        }
    }

    private float limitDelta(float delta) {
        return Math.min(delta, 0.02f);
    }
}
