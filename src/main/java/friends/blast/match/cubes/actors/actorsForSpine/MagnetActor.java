/*
 * Shows a magnet animation at a fixed place, halfway up the viewport, for a limited number of
 * frames, then removes itself. Each act call lowers the lifetime and either removes the actor or
 * advances the animation.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.MagnetAnimation;
import friends.blast.match.cubes.resources.Const;

public class MagnetActor extends DynamicActor {
    private final MagnetAnimation magnetAnimation;

    public MagnetActor() {
        setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        magnetAnimation = new MagnetAnimation();
        // The position is hard-coded: x = 6.5 and y = half the viewport height. The constructor
        // takes no arguments, so every magnet appears at the same place.
        magnetAnimation.setMagnetIdlePosition(6.5f, Const.VIEWPORT_HEIGHT / 2f);
        // The lifetime counts frames; each act call removes one.
        setLifeTime(100);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        magnetAnimation.drawMagnetIdle(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setLifeTime(getLifeTime() - 1);
        if (needRemove()) {
            remove();
        } else {
            // The animation moves only on frames where the actor is kept.
            magnetAnimation.actMagnetIdle(delta);
        }
    }

    @Override
    public void dispose() {
        remove();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Never a touch target.
        return null;
    }
}
