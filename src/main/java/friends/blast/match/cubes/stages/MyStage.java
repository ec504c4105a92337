/*
 * Runs one level of a grid matching game on a libGDX Stage that also owns a Box2D world: it builds
 * the field backdrop, resolves taps and bonus effects into one shared list of actors to destroy,
 * then kills them, updates goals and moves, and refills the emptied columns. A pass starts with
 * beforeDealing or checkAroundFirst, marks actors through their checked flags so no cell is
 * visited twice, collects them in actorsToDestroy and ends in inGroupExplode. Once that list is
 * empty and destroyFinished is false, act calls renameActors, which shifts cell names down and
 * queues new cubes that pollingFromQueue drops one at a time per column. Cells are addressed only
 * by the actor names made by myStageUtils.characterToString. When every goal is reached,
 * autoFinish converts the remaining moves into rounds of bonuses on timers and Stage actions.
 * startNewLevel must run before act or any input, because it creates the world, the lists and the
 * queues.
 */
package friends.blast.match.cubes.stages;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.esotericsoftware.spine.BlendMode;

import friends.blast.match.cubes.GameDate;
import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.actors.Fon;
import friends.blast.match.cubes.actors.MoveToBonusActor;
import friends.blast.match.cubes.actors.actorsForSpine.DrillActor;
import friends.blast.match.cubes.actors.actorsForSpine.GunActor;
import friends.blast.match.cubes.actors.actorsForSpine.HammerActor;
import friends.blast.match.cubes.actors.actorsForSpine.MagnetActor;
import friends.blast.match.cubes.actors.fieldActors.BombActor;
import friends.blast.match.cubes.actors.fieldActors.BombExplosionActor;
import friends.blast.match.cubes.actors.fieldActors.BoxActor;
import friends.blast.match.cubes.actors.fieldActors.BubbleActor;
import friends.blast.match.cubes.actors.fieldActors.BulbActor;
import friends.blast.match.cubes.actors.fieldActors.ColorBoxActor;
import friends.blast.match.cubes.actors.fieldActors.CubeActor;
import friends.blast.match.cubes.actors.fieldActors.DiamondActor;
import friends.blast.match.cubes.actors.fieldActors.GhostActor;
import friends.blast.match.cubes.actors.fieldActors.MergeActor;
import friends.blast.match.cubes.actors.fieldActors.PlaneActor;
import friends.blast.match.cubes.actors.fieldActors.PlasmaBallActor;
import friends.blast.match.cubes.actors.fieldActors.RocketActor;
import friends.blast.match.cubes.actors.fieldActors.RocketExplosionActor;
import friends.blast.match.cubes.actors.fieldActors.WheelActor;
import friends.blast.match.cubes.animations.MyAnimations;
import friends.blast.match.cubes.enums.ActorTypeForGoals;
import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.enums.MergesTypes;
import friends.blast.match.cubes.enums.State;
import friends.blast.match.cubes.enums.TypesOfBackground;
import friends.blast.match.cubes.resources.Atlases;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.CurrentLevelData;
import friends.blast.match.cubes.resources.LevelGroup;
import friends.blast.match.cubes.utils.myStageUtils;
import friends.blast.match.cubes.yandexmetrics.YandexMetrics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Queue;
import java.util.Random;

import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_DIAMETER;
import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_DISTANCE;
import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_FIELD_START_X;
import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_HEIGHT;

/**
 * Stage drawing through a FitViewport of Const.VIEWPORT_WIDTH by Const.VIEWPORT_HEIGHT and a
 * PolygonSpriteBatch; all grid actors live in currentLevelGroup, while effect, image and animation
 * actors are added straight to the stage.
 */
public class MyStage extends Stage {

    /**
     * Work list of the current pass, filled by every addToDestroyList method and by the combo
     * methods, and read by inGroupExplode; act only runs renameActors after it is empty, and
     * checked flags keep an actor from being added twice by the marking methods.
     */
    public ArrayList<DynamicActor> actorsToDestroy;

    /**
     * allFrozen is set by freezeAll and stops act from polling queues and finishing passes;
     * autoFinish blocks group highlighting, lucky wheels and a second auto-finish; finishSkipped
     * starts true and is false only while an auto-finish runs; noMoves drives the recolor in
     * findGroupsWhichCouldBeBonuses.
     */
    private boolean luckyWheelAppear, allFrozen, autoFinish, nightmareLevel, finishSkipped, noMoves;
    /**
     * False while a pass still has to be settled; act then calls renameActors, which sets it back
     * to true, and hitAllowed refuses input until it is true again.
     */
    public boolean destroyFinished = true;
    /**
     * Computed once by whatWeHaveOnLevel; checkAroundFirst only pays for the extra neighbor scans
     * of blowing actors and color boxes when these are true.
     */
    private boolean weHaveBlowingActors, weHaveColorBoxes;
    /**
     * cubeIndex is a field rather than a local because the anonymous timer task in
     * dealWithWheelPlusBonus has to advance it between ticks, and Java only lets such tasks
     * capture effectively final locals.
     */
    private int colorsForLevel, movesForLevel, movesForLevelInitial, currentLevel, cubeIndex;
    /**
     * Parallel to goalAmounts: slot i holds the actor type whose kills reduce goalAmounts[i].
     */
    private ActorTypeForGoals[] goalTypes;
    private int[] goalAmounts;
    /**
     * Sized by Const.MAX_GOAL_AMOUNT; decreaseGoal flags slot i when goal i drops, and
     * renameActors hands the flags to the menu and then resets them all to false.
     */
    private boolean[] goalAmountsChange;

    /**
     * Cells emptied in this pass, seeded by beforeDealing with voidsUnderBoxesXY; renameActors
     * counts them per column, and Vector2 compares by coordinates, so contains and remove work on
     * new Vector2 objects with equal values.
     */
    private ArrayList<Vector2> voidsAfterKillingXY;
    /**
     * One entry per non-empty column holding its highest non-empty row, used by createCubeField to
     * draw the top caps of the field.
     */
    private ArrayList<Vector2> topCubes;
    /**
     * Cells left empty under a non-moving, non-transparent actor; renameActors adds them, and
     * inGroupExplode drops a column's entries the first time that column is touched in a pass.
     */
    private ArrayList<Vector2> voidsUnderBoxesXY;
    /**
     * Cells of transparent actors, recorded once at level start; renameActors steps a falling
     * actor's target row down past any of these cells.
     */
    private ArrayList<Vector2> transparentActorsXY;


    /**
     * Distinct column indices touched in this pass, in the order first met; renameActors only
     * rescans these columns.
     */
    private ArrayList<Integer> columnsToCheck;
    /**
     * Sound indices gathered during a pass; addSoundsToArray skips 0 and repeats, and
     * defineSoundsForGroup plays and clears them.
     */
    private ArrayList<Integer> soundsToPlay;
    /**
     * Name of the tapped cube, set only by checkAroundFirst; createNewRocket, createNewBomb,
     * createNewWheel and genMovingCubes place the earned bonus at this cell.
     */
    private String firstTouchName;
    /**
     * The effect being resolved; it must be NO_BONUS for calculateCounterForBonus to count cubes
     * and for hitAllowed to pass, setClear resets it, and activateBottomMenuBonus reads the value
     * set through setBonusNow.
     */
    private BonusType bonusNow = BonusType.NO_BONUS;
    /**
     * Seeded with the level number in startNewLevel, so the same sequence of calls on the same
     * level gives the same colors, spins and bonus cells.
     */
    private Random myRandom;
    /**
     * Rocket or bomb, picked once per auto-finish by startBonusesGroupsCreating and used for every
     * bonus that auto-finish places.
     */
    private BonusType bonusTypeForAutoFinish;
    private Timer myTimerFinishLevel = new Timer();
    private LevelGroup currentLevelGroup;

    /**
     * One FIFO per column of new cubes waiting to fall in; renameActors appends, pollingFromQueue
     * takes them out one at a time.
     */
    private Queue<DynamicActor>[] replacingCubesArray;
    /**
     * pollingFromQueue releases the next queued cube only after this one has dropped far enough,
     * and inGroupExplode sets the slot to null when this cube is destroyed so the queue can keep
     * moving.
     */
    private DynamicActor[] previousCubeArray; //last cube in column (column==number in the array)

    /**
     * Ghosts, planes and color boxes are listed once by whatWeHaveOnLevel so checkTrickyObjects
     * and findColorBoxesAroundActorsToDestroy need not scan the whole group.
     */
    public ArrayList<GhostActor> ghostActorsArray;
    public ArrayList<PlaneActor> planeActorsArray;
    public ArrayList<ColorBoxActor> colorBoxArray;
    /**
     * Cluster of touching bonus actors found by complexBonusesCheck; the combo methods copy it
     * before deferring work, because dealWithComplexBonuses clears it as soon as it returns.
     */
    public ArrayList<DynamicActor> complexBonusesArray;
    /**
     * Wheels collected by changeAllWheels at the start of an auto-finish and replaced by the
     * auto-finish bonus type.
     */
    public ArrayList<DynamicActor> wheelsToDestroy;

    public final MyCubeBlastGame myGame;
    private final Atlases myAtlases;

    /**
     * startPoint is the height at which replacement cubes are placed; cubeFieldStartY is the
     * bottom of the field, taken from the level data.
     */
    public float startPoint, cubeFieldStartY;
    /**
     * Frame time not yet spent on fixed physics steps; act carries the remainder to the next
     * frame.
     */
    private float accumulator;
    public World world;

    /**
     * Needs the game object for its camera, menus and lucky wheel clock; a level only starts with
     * startNewLevel.
     */
    public MyStage(MyCubeBlastGame myGame1) {
        super(new FitViewport(Const.VIEWPORT_WIDTH, Const.VIEWPORT_HEIGHT), new PolygonSpriteBatch());
        myGame = myGame1;
        // Applies Spine's normal blend mode to this stage's batch once, before any actor is drawn
        // with it.
        BlendMode.normal.apply(this.getBatch(), true);
        myAtlases = Atlases.getInstance();
    }


    /**
     * Builds a level in draw order: background image first, then Fon, then the field tiles from
     * createCubeField, then the level group, so tiles sit under the grid actors; the three flags
     * each replace one random cube with a starting rocket, bomb or wheel.
     */
    public void startNewLevel(CurrentLevelData currentLevelData, boolean myRocket, boolean myBomb, boolean myWheel) {
        nightmareLevel = currentLevelData.isNightmare;

        createBackOnStage(currentLevelData.typeOfRoom);

        cubeFieldStartY=currentLevelData.cubeFieldStartY;

        // Eleven cube diameters plus ten gaps above the field bottom; with cubeFieldStartY 100,
        // CUBE_DIAMETER 60 and CUBE_DISTANCE 2 this gives 100 + 60 + 600 + 20 = 780.
        startPoint=cubeFieldStartY+CUBE_DIAMETER+CUBE_DIAMETER*10f+(CUBE_DISTANCE*10f);

        // A new World with doSleep true is made for every level; act steps it at a fixed rate.
        world = new World(Const.WORLD_GRAVITY, true);

        addActor(new Fon(this, "myFon"));

        destroyFinished = true;
        allFrozen = false;
        autoFinish = false;
        // Reused by translateScreenToWorldCoordinates for every touch, so touchDown must not run
        // before this line.
        touchPoint = new Vector3();

        currentLevel = currentLevelData.getCurrentLevelNumber();

        myRandom = new Random(currentLevelData.getCurrentLevelNumber());

        colorsForLevel = currentLevelData.getColorsForLevel();
        goalTypes = currentLevelData.getGoalTypes();
        goalAmounts = currentLevelData.getGoalAmounts();
        movesForLevel = currentLevelData.getMovesForLevel();
        movesForLevelInitial = movesForLevel;
        // Sized by the constant rather than by goalTypes.length, so a level with more goals than
        // Const.MAX_GOAL_AMOUNT would fail in decreaseGoal.
        goalAmountsChange = new boolean[Const.MAX_GOAL_AMOUNT];

        actorsToDestroy = new ArrayList<>();
        columnsToCheck = new ArrayList<>();
        voidsAfterKillingXY = new ArrayList<>();
        voidsUnderBoxesXY = new ArrayList<>();
        transparentActorsXY = new ArrayList<>();
        ghostActorsArray = new ArrayList<>();
        planeActorsArray = new ArrayList<>();
        colorBoxArray = new ArrayList<>();
        complexBonusesArray = new ArrayList<>();
        soundsToPlay = new ArrayList<>();
        wheelsToDestroy = new ArrayList<>();

        // Array of raw Queue slots; each slot is filled with an ArrayDeque after the group exists,
        // and act would fail on a null slot if it ran earlier.
        replacingCubesArray = new Queue[Const.MAX_CUBE_AMOUNT];
        previousCubeArray = new DynamicActor[Const.MAX_CUBE_AMOUNT];

        weHaveBlowingActors = false;
        weHaveColorBoxes = false;
        // True here so that the auto-finish timer task and checkNeedAnotherStep do nothing until
        // autoFinish sets it to false.
        finishSkipped = true;
        noMoves=true;


        topCubes = new ArrayList<>();

        // createCubeField reads the group's actors by cell name before the group is added, so the
        // tile images it adds land under the group in the stage's draw order.
        currentLevelGroup = new LevelGroup(this, currentLevelData);
        createCubeField();
        addActor(currentLevelGroup);

        for (int i = 0; i < Const.MAX_CUBE_AMOUNT; i++) {
            replacingCubesArray[i] = new ArrayDeque<>(18);
        }


        // Must run after the group is built, since it classifies the group's children.
        whatWeHaveOnLevel();

        GameDate.state = State.PLAY;

        // Each booster calls genRandomBonusActor, which consumes myRandom, so the order rocket,
        // bomb, wheel fixes which cells they take.
        if (myRocket) {
            genRandomBonusActor(BonusType.ROCKET_BONUS);
        }
        if (myBomb) {
            genRandomBonusActor(BonusType.BOMB_BONUS);
        }
        if (myWheel){
            genRandomBonusActor(BonusType.WHEEL_BONUS);
        }

        // Highlights the groups on the fresh board and recolors all cubes if nothing can be
        // tapped.
        findGroupsWhichCouldBeBonuses();
    }

    /**
     * Makes up to 100 random tries for a cell holding an unchecked cube, disposes that cube and
     * generates the chosen bonus at the same cell; it returns the replaced cube, whose position
     * timerCycle reads, or whatever the last try found, possibly null, when all tries miss.
     */
    private DynamicActor genRandomBonusActor(BonusType chosenBonus) {
        DynamicActor needActor = null;

        for (int i = 0; i < 100; i++) {
            int x = myRandom.nextInt(Const.MAX_CUBE_AMOUNT);
            int y = myRandom.nextInt(Const.MAX_CUBE_AMOUNT);
            boolean spin = myRandom.nextBoolean();
            // nextInt gives 0 to Const.MAX_CUBE_AMOUNT - 1 for both axes, and the spin is drawn on
            // every try, even when only a bomb or wheel is needed.
            needActor = (DynamicActor) currentLevelGroup.findActor(myStageUtils.characterToString(x, y));
            if (needActor != null) {
                if (needActor.isCube()) {
                    if (needActor.notChecked()) {
                        needActor.dispose();
                        if (chosenBonus== BonusType.ROCKET_BONUS) {
                            currentLevelGroup.genRocketActor(x, y, spin);
                        } else if (chosenBonus== BonusType.BOMB_BONUS) {
                            currentLevelGroup.genBombActor(x, y);
                        }else if (chosenBonus== BonusType.WHEEL_BONUS){
                            currentLevelGroup.genWheelActor(x,y);
                        }
                        break;
                    }
                }
            }
        }
        return needActor;
    }

