/*
 * Base for screens with a header bar. onCreate sets the layout from getLayoutId(), binds the
 * annotated title, back and forward views, then calls onViewsBound(), so subclasses touch views
 * only after binding. Back finishes the activity, and go does nothing until overridden.
 */
package me.mz.lanrorix.activity.base;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.image.crop.util.LogUtil;

import me.mz.lanrorix.R;

public abstract class BaseHeadActivity extends MZActivity {

    @BindView(R.id.img_back)
    protected ImageView img_back;

    @BindView(R.id.name)
    protected TextView txt_title;

    @BindView(R.id.img_go)
    protected ImageView img_go;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        onViewsBound();
    }

    /**
     * The default logs a reminder to override it and falls back to the bare header layout.
     */
    protected int getLayoutId() {
        LogUtil.log("请重写getContentView()方法，设置布局");
        return R.layout.head_layout;
    }

    protected void onViewsBound() {

    }

    @OnClick(R.id.img_back)
    protected void back() {
        finish();
    }

    @OnClick(R.id.img_go)
    protected void go() {
    }

}
