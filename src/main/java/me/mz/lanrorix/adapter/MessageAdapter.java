/*
 * Feeds a list of NewsItem records to a list view, one item_message row each with a time, a
 * rounded head image and content text. getView reuses rows through a ViewHolder kept in the view
 * tag, and updateMessages swaps in a new list and triggers a redraw.
 */
package me.mz.lanrorix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.widget.imageView.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.mz.lanrorix.R;
import me.mz.net.api.model.NewsItem;

/**
 * <p>Title:MessageAdapter</p>
 * <p>Description: 消息数据适配类</p>
 */
public class MessageAdapter extends BaseAdapter
	{
		protected LayoutInflater inflater;
		protected List<NewsItem> messages;
		protected Context context;

		public MessageAdapter(Context context, List<NewsItem> messages)
		{
			this.messages = messages;
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			// Reads the current list, so it follows whatever updateMessages last set.
			return messages.size();
		}

		/**
		 * Returns the position, not the NewsItem. Use getMessages().get(position) for the item.
		 */
		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// A row is inflated and its holder bound only when no recycled view is given;
			// otherwise the holder stored in the tag is reused.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.item_message, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			NewsItem message = this.messages.get(position);
			long created = message.getCreateTime();
			// A positive createTime is read as epoch milliseconds and shown in MM-dd HH:mm form;
			// zero or negative clears the text so a recycled row does not keep an older item's
			// time.
			if (created > 0)
			{
				Date date = new Date(created);
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
				String time = sdf.format(date);
				holder.time.setText(time);
			}
			else
			{
				holder.time.setText("");
			}
			holder.head.setOval(true);
			holder.content.setText(message.getContent());
			return convertView;
		}

		/**
		 * 更新数据
		 * @param messages
		 */
		public void updateMessages(List<NewsItem> messages)
		{
			// The logged size is that of the old list, printed before the swap.
			System.out.println("items size:" + this.messages.size());
			this.messages = messages;
			this.notifyDataSetChanged();
		}

		public List<NewsItem> getMessages()
		{
			return this.messages;
		}

		class ViewHolder
		{
			@BindView(R.id.img_head)
			RoundedImageView head;
			@BindView(R.id.txt_time)
			TextView time;
			@BindView(R.id.txt_content)
			TextView content;

			public ViewHolder(View view)
			{
				ButterKnife.bind(this, view);
			}
		}
	}
