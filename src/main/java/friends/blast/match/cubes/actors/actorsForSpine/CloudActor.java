/*
 * Draws a looping cloud animation placed at the actor's bounds and scaled from its width; it never
 * takes touches.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.CloudAnimation;

public class CloudActor extends DynamicActor {
    private final CloudAnimation cloudAnimation;

    public CloudActor(float x, float y, float w, float h) {
        setBounds(x, y, w, h);
        // The scale grows with the given width: w = 500 gives 500 × 0.0012 = 0.6.
        cloudAnimation = new CloudAnimation(w * 0.0012f);
        cloudAnimation.setCloudIdlePosition(getX(), getY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        cloudAnimation.drawCloudIdle(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        cloudAnimation.actCloudIdle(delta);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returning null lets touches pass through the cloud to actors beneath.
        return null;
    }
}
