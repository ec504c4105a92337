package friends.blast.match.cubes.utils;

import com.badlogic.gdx.math.Vector2;

import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.enums.MergesTypes;
import friends.blast.match.cubes.resources.Const;

import java.util.ArrayList;

import static friends.blast.match.cubes.enums.MergesTypes.*;

public class myStageUtils {

    /**
     * Returns up to eight in-field neighbours, with x = h and y = i. A corner such as (0,0) gets
     * only three.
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

    /**
     * Skips coordinates outside the 9x9 field.
     */
    public static void addToArray(ArrayList<Vector2> neighborV2, int x, int y) {
        if (isWithinField(x, y)) neighborV2.add(new Vector2(x,y));
    }

    /**
     * Colour 0 gives a rocket. Every other value gives a bomb.
     */
    public static BonusType bonusTypeRandom(int bonusBallColor) {
        return bonusBallColor == 0 ? BonusType.ROCKET_BONUS : BonusType.BOMB_BONUS;
    }

    /**
     * Parses "i;j", for example "3;7" gives {3, 7}, and is the inverse of characterToString. Fewer
     * than two parts throws ArrayIndexOutOfBoundsException. A part that is not an integer throws
     * NumberFormatException.
     */
    public static int[] stringToCharacter(String extraKey) {
        String[] characterString = extraKey.split(";");
        String characterString_0 = characterString[0];
        String characterString_1 = characterString[1];
        int[] characterInt = {Integer.parseInt(characterString_0),Integer.parseInt(characterString_1)};
        return characterInt;
    }

    public static String characterToString(int i, int j) {
        String returnString = (i) + ";" + (j);
        return returnString;
    }

    /**
     * By the enum names, colour 0 is red, 1 yellow, 2 blue, 3 green and 4 purple. Any other colour
     * or bonus type falls back to Ball_blue_Rocket.
     */
    public static MergesTypes findWheelBonusMergeType(int color, BonusType bonusBallColor) {
        return color == 0 && bonusBallColor == BonusType.BOMB_BONUS ? Ball_red_Bomb : color == 2 && bonusBallColor == BonusType.BOMB_BONUS ? Ball_blue_Bomb : color == 3 && bonusBallColor == BonusType.BOMB_BONUS ? Ball_green_Bomb : color == 1&& bonusBallColor == BonusType.BOMB_BONUS ? Ball_yellow_Bomb : color == 4 && bonusBallColor == BonusType.BOMB_BONUS ? Ball_purple_Bomb :
               color == 0 && bonusBallColor == BonusType.ROCKET_BONUS ? Ball_red_Rocket : color == 2 && bonusBallColor == BonusType.ROCKET_BONUS ? Ball_blue_Rocket : color == 3 && bonusBallColor == BonusType.ROCKET_BONUS ? Ball_green_Rocket : color == 1&& bonusBallColor == BonusType.ROCKET_BONUS ? Ball_yellow_Rocket : color == 4 && bonusBallColor == BonusType.ROCKET_BONUS ? Ball_purple_Rocket : Ball_blue_Rocket;
    }

    /**
     * Only one order of each pair is listed, taking colours in the order 2, 3, 4, 0, 1. The
     * reversed pair returns null, so callers retry with the arguments swapped.
     */
    private static MergesTypes checkColorBallMergeType(int first, int second) {
        return first == 2 && second == 2 ? Ball_bluenBall_blue : first == 2 && second == 3 ? Ball_bluenBall_green : first == 2 && second == 4 ? Ball_bluenBall_purple : first == 2 && second == 0 ? Ball_bluenBall_red : first == 2 && second == 1 ? Ball_bluenBall_yellow :
               first == 3 && second == 3 ? Ball_greennBall_green : first == 3 && second == 4 ? Ball_greennBall_purple : first == 3 && second == 0 ? Ball_greennBall_red : first == 3 && second == 1 ? Ball_greennBall_yellow :
               first == 4 && second == 4 ? Ball_purplenBall_purple : first == 4 && second == 0 ? Ball_purplenBall_red : first == 4 && second == 1 ? Ball_purplenBall_yellow :
               first == 0 && second == 0 ? Ball_rednBall_red : first == 0 && second == 1 ? Ball_rednBall_yellow :
               first == 1 && second == 1 ? Ball_yellownBall_yellow :
               null;
    }

    /**
     * With fewer than two entries both balls default to 2, giving blue/blue. Entries must be
     * Integers, or the cast throws ClassCastException.
     */
    public static MergesTypes findWheelWheelMergeType(ArrayList mergeBallTypes) {
        MergesTypes mergesType;
        int firstBall, secondBall;
        firstBall = secondBall = 2;
        if(mergeBallTypes.size() > 1) {
            firstBall = (Integer) mergeBallTypes.get(0);
            secondBall = (Integer) mergeBallTypes.get(1);
        }
        mergesType = checkColorBallMergeType(firstBall,secondBall);
        if(mergesType==null) mergesType = checkColorBallMergeType(secondBall,firstBall);
        if(mergesType==null) return Ball_bluenBall_blue; else return mergesType;
    }

    /**
     * For example VIEWPORT_HEIGHT 26 gives ratio 2.0 and returns 1. A ratio of exactly 1.7 or 1.4,
     * or 2.5 and above, returns 0.
     */
    public static int screenResolution() {
        float ratio = Const.VIEWPORT_HEIGHT/13.0f;
        return (ratio > 1.7f && ratio < 2.5) ? 1 : (ratio < 1.7f && ratio > 1.4f) ? 2 : ratio < 1.4f ? 3 : 0;
    }

    public static String getSquareDark(boolean isDark) {
        return isDark ? "fieldDark" : "fieldLight";
    }

    /**
     * The field is 9x9, and both coordinates run from 0 to 8 inclusive.
     */
    public static boolean isWithinField(int helperX, int helperY) {
        return helperX>=0 && helperX<=8 && helperY>=0 && helperY<=8 ? true : false;
    }
}
