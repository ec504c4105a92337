// Stand-in for the phone itself (its GPU, its GL thread, its screen and touch panel), for running
// the game under Robolectric on a plain JVM. It launches the real AndroidLauncher, hands libGDX
// a GL that only answers status queries, and then plays the device's part: it creates the
// surface (1080x1920), calls onDrawFrame once a frame in real time with the main looper idled
// between frames, turns taps and BACK into MotionEvents and KeyEvents on the game's view, and
// reads the screen back as text. It also has what a phone has around the game: a mail app, a clock
// that can be moved on with its alarms delivered, a notification shade that can be tapped, and a
// record of what the game shows outside itself (activities, notifications, dialogs, review sheets,
// and what the SDK stand-ins log: ads, purchase sheets, reported events).
package robohost;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import friends.blast.match.cubes.AndroidLauncher;
import friends.blast.match.cubes.AppRateManager;
import friends.blast.match.cubes.CheckInternetOnRewardedDialog;
import friends.blast.match.cubes.FirebaseEventTracking;
import friends.blast.match.cubes.GameDate;
import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.MyPreferenceManager;
import friends.blast.match.cubes.RemoteConfig;
import friends.blast.match.cubes.Ads.AdManagerCas;
import friends.blast.match.cubes.enums.State;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.LevelParameters;
import friends.blast.match.cubes.resources.Storage;
import friends.blast.match.cubes.subscription.MyBillingClient;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.yandex.metrica.YandexMetrica;

public class Phone {
    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;
    public static final String QUALIFIERS = "w360dp-h640dp-xxhdpi";
    private static final long FRAME_MILLIS = 16;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final MyCubeBlastGame game;
    private final AndroidGraphics graphics;
    private final GL10 gl10;
    private long clockMillis = realMillis();
    private boolean left;

