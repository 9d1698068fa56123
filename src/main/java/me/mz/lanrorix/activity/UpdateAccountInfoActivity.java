/*
 * Lets the user edit their account profile. Current values from AppSession are shown as hints, the
 * avatar is loaded with Universal Image Loader, and each change is sent through
 * MzEndpoints.updateUser with a callback given this activity. Province and city come from the
 * province_data.xml asset, parsed into provinces and cityMap. These back two linked wheels, whose
 * picks stay in selectedProvince and selectedCity until the confirm tap. onCreate binds views
 * before loading region data and building the wheels, then fills the form and registers with
 * EventBus, which onDestroy undoes.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import me.mz.lanrorix.activity.base.MZActivity;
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
import me.mz.net.api.params.AgeParam;
import me.mz.net.api.params.CityParam;
import me.mz.net.api.params.NickParam;
import me.mz.net.api.params.SignatureParam;
import me.mz.net.api.params.WechatParam;

/**
 * Implements OnWheelChangedListener, so both the province wheel and the city wheel report their
 * changes to onChanged here.
 */
public class UpdateAccountInfoActivity extends MZActivity implements OnWheelChangedListener {
    /**
     * Province names in XML order; an index into this array is a position on the province wheel.
     */
    protected String[] provinces;
    /**
     * Current wheel pick. loadProvinceData, refreshCityWheel and onChanged update it, and the
     * confirm handler falls back to the session value when it is empty.
     */
    protected String selectedProvince;
    protected String selectedCity;
    /**
     * Package-private values that the update methods send as they stand at call time.
     */
    String nickname;
    int age;
    String weixinAccount;
    String signature;
    /**
     * Maps a province name to its city names, in XML order, so city wheel positions index straight
     * into the array.
     */
    protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
    protected Map<String, String[]> cityCache = new HashMap<String, String[]>();

    /**
     * Kept as a builder; each display call adds the fail and empty-URI images and then calls
     * build.
     */
    private DisplayImageOptions.Builder imageOptions;
    private PhotoPicker photoPicker;

    @BindView(R.id.img_back)
    ImageView mBackImg;
    @BindView(R.id.name)
    TextView mTitleText;
    @BindView(R.id.img_update_account_info_photo)
    RoundedImageView mUpdatePhotoImg;
    @BindView(R.id.edt_update_account_nick_name)
    EditText mUpdateNickNameEdt;
    @BindView(R.id.edt_update_account_age)
    EditText mUpdateAgeEdt;
    @BindView(R.id.txt_update_account_city)
    TextView mUpdateCityTxt;
    //选择地址
    @BindView(R.id.llayout_select_city)
    LinearLayout mSelectCityLLayout;
    @BindView(R.id.wheel_view_province)
    WheelView mProvinceWheelView;
    @BindView(R.id.wheel_view_city)
    WheelView mCityWheelView;
    @BindView(R.id.txt_cancel_select_city)
    TextView mCancelSelectCityTxt;
    @BindView(R.id.txt_confirm_select_city)
    TextView mConfirmSelectCityTxt;

    @BindView(R.id.update_account_scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.llayout_update_account_inner_view)
    LinearLayout mScrollInnerView;

    @BindView(R.id.edt_update_account_signature)
    EditText mUpdateSignatureEdt;

    @BindView(R.id.edt_update_account_weixin)
    EditText mUpdateWeixinAccountEdt;

    private ArrayWheelAdapter<String> provinceAdapter = null;
    private ArrayWheelAdapter<String> cityAdapter = null;

    @OnClick(R.id.img_back)
    public void onClickBack(){
        this.finish();
    }

    /**
     * 更换头像
     */
    @OnClick(R.id.img_update_account_info_photo)
    public void onClickPhoto(){
        // Hands avatar selection to PhotoPicker; results come back through onActivityResult.
        photoPicker.showPickerDialog(true);
    }

    @OnClick(R.id.txt_update_account_city)
    public void onClickUpdateCity(){
        // The keyboard is hidden before the picker panel is shown. The scroll to the inner view is
        // posted to a Handler instead of running inline.
        AppUtil.hideKeyboardFromActivity(this);
        mSelectCityLLayout.setVisibility(View.VISIBLE);
        scrollToView(mScrollView,mScrollInnerView);
    }

