/*
 * Tests NotificationGenerator's daily reminders through Robolectric's alarm and notification
 * shadows. Creating the generator schedules repeating alarms. deliverAlarm finds the ones aimed at
 * a given receiver class, checks that they repeat daily and fires them. postedTitle inflates
 * notification 1's content view and reads its title, which must be one of the notification_text
 * strings. The daily reminder must post only on its second delivery, and the weekend one on
 * Saturday but not Monday.
 */
package com.dordatra.meneditor.LogicalWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Fires the daily alarm that NotificationGenerator set for the receiver, as AlarmManager would. */
    private void deliverAlarm(Class<?> receiver) throws Exception {
        // Every scheduled alarm is scanned and matched by the class named in its saved intent, so
        // alarms for other receivers are left alone.
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                // Each matching alarm must repeat once a day.
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
                // send() fires the broadcast; the receiver runs only when the main looper is idled
                // after it.
                alarm.operation.send();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title of the posted reminder, or null when none is posted. */
    private String postedTitle() {
        // Only notification id 1 is looked at; a reminder posted under another id would read as
        // none.
        Notification notification = shadowOf(notificationManager).getNotification(1);
        if (notification == null) {
            return null;
        }
        FrameLayout parent = new FrameLayout(app);
        // The RemoteViews content is inflated into a throwaway parent just to read the text of its
        // title view.
        TextView title = notification.contentView.apply(app, parent).findViewById(R.id.notificationtitle);
        return title.getText().toString();
    }

    private boolean isReminderText(String text) {
        // A title counts as a reminder only if it equals one entry of the notification_text array;
        // null never matches.
        return Arrays.asList(app.getResources().getStringArray(R.array.notification_text)).contains(text);
    }

    @Test
    public void reminderPostsOnTheSecondDeliveryOfItsAlarm() throws Exception {
        // The constructor alone schedules the alarms; the object itself is not used again.
        new NotificationGenerator(app);
        deliverAlarm(ReminderSendNotification.class);
        // After one delivery no notification 1 exists yet.
        assertNull(postedTitle());

        deliverAlarm(ReminderSendNotification.class);
        assertTrue(isReminderText(postedTitle()));
    }

    @Test
    public void weekendReminderPostsOnSaturdayOnly() throws Exception {
        new NotificationGenerator(app);
        // The default zone is saved here and restored in finally, so later tests see the normal
        // zone even if an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        try {
            setToday(Calendar.MONDAY);
            deliverAlarm(SatAndSunDayNotify.class);
            assertNull(postedTitle());

            setToday(Calendar.SATURDAY);
            deliverAlarm(SatAndSunDayNotify.class);
            assertTrue(isReminderText(postedTitle()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Shifts the default time zone by whole days so that today is the given day of the week. */
    private static void setToday(int dayOfWeek) {
        // Today's day of week is taken in UTC, the base that the shifted zone is offset from.
        int today = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.DAY_OF_WEEK);
        // The offset is the number of days forward to the wanted day, in ms. From Wednesday (4) to
        // Saturday (7) that is (7 − 4 + 7) % 7 = 3 days, 259,200,000 ms. The largest, 6 days, is
        // 518,400,000 ms and still fits in an int.
        TimeZone.setDefault(new SimpleTimeZone((dayOfWeek - today + 7) % 7 * 24 * 3600 * 1000, "day-shift"));
    }
}
