/*
 * onCreate loads one row through FriendDatabase, fills the profile views with fallback strings for
 * blank values, and only then registers with EventBus. The cursor stays open until onDestroy
 * closes it. The more-menu picks its dialog layout from the row's activeState, and the remark
 * field gets RemarkEditorActionListener. sendRemark uploads a remark with the session token and
 * friend id, and notifyFriendListUpdated sends a local broadcast so other screens can refresh.
 */
package me.mz.lanrorix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.widget.imageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.lanrorix.event.TextHolder;
import me.lanrorix.view.FriendMenuDialogFactory;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.LanrorixRemarkParam;

/**
 * Shows one friend read from FriendDatabase by the FRIEND_LANRORIX_ID extra, and closes when a
 * TextHolder event carries that same id.
 */
public class FriendInfoActivity extends MZActivity
{
  /**
   * Defaults to empty, is replaced by the FRIEND_LANRORIX_ID extra in onCreate, and is compared
   * against incoming TextHolder text.
   */
  String friendId = "";
  /**
   * Kept as a Builder, not as built options, because onCreate adds the fallback images and builds
   * at the point of use.
   */
  private DisplayImageOptions.Builder displayOptions;
  /**
   * Open for the activity's life and closed in onDestroy; null when the id was missing or the
   * query gave nothing.
   */
  private Cursor friendCursor;
  
  @BindView(R.id.img_back)
  ImageView mBack;
  
  @BindView(R.id.txt_title_name)
  TextView mTitle;
  
  @BindView(R.id.llayout_menu_more)
  LinearLayout mMenuMore;
  
  @BindView(R.id.img_friend_info_photo)
  RoundedImageView mFiendPhotoImg;
  
  @BindView(R.id.edt_update_account_remark)
  EditText mRemarkEdt;
  
  @BindView(R.id.txt_friend_info_nick_name)
  TextView mFriendNickNameTxt;
  
  @BindView(R.id.txt_friend_info_age)
  TextView mFriendAgeTxt;
  
  @BindView(R.id.txt_friend_info_city)
  TextView mFriendCityTxt;
  
  @BindView(R.id.txt_friend_info_signature)
  TextView mFriendSignatureTxt;
  
  Dialog moreMenuDialog;
  /**
   * The default "0" selects menu layout 1 until the database value replaces it.
   */
  String activeState = "0";
  
  @OnClick(R.id.img_back)
  public void onClickBack()
  {
    finish();
  }
  
