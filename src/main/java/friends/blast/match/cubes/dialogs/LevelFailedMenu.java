/*
 * Builds the dialog shown after a level is lost: a framed panel with the difficulty tag, the
 * level's goals each marked with a tick or cross, three booster toggles, a repeat button, a
 * starter-bundle shop item and a round close button. Booster counts are copied from Storage into
 * local fields, and toggling a booster only changes those copies. When repeat is pressed with
 * lives available, each booster whose local count fell below the stored count is flagged as used
 * and passed to gameGui.repeatLevel, and only then are the local counts written back and saved.
 * Without lives, the dialog hands itself to the add-lives menu.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import friends.blast.match.cubes.GameDate;
import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.BonusActor;
import friends.blast.match.cubes.actors.ShopItem;
import friends.blast.match.cubes.enums.ActorTypeForGoals;
import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.enums.State;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.CurrentLevelData;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.resources.Storage;
import friends.blast.match.cubes.stages.GameGui;

public class LevelFailedMenu extends GameDialog {
    /**
     * Parallel to goalAmounts; drawMenu reads indexes 0 to 3 directly, so both arrays need at
     * least four entries.
     */
    private final ActorTypeForGoals[] goalTypes;
    private final GameGui gameGui;
    private final int[] goalAmounts;
    /**
     * Working copies of the stored booster counts; they drop below the stored values while
     * boosters are ticked.
     */
    private int amountRocket;
    private int amountBomb;
    private int amountWheel;
    private final int currentLevelNumber;
    private final Storage myStorage;
    private BonusActor boosterActorRocket;
    private BonusActor boosterActorBomb;
    private BonusActor boosterActorWheel;
    private boolean useRocket = false;
    private boolean useBomb = false;
    private boolean useWheel = false;
    private Button repeatButton;


    public LevelFailedMenu(GameGui gameGui, CurrentLevelData currentLevelData) {
        this.gameGui = gameGui;
        this.goalTypes = currentLevelData.getGoalTypes();
        this.goalAmounts = currentLevelData.getGoalAmounts();
        this.myStorage = Storage.getInstance();
        // Must run after myStorage is set and before drawMenu, which passes these counts to the
        // BonusActor constructors.
        updateLocalBonuses();
        this.currentLevelNumber = currentLevelData.getCurrentLevelNumber();
        createBackgroundImage("background");
        drawMenu();
    }


    /**
     * Reads all three counts from Storage, replacing whatever the click handlers have changed
     * locally.
     */
    public void updateLocalBonuses() {
        amountRocket = myStorage.getAmountRocket();
        amountBomb = myStorage.getAmountBomb();
        amountWheel = myStorage.getAmountWheel();
    }

    /**
     * Depends on the booster actors created in drawMenu; it shows the stored counts and then
     * reloads the local copies to match.
     */
    public void refreshBonusLabel() {
        boosterActorRocket.updateLabel(myStorage.getAmountRocket());
        boosterActorBomb.updateLabel(myStorage.getAmountBomb());
        boosterActorWheel.updateLabel(myStorage.getAmountWheel());
        updateLocalBonuses();
    }

    private void drawMenu() {
        String currentLevelFrame;
        // Difficulty 1 gives a yellow frame and a hard tag, 2 gives purple and an extreme tag, and
        // any other value gives green with no tag.
        int currentDifficulty = getMyStorage().findDifficulty(currentLevelNumber);
        if (currentDifficulty == 1) {
            currentLevelFrame = "levelFrameYellow";
        } else if (currentDifficulty == 2) {
            currentLevelFrame = "levelFramePurple";
        } else {
            currentLevelFrame = "levelFrameGreen";
        }


        float shopItemWidth;
        float shopItemHeight;
        float yCurrencies;
        float frameWidth;
        float levelFrameHeight;


        // Sizes are in viewport units. In the fixed-size branches, the subtracted constant is half
        // the frame height, so yCurrencies is one ninth of the space under the frame. The shop
        // item then fills seven ninths of that space and is 2.3 times as wide as it is high.
        if (getScreenResolution() == Const.NARROW_SCREEN) {
            yCurrencies = (Const.VIEWPORT_HEIGHT / 2f - 7.1240005f) / 9;
            shopItemHeight = 7 * yCurrencies;
            shopItemWidth = 2.3f * shopItemHeight;

            frameWidth = 10.400001f;
            levelFrameHeight = 14.248001f;
        } else if (getScreenResolution() == Const.WIDE_SCREEN) {
            levelFrameHeight = Const.VIEWPORT_HEIGHT * 0.6f;
            frameWidth = levelFrameHeight / 1.37f;
            yCurrencies = (Const.VIEWPORT_HEIGHT / 2f - levelFrameHeight / 2f) / 9;
            shopItemHeight = 7 * yCurrencies;
            shopItemWidth = 2.3f * shopItemHeight;
        } else if (getScreenResolution() == Const.EXTRA_NARROW_SCREEN) {
            // The fixed shop item keeps the same 2.3 ratio, since 11.7 / 2.3 = 5.0869565.
            yCurrencies = (Const.VIEWPORT_HEIGHT / 2f - 8.0145f) / 9;
            frameWidth = 11.7f;
            levelFrameHeight = 16.029f;
            shopItemWidth = 11.7f;
            shopItemHeight = 5.0869565f;
        } else {
            // Same as the wide case: the frame is 60% of the viewport height and height/1.37 wide,
            // so a height of 30 would give an 18 by about 13.14 frame.
            levelFrameHeight = Const.VIEWPORT_HEIGHT * 0.6f;
            frameWidth = levelFrameHeight / 1.37f;
            yCurrencies = (Const.VIEWPORT_HEIGHT / 2f - levelFrameHeight / 2f) / 9;
            shopItemHeight = 7 * yCurrencies;
            shopItemWidth = 2.3f * shopItemHeight;
        }

        // The panel is centred on x = 6.5 and on the viewport's vertical middle; every element
        // below is placed relative to these values.
        float xBigFrame = 6.5f - frameWidth / 2;
        float halfFrameHeight = levelFrameHeight / 2;
        float yBigFrame = Const.VIEWPORT_HEIGHT / 2f - halfFrameHeight;
        float levelFrameWidth = frameWidth * 0.935f;
        float topBigFrame = yBigFrame + levelFrameHeight;
        float distanceOnFrame = levelFrameHeight / 40;

        float rectangleWhiteBigWidth = frameWidth * 0.89f;
        float rectangleWhiteBigHeight = levelFrameHeight * 0.55f;
        // yBigFrame + halfFrameHeight is the vertical centre, so the white rectangle is centred
        // vertically in the frame.
        float yRectangleWhiteBig = yBigFrame + halfFrameHeight - rectangleWhiteBigHeight / 2;


        createMenuItemImage("bigFrame", xBigFrame, yBigFrame, frameWidth, levelFrameHeight);


        // The strip is 0.19 of the frame height and its bottom sits 1/4.7 (about 0.213) below the
        // frame top, so it ends about 0.023 of the height under the top edge.
        createMenuItemImage(currentLevelFrame, xBigFrame + (frameWidth - levelFrameWidth) / 2, topBigFrame - levelFrameHeight / 4.7f, levelFrameWidth, levelFrameHeight * 0.19f);


        createMenuItemImage("recangleWhiteBig", xBigFrame + (frameWidth - rectangleWhiteBigWidth) / 2, yRectangleWhiteBig, rectangleWhiteBigWidth, rectangleWhiteBigHeight);


        float brokenHeartWidth = frameWidth / 4;

        // The heart is centred horizontally, with its bottom edge on the frame's top edge.
        createMenuItemImage("brokenHeart", 6.5f - brokenHeartWidth / 2, topBigFrame, brokenHeartWidth, 0);


        Label minusLiveLabel = createLabel("-" + 1, 1);
        float minusLiveOffset = brokenHeartWidth / 6;
        // The label is shifted left of centre and raised by a sixth of the heart's width.
        minusLiveLabel.setPosition(6.5f - minusLiveOffset, topBigFrame + minusLiveOffset);


        Label levelFailedText = createLabel(MyText.failedText, 0);
        float levelFailedTextY = Const.VIEWPORT_HEIGHT / 2f + distanceOnFrame * 13;
        levelFailedText.setPosition(6.5f - levelFailedText.getWidth() / 2, levelFailedTextY);


        float widthLabelBackground = frameWidth / 2.6f;
        float heightLabelBackground = widthLabelBackground * 0.38f;
        // The tag is centred on x = 6.5 and straddles the frame's top edge, half above and half
        // below.
        float yLabelBackground = topBigFrame - heightLabelBackground / 2;
        float xLabelBackground = 6.5f - widthLabelBackground / 2;


        if (currentDifficulty == 1) {
            createMenuItemImage("tableYellow", xLabelBackground, yLabelBackground, widthLabelBackground, heightLabelBackground);
            Label difficultyLabel = createLabel(MyText.hardText, 2);
            difficultyLabel.setPosition(6.5f - difficultyLabel.getWidth() / 2, yLabelBackground + heightLabelBackground / 5);

        } else if (currentDifficulty == 2) {
            createMenuItemImage("tablePurple", xLabelBackground, yLabelBackground, widthLabelBackground, heightLabelBackground);
            Label difficultyLabel = createLabel(MyText.extremeText, 2);
            difficultyLabel.setPosition(6.5f - difficultyLabel.getWidth() / 2, yLabelBackground + heightLabelBackground / 5);
        }


        // Each goal icon is a square with a side of distanceGoal (d). The slots sit at -2.75d,
        // -1.25d, +0.25d and +1.755d from x = 6.5 and hold goals 2, 0, 1 and 3 in that order from
        // left to right.
        float distanceGoal = levelFrameHeight / 14;
        // with only three goals shown the row is shifted to stay centred
        float goalOffset = 0;
        // This is true only when exactly one slot is empty. If slot 3 is the empty one, the
        // remaining icons span from -2.75d+0.75d = -2d to 0.25d+d+0.75d = 2d, which is centred.
        if (hasThreeGoals()) {
            goalOffset = 0.75f * distanceGoal;
        }

        float crossOffsetX = distanceGoal * 0.2f;
        // The marks start 0.2d above centre, while the icons start 0.9d above it, so each mark
        // sits under its icon.
        float tickPositionY = Const.VIEWPORT_HEIGHT / 2f + crossOffsetX;
        float fourGoalPositionX = 6.5f - 2.75f * distanceGoal + goalOffset;
        float goalsPositionY = Const.VIEWPORT_HEIGHT / 2f + 0.9f * distanceGoal;
        float firstGoalPositionX = 6.5f - 1.25f * distanceGoal + goalOffset;
        float secondGoalPositionX = 0.25f * distanceGoal + 6.5f + goalOffset;
        float thirdGoalPositionX = 1.755f * distanceGoal + 6.5f + goalOffset;


        Label goalLabel = createLabel(MyText.goalText, 1);
        goalLabel.setPosition(6.5f - goalLabel.getWidth() / 2, goalsPositionY + distanceGoal);


        if (goalTypes[0] != ActorTypeForGoals.EmptyGoal) {

            createGoalImage(goalTypes[0], firstGoalPositionX, goalsPositionY, distanceGoal, distanceGoal);

            float tickSize;
            float tickOffsetX;
            // A cross is 0.6d inset by 0.2d and a tick is 0.8d inset by 0.1d, so both are centred
            // on the icon: 0.2+0.6+0.2 = 0.1+0.8+0.1 = 1.
            if (findTickOrCross(goalAmounts[0]).equals("cross")) {
                tickSize = distanceGoal * 0.6f;
                tickOffsetX = crossOffsetX;
            } else {
                tickOffsetX = distanceGoal * 0.1f;
                tickSize = distanceGoal * 0.8f;
            }

            createMenuItemImage(findTickOrCross(goalAmounts[0]), firstGoalPositionX + tickOffsetX, tickPositionY, tickSize, tickSize);
        }


        if (goalTypes[1] != ActorTypeForGoals.EmptyGoal) {
            createGoalImage(goalTypes[1], secondGoalPositionX, goalsPositionY, distanceGoal, distanceGoal);

            float tickSize;
            float tickOffsetX;
            if (findTickOrCross(goalAmounts[1]).equals("cross")) {
                tickSize = distanceGoal * 0.6f;
                tickOffsetX = crossOffsetX;
            } else {
                tickOffsetX = distanceGoal * 0.1f;
                tickSize = distanceGoal * 0.8f;
            }

            createMenuItemImage(findTickOrCross(goalAmounts[1]), secondGoalPositionX + tickOffsetX, tickPositionY, tickSize, tickSize);
        }


        if (goalTypes[2] != ActorTypeForGoals.EmptyGoal) {

            createGoalImage(goalTypes[2], fourGoalPositionX, goalsPositionY, distanceGoal, distanceGoal);

            float tickSize;
            float tickOffsetX;
            if (findTickOrCross(goalAmounts[2]).equals("cross")) {
                tickSize = 0.6f * distanceGoal;
                tickOffsetX = crossOffsetX;
            } else {
                tickOffsetX = distanceGoal * 0.1f;
                tickSize = 0.8f * distanceGoal;
            }

            createMenuItemImage(findTickOrCross(goalAmounts[2]), fourGoalPositionX + tickOffsetX, tickPositionY, tickSize, tickSize);
        }


        if (goalTypes[3] != ActorTypeForGoals.EmptyGoal) {

            createGoalImage(goalTypes[3], thirdGoalPositionX, goalsPositionY, distanceGoal, distanceGoal);

            // In this slot, both marks are drawn at half of distanceGoal, using the same offsets
            // as the other slots.
            float tickOffsetX = !findTickOrCross(goalAmounts[3]).equals("cross") ? distanceGoal * 0.1f : crossOffsetX;
            String tickOrCross = findTickOrCross(goalAmounts[3]);
            float tickSize = distanceGoal / 2;

            createMenuItemImage(tickOrCross, thirdGoalPositionX + tickOffsetX, tickPositionY, tickSize, tickSize);
        }


        // The booster row sits a fifth of the frame height below centre.
        float boosterButtonsPositionY = Const.VIEWPORT_HEIGHT / 2f - levelFrameHeight / 5;
        float bonusItemWidth = frameWidth / 5.5f;

        Label chooseBoosterLabel = createLabel(MyText.chooseBoosterText, 2);
        chooseBoosterLabel.setPosition(6.5f - chooseBoosterLabel.getWidth() / 2, 1.05f * bonusItemWidth + boosterButtonsPositionY);

        // Items start at 1w, 2.25w and 3.5w across a frame 5.5w wide, with 0.25w gaps, so the row
        // spans 1w to 4.5w and leaves equal 1w margins.
        boosterActorRocket = new BonusActor(this, true, BonusType.ROCKET_BONUS, amountRocket, xBigFrame + bonusItemWidth, boosterButtonsPositionY, bonusItemWidth, 3);
        boosterActorBomb = new BonusActor(this, true, BonusType.BOMB_BONUS, amountBomb, xBigFrame + 2.25f * bonusItemWidth, boosterButtonsPositionY, bonusItemWidth, 3);
        boosterActorWheel = new BonusActor(this, true, BonusType.WHEEL_BONUS, amountWheel, xBigFrame + 3.5f * bonusItemWidth, boosterButtonsPositionY, bonusItemWidth, 3);

        addActor(boosterActorRocket);
        addActor(boosterActorBomb);
        addActor(boosterActorWheel);

        // Selecting a booster lowers the local count and deselecting gives it back. Nothing
        // reaches storage here. Clicks are ignored while the local count is 0 and nothing is ticked.
        boosterActorRocket.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The second condition lets an already ticked booster be unticked at a local count
                // of 0. For example, with 1 rocket, one click ticks it and leaves 0, and a second
                // click unticks it and restores 1.
                if (amountRocket > 0 || boosterActorRocket.isActive) {
                    Audio.getInstance().playClickSound();
                    if (boosterActorRocket.isActive) {
                        boosterActorRocket.removeTick();
                        amountRocket++;
                    } else {
                        boosterActorRocket.setTick();
                        amountRocket--;
                    }
                }
            }
        });

        boosterActorBomb.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (amountBomb > 0 || boosterActorBomb.isActive) {
                    Audio.getInstance().playClickSound();
                    if (boosterActorBomb.isActive) {
                        boosterActorBomb.removeTick();
                        amountBomb++;
                    } else {
                        boosterActorBomb.setTick();
                        amountBomb--;
                    }
                }
            }
        });
        boosterActorWheel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (amountWheel > 0 || boosterActorWheel.isActive) {
                    Audio.getInstance().playClickSound();
                    if (boosterActorWheel.isActive) {
                        boosterActorWheel.removeTick();
                        amountWheel++;
                    } else {
                        boosterActorWheel.setTick();
                        amountWheel--;
                    }
                }
            }
        });

        // two thirds of the way between the frame bottom and the white rectangle
        float yButtonRepeat = yBigFrame + (yRectangleWhiteBig - yBigFrame - MyCubeBlastGame.BUTTON_HEIGHT) / 3f * 2f;

        // The button is centred horizontally, with its bottom placed two thirds of the way up the
        // free space between the frame bottom and the white rectangle.
        repeatButton = createButton("buttonRepeat", 6.5f - MyCubeBlastGame.BUTTON_WIDTH / 2f, yButtonRepeat, MyCubeBlastGame.BUTTON_WIDTH, MyCubeBlastGame.BUTTON_HEIGHT).getButton();
        repeatButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                if (haveLives()) {
                    gameGui.gameMenu.closeDialog();
                    // These comparisons must come before the storage setters below; once storage
                    // is overwritten, the two counts would be equal. For example, with 2 stored
                    // rockets ticked down to a local 1, 1 < 2 sets useRocket and storage becomes
                    // 1.
                    if (amountRocket < myStorage.getAmountRocket()) {
                        useRocket = true;
                    }
                    if (amountBomb < myStorage.getAmountBomb()) {
                        useBomb = true;
                    }
                    if (amountWheel < myStorage.getAmountWheel()) {
                        useWheel = true;
                    }
                    gameGui.repeatLevel(useRocket, useBomb, useWheel);
                    myStorage.setAmountRocket(amountRocket);
                    myStorage.setAmountBomb(amountBomb);
                    myStorage.setAmountWheel(amountWheel);
                    myStorage.savePrefs();
                    closeDialog();
                } else {
                    // This dialog stays open and is passed along so the add-lives menu can refer
                    // back to it.
                    sendDialogToShopToLives();
                }
            }
        });
        addButtonScaleAnimation(repeatButton);

        // The item is centred horizontally, with its bottom one ninth of the space under the frame
        // in every branch except the extra-narrow one.
        addActor(new ShopItem((Const.VIEWPORT_WIDTH - shopItemWidth) / 2, yCurrencies, shopItemWidth, shopItemHeight, Const.STARTER_BUNDLE, false));


        float closeButtonSize = MyCubeBlastGame.BUTTON_WIDTH / 3f;

        // The button sits in the frame's top-right corner: its right edge lines up with the frame
        // and its bottom rests on the frame top.
        Button closeRoundButton = createButton("buttonCloseRound", xBigFrame + frameWidth - closeButtonSize, topBigFrame, closeButtonSize, closeButtonSize).getButton();
        closeRoundButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                // Closing this way never writes the local booster counts, so ticked boosters leave
                // the stored counts unchanged.
                GameDate.state = State.PAUSE;
                gameGui.gameMenu.closeDialog();
                closeDialog();
                gameGui.createLevelMenu();
            }
        });
    }

    public void sendDialogToShopToLives() {
        gameGui.createAddLivesMenu(this);
    }

    /**
     * Counts empty slots among the first MAX_GOAL_AMOUNT entries; it returns false for zero, two
     * or more empty slots.
     */
    private boolean hasThreeGoals() {
        int emptyGoals = 0;
        for (int i = 0; i < Const.MAX_GOAL_AMOUNT; i++) {
            if (goalTypes[i] == ActorTypeForGoals.EmptyGoal) {
                emptyGoals++;
            }
        }
        return emptyGoals == 1;
    }

    @Override
    public void closeDialog() {
        // The animation is removed from repeatButton before each child is queued for removal
        // through a removeActor action; the base class then finishes closing.
        removeButtonScaleAnimation(repeatButton);
        for (Actor actor : getChildren())
            actor.addAction(Actions.removeActor());
        super.closeDialog();
    }

    /**
     * 0 gives "tick" and any other value, including a negative one, gives "cross"; the result is
     * also used as the image name.
     */
    private String findTickOrCross(int goalAmounts) {
        return goalAmounts == 0 ? "tick" : "cross";
    }
}
