/*
 * Builds the 5 GHz radio business record from a RadioConfig. convertTo5Radio copies the configured
 * channel, second channel, power, gain and enable flag into a RadioBuilder, giving it a fresh UUID
 * name and the fixed interface "0/0/1", and then overrides some of those values by rule. A power
 * of "auto" or null turns on auto power. A channel of "auto" or null turns on auto channel and
 * asks get5GDefaultChannel for a concrete channel. The 80plus80mhz bandwidth with no usable second
 * channel asks get5G80Plus80DefaultChannel to pick a pair. Both helpers read the channel list for
 * the bandwidth from ApRadioInnerCommonUtil.getChannelByBandWidth, and either one can mark the
 * radio unsupported.
 */
package com.huawei.ap.radio.converter.config2businesssubpart;

import com.huawei.ap.radio.ApRadioUtil;
import com.huawei.ap.radio.constants.RadioConstants;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.ap.radio.util.ApRadioInnerCommonUtil;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RadioBuilder;

/**
 * 5G射频转换
 */
public final class Radio5RadioConverter {
    private Radio5RadioConverter() {
    }

    /**
     * 5G射频静态配置转换
     *
     * @param wlanCountryChannels wlanCountryChannels
     * @param seriesType          设备系列
     * @param neType              设备版本族
     * @param newConfig           newConfig
     * @return Radio
     */
    public static Radio convertTo5Radio(WlanCountryChannels wlanCountryChannels, String seriesType, String neType,
        RadioConfig newConfig) {
        RadioBuilder radio5 = new RadioBuilder();
        radio5.setName(UUIDUtil.generateUuid());
        radio5.setInterfaceName("0/0/1");
        // Channel and second channel are first copied verbatim, and the auto-channel and 80+80
        // branches below may overwrite them, so these copies must stay ahead of those branches.
        radio5.setChannel(newConfig.getRadio5Channel());
        radio5.setSecondChannel(newConfig.getRadio5Channel2());
        radio5.setPower(newConfig.getRadio5Power());
        radio5.setAntennaGain(newConfig.getAntenna5Gain());
        radio5.setRadioEnable(newConfig.getRadio5Enabled());

        // Null power is treated the same as "auto": auto adjust is enabled and the power copied
        // above is replaced with the literal "127". Any other value is kept as set and auto adjust
        // is turned off.
        if (StringUtil.equal(newConfig.getRadio5Power(), "auto") || StringUtil.equal(newConfig.getRadio5Power(), null)) {
            // 自适应功率调整
            radio5.setPowerAutoAdjust(true);
            radio5.setPower("127");
        } else {
            // 人工干预设置功率，关闭自适应功率调整
            radio5.setPowerAutoAdjust(false);
        }

        // Support starts as true so that only the auto-channel branch here or the 80+80 helper
        // later can clear it. When the helper returns "unsupport", the channel copied from config
        // is left in place.
        radio5.setRadioSupport(true);
        if (StringUtil.equal(newConfig.getRadio5Channel(), "auto")
            || StringUtil.equal(newConfig.getRadio5Channel(), null)) {
            // 自适应信道调整
            radio5.setChannelAutoAdjust(true);
            // 自适应时校验当前国家码下当前的频宽是否支持
            String fiveDefaultChannel = get5GDefaultChannel(wlanCountryChannels, seriesType, neType, newConfig);
            if ("unsupport".equalsIgnoreCase(fiveDefaultChannel)) {
                radio5.setRadioSupport(false);
            } else {
                radio5.setChannel(fiveDefaultChannel);
            }
        } else {
            radio5.setChannelAutoAdjust(false);
        }

        // 自适应频宽调整
        radio5.setBandwidthAutoAdjust(Optional.ofNullable(newConfig.getRadio5BandwidthEnable()).orElse(false));
        radio5.setChannelBandwidth(newConfig.getRadio5Bandwidth());

        // 80+80频宽且第二信道未配置或为自适应时，从可用信道组中选取两个信道
        if (StringUtil.equal(newConfig.getRadio5Bandwidth(), "80plus80mhz")
            && (newConfig.getRadio5Channel2() == null || StringUtil.isStringEmpty(newConfig.getRadio5Channel2())
            || StringUtil.equal(newConfig.getRadio5Channel2(), "auto"))) {
            // This condition ignores whether the primary channel is auto, so a manually set
            // primary channel is also replaced by the pair the helper picks.
            get5G80Plus80DefaultChannel(radio5, wlanCountryChannels, seriesType, newConfig);
        }

        radio5.setModifyTime(System.currentTimeMillis());
        radio5.setSplitStream(newConfig.isSplitStream5g());
        return radio5.build();
    }