    @OnClick(R.id.txt_cancel_select_city)
    public void onClickCancelSelectCity(){
        mSelectCityLLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.txt_confirm_select_city)
    public void onClickConfirmSelectCity(){
        // An empty pick falls back to the session value. Example: if the session holds province P
        // and city C and the user only moves the city wheel to D, the province stays P, D differs
        // from C, and updateCity runs. Leaving both wheels on P and C sends nothing.
        if(selectedProvince == null || selectedProvince.isEmpty()){
            selectedProvince = AppSession.getInstance().getProvince();
        }

        if(selectedCity == null || selectedCity.isEmpty()){
            selectedCity = AppSession.getInstance().getCity();
        }

        String tempProvince = AppSession.getInstance().getProvince();
        String tempCity = AppSession.getInstance().getCity();

        // Both values must be non-null after the fallback, or no request is made.
        if(selectedProvince != null && selectedCity != null && (!selectedProvince.equals(tempProvince) || !selectedCity.equals(tempCity))){
            updateCity();
        }

        // The panel is hidden whether or not a request was sent.
        mSelectCityLLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_account_info);
        photoPicker = new PhotoPicker(this);
        // Views must be bound before loadProvinceData and initWheels. initWheels in turn needs the
        // provinces array that loadProvinceData fills.
        ButterKnife.bind(this);
        loadProvinceData();
        initWheels();

        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());

        mTitleText.setText(getString(R.string.update_account_info_title));
        initUserInfo();
        // Registered only after the form is filled, so events arrive once the views are ready;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread by greenrobot EventBus because of the method name. The holder's
     * contents are not read; the avatar is reloaded from the session URL.
     */
    public void onEventMainThread(ContactHolder holder){
        String imgUrl = AppSession.getInstance().getAvatarUrl();
        Log.d("UpdateAccountInfo","imgUrl:" + imgUrl);
        if(imgUrl != null && !imgUrl.isEmpty()){
            ImageLoader.getInstance().displayImage(imgUrl, mUpdatePhotoImg, imageOptions.showImageOnFail(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher).build());
        }
    }

    /**
     * 头像上传结果
     * @param holder
     */
    public void onEventMainThread(SwitchHolder holder){
        // getEnabled true shows the success message, and false shows the failure message.
        if(holder.getEnabled()){
            showWindow(true,getString(R.string.upload_photo_success));
        }else{
            showWindow(false,getString(R.string.upload_photo_failed));
        }
    }


    /**
     * 初始化用戶信息
     */
    private void initUserInfo() {
        // With no avatar URL, the image from the layout stays in place.
        String imgUrl = AppSession.getInstance().getAvatarUrl();
        if(imgUrl != null && !imgUrl.isEmpty()){
            ImageLoader.getInstance().displayImage(imgUrl, mUpdatePhotoImg, imageOptions.showImageOnFail(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher).build());
        }

        // These locals shadow the fields of the same name, so the fields are not set here. Values
        // go in as hints, so every edit box starts with empty text.
        String nickname = AppSession.getInstance().getNickname();
        mUpdateNickNameEdt.setHint(nickname);
        // The nickname uses NameLengthFilter with no argument, while the signature box below uses
        // NameLengthFilter(30).
        InputFilter[] filters = {new NameLengthFilter()};
        mUpdateNickNameEdt.setFilters(filters);

        int age = AppSession.getInstance().getAge();
        // The age hint is the int as text; for example, 25 shows "25".
        mUpdateAgeEdt.setHint(String.valueOf(age));

        String province = AppSession.getInstance().getProvince();
        String city = AppSession.getInstance().getCity();

        // Province and city are shown joined by a space only when a province is set; otherwise a
        // placeholder text is shown.
        if(province != null && !province.isEmpty()){
            mUpdateCityTxt.setText(province + " " + city);
        }else{
            mUpdateCityTxt.setText("设置城市");
        }

        InputFilter[] signatureFilters = {new NameLengthFilter(30)};
        mUpdateSignatureEdt.setFilters(signatureFilters);
        String signature = AppSession.getInstance().getSignature();
        String hint = "";

        if(signature == null || signature.isEmpty()){
            hint = getString(R.string.no_signature);
        }else{
            hint = signature;
        }

        mUpdateSignatureEdt.setHint(hint);

        String weixinAccount = AppSession.getInstance().getWeixinAccount();
        String weixinAccountHint = "";
        if(weixinAccount == null || weixinAccount.isEmpty()){
            weixinAccountHint = getString(R.string.weixin_account_hint);
        }else{
            weixinAccountHint = weixinAccount;
        }

        mUpdateWeixinAccountEdt.setHint(weixinAccountHint);
        // Root-tap and keyboard handling plus the editor-action listeners are wired only after the
        // hints are in place.
        setupRootLayout();
        bindEditorActions();
    }

    private void bindEditorActions() {
        //监听昵称输入完成事件
        mUpdateNickNameEdt.setOnEditorActionListener(new NickNameEditorActionListener(this));

        //监听年龄输入完成事件
        mUpdateAgeEdt.setOnEditorActionListener(new AgeEditorActionListener(this));

        //监听输入微信号结束事件
        mUpdateWeixinAccountEdt.setOnEditorActionListener(new WeixinEditorActionListener(this));

        //监听输入个性签名结束事件
        mUpdateSignatureEdt.setOnEditorActionListener(new SignatureEditorActionListener(this));
    }

    private void setupRootLayout() {
        View root = findViewById(R.id.llayout_update_account_root_view);
        // Tapping the root layout gives this activity to HideSoftInputClickListener.
        root.setOnClickListener(new HideSoftInputClickListener(this));

        // Registers a listener that is called on each global layout pass of the root's view tree.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
    }

    private void initWheels(){
        mProvinceWheelView.addChangingListener(this);
        mCityWheelView.addChangingListener(this);
        // The province adapter wraps the provinces array directly, so wheel positions match array
        // indexes.
        provinceAdapter = new ArrayWheelAdapter<String>(this, provinces);
        mProvinceWheelView.setViewAdapter(provinceAdapter);
        mProvinceWheelView.setVisibleItems(7);
        mCityWheelView.setVisibleItems(7);
        // Fills the city wheel for the province wheel's starting position.
        refreshCityWheel();
    }

    private void refreshCityWheel(){
        // Example: province wheel at position 2 selects provinces[2], whose cities come from
        // cityMap. The city wheel is then reset to position 0, so selectedCity becomes that
        // province's first city.
        int id = mProvinceWheelView.getCurrentItem();
        selectedProvince = provinces[id];
        String cities[] = cityMap.get(selectedProvince);
        if (cities == null) {
            // A province with no cityMap entry gets a single empty entry, so the adapter still has
            // one item to show.
            cities = new String[] { "" };
        }
        cityAdapter = new ArrayWheelAdapter<String>(this, cities);
        mCityWheelView.setViewAdapter(cityAdapter);
        mCityWheelView.setCurrentItem(0);
        int id2 = mCityWheelView.getCurrentItem();
        selectedCity = cities[id2];
    }

    private void loadProvinceData(){
        AssetManager assetManager = getAssets();
        InputStream inputStream =null;
        try
        {
            inputStream = assetManager.open("province_data.xml");
            //创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            //解析xml
            SAXParser parser = spf.newSAXParser();
            RegionXmlHandler handler = new RegionXmlHandler();
            parser.parse(inputStream, handler);
            // The stream is closed only on the success path.
            inputStream.close();
            //获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getProvinces();
            // Pre-selects the first province and its first city, when present, before the wheels
            // exist.
            if (provinceList != null && !provinceList.isEmpty()) {
                selectedProvince = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();
                }
            }

            // Fills provinces and cityMap in the same loop, so each province name has a city array
            // keyed by that exact name.
            provinces = new String[provinceList.size()];
            for(int i=0;i<provinceList.size();i++){
                provinces[i] = provinceList.get(i).getName();
                List<CityModel> list=provinceList.get(i).getCityList();
                String cityNames[]=new String[list.size()];
                for(int j = 0; j < list.size(); j++){
                    cityNames[j] = list.get(j).getName();
                }
                cityMap.put(provinceList.get(i).getName(), cityNames);
            }
        }
        catch (Throwable e)
        {
            // Any failure during reading or parsing is caught and printed. provinces and cityMap
            // keep whatever was filled before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change rebuilds the city wheel, which also resets the city pick. A city
        // change reads the city at the new index from cityMap for the current province.
        if (wheel == mProvinceWheelView) {
            refreshCityWheel();
        } else if (wheel == mCityWheelView) {
            int ci = mCityWheelView.getCurrentItem();
            selectedCity = cityMap.get(selectedProvince)[ci];
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded, so PhotoPicker can handle the result of the picker it started.
        this.photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新昵称到服务器
     */
    final void updateNickname(){
        // Each update method builds a parameter object holding the session token, sends it with
        // MzEndpoints.updateUser, and passes a callback built with this activity.
        NickParam param = new NickParam();
        param.setToken(AppSession.getInstance().getToken());
        param.setNick(nickname);
        MzEndpoints.updateUser(param, new NickNameUploadCallback(this));
    }

    /**
     * 更新年龄到服务器
     */
    final void updateAge(){
        AgeParam param = new AgeParam();
        param.setToken(AppSession.getInstance().getToken());
        param.setAge(age);
        MzEndpoints.updateUser(param, new AgeUploadCallback(this));
    }

    /**
     * 更新地址信息
     */
    private void updateCity(){
        CityParam param = new CityParam();
        param.setToken(AppSession.getInstance().getToken());
        // Sends the pair currently held in selectedCity and selectedProvince.
        param.setCity(selectedCity);
        param.setProvince(selectedProvince);
        MzEndpoints.updateUser(param, new CityUploadCallback(this));
    }

    /**
     * 更新微信号
     */
    final void updateWeixinAccount(){
        SignatureParam param = new SignatureParam();
        param.setToken(AppSession.getInstance().getToken());
        param.setSignature(weixinAccount);
        MzEndpoints.updateUser(param, new SignatureUploadCallback(this));
    }

    /**
     * 更新签名
     */
    final void updateSignature(){
        WechatParam param = new WechatParam();
        param.setToken(AppSession.getInstance().getToken());
        param.setWechatNumber(signature);
        MzEndpoints.updateUser(param, new WeixinAccountUploadCallback(this));
    }

    private void scrollToView(final View scrollView, final View view) {
        // The Handler is created on the calling thread's looper, the main thread for the click
        // handler, and the scroll runs when that looper reaches the posted runnable.
        Handler mHandler = new Handler();
        mHandler.post(new UpdateAccountScrollToBottomRunnable(this, scrollView, view));
    }
}
