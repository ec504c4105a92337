/*
 * Builds a modal dialog for buying one booster of a single type. The constructor draws a
 * background, then lays out every widget once. Sizes come from the screen-resolution class, and
 * the layout is centred on x = 6.5 and the vertical middle of the viewport. The buy button
 * compares the stored coin total with the booster's price. With enough coins it credits one
 * booster, debits the price, refreshes the game menu's bonus counters and closes. With too few
 * coins it opens the shop, and tapping the coin bar does the same, with this dialog passed in.
 * Closing restores play state and makes the game menu the current dialog again.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import friends.blast.match.cubes.GameDate;
import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.enums.State;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.stages.GameGui;

public class AddBonusMenu extends GameDialog {
    /**
     * Kept as a field because reDrawBars rewrites its text after the layout is built.
     */
    private Label labelCoins;
    private final GameGui gameGui;
    /**
     * Chooses the title, icon and price in drawMenu and which inventory entry a purchase credits;
     * any value other than hammer, gun or magnet is handled as the drill.
     */
    private final BonusType boosterType;

    public AddBonusMenu(GameGui gameGui, BonusType boosterType) {
        this.gameGui = gameGui;
        this.boosterType = boosterType;
        createBackgroundImage("background");
        drawMenu();
    }

    private void drawMenu() {
        float menuSize;
        // The square frame's side depends on the resolution class, and unmatched classes get 60%
        // of the viewport height; every later size is a fraction of this value.
        if (getScreenResolution() == Const.NARROW_SCREEN) {
            menuSize = 10.400001f;
        } else if (getScreenResolution() == Const.WIDE_SCREEN) {
            menuSize = Const.VIEWPORT_HEIGHT * 0.5f;
        } else if (getScreenResolution() == Const.EXTRA_NARROW_SCREEN) {
            menuSize = 11.7f;
        } else {
            menuSize = Const.VIEWPORT_HEIGHT * 0.6f;
        }

        // Centres the square on x = 6.5 and on the viewport's vertical middle, e.g. menuSize 10.4
        // gives frameX = 6.5 - 5.2 = 1.3.
        float frameX = 6.5f - menuSize / 2;
        float frameY = Const.VIEWPORT_HEIGHT / 2 - menuSize / 2;

        createMenuItemImage("squareFrame", frameX, frameY, menuSize, menuSize);

        // White Rectangle
        float rectangleWidth = menuSize * 0.8f;
        // The inner panel is 80% of the frame wide and 79% of that high, centred in the frame:
        // with menuSize 10.4 it is 8.32 by about 6.57 and starts at x = 1.3 + 1.04 = 2.34.
        float rectangleHeight = rectangleWidth * 0.79f;
        float rectangleX = frameX + (menuSize - rectangleWidth) / 2;
        float rectangleY = frameY + menuSize / 2 - rectangleHeight / 2;
        createMenuItemImage("recangleWhiteBig", rectangleX, rectangleY, rectangleWidth, rectangleHeight);

        // Text on dialog
        String textMessage = null;
        String textImage = null;
        int price = 0;

        // The price chosen here is checked against coins at click time, and the debit branch below
        // uses the same per-type constant, so check and charge agree.
        if(boosterType == BonusType.HAMMER_BONUS) {
            textMessage = MyText.addHammerText;
            textImage = "hammerBonus";
            price = Const.HAMMER_COST;
        }  else if(boosterType == BonusType.GUN_BONUS) {
            textMessage = MyText.addGunText;
            textImage = "blasterBonus";
            price = Const.GUN_COST;
        } else if(boosterType == BonusType.MAGNET_BONUS) {
            textMessage = MyText.addMagnetText;
            textImage = "magnetBonus";
            price = Const.MAGNET_COST;
        } else {
            textMessage = MyText.addDrillText;
            textImage = "drillBonus";
            price = Const.DRILL_COST;
        }

        // Bonus text
        Label text = createLabel(textMessage, 0);
        // Title is centred one eighth of the panel height above the white panel's top edge.
        text.setPosition(6.5f - text.getWidth() / 2,
                rectangleY + rectangleHeight + rectangleHeight / 8 - text.getHeight() / 2);

        // Bonus frame
        float bonusSquareSize = menuSize / 3;
        // Icon is the square divided by 1.2, so it stays inset within the yellow square, which is
        // one third of the frame.
        float bonusIconSize = bonusSquareSize / 1.2f;
        float bonusSquareHight = bonusSquareSize;
        float bonusFrameX = 6.5f - bonusSquareSize / 2;
        float bonusFrameY = Const.VIEWPORT_HEIGHT / 2 - bonusSquareSize / 2;

        createMenuItemImage("frameDarkYellow", bonusFrameX, bonusFrameY, bonusSquareSize, bonusSquareHight);

        // Bonus icon
        float iconX = 6.5f - bonusIconSize / 2;
        float iconY = Const.VIEWPORT_HEIGHT / 2 - bonusIconSize / 2;
        createMenuItemImage(textImage, iconX, iconY, bonusIconSize, bonusIconSize);

        // Amount text
        Label plusOneHammer = createLabel("+1", 1);
        // The top edge of "+1" sits on the vertical middle, so it overlays the lower half of the
        // icon.
        plusOneHammer.setPosition(6.5f - plusOneHammer.getWidth() / 2,
                Const.VIEWPORT_HEIGHT / 2 - plusOneHammer.getHeight());

        // Coin bar
        float coinYellowBarWidth = bonusSquareSize;
        float coinYellowBarHight = coinYellowBarWidth / 3;
        float coinYellowBarX = bonusFrameX;
        float coinYellowBarY = frameY + menuSize;
        // Drawn one bar-height above the frame's top edge (frameY + menuSize + height); tapping it
        // opens the shop.
        Image yelowbarImage = createMenuItemImage("coinBar", coinYellowBarX, coinYellowBarY + coinYellowBarHight, coinYellowBarWidth, coinYellowBarHight);
        yelowbarImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                sendDialogToShop();
            }
        });

        // Amount Coins
        String amountCoins = Integer.toString(getMyStorage().getAmountCoins());
        labelCoins = createLabel(amountCoins, 2);
        labelCoins.setPosition(yelowbarImage.getX() + bonusSquareSize / 2 - labelCoins.getWidth() / 2,
                yelowbarImage.getY() + coinYellowBarHight / 2 - labelCoins.getHeight() / 2);
        // Disabled so taps on the number fall through to the coin bar beneath it.
        labelCoins.setTouchable(Touchable.disabled);

        // Green Buy button
        float greenButtonHeight = MyCubeBlastGame.BUTTON_HEIGHT * 0.8f;
        float greenButtonWidth = MyCubeBlastGame.BUTTON_WIDTH * 0.8f;
        float greenButtonX = 6.5f - greenButtonWidth / 2;
        // Puts the button two thirds of the way up the gap between the frame bottom and the panel
        // bottom, after subtracting the button's own height.
        float greenButtonY = frameY + (rectangleY - frameY - greenButtonHeight) / 3 * 2;
        final int bonusCost = price;

        createButtonWithCenteredLabel("buttonGreen", greenButtonX, greenButtonY,
                greenButtonWidth, greenButtonHeight, Integer.toString(bonusCost), 2).getButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();

                // An exact balance still buys; the order is credit, debit, refresh the game menu,
                // then close.
                if (getMyStorage().getAmountCoins() >= bonusCost) {
                    if (boosterType == BonusType.HAMMER_BONUS) {
                        addBonus(BonusType.HAMMER_BONUS, 1);
                        loseCoins(Const.HAMMER_COST);
                    } else if (boosterType == BonusType.GUN_BONUS) {
                        addBonus(BonusType.GUN_BONUS, 1);
                        loseCoins(Const.GUN_COST);
                    } else if (boosterType == BonusType.MAGNET_BONUS) {
                        addBonus(BonusType.MAGNET_BONUS, 1);
                        loseCoins(Const.MAGNET_COST);
                    } else {
                        addBonus(BonusType.DRILL_BONUS, 1);
                        loseCoins(Const.DRILL_COST);
                    }
                    updateAllBonuses();
                    closeDialog();
                } else {
                    sendDialogToShop();
                }
            }
        });

        // Coin Image
        float coinImageSize = MyCubeBlastGame.BUTTON_HEIGHT / 2;
        float coinImageOffset = coinImageSize * 0.6f;
        // The coin overlaps the button's top-right corner by 60% of its size and sticks out by
        // 40%; it is untouchable so clicks reach the button.
        float coinImageX = greenButtonX + greenButtonWidth - coinImageOffset;
        float coinImageY = greenButtonY + greenButtonHeight - coinImageOffset;
        createMenuItemImage("coin", coinImageX, coinImageY, coinImageSize, coinImageSize).setTouchable(Touchable.disabled);

        // Close  button
        float standardButtomSize = MyCubeBlastGame.BUTTON_WIDTH / 5;
        // Its origin is two sizes back from the frame's top-right corner, leaving one button size
        // of margin.
        float closeButtonX = frameX + menuSize - standardButtomSize * 2;
        float closeButtonY = frameY + menuSize - standardButtomSize * 2;

        createButton("buttonClose", closeButtonX, closeButtonY, standardButtomSize, standardButtomSize)
                .getButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                // Refreshes the game menu's counters even when nothing was bought here, so they
                // match storage when control returns.
                updateAllBonuses();
                closeDialog();
            }
        });
    }

    /**
     * Reloads the game menu's local bonus values first, then redraws the count label of each of
     * the four booster types.
     */
    public void updateAllBonuses() {
        gameGui.gameMenu.updateLocalBonuses();
        gameGui.gameMenu.updateAmountBonusLabel(BonusType.HAMMER_BONUS);
        gameGui.gameMenu.updateAmountBonusLabel(BonusType.GUN_BONUS);
        gameGui.gameMenu.updateAmountBonusLabel(BonusType.MAGNET_BONUS);
        gameGui.gameMenu.updateAmountBonusLabel(BonusType.DRILL_BONUS);
    }

    public void sendDialogToShop() {
        gameGui.createShopMenu(this);
    }

    @Override
    public void reDrawBars() {
        // Re-reads storage and re-centres the label, whose width changes with the number of
        // digits.
        String amountCoins = Integer.toString(getMyStorage().getAmountCoins());
        labelCoins.setText(amountCoins);
        labelCoins.setAlignment(Align.center);
    }

    @Override
    public void closeDialog() {
        // Each child gets a queued removeActor action instead of being removed while getChildren
        // is being iterated.
        GameDate.state = State.PLAY;
        for (Actor actor : getChildren()) {
            actor.addAction(Actions.removeActor());
        }
        super.closeDialog();
        // Focus returns to the game menu only after the base close has run.
        gameGui.setCurrentDialog(gameGui.gameMenu);
    }
}
