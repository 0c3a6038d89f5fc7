/*
 * Construction schedules two daily repeating RTC_WAKEUP alarms, and each receiver decides for
 * itself whether to post a notification. First it prints the current date, hour, minute and second
 * and resets the stored Time counter to 0. It then registers SatAndSunDayNotify at minute 45 and
 * ReminderSendNotification at minute 30. The hour is 0 when the constructor runs in the AM half of
 * the day and 19 otherwise. Before setting its alarm, each scheduling method cancels the alarm
 * matching its own PendingIntent, so constructing the class again replaces both alarms instead of
 * adding to them.
 */
package com.dordatra.meneditor.LogicalWork;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NotificationGenerator extends View{

    /**
     * These four strings are filled once in the constructor and are only printed there.
     */
    String datetime;
    String hour;
    String minute;
    String sec;
    Context context;


    public NotificationGenerator(Context context) {
        super(context);
        this.context=context;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        datetime = sdf.format(new Date());
        System.out.println("########## "+ datetime);


         /* for getting current Hour*/

        DateFormat dateFormat = new SimpleDateFormat("HH");
        Date date = new Date();
        hour = dateFormat.format(date);

        System.out.println("########## Time  "+ hour);

        /* for getting current minute*/
        SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");

        minute=minuteFormat.format(new Date());

        System.out.println("########## minute  "+minute);


       /* for getting current sec*/
        DateFormat secondFormat = new SimpleDateFormat("ss");
        sec=secondFormat.format(new Date());

        System.out.println("########## sec  "+sec);

        SharedPreferenceStore preferenceStore =new SharedPreferenceStore(this.context);
        // Resetting to 0 restarts ReminderSendNotification's counter. The first alarm raises it to
        // 24 without notifying, and the second raises it to 48, which posts a notification and
        // resets it.
        preferenceStore.setTime(0);

        SendNotificationToSatAndSunDay();

        ReminderNotification();

    }

    /**
     * Registers the daily alarm for ReminderSendNotification at 00:30 or 19:30.
     */
    public void ReminderNotification(){


        // The value 10 only feeds the label string, and the branches below replace it.
        int hours = 10;
        String  AM_PM;

        Intent intent = new Intent(context, ReminderSendNotification.class);

        PendingIntent pendingIntent = null;
        // From Android S a PendingIntent has to declare mutability, so it gets FLAG_IMMUTABLE
        // there; older versions update the existing intent.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar_new= Calendar.getInstance();
        int ampm = calendar_new.get(Calendar.AM_PM);
        // label the current half of the day as "10am" or "10pm"
        AM_PM = "   " + String.valueOf(hours) + (ampm == Calendar.AM? "am": "pm");


        if (AM_PM.contains("am")){// checking am
            System.out.println("%%%%%%%%%% am");
            // If the constructor runs at 09:00, the target becomes today at 00:30:00. That time
            // has already passed, so the check below moves it to tomorrow at 00:30.
            hours = 0;
        }
        else if (AM_PM.contains("pm")){ // checking pm
            System.out.println("%%%%%%%%%% pm");
            // If the constructor runs at 15:00, the target is today at 19:30, which has not passed
            // yet, so the first alarm fires the same evening.
            hours = 12+(7);

        }
        else{
            System.out.println("%%%%%%%%%% 24 hours");
            hours = 12+(7);


        }

        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        // Both methods use request code 0, but their intents name different receiver classes. The
        // PendingIntents therefore don't match, and this cancel removes only this method's own
        // earlier alarm.
        alarmManager.cancel(pendingIntent);
        // calendar starts at the same instant as now, and only its hour, minute and second are
        // replaced.
        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);

        if (now.after(calendar)) {  // checking if the time has already passed today
            Log.d("Hey", "Added context day");
            calendar.add(Calendar.DATE, 1);   // changing date to next day
        }
        // The alarm repeats every INTERVAL_DAY from the chosen start, and RTC_WAKEUP wakes the
        // device when it fires.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        Log.d("Alarm", "Alarms set for everyday 8 am. ReminderNotification");
    }

    /**
     * Works the same way as ReminderNotification, but targets SatAndSunDayNotify at minute 45,
     * giving 00:45 or 19:45. The alarm fires every day, and the receiver checks the weekday
     * itself.
     */
    public void SendNotificationToSatAndSunDay(){
        int hours = 10;
        String  AM_PM;

        Intent intent = new Intent(context, SatAndSunDayNotify.class);

        PendingIntent pendingIntent = null;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar_new= Calendar.getInstance();
        int ampm = calendar_new.get(Calendar.AM_PM);
        // label the current half of the day as "10am" or "10pm"
        AM_PM = "   " + String.valueOf(hours) + (ampm == Calendar.AM? "am": "pm");

        if (AM_PM.contains("am")){// checking am
            System.out.println("%%%%%%%%%% am");
            hours = 0;

        }
        else if (AM_PM.contains("pm")){ // checking pm
            System.out.println("%%%%%%%%%% pm");
            hours = 12+(7);

        }
        else{
            System.out.println("%%%%%%%%%% 24 hours");
            hours = 12+(7);


        }

        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        alarmManager.cancel(pendingIntent);
        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, 45);
        calendar.set(Calendar.SECOND, 0);

        if (now.after(calendar)) {  // checking if the time has already passed today
            Log.d("Hey", "Added context day");
            calendar.add(Calendar.DATE, 1);   // changing date to next day
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        Log.d("Alarm", "Alarms set for everyday 8 am. SendNotificationToSatAndSunDay");



    }
}
