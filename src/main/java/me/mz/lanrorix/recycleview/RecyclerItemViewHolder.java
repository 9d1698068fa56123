/*
 * Base row holder for the adapter's subclasses; its constructor registers itself for the row's
 * clicks, and subclasses supply setupViews for view lookup and bindData for each bind.
 */
package me.mz.lanrorix.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of BaseRecyclerViewAdapter: sets up its views once (initViews, then setupViews)
 * and forwards row clicks and long clicks with the row's adapter position.
 */
public abstract class RecyclerItemViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    private final BaseRecyclerViewAdapter.OnItemClickListener clickListener;
    private final BaseRecyclerViewAdapter.OnItemLongClickListener longClickListener;

    public RecyclerItemViewHolder(View view, BaseRecyclerViewAdapter.OnItemClickListener clickListener,
                                  BaseRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
        super(view);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        // Runs from the superclass constructor, so during setupViews a subclass's own field
        // initialisers and constructor body have not run yet.
        initViews(view);
    }

    public void initViews(View itemView) {
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        setupViews(itemView);
    }

    protected abstract void setupViews(View itemView);

    public abstract void bindData(Object item, int position);

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The position can be RecyclerView.NO_POSITION (-1) while the row is being removed or
            // is not yet laid out.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Without a listener it returns false, so the long click is not consumed.
        return longClickListener != null && longClickListener.onItemLongClick(v, getAdapterPosition());
    }
}
