/*
 * Plays a hammer animation at a given point for a limited number of frames and then takes itself
 * off the stage. Each act call lowers the lifetime before deciding whether to remove the actor or
 * advance the animation.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.HammerAnimation;

public class HammerActor extends DynamicActor {


    private final HammerAnimation hammerAnimation;

    public HammerActor(float x, float y) {
        // The size is set, but the point goes only to the animation, so the actor's own position
        // stays unset.
        setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        hammerAnimation = new HammerAnimation();
        hammerAnimation.setHammerIdlePosition(x, y);
        // 80 counts act calls, not seconds, so its duration follows the frame rate.
        setLifeTime(80);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        hammerAnimation.drawHammerIdle(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setLifeTime(getLifeTime() - 1);
        // The decrement happens first, so the check sees the updated count.
        if (needRemove()) {
            remove();
        } else
            hammerAnimation.actHammerIdle(delta);
    }

    @Override
    public void dispose() {
        remove();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }
}
