/*
 * Schedules and shows the game's local notifications. setUpNotificationLifeRestoration and
 * resetNotificationsByString register AlarmManager broadcasts aimed at this receiver; onReceive
 * then builds a custom-layout notification unless the game activity is running. The
 * life-restoration alarm carries NOTIFY_TYPE 113 under request code 113. The daily reminders use
 * request codes from 1 upward with no extras, so they arrive as type 0 and show random motivation
 * texts. stopNotifications cancels reminders by those same low codes, which is why
 * resetNotificationsByString calls it before numbering again from 1.
 */
package friends.blast.match.cubes;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class NotificationImagePublisher extends BroadcastReceiver {


    public static final String NOTIFI_PARAMS = "NOTIFI_PARAMS";
    public static final String NOTIFY_TYPE = "NOTIFY_TYPE";
    public static final String CHANNEL_ID = "friends.blast.match.cubes";
    public static final int RESTORE_LIFE_REQUEST_CODE = 113;

    /**
     * Every notification uses this one ID, so a new one replaces any that is still shown.
     */
    public static final int NOTIFICATION_ID = 1145923;
    private static final long MY_INTERVAL_DAY =  24 * 60 * 60 * 1000L;
    private static final long MY_INTERVAL_HOUR =  60 * 60 * 1000L;


    @Override
    public void onReceive(Context context, Intent intent) {

        // While the activity runs, arriving alarms are dropped, not deferred.
        if (AndroidLauncher.isAppRunning) { // main activity already running...
            return;
        }
        else {
            // A null intent or a missing extra gives type 0, which shows the motivation
            // notification.
            int notifyType = intent != null ? intent.getIntExtra(NOTIFY_TYPE, 0) : 0;
            showNotification(context, notifyType);

        }

    }

    public static void setUpNotificationLifeRestoration(Context context, long timeInMillis) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(context, NotificationImagePublisher.class);
        notificationIntent.putExtra(NOTIFY_TYPE, RESTORE_LIFE_REQUEST_CODE);


        // Flag for Intent launched
        int flagPendingIntent = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flagPendingIntent = PendingIntent.FLAG_IMMUTABLE;
        }

        // Same request code and an equal intent each time, so this PendingIntent matches the one
        // from any earlier call: set replaces the previous alarm and cancel removes it.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, RESTORE_LIFE_REQUEST_CODE, notificationIntent, flagPendingIntent);

        // A time that is not in the future cancels any pending restoration alarm instead of firing
        // at once.
        if (timeInMillis > System.currentTimeMillis()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, broadcast);
        }
        else {
            alarmManager.cancel(broadcast);
        }
    }


    /**
     * Reads one character per day starting tomorrow, each digit being that day's number of
     * reminders, spaced two hours apart from a daily base time kept between 10:00 and 22:00.
     * Example: "203" read at 09:15 snaps the base to 10:00; the busiest day has 3, so its last
     * reminder is at 14:00 and no shift is needed. Tomorrow gets 10:00 and 12:00 with codes 1 and
     * 2, the next day gets none, and the third day gets 10:00, 12:00 and 14:00 with codes 3 to 5.
     */
    public static void resetNotificationsByString(Context context, String notificationTextBlock) {

        int[] numbers = sumOfNumbers(notificationTextBlock);
        // Clears the previous schedule first, using the sum of digits as the upper request code,
        // with a floor of 21.
        stopNotifications(context, numbers[0]);

        int requestCode = 0;
        long dailyInMillis;


        Calendar calendar = Calendar.getInstance();// re-init for other notification
        // The cap of 7 only limits the span used for the shift below; a larger digit still
        // schedules all of its alarms in the loop.
        int amountDays = Math.min(numbers[1], 7);
        int upDays = amountDays - 1;

        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // The result is discarded; the call makes the calendar compute its time from the
            // fields just set.
            calendar.getTimeInMillis();
        }

        //Если уведомления дня не влезают в рамки 10-22, сдвигаем начало назад от 22 часа
        int calendarLastHour = 22;
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinutes = calendar.get(Calendar.MINUTE);
        int currentSeconds = calendar.get(Calendar.SECOND);
        int currentMilliseconds = calendar.get(Calendar.MILLISECOND);

        // With a busiest day of 4 the span is 6 h. At 17:30, 17 + 6 >= 22, so the base becomes
        // 22:00 - 6 h = 16:00. A time exactly on the hour whose last alarm falls at 22:00, such as
        // 16:00 here or the 10:00 snap, is not shifted.
        if ((currentHour + upDays * 2) >= calendarLastHour) {//если не влезли по времени в пределы 10-22, то присваиваем 22 час
            if ((currentHour + upDays * 2) > calendarLastHour || (currentMinutes > 0) || (currentSeconds > 0) || (currentMilliseconds > 0)) {
                calendar.set(Calendar.HOUR_OF_DAY, calendarLastHour);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.getTimeInMillis();
                // With a busiest day of one, upDays is 0 and nothing is subtracted: at 23:10 the
                // base becomes 22:00 today, so the first reminder falls at 22:00 tomorrow.
                if (amountDays > 1) {
                    calendar.add(Calendar.HOUR_OF_DAY, -upDays*2);
                }
            }
        }

        dailyInMillis = calendar.getTimeInMillis();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(context, NotificationImagePublisher.class);

        for (int i = 0; i < notificationTextBlock.length(); i++) {
            char a = notificationTextBlock.charAt(i);
            // The day advances before the character is read, so the first character maps to
            // tomorrow. A '0' or a character with no numeric value (getNumericValue gives -1)
            // schedules nothing but still uses up a day.
            dailyInMillis += MY_INTERVAL_DAY;

            int counter = Character.getNumericValue(a);

            long delta = dailyInMillis;
            for (int j = 0; j < counter; j++) {
                // Request codes keep counting across days, so each alarm gets its own
                // PendingIntent and later alarms do not replace earlier ones. The last code equals
                // the sum of positive digits, the bound passed to stopNotifications.
                requestCode++;

                // Flag for Intent launched
                int flagPendingIntent = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flagPendingIntent = PendingIntent.FLAG_IMMUTABLE;
                }

                // This shared intent has no NOTIFY_TYPE extra, so every reminder is received as
                // the motivation type.
                PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, notificationIntent, flagPendingIntent);

                alarmManager.set(AlarmManager.RTC_WAKEUP, delta, broadcast);
                // next notification of the day two hours later
                delta += MY_INTERVAL_HOUR * 2;
            }
        }
    }
    /*
     Implement for Oreo+ requirements
     https://developer.android.com/training/notify-user/channels
     */
    //--------------------------------------------------------------------------------------------------
    public static void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs before each notification; repeating it with the same CHANNEL_ID does not add a
            // second channel.
            Resources resources = context.getResources();

            CharSequence name = resources.getString(R.string.channel_name_notific);
            String description = resources.getString(R.string.channel_description_notific);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

    }


    //--------------------------------------------------------------------------------------------------
    private void showNotification(Context context, int typeNotify) {

        createNotificationChannel(context);

        Resources resources = context.getResources();
        String text1;
        String text2;

        RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.image_notificatoin);
        // Restoration uses fixed texts and images; any other type gets a random first and second
        // line, chosen independently.
        if (typeNotify == RESTORE_LIFE_REQUEST_CODE) {
            //lives refresh
            text1 = resources.getString(R.string.notifyreward1);
            text2 = resources.getString(R.string.notifyreward2);
            notificationLayout.setImageViewResource(R.id.notificationIcon, R.drawable.energy_heart_notify);
            notificationLayout.setImageViewResource(R.id.notificationButton, R.drawable.claim_btn_toggle);
        }
        else {//simple motivation notification
            text1 = getNotificationText1(resources);
            text2 = getNotificationText2(resources);
        }

        notificationLayout.setTextViewText(R.id.notificationText, text1);
        notificationLayout.setTextViewText(R.id.notificationText2, text2);

        // Creates an explicit intent for an Activity in your app
        Intent intent = new Intent(context, AndroidLauncher.class);

        // Both lines, joined by ';', are passed to the launcher in a JSON-shaped string under
        // "texts", along with the type.
        String params = String.format("{\"texts\":\"%s\"}", text1 + ";" + text2);
        intent.putExtra(NOTIFI_PARAMS, params);
        intent.putExtra(NOTIFY_TYPE, typeNotify);
        // With CLEAR_TOP and SINGLE_TOP, a running launcher instance receives the intent instead
        // of a new one being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);


        // PendingIntent flags
        int flagPendingIntent = PendingIntent.FLAG_ONE_SHOT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0 is reused by every notification. On API 23+ UPDATE_CURRENT swaps in
            // the newest extras, while older versions keep ONE_SHOT, so the pending intent can
            // fire only once.
            flagPendingIntent = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flagPendingIntent);

        int icon = R.drawable.notify_icon;
        int priority = NotificationCompat.PRIORITY_DEFAULT;

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                    // to use our template layout for notification
                .setCustomContentView(notificationLayout)
                .setPriority(priority)
                // Set the default sound
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                // Set the intent that will fire when the user taps the notification
                .setContentIntent(pendingIntent)
                //to close notification if put notification
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }


    public static String getNotificationText1(Resources resources) {
        String[] notificationsText1 = new String[5];
        notificationsText1[0] = resources.getString(R.string.notify11);
        notificationsText1[1] = resources.getString(R.string.notify12);
        notificationsText1[2] = resources.getString(R.string.notify13);
        notificationsText1[3] = resources.getString(R.string.notify14);
        notificationsText1[4] = resources.getString(R.string.notify15);

        // A new Random on each call picks one of the five strings uniformly.
        int rnd = new Random().nextInt(notificationsText1.length);
        String notificationText = notificationsText1[rnd];
        return notificationText;
    }

    public static String getNotificationText2(Resources resources) {
        String[] notificationsText2 = new String[5];
        notificationsText2[0] = resources.getString(R.string.notify21);
        notificationsText2[1] = resources.getString(R.string.notify22);
        notificationsText2[2] = resources.getString(R.string.notify23);
        notificationsText2[3] = resources.getString(R.string.notify24);
        notificationsText2[4] = resources.getString(R.string.notify25);

        // Picked independently of the first line, so any pairing of the two can appear.
        int rnd = new Random().nextInt(notificationsText2.length);
        String notificationText = notificationsText2[rnd];

        return notificationText;
    }


    /**
     * Returns {sum, max} of the positive digit values; zeros and characters with no numeric value
     * are skipped, and an empty string gives {0, 0}. For example, "203" gives {5, 3}.
     */
    public static int[] sumOfNumbers(String textBlock) {
        int[] resultNums = new int[2];
        int sum = 0;
        int maxValue = 0;

        for (int i = 0; i < textBlock.length(); i++) {
            char a = textBlock.charAt(i);

            int counter = Character.getNumericValue(a);
            if (counter > 0) {
                sum += counter;
                if (maxValue < counter) {
                    maxValue = counter;
                }
            }
        }

        resultNums[0] = sum;
        resultNums[1] = maxValue;

        return  resultNums;
    }

    /**
     * Writes one alarm time to the debug log in the device's default time zone, together with the
     * raw millis, the request code and the two-hour spacing.
     */
    public static void logAlarms(long dailyInMillis, int requestCode) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dailyInMillis);


        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        formater.setTimeZone(calendar.getTimeZone());
        formater.setCalendar(calendar);
        String timeAlarm = formater.format(calendar.getTime());
        Log.d("MyLogs", "dailyInMillis="+dailyInMillis + " requestCode=" + requestCode + " MY_INTERVAL_HOUR="+MY_INTERVAL_HOUR * 2);
        Log.d("MyLogs", "alarm set to " + timeAlarm );
        Log.d("MyLogs", "timezone=" + calendar.getTimeZone());

    }

    public static void stopNotifications(Context context, int amountAlarm) {

        Intent notificationIntent = new Intent(context, NotificationImagePublisher.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        amountAlarm = Math.max(21, amountAlarm);//at least 21 request codes are cancelled

        for (int i = 1; i <= amountAlarm; i++) {
            int flagPendingIntent = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flagPendingIntent = PendingIntent.FLAG_IMMUTABLE;
            }

            // An intent for this receiver with no extras matches the reminders set by
            // resetNotificationsByString, so each cancel removes the alarm with request code i.
            // The life-restoration alarm at 113 is reached only when amountAlarm is 113 or more.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, i, notificationIntent, flagPendingIntent);
            alarmManager.cancel(broadcast);
        }
    }

}
