package friends.blast.match.cubes.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import friends.blast.match.cubes.GameTest;
import friends.blast.match.cubes.actors.fieldActors.BombActor;
import friends.blast.match.cubes.actors.fieldActors.CubeActor;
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
        assertTrue(waitFor(this::fieldFull, 5));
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
        assertTrue(waitFor(this::fieldFull, 6));
        assertTrue(phone.screenText(), cellIs(rocketCell, RocketActor.class));

        String bombCell = groupOf(7, 8).get(0);
        tapCell(bombCell);
        assertTrue(waitFor(this::fieldFull, 6));
        assertTrue(cellIs(bombCell, BombActor.class));

        playLevel(7);
        String wheelCell = groupOf(9, 81).get(0);
        tapCell(wheelCell);
        assertTrue(waitFor(this::fieldFull, 6));
        assertTrue(cellIs(wheelCell, WheelActor.class));
    }

    private boolean cellIs(String cell, Class<?> kind) {
        String[] xy = cell.split(";");
        return kind.isInstance(phone.cell(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
    }
}