    /**
     * Sorts each DynamicActor in the group into the first matching case: transparent cells,
     * ghosts, planes, the blowing flag, or color boxes; an actor never lands in two cases.
     */
    private void whatWeHaveOnLevel() {
        for (Actor actor : currentLevelGroup.getChildren()) {
            if (actor instanceof DynamicActor) {
                if (((DynamicActor) actor).isTransparent()) {
                    int[] cell = myStageUtils.stringToCharacter(actor.getName());
                    Vector2 cellXY = new Vector2(cell[0], cell[1]);
                    transparentActorsXY.add(cellXY);
                } else if (((DynamicActor) actor).isGhost()) {
                    GhostActor ghost = (GhostActor) actor;
                    ghostActorsArray.add(ghost);
                } else if (((DynamicActor) actor).isPlane()) {
                    PlaneActor plane = (PlaneActor) actor;
                    planeActorsArray.add(plane);
                } else if ((((DynamicActor) actor).isBlowingActor() || ((DynamicActor) actor).isDiamond() || ((DynamicActor) actor).isBulbFirstShot() || ((DynamicActor) actor).isPlasmaFirstShot()) && !weHaveBlowingActors) {
                    weHaveBlowingActors = true;
                } else if (((DynamicActor) actor).isColorBox()) {
                    ColorBoxActor colorBox = (ColorBoxActor) actor;
                    colorBoxArray.add(colorBox);
                    weHaveColorBoxes = true;
                }
            }
        }
    }

    /**
     * Starts a pass: voids left under fixed actors count again as voids, and whatever an earlier
     * pass left in actorsToDestroy is dropped.
     */
    public void beforeDealing() {
        columnsToCheck.clear();
        voidsAfterKillingXY.clear();
        voidsAfterKillingXY.addAll(voidsUnderBoxesXY);
        actorsToDestroy.clear();
    }

    /**
     * Flood fill over the four orthogonal neighbors of a cell, used only to gather touching bonus
     * actors.
     */
    private void checkAroundComplexBonuses(String cellName) {
        int[] cell = myStageUtils.stringToCharacter(cellName);
        int x = cell[0], y = cell[1];
        compareComplexBonuses(x - 1, y);
        compareComplexBonuses(x + 1, y);
        compareComplexBonuses(x, y - 1);
        compareComplexBonuses(x, y + 1);
    }

    /**
     * Rejects coordinates outside 0 to Const.MAX_CUBE_NUMBER inclusive before building a name,
     * then recurses only into unchecked bonus actors, so each one joins complexBonusesArray at
     * most once.
     */
    private void compareComplexBonuses(int x, int y) {
        if (x < 0 || x > Const.MAX_CUBE_NUMBER || y < 0 || y > Const.MAX_CUBE_NUMBER) {
            return;
        }
        String cellName = myStageUtils.characterToString(x, y);
        DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(cellName);
        if (actor != null && actor.isBonusActor()) {
            if (actor.notChecked()) {
                actor.setChecked(true);
                complexBonusesArray.add(actor);
                checkAroundComplexBonuses(cellName);
            }
        }
    }

    /**
     * Chooses one combo from the counts of wheels, bombs and rockets in the cluster: two or more
     * wheels merge wheels; one wheel pairs with a bomb if any, else a rocket; with no wheel, bombs
     * and rockets give rocket plus bomb, bombs alone give bomb plus bomb, rockets alone give
     * rocket plus rocket. For a wheel, a bomb and two rockets the counts are 1, 1, 2, so
     * bombPlusWheel runs.
     */
    public void dealWithComplexBonuses(String cellName) {
        // Set before the combo so hitAllowed stays false while the combo waits for its delayed
        // Stage action.
        bonusNow= BonusType.COMPLEX_BONUS;

        DynamicActor bonusActor = (DynamicActor) currentLevelGroup.findActor(cellName);
        int[] cell = myStageUtils.stringToCharacter(cellName);
        String wheelName = "";
        int wheelCount = 0, bombCount = 0, rocketCount = 0;

        // Explosion animations of the members are switched off because the combo draws its own
        // merge animation.
        for (int i = 0; i < complexBonusesArray.size(); i++) {
            DynamicActor actor = complexBonusesArray.get(i);
            if (actor.isWheel()) {
                WheelActor wheel = (WheelActor) actor;
                wheel.setShowKillingAnimation(false);
                wheel.setMainInBonusGroup(false);
                wheelName = wheel.getName();
                wheelCount++;
            } else if (actor.isBomb()) {
                BombActor bomb = (BombActor) actor;
                bomb.setShowKillingAnimation(false);
                bombCount++;
            } else if (actor.isRocket()) {
                RocketActor rocket = (RocketActor) actor;
                rocket.setShowKillingAnimation(false);
                // When the tapped actor is a rocket, the other rockets take its line as their
                // spin; tapping (3,5) makes a rocket at (3,6) vertical and one at (4,5)
                // horizontal, while rockets on neither line keep their spin.
                if (bonusActor.isRocket()) {
                    int[] anotherCell = myStageUtils.stringToCharacter(rocket.getName());
                    if (cell[0] == anotherCell[0]) {
                        rocket.setSpinVertical(true);
                    }
                    if (cell[1] == anotherCell[1]) {
                        rocket.setSpinVertical(false);
                    }
                }
                rocketCount++;
            }
        }

        // wheelName holds the last wheel met in the loop; the cluster flies to the tapped actor if
        // it is a wheel, otherwise to that wheel.
        if (wheelCount > 1) {

            if (bonusActor.isWheel()){
                moveAllToObject(cellName);
            }
            else {
                moveAllToObject(wheelName);
            }

            // The colors of all wheels in the cluster decide the merge animation in
            // dealWithComplexWheel.
            ArrayList<Integer> colorList = new ArrayList<>();

            for (int i = 0; i < complexBonusesArray.size(); i++) {
                DynamicActor actor = complexBonusesArray.get(i);
                if (actor.isWheel()) {
                    WheelActor wheel = (WheelActor) actor;
                    colorList.add(wheel.getMyColor());
                }
            }
            wheelPlusWheel(cellName, wheelName, colorList);
        } else if (wheelCount == 1) {
            moveAllToObject(wheelName);

            if (bombCount >= 1) {
                bombPlusWheel(cellName, wheelName);
            } else if (bombCount == 0 && rocketCount >= 1) {
                rocketPlusWheel(cellName, wheelName);
            }
        } else if (wheelCount == 0) {
            moveAllToObject(cellName);

            if (bombCount >= 1) {
                if (rocketCount >= 1) {
                    rocketPlusBomb(cellName);
                } else if (rocketCount == 0) {
                    bombPlusBomb(cellName);
                }
            } else if (bombCount == 0) {
                rocketPlusRocket(cellName);
            }
        }
        // Cleared here because the combo methods already hold their own copies.
        complexBonusesArray.clear();
    }

    /**
     * Spawns one MoveToBonusActor for each cluster member other than the target, flying from the
     * member's position to the target cell, with a picture chosen by its kind; a wheel also passes
     * its color, the others 0.
     */
    private void moveAllToObject(String cellName) {
        DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(cellName);
        int[] cell = myStageUtils.stringToCharacter(cellName);

        for (int i = 0; i < complexBonusesArray.size(); i++) {
            DynamicActor bonusActor = complexBonusesArray.get(i);
            if (bonusActor != actor) {
                if (bonusActor.isWheel()) {
                    WheelActor wheelActor = (WheelActor) bonusActor;
                    addActor(new MoveToBonusActor(this, 30, BonusType.WHEEL_BONUS_PICTURE, wheelActor.getMyColor(),
                            complexBonusesArray.get(i).getX(), complexBonusesArray.get(i).getY(), cell[0], cell[1]));
                } else if (bonusActor.isBomb()) {
                    addActor(new MoveToBonusActor(this, 30, BonusType.BOMB_BONUS_PICTURE, 0, complexBonusesArray.get(i).getX(), complexBonusesArray.get(i).getY(), cell[0], cell[1]));
                } else {
                    addActor(new MoveToBonusActor(this, 30, BonusType.ROCKET_BONUS_PICTURE, 0, complexBonusesArray.get(i).getX(), complexBonusesArray.get(i).getY(), cell[0], cell[1]));
                }
            }
        }
    }

    /**
     * Adds a MergeActor of the chosen kind at the target's position; a rocket target also switches
     * to its combo picture, and any target that is not a bomb, rocket or wheel gets no animation.
     */
    private void setComplexBonusAnimation(String cellName, MergesTypes chosenType) {
        DynamicActor myObject = (DynamicActor) currentLevelGroup.findActor(cellName);

        if (myObject.isBomb()) {
            BombActor bomb = (BombActor) myObject;
            addActor(new MergeActor(chosenType, bomb.getX(), bomb.getY()));
        } else if (myObject.isRocket()) {
            RocketActor rocket = (RocketActor) myObject;
            rocket.setComplexBonusPicture();
            addActor(new MergeActor(chosenType, rocket.getX(), rocket.getY()));
        } else if (myObject.isWheel()) {
            WheelActor wheel = (WheelActor) myObject;
            addActor(new MergeActor(chosenType, wheel.getX(), wheel.getY()));
        }
    }

    /**
     * Waits two seconds for the merge animation, then fires a full row and column through every
     * cell returned by arrayAroundCentralCell and explodes everything found in one pass.
     */
    public void rocketPlusBomb(String cellName) {
        setComplexBonusAnimation(cellName, MergesTypes.Rocket_Bomb);

        // Copied because the Runnable runs two seconds later, after dealWithComplexBonuses has
        // cleared the shared list.
        ArrayList<DynamicActor> mergedBonuses = new ArrayList<>(complexBonusesArray);

        SequenceAction mySequence = new SequenceAction();
        DelayAction myAction = new DelayAction(2f);
        mySequence.addAction(myAction);

        RunnableAction runnableAction = new RunnableAction();
        // complexBonusesCheck left every actor unchecked through setClear, so the merged bonuses
        // pass the notChecked test here and are queued once each.
        runnableAction.setRunnable(() -> {
            for (int j = 0; j < mergedBonuses.size(); j++) {
                if (mergedBonuses.get(j).notChecked()) {
                    mergedBonuses.get(j).setChecked(true);
                    actorsToDestroy.add(mergedBonuses.get(j));
                }
            }

            // killCross on each neighbor cell marks actors as checked, so rows and columns that
            // overlap between neighbors are queued only once.
            ArrayList<Vector2> cellsAround = arrayAroundCentralCell(cellName);
            for (int i = 0; i < cellsAround.size(); i++) {
                killCross((int) cellsAround.get(i).x, (int) cellsAround.get(i).y);
            }

            for (int i = 0; i < cellsAround.size(); i++) {
                addRocketAnimationForCell(myStageUtils.characterToString((int) cellsAround.get(i).x, (int) cellsAround.get(i).y));
            }

            inGroupExplode();
            Audio.getInstance().playRocketSound();
        });
        mySequence.addAction(runnableAction);
        mySequence.addAction(new RemoveActorAction());
        addAction(mySequence);
    }

    /**
     * Like rocketPlusBomb, but after the delay each neighbor cell is blown as its own killSquare,
     * so the blast covers the neighbors of every neighbor.
     */
    public void bombPlusBomb(String cellName) {
        setComplexBonusAnimation(cellName, MergesTypes.Bomb_Bomb);

        ArrayList<DynamicActor> mergedBonuses = new ArrayList<>(complexBonusesArray);

        SequenceAction mySequence = new SequenceAction();
        DelayAction myAction = new DelayAction(2f);
        mySequence.addAction(myAction);

        RunnableAction runnableAction = new RunnableAction();
        runnableAction.setRunnable(() -> {
            for (int j = 0; j < mergedBonuses.size(); j++) {
                if (mergedBonuses.get(j).notChecked()) {
                    mergedBonuses.get(j).setChecked(true);
                    // The merged bonuses get the short LIFE_TIME_20 lifetime like cubes hit by a
                    // single bomb.
                    mergedBonuses.get(j).setLifeTime(Const.LIFE_TIME_20);
                    actorsToDestroy.add(mergedBonuses.get(j));
                }
            }

            // Every killSquare call also blows the neighbors of its cell through
            // addToDestroyListByBomb, which chains any bonuses met there.
            ArrayList<Vector2> cellsAround = arrayAroundCentralCell(cellName);
            for (int i = 0; i < cellsAround.size(); i++) {
                killSquare((int) cellsAround.get(i).x, (int) cellsAround.get(i).y);
            }

            for (int i = 0; i < cellsAround.size(); i++) {
                addBombAnimationForCell(myStageUtils.characterToString((int) cellsAround.get(i).x, (int) cellsAround.get(i).y));
            }

            inGroupExplode();
            Audio.getInstance().playSoundBigBangSound();
        });
        mySequence.addAction(runnableAction);
        mySequence.addAction(new RemoveActorAction());

        addAction(mySequence);
    }

    /**
     * After the delay, clears the full row and full column through the target cell in one pass.
     */
    public void rocketPlusRocket(String cellName) {
        setComplexBonusAnimation(cellName, MergesTypes.Rocket_Rocket);
        ArrayList<DynamicActor> mergedBonuses = new ArrayList<>(complexBonusesArray);

        SequenceAction mySequence = new SequenceAction();
        DelayAction myAction = new DelayAction(2f);
        mySequence.addAction(myAction);

        RunnableAction runnableAction = new RunnableAction();
        runnableAction.setRunnable(() -> {
            addRocketAnimationForCell(cellName);
            int[] cell = myStageUtils.stringToCharacter(cellName);
            for (int j = 0; j < mergedBonuses.size(); j++) {
                if (mergedBonuses.get(j).notChecked()) {
                    mergedBonuses.get(j).setChecked(true);
                    actorsToDestroy.add(mergedBonuses.get(j));
                }
            }
            // Runs after the merged rockets are marked, so killCross skips them and they are not
            // fired again as single rockets.
            killCross(cell[0], cell[1]);

            inGroupExplode();
            Audio.getInstance().playRocketSound();
        });
        mySequence.addAction(runnableAction);
        mySequence.addAction(new RemoveActorAction());

        addAction(mySequence);
    }

    /**
     * Both wheel combos share dealWithWheelPlusBonus and differ only in the bonus each matching
     * cube becomes.
     */
    public void rocketPlusWheel(String cellName, String wheelName) {
        dealWithWheelPlusBonus(cellName, wheelName, BonusType.ROCKET_BONUS);
    }

    public void bombPlusWheel(String cellName, String wheelName) {
        dealWithWheelPlusBonus(cellName, wheelName, BonusType.BOMB_BONUS);
    }

    /**
     * The two names are the tapped cell and the last wheel of the cluster; the pass is exploded
     * here because dealWithComplexWheel only queues.
     */
    public void wheelPlusWheel(String colorStart, String colorEnd, ArrayList<Integer> colorList) {
        dealWithComplexWheel(colorStart, colorEnd, colorList);
        inGroupExplode();
    }

