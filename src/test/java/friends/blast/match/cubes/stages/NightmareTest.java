/*
 * Drives level 4 through the real game on the simulated phone. startNightmare opens the
 * pre-nightmare dialog and then the nightmare itself, and each test then either plays toward the
 * goal or waits out the clock. Results are read from Storage only after the dialog that settles
 * them has appeared.
 */
package friends.blast.match.cubes.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import friends.blast.match.cubes.GameTest;
import friends.blast.match.cubes.actors.ProgressBarItem;
import friends.blast.match.cubes.dialogs.BeforeNightmareMenu;
import friends.blast.match.cubes.dialogs.NightmareFailMenu;
import friends.blast.match.cubes.dialogs.NightmareMenu;
import friends.blast.match.cubes.dialogs.NightmareWinMenu;
import friends.blast.match.cubes.resources.Storage;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import robohost.Phone;

/** Level 4 is a nightmare level in the default variant: one goal against a 60-second wall. */
public class NightmareTest extends GameTest {

    private void startNightmare() {
        // The 100 and 6 are the baseline the tests measure against: a win must reach 150 coins,
        // and a loss must leave lives at 6.
        savedGame(4, 100, 6);
        phone = Phone.launch();
        phone.tapText("LEVEL 4");
        phone.waitSeconds(0.6);
        assertNotNull(shown(BeforeNightmareMenu.class));
        phone.tapText("PLAY");
        phone.waitSeconds(1.5);
        assertNotNull(shown(NightmareMenu.class));
        phone.tapPicture("blackBack"); // the help; its tap starts the timer
        phone.waitSeconds(0.5);
    }

    @Test
    public void meetingTheGoalInTimeWinsFiftyCoinsAndTheNextLevel() {
        startNightmare();
        List<ProgressBarItem> bars = new ArrayList<>();
        collect(shown(NightmareMenu.class), ProgressBarItem.class, bars);
        assertEquals(2, bars.size()); // the clock and the goal, each fill centred in its frame
        for (ProgressBarItem bar : bars) {
            assertEquals(Phone.centre(bar.getChild(0)).y, Phone.centre(bar.getChild(1)).y, 0.001f);
        }
        // Slot 0 is 25 blue cubes.
        long end = System.nanoTime() + 50_000_000_000L;
        while (shown(NightmareWinMenu.class) == null && System.nanoTime() < end) {
            // A group whose first cube has colour 2 scores 100 plus its size, and any other group
            // scores just its size, so a blue pair (102) beats a group of 50 in another colour.
            playBest(group -> (cubes().get(group.get(0)) == 2 ? 100 : 0) + group.size());
        }
        assertTrue(waitFor(() -> shown(NightmareWinMenu.class) != null, 5));
        assertEquals(150, Storage.getInstance().getAmountCoins());
        assertEquals(5, Storage.getInstance().getCurrentLevel());
    }

    @Test
    public void whenTheTimeRunsOutTheFailDialogLeadsBackToTheNightmare() {
        startNightmare();
        // 65 s leaves a margin past the 60-second wall for the fail dialog to appear.
        assertTrue(waitFor(() -> shown(NightmareFailMenu.class) != null, 65));
        assertEquals(6, Storage.getInstance().getAmountLives());
        phone.waitSeconds(1); // it slides in
        phone.tapPicture("nightmareFailButton");
        phone.waitSeconds(0.6);
        assertNotNull(shown(BeforeNightmareMenu.class));
        phone.tapText("SKIP"); // on a retry a video skips the nightmare
        phone.waitSeconds(1);
        assertEquals(5, Storage.getInstance().getCurrentLevel());
        assertEquals(3, Storage.getInstance().getPickedStars());
    }
}
