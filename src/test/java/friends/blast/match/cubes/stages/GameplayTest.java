package friends.blast.match.cubes.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import friends.blast.match.cubes.GameTest;
import friends.blast.match.cubes.actors.fieldActors.BombActor;
import friends.blast.match.cubes.actors.fieldActors.CubeActor;
import friends.blast.match.cubes.actors.fieldActors.MergeActor;
import friends.blast.match.cubes.actors.fieldActors.RocketActor;
import friends.blast.match.cubes.actors.fieldActors.WheelActor;

import org.junit.Test;

import java.util.List;

/** Moves on the field, played through AndroidLauncher as a player taps them. */
public class GameplayTest extends GameTest {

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
        for (List<String> group : groups()) {
            if (group.size() >= 2 && group.size() <= 4 && cubes().get(group.get(0)) == 2) blue = group;
        }
        assertNotNull(blue);
        tapCell(blue.get(0));
        assertTrue(settled());
        assertEquals(23, moves());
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
        assertTrue(phone.cell(Integer.parseInt(lone.split(";")[0]), Integer.parseInt(lone.split(";")[1])) instanceof CubeActor);
    }

    @Test
    public void bigGroupsLeaveARocketABombOrAWheelWhereTapped() {
        playLevel(2);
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
        String[] xy = cell.split(";");
        return kind.isInstance(phone.cell(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
    }

    @Test
    public void aTappedBonusFiresForOneMove() {
        Object[][] cases = {{2, 2, RocketActor.class}, {3, 4, BombActor.class}, {5, 6, WheelActor.class}};
        for (Object[] c : cases) {
            playLevel((Integer) c[0]);
            int moves = moves();
            int goal = goals().get(0);
            assertTrue(cellIs(c[1] + ";4", (Class<?>) c[2]));
            phone.tapCell((Integer) c[1], 4);
            assertTrue(settled());
            assertEquals(moves - 1, moves());
            assertTrue("the blast took goal cubes on level " + c[0], goals().isEmpty() || goals().get(0) < goal);
            assertTrue(pieces((Class<?>) c[2]).isEmpty());
        }
    }

    @Test
    public void touchingBonusesMergeIntoOneBlastForOneMove() {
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
}
