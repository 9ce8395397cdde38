package com.huawei.ap.radio.model.esight;

/**
 * The model class for esight file.
 */
public class RadioModel {
    /**
     * neResId.
     */
    private String neResId;

    /**
     * apIdx.
     */
    private String apIdx;

    /**
     * 射频索引.
     */
    private Integer radioIdx;

    /**
     * 频率
     */
    private Integer frequency;

    /**
     * 名称
     */
    private String name;

    /**
     * radio mac
     */
    private String mac;

    /**
     * 带宽
     */
    private Integer bandWidth;

    /**
     * 信道
     */
    private Integer workingChannel;

    /**
     * 功率
     */
    private Integer workingPower;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 功率等级
     */
    private Integer powerLevel;

    /**
     * 天线数量
     */
    private Integer antennaNum;

    /**
     * getNeResId.
     *
     * @return String
     */
    public String getNeResId() {
        // Values are returned as stored; this class does no trimming, range checking or
        // defaulting, so callers get exactly what the setter received.
        return neResId;
    }

    /**
     * getApIdx.
     *
     * @return String
     */
    public String getApIdx() {
        return apIdx;
    }

    /**
     * getRadioIdx.
     *
     * @return Integer
     */
    public Integer getRadioIdx() {
        return radioIdx;
    }

    /**
     * getFrequency.
     *
     * @return Integer
     */
    public Integer getFrequency() {
        return frequency;
    }

    /**
     * getName.
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * getMac.
     *
     * @return String
     */
    public String getMac() {
        return mac;
    }

    /**
     * Get band width.
     *
     * @return Integer
     */
    public Integer getBandWidth() {
        return bandWidth;
    }

    /**
     * getWorkingChannel.
     *
     * @return Integer
     */
    public Integer getWorkingChannel() {
        return workingChannel;
    }

    /**
     * getWorkingPower
     *
     * @return Integer
     */
    public Integer getWorkingPower() {
        return workingPower;
    }

    /**
     * getStatus.
     *
     * @return Integer
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * getPowerLevel.
     *
     * @return Integer
     */
    public Integer getPowerLevel() {
        return powerLevel;
    }

    /**
     * getAntennaNum.
     *
     * @return Integer
     */
    public Integer getAntennaNum() {
        return antennaNum;
    }

    /**
     * setNeResId.
     *
     * @param neResId neResId
     */
    public void setNeResId(String neResId) {
        this.neResId = neResId;
    }

    /**
     * setApIdx
     *
     * @param apIdx apIdx
     */
    public void setApIdx(String apIdx) {
        this.apIdx = apIdx;
    }

    /**
     * setRadioIdx.
     *
     * @param radioIdx radioIdx
     */
    public void setRadioIdx(Integer radioIdx) {
        this.radioIdx = radioIdx;
    }

    /**
     * setFrequency.
     *
     * @param frequency frequency
     */
    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    /**
     * setName
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * setMac
     *
     * @param mac mac.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Like every numeric field here, bandWidth is a boxed Integer, so an unset value stays null
     * rather than 0. When the owning response is serialized with fastjson, that null field is left
     * out of the JSON.
     */
    public void setBandWidth(Integer bandWidth) {
        this.bandWidth = bandWidth;
    }

    /**
     * setWorkingChannel
     *
     * @param workingChannel workingChannel
     */
    public void setWorkingChannel(Integer workingChannel) {
        this.workingChannel = workingChannel;
    }

    /**
     * setWorkingPower
     *
     * @param workingPower workingPower
     */
    public void setWorkingPower(Integer workingPower) {
        this.workingPower = workingPower;
    }

    /**
     * setStatus
     *
     * @param status status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * setPowerLevel
     *
     * @param powerLevel powerLevel
     */
    public void setPowerLevel(Integer powerLevel) {
        this.powerLevel = powerLevel;
    }

    /**
     * setAntennaNum
     *
     * @param antennaNum antennaNum
     */
    public void setAntennaNum(Integer antennaNum) {
        this.antennaNum = antennaNum;
    }

    /**
     * Lists every field in declaration order, and an unset field prints as "null". A field added
     * to the class must also be added here, or it will not appear in log output.
     */
    @Override
    public String toString() {
        return "RadioModel(neResId=" + this.getNeResId() + ", apIdx=" + this.getApIdx() + ", radioIdx="
                + this.getRadioIdx() + ", frequency=" + this.getFrequency() + ", name=" + this.getName()
                + ", mac=" + this.getMac() + ", bandWidth=" + this.getBandWidth() + ", workingChannel="
                + this.getWorkingChannel() + ", workingPower=" + this.getWorkingPower() + ", status=" + this.getStatus()
                + ", powerLevel=" + this.getPowerLevel() + ", antennaNum=" + this.getAntennaNum() + ")";
    }
}
