/*
 * Lists notices in a list that can be pulled from both ends. onViewsBound sets up the adapter over
 * the notices list, labels both pull layouts, schedules a progress-hiding runnable for 3 seconds
 * later and starts the first load. Pull-down and pull-up send messages 1 and 2, 50 ms later, to
 * SettingMessageHandler. loadNotices restarts at page 1, while loadMoreNotices moves to the next
 * page only while rows remain. The loading and loadingMore flags block a repeat call until they
 * are cleared.
 */
package me.mz.lanrorix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dev.tools.json.JsonUtils;
import com.dev.widget.pullToRefresh.library.PullLoadingLayout;
import com.dev.widget.pullToRefresh.library.PullToRefreshBase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseRefreshListActivity;
import me.mz.lanrorix.adapter.MessageAdapter;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.prefs.Prefs;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.NewsItem;
import me.mz.net.api.params.PageParam;

public class SettingMessageActivity extends BaseRefreshListActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * The same list instance is handed to MessageAdapter in onViewsBound.
     */
    List<NewsItem> notices;
    MessageAdapter adapter;
    boolean loading;
    boolean loadingMore;
    private int pageIndex;
    private int pageSize;
    /**
     * loadMoreNotices compares this against the rows already covered by requested pages.
     */
    int totalCount;
    private Handler delayHandler = new Handler();
    private Handler messageHandler = new SettingMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void onViewsBound() {
        txt_title.setText(R.string.setting_message);
        String lanrorix_id = AppSession.getInstance().getLanrorixId();
        System.out.println("lanrorix_id:" + lanrorix_id);
        notices = new ArrayList<NewsItem>();
        adapter = new MessageAdapter(this, notices);
        mListView.setAdapter(adapter);

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        PullLoadingLayout headerLayout = mListView.getLoadingLayout(true, false);
        headerLayout.setPullLabel("下拉刷新...");
        headerLayout.setReleaseLabel("放开刷新...");
        headerLayout.setRefreshingLabel("正在加载...");
        PullLoadingLayout footerLayout = mListView.getLoadingLayout(false, true);
        footerLayout.setPullLabel("上拉刷新...");
        footerLayout.setReleaseLabel("放开刷新...");
        footerLayout.setRefreshingLabel("正在加载...");

        // Runs 3000 ms from now whether or not the first load has finished.
        delayHandler.postDelayed(new HideProgressRunnable(this), 3000);
        pageIndex = 1;
        pageSize = 20;
        loading = false;
        loadNotices();
    }

    public void loadNotices() {
        if (!loading) {
            loading = true;
            pageIndex = 1;

            Type list = new SettingMessageTypeToken(this).getType();
            // When no notice JSON is cached, the progress bar is shown while the first page loads.
            String cacheJson = Prefs.getString2("NoticeMsg");
            if (cacheJson == null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            ArrayList notices_1 = (ArrayList) JsonUtils.fromJson(cacheJson, list);

            PageParam param = new PageParam();
            param.setToken(AppSession.getInstance().getToken());
            param.setPageNo(pageIndex);
            param.setPageSize(pageSize);
            MzEndpoints.getNewsList(param, new MessageListCallback(this));
        }
    }

    public void loadMoreNotices() {
        if (!loadingMore) {
            loadingMore = true;
            // Stops at the last page. With pageSize 20 and totalCount 45, page 3 is still
            // requested, since 2 × 20 = 40 < 45. Once pageIndex is 3, 60 >= 45, so the end-of-list
            // notice is shown instead.
            if (pageIndex * pageSize >= totalCount) {
                showWindow(true, "已加载到尾页");
            } else {
                // Advanced before the request is built, so the new page number is the one sent.
                ++pageIndex;

                PageParam param = new PageParam();
                param.setToken(AppSession.getInstance().getToken());
                param.setPageNo(pageIndex);
                param.setPageSize(pageSize);
                MzEndpoints.getNewsList(param,
                        new EmptyCheckCallback(this));

            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The message is delivered 50 ms later rather than handled inline; SettingMessageHandler
        // decides what what-code 1 does.
        Message msg = messageHandler.obtainMessage(1);
        messageHandler.sendMessageDelayed(msg, 50);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Message msg = messageHandler.obtainMessage(2);
        messageHandler.sendMessageDelayed(msg, 50);
    }
}
