/*
 * Shows a blaster animation at the left edge for a fixed number of frames, then removes itself.
 * Each act call lowers the lifetime and either removes the actor or advances the animation.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.BlasterAnimation;

public class GunActor extends DynamicActor {
    private final BlasterAnimation blasterAnimation;


    /**
     * Only y is given: x is fixed at one cube diameter from the left.
     */
    public GunActor(float y) {
        setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        blasterAnimation = new BlasterAnimation();
        blasterAnimation.setBlasterIdlePosition(MyCubeBlastGame.CUBE_DIAMETER, y);
        // The lifetime is counted in act calls, so the blaster lasts about 100 frames unless
        // needRemove decides earlier.
        setLifeTime(100);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        blasterAnimation.drawBlasterIdle(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setLifeTime(getLifeTime() - 1);
        // On the frame it is removed, the animation is not advanced.
        if (needRemove()) {
            remove();
        } else {
            blasterAnimation.actBlasterIdle(delta);
        }
    }

    @Override
    public void dispose() {
        remove();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Touches always pass through.
        return null;
    }
}
