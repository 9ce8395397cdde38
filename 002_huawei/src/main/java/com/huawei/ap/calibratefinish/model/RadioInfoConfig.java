package com.huawei.ap.calibratefinish.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.calibrade.finish.bussiness.RadioInfo;

/**
 * 射频信息配置.
 */
public class RadioInfoConfig {
    /**
     * radioId.
     */
    private String radioId;

    /**
     * 带宽
     */
    private String bandwidth;

    /**
     * 信道.
     */
    private String channel;

    /**
     * 最大发送功率.
     */
    private String eirp;

    /**
     * 是否冗余.
     */
    private boolean redundancy;

    /**
     * 频率
     */
    private String frequency;

    /**
     * 工作模式
     */
    private String workMode;

    /**
     * 默认构造函数
     */
    public RadioInfoConfig() {
    }

    /**
     * 带参构造函数
     *
     * @param radioInfo radioInfo
     */
    public RadioInfoConfig(RadioInfo radioInfo) {
        // radioInfo must not be null. Unlike CalibrateFinishConfig, this constructor has no null
        // check. The string fields are copied as they are and may be null.
        this.radioId = radioInfo.getRadioId();
        this.bandwidth = radioInfo.getBandwidth();
        this.channel = radioInfo.getChannel();
        this.eirp = radioInfo.getEirp();
        // isRedundancy() returns a Boolean that may be null. Unboxing it directly would throw, so
        // null is mapped to false.
        this.redundancy = null == radioInfo.isRedundancy() ? Boolean.FALSE : radioInfo.isRedundancy();
        this.frequency = radioInfo.getFrequency();
        this.workMode = radioInfo.getWorkMode();
    }

    /**
     * getRadioId
     *
     * @return radioId
     */
    public String getRadioId() {
        return radioId;
    }

    /**
     * getBandwidth
     *
     * @return bandwidth
     */
    public String getBandwidth() {
        return bandwidth;
    }

    /**
     * getChannel
     *
     * @return channel
     */
    public String getChannel() {
        return channel;
    }

    /**
     * getEirp
     *
     * @return eirp
     */
    public String getEirp() {
        return eirp;
    }

    /**
     * isRedundancy
     *
     * @return redundancy
     */
    public boolean isRedundancy() {
        // Primitive boolean, so an absent redundancy value reads the same as false.
        return redundancy;
    }

    /**
     * getFrequency
     *
     * @return frequency
     */
    public String getFrequency() {
        return frequency;
    }

    /**
     * getWorkMode
     *
     * @return workMode
     */
    public String getWorkMode() {
        return workMode;
    }

    /**
     * setRadioId
     *
     * @param radioId radioId
     */
    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }

    /**
     * setBandwidth
     *
     * @param bandwidth 带宽
     */
    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    /**
     * setChannel
     *
     * @param channel 信道
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * setEirp
     *
     * @param eirp eirp
     */
    public void setEirp(String eirp) {
        this.eirp = eirp;
    }

    /**
     * setRedundancy
     *
     * @param redundancy 是否冗余
     */
    public void setRedundancy(boolean redundancy) {
        this.redundancy = redundancy;
    }

    /**
     * setFrequency
     *
     * @param frequency 频率
     */
    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /**
     * setWorkMode
     *
     * @param workMode 工作模式
     */
    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }
}
