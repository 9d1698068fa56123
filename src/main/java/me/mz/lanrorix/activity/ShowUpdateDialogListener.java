package me.mz.lanrorix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import me.lanrorix.view.CustomMessageDialog;
import me.mz.net.api.model.AppVersionInfo;

class ShowUpdateDialogListener implements DialogInterface.OnClickListener {
    final LivingAgoraActivity activity;
    final AppVersionInfo info;
    final CustomMessageDialog.Builder dialog;

    ShowUpdateDialogListener(LivingAgoraActivity livingAgoraActivity, CustomMessageDialog.Builder builder, AppVersionInfo appVersionInfo) {
        this.activity = livingAgoraActivity;
        this.dialog = builder;
        this.info = appVersionInfo;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // Only dialogs whose type is not 1 are dismissed. A type 1 dialog stays on screen after
        // the link opens.
        if (this.dialog.getType() != 1) {
            this.activity.dismissUpdateDialog();
        }
        // A null URL or no app to handle it throws an exception. The catch then tells the user
        // that the link could not be opened.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.info.getFileUrl()));
            this.activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this.activity, "无法打开更新链接", Toast.LENGTH_SHORT).show();
        }
    }

}
