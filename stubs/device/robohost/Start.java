// The start: runs the game under Robolectric as a phone would (see Phone), reading commands from
// standard input, one a line: "tap X Y", "back", "wait SECONDS", "quit". After the launch and
// after each command it prints the screen as text.
package robohost;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class Start {

    public static void main(String[] args) {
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
        Phone phone = Phone.launch();
        System.out.println(phone.screenText());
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
                    default:
                        throw new IllegalArgumentException("unknown command");
                }
            } catch (RuntimeException e) {
                System.out.println("error: cannot do '" + line.trim() + "' (" + e.getMessage() + ")");
                continue;
            }
            System.out.println("> " + line.trim());
            System.out.println(phone.screenText());
        }
    }
}
