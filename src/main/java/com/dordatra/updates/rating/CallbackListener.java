/*
 * Receives the rating dialog's outcome: a rating with a message, or a choice to rate later.
 */
package com.dordatra.updates.rating;

public interface CallbackListener {
     void onRating(float rating, String msg);
     void onMaybeLater();
}
