/*
 * Shows a paged list of senior users with pull-to-refresh. onViewsBound sets the title, builds a
 * SeniorUserAdapter with a footer and page size, attaches a vertical layout manager plus scroll
 * and refresh listeners, and posts a refresh task for 200 ms later. loadUsers requests one page of
 * pageSize entries from MzEndpoints and hands the page number to the result callback. Helper
 * listener classes call back in through the static bridge methods.
 */
package me.mz.lanrorix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity;
import me.mz.lanrorix.adapter.SeniorUserAdapter;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.PageRangeParam;

public class SeniorUserActivity extends BaseHeadActivity {

    @BindView(R.id.swipeRefreshLayout_senior_user)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.list_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.name)
    TextView mTitleTxt;
    @BindView(R.id.rl_no_content)
    View rl_no_content;

    /**
     * Built on the thread that creates the activity, so tasks posted to it run on that thread's
     * looper.
     */
    Handler handler = new Handler();

    /**
     * SwipeRefreshLayout刷新颜色列表
     */
    public int[] refreshColors = {
            R.color.color_swiperefresh1,
            R.color.color_swiperefresh2,
            R.color.color_swiperefresh3,
            R.color.color_swiperefresh4};

    int pageIndex = 0;
    /**
     * Given to the adapter and to every page request, so both use the same page length.
     */
    private int pageSize = 20;
    SeniorUserAdapter adapter;
    int totalCount;

    LinearLayoutManager layoutManager;

    /**
     * Static bridges that let helper listener classes reach loadUsers and
     * showEmptyView.
     */
    static void loadUsers(SeniorUserActivity activity, int pageNo) {
        activity.loadUsers(pageNo);
    }

    static void showEmptyView(SeniorUserActivity activity, boolean show) {
        activity.showEmptyView(show);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_senior_user;
    }


    @Override
    protected void onViewsBound() {
        mTitleTxt.setText(R.string.thanks_user);
        adapter = new SeniorUserAdapter(mContext);
        adapter.setFooterLayout(R.layout.list_footer);
        adapter.setPageSize(pageSize);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new SeniorUserScrollListener(this));
        // 下拉刷新
        mSwipeRefreshLayout.setColorSchemeResources(refreshColors);
        mSwipeRefreshLayout.setOnRefreshListener(new SeniorUserRefreshListener(this));
        handler.postDelayed(new SeniorUserRefreshTask(this), 200);
    }

    @Override
    protected void back() {
        super.back();
    }

    void loadUsers(final int pageNo) {
        // Stops the pull-to-refresh spinner as soon as a request is sent, before any result
        // arrives.
        mSwipeRefreshLayout.setRefreshing(false);
        PageRangeParam pageRange = new PageRangeParam();
        pageRange.setPageNo(pageNo);
        pageRange.setPageSize(pageSize);
        // The callback gets pageNo together with the activity, so it knows which page this
        // response is for.
        MzEndpoints.getSeniorUserList(pageRange, new SeniorUserListCallback(this, pageNo));
    }

    /**
     * GONE rather than INVISIBLE, so the hidden empty view takes up no layout space.
     */
    void showEmptyView(boolean show) {
        if (show)
            rl_no_content.setVisibility(View.VISIBLE);
        else
            rl_no_content.setVisibility(View.GONE);
    }
}
