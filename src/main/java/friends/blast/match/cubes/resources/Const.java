/*
 * Collects the game's shared constants: camera size and physics step settings, integer codes for
 * bundles, difficulties, animations, dragon states, cube types, colors, screen classes, bars and
 * menus, and costs, limits and thresholds. Every value is a literal except VIEWPORT_HEIGHT, which
 * is computed from the screen size when the class is first loaded. Several code groups reuse the
 * same integers, so a value has meaning only together with the group the caller expects.
 */
package friends.blast.match.cubes.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class Const {

    public static final float VIEWPORT_WIDTH = 13f;
    /**
     * Keeps the screen's aspect ratio at a fixed width of 13: a 1080×1920 screen gives 13 / (1080
     * / 1920) = 13 / 0.5625 ≈ 23.1. It runs once, during static initialisation, so Gdx.graphics
     * must exist before Const is first touched, and later resizes do not change it.
     */
    public static final float VIEWPORT_HEIGHT = VIEWPORT_WIDTH / ((float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight());

    public static final float BOX_STEP = 1 / 60f;
    public static final int BOX_VELOCITY_ITERATIONS = 4;
    public static final int BOX_POSITION_ITERATIONS = 4;
    /**
     * A single mutable Vector2 shared by every reader; changing its x or y changes it for all of
     * them. It points straight down with magnitude 15.
     */
    public static final Vector2 WORLD_GRAVITY = new Vector2(0, -15);

    public static final int STARTER_BUNDLE = 0;
    public static final int CUBE_BUNDLE = 1;
    public static final int ADVENTURE_BUNDLE = 2;
    public static final int PRO_BUNDLE = 3;

    /**
     * Listed out of numeric order (BULB 28 before BOX 12, COLOR_BOX 68 before PLANE 51), so
     * nothing should rely on declaration order.
     */
    public static final int FIRST_TUTORIAL_APPEARS = 1;
    public static final int DRAGON_TUTORIAL_APPEARS = 6;
    public static final int BUBBLE_TUTORIAL_APPEARS = 8;
    public static final int BULB_TUTORIAL_APPEARS = 28;
    public static final int BOX_TUTORIAL_APPEARS = 12;
    public static final int DIAMOND_TUTORIAL_APPEARS = 18;
    public static final int PLASMA_BALL_TUTORIAL_APPEARS = 40;
    public static final int COLOR_BOX_TUTORIAL_APPEARS = 68;
    public static final int PLANE_TUTORIAL_APPEARS = 51;

    public static final int NORMAL_DIFFICULTY = 0;
    public static final int HARD_DIFFICULTY = 1;
    public static final int EXTREME_DIFFICULTY = 2;

    public static final int MAX_LEVELS_NUMBER = 82;
    /**
     * MIN_CUBE_NUMBER 0 to MAX_CUBE_NUMBER 8 inclusive spans 9 values, equal to MAX_CUBE_AMOUNT.
     */
    public static final int MAX_CUBE_AMOUNT = 9;
    public static final int MAX_CUBE_NUMBER = 8;
    public static final int MIN_CUBE_NUMBER = 0;
    public static final int MAX_GOAL_AMOUNT = 4;
    public static final float BLOCK_SLIDER_DURATION = 0.8f;

    public static final int MAX_LIFE_AMOUNT = 6;
    public static final long LIFE_RESTORE_INTERVAL = 1_800_000L;
    public static final long LUCKY_WHEEL_INTERVAL = 300_000L;

    /**
     * With MAX_LEVELS_NUMBER of 82 at 10 per page, 8 pages fill completely and 2 levels remain for
     * a ninth.
     */
    public static final int LEVELS_ON_PAGE = 10;

    /**
     * Animation codes 0 to 30 are all distinct once DRAGON_ANIMATION (1), declared below, fills
     * the gap; some pairs are listed out of order, such as PLANE 13 before CUBE 12.
     */
    public static final int ROCKET_ANIMATION = 0;
    public static final int BOMB_ANIMATION = 2;
    public static final int WHEEL_ANIMATION = 3;
    public static final int ENERGY_WHEEL_ANIMATION = 4;
    public static final int BULB_ANIMATION = 5;
    public static final int PLASMA_BALL_ANIMATION = 6;
    public static final int DRILL_ANIMATION = 7;
    public static final int HAMMER_ANIMATION = 8;
    public static final int BLASTER_ANIMATION = 9;
    public static final int MAGNET_ANIMATION = 10;
    public static final int GLOW_ANIMATION = 11;
    public static final int PLANE_ANIMATION = 13;
    public static final int CUBE_ANIMATION = 12;
    public static final int CHEST_ANIMATION = 14;
    public static final int NIGHTMARE_DRAGON_ANIMATION = 15;
    public static final int PIPE_LEFT_ANIMATION = 16;
    public static final int PIPE_RIGHT_ANIMATION = 17;
    public static final int FLAG_ANIMATION = 18;
    public static final int CONFETTI_ANIMATION = 19;
    public static final int SPIKE_ANIMATION = 20;
    public static final int CLOUD_ANIMATION = 21;
    public static final int TEXT_ANIMATION = 22;
    public static final int COMET_ANIMATION = 23;
    public static final int EXPLOSION_ANIMATION = 24;
    public static final int DRAGON_HEAD_ANIMATION = 25;
    public static final int LASER_ANIMATION = 27;
    public static final int MERGE_ANIMATION = 26;
    public static final int STAR_ANIMATION = 29;
    public static final int BUBBLE_ANIMATION = 28;
    public static final int GIFT_BOX_ANIMATION = 30;

    public static final int DRAGON_ANIMATION = 1;
    /**
     * Dragon state codes run 0 to 8 as their own group, and their numbers overlap the animation
     * codes, e.g. DRAGON_WONDER and DRAGON_ANIMATION are both 1.
     */
    public static final int DRAGON_IDLE = 0;
    public static final int DRAGON_WONDER = 1;
    public static final int DRAGON_DISCONTENT = 2;
    public static final int DRAGON_HIDING = 3;
    public static final int DRAGON_LOOK_AT_FIELD = 4;
    public static final int DRAGON_BREATHING_FIRE = 5;
    public static final int DRAGON_CLIPPING = 6;
    public static final int DRAGON_LOOK_AT_FIELD_CLIPPING = 7;
    public static final int DRAGON_BREATHING_FIRE_IDLE = 8;


    public static final int PICK_STARS_STEP_ONE = 10;

    /**
     * Cube type codes span 1 to 32 but share numbers with the color codes 0 to 6: CUBE is 1 like
     * COLOR_YELLOW, BUBBLE 3 like COLOR_GREEN, BOX 4 like COLOR_PURPLE, GREEN_GHOST 5 like
     * COLOR_NEON and ROCKET_VERTICAL 6 like COLOR_MULTICOLORED. Audio.defineAndPlaySound compares
     * against these type codes.
     */
    public static final int CUBE = 1;
    public static final int BUBBLE = 3;
    public static final int BOX = 4;
    public static final int COLOR_RED = 0;
    public static final int COLOR_YELLOW = 1;
    public static final int COLOR_BLUE = 2;
    public static final int COLOR_GREEN = 3;
    public static final int COLOR_PURPLE = 4;
    public static final int COLOR_NEON = 5;
    public static final int COLOR_MULTICOLORED = 6;
    public static final int BOMB = 7;
    public static final int WHEEL = 8;
    public static final int DIAMOND = 9;
    public static final int BULB = 10;
    public static final int ROCKET_VERTICAL = 6;
    public static final int ROCKET_HORIZONTAL = 11;
    public static final int PLASMA_BALL = 12;
    public static final int PLANE_VERTICAL_RED = 13;
    public static final int PLANE_HORIZONTAL_RED = 14;
    public static final int RED_BOX = 15;
    public static final int YELLOW_BOX = 16;
    public static final int GREEN_BOX = 17;
    public static final int BLUE_BOX = 18;
    public static final int PURPLE_BOX = 19;
    public static final int RED_GHOST = 20;
    public static final int GREEN_GHOST = 5;
    public static final int PURPLE_GHOST = 22;
    public static final int BLUE_GHOST = 21;
    public static final int SIMPLE_GHOST = 23;
    public static final int BULB_FIRST_SHOT = 24;
    public static final int PLANE_VERTICAL_BLUE = 25;
    public static final int PLANE_HORIZONTAL_BLUE = 26;
    public static final int PLANE_VERTICAL_GREEN = 27;
    public static final int PLANE_HORIZONTAL_GREEN = 28;
    public static final int PLANE_VERTICAL_PURPLE = 29;
    public static final int PLANE_HORIZONTAL_PURPLE = 30;
    public static final int PLANE_VERTICAL_YELLOW = 31;
    public static final int PLANE_HORIZONTAL_YELLOW = 32;

    public static final int SOLID = 0;
    public static final int TRANSPARENT = 2;

    /**
     * Each value equals the number in its name.
     */
    public static final int LIFE_TIME_20 = 20;
    public static final int LIFE_TIME_30 = 30;
    public static final int LIFE_TIME_40 = 40;
    public static final int LIFE_TIME_60 = 60;
    public static final int LIFE_TIME_80 = 80;
    public static final int LIFE_TIME_100 = 100;
    public static final int LIFE_TIME_150 = 150;

    /**
     * These are the consecutive codes 4 to 9, not coin amounts; the amount appears only in the
     * name.
     */
    public static final int COINS_75 = 4;
    public static final int COINS_250 = 5;
    public static final int COINS_500 = 6;
    public static final int COINS_1100 = 7;
    public static final int COINS_2200 = 8;
    public static final int COINS_4400 = 9;

    public static final int REFILL_LIVES_COST = 30;
    public static final int PLUS_FIVE_MOVES_COST = 70;
    public static final int WATCH_VIDEO_COST = 20;
    public static final int END_LEVEL_BONUS_GROUP = 15;

    public static final int GAME_BAR_TYPE = 0;
    public static final int LEVEL_MENU_ICON_BAR_TYPE = 1;
    public static final int NIGHTMARE_BAR_TYPE = 2;

    public static final int NIGHTMARE_WIN_COST = 50;

    /**
     * The screen class codes rank from narrowest to widest: EXTRA_NARROW 0, NARROW 1, WIDE 2,
     * EXTRA_WIDE 3.
     */
    public static final int WIDE_SCREEN = 2;
    public static final int NARROW_SCREEN = 1;
    public static final int EXTRA_WIDE_SCREEN = 3;
    public static final int EXTRA_NARROW_SCREEN = 0;

    public static final int HAMMER_APPEARS = 11;
    public static final int GUN_APPEARS = 13;
    public static final int MAGNET_APPEARS = 20;
    public static final int DRILL_APPEARS = 17;

    /**
     * LEVEL_MENU is 0 and GAME_MENU 1, declared in reverse order.
     */
    public static final int GAME_MENU = 1;
    public static final int LEVEL_MENU = 0;

    public static final int HAMMER_COST = 70;
    public static final int GUN_COST = 90;
    public static final int MAGNET_COST = 80;
    public static final int DRILL_COST = 100;

    public static final String INTERSTITIAL_WIN_DIALOG = "win_dialog_ads";
    public static final String INTERSTITIAL_NO_MOVES_DIALOG = "no_moves_dialog_ads";
}
