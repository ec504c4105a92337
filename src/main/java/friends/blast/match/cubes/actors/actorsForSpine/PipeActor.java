/*
 * Draws a looping pipe animation, horizontal or not, placed at the actor's bounds and scaled from
 * its width; it never takes touches.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.PipeAnimation;

public class PipeActor extends DynamicActor {
    private final PipeAnimation pipeAnimation;

    public PipeActor(boolean horizontal, float x, float y, float w, float h) {
        setBounds(x, y, w, h);
        // The orientation flag goes straight to the animation. The scale is the width times
        // 0.0013, so w = 300 gives 0.39.
        pipeAnimation = new PipeAnimation(horizontal, w * 0.0013f);
        pipeAnimation.setPipeIdlePosition(getX(), getY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        pipeAnimation.drawPipeIdle(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        pipeAnimation.actPipeIdle(delta);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returning null makes the pipe ignore touches, so input reaches what lies below.
        return null;
    }
}
