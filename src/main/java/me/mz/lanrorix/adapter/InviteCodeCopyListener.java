/*
 * Copies an invitation code to the clipboard using the adapter's context, then shows a fixed
 * message through the current activity's window.
 */
package me.mz.lanrorix.adapter;

import android.view.View;

import com.dev.tools.utils.StringUtils;

import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.model.InvitationCode;

class InviteCodeCopyListener implements View.OnClickListener
{
    final InviteCodeAdapter adapter;
    final InvitationCode inviteRecord;

    InviteCodeCopyListener(InviteCodeAdapter adapter, InvitationCode inviteRecord)
    {
        this.adapter = adapter;
        this.inviteRecord = inviteRecord;
    }

    @Override
    public void onClick(View v)
    {
        // The empty-string prefix turns the code into a String whatever its type; a null code
        // would be copied as the text "null".
        StringUtils.copyToClipboard("" + inviteRecord.getInvitationCode(), adapter.context);
        MzApplication.getInstance().getCurrentActivity().showWindow(true, "复制成功");
    }
}
