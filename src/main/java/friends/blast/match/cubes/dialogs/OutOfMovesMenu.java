/*
 * Builds the out-of-moves dialog for a level and handles each of its choices. The constructor lays
 * out every actor once, sized from the screen class. The player can spend coins for extra moves,
 * ask for a rewarded video, open the shop from the coin bar, or give up through the close button
 * or a full-width tap area that stays hidden until showContinueButton is called. Spending coins
 * resumes play through backToGame. Giving up costs a life, shows an interstitial and opens the
 * level-failed menu.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import friends.blast.match.cubes.GameDate;
import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.Platform;
import friends.blast.match.cubes.enums.State;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.stages.GameGui;
import friends.blast.match.cubes.yandexmetrics.YandexMetrics;

public class OutOfMovesMenu extends GameDialog {

    private final GameGui gameGui;
    /**
     * Held so reDrawBars can refresh the coin count after a purchase in the shop.
     */
    private Label labelCoins;
    /**
     * Held so closeDialog can remove the scale animation added to it.
     */
    private Button keepPlayingButton;
    /**
     * Kept with its label so showContinueButton can reveal both later.
     */
    private Button tapToContinueButton;
    private Label tapToContinueLabel;

    public OutOfMovesMenu(final GameGui gameGui) {
        this.gameGui = gameGui;
        createBackgroundImage("background");
        drawMenu();
    }

    private void drawMenu() {
        // The square frame's side, taken from the screen class. Narrow screens use 80% of the
        // viewport width, extra-narrow 90% of the width, wide 50% of the height, and any other
        // class 60% of the height.
        final float backgroundEmptySize;
        if (getScreenResolution() == Const.NARROW_SCREEN) {
            backgroundEmptySize = Const.VIEWPORT_WIDTH * 0.8f;
        } else if (getScreenResolution() == Const.WIDE_SCREEN) {
            backgroundEmptySize = Const.VIEWPORT_HEIGHT * 0.5f;
        } else if (getScreenResolution() == Const.EXTRA_NARROW_SCREEN) {
            backgroundEmptySize = Const.VIEWPORT_WIDTH * 0.9f;
        } else {
            backgroundEmptySize = Const.VIEWPORT_HEIGHT * 0.6f;
        }

        // The frame is centred horizontally on x = 6.5 and vertically in the viewport.
        float menuX = 6.5f - backgroundEmptySize / 2f;
        float menuY = Const.VIEWPORT_HEIGHT / 2f - backgroundEmptySize / 2f;
        // The white rectangle is 80% of the frame wide and 79% of that tall, centred in the frame.
        // With a frame side of 10 it is 8 by 6.32, and its bottom sits at menuY + 5 - 3.16 = menuY
        // + 1.84.
        final float mainRectangleSize = backgroundEmptySize * 0.8f;
        final float mainRectangleHeight = mainRectangleSize * 0.79f;
        final float mainRectangleY = menuY + backgroundEmptySize / 2f - mainRectangleHeight / 2f;
        createMenuItemImage("squareFrame", menuX,
                menuY, backgroundEmptySize, backgroundEmptySize);
        createMenuItemImage("recangleWhiteBig",
                menuX + (backgroundEmptySize - mainRectangleSize) / 2f,
                mainRectangleY, mainRectangleSize, mainRectangleHeight);
        //coins
        final float coinSize = backgroundEmptySize / 3f;
        final float coinBarHeight = coinSize / 3f;
        final float coinHalfSize = coinSize / 2f;
        final float coinX = 6.5f - coinSize / 2f;
        // The top edge of the frame, which anchors the coin bar and the close button.
        final float coinY = menuY + backgroundEmptySize;
        // The bar is lifted one bar height above the frame's top edge. Tapping it plays a click
        // and opens the shop.
        Image coinBar = createMenuItemImage("coinBar", coinX, coinY + coinBarHeight, coinSize, coinBarHeight);
        coinBar.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                sendDialogToShop();
            }
        });

        // Shows the coin count read at construction time.
        labelCoins = createLabel(Integer.toString(getMyStorage().getAmountCoins()), 2);
        // coinBar.getX() + coinHalfSize is the bar's horizontal centre, because the bar is
        // coinSize wide.
        labelCoins.setPosition(coinBar.getX() + coinHalfSize - labelCoins.getWidth() / 2f,
                coinBar.getY() + coinBarHeight / 2f - labelCoins.getHeight() / 2f);
        // The label ignores touches, so a tap on the number reaches the coin bar below it.
        labelCoins.setTouchable(Touchable.disabled);

        // A ninth of the rectangle's height, used to offset the title above the rectangle and the
        // extra-moves text above its bottom.
        float topTextY = (mainRectangleHeight / 9f);
        Label labelTitle = createLabel(MyText.outOfMovesText, 0);
        labelTitle.setPosition(6.5f - labelTitle.getWidth() / 2f,
                mainRectangleY + mainRectangleHeight + topTextY - labelTitle.getHeight() / 2f);

        //near return money image
        float mainFrameSize = coinSize;
        float moneyFrameCenterY = (Const.VIEWPORT_HEIGHT / 2f);
        float frameMoneyY = moneyFrameCenterY - mainFrameSize / 2f;
        createMenuItemImage("frameDarkYellow", coinX, frameMoneyY, mainFrameSize, mainFrameSize);
        Label textPlusMoves = createLabel(MyText.extraMovesNumberText, 2);
        textPlusMoves.setAlignment(Align.center);
        textPlusMoves.setPosition(6.5f - textPlusMoves.getWidth() / 2f, moneyFrameCenterY - textPlusMoves.getHeight() / 2f);

        Label textExtraMoves = createLabel(MyText.extraMovesText, 3);
        textExtraMoves.setPosition(6.5f - textExtraMoves.getWidth() / 2f, mainRectangleY + topTextY);

        float buttonHeight = MyCubeBlastGame.BUTTON_HEIGHT * 0.7f;
        float buttonWidth = buttonHeight * 3f;
        GameDialog.ButtonItem menuItemButton;
        // The strip between the frame bottom and the rectangle bottom holds the green button. The
        // strip minus the button's height is split into thirds, and the button starts two thirds
        // up. With a strip of 1.84 and a button height of 1, the gap is 0.28 and the button spans
        // menuY + 0.56 to menuY + 1.56.
        float buttonGap = mainRectangleY - menuY;
        buttonGap = (buttonGap - buttonHeight) / 3;
        float keepPlayingButtonY = menuY + 2 * buttonGap;
        float buttonX = 6.5f - buttonWidth / 2f;
        menuItemButton = createButtonWithCenteredLabel("buttonLongGreen", buttonX,
                keepPlayingButtonY, buttonWidth, buttonHeight, MyText.keepPlayingText + " " + Const.PLUS_FIVE_MOVES_COST, 4);
        keepPlayingButton = menuItemButton.getButton();
        keepPlayingButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                // When coins fall short, the player is sent to the shop instead, and this dialog
                // stays open.
                if (getMyStorage().getAmountCoins() >= Const.PLUS_FIVE_MOVES_COST) {
                    YandexMetrics.getInstance().reportEvent("keep playing coin spend Button");
                    // Moves are added and the coins taken before the dialog closes and play
                    // resumes.
                    gameGui.addExtraMoves(5);
                    loseCoins(Const.PLUS_FIVE_MOVES_COST);
                    backToGame();
                } else {
                    sendDialogToShop();
                }
            }
        });
        addButtonScaleAnimation(keepPlayingButton);
        // small icon overlapping the top right corner of a long button
        float iconSize = MyCubeBlastGame.BUTTON_HEIGHT / 2f;
        float iconOffset = 0.6f * iconSize;
        float iconX = buttonX + buttonWidth - iconOffset;
        Image coin = createMenuItemImage("coin", iconX, keepPlayingButtonY + buttonHeight - iconOffset, iconSize, iconSize);
        coin.setTouchable(Touchable.disabled);

        // The blue button's bottom is one and a half button heights below the frame's bottom edge.
        // Tapping it requests a rewarded video.
        float freeMovesButtonY = menuY - buttonHeight * 1.5f;
        createButtonWithCenteredLabel("buttonLongBlue", buttonX,
                freeMovesButtonY, buttonWidth, buttonHeight, MyText.threeFreeMovesText, 4).getButton()
                .addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        Audio.getInstance().playClickSound();
                        showRewarded();
                    }
                });
        Image videoButton =
                createMenuItemImage("videoCircle", iconX, freeMovesButtonY + buttonHeight - iconOffset, iconSize, iconSize);
        videoButton.setTouchable(Touchable.disabled);

        // The tap area spans the full width, from y = 0 up to half a button height below the blue
        // button, so it never covers the menu buttons.
        final float tapToContinueHeight = freeMovesButtonY - buttonHeight / 2f;

        GameDialog.ButtonItem continueTap = createButtonWithCenteredLabel("emptyBack", 0, 0, Const.VIEWPORT_WIDTH,
                tapToContinueHeight, MyText.tapToContinueText, 1);
        tapToContinueButton = continueTap.getButton();
        tapToContinueLabel = continueTap.getLabel();
        // The button and its label start hidden. showContinueButton makes them visible.
        tapToContinueLabel.setVisible(false);
        tapToContinueButton.setVisible(false);

        // Giving up here runs the same steps as the close button: lose a life, close, show an
        // interstitial, then open the level-failed menu.
        tapToContinueButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                YandexMetrics.getInstance().reportEvent("tap to continue out of moves");
                Audio.getInstance().playClickSound();
                loseLive();
                closeDialog();
                showInterstitial();
                gameGui.createLevelFailedMenu();
            }
        });

        float buttonCloseSize = MyCubeBlastGame.BUTTON_WIDTH / 3f;
        // The close button is flush with the frame's right edge, and its bottom rests on the
        // frame's top edge.
        float menuCloseX = menuX + backgroundEmptySize - buttonCloseSize;
        float menuCloseY = coinY;

        createButton("buttonCloseRound", menuCloseX, menuCloseY, buttonCloseSize,
                buttonCloseSize).getButton()
                .addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        YandexMetrics.getInstance().reportEvent("out of moves close Button");
                        Audio.getInstance().playClickSound();
                        loseLive();
                        closeDialog();
                        showInterstitial();
                        gameGui.createLevelFailedMenu();
                    }
                });
    }

    /**
     * Passes the out-of-moves placement constant to the platform's interstitial call.
     */
    public void showInterstitial() {
        Platform.getInstance().showInterstitialAd(Const.INTERSTITIAL_NO_MOVES_DIALOG);
    }

    public void showRewarded() {
        Platform.getInstance().showRewarded("threeExtraMoves", "Rewarded add 3 moves");
    }

    /**
     * This dialog is passed to the shop menu.
     */
    private void sendDialogToShop() {
        gameGui.createShopMenu(this);
    }

    /**
     * Closes this dialog, makes the game menu the current dialog again, shows it and sets the
     * global state back to PLAY.
     */
    public void backToGame() {
        closeDialog();
        gameGui.setCurrentDialog(gameGui.gameMenu);
        gameGui.gameMenu.showDialog();
        GameDate.state = State.PLAY;
    }

    /**
     * The null check returns early if drawMenu has not yet assigned the button.
     */
    public void showContinueButton() {
        if (tapToContinueButton != null) {
            tapToContinueButton.setVisible(true);
            tapToContinueLabel.setVisible(true);
        }
    }

    /**
     * Rewrites the coin label from storage. The label's position is not changed, so a number of a
     * different length stays anchored to its original left edge.
     */
    @Override
    public void reDrawBars() {
        labelCoins.setText(Integer.toString(getMyStorage().getAmountCoins()));
    }

    /**
     * The button's scale animation is removed first. Each child then gets a queued removeActor
     * action rather than an immediate removal, so the children being looped over are not changed
     * during the loop. The base class then finishes closing.
     */
    @Override
    public void closeDialog() {
        if (keepPlayingButton != null) {
            removeButtonScaleAnimation(keepPlayingButton);
        }
        for (Actor actor : getChildren()) {
            if (actor != null) {
                actor.addAction(Actions.removeActor());
            }
        }
        super.closeDialog();
    }
}
