/*
 * Runs a static box obstacle on the cube field: it draws a box sprite that follows its Box2D
 * static body and claims touches inside its bounds without starting anything. killing only sets a
 * flag. act then counts down a delay, after which startExplosion builds a StarActor, and each
 * further tick lowers the lifetime until needRemove. At that point the star is added to the stage,
 * the body is destroyed, and the box leaves its parent and the stage's actorsToDestroy list.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.actors.StarActor;
import friends.blast.match.cubes.stages.MyStage;
import friends.blast.match.cubes.utils.myStageUtils;

public class BoxActor extends DynamicActor {
    public final Body body;

    private final Sprite spriteBox;
    private StarActor starActor;


    private boolean inGroupDestroy = false;
    /**
     * Ticks to wait after killing before the star is built and the lifetime countdown starts;
     * setDelayTimeForKilling replaces the default of 5.
     */
    private int delayTime = 5;

    private final MyStage myStage;

    public BoxActor(MyStage myStage, int i, int j) {
        this.myStage = myStage;
        setTransparent(false);
        setMoving(false);
        setChecked(false);
        setTouchable(Touchable.enabled);
        setName(myStageUtils.characterToString(i, j));
        spriteBox = createSprite("box");
        float x = MyCubeBlastGame.CUBE_FIELD_START_X + (MyCubeBlastGame.CUBE_DIAMETER * i) + (MyCubeBlastGame.CUBE_DISTANCE * i) + MyCubeBlastGame.CUBE_DISTANCE;
        // One extra gap is subtracted from the row position, so a box sits one CUBE_DISTANCE lower
        // than a bomb or bubble in the same cell.
        float y = myStage.cubeFieldStartY + MyCubeBlastGame.CUBE_DIAMETER + MyCubeBlastGame.CUBE_DIAMETER * j + MyCubeBlastGame.CUBE_DISTANCE * j - MyCubeBlastGame.CUBE_DISTANCE;
        setBounds(x,  y, MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        body = createStaticBody(myStage);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setProjectionMatrix(myStage.myGame.camera.combined);
        // Keeps the body's position but resets its angle to 0 on every frame.
        body.setTransform(body.getPosition().x, body.getPosition().y, 0);

        spriteBox.draw(batch);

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

    /**
     * act lowers the delay before this check, so the star is created on the tick the delay first
     * turns negative, the tick true is first returned. The delay must be 0 or more when killing
     * starts, or no star exists at removal.
     */
    public boolean startExplosion() {
        if (delayTime == -1) {
            starActor = new StarActor("box", getX() + MyCubeBlastGame.CUBE_DIAMETER / 5, getY() + MyCubeBlastGame.CUBE_DIAMETER / 5);
        }
        return delayTime < 0;
    }

    public void setDelayTimeForKilling(int delayTime) {
        this.delayTime = delayTime;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Half a diameter is subtracted because the body position is the cell centre, and the
        // sprite follows the resulting corner.
        setPosition(body.getPosition().x - MyCubeBlastGame.CUBE_DIAMETER / 2, body.getPosition().y - MyCubeBlastGame.CUBE_DIAMETER / 2);
        spriteBox.setPosition(getX(), getY());

        //killing
        if (inGroupDestroy) {
            // Decremented before the check: with a delay of 5 the star is built and the countdown
            // runs from the 6th tick.
            delayTime--;
            if (startExplosion()) {
                setLifeTime(getLifeTime() - 1);
                if (needRemove()) {
                    // The star is added only now, as the box disappears; getParent() must still be
                    // non-null at this point.
                    myStage.addActor(starActor);
                    body.setActive(false);
                    myStage.world.destroyBody(body);
                    getParent().removeActor(this);
                    myStage.actorsToDestroy.remove(this);
                    remove();
                }
            }

        }

    }

    @Override
    public void dispose() {
        body.setActive(false);
        myStage.world.destroyBody(body);
        remove();
    }

}
