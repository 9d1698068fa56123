/*
 * Declares the callbacks a listener implements to receive selections by index, string pairs,
 * lists, maps and text, plus reset, finish, refresh and close signals. None of the methods has a
 * default body, so an implementer must define all of them.
 */
package me.mz.lanrorix.listener;

import java.util.ArrayList;
import java.util.HashMap;

public interface ConversationCallback {
    public void onSelect(int index);

    public void onSelectWithTag(int index, String tag);

    public void onPair(String first, String second);

    public void onList(ArrayList<String> list);

    public void onMap(HashMap<String, String> map);

    public void onNamePair(String key, String value);

    public void onName(String name);

    public void onMapList(ArrayList<HashMap<String, String>> list);

    public void onMapItem(HashMap<String, String> item);

    public void onText(String content);

    public void onReset();

    public void onFinish2();

    public void onRefresh();

    public void onClose();
}
