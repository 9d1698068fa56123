/*
 * Header screen whose layout is activity_refresh_list, which must contain a refreshListView view
 * for mListView to be bound.
 */
package me.mz.lanrorix.activity.base;

import android.os.Bundle;

import butterknife.BindView;

import com.dev.widget.pullToRefresh.library.PullToRefreshListView;

import me.mz.lanrorix.R;

public abstract class BaseRefreshListActivity extends BaseHeadActivity {


    @BindView(R.id.refreshListView)
    public PullToRefreshListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

}
