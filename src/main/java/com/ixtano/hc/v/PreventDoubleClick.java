/*
 * Wraps a view's click handler so the listener runs at most once per INTERVAL ms, measured with
 * elapsedRealtime.
 */
package com.ixtano.hc.v;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a second click on the same view within INTERVAL ms.
 */
public class PreventDoubleClick {

    private static final long INTERVAL = 1000L;

    public interface OnPreventDoubleClickListener {
        void onClick(View view);
    }

    public static void setOnClickListener(View view, final OnPreventDoubleClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            // Starts at -INTERVAL, so the first click always passes: at time 0, 0 - (-1000) = 1000
            // is not below 1000.
            private long mLastClick = -INTERVAL;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // Each call makes its own listener, so the timing is per view. Clicks at 5000 and
                // 5600 ms: the second is dropped, mLastClick stays 5000, and a click at 6000
                // passes.
                if (now - mLastClick < INTERVAL) {
                    return;
                }
                mLastClick = now;
                listener.onClick(v);
            }
        });
    }
}
