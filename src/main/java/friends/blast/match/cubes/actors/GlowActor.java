/*
 * Draws a glow animation at a fixed position and size. It sets no lifetime, and dispose only
 * detaches it from its parent.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.graphics.g2d.Batch;

import friends.blast.match.cubes.animations.GlowAnimation;
import friends.blast.match.cubes.stages.GameGui;

public class GlowActor extends DynamicActor {
    private final GlowAnimation glowIdleAnimation;
    private final GameGui gameGui;

    public GlowActor(GameGui gameGui, float x, float y, float size) {
        this.gameGui = gameGui;
        this.glowIdleAnimation = new GlowAnimation(size);
        this.glowIdleAnimation.setGlowIdlePosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch is switched to the game camera's combined matrix first, so the glow lands in
        // that camera's coordinates whatever matrix the batch held before.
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
