/*
 * Plays an explosion at a given point, drawn with the game camera's projection. Act advances the
 * animation before the base actor's actions run, and dispose detaches the actor.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.ExplosionAnimation;
import friends.blast.match.cubes.stages.GameGui;

public class ExplosionActor extends DynamicActor {

    private final GameGui gameGui;
    private final ExplosionAnimation explosionAnimation;

    public ExplosionActor(GameGui gameGui, float x, float y) {
        this.gameGui = gameGui;
        explosionAnimation = new ExplosionAnimation();
        // The point goes only to the animation; the actor's own bounds stay at their defaults.
        explosionAnimation.setExplosionPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Switches the batch to the camera's combined matrix so the explosion lines up with camera
        // coordinates.
        batch.setProjectionMatrix(gameGui.myGame.camera.combined);
        explosionAnimation.drawExplosion(batch);
    }

    @Override
    public void act(float delta) {
        explosionAnimation.actExplosion(delta);
        super.act(delta);
    }

    @Override
    public void dispose() {
        remove();
    }
}
