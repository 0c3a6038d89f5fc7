/*
 * Handles the daily alarm set by NotificationGenerator. Each firing adds 24 to the Time value
 * stored through SharedPreferenceStore. When the total reaches 48, the value is reset to 0 and a
 * notification is posted, so a notification appears on every second firing. The notification uses
 * a custom RemoteViews layout with a random line from the notification_text array, a prompt chosen
 * by that line's index, and a sub-icon drawable looked up by name. Tapping it opens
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

import java.util.Arrays;
import java.util.List;

import photoeditor.manmakeup.handsome.R;

public class ReminderSendNotification extends BroadcastReceiver {
    /**
     * onReceive sets notification_text and context before calling SendNotification, which needs
     * both.
     */
    public List<String> notification_text ;
    /**
     * Holds the counter read from the preference store; it is written back at the end of every
     * onReceive.
     */
    int timeVal=0;
    int randomVal=0;
    Context context;
    int subIconId;

    String strNotiText,strClickTap;

    SharedPreferenceStore sharedPreferenceStore;

    public void SendNotification(){

        // SatAndSunDayNotify uses the same channel id, so both receivers post to one channel.
        String channel = "channel-01";

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel is created only on O and above, where the check before it has always raised
        // importance to HIGH.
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

        // random index for the text
        randomVal = (int) (Math.random() * 38);
        // Math.random() is in [0,1), so the index is 0..37, and the string array must hold at
        // least 38 entries.
        strNotiText = notification_text.get(randomVal);

        // Even indexes get "Click here to edit" and odd indexes get "Tap here to view ".
        if (randomVal % 2 == 0) {
            strClickTap= "Click here to edit";
        } else {
            strClickTap= "Tap here to view ";
        }
        // shifted index for the logo
        randomVal =randomVal +1;
        // Any exception from the lookup is swallowed, and subIconId keeps its earlier value.
        try {
            // randomVal is now 1..38. Values 14..38 pick notify_14..notify_38, and 1..13 all fall
            // back to notify_1; for example, index 20 becomes 21, which picks notify_21.
            if (randomVal>13) {
                String drawableName = "notify_"+randomVal ;
                subIconId = context.getResources()
                        .getIdentifier(drawableName, "drawable", context.getPackageName());
            }else{
                String drawableName = "notify_1";
                subIconId = context.getResources()
                        .getIdentifier(drawableName, "drawable", context.getPackageName());
            }
        }
        catch (Exception e){
        }
        // The same RemoteViews object serves as both the collapsed and the expanded content.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        contentView.setImageViewResource(R.id.notificationicon, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.notificationtitle, strNotiText);
        contentView.setTextViewText(R.id.notificationbody, strClickTap);
        contentView.setImageViewResource(R.id.sub_icon, subIconId);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(contentView)
                .setPriority(Notification.PRIORITY_MAX)
                .setCustomBigContentView(contentView);


        Intent notificationIntent = new Intent(context, MainScreenActivity.class);    // main activity
        // Adding the parent stack means Back from the opened activity goes to its declared parent
        // instead of leaving the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(notificationIntent);
        PendingIntent resultPendingIntent=null;
        // From S a PendingIntent must declare mutability. Below S, FLAG_ONE_SHOT lets the tap
        // intent be used only once.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder .setContentIntent(resultPendingIntent);
        }
        else {
            resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
            notificationBuilder .setContentIntent(resultPendingIntent);
        }

        notificationBuilder .setAutoCancel(true);
        if (notificationManager != null) {
            // SatAndSunDayNotify also posts with id 1, so whichever notification is posted later
            // replaces the other.
            notificationManager.notify(1, notificationBuilder .build());
        }
        Log.d("Reminder Notification ", "Alarms set for 7:30 pm  to see the ManEditors app");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        notification_text = Arrays.asList(context.getResources().getStringArray(R.array.notification_text));
        sharedPreferenceStore =new SharedPreferenceStore(context);
        // If reading the counter throws, timeVal keeps its field value and is not increased.
        try {
            timeVal=sharedPreferenceStore.getTime();
            timeVal=timeVal+24;
        } catch (Exception e)
        {
            Log.d("Condition ", "CATCH  Receiver time "+timeVal);
        }

        Log.d("Time ", "Receiver time "+timeVal);
        // A stored 0 becomes 24 and nothing is shown, while a stored 24 becomes 48, which posts
        // the notification and stores 0.
        if(timeVal>=48)
        {
            timeVal=0;
            SendNotification();
            Log.d("Display ", "Display Notification "+timeVal);
        }

        // The counter is stored on every firing, whether or not a notification was posted.
        sharedPreferenceStore.setTime(timeVal);
    }
}
