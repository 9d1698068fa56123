/*
 * Lists five fixed recharge packs, each a price and a diamond count, and handles the back button.
 * Row clicks go to RechargeItemClickListener, which holds this activity. Payment runs through
 * EventBus: an OrderHolder event marked paid hands its order to WeiXinPayManager. The activity
 * registers on the bus in onCreate and unregisters in onDestroy, so it receives orders only while
 * it exists.
 */
package me.mz.lanrorix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.event.OrderHolder;
import me.mz.lanrorix.utils.AppUtil;
import me.mz.lanrorix.wxapi.WeiXinPayManager;

/**
 * 钱包充值
 */
public class MyWalletRechargeActivity extends MZActivity implements View.OnClickListener {

    private ImageView backButton;
    /**
     * Holds this activity once onCreate has run.
     */
    private Activity activity;

    Dialog dialog;
    ArrayList<RechargeItem> items = new ArrayList<>();
    private RechargeAdapter adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recharge);
        initViews();
        initStatusBar();
        activity = this;

        // Registration comes after the views are set up, so an event handled right away finds a
        // complete screen. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 统一通过EventBus机制处理支付
     */
    public void onEventMainThread(OrderHolder orderHolder) {
        // By the EventBus naming rule, onEventMainThread runs on the main thread for every posted
        // OrderHolder. Only orders marked paid start the payment.
        if (orderHolder.getPaid()) {
            WeiXinPayManager.getInstance().PayWeiXinOrder(this, orderHolder.getOrder());
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        TextView nameText = (TextView) findViewById(R.id.name);
        nameText.setText(getString(R.string.my_wallet_recharge));

        backButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_recharge_value);

        loadRechargeItems();
        adapter = new RechargeAdapter(this, R.layout.item_wallet_recharge_value);
        // loadRechargeItems must run first, or the list is empty.
        adapter.addAll(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RechargeItemClickListener(this));
    }

    private void loadRechargeItems() {
        // The price is paired with 10 diamonds per unit, for example 98 → 980. MyWalletActivity
        // multiplies the order amount by 10 in the same way for its success tip.
        items.add(new RechargeItem(1, 10));
        items.add(new RechargeItem(6, 60));
        items.add(new RechargeItem(30, 300));
        items.add(new RechargeItem(98, 980));
        items.add(new RechargeItem(198, 1980));
    }

    private void initStatusBar() {
        // Despite its name, this only hides the soft keyboard.
        AppUtil.hideKeyboardFromActivity(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Without this call the bus would keep a reference to the destroyed activity and keep
        // delivering orders to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 为ListView编写的Adapter
     */
    private class RechargeAdapter extends ArrayAdapter<RechargeItem> {

        private int layoutRes;

        public RechargeAdapter(Context context, int layoutRes) {
            super(context, layoutRes);
            this.layoutRes = layoutRes;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RechargeViewHolder holder;
            if (convertView == null) {
                // Same holder pattern as the exchange list: inflate once, cache the children in
                // the tag, and reuse them when a row is recycled.
                convertView = getLayoutInflater().inflate(layoutRes, null);
                holder = new RechargeViewHolder();
                holder.diamondValue = (TextView) convertView.findViewById(R.id.txt_recharge_diamond_value);
                holder.moneyValue = (TextView) convertView.findViewById(R.id.txt_recharge_money_value);
                holder.divider = convertView.findViewById(R.id.item_wallet_recharge_divider);
                convertView.setTag(holder);
            } else {
                holder = (RechargeViewHolder) convertView.getTag();
            }

            RechargeItem rechargeItem = getItem(position);
            holder.diamondValue.setText("" + rechargeItem.diamondCount);
            // A price of 30 is shown as "￥30".
            holder.moneyValue.setText("￥" + rechargeItem.price);
            // Reset because a recycled row may have been the last one, which hides its divider;
            // with five items only position 4 hides it.
            holder.divider.setVisibility(View.VISIBLE);
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            }

            return convertView;
        }



    }

    /**
     * 一个列表，每一项的赋值
     */
    class RechargeItem {
        /**
         * Shown after the ￥ sign. diamondCount is the number of diamonds the pack gives.
         */
        public int price;
        private int diamondCount;

        public RechargeItem(int price, int diamondCount) {
            this.price = price;
            this.diamondCount = diamondCount;
        }
    }


    class RechargeViewHolder {
        TextView moneyValue;
        TextView diamondValue;
        View divider;
    }

}
