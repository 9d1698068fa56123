/*
 * Update dialog button handler that opens the new version's file URL with an ACTION_VIEW intent.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import me.lanrorix.view.CustomMessageDialog;
import me.mz.net.api.model.AppVersionInfo;

class UpdateDialogClickListener implements android.content.DialogInterface.OnClickListener
{
    UpdateDialogClickListener(LivingOptionsActivity activity, CustomMessageDialog.Builder dialog, AppVersionInfo versionInfo) {
        this.activity = activity;
        this.dialog = dialog;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Builder type 1 leaves the activity's dialog open; any other type dismisses it before the
        // link is opened.
        if(this.dialog.getType() != 1)
            activity.dismissDialog();
        // If no app can handle the URL, startActivity throws and the user is told the link could
        // not be opened.
        try
        {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // Any exception thrown while building or starting the intent lands in the catch, not
            // only a missing handler.
            intent.setData(Uri.parse(versionInfo.getFileUrl()));
            activity.startActivity(intent);
        }
        catch(Exception e) { Toast.makeText(activity, "无法打开更新链接", Toast.LENGTH_SHORT).show(); }
    }

    final LivingOptionsActivity activity;
    /**
     * The builder of the update dialog, kept apart from the DialogInterface passed to onClick; its
     * type decides whether the dialog stays open.
     */
    final CustomMessageDialog.Builder dialog;
    final AppVersionInfo versionInfo;
}
