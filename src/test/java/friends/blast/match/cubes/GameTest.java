package friends.blast.match.cubes;

import android.content.Context;
import android.content.SharedPreferences;

import friends.blast.match.cubes.resources.Atlases;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import friends.blast.match.cubes.actors.fieldActors.CubeActor;
import friends.blast.match.cubes.dialogs.GameMenu;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.ToIntFunction;

import robohost.Phone;

/** Runs the game through AndroidLauncher on the device stand-in, each test from a fresh install. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.QUALIFIERS)
public abstract class GameTest {

    protected Phone phone;

    @Before
    public void freshInstall() {
        Phone.newProcess(); // a new install starts without the app's statics
    }

    @After
    public void closeApp() {
        if (phone != null) phone.close();
    }

    /** The saved game the next launch loads: level, coins and lives, three of each booster. */
    protected static void savedGame(int level, int coins, int lives) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPreference", Context.MODE_PRIVATE).edit();
        editor.putInt("currentLevel", level).putBoolean("isRated", false)
                .putBoolean("musicOn", true).putBoolean("soundOn", true).putInt("amountCoins", coins)
                .putInt("amountLives", lives);
        for (String booster : new String[]{"Rocket", "Bomb", "Wheel", "Hammer", "Gun", "Magnet", "Drill"}) {
            editor.putInt("amount" + booster, 3);
        }
        editor.commit();
    }

    /** Launches, opens the level button's dialog and presses play. */
    protected Phone playLevel(int level) {
        savedGame(level, 500, 6);
        if (phone != null) phone.close();
        phone = Phone.launch();
        phone.tapText("LEVEL " + level);
        phone.waitSeconds(0.6);
        phone.tapPicture("buttonPlay");
        phone.waitSeconds(1.5);
        return phone;
    }

    /** The moves left that the game menu shows. */
    protected int moves() {
        List<Integer> shown = numbers(8);
        return shown.isEmpty() ? -1 : shown.get(0);
    }

    /** The goal amounts that the game menu shows, in slot order; a goal that is met shows a tick: 0. */
    protected List<Integer> goals() {
        List<Integer> goals = new ArrayList<>();
        for (Actor actor : shown(GameMenu.class).getChildren()) {
            if (actor instanceof Label && ((Label) actor).getStyle() == Atlases.getInstance().getLabelStyle(7)) {
                goals.add(actor.isVisible() ? Integer.parseInt(((Label) actor).getText().toString()) : 0);
            }
        }
        return goals;
    }

    private List<Integer> numbers(int style) {
        List<Integer> numbers = new ArrayList<>();
        for (Actor actor : phone.findText("")) {
            Label label = (Label) actor;
            if (label.getStyle() == Atlases.getInstance().getLabelStyle(style) && label.getText().toString().matches("\\d+")) {
                numbers.add(Integer.parseInt(label.getText().toString()));
            }
        }
        return numbers;
    }

    /** Lets the field settle after a move: the blast is over and the columns have refilled. */
    protected boolean settled() {
        phone.waitSeconds(0.3);
        return waitFor(() -> phone.game.myStage.hitAllowed(), 15);
    }

    /** Colour of each plain cube on the field, by cell name "x;y". */
    protected Map<String, Integer> cubes() {
        Map<String, Integer> cubes = new HashMap<>();
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                Actor actor = phone.cell(x, y);
                if (actor instanceof CubeActor) cubes.put(x + ";" + y, ((CubeActor) actor).getMyColor());
            }
        }
        return cubes;
    }

    /** The groups of same-coloured cubes that touch side by side, largest first. */
    protected List<List<String>> groups() {
        Map<String, Integer> cubes = cubes();
        List<List<String>> groups = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String start : cubes.keySet()) {
            if (!seen.add(start)) continue;
            List<String> group = new ArrayList<>();
            Deque<String> todo = new ArrayDeque<>(Collections.singleton(start));
            while (!todo.isEmpty()) {
                String cell = todo.pop();
                group.add(cell);
                String[] xy = cell.split(";");
                int x = Integer.parseInt(xy[0]), y = Integer.parseInt(xy[1]);
                for (String next : new String[]{(x + 1) + ";" + y, (x - 1) + ";" + y, x + ";" + (y + 1), x + ";" + (y - 1)}) {
                    if (cubes.containsKey(next) && cubes.get(next).equals(cubes.get(start)) && seen.add(next)) todo.push(next);
                }
            }
            groups.add(group);
        }
        groups.sort((a, b) -> b.size() - a.size());
        return groups;
    }

    /** The field cells next to a cell. */
    protected static List<String> around(String cell) {
        String[] xy = cell.split(";");
        int x = Integer.parseInt(xy[0]), y = Integer.parseInt(xy[1]);
        return Arrays.asList((x + 1) + ";" + y, (x - 1) + ";" + y, x + ";" + (y + 1), x + ";" + (y - 1));
    }

    /** Blasts the group of two or more that scores best, and waits for the field to settle. */
    protected void playBest(ToIntFunction<List<String>> score) {
        List<String> best = null;
        for (List<String> group : groups()) {
            if (group.size() >= 2 && (best == null || score.applyAsInt(group) > score.applyAsInt(best))) best = group;
        }
        if (best == null) throw new AssertionError("no group to play:\n" + phone.screenText());
        tapCell(best.get(0));
        settled();
    }

    protected void tapCell(String cell) {
        String[] xy = cell.split(";");
        phone.tapCell(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
    }

    /** Lets time pass until the condition holds, for at most the given seconds. */
    protected boolean waitFor(BooleanSupplier condition, double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) return false;
            phone.frames(3);
        }
        return true;
    }

    /** The actors of a kind on the field now. */
    protected <T> List<T> pieces(Class<T> kind) {
        List<T> found = new ArrayList<>();
        collect(phone.game.myStage.getRoot(), kind, found);
        return found;
    }

    /** The actors of a kind in a group and the groups inside it. */
    protected static <T> void collect(Group group, Class<T> kind, List<T> found) {
        for (Actor actor : group.getChildren()) {
            if (kind.isInstance(actor)) found.add(kind.cast(actor));
            if (actor instanceof Group) collect((Group) actor, kind, found);
        }
    }

    /** A visible GUI actor of the given kind, or null. */
    protected <T extends Actor> T shown(Class<T> kind) {
        return find(phone.game.myGui.getRoot(), kind);
    }

    private static <T extends Actor> T find(Group group, Class<T> kind) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            if (kind.isInstance(actor) && actor.getStage() != null) return kind.cast(actor);
            if (actor instanceof Group) {
                T inner = find((Group) actor, kind);
                if (inner != null) return inner;
            }
        }
        return null;
    }
}
