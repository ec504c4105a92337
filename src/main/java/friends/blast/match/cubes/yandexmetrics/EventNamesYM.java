/*
 * Holds fixed analytics event-name strings whose text names rewarded videos, level starts, wins
 * and failures, nightmare levels, tutorial steps, win and out-of-moves menus and buttons. The
 * values are plain strings, so any of them can be handed to YandexMetrics.reportEvent, which
 * forwards them unchanged to the configured YandexMetricsApi.
 */
package friends.blast.match.cubes.yandexmetrics;

public final class EventNamesYM {
    /**
     * Names beginning with "Rewarded" use a capital R, while most other values here are lower
     * case; the text is passed on exactly as written, so changing its case gives a different event
     * name.
     */
    public static final String REWARDED_THREE_CHESTS = "Rewarded three chests";
    public static final String LUCKY_CHEST_MENU = "show chest menu";
    public static final String REPEAT_LEVEL = "repeat level";
    public static final String KEEP_PLAYING_COIN_SPEND = "keep playing coin spend Button";
    public static final String CLOSE_OUT_OF_MOVES = "out of moves close Button";
    public static final String OUT_OF_MOVES = "out of moves";
    public static final String OUT_OF_MOVES_TAP_TO_CONTINUE = "tap to continue out of moves";
    public static final String RATE_BUTTON = "rate URL";
    public static final String NO_JOY = "Not enjoying";
    public static final String RATE_DIALOG_START = "rate dialog start";
    public static final String REWARDED_LUCKY_WHEEL = "Rewarded lucky wheel";
    /**
     * The value ends with a space after "wheel"; that space is part of the string passed on, so
     * removing it changes the reported name.
     */
    public static final String LUCKY_SPIN_MENU = "show lucky wheel ";
    public static final String LAUNCH_ACTIVITY_ON_DESTROY = "launch_activity onDestroy";
    public static final String TUTORIAL_STEP_BOX_HELP = "tutorial step box";
    public static final String TUTORIAL_STEP_COLOR_BOX_HELP = "tutorial step color box";
    public static final String START_LEVEL = "start level";
    public static final String LEVEL_WIN = "level win";
    public static final String LEVEL_FAILED = "level failed";
    public static final String INTERSTITIAL = "Interstitial";
    public static final String ADD_LIVES = "add lives";
    public static final String REWARDED_FREE_LIFE = "Rewarded get free life";
    /**
     * The start event puts "nightmare" at the end, while win and failed put it at the front, so a
     * search for names beginning with "nightmare" misses the start event.
     */
    public static final String START_LEVEL_NIGHTMARE = "start level nightmare";
    public static final String NIGHTMARE_LEVEL_WIN = "nightmare level win";
    public static final String NIGHTMARE_LEVEL_FAILED = "nightmare level failed";
    public static final String SHOW_GIFT = "show gift";
    public static final String TUTORIAL_STEP_HAMMER_BONUS = "tutorial step hammer";
    public static final String TUTORIAL_STEP_DRILL_BONUS = "tutorial step drill";
    public static final String TUTORIAL_STEP_MAGNET_BONUS = "tutorial step magnet";
    public static final String TUTORIAL_STEP_GUN_BONUS = "tutorial step gun";
    /**
     * Unlike the other tutorial constants, this value starts with "tutorial tap" rather than
     * "tutorial step".
     */
    public static final String TUTORIAL_STEP_TWO_OR_MORE_HELP = "tutorial tap two or more";
    public static final String TUTORIAL_STEP_GOAL_HELP = "tutorial step your goal";
    public static final String TUTORIAL_STEP_DIAMOND_HELP = "tutorial step diamond";
    public static final String TUTORIAL_STEP_DRAGON_HELP = "tutorial step dragon";
    public static final String TUTORIAL_STEP_PLANE_HELP = "tutorial step plane";
    public static final String TUTORIAL_STEP_BULB_HELP =  "tutorial step bulb";
    public static final String TUTORIAL_STEP_BUBBLE_HELP = "tutorial step bubble";
    public static final String TUTORIAL_STEP_PLASMA_BALL_HELP =  "tutorial step plasma ball";
    /**
     * The 3 is fixed text inside the name, not taken from any variable.
     */
    public static final String REWARDED_ADD_MOVES = "Rewarded add 3 moves";
    public static final String REWARDED_SKIP_NIGHTMARE = "Rewarded skip nightmare";

    public static final String GENERAL_LEVEL_BUTTON = "general level button";

    public static final String LEVEL_BUTTON_ON_MAP = "level button on map";

    public static final String REWARDED_SIMPLE_VIDEO = "Rewarded simple video";
    public static final String CLAIM_DOUBLED_COINS_WIN_MENU = "win menu button claim doubled coins";
    public static final String SHOW_WIN_MENU_WITHOUT_SLIDER = "show win menu no slider";
    public static final String SHOW_WIN_MENU_WITH_SLIDER = "show win menu with slider";
    public static final String CLAIM_COINS_NO_SLIDER_WIN_MENU = "win menu button claim coins no slider";
    /**
     * The value ends with a space after "thanks", which is part of the reported name.
     */
    public static final String NO_THANKS_BUTTON_WIN_MENU = "win menu button no thanks ";
    public static final String REWARDED_DOUBLE_WIN_COINS = "Rewarded double win coins";
    public static final String BEFORE_LEVEL_PLAY_BUTTON = "before level play button";
    public static final String CLOSE_BUTTON_BEFORE_LEVEL = "close Button before level menu";
    public static final String WIN_ANIMATION_TAP_TO_CONTINUE = "tap to continue win animation";
    public static final String SHOW_BEFORE_NIGHTMARE_MENU = "show before nightmare menu";
    public static final String LETTER_CREATE = "Letter create";
}