    /**
     * Picks a main wheel, collects every unchecked, actable cube of its color, freezes the board
     * and queues the merged bonuses; then a repeating 0.1 s task turns one collected cube into the
     * chosen bonus per tick and explodes all the new bonuses on the tick after the last one.
     */
    public void dealWithWheelPlusBonus(String cellName, String wheelName, BonusType chosenBonus){

        destroyFinished = false;
        Audio.getInstance().playSoundMagnet();

        ArrayList<CubeActor> dynamicCubeArray = new ArrayList<>();
        ArrayList<DynamicActor> connectedBonusArray = new ArrayList<>();
        ArrayList<DynamicActor> mergedBonuses = new ArrayList<>(complexBonusesArray);
        WheelActor currentWheel = null;
        MergesTypes chosenType;
        int myColor= 0;

        // If the tapped cell is empty, no main wheel is chosen and myColor stays 0, so cubes of
        // color 0 are collected.
        DynamicActor bonusActor = (DynamicActor) currentLevelGroup.findActor(cellName);
        if (bonusActor != null) {
            if (bonusActor.isWheel()) {
                currentWheel = (WheelActor) bonusActor;
            } else {
                currentWheel = (WheelActor) currentLevelGroup.findActor(wheelName);
            }
            // The wheel is kept alive for 50 while the timer converts the cubes one by one.
            currentWheel.setLifeTime(50);
            currentWheel.setMainInBonusGroup(true);
            currentWheel.complexWheelDrawMainWheel();
            currentWheel.setWheelBehaviourType(1);
            myColor = currentWheel.getMyColor();
            chosenType = myStageUtils.findWheelBonusMergeType(myColor, chosenBonus);
            setComplexBonusAnimation(wheelName, chosenType);
        }

        // Matching cubes are marked checked here so later sweeps in the same pass skip them.
        for (Actor actor : currentLevelGroup.getChildren()) {
            if (actor instanceof DynamicActor) {
                if (((DynamicActor) actor).isCube()) {
                    CubeActor cube = (CubeActor) actor;
                    if (cube.getMyColor() == myColor) {
                        if (cube.canAct() && cube.notChecked()) {
                            cube.setChecked(true);
                            dynamicCubeArray.add(cube);
                        }
                    }
                }
            }
        }

        // Freezing also stops act from polling or settling the pass until something unfreezes the
        // board.
        freezeAll();

        for (int j = 0; j < mergedBonuses.size(); j++) {
            if (mergedBonuses.get(j).notChecked()) {
                mergedBonuses.get(j).setChecked(true);
                actorsToDestroy.add(mergedBonuses.get(j));
            }
        }

        // Uses the shared timer, so stopTimer also cancels this task.
        Timer myTimerWheel = Timer.instance();

        // With four matching cubes the ticks at 0.1, 0.2, 0.3 and 0.4 s create four bonuses, and
        // the tick at 0.5 s cancels the task and explodes them.
        if (dynamicCubeArray.size() > 0) {
            cubeIndex = 0;
            // Effectively final copy for the anonymous task below.
            WheelActor finalCurrentWheel = currentWheel;
            // each tick turns the next cube of the wheel's color into a bonus, then explodes them all
            myTimerWheel.scheduleTask(new Timer.Task() {
                               @Override
                               public void run() {
                                   // The index equals the size only one tick after the last cube
                                   // was converted, which spaces the explosion one interval after
                                   // the last new bonus.
                                   if (cubeIndex == dynamicCubeArray.size()) {
                                       cancel();
                                       explodeCreatedBonuses(connectedBonusArray);
                                   } else {
                                       DynamicActor bonusActor = genBonusActorInsteadOfCube(dynamicCubeArray.get(cubeIndex), chosenBonus);
                                       connectedBonusArray.add(bonusActor);
                                       finalCurrentWheel.connectedActorAnimation(bonusActor);
                                       cubeIndex++;
                                   }
                               }
                           },
                    0.1f, 0.1f);
        } else {
            // With no matching cube, only the merged bonuses already queued are exploded.
            explodeCreatedBonuses(connectedBonusArray);
            Audio.getInstance().playSoundBigBangSound();
        }
    }

    /**
     * Reads the cube's cell from its name before disposing it, generates the bonus at that cell
     * and finds it by the same name; the new body is frozen so it stays in place until the
     * explosion.
     */
    private DynamicActor genBonusActorInsteadOfCube(CubeActor cube, BonusType chosenBonus) {
        DynamicActor resultActor;
        if (cube != null) {
            int[] cell = myStageUtils.stringToCharacter(cube.getName());
            cube.dispose();
            if (chosenBonus == BonusType.ROCKET_BONUS) {
                boolean spin = myRandom.nextBoolean();
                currentLevelGroup.genRocketActor(cell[0], cell[1], spin);
            } else if (chosenBonus == BonusType.BOMB_BONUS) {
                currentLevelGroup.genBombActor(cell[0], cell[1]);
            }
            // Only rocket and bomb are generated; for any other type this lookup finds whatever
            // actor has that name.
            resultActor = (DynamicActor) currentLevelGroup.findActor(myStageUtils.characterToString(cell[0], cell[1]));
            resultActor.freezeBody();
            return resultActor;
        }
        return null;
    }

    /**
     * Queues each unchecked bonus and starts its own effect, so one explosion covers every line,
     * blast and color sweep they cause together.
     */
    private void explodeCreatedBonuses(ArrayList<DynamicActor> connectedBonusArray) {
        for (int i = 0; i < connectedBonusArray.size(); i++) {
            DynamicActor bonusActor = connectedBonusArray.get(i);
            // A bonus already reached by an earlier bonus's sweep is checked and does not fire
            // twice.
            if (bonusActor.notChecked()) {
                bonusActor.setChecked(true);
                actorsToDestroy.add(bonusActor);
                if (bonusActor.isRocket()) {
                    RocketActor rocketActor = (RocketActor) bonusActor;
                    dealWithRocket(bonusActor.getName(), rocketActor.getSpinVertical());
                } else if (bonusActor.isBomb()) {
                    dealWithBomb(bonusActor.getName());
                } else if (bonusActor.isWheel()) {
                    WheelActor wheelActor = (WheelActor) bonusActor;
                    dealWithWheel(bonusActor.getName(), wheelActor.getMyColor());
                }
            }
        }
        // Runs even for an empty list, so the queued merged bonuses are still killed.
        inGroupExplode();
        Audio.getInstance().playSoundBigBangSound();
    }


    /**
     * Wheel plus wheel queues every actable cube and every bonus on the board; it does not
     * explode, because wheelPlusWheel calls inGroupExplode right after.
     */
    private void dealWithComplexWheel(String cellName, String actorName, ArrayList<Integer> colorList) {
        destroyFinished = false;
        ArrayList<CubeActor> dynamicCubeArray = new ArrayList<>();
        Audio.getInstance().playSnowSound();
        Audio.getInstance().playSoundMagnet();

        WheelActor currentWheel = null;
        MergesTypes chosenType;

        // The main wheel is the tapped actor if it is a wheel, otherwise the wheel named by
        // actorName.
        DynamicActor bonusActor = (DynamicActor) currentLevelGroup.findActor(cellName);
        if (bonusActor != null) {
            if (bonusActor.isWheel()) {
                currentWheel = (WheelActor) bonusActor;
            } else {
                currentWheel = (WheelActor) currentLevelGroup.findActor(actorName);
            }
            currentWheel.setLifeTime(Const.LIFE_TIME_100);
            currentWheel.setMainInBonusGroup(true);
            currentWheel.setWheelBehaviourType(2);
            currentWheel.complexWheelDrawMainWheel();
            chosenType = myStageUtils.findWheelWheelMergeType(colorList);
            setComplexBonusAnimation(currentWheel.getName(), chosenType);
        }
        // Frozen before the sweep so no actor moves between being queued and being killed.
        freezeAll();
        currentWheel.wheelPlusWheel();

        // Only unchecked actors are taken, so the merged wheels already marked by
        // complexBonusesCheck stay out unless setClear reset them.
        for (Actor actor : currentLevelGroup.getChildren()) {
            if (actor instanceof DynamicActor) {
                if (((DynamicActor) actor).notChecked()) {
                    if (((DynamicActor) actor).isCube()) {
                        CubeActor cube = (CubeActor) actor;
                        if (cube.canAct()) {
                            dynamicCubeArray.add(cube);
                            addToDestroyListByWheel(cube);
                        }
                    } else {
                        // Bonuses found here are queued without starting their own effect, since
                        // every cube is already going.
                        if (((DynamicActor) actor).isBonusActor()) {
                            ((DynamicActor) actor).setChecked(true);
                            // Every other wheel loses main status so only the chosen wheel runs
                            // the merge behavior.
                            if (((DynamicActor) actor).isWheel() && actor != currentWheel) {
                                ((WheelActor) actor).setMainInBonusGroup(false);
                            }
                            actorsToDestroy.add((DynamicActor) actor);
                        }
                    }
                }
            }
        }
    }


    /**
     * Blows a cell and its neighbors; the center queues an unchecked destructible actor, while
     * diamonds and first-shot bulbs and plasma balls are only hit through killing() and never
     * queued.
     */
    public void killSquare(int x, int y) {
        destroyFinished = false;
        String cellName = myStageUtils.characterToString(x, y);
        DynamicActor selectedObject = (DynamicActor) currentLevelGroup.findActor(cellName);
        if (selectedObject != null) {
            if (selectedObject.notChecked()) {
                selectedObject.setChecked(true);
                // The center is marked checked before this test, so an indestructible center is
                // still skipped by later sweeps of this pass.
                if (selectedObject.canDestroyByRocketAndBomb()) {
                    if (selectedObject.isCube()) {
                        CubeActor cube = (CubeActor) selectedObject;
                        if (cube.canAct()) {
                            cube.setLifeTime(Const.LIFE_TIME_20);
                            actorsToDestroy.add(cube);
                        }
                    } else if (selectedObject.isRocket()) {
                        RocketActor rocket = (RocketActor) selectedObject;
                        actorsToDestroy.add(rocket);
                    } else if (selectedObject.isBomb()) {
                        BombActor bomb = (BombActor) selectedObject;
                        actorsToDestroy.add(bomb);
                    } else if (selectedObject.isWheel()) {
                        WheelActor wheel = (WheelActor) selectedObject;
                        actorsToDestroy.add(wheel);
                    } else if (selectedObject.isDiamond()){
                        selectedObject.killing();
                    }
                    else if (selectedObject.isBulbFirstShot()){
                        BulbActor bulb = (BulbActor) selectedObject;
                        bulb.killing();
                    }
                    else if (selectedObject.isPlasmaFirstShot()){
                        PlasmaBallActor plasma = (PlasmaBallActor) selectedObject;
                        plasma.killing();
                    }
                    else {
                        actorsToDestroy.add(selectedObject);
                    }
                }
            }
        }

        // Neighbors go through addToDestroyListByBomb, which chains rockets, bombs and wheels,
        // unlike the center cell, where they are only queued.
        ArrayList<Vector2> cellsAround = arrayAroundCentralCell(cellName);
        for (int i = 0; i < cellsAround.size(); i++) {
            addToDestroyListByBomb((int) cellsAround.get(i).x, (int) cellsAround.get(i).y);
        }
    }

    /**
     * Sweeps the full column and the full row through the cell; the first call per k passes true
     * and the second false, so a rocket crossed by the other direction fires its own line.
     */
    public void killCross(int x, int y) {
        destroyFinished = false;
        // The cell is turned into a name and back, so it yields the same pair that other cell
        // lookups use.
        String startCell = myStageUtils.characterToString(x, y);
        int[] cell = myStageUtils.stringToCharacter(startCell);

        for (int k = 0; k < Const.MAX_CUBE_AMOUNT; k++) {
            DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(myStageUtils.characterToString(cell[0], k));
            addToDestroyListByRocket(actor, true);
            actor = (DynamicActor) currentLevelGroup.findActor(myStageUtils.characterToString(k, cell[1]));
            addToDestroyListByRocket(actor, false);
        }
    }

    /**
     * Adds one explosion actor for each direction at the cell's position; an empty cell gets none.
     */
    public void addRocketAnimationForCell(String cellName) {
        DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(cellName);
        if (actor != null) {
            addActor(new RocketExplosionActor(actor.getX(), actor.getY(), true));
            addActor(new RocketExplosionActor(actor.getX(), actor.getY(), false));
        }
    }

    /**
     * An empty cell gets no explosion actor.
     */
    public void addBombAnimationForCell(String cellName) {
        DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(cellName);
        if (actor != null) {
            addActor(new BombExplosionActor(actor.getX(), actor.getY()));
        }
    }

    /**
     * For a bonus actor, gathers the cluster of touching bonuses into complexBonusesArray, with
     * the tapped actor first; a non-bonus leaves the array untouched.
     */
    public void complexBonusesCheck(String cellName) {
        DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(cellName);
        if (actor.isBonusActor()) {
            actor.setChecked(true);
            complexBonusesArray.add(actor);
            checkAroundComplexBonuses(cellName);
            // Unchecks every actor and resets bonusNow after the fill, so the cluster is known
            // only through the array and its members can be marked again by the combo.
            setClear();
        }
    }

    /**
     * Tap handler for a rocket: with at least one touching bonus, the cluster merges into a combo;
     * alone, the rocket clears its line; either way one move is spent, and nothing happens if
     * haveMoves refuses.
     */
    public void rocketStart(String cellName, boolean spinVertical) {
        if (!nightmareLevel) {
            myGame.myGui.gameMenu.startHeadEmotionAnimation(Const.DRAGON_HIDING);
        }
        // haveMoves opens the out-of-moves menu itself when it returns false.
        if (haveMoves()) {
            beforeDealing();

            // Size 1 afterward means the rocket touches no other bonus, since the tapped actor is
            // always added first.
            complexBonusesCheck(cellName);

            if (complexBonusesArray.size() > 1) {
                dealWithComplexBonuses(cellName);
            } else {
                complexBonusesArray.clear();
                DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(cellName);
                actor.setChecked(true);
                // Queued with the short lifetime so it dies together with the line it clears.
                actor.setLifeTime(Const.LIFE_TIME_20);
                actorsToDestroy.add(actor);
                dealWithRocket(cellName, spinVertical);
                inGroupExplode();
                // Every rocket left on the board flips orientation after each single bonus use.
                changeSpinForRockets();
                Audio.getInstance().playRocketSound();
            }
            decreaseMoves();
        }
    }

    /**
     * Same flow as rocketStart, with a bomb blast around the cell for a lone bomb.
     */
    public void bombStart(String cellName) {
        if (!nightmareLevel) {
            myGame.myGui.gameMenu.startHeadEmotionAnimation(Const.DRAGON_HIDING);
        }

        if (haveMoves()) {
            beforeDealing();

            complexBonusesCheck(cellName);

            if (complexBonusesArray.size() > 1) {
                dealWithComplexBonuses(cellName);
            } else {
                complexBonusesArray.clear();
                DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(cellName);
                actor.setChecked(true);
                actor.setLifeTime(Const.LIFE_TIME_20);
                actorsToDestroy.add(actor);
                dealWithBomb(cellName);
                inGroupExplode();
                changeSpinForRockets();
                Audio.getInstance().playBombSound();
            }
            decreaseMoves();
        }
    }

    /**
     * Same flow as rocketStart; a lone wheel removes every actable cube of the given color.
     */
    public void wheelStart(String cellName, int color) {

        if (!nightmareLevel) {
            myGame.myGui.gameMenu.startHeadEmotionAnimation(Const.DRAGON_HIDING);
        }
        if (haveMoves()) {
            beforeDealing();

            complexBonusesCheck(cellName);

            if (complexBonusesArray.size() > 1) {
                dealWithComplexBonuses(cellName);
            } else {
                complexBonusesArray.clear();
                DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(cellName);
                actor.setChecked(true);
                // The wheel keeps its default lifetime, unlike a lone rocket or bomb.
                actorsToDestroy.add(actor);
                dealWithWheel(cellName, color);
                inGroupExplode();
                changeSpinForRockets();
                Audio.getInstance().playWheelSound();
            }
            decreaseMoves();
        }
    }

