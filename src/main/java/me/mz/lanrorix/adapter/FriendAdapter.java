package me.mz.lanrorix.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.tools.util.Logger;
import com.google.gson.Gson;
import com.dev.tools.util.ToastUtils;
import com.dev.widget.imageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.yuntongxun.ecsdk.ECMessage;

import java.util.ArrayList;
import java.util.Collections;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.MessageChatActivity;
import me.mz.lanrorix.database.LanrorixDbHelper;
import me.mz.lanrorix.chatting.ChatMessage;
import me.mz.lanrorix.chatting.base.EmojiconTextView;
import me.mz.lanrorix.manager.FriendCache;
import me.mz.lanrorix.manager.UnreadCounter;
import me.mz.lanrorix.prefs.Prefs;
import me.mz.lanrorix.utils.TimeFormatter;
import me.mz.net.api.model.Friend;

/**
 * <p>Title:FriendAdapter</p>
 * <p>Description: 好友数据适配类</p>
 */
public class FriendAdapter extends BaseAdapter implements
		View.OnClickListener {
	protected LayoutInflater inflater;
	protected ArrayList<Friend> friends;
	protected Context context;

	/**
	 * The builder is kept unbuilt. getView sets the placeholder images on it and builds new
	 * options for every row.
	 */
	private DisplayImageOptions.Builder imageOptions;

	/**
	 * Keeps the caller's list by reference. sortFriends clears and refills that same list, so the
	 * caller sees the new order.
	 */
	public FriendAdapter(Context context, ArrayList<Friend> friends) {
		this.friends = friends;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// 显示图片参数
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
		FriendCache.getInstance().cacheFriends(friends);
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever sortFriends reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_friend, null);
			holder = new ViewHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled views keep their old holder, so the position is refreshed on every bind.
		// onClick reads it.
		holder.position = position;
		final Friend friend = this.friends.get(position);
		final String url = friend.getUserImgUrl();
		final String nickName = friend.getNick();
		// 加载圆角头像
		holder.head.setOval(true);
		ImageLoader.getInstance().displayImage(url, holder.head,
				imageOptions
						.showImageForEmptyUri(R.mipmap.profilefavicondefault)
						.showImageOnLoading(R.mipmap.profilefavicondefault)
						.build());
		holder.name.setText(nickName == null ? " " : nickName);
		// 加载相关消息
		String content = "";
		String time = "";
		final ChatMessage message = FriendCache.getInstance()
				.getLastMessage(friend.getVoipAccount());
		if (message != null) {
			content = message.getContent();
			// Message types are compared against ECMessage.Type ordinals. Media messages show a
			// bracketed label instead of their content.
			if (message.getType() == ECMessage.Type.IMAGE.ordinal()) {
				content = "[图片]";
			} else if (message.getType() == ECMessage.Type.VOICE.ordinal()) {
				content = "[语音]";
			} else if (message.getType() == 10) {
				content = "[视频通话]";
			}
			time = TimeFormatter.format(message.getTime());
		} else {
			Logger.warn("friendAdapter", "message is null");
		}
		// 加载未读消息数
		int unreadCount = UnreadCounter.getInstance().getUnreadCount(
				friend.getVoipAccount());
		// The badge is hidden at 0. Counts above 99 show "...": 150 gives "...", 99 gives "99".
		if (unreadCount > 0) {
			holder.oval.setVisibility(View.VISIBLE);
		} else {
			holder.oval.setVisibility(View.INVISIBLE);
		}
		if (unreadCount > 99) {
			holder.oval.setText("...");
		} else {
			holder.oval.setText(String.valueOf(unreadCount));
		}
		// Null content is shown as a single space so the row still keeps its text.
		holder.info.setText(content == null ? " " : content);
		holder.time.setText(time);
		convertView.setOnClickListener(this);
		return convertView;
	}

	class ViewHolder {
		@BindView(R.id.txt_oval)
		TextView oval;
		@BindView(R.id.img_head)
		RoundedImageView head;
		@BindView(R.id.txt_time)
		TextView time;
		@BindView(R.id.txt_name)
		TextView name;
		@BindView(R.id.txt_info)
		EmojiconTextView info;
		int position;

		public ViewHolder(View view, int position) {
			ButterKnife.bind(this, view);
			this.position = position;
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the ViewHolder set in getView. A friend with a null or empty voip account
		// cannot open a chat.
		ViewHolder holder = (ViewHolder) v.getTag();
		Friend friend = this.friends.get(holder.position);
		String account = friend.getVoipAccount();
		if (account == null || account.isEmpty()) {
			ToastUtils.show(this.context, "无效用户");
		} else {
			Intent intent = new Intent(this.context,
					MessageChatActivity.class);
			String recipient = friend.getNick();
			intent.putExtra("recipient_account", friend.getVoipAccount());
			intent.putExtra("nick_name", recipient);
			this.context.startActivity(intent);
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param items
	 */
	public void updateData(ArrayList<Friend> items) {
		System.out.println("items size:" + items.size());
		this.friends = items;
		FriendCache.getInstance().cacheFriends(items);
		sortFriends();
		notifyDataSetChanged();
	}

	/**
	 * 删除好友
	 * 
	 * @param friendId
	 */
	public static void deleteFriendById (String friendId)
	{
		// Rows are matched on friend_lanrorix_id. An unknown id deletes nothing.
		SQLiteDatabase db = LanrorixDbHelper.getInstance()
				.getWritableDatabase();
		db.delete("mb_friend", "friend_lanrorix_id=? ",
				new String[] { friendId});
	}
	
	/**
	 * 保存好友到数据库
	 * 
	 * @param friend
	 */
	public static void saveFriend(Friend friend) {
		SQLiteDatabase db = LanrorixDbHelper.getInstance()
				.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("user_friend_id", friend.getUserFriendId());
		values.put("lanrorix_id", friend.getLanrorixId());
		values.put("friend_lanrorix_id", friend.getFriendLanrorixId());
		values.put("is_push", friend.getIsPush());
		values.put("end_time", friend.getEndTime());
		values.put("isdelete", friend.getIsDelete());
		values.put("creator", friend.getCreator());
		values.put("create_time", friend.getCreateTime());
		values.put("modifier", friend.getModifier());
		values.put("modify_time", friend.getModifyTime());
		values.put("date_explain", friend.getDateExplain());
		values.put("subAccountSid", friend.getSubAccountSid());
		values.put("voipAccount", friend.getVoipAccount());
		values.put("nick", friend.getNick());
		values.put("sex", friend.getSex());
		values.put("user_img_url", friend.getUserImgUrl());
		values.put("active_state", friend.getActiveState());
		values.put("passive_state", friend.getPassiveState());
		// containsFriend returns false for a null or empty id, so such friends always take the
		// insert branch.
		if (containsFriend(friend.getFriendLanrorixId())) {
			db.update("mb_friend", values, "friend_lanrorix_id=? ", new String[]{friend.getFriendLanrorixId()});
		} else {
			db.insert("mb_friend", null, values);
		}
	}
	
	/**
	 * 保存好友列表到数据
	 * 
	 * @param friends
	 */
	public static void saveAllFriends (ArrayList<Friend> friends)
	{
		for (Friend f : friends)
		{
			saveFriend(f);
		}
	}

	/**
	 * Stores a friend/findUserFriendList reply (friends new, changed and deleted since last_time)
	 * and keeps its last_time for the next request; returns how many friends changed.
	 */
	public static int saveFriendList(Object reply) {
		FriendListReply r = new Gson().fromJson(new Gson().toJson(reply), FriendListReply.class);
		saveAllFriends(r.freshFriendList);
		saveAllFriends(r.updateUserTimeList);
		for (Friend f : r.deleteFriendList) {
			deleteFriendById(f.getFriendLanrorixId());
		}
		Prefs.putLong2("last_time", r.last_time);
		return r.freshFriendList.size() + r.updateUserTimeList.size() + r.deleteFriendList.size();
	}

	static class FriendListReply {
		ArrayList<Friend> freshFriendList, updateUserTimeList, deleteFriendList;
		long last_time;
	}

	/**
	 * 判断某好友是否已存在
	 * 
	 * @param friendid
	 */
	public static boolean containsFriend (String friendid)
	{
		if (friendid == null || friendid.isEmpty()) return false;
		for (Friend friend : loadFriends()) {
			String fId = friend.getFriendLanrorixId();
			if (fId == null || fId.isEmpty())
			{
				return false;
			}
			if (friendid.equals(friend.getFriendLanrorixId())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 好友对象从数据库删除
	 * 
	 * @param friend
	 */
	public static void deleteFriend(Friend friend) {
		SQLiteDatabase db = LanrorixDbHelper.getInstance()
				.getWritableDatabase();
		db.delete("mb_friend", "friend_lanrorix_id=? ",
				new String[] { friend.getFriendLanrorixId() });
	}

	/**
	 * 从数据库获取好友列表
	 */
	public static ArrayList<Friend> loadFriends() {
		SQLiteDatabase db = LanrorixDbHelper.getInstance()
				.getWritableDatabase();
		ArrayList<Friend> beans = new ArrayList<Friend>();
		Cursor cursor = db.rawQuery("select * from mb_friend", null);
		while (cursor != null & cursor.getCount() > 0 && cursor.moveToNext()) {
			Friend item = new Friend();
			item.setUserFriendId(cursor.getLong(cursor
					.getColumnIndex("user_friend_id")));
			item.setLanrorixId(cursor.getString(cursor
					.getColumnIndex("lanrorix_id")));
			item.setFriendLanrorixId(cursor.getString(cursor
					.getColumnIndex("friend_lanrorix_id")));
			item.setIsPush(cursor.getInt(cursor
					.getColumnIndex("is_push")));
			item.setEndTime(cursor.getLong(cursor
					.getColumnIndex("end_time")));
			item.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isdelete")));
			item.setCreator(cursor.getString(cursor
					.getColumnIndex("creator")));
			item.setCreateTime(cursor.getLong(cursor
					.getColumnIndex("create_time")));
			item.setModifier(cursor.getString(cursor
					.getColumnIndex("modifier")));
			item.setModifyTime(cursor.getLong(cursor
					.getColumnIndex("modify_time")));
			item.setDateExplain(cursor.getString(cursor
					.getColumnIndex("date_explain")));
			item.setSubAccountSid(cursor.getString(cursor
					.getColumnIndex("subAccountSid")));
			item.setVoipAccount(cursor.getString(cursor
					.getColumnIndex("voipAccount")));
			item.setNick(cursor.getString(cursor
					.getColumnIndex("nick")));
			item.setSex(cursor.getInt(cursor
					.getColumnIndex("sex")));
			item.setUserImgUrl(cursor.getString(cursor
					.getColumnIndex("user_img_url")));
			item.setActiveState(cursor.getInt(cursor
					.getColumnIndex("active_state")));
			item.setPassiveState(cursor.getInt(cursor
					.getColumnIndex("passive_state")));
			beans.add(item);
		}
		cursor.close();
		return beans;
	}

	/***
	 * 1.好友按照有无消息分组 2.有消息的好友排序后排在前面 3.无消息的好友保持原有顺序排在后面
	 */
	public void sortFriends() {
		ArrayList<Friend> messageFriends = new ArrayList<Friend>(); // 有消息
		ArrayList<Friend> nullMessageFriends = new ArrayList<Friend>(); // 没消息
		for (Friend friend : this.friends) {
			ChatMessage message = FriendCache.getInstance()
					.getLastMessage(friend.getVoipAccount());
			if (message == null) {
				nullMessageFriends.add(friend);
			} else {
				messageFriends.add(friend);
			}
		}
		FriendComparator comparator = new FriendComparator(this);
		Collections.sort(messageFriends, comparator);
		this.friends.clear();
		this.friends.addAll(messageFriends);
		this.friends.addAll(nullMessageFriends);
	}
}
