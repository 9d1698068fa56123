/*
 * A RecyclerView adapter built on BaseRecyclerViewAdapter that inflates item_senior_user for every
 * row. createViewHolder picks a holder class from the view type. Only EvaluateViewHolder fills its
 * views, taking a UserBrief item and showing its nick and a round avatar loaded through the image
 * loader. Both holders bind their annotated views during initViews.
 */
package me.mz.lanrorix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.widget.imageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import me.mz.lanrorix.R;
import me.mz.lanrorix.recycleview.BaseRecyclerViewAdapter;
import me.mz.lanrorix.recycleview.RecyclerItemViewHolder;
import me.mz.net.api.model.UserBrief;

public class SeniorUserAdapter extends BaseRecyclerViewAdapter {
    /**
     * Shared by all rows of this adapter and finished with build() on each bindData call; images
     * are cached in memory and on disk and decoded as RGB_565.
     */
    private DisplayImageOptions.Builder imageOptions;

    public SeniorUserAdapter(Context context) {
        super(context);
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
                .considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_senior_user;
    }

    @Override
    public RecyclerItemViewHolder createViewHolder(int viewType) {
        // View type 2 gets a SeniorUserItemHolder, and any other type gets an EvaluateViewHolder.
        // Both receive the itemView and the click and long-click listeners held by the base class.
        if (viewType == 2) {
            return new SeniorUserItemHolder(itemView, itemClickListener, itemLongClickListener);
        } else {
            return new EvaluateViewHolder(itemView, itemClickListener, itemLongClickListener);
        }
    }

    /**
     * Holder for view type 2; its setupViews and bindData leave the row's views as inflated.
     */
    public class SeniorUserItemHolder extends ExtraViewHolder {
        public SeniorUserItemHolder(View view, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
            super(view, clickListener, longClickListener);
        }
        @Override
        protected void setupViews(View itemView) {

        }
        @Override
        public void initViews(View itemView) {
            super.initViews(itemView);
            // The annotated views are bound after the base class's initViews has run.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(Object item, int position) {

        }
    }

    class EvaluateViewHolder extends RecyclerItemViewHolder {
        @BindView(R.id.img_head_senior_user)
        RoundedImageView avatarIV;
        @BindView(R.id.txt_name_senior_user)
        TextView nickNameTV;

        public EvaluateViewHolder(View view, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
            super(view, clickListener, longClickListener);
        }

        @Override
        protected void setupViews(View itemView) {

        }
        @Override
        public void initViews(View itemView) {
            super.initViews(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(Object item, int position) {
            // item must be a UserBrief, or this cast throws a ClassCastException.
            UserBrief userBrief = (UserBrief) item;
            nickNameTV.setText(userBrief.getNick());
            // The launcher icon is shown when the avatar URL is empty or the image fails to load.
            ImageLoader.getInstance().displayImage(userBrief.getImgUrl(), avatarIV, imageOptions.showImageOnFail(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher).build());
        }
    }
}
