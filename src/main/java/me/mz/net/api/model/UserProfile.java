/*
 * A user's full profile, including a login token and nested voip and video stream objects. Profile
 * fields such as nick, age, sex, signature, wechat number, province, city, avatar, distance and
 * is_confirm have setters, so a caller can change them on the instance. lanrorix_id, phone,
 * invitation_code and token have getters but no setters. toString prints every field, the nested
 * objects through their own toString.
 */
package me.mz.net.api.model;

//用户信息
public class UserProfile extends BaseVO {
    /**
     * id is a primitive long with no getter; getLanrorixId is the readable identifier.
     */
    private long id;//用户ID
    private String phone_contact;//注册号码，体现只能使用此号码
    private String invitation_code;//邀请码
    /**
     * is_audit has no getter, so toString is its only reader.
     */
    private int is_audit;//是否验证成功（1：成功 0：失败）
    private String lanrorix_id;
    private String nick;//昵称
    private int age;//年龄
    private String phone;//手机号码
    private String wechat_number;//微信号码
    private int sex;//性别
    private String register_time;//注册时间
    private String last_login_time;//最近登录时间
    private String login_time;//登录时间
    /**
     * source, source_code and the weixin and weibo ids have no getters; toString is their only
     * reader.
     */
    private int source;//首次安装渠道（1.点击分享 2.填写邀请码 3.扫描二维码）
    private String source_code;//首次安装渠道码
    private String weixin_uuid;
    private String weixin_openid;
    private String weibo_uid;
    /**
     * state and equipment_type are boxed Integers and null when absent, unlike the int sex and
     * age, which read 0.
     */
    private Integer state;//状态（0:禁用 1:启用）
    private String push_code;//推送码（Android专有）
    private Integer equipment_type;//设备类型（0：android 1：ios）
    private String user_img_url;//用户头像路径

    private Integer isdelete;
    private String creator;
    private String create_time;
    private String modifier;
    private String modify_time;
    private String token;//登录
    private String signature;//个人签名
    private String province;//用户所在省
    /**
     * getIsConfirm returns 0 both when nothing set is_confirm and when it was set to 0, so the two
     * cases cannot be told apart here.
     */
    private int is_confirm;//强制填写
    private String distance;//距离
    private String city;//用户所在城市
    /**
     * imAccountsVO may be null, so calling getImAccountsVO().getVoipAccount() without a check
     * throws NullPointerException.
     */
    private VoipAccount imAccountsVO;//天音账户信息
    /**
     * videoStreamVO has no getter. VideoStream does not override toString, so here it prints as a
     * default object reference.
     */
    private VideoStream videoStreamVO;//视频流

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public VoipAccount getImAccountsVO() {
        return imAccountsVO;
    }

    public String getInvitationCode() {
        return invitation_code;
    }

    public String getUserImgUrl() {
        return user_img_url;
    }

    /**
     * Each setter stores its argument without checks, so null or empty strings replace the current
     * values, and setAge and setSex accept any int.
     */
    public void setUserImgUrl(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public String getLanrorixId() {
        return lanrorix_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getToken() {
        return token;
    }

    public int getIsConfirm() {
        return is_confirm;
    }

    public void setIsConfirm(int is_confirm) {
        this.is_confirm = is_confirm;
    }

    public String getWechatNumber() {
        return wechat_number;
    }

    public void setWechatNumber(String wechat_number) {
        this.wechat_number = wechat_number;
    }

    @Override
    public String toString() {
        // The log label is LoginVO{, and output lists all fields, including the nested
        // imAccountsVO and videoStreamVO as default object references.
        return "LoginVO{" +
                "id=" + id +
                ", phone_contact='" + phone_contact + '\'' +
                ", invitation_code='" + invitation_code + '\'' +
                ", is_audit=" + is_audit +
                ", user_img_url='" + user_img_url + '\'' +
                ", lanrorix_id='" + lanrorix_id + '\'' +
                ", nick='" + nick + '\'' +
                ", age=" + age +
                ", phone='" + phone + '\'' +
                ", signature='" + signature + '\'' +
                ", wechat_number='" + wechat_number + '\'' +
                ", sex=" + sex +
                ", register_time='" + register_time + '\'' +
                ", last_login_time='" + last_login_time + '\'' +
                ", login_time='" + login_time + '\'' +
                ", source=" + source +
                ", source_code='" + source_code + '\'' +
                ", weixin_uuid='" + weixin_uuid + '\'' +
                ", weixin_openid='" + weixin_openid + '\'' +
                ", weibo_uid='" + weibo_uid + '\'' +
                ", state=" + state +
                ", push_code='" + push_code + '\'' +
                ", equipment_type=" + equipment_type +
                ", isdelete=" + isdelete +
                ", creator='" + creator + '\'' +
                ", create_time='" + create_time + '\'' +
                ", modifier='" + modifier + '\'' +
                ", modify_time='" + modify_time + '\'' +
                ", token='" + token + '\'' +
                ", province='" + province + '\'' +
                ", is_confirm=" + is_confirm +
                ", distance='" + distance + '\'' +
                ", city='" + city + '\'' +
                ", videoStreamVO=" + videoStreamVO +
                ", imAccountsVO=" + imAccountsVO +
                '}';
    }
}
