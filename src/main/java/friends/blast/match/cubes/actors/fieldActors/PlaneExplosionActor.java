/*
 * Plays a plane animation from the given point for a countdown of 60 act calls and then removes
 * itself. specialAction goes to the animation's constructor and walk_left to its positioning call,
 * and this class reads neither of them.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.PlaneAnimation;

public class PlaneExplosionActor extends DynamicActor {

    private final PlaneAnimation planeAnimation;

    public PlaneExplosionActor(float x, float y, boolean walk_left, int specialAction) {
        setSize(1.3585F, 1.3585F);
        this.planeAnimation = new PlaneAnimation(specialAction);
        this.planeAnimation.setPlaneIdlePosition(x, y, walk_left);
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
        // Returning null keeps the explosion out of hit detection, so touches reach the actors
        // beneath it.
        return null;
    }
}
