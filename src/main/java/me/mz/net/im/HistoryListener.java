/*
 * Callbacks for history loading: error text, a loaded list or single item of string maps, a
 * boolean result, an empty result, item updates and refresh.
 */
package me.mz.net.im;

import java.util.ArrayList;
import java.util.HashMap;

public interface HistoryListener {
    void onError(String message);
    void onListLoaded(ArrayList<HashMap<String,String>> list);
    void onItemLoaded(HashMap<String,String> item);
    void onResult(boolean result);
    void onEmpty();
    void onItemUpdated(HashMap<String,String> item);
    void onRefresh();
}
