/*
 * Loads one level's definition from a properties file and keeps its settings in a single shared
 * instance. createSettingsForLevel picks the file from the level number: nightmare levels map to
 * an ordered "00N" file, normal levels use their own number, and levels beyond the maximum reuse a
 * number chosen by a seeded Random. It then parses moves, colours, goals, a per-level plane cube
 * count and the grid rows, each cell character mapped to an integer code. The getters return the
 * values from the most recent load. The nightmare variant should be set before loading, because
 * both level lookup and typeOfRoom read the chosen map.
 */
package friends.blast.match.cubes.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.enums.ActorTypeForGoals;
import friends.blast.match.cubes.enums.TypesOfBackground;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

public class LevelParameters {

    private static LevelParameters instance;

    /**
     * The instance is created on the first call and the same one is returned afterwards, so every
     * caller shares the loaded level state.
     */
    public static LevelParameters getInstance() {
        if (instance == null) {
            instance = new LevelParameters();
        }
        return instance;
    }

    private final ArrayList<int[]> nineBlocks = new ArrayList();
    private int movesForLevel;
    private int colorForLevel;
    private final ActorTypeForGoals[] goalTypes = new ActorTypeForGoals[Const.MAX_GOAL_AMOUNT];
    private final int[] goalAmounts = new int[Const.MAX_GOAL_AMOUNT];
    private int cubesAmountForPlane = 0;
    private boolean isNightmare;
    private float startPointY;

    /**
     * Maps each grid character to its cell code. A character missing from this map yields null,
     * and unboxing that null into the row array throws.
     */
    private final Map<Character, Integer> charToShape = new HashMap<Character, Integer>() {
        {
            put('^', Const.SOLID);
            put('#', Const.CUBE);
            put('v', Const.TRANSPARENT);
            put('*', Const.BUBBLE);
            put('"', Const.BOX);
            put('R', Const.ROCKET_VERTICAL);
            put('b', Const.BOMB);
            put('w', Const.WHEEL);
            put('d', Const.DIAMOND);
            put('l', Const.BULB);
            put('r', Const.ROCKET_HORIZONTAL);
            put('p', Const.PLASMA_BALL);
            put('[', Const.PLANE_VERTICAL_RED);
            put('{', Const.PLANE_HORIZONTAL_RED);
            put('1', Const.RED_BOX);
            put('2', Const.YELLOW_BOX);
            put('3', Const.GREEN_BOX);
            put('4', Const.BLUE_BOX);
            put('5', Const.PURPLE_BOX);
            put(',', Const.GREEN_GHOST);
            put('.', Const.RED_GHOST);
            put(':', Const.BLUE_GHOST);
            put(';', Const.PURPLE_GHOST);
            put('s', Const.SIMPLE_GHOST);
            put('L', Const.BULB_FIRST_SHOT);
            put(']', Const.PLANE_VERTICAL_BLUE);
            put('}', Const.PLANE_HORIZONTAL_BLUE);
            put('g', Const.PLANE_VERTICAL_GREEN);
            put('/', Const.PLANE_HORIZONTAL_GREEN);
            put('`', Const.PLANE_VERTICAL_PURPLE);
            put('~', Const.PLANE_HORIZONTAL_PURPLE);
            put('-', Const.PLANE_VERTICAL_YELLOW);
            put('_', Const.PLANE_HORIZONTAL_YELLOW);
        }
    };

    /**
     * Levels not listed here get a plane cube count of 0.
     */
    private final Map<Integer, Integer> cubesForPlane = new HashMap<Integer, Integer>() {
        { // level number and number of cubes for plane
            put(51, 10);
            put(52, 15);
            put(53, 25);
            put(54, 25);
            put(55, 25);
            put(56, 8);
            put(60, 20);
            put(62, 12);
            put(63, 12);
            put(64, 12);
            put(65, 15);
            put(67, 15);
            put(71, 10);
            put(74, 30);
        }
    };

    private final Array<Integer> showHelpLevels = new Array() {
        {
            add(Const.FIRST_TUTORIAL_APPEARS);
            add(Const.HAMMER_APPEARS);
            add(Const.GUN_APPEARS);
            add(Const.MAGNET_APPEARS);
            add(Const.DRILL_APPEARS);
            add(Const.DRAGON_TUTORIAL_APPEARS);
            add(Const.BOX_TUTORIAL_APPEARS);
            add(Const.DIAMOND_TUTORIAL_APPEARS);
            add(Const.BUBBLE_TUTORIAL_APPEARS);
            add(Const.PLANE_TUTORIAL_APPEARS);
            add(Const.PLASMA_BALL_TUTORIAL_APPEARS);
            add(Const.BULB_TUTORIAL_APPEARS);
            add(Const.COLOR_BOX_TUTORIAL_APPEARS);
        }
    };

    /**
     * Maps a level number to its nightmare order, and that order picks both the "00N" file and the
     * background.
     */
    private final Map<Integer, Integer> nightmareLevelsA = new HashMap<Integer, Integer>() {
        {
            put(4, 1);
            put(14, 2);
            put(24, 3);
            put(34, 4);
            put(44, 5);
        }
    };

    /**
     * Compared with variant A, level 4 is no longer a nightmare and level 61 becomes order 5.
     */
    private final Map<Integer, Integer> nightmareLevelsB = new HashMap<Integer, Integer>() {
        {
            put(14, 1);
            put(24, 2);
            put(34, 3);
            put(44, 4);
            put(61, 5);
        }
    };

    //  first number is not level, app ordered number
    private final Map<Integer, TypesOfBackground> typesOfBackground = new HashMap<Integer, TypesOfBackground>() {
        {
            put(1, TypesOfBackground.BlueRoom);
            put(2, TypesOfBackground.PurpleRoom);
            put(3, TypesOfBackground.WoodRoom);
            put(4, TypesOfBackground.BlueRoom);
            put(5, TypesOfBackground.PurpleRoom);
        }
    };

