/*
 * Drives a Spine dragon character that cycles through named animations, from either a fear set or
 * a joy set chosen at construction. It uses the shared skeleton and state data at index 15.
 * Callers switch animations with the change method that matches the mode, and call actDragonIdle
 * and drawDragonIdle each frame. While "Step" plays and the moving flag is set, actDragonIdle
 * slides the dragon left by stepLength on each call, for 800 ms of wall-clock time. The timer
 * resets only when the fear cycle wraps around.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class NightmareDragonAnimation {

    private final SkeletonData dragonSkeletonData;
    private final AnimationStateData dragonStateData;
    private final float scaleXY;
    /**
     * Array order is the playback cycle, and index 0 is the animation the dragon starts with.
     */
    private final String[] fearAnimations;
    private final String[] joyAnimations;
    private Skeleton dragonIdleSkeleton;
    private AnimationState dragonIdleState;
    private int currentAnimationNumber;
    private final boolean fearDragon;
    private float currentX;
    private float currentY;
    private final float stepLength;
    /**
     * This is in milliseconds and is compared against System.currentTimeMillis, not against
     * animation time.
     */
    private final int myDelay = 800;
    /**
     * A value of 0 means the walk timer for the current "Step" has not started.
     */
    private long startTime = 0;
    private String currentAnimationName;

    public NightmareDragonAnimation(boolean fearDragonValue, float scaleXYvalue, float stepLengthValue) {
        scaleXY = scaleXYvalue;
        stepLength = stepLengthValue;
        fearDragon = fearDragonValue;
        dragonSkeletonData = SpineAnimations.getInstance().getSkeletonData(15);
        dragonStateData = SpineAnimations.getInstance().getStateData(15);

        fearAnimations = new String[]{"FearStand", "FearHandsSide", "FearCloseEyes", "FearHandsForward", "Step"};
        joyAnimations = new String[]{"JoyJamp", "JoySalute"};
        currentAnimationNumber = 0;
        if (fearDragonValue) currentAnimationName = fearAnimations[currentAnimationNumber];
        else currentAnimationName = joyAnimations[currentAnimationNumber];

        createDragonIdle();
    }

    public void createDragonIdle() {
        dragonIdleSkeleton = new Skeleton(dragonSkeletonData);
        dragonIdleSkeleton.setScale(scaleXY, scaleXY);
        dragonIdleState = new AnimationState(dragonStateData);
        dragonIdleState.setAnimation(0, currentAnimationName, false);
    }

    /**
     * Steps through the fear names and wraps from "Step" back to "FearStand". At the wrap, for
     * example from index 4 to index 0, the start time is cleared so the next "Step" gets a fresh
     * 800 ms walk. Each switch plays the new animation once on track 0.
     */
    public void changeFearAnimation() {
        if (currentAnimationNumber < fearAnimations.length - 1) {
            ++currentAnimationNumber;
        } else {
            startTime = 0;
            currentAnimationNumber = 0;
        }
        currentAnimationName = fearAnimations[currentAnimationNumber];
        dragonIdleState.setAnimation(0, currentAnimationName, false);
    }

    /**
     * With two joy names this alternates: index 0 goes to 1, and 1 goes back to 0.
     */
    public void changeJoyAnimation() {
        if (currentAnimationNumber < joyAnimations.length - 1) {
            ++currentAnimationNumber;
        } else {
            currentAnimationNumber = 0;
        }
        currentAnimationName = joyAnimations[currentAnimationNumber];
        dragonIdleState.setAnimation(0, currentAnimationName, false);
    }

    public void setDragonIdlePosition(float x, float y) {
        currentX = x;
        currentY = y;
        dragonIdleSkeleton.setPosition(x, y);
    }

    public void actDragonIdle(float delta, boolean moving) {
        // While the "Step" animation plays, the dragon walks left for a limited time
        if (currentAnimationName.equals("Step") && moving) {
            // The timer starts on the first moving frame of "Step" and keeps running across later
            // frames.
            if (startTime == 0) startTime = System.currentTimeMillis();

            // The "-=" stores the new x in currentX before the call saves it again. At 60 calls
            // per second, about 48 calls fall inside the 800 ms, so a stepLength of 0.01 moves the
            // dragon 0.48 units left.
            if ((System.currentTimeMillis() - startTime) < myDelay) setDragonIdlePosition(currentX -= stepLength, currentY);
        }
        act(delta, dragonIdleState, dragonIdleSkeleton);
    }

    public void drawDragonIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, dragonIdleSkeleton);
    }


    /**
     * Update, apply and updateWorldTransform must run in this order for the drawn pose to match
     * the current time.
     */
    private void act(float delta, AnimationState animationState, Skeleton skeleton) {
        animationState.update(limitDelta(delta));
        animationState.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    /**
     * The caller's blend functions are restored after drawing, because the renderer can switch
     * them for some slots.
     */
    private void draw(Batch batch, SkeletonRenderer skeletonRenderer, Skeleton skeleton) {
        int src = batch.getBlendSrcFunc();
        int dst = batch.getBlendDstFunc();
        skeletonRenderer.draw(batch, skeleton);
        batch.setBlendFunction(src, dst);
    }


    /**
     * A step longer than 0.02 s is cut to 0.02 s; the walk distance does not depend on this, since
     * it follows the wall clock and the number of calls.
     */
    private float limitDelta(float delta) {
        return Math.min(delta, 0.02f);
    }

}
