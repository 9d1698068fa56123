/*
 * Shows the user's friend list in a pull-to-refresh list, and hides or reveals the host activity's
 * tab bar and the header while the list is touched. onCreateView binds views, creates the adapter
 * over an empty list, sets up refresh and touch listeners, then starts a friend load and a
 * user-info request. Friend loads go through onLoadData, which lets at most one load through every
 * 10 seconds; the refresh callbacks a and b reach it through refreshHandler after a 50 ms delay.
 * loadFriends first shows whatever the adapter already holds, then asks the network for the list.
 * Several methods cast the host to MainActivity, so it must be one.
 */
package me.mz.lanrorix.fragment;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.widget.pullToRefresh.library.PullToRefreshBase;
import com.dev.widget.pullToRefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.MainActivity;
import me.mz.lanrorix.adapter.FriendAdapter;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.listener.BarVisibilityListener;
import me.mz.lanrorix.prefs.Prefs;
import me.mz.net.api.NetApi;
import me.mz.net.api.model.Friend;
import me.mz.net.api.request.FriendListRequest;
import me.mz.net.api.request.UserInfoRequest;

/**
 * 列表
 */
public class FriendFragment extends BaseFragment  implements
        PullToRefreshBase.d<ListView>, BarVisibilityListener{

    /**
     * Reset to page 1 with a size of 100 by onCreateView and resetAndRefresh.
     */
    private int page, pageSize;
    private int offset;
    int count;
    /**
     * Read by the touch listener: 1 allows showing the bars on a downward finger move, 0 allows
     * hiding them on an upward one.
     */
    int state;

    @BindView(R.id.btn_friend) ImageButton btn_friend;
    @BindView(R.id.refreshListView) PullToRefreshListView mListView;
    @BindView(R.id.none_friend) RelativeLayout none_friend;

    /**
     * Handed to FriendAdapter at creation as its starting list.
     */
    private ArrayList<Friend> friends;
    FriendAdapter adapter;
    /**
     * Time in ms of the last load that onLoadData let through; it starts at 0, so the first call
     * always passes.
     */
    private long lastRefreshTime;
    @BindView(R.id.head)
    RelativeLayout head;

    private RelativeLayout bottomBar;
    /**
     * Set to this fragment in onCreateView, so bar show and hide calls come back to its own
     * methods.
     */
    BarVisibilityListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_friend,container,false);
        ButterKnife.bind(this, view);

        none_friend.setVisibility(View.INVISIBLE);

        friends = new ArrayList<Friend>();
        adapter = new FriendAdapter(getContext(), friends);

        mListView.setAdapter(adapter);
        // Mode BOTH lets a refresh start from either end of the list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        setCallback(this);


        mListView.setOnScrollListener(new AbsListView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });


        mListView.setOnTouchListener(new View.OnTouchListener(){
            // Starts at 0 and is updated on every non-up event, so the first move is compared
            // against 0.
            private int lastY = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every branch returns false, which leaves the event to the list, so scrolling and
                // pull-to-refresh keep working.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(callback != null){
                        // Lifting the finger always calls hideBottomBars, whatever direction the
                        // drag took.
                        hideBottomBars();
                    }
                    return false;
                }

                int y = (int) event.getY();

                // A larger y than before means the finger moved down the screen; e.g. lastY 200
                // and y 260 with state 1 shows the bars.
                if (lastY < y && state==1) {
                    
                    callback.showBottomBars();
                }
                else if(lastY > y && state==0){
                    
                    callback.hideBottomBars();
                }

                lastY = y;

                return false;
            }
        });

        // Labels are set separately on the objects returned for (true, false) and (false, true).
        com.dev.widget.pullToRefresh.library.a topLabels = mListView.a(true, false);
        topLabels.setPullLabel("下拉刷新...");
        topLabels.setReleaseLabel("放开刷新...");
        topLabels.setRefreshingLabel("正在加载...");

        com.dev.widget.pullToRefresh.library.a bottomLabels = mListView.a(false, true);
        bottomLabels.setPullLabel("上拉刷新...");
        bottomLabels.setReleaseLabel("放开刷新...");
        bottomLabels.setRefreshingLabel("正在加载...");

        page = 1;
        pageSize = 100;

        // This call records lastRefreshTime, so the onStart call that follows within 10 seconds
        // skips a second network load.
        onLoadData();

        loadInitialFriends();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        onLoadData();
    }

    @Override
    protected void onLoadData() {
        // Example: after a load at t=0, a call at 9,999 ms does nothing and one at 10,001 ms
        // loads. The timestamp is stored before loading, so a load that fails still blocks further
        // calls for 10 s.
        if (System.currentTimeMillis() - lastRefreshTime > 10*1000) {
            lastRefreshTime = System.currentTimeMillis();
            loadFriends();
        }
    }

    /**
     * Resets paging and then asks for a load, which is still subject to the 10 second throttle in
     * onLoadData.
     */
    public void resetAndRefresh() {
        page = 1;
        pageSize = 100;
        onLoadData();
    }

    /**
     * Created along with the fragment, so it is bound to the Looper of the thread that builds it,
     * and posted work runs there.
     */
    private Handler postHandler = new Handler();
    /**
     * Reads the adapter's friends on the calling thread, then on the handler's thread plays the
     * default notification sound when one exists and passes the list to the adapter.
     */
    public void postFriendsUpdate(){
        ArrayList<Friend> tempFriends = adapter.loadFriends();
         postHandler.post(new Runnable() {
             public void run() {
                 // getRingtone can return null when no notification sound resolves, hence the
                 // check.
                 Ringtone bell = RingtoneManager.getRingtone(getContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                 if (bell != null) bell.play();
                 adapter.updateData(tempFriends);
             }
         });
    }

    public void loadFriends() {

       // This local shadows the friends field. What the adapter already holds is shown before the
       // network reply, but only when that list is non-empty.
       ArrayList<Friend> friends = adapter.loadFriends();
        if(friends.size() > 0){
            adapter.updateData(friends);
        }

        FriendListRequest request = new FriendListRequest();
        request.setUserId(AppSession.getInstance().getUserId());
        // A stored last_time above 0 is sent as a decimal string; 0 or a negative value sends null
        // instead.
        long last_time = Prefs.getLong2("last_time");
        if(last_time > 0)
            request.setLastTime("" + last_time);
        else
            request.setLastTime(null);

        NetApi.requestFriendList(request, new FriendListCallback(this));
    }

    /**
     * Resets offset to 0 and requests the current user's info, with the reply going to a
     * UserInfoCallback built on this fragment.
     */
    public void loadInitialFriends(){
        offset = 0;
        UserInfoRequest userRequest =  new UserInfoRequest();
        userRequest.setUserId(AppSession.getInstance().getUserId());
        NetApi.requestUserInfo(userRequest, new UserInfoCallback(this));
    }

    @Override
    protected void initPageName() {
        pageName = "friend_page";
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until onCreateView runs, so the guard skips sorting before the view
        // exists.
        if(adapter != null){
            adapter.sortFriends();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void refreshAdapter(){
        if(adapter != null){
            adapter.sortFriends();
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_friend)
    public void onClickSetting() {
        MobclickAgent.onEvent(MzApplication.getInstance(), "setting_event");
    }

    @OnClick(R.id.btn_connect)
    public void onClickConnect() {

        ((MainActivity) getActivity()).showLivingTab();

    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        System.out.println("onPullDownToRefresh");
        Message msg = refreshHandler.obtainMessage(1);
        refreshHandler.sendMessageDelayed(msg, 50);
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        System.out.println("onPullUpToRefresh");
        Message msg = refreshHandler.obtainMessage(2);
        refreshHandler.sendMessageDelayed(msg, 50);
    }

    /**
     * Messages 1 and 2 both mark the list as refreshing and call resetAndRefresh; 51 and any other
     * code are ignored.
     */
    private Handler refreshHandler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                case 2:
                    mListView.setRefreshing();
                    resetAndRefresh();
                    break;
                case 51:
                    break;
            }
        }
    };

    public FriendAdapter getAdapter(){
        return adapter;
    }

    @Override
    public void showBottomBars() {
        bottomBar = ((MainActivity)getActivity()).getTabLayout();
        if(bottomBar != null){
            if(bottomBar.getVisibility() != View.VISIBLE){
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(300);
                bottomBar.startAnimation(animation);
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.invalidate();
            }
        }

        if(head != null){
            if(head.getVisibility() != View.VISIBLE){
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(300);
                head.startAnimation(animation);
                head.setVisibility(View.VISIBLE);
                head.invalidate();
            }
        }
    }

    @Override
    public void hideBottomBars() {
        bottomBar = ((MainActivity)getActivity()).getTabLayout();
        if(bottomBar != null){
            if(bottomBar.getVisibility() != View.GONE){
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f);
                animation.setDuration(300);
                bottomBar.startAnimation(animation);
                bottomBar.setVisibility(View.GONE);
                bottomBar.invalidate();
            }
        }

        if(head != null){
            if(head.getVisibility() != View.GONE){
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f);
                animation.setDuration(300);
                head.startAnimation(animation);
                head.setVisibility(View.GONE);
                head.invalidate();
            }
        }
    }

    public void setCallback(BarVisibilityListener callback) {
        this.callback = callback;
    }
}