    /**
     * Clears one full row or column through the cell, from index 0 to Const.MAX_CUBE_AMOUNT - 1;
     * the rocket's own cell is normally already checked by its caller and is skipped.
     */
    public void dealWithRocket(String cellName, boolean spinVertical) {
        bonusNow = BonusType.ROCKET_BONUS;
        destroyFinished = false;

        int[] startCell = myStageUtils.stringToCharacter(cellName);
        DynamicActor actor;

        for (int k = 0; k < Const.MAX_CUBE_AMOUNT; k++) {
            if (spinVertical) {
                actor = (DynamicActor) currentLevelGroup.findActor(myStageUtils.characterToString(startCell[0], k));
            } else {
                actor = (DynamicActor) currentLevelGroup.findActor(myStageUtils.characterToString(k, startCell[1]));
            }
            addToDestroyListByRocket(actor, spinVertical);
        }
    }

    /**
     * Queues one actor hit by a rocket line and starts chained effects: a rocket whose orientation
     * differs fires its line, a bomb blasts, a wheel sweeps its color; an actor on this line whose
     * orientation matches adds nothing new and is only queued.
     */
    private void addToDestroyListByRocket(DynamicActor actor, boolean spinVertical) {
        if (actor != null) {
            if (actor.notChecked()) {
                // Marked before the destructible test, so even an actor that cannot be destroyed
                // stops later sweeps of this pass from looking at it.
                actor.setChecked(true);
                if (actor.canDestroyByRocketAndBomb()) {
                    if (actor.isCube()) {
                        CubeActor nextActor = (CubeActor) actor;
                        // A cube that cannot act is marked but not queued, so it stays in place.
                        if (nextActor.canAct()) {
                            nextActor.setLifeTime(Const.LIFE_TIME_20);
                            nextActor.setDelayTimeForExplosionActor(30);
                            actorsToDestroy.add(nextActor);
                        }
                    } else if (actor.isBubble()) {
                        BubbleActor bubble = (BubbleActor) actor;
                        bubble.setLifeTime(Const.LIFE_TIME_20);
                        bubble.setDelayTimeForKilling(30);
                        actorsToDestroy.add(actor);
                    } else if (actor.isBox()) {
                        BoxActor box = (BoxActor) actor;
                        box.setLifeTime(10);
                        box.setDelayTimeForKilling(10);
                        actorsToDestroy.add(actor);
                    } else if (actor.isColorBox()) {
                        ColorBoxActor box = (ColorBoxActor) actor;
                        box.setLifeTime(10);
                        box.setDelayTimeForKilling(10);
                        actorsToDestroy.add(actor);
                    } else if (actor.isRocket()) {
                        RocketActor rocket = (RocketActor) actor;
                        actorsToDestroy.add(rocket);
                        // Rockets are alternately queued and fired only across the line, so two
                        // crossing rockets cover both directions without looping, thanks to the
                        // checked flags.
                        if (spinVertical != rocket.getSpinVertical()) {
                            dealWithRocket(actor.getName(), rocket.getSpinVertical());
                        }
                    } else if (actor.isBomb()) {
                        actorsToDestroy.add(actor);
                        dealWithBomb(actor.getName());
                    } else if (actor.isWheel()) {
                        WheelActor wheel = (WheelActor) actor;
                        actorsToDestroy.add(wheel);
                        dealWithWheel(actor.getName(), wheel.getMyColor());
                    } else if (actor.isDiamond()){
                        actor.killing();
                    }
                    else if (actor.isBulbFirstShot()){
                        BulbActor bulb = (BulbActor) actor;
                        bulb.killing();
                    }
                    else if (actor.isPlasmaFirstShot()){
                        PlasmaBallActor plasma = (PlasmaBallActor) actor;
                        plasma.killing();
                    }
                    else {
                        actorsToDestroy.add(actor);
                    }
                }
            }
        }
    }

    /**
     * Blasts every cell returned by arrayAroundCentralCell for this cell, each through
     * addToDestroyListByBomb.
     */
    public void dealWithBomb(String cellName) {
        destroyFinished = false;
        bonusNow = BonusType.BOMB_BONUS;

        ArrayList<Vector2> cellsAround = arrayAroundCentralCell(cellName);

        for (int i = 0; i < cellsAround.size(); i++) {
            addToDestroyListByBomb((int) cellsAround.get(i).x, (int) cellsAround.get(i).y);
        }
    }

    /**
     * Same as the rocket version except that bubbles fall into the default case, queued without a
     * new lifetime, and every rocket met fires its line whatever its orientation.
     */
    private void addToDestroyListByBomb(int x, int y) {
        DynamicActor nextActor = (DynamicActor) currentLevelGroup.findActor(myStageUtils.characterToString(x, y));
        if (nextActor != null) {
            if (nextActor.notChecked()) {
                nextActor.setChecked(true);
                if (nextActor.canDestroyByRocketAndBomb()) {
                    if (nextActor.isCube()) {
                        CubeActor cube = (CubeActor) nextActor;
                        if (cube.canAct()) {
                            cube.setLifeTime(Const.LIFE_TIME_20);
                            cube.setDelayTimeForExplosionActor(30);
                            actorsToDestroy.add(cube);
                        }
                    } else if (nextActor.isBox()) {
                        BoxActor box = (BoxActor) nextActor;
                        box.setLifeTime(10);
                        box.setDelayTimeForKilling(10);
                        actorsToDestroy.add(nextActor);
                    } else if (nextActor.isColorBox()) {
                        ColorBoxActor box = (ColorBoxActor) nextActor;
                        box.setLifeTime(10);
                        box.setDelayTimeForKilling(10);
                        actorsToDestroy.add(nextActor);
                    } else if (nextActor.isRocket()) {
                        RocketActor rocket = (RocketActor) nextActor;
                        actorsToDestroy.add(rocket);
                        dealWithRocket(nextActor.getName(), rocket.getSpinVertical());
                    } else if (nextActor.isBomb()) {
                        actorsToDestroy.add(nextActor);
                        dealWithBomb(nextActor.getName());
                    } else if (nextActor.isWheel()) {
                        WheelActor wheel = (WheelActor) nextActor;
                        actorsToDestroy.add(nextActor);
                        dealWithWheel(nextActor.getName(), wheel.getMyColor());
                    } else if (nextActor.isDiamond()){
                        nextActor.killing();
                    }
                    else if (nextActor.isBulbFirstShot()){
                        BulbActor bulb = (BulbActor) nextActor;
                        bulb.killing();
                    }
                    else if (nextActor.isPlasmaFirstShot()){
                        PlasmaBallActor plasma = (PlasmaBallActor) nextActor;
                        plasma.killing();
                    }
                    else {
                        actorsToDestroy.add(nextActor);
                    }
                }
            }
        }
    }

