/*
 * A support-chat list screen whose layout comes from getLayoutId. onViewsBound sets the title,
 * attaches an adapter over the messages list, shows the progress bar for a fixed time and requests
 * the list with the session token. Sending reads the edit text and rejects empty input with a
 * message. Otherwise it posts the text through addContact and clears the field.
 */
package me.mz.lanrorix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseRefreshListActivity;
import me.mz.lanrorix.adapter.ContactUsAdapter;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.ContactMessage;
import me.mz.net.api.params.ContentParam;
import me.mz.net.api.params.StateParam;
import com.dev.tools.utils.StringUtils;

public class ContactUsActivity extends BaseRefreshListActivity
{
  @BindView(R.id.progressBar)
  ProgressBar progressBar;
  
  private ArrayList<ContactMessage> messages;
  ContactUsAdapter adapter;
  private String lanrorixId;
  /**
   * Created with the activity on its thread, so tasks posted to it run on that thread.
   */
  private Handler handler = new Handler();
  @BindView(R.id.btn_send)
  Button send;
  @BindView(R.id.et_sendmessage)
  EditText editText;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  protected int getLayoutId()
  {
    return R.layout.activity_contact_us_list;
  }

  @Override
  protected void onViewsBound()
  {
    txt_title.setText(R.string.contact_us);
    messages = new ArrayList<>();
    // The adapter is given this same list object, so the activity and the adapter share it.
    adapter = new ContactUsAdapter(mContext, messages);
    mListView.setAdapter(adapter);
    
    progressBar.setVisibility(View.VISIBLE);
    // The hide is time based: it is posted to run 3000 ms later, whenever loadMessages gets its
    // answer.
    handler.postDelayed(new HideProgressBarTask(this), 3000L);
    
    loadMessages();
  }
  
  @OnClick(R.id.btn_send)
  public void OnClickSend()
  {
    String content = editText.getText().toString();
    if (StringUtils.isEmpty(content))
    {
      showWindow(true, "消息内容为空");
    }
    else
    {
      // The content string is also handed to ContactMessageSendCallback, so the field can be
      // cleared right away instead of after the request answers.
      sendMessage(content);
      editText.setText("");
    }
  }
  
  public void sendMessage(String content)
  {
    ContentParam param = new ContentParam();
    param.setToken(
      AppSession.getInstance().getToken());
    param.setContent(content);
    
    MzEndpoints
      .addContact(
      param, 
      new ContactMessageSendCallback(this, content));
  }
  
  public void loadMessages()
  {
    StateParam param = new StateParam();
    param.setToken(AppSession.getInstance().getToken());
    // The state value sent with the token is whatever lanrorixId holds.
    param.setState(lanrorixId);
    MzEndpoints
      .findContactList(
      param, 
      
      new ContactListCallback(this));
  }
}
