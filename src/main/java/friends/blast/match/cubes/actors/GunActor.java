/*
 * Shows a blaster animation at x 1.3585 and the given y for a countdown of 100 act calls, then
 * removes itself from its parent. It never takes input, because hit always returns null.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.animations.BlasterAnimation;

public class GunActor extends DynamicActor {
    private final BlasterAnimation blasterAnimation;

    public GunActor(float y) {
        setSize(1.3585F, 1.3585F);
        this.blasterAnimation = new BlasterAnimation();
        this.blasterAnimation.setBlasterIdlePosition(1.3585F, y);
        setLifeTime(100);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        blasterAnimation.drawBlasterIdle(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The countdown drops by one per act call rather than by delta, so how long the actor
        // lasts depends on the frame rate, not on elapsed time.
        setLifeTime(getLifeTime() - 1);
        if (needRemove()) {
            remove();
        } else {
            blasterAnimation.actBlasterIdle(delta);
        }
    }

    @Override
    public void dispose() {
        remove();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }
}
