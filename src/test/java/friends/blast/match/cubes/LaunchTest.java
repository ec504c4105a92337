package friends.blast.match.cubes;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import robohost.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.QUALIFIERS)
public class LaunchTest {

    @Test
    public void launchShowsTheLevelMapWithTheFirstLevel() {
        Phone phone = Phone.launch();
        System.out.println(phone.screenText());
        assertFalse(phone.findText("LEVEL 1").isEmpty());
    }
}
