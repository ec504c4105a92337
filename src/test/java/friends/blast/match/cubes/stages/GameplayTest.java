/*
 * Plays levels as a player would, tapping cells and buttons on a launched phone, then reads the
 * field, the move counter, the goal counters and Storage to check what each kind of tap did. Cells
 * are named by "x;y" strings taken from groups(), and helpers split them back into coordinates for
 * phone.cell and taps. After a tap most tests wait for settled() before reading counters, because
 * blasts, falls and refills run over time. Several tests rely on fixed layouts of particular
 * levels, such as the rocket at 2;4 on level 2, so changing those levels' data changes their
 * outcome.
 */
package friends.blast.match.cubes.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import friends.blast.match.cubes.GameTest;
import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.fieldActors.BombActor;
import friends.blast.match.cubes.actors.fieldActors.BoxActor;
import friends.blast.match.cubes.actors.fieldActors.BubbleActor;
import friends.blast.match.cubes.actors.fieldActors.BulbActor;
import friends.blast.match.cubes.actors.fieldActors.ColorBoxActor;
import friends.blast.match.cubes.actors.fieldActors.DiamondActor;
import friends.blast.match.cubes.actors.fieldActors.PlasmaBallActor;
import friends.blast.match.cubes.actors.fieldActors.CubeActor;
import friends.blast.match.cubes.actors.fieldActors.MergeActor;
import friends.blast.match.cubes.actors.fieldActors.RocketActor;
import friends.blast.match.cubes.actors.fieldActors.WheelActor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;

import friends.blast.match.cubes.actors.BonusActor;
import friends.blast.match.cubes.actors.TutorialItem;
import friends.blast.match.cubes.dialogs.OutOfMovesMenu;
import friends.blast.match.cubes.dialogs.WinMenu;
import friends.blast.match.cubes.enums.ActorTypeForGoals;
import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.dialogs.BeforeLevelMenu;
import friends.blast.match.cubes.dialogs.GameMenu;
import friends.blast.match.cubes.dialogs.LuckySpinMenu;
import friends.blast.match.cubes.resources.Storage;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.function.IntSupplier;

import robohost.Phone;

import java.util.List;

/** Moves on the field, played through AndroidLauncher as a player taps them. */
public class GameplayTest extends GameTest {

    /**
     * Returns the first same-colour group whose size lies in min..max inclusive, in the order
     * groups() yields them; the error carries the screen text so the layout that failed can be
     * read from the log.
     */
    private List<String> groupOf(int min, int max) {
        for (List<String> group : groups()) {
            if (group.size() >= min && group.size() <= max) return group;
        }
        throw new AssertionError("no group of " + min + ".." + max + " on\n" + phone.screenText());
    }

    @Test
    public void aGroupBlastsSpendsOneMoveCountsForTheGoalAndTheColumnsRefill() {
        playLevel(2); // goal: 12 blue cubes, 24 moves
        assertEquals(24, moves());
        assertEquals(12, (int) goals().get(0));
        List<String> blue = null;
        // The last qualifying group wins; colour code 2 is the blue goal colour, and a group of 2
        // to 4 stays below the rocket size of 5, so no bonus is left in its place.
        for (List<String> group : groups()) {
            if (group.size() >= 2 && group.size() <= 4 && cubes().get(group.get(0)) == 2) blue = group;
        }
        assertNotNull(blue);
        tapCell(blue.get(0));
        assertTrue(settled());
        assertEquals(23, moves());
        // Each blasted blue cube lowers the goal by one, e.g. a group of 3 leaves 9.
        assertEquals(12 - blue.size(), (int) goals().get(0));
    }

    @Test
    public void aLoneCubeOnlyWobbles() {
        playLevel(2);
        String lone = null;
        for (List<String> group : groups()) {
            if (group.size() == 1) lone = group.get(0);
        }
        tapCell(lone);
        phone.waitSeconds(1);
        assertEquals(24, moves());
        // After a second the tapped cell still holds a cube and the move count is unchanged, so a
        // single cube was not blasted.
        assertTrue(phone.cell(Integer.parseInt(lone.split(";")[0]), Integer.parseInt(lone.split(";")[1])) instanceof CubeActor);
    }

