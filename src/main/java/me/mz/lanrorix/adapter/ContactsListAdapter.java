/*
 * Shows contacts in a RecyclerView, one row each, with a name and controls chosen by the contact's
 * numeric state. onCreateViewHolder inflates item_contacts and looks up five text views once per
 * holder. onBindViewHolder then sets which of those views are visible and attaches new click
 * listeners that carry the contact and its position. Clicks reach the OnContactActionListener
 * stored by setListener; the add button's handler reads the package-private listener field and
 * calls onAdd.
 */
package me.mz.lanrorix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import me.mz.lanrorix.R;
import me.mz.lanrorix.bean.ContactsBean;

public class ContactsListAdapter extends RecyclerView.Adapter<ContactsListAdapter.ContactViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ContactsBean> contacts;
    private ContactViewHolder lastHolder;

    /**
     * Package-private so that the click handler classes in this package can read it when a click
     * happens.
     */
    OnContactActionListener listener;

    public ContactsListAdapter(Context context, List<ContactsBean> contacts) {
        this.context = context;
        this.contacts = contacts;
        inflater = LayoutInflater.from(context);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public TextView addView;

        public TextView refuseView;

        public TextView agreeView;

        public TextView grayView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            addView = (TextView) itemView.findViewById(R.id.add);
            refuseView = (TextView) itemView.findViewById(R.id.refuse);
            agreeView = (TextView) itemView.findViewById(R.id.agree);
            grayView = (TextView) itemView.findViewById(R.id.gray);
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        bindContact(holder, position);
    }

    public ContactViewHolder createContactHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching it lets RecyclerView add the row itself
        // while still applying the parent's layout params.
        View itemView = inflater.inflate(R.layout.item_contacts, parent, false);
        return new ContactViewHolder(itemView);
    }

    public void bindContact(ContactViewHolder holder, int position) {
        ContactsBean bean = contacts.get(position);
        lastHolder = holder;
        holder.nameView.setText(bean.getName());
        // Every branch sets all four visibilities, because a recycled holder keeps whatever the
        // previous row left. State 0 shows only add, 2 shows agree and refuse, and 1 and 3 show
        // the gray label with an added or refused text. Any other value shows the gray label with
        // an already-friends text.
        if (bean.getState() == 0) {
            holder.addView.setVisibility(View.VISIBLE);
            holder.agreeView.setVisibility(View.GONE);
            holder.refuseView.setVisibility(View.GONE);
            holder.grayView.setVisibility(View.GONE);
        } else if (bean.getState() == 1) {
            holder.addView.setVisibility(View.GONE);
            holder.agreeView.setVisibility(View.GONE);
            holder.refuseView.setVisibility(View.GONE);
            holder.grayView.setVisibility(View.VISIBLE);
            holder.grayView.setText("已添加");
        } else if (bean.getState() == 2) {
            holder.addView.setVisibility(View.GONE);
            holder.agreeView.setVisibility(View.VISIBLE);
            holder.refuseView.setVisibility(View.VISIBLE);
            holder.grayView.setVisibility(View.GONE);
        } else if (bean.getState() == 3) {
            holder.addView.setVisibility(View.GONE);
            holder.agreeView.setVisibility(View.GONE);
            holder.refuseView.setVisibility(View.GONE);
            holder.grayView.setVisibility(View.VISIBLE);
            holder.grayView.setText("已拒绝");
        } else {
            holder.addView.setVisibility(View.GONE);
            holder.agreeView.setVisibility(View.GONE);
            holder.refuseView.setVisibility(View.GONE);
            holder.grayView.setVisibility(View.VISIBLE);
            holder.grayView.setText("已是好友");
        }
        // New listeners are attached on every bind, so each one captures the contact and position
        // bound at that moment.
        holder.addView.setOnClickListener(new ContactActionClickListener(this, bean, position));
        // 同意
        holder.agreeView.setOnClickListener(new ContactsItemClickListener(this, bean, position));
        //拒绝
        holder.refuseView.setOnClickListener(new ContactsButtonClickListener(this, bean, position));
    }

    @Override
    public int getItemCount() {
        // A null contact list counts as empty.
        return null != contacts ? contacts.size() : 0;
    }

    public void setListener(OnContactActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the add, agree and refuse actions, each given the contact and the row position
     * it was bound at.
     */
    public interface OnContactActionListener {

        void onAdd(ContactsBean contacts, int position);

        void onAgree(ContactsBean contacts, int position);

        void onRefuse(ContactsBean contacts, int position);

    }

}
