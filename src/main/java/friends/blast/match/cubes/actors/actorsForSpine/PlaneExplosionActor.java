/*
 * Plays a plane animation of a given type at a point, optionally flipped, for a fixed number of
 * frames, then removes itself. Each act call lowers the lifetime and either removes the actor or
 * advances the animation.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.PlaneAnimation;

public class PlaneExplosionActor extends DynamicActor {

    private final PlaneAnimation planeAnimation;

    public PlaneExplosionActor(float x, float y, boolean flip, int type) {
        setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        planeAnimation = new PlaneAnimation(type);
        // The point and flip go only to the animation; the actor's own position stays unset.
        planeAnimation.setPlaneIdlePosition(x, y, flip);
        // The lifetime counts act calls, so the plane lasts about 60 frames unless needRemove ends
        // it sooner.
        setLifeTime(60);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        planeAnimation.drawPlaneIdle(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setLifeTime(getLifeTime() - 1);
        if (needRemove()) {
            remove();
        } else {
            planeAnimation.actPlaneIdle(delta);
        }

    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Touches always pass through.
        return null;
    }
}
