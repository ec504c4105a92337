/*
 * Shows a one-off rocket explosion effect, one cube in size, at a given spot and orientation. The
 * actor advances its RocketAnimation on each act and removes itself when its lifetime, counted in
 * act calls, runs out.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.RocketAnimation;

public class RocketExplosionActor extends DynamicActor {

    private final RocketAnimation rocketAnimation;

    public RocketExplosionActor(float x, float y, boolean horizontal) {

        setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);

        rocketAnimation = new RocketAnimation(horizontal);

        rocketAnimation.setRocketExplosionPosition(x, y);

        setLifeTime(60);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        rocketAnimation.drawRocketExplosion(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Lifetime drops by one per act call whatever the delta, so the constructor's 60 lasts 60
        // frames, not a fixed time.
        setLifeTime(getLifeTime() - 1);
        if (needRemove()) {
            remove();
        } else
            rocketAnimation.actRocketExplosion(delta);

    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returning null lets touches pass through the effect to the actors below.
        return null;
    }




}
