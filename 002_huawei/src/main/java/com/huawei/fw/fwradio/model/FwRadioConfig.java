/*
 * Carries the country code of a pass-through radio configuration, taking it from an existing
 * plugin business object and handing it on to a new builder for sending.
 */
package com.huawei.fw.fwradio.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwradio.rev171121.FwRadiosBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwradio.rev171121.FwRadiosBusinessBuilder;

/**
 * 放通设备-射频配置
 *
 */
public class FwRadioConfig {

    /**
     *国家码
     */
    private String countryCode;

    /**
     * FwRadioConfig 构造函数
     *
     * @param oldConfig 已有的放通射频配置，可为空
     */
    public FwRadioConfig(FwRadiosBusiness oldConfig) {
        // With no existing configuration the country code stays null until the setter is called.
        if (null != oldConfig) {
            countryCode = oldConfig.getCountryCode();
        }

    }

    /**
     * 将FwRadioConfig转换成plugin下发的builder
     */
    public FwRadiosBusinessBuilder convertToRadioBuilder() {
        // Creates a fresh builder that receives only the country code; nothing else from this
        // object is copied.
        FwRadiosBusinessBuilder radioBuilder = new FwRadiosBusinessBuilder();
        radioBuilder.setCountryCode(countryCode);
        return radioBuilder;
    }

    /**
     * 重写toString
     * @return String
     */
    @Override
    public String toString() {
        return "FwRadioConfig(" + "countryCode=" + this.getCountryCode() + ")";
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
