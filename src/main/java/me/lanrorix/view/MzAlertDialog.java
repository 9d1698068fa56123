/*
 * Provides a full-screen-themed alert dialog built on a fixed layout with a title, a message, a
 * content container and three buttons. Each button stores its DialogInterface.OnClickListener as
 * its view tag. onClick reads that tag, reports the button's index (0, 1 or 2) and then dismisses
 * the dialog. Static factories set up one-button or two-button variants. The setContentView
 * overrides place custom views inside the content container instead of replacing the whole window.
 * The cancel flags are copied into fields so onTouchEvent can cancel on a stray touch-down.
 */
package me.lanrorix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dev.tools.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import me.mz.lanrorix.R;

public class MzAlertDialog
  extends Dialog
  implements View.OnClickListener
{
  /**
   * Index 0, 1 and 2 map to dilaog_button1, dilaog_button2 and dilaog_button3. Every index passed
   * to setButton or setButtonListener selects from this list.
   */
  private List<Button> buttons;
  private View buttonLayout;
  private ViewGroup contentLayout;
  /**
   * When false, the next button click leaves the dialog open and resets this flag to true, so it
   * affects one click only.
   */
  private boolean dismissOnClick = true;
  /**
   * These mirror the framework settings through the overrides below. initViews sets both to true,
   * so the false start value of canceledOnTouchOutside does not last.
   */
  private boolean cancelable = true;
  private boolean canceledOnTouchOutside = false;

  public MzAlertDialog(Context paramContext)
  {
    // This calls super directly because this class's own setContentView overloads add into
    // contentLayout, which is still null until initViews runs.
    super(paramContext, R.style.Theme_Light_FullScreenDialogAct);
    super.setContentView(R.layout.app_common_dialog);
    initViews();
  }

  private void initViews() {
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // The window width is the screen width minus 60dp. For example, a 1080px-wide screen at 3x
    // density gets 1080 - 180 = 900px. A height of -1 is MATCH_PARENT.
    lp.width = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(60.0F));
    lp.height = -1;
    getWindow().setAttributes(lp);
    this.buttons = new ArrayList();
    Button b1 = (Button)findViewById(R.id.dilaog_button1);
    b1.setOnClickListener(this);
    this.buttons.add(b1);

    Button b2 = (Button)findViewById(R.id.dilaog_button2);
    b2.setOnClickListener(this);
    this.buttons.add(b2);

    Button b3 = (Button)findViewById(R.id.dilaog_button3);
    b3.setOnClickListener(this);
    this.buttons.add(b3);

    this.contentLayout = ((ViewGroup)findViewById(R.id.dialog_layout_content));
    this.buttonLayout = findViewById(R.id.dialog_layout_button);

    // These go through the overrides, so the mirrored fields become true as well.
    setCancelable(true);
    setCanceledOnTouchOutside(true);
  }

  /**
   * Resolves both string resources and then delegates to the CharSequence overload.
   */
  public static MzAlertDialog createSingleButtonDialog(Context paramContext, int paramInt1, int paramInt2, DialogInterface.OnClickListener paramOnClickListener)
  {
    String str1 = paramContext.getString(paramInt1);
    String str2 = paramContext.getString(paramInt2);
    return createSingleButtonDialog(paramContext, str1, str2, paramOnClickListener);
  }

  /**
   * Fills buttons 0 and 2 and leaves the middle button unset. Each listener receives 0 or 2 as its
   * `which` argument.
   */
  public static MzAlertDialog createDialog(Context paramContext, CharSequence paramCharSequence1, CharSequence paramCharSequence2, CharSequence paramCharSequence3, DialogInterface.OnClickListener paramOnClickListener1, DialogInterface.OnClickListener paramOnClickListener2)
  {
    MzAlertDialog localMzAlertDialog = new MzAlertDialog(paramContext);
    localMzAlertDialog.setMessage(paramCharSequence1);
    localMzAlertDialog.setButton(0, paramCharSequence2, paramOnClickListener1);
    localMzAlertDialog.setButton(2, paramCharSequence3, paramOnClickListener2);
    return localMzAlertDialog;
  }
  public static MzAlertDialog createDialog(Context paramContext, int paramInt1, int paramInt2, int paramInt3, DialogInterface.OnClickListener paramOnClickListener1, DialogInterface.OnClickListener paramOnClickListener2)
  {
    String str1 = paramContext.getString(paramInt1);
    String str2 = paramContext.getString(paramInt2);
    String str3 = paramContext.getString(paramInt3);
    return createDialog(paramContext, str1, str2, str3, paramOnClickListener1, paramOnClickListener2);
  }

  /**
   * Returns null for a null context. The single button uses the middle slot, index 1.
   */
  public static MzAlertDialog createSingleButtonDialog(Context paramContext, CharSequence paramCharSequence1, CharSequence paramCharSequence2, DialogInterface.OnClickListener paramOnClickListener)
  {
    if (paramContext == null) {
      return null;
    }
    MzAlertDialog localMzAlertDialog = new MzAlertDialog(paramContext);
    localMzAlertDialog.setMessage(paramCharSequence1);
    localMzAlertDialog.setButton(1, paramCharSequence2, paramOnClickListener);
    return localMzAlertDialog;
  }

  /**
   * paramInt must be 0 to 2, or the list lookup throws. Setting any button also makes the whole
   * button row visible. The button is returned so the caller can style it further.
   */
  public final Button setButton(int paramInt, CharSequence paramCharSequence, DialogInterface.OnClickListener paramOnClickListener)
  {
    Button localButton = (Button)this.buttons.get(paramInt);
    localButton.setText(paramCharSequence);
    localButton.setVisibility(View.VISIBLE);
    setButtonListener(paramInt, paramOnClickListener);
    this.buttonLayout.setVisibility(View.VISIBLE);
    return localButton;
  }
  /**
   * The listener is kept as the button's tag, and onClick reads it back. Passing null makes that
   * button only dismiss the dialog.
   */
  public final MzAlertDialog setButtonListener(int paramInt, DialogInterface.OnClickListener paramOnClickListener) {
    ((Button)this.buttons.get(paramInt)).setTag(paramOnClickListener);
    return this;
  }

  public final void setMessage(CharSequence paramCharSequence) {
    ((TextView)findViewById(R.id.dialog_tv_message)).setText(paramCharSequence);
  }

  /**
   * The arguments come in the order left, right, top, bottom. A negative value keeps the current
   * padding for that side. For example, (0, -1, 10, -1) sets left to 0 and top to 10 and keeps the
   * existing right and bottom. The values are reordered to setPadding's left, top, right, bottom
   * order, and the background drawable is read first and set again afterwards.
   */
  public final void setContentPadding(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    if (paramInt1 < 0) {
      paramInt1 = this.contentLayout.getPaddingLeft();
    }
    if (paramInt2 < 0) {
      paramInt2 = this.contentLayout.getPaddingRight();
    }
    if (paramInt3 < 0) {
      paramInt3 = this.contentLayout.getPaddingTop();
    }
    if (paramInt4 < 0) {
      paramInt4 = this.contentLayout.getPaddingBottom();
    }
    Drawable localDrawable = this.contentLayout.getBackground();
    this.contentLayout.setPadding(paramInt1, paramInt3, paramInt2, paramInt4);
    this.contentLayout.setBackgroundDrawable(localDrawable);
  }

  /**
   * Matches by reference. A view that is not one of the three buttons gives -1.
   */
  private int indexOfButton(View paramView) {
    for (int i = 0; i < this.buttons.size(); i++) {
      if (this.buttons.get(i) == paramView)
        return i;
    }
    return -1;
  }

  /**
   * The listener runs before the dismiss check, so it can call dismiss itself or change
   * dismissOnClick first.
   */
  public void onClick(View paramView) {
    DialogInterface.OnClickListener localOnClickListener = (DialogInterface.OnClickListener)paramView.getTag();
    if (localOnClickListener != null) {
      localOnClickListener.onClick(this, indexOfButton(paramView));
    }
    if (this.dismissOnClick) {
      dismiss();
    } else {
      this.dismissOnClick = true;
    }
  }

  public void setCancelable(boolean paramBoolean) {
    super.setCancelable(paramBoolean);
    this.cancelable = paramBoolean;
  }

  public void setCanceledOnTouchOutside(boolean paramBoolean) {
    super.setCanceledOnTouchOutside(paramBoolean);
    this.canceledOnTouchOutside = paramBoolean;
  }

  public boolean onTouchEvent(MotionEvent paramMotionEvent) {
    // Action 0 is ACTION_DOWN. A down event that reaches the dialog unhandled cancels it only when
    // both mirrored flags are true; otherwise the framework default handles it.
    if ((this.cancelable) && (this.canceledOnTouchOutside) && (paramMotionEvent.getAction() == 0)) {
      cancel();
      return true;
    }
    return super.onTouchEvent(paramMotionEvent);
  }

  /**
   * Inflates with no parent and passes the view to the View overload, so the layout fills only the
   * content area.
   */
  public final void setContentView(int paramInt) {
    setContentView(getLayoutInflater().inflate(paramInt, null));
  }
  @Override
  public void setContentView(View paramView) {
    // Clears any earlier children so the container holds one custom view at a time.
    if (this.contentLayout.getChildCount() > 0) {
      this.contentLayout.removeAllViews();
    }
    this.contentLayout.addView(paramView);
  }
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
    if (this.contentLayout.getChildCount() > 0) {
      this.contentLayout.removeAllViews();
    }
    this.contentLayout.addView(paramView, paramLayoutParams);
  }
  @Override
  public void setTitle(int paramInt) {
    setTitle(getContext().getString(paramInt));
  }
  @Override
  public void setTitle(CharSequence paramCharSequence) {
    TextView titleView = (TextView)findViewById(R.id.dialog_tv_title);
    titleView.setText(paramCharSequence);
    // A null or empty title hides the title view instead of leaving an empty gap.
    if ((paramCharSequence == null) || (TextUtils.isEmpty(paramCharSequence.toString())))
      titleView.setVisibility(View.GONE);
    else
      titleView.setVisibility(View.VISIBLE);
  }

  public void show()
  {
    super.show();
    int i = 0;
    for (Button localButton : this.buttons)
      if (localButton.getVisibility() != 0) {
        i++;
      }
  }
}
