/*
 * Draws a gift box that callers can switch between idle, opening and jumping clips. The box's
 * position and size are kept in fields so that any of the three clip setters can rebuild the
 * animation at the same spot if the field is null. The constructor builds the animation, act
 * advances it every frame, and draw renders it only when it exists.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.GiftBoxAnimation;

public class GiftBoxActor extends DynamicActor {

    private GiftBoxAnimation giftBoxAnimation;
    /**
     * Copies of the constructor values, used only to rebuild the animation; later setBounds or
     * setPosition calls do not change them.
     */
    private float boxX, boxY, w, h;

    public GiftBoxActor(float x, float y, float width, float height) {
        boxX = x;
        boxY = y;
        w = width;
        h = height;
        setBounds(boxX, boxY, width, height);
        giftBoxAnimation = new GiftBoxAnimation(w);
        giftBoxAnimation.setGiftBoxPosition(boxX, boxY);
    }


    /**
     * The same lazy rebuild opens each of the three clip setters, so a clip change always has an
     * animation to act on, placed at the stored origin.
     */
    public void setIdleAnimation() {
        if (giftBoxAnimation == null) {
            giftBoxAnimation = new GiftBoxAnimation(w);
            giftBoxAnimation.setGiftBoxPosition(boxX, boxY);
        }
        giftBoxAnimation.setIdleAnimation();
    }

    public void setOpeningAnimation() {
        if (giftBoxAnimation == null) {
            giftBoxAnimation = new GiftBoxAnimation(w);
            giftBoxAnimation.setGiftBoxPosition(boxX, boxY);
        }
        giftBoxAnimation.setOpeningAnimation();
    }

    public void setJumpingAnimation() {
        if (giftBoxAnimation == null) {
            giftBoxAnimation = new GiftBoxAnimation(w);
            giftBoxAnimation.setGiftBoxPosition(boxX, boxY);
        }
        giftBoxAnimation.setJumpingAnimation();
    }

    /**
     * Nothing is drawn while the animation is null.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (giftBoxAnimation != null) {
            giftBoxAnimation.drawGiftBox(batch);
        }
    }


    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Only touches strictly inside the local bounds count, which makes the box clickable.
        return x > 0 && x < getWidth() && y > 0 && y < getHeight() ? this : null;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Unlike draw, this step does not check for null.
        giftBoxAnimation.actGiftBox(delta);
    }
}
