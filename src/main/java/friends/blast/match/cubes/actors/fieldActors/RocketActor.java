/*
 * A rocket piece on the grid, aimed vertically or horizontally, that follows its Box2D body and
 * plays an idle animation. Touching it asks the stage to launch a rocket from its cell, at most
 * once each time touchDownCatch is raised. killing() marks it destroyed and, unless
 * showKillingAnimation was cleared, spawns a RocketExplosionActor. act() then counts the lifetime
 * down before destroying the body. setComplexBonusPicture() swaps the animation for a static
 * sprite that shrinks over time.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.RocketAnimation;
import friends.blast.match.cubes.stages.MyStage;

import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_DIAMETER;
import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_DISTANCE;
import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_FIELD_START_X;
import static friends.blast.match.cubes.utils.myStageUtils.characterToString;

public class RocketActor extends DynamicActor {

    private boolean inGroupDestroy=false;
    private final MyStage myStage;
    private boolean spinVertical;
    private Sprite complexBonusSprite;
    private boolean complexBonusPictureDraw;
    /**
     * When false, the rocket is not drawn as idle and gets no explosion when killed.
     */
    private boolean showKillingAnimation=true;
    private float scale;
    public final Body body;
    private final RocketAnimation rocketIdleAnimation;

    public RocketActor(MyStage myStage, int locationColumn, int locationRow, boolean spinVertical) {
        scale=1;
        this.myStage = myStage;
        this.spinVertical = spinVertical;
        setTransparent(false);
        setMoving(true);
        setChecked(false);
        setTouchable(Touchable.enabled);
        String actorName = characterToString(locationColumn,locationRow);
        setName(actorName);
        float x = CUBE_FIELD_START_X + locationColumn * CUBE_DIAMETER + locationColumn * CUBE_DISTANCE + CUBE_DISTANCE;
        float y = myStage.cubeFieldStartY + CUBE_DIAMETER + locationRow * CUBE_DIAMETER + locationRow * CUBE_DISTANCE;
        setBounds(x,y, CUBE_DIAMETER, CUBE_DIAMETER);
        body = createDynamicBody(myStage);
        rocketIdleAnimation=new RocketAnimation(spinVertical);
    }

    public void setShowKillingAnimation(boolean showKillingAnimation) {
        this.showKillingAnimation = showKillingAnimation;
    }

    public Boolean getSpinVertical() {
        return spinVertical;
    }

    /**
     * Changes only the flag and leaves the animation's direction as it was; changeSpin() flips
     * both.
     */
    public void setSpinVertical(boolean spinVertical) {
        this.spinVertical = spinVertical;
    }

    public void changeSpin(){
        spinVertical=!spinVertical;
        rocketIdleAnimation.changeSpin();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setProjectionMatrix(myStage.myGame.camera.combined);
        body.setTransform(body.getPosition().x,body.getPosition().y,0);
            // complexBonusSprite exists only after setComplexBonusPicture(), which also raises
            // this flag, so the sprite is never drawn before it is created.
            if (!complexBonusPictureDraw) {
                if (!inGroupDestroy && showKillingAnimation) {
                    rocketIdleAnimation.drawRocketIdle(batch);
                }
            }
            else{
                complexBonusSprite.draw(batch);
            }

    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor hitActor=null;
        if (x > 0 && x < this.getWidth() && y > 0 && y < this.getHeight()) {
            if (myStage.touchDownCatch) {
                // The flag is cleared before any launch, so later hit() calls do nothing until the
                // stage raises it again. It stays cleared even when hitAllowed() blocks the
                // launch.
                myStage.touchDownCatch=false;
                if(myStage.hitAllowed()) {
                    myStage.rocketStart(getName(), spinVertical);
                }
            }
            hitActor = this;
        }
        return hitActor;
    }

    public void setComplexBonusPicture() {
        complexBonusPictureDraw=true;
        complexBonusSprite=createSprite("rocketBonusPicture");
        // Uses square bounds from the current width at the current position. The centred origin
        // makes scaling shrink the sprite toward its middle.
        complexBonusSprite.setBounds(getX(),getY(),getWidth(),getWidth());
        complexBonusSprite.setOriginCenter();
    }

    @Override
    public void killing() {
        inGroupDestroy=true;
        if(showKillingAnimation) {
        RocketExplosionActor rocketExplosionActor = new RocketExplosionActor(getX(), getY(), spinVertical);
        myStage.addActor(rocketExplosionActor);
        }
    }

    @Override
    public void changingName() {
        super.changingName();
        rocketIdleAnimation.showFallAnimation();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setPosition(body.getPosition().x-CUBE_DIAMETER/2f, body.getPosition().y-CUBE_DIAMETER/2f);
        if (inGroupDestroy) {
            setLifeTime(getLifeTime()-1);
            if (needRemove()){
                body.setActive(false);
                myStage.world.destroyBody(body);
                this.getParent().removeActor(this);
                myStage.actorsToDestroy.remove(this);
                this.remove();}
        }
        else if(!complexBonusPictureDraw) {
            rocketIdleAnimation.setRocketIdlePosition(getX(),getY());
            rocketIdleAnimation.actRocketIdle(delta);
        }
        // Runs even after destruction. Scale drops by half of delta per frame, so from 1 it
        // reaches zero after about two seconds of frame time. The last step can leave it slightly
        // below zero, and then the shrinking stops.
        if(complexBonusPictureDraw && scale>0){
            scale-=delta/2f;
            complexBonusSprite.setScale(scale);
        }
    }

    @Override
    public void dispose() {
        // Frees the body and leaves the stage without touching actorsToDestroy.
        body.setActive(false);
        myStage.world.destroyBody(body);
        this.remove();
    }
}
