/*
 * Draws a comet flying from a start point toward a target, turned to face its path, using the game
 * camera's projection. The constructor builds the animation once from the two vectors. Each frame,
 * act advances it and draw renders it.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.CometAnimation;
import friends.blast.match.cubes.stages.GameGui;

public class CometActor extends DynamicActor {

    private CometAnimation cometAnimation;
    private final GameGui gameGui;
    private final Vector2 start;
    private final Vector2 target;


    /**
     * The vectors are kept as given, and the angle is worked out from them right away.
     */
    public CometActor(GameGui gameGui, Vector2 start, Vector2 target) {
        this.gameGui = gameGui;
        this.start = start;
        this.target = target;
        cometFlyAnimation();
    }


    /**
     * atan2 takes the x difference first, so the angle is measured from the y axis. A start
     * straight above the target gives 0°, and one straight to its right gives 90°. Calling this
     * again replaces the animation with a new one built from the vectors' current values.
     */
    public void cometFlyAnimation() {
        float deg = MathUtils.atan2(start.x - target.x, start.y - target.y) * MathUtils.radiansToDegrees;
        cometAnimation = new CometAnimation(deg, start, target);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Sets the batch to the game camera's combined matrix before drawing, so the comet is
        // placed in camera coordinates whatever matrix the batch held before.
        batch.setProjectionMatrix(gameGui.myGame.camera.combined);
        cometAnimation.drawGlowIdle(batch);
    }

    @Override
    public void act(float delta) {
        cometAnimation.actGlowIdle(delta);
        super.act(delta);
    }

    @Override
    public void dispose() {
        // Disposing only detaches the actor from its parent.
        remove();
    }
}
