/*
 * Carries one AR device's radio settings together with its identifying details, built by merging a
 * single-radio config with a device entity. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString.
 */
package com.huawei.ar.singlearradio.model;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import lombok.Data;

/**
 * Description: AR设备单独配置信息
 **/
@Data
public class ArDeviceRadioEntity {
    /**
     * The enable flags are boxed Booleans and can hold null, while deviceStatus is a primitive int
     * and starts at 0.
     */
    private Boolean radio2dot4Enabled;

    private String radio2dot4Power;

    private String radio2dot4Channel;

    private Boolean radio5Enabled;

    private String radio5Power;

    private String radio5Channel;

    private String deviceId;

    private String deviceType;

    private int deviceStatus;

    private String deviceEsn;

    private String deviceName;

    private String radio5Bandwidth;

    private Boolean radio5Support;

    public ArDeviceRadioEntity() {
    }

    /**
     * Copies the six band settings and the 5 GHz bandwidth from the config, and the id, model,
     * status, ESN and name from the device. radio5Support is never set here, so it stays null.
     */
    public ArDeviceRadioEntity(ArSingleRadioConfig arSingleRadioConfig,
                               DeviceEntity deviceEntity) {
        this.radio2dot4Enabled = arSingleRadioConfig.getRadio2dot4Enabled();
        this.radio2dot4Power = arSingleRadioConfig.getRadio2dot4Power();
        this.radio2dot4Channel = arSingleRadioConfig.getRadio2dot4Channel();
        this.radio5Enabled = arSingleRadioConfig.getRadio5Enabled();
        this.radio5Power = arSingleRadioConfig.getRadio5Power();
        this.radio5Channel = arSingleRadioConfig.getRadio5Channel();
        // The device id is turned into text with String.valueOf, so a numeric id such as 42 is
        // stored as "42".
        this.deviceId = String.valueOf(deviceEntity.getId());
        this.deviceType = deviceEntity.getModel();
        this.deviceStatus = deviceEntity.getStatus();
        this.deviceEsn = deviceEntity.getEsn();
        this.deviceName = deviceEntity.getName();
        this.radio5Bandwidth = arSingleRadioConfig.getRadio5Bandwidth();
    }
}
