/*
 * Runs a dragon-head Spine animation that idles and plays single emotion clips or paired clips,
 * and switches between two pairs on its own. A state listener keeps animationComplete true only
 * after an entry reports complete, and false again once a new entry starts. Both startHeadEmotion
 * and the timed switch in actDragonIdle wait on that flag. The timed switch alternates group one
 * and group two using groupOneAct and a wall-clock timer. As in the other animation classes, act
 * must run before draw each frame.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import friends.blast.match.cubes.resources.Const;

public class DragonHeadAnimation {

    private final SkeletonData dragonSkeletonData;
    private final AnimationStateData dragonStateData;
    private Skeleton dragonIdleSkeleton;
    private AnimationState dragonIdleState;
    /**
     * Animation names in the shared head skeleton data. The emotion setters each put exactly one
     * of these on track 0 without looping.
     */
    private String IDLE = "Idle";
    private String CLIPPING = "Clipping";
    private String REACTION_1 = "Reaction1";
    private String REACTION_2 = "Reaction2";
    private String REACTION_3 = "Reaction3";
    private String REACTION_4 = "Reaction4";
    private String REACTION_5 = "Reaction5";
    private float headX;
    private float headY;
    private float headWidth;
    /**
     * Written only by the listener. It starts false, so emotions and timed switches are ignored
     * until some entry first reports complete.
     */
    private boolean animationComplete;

    /**
     * Milliseconds between automatic group switches (20 s), measured against startTime.
     */
    private final int myDelay = 20000;
    private long startTime = 0;
    /**
     * Says which group the next timed switch plays: false selects group one, true selects group
     * two.
     */
    private boolean groupOneAct = false;

    public DragonHeadAnimation(float headX, float headY, float headWidth) {
        this.headX = headX;
        this.headY = headY;
        this.headWidth = headWidth;
        dragonSkeletonData = SpineAnimations.getInstance().getSkeletonData(25);
        dragonStateData = SpineAnimations.getInstance().getStateData(25);
        creteDragonIdle();
        setDragonIdlePosition();
    }

    /**
     * Resets the switch timer, builds skeleton and state, and starts Idle once. The listener only
     * flips animationComplete; its other callbacks do nothing. Scale example: headWidth 200 gives
     * 0.6.
     */
    public void creteDragonIdle() {
        startTime = System.currentTimeMillis();

        dragonIdleSkeleton = new Skeleton(dragonSkeletonData);

        float scaleX = headWidth * 0.003f;
        float scaleY = headWidth * 0.003f;
        dragonIdleSkeleton.setScale(scaleX, scaleY);
        dragonIdleState = new AnimationState(dragonStateData);

        setDragoIdle();

        dragonIdleState.addListener(new AnimationState.AnimationStateListener() {
            @Override
            public void start(AnimationState.TrackEntry trackEntry) {
                animationComplete = false;
            }

            @Override
            public void interrupt(AnimationState.TrackEntry trackEntry) {

            }

            @Override
            public void end(AnimationState.TrackEntry trackEntry) {

            }

            @Override
            public void dispose(AnimationState.TrackEntry trackEntry) {

            }

            @Override
            public void complete(AnimationState.TrackEntry trackEntry) {
                animationComplete = true;
            }

            @Override
            public void event(AnimationState.TrackEntry trackEntry, Event event) {

            }
        });
    }

    /**
     * A request that arrives while an animation is still running is dropped, not queued. Values 7
     * and 8 play the paired groups, and any value matched by no case falls back to idle.
     */
    public void startHeadEmotion(int emotion) {
        if (animationComplete) {
            switch (emotion) {
                case Const.DRAGON_WONDER:
                    setDragonWonder();
                    break;
                case Const.DRAGON_DISCONTENT:
                    setDragonDiscontent();
                    break;
                case Const.DRAGON_HIDING:
                    setDragonHiding();
                    break;
                case Const.DRAGON_LOOK_AT_FIELD:
                    setDragonLookAtField();
                    break;
                case Const.DRAGON_BREATHING_FIRE:
                    setDragonBreathingFire();
                    break;
                case Const.DRAGON_CLIPPING:
                    setDragonClipping();
                    break;
                case 7:
                    setDragonGroupOne();
                    break;
                case 8:
                    setDragonGroupTwo();
                    break;
                default:
                    setDragoIdle();
            }
        }
    }

    /**
     * clearTracks removes both tracks first, so nothing from the previous group lingers. The two
     * tracks then play together, with track 1 applied over track 0.
     */
    public void setDragonGroupOne() {
        dragonIdleState.clearTracks();
        dragonIdleState.setAnimation(0, IDLE, false);
        dragonIdleState.setAnimation(1, REACTION_5, false);
    }

    public void setDragonGroupTwo() {
        dragonIdleState.clearTracks();
        dragonIdleState.setAnimation(0, REACTION_4, false);
        dragonIdleState.setAnimation(1, CLIPPING, false);
    }

    public void setDragoIdle() {
        dragonIdleState.setAnimation(0, IDLE, false);
    }

    public void setDragonClipping() {
        dragonIdleState.setAnimation(0, CLIPPING, false);
    }

    public void setDragonWonder() {
        dragonIdleState.setAnimation(0, REACTION_1, false);
    }

    public void setDragonDiscontent() {
        dragonIdleState.setAnimation(0, REACTION_2, false);
    }

    public void setDragonHiding() {
        dragonIdleState.setAnimation(0, REACTION_3, false);
    }

    public void setDragonLookAtField() {
        dragonIdleState.setAnimation(0, REACTION_4, false);
    }

    public void setDragonBreathingFire() {
        dragonIdleState.setAnimation(0, REACTION_5, false);
    }

    /**
     * Centres the skeleton in a square of side headWidth, for example head at (0, 0) and width 200
     * puts it at (100, 100).
     */
    public void setDragonIdlePosition() {
        dragonIdleSkeleton.setPosition(headX + headWidth * 0.5f
                , headY + headWidth * 0.5f);
    }

    /**
     * The switch needs both more than 20 s since startTime and a completed animation. Time comes
     * from System.currentTimeMillis, not delta, so it advances however often this is called. The
     * timer resets only when a switch actually happens.
     */
    public void actDragonIdle(float delta) {
        if (System.currentTimeMillis() - startTime > myDelay && animationComplete) {
            startTime = System.currentTimeMillis();
            if (!groupOneAct) {
                setDragonGroupOne();
                groupOneAct = true;
            } else {
                setDragonGroupTwo();
                groupOneAct = false;
            }
        }
        act(delta, dragonIdleState, dragonIdleSkeleton);
    }

    public void drawDragonIdle(Batch batch) {
        draw(batch, SpineAnimations.getInstance().renderer, dragonIdleSkeleton);
    }

    /**
     * Advances, poses, then updates world transforms, so drawDragonIdle draws the current pose.
     */
    private void act(float delta, AnimationState state, Skeleton skeleton) {
        state.update(limitDelta(delta));
        state.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    /**
     * Restores the blend function the renderer may have changed while drawing slots.
     */
    private void draw(Batch batch, SkeletonRenderer renderer, Skeleton skeleton) {
        int src = batch.getBlendSrcFunc();
        int dst = batch.getBlendDstFunc();
        renderer.draw(batch, skeleton);
        batch.setBlendFunction(src, dst);
    }

    /**
     * Caps each animation step at 0.02 s of time.
     */
    private float limitDelta(float delta) {
        return Math.min(delta, 0.02f); // minimum 50 fps
    }
}
