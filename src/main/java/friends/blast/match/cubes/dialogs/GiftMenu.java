/*
 * Shows a gift dialog whose three bonuses are rolled and granted to storage in the constructor,
 * before the player sees or collects them. genBonusBundle must run before drawMenu, because
 * drawMenu reads the picture names and amounts it sets. Rolls come from the game GUI's shared
 * random generator and depend on the current level. The collect button asks the level menu to
 * redraw its bars, removes this dialog and makes the level menu the current dialog again.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.actorsForSpine.GiftBoxActor;
import friends.blast.match.cubes.actors.actorsForSpine.GlowActor;
import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.stages.GameGui;

import java.util.Iterator;

// Menu which shows a gift to the user and grants the gift bonuses.

public class GiftMenu extends GameDialog {
    private final GameGui gameGui;
    private Button collectButton;

    private String pictureBonusOne;
    /**
     * Shown in the first bonus label; set to 1 for a heart and 10 or 5 for coins.
     */
    private int amountBonusOne = 1;

    private String pictureBonusTwo;
    /**
     * Stays null below the gun level, where the second slot gives coins instead of a tool.
     */
    private BonusType bonusTwo;
    private int amountBonusTwo = 1;

    private String pictureBonusThree;
    private BonusType bonusThree;

    public GiftMenu(GameGui gameGui) {
        this.gameGui = gameGui;
        createBackgroundImage("background");
        createMenuItemImage("blackBack", 0, 0, Const.VIEWPORT_WIDTH, Const.VIEWPORT_HEIGHT);
        genBonusBundle();
        drawMenu();
    }


    private void drawMenu() {
        // The three bonuses are centred at 3.25, 6.5 and 9.75, which splits a width of 13 into
        // quarters.
        final float spaceX = 3.25F;//quarter of the screen width
        float spaceY = Const.VIEWPORT_HEIGHT / 4;
        final float widthImage = 2.166666723F;

        //draw glows
        GlowActor glowActor = new GlowActor(gameGui, 6.5F, MyCubeBlastGame.BUTTON_HEIGHT * 2 + spaceY, 0 );
        addActor(glowActor);
        //draw present text
        Label label = createLabel(MyText.giftText, 0);
        // Centred horizontally, with a margin of 0.3 of the label's height above it at the top.
        label.setPosition(6.5F - label.getWidth() / 2,
                Const.VIEWPORT_HEIGHT - (label.getHeight() * 1.3F));

        float widthGiftImage = 6.5F;
        float heightGiftImage = 7.8F;
        float xGiftImage = spaceX;
        float yGiftImage = MyCubeBlastGame.BUTTON_HEIGHT * 2 + spaceY;
        //draw gift box in open state
        GiftBoxActor giftBox = new GiftBoxActor(xGiftImage, yGiftImage, widthGiftImage, heightGiftImage);
        giftBox.setOpeningAnimation();
        addActor(giftBox);

        // Labels sit 1.1 image widths below the title and pictures 2 image widths below it, so
        // each picture ends just under its label.
        float startPositionForLabelBounses =  label.getY() - widthImage * 1.1F;
        float startPositionForBounsesPictures =  label.getY() - 2 * widthImage;
        final float labelOffsetX = widthImage / 2;

        Label labelAmountOne = createLabel(String.valueOf(amountBonusOne),0);
        labelAmountOne.setPosition(spaceX - labelAmountOne.getWidth() / 2,
                startPositionForLabelBounses);
        // A zero height makes the picture keep its atlas aspect ratio at the given width.
        createMenuItemImage(pictureBonusOne, spaceX - labelOffsetX, startPositionForBounsesPictures,
                widthImage, 0);

        //the middle bonus is raised by half of the image width
        Label labelAmountTwo = createLabel(String.valueOf(amountBonusTwo),0);
        // Both the label and the picture are raised by half an image width, so the middle bonus
        // sits higher than its neighbours.
        labelAmountTwo.setPosition(6.5F - labelAmountTwo.getWidth() / 2,
                label.getY() - (widthImage * 1.1F - labelOffsetX));
        createMenuItemImage(pictureBonusTwo, 6.5F - (widthImage / 2),
                label.getY() - (2 * widthImage - labelOffsetX), widthImage, 0);

        // Fixed text, since genBonusBundle always grants exactly one of the third bonus.
        Label labelAmountThree = createLabel("1",0);
        labelAmountThree.setPosition(3 * spaceX - labelAmountThree.getWidth() / 2,
                startPositionForLabelBounses);
        // Drawn from the actor atlas as a square, unlike the two menu sprites beside it.
        createGameItemImage(pictureBonusThree, 3 * spaceX - (widthImage / 2),
                startPositionForBounsesPictures, widthImage, widthImage);

        //draw button for close the dialog
        ButtonItem collect = createButtonWithCenteredLabel("buttonGreen",
                6.5F - (MyCubeBlastGame.BUTTON_WIDTH / 2),
                spaceY - MyCubeBlastGame.BUTTON_HEIGHT * 1.5F,
                MyCubeBlastGame.BUTTON_WIDTH,
                MyCubeBlastGame.BUTTON_HEIGHT,
                MyText.collectText, 2);
        collectButton = collect.getButton();
        collectButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                // Counters were already saved in the constructor; redrawing the level menu's bars
                // makes the new amounts show before returning.
                gameGui.levelMenu.reDrawBars();
                closeDialog();
            }
        });
        addButtonScaleAnimation(collectButton);
    }

    private void genBonusBundle() {
        int countersValue = 3;
        // The first and third rolls give 0 to 2 and the second 0 to 3; all three are drawn on
        // every level, so the generator always advances by three.
        int randomizeOne = gameGui.guiRandom.nextInt(countersValue);
        int randomizeTwo = gameGui.guiRandom.nextInt(countersValue + 1);
        int randomizeThree = gameGui.guiRandom.nextInt(countersValue);
        int levelNumber = getMyStorage().getCurrentLevel();
        //choose bonus to bonusOne
        if (levelNumber >= Const.GUN_APPEARS) {
            if (randomizeOne == 0) {
                pictureBonusOne = "heart";
                amountBonusOne = 1;
                addLives(1);
            }
            else if (randomizeOne == 1) {
                pictureBonusOne = "coin";
                amountBonusOne = 10;
                addCoins(amountBonusOne);
            } else if (randomizeOne == 2) {
                pictureBonusOne = "coin";
                amountBonusOne = 5;
                addCoins(amountBonusOne);
            }
        }
        else {
            pictureBonusOne = "heart";
            amountBonusOne = 1;
            addLives(1);
        }

        //choose bonus to bonusTwo
        if (levelNumber >= Const.GUN_APPEARS) {
            if (randomizeTwo == 0) {
                bonusTwo = BonusType.HAMMER_BONUS;
                pictureBonusTwo = "hammerBonus";
            } else if (randomizeTwo == 1) {
                bonusTwo = BonusType.GUN_BONUS;
                pictureBonusTwo = "blasterBonus";
            } else if (randomizeTwo == 2) {
                bonusTwo = BonusType.MAGNET_BONUS;
                pictureBonusTwo = "magnetBonus";
            } else if (randomizeTwo == 3) {
                bonusTwo = BonusType.DRILL_BONUS;
                pictureBonusTwo = "drillBonus";
            }
            addBonus(bonusTwo, 1);
        } else {
            // Below the gun level the middle slot is 5 coins instead of a tool bonus.
            pictureBonusTwo = "coin";
            amountBonusTwo = 5;
            addCoins(amountBonusTwo);
        }

        //choose bonus to bonusThree
        if (randomizeThree == 0) {
            bonusThree = BonusType.ROCKET_BONUS;
            pictureBonusThree = "rocketBonusPicture";
        } else if (randomizeThree == 1) {
            bonusThree = BonusType.BOMB_BONUS;
            pictureBonusThree = "bomb";
        } else if (randomizeThree == 2) {
            bonusThree = BonusType.WHEEL_BONUS;
            pictureBonusThree = "wheelRainbow";
        }
        addBonus(bonusThree, 1);
    }

    @Override
    public void closeDialog() {
        // Stops the collect button's looping scale animation before the dialog goes away.
        removeButtonScaleAnimation(collectButton);
        Iterator<Actor> iterator = this.getChildren().iterator();
        while (iterator.hasNext()) {
            // A removeActor action is queued on every child, so the loop only adds actions and
            // does not change the child list while iterating it.
            iterator.next().addAction(Actions.removeActor());
        }
        super.closeDialog();
        // Hands control back to the level menu right away, while the queued removals run on the
        // next act.
        gameGui.setCurrentDialog(gameGui.levelMenu);
    }
}
