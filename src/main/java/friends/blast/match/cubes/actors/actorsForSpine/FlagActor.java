/*
 * Draws a looping flag animation placed at the actor's bounds and scaled from its width; it never
 * takes touches.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.FlagAnimation;

public class FlagActor extends DynamicActor {
    private final FlagAnimation flagAnimation;

    public FlagActor(float x, float y, float w, float h) {
        setBounds(x, y, w, h);
        // The scale is the width times 0.0013, so a 1000-wide flag draws at 1.3.
        flagAnimation = new FlagAnimation(w * 0.0013f);
        flagAnimation.setFlagIdlePosition(getX(), getY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        flagAnimation.drawFlagIdle(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        flagAnimation.actFlagIdle(delta);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Touches always fall through to actors beneath.
        return null;
    }
}