    private Map<Integer, Integer> nightmareLevels = nightmareLevelsA;

    /**
     * Any value other than 0 or 1 leaves the current map unchanged.
     */
    public void setLevelVariantForNightmare(int variantNumber) {
        if (variantNumber == 0) {
            nightmareLevels = nightmareLevelsA;

        } else if (variantNumber == 1) {
            nightmareLevels = nightmareLevelsB;
        }
    }

    public ArrayList<int[]> createSettingsForLevel(int levelNumber) {
        String strLevelNumber;

        // The assignment stores the nightmare flag as a side effect, and nightmare lookup takes
        // priority over the numeric range check.
        if (isNightmare = isNightmareLevel(levelNumber)) {
            // For example, under variant A level 14 maps to order 2, giving the file
            // "levels/002.properties".
            strLevelNumber = "00" + String.valueOf(nightmareLevels.get(levelNumber));

        } else if (levelNumber <= Const.MAX_LEVELS_NUMBER) {
            strLevelNumber = Integer.toString(levelNumber);

        } else {
            Random random = new Random(levelNumber);
            // nextInt(50) + 30 gives 30 to 79. The Random is seeded by the level number, so a
            // given level past the maximum always reuses the same file.
            strLevelNumber = Integer.toString(random.nextInt(50) + 30);
        }
        if (isNightmare) {
            startPointY = MyCubeBlastGame.START_Y_NIGHTMARE;

        } else {
            startPointY = MyCubeBlastGame.START_Y;
        }

        Properties props = new Properties();

        String fileName = "levels/" + strLevelNumber + ".properties";
        // Try-with-resources closes the stream, and a read failure is rethrown unchecked with the
        // file number.
        try (InputStream levelFile = Gdx.files.internal(fileName).read()) {
            props.load(levelFile);

        } catch (IOException e) {
            throw new RuntimeException("Unable to find level " + strLevelNumber
                    + " definition");
        }

        // A missing key gives null, and parseInt then throws NumberFormatException.
        movesForLevel = Integer.parseInt(props.getProperty("moves"));
        colorForLevel = Integer.parseInt(props.getProperty("colors"));

        String[] strGoalTypes = props.getProperty("goalTypes").split(",");
        // At most 4 goals are allowed, because a fifth throws ArrayIndexOutOfBoundsException.
        // Slots past the listed count are empty goals of amount 0.
        Arrays.fill(goalTypes, ActorTypeForGoals.EmptyGoal);
        Arrays.fill(goalAmounts, 0);
        for (int i = 0; i < strGoalTypes.length; i++) {
            // Each listed name must match an enum constant once "Goal" is appended. An unknown
            // name makes valueOf throw IllegalArgumentException.
            goalTypes[i] = ActorTypeForGoals.valueOf(strGoalTypes[i] + "Goal");
        }

        String[] strGoalAmounts = props.getProperty("goalAmounts").split(",");
        for (int i = 0; i < strGoalAmounts.length; i++) {
            // Amounts pair with goal types by position.
            goalAmounts[i] = Integer.parseInt(strGoalAmounts[i]);
        }

        // The count is reassigned on every load so a value from the previous level does not carry
        // over.
        if (cubesForPlane.containsKey(levelNumber)) {
            cubesAmountForPlane = cubesForPlane.get(levelNumber);
        } else {
            cubesAmountForPlane = 0;
        }

        // The same list object is cleared and returned on every call, so a list from an earlier
        // call is overwritten by the next load.
        nineBlocks.clear();

        for (int i = 0; i < Const.MAX_CUBE_AMOUNT; i++) {
            // Rows are read from blocks.0 upward, and each string needs at least MAX_CUBE_AMOUNT
            // characters or chars[j] throws.
            char[] chars = props.getProperty("blocks." + i).toCharArray();
            int[] blocksLine = new int[Const.MAX_CUBE_AMOUNT];

            for (int j = 0; j < Const.MAX_CUBE_AMOUNT; j++) {
                blocksLine[j] = charToShape.get(chars[j]);
            }
            nineBlocks.add(blocksLine);
        }

        return nineBlocks;
    }

    public int getColorsForLevel() {
        return colorForLevel;
    }

    public int getMovesForLevel() {
        return movesForLevel;
    }

    /**
     * These return the internal arrays themselves, so their contents change on the next
     * createSettingsForLevel.
     */
    public ActorTypeForGoals[] getGoalTypesForLevel() {
        return goalTypes;
    }

    public int[] getGoalAmountForLevel() {
        return goalAmounts;
    }

    public int getCubesAmountForPlane() {
        return cubesAmountForPlane;
    }

    private boolean isNightmareLevel(int levelNumber) {
        return nightmareLevels.containsKey(levelNumber);
    }

    public TypesOfBackground typeOfRoom(int levelNumber) {
        // Non-nightmare levels get Ordinary. For example, under variant B level 61 maps to order
        // 5, which gives PurpleRoom.
        TypesOfBackground type = TypesOfBackground.Ordinary;

        if (nightmareLevels.containsKey(levelNumber)) {
            int appOrder = nightmareLevels.get(levelNumber);
            type = typesOfBackground.get(appOrder);
        }
        return type;
    }

    public boolean isNightmare() {
        return isNightmare;
    }

    public float getStartPointY() {
        return startPointY;
    }

    public boolean haveToShowHelp(int levelNumber) {
        // The true flag makes libGDX Array compare entries by identity rather than equals.
        return showHelpLevels.contains(levelNumber, true);
    }
}
