/*
 * Shows the user's friends in a pull-to-refresh list. The list is filled first from locally loaded
 * friends, then from a network request that carries the session token and a stored last-sync time.
 * Friend removal, deletion and refresh events arrive over EventBus between onCreate and onDestroy
 * and update the shared adapter on the main thread. Pull gestures post delayed messages to a
 * handler, the header button opens settings, and the connect button broadcasts a connect event and
 * closes the screen.
 */
package me.mz.lanrorix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dev.widget.pullToRefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseRefreshListActivity;
import me.mz.lanrorix.adapter.FriendAdapter;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.AppHelper;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.manager.ConversationManager;
import me.mz.lanrorix.event.ConnectEvent;
import me.mz.lanrorix.event.FriendDeleteEvent;
import me.mz.lanrorix.event.FriendRemovedEvent;
import me.mz.lanrorix.event.FriendRefreshEvent;
import me.mz.lanrorix.manager.FriendCache;
import me.mz.lanrorix.prefs.Prefs;
import me.mz.net.api.NetApi;
import me.mz.net.api.request.FriendListRequest;
import me.mz.net.api.request.UserInfoRequest;
import me.mz.net.api.model.Friend;

public class FriendListActivity extends BaseRefreshListActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private ArrayList<Friend> friends;
    /**
     * Created on the thread that constructs the activity, so runnables posted from
     * refreshListAsync run on that thread's looper.
     */
    private Handler refreshHandler = new Handler();
    FriendAdapter adapter;
    /**
     * Zero until the first reload, so the first refreshIfStale call always reloads.
     */
    private long lastRefreshTime;
    @BindView(R.id.img_go)ImageView iv_setting;
    @BindView(R.id.none_friend)RelativeLayout none_friend;
    @BindView(R.id.head)RelativeLayout head_layout;
    @BindView(R.id.line)View line;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void onViewsBound() {

        head_layout.setBackgroundResource(R.color.background_gray);
        img_go.setImageResource(R.mipmap.nav_btn_list_filled);
        img_go.setVisibility(View.VISIBLE);
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(getResources().getString(R.string.chat_list_title));

        line.setVisibility(View.INVISIBLE);
        none_friend.setVisibility(View.INVISIBLE);
        // The adapter starts empty; reloadFriends fills it.
        friends = new ArrayList<Friend>();
        adapter = new FriendAdapter(this,friends);
        mListView.setAdapter(adapter);


        // BOTH enables pull-down and pull-up, each routed to its matching callback below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        //pull instruction
        com.dev.widget.pullToRefresh.library.ILoadingLayout header = mListView.getLoadingLayoutProxy(true, false);
        header.setPullLabel("下拉刷新...");
        header.setReleaseLabel("放开刷新...");
        header.setRefreshingLabel("正在加载...");

        com.dev.widget.pullToRefresh.library.ILoadingLayout footer = mListView.getLoadingLayoutProxy(false, true);
        footer.setPullLabel("上拉刷新...");
        footer.setReleaseLabel("放开刷新...");
        footer.setRefreshingLabel("正在加载...");
        refreshIfStale();

        loadOnlineStatus();
    }



    public  void onEventMainThread(FriendRemovedEvent event)
    {
        String friendCode = event.getFriendCode();
        // The friend must still be cached to get a display name; if it is gone, nothing is
        // removed, no toast is shown and the conversation stays.
        Friend friend = FriendCache.getInstance().getFriend(friendCode);
        if (friend==null)
            return;
        String name = friend.getName();
        String imCode = friend.getImCode();

        // The adapter entry is removed by the friend's imCode, while the conversation is deleted
        // by the event's friend code.
        FriendAdapter.deleteFriendById(imCode);
        reloadFriends();
        Toast.makeText(MzApplication.getInstance().getBaseContext(), name+"删除了好友关系", Toast.LENGTH_SHORT).show();

        ConversationManager.getInstance().deleteConversation(friendCode);
    }

    public  void onEventMainThread(FriendDeleteEvent event)
    {
        String imCode = event.getImCode();
        FriendAdapter.deleteFriendById(imCode);
        reloadFriends();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is null until onViewsBound has run.
        if(adapter!=null)
        {
            adapter.sortFriends();
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public  void onEventMainThread(FriendRefreshEvent event)
    {
        if(adapter!=null)
        {
            adapter.sortFriends();
            adapter.notifyDataSetChanged();
        }

    }

    protected void refreshIfStale(){
        // Allows at most one reload per ten seconds. With the last reload at 1000 ms, a call at
        // 9000 ms (8000 elapsed) is skipped and one at 12000 ms (11000 elapsed) reloads.
        if (System.currentTimeMillis() - lastRefreshTime > 10 * 1000) { // 10 seconds
            lastRefreshTime = System.currentTimeMillis();
            reloadFriends();
        }
    }
    public   void refreshListAsync() {
        // The friends are loaded on the calling thread; only applying them is deferred to
        // refreshHandler's thread.
        FriendsRefreshRunnable runable = new FriendsRefreshRunnable(this, FriendAdapter.loadFriends());
        refreshHandler.post(runable);
    }



    public  void reloadFriends() {
        ArrayList<Friend> list = FriendAdapter.loadFriends();
        // An empty local list is not applied, so the adapter keeps what it showed before until the
        // network reply arrives.
        if (list.size()>0)
            adapter.updateData(list);
        FriendListRequest request = new FriendListRequest();
        request.setToken(AppSession.getInstance().getToken());
        long myLong = Prefs.getLong2("last_time");
        // A stored time of zero or less sends no last time; otherwise the number goes as a decimal
        // string, so 1500 becomes "1500".
        if (myLong > 0) {
            request.setLastTime(myLong+ "");
        } else {
            request.setLastTime(null);
        }
        NetApi.getFriendList(request, new FriendListCallback(this));
    }
    public void loadOnlineStatus()
    {
        UserInfoRequest request = new UserInfoRequest();
        request.setToken(AppSession.getInstance().getToken());
        NetApi.getFriendStatus(request, new FriendStatusCallback(this));


    }


    @Override
    protected void setPageName() {
        this.pageName = "friend_page";
    }

    @Override
    protected void go() {
        AppHelper.openSettings();
        MobclickAgent.onEvent(MzApplication.getInstance(), "setting_event");
    }
    @OnClick(R.id.btn_connect)
    public void onClickConnect()
    {
        EventBus.getDefault().post(new ConnectEvent());

        finish();
    }

    private Handler messageHandler = new FriendListHandler(this);

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Code 1 marks a pull-down and code 2 a pull-up. The 50 ms delay means FriendListHandler
        // handles the message only after this gesture callback has returned.
        Message msg = messageHandler.obtainMessage(1);
        messageHandler.sendMessageDelayed(msg, 50);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Message msg = messageHandler.obtainMessage(2);
        messageHandler.sendMessageDelayed(msg, 50);
    }

}
