/*
 * Holds only compile-time constants: string keys whose names refer to field tiles, buttons in up
 * and pressed states, colored cubes, frames, stars and backgrounds, plus nine int constants. There
 * are no methods and no mutable state, so nothing depends on call order. Every field is static
 * final with a literal value, so Java copies each value into the classes that read it when those
 * classes compile. An edited value reaches them only after they are recompiled.
 */
package friends.blast.match.cubes.resources;

/**
 * There are no instance fields, so members are read through the class name; the implicit public
 * constructor would create an object that holds nothing.
 */
public class AtlasPackKeys {
    /**
     * Fourteen FIELD_* keys: dark and light cells, then corner and line keys for four directions
     * each, in the order inner corners, edge lines, outer corners. The string value, not the field
     * name, is the key. Copy values character for character rather than deriving them from a name
     * or from a sibling's pattern.
     */
    public static final String FIELD_DARK = "fieldDark";
    public static final String FIELD_LIGHT = "fieldLight";
    public static final String FIELD_INNER_DOWN_LEFT = "fieldInnerCornerDownLeft";
    public static final String FIELD_INNER_DOWN_RIGHT = "fieldInnerCornerDownRight";
    public static final String FIELD_INNER_UP_LEFT = "fieldInnerCornerUpLeft";
    public static final String FIELD_INNER_UP_RIGHT = "fieldInnerCornerUpRight";
    public static final String FIELD_LINE_DOWN = "fieldLineDown";
    public static final String FIELD_LINE_LEFT = "fieldLineLeft";
    public static final String FIELD_LINE_RIGHT = "fieldLineRight";
    public static final String FIELD_LINE_UP = "fieldLineUp";
    public static final String FIELD_OUTER_DOWN_LEFT = "fieldOuterCorneDownLeft";
    public static final String FIELD_OUTER_DOWN_RIGHT = "fieldOuterCornerDownRight";
    public static final String FIELD_OUTER_UP_LEFT = "fieldOuterCornerUpLeft";
    public static final String FIELD_OUTER_UP_RIGHT = "fieldOuterCornerUpRight";
    /**
     * From here on, keys are grouped loosely by purpose and not sorted, so search by value before
     * adding one. A repeated string under a new name would only be a second alias for the same
     * key.
     */
    public static final String PICTURE_COIN = "coin";
    /**
     * In this pair the pressed value is the unpressed one with Down appended, "buttonCloseRound"
     * to "buttonCloseRoundDown"; most button pairs in this class follow that pattern.
     */
    public static final String PICTURE_BUTTON_CLOSE_ROUND = "buttonCloseRound";
    public static final String PICTURE_BUTTON_CLOSE_DOWN_ROUND = "buttonCloseRoundDown";
    public static final String GAME_BACKGROUND = "background";
    public static final String MESSAGE_FRAME = "messageField";
    public static final String PICTURE_TICK = "tick";
    public static final String PICTURE_BUTTON_CLOSE = "buttonClose";
    public static final String PICTURE_BUTTON_CLOSE_DOWN = "buttonCloseDown";
    /**
     * Five PICTURE_CIRCLE_* keys, one each for red, blue, green, purple and yellow.
     * PICTURE_CIRCLE_COLORED, further down, is a sixth circle key with the value "wheelRainbow".
     */
    public static final String PICTURE_CIRCLE_RED = "wheelRed";
    public static final String PICTURE_CIRCLE_BLUE = "wheelBlue";
    public static final String PICTURE_CIRCLE_GREEN = "wheelGreen";
    public static final String PICTURE_CIRCLE_PURPLE = "wheelPurple";
    public static final String PICTURE_CIRCLE_YELLOW = "wheelYellow";
    /**
     * Both states of this red close button carry a suffix, Up and Down. Removing Down from the
     * pressed value therefore does not give the unpressed one. The yellow button pair further down
     * works the same way.
     */
    public static final String PICTURE_CLOSE_RED = "buttonCloseRedUp";
    public static final String PICTURE_CLOSE_RED_DOWN = "buttonCloseRedDown";
    public static final String PICTURE_BUTTON_SOUND_ON = "buttonSoundOn";
    public static final String PICTURE_BUTTON_SOUND_OFF = "buttonSoundOff";
    public static final String PICTURE_BUTTON_MUSIC_ON = "buttonMusicOn";
    public static final String PICTURE_BUTTON_MUSIC_OFF = "buttonMusicOff";
    public static final String PICTURE_BUTTON_RED = "buttonRed";
    public static final String PICTURE_BUTTON_RED_DOWN = "buttonRedDown";
    public static final String PICTURE_BUTTON_REPEAT = "buttonRepeat";
    public static final String PICTURE_BUTTON_REPEAT_DOWN = "buttonRepeatDown";
    /**
     * Chest keys are numbered 1 to 4, while the rainbow plane keys further down start at 0, so the
     * two numbered sets do not share a base index.
     */
    public static final String CHEST_1 = "chest1";
    public static final String CHEST_2 = "chest2";
    public static final String CHEST_3 = "chest3";
    public static final String CHEST_4 = "chest4";
    /**
     * In this pair and the two after it, the pressed key is declared before the unpressed one;
     * declaration order has no effect on the values.
     */
    public static final String PICTURE_BUTTON_EXIT_DOWN = "buttonExitDown";
    public static final String PICTURE_BUTTON_EXIT = "buttonExit";
    public static final String PICTURE_BUTTON_PLAY_DOWN = "buttonPlayDown";
    public static final String PICTURE_BUTTON_PLAY = "buttonPlay";
    public static final String PICTURE_BUTTON_SETTINGS_DOWN = "buttonSettingsDown";
    public static final String PICTURE_BUTTON_SETTINGS = "buttonSettings";
    /**
     * Field names and values differ in wording here and in several places below. PICTURE_SLIDER is
     * "xLine", LEVEL_OPENED is "levelBlue" and PICTURE_GUN_BONUS is "blasterBonus", so look keys
     * up by value rather than guessing from the constant name.
     */
    public static final String BOOSTER_PLACE = "busterPlace";
    public static final String BOOSTER_PLACE_LOCKED = "busterPlaceLocked";
    public static final String PICTURE_BUTTON_PLUS_DOWN = "buttonPlusDown";
    public static final String PICTURE_BUTTON_PLUS_GREEN = "buttonPlusGreen";
    public static final String PICTURE_BUTTON_PLUS_GREEN_DOWN = "buttonPlusGreenDown";
    public static final String PICTURE_BUTTON_PLUS_YELLOW = "buttonPlusYellow";
    public static final String PICTURE_BUTTON_PLUS_YELLOW_DOWN = "buttonPlusYellowDown";
    public static final String PICTURE_BUTTON_PLUS = "buttonPlus";
    public static final String PICTURE_CROSS = "cross";
    public static final String PICTURE_HAMMER_BONUS = "hammerBonus";
    public static final String PICTURE_BUBBLE = "bubble";
    public static final String PICTURE_BOX = "box";
    public static final String PICTURE_DRAGON_SIGN = "dragonSign";
    /**
     * Dragon keys exist only for blue, green, purple and red; unlike the five-color cube sets,
     * there is no yellow dragon key.
     */
    public static final String PICTURE_DRAGON_BLUE = "dragonBlue";
    public static final String PICTURE_DRAGON_GREEN = "dragonGreen";
    public static final String PICTURE_DRAGON_PURPLE = "dragonPurple";
    public static final String PICTURE_DRAGON_RED = "dragonRed";
    public static final String PICTURE_BULB_ON = "bulbOn";
    public static final String PICTURE_PLASMA_ON = "plazmaBallOn";
    public static final String PICTURE_BOMB_BONUS = "bomb";
    public static final String PICTURE_ROCKET_BONUS = "rocketBonusPicture";
    public static final String PICTURE_CIRCLE_COLORED = "wheelRainbow";
    public static final String PICTURE_COIN_BAR = "coinBar";
    public static final String PICTURE_INFINITE_LIVES = "infiniteLife";
    public static final String PICTURE_PROGRESS_BAR = "progressBar";
    public static final String PICTURE_SLIDER = "xLine";
    public static final String PICTURE_SLIDER_POINTER = "whiteTriangle";
    public static final String PLACE_FOR_NUMBER = "placeForNumberBlue";
    /**
     * These five cube colors recur in the rocket, bomb, circle, box and lucky wheel cube sets
     * below, with one key per color in each set. Adding a color means adding one key to every such
     * set.
     */
    public static final String PICTURE_BLUE = "cubeBlue";
    public static final String PICTURE_GREEN = "cubeGreen";
    public static final String PICTURE_RED = "cubeRed";
    public static final String PICTURE_YELLOW = "cubeYellow";
    public static final String PICTURE_PURPLE = "cubePurple";
    public static final String PICTURE_POINTER = "pointer";
    public static final String PICTURE_GREEN_LABEL = "greenLabel";
    public static final String PICTURE_DIAMOND = "diamond";
    public static final String BRICK_BLUE_BACKGROUND = "brickBlueBackground";
    public static final String BRICK_BEIGE_BACKGROUND = "brickBeigeBackground";
    public static final String GRASS_BACKGROUND = "grassBackgroud";
    public static final String COINS_BACK = "coinsBackground";
    public static final String END_BAR = "endOfBar";
    public static final String FRAME_BAR = "frameBar";
    public static final String FRAME_DARK_YELLOW = "frameDarkYellow";
    public static final String PICTURE_HALF_BAR = "halfBar";
    public static final String PICTURE_LIFE_BAR = "lifeBar";
    public static final String LOW_MENU = "lowMenu";
    public static final String UP_MENU = "upMenu";
    public static final String PICTURE_DIAMOND_BOTTLE = "jar";
    public static final String MOVES_FRAME = "movesPlace";
    public static final String ICON_CHEST = "iconChest";
    public static final String ICON_LUCKY_WHEEL = "iconLuckyWheel";
    public static final String ICON_NO_AD = "iconNoAd";
    public static final String ICON_VIDEO = "iconVideo";
    public static final String VIDEO_CIRCLE = "videoCircle";
    public static final String ICON_VIDEO_COIN20 = "coin20";
    public static final String EMPTY_BACK = "emptyBack";
    public static final String BLACK_BACK = "blackBack";
    public static final String CHECKED_BACKGROUND = "backgroundChecked";
    /**
     * Level keys: three colored frames and three matching colored levels, each in green, purple
     * and yellow, plus opened, down and locked variants.
     */
    public static final String LEVEL_FRAME_GREEN = "levelFrameGreen";
    public static final String LEVEL_FRAME_PURPLE = "levelFramePurple";
    public static final String LEVEL_FRAME_YELLOW = "levelFrameYellow";
    public static final String LEVEL_OPENED = "levelBlue";
    public static final String LEVEL_GREEN = "levelGreen";
    public static final String LEVEL_PURPLE = "levelPurple";
    public static final String LEVEL_YELLOW = "levelYellow";
    public static final String LEVEL_DOWN = "levelDown";
    public static final String LEVEL_LOCKED = "levelLocked";
    public static final String RECTANGLE_WHITE_SMALL_FRAME = "rectangleWhiteSmall";
    public static final String RECTANGLE_WHITE_BIG_FRAME = "recangleWhiteBig";
    public static final String SQUARE_WHITE_FRAME = "squareWhiteFrame";
    public static final String SMALL_BLUE_FRAME = "smallFrame";
    public static final String BIG_BLUE_FRAME = "bigFrame";
    public static final String CHECKED_BIG_FRAME = "bigFrameChecked";
    public static final String PICTURE_BROKEN_HEART = "brokenHeart";
    public static final String PICTURE_NIGHTMARE_FAIL = "nightmareFailButton";
    public static final String PICTURE_NIGHTMARE_FAIL_DOWN = "nightmareFailButtonDown";
    /**
     * Rocket, bomb and circle cube keys form three sets of five colors, 15 keys in total. Each
     * value is the set's prefix followed by the color name, for example "bombCube" + "Red".
     */
    public static final String PICTURE_ROCKET_CUBE_RED = "rocketCubeRed";
    public static final String PICTURE_ROCKET_CUBE_PURPLE = "rocketCubePurple";
    public static final String PICTURE_ROCKET_CUBE_BLUE = "rocketCubeBlue";
    public static final String PICTURE_ROCKET_CUBE_YELLOW = "rocketCubeYellow";
    public static final String PICTURE_ROCKET_CUBE_GREEN = "rocketCubeGreen";
    public static final String PICTURE_BOMB_CUBE_RED = "bombCubeRed";
    public static final String PICTURE_BOMB_CUBE_PURPLE = "bombCubePurple";
    public static final String PICTURE_BOMB_CUBE_BLUE = "bombCubeBlue";
    public static final String PICTURE_BOMB_CUBE_YELLOW = "bombCubeYellow";
    public static final String PICTURE_BOMB_CUBE_GREEN = "bombCubeGreen";
    public static final String PICTURE_CIRCLE_CUBE_RED = "circleCubeRed";
    public static final String PICTURE_CIRCLE_CUBE_BLUE = "circleCubeBlue";
    public static final String PICTURE_CIRCLE_CUBE_PURPLE = "circleCubePurple";
    public static final String PICTURE_CIRCLE_CUBE_YELLOW = "circleCubeYellow";
    public static final String PICTURE_CIRCLE_CUBE_GREEN = "circleCubeGreen";
    public static final String BUNDLE_NAME = "bundleName";
    public static final String PICTURE_HEART = "heart";
    public static final String PICTURE_CLOCK = "clock";
    public static final String PICTURE_LUCKY_WHEEL = "luckyWheel";
    /**
     * Five rainbow plane keys numbered 0 to 4. The digit is part of the string, so "rainbowPlane"
     * followed by an index in 0..4 equals one of these values, while index 5 matches none.
     */
    public static final String PICTURE_PLANE_RAINBOW_0 = "rainbowPlane0";
    public static final String PICTURE_PLANE_RAINBOW_1 = "rainbowPlane1";
    public static final String PICTURE_PLANE_RAINBOW_2 = "rainbowPlane2";
    public static final String PICTURE_PLANE_RAINBOW_3 = "rainbowPlane3";
    public static final String PICTURE_PLANE_RAINBOW_4 = "rainbowPlane4";
    public static final String SQUARE_BLUE_FRAME = "squareFrame";
    public static final String RED_FRAME_BACKGROUND = "redFrameThick";
    public static final String PICTURE_BOX_GREEN = "boxGreen";
    public static final String PICTURE_BOX_BLUE = "boxBlue";
    public static final String PICTURE_BOX_RED = "boxRed";
    public static final String PICTURE_BOX_PURPLE = "boxPurple";
    public static final String PICTURE_BOX_YELLOW = "boxYellow";
    /**
     * Lucky wheel cube values put the color in the middle ("cube" + color + "LuckyWheel"), unlike
     * the prefix-then-color values of the rocket, bomb and box keys.
     */
    public static final String PICTURE_LUCKY_WHEEL_RED = "cubeRedLuckyWheel";
    public static final String PICTURE_LUCKY_WHEEL_BLUE = "cubeBlueLuckyWheel";
    public static final String PICTURE_LUCKY_WHEEL_PURPLE = "cubePurpleLuckyWheel";
    public static final String PICTURE_LUCKY_WHEEL_YELLOW = "cubeYellowLuckyWheel";
    public static final String PICTURE_LUCKY_WHEEL_GREEN = "cubeGreenLuckyWheel";
    public static final String PICTURE_BUTTON_GREEN = "buttonGreen";
    public static final String PICTURE_BUTTON_GREEN_DOWN = "buttonGreenDown";
    /**
     * Like the red close pair above, the yellow button pair carries Up and Down suffixes. Both
     * field names are spelled YELOW and must be referenced as written.
     */
    public static final String PICTURE_BUTTON_YELOW = "buttonYellowUp";
    public static final String PICTURE_BUTTON_YELOW_DOWN = "buttonYellowDown";
    public static final String PICTURE_GIFT = "gift";
    public static final String PICTURE_GIFT_OPEN = "giftOpen";
    public static final String PICTURE_RIBBON = "ribbon";
    public static final String SHELF_BLUE = "shelfBlue";
    public static final String SHELF_PURPLE = "shelfPurple";
    public static final String SHELF_DARK_BLUE = "shelfDarkBlue";
    public static final String SHELF_DARK_PURPLE = "shelfDarkPurple";
    public static final String PICTURE_WALL_BEIGE = "wallBeige";
    public static final String PICTURE_WALL_BLUE = "wallBlue";
    public static final String PICTURE_WALL_STARS = "wallStars";
    public static final String PICTURE_WALL_STONE = "wallStone";
    public static final String OFFER = "offer";
    public static final String PICTURE_SLEEPY_DRAGON = "sleepyDragon";
    public static final String TABLE_GREEN = "tableGreen";
    public static final String TABLE_YELLOW = "tableYellow";
    public static final String TABLE_PURPLE = "tablePurple";
    public static final String ROOM_BLUE_BACKGROUND = "roomBlue";
    public static final String ROOM_PURPLE_BACKGROUND = "roomPurple";
    public static final String ROOM_WOOD_BACKGROUND = "roomWood";
    public static final String PROGRESS_BAR_BLUE = "progressBarBlue";
    public static final String PROGRESS_BAR_WHITE = "progressBarWhite";
    public static final String PROGRESS_BAR_YELLOW = "progressBarYellow";
    public static final String PROGRESS_BAR_YELLOW_START = "progressBarYellowStart";
    public static final String PROGRESS_BAR_YELLOW_CENTRAL = "progressBarYellowCentr";
    public static final String PICTURE_WOOD_LINE = "woodLine";
    /**
     * Three star places and three stars in matching first, second and third order, plus a grey
     * star key. The ordinal word appears in both the field names and the values.
     */
    public static final String PLACE_FIRST_STAR = "placeFirstStar";
    public static final String PLACE_SECOND_STAR = "placeSecondStar";
    public static final String PLACE_THIRD_STAR = "placeThirdStar";
    public static final String STAR_FIRST = "starFirst";
    public static final String STAR_SECOND = "starSecond";
    public static final String STAR_THIRD = "starThird";
    public static final String STAR_GREY = "starGreyNew";
    /**
     * BLUE_RECT_BASE and GRAY_RECT_BASE have values that differ only in their last letter, so the
     * two are easy to confuse when copied.
     */
    public static final String BLUE_RECT_BASE = "baseRectangle";
    public static final String GRAY_RECT_BASE = "baseRectangke";
    public static final String GOALS_FRAME = "goalsRectangle";
    public static final String SHINING = "shining";
    public static final String PICTURE_PURPLE_LINE = "purpleLine";
    public static final String PICTURE_BLUE_LINE = "blueLine";
    public static final String LEVELS_BACKGROUND = "backgroundLevels";
    public static final String SQUARE_BASE = "baseSquare";
    public static final String DRAGON_CIRCLE = "dragonCircle";
    public static final String PICTURE_DRILL_BONUS = "drillBonus";
    public static final String PICTURE_MAGNET_BONUS = "magnetBonus";
    public static final String PICTURE_GUN_BONUS = "blasterBonus";
    public static final String PICTURE_ARROW = "arrow";
    public static final String PICTURE_SIGN_NIGHTMARE = "signNightmare";
    /**
     * Long buttons come in blue and green, each with a pressed key. The green pressed field's name
     * has a double underscore and has to be referenced that way.
     */
    public static final String BUTTON_LONG_BLUE = "buttonLongBlue";
    public static final String BUTTON_LONG_BLUE_DOWN = "buttonLongBlueDown";
    public static final String BUTTON_LONG_GREEN = "buttonLongGreen";
    public static final String BUTTON_LONG__GREEN_DOWN = "buttonLongGreenDown";
    /**
     * The nine int constants are declared out of numeric order. Sorted, they are BIG 0, MEDIUM 1,
     * SMALL 2, SMALL_BLACK 3, TINY_BLACK 4, TINY 5, GOALS_MOVES 6, GOAL_AMOUNT 7 and MOVES_AMOUNT
     * 8, filling 0 through 8 with no gap or repeat. A new constant given an existing value would
     * compare equal to that other name.
     */
    public static final int GOALS_MOVES = 6;
    public static final int SMALL_BLACK = 3;
    public static final int BIG = 0;
    public static final int MEDIUM = 1;
    public static final int SMALL = 2;
    public static final int TINY = 5;
    public static final int MOVES_AMOUNT = 8;
    public static final int TINY_BLACK = 4;
    public static final int GOAL_AMOUNT = 7;

}
