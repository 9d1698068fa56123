/*
 * Click handler registered by CallOutActivity$$ViewBinder; DebouncingOnClickListener filters rapid
 * repeat clicks before doClick forwards the click to the activity's onCancel.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CallOutCancelClickListener extends DebouncingOnClickListener {
    final CallOutActivity$$ViewBinder binder;
    final CallOutActivity activity;


    CallOutCancelClickListener(CallOutActivity$$ViewBinder callOutActivity$$ViewBinder, CallOutActivity callOutActivity) {
        this.binder = callOutActivity$$ViewBinder;
        this.activity = callOutActivity;
    }

    public void doClick(View view) {
        this.activity.onCancel();
    }

}
