/*
 * Runs a pick-one-of-three chest reward screen. The constructor fills prizeSequence with three
 * prizes based on the stored level and ranks them with prizeValues to show the best one as a
 * teaser. It then lays out the coin counter, three chests, hidden video markers and a close
 * button. Prizes go out in tap order, not per chest: the first tap opens at once and reveals video
 * markers under the other two, while the second and third taps request a rewarded video and keep
 * the chest and prize in currentChestGeneral and currentPrizeGeneral for
 * showChestPrizeAfterRewarded. Granting a prize updates storage and plays either a flying-coins
 * animation or a scaling image animation.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.Platform;
import friends.blast.match.cubes.actors.actorsForSpine.ChestActor;
import friends.blast.match.cubes.animations.MyAnimations;
import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.enums.ChestPrizes;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.stages.GameGui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ChestMenu extends GameDialog {
    private final GameGui gameGui;
    /**
     * Prizes in the order they are handed out: index 0 goes to whichever chest is tapped first and
     * indexes 1 and 2 to later taps, so which chest is tapped does not change what comes out.
     */
    private final ArrayList<ChestPrizes> prizeSequence = new ArrayList<>();
    /**
     * Rank of the prizeSequence entry at the same index, filled only by findBestPrize.
     */
    private final ArrayList<Integer> chosenPrizeValues = new ArrayList<>();
    /**
     * Video markers in left, center, right order, so position i belongs to the chest whose name
     * parses to i + 1.
     */
    private final ArrayList<Image> videoImages = new ArrayList<>();
    private final ChestPrizes bestPrize;
    /**
     * Count of taps on unopened chests; once incremented, chestChoice - 1 is the prizeSequence
     * index, and counts of 4 or more are ignored by chestOpening.
     */
    private int chestChoice = 0;
    /**
     * Chest and prize of the latest tap, kept so the prize can be granted after a rewarded video
     * through showChestPrizeAfterRewarded.
     */
    private ChestPrizes currentPrizeGeneral;
    private ChestActor currentChestGeneral;
    private Label labelCoins;
    private Image cameraImageOne;
    private Image cameraImageTwo;
    private Image cameraImageThree;

    /**
     * Rank used only to pick the teaser prize; a higher number is a better prize, so Drill ranks
     * highest and FiveCoins lowest, and Hammer outranks Wheel.
     */
    private final Map<ChestPrizes, Integer> prizeValues = new HashMap<ChestPrizes, Integer>() {
        {
            put(ChestPrizes.FiveCoins, 1);
            put(ChestPrizes.TenCoins, 2);
            put(ChestPrizes.Rocket, 3);
            put(ChestPrizes.Bomb, 4);
            put(ChestPrizes.Wheel, 5);
            put(ChestPrizes.Drill, 9);
            put(ChestPrizes.Gun, 8);
            put(ChestPrizes.Magnet, 7);
            put(ChestPrizes.Hammer, 6);
        }
    };

    /**
     * Order matters: the first prize must be added before the other two so it sits at index 0 for
     * the free tap, and bestPrize must be set before drawMenu draws it.
     */
    public ChestMenu(GameGui gameGui) {
        this.gameGui = gameGui;
        createBackgroundImage("backgroundChecked");
        chooseFirstPrize();
        chooseOtherPrizes();
        bestPrize = findBestPrize();
        drawMenu();
    }

    private void drawMenu() {
        float widthFrame;
        float heightFrame;
        // Frame width depends on the screen class and height equals width; only this size drives
        // the chest and teaser layout below.
        if (getScreenResolution() == Const.NARROW_SCREEN) {
            widthFrame = 10.4f;
            heightFrame = widthFrame;
        } else if (getScreenResolution() == Const.WIDE_SCREEN) {
            widthFrame = Const.VIEWPORT_HEIGHT * 0.6f;
            heightFrame = widthFrame;
        } else if (getScreenResolution() == Const.EXTRA_NARROW_SCREEN) {
            widthFrame = 11.7f;
            heightFrame = widthFrame;
        } else {
            widthFrame = Const.VIEWPORT_HEIGHT * 0.7f;
            heightFrame = widthFrame;
        }
        // Counter geometry is built from a third of the button width; the coin icon is inset by a
        // tenth of that indent inside the bar.
        float myIndent = MyCubeBlastGame.BUTTON_WIDTH / 3f;
        float widthProgressBar = myIndent * 2.3f;
        float heightProgressBar = myIndent;
        float xProgressBar = myIndent;
        float yProgressBar = Const.VIEWPORT_HEIGHT - 2f * myIndent;

        float widthCoin = myIndent * 0.8f;
        float heightCoin = myIndent * 0.8f;
        float xCoin = xProgressBar + 0.1f * myIndent;
        float yCoin = yProgressBar + 0.1f * myIndent;


        Image progressBarBlue = createMenuItemImage("progressBarBlue", xProgressBar, yProgressBar, widthProgressBar, heightProgressBar);
        labelCoins = createLabel(Integer.toString(getMyStorage().getAmountCoins()),2);
        // Centers the coin count on the bar, shifted right by half a coin width so it clears the
        // coin icon.
        labelCoins.setPosition(progressBarBlue.getX() + 0.5f * widthCoin + widthProgressBar/2f - labelCoins.getWidth()/2f,
                progressBarBlue.getY() + heightProgressBar/2f - labelCoins.getHeight()/2f);
        labelCoins.setTouchable(Touchable.disabled);
        createMenuItemImage("coin", xCoin, yCoin, widthCoin, heightCoin);


        // Three chests plus two gaps of a fifth of the frame fill the frame: with NARROW_SCREEN's
        // 10.4 the width is (10.4 - 4.16) / 3 = 2.08, so the center chest starts at 6.5 - 1.04 =
        // 5.46 and the side chests at 5.46 - 4.16 = 1.3 and 5.46 + 4.16 = 9.62.
        float widthChest = (heightFrame - 2f * widthFrame/5f) / 3f ;
        float heightChest = widthChest * 0.9f;
        float xChestCenter = 6.5f - widthChest/2f;
        float xChestLeft = xChestCenter - (widthChest + widthFrame/5f );
        float xChestRight = xChestCenter + (widthChest + widthFrame/5f);
        float yChest = Const.VIEWPORT_HEIGHT / 2f - heightChest/2f;

        // chestOpening parses getName() as a number from 1 to 3 to match the chest with
        // videoImages, so these ids follow the left-to-right order.
        final ChestActor chestLeft = new ChestActor("1", false,
                xChestLeft, yChest, widthChest, heightChest);
        addActor(chestLeft);
        chestLeft.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opened chests are skipped before counting, so taps on them never use up a prize
                // slot.
                if (chestLeft.isChestOpened()) return;
                chestChoice++;
                chestOpening(chestLeft);
            }
        });

        final ChestActor chestCenter = new ChestActor("2", false,
                xChestCenter, yChest, widthChest, heightChest);
        addActor(chestCenter);
        chestCenter.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (chestCenter.isChestOpened()) return;
                chestChoice++;
                chestOpening(chestCenter);
            }
        });


        final ChestActor chestRight = new ChestActor("3", false,
                xChestRight, yChest, widthChest, heightChest);
        addActor(chestRight);
        chestRight.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (chestRight.isChestOpened()) return;
                chestChoice++;
                chestOpening(chestRight);
            }
        });


        // The teaser strip spans the frame width above the chests; the text and the best prize
        // icon are shifted left by half a coin width so the pair stays centered on 6.5.
        float widthBestPrize = heightFrame;
        float heightBestPrize = widthCoin * 2f;
        float xBestPrize = 6.5f - widthBestPrize/2f;
        float yBestPrize = Const.VIEWPORT_HEIGHT / 2f + 1.9f * heightChest;
        Image coinsBack = createMenuItemImage("coinsBackground", xBestPrize, yBestPrize, widthBestPrize, heightBestPrize);
        coinsBack.setTouchable(Touchable.disabled);

        Label tryAndText = createLabel(MyText.bestPrizeText, 0);
        float xtryAndText = 6.5f - tryAndText.getWidth()/2f - widthCoin/2f;
        float ytryAndText = Const.VIEWPORT_HEIGHT / 2f + 2f * heightChest;
        tryAndText.setPosition(xtryAndText, ytryAndText);

        float prizeSize = widthCoin;
        createPrizeImage(bestPrize, xtryAndText + tryAndText.getWidth() + prizeSize/3f,
                ytryAndText + prizeSize/3f, prizeSize, prizeSize);


        Label pickGift = createLabel(MyText.pickYourGiftText, 0);
        pickGift.setPosition(6.5f - pickGift.getWidth() / 2f, Const.VIEWPORT_HEIGHT / 2f - 3f * heightChest);

        // Each video marker is centered under its chest, two marker heights below the chest
        // bottom, and stays hidden until the first chest is opened.
        float heightCamera = MyCubeBlastGame.BUTTON_HEIGHT/2f;
        float widthCamera = heightCamera;
        float yCamera = yChest - 2f * heightCamera;

        float xCameraLeft = xChestLeft + widthChest / 2f - widthCamera / 2f;
        float xCameraCenter = xChestCenter + widthChest / 2f - widthCamera / 2f;
        float xCameraRight = xChestRight + widthChest / 2f - widthCamera / 2f;


        cameraImageOne = createMenuItemImage("videoCircle", xCameraLeft, yCamera, widthCamera, heightCamera);
        cameraImageOne.setTouchable(Touchable.disabled);
        cameraImageOne.setVisible(false);
        cameraImageTwo = createMenuItemImage("videoCircle", xCameraCenter, yCamera, widthCamera, heightCamera);
        cameraImageTwo.setTouchable(Touchable.disabled);
        cameraImageTwo.setVisible(false);
        cameraImageThree = createMenuItemImage("videoCircle", xCameraRight, yCamera, widthCamera, heightCamera);
        cameraImageThree.setTouchable(Touchable.disabled);
        cameraImageThree.setVisible(false);

        videoImages.add(cameraImageOne);
        videoImages.add(cameraImageTwo);
        videoImages.add(cameraImageThree);

        // The close button sits one indent in from the top-right corner; closing returns to the
        // level menu, and chests not yet opened are not granted.
        createButton("buttonClose", Const.VIEWPORT_WIDTH - myIndent * 2f, Const.VIEWPORT_HEIGHT - myIndent * 2f,
                myIndent, myIndent).getButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                closeDialog();
                gameGui.createLevelMenu();
            }
        });
    }

    /**
     * Runs after chestChoice was incremented. The first tap grants its prize at once and reveals
     * the video markers of the other two chests. Taps two and three only store the chest and prize
     * and ask the platform for a rewarded video, leaving the grant to showChestPrizeAfterRewarded.
     * A count of 4 returns early because prizeSequence holds only three entries.
     */
    private void chestOpening(ChestActor chest) {
        if (chestChoice >= 4) return;
        int chestNumber = Integer.parseInt(chest.getName());
        currentChestGeneral = chest;
        currentPrizeGeneral = prizeSequence.get(chestChoice - 1);
        if (chestChoice == 1) {
            showChestPrize(currentChestGeneral, currentPrizeGeneral);
            chest.setChestOpened(true);
            for (int i = 0; i < videoImages.size(); i++) {
                if (chestNumber != i + 1) {
                    videoImages.get(i).setVisible(true);
                }
            }
        } else {
            Platform.getInstance().showRewarded("threeChests", "Rewarded three chests");
        }
    }

    /**
     * Picks by one-based position in ChestPrizes.values(). Below HAMMER_APPEARS a draw of 2 to 5
     * maps to ordinals 1 to 4. From then on a draw of 1 to 6 is used, and a hit on Weapon is
     * replaced by a draw from 7 up to a limit that grows as the GUN, DRILL and MAGNET levels are
     * reached. For example, a level past GUN_APPEARS but below DRILL_APPEARS that hits Weapon
     * draws 7 or 8 and takes values()[6] or values()[7].
     */
    private void chooseFirstPrize() {
        int currentLevel = getMyStorage().getCurrentLevel();
        ChestPrizes chestPrizes;
        if (currentLevel < Const.HAMMER_APPEARS) {
            int chestPrize = getRandomInclusive(2, 5);
            chestPrizes = ChestPrizes.values()[chestPrize - 1];
        } else {
            int chestPrize = getRandomInclusive(1, 6);
            chestPrizes = ChestPrizes.values()[chestPrize - 1];
            if (chestPrizes == ChestPrizes.Weapon) {
                int weapon;
                if (currentLevel < Const.GUN_APPEARS) {
                    weapon = 7;
                } else if (currentLevel < Const.DRILL_APPEARS) {
                    weapon = getRandomInclusive(7, 8);
                } else if (currentLevel < Const.MAGNET_APPEARS) {
                    weapon = getRandomInclusive(7, 9);
                } else {
                    weapon = getRandomInclusive(7, 10);
                }
                chestPrizes = ChestPrizes.values()[weapon - 1];
            }
        }
        prizeSequence.add(chestPrizes);
    }

    /**
     * Adds the two prizes for the paid taps from draws of 2 to firstGun - 1, so the pool widens
     * with the level: below HAMMER_APPEARS it is 2 to 5, and from MAGNET_APPEARS on it is 2 to 9,
     * which is ordinals 1 to 8. Ordinal 0 is never drawn here and no Weapon check is made.
     */
    private void chooseOtherPrizes() {
        int currentLevel = getMyStorage().getCurrentLevel();
        for (int i = 0; i < 2; i++) {
            int firstGun;
            if (currentLevel < Const.HAMMER_APPEARS) {
                firstGun = 6;
            } else if (currentLevel < Const.GUN_APPEARS) {
                firstGun = 7;
            } else if (currentLevel < Const.DRILL_APPEARS) {
                firstGun = 8;
            } else if (currentLevel < Const.MAGNET_APPEARS) {
                firstGun = 9;
            } else {
                firstGun = 10;
            }
            firstGun = firstGun - 1;
            int chestPrize = getRandomInclusive(2, firstGun);
            ChestPrizes chestPrizes = ChestPrizes.values()[chestPrize - 1];
            prizeSequence.add(chestPrizes);
        }
    }

    /**
     * Looks up the rank of each of the three prizes and returns the highest; indexOf takes the
     * first one on a tie. For example, [Bomb, FiveCoins, Rocket] gives ranks [4, 1, 3], whose
     * maximum 4 is at index 0, so the result is Bomb.
     */
    private ChestPrizes findBestPrize() {
        for (int i = 0; i < 3; i++) {
            int value = prizeValues.get(prizeSequence.get(i));
            chosenPrizeValues.add(value);
        }
        int maxPrizeValue = Collections.max(chosenPrizeValues);
        int index = chosenPrizeValues.indexOf(maxPrizeValue);
        return prizeSequence.get(index);
    }

    /**
     * Grants the prize stored by the latest paid tap.
     */
    public void showChestPrizeAfterRewarded() {
        showChestPrize(currentChestGeneral, currentPrizeGeneral);
    }


    public void showChestPrize(ChestActor chest, ChestPrizes prize) {
        // Either value is null when showChestPrizeAfterRewarded runs before chestOpening has
        // stored a chest, and the call then does nothing.
        if (chest == null || prize == null) return;
        // An opened chest takes no more taps.
        chest.setChestOpened(true);
        // Each branch updates storage before animating; coin prizes must be added before
        // refreshCoins because it reads the new total from storage.
        chest.changeAnimation("Open", false);
        if (prize == ChestPrizes.Hammer) {
            addBonus(BonusType.HAMMER_BONUS, 1);
            showPrizeAnimation(chest, prize);
        } else if (prize == ChestPrizes.Gun) {
            addBonus(BonusType.GUN_BONUS, 1);
            showPrizeAnimation(chest, prize);
        } else if (prize == ChestPrizes.Magnet) {
            addBonus(BonusType.MAGNET_BONUS, 1);
            showPrizeAnimation(chest, prize);
        } else if (prize == ChestPrizes.Drill) {
            addBonus(BonusType.DRILL_BONUS, 1);
            showPrizeAnimation(chest, prize);
        } else if (prize == ChestPrizes.FiveCoins) {
            addCoins(5);
            refreshCoins(chest, 5);
        } else if (prize == ChestPrizes.TenCoins) {
            addCoins(10);
            refreshCoins(chest, 10);
        } else if (prize == ChestPrizes.Rocket) {
            addBonus(BonusType.ROCKET_BONUS, 1);
            showPrizeAnimation(chest, prize);
        } else if (prize == ChestPrizes.Bomb) {
            addBonus(BonusType.BOMB_BONUS, 1);
            showPrizeAnimation(chest, prize);
        } else if (prize == ChestPrizes.Wheel) {
            addBonus(BonusType.WHEEL_BONUS, 1);
            showPrizeAnimation(chest, prize);
        }
    }

    public void refreshCoins(ChestActor chest, int amountCoins) {
        // Reads the total after addCoins, so the label shows the final value right away while the
        // coins are still flying from the chest center to the label's lower-left corner.
        final int finalAmount = getMyStorage().getAmountCoins();
        Vector2 from = new Vector2();
        from.set(chest.getX() + chest.getWidth() / 2f, chest.getY() + chest.getHeight() / 2f);
        Vector2 to = new Vector2();
        to.set(labelCoins.getX(), labelCoins.getY());

        MyAnimations.flyingCoins(this, false, true, from, to, amountCoins, 1f, 2f);
        labelCoins.setText(Integer.toString(finalAmount));
        labelCoins.setAlignment(Align.center);
    }

    public void showPrizeAnimation(ChestActor chest, ChestPrizes prize) {
        // The image is centered across the chest with its bottom at the chest's middle. It starts
        // at 1% scale around its center, waits 0.8 s, grows to double size over 0.8 s on an
        // overshooting swingOut curve, stays for 1 s and then removes itself, 2.6 s in all.
        float size = MyCubeBlastGame.BUTTON_HEIGHT;
        float x = chest.getX() + chest.getWidth() / 2f - size / 2f;
        float y = chest.getY() + chest.getHeight() / 2f;

        Image prizeImage = createPrizeImage(prize, x, y, size, size);
        prizeImage.setOrigin(Align.center);
        prizeImage.setScale(0.01f);

        ScaleToAction actionScale = new ScaleToAction();
        actionScale.setDuration(0.8f);
        actionScale.setInterpolation(Interpolation.swingOut);
        actionScale.setScale(2f);

        SequenceAction actionSequence = new SequenceAction();
        actionSequence.addAction(new DelayAction(0.8f));
        actionSequence.addAction(actionScale);
        actionSequence.addAction(new DelayAction(1f));
        actionSequence.addAction(new RemoveActorAction());
        prizeImage.addAction(actionSequence);
        addActor(prizeImage);

    }

    /**
     * Both coin prizes and any value not listed fall to the default coin picture; Rocket, Bomb and
     * Wheel use game item images and the rest use menu item images.
     */
    public Image createPrizeImage(ChestPrizes prize, float x, float y, float width, float height) {
        Image prizeImage;
        switch (prize) {
            case Rocket:
                prizeImage = createGameItemImage("rocketBonusPicture", x, y, width, height);
                break;
            case Bomb:
                prizeImage = createGameItemImage("bomb", x, y, width, height);
                break;
            case Wheel:
                prizeImage = createGameItemImage("wheelRainbow", x, y, width, height);
                break;
            case Drill:
                prizeImage = createMenuItemImage("drillBonus", x, y, width, height);
                break;
            case Gun:
                prizeImage = createMenuItemImage("blasterBonus", x, y, width, height);
                break;
            case Magnet:
                prizeImage = createMenuItemImage("magnetBonus", x, y, width, height);
                break;
            case Hammer:
                prizeImage = createMenuItemImage("hammerBonus", x, y, width, height);
                break;
            default:
                prizeImage = createMenuItemImage("coin", x, y, width, height);
                break;
        }
        return prizeImage;
    }

    @Override
    public void closeDialog() {
        // Removal is queued as actions rather than done inside the loop, so the children list is
        // not changed while it is being walked.
        for (Actor actor : getChildren()) {
            actor.addAction(Actions.removeActor());
        }
        super.closeDialog();
    }
}
