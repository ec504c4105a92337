/*
 * Draws a looping confetti animation placed at the actor's bounds and scaled from its width;
 * touches pass through it.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.ConfettiAnimation;

public class ConfettiActor extends DynamicActor {
    private final ConfettiAnimation confettiAnimation;

    public ConfettiActor(float x, float y, float w, float h) {
        setBounds(x, y, w, h);
        // The scale is the width times 0.0013: w = 400 gives 0.52.
        confettiAnimation = new ConfettiAnimation(w * 0.0013f);
        confettiAnimation.setConfettiIdlePosition(getX(), getY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        confettiAnimation.drawConfettiIdle(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        confettiAnimation.actConfettiIdle(delta);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Null means the confetti never blocks input to actors under it.
        return null;
    }
}
