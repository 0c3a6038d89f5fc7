/*
 * Shows the emoji rating dialog at 90% of screen width and acts on its result. callRatingDialog
 * sends low ratings to an email intent limited to mail apps by createEmailOnlyChooserIntent. A
 * zero rating gives a toast, and other ratings open the store listing and record that rating is
 * done. Choosing later finishes the calling activity.
 */
package com.dordatra.updates.rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.dordatra.updates.SharedPrefsData;

import java.util.List;
import java.util.Stack;

import photoeditor.manmakeup.handsome.R;

public class RateUtils {
    public static void showRateEmojiDialog(Context context, CallbackListener callbackListener) {
        RateAppEmojiDialog rateAppEmojiDialog = new RateAppEmojiDialog(context, callbackListener);
        rateAppEmojiDialog.show();
        // The window's size and animation style are set only after show().
        Window window = rateAppEmojiDialog.getWindow();
        // 90% of the screen width in pixels, e.g. 1080 px gives 972.
        int dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getAttributes().windowAnimations = R.style.DialogTheme;
    }

    public static void callRatingDialog(Activity activity) {
        SharedPrefsData sharedPrefsData = new SharedPrefsData(activity);
        showRateEmojiDialog(activity, new CallbackListener() {
            @Override
            public void onRating(float rating, String msg) {
                // Ratings strictly between 0 and 5, such as 3, go to email feedback, and exactly 0
                // asks the user to rate. Anything else, meaning 5, above 5 or below 0, opens the
                // store page.
                if (rating > 0 && rating < 5) {

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("*/*");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getResources().getString(R.string.account_email)});
                    i.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name) + " FeedBack");
                    i.putExtra(Intent.EXTRA_TEXT, msg);
                    try {
                        // Only a missing activity for the chooser is caught; it becomes a toast.
                        activity.startActivity(createEmailOnlyChooserIntent(activity, i, "Send via email"));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(activity, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                    }


                } else if (rating == 0) {
                    Toast.makeText(activity, "Please rate first !", Toast.LENGTH_SHORT).show();
                } else {
                    final String appPackageName = activity.getPackageName(); // package name of the app
                    try {
                        // Tries the market: scheme first. If nothing handles it, the web URL is
                        // opened, and that second start is not guarded.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    // Rating is marked done only on this store path. finishAffinity then closes
                    // this activity and the ones below it that share its affinity.
                    sharedPrefsData.setRatingDone(true);
                    activity.finishAffinity();
                }
            }

            @Override
            public void onMaybeLater() {
                activity.finish();
            }
        });
    }

    /**
     * Asks the package manager which apps handle a mailto: SENDTO. It copies the source intent
     * once per such app, sets that app's package on the copy, and builds a chooser around the
     * first copy with the rest as initial intents. For example, with three mail apps A, B and C, A
     * is the chooser target and B and C are extras. If no app handles mailto:, the chooser wraps
     * the unrestricted source.
     */
    public static Intent createEmailOnlyChooserIntent(Activity act, Intent source,
                                                       CharSequence chooserTitle) {
        Stack<Intent> intents = new Stack<>();
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));
        List<ResolveInfo> activities = act.getPackageManager()
                .queryIntentActivities(i, 0);

        for (ResolveInfo ri : activities) {
            Intent target = new Intent(source);
            target.setPackage(ri.activityInfo.packageName);
            intents.add(target);
        }

        if (!intents.isEmpty()) {
            // remove(0) takes the bottom of the Stack, which is the first result of the query, so
            // the order follows the query results.
            Intent chooserIntent = Intent.createChooser(intents.remove(0),
                    chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toArray(new Parcelable[intents.size()]));

            return chooserIntent;
        } else {
            return Intent.createChooser(source, chooserTitle);
        }
    }
}