    // What appeared outside the game and is not yet told, and what was already seen of it.
    private static final List<String> outside = new ArrayList<>();
    private static final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<>());
    private static int dialogsSeen;
    private static int logsSeen;
    // The log tags of the SDK stand-ins (stubs/sdk).
    private static final Set<String> STAND_IN_TAGS = Set.of("CAS", "Billing", "AppMetrica", "FirebaseAnalytics");

    private Phone(ActivityController<AndroidLauncher> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.graphics = (AndroidGraphics) activity.getGraphics();
        this.gl10 = gl10();
        graphics.setGL20(gl20());
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        this.game = (MyCubeBlastGame) activity.getApplicationListener();
        frames(2);
    }

    /** Starts the app from the launcher. */
    public static Phone launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), AndroidLauncher.class));
    }

    /** Starts the app with the given intent, as a launcher or a notification would. */
    public static Phone launch(Intent intent) {
        setOnline(true);
        installMailApp();
        outside.clear();
        notificationsSeen.addAll(notificationManager().getAllNotifications());
        dialogsSeen = ShadowDialog.getShownDialogs().size();
        logsSeen = ShadowLog.getLogs().size();
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        return new Phone(Robolectric.buildActivity(AndroidLauncher.class, intent).setup());
    }

    /** The phone is on Wi-Fi, or has no network at all. */
    public static void setOnline(boolean online) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            Shadows.shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    // A mail app, as phones have, that answers mailto: letters.
    private static void installMailApp() {
        Intent letter = new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"));
        if (letter.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()) != null) return; // installed
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(letter, mailApp);
    }

    /**
     * The app's process ends and a new one will start: the app's statics (its singletons, the
     * SDK stand-ins' records) are back at their first values.
     */
    public static void newProcess() {
        try {
            clear(Storage.class, "self");
            clear(Audio.class, "instance");
            clear(LevelParameters.class, "instance");
            clear(RemoteConfig.class, "mFirebaseRemoteConfig");
            clear(AdManagerCas.class, "instance");
            clear(MyBillingClient.class, "instance");
            clear(FirebaseEventTracking.class, "mFirebaseInstance");
            clear(MyPreferenceManager.class, "sPref");
            clear(AppRateManager.class, "reviewInfo");
            clear(AppRateManager.class, "reviewManager");
            clear(FirebaseAnalytics.class, "instance");
            clear(FirebaseRemoteConfig.class, "instance");
            clear(CheckInternetOnRewardedDialog.class, "stayOffline");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        GameDate.state = State.PLAY;
        YandexMetrica.getReportedEvents().clear();
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, field.getType() == boolean.class ? (Object) false : null);
    }

    /**
     * The phone's clock (Robolectric's Android clock) moves on by the given hours; the alarms that
     * fall due go to their receivers.
     */
    public static void later(double hours) {
        long end = ShadowSystem.currentTimeMillis() + (long) (hours * 3_600_000);
        ShadowAlarmManager alarms = Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm; (alarm = alarms.peekNextScheduledAlarm()) != null && alarm.triggerAtTime <= end; ) {
            ShadowLooper.idleMainLooper(Math.max(0, alarm.triggerAtTime - ShadowSystem.currentTimeMillis()), TimeUnit.MILLISECONDS);
            alarms.fireAlarm(alarm);
            ShadowLooper.idleMainLooper();
            lookOutside(); // a later notification may take this one's place
        }
        ShadowLooper.idleMainLooper(Math.max(0, end - ShadowSystem.currentTimeMillis()), TimeUnit.MILLISECONDS);
    }

    /** The user taps the newest notification: it closes, and the intent it holds is returned. */
    public static Intent tapNotification() {
        StatusBarNotification newest = null;
        for (StatusBarNotification posted : notificationManager().getActiveNotifications()) {
            if (newest == null || posted.getPostTime() >= newest.getPostTime()) newest = posted;
        }
        if (newest == null) throw new IllegalStateException("no notification");
        if ((newest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancel(newest.getTag(), newest.getId());
        }
        return Shadows.shadowOf(newest.getNotification().contentIntent).getSavedIntent();
    }

    /** Notes a line of what the phone shows outside the game. */
    public static void showOutside(String line) {
        outside.add(line);
    }

    /**
     * What appeared outside the game since the last call, one line each: activities the game
     * started, notifications posted, dialogs shown, what the SDK stand-ins logged, and sheets
     * noted by showOutside.
     */
    public static List<String> outside() {
        lookOutside();
        List<String> lines = new ArrayList<>(outside);
        outside.clear();
        return lines;
    }

    private static void lookOutside() {
        for (Intent started; (started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            StringBuilder line = new StringBuilder("activity started: ").append(started.getAction());
            if (started.getData() != null) line.append(' ').append(started.getData());
            if (started.getExtras() != null) {
                for (String key : started.getExtras().keySet()) {
                    Object value = started.getExtras().get(key);
                    line.append(' ').append(key).append('=').append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
                }
            }
            outside.add(line.toString());
        }
        for (Notification notification : notificationManager().getAllNotifications()) {
            if (!notificationsSeen.add(notification)) continue;
            List<String> texts = new ArrayList<>();
            for (String key : new String[]{Notification.EXTRA_TITLE, Notification.EXTRA_TEXT}) {
                if (notification.extras.getCharSequence(key) != null) texts.add(notification.extras.getCharSequence(key).toString());
            }
            if (notification.contentView != null) {
                texts(notification.contentView.apply(RuntimeEnvironment.getApplication(), null), texts);
            }
            outside.add("notification: " + String.join(" / ", texts));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog dialog = dialogs.get(dialogsSeen);
            if (dialog instanceof AlertDialog) {
                AlertDialog alert = (AlertDialog) dialog;
                outside.add("dialog: " + Shadows.shadowOf(alert).getTitle() + " / " + Shadows.shadowOf(alert).getMessage());
            } else {
                outside.add("dialog: " + Shadows.shadowOf(dialog).getTitle());
            }
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem log = logs.get(logsSeen);
            if (STAND_IN_TAGS.contains(log.tag)) outside.add(log.tag + ": " + log.msg);
        }
    }

    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static org.robolectric.shadows.ShadowNotificationManager notificationManager() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
    }

    /**
     * The user leaves the app for the home screen: it is paused and stopped. An app that is
     * finishing is also destroyed, as the system does.
     */
    public void leave() {
        if (!left) {
            left = true;
            // The GL thread's part in a pause, and in the exit of a finishing activity: it draws
            // the frame that hands over the pause, or disposes the game.
            Thread glThread = new Thread(() -> {
                while (!Thread.currentThread().isInterrupted()) {
                    if (!rendering()) graphics.onDrawFrame(gl10);
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            });
            glThread.setDaemon(true);
            glThread.start();
            controller.pause().stop();
            if (activity.isFinishing()) controller.destroy();
            glThread.interrupt();
        }
    }

    /** Whether the user has left the app for the home screen (or it was closed). */
    public boolean isLeft() {
        return left;
    }

    private boolean rendering() {
        try {
            Field running = AndroidGraphics.class.getDeclaredField("running");
            running.setAccessible(true);
            return running.getBoolean(graphics);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's process ends: it is left, and its players stop, so that nothing of it runs on in a
     * later launch.
     */
    public void close() {
        leave();
        ((AndroidAudio) activity.getAudio()).dispose();
    }

    /** Lets the given number of seconds pass, one frame every 16 ms or more. */
    public void waitSeconds(double seconds) {
        long end = realMillis() + (long) (seconds * 1000);
        do {
            frames(1);
        } while (realMillis() < end);
    }

    /**
     * Draws frames as the GL thread would, in real time. The Android clock, which Robolectric
     * keeps apart, is moved on by the real time that passed, and the main looper runs what fell
     * due.
     */
    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            long start = realMillis();
            graphics.onDrawFrame(gl10);
            long left = FRAME_MILLIS - (realMillis() - start);
            if (left > 0) {
                try {
                    Thread.sleep(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            long now = realMillis();
            ShadowLooper.idleMainLooper(now - clockMillis, TimeUnit.MILLISECONDS);
            clockMillis = now;
        }
    }

    // The machine's own clock: Robolectric answers System.currentTimeMillis and nanoTime from the
    // Android clock, which stands still between frames.
    private static long realMillis() {
        return Instant.now().toEpochMilli();
    }

    /** A finger taps the point (x, y) of the 13-unit-wide world, origin bottom left. */
    public void tap(float x, float y) {
        Vector2 screen = game.myGui.getViewport().project(new Vector2(x, y));
        float px = screen.x;
        float py = HEIGHT - screen.y;
        long now = SystemClock.uptimeMillis();
        View view = graphics.getView();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
        frames(2);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
        frames(2);
    }

    /** The BACK key is pressed and released. */
    public void back() {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(1);
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(2);
    }

    /** One line per visible actor of the GUI, then of the field: kind, name, text, centre. */
    public List<String> screen() {
        List<String> lines = new ArrayList<>();
        lines.add("== GUI (GameGui) ==");
        list(game.myGui, lines);
        lines.add("== field (MyStage), play state " + friends.blast.match.cubes.GameDate.state + " ==");
        list(game.myStage, lines);
        return lines;
    }

    public String screenText() {
        return String.join("\n", screen());
    }

    /** The visible actors of the GUI whose text contains the given text. */
    public List<Actor> findText(String text) {
        List<Actor> found = new ArrayList<>();
        collect(game.myGui.getRoot(), text, found);
        return found;
    }

    /** Taps the centre of the first visible GUI label with the given text. */
    public void tapText(String text) {
        List<Actor> found = findText(text);
        if (found.isEmpty()) {
            throw new IllegalStateException("No '" + text + "' on screen:\n" + screenText());
        }
        Vector2 centre = centre(found.get(0));
        tap(centre.x, centre.y);
    }

    public static Vector2 centre(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f));
    }

    private static void collect(Group group, String text, List<Actor> found) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            if (actor instanceof Label && ((Label) actor).getText().toString().contains(text)) {
                found.add(actor);
            }
            if (actor instanceof Group) collect((Group) actor, text, found);
        }
    }

    private static void list(Stage stage, List<String> lines) {
        list(stage.getRoot(), 0, lines);
    }

    private static void list(Group group, int depth, List<String> lines) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            Vector2 c = centre(actor);
            if (c.x < 0 || c.x >= 13 || c.y < 0 || c.y >= actor.getStage().getViewport().getWorldHeight()) {
                // Off the screen, as a dialog that has slid away: only its children that show.
                if (actor instanceof Group) list((Group) actor, depth, lines);
                continue;
            }
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) line.append("  ");
            line.append(actor.getClass().getSimpleName().isEmpty() ? actor.getClass().getName() : actor.getClass().getSimpleName());
            if (actor.getName() != null) line.append(" '").append(actor.getName()).append("'");
            String picture = picture(actor);
            if (picture != null) line.append(' ').append(picture);
            if (actor instanceof Label) line.append(" \"").append(((Label) actor).getText()).append("\"");
            String colour = colour(actor);
            if (colour != null) line.append(' ').append(colour);
            line.append(String.format(Locale.ROOT, " at %.2f %.2f", c.x, c.y));
            lines.add(line.toString());
            if (actor instanceof Group) list((Group) actor, depth + 1, lines);
        }
    }

    /** Taps the top-most visible GUI actor that shows the named atlas picture. */
    public void tapPicture(String name) {
        List<Actor> found = findPicture(name);
        if (found.isEmpty()) {
            throw new IllegalStateException("No picture '" + name + "' on screen:\n" + screenText());
        }
        Vector2 centre = centre(found.get(found.size() - 1));
        tap(centre.x, centre.y);
    }

    /** The visible GUI actors that show the named atlas picture, bottom-most first. */
    public List<Actor> findPicture(String name) {
        List<Actor> found = new ArrayList<>();
        collectPictures(game.myGui.getRoot(), name, found);
        return found;
    }

    /** Taps the field piece in column x, row y (row 0 at the bottom). */
    public void tapCell(int x, int y) {
        Actor actor = cell(x, y);
        if (actor == null) {
            throw new IllegalStateException("No piece at " + x + ";" + y + ":\n" + screenText());
        }
        Vector2 centre = centre(actor);
        tap(centre.x, centre.y);
    }

    /** The field piece in column x, row y, or null. */
    public Actor cell(int x, int y) {
        return game.myStage.getRoot().findActor(x + ";" + y);
    }

    private static void collectPictures(Group group, String name, List<Actor> found) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            if (name.equals(picture(actor))) found.add(actor);
            if (actor instanceof Group) collectPictures((Group) actor, name, found);
        }
    }

    // The atlas picture an image or a button shows.
    private static String picture(Actor actor) {
        Drawable drawable = null;
        if (actor instanceof Image) drawable = ((Image) actor).getDrawable();
        if (actor instanceof Button && ((Button) actor).getStyle() != null) drawable = ((Button) actor).getStyle().up;
        TextureRegion region = null;
        if (drawable instanceof TextureRegionDrawable) region = ((TextureRegionDrawable) drawable).getRegion();
        if (drawable instanceof SpriteDrawable) region = ((SpriteDrawable) drawable).getSprite();
        if (region instanceof TextureAtlas.AtlasSprite) region = ((TextureAtlas.AtlasSprite) region).getAtlasRegion();
        return region instanceof TextureAtlas.AtlasRegion ? ((TextureAtlas.AtlasRegion) region).name : null;
    }

    private static final String[] COLOURS = {"red", "yellow", "blue", "green", "purple", "neon"};

    // Field pieces that have a colour show it.
    private static String colour(Actor actor) {
        try {
            int colour = (Integer) actor.getClass().getMethod("getMyColor").invoke(actor);
            return colour >= 0 && colour < COLOURS.length ? COLOURS[colour] : "colour " + colour;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    private static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
    }

    // A GL that draws nothing: it names objects, reports compile and link success, and answers
    // size queries, which is all that libGDX reads back.
    private static GL20 gl20() {
        AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                        ((IntBuffer) args[2]).put(0, ok ? 1 : 0);
                        return null;
                    }
                    if (name.equals("glGetIntegerv")) {
                        ((IntBuffer) args[1]).put(0, 4096);
                        return null;
                    }
                    if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof Buffer) {
                        IntBuffer buffer = (IntBuffer) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) buffer.put(buffer.position() + i, ids.getAndIncrement());
                        return null;
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class) {
                        if (name.startsWith("glGen") || name.startsWith("glCreate")) return ids.getAndIncrement();
                        if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
                        return 0;
                    }
                    if (type == boolean.class) return false;
                    if (type == float.class) return 0f;
                    if (type == String.class) return name.equals("glGetString") ? "OpenGL ES 2.0" : "";
                    return null;
                });
    }
}