    /**
     * Picks one channel from the comma-separated list for the configured bandwidth. Without
     * dual-5G support it returns the first entry. With dual-5G support it returns the first entry
     * numbered 100 or more, falling back to the first entry if there is none. For example,
     * "36,40,100,104" gives "36" normally and "100" with dual-5G, while "36,40" gives "36" either
     * way.
     */
    private static String get5GDefaultChannel(WlanCountryChannels wlanCountryChannels, String seriesType, String neType,
        RadioConfig newConfig) {
        String channel = ApRadioInnerCommonUtil.getChannelByBandWidth(newConfig.getRadio5Bandwidth(),
            wlanCountryChannels, seriesType);
        if ("unsupport".equalsIgnoreCase(channel)) {
            return "unsupport";
        }
        List<String> channels = new ArrayList<>(Arrays.asList(channel.split(",")));
        String returnChannel = channels.get(0);

        if (!ApRadioUtil.is2th5GSupport(neType)) {
            return returnChannel;
        }
        // 支持双5G时，优先选取第一个编号不小于100的信道
        for (String tempChannel : channels) {
            if (Integer.parseInt(tempChannel) >= 100) {
                returnChannel = tempChannel;
                break;
            }
        }

        return returnChannel;
    }

    /**
     * Chooses two channels for 80+80 from the bandwidth's channel list after it is split into
     * groups by getChannelsDividedInGroups. Only groups with exactly SERIAL_CHANNEL_SPACE entries
     * count. The first such group supplies channel1, and the next such group whose first channel
     * exceeds channel1 by more than SERIAL_CHANNEL_SPACE squared supplies channel2. Both setters
     * run regardless of outcome, so if no group qualifies, the channel and second channel become
     * null.
     */
    private static void get5G80Plus80DefaultChannel(RadioBuilder radio, WlanCountryChannels wlanCountryChannels,
        String seriesType, RadioConfig newConfig) {
        String channel = ApRadioInnerCommonUtil.getChannelByBandWidth(newConfig.getRadio5Bandwidth(),
            wlanCountryChannels, seriesType);
        if ("unsupport".equalsIgnoreCase(channel)) {
            radio.setRadioSupport(false);
            return;
        }
        List<String> channels = new ArrayList<>(Arrays.asList(channel.split(",")));
        List<List<String>> channelsGroup = ApRadioInnerCommonUtil.getChannelsDividedInGroups(channels);
        String channel1 = null;
        String channel2 = null;
        for (List<String> group : channelsGroup) {
            if (group.size() == RadioConstants.SERIAL_CHANNEL_SPACE && null == channel1) {
                channel1 = group.get(0);
                continue;
            }
            // channel1 is non-null here, because any qualifying group seen while channel1 was null
            // was already taken by the branch above.
            if (group.size() == RadioConstants.SERIAL_CHANNEL_SPACE && (
                Integer.parseInt(group.get(0)) - Integer.parseInt(channel1)
                    > RadioConstants.SERIAL_CHANNEL_SPACE * RadioConstants.SERIAL_CHANNEL_SPACE)) {
                channel2 = group.get(0);
                break;
            }
        }
        radio.setChannel(channel1);
        radio.setSecondChannel(channel2);
    }
}
