/*
 * Shows a chest through a ChestAnimation placed at the construction position, tracks whether it is
 * opened, and lets callers swap the clip by name. A countdown set to 40 runs in act, and when it
 * reaches zero the animation switches once to the closed idle clip.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.animations.ChestAnimation;

public class ChestActor extends DynamicActor {
    private boolean chestOpened;
    private final ChestAnimation chestAnimation;

    public ChestActor(String name, boolean chestOpened, float x, float y, float width, float height) {
        setBounds(x, y, width, height);
        this.chestOpened = chestOpened;
        this.setName(name);
        this.chestAnimation = new ChestAnimation(width);
        this.chestAnimation.setChestIdlePosition(x, y);
        setLifeTime(40);
    }

    public void setChestOpened(boolean chestOpened) {
        this.chestOpened = chestOpened;
    }

    public boolean isChestOpened() {
        return this.chestOpened;
    }

    public void changeAnimation(String name, boolean once) {
        chestAnimation.changeAnimation(name, once);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        chestAnimation.drawChestIdle(batch);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Only points strictly inside the local bounds hit, so a point on an edge, such as x equal
        // to 0 or to the width, returns null.
        return (x > 0 && x < getWidth() && y > 0 && y < getHeight() ? this : null);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        chestAnimation.actChestIdle(delta);
        // Setting -1 after the switch makes both branches skip, so the closed clip is requested
        // only once.
        if (getLifeTime() == 0) {
            chestAnimation.changeAnimation("IdelClosed", true);
            setLifeTime(-1);
        } else if (getLifeTime() > 0) {
            setLifeTime(getLifeTime() - 1);
        }
    }
}
