/*
 * Handles the daily alarm set by NotificationGenerator. It formats today's weekday name in English
 * and posts a notification only when the name contains Saturday or Sunday; on other days it does
 * nothing. The notification has the same random text, the same prompt by index parity, the same
 * sub-icon lookup, layout, channel and id as ReminderSendNotification's. Tapping it opens
 * MainScreenActivity with its parent stack.
 */
package com.dordatra.meneditor.LogicalWork;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.dordatra.meneditor.MainScreenActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import photoeditor.manmakeup.handsome.R;

public class SatAndSunDayNotify extends BroadcastReceiver {
    public List<String> notification_text ;
    Context context;
    int subIconId;
    String strNotiText,strClickhere;
    int randomVal=0;


    /**
     * The weekday name set in onReceive; SendNotification uses it only in its log line.
     */
    String dayOfTheWeek;



    /**
     * Call only after onReceive has set context, notification_text and dayOfTheWeek.
     */
    public void SendNotification(){

        // This channel id is shared with ReminderSendNotification, and whichever receiver runs
        // first creates the channel.
        String channel = "channel-01";

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // IMPORTANCE_HIGH replaces this default on N and above, which covers every version where
        // the channel is actually created.
        int importance = android.app.NotificationManager.IMPORTANCE_NONE;

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            importance = android.app.NotificationManager.IMPORTANCE_HIGH;
        }

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    channel, "Channel Name", importance);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // The index ranges over 0..37, so notification_text must contain at least 38 strings.
        randomVal = (int) (Math.random() * 38);
        strNotiText = notification_text.get(randomVal);

        // The prompt depends on whether the text index is even or odd.
        if (randomVal % 2 == 0) {
            strClickhere = "Click here to edit";
        } else {
            strClickhere = "Tap here to view ";
        }
        // Shifting by one gives 1..38. Values above 13 look up notify_<n>, for example 30 gives
        // notify_30, while 1..13 all use notify_1.
        randomVal =randomVal +1;
        // If the lookup throws, the exception is ignored and subIconId stays as it was.
        try {
            if (randomVal>13) {
               String drawableName = "notify_"+randomVal ;
                subIconId = context.getResources()
                        .getIdentifier(drawableName, "drawable", context.getPackageName());
            }else{
                String drawableName = "notify_1";
                subIconId = context.getResources().
                        getIdentifier(drawableName, "drawable", context.getPackageName());
            }
        }
        catch (Exception e){
        }

        // One RemoteViews object is used for both the normal and the big content view.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        contentView.setImageViewResource(R.id.notificationicon, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.notificationtitle, strNotiText);
        contentView.setTextViewText(R.id.notificationbody, strClickhere);
        contentView.setImageViewResource(R.id.sub_icon, subIconId);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(contentView)
                .setPriority(Notification.PRIORITY_MAX)
                .setCustomBigContentView(contentView);


        Intent notificationIntent = new Intent(context, MainScreenActivity.class);    // main activity
        // The parent stack gives the opened activity its declared back navigation.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(notificationIntent);
        PendingIntent resultPendingIntent = null;
        // S and above require an explicit mutability flag. Older versions update the existing
        // intent, and FLAG_ONE_SHOT lets it be used once.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(resultPendingIntent);
        } else {
            resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
            notificationBuilder.setContentIntent(resultPendingIntent);
        }
        notificationBuilder.setAutoCancel(true);

        if (notificationManager != null) {
            // Id 1 is also used by ReminderSendNotification, so a new notification from either
            // receiver replaces the one already shown.
            notificationManager.notify(1, notificationBuilder.build());
        }
        Log.d("Sat&Sun Notification ", "Alarms set for 7:45 pm  to see the ManEditors app"+" (dayOfTheWeek):- "+dayOfTheWeek);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context=context;

        notification_text = Arrays.asList(context.getResources().getStringArray(R.array.notification_text));


        // finding Saturday and Sunday

        DateFormat dateFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Date date = new Date();


         // With the "EEEE" pattern and Locale.ENGLISH, the date formats as a full English day name
         // such as "Saturday" whatever the device language, which the checks below depend on. The
         // default time zone decides which day it is.
         dayOfTheWeek = dateFormat.format(date);
        Log.d("To Day", "--dayOfTheWeek--"+dayOfTheWeek);



        // Only Saturday and Sunday reach SendNotification, and both branches post the same
        // notification.
        if(dayOfTheWeek.contains("Saturday") ) // checking Saturday
        {

            SendNotification();

        }
        else if(dayOfTheWeek.contains("Sunday"))    // checking Sunday
        {
            SendNotification();

        }


    }
}
