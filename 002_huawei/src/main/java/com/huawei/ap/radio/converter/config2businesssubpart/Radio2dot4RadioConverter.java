/*
 * Turns the 2.4G part of a RadioConfig into a Radio for interface 0/0/0. Channel, power, gain,
 * enable and bandwidth are first copied as entered, then power and channel are normalised. Auto or
 * null power becomes auto-adjust with a fixed power. Auto or null channel becomes auto-adjust with
 * the first channel the country allows for the chosen bandwidth, or marks the radio unsupported
 * when none fits. When the flexible-radio value equals the enable constant, frequency, work mode
 * and redundancy are carried over from the old 0/0/0 radio.
 */
package com.huawei.ap.radio.converter.config2businesssubpart;

import com.huawei.ap.radio.constants.RadioConstants;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.ap.radio.util.ApRadioInnerCommonUtil;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RadioBuilder;

/**
 * Builds the 2.4G radio (interface 0/0/0) business data.
 */
public final class Radio2dot4RadioConverter {
    private Radio2dot4RadioConverter() {
    }

    /**
     * Builds the 2.4G radio from the new configuration.
     *
     * @param wlanCountryChannels channel information of the country
     * @param seriesType device series type
     * @param oldConfig existing radio business data
     * @param newConfig new radio configuration
     * @return 2.4G radio
     */
    public static Radio convertTo2dot4Radio(WlanCountryChannels wlanCountryChannels, String seriesType, RadiosBussiness oldConfig, RadioConfig newConfig) {
        // Each call generates a new UUID as the radio name.
        RadioBuilder radio2dot4 = new RadioBuilder();
        radio2dot4.setName(UUIDUtil.generateUuid());
        radio2dot4.setInterfaceName("0/0/0");
        // 和UI界面输入保持一致，可以为auto、空、具体的值
        radio2dot4.setChannel(newConfig.getRadio2dot4Channel());
        radio2dot4.setPower(newConfig.getRadio2dot4Power());
        radio2dot4.setAntennaGain(newConfig.getAntenna2Dot4Gain());
        radio2dot4.setRadioEnable(newConfig.getRadio2dot4Enabled());

        radio2dot4.setChannelBandwidth(newConfig.getRadio2Bandwidth());
        radio2dot4.setBandwidthAutoAdjust(newConfig.getRadio2BandwidthEnable());
        // A null power is treated the same as "auto".
        if (StringUtil.equal(newConfig.getRadio2dot4Power(), "auto") || StringUtil.equal(newConfig.getRadio2dot4Power(), null)) {
            radio2dot4.setPowerAutoAdjust(true);
            // 功率自动调整时下发默认功率127
            radio2dot4.setPower("127");
        } else {
            radio2dot4.setPowerAutoAdjust(false);
        }
        // The radio is assumed supported unless the default-channel lookup below reports
        // unsupport.
        radio2dot4.setRadioSupport(true);
        if (StringUtil.equal(newConfig.getRadio2dot4Channel(), "auto") || StringUtil.equal(newConfig.getRadio2dot4Channel(), null)) {
            radio2dot4.setChannelAutoAdjust(true);
            String twoDefaultChannel = get2GDefaultChannel(newConfig, wlanCountryChannels, seriesType);
            // When the radio is unsupported, the channel keeps the UI value ("auto" or null) and
            // only radioSupport is turned off.
            if ("unsupport".equalsIgnoreCase(twoDefaultChannel)) {
                radio2dot4.setRadioSupport(false);
            } else {
                radio2dot4.setChannel(twoDefaultChannel);
            }
        } else {
            radio2dot4.setChannelAutoAdjust(false);
        }
        // Stamped with the current epoch milliseconds at conversion time.
        radio2dot4.setModifyTime(System.currentTimeMillis());
        // 灵活射频修改
        radio2dot4.setFlexibleRadio(newConfig.getFlexibleRadio());
        // 如果开启了该功能，将原有的一些射频属性恢复成用户配置前的值
        if (RadioConstants.FLEXIBLE_RADIO_ENABLE.equals(newConfig.getFlexibleRadio()) && !CollectionUtil.isCollectionEmpty(oldConfig.getRadio())) {
            // Every old radio on 0/0/0 is applied in turn, so if several exist the last one wins.
            // A null redundancy value is stored as false.
            for (Radio radio : oldConfig.getRadio()) {
                if (StringUtil.equal("0/0/0", radio.getInterfaceName())) {
                    radio2dot4.setFrequency(radio.getFrequency());
                    radio2dot4.setWorkMode(radio.getWorkMode());
                    radio2dot4.setRedundancy(null == radio.isRedundancy() ? Boolean.FALSE : radio.isRedundancy());
                }
            }
        }
        radio2dot4.setSplitStream(newConfig.isSplitStream2g());
        return radio2dot4.build();
    }

    /**
     * Asks the shared util for the channel string that matches the configured bandwidth. A result
     * other than unsupport is split on hyphens and its first part is returned; for example,
     * "1-6-11" gives "1".
     */
    private static String get2GDefaultChannel(RadioConfig newConfig, WlanCountryChannels wlanCountryChannels, String seriesType) {
        String channel = ApRadioInnerCommonUtil.get2gChannelByBandWidth(newConfig.getRadio2Bandwidth(), wlanCountryChannels, seriesType);
        if ("unsupport".equalsIgnoreCase(channel)) {
            return "unsupport";
        }
        List<String> channels = new ArrayList<>(Arrays.asList(channel.split("-")));
        return channels.get(0);
    }
}
