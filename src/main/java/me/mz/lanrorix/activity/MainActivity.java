/*
 * Hosts the main screen, where two tab buttons switch one content frame between a friend-list
 * fragment and a live fragment, and EventBus events drive friend refreshes and deletions, tips,
 * update prompts, kick-off dialogs and logout. onCreate either sends the user to LoginActivity
 * when the session sex is 0, or builds the views, selects the living tab, registers on EventBus
 * and requests user info; onDestroy unregisters. The tab clicks, showFragment and setTabPosition
 * share currentFragment, currentTab and initialized. The back key must be pressed twice within
 * about three seconds to finish, counted in backPressCount and reset by ExitConfirmTask.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.yuntongxun.ecsdk.ECDevice;

import de.greenrobot.event.EventBus;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.adapter.FriendAdapter;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.utils.AppUtil;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.manager.ConversationManager;
import me.mz.lanrorix.event.FriendDeleteEvent;
import me.mz.lanrorix.event.FriendDeleteEvent2;
import me.mz.lanrorix.event.FriendRefreshEvent;
import me.mz.lanrorix.event.ConnectEvent;
import me.mz.lanrorix.event.EmptyEvent;
import me.mz.lanrorix.event.KickOffEvent;
import me.mz.lanrorix.event.TipsEvent;
import me.mz.lanrorix.event.UpdateEvent;
import me.mz.lanrorix.chatting.VoipManager;
import me.mz.lanrorix.manager.ContactCache;
import me.mz.lanrorix.manager.FriendCache;
import me.mz.lanrorix.fragment.AgoraLivingFragment;
import me.mz.lanrorix.fragment.BaseFragment;
import me.mz.lanrorix.fragment.FriendFragment;
import me.mz.lanrorix.utils.SessionCleaner;
import me.lanrorix.view.MzAlertDialog;
import me.lanrorix.view.TipsPopupWindow;
import me.mz.net.api.request.UserInfoRequest;
import me.mz.net.api.model.Friend;
import me.mz.net.api.NetApi;

/**
 * <p>Title:MainActivity</p>
 * <p>Description: 主界面</p>
 */
public class MainActivity extends MZActivity implements View.OnClickListener
{

	private RelativeLayout tabLayout;

	private BaseFragment friendFragment;
	private BaseFragment livingFragment;

	private ImageButton userListBtn;
	private ImageButton livingBtn;

	private BaseFragment currentFragment;

	private Drawable friendsIcon, friendsIconSelected;
	private Drawable niceIcon, niceIconSelected;

	/**
	 * Guards setTabPosition so the loader thread is started at most once per activity instance.
	 */
	boolean initialized;

	float tabAlpha;

	private long lastExitTime = 0;

	/**
	 * Last position given to setTabPosition: 0 for the friends tab, 1 for the living tab.
	 */
	int currentTab;

	/**
	 * Main-thread handler used here only to post and cancel hideTabsTask.
	 */
	private Handler handler = new Handler();

	/**
	 * Set to true on the confirmed second back press, just before finish; being static, it is
	 * shared by every instance.
	 */
	public static boolean exiting = false;

	/**
	 * 消息接收响应
	 */
	private Handler messageHandler = new MessageHandler(this);

