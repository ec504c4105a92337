/*
 * Builds the dialog for refilling lives, using the same resolution-based square layout as the
 * booster dialog, centred on x = 6.5. The refill button spends coins for MAX_LIFE_AMOUNT lives
 * when the stored total covers the cost, and otherwise opens the shop. The blue button only
 * requests a rewarded video through Platform. giveFreeLifeAfterRewarded is a separate public entry
 * point that grants one life, plays a scaling heart animation and redraws the labels. The refill
 * and close buttons both close the dialog and then make the GUI's previous dialog current.
 * reDrawBars and refreshLabelLives re-read storage, so the coin and lives labels follow changes
 * made elsewhere.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.Platform;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.stages.GameGui;

public class AddLivesMenu extends GameDialog {
    private final GameGui gameGui;
    private Label labelCoins;
    /**
     * Shows either the out-of-lives text or the lives text with the count, and is rewritten by
     * refreshLabelLives.
     */
    private Label labelOutOfMoves;
    /**
     * Kept so closeDialog can remove the scale animation started on it.
     */
    private Button refillButton;

    public AddLivesMenu(GameGui gameGui) {
        this.gameGui = gameGui;
        createBackgroundImage("background");
        drawMenu();
    }

    private void drawMenu() {
        float menuSize;
        if (getScreenResolution() == Const.NARROW_SCREEN) {
            menuSize = 10.400001f;
        } else if (getScreenResolution() == Const.WIDE_SCREEN) {
            menuSize = Const.VIEWPORT_HEIGHT * 0.5f;
        } else if (getScreenResolution() == Const.EXTRA_NARROW_SCREEN) {
            menuSize = 11.7f;
        } else {
            menuSize = Const.VIEWPORT_HEIGHT * 0.6f;
        }

        float frameX = 6.5f - menuSize / 2;
        float frameY = Const.VIEWPORT_HEIGHT / 2 - menuSize / 2;

        createMenuItemImage("squareFrame", frameX, frameY, menuSize, menuSize);

        // White Rectangle
        float rectangleWidth = menuSize * 0.8f;
        float rectangleHeight = rectangleWidth * 0.79f;
        float rectangleX = frameX + (menuSize - rectangleWidth) / 2;
        float rectangleY = frameY + menuSize / 2 - rectangleHeight / 2;
        createMenuItemImage("recangleWhiteBig", rectangleX, rectangleY, rectangleWidth, rectangleHeight);

        // Assigns the same value from the same resolution class, so menuSize is unchanged for the
        // layout below.
        if (getScreenResolution() == Const.NARROW_SCREEN) {
            menuSize = 10.400001f;
        } else if (getScreenResolution() == Const.WIDE_SCREEN) {
            menuSize = Const.VIEWPORT_HEIGHT * 0.5f;
        } else if (getScreenResolution() == Const.EXTRA_NARROW_SCREEN) {
            menuSize = 11.7f;
        } else {
            menuSize = Const.VIEWPORT_HEIGHT * 0.6f;
        }

        // Yelow square
        float yellowSquareWidth = menuSize / 3;
        // The yellow square is a third of the frame and centred, e.g. about 3.47 wide for menuSize
        // 10.4.
        float yellowSquareHight = yellowSquareWidth;
        float yellowSquareX = 6.5f - yellowSquareWidth / 2;
        float yellowSquareY = Const.VIEWPORT_HEIGHT / 2 - yellowSquareHight / 2;

        // Pink empty Heart image
        float heartWidth = yellowSquareWidth / 1.2f;
        // The heart keeps a 1.35:1 width-to-height ratio, e.g. a 3.47 square gives a heart about
        // 2.89 wide and 2.14 high.
        float heartHeight = heartWidth / 1.35f;
        float heartX = 6.5f - heartWidth / 2;
        float heartY = Const.VIEWPORT_HEIGHT / 2 - heartHeight / 2;

        // Yellow Bar
        float yellowBarHeight = yellowSquareWidth / 3;
        float yellowBarWidth = yellowSquareWidth;
        float yellowBarX = yellowSquareX;
        // This is the frame's top edge; the bar is drawn one bar-height above it, and the close
        // button is positioned from the same value.
        float yellowBarY = frameY + menuSize;

        // Bars
        Image yelowbarImage = createMenuItemImage("coinBar", yellowBarX, yellowBarY + yellowBarHeight,
                yellowBarWidth, yellowBarHeight);
        yelowbarImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                sendDialogToShop();
            }
        });

        // Labels
        String amountCoins = Integer.toString(getMyStorage().getAmountCoins());
        labelCoins = createLabel(amountCoins, 2);
        labelCoins.setPosition(yelowbarImage.getX() + yellowSquareWidth / 2 - labelCoins.getWidth() / 2,
                yelowbarImage.getY() + yellowBarHeight / 2 - labelCoins.getHeight() / 2);
        labelCoins.setTouchable(Touchable.disabled);

        // Title text comes from amountOfLives and is centred one eighth of the panel height above
        // the white panel.
        labelOutOfMoves = createLabel(amountOfLives(), 0);
        labelOutOfMoves.setPosition(6.5f - labelOutOfMoves.getWidth() / 2,
                rectangleY + rectangleHeight + rectangleHeight / 8 -
                        labelOutOfMoves.getHeight() / 2);

        createMenuItemImage("frameDarkYellow", yellowSquareX, yellowSquareY, yellowSquareWidth, yellowSquareHight);
        createMenuItemImage("brokenHeart", heartX, heartY, heartWidth, heartHeight);

        // Standard green button
        float standardGreenButtomHight = MyCubeBlastGame.BUTTON_HEIGHT * 0.7f;
        // Long buttons are three times as wide as they are high, and both sizes come from the
        // shared button height.
        float standardGreenButtomWidth = standardGreenButtomHight * 3;
        float standardGreenButtomPosX = 6.5f - standardGreenButtomWidth / 2;
        float standardGreenButtomPosY = frameY + (rectangleY - frameY - standardGreenButtomHight) / 3 * 2;

        refillButton = createButtonWithCenteredLabel("buttonLongGreen", standardGreenButtomPosX,
                standardGreenButtomPosY, standardGreenButtomWidth, standardGreenButtomHight,
                Const.REFILL_LIVES_COST + " - " + MyText.refillText, 3).getButton();
        refillButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                // With enough coins the order is add lives, pay, stop the level menu's timer,
                // close, return to the previous dialog; otherwise the dialog stays open and the
                // shop is built.
                if (getMyStorage().getAmountCoins() >= Const.REFILL_LIVES_COST) {
                    addLives(Const.MAX_LIFE_AMOUNT);
                    loseCoins(Const.REFILL_LIVES_COST);
                    gameGui.levelMenu.stopTimer();
                    closeDialog();
                    // Must follow closeDialog, because this class's closeDialog does not restore
                    // the previous dialog itself.
                    gameGui.setPreviousAsCurrent();
                } else {
                    sendDialogToShop();
                }
            }
        });
        // Starts a scale animation on the refill button, which closeDialog removes again.
        addButtonScaleAnimation(refillButton);

        // Image Coin

        float imageGreenButtomWidth = MyCubeBlastGame.BUTTON_HEIGHT / 2;
        float imageGreenButtomOffset = imageGreenButtomWidth * 0.6f;
        float imageGreenButtomX = standardGreenButtomPosX + standardGreenButtomWidth - imageGreenButtomOffset;
        float imageGreenButtomY = standardGreenButtomPosY + standardGreenButtomHight - imageGreenButtomOffset;

        createMenuItemImage("coin", imageGreenButtomX, imageGreenButtomY,
                imageGreenButtomWidth, imageGreenButtomWidth).setTouchable(Touchable.disabled);

        // Standard Blue button

        float standardBlueButtomHight = standardGreenButtomHight;
        float standardBlueButtomWidth = standardBlueButtomHight * 3;
        float standardBlueButtomPosX = 6.5f - standardBlueButtomWidth / 2;
        // The blue button lies outside the frame, with its top edge half a button height below the
        // frame's bottom.
        float standardBlueButtomPosY = frameY - standardBlueButtomHight * 1.5f;

        createButtonWithCenteredLabel("buttonLongBlue", standardBlueButtomPosX,
                standardBlueButtomPosY, standardBlueButtomWidth, standardBlueButtomHight,
                MyText.useFreeLivesText, 3).getButton().
                addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Audio.getInstance().playClickSound();

                        // Only asks the platform for a rewarded video under the id "getFreeLife";
                        // no life is granted here.
                        showRewarded();
                    }
                });

        // Heart Image

        float imageBlueButtomWidth = imageGreenButtomWidth;
        float imageBlueButtomHight = imageBlueButtomWidth;
        // The video badge uses the same 60% overlap on the blue button's top-right corner as the
        // coin badge on the green one.
        float imageBlueButtomX = standardBlueButtomPosX + standardBlueButtomWidth - imageGreenButtomOffset;
        float imageBlueButtomY = standardBlueButtomPosY + standardBlueButtomHight - imageGreenButtomOffset;

        // The heart sits at the button's left, inset by 20% of its own width and vertically
        // centred.
        createMenuItemImage("heart", standardBlueButtomPosX + imageBlueButtomWidth * 0.2f,
                standardBlueButtomPosY + standardBlueButtomHight / 2 - imageBlueButtomHight / 2,
                imageBlueButtomWidth, imageBlueButtomHight).setTouchable(Touchable.disabled);

        // Icon Image
        createMenuItemImage("videoCircle", imageBlueButtomX, imageBlueButtomY,
                imageBlueButtomWidth, imageBlueButtomHight).setTouchable(Touchable.disabled);

        // Standard Close button
        float standardButtomSize = MyCubeBlastGame.BUTTON_WIDTH / 5;
        float closeButtonX = frameX + menuSize - standardButtomSize * 2;
        // yellowBarY equals frameY + menuSize, so this matches the close button position in the
        // booster dialog.
        float closeButtonY = yellowBarY - standardButtomSize * 2;

        createButton("buttonClose", closeButtonX, closeButtonY, standardButtomSize, standardButtomSize)
                .getButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                closeDialog();
                gameGui.setPreviousAsCurrent();
            }
        });

    }

    public String amountOfLives() {
        int amount = getMyStorage().getAmountLives();
        // Zero or negative counts show the out-of-lives text; otherwise the count is appended,
        // e.g. 3 gives livesAmountText followed by "3".
        if (amount <= 0) {
            return MyText.outOfLivesText;
        } else {
            return MyText.livesAmountText + amount;
        }
    }

    public void refreshLabelLives() {
        // Re-centred after setText because the text length differs between the two message forms.
        labelOutOfMoves.setText(amountOfLives());
        labelOutOfMoves.setAlignment(Align.center);
    }

    public void showRewarded() {
        Platform.getInstance().showRewarded("getFreeLife", "Rewarded get free life");
    }


    /**
     * The animation starts first; storage then gains one life, this label and the level menu's
     * bars are redrawn, and the dialog stays open.
     */
    public void giveFreeLifeAfterRewarded() {
        showGetLifeAnimation();
        addLives(1);
        refreshLabelLives();
        gameGui.levelMenu.reDrawBars();
        gameGui.levelMenu.stopTimer();
    }

    public void showGetLifeAnimation() {
        float LifeIMageWidth = MyCubeBlastGame.BUTTON_WIDTH;
        float LifeIMageHeight = LifeIMageWidth;
        float LifeIMageX = 6.5f - LifeIMageWidth / 2;
        float LifeIMageY = Const.VIEWPORT_HEIGHT / 2 - LifeIMageHeight / 2;
        Image newLife = createMenuItemImage("heart", LifeIMageX, LifeIMageY,
                LifeIMageWidth, LifeIMageHeight);
        // Alignment 1 is Align.center, so the heart scales from its centre instead of its corner.
        newLife.setOrigin(1);
        // Starts almost invisible; the sequence waits 0.8 s, scales to 2x over 0.8 s with swingOut
        // overshoot, holds 1 s, then removes the heart, 2.6 s in all.
        newLife.setScale(0.01f);
        ScaleToAction scaleUp = new ScaleToAction();
        scaleUp.setDuration(0.8f);
        scaleUp.setInterpolation(Interpolation.swingOut);
        scaleUp.setScale(2f);
        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction(new DelayAction(0.8f));
        sequenceAction.addAction(scaleUp);
        sequenceAction.addAction(new DelayAction(1f));
        sequenceAction.addAction(new RemoveActorAction());
        newLife.addAction(sequenceAction);
        addActor(newLife);
    }

    public void sendDialogToShop() {
        gameGui.createShopMenu(this);
    }

    @Override
    public void reDrawBars() {
        String amountCoins = Integer.toString(getMyStorage().getAmountCoins());
        labelCoins.setText(amountCoins);
        // Updates the lives line as well as the coin total, since both depend on storage.
        refreshLabelLives();
    }

    @Override
    public void closeDialog() {
        // Stops the refill button's animation before the children are queued for removal.
        removeButtonScaleAnimation(refillButton);
        for (Actor actor : getChildren()) {
            actor.addAction(Actions.removeActor());
        }
        // This close leaves game state and the current dialog unchanged, which is why both button
        // handlers call setPreviousAsCurrent after it.
        super.closeDialog();
    }

}
