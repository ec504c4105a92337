/*
 * Drives the platform work of AndroidLauncher: notification launches, the alarms for life
 * restoration and return reminders, remote config defaults, rewarded and interstitial ad rules,
 * the ads-removal purchase, rating, feedback mail and analytics. Each test launches the app
 * through Phone, acts as the player or the system would, for instance leaving the app or firing an
 * alarm's saved intent by hand, and then reads the recorded analytics events, the shadowed Android
 * services and Storage. Reflection reaches private state: the ad manager's last interstitial time
 * and the rate manager's cached review info.
 */
package friends.blast.match.cubes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import friends.blast.match.cubes.Ads.AdManagerCas;
import friends.blast.match.cubes.resources.Storage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

import robohost.Phone;

/** The platform jobs AndroidLauncher does for the game, with the stand-ins for the outside SDKs. */
public class PlatformTest extends GameTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Matches by prefix, so a check need not know the payload that follows an event's name.
     */
    private static boolean reported(String prefix) {
        for (String event : YandexMetrica.getReportedEvents()) if (event.startsWith(prefix)) return true;
        return false;
    }

    @Test
    public void aLaunchFromANotificationIsReportedASecondLater() {
        Intent intent = new Intent(app(), AndroidLauncher.class)
                .putExtra("NOTIFI_PARAMS", "{\"texts\":\"a;b\"}").putExtra("NOTIFY_TYPE", 113);
        phone = Phone.launch(intent);
        // Right after launch nothing is reported yet; the report waits about a second.
        assertFalse(reported("NOTIFI_PARAMS"));
        phone.waitSeconds(1.2);
        assertTrue(YandexMetrica.getReportedEvents().contains("NOTIFI_PARAMS {\"texts\":\"a;b\"}"));

        // The list is cleared so the first launch's event cannot satisfy the check on a plain
        // launch with no extras.
        phone.close();
        YandexMetrica.getReportedEvents().clear();
        phone = Phone.launch();
        phone.waitSeconds(1.2);
        assertFalse(reported("NOTIFI_PARAMS"));
    }

    @Test
    public void aLifeLostSetsTheRestoreAlarmWhoseNotificationOpensTheGame() {
        savedGame(5, 100, 6);
        phone = Phone.launch();
        long start = System.currentTimeMillis();
        // Setting the start time alone must schedule the alarm; no life is actually lost here.
        Storage.getInstance().setStartLifeRestorationTime(start); // as loseLive does
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // 1_800_000 ms is 30 minutes, so the alarm fires half an hour after the start, e.g. start
        // 0 gives 1800000.
        assertEquals(start + 1_800_000, alarm.triggerAtTime);

        // With isAppRunning false the receiver is fed as it would be with the game closed, and it
        // must then post notification 1145923.
        AndroidLauncher.isAppRunning = false;
        // The alarm's saved intent goes straight to the receiver, so the test need not wait for
        // the alarm to fire.
        new NotificationImagePublisher().onReceive(app(), shadowOf(alarm.operation).getSavedIntent());
        Notification shown = shadowOf(app().getSystemService(NotificationManager.class)).getNotification(1145923);
        assertNotNull(shown);
        // The tap must reopen AndroidLauncher with NOTIFY_TYPE 113, the same type the first test
        // launches with.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AndroidLauncher.class.getName(), open.getComponent().getClassName());
        assertEquals(113, open.getIntExtra("NOTIFY_TYPE", 0));

        // A start time of 0 must cancel the pending alarm.
        Storage.getInstance().setStartLifeRestorationTime(0);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void leavingTheAppPlansTheRemoteConfigNotifications() {
        phone = Phone.launch();
        // Sending the app to the background is what plans the reminders.
        phone.leave();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(14, alarms.size()); // "332111111": 3 + 3 + 2 + 1 x 6
        java.util.Calendar when = java.util.Calendar.getInstance();
        // Every reminder must fall between 10:00 and 22:59 local time, since only the hour is
        // checked.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            when.setTimeInMillis(alarm.triggerAtTime);
            int hour = when.get(java.util.Calendar.HOUR_OF_DAY);
            assertTrue(hour >= 10 && hour <= 22);
        }
        AndroidLauncher.isAppRunning = false;
        // Firing the first planned reminder posts the same notification id as the life alarm and
        // logs FIRST_STOP_CUSTOM.
        new NotificationImagePublisher().onReceive(app(), shadowOf(alarms.get(0).operation).getSavedIntent());
        assertNotNull(shadowOf(app().getSystemService(NotificationManager.class)).getNotification(1145923));
        assertTrue(FirebaseAnalytics.getInstance(app()).getLoggedEvents().contains("FIRST_STOP_CUSTOM"));
    }

    @Test
    public void remoteConfigDefaultsReachTheGame() {
        phone = Phone.launch();
        assertEquals("332111111", RemoteConfig.getRCNotifyString());
        // 60000 ms, a minute between interstitials.
        assertEquals(60000, RemoteConfig.getRCTimeBetweenInterstitial());
        assertTrue(RemoteConfig.getCheckInternetOnRewarded());
        assertTrue(Storage.getInstance().isNightmareVariantWasSet()); // the variant is kept once
        assertEquals(0, Storage.getInstance().getNightmareVariant());
    }

    @Test
    public void aRewardedVideoGivesItsRewardAndNeedsTheNetwork() {
        savedGame(5, 100, 6);
        phone = Phone.launch();
        // One finished video turns 100 coins into 120, a reward of 20.
        phone.tapPicture("iconVideo");
        phone.waitSeconds(0.5);
        assertEquals(120, Storage.getInstance().getAmountCoins());
        assertTrue(reported("rewarded_complite_"));

        // Offline the video is refused: coins stay at 120 and an alert dialog opens instead.
        Phone.setOnline(false);
        phone.tapPicture("iconVideo");
        phone.waitSeconds(0.5);
        assertEquals(120, Storage.getInstance().getAmountCoins());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void interstitialsShowOnlyAfterTheRatePromptWithAdsOnAndTheGapPassed() throws Exception {
        phone = Phone.launch();
        AndroidLauncher launcher = phone.activity;
        // Three gates are checked in turn: the rate prompt, the gap since the last interstitial,
        // and ads removal.
        launcher.showInterstitialAd("win_dialog_ads");
        phone.frames(2);
        assertFalse("before the rate prompt", reported("interstitialShown"));

        launcher.setRateAsked();
        launcher.showInterstitialAd("win_dialog_ads");
        phone.frames(2);
        assertFalse("the start delay has not passed", reported("interstitialShown"));

        // A last time of 0 makes the gap since then far longer than any configured one.
        setLastInterstitial(0);
        launcher.showInterstitialAd("win_dialog_ads");
        phone.frames(2);
        assertTrue(reported("interstitialShown"));

        // Cleared so the check below sees only events after the purchase.
        YandexMetrica.getReportedEvents().clear();
        setLastInterstitial(0);
        launcher.onPurchaseCompleted("remove_cube_ads_inapp"); // behind the store's check
        launcher.showInterstitialAd("no_moves_dialog_ads");
        phone.frames(2);
        assertFalse("ads are removed", reported("interstitialShown"));
        // After removal the no-ads icon is either gone or hidden.
        assertTrue(phone.findPicture("iconNoAd").isEmpty() || !phone.findPicture("iconNoAd").get(0).isVisible());
        assertTrue(MyPreferenceManager.getRemoveAds(app()));
    }

    /**
     * Writes the private lastTime of the ad manager's singleton by reflection.
     */
    private static void setLastInterstitial(long time) throws Exception {
        Field last = AdManagerCas.class.getDeclaredField("lastTime");
        last.setAccessible(true);
        last.setLong(AdManagerCas.getInstance(null), time);
    }

    @Test
    public void theStoreSheetOpensAndClosesUnpaid() {
        phone = Phone.launch();
        // Opening the store sheet and leaving it unpaid must change nothing: ads stay on and the
        // icon stays.
        phone.tapPicture("iconNoAd");
        phone.waitSeconds(0.5);
        assertFalse(MyPreferenceManager.getRemoveAds(app()));
        assertFalse(phone.findPicture("iconNoAd").isEmpty());
    }

    @Test
    public void ratingOpensTheStorePageOrTheReviewFlowAndRecordsTheAsk() throws Exception {
        phone = Phone.launch();
        // With true the store page opens through a market URI, and the ask is saved at once.
        phone.activity.startRateIntent(true);
        Intent store = shadowOf(phone.activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=friends.blast.match.cubes"), store.getData());
        assertTrue(MyPreferenceManager.getRateAsked(app()));

        // The review info is read from a private static field filled during launch.
        Field cached = AppRateManager.class.getDeclaredField("reviewInfo");
        cached.setAccessible(true);
        assertNotNull("the launch asks the review service", cached.get(null));
        Phone.outside();
        phone.activity.startRateIntent(false);
        // A few frames let the in-app review flow run before its output is read.
        phone.frames(3);
        assertTrue(Phone.outside().contains("review sheet: rate friends.blast.match.cubes in the Play Store"));
    }

    @Test
    public void feedbackMailStartsOnlyWhenAnAppCanSendIt() {
        phone = Phone.launch();
        String[] to = {"feedback@mail.example"};
        // Mail goes out as ACTION_SENDTO carrying the subject and the recipient list.
        phone.activity.composeEmail(to, "Cube blast Feedback");
        Intent sent = shadowOf(phone.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("Cube blast Feedback", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("feedback@mail.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Removing the only mailto handler must keep composeEmail from starting any activity.
        shadowOf(app().getPackageManager()).removeResolveInfosForIntent(
                new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:")), "mail.app"); // no mail app
        phone.activity.composeEmail(to, "Cube blast Feedback");
        assertNull(shadowOf(phone.activity).getNextStartedActivity());
    }

    @Test
    public void theGamesEventsReachMetrics() {
        savedGame(2, 100, 6);
        // playLevel presses play, which must report the level's start by number.
        playLevel(2);
        assertTrue(YandexMetrica.getReportedEvents().contains("start level 2"));
    }

    @Test
    public void aReturnAfterADayAndEachMinuteOfPlayAreReported() {
        long now = System.currentTimeMillis();
        // The last visit is set 25 hours back, more than a day, with one earlier return, so the
        // launch logs both RETURN and RETURN2.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putLong("KEY_LAST_VISITED", now - 25L * 3600 * 1000).putLong("KEY_RETURN_COUNT", 1).commit();
        phone = Phone.launch();
        List<String> firebase = FirebaseAnalytics.getInstance(app()).getLoggedEvents();
        assertTrue(firebase.contains("RETURN"));
        assertTrue(firebase.contains("RETURN2"));

        // After 61 seconds one minute of play has passed; the first minute is reported as 0 and
        // one minute of play time is stored.
        phone.waitSeconds(61);
        assertTrue(YandexMetrica.getReportedEvents().contains("playtime {\"minute\":\"0\"}"));
        assertEquals(1, android.preference.PreferenceManager.getDefaultSharedPreferences(app()).getLong("KEY_IN_GAME_TIME_NEW", 0));
    }
}
