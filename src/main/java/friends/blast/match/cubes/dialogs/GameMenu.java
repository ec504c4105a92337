/*
 * Builds and runs the in-level HUD dialog: a top bar with the dragon head, goal icons with
 * remaining counts, a moves counter and a three-star progress bar, plus a bottom bar of four
 * boosters that unlock by level number. The constructor reads level data, loads booster stock from
 * Storage, then lays everything out in a fixed order. During play the game calls updateGoals,
 * updateLabelMoves and the bonus methods. A win sequence of showGoalReached, showFanfare,
 * hidePipes, refreshCoins and a tap-to-continue button ends the level. Booster stock is reserved
 * locally on selection and written back to Storage only after a bonus has worked.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.math.Vector2;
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
import friends.blast.match.cubes.actors.BonusActor;
import friends.blast.match.cubes.actors.HelpActor;
import friends.blast.match.cubes.actors.TutorialItem;
import friends.blast.match.cubes.actors.actorsForSpine.CometActor;
import friends.blast.match.cubes.actors.actorsForSpine.DragonHeadActor;
import friends.blast.match.cubes.actors.actorsForSpine.ExplosionActor;
import friends.blast.match.cubes.actors.actorsForSpine.PipeActor;
import friends.blast.match.cubes.actors.actorsForSpine.ProgressBarStarActor;
import friends.blast.match.cubes.actors.actorsForSpine.TextActor;
import friends.blast.match.cubes.animations.MyAnimations;
import friends.blast.match.cubes.enums.ActorTypeForGoals;
import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.enums.State;
import friends.blast.match.cubes.enums.TutorialObject;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.CurrentLevelData;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.resources.Storage;
import friends.blast.match.cubes.stages.GameGui;
import friends.blast.match.cubes.yandexmetrics.YandexMetrics;

public class GameMenu extends GameDialog {

    /**
     * Heights of the top and bottom bars, copied from MyCubeBlastGame constants in the
     * constructor; drawTopMenu and drawBottomMenu derive their sizes from these.
     */
    private final float topMenuHeight;
    private final float lowMenuHeight;

    private final ActorTypeForGoals[] goalTypes;//массив типов целей
    private final int[] goalAmounts ;//задание - сколько убрать- соответствует типам контейнеров
    private final int movesForLevel;
    /**
     * Each booster actor exists only when currentLevelNumber reaches its unlock constant; below
     * that the field stays null.
     */
    private BonusActor boosterActorHammer;
    private BonusActor boosterActorGun;
    private BonusActor boosterActorMagnet;
    private BonusActor boosterActorDrill;
    private Button tapToContinueButton;
    private Label labelMovesNum;
    private Label labelReward;

    /**
     * Position and side of the square dragon circle; also used to place the hidden coin overlay
     * and to rebuild the head in startHeadEmotionAnimation.
     */
    private float dragonCircleWidth;
    private float dragonCircleX;
    private float dragonCircleY;
    /**
     * Coin overlay parts, created hidden in drawTopMenu and shown only by hidePipes.
     */
    private Image coinWhiteFrame;
    private Image imageCoins;
    private Label labelCoins;

    /**
     * Coin balance read from Storage when showGoalReached runs; refreshCoins raises it by one per
     * call and shows it, so the label counts up from this snapshot instead of rereading Storage.
     */
    private int initialCoinsAmount;

    private PipeActor newPipeLeft;
    private PipeActor newPipeRight;
    private TextActor textAnimation;
    private Image dragonCircle;
    private DragonHeadActor dragonHeadActor;

    /**
     * Start X of the left and right win pipes, set per screen class in calculateBasicParameters;
     * in every branch the left value is below zero.
     */
    private float pipeLeftX;
    private float pipeRightX;

    private final GameGui gameGui;
    private Image imageGoalOne;
    private Image imageGoalTwo;
    private Image imageGoalThree;
    private Image imageGoalFour;
    private Label labelGoalOne;
    private Label labelGoalTwo;
    private Label labelGoalThree;
    private Label labelGoalFour;
    private Image imageTickOne;
    private Image imageTickTwo;
    private Image imageTickThree;
    private Image imageTickFour;

    private final int currentLevelNumber;
    private final boolean haveToShowHelp;
    /**
     * Set only when drawOtherObjects shows a booster tutorial; otherwise it stays null.
     */
    private HelpActor helpActor;

    private Image progressBarEmptyBack;

    private Image starOne;
    private Image starTwo;
    private Image starThree;
    private Image progressBarLastBar;

    /**
     * Set once a star's animation has been added, so addProgressBar never spawns the same star
     * twice.
     */
    private boolean haveOneStar;
    private boolean haveTwoStars;
    private boolean haveThreeStars;


    /**
     * Total of the four goal amounts at level start; it fixes how much bar width one removed item
     * is worth.
     */
    private final int goalSum;
    /**
     * Remaining total of non-empty goals whose count is above zero, rebuilt from goalAmounts on
     * every updateGoals call.
     */
    private int goalSumFact = 0;
    /**
     * Remaining total at the previous bar update; starting it at goalSum makes the first update
     * measure progress from the full set of goals.
     */
    private int goalSumFactOld = 0;
    /**
     * Width of the bar's end cap; goalSumPiece and the grey cover both leave it out of the span
     * they cover.
     */
    private float firstBarWidth;
    private float progressBarWidth;
    private float progressBarX;
    /**
     * Left edge and width of the grey cover over the unfilled part; addProgressBar moves the edge
     * right and shrinks the width by the same amount, so the right edge stays put.
     */
    private float emptyBackX;
    private float emptyBackWidth;
    private float goalSumPiece;//вес одой цели с учетом полной ширины полосы

    /**
     * Local booster stock: one unit is taken when a booster is selected and given back when it is
     * deselected or cancelled, but it is written to Storage only by updateBonusStorage, so a
     * selection that is never used leaves saved stock unchanged.
     */
    private int amountHammer;
    private int amountGun;
    private int amountMagnet;
    private int amountDrill;

    /**
     * While true, the tap-to-continue button ignores taps; set from outside through
     * setFinishCanNotBeSkipped.
     */
    private boolean finishCanNotBeSkipped = false;


    /**
     * Order matters: booster stock must be loaded before drawBottomMenu passes it to the
     * BonusActors. goalSum must exist before drawTopMenu divides the bar by it.
     * calculateBasicParameters must run first because drawTopMenu sizes everything from
     * dragonCircleWidth.
     */
    public GameMenu(GameGui gameGui, CurrentLevelData currentLevelData) {
        this.gameGui = gameGui;
        goalTypes = currentLevelData.getGoalTypes();
        goalAmounts = currentLevelData.getGoalAmounts();
        movesForLevel = currentLevelData.getMovesForLevel();
        currentLevelNumber = currentLevelData.getCurrentLevelNumber();
        haveToShowHelp = currentLevelData.isHaveToShowHelp();
        updateLocalBonuses();
        // All four slots are added, empty ones included.
        goalSum = goalAmounts[0] + goalAmounts[1] + goalAmounts[2] + goalAmounts[3];
        goalSumFactOld = goalSum;

        topMenuHeight = MyCubeBlastGame.TOP_MENU_HEIGHT;
        lowMenuHeight = MyCubeBlastGame.LOW_MENU_HEIGHT;

        calculateBasicParameters();
        drawTopMenu();
        drawBottomMenu();
        drawOtherObjects();
    }

    /**
     * Picks the dragon circle size and the two pipe X positions from the screen class. Wide and
     * extra-wide screens get smaller circles, extra-narrow and every other class share the largest
     * one, and extra-narrow pushes the pipes furthest apart.
     */
    private void calculateBasicParameters() {

        if (getScreenResolution() == Const.WIDE_SCREEN) {
            dragonCircleWidth = 2.6f;
            pipeLeftX = -2.6000001f;
            pipeRightX = 15.6f;
        } else if (getScreenResolution() == Const.EXTRA_WIDE_SCREEN) {
            dragonCircleWidth = 2.1666667f;
            pipeLeftX = -1.95f;
            pipeRightX = 14.95f;
        } else if (getScreenResolution() == Const.EXTRA_NARROW_SCREEN) {
            dragonCircleWidth = 4.3333335f;
            pipeLeftX = -7.8f;
            pipeRightX = 20.800001f;
        } else {
            dragonCircleWidth = 4.3333335f;
            pipeLeftX = -3.9f;
            pipeRightX = 16.9f;
        }
    }

    private void drawTopMenu() {

        // The top bar spans the full width from bottomEdge up to the top of the viewport.
        float bottomEdge = Const.VIEWPORT_HEIGHT - topMenuHeight;
        createMenuItemImage("upMenu", 0, bottomEdge, Const.VIEWPORT_WIDTH, topMenuHeight);

        // The goals frame is 1.2 dragon circles wide and half that tall, and imageGoalWidth is
        // also the side of the moves frame; with the wide-screen circle of 2.6 the frame is 3.12
        // by 1.56.
        float rectBackWidth = dragonCircleWidth * 1.2f;
        float imageGoalWidth = rectBackWidth / 2f;

        // Splits the height left after the goals frame and the bar row (a third of a frame tall)
        // into five gaps: two below the progress bar, one between bar and frame, two above the
        // frame.
        float gapVertical = (topMenuHeight - (imageGoalWidth + imageGoalWidth / 3f)) / 5f;
        // Six equal horizontal gaps fill the width not taken by the circle, the goals frame (two
        // imageGoalWidth) and the moves frame (one): one before the circle, two between circle and
        // goals, two between goals and moves, one at the right edge.
        float rightLeftEdgeGap = ((Const.VIEWPORT_WIDTH - 3 * imageGoalWidth) - dragonCircleWidth) / 6f;

        dragonCircleX = rightLeftEdgeGap;
        // Centres the circle vertically in the top bar; the head below is placed on the same
        // square.
        float rectBackY = (topMenuHeight - dragonCircleWidth) / 2f + bottomEdge;
        dragonCircleY = rectBackY;
        dragonCircle = createMenuItemImage("dragonCircle", rightLeftEdgeGap, rectBackY, dragonCircleWidth, dragonCircleWidth);
        createDragonHead(dragonCircleX, dragonCircleY, dragonCircleWidth);

        float rectGoalX = rightLeftEdgeGap * 3 + dragonCircleWidth;
//        рамка с целями
        float rectGoalY = gapVertical * 3 + bottomEdge + imageGoalWidth / 3f;
        createMenuItemImage("goalsRectangle", rectGoalX, rectGoalY, rectBackWidth, imageGoalWidth);

        Label labelGoalText = createLabel(MyText.goalText, 6);
        // Centres the caption over the frame's middle (the frame is 2 * imageGoalWidth wide) and
        // lets it overlap the top edge by a quarter of its height.
        labelGoalText.setPosition(rectGoalX + imageGoalWidth - labelGoalText.getWidth() / 2f, rectGoalY + imageGoalWidth - labelGoalText.getHeight() / 4f);
//            рамка с ходами
        float rectMovesX = rectGoalX + rectBackWidth + rightLeftEdgeGap * 2f;
        createMenuItemImage("movesPlace", rectMovesX, rectGoalY, imageGoalWidth, imageGoalWidth);

        Label labelMovesText = createLabel(MyText.movesText, 6);
        labelMovesText.setPosition(rectMovesX + imageGoalWidth / 2f - labelMovesText.getWidth() / 2f, rectGoalY + imageGoalWidth - labelMovesText.getHeight() / 4f);
        String s = Integer.toString(movesForLevel);
        labelMovesNum = createLabel(s, 8);
        // Centres the number horizontally and roughly vertically inside the moves frame.
        labelMovesNum.setPosition(rectMovesX + imageGoalWidth / 2f - labelMovesNum.getWidth() / 2f, rectGoalY + imageGoalWidth / 2f - labelMovesNum.getHeight() * 0.45f);

        // The bar frame is slightly shorter than its row, the fill is a bit over a third of the
        // frame's height, and the grey cover is 85% of the fill's height.
        float firstbarHeight = imageGoalWidth / 3f * 0.95f;
        float progressBarHeight = firstbarHeight / 2.8f;
        float backProgressBarHeight = progressBarHeight * 0.85f;

        float secondBarX = rectGoalX - rightLeftEdgeGap;
        float secondBarY = gapVertical * 2f + bottomEdge;

        // The bar frame is nine bar heights long and starts one gap left of the goals frame; the
        // end cap, fill width and offsets below are fixed fractions of it.
        float secondBarWidth = firstbarHeight * 9f;
        firstBarWidth = secondBarWidth / 80f;
        float thirdBarWidth = secondBarWidth / 21.33f;

        float thirdBarX = secondBarX + secondBarWidth;
        progressBarWidth = secondBarWidth / 1.0644f;
        float progressBarY = secondBarY + firstbarHeight / 3.1f;

        // Width per goal item is the fill minus one cap, split over goalSum. Example: fill 10, cap
        // 0.5, goalSum 19 gives 0.5 per item.
        goalSumPiece = (progressBarWidth - firstBarWidth) / (goalSum);

        progressBarX = secondBarX + secondBarWidth / 34f;
        emptyBackX = secondBarX + firstBarWidth + secondBarWidth / 33f;
        // The cover starts about one cap right of the fill's left end and is two caps narrower, so
        // a short stretch of fill shows at level start.
        emptyBackWidth = progressBarWidth - firstBarWidth * 2;

        createMenuItemImage("frameBar", secondBarX, secondBarY, secondBarWidth, firstbarHeight);

        createMenuItemImage("progressBar", progressBarX, progressBarY, progressBarWidth, progressBarHeight);
        progressBarLastBar = createMenuItemImage("endOfBar", thirdBarX - thirdBarWidth, secondBarY, thirdBarWidth, firstbarHeight);
        // addProgressBar later moves and resizes this image, and hides it once the third star is
        // reached.
        progressBarEmptyBack = createMenuItemImage("halfBar", emptyBackX, progressBarY + progressBarHeight * 0.1f, emptyBackWidth, backProgressBarHeight);

        float secondStarHeight = imageGoalWidth / 3f;
        float secondStarY = secondBarY - 0.01f * firstbarHeight;
        // Stars sit near a quarter and five eighths of the bar frame and just left of its right
        // end; addProgressBar awards each when the cover's left edge passes it.
        float firstStarX = secondBarX + secondBarWidth / 4f - secondStarHeight * 0.3f;
        starOne = createMenuItemImage("starGreyNew", firstStarX, secondStarY, secondStarHeight, secondStarHeight);

        float secondStarX = secondBarX + secondBarWidth / 4f * 2.5f - secondStarHeight * 0.5f;
        starTwo = createMenuItemImage("starGreyNew", secondStarX, secondStarY, secondStarHeight, secondStarHeight);

        float thirdStarX = thirdBarX - firstbarHeight * 0.8f;
        starThree = createMenuItemImage("starGreyNew", thirdStarX, secondStarY, secondStarHeight, secondStarHeight);

        float imageGoalHeight = rectBackWidth * 0.15f;

        float goalsShift;
        // With exactly one empty goal, every slot moves right by 0.75 of an icon.
        if (hasThreeGoals()) {
            goalsShift = imageGoalHeight * 0.75f;
        } else goalsShift = 0f;

        float imgGoalsY = rectGoalY + imageGoalWidth * 0.43f;
        float textGoalsY = rectGoalY + imageGoalWidth * 0.17f;
        // Four slots 1.4 icons apart, centred on the frame's middle (slot centres at -2.1, -0.7,
        // 0.7 and 2.1 icons before the shift). Goals 0 and 1 take the two middle slots, goal 2 the
        // leftmost and goal 3 the rightmost, so two goals sit centred.
        float imageGoalOneX = rectGoalX + imageGoalWidth - imageGoalHeight * 2.6f + goalsShift;
        float imageGoalTwoX = rectGoalX + imageGoalWidth - imageGoalHeight * 1.2f + goalsShift;
        float imageGoalThreeX = rectGoalX + imageGoalWidth + imageGoalHeight * 0.2f + goalsShift;
        float imageGoalFourX = rectGoalX + imageGoalWidth + imageGoalHeight * 1.6f + goalsShift;



        // Empty goals leave their image and label fields null.
        if (goalTypes[0] != ActorTypeForGoals.EmptyGoal) {
            imageGoalOne = createGoalImage(goalTypes[0], imageGoalTwoX, imgGoalsY, imageGoalHeight, imageGoalHeight);
            labelGoalOne = createLabel(Integer.toString(goalAmounts[0]), 7);
            labelGoalOne.setPosition(imageGoalTwoX + imageGoalHeight / 2f - labelGoalOne.getWidth() / 2f, textGoalsY);
        }
        if (goalTypes[1] != ActorTypeForGoals.EmptyGoal) {
            imageGoalTwo = createGoalImage(goalTypes[1], imageGoalThreeX, imgGoalsY, imageGoalHeight, imageGoalHeight);
            labelGoalTwo = createLabel(Integer.toString(goalAmounts[1]), 7);
            labelGoalTwo.setPosition(imageGoalThreeX + imageGoalHeight / 2f - labelGoalTwo.getWidth() / 2f, textGoalsY);
        }
        if (goalTypes[2] != ActorTypeForGoals.EmptyGoal) {
            imageGoalThree = createGoalImage(goalTypes[2], imageGoalOneX, imgGoalsY, imageGoalHeight, imageGoalHeight);
            labelGoalThree = createLabel(Integer.toString(goalAmounts[2]), 7);
            labelGoalThree.setPosition(imageGoalOneX + imageGoalHeight / 2f - labelGoalThree.getWidth() / 2f, textGoalsY);
        }
        if (goalTypes[3] != ActorTypeForGoals.EmptyGoal) {
            imageGoalFour = createGoalImage(goalTypes[3], imageGoalFourX, imgGoalsY, imageGoalHeight, imageGoalHeight);
            labelGoalFour = createLabel(Integer.toString(goalAmounts[3]), 7);
            labelGoalFour.setPosition(imageGoalFourX + imageGoalHeight / 2f - labelGoalFour.getWidth() / 2f, textGoalsY);
        }
        // Ticks are made for all four slots at the count label position and start hidden;
        // updateGoals swaps a goal's count for its tick when the count reaches zero.
        float smallTickSize = imageGoalHeight * 0.7f;
        imageTickOne = createMenuItemImage("tick", imageGoalTwoX + imageGoalHeight / 2f - smallTickSize / 2f, textGoalsY, smallTickSize, 0f);
        imageTickTwo = createMenuItemImage("tick", imageGoalThreeX + imageGoalHeight / 2f - smallTickSize / 2f, textGoalsY, smallTickSize, 0f);
        imageTickThree = createMenuItemImage("tick", imageGoalOneX + imageGoalHeight / 2f - smallTickSize / 2f, textGoalsY, smallTickSize, 0f);
        imageTickFour = createMenuItemImage("tick", imageGoalFourX + imageGoalHeight / 2f - smallTickSize / 2f, textGoalsY, smallTickSize, 0f);

        imageTickOne.setVisible(false);
        imageTickTwo.setVisible(false);
        imageTickThree.setVisible(false);
        imageTickFour.setVisible(false);

        // The coin overlay sits on the dragon circle square, hidden until hidePipes swaps the
        // circle and head for it.
        float coinSize = dragonCircleWidth * 0.4f;
        float coinX = dragonCircleX + dragonCircleWidth / 2f - coinSize / 2f;
        float coinY = dragonCircleY + dragonCircleWidth / 2f - coinSize / 2f;

        coinWhiteFrame = createMenuItemImage("movesPlace", dragonCircleX, dragonCircleY, dragonCircleWidth, dragonCircleWidth);
        labelReward = createLabel(MyText.rewardText, 6);
        labelReward.setPosition(dragonCircleX + dragonCircleWidth / 2f - labelReward.getWidth() / 2f, labelMovesText.getY());

        imageCoins = createMenuItemImage("coin", coinX, coinY, coinSize, coinSize);
        // The label starts at the saved coin balance; during the win sequence refreshCoins counts
        // it up.
        int coins = getMyStorage().getAmountCoins();
        labelCoins = createLabel(Integer.toString(coins), 6);
        labelCoins.setPosition(coinX + coinSize - labelCoins.getWidth() / 2f, coinY - coinSize * 0.2f);
        // Disabled so the label takes no touches.
        labelCoins.setTouchable(Touchable.disabled);

        labelReward.setVisible(false);
        imageCoins.setVisible(false);
        coinWhiteFrame.setVisible(false);
        labelCoins.setVisible(false);


    }

    /**
     * Four equal booster squares with five equal gaps. Each square holds a BonusActor from its
     * unlock level on, or a locked placeholder before that.
     */
    private void drawBottomMenu() {
        createMenuItemImage("lowMenu", 0, 0, Const.VIEWPORT_WIDTH, lowMenuHeight);
        float busterSize = lowMenuHeight * 0.8f;
        // Example: with a width of 13 and squares of 2, each gap is (13 - 8) / 5 = 1, so the
        // squares start at 1, 4, 7 and 10.
        float xBoosters = (Const.VIEWPORT_WIDTH - busterSize * 4f) / 5f;
        float yBoosters = (lowMenuHeight - busterSize) / 2f;

        if (currentLevelNumber >= Const.HAMMER_APPEARS) {
            boosterActorHammer = new BonusActor(this, false, BonusType.HAMMER_BONUS, amountHammer, xBoosters, yBoosters, busterSize, 6);
            boosterActorHammer.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Audio.getInstance().playClickSound();
                    // Tapping the active booster deselects it, returns the reserved unit to local
                    // stock and clears GameGui's bonus.
                    if (boosterActorHammer.isActive) {
                        removeTickGameMenu(BonusType.HAMMER_BONUS);
                        amountHammer++;
                        gameGui.setBonusNow(BonusType.NO_BONUS);
                    } else {
                        // With stock, any other selected booster is cancelled first (its unit
                        // refunded). Then this one is ticked, one unit is reserved and GameGui is
                        // told which bonus is armed.
                        if (amountHammer > 0) {
                            cancelOtherBonuses();
                            setTickGameMenu(BonusType.HAMMER_BONUS);
                            amountHammer--;
                            gameGui.setBonusNow(BonusType.HAMMER_BONUS);
                        } else {
                            // Out of stock: clears other selections and opens GameGui's add-bonus
                            // menu for this type.
                            cancelOtherBonuses();
                            gameGui.createAddBonusMenu(BonusType.HAMMER_BONUS);
                        }
                    }
                }
            });
            addActor(boosterActorHammer);
        } else createMenuItemImage("busterPlaceLocked", xBoosters, yBoosters, busterSize, busterSize);
        // Gun, magnet and drill repeat the hammer's click rules on their own counters.
        if (currentLevelNumber >= Const.GUN_APPEARS) {
            boosterActorGun = new BonusActor(this, false, BonusType.GUN_BONUS, amountGun, xBoosters * 2 + busterSize, yBoosters, busterSize, 6);
            boosterActorGun.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Audio.getInstance().playClickSound();
                    if (boosterActorGun.isActive) {
                        removeTickGameMenu(BonusType.GUN_BONUS);
                        amountGun++;
                        gameGui.setBonusNow(BonusType.NO_BONUS);
                    } else {
                        if (amountGun > 0) {
                            cancelOtherBonuses();
                            setTickGameMenu(BonusType.GUN_BONUS);
                            amountGun--;
                            gameGui.setBonusNow(BonusType.GUN_BONUS);
                        } else {
                            cancelOtherBonuses();
                            gameGui.createAddBonusMenu(BonusType.GUN_BONUS);
                        }
                    }
                }
            });
            addActor(boosterActorGun);
        } else
            createMenuItemImage("busterPlaceLocked", xBoosters * 2 + busterSize, yBoosters, busterSize, busterSize);

        // The third and fourth slots get a white frame, drawn before the booster or placeholder in
        // that slot.
        float rectMovesX = busterSize * 2 + xBoosters * 3f;
        createMenuItemImage("squareWhiteFrame", rectMovesX, yBoosters, busterSize, busterSize);
        if (currentLevelNumber >= Const.MAGNET_APPEARS) {
            boosterActorMagnet = new BonusActor(this, false, BonusType.MAGNET_BONUS, amountMagnet, busterSize * 2 + xBoosters * 3f, yBoosters, busterSize, 6);
            boosterActorMagnet.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Audio.getInstance().playClickSound();
                    if (boosterActorMagnet.isActive) {
                        removeTickGameMenu(BonusType.MAGNET_BONUS);
                        amountMagnet++;
                        gameGui.setBonusNow(BonusType.NO_BONUS);
                    } else {
                        if (amountMagnet > 0) {
                            cancelOtherBonuses();
                            setTickGameMenu(BonusType.MAGNET_BONUS);
                            amountMagnet--;
                            gameGui.setBonusNow(BonusType.MAGNET_BONUS);
                        } else {
                            cancelOtherBonuses();
                            gameGui.createAddBonusMenu(BonusType.MAGNET_BONUS);
                        }
                    }
                }
            });
            addActor(boosterActorMagnet);
        } else
            createMenuItemImage("busterPlaceLocked", busterSize * 2 + xBoosters * 3f, yBoosters, busterSize, busterSize);

        float rectMovesX2 = busterSize * 3 + xBoosters * 4f;
        createMenuItemImage("squareWhiteFrame", rectMovesX2, yBoosters, busterSize, busterSize);
        if (currentLevelNumber >= Const.DRILL_APPEARS) {
            boosterActorDrill = new BonusActor(this, false, BonusType.DRILL_BONUS, amountDrill, busterSize * 3 + xBoosters * 4f, yBoosters, busterSize, 6);
            boosterActorDrill.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Audio.getInstance().playClickSound();

                    if (boosterActorDrill.isActive) {
                        removeTickGameMenu(BonusType.DRILL_BONUS);
                        amountDrill++;
                        gameGui.setBonusNow(BonusType.NO_BONUS);
                    } else {
                        if (amountDrill > 0) {
                            cancelOtherBonuses();
                            setTickGameMenu(BonusType.DRILL_BONUS);
                            amountDrill--;
                            gameGui.setBonusNow(BonusType.DRILL_BONUS);
                        } else {
                            cancelOtherBonuses();
                            gameGui.createAddBonusMenu(BonusType.DRILL_BONUS);
                        }
                    }
                }
            });
            addActor(boosterActorDrill);
        } else
            createMenuItemImage("busterPlaceLocked", busterSize * 3 + xBoosters * 4f, yBoosters, busterSize, busterSize);
    }

    /**
     * Converts goal progress since the last call into bar width. Example: goalSumPiece 0.5 and a
     * remaining total falling from 19 to 15 give progressBit 2, so the cover's left edge moves 2
     * right and the cover gets 2 narrower.
     */
    private void addProgressBar() {

        float progressBit = goalSumPiece * (goalSumFactOld - goalSumFact);
        // Saved now so the next call measures only new progress.
        goalSumFactOld = goalSumFact;

        emptyBackWidth -= progressBit;
        emptyBackX += progressBit;

        // Once the edge passes the third star's X, the cover is hidden instead of resized and the
        // third star plays once; this branch handles only the third star.
        if (emptyBackX > starThree.getX()) {
            if (!haveThreeStars) {
                addActor(new ProgressBarStarActor(gameGui, starThree.getX(), starThree.getY()));
                progressBarEmptyBack.setVisible(false);
                haveThreeStars = true;
            }
        } else {
            progressBarEmptyBack.setX(emptyBackX);
            progressBarEmptyBack.setWidth(emptyBackWidth);

            // Stars one and two are awarded when the cover's edge reaches each star's horizontal
            // centre.
            if (emptyBackX >= starOne.getX() + starOne.getWidth() / 2f && !haveOneStar) {
                addActor(new ProgressBarStarActor(gameGui, starOne.getX(), starOne.getY()));
                haveOneStar = true;
            }

            if (emptyBackX >= starTwo.getX() + starTwo.getWidth() / 2f && !haveTwoStars) {
                addActor(new ProgressBarStarActor(gameGui, starTwo.getX(), starTwo.getY()));
                haveTwoStars = true;
            }
        }
    }

    /**
     * A button over the whole viewport with the tap-to-continue text, so a tap anywhere can end
     * the win animation.
     */
    private void drawTapToContinue() {
        tapToContinueButton = createButtonWithLabelPosition("emptyBack", lowMenuHeight * 1.5f, 0f, 0f, Const.VIEWPORT_WIDTH, Const.VIEWPORT_HEIGHT, MyText.tapToContinueText, 1).getButton();

        tapToContinueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // While finishCanNotBeSkipped is set, taps do nothing. Otherwise the stage's auto
                // finish is skipped, this dialog closes and the win menu opens directly.
                if (!finishCanNotBeSkipped) {
                    YandexMetrics.getInstance().reportEvent("tap to continue win animation");
                    Audio.getInstance().playClickSound();
                    gameGui.myGame.myStage.autoFinishSkipped();
                    closeDialog();
                    gameGui.createWinMenuFast();
                }
            }
        });

    }

    private void createDragonHead(float dragonCircleX, float dragonCircleY, float dragonCircleWidth) {
        dragonHeadActor = new DragonHeadActor(dragonCircleX, dragonCircleY, dragonCircleWidth);
        addActor(dragonHeadActor);
    }

    /**
     * Rebuilds the head on the saved circle square if none has been made yet, then starts the
     * emotion.
     */
    public void startHeadEmotionAnimation(int emotion) {
        if (dragonHeadActor == null) {
            createDragonHead(dragonCircleX, dragonCircleY, dragonCircleWidth);
        }
        dragonHeadActor.startHeadEmotionAnimation(emotion);
    }

    /**
     * Pops each goal icon whose flag is set, then recounts what is left from goalAmounts and moves
     * the bar. The counts shown are whatever goalAmounts holds at call time; nothing in this class
     * writes to it.
     */
    public void updateGoals(boolean[] goalIsDone) {
        // Each pop waits 0.08 s, grows to 1.3x over 0.2 s and settles back over 0.15 s.
        if (goalIsDone[0]) {
            imageGoalOne.addAction(Actions.sequence(Actions.delay(0.08f), Actions.scaleTo(1.3f, 1.3f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.15f)));
        }
        if (goalIsDone[1]) {
            imageGoalTwo.addAction(Actions.sequence(Actions.delay(0.08f), Actions.scaleTo(1.3f, 1.3f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.15f)));
        }
        if (goalIsDone[2]) {
            imageGoalThree.addAction(Actions.sequence(Actions.delay(0.08f), Actions.scaleTo(1.3f, 1.3f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.15f)));
        }
        if (goalIsDone[3]) {
            imageGoalFour.addAction(Actions.sequence(Actions.delay(0.08f), Actions.scaleTo(1.3f, 1.3f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.15f)));
        }

        // Rebuilt from zero each call, so it holds the current remaining total rather than a
        // running sum.
        goalSumFact = 0;

        // A goal at zero or below adds nothing, hides its count and shows its tick.
        if (goalTypes[0] != ActorTypeForGoals.EmptyGoal) {
            if (goalAmounts[0] > 0) {
                goalSumFact += goalAmounts[0];
                labelGoalOne.setText(goalAmounts[0]);
            } else {
                labelGoalOne.setVisible(false);
                imageTickOne.setVisible(true);
            }
        }
        if (goalTypes[1] != ActorTypeForGoals.EmptyGoal) {
            if (goalAmounts[1] > 0) {
                goalSumFact += goalAmounts[1];
                labelGoalTwo.setText(goalAmounts[1]);
            } else {
                labelGoalTwo.setVisible(false);
                imageTickTwo.setVisible(true);
            }
        }
        if (goalTypes[2] != ActorTypeForGoals.EmptyGoal) {
            if (goalAmounts[2] > 0) {
                goalSumFact += goalAmounts[2];
                labelGoalThree.setText(goalAmounts[2]);
            } else {
                labelGoalThree.setVisible(false);
                imageTickThree.setVisible(true);
            }
        }
        if (goalTypes[3] != ActorTypeForGoals.EmptyGoal) {
            if (goalAmounts[3] > 0) {
                goalSumFact += goalAmounts[3];
                labelGoalFour.setText(goalAmounts[3]);
            } else {
                labelGoalFour.setVisible(false);
                imageTickFour.setVisible(true);
            }
        }

        // The bar moves by the drop from the previous remaining total.
        addProgressBar();
    }

    /**
     * True only when exactly one of the MAX_GOAL_AMOUNT slots is empty; no empty slots, or two or
     * more, give false.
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

    /**
     * The label keeps its position from drawTopMenu; centre alignment keeps numbers of any width
     * centred inside it.
     */
    public void updateLabelMoves(int movesNow) {
        String s = Integer.toString(movesNow);
        labelMovesNum.setText(s);
        labelMovesNum.setAlignment(Align.center);
    }

    /**
     * Both pipes are 1.86 circles wide and sit at one sixth of the viewport height; the left/right
     * flag and the per-screen X from calculateBasicParameters set them apart.
     */
    private void addPipes() {
        final float pipeWidth = dragonCircleWidth * 1.86f;
        final float pipeY = Const.VIEWPORT_HEIGHT / 6f;
        newPipeLeft = new PipeActor(true, pipeLeftX, pipeY, pipeWidth, 0f);
        addActor(newPipeLeft);
        newPipeRight = new PipeActor(false, pipeRightX, pipeY, pipeWidth, 0f);
        addActor(newPipeRight);
    }

    /**
     * First step of the win sequence: adds the text animation and snapshots the coin balance that
     * refreshCoins counts up from.
     */
    public void showGoalReached() {
        textAnimation = new TextActor(gameGui, 6.5f, Const.VIEWPORT_HEIGHT * 0.6f, dragonCircleWidth * 0.003f);
        addActor(textAnimation);
        initialCoinsAmount = getMyStorage().getAmountCoins();
    }

    /**
     * Second step: adds the two pipes and plays the fanfare.
     */
    public void showFanfare() {
        addPipes();
        Audio.getInstance().playSoundFanfare();
    }

    public void hidePipes() {
        // Acts only once both pipes and the text actor exist, which needs showGoalReached and
        // showFanfare to have run. It then removes them, swaps the dragon circle and head for the
        // coin overlay and adds the tap-to-continue button.
        if (newPipeLeft != null && newPipeRight != null && textAnimation != null) {
            newPipeLeft.addAction(Actions.removeActor());
            newPipeRight.addAction(Actions.removeActor());
            textAnimation.addAction(Actions.removeActor());
            dragonCircle.setVisible(false);
            dragonHeadActor.remove();

            labelReward.setVisible(true);
            imageCoins.setVisible(true);
            coinWhiteFrame.setVisible(true);
            labelCoins.setVisible(true);
            drawTapToContinue();
        }
    }

    /**
     * Sends one flying coin from the given point toward the coin label and adds one to the shown
     * count per call.
     */
    public void refreshCoins(float addingCoinsX, float addingCoinsY) {
        Vector2 addingMoves = new Vector2();
        addingMoves.set(addingCoinsX, addingCoinsY);
        Vector2 labelMovesCoordinates = new Vector2();
        labelMovesCoordinates.set(labelCoins.getX(), labelCoins.getY());
        MyAnimations.flyingCoins(this, true, true, addingMoves, labelMovesCoordinates, 1, 1f, 2f);
        // Pre-increment, so the shown value is the snapshot plus the number of calls so far.
        labelCoins.setText(++initialCoinsAmount);
        labelCoins.setAlignment(Align.center);
    }

    /**
     * Adds a comet built from the moves label position and the given point, plus an explosion at
     * that point.
     */
    public void flyingMoves(float addingMovesX, float addingMovesY) {
        Vector2 labelMovesCoordinates = new Vector2();
        labelMovesCoordinates.set(labelMovesNum.getX(), labelMovesNum.getY());
        Vector2 addingMoves = new Vector2();
        addingMoves.set(addingMovesX, addingMovesY);
        addActor(new CometActor(gameGui, labelMovesCoordinates, addingMoves));
        addActor(new ExplosionActor(gameGui, addingMovesX, addingMovesY));
    }



    public void setFinishCanNotBeSkipped(boolean finishCanNotBeSkipped) {
        this.finishCanNotBeSkipped = finishCanNotBeSkipped;
    }

    /**
     * When the level needs help, picks this level's tutorial and reports it to metrics. Booster
     * levels get a HelpActor given the current stock, kept in helpActor. Other tutorial levels get
     * a TutorialItem. Any other level gets nothing.
     */
    private void drawOtherObjects() {
        if (haveToShowHelp) {
            switch (currentLevelNumber) {
                case Const.FIRST_TUTORIAL_APPEARS:
                    addActor(new TutorialItem(this, TutorialObject.TWO_OR_MORE_HELP));
                    YandexMetrics.getInstance().reportEvent("tutorial tap two or more");
                    break;
                case Const.DRAGON_TUTORIAL_APPEARS:
                    addActor(new TutorialItem(this, TutorialObject.DRAGON_HELP));
                    YandexMetrics.getInstance().reportEvent("tutorial step dragon");
                    break;
                case Const.BUBBLE_TUTORIAL_APPEARS:
                    addActor(new TutorialItem(this, TutorialObject.BUBBLE_HELP));
                    YandexMetrics.getInstance().reportEvent("tutorial step bubble");
                    break;
                case Const.HAMMER_APPEARS:
                    addActor(helpActor = new HelpActor(this, TutorialObject.HAMMER_BONUS_HELP, amountHammer));
                    YandexMetrics.getInstance().reportEvent("tutorial step hammer");
                    break;
                case Const.BOX_TUTORIAL_APPEARS:
                    addActor(new TutorialItem(this, TutorialObject.BOX_HELP));
                    YandexMetrics.getInstance().reportEvent("tutorial step box");
                    break;
                case Const.GUN_APPEARS:
                    addActor(helpActor = new HelpActor(this, TutorialObject.GUN_BONUS_HELP, amountGun));
                    YandexMetrics.getInstance().reportEvent("tutorial step gun");
                    break;
                case Const.DRILL_APPEARS:
                    addActor(helpActor = new HelpActor(this, TutorialObject.DRILL_BONUS_HELP, amountDrill));
                    YandexMetrics.getInstance().reportEvent("tutorial step drill");
                    break;
                case Const.DIAMOND_TUTORIAL_APPEARS:
                    addActor(new TutorialItem(this, TutorialObject.DIAMOND_HELP));
                    YandexMetrics.getInstance().reportEvent("tutorial step diamond");
                    break;
                case Const.MAGNET_APPEARS:
                    addActor(helpActor = new HelpActor(this, TutorialObject.MAGNET_BONUS_HELP, amountMagnet));
                    YandexMetrics.getInstance().reportEvent("tutorial step magnet");
                    break;
                case Const.BULB_TUTORIAL_APPEARS:
                    addActor(new TutorialItem(this, TutorialObject.BULB_HELP));
                    YandexMetrics.getInstance().reportEvent("tutorial step bulb");
                    break;
                case Const.PLASMA_BALL_TUTORIAL_APPEARS:
                    addActor(new TutorialItem(this, TutorialObject.PLASMA_BALL_HELP));
                    YandexMetrics.getInstance().reportEvent("tutorial step plasma ball");
                    break;
                case Const.PLANE_TUTORIAL_APPEARS:
                    addActor(new TutorialItem(this, TutorialObject.PLANE_HELP));
                    YandexMetrics.getInstance().reportEvent("tutorial step plane");
                    break;
                case Const.COLOR_BOX_TUTORIAL_APPEARS:
                    addActor(new TutorialItem(this, TutorialObject.COLOR_BOX_HELP));
                    YandexMetrics.getInstance().reportEvent("tutorial step color box");
                    break;
            }
        }
    }

    /**
     * Called when a booster tutorial hands over: arms the matching booster as a normal selection
     * does, but without the stock check or cancelling others. Any other tutorial object does
     * nothing.
     */
    @Override
    public void activateFromHelp(Enum tutorialObject) {
        if (tutorialObject == TutorialObject.HAMMER_BONUS_HELP) {
            setTickGameMenu(BonusType.HAMMER_BONUS);
            amountHammer--;
            gameGui.setBonusNow(BonusType.HAMMER_BONUS);
        } else if (tutorialObject == TutorialObject.GUN_BONUS_HELP) {
            setTickGameMenu(BonusType.GUN_BONUS);
            amountGun--;
            gameGui.setBonusNow(BonusType.GUN_BONUS);
        } else if (tutorialObject == TutorialObject.MAGNET_BONUS_HELP) {
            setTickGameMenu(BonusType.MAGNET_BONUS);
            amountMagnet--;
            gameGui.setBonusNow(BonusType.MAGNET_BONUS);
        } else if (tutorialObject == TutorialObject.DRILL_BONUS_HELP) {
            setTickGameMenu(BonusType.DRILL_BONUS);
            amountDrill--;
            gameGui.setBonusNow(BonusType.DRILL_BONUS);
        }
    }

    /**
     * Forwards the tutorial cube removal to the game stage, doing nothing while there is no stage.
     */
    @Override
    public void removeCubesTutorial(int i, int j) {
        if (gameGui.myGame.myStage != null) {
            gameGui.myGame.myStage.removeCubesTutorial(i, j);
        }
    }

    /**
     * Reloads the four local counters from Storage, dropping any unsaved reservation.
     */
    public void updateLocalBonuses(){
        Storage store = Storage.getInstance();
        amountHammer = store.getAmountHammer();
        amountGun = store.getAmountGun();
        amountDrill = store.getAmountDrill();
        amountMagnet = store.getAmountMagnet();
    }

    /**
     * Deselects each selected booster, returns its reserved unit, then clears GameGui's bonus. The
     * level check comes first because boosters below their unlock level were never created and
     * their fields are null.
     */
    public void cancelOtherBonuses(){
        if (currentLevelNumber >= Const.HAMMER_APPEARS && boosterActorHammer.isActive) {
            boosterActorHammer.removeTick();
            amountHammer++;
        }
        if (currentLevelNumber >= Const.GUN_APPEARS && boosterActorGun.isActive){
            boosterActorGun.removeTick();
            amountGun++;
        }

        if (currentLevelNumber >= Const.MAGNET_APPEARS && boosterActorMagnet.isActive){
            boosterActorMagnet.removeTick();
            amountMagnet++;
        }

        if (currentLevelNumber >= Const.DRILL_APPEARS && boosterActorDrill.isActive){
            boosterActorDrill.removeTick();
            amountDrill++;
        }
        gameGui.setBonusNow(BonusType.NO_BONUS);
    }

    /**
     * Only changes the tick; counters and GameGui's bonus are left to the caller.
     */
    public void removeTickGameMenu(BonusType type) {
        if (type == BonusType.HAMMER_BONUS) boosterActorHammer.removeTick();
        else if (type == BonusType.GUN_BONUS) boosterActorGun.removeTick();
        else if (type == BonusType.MAGNET_BONUS) boosterActorMagnet.removeTick();
        else if (type == BonusType.DRILL_BONUS) boosterActorDrill.removeTick();
    }

    /**
     * Only sets the tick; reserving stock and arming the bonus are up to the caller.
     */
    public void setTickGameMenu(BonusType type) {
        if (type == BonusType.HAMMER_BONUS) boosterActorHammer.setTick();
        else if (type == BonusType.GUN_BONUS) boosterActorGun.setTick();
        else if (type == BonusType.MAGNET_BONUS) boosterActorMagnet.setTick();
        else if (type == BonusType.DRILL_BONUS) boosterActorDrill.setTick();
    }

    /**
     * Writes one type's local count to Storage, then refreshes that booster's label from Storage,
     * so the label shows the saved value.
     */
    public void updateBonusStorage(BonusType type) {
        Storage store = Storage.getInstance();
        if (type == BonusType.HAMMER_BONUS) store.setAmountHammer(amountHammer);
        else if (type == BonusType.GUN_BONUS) store.setAmountGun(amountGun);
        else if (type == BonusType.MAGNET_BONUS) store.setAmountMagnet(amountMagnet);
        else if (type == BonusType.DRILL_BONUS) store.setAmountDrill(amountDrill);
        updateAmountBonusLabel(type);
    }

    /**
     * Reads counts from Storage, not from the local counters, and skips boosters still locked at
     * this level.
     */
    public void updateAmountBonusLabel(BonusType type) {
        Storage store = Storage.getInstance();
        if (type == BonusType.HAMMER_BONUS && currentLevelNumber >= Const.HAMMER_APPEARS)
            boosterActorHammer.updateLabel(store.getAmountHammer());
        else if (type == BonusType.GUN_BONUS && currentLevelNumber >= Const.GUN_APPEARS)
            boosterActorGun.updateLabel(store.getAmountGun());
        else if (type == BonusType.MAGNET_BONUS && currentLevelNumber >= Const.MAGNET_APPEARS)
            boosterActorMagnet.updateLabel(store.getAmountMagnet());
        else if (type == BonusType.DRILL_BONUS && currentLevelNumber >= Const.DRILL_APPEARS)
            boosterActorDrill.updateLabel(store.getAmountDrill());
    }

    /**
     * Called once a bonus has been used: disarms it in GameGui, removes the tick, then saves the
     * reduced local count and the preferences. The unit was taken at selection, so nothing is
     * subtracted here.
     */
    public void bonusWorked(BonusType type) {
        gameGui.setBonusNow(BonusType.NO_BONUS);
        removeTickGameMenu(type);
        updateBonusStorage(type);
        savePrefsGameDialog();
    }

    @Override
    public void closeDialog(){
        // Sets the game state to PAUSE before the dialog is taken down.
        GameDate.state = State.PAUSE;
        // Removal is queued as actions instead of done inside the loop, so the child list is not
        // changed while it is being iterated.
        for (Actor actor : getChildren()) {
            actor.addAction(Actions.removeActor());
        }
        super.closeDialog();
    }
}
