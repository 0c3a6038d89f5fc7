/*
 * Reads and writes one int under the key "Time" in a private SharedPreferences file named by the
 * Unique_File_Day string resource. NotificationGenerator resets it to 0, and
 * ReminderSendNotification uses it as its firing counter. Each call fetches the preferences from
 * the context again.
 */
package com.dordatra.meneditor.LogicalWork;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import photoeditor.manmakeup.handsome.R;

public class SharedPreferenceStore extends View {
    SharedPreferences sharedPreferences;
    Context context;

    public  SharedPreferenceStore(Context c) {
        super(c);
        context=c;
    }

    public int getTime(){
        sharedPreferences=context.getSharedPreferences(context.getResources().getString(R.string.Unique_File_Day),Context.MODE_PRIVATE);

        Log.d("Time retrieve ", "Receiver retrieve time "+ sharedPreferences.getInt("Time", 0));

        // Returns 0 when nothing has been stored under "Time" yet.
        return    sharedPreferences.getInt("Time", 0);
    }

    public void  setTime(int time) {
        sharedPreferences=context.getSharedPreferences(context.getResources().getString(R.string.Unique_File_Day),Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("Time",time);
        Log.d("Time setting ", "Receiver setting time "+time);
        // commit writes synchronously, so the value is on disk before the receiver returns; its
        // success result is ignored.
        editor.commit();
    }

}
