/*
 * Keeps the profile and wallet in memory, loaded from prefs once when the singleton is first
 * built. The logged-in, verified, step and coupon-time flags are read and written straight through
 * prefs on each call. Profile setters change the in-memory object, and save or one of its aliases
 * serializes it with Gson. Many getters are alias names over the same profile fields. Location and
 * balance are held in memory and are not stored.
 */
package me.mz.lanrorix.application;

import com.google.gson.Gson;

import me.mz.lanrorix.location.service.LocationData;
import me.mz.lanrorix.prefs.Prefs;
import me.mz.net.api.model.AccountBalance;
import me.mz.net.api.model.UserProfile;
import me.mz.net.api.model.VoipAccount;
import me.mz.net.api.model.WalletInfo;

/**
 * The logged-in user's session: the login reply (UserProfile) and the wallet, kept in memory and
 * in the "MzStorage" prefs so they outlive a restart. Setters change memory; save() writes the
 * profile. The user is known everywhere by lanrorix_id, so user id, uid and account id are it.
 */
public class AppSession {
    /**
     * Prefs keys under which the session is persisted; changing one means values stored under the
     * old key are no longer read.
     */
    private static final String KEY_PROFILE = "session_profile";
    private static final String KEY_LOGGED_IN = "session_logged_in";
    private static final String KEY_VERIFIED = "session_verified";
    private static final String KEY_STEP = "session_step";
    private static final String KEY_WALLET = "session_wallet";
    private static final String KEY_COUPON_TIME = "session_last_coupon_time";

    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot build two
     * sessions.
     */
    private static AppSession instance;
    private final Gson gson = new Gson();
    private UserProfile profile;
    private WalletInfo walletInfo;
    private AccountBalance accountBalance;
    /**
     * One LocationData object lasts for the session's lifetime. setLocation updates it in place,
     * so a reference returned by getLocation sees later fixes.
     */
    private final LocationData location = new LocationData();
    private String locationProvince;
    private String locationCity;

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    private AppSession() {
        // Gson returns null for a null or empty string, so a first run falls back to an empty
        // profile and the profile getters never dereference null.
        profile = gson.fromJson(Prefs.getString2(KEY_PROFILE), UserProfile.class);
        if (profile == null) {
            profile = new UserProfile();
        }
        // The wallet gets no default, so getWalletInfo can return null until a wallet is set or
        // stored.
        walletInfo = gson.fromJson(Prefs.getString2(KEY_WALLET), WalletInfo.class);
    }

    /** Takes the login reply as JSON; its profile replaces the session's and is stored. */
    public void saveLoginVo(String json) {
        // Input that parses to null, such as an empty string, leaves both the current profile and
        // the stored JSON unchanged, while malformed JSON makes Gson throw.
        UserProfile parsed = gson.fromJson(json, UserProfile.class);
        if (parsed != null) {
            profile = parsed;
            // The raw JSON is stored as received, not re-serialized, so it stays in prefs until
            // the next save rewrites it from the object.
            Prefs.putString2(KEY_PROFILE, json);
        }
    }

    public void setUserInfo(String json) {
        saveLoginVo(json);
    }

    public void setLoginJson(String json) {
        saveLoginVo(json);
    }

    /** Writes the in-memory profile. */
    public void save() {
        // The setters below do not write prefs; their changes persist when this method or one of
        // its aliases runs.
        Prefs.putString2(KEY_PROFILE, gson.toJson(profile));
    }

    public void commit() {
        save();
    }

    public void saveLoginState() {
        save();
    }

    public void refreshUser() {
        save();
    }

    public boolean isLoggedIn() {
        // Read from prefs on each call, not cached.
        return Prefs.getBoolean2(KEY_LOGGED_IN);
    }

    public void setLoggedIn(boolean loggedIn) {
        Prefs.putBoolean2(KEY_LOGGED_IN, loggedIn);
    }

    /** Set once the phone was verified; a profile with a bound phone counts as verified too. */
    public void setOnline(boolean online) {
        Prefs.putBoolean2(KEY_VERIFIED, online);
    }

    public boolean isVerified() {
        // Either source is enough: a profile with a non-empty phone reads as verified even after
        // setOnline(false).
        return Prefs.getBoolean2(KEY_VERIFIED) || !isEmpty(profile.getPhone());
    }

    /** 0 while the account info (is_confirm, sex) is still to fill in, 1 after. */
    public int getStep() {
        // Example: isConfirm 1 and sex 2 give 1 whatever step is stored; if either is 0, the
        // stored step is returned, defaulting to 0.
        return profile.getIsConfirm() != 0 && profile.getSex() != 0 ? 1 : Prefs.getInt2(KEY_STEP, 0);
    }

    public void setStep(int step) {
        Prefs.putInt2(KEY_STEP, step);
    }

    public void setProfileCompleted(boolean completed) {
        // true is stored as step 1 and false as step 0.
        setStep(completed ? 1 : 0);
    }

    public UserProfile getUserProfile() {
        return profile;
    }

    public UserProfile getUserInfo() {
        return profile;
    }

