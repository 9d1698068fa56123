/*
 * Lists five fixed heart-to-diamond exchange packs and shows the user's remaining hearts from
 * AppSession. The base activity supplies the layout through getLayoutId, and onViewsBound then
 * fills the list, sets the title and shows the balance. Row clicks go to
 * ExchangeItemClickListener, which holds this activity. requestWalletInfo sends the token to the
 * server and passes the reply to WalletInfoCallback.
 */
package me.mz.lanrorix.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.AuthParam;

public class MyWalletExchangeActivity extends BaseHeadActivity {


    @BindView(R.id.list_exchange_value)
    ListView mListView;

    @BindView(R.id.txt_exchange_reward_left_item_value)
    TextView mHeartLeftValueTxt;

    ExchangeAdapter adapter;

    /**
     * Filled once in onViewsBound. The adapter gets the items through addAll, so later changes to
     * this list do not reach the adapter.
     */
    ArrayList<ExchangeItem> exchangeItems = new ArrayList<>();
    /**
     * Dismissed in onDestroy if still showing, so its window does not outlive the activity.
     */
    Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mywallet_exchange;
    }

    @Override
    protected void onViewsBound() {

        txt_title.setText(getString(R.string.my_walllet_exchange));

        // The items must be loaded before addAll, or the adapter starts empty.
        loadExchangeItems();
        adapter = new ExchangeAdapter(this, R.layout.item_mywallet_exchange);
        adapter.addAll(exchangeItems);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new ExchangeItemClickListener(this));

        showHeartBalance();
    }

    final void showHeartBalance() {
        mHeartLeftValueTxt.setText("" + AppSession.getInstance().getHeartCount());
    }

    /**
     * 请求用户钱包信息
     */
    final void requestWalletInfo() {
        // The request uses the session token; the reply goes to WalletInfoCallback, which holds
        // this activity.
        AuthParam param = new AuthParam();
        param.setToken(AppSession.getInstance().getToken());
        MzEndpoints.getMyAccountsInformation(param, new WalletInfoCallback(this));
    }

    private void loadExchangeItems() {
        // Each pack gives 85 diamonds per 100 hearts, for example 500 → 425.
        exchangeItems.add(new ExchangeItem(100, 85));
        exchangeItems.add(new ExchangeItem(200, 170));
        exchangeItems.add(new ExchangeItem(300, 255));
        exchangeItems.add(new ExchangeItem(500, 425));
        exchangeItems.add(new ExchangeItem(1000, 850));
    }

    /**
     * 为ListView编写的Adapter
     */
    private class ExchangeAdapter extends ArrayAdapter<ExchangeItem> {

        private int layoutRes;

        public ExchangeAdapter(Context context, int layoutRes) {
            super(context, layoutRes);
            this.layoutRes = layoutRes;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ExchangeViewHolder holder;
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered. Its child views are
                // cached in a holder set as the tag, so reused rows skip findViewById.
                convertView = getLayoutInflater().inflate(layoutRes, null);
                holder = new ExchangeViewHolder();
                holder.diamondValue = (TextView) convertView.findViewById(R.id.txt_exchange_diamond_value);
                holder.heartValue = (TextView) convertView.findViewById(R.id.txt_exchange_heart_like_value);
                holder.divider = convertView.findViewById(R.id.item_wallet_exchange_divider);
                convertView.setTag(holder);
            } else {
                holder = (ExchangeViewHolder) convertView.getTag();
            }

            ExchangeItem exchangeItem = getItem(position);
            holder.diamondValue.setText("" + exchangeItem.diamondCount);
            holder.heartValue.setText("" + exchangeItem.heartCount);
            // The divider is reset to VISIBLE because a recycled row may have been the last one
            // before. With five items, only position 4 hides it.
            holder.divider.setVisibility(View.VISIBLE);
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            }

            return convertView;
        }



    }


    class ExchangeViewHolder {
        TextView diamondValue;
        TextView heartValue;
        View divider;
    }

    class ExchangeItem {
        //爱心值数目
        public int heartCount;

        int diamondCount;

        public ExchangeItem(int heartCount, int diamondCount) {
            this.heartCount = heartCount;
            this.diamondCount = diamondCount;
        }
    }
}
