/*
 * Lists invitation codes in a ListView and reuses row views through a ViewHolder kept in each
 * view's tag. Each row shows the code and a sex label. The state decides the rest: 0 shows the
 * user nick, an optional expiry time and a copy button; 1 shows the nick only; 2 shows an overdue
 * text. setCodes replaces the list and redraws.
 */
package me.mz.lanrorix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.tools.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.mz.lanrorix.R;
import me.mz.net.api.model.InvitationCode;

public class InviteCodeAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	protected List<InvitationCode> codes;
	protected Context context;
	
	public InviteCodeAdapter(Context context, List<InvitationCode> codes){
		this.codes = codes;
		this.context = context;
		inflater = LayoutInflater.from( context );
	}
	
	public int getCount() {
		return codes.size();
	}

	public Object getItem(int position) {
		// Returns the Integer position itself, not the InvitationCode at that position.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is created and stored in the tag only when a new view is inflated; a recycled
		// view gives back its stored holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_invatation_code,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
        } else {
			holder = (ViewHolder) convertView.getTag();
		}
		final InvitationCode invitation = codes.get(position);
		if (invitation != null) {
		
			// Sex 1 and 2 map to the male and female characters; any other value leaves a single
			// space, so the code text becomes the code followed by two spaces.
			String sex = " ";
			if (invitation.getSex() == 1) {
				sex = "男";
			} else if (invitation.getSex() == 2) {
				sex = "女";
			}
			holder.code.setText(invitation.getInvitationCode() + " " + sex);
			
			int status = invitation.getState();
			
			if(status == 0){
				if((StringUtils.isNotEmpty(invitation.getUseNick()))){
					holder.name.setText(invitation.getUseNick());
				} else {
					holder.name.setText("");
				}
				// An expiry of 0 or less hides the time line. A positive value is read as epoch
				// milliseconds and shown as month-day hour:minute.
				if(invitation.getOverdueTime() > 0){
					Date date = new Date(invitation.getOverdueTime());
					SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
					String time = formatter.format(date);
					holder.time.setVisibility(View.VISIBLE);
					holder.time.setText("有效期至:"+time);
				} else {
					holder.time.setVisibility(View.GONE);
				}
				holder.copy.setVisibility(View.VISIBLE);
				// A new copy listener is attached on every bind, so it always refers to the code
				// currently shown in this row.
				holder.copy.setOnClickListener(new InviteCodeCopyListener(this,invitation));
			} else if(status == 1){
				if((StringUtils.isNotEmpty(invitation.getUseNick()))){
					holder.name.setText(invitation.getUseNick());
				} else {
					holder.name.setText("");
				}
				// A used code hides both the time and the copy button, so a recycled row cannot
				// keep the previous row's button.
				holder.time.setVisibility(View.GONE);
				holder.copy.setVisibility(View.GONE);
			} else if(status == 2){
				holder.name.setText(R.string.overdue);
				holder.time.setVisibility(View.GONE);
				holder.copy.setVisibility(View.GONE);
			}
		}
		return convertView;
	}


	public void setCodes(List<InvitationCode> codes) {
		// codes must not be null, because its size is printed before it is stored.
		System.out.println("items size:" + codes.size());
		this.codes = codes;
		notifyDataSetChanged();
	}
	
	class ViewHolder {
		@BindView(R.id.txt_code)
		TextView code;
		@BindView(R.id.txt_time)
		TextView time;
		@BindView(R.id.txt_name)
		TextView name;
		@BindView(R.id.btn_copy)
		Button copy;

		public ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}
	}
	
}
