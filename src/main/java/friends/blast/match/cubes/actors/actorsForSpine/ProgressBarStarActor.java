/*
 * Draws an animated star at a given point, such as on a progress bar, using the game camera's
 * projection. Act advances the star before the base actor's actions run, and dispose detaches the
 * actor from its parent.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.StarAnimation;
import friends.blast.match.cubes.stages.GameGui;

public class ProgressBarStarActor extends DynamicActor {

    private final StarAnimation starAnimation;
    private final GameGui gameGui;

    public ProgressBarStarActor(GameGui gameGui, float x, float y) {
        this.gameGui = gameGui;
        starAnimation = new StarAnimation();
        // The point is handed only to the animation, so the actor's own bounds are never set.
        starAnimation.setStarIdlePosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch is switched to the camera's combined matrix first, so the star is placed in
        // camera coordinates.
        batch.setProjectionMatrix(gameGui.myGame.camera.combined);
        starAnimation.drawStarIdle(batch);
    }

    @Override
    public void act(float delta) {
        starAnimation.actStarIdle(delta);
        super.act(delta);
    }

    @Override
    public void dispose() {
        remove();
    }
}
