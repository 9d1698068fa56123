/*
 * Shows nearby rooms in a list with one extra final row that inflates the add-room layout. Each
 * room row is a MicRoomInfoView, filled with background image URLs split from a comma-separated
 * string, the title, a formatted distance and one entry per member by sex. Every returned row is
 * given a quarter of the screen height. When the room list is null, every position returns a fresh
 * add-room view.
 */
package me.mz.lanrorix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dev.tools.utils.DisplayUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import me.mz.lanrorix.R;
import me.mz.lanrorix.utils.AppUtil;
import me.lanrorix.view.MicRoomInfoView;
import me.mz.net.api.model.NearbyRoom;

public class MicRoomAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<NearbyRoom> rooms;
    /**
     * Kept as an unbuilt builder and passed as-is to MicRoomInfoView.
     */
    DisplayImageOptions.Builder displayOptions;


    public MicRoomAdapter(Context context, ArrayList<NearbyRoom> rooms)
    {
        this.context = context;
        this.rooms = rooms;

        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
    }

    /**
     * The list is stored by reference, so later changes to it by the caller show on the next
     * refresh.
     */
    public void setRooms(ArrayList<NearbyRoom> rooms)
    {
        this.rooms = rooms;

        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // Always one more than the room count for the add-room row; with null or no rooms the
        // count is 1, so that row alone is shown.
        if (rooms == null || rooms.size() == 0)
            return 1;
        else
            return rooms.size() + 1;
    }

    @Override
    public Object getItem(int position)
    {
        // The trailing add-room position, and every position when rooms is null or empty, returns
        // null.
        if (rooms == null || rooms.size() == 0 || position >= rooms.size())
            return null;
        else
            return rooms.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;

        // A fresh view is inflated for each call here, so no holder or tag is used.
        if (rooms == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.item_add_room, null);
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(context) / 4));

            return view;
        }

        ViewHolder viewHolder = null;

        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mic_room, null);

            viewHolder = new ViewHolder();
            viewHolder.roomInfoView = (MicRoomInfoView) convertView.findViewById(R.id.item_mic_room_info);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
            // The add-room view is returned without a tag, so when it is recycled into a room
            // position it has no holder and a room layout must be inflated in its place.
            if (viewHolder == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_mic_room, null);

                viewHolder = new ViewHolder();
                viewHolder.roomInfoView = (MicRoomInfoView) convertView.findViewById(R.id.item_mic_room_info);

                convertView.setTag(viewHolder);
            }
        }

        // Room positions fill the holder's info view; the position equal to rooms.size() is the
        // add-room row.
        if (position < rooms.size())
        {
            NearbyRoom room = rooms.get(position);

            String bgUrls = room.getImgUrl();
            if (bgUrls != null)
            {
                // For example, "a.jpg,b.jpg" gives two URLs. A room with no URL string gets an
                // empty array, so the view is still reset for this row.
                String[] bgUrlArray = bgUrls.split(",");
                viewHolder.roomInfoView.setBackgroundImageUrls(bgUrlArray, displayOptions);
            }
            else
            {
                viewHolder.roomInfoView.setBackgroundImageUrls(new String[0], displayOptions);
            }

            viewHolder.roomInfoView.setRoomName(room.getTitle());
            viewHolder.roomInfoView.setRoomDistance(AppUtil.formatDistance(Integer.valueOf(room.getDistance())));

            // Female members are added first, followed by male members.
            int girls = room.getFemaleNum();
            int boys = room.getMaleNum();

            // one entry per member: 2 for each girl, 1 for each boy
            ArrayList<Integer> sexList = new ArrayList<>();
            for (int i = 0; i < girls; i++)
                sexList.add(2);

            for (int i = 0; i < boys; i++)
                sexList.add(1);

            viewHolder.roomInfoView.setSex(sexList);
        }
        else if (position == rooms.size())
        {
            view = LayoutInflater.from(context).inflate(R.layout.item_add_room, null);
            // The freshly inflated add-room view replaces any recycled room view, which drops its
            // holder; the check at reuse time handles that case.
            convertView = view;
        }

        // Applied to every row that reaches this point, so room rows and the add-room row share
        // the same height.
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(context) / 4));

        return convertView;
    }

    static class ViewHolder
    {
        MicRoomInfoView roomInfoView;
    }
}
