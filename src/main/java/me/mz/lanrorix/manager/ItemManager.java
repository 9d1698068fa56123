/*
 * Eager singleton for the user's label list. loadItems, addItem and updateItem each send the
 * session token to an endpoint; the list reply is written into items by ItemListCallback, while
 * add and update replies reach callbacks that hand the caller's index to the listener and then
 * call loadItems, so the list refreshes after each successful change.
 */
package me.mz.lanrorix.manager;

import java.util.ArrayList;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.listener.IndexCallback;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.UserLabel;
import me.mz.net.api.params.AuthParam;
import me.mz.net.api.params.UserLabelParam;

public class ItemManager {

	private static ItemManager instance = new ItemManager();
	
	private ItemManager() {
	}
	
	public static ItemManager getInstance() {
		return instance;
	}
	
	ArrayList<UserLabel> items = new ArrayList<UserLabel>();
	IndexCallback listener;
	/**
	 * Returns the list object current at call time; call again after a reload to get the
	 * replacement.
	 */
	public ArrayList<UserLabel> getItems() {
		return items;
	}
	
	public void loadItems() {
		AuthParam authParam = new AuthParam();
		authParam.setToken(AppSession.getInstance().getToken());
		MzEndpoints.findUserLabelList(authParam, new ItemListCallback(this));

	}
	
	public void addItem(String type,int index) {
		UserLabelParam authParam = new UserLabelParam();
		authParam.setToken(AppSession.getInstance().getToken());
		authParam.setContent(type);
		MzEndpoints.addUserLabel(authParam, new AddItemCallback(this,index));
	
	}
	
	/**
	 * index is not sent; it only travels to UpdateItemCallback for the listener.
	 */
	public void updateItem(long id,String label,int index) {
		UserLabelParam authParam = new UserLabelParam();
		authParam.setToken(AppSession.getInstance().getToken());
		authParam.setContent(label);
		authParam.setUserLabelId(id);
		MzEndpoints.updateUserLabel(authParam, new UpdateItemCallback(this,index));
	}

	public void setListener(IndexCallback listener) {
		this.listener = listener;
	}
}
