/*
 * Turns the second-5G part of a RadioConfig into a Radio for interface 0/0/2. It follows the same
 * pattern as the 2.4G converter, but has no flexible-radio handling and no old data. Power and
 * channel that are "auto" or null switch on auto-adjust. The auto channel comes from the country's
 * channel list for the configured bandwidth, preferring a channel of 100 or above on models that
 * support a second 5G radio. Bandwidth auto-adjust defaults to false when unset.
 */
package com.huawei.ap.radio.converter.config2businesssubpart;

import com.huawei.ap.radio.ApRadioUtil;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.ap.radio.util.ApRadioInnerCommonUtil;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RadioBuilder;

/**
 * Builds the second 5G radio (interface 0/0/2) business data.
 */
public final class Radio2th5RadioConverter {
    private Radio2th5RadioConverter() {
    }

    /**
     * Builds the second 5G radio from the new configuration.
     *
     * @param wlanCountryChannels channel information of the country
     * @param seriesType device series type
     * @param neType device model
     * @param newConfig new radio configuration
     * @return Radio
     */
    public static Radio convertTo2th5Radio(WlanCountryChannels wlanCountryChannels, String seriesType, String neType, RadioConfig newConfig) {
        RadioBuilder radio5 = new RadioBuilder();
        radio5.setName(UUIDUtil.generateUuid());
        radio5.setInterfaceName("0/0/2");
        // 和GUI界面输入保持一致，可以为auto、空、具体的值
        radio5.setChannel(newConfig.getRadio2th5Channel());
        radio5.setPower(newConfig.getRadio2th5Power());
        radio5.setAntennaGain(newConfig.getAntenna2th5Gain());
        radio5.setRadioEnable(newConfig.getRadio2th5Enabled());
        // Auto or null power turns on auto-adjust and overwrites the copied power with 127, as in
        // the 2.4G converter.
        if (StringUtil.equal(newConfig.getRadio2th5Power(), "auto") || StringUtil.equal(newConfig.getRadio2th5Power(), null)) {
            radio5.setPowerAutoAdjust(true);
            radio5.setPower("127");
        } else {
            radio5.setPowerAutoAdjust(false);
        }
        radio5.setRadioSupport(true);
        if (StringUtil.equal(newConfig.getRadio2th5Channel(), "auto") || StringUtil.equal(newConfig.getRadio2th5Channel(), null)) {
            radio5.setChannelAutoAdjust(true);
            String fiveDefaultChannel = get5GDefaultChannel(wlanCountryChannels, seriesType, neType, newConfig);
            // When no channel fits, the UI value stays in the channel field and the radio is
            // flagged unsupported.
            if ("unsupport".equalsIgnoreCase(fiveDefaultChannel)) {
                radio5.setRadioSupport(false);
            } else {
                radio5.setChannel(fiveDefaultChannel);
            }
        } else {
            radio5.setChannelAutoAdjust(false);
        }
        // An unset bandwidth auto-adjust flag is sent as false rather than null.
        if (null == newConfig.getRadio2th5BandwidthEnable()) {
            radio5.setBandwidthAutoAdjust(false);
        } else {
            radio5.setBandwidthAutoAdjust(newConfig.getRadio2th5BandwidthEnable());
        }
        radio5.setChannelBandwidth(newConfig.getRadio2th5Bandwidth());
        radio5.setModifyTime(System.currentTimeMillis());
        radio5.setSplitStream(newConfig.isSplit2thStream5g());
        return radio5.build();
    }

    private static String get5GDefaultChannel(WlanCountryChannels wlanCountryChannels, String seriesType, String neType, RadioConfig newConfig) {
        // Unlike the 2.4G lookup, this channel string is split on commas, for example "36,40,149".
        String channel = ApRadioInnerCommonUtil.getChannelByBandWidth(newConfig.getRadio2th5Bandwidth(), wlanCountryChannels, seriesType);
        if ("unsupport".equalsIgnoreCase(channel)) {
            return "unsupport";
        }
        List<String> channels = new ArrayList<>(Arrays.asList(channel.split(",")));
        // 默认取第一个信道；支持第二个5G射频时取第一个不小于100的信道
        String returnChannel = channels.get(0);
        // For example, channels "36,40,149" give 149 on a model with second-5G support and 36
        // otherwise. If no channel is at least 100, the first one is kept.
        if (ApRadioUtil.is2th5GSupport(neType)) {
            for (String tempChannel : channels) {
                if (Integer.parseInt(tempChannel) >= 100) {
                    returnChannel = tempChannel;
                    break;
                }
            }
        }
        return returnChannel;
    }
}