	private Runnable hideTabsTask = new HideTabsTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Coming from login, finishAllActivity is called before super.onCreate and before this
		// screen is set up.
		if (getIntent().getBooleanExtra("from_login", false))
		{
			finishAllActivity();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// A session sex of 0 sends the user to LoginActivity and finishes this screen without
		// registering on EventBus or creating any tab.
		if (AppSession.getInstance().getSex() == 0)
		{
			Toast.makeText(this,
					"sex is 0 we goto login activity", Toast.LENGTH_SHORT)
					.show();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else
		{
			initViews();
			initTabs();
			EventBus.getDefault().register(this);
			ContactCache.getInstance().loadContacts();
			requestUserInfo();
		}
	}

	@Override
	protected void setPageName()
	{
		pageName = "main_page";
	}

	public RelativeLayout getTabLayout()
	{
		return tabLayout;
	}

	public void onEventMainThread(TipsEvent event)
	{
		int type = event.getType();
		new TipsPopupWindow(this).showTips(type, userListBtn, true);
		if (friendFragment != null)
		{
			friendFragment.setUserVisibleHint(true);
		}
	}

	/**
	 * 处理更新下载事件
	 * 
	 * @param event
	 */
	public void onEventMainThread(UpdateEvent event)
	{
		final String updateUrl = event.getUpdateUrl();
		MzAlertDialog.createDialog(this,
				R.string.update_version_descript,
				R.string.cancel, R.string.sure, new UpdateCancelListener(this),
				new UpdateConfirmListener(this, updateUrl)).show();
	}

	/**
	 * 初始化UI
	 */
	private void initViews()
	{
		userListBtn = (ImageButton) findViewById(R.id.userListRBtn);
		userListBtn.setOnClickListener(this);
		livingBtn = (ImageButton) findViewById(R.id.livingRBtn);
		tabLayout = (RelativeLayout) findViewById(R.id.tab_layout);
		livingBtn.setOnClickListener(this);
		// The tab bar starts GONE; setTabAlpha later changes only its alpha, not its visibility.
		tabLayout.setVisibility(View.GONE);
	}

	private void initTabs()
	{
		friendsIcon = getResources().getDrawable(R.mipmap.tab_friends_list);

		friendsIconSelected = getResources().getDrawable(
				R.mipmap.tab_friends_list_hl);

		niceIcon = getResources().getDrawable(R.mipmap.tab_nice_to_see_you);
		niceIconSelected = getResources().getDrawable(
				R.mipmap.tab_nice_to_see_you_hl);
		// performClick runs onClick for the living tab, so position 1 is the first tab shown. initialized is still false during that click, so
		// setTabPosition starts LivingTabLoader exactly once.
		friendFragment = new FriendFragment();
		livingFragment = new AgoraLivingFragment();
		livingBtn.performClick();
		initialized = true;
	}

	public void setTabAlpha(float alpha)
	{
		if (tabLayout != null)
		{
			tabLayout.setAlpha(alpha);
			tabLayout.invalidate();
		}
	}

	private void postHideTabs()
	{
		// Runs hideTabsTask 4000 ms later; cancelHideTabs removes a pending run.
		handler.postDelayed(hideTabsTask, 4000);
	}

	final void cancelHideTabs()
	{
		handler.removeCallbacks(hideTabsTask);
	}

	/**
	 * Records the tab and adjusts the bar: position 0 restores full opacity, any other position
	 * schedules the delayed hide and, while initialized is false, starts LivingTabLoader. E.g.
	 * initTabs clicks the living tab, so setTabPosition(1) starts the loader once and posts the
	 * hide; a later friends-tab click calls setTabPosition(0) and sets alpha back to 1.0.
	 */
	public void setTabPosition(int position)
	{
		if (tabLayout != null)
		{
			currentTab = position;
			if (position == 0)
			{
				setTabAlpha(1.0f);
			} else
			{
				if (!initialized)
				{
					(new Thread(new LivingTabLoader(this))).start();
					initialized = true;
				}
				postHideTabs();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Each branch swaps both icons so only the chosen tab shows its highlighted drawable, then
		// shows the matching fragment and updates the tab position.
		switch (v.getId())
		{
		case R.id.livingRBtn:
			userListBtn.setImageDrawable(friendsIcon);
			livingBtn.setImageDrawable(niceIconSelected);
			showFragment(R.id.mainContentFl, livingFragment);
			setTabPosition(1);
			break;

		case R.id.userListRBtn:
			userListBtn.setImageDrawable(friendsIconSelected);
			livingBtn.setImageDrawable(niceIcon);
			showFragment(R.id.mainContentFl, friendFragment);
			setTabPosition(0);
			break;
		}
	}

	/**
	 * Selecting the fragment that is already current does nothing. Otherwise one transaction adds
	 * the fragment on first use, tagged with its class name, shows it if hidden, hides the
	 * previous one if visible, then records it as current; commitAllowingStateLoss lets the switch
	 * go through even after state has been saved, without that change being part of the saved
	 * state.
	 */
	private void showFragment(int resId, BaseFragment fragment)
	{
		if (!fragment.equals(currentFragment))
		{
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			if (!fragment.isAdded())
			{
				transaction.add(resId, fragment, fragment.getClass().getName());
				fragment.setUserVisibleHint(true);
			}
			if (fragment.isHidden())
			{
				transaction.show(fragment);
				fragment.setUserVisibleHint(true);
			}
			if (currentFragment != null && currentFragment.isVisible())
			{
				transaction.hide(currentFragment);
				currentFragment.setUserVisibleHint(false);
			}
			currentFragment = fragment;
			transaction.commitAllowingStateLoss();

		}
	}

	/**
	 * 刷新好友列表
	 * 
	 * @param event
	 */
	public void onEventMainThread(FriendRefreshEvent event)
	{
		if (friendFragment != null)
		{
			((FriendFragment) friendFragment).refreshAdapter();
		}
	}

	/**
	 * 好友删除后刷新列表
	 * 
	 * @param event
	 */
	public void onEventMainThread(FriendDeleteEvent event)
	{
		if (friendFragment != null)
		{
			final String userId = event.getFriendId();
			FriendFragment fragment = (FriendFragment) friendFragment;
			fragment.getAdapter();
			// Removes the entry by the event's id directly, with no cache lookup, then loadFriends
			// reloads the list.
			FriendAdapter.deleteFriendById(userId);
			fragment.loadFriends();
		}
	}

	/**
	 * 好友接收删除通知后
	 * 
	 * @param event
	 */
	public void onEventMainThread(FriendDeleteEvent2 event)
	{
		// The event id is looked up in FriendCache. The database row is deleted by the friend's
		// lanrorix id, but the conversation is deleted by the event id. If the cache has no such
		// friend, nothing happens.
		final String userId = event.getFriendId();
		Friend friend = FriendCache.getInstance().getFriend(userId);
		if (friend != null)
		{
			final String nickname = friend.getNick();
			final String friendLanrorixId = friend.getFriendLanrorixId();
			FriendFragment fragment = (FriendFragment) friendFragment;
			fragment.getAdapter();
			FriendAdapter.deleteFriendById(friendLanrorixId);
			fragment.loadFriends();
			Toast.makeText(
					MzApplication.getInstance().getBaseContext(),
					nickname + "删除了好友关系", Toast.LENGTH_SHORT).show();
			ConversationManager.getInstance().deleteConversation(userId);
		}
	}

	public void onEventMainThread(EmptyEvent event)
	{

	}

	/**
	 * 处理异地登陆事件
	 * 
	 * @param event
	 */
	public void onEventMainThread(KickOffEvent event)
	{
		String errorMsg = event.getErrorMsg();
		Log.d(TAG, "YTXKickOffEvent errorMsg:" + errorMsg);
		// The dialog is shown only while the activity is not finishing, since a finishing window
		// cannot host it.
		if (!isFinishing())
		{
			MzAlertDialog dialog = MzAlertDialog.createSingleButtonDialog(this,
					errorMsg, this.getString(R.string.sure),
					new KickOffConfirmListener(this));
			dialog.setTitle("异地登录");
			dialog.show();
		}
	}

	/**
	 * 收到连接事件后登出
	 * 
	 * @param event
	 */
	public void onEventMainThread(ConnectEvent event)
	{
		// Any ConnectEvent logs the session out through AppUtil.logout, whatever it carries.
		releaseSession();
	}

	/**
	 * Order matters: the session is cleared and the WelcomeActivity intent is sent before the
	 * process is killed, because nothing after killProcess runs.
	 */
	final void restartApp()
	{
		SessionCleaner.clear();
		Intent intent = new Intent(this, WelcomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Log.d(TAG, "voipAccount:"
				+ AppSession.getInstance().getVoipAccount());
		// 判断连接状态
		ECDevice.ECConnectState connect = VoipManager.getConnectState();
		// 如果尚未登陆，则重新登录
		if (connect != ECDevice.ECConnectState.CONNECT_SUCCESS)
		{
			if (!VoipManager.isInitialized())
			{
				VoipManager.connect(this);
			}
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private int backPressCount = 0;
	private ExitConfirmTask exitTask;

	@Override
	public synchronized boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back-key event counts; held-key repeats fall through to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{

			backPressCount++;
			// The first press shows a toast and starts a fresh 3-second ExitConfirmTask,
			// cancelling any older one; a second press before that task resets the count finishes
			// the activity. E.g. presses at 0 s and 2 s exit, while presses at 0 s and 4 s only
			// toast twice, because the count returned to 0 at about 3 s.
			if (backPressCount < 2)
			{
				Toast.makeText(this, getString(R.string.exit_app),
						Toast.LENGTH_SHORT).show();
				if (exitTask != null) exitTask.cancel(true);
				exitTask = new ExitConfirmTask();
				exitTask.execute();
			} else
			{
				exiting = true;
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sleeps about 3000 ms off the main thread, then resets backPressCount on the main thread,
	 * closing the double-press window. A cancelled task skips onPostExecute, so it does not reset
	 * the count.
	 */
	class ExitConfirmTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				Thread.sleep(3000);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid)
		{
			super.onPostExecute(aVoid);
			backPressCount = 0;
		}
	}

	public void releaseSession()
	{
		// 发送登出请求
		AppUtil.logout();
	}

	/**
	 * Same steps as a living-tab click, callable from outside without a view event.
	 */
	public void showLivingTab()
	{
		userListBtn.setImageDrawable(friendsIcon);
		livingBtn.setImageDrawable(niceIconSelected);
		showFragment(R.id.mainContentFl, livingFragment);
		setTabPosition(1);
	}

	public void requestUserInfo()
	{
		UserInfoRequest request = new UserInfoRequest();
		request.setUserId(AppSession.getInstance().getUserId());
		// Asks the server for the session user's info; UserInfoCallback gets the reply along with
		// a reference to this activity.
		NetApi.request(request, new UserInfoCallback(this));
	}

}
