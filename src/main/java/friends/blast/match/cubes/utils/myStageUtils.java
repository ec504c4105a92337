/*
 * Helper functions for a square game grid and for its colored balls and bonuses. They list a
 * cell's in-bounds neighbours, convert cell coordinates to and from an "i;j" string key, and
 * choose merge types for ball colors and bonus combinations. They also classify the screen by its
 * viewport aspect ratio. Bounds checks go through isWithinField, which treats both 0 and
 * Const.MAX_CUBE_NUMBER as valid indices.
 */
package friends.blast.match.cubes.utils;

import com.badlogic.gdx.math.Vector2;

import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.enums.MergesTypes;
import friends.blast.match.cubes.resources.Const;

import java.util.ArrayList;

import static friends.blast.match.cubes.enums.MergesTypes.*;

public class myStageUtils {

    /**
     * Returns up to eight surrounding cells, as Vector2 holding the (row, column) pair, in a fixed
     * order and with cells off the board omitted. A corner cell such as (0,0) yields three.
     */
    public static ArrayList<Vector2> cellNeighbors(int h, int i) {
        ArrayList<Vector2> neighborV2 = new ArrayList<>();
        addToArray(neighborV2, h-1, i+1);
        addToArray(neighborV2, h-1, i);
        addToArray(neighborV2, h-1, i-1);
        addToArray(neighborV2, h, i+1);
        addToArray(neighborV2, h, i-1);
        addToArray(neighborV2, h+1, i+1);
        addToArray(neighborV2, h+1, i);
        addToArray(neighborV2, h+1, i-1);
        return neighborV2;
    }

    public static void addToArray(ArrayList<Vector2> neighborV2, int x, int y) {
        if (isWithinField(x, y)) neighborV2.add(new Vector2(x,y));
    }

    /**
     * Deterministic despite its name: red gives ROCKET_BONUS and every other color gives
     * BOMB_BONUS.
     */
    public static BonusType bonusTypeRandom(int bonusBallColor) {
        return bonusBallColor == Const.COLOR_RED ? BonusType.ROCKET_BONUS : BonusType.BOMB_BONUS;
    }

    /**
     * Parses a key made by characterToString, for example "3;5" into {3, 5}. A key without ";" or
     * with non-numeric parts throws ArrayIndexOutOfBoundsException or NumberFormatException.
     */
    public static int[] stringToCharacter(String extraKey) {
        String[] characterString = extraKey.split(";");
        return new int[]{Integer.parseInt(characterString[0]), Integer.parseInt(characterString[1])};
    }

    public static String characterToString(int i, int j) {
        return i + ";" + j;
    }

    /**
     * Chooses a bomb or rocket merge type for the given ball color. Any unmatched color or bonus
     * type falls back to Ball_blue_Rocket.
     */
    public static MergesTypes findWheelBonusMergeType(int color, BonusType bonusType) {
        return color == Const.COLOR_RED && bonusType == BonusType.BOMB_BONUS ? Ball_red_Bomb : color == Const.COLOR_BLUE && bonusType == BonusType.BOMB_BONUS ? Ball_blue_Bomb : color == Const.COLOR_GREEN && bonusType == BonusType.BOMB_BONUS ? Ball_green_Bomb : color == Const.COLOR_YELLOW && bonusType == BonusType.BOMB_BONUS ? Ball_yellow_Bomb : color == Const.COLOR_PURPLE && bonusType == BonusType.BOMB_BONUS ? Ball_purple_Bomb :
               color == Const.COLOR_RED && bonusType == BonusType.ROCKET_BONUS ? Ball_red_Rocket : color == Const.COLOR_BLUE && bonusType == BonusType.ROCKET_BONUS ? Ball_blue_Rocket : color == Const.COLOR_GREEN && bonusType == BonusType.ROCKET_BONUS ? Ball_green_Rocket : color == Const.COLOR_YELLOW && bonusType == BonusType.ROCKET_BONUS ? Ball_yellow_Rocket : color == Const.COLOR_PURPLE && bonusType == BonusType.ROCKET_BONUS ? Ball_purple_Rocket : Ball_blue_Rocket;
    }

