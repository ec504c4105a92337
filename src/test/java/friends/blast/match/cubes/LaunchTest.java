/*
 * Checks a plain first launch: the level map shows "LEVEL 1", and tapping it opens the pre-level
 * dialog with its booster choice.
 */
package friends.blast.match.cubes;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import robohost.Phone;

public class LaunchTest extends GameTest {

    @Test
    public void launchShowsTheLevelMapWithTheFirstLevel() {
        phone = Phone.launch();
        assertFalse(phone.screenText(), phone.findText("LEVEL 1").isEmpty());
        phone.tapText("LEVEL 1");
        phone.waitSeconds(0.6);
        assertFalse(phone.findText("Choose a booster:").isEmpty());
    }
}
