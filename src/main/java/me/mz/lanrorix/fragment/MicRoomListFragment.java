/*
 * Lists nearby rooms in a grid backed by the shared list held by PendingMessageListManager,
 * switching between the grid, an empty placeholder and a create-room form. When the view is built,
 * it asks the server for room distances from the session location, picks the grid or the
 * placeholder by the list's size, and fetches suggested room titles. Callbacks and listeners
 * receive this fragment and call back into its package-private methods. While the page is user
 * visible, a refresh runnable is posted fifteen seconds ahead; it is removed when the page becomes
 * invisible or stops. Showing the create form locks the host's scrolling, and restoring the list
 * state unlocks it.
 */
package me.mz.lanrorix.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.tools.utils.DisplayUtils;
import com.dev.tools.utils.LogUtils;

import java.util.ArrayList;

import me.mz.lanrorix.R;
import me.mz.lanrorix.adapter.MicRoomAdapter;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.location.service.LocationData;
import me.mz.lanrorix.manager.PendingMessageListManager;
import me.mz.lanrorix.utils.PrefsUtils;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.ConfigItem;
import me.mz.net.api.model.NearbyRoom;
import me.mz.net.api.params.LocationUpdateParam;
import me.mz.net.api.params.PostParam;
import me.mz.net.api.params.TypeOnlyParam;
import me.lanrorix.view.CustomMessageDialog;
import me.lanrorix.view.LivingCreateRoomView;
import me.mz.lanrorix.activity.LivingMultipleRoomActivity;
import me.mz.lanrorix.activity.LivingSlideActivity;

public class MicRoomListFragment extends Fragment {

