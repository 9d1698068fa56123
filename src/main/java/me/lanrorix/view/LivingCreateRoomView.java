/*
 * Manages a create-room form: a title input, a create button, a close icon and a panel of three
 * suggested titles. The roomTitle field is read by updateCreateButton and checkSuggestTitle to
 * decide whether the button is enabled and whether the suggestions show. In the shown methods it
 * is only set by clearTitle. The title watcher and focus listener are attached once in initViews.
 * The cursor's visibility acts as the signal for whether the suggestion panel should appear while
 * the title is empty.
 */
package me.lanrorix.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.tools.log.LogUtils;
import me.mz.lanrorix.R;
import me.mz.lanrorix.utils.NameLengthFilter;

public class LivingCreateRoomView extends RelativeLayout {

    private TextView suggestTitle3;
    private LinearLayout suggestLayout;
    private TextView suggestTitle2;
    private TextView suggestTitle1;
    private ImageView closeImage;
    EditText titleInput;
    private Button createRoomButton;
    /**
     * Starts null. Both null and empty count as "no title" in every check below.
     */
    String roomTitle;
    /**
     * Field initializers run after super() but before the constructor body, so the watcher exists
     * when initViews registers it.
     */
    TextWatcher titleWatcher = new TitleTextWatcher(this);

    public LivingCreateRoomView(Context context) {
        super(context);
        this.initViews(context);
    }

    public LivingCreateRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public LivingCreateRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    private void initViews(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.living_create_room_view, this, true);
        this.closeImage = (ImageView) root.findViewById(R.id.closeImg);
        this.titleInput = (EditText) root.findViewById(R.id.titleEt);
        this.createRoomButton = (Button) root.findViewById(R.id.createBtn);
        this.suggestLayout = (LinearLayout) root.findViewById(R.id.llayout_suggest_room_title);
        this.suggestTitle1 = (TextView) root.findViewById(R.id.txt_suggest_title_1);
        this.suggestTitle2 = (TextView) root.findViewById(R.id.txt_suggest_title_2);
        this.suggestTitle3 = (TextView) root.findViewById(R.id.txt_suggest_title_3);
        // Runs while roomTitle is still null, so the button starts disabled.
        this.updateCreateButton();
        InputFilter[] filters = new InputFilter[]{new NameLengthFilter(20)};
        this.titleInput.setFilters(filters);
        this.titleInput.addTextChangedListener(this.titleWatcher);
        this.titleInput.setOnFocusChangeListener(new CreateRoomFocusListener(this));
        // Hiding the cursor before checkSuggestTitle means the suggestions start hidden.
        this.titleInput.setCursorVisible(false);
        this.checkSuggestTitle();
    }

    /**
     * A non-empty title enables the button and also hides the suggestions. An empty title only
     * disables the button and leaves the suggestions as they were.
     */
    final void updateCreateButton() {
        if (this.roomTitle != null && !this.roomTitle.isEmpty()) {
            this.createRoomButton.setEnabled(true);
            this.hideSuggest();
        } else {
            this.createRoomButton.setEnabled(false);
        }

    }

    /**
     * A null listener is ignored, so an existing close listener cannot be removed through this
     * method.
     */
    public void setCloseListener(OnClickListener listener) {
        if (listener != null) {
            this.closeImage.setOnClickListener(listener);
        }

    }

    public void setCreateRoomBtnListener(OnClickListener listener) {
        if (listener != null) {
            this.createRoomButton.setOnClickListener(listener);
        }

    }

    public void setCreateRoomBtnEnable(boolean enabled) {
        this.createRoomButton.setEnabled(enabled);
    }

    public String getRoomTitle() {
        return this.roomTitle;
    }

    /**
     * roomTitle is emptied before setText("") so that text watchers fired by setText already see
     * the empty title. Neither the button nor the suggestions are updated here.
     */
    public void clearTitle() {
        this.roomTitle = "";
        this.titleInput.setText("");
        this.titleInput.setCursorVisible(false);
    }

    /**
     * The title wins over the cursor: any non-empty title hides the suggestions. With no title, a
     * visible cursor shows them and a hidden cursor hides them. For example, after clearTitle the
     * cursor is hidden, so a following call hides the panel.
     */
    final void checkSuggestTitle() {
        LogUtils.d("LivingCreateRoomView",
                "checkIsShowSuggestTitle mRoomName:" + this.roomTitle + " cursorVisible:" + this.titleInput.isCursorVisible());
        if (this.roomTitle != null && !this.roomTitle.isEmpty()) {
            this.hideSuggest();
        } else if (this.titleInput.isCursorVisible()) {
            this.showSuggest();
        } else {
            this.hideSuggest();
        }

    }

    public void showSuggest() {
        this.suggestLayout.setVisibility(VISIBLE);
    }

    public void hideSuggest() {
        this.suggestLayout.setVisibility(GONE);
    }

    public TextView getRoomSuggestTitle1() {
        return this.suggestTitle1;
    }

    public void setRoomSuggestTitle1(String title) {
        this.suggestTitle1.setText(title);
    }

    public TextView getRoomSuggestTitle2() {
        return this.suggestTitle2;
    }

    public void setRoomSuggestTitle2(String title) {
        this.suggestTitle2.setText(title);
    }

    public TextView getRoomSuggestTitle3() {
        return this.suggestTitle3;
    }

    public void setRoomSuggestTitle3(String title) {
        this.suggestTitle3.setText(title);
    }
}
