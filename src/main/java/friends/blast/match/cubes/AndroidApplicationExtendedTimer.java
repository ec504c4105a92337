/*
 * Base activity that, while it is in the foreground, calls MyPreferenceManager.trackInGameTimeNew
 * once a minute: onResume starts a new Timer and onPause cancels it.
 */
package friends.blast.match.cubes;

import com.badlogic.gdx.backends.android.AndroidApplication;

import java.util.Timer;
import java.util.TimerTask;

public class AndroidApplicationExtendedTimer extends AndroidApplication {
    Timer minutesTimer;

    @Override
    protected void onResume() {
        super.onResume();
        // A new Timer is built on every resume because a cancelled Timer cannot schedule again;
        // the first tick comes after 60 000 ms, not at once.
        minutesTimer = new Timer();
        minutesTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                MyPreferenceManager.trackInGameTimeNew(AndroidApplicationExtendedTimer.this);
            }
        }, 60 * 1000, 60 * 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyPreferenceManager.onStop(AndroidApplicationExtendedTimer.this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        minutesTimer.cancel();
    }
}
