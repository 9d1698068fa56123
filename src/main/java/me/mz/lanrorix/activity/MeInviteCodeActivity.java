/*
 * Lists the user's invitation codes and lets them create new ones for either sex. Once the parent
 * has bound the views, it calls onViewsBound, which sets the title, attaches an adapter over an
 * empty list and starts loadInviteCodes. Both the list fetch and code creation send the session
 * token to the endpoints. Replies go to InviteListResponseHandler and InviteCodeResponseHandler
 * respectively.
 */
package me.mz.lanrorix.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseRefreshListActivity;
import me.mz.lanrorix.adapter.InviteCodeAdapter;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.InvitationCode;
import me.mz.net.api.params.SessionParam;
import me.mz.net.api.params.SexParam;

/**
 * 我的亲友邀请码
 */

public class MeInviteCodeActivity extends BaseRefreshListActivity {

    @BindView(R.id.creat_boy_bt)
    Button btn_boy;
    @BindView(R.id.creat_girl_bt)
    Button btn_girl;

    InviteCodeAdapter inviteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewsBound(){
        txt_title.setText(R.string.account_setting_invite_code);

        // The list starts empty, and the adapter is attached before loadInviteCodes sends its
        // request.
        ArrayList<InvitationCode> codeList = new ArrayList<>();
        inviteAdapter = new InviteCodeAdapter(mContext,codeList);
        mListView.setAdapter(inviteAdapter);
        loadInviteCodes();
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_invatation_code;
    }

    /**
     * 初次加载邀请码列表
     */
    public void loadInviteCodes(){
        Log.d(TAG,"loadLists ......");
        SessionParam sessionParam = new SessionParam();
        // The request carries only the current session token.
        sessionParam.setToken(AppSession.getInstance().getToken());
        MzEndpoints.findInvitationCodeByLanrorixId(sessionParam,new InviteListResponseHandler(this));
    }

    @OnClick(R.id.creat_boy_bt)
    protected void onClickAddBoy(){
        // The boy button sends sex value 1 and the girl button sends 2.
        createInviteCode(1);
    }

    @OnClick(R.id.creat_girl_bt)
    protected void onClickAddGirl(){
        createInviteCode(2);
    }

    /**
     * 创建新邀请码
     * @param sex
     */
    public void createInviteCode(int sex){
        Log.d(TAG,"miaoboid--" + AppSession.getInstance().getLanrorixId());
        SexParam sexParam = new SexParam();
        // The token comes from the current session, as in loadInviteCodes, and the sex value is
        // passed on as given.
        sexParam.setToken(AppSession.getInstance().getToken());
        sexParam.setSex(sex);
        MzEndpoints.addInvitationCode(sexParam,new InviteCodeResponseHandler(this));
    }
}
