/*
 * Launches the game on a Phone and checks, through the game's own singletons, that the assets the
 * code asks for by name really load: atlas regions from every static String key plus generated
 * plane names, one glyph in each label style, the animations and bones of every Spine skeleton
 * type, and the parsed settings of every level in both nightmare variants. Each test launches its
 * own phone before touching any singleton. The level test changes the shared LevelParameters
 * variant and puts it back to 0 at its end.
 */
package friends.blast.match.cubes.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.esotericsoftware.spine.SkeletonData;

import friends.blast.match.cubes.GameTest;
import friends.blast.match.cubes.animations.SpineAnimations;
import friends.blast.match.cubes.enums.ActorTypeForGoals;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import robohost.Phone;

/** The game's own loaders read every asset the code names. */
public class AssetsTest extends GameTest {

    @Test
    public void everyAtlasRegionTheCodeNamesIsThere() throws Exception {
        phone = Phone.launch();
        Atlases atlases = Atlases.getInstance();
        List<String> names = new ArrayList<>();
        // Reflection collects every static String field of AtlasPackKeys, private ones too because
        // of setAccessible, so a new key is checked without editing this test; field.get(null)
        // works only because the fields are static.
        for (Field field : AtlasPackKeys.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                field.setAccessible(true);
                names.add((String) field.get(null));
            }
        }
        // Plane region names are built at run time, not held as keys, so they are added here: five
        // colours times indices 0 to 4 give 25 names such as redPlane0.
        for (String colour : new String[]{"red", "yellow", "blue", "green", "purple"}) {
            for (int i = 0; i < 5; i++) names.add(colour + "Plane" + i);
        }
        // Counting distinct names guards the list itself: a duplicate, added or removed key
        // changes the count from 238, so the loop below cannot quietly cover fewer regions.
        assertEquals(238, names.stream().distinct().count());
        for (String name : names) {
            // The region name doubles as the assertion message, so a failure reports which region
            // is missing.
            assertNotNull(name, atlases.getActorTextureRegion(name));
        }
        // Styles 0 through 8 are each asked for the Cyrillic glyph 'ж'; a font lacking it yields
        // null from getGlyph and fails the check.
        for (int style = 0; style <= 8; style++) {
            assertNotNull(atlases.getLabelStyle(style).font.getData().getGlyph('ж'));
        }
    }

    @Test
    public void everySkeletonHoldsTheAnimationsTheCodePlays() {
        phone = Phone.launch();
        // Row i lists the animation names played on skeleton type i, spelled exactly as the
        // skeleton data holds them; row 27 is empty, so that type is only loaded.
        String[][] expected = {
                {"Appearance", "Idle", "Fall", "Explode", "VerticalAppearance", "VerticalIdle", "VerticalFall", "VerticalExplode"},
                {"IdleRed", "IdleBlue", "IdleGreen", "IdlePurple", "AnimationRed", "AnimationBlue", "AnimationGreen", "AnimationPurple"},
                {"Appearance", "Idle", "Explode", "Fall"},
                {"Red_appearance", "Yellow_idle", "Blue_explode", "Sphere_appearance", "Sphere_explode", "Purple_idle"},
                {"Action"}, {"IdleOff", "IdleOn", "ExplosionOff"}, {"AnimationOff", "AnimationOn", "Exposion1"},
                {"Animation"}, {"Animation"}, {"Animation"}, {"Animation"}, {"Idel"},
                {"Red_fall", "Yellow_explode", "Blue_fall", "Green_explode", "Purple_fall"},
                {"Red", "Yellow", "Blue", "Green", "Purple"}, {"Created", "IdelClosed", "Open"},
                {"FearStand", "FearHandsSide", "FearCloseEyes", "FearHandsForward", "Step", "JoyJamp", "JoySalute"},
                {"Animation"}, {"Animation"}, {"Animation"}, {"Animation"},
                {"Variant1Energy", "Variant2Energy", "Variant3Energy"}, {"Animation"}, {"GoalReached"},
                {"AnimationYellow"}, {"AnimationWhite"},
                {"Idle", "Clipping", "Reaction1", "Reaction2", "Reaction3", "Reaction4", "Reaction5"},
                {"RocketnBomb", "BombnBomb", "RocketnRocket", "Ball_rednRocket", "Ball_purplenBomb", "Ball_bluenBall_yellow", "Ball_yellownBall_yellow"},
                {}, {"Idle", "Splash"}, {"Appearance"}, {"Idle", "Explode", "Jump"}};
        // The bound 30 must equal expected.length - 1: a shorter table throws
        // ArrayIndexOutOfBoundsException, and a new skeleton type needs both a new row and a
        // higher bound.
        for (int type = 0; type <= 30; type++) {
            SkeletonData data = SpineAnimations.getInstance().getSkeletonData(type);
            for (String animation : expected[type]) {
                assertNotNull(type + " " + animation, data.findAnimation(animation));
                // An animation can be found yet last zero seconds and show nothing, so its
                // duration is checked as well as its presence.
                assertTrue(type + " " + animation, data.findAnimation(animation).getDuration() > 0);
            }
        }
        // The laser's bone chain and the comet's end bone, which the code moves.
        assertEquals("point", SpineAnimations.getInstance().getSkeletonData(4).getBones().get(3).getName());
        // Spine's findBone returns null for a missing name, so a renamed Finish bone fails here
        // with a NullPointerException rather than an assertion message.
        assertEquals("root", SpineAnimations.getInstance().getSkeletonData(23).findBone("Finish").getParent().getName());
    }

    @Test
    public void everyLevelParsesAndItsObstacleGoalsCanBeMet() {
        phone = Phone.launch();
        LevelParameters parameters = LevelParameters.getInstance();
        // Levels 1 to 200 are parsed once per nightmare variant, 0 and 1, giving 400 parses in
        // all.
        for (int variant = 0; variant <= 1; variant++) {
            parameters.setLevelVariantForNightmare(variant);
            for (int level = 1; level <= 200; level++) {
                // rows is the parsed field, one int array of piece codes per row, which count
                // scans for obstacle goals.
                List<int[]> rows = parameters.createSettingsForLevel(level);
                assertTrue(level + " moves", parameters.getMovesForLevel() > 0);
                assertTrue(level + " colours", parameters.getColorsForLevel() >= 2 && parameters.getColorsForLevel() <= 5);
                ActorTypeForGoals[] types = parameters.getGoalTypesForLevel();
                int[] amounts = parameters.getGoalAmountForLevel();
                // Four goal slots are read per level, so both goal arrays must hold at least four
                // entries or this loop throws.
                for (int slot = 0; slot < 4; slot++) {
                    int pieces = count(rows, codes(types[slot]));
                    // A count of -1 marks a goal with no fixed piece count, such as
                    // PurpleCubeGoal, which codes leaves to its default; only obstacle goals are
                    // bounded.
                    if (pieces >= 0) {
                        // A goal asking for more pieces than the field holds could never be met; a
                        // BoxGoal of 12 on a field with ten code-4 cells fails here.
                        assertTrue(level + " " + types[slot], amounts[slot] <= pieces);
                    }
                }
                if (parameters.isNightmare()) {
                    // On a nightmare level the single goal must sit in slot 0 with slot 1 empty.
                    assertTrue(level + " nightmare goal in slot 0", amounts[0] > 0 && amounts[1] == 0);
                }
            }
        }
        parameters.setLevelVariantForNightmare(0);
    }

    // The field codes of the pieces an obstacle goal counts, or null for goals with no fixed count.
    private static int[] codes(ActorTypeForGoals goal) {
        switch (goal) {
            case BubbleGoal: return new int[]{3};
            case BoxGoal: return new int[]{4};
            case BulbGoal: return new int[]{10};
            case PlasmaBallGoal: return new int[]{12};
            // One plane goal is fed by ten different codes; since the codes differ, each matching
            // cell still adds exactly one to the count.
            case PlaneGoal: return new int[]{13, 14, 25, 26, 27, 28, 29, 30, 31, 32};
            case RedBoxGoal: return new int[]{15};
            case YellowBoxGoal: return new int[]{16};
            case GreenBoxGoal: return new int[]{17};
            case BlueBoxGoal: return new int[]{18};
            case PurpleBoxGoal: return new int[]{19};
            case GreenGhostGoal: return new int[]{5};
            case RedGhostGoal: return new int[]{20};
            case BlueGhostGoal: return new int[]{21};
            case PurpleGhostGoal: return new int[]{22};
            default: return null;
        }
    }

    /**
     * Returns -1 for a null list so "no fixed count" differs from zero pieces; otherwise counts
     * cells whose code is in codes, e.g. codes {4} over rows {4,0,4} and {1,4} gives 2 + 1 = 3.
     */
    private static int count(List<int[]> rows, int[] codes) {
        if (codes == null) return -1;
        int n = 0;
        for (int[] row : rows) for (int code : row) for (int c : codes) if (code == c) n++;
        return n;
    }
}
