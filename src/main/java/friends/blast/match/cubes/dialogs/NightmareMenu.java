/*
 * Runs a sixty-second timed challenge screen. The constructor lays out a room, a wall that slides
 * left with spikes on it, a dragon, a clock bar and a goal bar, all sized from the viewport and
 * the screen class. Nothing moves until startGoalTimer starts the dragon and a repeating
 * one-second Timer task. Each tick advances the clock bar, shifts the wall and spikes by wallSpeed
 * and counts the time label down. updateGoal refreshes progress on the first goal and wins once it
 * is complete, while the timer's last tick fails the level; both stop the timer, close the dialog
 * and ask GameGui for a result menu.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import friends.blast.match.cubes.GameDate;
import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.ProgressBarItem;
import friends.blast.match.cubes.actors.TutorialItem;
import friends.blast.match.cubes.actors.actorsForSpine.NightmareDragonActor;
import friends.blast.match.cubes.actors.actorsForSpine.SpikeActor;
import friends.blast.match.cubes.enums.ActorTypeForGoals;
import friends.blast.match.cubes.enums.State;
import friends.blast.match.cubes.enums.TutorialObject;
import friends.blast.match.cubes.enums.TypesOfBackground;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.CurrentLevelData;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.stages.GameGui;

import java.util.ArrayList;

public class NightmareMenu extends GameDialog {
    /**
     * A private Timer, so clearing it in stopTimer cancels only this dialog's tasks.
     */
    private final Timer myTimer = new Timer();
    private final GameGui gameGui;
    private final TypesOfBackground typeOfRoom;
    private final ActorTypeForGoals[] goalTypes;
    private final int[] goalAmounts;
    private final float roomY, roomWidth, roomHeight;
    private final float lineY, lineHeight;
    private final float wallX, wallY, wallWidth, wallHeight;
    private final float dragonWidth, wallSpeed;
    /**
     * Drives the time label text and counts down in step with the task's own timeLeft; both start
     * at 60.
     */
    private int currentSeconds = 60;
    /**
     * The clock bar has 65 steps: 5 drawn full at creation, plus one for each second of the
     * 60-second run.
     */
    private final int filledOnStartSteps = 5, steps = 60 + filledOnStartSteps;
    private final Image redFrameImage;
    private final Label labelHurry;
    private Image imageMovingWall;
    private NightmareDragonActor newDragon;
    private final ArrayList<SpikeActor> spikeActorsList = new ArrayList<>();
    /**
     * Stays 0 when the first goal is EmptyGoal; goalAmountCurrent counts collected items toward
     * it.
     */
    private int goalAmountInitial = 0;
    private int goalAmountCurrent = 0;
    private ProgressBarItem goalProgressBarItem;
    private ProgressBarItem clockProgressBarItem;
    private float dragonY;
    private Label labelTime, labelGoal;
    private Image goalImage;

    public NightmareMenu(GameGui gameGui, CurrentLevelData currentLevel) {
        this.gameGui = gameGui;
        this.typeOfRoom = currentLevel.typeOfRoom;
        this.goalTypes = currentLevel.getGoalTypes();
        this.goalAmounts = currentLevel.getGoalAmounts();
        // The room fills the viewport from 11.5 cube diameters up to the top, and the 1.5-cube
        // band from lineY to roomY below it holds both bars.
        roomY = MyCubeBlastGame.CUBE_DIAMETER * 11.5f;
        roomWidth = Const.VIEWPORT_WIDTH;
        roomHeight = Const.VIEWPORT_HEIGHT - roomY;
        lineY = MyCubeBlastGame.CUBE_DIAMETER * 10;
        lineHeight = MyCubeBlastGame.CUBE_DIAMETER * 1.5f;
        // The wall's left edge starts at 90% of the viewport width and the wall is a full viewport
        // wide, so most of it stays off screen until it slides left.
        wallX = Const.VIEWPORT_WIDTH - Const.VIEWPORT_WIDTH * 0.1f;
        wallY = roomY + roomHeight * 0.065f;
        wallWidth = Const.VIEWPORT_WIDTH;
        wallHeight = roomHeight;
        this.dragonY = roomY + wallHeight * 0.4f;
        // Narrower screen classes get a wider dragon and their own wall speed; at the default
        // 0.007 widths per tick, 60 ticks move the wall 0.42 widths, from 0.9 to 0.48 of the
        // viewport.
        if (this.getScreenResolution() == Const.WIDE_SCREEN) {
            dragonWidth = Const.VIEWPORT_WIDTH / 4.5f;
            wallSpeed = Const.VIEWPORT_WIDTH * 0.007f;
        } else if (this.getScreenResolution() == Const.EXTRA_WIDE_SCREEN) {
            dragonWidth = Const.VIEWPORT_WIDTH / 5.2f;
            wallSpeed = Const.VIEWPORT_WIDTH * 0.008f;
            dragonY = roomY + wallHeight * 0.5f;
        } else if (this.getScreenResolution() == Const.EXTRA_NARROW_SCREEN) {
            dragonWidth = Const.VIEWPORT_WIDTH / 3f;
            wallSpeed = Const.VIEWPORT_WIDTH * 0.005f;
        } else {
            dragonWidth = Const.VIEWPORT_WIDTH / 4f;
            wallSpeed = Const.VIEWPORT_WIDTH * 0.007f;
        }

        // Each room method also sets imageMovingWall, which moveWall depends on.
        if (typeOfRoom == TypesOfBackground.PurpleRoom) {
            drawPurpleRoom();
        } else if (typeOfRoom == TypesOfBackground.WoodRoom) {
            drawWoodRoom();
        } else {
            drawBlueRoom();
        }
        // Order matters: the clock bar creates labelTime, whose height is used to place labelHurry
        // below.
        createClockProgressBar();
        createGoalProgressBar();
        createDragon();
        createSpikes();
        // Created at zero size, so it draws nothing until showRedFrame stretches it over the whole
        // viewport.
        redFrameImage = createMenuItemImage("redFrameThick", 0, 0, 0, 0);

        float hurryY = Const.VIEWPORT_HEIGHT - (Const.VIEWPORT_HEIGHT - roomY) / 5f;
        labelHurry = createLabel(MyText.hurryUpText, 2);
        labelHurry.setPosition(Const.VIEWPORT_WIDTH / 8f, hurryY - labelTime.getHeight() / 2f);
        labelHurry.setTouchable(Touchable.disabled);
        labelHurry.setVisible(false);

        // Added last, so the tutorial draws above every other child.
        createTutorial();
    }

    private void drawBlueRoom() {
        createBackgroundImage("roomBlue", 0, roomY, roomWidth, roomHeight);
        createMenuItemImage("blueLine", 0, lineY, Const.VIEWPORT_WIDTH, roomY - lineY);
        imageMovingWall = createMenuItemImage("wallBeige", wallX, wallY, wallWidth, wallHeight);
    }

    private void showRedFrame() {
        redFrameImage.setSize(Const.VIEWPORT_WIDTH, Const.VIEWPORT_HEIGHT);
    }

    private void playWarningSound() {
        Audio.getInstance().playWarningSound();
    }

    private void drawPurpleRoom() {
        createBackgroundImage("roomPurple", 0, roomY, roomWidth, roomHeight);
        createMenuItemImage("purpleLine", 0, lineY, Const.VIEWPORT_WIDTH, roomY - lineY);
        imageMovingWall = createMenuItemImage("wallStars", wallX, wallY, wallWidth, wallHeight);
    }

    private void drawWoodRoom() {
        createBackgroundImage("roomWood", 0, roomY, roomWidth, roomHeight);
        createMenuItemImage("woodLine", 0, lineY, Const.VIEWPORT_WIDTH, roomY - lineY);
        imageMovingWall = createMenuItemImage("wallStone", wallX, wallY, wallWidth, wallHeight);
    }

    private void createTutorial() {
        addActor(new TutorialItem(this, TutorialObject.NIGHTMARE_HELP));
    }

    private void createDragon() {
        // Uses the same 1.86 height-to-width ratio as the win menu's dragon; the dragon moves at a
        // quarter of the wall speed.
        float dragonHeight = dragonWidth * 1.86f;
        addActor(newDragon = new NightmareDragonActor(gameGui, true, 2800,
                Const.VIEWPORT_WIDTH / 2f, dragonY, dragonWidth, dragonHeight, wallSpeed * 0.25f));
    }

    private void createSpikes() {
        // Spikes are 1.3 units tall and spaced every 1.95 units up the wall, so a wall 20 units
        // tall gets (int)(20 / 1.95) = 10 spikes. Each one sits spikesHeight left of wallX, so it
        // juts out from the wall's face.
        float spikesHeight = 2.6f / 2f;
        int spikesQuantity = (int) (wallHeight / (spikesHeight * 1.5f));
        float spikesX = wallX - spikesHeight;
        float spikesY = wallY;
        for (int i = 0; i < spikesQuantity; i++) {
            SpikeActor newSpikes = new SpikeActor(typeOfRoom, spikesX, spikesY, spikesHeight * 2, spikesHeight);
            addActor(newSpikes);
            spikeActorsList.add(newSpikes);
            spikesY = spikesY + spikesHeight + spikesHeight / 2f;
        }
    }

    private void createClockProgressBar() {
        // barInset centres a bar one tenth of the viewport width tall inside the 1.5-cube band;
        // each bar is 3.2 times as wide as it is tall.
        float barInset = (lineHeight - Const.VIEWPORT_WIDTH * 0.1f) / 2f;
        clockProgressBarItem = new ProgressBarItem(this, 0, 0, Const.VIEWPORT_WIDTH * 0.1f * 3.2f,
                Const.VIEWPORT_WIDTH * 0.1f, Const.NIGHTMARE_BAR_TYPE, steps);
        clockProgressBarItem.setPosition(Const.VIEWPORT_WIDTH * 0.11f, lineY + barInset);
        addActor(clockProgressBarItem);
        // Prefills the first filledOnStartSteps steps, so the ticks carry on from step 6.
        clockProgressBarItem.drawProgressBar(5);
        // The icon is 1.2 bar heights tall and starts 0.1 bar height lower, so its centre lines up
        // vertically with the bar's centre.
        float imageClockY = lineY + barInset - Const.VIEWPORT_WIDTH * 0.1f * 0.1f;
        // the clock icon is centred on the left edge of the bar
        createMenuItemImage("clock", Const.VIEWPORT_WIDTH * 0.11f - Const.VIEWPORT_WIDTH * 0.1f * 1.2f / 2f, imageClockY,
                Const.VIEWPORT_WIDTH * 0.1f * 1.2f, Const.VIEWPORT_WIDTH * 0.1f * 1.2f);

        // Placeholder text; every tick replaces it with the 00:ss form.
        labelTime = createLabel("01:00", 2);
        labelTime.setPosition(Const.VIEWPORT_WIDTH * 0.1f * 2.7f - labelTime.getWidth() / 2f,
                lineY + barInset + Const.VIEWPORT_WIDTH * 0.1f / 2f - labelTime.getHeight() / 2f);
        labelTime.setTouchable(Touchable.disabled);
    }

    private void createGoalProgressBar() {
        float barInset = (lineHeight - Const.VIEWPORT_WIDTH * 0.1f) / 2f;
        float imageGoalY = lineY + barInset - Const.VIEWPORT_WIDTH * 0.1f * 0.1f;
        // Only the first goal is tracked; an EmptyGoal leaves a zero-step bar and a 0 / 0 label.
        if (goalTypes[0] != ActorTypeForGoals.EmptyGoal) {
            goalAmountInitial = goalAmounts[0];
        }

        goalProgressBarItem = new ProgressBarItem(this, 0, 0, Const.VIEWPORT_WIDTH * 0.1f * 3.2f,
                Const.VIEWPORT_WIDTH * 0.1f, Const.NIGHTMARE_BAR_TYPE, goalAmountInitial);
        goalProgressBarItem.setPosition(Const.VIEWPORT_WIDTH * 0.622f, lineY + barInset);
        addActor(goalProgressBarItem);
        goalImage = createGoalImage(goalTypes[0],
                7.1499996f, imageGoalY, Const.VIEWPORT_WIDTH * 0.1f * 1.2f, Const.VIEWPORT_WIDTH * 0.1f * 1.2f);
        String score = goalAmountCurrent + " / " + goalAmountInitial;
        labelGoal = createLabel(score, 2);
        // the label is centred on the goal bar
        labelGoal.setPosition(Const.VIEWPORT_WIDTH * 0.622f + Const.VIEWPORT_WIDTH * 0.1f * 3.2f / 2f - labelGoal.getWidth() / 2f,
                lineY + barInset + Const.VIEWPORT_WIDTH * 0.1f * 0.5f - labelGoal.getHeight() / 2f);
        labelGoal.setTouchable(Touchable.disabled);
    }

    private String reduceTimerString() {
        // Decrements before formatting, so the first tick shows 00:59, and single digits are
        // zero-padded, e.g. 9 gives 00:09.
        --currentSeconds;
        return currentSeconds >= 10
                ? "00:" + currentSeconds : "00:0" + currentSeconds;
    }

    private void refreshTimerText() {
        labelTime.setText(reduceTimerString());
        // Centres the new text within the label's existing bounds.
        labelTime.setAlignment(Align.center);
    }

    private void drawClockProgressBar(int step) {
        if (clockProgressBarItem != null) {
            clockProgressBarItem.drawProgressBar(step);
        }
    }

    private void moveWall() {
        float startX = imageMovingWall.getX();
        imageMovingWall.setX(startX - wallSpeed);
        for (int i = 0; i < spikeActorsList.size(); i++) {
            spikeActorsList.get(i).movePosition(wallSpeed);
        }
    }

    private void startTimer() {
        // The task first runs after one second and then every second until the Timer is cleared.
        myTimer.scheduleTask(new Timer.Task() {
            int timeLeft = 60;

            @Override
            public void run() {
                // On the tick that enters with 1, the level fails and the timer is cleared, but
                // the rest of this run still executes once.
                if (timeLeft == 1) {
                    failNightmareLevel();
                    stopTimer();
                }
                // Ticks entering with 15 down to 11 show the hurry label; at 10 the label is
                // hidden and the red frame appears.
                if (timeLeft == 10) {
                    showRedFrame();
                    labelHurry.setVisible(false);
                }
                if (timeLeft <= 15 && timeLeft > 10) {
                    labelHurry.setVisible(true);
                }
                timeLeft--;
                // Checked after the decrement, so the warning sounds from the tick that enters
                // with 11 onward.
                if (timeLeft <= 10) {
                    playWarningSound();
                }

                // On the first tick timeLeft is 59, giving step 65 - 59 = 6 right after the 5
                // prefilled steps; the last tick reaches 65, a full bar.
                drawClockProgressBar(steps - timeLeft);
                moveWall();
                refreshTimerText();
            }
        }, 1, 1);
    }

    /**
     * Has to be called to start the challenge, because the constructor only builds the scene.
     */
    public void startGoalTimer() {
        newDragon.startActing();
        startTimer();
    }

    public void stopTimer() {
        myTimer.clear();
    }

    /**
     * Reads goalAmounts[0] afresh on each call and computes collected = initial - that value, e.g.
     * an initial 20 with goalAmounts[0] now at 12 gives 8.
     */
    public void updateGoal() {
        if (goalTypes[0] != ActorTypeForGoals.EmptyGoal) {
            int newGoalAmount = goalAmountInitial - goalAmounts[0];
            // The pulse, label and bar update only when the count changes, so repeated calls with
            // the same count do not restart the animation.
            if (goalAmountCurrent != newGoalAmount) {
                goalAmountCurrent = newGoalAmount;
                goalImage.addAction(Actions.sequence(Actions.delay(0.08f),
                        Actions.scaleTo(1.3f, 1.3f, 0.2f),
                        Actions.scaleTo(1.0f, 1.0f, 0.15f)));
                labelGoal.setText(goalAmountCurrent + " / " + goalAmountInitial);
                labelGoal.setAlignment(Align.center);
                drawGoalProgressBar();
            }
            // Checked on every call, not only on a change, so reaching the initial amount always
            // wins.
            if (goalAmountCurrent == goalAmountInitial) {
                winNightmareLevel();
            }
        }
    }

    private void winNightmareLevel() {
        // The timer is stopped first so that no later tick can also fail the level.
        stopTimer();
        closeDialog();
        gameGui.createNightmareWinMenu();
    }

    private void failNightmareLevel() {
        stopTimer();
        closeDialog();
        gameGui.createNightmareFailMenu();
    }

    private void drawGoalProgressBar() {
        if (goalProgressBarItem != null) {
            goalProgressBarItem.drawProgressBar(goalAmountCurrent);
        }
    }

    @Override
    public void closeDialog() {
        // Sets the global game state to pause before teardown.
        GameDate.state = State.PAUSE;
        // Removal is queued as an action instead of done inside the loop, so the children list is
        // not changed while it is being iterated.
        for (Actor actor : this.getChildren()) {
            actor.addAction(Actions.removeActor());
        }
        super.closeDialog();
    }
}
