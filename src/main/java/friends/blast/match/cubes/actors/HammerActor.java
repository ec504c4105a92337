/*
 * Plays a hammer animation at the given point for a countdown of 80 act calls and then removes
 * itself. Hit returns null, so touches pass through it.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.animations.HammerAnimation;

public class HammerActor extends DynamicActor {
    private final HammerAnimation hammerAnimation;

    public HammerActor(float x, float y) {
        setSize(1.3585F, 1.3585F);
        this.hammerAnimation = new HammerAnimation();
        this.hammerAnimation.setHammerIdlePosition(x, y);
        setLifeTime(80);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        hammerAnimation.drawHammerIdle(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setLifeTime(getLifeTime() - 1);
        // Once the actor is removed the animation stops advancing; otherwise it steps by delta
        // each frame.
        if (needRemove()) {
            remove();
        } else {
            hammerAnimation.actHammerIdle(delta);
        }
    }

    @Override
    public void dispose() {
        // Dispose only detaches the actor from its parent.
        remove();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }
}
