/*
 * Forwards a click on a gallery row to the adapter's itemClickCallback, passing the row's item
 * view and the position captured when the listener was built.
 */
package me.mz.lanrorix.pushstream;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final GalleryAdapter.VideoViewHolder holder;
    final int position;

    ItemClickListener(GalleryAdapter adapter, GalleryAdapter.VideoViewHolder viewHolder, int position) {
        this.adapter = adapter;
        holder = viewHolder;
        this.position = position;
    }
    @Override public void onClick(View v) {
        adapter.itemClickCallback.onItemClick(holder.itemView, position);
    }
}
