/*
 * Draws a dragon in either a fear or a joy variant and, once started, swaps its clip each time a
 * delay in milliseconds has passed. Until startActing is called, act only advances the animation
 * with acting set to false. After that, each frame checks the wall-clock time since the last swap
 * and, past the delay, switches clip and resets the timestamp.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.NightmareDragonAnimation;
import friends.blast.match.cubes.stages.GameGui;

public class NightmareDragonActor extends DynamicActor {

    private final NightmareDragonAnimation dragonAnimation;
    private final GameGui gameGui;
    private boolean acting = false;
    /**
     * Picks the variant for both building the animation and the periodic clip swaps.
     */
    private final boolean fearDragon;
    private long lastChangeTime;
    /**
     * The delay is in milliseconds, because it is compared with System.currentTimeMillis
     * differences.
     */
    private final int myDelay;

    public NightmareDragonActor(GameGui gameGui, boolean fearDragon, int
            delay, float x, float y, float w, float h, float scaleRatio) {
        this.gameGui = gameGui;
        this.fearDragon = fearDragon;
        myDelay = delay;

        // The scale is the width times 0.003, so w = 200 gives 0.6; scaleRatio is passed on as a
        // separate value.
        dragonAnimation = new NightmareDragonAnimation(fearDragon, (w) * 0.003f, scaleRatio);

        setBounds(x, y, w, h);
        dragonAnimation.setDragonIdlePosition(getX(), getY());
    }

    /**
     * Setting the timestamp here makes the first swap come one full delay after starting, not at
     * once.
     */
    public void startActing() {
        acting = true;
        lastChangeTime = System.currentTimeMillis();
    }

    public void checkChangeAnimation() {
        // The comparison is strict and uses wall-clock time, not delta. With a delay of 3000, a
        // swap happens on the first frame more than 3 s after the last one, and time while the
        // game is paused also counts.
        if ((System.currentTimeMillis() - lastChangeTime) > myDelay) {
            if (fearDragon) {
                dragonAnimation.changeFearAnimation();
            } else {
                dragonAnimation.changeJoyAnimation();
            }
            lastChangeTime = System.currentTimeMillis();
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draws with the game camera's combined matrix, so the dragon is placed in camera
        // coordinates.
        batch.setProjectionMatrix(gameGui.myGame.camera.combined);
        dragonAnimation.drawDragonIdle(batch);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Touches strictly inside the local bounds hit the dragon.
        return x > 0 && x < getWidth() && y > 0 && y < getHeight() ? this : null;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (acting) {
            checkChangeAnimation();
        }
        // The acting flag is passed on every frame, so the animation can act differently before
        // and after startActing.
        dragonAnimation.actDragonIdle(delta, acting);
    }

    @Override
    public void dispose() {
        remove();
    }

    @Override
    public void killing() {

    }
}
