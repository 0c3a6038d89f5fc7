/*
 * Three callbacks for a rating flow: rate, postpone, or submit a message.
 */
package com.dordatra.updates.rating;

public interface OnCallback {
        void onRate();
        void onMaybeLater();
        void onSubmit(String msg);
}
