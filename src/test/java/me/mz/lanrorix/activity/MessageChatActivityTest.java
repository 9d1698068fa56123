/*
 * Exercises the chat with the official account against the backend store. News the store sends
 * appears as rows in the chat ListView. Text, emoticon and image messages entered in the footer
 * end up as store news entries, and failed sends are retried from the row's state mark. History
 * also survives reopening the screen. find walks the window's view tree to reach the footer
 * controls, and pickImage feeds a generated PNG back as the photo picker's result. restartBackend
 * replaces a stopped backend with a new one that keeps the old users, tokens and upload tokens, so
 * the logged-in session still works. Message states are compared as ECMessage.MessageStatus
 * ordinals.
 */
package me.mz.lanrorix.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.yuntongxun.ecsdk.ECMessage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import backend.Backend;
import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.chatting.MZImageMessage;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.base.EmojiconTextView;
import me.mz.lanrorix.photopicker.PhotoPickerActivity;
import me.mz.lanrorix.plugin.push.GetuiPushReceiver;

/** Job 33: chat with the official account (the secretary): text, emoticons and images. */
public class MessageChatActivityTest extends BackendTest {

    @Test
    public void unreadMessagesAreShownAndATextIsSent() throws Exception {
        Store.User me = logIn("13800000033", 1);
        store.sendNews(me.lanrorix_id, "", "hello from the secretary", "");
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.lv_chatting_history);
        // The news stored before the screen opened must be loaded as its only row.
        await(() -> list.getAdapter().getCount() == 1);
        TextView text = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.chatting_content_itv);
        assertEquals("hello from the secretary", text.getText().toString());

        EditText input = find(chat, EditText.class, null);
        input.setText("hi there");
        find(chat, Button.class, "发送").performClick();
        // The sent row is added and the input cleared at once, before the backend answers; the
        // await that follows waits for its state to reach SUCCESS.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("", input.getText().toString());
        await(() -> ((MZMessage) list.getAdapter().getItem(1)).getState() == ECMessage.MessageStatus.SUCCESS.ordinal());
        Store.News sent = store.news.get(store.news.size() - 1);
        assertEquals("hi there", sent.content);
        // The row's message id becomes the news_id of the stored entry, which ties the local row
        // to the backend record.
        assertEquals(String.valueOf(sent.news_id), ((MZMessage) list.getAdapter().getItem(1)).getMsgId());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("hi there", ((TextView) row.findViewById(R.id.chatting_content_itv)).getText().toString());
    }

    @Test
    public void aSecretaryPushIsNotifiedAndBroughtIntoTheOpenChat() throws Exception {
        Store.User me = logIn("13800000033", 1);
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.lv_chatting_history);
        // Idling first lets the startup load finish while the store is still empty, so only the
        // push can bring the new news into the list.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        store.sendNews(me.lanrorix_id, "", "a picture for you", backend.filesUrl + "pic.png");
        Bundle push = new Bundle();
        push.putInt("action", 10001);
        // The payload's object is empty, so the image row that appears must have been fetched from
        // the backend after the push.
        push.putByteArray("payload", "{\"code\":20000,\"taskid\":\"t1\",\"object\":{}}".getBytes());
        new GetuiPushReceiver().onReceive(chat, new Intent().putExtras(push));

        NotificationManager notices = (NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted under id 99 must open MessageChatActivity.
        Intent open = shadowOf(shadowOf(notices).getNotification(99).contentIntent).getSavedIntent();
        assertEquals(MessageChatActivity.class.getName(), open.getComponent().getClassName());
        await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // This news carries an image URL, so its row holds the image view.
        assertTrue(row.findViewById(R.id.chatting_content_iv) instanceof ImageView);
    }

    @Test
    public void aPickedImageIsUploadedAndSentWithItsSize() throws Exception {
        logIn("13800000033", 1);
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.lv_chatting_history);
        pickImage(chat, 64, 48);
        await(() -> list.getAdapter().getCount() == 1);
        MZImageMessage image = (MZImageMessage) list.getAdapter().getItem(0);
        await(() -> image.getState() == ECMessage.MessageStatus.SUCCESS.ordinal());
        Store.News sent = store.news.get(store.news.size() - 1);
        // The stored size comes from the picked file's pixels, 64 by 48.
        assertEquals(64, sent.width);
        assertEquals(48, sent.height);
        // The URL ends with the big image path, and the uploads hold that same path, so the file
        // is uploaded and the message is sent with its path.
        assertTrue(sent.img_url.endsWith(image.getBigImgPath()));
        assertTrue(store.uploads.containsKey(image.getBigImgPath()));
        assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.chatting_content_iv) != null);
    }

    @Test
    public void anEmptyInputOffersNoSendAndBlankTextIsNotSent() throws Exception {
        logIn("13800000033", 1);
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.lv_chatting_history);
        Button send = find(chat, Button.class, "发送");
        // The send button stays hidden while the input is empty. Three spaces make it visible, yet
        // the click adds no row and no news even after half a second.
        assertEquals(View.GONE, send.getVisibility());
        find(chat, EditText.class, null).setText("   ");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, store.news.size());
    }

    @Test
    public void anEmoticonIsInsertedAndSentAsItsCode() throws Exception {
        logIn("13800000033", 1);
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.lv_chatting_history);
        EditText input = find(chat, EditText.class, null);
        input.setText("hi ");
        input.setSelection(3);
        // The emoticon panel opens from this button, and the [cry] item is inserted at the cursor
        // set to 3.
        find(chat, Button.class, "☺").performClick();
        find(chat, EmojiconTextView.class, "[cry]").performClick();
        assertEquals("hi [cry]", input.getText().toString());
        // The input text keeps the code "[cry]" while one DynamicDrawableSpan over characters 0 to
        // 8 draws it. The store receives the plain code, and the list row renders it as a span
        // again.
        assertEquals(1, input.getText().getSpans(0, 8, DynamicDrawableSpan.class).length);
        find(chat, Button.class, "发送").performClick();
        await(() -> !store.news.isEmpty());
        assertEquals("hi [cry]", store.news.get(0).content);
        TextView text = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.chatting_content_itv);
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, 8, DynamicDrawableSpan.class).length);
    }

    @Test
    public void aFailedTextIsMarkedAndSentAgainFromItsMark() throws Exception {
        logIn("13800000033", 1);
        // With the backend stopped before the screen opens, the send fails and the row's state
        // mark becomes the retry control.
        Backend.stop();
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.lv_chatting_history);
        find(chat, EditText.class, null).setText("are you there");
        find(chat, Button.class, "发送").performClick();
        MZMessage message = (MZMessage) list.getAdapter().getItem(0);
        await(() -> message.getState() == ECMessage.MessageStatus.FAILED.ordinal());
        View mark = list.getAdapter().getView(0, null, list).findViewById(R.id.chatting_state_iv);
        assertEquals(View.VISIBLE, mark.getVisibility());

        // Clicking the mark resends the same message object. It must reach SUCCESS, and the mark
        // then hides.
        restartBackend();
        mark.performClick();
        await(() -> message.getState() == ECMessage.MessageStatus.SUCCESS.ordinal());
        // The restarted store keeps no news, so index 0 is the resent entry.
        assertEquals("are you there", store.news.get(0).content);
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.chatting_state_iv).getVisibility());
    }

    @Test
    public void anImageWhoseUploadCannotStartIsMarkedAndUploadedAgain() throws Exception {
        logIn("13800000033", 1);
        // With the backend stopped, the image upload cannot begin and the message goes FAILED; the
        // mark click uploads again and sends the width of 30.
        Backend.stop();
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.lv_chatting_history);
        pickImage(chat, 30, 20);
        await(() -> list.getAdapter().getCount() == 1);
        MZImageMessage image = (MZImageMessage) list.getAdapter().getItem(0);
        await(() -> image.getState() == ECMessage.MessageStatus.FAILED.ordinal());

        restartBackend();
        list.getAdapter().getView(0, null, list).findViewById(R.id.chatting_state_iv).performClick();
        await(() -> image.getState() == ECMessage.MessageStatus.SUCCESS.ordinal());
        assertEquals(30, store.news.get(0).width);
        assertTrue(store.uploads.containsKey(image.getBigImgPath()));
    }

    @Test
    public void messagesSurviveReopeningTheScreen() throws Exception {
        Store.User me = logIn("13800000033", 1);
        store.sendNews(me.lanrorix_id, "", "welcome", "");
        ActivityController<MessageChatActivity> first = Robolectric.buildActivity(MessageChatActivity.class).setup();
        ListView list = (ListView) first.get().findViewById(R.id.lv_chatting_history);
        await(() -> list.getAdapter().getCount() == 1);
        find(first.get(), EditText.class, null).setText("thanks");
        find(first.get(), Button.class, "发送").performClick();
        MZMessage sent = (MZMessage) list.getAdapter().getItem(1);
        await(() -> sent.getState() == ECMessage.MessageStatus.SUCCESS.ordinal());
        // The first screen is destroyed before the second opens, so the second's rows can only
        // come from what was kept.
        first.pause().stop().destroy();

        MessageChatActivity again = Robolectric.buildActivity(MessageChatActivity.class).setup().get();
        ListView list2 = (ListView) again.findViewById(R.id.lv_chatting_history);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, list2.getAdapter().getCount());
        assertEquals("welcome", ((MZMessage) list2.getAdapter().getItem(0)).getContentText());
        MZMessage kept = (MZMessage) list2.getAdapter().getItem(1);
        assertEquals("thanks", kept.getContentText());
        // The reopened row keeps the id the backend gave and the SUCCESS state.
        assertEquals(sent.getMsgId(), kept.getMsgId());
        assertEquals(ECMessage.MessageStatus.SUCCESS.ordinal(), kept.getState());
    }

    /** The backend comes back after an outage with what it kept. */
    private void restartBackend() throws Exception {
        Store old = store;
        backend = Backend.start();
        store = backend.store;
        // Only users, tokens and upload tokens carry over; news and uploads start empty in the new
        // store.
        store.users.putAll(old.users);
        store.tokens.putAll(old.tokens);
        store.uploadTokens.addAll(old.uploadTokens);
    }

    /** Picks a new width x height image through the footer's photo panel. */
    static void pickImage(MessageChatActivity chat, int width, int height) throws Exception {
        // Turns on Robolectric's check of started activities, so the picker intent must name a
        // real activity.
        shadowOf(chat.getApplication()).checkActivities(true);
        find(chat, Button.class, "+").performClick();
        find(chat, Button.class, "图片").performClick();
        // The footer's image button starts the picker for a result; the test takes that intent
        // instead of running the picker.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The nanoTime suffix keeps each pick's file distinct, so two picks do not overwrite each
        // other.
        File photo = new File(chat.getCacheDir(), "photo" + System.nanoTime() + ".png");
        // A blank RGB image of the requested size is written as PNG; its dimensions are what the
        // sent message reports.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The result returns one path under "picker_result" to the screen's result handler.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", picked));
    }

    /** The first view of the type in the screen (with the text, if given). */
    static <T extends View> T find(Activity screen, Class<T> type, String text) {
        // Breadth-first from the decor view, so among matches the one nearest the root is
        // returned.
        ArrayDeque<View> todo = new ArrayDeque<>();
        todo.add(screen.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            View v = todo.poll();
            // With text null, any view of the type matches; otherwise the label must equal the
            // text exactly, so "+" matches only a view labelled "+".
            if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
                return type.cast(v);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    todo.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        // Returns null when nothing matches.
        return null;
    }
}
