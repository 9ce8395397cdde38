/*
 * Holds one device's radio settings for the 2.4G, 5G and combined 2.4G+5G bands, together with the
 * device's identity and status. Instances are either built empty and filled through the
 * Lombok-generated setters, or built in one step from a RadioConfig plus a DeviceEntity by the
 * two-argument constructor. Lombok also generates getters, toString and an equals/hashCode pair
 * that compares every field, so two entities are equal only when all band settings and device
 * fields match.
 */
package com.huawei.ap.groupradio.model;

import com.huawei.ap.radio.constants.RadioConstants;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 设备射频信息
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class DeviceRadioEntity {

    /**
     * 2.4G射频开关状态
     */
    private Boolean radio2dot4Enabled;

    /**
     * 2.4G射频发射功率
     */
    private String radio2dot4Power;

    /**
     * 2.4G射频信道
     */
    private String radio2dot4Channel;

    /**
     * 5G射频开关状态
     */
    private Boolean radio5Enabled;

    /**
     * 5G射频发射功率
     */
    private String radio5Power;

    /**
     * 5G射频信道1
     */
    private String radio5Channel;

    /**
     * 5G射频信道2
     */
    private String radio5Channel2;


    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 设备型号
     */
    private String deviceType;

    /**
     * 设备在线状态
     */
    private int deviceStatus;

    /**
     * ESN
     */
    private String deviceEsn;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备系列
     */
    private String deviceSeriesType;

    /**
     * 5G天线增益
     */
    private String antenna5Gain;

    /**
     * 2.4G天线增益
     */
    private String antenna2Dot4Gain;

    /**
     * 2.4G信道带宽
     */
    private String radio2Dot4Bandwidth;

    /**
     * 5G信道带宽
     */
    private String radio5Bandwidth;

    /**
     * 2.4G是否可选
     */
    private Boolean radio2Support;

    /**
     * 5G是否可选
     */
    private Boolean radio5Support;

    /**
     * 组射频
     */
    private int globalFlexibleRadio;

    /**
     * 组成员是否支持同步组射频
     */
    private int flexibleRadio;


    /**
     * 是否支持2.4G/5G快速切换
     */
    private boolean redundancy;

    /**
     * 设备802.11频率
     */
    private String frequency;

    /**
     * 设备工作模式
     */
    private String workMode;

    /**
     * 2.4G+5G开关状态
     */
    private Boolean radio2th5Enabled;

    /**
     * 2.4G+5G发射功率
     */
    private String radio2th5Power;

    /**
     * 2.4G+5G信道
     */
    private String radio2th5Channel;

    /**
     * 2.4G+5G天线增益
     */
    private String antenna2th5Gain;

    /**
     * 2.4G+5G信道带宽
     */
    private String radio2th5Bandwidth;

    /**
     * 2.4G+5G是否可选
     */
    private Boolean  radio2th5Support;

    /**
     * 5G信道带宽设置是否可用
     */
    private Boolean  radio5BandwidthEnable;

    /**
     * 2.4G信道带宽设置是否可用
     */
    private Boolean  radio2BandwidthEnable;

    /**
     * 2.4G+5G信道带宽设置是否可用
     */
    private Boolean  radio2th5BandwidthEnable;

    /**
     * 射频模式
     */
    private String mode;

    /**
     * 是否支持2.4G+5G
     */
    private String radio2th5SupportMode;

    /**
     * 5G是否支持160M频宽
     */
    private Boolean radio5Support160;

    /**
     * 2.4G+5G是否支持160M频宽
     */
    private Boolean radio2th5Support160;

    /**
     * Leaves every field at its Java default: Boolean and String fields are null, the int fields
     * are 0 and redundancy is false, so callers must set whatever they need.
     */
    public DeviceRadioEntity() {
    }

    /**
     * 参数构建
     *
     * @param config 射频配置
     * @param deviceEntity 设备信息
     */
    public DeviceRadioEntity(RadioConfig config, DeviceEntity deviceEntity) {
        // Neither argument is null-checked, so a null config or deviceEntity throws
        // NullPointerException here or at the first device access below; switch, power and channel
        // values are copied as-is.
        this.radio2dot4Enabled = config.getRadio2dot4Enabled();
        this.radio2dot4Power = config.getRadio2dot4Power();
        this.radio2dot4Channel = config.getRadio2dot4Channel();
        this.radio5Enabled = config.getRadio5Enabled();
        this.radio5Power = config.getRadio5Power();
        this.radio5Channel = config.getRadio5Channel();
        this.radio5Channel2 = config.getRadio5Channel2();

        // 从设备获取到的相关数据
        this.deviceId = String.valueOf(deviceEntity.getId());
        // Model, status, ESN, name and series come from the device; every later value comes from
        // config again.
        this.deviceType = deviceEntity.getModel();
        this.deviceStatus = deviceEntity.getStatus();
        this.deviceEsn = deviceEntity.getEsn();
        this.deviceName = deviceEntity.getName();
        this.deviceSeriesType = deviceEntity.getSeriesType();
        this.antenna2Dot4Gain = config.getAntenna2Dot4Gain();
        this.antenna5Gain = config.getAntenna5Gain();
        // The config's radio2Bandwidth getter feeds the differently named radio2Dot4Bandwidth
        // field.
        this.radio2Dot4Bandwidth = config.getRadio2Bandwidth();
        this.radio5Bandwidth = config.getRadio5Bandwidth();
        // The config value can be null, and assigning null to the int field would throw
        // NullPointerException on unboxing, so a missing value becomes
        // RadioConstants.FLEXIBLE_RADIO_DEFAULT; for example a null value yields the default,
        // while a config value of 1 is kept as 1.
        this.flexibleRadio = config.getFlexibleRadio() == null ? RadioConstants.FLEXIBLE_RADIO_DEFAULT : config.getFlexibleRadio();
        this.redundancy = config.isRedundancy();
        this.frequency = config.getFrequency();
        this.workMode = config.getWorkMode();
        // Combined 2.4G+5G gain, bandwidth, channel, switch and power are copied without defaults,
        // so nulls from config stay null.
        this.antenna2th5Gain = config.getAntenna2th5Gain();
        this.radio2th5Bandwidth = config.getRadio2th5Bandwidth();
        this.radio2th5Channel = config.getRadio2th5Channel();
        this.radio2th5Enabled = config.getRadio2th5Enabled();
        this.radio2th5Power = config.getRadio2th5Power();
        this.radio2BandwidthEnable = config.getRadio2BandwidthEnable();
        this.radio2th5BandwidthEnable = config.getRadio2th5BandwidthEnable();
        this.radio5BandwidthEnable = config.getRadio5BandwidthEnable();
        // This constructor never sets radio2Support, radio5Support, radio2th5Support,
        // globalFlexibleRadio, mode or radio2th5SupportMode, which therefore stay null or 0 until
        // assigned through their setters.
        this.radio5Support160 = config.getRadio5Support160();
        this.radio2th5Support160 = config.getRadio2th5Support160();
    }
}
