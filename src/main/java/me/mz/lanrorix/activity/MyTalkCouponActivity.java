/*
 * Lists the user's talk coupons with their expiry times. onCreate requests the coupon list with
 * the session token, and CouponListResponseHandler receives this activity. The adapter reads the
 * coupons field on every call, so rows appear only once that field is filled and the adapter
 * notified. onViewsBound sets the title, attaches the adapter, finds the empty view and posts a
 * delayed runnable.
 */
package me.mz.lanrorix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.utils.DurationFormatter;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.AuthParam;
import me.mz.net.api.model.UserCoupon;

public class MyTalkCouponActivity extends BaseHeadActivity {

    @BindView(R.id.listview_talk_coupon)
    ListView mCouponListView;
    ArrayList<UserCoupon> coupons;
    CouponAdapter couponAdapter;
    LinearLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the request starts once the base setup is done.
        loadCoupons();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void onViewsBound() {
        txt_title.setText(R.string.my_talk_coupon);
        couponAdapter = new CouponAdapter();
        mCouponListView.setAdapter(couponAdapter);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        // The Handler uses the calling thread's looper, here the main thread, and runs the
        // runnable after 500 ms.
        new Handler().postDelayed(new SetCouponEmptyViewRunnable(this), 500);
    }

    private void loadCoupons() {
        AuthParam param = new AuthParam();
        param.setToken(AppSession.getInstance().getToken());
        MzEndpoints.findUserCouponList(param, new CouponListResponseHandler(this));
    }

    class CouponAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null and empty both give 0, so the list draws no rows before coupons arrive.
            return (coupons == null || coupons.size() == 0) ? 0 : coupons.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null when there are no coupons; otherwise position must be within the list.
            return (coupons == null || coupons.size() == 0) ? null : coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CouponViewHolder holder = null;
            // Rows are reused through the holder kept in the view's tag, so inflation and view
            // lookup happen once per row view.
            if (convertView == null) {
                holder = new CouponViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_talk_coupon, null);
                holder.expireTimeText = (TextView) convertView.findViewById(R.id.txt_coupon_expire_time);
                convertView.setTag(holder);
            } else {
                holder = (CouponViewHolder) convertView.getTag();
            }

            // The overdue time is formatted by DurationFormatter and placed into the
            // coupon_expire_time string.
            String expireTime = DurationFormatter.format(coupons.get(position).getOverdueTime());
            String value = getString(R.string.coupon_expire_time, expireTime);
            holder.expireTimeText.setText(value);
            return convertView;
        }
    }

    private static class CouponViewHolder {
        private TextView expireTimeText;
    }
}
