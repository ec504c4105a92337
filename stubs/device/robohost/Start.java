// The start: runs the game under Robolectric as a phone would (see Phone), reading commands from
// standard input, one a line: "tap X Y", "back", "wait SECONDS", "home", "later HOURS", "open",
// "wifi off", "wifi on", "quit". After the launch and after each command it prints the screen as
// text, then what appeared outside the game. The argument "ru" starts a Russian phone. The game's
// package is instrumented, so that its System.currentTimeMillis reads the phone's clock.
package robohost;

import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS, instrumentedPackages = "friends.blast.match.cubes")
public class Start {

    public static void main(String[] args) {
        // A system property, since the test below runs in Robolectric's own class loader.
        if (args.length > 0) System.setProperty("robohost.language", args[0]);
        Result result = new JUnitCore().run(Request.method(Start.class, "play"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws IOException {
        // Only a run from main plays; as a test it does nothing.
        if (!"robohost.Start".equals(System.getProperty("sun.java.command", "").split(" ")[0])) return;
        if ("ru".equals(System.getProperty("robohost.language"))) {
            RuntimeEnvironment.setQualifiers("+ru");
            Locale.setDefault(new Locale("ru"));
        }
        // The phone's clock starts at the machine's time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Phone phone = Phone.launch();
        boolean online = true;
        print(phone);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "":
                        continue;
                    case "quit":
                        return;
                    case "back":
                        phone.back();
                        break;
                    case "tap":
                        phone.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                        break;
                    case "wait":
                        phone.waitSeconds(Double.parseDouble(words[1]));
                        break;
                    case "home":
                        phone.leave();
                        break;
                    case "later":
                        Phone.later(Double.parseDouble(words[1]));
                        break;
                    case "open":
                        Intent intent = Phone.tapNotification();
                        phone.close();
                        Phone.newProcess();
                        phone = Phone.launch(intent);
                        Phone.setOnline(online);
                        break;
                    case "wifi":
                        if (!words[1].equals("on") && !words[1].equals("off")) throw new IllegalArgumentException("wifi on or off");
                        online = words[1].equals("on");
                        Phone.setOnline(online);
                        break;
                    default:
                        throw new IllegalArgumentException("unknown command");
                }
            } catch (RuntimeException e) {
                System.out.println("error: cannot do '" + line.trim() + "' (" + e.getMessage() + ")");
                continue;
            }
            if (phone.activity.isFinishing()) phone.leave(); // the game closed itself
            System.out.println("> " + line.trim());
            print(phone);
        }
    }

    private static void print(Phone phone) {
        System.out.println(phone.isLeft() ? "== home screen: the game is in the background ==" : phone.screenText());
        for (String line : Phone.outside()) {
            System.out.println("outside: " + line);
        }
    }
}
