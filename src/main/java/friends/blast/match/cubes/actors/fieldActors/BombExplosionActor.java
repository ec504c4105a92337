/*
 * Plays a bomb explosion at a given point without taking touches. Every act lowers the 40-tick
 * lifetime by one, and the actor removes itself once needRemove holds. Only the animation receives
 * the position; the actor itself just gets a cube-sized size.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.BombAnimation;

public class BombExplosionActor extends DynamicActor {

    private final BombAnimation bombAnimation;

    public BombExplosionActor(float x, float y) {
        setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        bombAnimation = new BombAnimation();
        bombAnimation.setBombExplosionPosition(x, y);
        setLifeTime(40);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        bombAnimation.drawBombExplosion(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setLifeTime(getLifeTime() - 1);
        if (needRemove()) {
            remove();
        } else {
            // The animation advances only while the actor stays, so no frame is advanced on the
            // tick of removal.
            bombAnimation.actBombExplosion(delta);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }
}
