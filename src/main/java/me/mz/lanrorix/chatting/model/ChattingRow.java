package me.mz.lanrorix.chatting.model;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 聊天消息记录控件的接口.
 */
public interface ChattingRow {

	/**
	 * 创建聊天消息View.
	 */
	public View createView(LayoutInflater layoutInflater, View view);
}
