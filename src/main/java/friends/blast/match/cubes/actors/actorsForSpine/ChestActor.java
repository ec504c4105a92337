/*
 * Shows a chest animation at the actor's bounds and switches it to a looping closed idle clip
 * once, after a frame countdown. The constructor starts the countdown at 40, and each act call
 * lowers it by one. When it reaches 0, act starts "IdelClosed" looping and sets the lifetime to -1
 * so the switch never repeats. Callers can force another clip at any time with changeAnimation.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.ChestAnimation;

public class ChestActor extends DynamicActor {
    /**
     * Only stored and reported through the accessors; drawing and the animation switch never read
     * it.
     */
    private boolean chestOpened;
    private final ChestAnimation chestAnimation;

    public ChestActor(String s, boolean chestOpened, float x, float y, float w, float h) {
        setBounds(x, y, w, h);
        this.chestOpened = chestOpened;
        setName(s);
        chestAnimation = new ChestAnimation(w);
        chestAnimation.setChestIdlePosition(x, y);
        setLifeTime(40);
    }

    public void setChestOpened(boolean opened) {
        chestOpened = opened;
    }

    public boolean isChestOpened() {
        return chestOpened;
    }

    public void changeAnimation(String animationName, boolean isLooping) {
        chestAnimation.changeAnimation(animationName, isLooping);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        chestAnimation.drawChestIdle(batch);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Coordinates are local to the actor, and the strict comparisons leave the edges out, so a
        // touch at exactly x = 0 or x = width misses.
        return x > 0 && x < getWidth() && y > 0 && y < getHeight() ? this : null;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        chestAnimation.actChestIdle(delta);

        // The countdown counts frames, not seconds: from 40, act calls 1 to 40 bring it to 0, and
        // call 41 switches the clip.
        if (getLifeTime() == 0) {
            chestAnimation.changeAnimation("IdelClosed", true);
            setLifeTime(-1);
        } else if (getLifeTime() > 0) {
            setLifeTime(getLifeTime() - 1);
        }
    }
}