    /**
     * Only acts if the cell holds a wheel: freezes the board and queues every unchecked, actable
     * cube of the given color anywhere in the group, then starts the wheel's animation that links
     * them.
     */
    public void dealWithWheel(String cellName, int color) {
        DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(cellName);
        if (actor != null) {
            if (actor.isWheel()) {
                destroyFinished = false;
                bonusNow = BonusType.WHEEL_BONUS;
                // Freezing keeps the cubes in place while their long lifetime runs out.
                freezeAll();
                ArrayList<CubeActor> dynamicCubeArray = new ArrayList<>();

                WheelActor wheel = (WheelActor) currentLevelGroup.findActor(cellName);

                // The color comes from the argument, not from the wheel actor at the cell.
                for (Actor selectedActor : currentLevelGroup.getChildren()) {
                    if (selectedActor instanceof DynamicActor) {
                        if (((DynamicActor) selectedActor).isCube()) {
                            CubeActor cube = (CubeActor) selectedActor;
                            if (cube.getMyColor() == color) {
                                if (cube.canAct()) {
                                    if (cube.notChecked()) {
                                        dynamicCubeArray.add(cube);
                                        addToDestroyListByWheel(cube);
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs even for an empty list.
                wheel.connectedCubesAnimation(dynamicCubeArray);
            }
        }
    }

    /**
     * Marks and queues the cube with lifetime and delay 120, far longer than line and blast hits,
     * without testing notChecked; each caller filters first.
     */
    private void addToDestroyListByWheel(CubeActor cube) {
        if (cube != null) {
            cube.setChecked(true);
            cube.setLifeTime(120);
            cube.setDelayTimeForExplosionActor(120);
            actorsToDestroy.add(cube);
        }
    }

    /**
     * Also sets allFrozen, which makes act skip polling, settling and the finish check until
     * unFreezeAll.
     */
    public void freezeAll() {
        allFrozen = true;
        for (Actor actor : currentLevelGroup.getChildren()) {
            if (actor instanceof DynamicActor) {
                ((DynamicActor) actor).freezeBody();
            }
        }
    }

    /**
     * The flag is cleared after the bodies are released, so act cannot run between the two.
     */
    public void unFreezeAll() {
        for (Actor actor : currentLevelGroup.getChildren()) {
            if (actor instanceof DynamicActor) {
                ((DynamicActor) actor).unFreezeBody();
            }
        }
        allFrozen = false;
    }

    /**
     * Gives a rocket for 5 or 6 cubes, a bomb for 7 or 8 and a wheel for 9 or more, then unfreezes
     * the board frozen by genMovingCubes; counts under 5 never get here, since inGroupExplode only
     * calls genMovingCubes above 4.
     */
    private void bonusCreate(int cubesCount) {
            if (cubesCount== 5 || cubesCount== 6) {
                createNewRocket();
            } else if (cubesCount== 7 || cubesCount== 8) {
                createNewBomb();
            } else if (cubesCount> 8) {
                createNewWheel();
            }
        // Until this call allFrozen holds act back, so renameActors cannot run before the new
        // bonus has removed its cell from the voids.
        unFreezeAll();
    }

    /**
     * Puts a rocket with a random spin on the tapped cell and removes that cell from the voids, so
     * renameActors treats it as filled; tapping (2,4) takes (2,4) out and column 2 gets one fewer
     * new cube.
     */
    private void createNewRocket() {
        int[] cell = myStageUtils.stringToCharacter(firstTouchName);
        boolean spin = myRandom.nextBoolean();
        currentLevelGroup.genRocketActor(cell[0], cell[1], spin);
        Vector2 vector2 = new Vector2(cell[0], cell[1]);
        // Removal relies on Vector2 comparing by coordinates, since inGroupExplode added a
        // different object with equal values.
        voidsAfterKillingXY.remove(vector2);
    }

    private void createNewBomb() {
        int[] cell = myStageUtils.stringToCharacter(firstTouchName);
        currentLevelGroup.genBombActor(cell[0], cell[1]);
        Vector2 vector2 = new Vector2(cell[0], cell[1]);
        voidsAfterKillingXY.remove(vector2);
    }

    private void createNewWheel() {
        int[] cell = myStageUtils.stringToCharacter(firstTouchName);
        currentLevelGroup.genWheelActor(cell[0], cell[1]);
        Vector2 vector2 = new Vector2(cell[0], cell[1]);
        voidsAfterKillingXY.remove(vector2);
    }

    /**
     * Counts only cubes and only for a plain tap; while any bonus is resolving it returns 0, so
     * bonus effects never earn a new bonus.
     */
    private int calculateCounterForBonus(){
        int cubesCount = 0;

        // Color boxes and blowing actors in the list are not counted, so only matched cubes decide
        // the bonus size.
        if (bonusNow == BonusType.NO_BONUS) {
            for (int k = 0; k < actorsToDestroy.size(); k++) {
                if (actorsToDestroy.get(k).isCube()) {
                    cubesCount++;
                }
            }
        }
        return cubesCount;
    }

    /**
     * Sends every queued cube flying to the tapped cell with its explosion animation switched off,
     * then creates the earned bonus 0.4 s later.
     */
    private void genMovingCubes(int cubesCount){

        // Freezing first keeps act from refilling the column before bonusCreate removes the bonus
        // cell from the voids.
        freezeAll();

        BonusType bonusType = BonusType.NO_BONUS;

        if (cubesCount== 5 || cubesCount== 6) {
            bonusType= BonusType.ROCKET_BONUS;
        } else if (cubesCount== 7 || cubesCount== 8) {
            bonusType= BonusType.BOMB_BONUS;
        } else if (cubesCount> 8) {
            bonusType= BonusType.WHEEL_BONUS;
        }

        int[] cell = myStageUtils.stringToCharacter(firstTouchName);

        for (int k = 0; k < actorsToDestroy.size(); k++) {
            if (actorsToDestroy.get(k).isCube()) {
                CubeActor cube = (CubeActor) actorsToDestroy.get(k);
                cube.setNeedExplosionAnimation(false);
                // The bonus type decides the picture the flying cube shows; the tapped cell is the
                // target.
                addActor(new MoveToBonusActor(this, 30, bonusType, cube.getMyColor(), cube.getX(), cube.getY(), cell[0], cell[1]));
            }
        }

        // The shared timer, so that stopTimer cancels this task too; a new Timer would stay on the
        // timer thread for good.
        Timer myTimerMovingCubes = Timer.instance();
        myTimerMovingCubes.scheduleTask(new Timer.Task() {
                           @Override
                           public void run() {
                               // Cancelling itself makes the task run only once; other tasks on
                               // the shared timer go on.
                               cancel();
                               bonusCreate(cubesCount);
                           }
                       },
                0.4f, 0.4f);
    }

    /**
     * Marks every same-color group of two or more cubes and shows the bonus it would give, so the
     * player can see it; if no group and no bonus actor exists, every cube gets a new color. It
     * borrows actorsToDestroy and the checked flags, and leaves both cleared.
     */
    private void findGroupsWhichCouldBeBonuses(){
        // Skipped during auto-finish, where the board is being turned into bonuses anyway.
        if (!autoFinish) {
            noMoves=true;
            for (int x = 0; x < Const.MAX_CUBE_AMOUNT; x++) {
                for (int y = 0; y < Const.MAX_CUBE_AMOUNT; y++) {
                    String key = myStageUtils.characterToString(x, y);
                    DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(key);
                    if (actor != null) {
                        // A cube already put in a group by an earlier start is skipped, so each
                        // group is measured once.
                        if (actor.isCube() && actor.notInGroup()) {
                            // Flags are cleared before each start, so a cube checked but not
                            // matched by an earlier flood can join a later group.
                            setClear();
                            CubeActor cube = (CubeActor) actor;
                            cube.setInitialPicture();
                            checkAroundWithoutDestroying(cube.getName(), cube.getMyColor());
                        }
                        else if (actor.isBonusActor()){
                            noMoves=false;
                        }
                    }
                }
            }
            // The flood set destroyFinished to false while filling the list; it is reset here so
            // act does not run renameActors for a pass that never exploded.
            destroyFinished = true;
            actorsToDestroy.clear();
            setClearInGroup();
            setClear();

            // Each cube draws a new color from myRandom; the board is not checked again afterward.
            if (noMoves){
                changeColorsOfAllCubes();
            }
        }
    }

    /**
     * Colors are drawn in column order from 0 to colorsForLevel - 1, and each cube's picture is
     * reset to match.
     */
    private void changeColorsOfAllCubes(){
        for (int x = 0; x < Const.MAX_CUBE_AMOUNT; x++) {
            for (int y = 0; y < Const.MAX_CUBE_AMOUNT; y++) {
                String key = myStageUtils.characterToString(x, y);
                DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(key);
                if (actor != null){
                    if (actor.isCube()){
                        CubeActor cube= (CubeActor) actor;
                        cube.setMyColor(myRandom.nextInt(colorsForLevel));
                        cube.setInitialPicture();
                    }
                }
            }
        }
    }

    /**
     * Casts every child of the group to DynamicActor, so the group must hold only such actors.
     */
    private void setClearInGroup() {
        for (Actor actor : currentLevelGroup.getChildren()) {
            ((DynamicActor) actor).setInGroup(false);
        }
    }

    /**
     * Fills actorsToDestroy with the same-color cubes connected to the cell, ignoring canAct, and
     * marks them as a group when there are at least two. A lone cube yields an empty list, because
     * the flood starts from the neighbors and reaches the start cube only through a matching
     * neighbor.
     */
    public void checkAroundWithoutDestroying(String cellName, int myColor) {
        beforeDealing();
        checkAround(cellName, myColor, true);
        int cubesCount = actorsToDestroy.size();
        // A pair counts 2: the neighbor is added first, and the start cube when the flood comes
        // back from that neighbor.
        if (cubesCount > 1) {
            noMoves=false;
            for (int i = 0; i < actorsToDestroy.size(); i++) {
                actorsToDestroy.get(i).setInGroup(true);
            }
            // The thresholds match bonusCreate, so the picture previews the bonus a tap on the
            // group would give; 2 to 4 cubes show the plain picture.
            if (cubesCount== 5 || cubesCount== 6) {
                createBonusPicture(BonusType.ROCKET_BONUS);
            } else if (cubesCount== 7 || cubesCount== 8) {
                createBonusPicture(BonusType.BOMB_BONUS);
            } else if (cubesCount> 8) {
                createBonusPicture(BonusType.WHEEL_BONUS);
            }
            else if (cubesCount<5){
                setInitialPicture();
            }
        }
    }

    /**
     * Resets pictures left over from an earlier, larger grouping.
     */
    private void setInitialPicture(){
        for (int i=0;i<actorsToDestroy.size();i++){
            if (actorsToDestroy.get(i).isCube()){
                CubeActor cubeActor= (CubeActor) actorsToDestroy.get(i);
                cubeActor.setInitialPicture();
            }
        }
    }

    /**
     * Only cubes in the list change picture.
     */
    private void createBonusPicture(BonusType bonusType) {
        for (int i = 0; i < actorsToDestroy.size(); i++) {
            if (actorsToDestroy.get(i).isCube()){
                CubeActor cubeActor= (CubeActor) actorsToDestroy.get(i);
                cubeActor.setBonusPicture(bonusType);
            }
        }
    }

    /**
     * Runs the bottom-menu bonus stored in bonusNow on the touched actor; with NO_BONUS or any
     * other value nothing happens, and nightmare levels skip the menu notice.
     */
    public void activateBottomMenuBonus(DynamicActor actor) {
        if (bonusNow == BonusType.HAMMER_BONUS) {
            addActor(new HammerActor(actor.getX(), actor.getY()));
            hammerStart(actor.getName());
            if (!nightmareLevel) {
                myGame.myGui.gameMenu.bonusWorked(BonusType.HAMMER_BONUS);
            }
            Audio.getInstance().playHammerSound();
        } else if (bonusNow == BonusType.GUN_BONUS) {
            addActor(new GunActor(actor.getY()));
            gunStart(actor.getName());
            if (!nightmareLevel) {
                myGame.myGui.gameMenu.bonusWorked(BonusType.GUN_BONUS);
            }
            Audio.getInstance().playBlasterSound();
        } else if (bonusNow == BonusType.MAGNET_BONUS) {
            Audio.getInstance().playSoundMagnet();
            addActor(new MagnetActor());
            magnetStart(actor.getName());
            if (!nightmareLevel) {
                myGame.myGui.gameMenu.bonusWorked(BonusType.MAGNET_BONUS);
            }
            // dealWithMagnet froze the board, and this releases it right after the pass has been
            // exploded.
            unFreezeAll();
        } else if (bonusNow == BonusType.DRILL_BONUS) {
            addActor(new DrillActor(actor.getX()));
            drillStart(actor.getName());
            if (!nightmareLevel) {
                myGame.myGui.gameMenu.bonusWorked(BonusType.DRILL_BONUS);
            }
            Audio.getInstance().playDrillSound();
        }
    }

    /**
     * One pass on a single cell, exploded at once.
     */
    public void hammerStart(String cellName) {
        beforeDealing();
        dealWithHammer(cellName);
        inGroupExplode();
    }

    /**
     * Lifetime and delay 50 for the struck actor.
     */
    private void dealWithHammer(String cellName) {
        destroyFinished = false;
        DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(cellName);
        addToDestroyListByWeapon(actor, 50, 50);
    }


    /**
     * Queues one actor hit by a hammer, gun or drill with the given lifetime and delay; unlike the
     * other sweeps, the checked flag is set inside each case, and rockets, bombs and wheels are
     * left alone, neither queued nor fired.
     */
    private void addToDestroyListByWeapon(DynamicActor actor, int myLifeTime, int myDelay) {
        if (actor != null) {
            // A cube that cannot act stays unchecked here, so a later sweep of the same pass may
            // still reach it.
            if (actor.notChecked()){
                if (actor.canDestroyByRocketAndBomb()) {
                    if (actor.isCube()) {
                        CubeActor cube = (CubeActor) actor;
                        if (cube.canAct()) {
                            cube.setChecked(true);
                            cube.setLifeTime(myLifeTime);
                            cube.setDelayTimeForExplosionActor(myDelay);
                            actorsToDestroy.add(cube);
                        }
                    } else if (actor.isBubble()) {
                        BubbleActor bubble = (BubbleActor) actor;
                        bubble.setChecked(true);
                        bubble.setLifeTime(myLifeTime);
                        bubble.setDelayTimeForKilling(myDelay);
                        actorsToDestroy.add(actor);
                    } else if (actor.isRocket() || actor.isBomb() || actor.isWheel()) {
                        // without checked
                    } else if (actor.isDiamond()) {
                        // A diamond takes a hit with a delay of 1 and is not queued.
                        DiamondActor diamond = (DiamondActor) actor;
                        diamond.setDelayTimeForKilling(1f);
                        diamond.killing();
                    } else if (actor.isBulbFirstShot()) {
                        BulbActor bulb = (BulbActor) actor;
                        bulb.setLifeTime(myLifeTime);
                        bulb.killing();
                        bulb.setDelayTimeForExplosionActor(myDelay);
                        actorsToDestroy.add(bulb);
                    } else if (actor.isBulbSecondShot()) {
                        BulbActor bulb = (BulbActor) actor;
                        bulb.setChecked(true);
                        bulb.setLifeTime(myLifeTime);
                        bulb.setDelayTimeForExplosionActor(myDelay);
                        actorsToDestroy.add(bulb);
                    } else if (actor.isPlasmaFirstShot()) {
                        PlasmaBallActor plasma = (PlasmaBallActor) actor;
                        plasma.setLifeTime(myLifeTime);
                        plasma.killing();
                        plasma.setDelayTimeForExplosionActor(myDelay);
                        actorsToDestroy.add(plasma);
                    } else if (actor.isPlasmaSecondShot()) {
                        PlasmaBallActor plasma = (PlasmaBallActor) actor;
                        plasma.setChecked(true);
                        plasma.setLifeTime(myLifeTime);
                        plasma.setDelayTimeForExplosionActor(myDelay);
                        actorsToDestroy.add(plasma);
                    } else {
                        actor.setChecked(true);
                        actor.setLifeTime(myLifeTime);
                        actorsToDestroy.add(actor);
                    }
                }
            }
        }
    }

    /**
     * Clears one full row, passing Const.LIFE_TIME_80 and delay 80 to every actor.
     */
    public void gunStart(String cellName) {
        beforeDealing();
        dealWithGun(cellName);
        inGroupExplode();
    }

    /**
     * Walks x from 0 to Const.MAX_CUBE_AMOUNT - 1 at the touched row.
     */
    private void dealWithGun(String cellName) {
        destroyFinished = false;
        int[] cell = myStageUtils.stringToCharacter(cellName);
        for (int k = 0; k < Const.MAX_CUBE_AMOUNT; k++) {
            DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(myStageUtils.characterToString(k, cell[1]));
            addToDestroyListByWeapon(actor, Const.LIFE_TIME_80,80);
        }
    }

    /**
     * The magnet only works on a cube; touching anything else runs beforeDealing and nothing more.
     */
    public void magnetStart(String cellName) {
        beforeDealing();

        DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(cellName);
        // The touched cube's color picks the cubes to remove.
        if (actor.isCube()) {
            CubeActor cube = (CubeActor) actor;
            dealWithMagnet(cube.getMyColor());
            inGroupExplode();
        }
    }

    /**
     * Freezes the board and queues every actable cube of the color anywhere in the group.
     */
    private void dealWithMagnet(int color) {
        destroyFinished = false;
        freezeAll();

        for (Actor actor : currentLevelGroup.getChildren()) {
            if (actor instanceof DynamicActor) {
                if (((DynamicActor) actor).isCube()) {
                    CubeActor cube = (CubeActor) actor;
                    if (cube.getMyColor() == color) {
                        if (cube.canAct()) {
                            addToDestroyListByMagnet(cube);
                        }
                    }
                }
            }
        }
    }

    /**
     * Lifetime and delay 70, between the line sweeps and the wheel's 120.
     */
    private void addToDestroyListByMagnet(CubeActor cube) {
        if (cube != null) {
            if (cube.notChecked()) {
                if (cube.canAct()) {
                    cube.setChecked(true);
                    cube.setLifeTime(70);
                    cube.setDelayTimeForExplosionActor(70);
                    actorsToDestroy.add(cube);
                }
            }
        }
    }

    /**
     * Clears one full column through the touched cell with lifetime and delay 30.
     */
    public void drillStart(String cellName) {
        beforeDealing();
        dealWithDrill(cellName);
        inGroupExplode();
    }

    /**
     * Walks y from 0 to Const.MAX_CUBE_AMOUNT - 1 in the touched column.
     */
    private void dealWithDrill(String cellName) {
        destroyFinished = false;
        DynamicActor actor;
        int[] cell = myStageUtils.stringToCharacter(cellName);
        for (int k = 0; k < Const.MAX_CUBE_AMOUNT; k++) {
            actor = (DynamicActor) currentLevelGroup.findActor(myStageUtils.characterToString(cell[0], k));
            addToDestroyListByWeapon(actor, Const.LIFE_TIME_30,30);
        }
    }

    /**
     * Feedback for a tap that matched nothing; non-cubes and empty cells are ignored.
     */
    public void singleCubeAnimationAct(String cellName) {
        DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(cellName);
        if (actor != null) {
            if (actor.isCube()) {
                CubeActor cube = (CubeActor) actor;
                cube.singleCubeAnimationOn(true);
                cube.showSingleCubeAnimation();
            }
        }
    }

    /**
     * Main handler for tapping a cube: floods same-color actable cubes from the cell, adds
     * touching blowing actors and matching color boxes, and explodes them, spending one move; if
     * nothing matched, the cube plays its single animation and no move is spent.
     */
    public void checkAroundFirst(String cellName, int myColor) {

        // At zero moves, haveMoves has already opened the out-of-moves menu and nothing is done.
        if (haveMoves()) {
            columnsToCheck.clear();
            voidsAfterKillingXY.clear();
            // Recorded before the flood so a bonus earned by this tap is placed on the tapped
            // cube.
            firstTouchName = cellName;
            // The same steps as beforeDealing, which is not called because firstTouchName has to
            // be set in between.
            voidsAfterKillingXY.addAll(voidsUnderBoxesXY);
            actorsToDestroy.clear();
            // The flood goes through the neighbors first, so the tapped cube joins only when a
            // matching neighbor leads back to it; tapping red (2,2) beside red (2,3) gives the
            // list (2,3), (2,2).
            checkAround(cellName, myColor, false);

            if (actorsToDestroy.size() > 0) {
                // Blowing actors are searched before color boxes, and both read a copy of the cube
                // list, so neither reacts to the other's additions.
                if (weHaveBlowingActors) {
                    findBlowingActorsAroundActorsToDestroy();
                }
                if (weHaveColorBoxes) {
                    findColorBoxesAroundActorsToDestroy();
                }

                Audio.getInstance().playPopCubeSound();
                inGroupExplode();
                // Spent only when something pops, before the rockets flip.
                decreaseMoves();
                changeSpinForRockets();
            } else {
                singleCubeAnimationAct(cellName);
                setClear();
            }
        }
    }

    /**
     * Checks the four orthogonal neighbors; the cell itself is not examined here.
     */
    private void checkAround(String cellName, int myColor, boolean withoutDestroying) {
        int[] cell = myStageUtils.stringToCharacter(cellName);
        int x = cell[0], y = cell[1];
        compareColor(x - 1, y, myColor, withoutDestroying);
        compareColor(x + 1, y, myColor, withoutDestroying);
        compareColor(x, y - 1, myColor, withoutDestroying);
        compareColor(x, y + 1, myColor, withoutDestroying);
    }

    /**
     * Outside 0 to Const.MAX_CUBE_NUMBER inclusive nothing is looked at; a cube is marked checked
     * before its color is compared, so cubes of other colors are visited only once.
     */
    private void compareColor(int x, int y, int myColor, boolean withoutDestroying) {
        if (x < 0 || x > Const.MAX_CUBE_NUMBER || y < 0 || y > Const.MAX_CUBE_NUMBER) {
            return;
        }

        String k = myStageUtils.characterToString(x, y);
        DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(k);
        if (actor !=null){
            if (actor.isCube()){
                CubeActor cube= (CubeActor) actor;
                // The preview mode ignores canAct, so cubes that are not yet in place can still be
                // shown as part of a group.
                if (withoutDestroying){
                    if (cube.notChecked()){
                        cube.setChecked(true);
                        if (cube.getMyColor()==myColor) {
                            actorsToDestroy.add(cube);
                            destroyFinished = false;
                            checkAround(k, myColor, true);
                        }
                    }
                }
                else {
                    if (cube.notChecked()) {
                        // A cube that cannot act is left unchecked and can be reached again later
                        // in the flood.
                        if (cube.canAct()) {
                            cube.setChecked(true);
                            if (cube.getMyColor() == myColor) {
                                actorsToDestroy.add(cube);
                                destroyFinished = false;
                                checkAround(k, myColor, false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds each color box touching a popped cube whose color equals that cube's color; the boxes'
     * flags are reset first so each one can be tested once in this pass.
     */
    private void findColorBoxesAroundActorsToDestroy() {
        for (int i = 0; i < colorBoxArray.size(); i++) {
            colorBoxArray.get(i).setChecked(false);
        }

        // Copy so boxes added during the loop are not scanned for neighbors themselves.
        ArrayList<DynamicActor> snapshot = new ArrayList<>(actorsToDestroy);

        for (int i = 0; i < snapshot.size(); i++) {
            DynamicActor selectedActor = snapshot.get(i);
            if (selectedActor.isCube()) {
                CubeActor cube = (CubeActor) selectedActor;
                checkAroundColorBox(cube.getName(), cube.getMyColor());
            }
        }
    }

    /**
     * Checks the four orthogonal neighbors of one popped cube.
     */
    private void checkAroundColorBox(String cellName, int myColor) {
        int[] cell = myStageUtils.stringToCharacter(cellName);
        int x = cell[0], y = cell[1];
        compareColorBox(x - 1, y, myColor);
        compareColorBox(x + 1, y, myColor);
        compareColorBox(x, y - 1, myColor);
        compareColorBox(x, y + 1, myColor);
    }

    /**
     * A box of another color is still marked, so a second cube of its color touching it in the
     * same pass will not add it.
     */
    private void compareColorBox(int newX, int newY, int myColor) {
        if (newX < 0 || newX > Const.MAX_CUBE_NUMBER || newY < 0 || newY > Const.MAX_CUBE_NUMBER) {
            return;
        }
        String cellName = myStageUtils.characterToString(newX, newY);

        DynamicActor anotherActor = (DynamicActor) currentLevelGroup.findActor(cellName);
        if (anotherActor != null) {
            if (anotherActor.isColorBox()) {
                ColorBoxActor box = (ColorBoxActor) anotherActor;
                if (box.notChecked()) {
                    box.setChecked(true);
                    if (box.getMyColor() == myColor) {
                        actorsToDestroy.add(box);
                        destroyFinished = false;
                    }
                }
            }
        }
    }

    /**
     * Looks at every neighbor of every queued actor once, queuing blowing actors and hitting
     * diamonds and first-shot bulbs and plasma balls in place.
     */
    private void findBlowingActorsAroundActorsToDestroy() {
        // Copy, so blowing actors queued by this scan do not spread it further.
        ArrayList<DynamicActor> snapshot = new ArrayList<>(actorsToDestroy);
        for (int i = 0; i < snapshot.size(); i++) {
            int[] cell = myStageUtils.stringToCharacter(snapshot.get(i).getName());
            checkBlowingActors(cell[0], cell[1]);
        }
    }

    private void checkBlowingActors(int x, int y) {
        compareBlowingActors(x - 1, y);
        compareBlowingActors(x + 1, y);
        compareBlowingActors(x, y - 1);
        compareBlowingActors(x, y + 1);
    }

    /**
     * Outside 0 to Const.MAX_CUBE_NUMBER inclusive nothing happens; any unchecked neighbor is
     * marked, whatever its kind, so a cube missed by the color flood is not reached by later scans
     * of the pass.
     */
    private void compareBlowingActors(int x, int y) {
        if (x < 0 || x > Const.MAX_CUBE_NUMBER || y < 0 || y > Const.MAX_CUBE_NUMBER) {
            return;
        }
        String cellName = myStageUtils.characterToString(x, y);

        DynamicActor anotherActor = (DynamicActor) currentLevelGroup.findActor(cellName);
        if (anotherActor != null) {
            if (anotherActor.notChecked()) {
                anotherActor.setChecked(true);
                if (anotherActor.isBlowingActor()) {
                    actorsToDestroy.add(anotherActor);
                    destroyFinished = false;
                }
                else if (anotherActor.isDiamond()){
                    soundsToPlay.add(Const.DIAMOND);
                    anotherActor.killing();
                }
                else if (anotherActor.isBulbFirstShot()){
                    soundsToPlay.add(Const.BULB_FIRST_SHOT);
                    anotherActor.killing();
                }
                else if (anotherActor.isPlasmaFirstShot()){
                    soundsToPlay.add(Const.PLASMA_BALL);
                    anotherActor.killing();
                }
            }
        }
    }

    /**
     * Runs actor actions first, then advances physics in fixed 1/60 s steps; delta 0.04 gives two
     * steps and carries about 0.0067 s to the next frame.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        accumulator += delta;

        while (accumulator > 0.016666668f) {
            // Four velocity and four position iterations per step.
            world.step(0.016666668f, 4, 4);
            accumulator -= 0.016666668f;
        }

        // While frozen, no cube is released, no pass is settled and the finish is not checked, so
        // frozen effects play out first.
        if (!allFrozen) {
            for (int i = 0; i < Const.MAX_CUBE_AMOUNT; i++) {
                pollingFromQueue(i);
            }

            // A pass is settled once its list is empty: renameActors moves and refills columns,
            // then checkTrickyObjects may start the next pass from ghosts or full planes.
            if (actorsToDestroy.size() == 0) {
                if (!destroyFinished) {
                    renameActors();
                    checkTrickyObjects();
                }
            }

            // Starts the auto-finish once every goal is reached and the board is idle; nightmare
            // levels never auto-finish.
            if (!autoFinish) {
                if (isLevelFinished()) {
                    if (hitAllowed()) {
                        if (!nightmareLevel) {
                            autoFinish();
                        }
                    }
                }
            }
        }
    }

    /**
     * True when no column still has a cube waiting to fall.
     */
    public boolean allReplacingArraysAreEmpty() {
        for (int i = 0; i < Const.MAX_CUBE_AMOUNT; i++) {
            if (replacingCubesArray[i].size()>0) {
                return false;
            }
        }
        return true;
    }


    /**
     * True only while playing, with no bonus resolving, no pass pending and no replacement cube
     * waiting.
     */
    public boolean hitAllowed() {
        return GameDate.state == State.PLAY
                && getBonusNow() == BonusType.NO_BONUS
                && destroyFinished
                && allReplacingArraysAreEmpty();
    }


    /**
     * Kills everything in the list: records the voids and touched columns, reduces goals, fills
     * planes, gathers sounds and calls killing() on each cell's actor; five or more cubes from a
     * plain tap also fly to the tapped cell for a new bonus. An empty list only resets the flags.
     */
    private void inGroupExplode() {
        if (actorsToDestroy.size() > 0) {

            // Must run before the loops, while bonusNow still tells a plain tap from a bonus.
            int cubesCount = calculateCounterForBonus();

            if (cubesCount > 4) {

                if (!nightmareLevel) {
                    myGame.myGui.gameMenu.startHeadEmotionAnimation(Const.DRAGON_WONDER);
                }
                genMovingCubes(cubesCount);
            }

            ArrayList<Vector2> differentCellsToDestroy = new ArrayList<>();
            int[] cell;
            Vector2 vector2;
            DynamicActor previousCube,selectedActor;

            for (int i = 0; i < actorsToDestroy.size(); i++) {
                cell = myStageUtils.stringToCharacter(actorsToDestroy.get(i).getName());
                vector2 = new Vector2(cell[0], cell[1]);
                // If the column's falling cube is destroyed, its slot is emptied so
                // pollingFromQueue can release the next one.
                previousCube=previousCubeArray[cell[0]];
                if (previousCube!= null){
                    if (previousCube.getName().equals(actorsToDestroy.get(i).getName())){
                        previousCubeArray[cell[0]]=null;
                    }
                }
                // Every entry adds its cell; popping (1,3), (1,4) and (2,3) gives three voids and
                // columns 1 and 2.
                differentCellsToDestroy.add(vector2);
                voidsAfterKillingXY.add(vector2);
                // The first time a column is seen in this pass, its old voids under boxes are
                // forgotten; they already count as voids through beforeDealing, and renameActors
                // records them again if still blocked.
                if (!columnsToCheck.contains(cell[0])) {
                    columnsToCheck.add(cell[0]);
                    ArrayList<Vector2> voidsToRemove = new ArrayList<>();
                    for (int k = 0; k < voidsUnderBoxesXY.size(); k++) {
                        if (voidsUnderBoxesXY.get(k).x == cell[0]) {
                            voidsToRemove.add(voidsUnderBoxesXY.get(k));
                        }
                    }
                    for (int r = 0; r < voidsToRemove.size(); r++) {
                        voidsUnderBoxesXY.remove(voidsToRemove.get(r));
                    }
                }
            }

            // Actors are found again by cell name, which still matches, since renaming only
            // happens later in renameActors.
            for (int i = 0; i < differentCellsToDestroy.size(); i++) {
                int x = (int) differentCellsToDestroy.get(i).x, y = (int) differentCellsToDestroy.get(i).y;
                selectedActor = (DynamicActor) currentLevelGroup.findActor(myStageUtils.characterToString(x, y));
                // Each killed actor reduces the goal of its type by one.
                decreaseGoal(selectedActor.defineActorTypeForGoal());
                // Only cubes fill planes, and only planes of the cube's color.
                if (planeActorsArray.size() > 0) {
                    if (selectedActor.isCube()) {
                        CubeActor cube = (CubeActor) selectedActor;
                        fillThePlane(cube.getMyColor());
                    }
                }

                if (Audio.getInstance().isSoundOn()) {
                    addSoundsToArray(selectedActor.getActorTypeForSound());
                }
                // Called after the goal, plane and sound steps, which still read the actor.
                selectedActor.killing();
            }
            // Each gathered sound plays once, however many actors of that kind died.
            defineSoundsForGroup();
        } else {
            setClear();
        }
    }

    /**
     * Index 0 is ignored and each index is kept once per pass.
     */
    private void addSoundsToArray(int index) {
        if (!soundsToPlay.contains(index)) {
            if (index != 0) {
                soundsToPlay.add(index);
            }
        }
    }

    /**
     * The list is cleared even with sound off, so it never grows between passes.
     */
    private void defineSoundsForGroup() {
        if (Audio.getInstance().isSoundOn()) {
            for (int i = 0; i < soundsToPlay.size(); i++) {
                Audio.getInstance().playSoundArray( soundsToPlay.get(i));
            }
        }
        soundsToPlay.clear();
    }

    /**
     * Settles each touched column from bottom to top. counter is the number of voids seen below
     * the current row; a moving, non-transparent actor above voids is renamed to row i - counter -
     * shiftLight, stepped down past transparent cells; a fixed actor stops voids below it from
     * being filled from above and records them in voidsUnderBoxesXY; counter new cubes are then
     * queued above the last row reached.
     */
    private void renameActors(){
        // Set first, so act does not settle the same pass again.
        destroyFinished = true;
        int counter, shiftLight, selectedRow;
        float selectedColumn;
        DynamicActor selectedActor;
        CubeActor newCubeActor;

        // Column 2 with voids at rows 1 and 2 and cubes at 0, 3 and 4: row 0 stays, the cube at 3
        // becomes row 1, the one at 4 becomes row 2, and two new cubes are queued for rows 3 and
        // 4.
        for (int l = 0; l < columnsToCheck.size(); l++) {
            counter = 0;
            shiftLight=0;
            selectedRow = -1;
            selectedColumn = columnsToCheck.get(l);

            for (int i = 0; i < Const.MAX_CUBE_AMOUNT; i++) {
                // Voids include cells emptied in this pass and cells still empty under fixed
                // actors.
                if (voidsAfterKillingXY.contains(new Vector2(selectedColumn, i))) {
                    counter++;
                } else {
                    selectedActor = (DynamicActor) currentLevelGroup.findActor(myStageUtils.characterToString((int) selectedColumn, i));
                    if (selectedActor !=null){
                        // Moving actors only change name here; the name is the cell they will be
                        // looked up under once they have fallen.
                        if (selectedActor.isMoving() && !selectedActor.isTransparent()){
                            if (counter>0) {
                                selectedRow = i - counter - shiftLight;
                                Vector2 vector2 = new Vector2(selectedColumn, selectedRow);
                                // A target cell held by a transparent actor is skipped downward
                                // until a free row is found.
                                while (transparentActorsXY.contains(vector2)) {
                                    selectedRow--;
                                    vector2 = new Vector2(selectedColumn, selectedRow);
                                }
                                selectedActor.changingName();
                                selectedActor.setName(myStageUtils.characterToString((int) selectedColumn, selectedRow));
                            }
                            else {
                                // No void below, so this actor keeps its row and becomes the top
                                // of the column.
                                selectedRow=i;
                            }
                        }
                        else if (!selectedActor.isMoving() && !selectedActor.isTransparent()){
                            // With a fixed actor at row 5 and two voids below it, cells 4 and 3
                            // are recorded and stay empty in later passes.
                            if (counter>0) {
                                int shift;
                                for (int m = 1; m <= counter; m++) {
                                    shift = i - m;
                                    voidsUnderBoxesXY.add(new Vector2(selectedColumn, shift));
                                }
                            }
                            // Voids below a fixed actor are never refilled from above, so the
                            // count starts over.
                            counter = 0;
                            selectedRow = i;
                        }
                        else if (!selectedActor.isMoving() && selectedActor.isTransparent()){
                            // Transparent actors that do not move shift the target row of every
                            // moving actor above them down by one more.
                            shiftLight++;
                        }
                    }
                }
            }

            // fill the remaining voids above the last occupied row with new cubes
            for (int j = 0; j < counter; j++) {
                // New cubes take the rows right above the last settled row, one per void still
                // counted.
                selectedRow++;
                newCubeActor = genReplacementCube((int)selectedColumn, selectedRow);
                currentLevelGroup.addActor(newCubeActor);
                replacingCubesArray[(int)selectedColumn].add(newCubeActor);
            }
        }

        // Flags are cleared before regrouping, since findGroupsWhichCouldBeBonuses reuses them.
        setClear();
        findGroupsWhichCouldBeBonuses();

        if (nightmareLevel){
            myGame.myGui.nightmareMenu.updateGoal();
            // The goal flags are reset after the menu has read them, so the next pass reports only
            // its own changes.
            Arrays.fill(goalAmountsChange, false);
        }
        else {
            myGame.myGui.gameMenu.updateGoals(goalAmountsChange);
            Arrays.fill(goalAmountsChange, false);
            myGame.myGui.gameMenu.updateLabelMoves(movesForLevel);
        }
    }

    /**
     * Places the next queued cube of a column at startPoint when no cube of that column is
     * falling, or once the previous one has fallen more than one diameter plus one gap below
     * startPoint, so cubes enter one after another.
     */
    private void pollingFromQueue(int i) {
        if (replacingCubesArray[i].size() > 0) {
            if (previousCubeArray[i] == null) {
                previousCubeArray[i] = replacingCubesArray[i].poll();
                if (previousCubeArray[i]!=null){
                    previousCubeArray[i].setOnField(startPoint);
                }
            } else {
                // With startPoint 780, CUBE_DIAMETER 60 and CUBE_DISTANCE 2, the next cube waits
                // until the previous one is below 718.
                if (previousCubeArray[i].getY() < startPoint-CUBE_DIAMETER-CUBE_DISTANCE) {
                    previousCubeArray[i] = replacingCubesArray[i].poll();
                    if (previousCubeArray[i]!=null){
                        previousCubeArray[i].setOnField(startPoint);
                    }
                }
            }
        }
    }



    /**
     * Makes a cube of a random color from 0 to colorsForLevel - 1 for the given cell; it carries
     * the lucky-wheel flag only outside nightmare levels and auto-finish, and only when
     * checkLuckyWheelTime allows.
     */
    private CubeActor genReplacementCube(int x, int y) {
        // Color is drawn before the lucky check so the random sequence does not depend on it.
        int color = myRandom.nextInt(colorsForLevel);
        boolean luckyWheel = false;
        if (!nightmareLevel) {
            if (!autoFinish) {
                if (checkLuckyWheelTime()) {
                    luckyWheel = true;
                }
            }
        }
        return new CubeActor(this, x, y, color, luckyWheel);
    }

    /**
     * Grants a lucky wheel when at least 300000 ms have passed since the game's counter time, and
     * restarts that counter, so a grant comes at most once every five minutes.
     */
    private boolean checkLuckyWheelTime() {
        long myBigLong = System.currentTimeMillis();
        long passedTime = myBigLong - myGame.getLuckyWheelCounterTime();
        if (passedTime >= 300000) {
             myGame.setLuckyWheelCounterTime();
            return true;
        }
        return false;
    }

    /**
     * Unchecks every actor in the group and resets bonusNow and the lucky-wheel flag; it is the
     * common end of a pass and of the group scans.
     */
    private void setClear() {
        for (Actor actor : currentLevelGroup.getChildren()) {
            ((DynamicActor) actor).setChecked(false);
        }
        bonusNow = BonusType.NO_BONUS;
        luckyWheelAppear = false;
    }

    /**
     * Begins the level end: reports the moves used, locks touch on the grid, shows that the goal
     * is reached, then after 1.5 s starts the bonus rounds and after 2 s more hides the pipes.
     */
    private void autoFinish() {
        String event="Level "+currentLevel+" autoFinish start ";
        // Moves used, for example 25 initial moves with 7 left reports 18.
        int movesForMetrics=movesForLevelInitial-movesForLevel;
        String json="{\"moves\":\""+movesForMetrics+"\"}";
        YandexMetrics.getInstance().reportEvent(event,json);
        // Both flags are set before the rounds start; finishSkipped false lets their tasks run,
        // and autoFinish true stops act from calling this again.
        finishSkipped = false;
        autoFinish = true;
        // Only the level group stops taking touches; the stage itself still receives them.
        currentLevelGroup.setTouchable(Touchable.disabled);

        myGame.myGui.gameMenu.showGoalReached();
        myGame.myGui.setMovesForCoins(movesForLevel);
        SequenceAction mySequence = new SequenceAction();

        DelayAction myAction = new DelayAction(1.5f);
        mySequence.addAction(myAction);

        RunnableAction runnableAction = new RunnableAction();
        runnableAction.setRunnable(() -> {
            myGame.myGui.gameMenu.showFanfare();
            startBonusesGroupsCreating();
        });
        mySequence.addAction(runnableAction);

        DelayAction myAction0 = new DelayAction(2f);
        mySequence.addAction(myAction0);

        RunnableAction runnableAction1 = new RunnableAction();
        runnableAction1.setRunnable(() ->
                myGame.myGui.gameMenu.hidePipes());
        mySequence.addAction(runnableAction1);

        mySequence.addAction(new RemoveActorAction());

        addAction(mySequence);
    }

    /**
     * Round state shared by the auto-finish tasks: full rounds left, size of the last partial
     * round, and bonuses still to place in the current round.
     */
    private int bonusesLeftInRound,cycles, lastStep;

    /**
     * Splits the remaining moves into rounds of Const.END_LEVEL_BONUS_GROUP; with 7 moves and a
     * group of 3 there are 2 full rounds and a last step of 1.
     */
    private void startBonusesGroupsCreating(){
        bonusesLeftInRound=0;
        cycles= movesForLevel/Const.END_LEVEL_BONUS_GROUP;
        lastStep=movesForLevel-Const.END_LEVEL_BONUS_GROUP*cycles;
        // One draw of 0 or 1 picks the single bonus type used for the whole auto-finish.
        int number = myRandom.nextInt(2);
        bonusTypeForAutoFinish= myStageUtils.bonusTypeRandom(number);
        // Wheels are replaced before the first round so only that bonus type remains among the
        // wheels on the board.
        changeAllWheels();
        checkNeedAnotherStep();
    }

    /**
     * Collects every wheel, disposes it and generates a rocket with random spin or a bomb at its
     * cell, depending on the auto-finish type.
     */
    private void changeAllWheels(){
        for (Actor actor : currentLevelGroup.getChildren()) {
            if (actor instanceof DynamicActor) {
                DynamicActor dynamicActor = (DynamicActor) actor;
                if (dynamicActor.isWheel()){
                    wheelsToDestroy.add(dynamicActor);
                }
            }
        }
        if (wheelsToDestroy.size()>0) {
            for (int i = 0; i < wheelsToDestroy.size(); i++) {
                int[] cell= myStageUtils.stringToCharacter(wheelsToDestroy.get(i).getName());
                wheelsToDestroy.get(i).dispose();
                if (bonusTypeForAutoFinish==BonusType.ROCKET_BONUS){
                    boolean spin = myRandom.nextBoolean();
                    currentLevelGroup.genRocketActor(cell[0], cell[1], spin);
                }
                else {
                    currentLevelGroup.genBombActor(cell[0], cell[1]);
                }
            }
        }
    }

    /**
     * After two seconds decides the next step: a full round while cycles is above 0, then a
     * partial round if lastStep is above 0, then the win menu; with 7 moves and a group of 3 the
     * rounds are 3, 3, 1 and cycles ends at -1.
     */
    private void checkNeedAnotherStep(){
        SequenceAction mySequence = new SequenceAction();
        DelayAction myAction = new DelayAction(2f);
        mySequence.addAction(myAction);

        RunnableAction runnableAction = new RunnableAction();
        runnableAction.setRunnable(() -> {
            // Once skipped, nothing further runs and the level has already been cleared by
            // autoFinishSkipped.
            if (!finishSkipped) {
                if (cycles > 0) {
                    timerCycle(Const.END_LEVEL_BONUS_GROUP);
                } else if (cycles == 0 && lastStep > 0) {
                    timerCycle(lastStep);
                } else if (cycles == 0 && lastStep == 0) {
                    myGame.myGui.gameMenu.setFinishCanNotBeSkipped(true);
                    myGame.myGui.gameMenu.closeDialog();
                    myGame.myGui.createWinMenu();
                } else if (cycles == -1) {
                    myGame.myGui.gameMenu.setFinishCanNotBeSkipped(true);
                    myGame.myGui.gameMenu.closeDialog();
                    myGame.myGui.createWinMenu();
                }
            }
            else {
                mySequence.addAction(new RemoveActorAction());
            }
        });
        mySequence.addAction(runnableAction);

        mySequence.addAction(new RemoveActorAction());

        addAction(mySequence);
    }

    /**
     * Places one random bonus every 0.3 s, spending one move each, and on the tick after the last
     * one stops the shared timer and explodes every bonus; for 3 bonuses the ticks at 0.3, 0.6 and
     * 0.9 s place them and 1.2 s explodes.
     */
    private void timerCycle(int howMany){
        // Decremented for full and partial rounds alike, which is how the partial round leads to
        // -1.
        cycles--;
        bonusesLeftInRound=howMany;
        // A zero count schedules nothing, and then no further step is checked.
        if (howMany>0) {
            Timer.schedule(new Timer.Task() {
                               @Override
                               public void run() {
                                   if (!finishSkipped) {
                                       if (bonusesLeftInRound==0){
                                           stopTimer();
                                           explodeBonusesGroupForAutoFinish();
                                       }
                                       else {
                                           bonusesLeftInRound--;
                                           // The returned actor is the replaced cube, whose
                                           // position is the start of the flying move.
                                           DynamicActor needActor = genRandomBonusActor(bonusTypeForAutoFinish);
                                           // Adding half a diameter aims at the cube's center
                                           // rather than its corner.
                                           myGame.myGui.gameMenu.flyingMoves(needActor.getX()+ CUBE_DIAMETER/2, needActor.getY()+CUBE_DIAMETER/2);
                                           decreaseMoves();
                                           myGame.myGui.gameMenu.updateLabelMoves(movesForLevel);
                                       }
                                   }
                                   else {
                                       stopTimer();
                                   }
                               }
                           },
                    0.3f, 0.3f);
        }
    }

    /**
     * Gathers every bonus on the board, refreshes coins at each, and explodes them all in a fresh
     * pass before checking the next step.
     */
    private void explodeBonusesGroupForAutoFinish(){
        ArrayList<DynamicActor> myArray= new ArrayList<>();
        for (Actor actor : currentLevelGroup.getChildren()) {
            if (actor instanceof DynamicActor) {
                DynamicActor dynamicActor = (DynamicActor) actor;
                if (dynamicActor.isBonusActor()){
                    myArray.add(dynamicActor);
                    myGame.myGui.gameMenu.refreshCoins(actor.getX(),actor.getY());
                }
            }
        }
        // Called after the coin loop but before the explosion, so the pass lists start empty.
        beforeDealing();
        explodeCreatedBonuses(myArray);
        checkNeedAnotherStep();
    }

    /**
     * Ends the auto-finish at once: the flag stops pending tasks, the timers are stopped and every
     * actor is removed.
     */
    public void autoFinishSkipped() {
        finishSkipped = true;
        stopTimer();
        clearLevel();
    }

    /**
     * Clearing Timer.instance() cancels every task on the shared timer, not only the auto-finish
     * rounds.
     */
    public void stopTimer() {
        myTimerFinishLevel.stop();
        Timer.instance().clear();
    }

    /**
     * True when no goal amount is above 0; a level with no goals counts as finished at once.
     */
    private boolean isLevelFinished() {
        boolean allIsReached = true;
        for (int i = 0; i < goalAmounts.length; i++) {
            if (goalAmounts[i] > 0) {
                allIsReached = false;
                break;
            }
        }
        return allIsReached;
    }

    /**
     * Every goal slot of the given type is reduced by one and flagged, never below 0.
     */
    public void decreaseGoal(ActorTypeForGoals myActor) {
        for (int i = 0; i < goalTypes.length; i++) {
            if (goalTypes[i] == myActor) {
                if (goalAmounts[i] > 0) {
                    goalAmounts[i]--;
                    goalAmountsChange[i] = true;
                }
            }
        }
    }


    /**
     * Never goes below 0.
     */
    public void decreaseMoves() {
        if (movesForLevel > 0) {
            movesForLevel--;
        }
    }

    /**
     * Sets the move count to the given value rather than adding to it; with 0 left,
     * addExtraMoves(5) leaves 5.
     */
    public void addExtraMoves(int extraMoves) {
        movesForLevel=extraMoves;
        if (!nightmareLevel) {
            myGame.myGui.gameMenu.updateLabelMoves(movesForLevel);
        }
    }

    /**
     * Runs after each settled pass: ghosts that reached their target and planes filled up to their
     * amount start a new pass, which is exploded once for all of them.
     */
    private void checkTrickyObjects() {
        boolean haveToExplode= false;
        if (ghostActorsArray.size() > 0) {
            // Lists are cleared only when there are ghosts; a plane alone clears them through its
            // own check.
            beforeDealing();
            for (int i = 0; i < ghostActorsArray.size(); i++) {
                // Ghosts are only queued; they start no effect of their own.
                if (ghostActorsArray.get(i).destroyPositionReached()) {
                    actorsToDestroy.add(ghostActorsArray.get(i));
                    destroyFinished = false;
                    haveToExplode = true;
                }
            }
        }
        if (planeActorsArray.size()>0){
            PlaneActor plane;
            for (int i=0;i<planeActorsArray.size();i++){
                plane=planeActorsArray.get(i);
                // A plane that needs 10 cubes of its color fires when the tenth such cube has been
                // killed.
                if (plane.getCurrentFillingAmount()>=plane.getInitialFillingAmount()){
                    // The lists are cleared once a refill, so queued ghosts and an earlier
                    // plane's line stay queued.
                    if (!haveToExplode) beforeDealing();
                    planeStart(plane.getName(),plane.getSpinVertical());
                    haveToExplode=true;
                }
            }

        }
        // One explosion covers all ghosts and plane lines found in this check.
        if (haveToExplode) {
            inGroupExplode();
        }
    }

    /**
     * Each killed cube adds one to the filling of every plane of its color and refreshes that
     * plane's picture.
     */
    private void fillThePlane(int color) {
        PlaneActor selectedPlane;
        for (int i = 0; i < planeActorsArray.size(); i++) {
            selectedPlane = planeActorsArray.get(i);
            if (color == selectedPlane.getMyColor()){
                selectedPlane.setCurrentFillingAmount(selectedPlane.getCurrentFillingAmount()+1);
                selectedPlane.setPicture();
            }
        }
    }

    /**
     * Plays the plane sound and clears the plane's line.
     */
    public void planeStart(String cellName, boolean spin){
        Audio.getInstance().playPlaneSound();
        dealWithPlane(cellName,spin);
    }

    /**
     * Queues the plane itself if unchecked, then sweeps its full row or column with lifetime and
     * delay 30.
     */
    public void dealWithPlane(String cellName, boolean spinVertical) {
        destroyFinished = false;
        bonusNow = BonusType.PLANE_FLY;

        int[] cell = myStageUtils.stringToCharacter(cellName);

        DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(cellName);
        // A plane already checked in this pass is not queued twice.
        if (actor.notChecked()){
            actor.setChecked(true);
            actorsToDestroy.add(actor);
        }

        // Walks index 0 to Const.MAX_CUBE_AMOUNT - 1 along the plane's line.
        for (int k = 0; k < Const.MAX_CUBE_AMOUNT; k++) {
            DynamicActor nextActor;
            if (spinVertical) {
                nextActor = (DynamicActor) currentLevelGroup.findActor(myStageUtils.characterToString(cell[0], k));
            } else {
                nextActor = (DynamicActor) currentLevelGroup.findActor(myStageUtils.characterToString(k, cell[1]));
            }
            addToDestroyListByPlane(nextActor, spinVertical, Const.LIFE_TIME_30,30);
        }
    }

    /**
     * Like the rocket sweep, but the lifetime and delay come from the caller, and second-shot
     * bulbs and plasma balls are queued while first-shot ones are only hit.
     */
    private void addToDestroyListByPlane(DynamicActor actor, boolean spinVertical, int myLifeTime, int myDelay) {
        if (actor != null) {
            if (actor.notChecked()){
                actor.setChecked(true);
                if (actor.canDestroyByRocketAndBomb()) {
                    if (actor.isCube()) {
                        CubeActor nextActor = (CubeActor) actor;
                        if (nextActor.canAct()) {
                            nextActor.setLifeTime(myLifeTime);
                            nextActor.setDelayTimeForExplosionActor(myDelay);
                            actorsToDestroy.add(nextActor);
                        }
                    } else if (actor.isBubble()) {
                        BubbleActor bubble = (BubbleActor) actor;
                        bubble.setLifeTime(myLifeTime);
                        bubble.setDelayTimeForKilling(myDelay);
                        actorsToDestroy.add(actor);
                    } else if (actor.isRocket()) {
                        RocketActor rocket = (RocketActor) actor;
                        actorsToDestroy.add(rocket);
                        if (spinVertical != rocket.getSpinVertical()) {
                            dealWithRocket(actor.getName(), rocket.getSpinVertical());
                        }
                    } else if (actor.isBomb()) {
                        actorsToDestroy.add(actor);
                        dealWithBomb(actor.getName());
                    } else if (actor.isWheel()) {
                        WheelActor wheel = (WheelActor) actor;
                        actorsToDestroy.add(wheel);
                        dealWithWheel(actor.getName(), wheel.getMyColor());
                    } else if (actor.isDiamond()) {
                        DiamondActor diamond = (DiamondActor) actor;
                        diamond.setDelayTimeForKilling(1f);
                        actor.killing();
                    } else if (actor.isBulbFirstShot()) {
                        BulbActor bulb = (BulbActor) actor;
                        bulb.killing();
                    } else if (actor.isBulbSecondShot()) {
                        BulbActor bulb = (BulbActor) actor;
                        bulb.setLifeTime(myLifeTime);
                        bulb.setDelayTimeForExplosionActor(myDelay);
                        actorsToDestroy.add(bulb);
                    } else if (actor.isPlasmaFirstShot()) {
                        PlasmaBallActor plasma = (PlasmaBallActor) actor;
                        plasma.killing();
                    } else if (actor.isPlasmaSecondShot()) {
                        PlasmaBallActor plasma = (PlasmaBallActor) actor;
                        plasma.setLifeTime(myLifeTime);
                        plasma.setDelayTimeForExplosionActor(myDelay);
                        actorsToDestroy.add(plasma);
                    } else {
                        actor.setLifeTime(myLifeTime);
                        actorsToDestroy.add(actor);
                    }
                }
            }
        }
    }

    /**
     * NO_BONUS means no effect is resolving and a plain tap may count cubes for a new bonus.
     */
    public BonusType getBonusNow() {
        return bonusNow;
    }

    /**
     * Used to arm a bottom-menu bonus that activateBottomMenuBonus runs on the next touched actor.
     */
    public void setBonusNow(BonusType bonusNow) {
        this.bonusNow = bonusNow;
    }

    /**
     * Returns true while moves remain; below 3 moves the head shows discontent outside nightmare
     * levels, and at 0 the game pauses, reports the event and opens the out-of-moves menu,
     * returning false.
     */
    public boolean haveMoves() {
        // The emotion shows on every check with 1 or 2 moves left, and also with 0.
        if (movesForLevel<3){
            if (!nightmareLevel){
                myGame.myGui.gameMenu.startHeadEmotionAnimation(Const.DRAGON_DISCONTENT);
            }
        }
        // Callers spend the move only after this returns true, so a tap at 0 moves changes nothing
        // on the board.
        if (movesForLevel > 0) {
            return true;
        } else {
            GameDate.state = State.PAUSE;
            String event="out of moves "+currentLevel;
            YandexMetrics.getInstance().reportEvent(event);
            myGame.myGui.createOutOfMovesMenu();
            return false;
        }
    }

    /**
     * Disposes and removes every grid actor, empties and removes the group, and schedules removal
     * of every actor left on the stage.
     */
    public void clearLevel() {
        if (currentLevelGroup != null) {
            // A copy is walked, because each dispose takes its actor out of the children.
            for (Actor actor : currentLevelGroup.getChildren().toArray(Actor.class)) {
                if (actor instanceof DynamicActor) {
                    ((DynamicActor) actor).dispose();
                    actor.remove();
                }
            }
            // Clears anything left in the group that was not a DynamicActor.
            currentLevelGroup.clear();
            currentLevelGroup.addAction(Actions.removeActor());
        }

        // Removal is added as an action, so the actors leave on the next act rather than at once.
        for (Actor actor : getActors()) {
            actor.addAction(Actions.removeActor());
        }
    }

    /**
     * Flips the orientation of every rocket on the board.
     */
    private void changeSpinForRockets() {
        for (Actor actor : currentLevelGroup.getChildren()) {
            if (actor instanceof RocketActor) {
                RocketActor rocket = (RocketActor) actor;
                rocket.changeSpin();
            }
        }
    }

    /**
     * Neighbor cells come from myStageUtils.cellNeighbors for the cell's coordinates.
     */
    private ArrayList<Vector2> arrayAroundCentralCell(String cellName) {
        int[] cell = myStageUtils.stringToCharacter(cellName);
        int x = cell[0], y = cell[1];
        return myStageUtils.cellNeighbors(x, y);
    }

    /**
     * Shows at most one lucky wheel coin per pass, since setClear resets the flag; the image is
     * built without a stage, added here and animated toward the dialog.
     */
    public void checkShowLuckyWheel(float x, float y) {
        if (!luckyWheelAppear) {
            luckyWheelAppear = true;

            Image luckyWheel = createMenuItemImageNoAddActor("luckyWheel", x, y, CUBE_DIAMETER, CUBE_DIAMETER);
            addActor(luckyWheel);
            MyAnimations.luckyWheelCoinToDialogAnimation(myGame.myGui, luckyWheel);
        }
    }

    /**
     * Draws the field backdrop: a tile with borders and corners for every non-empty cell, then a
     * top cap above the highest non-empty cell of each column.
     */
    public void createCubeField() {
        // light flips once per cell visited in column order, empty cells included, so a tile's
        // shade depends on its place in that order.
        boolean light = false;
        for (int x = 0; x < Const.MAX_CUBE_AMOUNT; x++) {
            int yInside, maxY;
            yInside = -1;
            maxY = 0;

            for (int y = 0; y < Const.MAX_CUBE_AMOUNT; y++) {
                light = !light;

                String cellName = myStageUtils.characterToString(x, y);
                DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(cellName);
                if (actor != null) {
                    // Cells holding the empty marker actor get no tile, like cells with no actor.
                    if (!actor.isEmptyActor()) {
                        checkNeedLines(true, light, x, y);
                        yInside = y;
                        maxY = yInside;
                    }
                }
            }

            // yInside stays -1 for a column with no filled cell, which then gets no top cap.
            if (yInside > -1) {
                Vector2 vector2 = new Vector2(x, maxY);
                topCubes.add(vector2);
            }
        }

        // Top caps are drawn from the highest row down, so lower caps are drawn over higher ones.
        for (int y = Const.MAX_CUBE_NUMBER; y >= 0; y--) {
            for (int i = 0; i < topCubes.size(); i++) {
                int newX1 = (int) topCubes.get(i).x;
                int newY = (int) topCubes.get(i).y;
                if (newY == y) {
                    checkNeedLines(false, true, newX1, newY);
                }
            }
        }
    }

    /**
     * Draws one cell's tile, or its top cap when fromUp is false, then a border strip on each side
     * whose neighbor is empty, and corner pieces picked from the emptiness of two sides and the
     * diagonal between them.
     */
    private void checkNeedLines(boolean fromUp, boolean light, int x, int y) {
        // With CUBE_DIAMETER 100 the overlap step is 2, the border width 15 and the corner side
        // 15.3, so a tile is 102 wide.
        float step = CUBE_DIAMETER * 0.02f;
        float width = CUBE_DIAMETER * 0.15f;
        float smallSide = width + width * 0.02f;

        float myWidth = CUBE_DIAMETER + step;
        float myHeight = CUBE_HEIGHT + step;

        // Column x starts after x diameters and x + 1 gaps; with start 20, diameter 100 and gap 4,
        // column 3 starts at 20 + 300 + 12 + 4 = 336.
        float newX = CUBE_FIELD_START_X + x * CUBE_DIAMETER + CUBE_DISTANCE * x + CUBE_DISTANCE;
        float newY = cubeFieldStartY + y * CUBE_DIAMETER;

        // A full tile is square, so the side borders use its width as their height.
        if (fromUp) {
            createMenuItemImage(myStageUtils.getSquareDark(light), newX, newY, myWidth, myWidth);
            myHeight = myWidth;
        } else {
            // The top cap is a thin strip laid on top of the cell.
            createMenuItemImage(myStageUtils.getSquareDark(light), newX, newY + CUBE_DIAMETER, myWidth, smallSide);
        }

        // Each check here returns true when the neighbor is empty, so a border is drawn only at
        // the edge of the field.
        if (checkLeftCubeForField(x, y)) {
            createFieldBorderImage("fieldLineLeft", newX - width, newY, smallSide, myHeight);
        }

        if (checkRightCubeForField(x, y)) {
            createFieldBorderImage("fieldLineRight", newX + CUBE_DIAMETER, newY, smallSide, myHeight);
        }

        if (checkUpCubeForField(x, y)) {
            createFieldBorderImage("fieldLineUp", newX, newY + myHeight, myWidth, smallSide);
        }

        if (checkDownCubeForField(x, y)) {
            createFieldBorderImage("fieldLineDown", newX, newY - width, myWidth, smallSide);
        }

        // Upper-left corner: empty left, empty upper-left and empty above give an outer corner;
        // the mixed cases give inner corner pieces.
        boolean left = checkLeftCubeForField(x, y);
        boolean upLeft = checkUpLeftCubeForField(x, y);
        boolean up = checkUpCubeForField(x, y);
        if (left && upLeft && up) {
            createFieldBorderImage("fieldOuterCornerDownRight", newX - width, newY + myHeight, smallSide, smallSide);
        }

        if (left && !upLeft && up) {
            createFieldBorderImage("fieldInnerCornerUpRight", newX - width, newY + myHeight - width, smallSide, smallSide);
            createFieldBorderImage("fieldInnerCornerDownLeft", newX, newY + myHeight, smallSide, smallSide);
        }

        if (!left && !upLeft && up) {
            createFieldBorderImage("fieldInnerCornerDownLeft", newX, newY + myHeight, smallSide, smallSide);
        }

        if (!left && upLeft && !up) {
            createFieldBorderImage("fieldInnerCornerDownRight", newX - width, newY + myHeight, smallSide, smallSide);
        }

        if (left && !upLeft && !up) {
            createFieldBorderImage("fieldInnerCornerUpRight", newX - width, newY + myHeight - width, smallSide, smallSide);
        }

        // The same three-way test for the upper-right corner, reusing the variables for the right,
        // upper-right and upper neighbors.
        left = checkRightCubeForField(x, y);
        upLeft = checkUpRightCubeForField(x, y);
        up = checkUpCubeForField(x, y);
        if (left && upLeft && up) {
            createFieldBorderImage("fieldOuterCorneDownLeft", newX + CUBE_DIAMETER, newY + myHeight, smallSide, smallSide);
        } else if (left && !upLeft && up) {
            createFieldBorderImage("fieldInnerCornerUpRight", newX + myWidth, newY + myHeight - width, smallSide, smallSide);
            createFieldBorderImage("fieldInnerCornerDownLeft", newX + myWidth - width, newY + myHeight, smallSide, smallSide);
        } else if (!left && !upLeft && up) {
            createFieldBorderImage("fieldInnerCornerDownRight", newX + myWidth - width, newY + myHeight, smallSide, smallSide);
        } else if (!left && upLeft && !up) {
            createFieldBorderImage("fieldInnerCornerDownLeft", newX + myWidth, newY + myHeight, smallSide, smallSide);
        } else if (left && !upLeft && !up) {
            createFieldBorderImage("fieldInnerCornerUpLeft", newX + myWidth, newY + myHeight - width, smallSide, smallSide);
        }

        // The same test for the lower-right corner.
        left = checkRightCubeForField(x, y);
        upLeft = checkDownRightCubeForField(x, y);
        up = checkDownCubeForField(x, y);
        if (left && upLeft && up) {
            createFieldBorderImage("fieldOuterCornerUpLeft", newX + CUBE_DIAMETER, newY - width, smallSide, smallSide);
        } else if (left && !upLeft && up) {
            createFieldBorderImage("fieldInnerCornerUpRight", newX + myWidth - width, newY - width, smallSide, smallSide);
            createFieldBorderImage("fieldInnerCornerDownLeft", newX + myWidth, newY, smallSide, smallSide);
        } else if (!left && !upLeft && up) {
            createFieldBorderImage("fieldInnerCornerUpRight", newX + myWidth - width, newY - width, smallSide, smallSide);
        } else if (!left && upLeft && !up) {
            createFieldBorderImage("fieldInnerCornerUpLeft", newX + myWidth, newY - width, smallSide, smallSide);
        } else if (left && !upLeft && !up) {
            createFieldBorderImage("fieldInnerCornerDownLeft", newX + myWidth, newY, smallSide, smallSide);
        }

        // The same test for the lower-left corner.
        left = checkLeftCubeForField(x, y);
        upLeft = checkDownLeftCubeForField(x, y);
        up = checkDownCubeForField(x, y);
        if (left && upLeft && up) {
            createFieldBorderImage("fieldOuterCornerUpRight", newX - width, newY - width, smallSide, smallSide);
        } else if (left && !upLeft && up) {
            createFieldBorderImage("fieldInnerCornerUpLeft", newX, newY - width, smallSide, smallSide);
            createFieldBorderImage("fieldInnerCornerDownRight", newX - width, newY, smallSide, smallSide);
        } else if (!left && !upLeft && up) {
            createFieldBorderImage("fieldInnerCornerUpLeft", newX, newY - width, smallSide, smallSide);
        } else if (!left && upLeft && !up) {
            createFieldBorderImage("fieldInnerCornerUpRight", newX - width, newY - width, smallSide, smallSide);
        } else if (left && !upLeft && !up) {
            createFieldBorderImage("fieldInnerCornerDownRight", newX - width, newY, smallSide, smallSide);
        }

    }

    private void createFieldBorderImage(String name, float x, float y, float width, float height) {
        createMenuItemImage(name, x, y, width, height);
    }

    private boolean checkLeftCubeForField(int x, int y) {
        return checkIfItIsEmpty(x - 1, y);
    }

    private boolean checkRightCubeForField(int x, int y) {
        return checkIfItIsEmpty(x + 1, y);
    }

    private boolean checkDownCubeForField(int x, int y) {
        return checkIfItIsEmpty(x, y - 1);
    }

    private boolean checkUpCubeForField(int x, int y) {
        return checkIfItIsEmpty(x, y + 1);
    }

    private boolean checkUpLeftCubeForField(int x, int y) {
        return checkIfItIsEmpty(x - 1, y + 1);
    }

    private boolean checkUpRightCubeForField(int x, int y) {
        return checkIfItIsEmpty(x + 1, y + 1);
    }

    private boolean checkDownLeftCubeForField(int x, int y) {
        return checkIfItIsEmpty(x - 1, y - 1);
    }

    private boolean checkDownRightCubeForField(int x, int y) {
        return checkIfItIsEmpty(x + 1, y - 1);
    }

    /**
     * A cell counts as empty when no actor has its name or the actor there is the empty marker.
     */
    private boolean checkIfItIsEmpty(int x, int y) {
        String cellName = myStageUtils.characterToString(x, y);
        DynamicActor actor = (DynamicActor) currentLevelGroup.findActor(cellName);
        return actor == null || actor.isEmptyActor();
    }

    // Tapping and dragging:
    private Vector3 touchPoint;
    /**
     * True from the start of a touch until it hits a DynamicActor.
     */
    public boolean touchDownCatch = false;

    /**
     * Converts through the game camera into touchPoint, which this stage reuses for every touch.
     */
    private void translateScreenToWorldCoordinates(int x, int y) {
        myGame.camera.unproject(touchPoint.set(x, y, 0));
    }


    @Override
    public Actor hit(float stageX, float stageY, boolean touchable) {
        return super.hit(stageX, stageY, touchable);
    }

    @Override
    public void draw() {
        super.draw();
    }

    /**
     * Only in the PLAY state, hit-tests the touched point and passes any DynamicActor hit to
     * activateBottomMenuBonus; it returns true for any hit and, unlike touchDragged and touchUp,
     * does not call the Stage method.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        if (GameDate.state == State.PLAY) {
            translateScreenToWorldCoordinates(screenX, screenY);

            touchDownCatch = true;
            // The hit test uses the camera-converted point rather than the stage viewport.
            Actor hitActor = this.hit(touchPoint.x, touchPoint.y, true);
            if (hitActor == null) {
                return false;
            } else {
                // Other actors hit, such as images, still consume the touch but trigger nothing.
                if (hitActor instanceof DynamicActor) {
                    DynamicActor dynamicActor = (DynamicActor) hitActor;
                    activateBottomMenuBonus(dynamicActor);
                    touchDownCatch = false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return super.touchUp(screenX, screenY, pointer, button);
    }


    /**
     * Purple and blue rooms share one image, wood rooms have their own, and any other room type
     * gets the default; the image covers the whole viewport.
     */
    public void createBackOnStage(TypesOfBackground typesOfBackground) {
        String condition;

        switch (typesOfBackground){
            case PurpleRoom:
            case BlueRoom:
                condition="brickBlueBackground";
                break;
            case WoodRoom:
                condition="brickBeigeBackground";
                break;
            default:
                condition="background";
                break;
        }

        Image myImage = myAtlases.getBackgroundImage(condition);
        myImage.setBounds(0f, 0f, Const.VIEWPORT_WIDTH, Const.VIEWPORT_HEIGHT);
        addActor(myImage);
    }

    /**
     * Adds the atlas image at the given bounds straight to the stage.
     */
    public void createMenuItemImage(String condition, float x, float y, float width, float height) {
        Image myImage = myAtlases.getMenuImage(condition);
        myImage.setBounds(x, y, width, height);
        addActor(myImage);
    }

    /**
     * Same as createMenuItemImage but leaves adding to the caller.
     */
    public Image createMenuItemImageNoAddActor(String condition, float x, float y, float width, float height) {
        Image myImage = myAtlases.getMenuImage(condition);
        myImage.setBounds(x, y, width, height);
        return myImage;
    }

    /**
     * Pops the group at the cell as a tap would, flooding with color index 1 rather than the
     * cube's own color, so only neighbors of color 1 match; empty cells and non-cubes are ignored.
     */
    public void removeCubesTutorial(int x, int y){
        String cellName=myStageUtils.characterToString(x,y);
        DynamicActor dynamicActor= (DynamicActor) currentLevelGroup.findActor(myStageUtils.characterToString(x,y));
        if (dynamicActor!=null){
            if (dynamicActor.isCube()){
                checkAroundFirst(cellName,1);
            }
        }
    }

}
