/*
 * Wraps a TextAnimation glow loop in an actor. The constructor fixes the animation's width and
 * position, act advances it, and draw renders it. The actor's own bounds are never set, so its
 * placement exists only in the animation.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.TextAnimation;
import friends.blast.match.cubes.stages.GameGui;

public class TextActor extends DynamicActor {

    private final GameGui gameGui;
    private final TextAnimation textAnimation;

    public TextActor(GameGui gameGui, float x, float y, float width) {
        this.gameGui = gameGui;
        textAnimation = new TextAnimation(width);
        textAnimation.setGlowIdlePosition(x, y);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draws in the game camera's coordinates, which the position given to the animation uses.
        batch.setProjectionMatrix(gameGui.myGame.camera.combined);
        textAnimation.drawGlowIdle(batch);

    }

    @Override
    public void act(float delta) {
        textAnimation.actGlowIdle(delta);
        super.act(delta);
    }

    @Override
    public void dispose() {
        remove();
    }
}
