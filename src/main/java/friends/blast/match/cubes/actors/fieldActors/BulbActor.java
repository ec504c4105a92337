/*
 * Runs a bulb obstacle on a Box2D static body, which needs two killing calls to destroy. The first
 * call only switches its animation to "IdleOn". The second marks it for destruction and adds a
 * BulbExplosionActor that carries the configured delay. After that, act lowers the 40-tick
 * lifetime each frame until needRemove, when the body is destroyed and the bulb leaves its parent
 * and the stage's actorsToDestroy list.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.BulbAnimation;
import friends.blast.match.cubes.stages.MyStage;
import friends.blast.match.cubes.utils.myStageUtils;

public class BulbActor extends DynamicActor {
    public final Body body;
    private final BulbAnimation bulbIdleAnimation;

    private boolean inGroupDestroy = false;
    /**
     * Extra hits left before a killing call destroys the bulb: starting at 1, the first killing
     * lowers it to 0 and the second destroys.
     */
    private int canDestroy = 1;
    /**
     * Passed into the explosion actor when killing creates it, so it must be set before that call;
     * it also decides whether the bulb stays visible while being destroyed.
     */
    private int explosionActorDelayTime = 0;

    private final MyStage myStage;

    public BulbActor(MyStage myStage, int i, int j) {
        this.myStage = myStage;
        setTransparent(false);
        setMoving(false);
        setChecked(false);
        setTouchable(Touchable.enabled);
        setName(myStageUtils.characterToString(i, j));
        float x = MyCubeBlastGame.CUBE_FIELD_START_X + (MyCubeBlastGame.CUBE_DIAMETER * i) + (MyCubeBlastGame.CUBE_DISTANCE * i) + MyCubeBlastGame.CUBE_DISTANCE;
        float y = myStage.cubeFieldStartY + MyCubeBlastGame.CUBE_DIAMETER + MyCubeBlastGame.CUBE_DIAMETER * j + MyCubeBlastGame.CUBE_DISTANCE * j ;
        setBounds(x,  y, MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        body = createStaticBody(myStage);
        bulbIdleAnimation = new BulbAnimation();
        setLifeTime(40);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setProjectionMatrix(myStage.myGame.camera.combined);
        body.setTransform(body.getPosition().x, body.getPosition().y, 0);

        if (!inGroupDestroy) {
            bulbIdleAnimation.drawBulbIdle(batch);
        } else {
            // While being destroyed, the bulb keeps drawing its idle frame only if the explosion
            // actor got a positive delay; with a delay of 0 it disappears at once.
            if (!needRemove()) {
                if (explosionActorDelayTime > 0) {
                    bulbIdleAnimation.drawBulbIdle(batch);
                }
            }
        }

    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (x > 0 && x < getWidth() && y > 0 && y < getHeight()) {
            return this;
        } else {
            return null;
        }
    }

    @Override
    public void killing() {
        if (canDestroyCheck()) {
            inGroupDestroy = true;
            // Both lifetimes are 40, but this actor starts its count only after the delay, so with
            // a delay of 10 its countdown begins 11 ticks after the bulb's does.
            BulbExplosionActor bulbExplosionActor = new BulbExplosionActor(explosionActorDelayTime, getX(), getY());
            myStage.addActor(bulbExplosionActor);
        } else {
            bulbIdleAnimation.changeAnimation("IdleOn");
            canDestroy--;
        }
    }

    public boolean canDestroyCheck(){
        return canDestroy == 0;
    }


    public void setDelayTimeForExplosionActor(int explosionActorDelayTime) {
        this.explosionActorDelayTime = explosionActorDelayTime;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setPosition(body.getPosition().x - MyCubeBlastGame.CUBE_DIAMETER / 2, body.getPosition().y - MyCubeBlastGame.CUBE_DIAMETER / 2);

        //killing
        if (inGroupDestroy) {
            // The idle animation is neither moved nor advanced during destruction, so any frame
            // still drawn stays frozen.
            setLifeTime(getLifeTime() - 1);
            if (needRemove()) {
                body.setActive(false);
                myStage.world.destroyBody(body);
                getParent().removeActor(this);
                myStage.actorsToDestroy.remove(this);
                remove();
            }
        } else {
            bulbIdleAnimation.setBulbIdlePosition(getX(), getY());
            bulbIdleAnimation.actBulbIdle(delta);
        }

    }

    @Override
    public void dispose() {
        body.setActive(false);
        myStage.world.destroyBody(body);
        remove();
    }
}