    private GridView roomGrid;
    private RelativeLayout emptyLayout;
    /**
     * Bound to the main looper so the refresh runnable runs on the UI thread. Owned by this
     * fragment, so cancelRefresh removes only its own posts.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    MicRoomAdapter roomAdapter;

    LivingCreateRoomView createRoomView;

    Dialog tipsDialog;
    ArrayList<ConfigItem> suggestRooms;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mic_room, container, false);
        roomGrid = (GridView) rootView.findViewById(R.id.gridview_mic_room);
        // The adapter is handed the manager's list directly, so the grid shows whatever that list
        // holds when the adapter redraws.
        roomAdapter = new MicRoomAdapter(getActivity(), PendingMessageListManager.getInstance().getMessages());

        createRoomView = (LivingCreateRoomView) rootView.findViewById(R.id.create_room_view);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rlayout_empty_add_room);

        TextView tipText = (TextView) rootView.findViewById(R.id.txt_create_room_descript);
        TextView tipSubText = (TextView) rootView.findViewById(R.id.txt_create_room_descript_sub);
        tipText.setVisibility(View.VISIBLE);
        tipSubText.setVisibility(View.VISIBLE);

        // The form starts hidden; updateRoomListState below picks the grid or the placeholder.
        createRoomView.setVisibility(View.GONE);

        createRoomView.setCloseListener(new RoomListRefreshClickListener(this));
        emptyLayout.setOnClickListener(new CreateRoomClickListener(this));
        createRoomView.setCreateRoomBtnListener(new CreateRoomTipsClickListener(this));

        roomGrid.setAdapter(roomAdapter);
        roomGrid.setOnItemClickListener(new RoomItemClickListener(this));

        // Distance and title requests are sent as soon as the view is built. The first choice
        // between grid and placeholder uses the list as it stands now.
        findRoomDistance();
        updateRoomListState();
        requestSuggestTitle();

        return rootView;
    }

    final void findRoomDistance() {
        LogUtils.d("MicRoomListFragment", "findRoomDistance called");
        LocationUpdateParam param = new LocationUpdateParam();
        // Coordinates are sent as decimal strings taken from the session location; for example,
        // latitude 31.2 becomes "31.2".
        param.setToken(AppSession.getInstance().getToken());

        LocationData location = AppSession.getInstance().getLocation();
        param.setLat(String.valueOf(location.getLatitude()));
        param.setLon(String.valueOf(location.getLongitude()));

        MzEndpoints.findRoomDistance(param, new FindRoomDistanceCallback(this));
    }

    final void showCreateRoomView() {
        createRoomView.setVisibility(View.VISIBLE);
        roomGrid.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        FragmentActivity activity = getActivity();
        // Scrolling is locked only when the host is LivingSlideActivity; any other host is left
        // alone.
        if (activity instanceof LivingSlideActivity) {
            ((LivingSlideActivity) activity).setScrollLocked(true);
        }
        // Suggestions are requested again here, but requestSuggestTitle skips the call once
        // exactly three are held.
        requestSuggestTitle();
    }

    final void updateRoomListState() {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, and then nothing changes.
        if (activity != null) {
            if (activity instanceof LivingSlideActivity) {
                ((LivingSlideActivity) activity).setScrollLocked(false);
            }

            // A null list and an empty list both show the placeholder.
            if (PendingMessageListManager.getInstance().getMessages() == null || PendingMessageListManager.getInstance().getMessages().size() == 0) {
                showEmptyState();
            } else {
                showRoomList();
            }
        }
    }

    private void showEmptyState() {
        createRoomView.setVisibility(View.GONE);
        roomGrid.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void showRoomList() {
        createRoomView.setVisibility(View.GONE);
        roomGrid.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void createRoom(PostParam param) {
        MzEndpoints.addRoom(param, new CreateRoomCallback(this));
    }

    private Runnable refreshRunnable = new RefreshRoomListRunnable(this);

    final void scheduleRefresh() {
        LogUtils.d("MicRoomListFragment", "requestRoomInfo");
        // Each call posts refreshRunnable once, 15 * 1000 = 15000 ms later.
        handler.postDelayed(refreshRunnable, 15 * 1000);
    }

    boolean visible = false;

    public void cancelRefresh() {
        // Passing null removes every pending callback and message on this handler, including any
        // queued refreshRunnable.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("MicRoomListFragment", "MicRoomListFragment onResume");
        // Refresh starts on resume only when the page is marked user visible, so a page marked not
        // visible stays idle.
        if (getUserVisibleHint()) {
            onBecomeVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("MicRoomListFragment", "MicRoomListFragment onStop");
        // Stopping always counts as leaving the page, which cancels refresh and closes an open
        // create form.
        onBecomeInvisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onBecomeVisible();
        } else {
            onBecomeInvisible();
        }
    }

    private void onBecomeVisible() {
        visible = true;

        LogUtils.d("MicRoomListFragment", "ON VISIBLE");

        scheduleRefresh();
    }

    private void onBecomeInvisible() {
        visible = false;
        // The null check covers hints set before onCreateView has inflated the views. An open
        // create form is closed by restoring the grid or the placeholder.
        if (createRoomView != null && createRoomView.getVisibility() == View.VISIBLE) {
            updateRoomListState();
        }

        cancelRefresh();

        LogUtils.d("MicRoomListFragment", "ON INVISIBLE");
    }

    final void showRoomTip(String title, boolean isCreate, int roomId) {
        // The tip appears only while the MIC_ROOM_TIPS_SHOW preference is false, and false is used
        // when the preference is unset.
        if (!(Boolean) PrefsUtils.getPref(getActivity(), "MIC_ROOM_TIPS_SHOW", false)) {
            // Width is the screen width minus 53 on each side, passed through DisplayUtils.dpToPx.
            // For a 1080-pixel screen where dpToPx(53) gives 159, that is 1080 - 318 = 762.
            int width = DisplayUtils.getScreenWidth(getActivity()) - 2 * DisplayUtils.dpToPx(53.0f);
            tipsDialog = buildRoomTipDialog(title, isCreate, roomId).create(width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            tipsDialog.show();
        }
    }

    private CustomMessageDialog.Builder buildRoomTipDialog(String title, boolean isCreate, int roomId) {
        CustomMessageDialog.Builder builder = new CustomMessageDialog.Builder(getActivity(), 1);
        builder.setTitle(title);
        builder.setMessage(getString(R.string.mic_room_note_dialog_descript), Gravity.CENTER);
        // The confirm listener receives isCreate and roomId along with this fragment.
        builder.setPositiveButton(getString(R.string.living_know), new TipsConfirmClickListener(this, isCreate, roomId));
        return builder;
    }

    public void dismissTipDialog() {
        try {
            // The field is not cleared after dismissing, so a later call dismisses the same dialog
            // again. Exceptions are printed and ignored.
            if (tipsDialog != null) {
                tipsDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void submitCreateRoom() {
        PostParam param = new PostParam();
        param.setToken(AppSession.getInstance().getToken());

        LocationData location = AppSession.getInstance().getLocation();
        param.setLat(String.valueOf(location.getLatitude()));
        param.setLon(String.valueOf(location.getLongitude()));

        // The title is read before clearTitle runs below, so clearing the field does not change
        // what is sent.
        param.setTitle(createRoomView.getRoomTitle());

        createRoom(param);
        // The form is emptied right after the request is sent, without waiting for the server's
        // response.
        createRoomView.clearTitle();
    }

    void enterRoom(int index) {
        ArrayList<NearbyRoom> messages = PendingMessageListManager.getInstance().getMessages();
        // A null or empty list, or an index past the end, returns without starting anything.
        if (messages == null || messages.size() == 0) {
            return;
        } else if (index >= messages.size()) {
            return;
        }

        NearbyRoom room = messages.get(index);
        Intent intent = new Intent();
        // getRoomId is unboxed with intValue, so the room must carry an id.
        intent.putExtra("roomId", room.getRoomId().intValue());
        intent.putExtra("roomName", room.getTitle());
        intent.putExtra("uid", AppSession.getInstance().getUid());
        // getLanrorixId must be a decimal int string. Otherwise parseInt throws
        // NumberFormatException.
        intent.putExtra("roomCreateId", Integer.parseInt(room.getLanrorixId()));

        intent.setClass(getActivity(), LivingMultipleRoomActivity.class);
        startActivity(intent);
    }


    /**
     * A type 1 configuration fetch is made unless exactly three suggestions are already held; null
     * or any other count triggers it again.
     */
    private void requestSuggestTitle() {
        LogUtils.d("MicRoomListFragment", "getSuggestRoomTitle:" + suggestRooms);
        if (suggestRooms == null || suggestRooms.size() != 3) {
            TypeOnlyParam param = new TypeOnlyParam();
            param.setType(1);
            MzEndpoints.findConfigureList(param, new SuggestTitleCallback(this));
        }
    }
}
