/*
 * Collects an Alipay account, a full name and an ID number, and submits them with the session
 * token through MzEndpoints.addUserAlipay. Each input has its own AccountTextWatcher, and
 * updateButtonState enables the bind button only when all three are non-empty. Clicks on back and
 * bind both arrive in onClick. A bind click re-reads the fields before submitBind builds the
 * request, and BindAlipayCallback receives the result.
 */
package me.mz.lanrorix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.WithdrawParam;

public class BindAlipayActivity extends MZActivity implements View.OnClickListener {

  private ImageView backButton;
  private EditText accountEdit, nameEdit;
  EditText idEdit;
  private Button bindButton;

  /**
   * Three separate instances of the same watcher class, one for each field.
   */
  private TextWatcher accountWatcher = new AccountTextWatcher(this);
  private TextWatcher nameWatcher = new AccountTextWatcher(this);
  private TextWatcher idWatcher = new AccountTextWatcher(this);

  Activity activity;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_alipay);
    activity = this;
    initViews();
  }

  private void initViews() {
    backButton = (ImageView) findViewById(R.id.img_back);
    TextView titleText = (TextView) findViewById(R.id.name);
    titleText.setText(getString(R.string.bind_alipay));
    accountEdit = (EditText) findViewById(R.id.bind_alipay_account_edit);
    nameEdit = (EditText) findViewById(R.id.bind_alipay_name_edit);
    idEdit = (EditText) findViewById(R.id.bind_alipay_id_edit);
    bindButton = (Button) findViewById(R.id.bind_alipay_bind_btn);
    bindButton.setOnClickListener(this);

    backButton.setOnClickListener(this);
    accountEdit.addTextChangedListener(accountWatcher);
    nameEdit.addTextChangedListener(nameWatcher);
    idEdit.addTextChangedListener(idWatcher);
    // Runs once after the watchers are attached, so the button's first state matches the empty
    // fields.
    updateButtonState();

    observeLayout();
  }

  private void observeLayout() {
    // BindAlipayKeyboardListener receives the root view and is called on every global layout pass
    // of that view.
    final View viewsGroup = findViewById(R.id.llayout_bind_alipay_rootview);
    viewsGroup.getViewTreeObserver()
        .addOnGlobalLayoutListener(new BindAlipayKeyboardListener(this, viewsGroup));
  }

  /**
   * These are read from the fields by updateButtonState and again when the bind button is clicked.
   */
  String account, name, idNumber;

  /**
   * Reads all three fields into the shared strings and enables the button only when each has
   * length > 0. Example: account "a", name "b" and id "" leave the button disabled. Only the
   * disabling branch sets a text colour.
   */
  final void updateButtonState() {
    account = accountEdit.getEditableText().toString();
    name = nameEdit.getEditableText().toString();
    idNumber = idEdit.getEditableText().toString();

    if (account != null && name != null && idNumber != null) {
      if (account.length() > 0 && name.length() > 0 && idNumber.length() > 0) {
        bindButton.setEnabled(true);
      } else {
        bindButton.setEnabled(false);
        bindButton.setTextColor(getResources().getColor(R.color.black));
      }
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.bind_alipay_bind_btn:
        // The fields are read again here, so the request carries the text as it is at click time.
        account = accountEdit.getEditableText().toString();
        name = nameEdit.getEditableText().toString();
        idNumber = idEdit.getEditableText().toString();
        submitBind();
        break;
    }
  }

  private void submitBind() {
    //request bind now
    WithdrawParam param = new WithdrawParam();
    // The token comes from the AppSession singleton, and BindAlipayCallback handles the server's
    // answer.
    param.setToken(AppSession.getInstance().getToken());
    param.setAlipayAccounts(account);
    param.setFullName(name);
    param.setIdCard(idNumber);

    MzEndpoints.addUserAlipay(param, new BindAlipayCallback(this));
  }
}
