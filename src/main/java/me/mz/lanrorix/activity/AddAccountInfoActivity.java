/*
 * Lets the user set a nick name, gender, avatar, optional WeChat id, invite code and
 * province/city, then sends them to the server as a user update. onViewsBound builds the image
 * options, parses the region XML and sets up the two wheels. It then restores the saved values
 * from AppSession and registers on EventBus, which onDestroy undoes. selectedProvince and
 * selectedCity are shared state: the wheels' onChanged, the picker buttons and onClickSubmit all
 * read or write them. Avatar uploads report back through EventBus events, which refresh the photo
 * or show a result window.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dev.widget.imageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.event.ContactHolder;
import me.mz.lanrorix.event.SwitchHolder;
import me.mz.lanrorix.region.CityModel;
import me.mz.lanrorix.region.ProvinceModel;
import me.mz.lanrorix.region.RegionXmlHandler;
import me.mz.lanrorix.utils.AppUtil;
import me.mz.lanrorix.utils.NameLengthFilter;
import me.mz.lanrorix.utils.PhotoPicker;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.UpdateUserParam;

public class AddAccountInfoActivity extends BaseHeadActivity implements OnWheelChangedListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_account_info;
    }

    @Override
    @OnClick(R.id.img_back)
    protected void back() {
        finish();
    }

    @BindView(R.id.rlayout_account_info_photo)RelativeLayout mAccountPhotoRLayout;
    @BindView(R.id.img_account_info_photo)RoundedImageView mAccountPhotoImg;


    /**
     * Both the empty-photo container and the shown image open the same picker, so the user can set
     * a photo or replace one.
     */
    @OnClick({R.id.rlayout_account_info_photo, R.id.img_account_info_photo})
    public void onClickPhoto() {
        photoPicker.showPickerDialog(false);
    }

    @BindView(R.id.btn_submit_account_info) Button mSubmitBtn;

    @OnClick(R.id.btn_submit_account_info)
    public void onClickSubmit() {
        // Three checks run in order, and each stops at the first failure with its own toast: nick
        // name, then stored avatar URL, then gender. Gender 0 means neither sex was taken from the
        // session or chosen.
        if (nickName == null || nickName.isEmpty()) {
            Toast.makeText(this, "请设置昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppSession.getInstance().getUserImgUrl() == null || AppSession.getInstance().getUserImgUrl().isEmpty()) {
            Toast.makeText(this, "请设置头像", Toast.LENGTH_SHORT).show();
            return;
        }

        if (gender == 0) {
            Toast.makeText(this, "性别没有设置", Toast.LENGTH_SHORT).show();
            return;
        }

        UpdateUserParam param = new UpdateUserParam();
        param.setToken(AppSession.getInstance().getToken());
        // AppUtil.truncateToWidth is given a limit of 16 before the nick name is sent.
        param.setNick(AppUtil.truncateToWidth(nickName, 16));
        param.setSex(gender);
        String photoUrl = AppSession.getInstance().getUserImgUrl();
        // Only the last path segment of an http URL is sent. For example, a URL ending in
        // /avatar.jpg sends avatar.jpg, and a URL with no slash sends an empty suffix. A value not
        // starting with http is sent unchanged.
        String urlSuffix = "";
        if (photoUrl.startsWith("http")) {
            int p = photoUrl.lastIndexOf("/");
            if (p != -1)
                urlSuffix = photoUrl.substring(p+1, photoUrl.length());
        } else {
            urlSuffix = photoUrl;
        }
        param.setUserImgUrl(urlSuffix);
        // The WeChat id and invite code are read from the fields at submit time, not tracked as
        // the user types, and empty ones are left out of the request.
        weixinAccount = mUpdateWeixinAccountEdt.getEditableText().toString();
        inviteCode = mInviteCodeEdt.getEditableText().toString();
        if (weixinAccount != null && !weixinAccount.isEmpty()) {
            param.setWechatNumber(weixinAccount);
        }
        if (inviteCode != null && !inviteCode.isEmpty()) {
            param.setInvitationCode(inviteCode);
        }
        // The city is sent only together with a province. A city without a province is dropped.
        if (selectedProvince != null && !selectedProvince.isEmpty()) {
            param.setProvince(selectedProvince);
            if (selectedCity != null && !selectedCity.isEmpty()) {
                param.setCity(selectedCity);
            }
        }

        MzEndpoints.updateUser(param,
                new RegisterCallback(this));
    }

    @BindView(R.id.edt_input_account_nick_name) EditText mNickNameEdt;
    @BindView(R.id.edt_input_account_invite_code) EditText mInviteCodeEdt;
    @BindView(R.id.chk_account_info_boy) CheckBox mBoyChk;
    @BindView(R.id.chk_account_info_girl) CheckBox mGirlChk;
    @BindView(R.id.txt_add_account_city) TextView mUpdateCityTxt;
    @BindView(R.id.llayout_select_city) LinearLayout mSelectCityLLayout;
    @BindView(R.id.wheel_view_province) WheelView mProvinceWheelView;
    @BindView(R.id.wheel_view_city) WheelView mCityWheelView;
    @BindView(R.id.txt_cancel_select_city) TextView mCancelSelectCityTxt;
    @BindView(R.id.txt_confirm_select_city) TextView mConfirmSelectCityTxt;
    @BindView(R.id.edt_add_account_weixin) EditText mUpdateWeixinAccountEdt;
    @BindView(R.id.scroll_view_add_account) ScrollView mScrollView;
    @BindView(R.id.llayout_add_account_inner_view) LinearLayout mScrollInnerView;

    private String photoUrl;
    String nickName;
    String weixinAccount;
    String inviteCode;
    /**
     * Gender uses 0 for unset, and 1 and 2 for the two sexes, as checked in restoreSavedInfo.
     */
    int gender = 0;
    String selectedProvince;
    String selectedCity;

    PhotoPicker photoPicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewsBound() {
        // The builder must exist before loadPhoto, which calls build on it.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        txt_title.setText(R.string.update_account_info_title);
        photoPicker = new PhotoPicker(this);
        loadPhoto();
        setupInviteCodeSpan();
        // The province data must be loaded before setupWheelViews, whose adapter uses
        // provinceNames.
        loadProvinceData();
        setupWheelViews();
        mNickNameEdt.addTextChangedListener(nickNameWatcher);
        InputFilter[] filters = {new NameLengthFilter()};
        mNickNameEdt.setFilters(filters);
        // The check listeners are attached before restoreSavedInfo, so its setChecked calls reach
        // them whenever a box's state changes.
        mBoyChk.setOnCheckedChangeListener(new MaleCheckListener(this));
        mGirlChk.setOnCheckedChangeListener(new FemaleCheckListener(this));
        restoreSavedInfo();
        // setupWheelViews has already set selectedProvince and selectedCity to the wheels' first
        // entries. Session values replace them here whenever they are non-null.
        String city = AppSession.getInstance().getCity();
        String province = AppSession.getInstance().getProvince();
        if (city != null)
            selectedCity = city;
        if (province != null)
            selectedProvince = province;
        if (selectedProvince != null && !selectedProvince.isEmpty() &&
                selectedCity != null && !selectedCity.isEmpty())
            mUpdateCityTxt.setText(selectedProvince + " " + selectedCity);
        checkSubmitEnabled();
        EventBus.getDefault().register(this);
    }

    private void restoreSavedInfo() {
        if (AppSession.getInstance().getNickName() != null)
            nickName = AppSession.getInstance().getNickName();
        // The saved nick name is shown as a hint, not as text, so the field itself starts empty.
        mNickNameEdt.setHint(AppSession.getInstance().getNickName());
        // The session sex is copied into gender as it is. Values other than 1 or 2 check neither
        // box.
        int sex = AppSession.getInstance().getSex();
        this.gender = sex;
        if (sex == 1) {
            mBoyChk.setChecked(true);
            mGirlChk.setChecked(false);
        } else if (sex == 2) {
            mBoyChk.setChecked(false);
            mGirlChk.setChecked(true);
        }
    }

    private void setupInviteCodeSpan() {
        String str = getString(R.string.no_invite_code);
        SpannableString span = new SpannableString(str);
        // len is the length of the same string, so start is 0 and both spans cover the whole text.
        int len = getString(R.string.no_invite_code).length();
        int start = str.length() - len;

        span.setSpan(new AgreementSpan(this), start, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.greyishTwo)), start,
                str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private DisplayImageOptions.Builder displayOptions;
    /**
     * A stored URL shows the image and hides the placeholder container; an empty or null URL does
     * the reverse. The shared builder is changed on each call before build.
     */
    private void loadPhoto() {
        photoUrl = AppSession.getInstance().getUserImgUrl();
        if (photoUrl != null && !photoUrl.isEmpty()) {
            mAccountPhotoImg.setVisibility(View.VISIBLE);
            mAccountPhotoRLayout.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(photoUrl, mAccountPhotoImg, displayOptions.showImageOnFail(R.mipmap.ic_launcher)
                    .showImageForEmptyUri(R.mipmap.ic_launcher).build());
        } else {
            mAccountPhotoImg.setVisibility(View.GONE);
            mAccountPhotoRLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ContactHolder events make the screen reread the avatar URL from AppSession and redisplay it.
     */
    public void onEventMainThread(ContactHolder holder) {
        loadPhoto();
        checkSubmitEnabled();
    }

    /**
     * SwitchHolder's enabled flag chooses between the success and failure message for the photo
     * upload.
     */
    public void onEventMainThread(SwitchHolder switchHolder) {
        if (switchHolder.getEnabled()) {
            showWindow(true, getString(R.string.upload_photo_success));
        } else {
            showWindow(false, getString(R.string.upload_photo_failed));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int requestResult, Intent data) {
        super.onActivityResult(requestCode, requestResult, data);
        // The result is forwarded after the base handling so photoPicker can process it.
        photoPicker.onActivityResult(requestCode, requestResult, data);
    }

    TextWatcher nickNameWatcher = new NickNameWatcher(this);

    final void checkSubmitEnabled() {
        // The conditions are only evaluated; the submit button state is left as it is.
        if (!mBoyChk.isChecked() && !mGirlChk.isChecked()
                || nickName == null || nickName.isEmpty()
                || gender == 0 || AppSession.getInstance().getUserImgUrl() == null
                || !AppSession.getInstance().getUserImgUrl().isEmpty()) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call at the end of onViewsBound.
        EventBus.getDefault().unregister(this);
    }

    private void setupWheelViews() {
        mProvinceWheelView.addChangingListener(this);
        mCityWheelView.addChangingListener(this);
        provinceAdapter = new ArrayWheelAdapter<>(this, provinceNames);
        mProvinceWheelView.setViewAdapter(provinceAdapter);
        mProvinceWheelView.setVisibleItems(7);
        mCityWheelView.setVisibleItems(7);
        // The first build of the city wheel sets selectedProvince and selectedCity from the
        // wheels' current items.
        updateCityWheel();
    }

    private ArrayWheelAdapter<String> provinceAdapter = null;
    private ArrayWheelAdapter<String> cityAdapter = null;

    private void updateCityWheel() {
        int pCurrent = mProvinceWheelView.getCurrentItem();
        // A province with no cityMap entry gets a single empty city, so the adapter is never empty
        // and index 0 is valid. For example, provinces whose cities are {x, y} reset the city
        // wheel to 0 and set selectedCity to x.
        selectedProvince = provinceNames[pCurrent];
        String[] cities = cityMap.get(selectedProvince);
        if (cities == null) {
            cities = new String[] { "" };
        }
        cityAdapter = new ArrayWheelAdapter<>(this, cities);
        mCityWheelView.setViewAdapter(cityAdapter);
        mCityWheelView.setCurrentItem(0);
        selectedCity = cities[mCityWheelView.getCurrentItem()];
    }

    /**
     * Either argument being null leaves the wheels as they are. A province or city not found in
     * the lists leaves that wheel's position unchanged.
     */
    private void selectCityInWheel(String province, String city) {
        if (city == null || province == null)
            return;
        int pCurrent = 0;
        int cCurrent = 0;
        for (int i = 0; i < provinceNames.length; i++) {
            if (province.equals(provinceNames[i])) {
                pCurrent = i;
                mProvinceWheelView.setCurrentItem(pCurrent);
                break;
            }
        }
        String[] cities = cityMap.get(province);
        if (cities == null) {
            cities = new String[] { "" };
        }
        // The city adapter is rebuilt after the province item is set, so the city chosen below is
        // the last selection applied to the city wheel.
        cityAdapter = new ArrayWheelAdapter<>(this, cities);
        mCityWheelView.setViewAdapter(cityAdapter);
        for (int i = 0; i < cities.length; i++) {
            if (city.equals(cities[i])) {
                cCurrent = i;
                mCityWheelView.setCurrentItem(cCurrent);
                break;
            }
        }

    }

    @OnClick(R.id.txt_add_account_city)
    public void onClickUpdateCity() {
        // Opens the picker panel, scrolls it into view and turns the wheels to the current
        // selection.
        mSelectCityLLayout.setVisibility(View.VISIBLE);
        scrollInnerViewIntoView(mScrollView, mScrollInnerView);
        selectCityInWheel(selectedProvince, selectedCity);
    }

    @OnClick(R.id.txt_cancel_select_city)
    public void onClickCancelSelectCity() {
        // Only the panel is hidden. Any wheel movement has already updated selectedProvince and
        // selectedCity through onChanged, and those values are not restored.
        mSelectCityLLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.txt_confirm_select_city)
    public void onClickConfirmSelectCity() {
        // Empty values fall back to the session's location province and city. The label changes
        // only when both end up non-null.
        if (selectedProvince == null || selectedProvince.isEmpty()) {
            selectedProvince = AppSession.getInstance().getLocationProvince();
        }
        if (selectedCity == null || selectedCity.isEmpty()) {
            selectedCity = AppSession.getInstance().getLocationCity();
        }
        if (selectedProvince != null && selectedCity != null) {
            mUpdateCityTxt.setText(selectedProvince + " " + selectedCity);
        }
        mSelectCityLLayout.setVisibility(View.GONE);

    }

    protected String[] provinceNames;

    protected Map<String, String[]> cityMap = new HashMap<String, String[]>();

    private void loadProvinceData() {
        AssetManager asset = getAssets();
        try {
            // The region list is parsed with SAX from the bundled asset. On any Throwable the
            // stack trace is printed and the method returns, leaving provinceNames as it was.
            InputStream input = asset.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            RegionXmlHandler handler = new RegionXmlHandler();
            parser.parse(input, handler);
            input.close();

            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getProvinces();
            if (null != provinceList && !provinceList.isEmpty()) {
                // The first province and its first city become the default selection.
                selectedProvince = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (null != cityList && !cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();

                }
            }
            // Province names keep their XML order. cityMap is keyed by province name, so a
            // repeated name keeps only its last city list. For example, provinces A with cities x,
            // y and B with city z give provinceNames {A, B}, with A mapped to {x, y} and B to {z}.
            provinceNames = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                provinceNames[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cities = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cities[j] = cityList.get(j).getName();
                }
                cityMap.put(provinceList.get(i).getName(), cities);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change rebuilds the city wheel and resets the city. A city change reads the
        // name at the city wheel's index from the current province's list.
        if (wheel == mProvinceWheelView) {
            updateCityWheel();
        } else if (wheel == mCityWheelView) {
            int pCurrent = mCityWheelView.getCurrentItem();
            selectedCity = cityMap.get(selectedProvince)[pCurrent];
        }
    }

    private void scrollInnerViewIntoView(final View scrollView, final View inputView) {
        // The scroll is posted to a new Handler on the current thread's looper, so it runs in a
        // later message rather than inside the click handler.
        new Handler().post(new ScrollAdjustRunnable(this, scrollView, inputView));
    }
}
