/*
 * A plasma ball on the grid that needs two killing() calls. The first call only switches its
 * animation and uses up canDestroy. The second marks it destroyed and spawns a
 * PlasmaBallExplosionActor with the delay set through setDelayTimeForExplosionActor(). act() then
 * counts a 40-tick lifetime down before destroying the body and removing the actor.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.PlasmaBallAnimation;
import friends.blast.match.cubes.stages.MyStage;

import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_DIAMETER;
import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_DISTANCE;
import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_FIELD_START_X;
import static friends.blast.match.cubes.utils.myStageUtils.characterToString;

public class PlasmaBallActor extends DynamicActor {
    private boolean inGroupDestroy=false;
    private final MyStage myStage;
    /**
     * Hits the ball absorbs before killing() really destroys it. It starts at 1 and reaches 0
     * after the first hit.
     */
    private int canDestroy=1;
    /**
     * Handed to the explosion actor inside killing(), so it must be set before that call. While
     * positive, it also keeps the ball drawn during teardown.
     */
    private int explosionActorDelayTime=0;
    public final Body body;
    private final PlasmaBallAnimation plasmaBallIdleAnimation;

    public PlasmaBallActor(MyStage myStage, int locationColumn, int locationRow) {
        this.myStage = myStage;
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
        plasmaBallIdleAnimation=new PlasmaBallAnimation();
        setLifeTime(40);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setProjectionMatrix(myStage.myGame.camera.combined);
        body.setTransform(body.getPosition().x,body.getPosition().y,0);
        if(!inGroupDestroy){
            plasmaBallIdleAnimation.drawPlasmaBallIdle(batch);
        }
        else if(!needRemove() && explosionActorDelayTime>0) {
            plasmaBallIdleAnimation.drawPlasmaBallIdle(batch);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor hitActor=null;
        if (x > 0 && x < this.getWidth() && y > 0 && y < this.getHeight()) {
            hitActor = this;
        }
        return hitActor;
    }

    public void setDelayTimeForExplosionActor(int explosionActorDelayTime) {
        this.explosionActorDelayTime = explosionActorDelayTime;
    }

    @Override
    public void killing() {
        if(canDestroyCheck()) {
            inGroupDestroy =true;
            PlasmaBallExplosionActor plasmaBallExplosionActor = new PlasmaBallExplosionActor(explosionActorDelayTime, getX(), getY());
            myStage.addActor(plasmaBallExplosionActor);
        }
        else{
            plasmaBallIdleAnimation.changeAnimation("AnimationOn");
            canDestroy--;
        }
    }

    public boolean canDestroyCheck(){
        boolean canBeDestroyed = canDestroy==0;
        return canBeDestroyed;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setPosition(body.getPosition().x-CUBE_DIAMETER/2f, body.getPosition().y-CUBE_DIAMETER/2f);
        if (inGroupDestroy) {
            // During teardown the idle animation is no longer moved or advanced, and only
            // actorsToDestroy is cleaned on removal.
            setLifeTime(getLifeTime()-1);
            if (needRemove()){
            body.setActive(false);
            myStage.world.destroyBody(body);
            this.getParent().removeActor(this);
            myStage.actorsToDestroy.remove(this);
            this.remove();}
        }
        else{
            plasmaBallIdleAnimation.setPlasmaBallIdlePosition(getX(),getY());
            plasmaBallIdleAnimation.actPlasmaBallIdle(delta);
        }
    }

    @Override
    public void dispose() {
        body.setActive(false);
        myStage.world.destroyBody(body);
        this.remove();
    }
}