    @Test
    public void bigGroupsLeaveARocketABombOrAWheelWhereTapped() {
        playLevel(2);
        // Group size picks the bonus left on the tapped cell: 5 or 6 cubes give a rocket, 7 or 8 a
        // bomb, and 9 up to 81, a whole 9 by 9 field, a wheel.
        String rocketCell = groupOf(5, 6).get(0);
        tapCell(rocketCell);
        assertTrue(settled());
        assertTrue(phone.screenText(), cellIs(rocketCell, RocketActor.class));

        String bombCell = groupOf(7, 8).get(0);
        tapCell(bombCell);
        assertTrue(settled());
        assertTrue(cellIs(bombCell, BombActor.class));

        playLevel(7);
        String wheelCell = groupOf(9, 81).get(0);
        tapCell(wheelCell);
        assertTrue(settled());
        assertTrue(cellIs(wheelCell, WheelActor.class));
    }

    private boolean cellIs(String cell, Class<?> kind) {
        // The part before ";" is the column and the part after it the row, matching the argument
        // order of phone.cell.
        String[] xy = cell.split(";");
        return kind.isInstance(phone.cell(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
    }

    @Test
    public void aTappedBonusFiresForOneMove() {
        playLevel(2); // a rocket at 2;4 clears its column or its row
        List<Actor> column = new ArrayList<>(), row = new ArrayList<>();
        // Both lines through 2;4 are recorded before firing, leaving out the rocket's own cell;
        // the actors are kept by reference so allGone can see them leave the stage even after
        // refills put new actors in those cells.
        for (int i = 0; i < 9; i++) {
            if (i != 4) column.add(phone.cell(2, i));
            if (i != 2) row.add(phone.cell(i, 4));
        }
        fire(2, RocketActor.class);
        // The test does not fix the rocket's direction, so either line being fully cleared passes.
        assertTrue(allGone(column) || allGone(row));

        playLevel(3); // a bomb at 4;4 takes its eight neighbours
        List<Actor> square = new ArrayList<>();
        // The 3 by 3 square from 3;3 to 5;5 without its centre gives the bomb's eight neighbours.
        for (int x = 3; x <= 5; x++) for (int y = 3; y <= 5; y++) if (x != 4 || y != 4) square.add(phone.cell(x, y));
        fire(4, BombActor.class);
        assertTrue(allGone(square));

        playLevel(5); // a wheel at 6;4 takes every cube of its colour
        int colour = ((WheelActor) phone.cell(6, 4)).getMyColor();
        List<Actor> sameColour = new ArrayList<>();
        for (CubeActor cube : pieces(CubeActor.class)) if (cube.getMyColor() == colour) sameColour.add(cube);
        assertTrue(sameColour.size() > 0);
        fire(6, WheelActor.class);
        assertTrue(allGone(sameColour));
    }

    private void fire(int column, Class<?> kind) {
        // Taps the bonus in row 4 of the given column, then requires one spent move and no piece
        // of that kind left anywhere, which also fails a bonus that did not fire.
        int moves = moves();
        assertTrue(kind.isInstance(phone.cell(column, 4)));
        phone.tapCell(column, 4);
        assertTrue(settled());
        assertEquals(moves - 1, moves());
        assertTrue(pieces(kind).isEmpty());
    }

    private static boolean allGone(List<Actor> actors) {
        // An actor removed from its stage reports a null stage, so any attached actor means the
        // blast missed it.
        for (Actor actor : actors) if (actor.getStage() != null) return false;
        return true;
    }

    @Test
    public void touchingBonusesMergeIntoOneBlastForOneMove() {
        // Each of these levels has bonuses touching at 3;4, so tapping there must show a
        // MergeActor within two seconds before the field settles.
        for (int level : new int[]{7, 9, 10, 15, 16, 19}) {
            playLevel(level);
            int moves = moves();
            phone.tapCell(3, 4);
            assertTrue("merge on level " + level, waitFor(() -> !pieces(MergeActor.class).isEmpty(), 2));
            assertTrue("level " + level, settled());
            assertEquals("level " + level, moves - 1, moves());
            assertTrue(pieces(RocketActor.class).isEmpty() && pieces(BombActor.class).isEmpty()
                    && pieces(WheelActor.class).isEmpty());
        }
    }

    @Test
    public void eachBoosterClearsWhereTappedWithoutSpendingAMove() {
        playLevel(21); // every booster is unlocked
        Storage storage = Storage.getInstance();
        // The suppliers run hammer, gun, magnet, drill, the same left-to-right order boosterSlots
        // returns, so stock[i] reads the stock of slot i.
        IntSupplier[] stock = {storage::getAmountHammer, storage::getAmountGun, storage::getAmountMagnet, storage::getAmountDrill};
        int moves = moves();
        boolean[] otherTaskRan = {false};
        // A separate Timer task must still run while booster work is pending; otherTaskRan is a
        // one-element array so the anonymous class can set it.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                otherTaskRan[0] = true;
            }
        }, 1.5f); // pending while the hammer's sound waits its 0.8 s
        for (int booster = 0; booster < 4; booster++) {
            List<BonusActor> slots = boosterSlots();
            assertEquals(4, slots.size());
            Vector2 slot = Phone.centre(slots.get(booster));
            phone.tap(slot.x, slot.y);
            // The slot's isActive flag turns on from the slot tap alone, before the field is
            // touched.
            assertTrue(slots.get(booster).isActive);
            // Refills put a new actor on 4;4 after each booster, so the target is read again and
            // must be a plain cube every time.
            Actor target = phone.cell(4, 4);
            assertTrue(target instanceof CubeActor);
            phone.tapCell(4, 4);
            assertTrue(settled());
            assertNull("booster " + booster + " took the tapped cube", target.getStage());
            assertEquals(moves, moves());
            // Each booster is used once in this loop, so each stock must end at 2.
            assertEquals("booster " + booster, 2, stock[booster].getAsInt());
        }
        assertTrue(otherTaskRan[0]);
    }

    private List<BonusActor> boosterSlots() {
        List<BonusActor> slots = new ArrayList<>();
        for (Actor actor : shown(GameMenu.class).getChildren()) {
            if (actor instanceof BonusActor) slots.add((BonusActor) actor);
        }
        // Sorting by x gives screen order from left to right whatever the menu's child order is.
        slots.sort((a, b) -> Float.compare(a.getX(), b.getX()));
        return slots;
    }

    @Test
    public void theRocketBombAndWheelChosenBeforeALevelStandOnItsField() {
        // A save is written and the game relaunched so the menu for level 2 reads it.
        savedGame(2, 100, 6);
        phone = Phone.launch();
        phone.tapText("LEVEL 2");
        phone.waitSeconds(0.6);
        // Each BonusActor in the menu is tapped once to choose it before play starts.
        for (Actor actor : shown(BeforeLevelMenu.class).getChildren()) {
            if (actor instanceof BonusActor) {
                Vector2 c = Phone.centre(actor);
                phone.tap(c.x, c.y);
            }
        }
        phone.tapPicture("buttonPlay");
        phone.waitSeconds(1.5);
        assertEquals(2, pieces(RocketActor.class).size()); // the level's own rocket and the chosen one
        assertEquals(1, pieces(BombActor.class).size());
        assertEquals(1, pieces(WheelActor.class).size());
        Storage storage = Storage.getInstance();
        // Each chosen bonus is taken from stock once, leaving 2 of each.
        assertEquals(2, storage.getAmountRocket());
        assertEquals(2, storage.getAmountBomb());
        assertEquals(2, storage.getAmountWheel());
    }

    @Test
    public void fieldItemsCountForTheirGoals() {
        // Each pair is a level and the field item whose goal the test expects in slot 0.
        Object[][] cases = {{8, BubbleActor.class}, {12, BoxActor.class}, {18, DiamondActor.class},
                {28, BulbActor.class}, {40, PlasmaBallActor.class}, {68, ColorBoxActor.class}};
        for (Object[] c : cases) {
            int level = (Integer) c[0];
            Class<?> kind = (Class<?>) c[1];
            playLevel(level);
            phone.tapPicture("blackBack"); // the item's help
            phone.waitSeconds(0.5);
            int goal = goals().get(0);
            // At most eight moves are played, stopping as soon as the goal counter changes.
            for (int move = 0; move < 8 && goals().get(0) == goal; move++) {
                // Each neighbouring item is worth 100 and size breaks ties, e.g. a group of 3
                // touching two items scores 203.
                playBest(group -> 100 * touching(group, kind) + group.size());
            }
            assertTrue("level " + level + " " + kind.getSimpleName(), goals().get(0) < goal);
        }
    }

    @Test
    public void ghostsAreCollectedAtTheBottomAndPlanesFlyWhenFilled() {
        playLevel(6); // two blue ghosts in the top row, columns 2 and 6
        phone.tapPicture("blackBack");
        phone.waitSeconds(0.5);
        // Play stops once a ghost is collected, dropping the goal below 2, or after twenty moves.
        for (int move = 0; move < 20 && goals().get(0) == 2; move++) {
            playBest(group -> {
                int inColumn = 0;
                // Cells in columns 2 and 6 score 10 each, steering blasts under the ghosts; a
                // group of 4 with three such cells scores 34.
                for (String cell : group) if (cell.startsWith("2;") || cell.startsWith("6;")) inColumn++;
                return 10 * inColumn + group.size();
            });
        }
        assertTrue(goals().get(0) < 2);

        playLevel(51); // two red planes, filled by 10 red cubes
        phone.tapPicture("blackBack");
        phone.waitSeconds(0.5);
        for (int move = 0; move < 12 && goals().get(0) == 2; move++) {
            // Colour code 0 groups gain 100 so the planes fill first; a group of 5 of that colour
            // scores 105.
            playBest(group -> (cubes().get(group.get(0)) == 0 ? 100 : 0) + group.size());
        }
        assertTrue(goals().get(0) < 2);
    }

    private int touching(List<String> group, Class<?> kind) {
        // Counts, for each cell of the group, the neighbours from around() that hold the given
        // kind, so a neighbour shared by two cells counts twice.
        int n = 0;
        for (String cell : group) {
            for (String next : around(cell)) {
                String[] xy = next.split(";");
                if (kind.isInstance(phone.cell(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])))) n++;
            }
        }
        return n;
    }

    @Test
    public void levelOnesTutorialBlastsTheYellowCubesAndTheWinDialogFollows() {
        playLevel(1);
        assertNotNull(shown(TutorialItem.class));
        phone.tap(6.5f, Phone.centre(phone.cell(4, 4)).y); // the tutorial's yellow cube over 4;4
        assertTrue(settled());
        // One move spent from 20 leaves 19.
        assertEquals(19, moves());
        assertEquals(0, (int) goals().get(0)); // ten yellow cubes are met at once
        // The moves left turn into bonuses; a tap on the screen skips that and opens the win dialog.
        assertTrue(waitFor(() -> !phone.findPicture("emptyBack").isEmpty(), 20));
        phone.tapPicture("emptyBack");
        assertTrue(waitFor(() -> shown(WinMenu.class) != null, 3));
        // Winning advances the saved current level to 2.
        assertEquals(2, Storage.getInstance().getCurrentLevel());
    }

    @Test
    public void runningOutOfMovesOpensTheOutOfMovesDialog() {
        playLevel(2); // 24 moves; blue is the goal, so other colours are played
        for (int move = 0; move < 24; move++) {
            // Blue, colour 2, is avoided and small groups are favoured so the goal stays unmet
            // until moves run out: any blue group scores at most -102, below every other group,
            // which scores at least -81.
            playBest(group -> (cubes().get(group.get(0)) == 2 ? -100 : 0) - group.size());
        }
        assertEquals(0, moves());
        // With no moves left, tapping any group must open the out-of-moves dialog.
        List<String> any = groupOf(2, 81);
        tapCell(any.get(0));
        assertTrue(waitFor(() -> shown(OutOfMovesMenu.class) != null, 3));
    }

    @Test
    public void helpOverlaysShowOnTheirLevelsAndGoAway() {
        // Each of these levels opens with a help overlay drawn as blackBack, and one tap must
        // remove it.
        for (int level : new int[]{6, 8, 12, 13, 17, 18, 20, 28, 40, 51, 68}) {
            playLevel(level);
            assertTrue("help on level " + level, !phone.findPicture("blackBack").isEmpty());
            phone.tapPicture("blackBack");
            phone.waitSeconds(0.5);
            assertTrue("help gone on level " + level, phone.findPicture("blackBack").isEmpty());
        }
        playLevel(11); // the hammer's help: a tap on the shown hammer selects it
        Vector2 hammer = Phone.centre(boosterSlots().get(0));
        phone.tap(hammer.x, hammer.y);
        phone.waitSeconds(0.5);
        // Tapping the hammer from its help both sets the stage's current bonus and dismisses the
        // overlay.
        assertEquals(BonusType.HAMMER_BONUS, phone.game.myStage.getBonusNow());
        assertTrue(phone.findPicture("blackBack").isEmpty());
    }

    @Test
    public void aRecolouredCubeCountsForItsNewColour() {
        playLevel(2);
        CubeActor cube = pieces(CubeActor.class).get(0);
        cube.setMyColor(4);
        // The goal type follows the current colour, so after setMyColor(4) the cube reports
        // PurpleCubeGoal.
        assertEquals(ActorTypeForGoals.PurpleCubeGoal, cube.defineActorTypeForGoal());
    }

    @Test
    public void aLuckyWheelCubeOpensTheLuckySpinWhoseFirstSpinIsFree() throws Exception {
        playLevel(21);
        // The private luckyWheelCounterTime field is reached by reflection and zeroed on the
        // running game.
        Field counter = MyCubeBlastGame.class.getDeclaredField("luckyWheelCounterTime");
        counter.setAccessible(true);
        counter.setLong(phone.game, 0); // five minutes and more have passed since the last one
        // One move on a group of at most 4, which leaves no bonus, makes a refill in which a cube
        // may carry the lucky wheel.
        playBest(group -> group.size() <= 4 ? group.size() : 0);
        Field wheel = CubeActor.class.getDeclaredField("showWheel");
        wheel.setAccessible(true);
        CubeActor lucky = null;
        // The private showWheel flag marks that cube; if several carry it, the last one found is
        // kept.
        for (CubeActor cube : pieces(CubeActor.class)) if (wheel.getBoolean(cube)) lucky = cube;
        assertNotNull("a refill cube carries the lucky wheel", lucky);
        // The hammer is selected, then the lucky cube is hit with it to open the spin menu.
        Vector2 hammer = Phone.centre(boosterSlots().get(0));
        phone.tap(hammer.x, hammer.y);
        Vector2 at = Phone.centre(lucky);
        phone.tap(at.x, at.y);
        assertTrue(waitFor(() -> shown(LuckySpinMenu.class) != null, 6));
        phone.waitSeconds(0.7);
        int coins = Storage.getInstance().getAmountCoins();
        Vector2 spin = Phone.centre(phone.findText("Spin").get(0));
        phone.tap(spin.x, spin.y);
        Set<Boolean> nextIsVideo = new HashSet<>();
        for (int press = 0; press < 30; press++) { // presses while the wheel turns draw no new mode
            phone.tap(spin.x, spin.y);
            nextIsVideo.add(!phone.findText("Video AD").isEmpty());
        }
        // Only one state may be seen across all thirty presses: the button's mode must not flip
        // while the wheel turns.
        assertEquals(1, nextIsVideo.size());
        phone.waitSeconds(8);
        Storage storage = Storage.getInstance();
        assertTrue(storage.isFreeSpinUsed());
        // A prize is accepted as either more coins than before or a booster total above 11.
        assertTrue("a prize", storage.getAmountCoins() > coins || storage.getAmountHammer() + storage.getAmountGun()
                + storage.getAmountMagnet() + storage.getAmountDrill() > 11);
    }
}
