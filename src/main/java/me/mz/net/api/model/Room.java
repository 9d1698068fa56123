package me.mz.net.api.model;

/**
 * Room record; only the id and title are readable here.
 */
public class Room extends BaseVO {
    private Long room_id;//房间id,创建成功才有
    private String lanrorix_id;//用户ID，创建成功才有
    private String title;//房间标题
    private String address;//详细地址
    /**
     * Latitude and longitude are strings, not numbers, and any arithmetic needs them parsed first.
     */
    private String lat;//纬度（**.**格式）
    private String lon;//经度（**.**格式）
    private Integer type;//类型
    private String introduce;//简介
    private String img_url;//图片地址url，多个以,分开
    private Integer male_num;//男性
    private Integer female_num;//女性

    //用户基本操作信息
    private String remarks;//备注
    private Integer isdelete;//0-否 1-是
    private String creator;//创建者miaobo_id
    private long create_time;//创建时间
    private String modifier;//修改者miaobo_id
    private long modify_time;//修改时间

    public Long getRoomId() {
        return room_id;
    }

    public String getTitle() {
        return title;
    }
}
