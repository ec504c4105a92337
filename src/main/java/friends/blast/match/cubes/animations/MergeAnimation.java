/*
 * Plays the Spine effect for merging two boosters. The constructor translates a MergesTypes value
 * into an animation name stored in IDLE, then loads the shared skeleton and state data at index
 * 26. It builds a skeleton whose track 0 plays that named animation once. Callers then position it
 * with setMergeIdlePosition, advance it each frame with actMergeIdle, and render it with
 * drawMergeIdle.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.enums.MergesTypes;

public class MergeAnimation {

    private final SkeletonData mergeSkeletonData;
    private final AnimationStateData mergeStateData;
    /**
     * Fixed offsets from the given cell position, with X shifted by 0.48 and Y by 0.46 of a cube
     * diameter.
     */
    private final float addX = MyCubeBlastGame.CUBE_DIAMETER * 0.48f;
    private final float addY = MyCubeBlastGame.CUBE_DIAMETER * 0.46f;
    private Skeleton mergeIdleSkeleton;
    private AnimationState mergeIdleState;
    /**
     * Holds the animation name chosen in the constructor. It has to be assigned before
     * creteMergeIdle runs, because that method passes it to setAnimation.
     */
    private String IDLE;

    public MergeAnimation(MergesTypes mergesTypes) {

        // Each name joins the two merged pieces with an "n" and must exactly match an animation
        // name in the skeleton data, for example Rocket_Bomb gives "RocketnBomb" and
        // Ball_blue_Rocket gives "Ball_bluenRocket".
        switch (mergesTypes) {
            case Ball_Ball:
                IDLE = "BallnBall";
                break;
            case Rocket_Rocket:
                IDLE = "RocketnRocket";
                break;
            case Bomb_Bomb:
                IDLE = "BombnBomb";
                break;
            case Rocket_Bomb:
                IDLE = "RocketnBomb";
                break;
            // The coloured ball cases pair one colour with either a rocket or a bomb. Each colour
            // has both a Rocket and a Bomb variant.
            case Ball_green_Rocket:
                IDLE = "Ball_greennRocket";
                break;
            case Ball_green_Bomb:
                IDLE = "Ball_greennBomb";
                break;

            case Ball_blue_Rocket:
                IDLE = "Ball_bluenRocket";
                break;
            case Ball_blue_Bomb:
                IDLE = "Ball_bluenBomb";
                break;

            case Ball_purple_Rocket:
                IDLE = "Ball_purplenRocket";
                break;
            case Ball_purple_Bomb:
                IDLE = "Ball_purplenBomb";
                break;

            case Ball_red_Rocket:
                IDLE = "Ball_rednRocket";
                break;
            case Ball_red_Bomb:
                IDLE = "Ball_rednBomb";
                break;

            case Ball_yellow_Rocket:
                IDLE = "Ball_yellownRocket";
                break;
            case Ball_yellow_Bomb:
                IDLE = "Ball_yellownBomb";
                break;

            // These are same-colour ball pairs; the colour appears on both sides of the "n".
            case Ball_bluenBall_blue:
                IDLE = "Ball_bluenBall_blue";
                break;
            case Ball_greennBall_green:
                IDLE = "Ball_greennBall_green";
                break;
            case Ball_purplenBall_purple:
                IDLE = "Ball_purplenBall_purple";
                break;
            case Ball_rednBall_red:
                IDLE = "Ball_rednBall_red";
                break;
            case Ball_yellownBall_yellow:
                IDLE = "Ball_yellownBall_yellow";
                break;

            // Each pair of different colours is listed once, with the colours in the order blue,
            // green, purple, red, yellow; for instance, green with red appears only as
            // "Ball_greennBall_red".
            case Ball_bluenBall_green:
                IDLE = "Ball_bluenBall_green";
                break;
            case Ball_bluenBall_purple:
                IDLE = "Ball_bluenBall_purple";
                break;
            case Ball_bluenBall_red:
                IDLE = "Ball_bluenBall_red";
                break;
            case Ball_bluenBall_yellow:
                IDLE = "Ball_bluenBall_yellow";
                break;
            case Ball_greennBall_purple:
                IDLE = "Ball_greennBall_purple";
                break;
            case Ball_greennBall_red:
                IDLE = "Ball_greennBall_red";
                break;
            case Ball_greennBall_yellow:
                IDLE = "Ball_greennBall_yellow";
                break;
            case Ball_purplenBall_red:
                IDLE = "Ball_purplenBall_red";
                break;
            case Ball_purplenBall_yellow:
                IDLE = "Ball_purplenBall_yellow";
                break;
            case Ball_rednBall_yellow:
                IDLE = "Ball_rednBall_yellow";
                break;
            default:
                break;
        }
        // The data is fetched after IDLE is set, and both must be ready before creteMergeIdle is
        // called on the next step.
        mergeSkeletonData = SpineAnimations.getInstance().getSkeletonData(26);
        mergeStateData = SpineAnimations.getInstance().getStateData(26);

        creteMergeIdle();
    }

    /**
     * Calling this again builds a new skeleton and state, restarting the merge animation.
     */
    public void creteMergeIdle() {

        mergeIdleSkeleton = new Skeleton(mergeSkeletonData);
        // The scale is 0.65 percent of the cube diameter, so a diameter of 100 gives a scale of
        // 0.65.
        mergeIdleSkeleton.setScale(MyCubeBlastGame.CUBE_DIAMETER * 0.0065f, MyCubeBlastGame.CUBE_DIAMETER * 0.0065f);
        mergeIdleState = new AnimationState(mergeStateData);
        mergeIdleState.setAnimation(0, IDLE, false);

    }

    public void setMergeIdlePosition(float x, float y) {

        // With a diameter of 100, a call with (200, 300) places the skeleton at (248, 346).
        mergeIdleSkeleton.setPosition(x + addX, y + addY);

    }

    public void actMergeIdle(float delta) {
        act(delta, mergeIdleState, mergeIdleSkeleton);
    }

    public void drawMergeIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, mergeIdleSkeleton);
    }


    /**
     * The order is fixed: advance time, pose the skeleton, then compute world transforms for
     * drawing.
     */
    private void act(float delta, AnimationState animationState, Skeleton skeleton) {
        animationState.update(limitDelta(delta));
        animationState.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    /**
     * The blend functions are saved before drawing and put back after, since the renderer can
     * alter them per slot.
     */
    private void draw(Batch batch, SkeletonRenderer skeletonRenderer, Skeleton skeleton) {
        final int src = batch.getBlendSrcFunc();
        final int dst = batch.getBlendDstFunc();
        skeletonRenderer.draw(batch, skeleton);
        batch.setBlendFunction(src, dst);
    }

    /**
     * Each frame's step is capped at 0.02 s, so after a stall the animation resumes where it was
     * instead of jumping forward.
     */
    private float limitDelta(float delta) {
        return Math.min(delta, 0.02f);
    }


}
