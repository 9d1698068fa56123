/*
 * Keeps one list of items and, after it, an optional footer row. setData replaces the list and
 * clears the no-more flag, addData appends, and setNoMore hides the footer; each redraws the whole
 * list. onCreateViewHolder inflates the row's layout into the shared itemView field and then calls
 * createViewHolder, which is expected to build its holder from that view.
 */
package me.mz.lanrorix.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list adapter: rows of getLayoutId() for the data, and a footer row (view type 2, the
 * "loading more" row of setFooterLayout) while a full page was loaded and more may follow.
 * Subclasses make the holders in createViewHolder from the inflated itemView.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerItemViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /** Holder of rows that show no data item, such as the footer. */
    public abstract static class ExtraViewHolder extends RecyclerItemViewHolder {
        public ExtraViewHolder(View view, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
            super(view, clickListener, longClickListener);
        }
    }

    private static final int TYPE_FOOTER = 2;
    protected Context context;
    /**
     * Only meaningful inside createViewHolder; each onCreateViewHolder call overwrites it.
     */
    protected View itemView;
    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;
    private final List<Object> data = new ArrayList<Object>();
    private int footerLayoutId;
    /**
     * With this default the footer practically never appears until setPageSize is called.
     */
    private int pageSize = Integer.MAX_VALUE;
    private boolean noMore;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract RecyclerItemViewHolder createViewHolder(int viewType);

    public void setFooterLayout(int layoutId) {
        footerLayoutId = layoutId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setData(List<?> items) {
        data.clear();
        data.addAll(items);
        noMore = false;
        notifyDataSetChanged();
    }

    /**
     * Leaves noMore as it is.
     */
    public void addData(List<?> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        // E.g. page size 20: after 20 items the footer shows and getItemCount is 21; after addData
        // brings the list to 35 it still shows, so the caller must call setNoMore(true) to end it.
        return footerLayoutId != 0 && !noMore && data.size() >= pageSize;
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows are type 1; any position past the data is the footer.
        return position >= data.size() ? TYPE_FOOTER : 1;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? footerLayoutId : getLayoutId();
        itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return createViewHolder(viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        // The footer holder gets a null item.
        holder.bindData(position < data.size() ? data.get(position) : null, position);
    }
}
