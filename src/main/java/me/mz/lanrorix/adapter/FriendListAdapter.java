/*
 * Binds friend rows from a database cursor into list items, using a ViewHolder stored in each
 * view's tag so bindView avoids repeated lookups. Each row shows either the friend layout (name,
 * avatar loaded through ImageLoader, time text, unread dot) or the empty layout for the sentinel
 * id. A FriendClickListener is attached on every bind and reads the adapter's listener field when
 * clicked. As a result, setListener can be called at any time.
 */
package me.mz.lanrorix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.tools.utils.DisplayUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import me.mz.lanrorix.R;
import me.mz.lanrorix.config.ServerConfig;
import me.mz.lanrorix.utils.DurationFormatter;

/**
 * Cursor-backed friend list. A row whose friendLanrorixId is the sentinel id is shown as the empty
 * view instead of a friend.
 */
public class FriendListAdapter extends CursorAdapter
{
    /**
     * Controls only the unread dot on the sentinel row: any value above 0 shows it, and 0 or less
     * hides it. It is read during bindView, so a change appears only after the rows are bound
     * again.
     */
    private int mode = 0;

    /**
     * Package-visible because FriendClickListener reads it when a click happens, not when the row
     * is bound.
     */
    FriendListListener listener;

    int itemWidth;
    int itemHeight;
    /**
     * One shared instance is built from itemHeight and given to every inflated row, so every row
     * has the same fixed height and fills the width.
     */
    FrameLayout.LayoutParams itemLayoutParams;

    DisplayImageOptions imageOptions;

    public FriendListAdapter(Context context, Cursor c, int flags, int itemWidth, int itemHeight)
    {
        super(context, c, flags);

        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        itemLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.itemHeight);

        // Both an empty URI and a failed load fall back to the launcher icon. RGB_565 with
        // in-sample scaling keeps decoded avatars small in memory.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup)
    {
        // The layout is inflated without a parent, so the layout params set below decide the row's
        // size.
        View view = LayoutInflater.from(context).inflate(R.layout.friend_list_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.nickView = (TextView) view.findViewById(R.id.nickTxtView);
        viewHolder.headView = (ImageView) view.findViewById(R.id.headImgView);
        viewHolder.timeView = (TextView) view.findViewById(R.id.timeTxtView);
        viewHolder.unreadView = (View) view.findViewById(R.id.unreadView);
        viewHolder.itemView = (RelativeLayout) view.findViewById(R.id.itemView);
        viewHolder.emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);

        view.setTag(viewHolder);

        view.setLayoutParams(itemLayoutParams);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        // Guards against a missing view, cursor or tag, so a row without a ViewHolder is left
        // unbound rather than failing.
        if (view == null || cursor == null)
            return;

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null)
            return;

        String friendLanrorixId = cursor.getString(cursor.getColumnIndex("friendLanrorixId"));

        // this special id marks the row that is shown as the empty view
        if ("Mb999999999999999999".equals(friendLanrorixId))
        {
            viewHolder.emptyView.setVisibility(View.VISIBLE);
            viewHolder.itemView.setVisibility(View.GONE);

            // Each branch sets both emptyView and itemView visibility, because recycled views may
            // have last shown the other kind of row.
            viewHolder.unreadView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_circle_green));
            // The sentinel row's dot follows mode, not the cursor's unRead column.
            viewHolder.unreadView.setVisibility(mode > 0 ? View.VISIBLE : View.GONE);
        }
        else
        {
            viewHolder.unreadView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_circle_green));

            String nick = cursor.getString(cursor.getColumnIndex("nickName"));
            String friendName = cursor.getString(cursor.getColumnIndex("remarks"));
            // Remarks win over the nickname unless they are null or empty; for example, remarks ""
            // and nickName "Ann" show "Ann".
            viewHolder.nickView.setText(friendName == null || friendName.isEmpty() ? nick : friendName);

            int unread = cursor.getInt(cursor.getColumnIndex("unRead"));
            viewHolder.unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);

            String headUrl = cursor.getString(cursor.getColumnIndex("userImgUrl"));
            long lastTime = cursor.getLong(cursor.getColumnIndex("lastMessageTime"));

            // The avatar URL is built for an 87dp square size in pixels, so the server-side image
            // size matches the displayed size.
            ImageLoader.getInstance().displayImage(ServerConfig.getImageUrl(headUrl, DisplayUtils.dpToPx(87.0F),
                    DisplayUtils.dpToPx(87.0F)), viewHolder.headView, imageOptions);

            // A lastMessageTime of 0 means no message time is set, so the row's createTime is
            // formatted instead.
            if (lastTime == 0)
            {
                long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                viewHolder.timeView.setText(
                        DurationFormatter.format(createTime, false).toString());
            }
            else
            {
                viewHolder.timeView.setText(
                        DurationFormatter.format(lastTime, false).trim());
            }

            viewHolder.emptyView.setVisibility(View.GONE);
            viewHolder.itemView.setVisibility(View.VISIBLE);
        }

        // A new listener is created on every bind so that a recycled view always carries the id of
        // the row it now shows, including the sentinel row.
        view.setOnClickListener(new FriendClickListener(this, friendLanrorixId));
    }

    static class ViewHolder
    {
        TextView nickView;
        ImageView headView;
        TextView timeView;
        View unreadView;

        RelativeLayout itemView;
        RelativeLayout emptyView;
    }

    /**
     * Callers need to refresh the list after calling this for the new mode to show, since no
     * refresh is triggered here.
     */
    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public void setListener(FriendListListener listener)
    {
        this.listener = listener;
    }

    /**
     * onEmptyClick is called for the sentinel row and onFriendClick for every other row, each only
     * after that friend's unread count is cleared.
     */
    public interface FriendListListener
    {
        public void onFriendClick(String lanrorixId);

        public void onEmptyClick();
    }
}
