/*
 * Shows a list of contact messages as chat bubbles in a ListView. getView picks a right-hand or
 * left-hand bubble layout from the message type, binds the holder's views, and fills in the
 * avatar, text and a short timestamp. addMessage and setMessages change the backing list and then
 * ask the list to redraw.
 */
package me.mz.lanrorix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.widget.imageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.model.ContactMessage;

public class ContactUsAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	protected ArrayList<ContactMessage> messages;
	protected Context context;
	/**
	 * One builder is shared by every row and is finished with build() on each getView call.
	 */
	private DisplayImageOptions.Builder imageOptions;

	public ContactUsAdapter(Context context, ArrayList<ContactMessage> messages) {
		this.messages = messages;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Images are cached in memory and on disk, decoded as RGB_565 and subsampled by a
		// whole-number factor, and EXIF orientation is ignored.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
				.considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
	}

	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
        ViewHolder holder;
		ContactMessage notice = messages.get(position);
		if (notice != null) {
			// A fresh row is inflated on each call, without reusing convertView. Type 1 uses the
			// right-hand layout and every other type uses the left-hand one.
			if(notice.getType() == 1)
			itemView = inflater.inflate(R.layout.chat_item_right,null);
			else
			itemView = inflater.inflate(R.layout.chat_item_left,null);
			
			holder = new ViewHolder(itemView, position);
			
			String headUrl;
			// A type 1 message shows the session user's own avatar, while other types use the
			// image URL carried by the message.
			if(notice.getType() == 1)
			headUrl = AppSession.getInstance().getHeadUrl();
			else
			headUrl = notice.getImgUrl();
			String content = notice.getContent();
		
			holder.head.setOval(true);
			// Before each build, the shared builder is given the launcher icon as the image for
			// both an empty URL and a failed load.
			ImageLoader.getInstance().displayImage(headUrl, holder.head, imageOptions.showImageOnFail(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher).build());
			// A null content is shown as a single space.
			holder.content.setText((content!=null) ? content : " ");
			
			
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
			// createTime is read as epoch milliseconds and formatted as month-day and 24-hour
			// hour:minute in the default locale.
			String date = formatter.format(new Date(notice.getCreateTime()));
			
			holder.time.setText(date);
		}
		return itemView;
	}

	/**
	 * Appends to the same list object passed to the constructor or setMessages, so the caller's
	 * list grows too.
	 */
	public void addMessage(ContactMessage notice) {
		messages.add(notice);
		notifyDataSetChanged();
	}

	public void setMessages(ArrayList<ContactMessage> notices) {
		// notices must not be null, because its size is printed before the list is replaced.
		System.out.println("items size:" + notices.size());
		this.messages = notices;
		notifyDataSetChanged();
	}

	class ViewHolder {
		@BindView(R.id.img_head)
		RoundedImageView head;
		@BindView(R.id.txt_time)
		TextView time;
		@BindView(R.id.txt_content)
		TextView content;
		int position;

		public ViewHolder(View view, int position) {
			ButterKnife.bind(this,view);
			this.position = position;
		}
	}

}
