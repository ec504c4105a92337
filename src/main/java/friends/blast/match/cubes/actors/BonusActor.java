/*
 * Builds one booster slot from images and a label created through the owning GameDialog: a frame,
 * the bonus icon, a count badge, a tick and a plus sign. The actor itself draws nothing. Its draw
 * only brings the tick, label and plus sign to the front of their parent. Its bounds cover the
 * slot and badge so it can take touches for the whole slot.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import friends.blast.match.cubes.dialogs.GameDialog;
import friends.blast.match.cubes.enums.BonusType;

@SuppressWarnings("unused")
public class BonusActor extends Actor {
    /**
     * True between setTick and removeTick, marking the slot as selected.
     */
    public boolean isActive = false;
    private final Image imageTick, fieldImage, plusImage, blueFrameImage;
    private Image itemImage;
    private final Label labelQuantity;

    public BonusActor(GameDialog currentDialog, boolean boosterMode, BonusType type, int number, float x, float y, float size, int textStyle) {
        // Booster mode picks a different background image for the slot.
        fieldImage = boosterMode ? currentDialog.createMenuItemImage("busterPlace", x, y, size, size) : currentDialog.createMenuItemImage("squareWhiteFrame", x, y, size, size);
        // Example: size 100 gives a 13 inset and a 74 icon. The bomb uses 80 instead.
        float space = size * 0.13f;

        if (type == BonusType.ROCKET_BONUS) {
            float itemSize = size * 0.74f;
            itemImage = currentDialog.createGameItemImage("rocketBonusPicture", x + space, y + space, itemSize, itemSize);
        } else if (type == BonusType.BOMB_BONUS) {
            float itemSize = size * 0.8f;
            itemImage = currentDialog.createGameItemImage("bomb", x + space, y + space, itemSize, itemSize);
        } else if (type == BonusType.WHEEL_BONUS) {
            float itemSize = size * 0.74f;
            itemImage = currentDialog.createGameItemImage("wheelRainbow", x + space, y + space, itemSize, itemSize);
        } else if (type == BonusType.HAMMER_BONUS) {
            float itemSize = size * 0.74f;
            itemImage = currentDialog.createMenuItemImage("hammerBonus", x + space, y + space, itemSize, itemSize);
        } else if (type == BonusType.GUN_BONUS) {
            float itemSize = size * 0.74f;
            itemImage = currentDialog.createMenuItemImage("blasterBonus", x + space, y + space, itemSize, itemSize);
        } else if (type == BonusType.MAGNET_BONUS) {
            float itemSize = size * 0.74f;
            itemImage = currentDialog.createMenuItemImage("magnetBonus", x + space, y + space, itemSize, itemSize);
        } else if (type == BonusType.DRILL_BONUS) {
            float itemSize = size * 0.74f;
            itemImage = currentDialog.createMenuItemImage("drillBonus", x + space, y + space, itemSize, itemSize);
        }

        // Example: size 100 gives badge size 40, badge inset 6 and tick size 28, so the badge sits
        // at (x + 72, y - 6) and hangs over the slot's lower-right corner.
        float blueFrameSize = size / 2.5f;
        float blueFrameSpace = blueFrameSize * 0.15f;
        float blueFrameImageSize = blueFrameSize * 0.7f;
        float blueFrameX = x + size - blueFrameImageSize;
        float blueFrameY = y - blueFrameSpace;
        blueFrameImage = currentDialog.createMenuItemImage("placeForNumberBlue", blueFrameX, blueFrameY, blueFrameSize, blueFrameSize);
        labelQuantity = currentDialog.createLabel(String.valueOf(number), textStyle);
        float blueFrameCenterX = blueFrameX + blueFrameSize * 0.5f;
        float labelQuantityX = blueFrameCenterX - labelQuantity.getWidth() / 2f;
        float blueFrameCenterY = blueFrameY + blueFrameSize * 0.5f;
        labelQuantity.setPosition(labelQuantityX, blueFrameCenterY - labelQuantity.getHeight() / 2f);

        // The tick is centered on the badge and stays hidden until setTick.
        imageTick = currentDialog.createMenuItemImage("tick", blueFrameCenterX - blueFrameImageSize * 0.5f,
                blueFrameCenterY - blueFrameImageSize * 0.5f, blueFrameImageSize, 0);
        imageTick.setVisible(false);

        plusImage = currentDialog.createMenuItemImage("buttonPlusYellow", blueFrameX, blueFrameY, blueFrameSize, blueFrameSize);
        plusImage.setTouchable(Touchable.disabled);

        // Sets the plus sign's visibility from the starting count.
        updateLabel(number);

        float w = size + blueFrameSize;
        float h = size + blueFrameSize;
        // Example: size 100 gives bounds (x, y - 40, 140, 140), which extend down and right to
        // include the badge.
        setBounds(x, y - blueFrameSize, w, h);
    }

    /**
     * Called each frame. Reordering here keeps the tick, count and plus sign drawn above images
     * added later.
     */
    @Override
    public void draw (Batch batch, float parentAlpha) {
        imageTick.toFront();
        labelQuantity.toFront();
        plusImage.toFront();
    }

    /**
     * With a count of zero or less, the plus sign covers the badge in place of a number.
     */
    public void updateLabel(int number){
        plusImage.setVisible(number <= 0);
        labelQuantity.setText(String.valueOf(number));
        labelQuantity.setAlignment(Align.center);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return x > 0 && x < getWidth() && y > 0 && y < getHeight() ? this : null;
    }

    /**
     * Swaps the count for the tick. The plus sign's visibility is left as updateLabel set it.
     */
    public void setTick(){
        isActive = true;
        labelQuantity.setVisible(false);
        imageTick.setVisible(true);
    }

    public void removeTick(){
        isActive = false;
        labelQuantity.setVisible(true);
        imageTick.setVisible(false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void dispose(){
        labelQuantity.remove();
        imageTick.remove();
        itemImage.remove();
        fieldImage.remove();
        plusImage.remove();
        blueFrameImage.remove();
    }
}
