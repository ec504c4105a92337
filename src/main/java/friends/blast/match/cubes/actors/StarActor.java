/*
 * Shows a short-lived cluster of ten sprites that start near a given point and drift downward with
 * a random horizontal wobble. Both constructors scatter the sprites around (x, y) and differ only
 * in the sprite source and the scale. Each act call applies the scale, picks new per-sprite steps
 * every eleventh call, then moves every sprite by its current step. The actor ignores touches.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.MyCubeBlastGame;

import java.util.Random;

public class StarActor extends DynamicActor {
    private float scale;
    private final Random myRandom;

    // Дополнительные кубики
    private final int amountOfBalls = 10;
    /**
     * Each sprite keeps its own position and is moved independently by the matching entries of the
     * two step arrays.
     */
    private final Sprite[] ghostBalls = new Sprite[amountOfBalls];
    /**
     * These step arrays are indexed up to amountOfBalls, so their length must stay equal to it.
     */
    private final float[] ghostBallMoveX = new float[10];
    private final float[] ghostBallMoveY = new float[10];
    /**
     * Frame counter that decides when new random steps are drawn; it runs 0 through 10 and then
     * wraps back to 0.
     */
    private int moveOn = 0;

    // Анимация
    private final Sprite shiningImage;

    /**
     * Builds the cluster from cube sprites of the given color at scale 0.9.
     */
    public StarActor(int cubeColorType, float x, float y) {
        setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        scale = 0.9f;
        myRandom = new Random();

        // add ghostball оставляющий шарик
        for (int i = 0; i < amountOfBalls; i++) {
            ghostBalls[i] = createCubeSprite(cubeColorType);
            ghostBalls[i].setPosition(genXOrY(x), genXOrY(y));
        }

        // add shining
        shiningImage = createSprite("shining");
        shiningImage.setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        shiningImage.setPosition(x - MyCubeBlastGame.CUBE_DIAMETER / 4f, y - MyCubeBlastGame.CUBE_DIAMETER / 4f);
    }

    /**
     * Builds the cluster from the sprite with the given name at the smaller scale 0.5.
     */
    public StarActor(String actorName, float x, float y) {
        setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        scale = 0.5f;
        myRandom = new Random();

        // add ghostball оставляющий шарик
        for (int i = 0; i < amountOfBalls; i++) {
            ghostBalls[i] = createSprite(actorName);
            ghostBalls[i].setPosition(genXOrY(x), genXOrY(y));
        }

        // add shining
        shiningImage = createSprite("shining");
        shiningImage.setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        shiningImage.setPosition(x - MyCubeBlastGame.CUBE_DIAMETER / 4f, y - MyCubeBlastGame.CUBE_DIAMETER / 4f);
    }

    /**
     * Offsets a coordinate by one of four random amounts, e.g. 5.0 becomes 4.8, 4.9, 5.1 or 5.2;
     * nextInt(4) only returns 0 to 3, so the fallback return is not reached.
     */
    private float genXOrY(float x) {
        int n = myRandom.nextInt(4);
        switch (n) {
            case 0:
                return x - 0.2f;
            case 1:
                return x - 0.1f;
            case 2:
                return x + 0.1f;
            case 3:
                return x + 0.2f;
            default:
                break;
        }
        return 0;
    }

    /**
     * Chooses a horizontal step of +0.02 or -0.02 with equal odds.
     */
    private float moveXorY() {
        boolean plus = myRandom.nextInt(2) == 0;

        if (plus) {
            return 0.02f;
        } else {
            return -0.02f;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        for (int i = 0; i < amountOfBalls; i++) {
            ghostBalls[i].draw(batch);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        for (int i = 0; i < amountOfBalls; i++) {
            ghostBalls[i].setScale(scale);
        }
        if (scale < 0.1) {
            remove();
        }

        // On count 0 every sprite gets a new step: random horizontal and a fixed 0.2 downward. At
        // 10 the counter is set to -1, and the increment below brings it back to 0. New steps are
        // therefore drawn once every 11 calls.
        switch (moveOn) {
            case 0:
                for (int i = 0; i < amountOfBalls; i++) {
                    ghostBallMoveX[i] = moveXorY();
                    ghostBallMoveY[i] = moveDown();
                }
                break;

            case 10:
                moveOn = -1;
                break;

            default:
                break;
        }
        moveOn++;

        // The steps apply on every call, including the one that redraws them, so each sprite falls
        // 0.2 per call.
        for (int i = 0; i < amountOfBalls; i++) {
            ghostBalls[i].setPosition(ghostBalls[i].getX() + ghostBallMoveX[i], ghostBalls[i].getY() + ghostBallMoveY[i]);
        }
    }

    private float moveDown() {
        return -0.2f;
    }

    /**
     * Returning null keeps this effect from capturing touches meant for actors beneath it.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }
}
