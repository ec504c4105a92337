/*
 * Builds the dialog shown before a regular level. It shows the level number, a frame coloured by
 * difficulty, the level's goals with their counts, three booster toggles, and Play and close
 * buttons. The constructor copies the goals and the stored booster counts before drawMenu, because
 * the booster actors are built from those counts. Booster clicks change only local counters.
 * Storage is written only when Play is pressed with lives left, after the level has been started.
 * The close button returns to the level menu and leaves the stored counts unchanged.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.BonusActor;
import friends.blast.match.cubes.enums.ActorTypeForGoals;
import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.CurrentLevelData;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.resources.Storage;
import friends.blast.match.cubes.stages.GameGui;
import friends.blast.match.cubes.yandexmetrics.YandexMetrics;

public class BeforeLevelMenu extends GameDialog {
    private Button playButton;
    /**
     * Set only by the Play handler. Each flag turns true when its local count has fallen below the
     * stored count, which means that booster was ticked.
     */
    public boolean useRocket = false, useBomb = false, useWheel = false;
    private final GameGui gameGui;
    private final ActorTypeForGoals[] goalTypes;
    private final int[] goalAmounts;
    private final int currentLevelNumber;
    private final Storage myStorage;
    /**
     * Working copies of the stored counts. A tick subtracts one and removing the tick adds it
     * back, so stored minus local is the number of ticks, 0 or 1.
     */
    private int amountRocket, amountBomb, amountWheel;

    public BeforeLevelMenu(GameGui gameGui, CurrentLevelData currentLevelData) {
        this.gameGui = gameGui;
        goalTypes = currentLevelData.getGoalTypes();
        goalAmounts = currentLevelData.getGoalAmounts();
        currentLevelNumber = currentLevelData.getCurrentLevelNumber();
        myStorage = Storage.getInstance();
        amountRocket = myStorage.getAmountRocket();
        amountBomb = myStorage.getAmountBomb();
        amountWheel = myStorage.getAmountWheel();
        createBackgroundImage("background");
        drawMenu();
        checkLifeRestore();
    }

    private void drawMenu() {
        // Difficulty picks the frame colour and whether a badge table is drawn. Any other
        // difficulty keeps the green frame and draws no badge.
        int levelDifficulty = getMyStorage().findDifficulty(currentLevelNumber);
        float height, width, centerFrameX, centerFrameY, centerRectangleY, scaleSize,
                goalSize, boosterSize, bottomTopLocation, between,
                goalImageX0, goalImageY, goalValueY, goalImageX1, goalImageX2, goalImageX3;
        String frameName = "levelFrameGreen";

        if (levelDifficulty == Const.HARD_DIFFICULTY) {
            frameName = "levelFrameYellow";
        } else if (levelDifficulty == Const.EXTREME_DIFFICULTY) {
            frameName = "levelFramePurple";
        }

        // The fixed narrow sizes keep the same ratio as the computed ones: 10.4 × 1.37 = 14.248
        // and 11.7 × 1.37 = 16.029. WIDE_SCREEN and the default branch compute identical values.
        if (getScreenResolution() == Const.NARROW_SCREEN) {
            height = 14.248001f;
            width = 10.400001f;
        } else if (getScreenResolution() == Const.WIDE_SCREEN) {
            height = Const.VIEWPORT_HEIGHT * 0.6f;
            width = height / 1.37f;
        } else if (getScreenResolution() == Const.EXTRA_NARROW_SCREEN) {
            height = 16.029f;
            width = 11.7f;
        } else {
            height = Const.VIEWPORT_HEIGHT * 0.6f;
            width = height / 1.37f;
        }
        // 6.5 serves as the horizontal centre for every element. For a narrow width of 10.4, the
        // frame's left edge is 6.5 − 5.2 = 1.3.
        centerFrameX = 6.5f - width / 2;
        centerFrameY = Const.VIEWPORT_HEIGHT / 2f - height / 2;
        // The centre rectangle is 0.55 of the frame height and is placed so that its middle
        // matches the frame's middle.
        centerRectangleY = centerFrameY + height / 2 - height * 0.55f / 2;
        scaleSize = 0.935f;
        createMenuItemImage("bigFrame", centerFrameX, centerFrameY, width, height);
        // The top frame is 93.5% of the frame width and is centred by offsetting half the spare
        // width. It starts 1/4.7 of the height below the top and is 0.19 of the height tall.
        createMenuItemImage(frameName, centerFrameX + (width - scaleSize * width) / 2, centerFrameY + height - height / 4.7f, scaleSize * width, height * 0.19f); // top frame
        scaleSize = 0.89f;
        createMenuItemImage("recangleWhiteBig", centerFrameX + (width - scaleSize * width) / 2, centerRectangleY, scaleSize * width, height * 0.55f); // center rectangle
        Label tempLabel = createLabel(MyText.levelText + currentLevelNumber, 0);
        tempLabel.setPosition(6.5f - tempLabel.getWidth() / 2, Const.VIEWPORT_HEIGHT / 2f + height / 40 * 13); // level text
        // scaleSize is reused here as the badge width, width / 2.6. The badge height is 0.38 of
        // that, and half of it sits above the frame's top edge.
        scaleSize = width / 2.6f;
        if (levelDifficulty == Const.HARD_DIFFICULTY) {
            createMenuItemImage("tableYellow", 6.5f - scaleSize / 2, centerFrameY + height - scaleSize * 0.38f / 2, scaleSize, scaleSize * 0.38f); //yellow table
            tempLabel = createLabel(MyText.hardText, 2);
            tempLabel.setPosition(6.5f - tempLabel.getWidth() / 2, centerFrameY + height - scaleSize * 0.38f / 2 + scaleSize * 0.38f / 5);
        } else if (levelDifficulty == Const.EXTREME_DIFFICULTY) {
            createMenuItemImage("tablePurple", 6.5f - scaleSize / 2, centerFrameY + height - scaleSize * 0.38f / 2, scaleSize, scaleSize * 0.38f); //purple table
            tempLabel = createLabel(MyText.extremeText, 2);
            tempLabel.setPosition(6.5f - tempLabel.getWidth() / 2, centerFrameY + height - scaleSize * 0.38f / 2 + scaleSize * 0.38f / 5);
        }
        // draw goals
        goalSize = height / 14;
        // Goal slots are one goalSize wide with half-size gaps, ordered left to right as index 2,
        // 0, 1, 3 at −2.75, −1.25, +0.25 and +1.755 goal sizes from centre. With only slot 3
        // empty, the row spans −2.75 to +1.25, so a 0.75 shift centres it. For a narrow height of
        // 14.248, goalSize is about 1.018.
        between = 0;
        if (hasThreeGoals())
            between = goalSize * 0.75f;
        goalValueY = Const.VIEWPORT_HEIGHT / 2f;
        goalImageX2 = 6.5f - 2.75f * goalSize + between;
        goalImageY = Const.VIEWPORT_HEIGHT / 2f + 0.9f * goalSize;
        goalImageX0 = 6.5f - 1.25f * goalSize + between;
        goalImageX1 = 6.5f + 0.25f * goalSize + between;
        goalImageX3 = 6.5f + 1.755f * goalSize + between;
        tempLabel = createLabel(MyText.goalText, 1);
        tempLabel.setPosition(6.5f - tempLabel.getWidth() / 2, goalImageY + goalSize);
        // Indices 0 to 3 are read directly, so both goal arrays need at least four entries. A slot
        // holding EmptyGoal draws neither an image nor a count.
        if (goalTypes[0] != ActorTypeForGoals.EmptyGoal) {
            createGoalImage(goalTypes[0], goalImageX0, goalImageY, goalSize, goalSize);
            tempLabel = createLabel(Integer.toString(goalAmounts[0]), 2);
            tempLabel.setPosition(goalImageX0 + goalSize / 2 - tempLabel.getWidth() / 2, goalValueY);
        }
        if (goalTypes[1] != ActorTypeForGoals.EmptyGoal) {
            createGoalImage(goalTypes[1], goalImageX1, goalImageY, goalSize, goalSize);
            tempLabel = createLabel(Integer.toString(goalAmounts[1]), 2);
            tempLabel.setPosition(goalImageX1 + goalSize / 2 - tempLabel.getWidth() / 2, goalValueY);
        }
        if (goalTypes[2] != ActorTypeForGoals.EmptyGoal) {
            createGoalImage(goalTypes[2], goalImageX2, goalImageY, goalSize, goalSize);
            tempLabel = createLabel(Integer.toString(goalAmounts[2]), 2);
            tempLabel.setPosition(goalImageX2 + goalSize / 2 - tempLabel.getWidth() / 2, goalValueY);
        }
        if (goalTypes[3] != ActorTypeForGoals.EmptyGoal) {
            createGoalImage(goalTypes[3], goalImageX3, goalImageY, goalSize, goalSize);
            tempLabel = createLabel(Integer.toString(goalAmounts[3]), 2);
            tempLabel.setPosition(goalImageX3 + goalSize / 2 - tempLabel.getWidth() / 2, goalValueY);
        }

        // The booster row sits a fifth of the frame height below the screen centre. Boosters are
        // width / 5.5 wide, at 1, 2.25 and 3.5 booster sizes from the frame's left edge, leaving
        // quarter-size gaps.
        bottomTopLocation = Const.VIEWPORT_HEIGHT / 2f - height / 5; // booster row
        boosterSize = width / 5.5f;
        tempLabel = createLabel(MyText.chooseBoosterText, 2);
        tempLabel.setPosition(6.5f - tempLabel.getWidth() / 2, bottomTopLocation + 1.05f * boosterSize);

        final BonusActor boosterActorRocket, boosterActorBomb, boosterActorWheel;
        boosterActorRocket = new BonusActor(this, true, BonusType.ROCKET_BONUS, amountRocket, centerFrameX + boosterSize, bottomTopLocation, boosterSize, 4);
        boosterActorBomb = new BonusActor(this, true, BonusType.BOMB_BONUS, amountBomb, centerFrameX + 2.25f * boosterSize, bottomTopLocation, boosterSize, 4);
        boosterActorWheel = new BonusActor(this, true, BonusType.WHEEL_BONUS, amountWheel, centerFrameX + 3.5f * boosterSize, bottomTopLocation, boosterSize, 4);

        addActor(boosterActorRocket);
        addActor(boosterActorBomb);
        addActor(boosterActorWheel);

        boosterActorRocket.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A click does nothing while the remaining count is 0 and nothing is ticked. A tick
                // takes one from the count, and removing the tick gives it back.
                if (amountRocket > 0 || boosterActorRocket.isActive) {
                    Audio.getInstance().playClickSound();
                    // isActive is tested before the count, so a tick can always be removed, even
                    // when the count is 0.
                    if (boosterActorRocket.isActive) {
                        boosterActorRocket.removeTick();
                        amountRocket += 1;
                    } else {
                        boosterActorRocket.setTick();
                        amountRocket -= 1;
                    }
                }
            }
        });
        boosterActorBomb.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Same rule as the rocket: the click is ignored only when no bombs remain and none
                // is ticked.
                if (amountBomb > 0 || boosterActorBomb.isActive) {
                    Audio.getInstance().playClickSound();
                    if (boosterActorBomb.isActive) {
                        boosterActorBomb.removeTick();
                        amountBomb += 1;
                    } else {
                        boosterActorBomb.setTick();
                        amountBomb -= 1;
                    }
                }
            }
        });
        boosterActorWheel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Same rule as the rocket, applied to the wheel counter.
                if (amountWheel > 0 || boosterActorWheel.isActive) {
                    Audio.getInstance().playClickSound();
                    if (boosterActorWheel.isActive) {
                        boosterActorWheel.removeTick();
                        amountWheel += 1;
                    } else {
                        boosterActorWheel.setTick();
                        amountWheel -= 1;
                    }
                }
            }
        });
        // draw Play Button
        bottomTopLocation = centerFrameY + (centerRectangleY - centerFrameY - MyCubeBlastGame.BUTTON_HEIGHT) / 3f * 2;
        // The Play button sits two thirds of the way up the space between the frame bottom and the
        // centre rectangle, after subtracting the button height.
        playButton = createButton("buttonPlay", 6.5f - MyCubeBlastGame.BUTTON_WIDTH / 2f, bottomTopLocation, MyCubeBlastGame.BUTTON_WIDTH, MyCubeBlastGame.BUTTON_HEIGHT).getButton();
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                // Without lives, the counters are not saved and this dialog stays open. The
                // add-lives menu receives this dialog.
                if (haveLives()) {
                    YandexMetrics.getInstance().reportEvent("before level play button");
                    // Comparing against Storage detects a tick. Each booster can be ticked only
                    // once, so the local count is either equal to the stored count or one less.
                    if (amountRocket < myStorage.getAmountRocket()) {
                        useRocket = true;
                    }
                    if (amountBomb < myStorage.getAmountBomb()) {
                        useBomb = true;
                    }
                    if (amountWheel < myStorage.getAmountWheel()) {
                        useWheel = true;
                    }
                    // The order is: close the dialog, start the level with the flags, then write
                    // the reduced counts to Storage and save them.
                    closeDialog();
                    gameGui.createNewLevel(useRocket, useBomb, useWheel);
                    myStorage.setAmountRocket(amountRocket);
                    myStorage.setAmountBomb(amountBomb);
                    myStorage.setAmountWheel(amountWheel);
                    myStorage.savePrefs();
                } else {
                    sendDialogToShopToLives();
                }
            }
        });
        addButtonScaleAnimation(playButton);

        // draw close Button
        scaleSize = MyCubeBlastGame.BUTTON_WIDTH / 3f;
        // scaleSize now holds the close button size, a third of a button width. The button's
        // bottom edge sits on the frame's top edge at the right corner. Closing here discards the
        // local counters, so ticked boosters cost nothing.
        createButton("buttonCloseRound", centerFrameX + width - scaleSize, centerFrameY + height, scaleSize, scaleSize).getButton()
                .addListener(new ClickListener() {
                                 @Override
                                 public void clicked(InputEvent event, float x, float y) {
                                     YandexMetrics.getInstance().reportEvent("close Button before level menu");
                                     Audio.getInstance().playClickSound();
                                     closeDialog();
                                     gameGui.createLevelMenu();
                                 }
                             }
                );
    }

    private void sendDialogToShopToLives() {
        gameGui.createAddLivesMenu(this);
    }

    /**
     * Counts the empty slots among the first MAX_GOAL_AMOUNT goals. The result is true only when
     * exactly one slot is empty. With two empty slots it returns false, and the goal row is not
     * shifted.
     */
    private boolean hasThreeGoals() {
        int counter = 0;
        for (int i = 0; i < Const.MAX_GOAL_AMOUNT; i++) {
            if (goalTypes[i] == ActorTypeForGoals.EmptyGoal)
                counter++;
        }
        return counter == 1;
    }

    @Override
    public void closeDialog() {
        // Each child's running actions are cleared, then removal is queued as an action instead of
        // detaching children while this loop iterates over them.
        removeButtonScaleAnimation(playButton);
        for (Actor a : this.getChildren()) {
            a.clearActions();
            a.addAction(Actions.removeActor());
        }
        super.closeDialog();
    }
}
