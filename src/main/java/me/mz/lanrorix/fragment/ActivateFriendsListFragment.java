/*
 * Shows the user's friends in a grid inside LivingOptionsActivity and keeps the grid current.
 * onCreateView sizes the views from the screen width, then calls initData. initData wires a
 * FriendManager whose onCursorLoaded callback swaps rows into FriendListAdapter. Refreshes come
 * three ways: the initial sync and current-user fetch in initData, EventBus MessageListHolder
 * events that reload cached contacts, and local broadcasts that start a contact sync or a
 * current-user fetch. The EventBus registration lasts from onCreate to onDestroy, and onDestroy
 * also unregisters the broadcast receiver.
 */
package me.mz.lanrorix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.LivingOptionsActivity;
import me.mz.lanrorix.adapter.FriendListAdapter;
import me.mz.lanrorix.callbacks.FriendManager;
import me.mz.lanrorix.event.MessageListHolder;
import me.lanrorix.view.GridViewWithHeaderAndFooter;

/**
 * 直播选项页中的好友列表界面
 */
public class ActivateFriendsListFragment extends Fragment implements FriendManager.CursorListener {
    /**
     * Created on the first registerActions call and reused after that; onDestroy unregisters it.
     */
    UpdateReceiver updateReceiver;
    private LinearLayout topLayout;//好友为空时的提示布局
    private GridViewWithHeaderAndFooter gridView;
    FriendManager friendPresenter;
    private FriendListAdapter friendAdapter;
    LivingOptionsActivity activity;
    private View floatView;
    int screenWidth = 0;
    int screenHeight = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (LivingOptionsActivity) getActivity();
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        View view = inflater.inflate(R.layout.fragment_activate_friends_list, container, false);
        topLayout = (LinearLayout) view.findViewById(R.id.topLayout);
        floatView = view.findViewById(R.id.floatView);
        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.friendGridView);
        floatViewHeight = screenWidth / 3;
        itemWidth = screenWidth / 3;
        itemHeight = itemWidth * 4 / 3;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatView.getLayoutParams();
        params.height = floatViewHeight;
        floatView.setLayoutParams(params);
        view.findViewById(R.id.add_friend).setOnClickListener(new AddFriendsClickListener(this));
        // A blank header that cannot be selected sits above the first row of friends; it is a
        // third of the screen width tall, the same height as floatView.
        AbsListView.LayoutParams header_params = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 3);
        View header = new View(activity);
        header.setLayoutParams(header_params);
        gridView.addHeaderView(header, null, false);
        gridView.setOnScrollListener(new FriendsListScrollListener(this));
        floatView.setVisibility(View.GONE);
        initData();
        return view;
    }

    /**
     * Derived from screenWidth in onCreateView, and zero until then.
     */
    int floatViewHeight;
    int itemWidth;
    int itemHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here, before onCreateView has built friendPresenter, so an event
        // can arrive while the presenter is still null; reloadList checks for that.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        friendPresenter = new FriendManager();
        // The listener is set before any FriendManager call in this method, so results from those
        // calls can reach onCursorLoaded.
        friendPresenter.setCursorListener(this);
        // The adapter starts with no cursor; rows appear only when onCursorLoaded swaps one in.
        friendAdapter = new FriendListAdapter(activity, null, 0, itemWidth, itemHeight);
        friendAdapter.setListener(new FriendsListListener(this));
        gridView.setAdapter(friendAdapter);

        friendPresenter.syncContacts();
        friendPresenter.setContactListener(new ActivateFriendsListener(this));
        refreshFriends();
        // Only IntentFriendUpdateList and IntentFriendUpdateListByNet lead to work in
        // handleBroadcast; any other action in this list matches the filter but falls through both
        // branches.
        registerActions(new String[]{"IntentFriendUpdateList", "ExtraUpdateListFirst", "IntentFriendUpdateListByNet"});
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    private void refreshFriends() {
        friendPresenter.fetchCurrentUser();
    }

    /**
     * EventBus 事件回调，刷新列表
     */
    public void onEventMainThread(MessageListHolder holder) {
        reloadList();
    }

    /**
     * Does nothing until onCreateView has created both the grid and the adapter. After that it
     * passes position to setMode and redraws every row.
     */
    void refreshLastItem(int position) {
        if (gridView == null || friendAdapter == null) {
            return;
        }
        friendAdapter.setMode(position);
        friendAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 1) {
            topLayout.setVisibility(View.GONE);
            int visiableRow = (int) Math.ceil((screenHeight - floatViewHeight) / floatViewHeight);
            if (cursor.getCount() / 3 < visiableRow) {
                floatView.setVisibility(View.GONE);
            } else {
                floatView.setVisibility(View.GONE);
            }
            friendAdapter.swapCursor(cursor);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            floatView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    final void reloadList() {
        if (friendPresenter != null) {
            friendPresenter.loadCachedContacts();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(updateReceiver);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that have no action are dropped before they reach handleBroadcast.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            handleBroadcast(context, intent);
        }
    }

    private void handleBroadcast(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if ("IntentFriendUpdateList".equals(intent.getAction())) {
            // ExtraUpdateListFirst defaults to true, so an intent with neither extra still syncs.
            // The sync is skipped only when ExtraUpdateListFirst is set to false and
            // ExtraUpdateList is not true.
            if (intent.getBooleanExtra("ExtraUpdateList", false) || intent.getBooleanExtra("ExtraUpdateListFirst", true)) {
                friendPresenter.syncContacts();
            }
        } else if ("IntentFriendUpdateListByNet".equals(intent.getAction())) {
            refreshFriends();
        }
    }


    /**
     * A null array registers nothing. Any existing receiver is unregistered before the new filter
     * is registered, so a repeat call replaces the old filter rather than adding a second
     * registration.
     */
    protected final void registerActions(String[] actions) {
        if (actions != null) {
            IntentFilter intentFilter = new IntentFilter();
            for (String action : actions) {
                intentFilter.addAction(action);
            }
            if (updateReceiver == null) {
                updateReceiver = new UpdateReceiver();
            } else {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(updateReceiver);
            }
            LocalBroadcastManager.getInstance(activity).registerReceiver(updateReceiver, intentFilter);
        }
    }
}