    public UserProfile getMyProfile() {
        return profile;
    }

    /** The session itself, for callers that read phone, user id or token off "the user". */
    public AppSession getUser() {
        // Returns this session, so chained calls like getUser().getPhone() read the same profile.
        return this;
    }

    public AppSession getUserManager() {
        return this;
    }

    public AppSession getAccount() {
        return this;
    }

    public AppSession getAccountHolder() {
        return this;
    }

    public String getToken() {
        return profile.getToken();
    }

    public String getPhone() {
        return profile.getPhone();
    }

    public String getLanrorixId() {
        return profile.getLanrorixId();
    }

    public String getUserId() {
        // Same value as getLanrorixId; the id getters here differ only in name.
        return profile.getLanrorixId();
    }

    public String getUid() {
        return profile.getLanrorixId();
    }

    public String getAccountId() {
        return profile.getLanrorixId();
    }

    /** Names the per-account databases. */
    public String getAccountKey() {
        return profile.getLanrorixId();
    }

    public String getVoipAccount() {
        // A profile without IM account data yields null instead of throwing.
        VoipAccount account = profile.getImAccountsVO();
        return account == null ? null : account.getVoipAccount();
    }

    public String getNickName() {
        return profile.getNick();
    }

    public String getNickname() {
        return profile.getNick();
    }

    public void setNickName(String nick) {
        profile.setNick(nick);
    }

    public void setNick(String nick) {
        profile.setNick(nick);
    }

    /** 1 male, 2 female. */
    public int getSex() {
        return profile.getSex();
    }

    public void setGender(int sex) {
        profile.setSex(sex);
    }

    /** The user type the share events count: the sex, 2 for girls. */
    public int getUserType() {
        return profile.getSex();
    }

    public int getAge() {
        return profile.getAge();
    }

    public void setAge(int age) {
        profile.setAge(age);
    }

    public String getProvince() {
        return profile.getProvince();
    }

    public void setProvince(String province) {
        profile.setProvince(province);
    }

    public String getCity() {
        return profile.getCity();
    }

    public void setCity(String city) {
        profile.setCity(city);
    }

    public String getSignature() {
        return profile.getSignature();
    }

    public void setSignature(String signature) {
        profile.setSignature(signature);
    }

    public String getWeixinAccount() {
        return profile.getWechatNumber();
    }

    public void setWeixinAccount(String account) {
        profile.setWechatNumber(account);
    }

    public void setWechatAccount(String account) {
        profile.setWechatNumber(account);
    }

    /** The bound phone is sent as the WeChat number, so it is kept there. */
    public void saveAccount(String phone) {
        profile.setWechatNumber(phone);
    }

    public String getInviteCode() {
        return profile.getInvitationCode();
    }

    public String getUserImgUrl() {
        return profile.getUserImgUrl();
    }

    public void setUserImgUrl(String url) {
        profile.setUserImgUrl(url);
    }

    public String getAvatarUrl() {
        return profile.getUserImgUrl();
    }

    public void setAvatarUrl(String url) {
        profile.setUserImgUrl(url);
    }

    public String getHeadUrl() {
        return profile.getUserImgUrl();
    }

    public WalletInfo getWalletInfo() {
        // Returns the held object itself; changes made through it persist once saveWalletInfo
        // runs.
        return walletInfo;
    }

    public void setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    public void saveWalletInfo() {
        // A null wallet is stored as an empty string, which the constructor's Gson parse turns
        // back into null on the next start.
        Prefs.putString2(KEY_WALLET, walletInfo == null ? "" : gson.toJson(walletInfo));
    }

    public void setAccountBalance(AccountBalance balance) {
        accountBalance = balance;
    }

    public double getDiamondCount() {
        // Until setAccountBalance is called with a value, both the diamond and heart counts read
        // as 0.
        return accountBalance == null ? 0 : accountBalance.getAccountBalance();
    }

    public int getHeartCount() {
        return accountBalance == null ? 0 : accountBalance.getLovingHeart();
    }

    public long getLastCouponTime() {
        return Prefs.getLong2(KEY_COUPON_TIME);
    }

    public void setLastCouponTime(long time) {
        Prefs.putLong2(KEY_COUPON_TIME, time);
    }

    /** Fed by the location listener; 0,0 until a fix arrives. */
    public void setLocation(double latitude, double longitude, String province, String city) {
        // Latitude, longitude, province and city are set together. The province and city kept here
        // are separate from the profile's own fields.
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        locationProvince = province;
        locationCity = city;
    }

    public LocationData getLocation() {
        return location;
    }

    public LocationData getLocationData() {
        return location;
    }

    public double getClientLatitude() {
        return location.getLatitude();
    }

    public double getClientLongitude() {
        return location.getLongitude();
    }

    public String getLocationProvince() {
        return locationProvince;
    }

    public String getLocationCity() {
        return locationCity;
    }

    /** No screen chooses these layouts in this version: 1 = the default one. */
    public int getScreenType() {
        return 1;
    }

    public int getDisplayMode() {
        return 1;
    }

    public int getPositionMode() {
        return 1;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