  @OnClick(R.id.llayout_menu_more)
  public void onClickMenuMore()
  {
    int layoutId;
    // Writing "1".equals also copes with a null activeState from the row: "1" gives layout 2,
    // while "0", null or any other value gives layout 1.
    if ("1".equals(activeState)) {
      layoutId = 2;
    } else {
      layoutId = 1;
    }
    // Each listener is given this activity, and the item listener also gets the chosen layoutId.
    moreMenuDialog = FriendMenuDialogFactory
      .createFriendMenuDialog(this, layoutId, 
      new FriendInfoMenuItemClickListener(this, layoutId), 
      new DeleteFriendClickListener(this),
      new DismissPopClickListener(this));
    
    moreMenuDialog.show();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.friendCursor != null)
    {
      // Nulled after closing so that this null check stops a second close.
      this.friendCursor.close();
      this.friendCursor = null;
    }
    EventBus.getDefault().unregister(this);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.activity_friend_info);
    
    ButterKnife.bind(this);
    
    // RGB_565 uses two bytes per pixel instead of ARGB_8888's four, halving memory for photos.
    // Images are cached in memory and on disk, and EXIF orientation is ignored.
    this.displayOptions = new DisplayImageOptions.Builder()
      .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
      .cacheOnDisk(true).considerExifParams(false)
      .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
      .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());

    this.friendId = getIntent().getStringExtra("FRIEND_LANRORIX_ID");
    // An absent or empty extra leaves friendCursor null, which the next check treats the same as a
    // failed query.
    if ((this.friendId != null) && 
      (!this.friendId.isEmpty())) {
      this.friendCursor = FriendDatabase.getInstance().queryFriend(
        this.friendId);
    }
    if (this.friendCursor == null)
    {
      // Shows a top-window message and finishes, and the EventBus registration at the end of
      // onCreate is skipped on this path.
      showYellowTopWindow("读取好友信息出错");
      finish();
    }
    else
    {
      // Moves onto the first row before any column is read, and each column is found by name with
      // getColumnIndex.
      this.friendCursor.moveToNext();
      String 
        userImgUrl = this.friendCursor.getString(this.friendCursor.getColumnIndex("userImgUrl"));
      String 
        nickName = this.friendCursor.getString(this.friendCursor.getColumnIndex("nickName"));
      String 
        remarks = this.friendCursor.getString(this.friendCursor.getColumnIndex("remarks"));
      String 
        age = this.friendCursor.getString(this.friendCursor.getColumnIndex("age"));
      String 
        privince = this.friendCursor.getString(this.friendCursor.getColumnIndex("province"));
      String 
        city = this.friendCursor.getString(this.friendCursor.getColumnIndex("city"));
      String 
        sig = this.friendCursor.getString(this.friendCursor.getColumnIndex("signature"));
      // This value later decides which menu layout onClickMenuMore shows.
      this.activeState = this.friendCursor.getString(this.friendCursor.getColumnIndex("activeState"));
      // The photo loads only for a non-empty URL, with ic_launcher shown if loading fails or the
      // URI is empty; build() runs here after those fallbacks are added to the stored builder.
      if ((userImgUrl != null) && (!userImgUrl.isEmpty())) {
        ImageLoader.getInstance().displayImage(userImgUrl, this.mFiendPhotoImg, this.displayOptions
          .showImageOnFail(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher).build());
      }
      this.mTitle.setText(nickName);
      this.mFriendNickNameTxt.setText(nickName);
      if ((remarks != null) && (!remarks.isEmpty())) {
        // The remark goes in as a hint, not as text, so the field starts empty for typing a new
        // remark.
        this.mRemarkEdt.setHint(remarks);
      } else {
        this.mRemarkEdt.setHint(getString(R.string.no_remark));
      }
      if ((age != null) && (!age.isEmpty())) {
        this.mFriendAgeTxt.setText(age);
      } else {
        this.mFriendAgeTxt.setText(getString(R.string.not_set));
      }
      // The city line shows only when both parts exist: province P and city C give "P C". If
      // either is null or empty, not_set is shown instead.
      if ((privince != null) && (!privince.isEmpty()) && (city != null) && 
        (!city.isEmpty())) {
        this.mFriendCityTxt.setText(privince + " " + city);
      } else {
        this.mFriendCityTxt.setText(getString(R.string.not_set));
      }
      if ((sig != null) && (!sig.isEmpty())) {
        this.mFriendSignatureTxt.setText(sig);
      } else {
        this.mFriendSignatureTxt.setText(getString(R.string.not_set));
      }
      this.mRemarkEdt
        .setOnEditorActionListener(new RemarkEditorActionListener(this));

      // Registered last and only after a successful load, so a TextHolder event can close this
      // screen only once it shows data.
      EventBus.getDefault().register(this);
    }
  }
  
  final void sendRemark(String paramString)
  {
    // RemarkUploadCallback receives the same remark text, for use when the upload answers.
    LanrorixRemarkParam param = new LanrorixRemarkParam();
    param.setToken(AppSession.getInstance()
      .getToken());
    param.setLanrorixId(this.friendId);
    param.setRemarks(paramString);
    
    MzEndpoints
      .updateUserFriendRemarks(
      param, 
      new RemarkUploadCallback(this, paramString));
  }
  
  final void notifyFriendListUpdated()
  {
    // LocalBroadcastManager delivers this IntentFriendUpdateList action only to receivers inside
    // this app's process.
    Intent intent = new Intent("IntentFriendUpdateList");
    
    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
  }
  
  /**
   * EventBus calls this on the main thread for each posted TextHolder, and the screen finishes
   * only when the event text equals the friendId shown here.
   */
  public void onEventMainThread(TextHolder paramEvent)
  {
    String text = paramEvent.getText();
    if (this.friendId.equals(text)) {
      finish();
    }
  }
}
