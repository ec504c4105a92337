/*
 * Runs a bubble cell on the cube field whose position follows a Box2D dynamic body and whose
 * BubbleAnimation plays an idle loop. After killing, act counts a delay down and switches that
 * same animation to the explosion when the delay reaches -1. It then lowers a 20-tick lifetime
 * each frame until needRemove, when the body is destroyed and the bubble leaves its parent and the
 * stage's actorsToDestroy list.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.BubbleAnimation;
import friends.blast.match.cubes.stages.MyStage;
import friends.blast.match.cubes.utils.myStageUtils;

public class BubbleActor extends DynamicActor {
    public final Body body;
    private final BubbleAnimation bubbleAnimation;

    private boolean inGroupDestroy = false;
    /**
     * setDelayTimeForKilling replaces this default; it must be 0 or more when killing starts, or
     * the equality check at -1 is skipped and the explosion animation never starts.
     */
    private int delayTime = 5;

    private final MyStage myStage;

    public BubbleActor(MyStage myStage, int i, int j) {
        this.myStage = myStage;
        setTransparent(false);
        setMoving(true);
        setChecked(false);
        setTouchable(Touchable.enabled);
        setName(myStageUtils.characterToString(i, j));
        float x = MyCubeBlastGame.CUBE_FIELD_START_X + (MyCubeBlastGame.CUBE_DIAMETER * i) + (MyCubeBlastGame.CUBE_DISTANCE * i) + MyCubeBlastGame.CUBE_DISTANCE;
        float y = myStage.cubeFieldStartY + MyCubeBlastGame.CUBE_DIAMETER + MyCubeBlastGame.CUBE_DIAMETER * j + MyCubeBlastGame.CUBE_DISTANCE * j ;
        setBounds(x,  y, MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        body = createDynamicBody(myStage);
        bubbleAnimation = new BubbleAnimation();
        // The animation gets the cell position here and again on every act, so it follows the body
        // while the bubble falls.
        bubbleAnimation.setBubbleIdlePosition(x, y);
        // Lifetime of the explosion phase, which is lowered only after the delay has run out.
        setLifeTime(20);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setProjectionMatrix(myStage.myGame.camera.combined);
        // Keeps the body's position but resets its angle to 0 on every frame.
        body.setTransform(body.getPosition().x, body.getPosition().y, 0);
        //idle
        bubbleAnimation.drawBubbleIdle(batch);

    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returns itself for touches strictly inside its local bounds, which claims the touch but
        // starts nothing.
        if (x > 0 && x < getWidth() && y > 0 && y < getHeight()) {
            return this;
        } else {
            return null;
        }
    }


    @Override
    public void killing() {
        inGroupDestroy = true;
    }

    public boolean startExplosion() {
        // Switches the shared animation to the explosion at delay -1, the tick the lifetime
        // countdown begins; act lowers the delay before this check.
        if (delayTime == -1) {
            bubbleAnimation.changeToBubbleExplosion();
        }
        return delayTime < 0;
    }

    public void setDelayTimeForKilling(int delayTime) {
        this.delayTime = delayTime;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setPosition(body.getPosition().x - MyCubeBlastGame.CUBE_DIAMETER / 2, body.getPosition().y - MyCubeBlastGame.CUBE_DIAMETER / 2);

        //killing
        if (inGroupDestroy) {
            // With the default delay of 5, the explosion shows and removal is counted from the 6th
            // tick after killing().
            delayTime--;
            // During the delay ticks neither branch moves or advances the animation, so the bubble
            // holds its last idle frame until the explosion begins.
            if (startExplosion()) {
                setLifeTime(getLifeTime() - 1);
                if (needRemove()) {
                    body.setActive(false);
                    myStage.world.destroyBody(body);
                    getParent().removeActor(this);
                    myStage.actorsToDestroy.remove(this);
                    remove();
                } else {
                    // While the lifetime runs down, the animation, now switched to the explosion,
                    // keeps following the body and advancing.
                    bubbleAnimation.setBubbleIdlePosition(getX(), getY());
                    bubbleAnimation.actBubbleIdle(delta);
                }
            }

        } else {
            bubbleAnimation.setBubbleIdlePosition(getX(), getY());
            bubbleAnimation.actBubbleIdle(delta);
        }

    }

    @Override
    public void dispose() {
        body.setActive(false);
        myStage.world.destroyBody(body);
        remove();
    }

}
