/*
 * Plays a bulb explosion at a fixed point after a start delay. Each act lowers the delay, and once
 * the delay is negative each act also lowers the 40-tick lifetime and advances the animation,
 * until needRemove removes the actor.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.BulbAnimation;

public class BulbExplosionActor extends DynamicActor {

    private int delayTime;
    private final BulbAnimation bulbAnimation;


    public BulbExplosionActor(int delayTime, float x, float y) {
        setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        this.delayTime = delayTime;
        bulbAnimation = new BulbAnimation();
        bulbAnimation.setBulbExplosionPosition(x, y);
        setLifeTime(40);
    }

    public boolean startExplosion() {
        return delayTime < 0;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The delay is not checked here, so the explosion is drawn, unadvanced, even while it
        // waits.
        bulbAnimation.drawBulbExplosion(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // With a delay of 3, ticks 1 to 3 leave it at 2, 1 and 0, and the lifetime countdown
        // starts on tick 4.
        delayTime--;
        if (startExplosion()) {
            setLifeTime(getLifeTime() - 1);
            if (needRemove()) {
                remove();
            } else {
                bulbAnimation.actBulbExplosion(delta);
            }
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }
}
