/*
 * Holds a view and, when run, hands it to the activity's localCanvas through addVideoView, so the
 * add happens at run time, not at construction.
 */
package me.mz.lanrorix.activity;

import android.view.View;

 class DelayedViewRunnable implements Runnable {
     final LivingSlideActivity activity;
     final View view;

     DelayedViewRunnable(LivingSlideActivity activity, View view) {
         this.activity = activity;
         this.view = view;
     }


     @Override
     public void run() {
         activity.localCanvas.addVideoView(view);
     }
 }
