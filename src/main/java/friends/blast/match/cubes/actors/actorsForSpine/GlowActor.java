/*
 * Draws a glow animation at a given point and scale with the game camera's projection. Act
 * advances the glow before the base actor's actions run, and dispose detaches the actor from its
 * parent.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.GlowAnimation;
import friends.blast.match.cubes.stages.GameGui;

public class GlowActor extends DynamicActor {

    private final GlowAnimation glowIdleAnimation;
    private final GameGui gameGui;

    public GlowActor(GameGui gameGui, float x, float y, float scaleRatio) {
        this.gameGui = gameGui;
        glowIdleAnimation = new GlowAnimation(scaleRatio);
        // The position is handed only to the animation, so the actor's own bounds stay at their
        // defaults.
        glowIdleAnimation.setGlowIdlePosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Sets the camera's combined matrix on the batch, which affects every later draw that uses
        // the same batch.
        batch.setProjectionMatrix(gameGui.myGame.camera.combined);
        glowIdleAnimation.drawGlowIdle(batch);
    }

    @Override
    public void act(float delta) {
        glowIdleAnimation.actGlowIdle(delta);
        super.act(delta);
    }

    @Override
    public void dispose() {
        remove();
    }
}
