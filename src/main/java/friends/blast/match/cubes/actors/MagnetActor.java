/*
 * Shows a magnet animation for a countdown of 100 act calls, then removes itself. It takes no
 * position, because the magnet is always placed at x 6.5 and half the viewport height.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.animations.MagnetAnimation;
import friends.blast.match.cubes.resources.Const;

public class MagnetActor extends DynamicActor {
    private final MagnetAnimation magnetAnimation;

    public MagnetActor() {
        setSize(1.3585F, 1.3585F);
        this.magnetAnimation = new MagnetAnimation();
        // The position is fixed here, so every magnet appears at the same spot, vertically centred
        // in the viewport.
        this.magnetAnimation.setMagnetIdlePosition(6.5f, Const.VIEWPORT_HEIGHT / 2.0F);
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
            magnetAnimation.actMagnetIdle(delta);
        }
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
