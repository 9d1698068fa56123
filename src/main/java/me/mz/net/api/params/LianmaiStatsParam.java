/*
 * Gathers figures for one record in a room, such as duration, txBytes, rxBytes, bandwidth, models
 * and network_type, together with a token. Each field, set or not, becomes a map entry keyed by
 * its exact name, so the keys mix underscore and camel-case styles.
 */
package me.mz.net.api.params;

/**
 * 连麦统计
 */

public class LianmaiStatsParam extends BaseParam {


    private String token;
    private int lianmai_record_id;
    private int room_id;
    private int duration;
    private int txBytes;
    private int rxBytes;
    /**
     * No setter in this class assigns remark, so toMap sends it as an empty string.
     */
    private String remark;
    private String bandwidth;
    private String models;
    /**
     * Sent as decimal text, "0" when unset.
     */
    private int network_type;

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setNetworkType(int network_type) {
        this.network_type = network_type;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public void setLianmaiRecordId(int lianmai_record_id) {
        this.lianmai_record_id = lianmai_record_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTxBytes(int txBytes) {
        this.txBytes = txBytes;
    }

    public void setRxBytes(int rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void setRoomId(int room_id) {
        this.room_id = room_id;
    }


}
