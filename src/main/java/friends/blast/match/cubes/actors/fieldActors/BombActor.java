/*
 * Runs a bomb cell of the cube field whose position follows a Box2D dynamic body and whose idle
 * animation is drawn each frame, and asks the stage to start the bomb when touched inside its
 * bounds. killing hides the idle image and places a BombExplosionActor at the same spot. Each
 * later act then lowers the lifetime until needRemove, when the bomb destroys its body and leaves
 * both its parent and the stage's actorsToDestroy list. A complex-bonus mode replaces the idle
 * animation with a shrinking sprite.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.BombAnimation;
import friends.blast.match.cubes.stages.MyStage;
import friends.blast.match.cubes.utils.myStageUtils;

public class BombActor extends DynamicActor {
    public final Body body;

    private boolean complexBonusPictureDraw;
    private Sprite complexBonusSprite;
    private boolean inGroupDestroy = false;
    /**
     * When false, the bomb draws neither the idle image nor an explosion actor, so it shows
     * nothing unless it is in complex-bonus mode.
     */
    private boolean showKillingAnimation = true;

    private final MyStage myStage;
    private final BombAnimation bombIdleAnimation;
    private float scale = 1f;

    public BombActor(MyStage myStage, int i, int j) {
        this.myStage = myStage;
        setTransparent(false);
        setMoving(true);
        setChecked(false);
        setTouchable(Touchable.enabled);
        setName(myStageUtils.characterToString(i, j));
        // Column i sits i steps of diameter plus gap from the field start, plus one gap, so i = 2
        // gives CUBE_FIELD_START_X + 2 * diameter + 3 * distance; the row starts one diameter
        // above cubeFieldStartY.
        float x = MyCubeBlastGame.CUBE_FIELD_START_X + (MyCubeBlastGame.CUBE_DIAMETER * i) + (MyCubeBlastGame.CUBE_DISTANCE * i) + MyCubeBlastGame.CUBE_DISTANCE;
        float y = myStage.cubeFieldStartY + MyCubeBlastGame.CUBE_DIAMETER + MyCubeBlastGame.CUBE_DIAMETER * j + MyCubeBlastGame.CUBE_DISTANCE * j;
        setBounds(x,  y, MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        body = createDynamicBody(myStage);
        bombIdleAnimation = new BombAnimation();
        setLifeTime(0);
    }

    public void setShowKillingAnimation(boolean showKillingAnimation) {
        this.showKillingAnimation = showKillingAnimation;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setProjectionMatrix(myStage.myGame.camera.combined);
        // Keeps the body's position but resets its angle to 0 on every frame.
        body.setTransform(body.getPosition().x, body.getPosition().y, 0);
        if (!complexBonusPictureDraw) {
            if (!inGroupDestroy && showKillingAnimation) {
                bombIdleAnimation.drawBombIdle(batch);
            }
        } else {
            complexBonusSprite.draw(batch);

        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // The check uses local coordinates with strict bounds, so touches on the edges miss. The
        // stage's touchDownCatch flag is cleared on the first hit inside, so later calls start
        // nothing until the stage sets it again. The bomb is still returned as the target when
        // hitAllowed refuses.
        if (x > 0 && x < getWidth() && y > 0 && y < getHeight()) {
            if (myStage.touchDownCatch) {
                myStage.touchDownCatch = false;
                if (myStage.hitAllowed()) {
                    myStage.bombStart(getName());
                }
            }
            return this;
        } else {
            return null;
        }
    }

    public void setComplexBonusPicture() {
        complexBonusPictureDraw = true;
        complexBonusSprite = createSprite("bomb");
        complexBonusSprite.setBounds(getX(), getY(), getWidth(), getWidth());
        complexBonusSprite.setOriginCenter();
    }

    @Override
    public void changingName() {
        super.changingName();
        bombIdleAnimation.showFallAnimation();
    }

    @Override
    public void killing() {
        inGroupDestroy = true;
        if (showKillingAnimation) {
            BombExplosionActor bombExplosionActor = new BombExplosionActor(getX(), getY());
            myStage.addActor(bombExplosionActor);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The body position is treated as the cell centre, so half a diameter is subtracted to get
        // the bottom-left corner.
        setPosition(body.getPosition().x - MyCubeBlastGame.CUBE_DIAMETER / 2, body.getPosition().y - MyCubeBlastGame.CUBE_DIAMETER / 2);
        //killing
        if (inGroupDestroy) {
            setLifeTime(getLifeTime() - 1);
            if (needRemove()) {
                body.setActive(false);
                myStage.world.destroyBody(body);
                // getParent() must be non-null here, so the bomb must still be in a group when its
                // lifetime runs out.
                getParent().removeActor(this);
                myStage.actorsToDestroy.remove(this);
                remove();
            }
        } else if (!complexBonusPictureDraw) {
            bombIdleAnimation.setBombIdlePosition(getX(), getY());
            bombIdleAnimation.actBombIdle(delta);
        }

        // complex bonus
        if (complexBonusPictureDraw) {
            if (scale > 0) {
                // Shrinks by half the frame time, reaching 0 after about 2 seconds; the last step
                // can end slightly below zero, and after that the scale stops changing.
                scale -= delta / 2;
                complexBonusSprite.setScale(scale);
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
