/*
 * Counts the shared MyApplicationClass.Count_minutes up from 0 once a second until it reaches 60,
 * then stops; constructing the view resets the count and starts the first tick.
 */
package com.dordatra.meneditor.LogicalWork;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.dordatra.meneditor.MyApplicationClass;

public class StartTimerCount extends View {
    private Handler handler = new Handler();
    private Runnable runnable;
    public boolean started = false;
 
    public StartTimerCount(Context context) {
        super(context);
        MyApplicationClass.Count_minutes = 0;
        // Counts up once a second until 60, then stops
        runnable = new Runnable() {
			
			
			public void run() {
				 if (MyApplicationClass.Count_minutes<60) 
				 {
					 MyApplicationClass.Count_minutes++;
		                // Each tick schedules the next one only while started is true, so stop()
		                // ends the chain.
		                if (started) start();
		            }
		            else {
		                stop();
		            }
				
			}
		};
        start();
    }
 
 
    public void start() {
        started = true;
        handler.postDelayed(runnable, 1000);
    }
 
    public void stop() {
        started = false;
        handler.removeCallbacks(runnable);	
    }
    
}