    /**
     * Covers each color pair in only one order (blue, green, purple, red, yellow); the reversed
     * order returns null.
     */
    private static MergesTypes checkColorBallMergeType(int first, int second) {
        return first == Const.COLOR_BLUE && second == Const.COLOR_BLUE ? Ball_bluenBall_blue : first == Const.COLOR_BLUE && second == Const.COLOR_GREEN ? Ball_bluenBall_green : first == Const.COLOR_BLUE && second == Const.COLOR_PURPLE ? Ball_bluenBall_purple : first == Const.COLOR_BLUE && second == Const.COLOR_RED ? Ball_bluenBall_red : first == Const.COLOR_BLUE && second == Const.COLOR_YELLOW ? Ball_bluenBall_yellow :
               first == Const.COLOR_GREEN && second == Const.COLOR_GREEN ? Ball_greennBall_green : first == Const.COLOR_GREEN && second == Const.COLOR_PURPLE ? Ball_greennBall_purple : first == Const.COLOR_GREEN && second == Const.COLOR_RED ? Ball_greennBall_red : first == Const.COLOR_GREEN && second == Const.COLOR_YELLOW ? Ball_greennBall_yellow :
               first == Const.COLOR_PURPLE && second == Const.COLOR_PURPLE ? Ball_purplenBall_purple : first == Const.COLOR_PURPLE && second == Const.COLOR_RED ? Ball_purplenBall_red : first == Const.COLOR_PURPLE && second == Const.COLOR_YELLOW ? Ball_purplenBall_yellow :
               first == Const.COLOR_RED && second == Const.COLOR_RED ? Ball_rednBall_red : first == Const.COLOR_RED && second == Const.COLOR_YELLOW ? Ball_rednBall_yellow :
               first == Const.COLOR_YELLOW && second == Const.COLOR_YELLOW ? Ball_yellownBall_yellow :
               null;
    }

    /**
     * Takes the first two entries as Integer colors, so other element types throw
     * ClassCastException. With fewer than two entries, both colors default to blue.
     */
    public static MergesTypes findWheelWheelMergeType(ArrayList mergeBallTypes) {
        MergesTypes mergesType;
        int firstBall, secondBall;
        firstBall = secondBall = Const.COLOR_BLUE;
        if(mergeBallTypes.size() > 1) {
            firstBall = (Integer) mergeBallTypes.get(0);
            secondBall = (Integer) mergeBallTypes.get(1);
        }
        mergesType = checkColorBallMergeType(firstBall,secondBall);
        // Tries the reversed order because checkColorBallMergeType lists each pair only once. For
        // example, red then blue finds nothing, and blue then red finds Ball_bluenBall_red.
        if(mergesType==null) mergesType = checkColorBallMergeType(secondBall,firstBall);
        if(mergesType==null) return Ball_bluenBall_blue; else return mergesType;
    }

    public static int screenResolution() {
        // Height divided by width; taller screens give larger values.
        float ratio = Const.VIEWPORT_HEIGHT/Const.VIEWPORT_WIDTH;
        // A ratio of 1.78 gives NARROW_SCREEN and 1.5 gives WIDE_SCREEN. Exactly 1.7, exactly 1.4
        // and anything at or above 2.5 fall through to EXTRA_NARROW_SCREEN.
        return (ratio > 1.7f && ratio < 2.5) ? Const.NARROW_SCREEN : (ratio < 1.7f && ratio > 1.4f) ? Const.WIDE_SCREEN : ratio < 1.4f ? Const.EXTRA_WIDE_SCREEN : Const.EXTRA_NARROW_SCREEN;
    }

    public static String getSquareDark(boolean isDark) {
        return isDark ? "fieldDark" : "fieldLight";
    }

    /**
     * Both bounds are inclusive, so the valid indices are 0 through Const.MAX_CUBE_NUMBER.
     */
    public static boolean isWithinField(int helperX, int helperY) {
        return helperX>=0 && helperX<=Const.MAX_CUBE_NUMBER && helperY>=0 && helperY<=Const.MAX_CUBE_NUMBER;
    }
}
