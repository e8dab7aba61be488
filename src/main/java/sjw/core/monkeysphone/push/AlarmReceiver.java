/*
 * Schedules a daily broadcast to this receiver and, on each broadcast, posts one notification that
 * opens ActAlarmPush. start() sets the alarm and, on Android 13 and later, asks an activity for
 * the notification permission. onReceive checks the "mPush" preference when the alarm fires, so
 * turning the preference off suppresses the notification without cancelling the alarm.
 */
package sjw.core.monkeysphone.push;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;

import sjw.core.monkeysphone.util.PrefUtil;

/**
 * The daily push: start() schedules it for 10 o'clock every day; each time, while the push setting
 * "mPush" is "Y", a notification offers the day's subsidy changes, which open ActAlarmPush.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "daily";

    public void start(Context context) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.HOUR_OF_DAY, 10);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        // Called at 11:30, the first run is 10:00 tomorrow; called at 9:00, it is 10:00 today.
        if (first.before(Calendar.getInstance())) first.add(Calendar.DAY_OF_MONTH, 1);
        // Uses the same request code and intent each time, so a repeated start() replaces the
        // existing alarm instead of adding another; the RTC inexact alarm does not wake the
        // device, and the system may shift its timing.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .setInexactRepeating(AlarmManager.RTC, first.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarm);
        // From Android 13 a notification shows only once the user allowed it.
        if (Build.VERSION.SDK_INT >= 33 && context instanceof Activity
                && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // PrefUtil.get returns "" for a missing key, so an unset preference also means no
        // notification.
        if (!PrefUtil.get(context, "mPush").equals("Y")) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists with this id changes nothing, so repeating it
            // on each broadcast is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "공시지원금 알림", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, ActAlarmPush.class);
        // Uses the fixed id 1, so each day's notification replaces the previous one if it is still
        // shown.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(sjw.core.monkeysphone.R.string.app_name))
                .setContentText("공시지원금 및 변경사항")
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
