/*
 * Draws a non-interactive spike through the idle loop of a SpikeAnimation, passing each act and
 * draw call on to it. The animation keeps its own position: it is set once from the actor's
 * bounds, and afterwards only movePosition shifts it.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.SpikeAnimation;
import friends.blast.match.cubes.enums.TypesOfBackground;

public class SpikeActor extends DynamicActor {

    private final SpikeAnimation spikeAnimation;

    public SpikeActor(TypesOfBackground type, float x, float y, float width, float height) {
        setBounds(x, y, width, height);
        // The animation's scale argument follows the width, so a width of 200 gives 1.0.
        spikeAnimation = new SpikeAnimation(type, width * 0.005f);
        spikeAnimation.setSpikeIdlePosition(getX(), getY());
    }

    public void movePosition(float amount) {
        spikeAnimation.movePosition(amount);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        spikeAnimation.drawSpikeIdle(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        spikeAnimation.actSpikeIdle(delta);
    }

    /**
     * Returning null keeps the spike out of touch hit-testing.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }
}
