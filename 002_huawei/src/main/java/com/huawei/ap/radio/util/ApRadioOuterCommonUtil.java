/*
 * Builds the default radio list for an access point and decides whether a device model runs three
 * radios. isThreeRadioDevice looks up the model's default RadioConfig, and for flexible models it
 * reads the stored group-radio template and decides by its mode. buildRadioDefaultConfig resolves
 * the country's channel table once, derives one 2.4G and one 5G channel from it, and assembles up
 * to three Radio entries (2.4G, 5G, second 5G) with fixed power, bandwidth and interface names.
 * setTimeTemplateconfig copies a saved group-radio timing-cutoff schedule onto a caller's radios
 * builder.
 */
package com.huawei.ap.radio.util;

import com.huawei.ap.groupradio.converter.GroupRadioBusiness2ConfigConverter;
import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.ap.groupradio.validator.GroupRadioValidatorAp;
import com.huawei.ap.radio.ApRadioUtil;
import com.huawei.ap.radio.RadioConvertUtil;
import com.huawei.ap.radio.constants.RadioConstants;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.timing.cutoff.RadioDayTiming;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RadioBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RtimingCutoffBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rtiming.cutoff.RdayTiming;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rtiming.cutoff.RdayTimingBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ApRadioOuterCommonUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApRadioOuterCommonUtil.class);

    /**
     * The private constructor blocks instantiation, so callers use the static methods only.
     */
    private ApRadioOuterCommonUtil(){
    }

    /**
     * Judge whether is three radio device
     */
    public static boolean isThreeRadioDevice(String model, EConfigObjectType type, String id, String tenantId) {
        // type.getValue() runs before any null check, so type must be non-null here.
        LOGGER.info("isThreeRadioDevice model is : {}, type is : {}, id is : {}.", model, type.getValue(), id);
        Map<String, RadioConfig> radioConfigMap = RadioConvertUtil.getDefaultSupportDeviceRadioConfigMap();
        RadioConfig radioConfig = radioConfigMap.get(model);
        // An unknown model, or a null model, is reported as not three-radio.
        if (null == radioConfig || null == model) {
            return false;
        }
        // A model without the second 5G radio enabled is never three-radio, a fixed model with it
        // always is, and a flexible model depends on its stored group-radio configuration.
        if (radioConfig.getRadio2th5Enabled()) {
            if (!radioConfig.isFlexible()) {
                return true;
            } else {
                return isThreeRadioForNewType(type, id, tenantId, model);
            }
        }
        return false;
    }

    private static boolean isThreeRadioForNewType(EConfigObjectType type, String id, String tenantId, String model) {
        // The "groupradio" policy identifier selects which stored template is fetched for this
        // object.
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("groupradio");
        try {
            // A BaseException from the lookup is caught below, logged, and reported as false
            // rather than propagated.
            ConfigTemplate configTemplate = AbstractConfigHandler.getConfig(id, type, policyIdentify, tenantId);
            DataObject dataObject = configTemplate.getConfigContent();
            // The instanceof test also rejects null content, so a missing template counts as not
            // three-radio.
            if (!(dataObject instanceof GroupradiosBussiness)) {
                return false;
            }
            GroupRadioConfig groupRadioConfig = GroupRadioBusiness2ConfigConverter.getInstance()
                    .convertBusiness2Config((GroupradiosBussiness) dataObject);
            // The result is true for mode "3Radio", or for mode "default" when the model name
            // contains an uppercase "T"; any other mode gives false.
            return StringUtils.equals(groupRadioConfig.getMode(), "3Radio") || (StringUtils.equals(groupRadioConfig.getMode(), "default") && model.contains("T"));
        } catch (BaseException e) {
            LOGGER.error("isThreeRadioForNewType get group radio config failed, id is : {}.", id, e);
            return false;
        }
    }

    /**
     * Build radio default config
     *
     * @param defaulttDeviceConfigs defaulttDeviceConfigs
     * @param newCountryCode        wlan country code
     * @param neType                ap type
     * @return List list
     */
    public static List<Radio> buildRadioDefaultConfig(RadioConfig defaulttDeviceConfigs, String newCountryCode,
                                                      String seriesType, String neType) throws BaseException {
        // A null default config yields an empty list, not null.
        List<Radio> radioList = new ArrayList<>();
        if (null != defaulttDeviceConfigs) {
            // The channel table is fetched once and shared by all three band checks below.
            WlanCountryChannels wlanCountryChannels = GroupRadioValidatorAp.getInstance()
                    .getAppointCountryChannel(newCountryCode);
            String channel2g = get2GDefaultChannel(wlanCountryChannels, seriesType);
            // 2.4G
            if (defaulttDeviceConfigs.getRadio2dot4Enabled() && !"unsupport".equalsIgnoreCase(channel2g)) {
                RadioBuilder radio2dot4 = build2Dot4GRadioConfig(defaulttDeviceConfigs.getAntenna2Dot4Gain());
                radioList.add(radio2dot4.build());
            }

            // 5G
            String channels = get5GDefaultChannel(wlanCountryChannels, seriesType, neType);
            if (defaulttDeviceConfigs.getRadio5Enabled() && !"unsupport".equalsIgnoreCase(channels)) {
                RadioBuilder radio5 = build5GRadioConfig(channels, defaulttDeviceConfigs.getAntenna5Gain());
                radioList.add(radio5.build());
            }

            // 5G-2
            String channelsFor2TH5G = get5GDefaultChannel(wlanCountryChannels, seriesType, neType);
            // The second 5G radio is gated by the device type's support, not by any flag in the
            // default config.
            if (ApRadioUtil.is2th5GSupport(neType) && !"unsupport".equalsIgnoreCase(channelsFor2TH5G)) {
                RadioBuilder radio5 = build2TH5GRadioConfig(channelsFor2TH5G, defaulttDeviceConfigs.getAntenna2th5Gain());
                radioList.add(radio5.build());
            }
        }
        return radioList;
    }

    /**
     * Matches build5GRadioConfig except for interface "0/0/2" and the antenna gain it is given;
     * channel and power start as defaults with auto-adjust on, so the device can move them.
     */
    private static RadioBuilder build2TH5GRadioConfig(String channelsFor2TH5G, String antenna2th5Gain) {
        RadioBuilder radio = new RadioBuilder();
        radio.setPower("127");
        radio.setPowerAutoAdjust(true);
        radio.setBandwidthAutoAdjust(false);
        // Only the first comma-separated entry is used; for "100,104" the channel becomes "100".
        List<String> channelList = new ArrayList<>(Arrays.asList(channelsFor2TH5G.split(",")));
        radio.setChannel(channelList.get(0));
        radio.setChannelAutoAdjust(true);
        // Each radio gets a freshly generated UUID as its name, so two calls never produce the
        // same name.
        radio.setName(UUIDUtil.generateUuid());
        radio.setInterfaceName("0/0/2");
        radio.setChannelBandwidth("20mhz");
        radio.setRadioEnable(true);
        radio.setAntennaGain(antenna2th5Gain);
        radio.setRadioSupport(true);
        radio.setModifyTime(System.currentTimeMillis());
        radio.setFlexibleRadio(RadioConstants.FLEXIBLE_RADIO_DEFAULT);
        return radio;
    }

    /**
     * Builds the first 5G radio on interface "0/0/1" at 20 MHz with power and channel auto-adjust
     * on and bandwidth auto-adjust off.
     */
    private static RadioBuilder build5GRadioConfig(String channels, String antennaGain) {
        RadioBuilder radio = new RadioBuilder();
        radio.setPower("127");
        radio.setPowerAutoAdjust(true);
        radio.setBandwidthAutoAdjust(false);
        List<String> channelList = new ArrayList<>(Arrays.asList(channels.split(",")));
        radio.setChannel(channelList.get(0));
        radio.setChannelAutoAdjust(true);
        radio.setName(UUIDUtil.generateUuid());
        radio.setInterfaceName("0/0/1");
        radio.setChannelBandwidth("20mhz");
        radio.setRadioEnable(true);
        radio.setAntennaGain(antennaGain);
        radio.setRadioSupport(true);
        radio.setModifyTime(System.currentTimeMillis());
        radio.setFlexibleRadio(RadioConstants.FLEXIBLE_RADIO_DEFAULT);
        return radio;
    }

    /**
     * Builds the 2.4G radio on interface "0/0/0" with channel fixed at "1"; unlike the 5G builders
     * it sets no flexible-radio value.
     */
    private static RadioBuilder build2Dot4GRadioConfig(String antennaGain) {
        RadioBuilder radio = new RadioBuilder();
        radio.setPowerAutoAdjust(true);
        radio.setPower("127");
        radio.setChannel("1");
        radio.setChannelAutoAdjust(true);
        radio.setName(UUIDUtil.generateUuid());
        radio.setChannelBandwidth("20mhz");
        radio.setInterfaceName("0/0/0");
        radio.setRadioEnable(true);
        radio.setRadioSupport(true);
        radio.setAntennaGain(antennaGain);
        radio.setModifyTime(System.currentTimeMillis());
        radio.setBandwidthAutoAdjust(false);
        return radio;
    }

    /**
     * Takes the 20 MHz 2.4G channel string for the series and returns its part before the first
     * "-", so "1-13" gives "1".
     */
    private static String get2GDefaultChannel(WlanCountryChannels wlanCountryChannels, String seriesType) {
        String channel = "";
        if (null != wlanCountryChannels) {
            channel = ApRadioInnerCommonUtil.get2gChannelByBandWidth("20mhz", wlanCountryChannels, seriesType);
        }
        // The "unsupport" marker is passed through unchanged so the caller can skip the 2.4G
        // radio.
        if ("unsupport".equalsIgnoreCase(channel)) {
            return "unsupport";
        }
        List<String> channels = new ArrayList<>(Arrays.asList(channel.split("-")));
        return channels.get(0);
    }

    /**
     * Takes the 20 MHz 5G channel list for the series; normally its first entry is returned, so
     * "36,40,100,104" gives "36".
     */
    private static String get5GDefaultChannel(WlanCountryChannels wlanCountryChannels, String seriesType,
                                              String neType) {
        String channel = "";
        if (null != wlanCountryChannels) {
            channel = ApRadioInnerCommonUtil.getChannelByBandWidth("20mhz", wlanCountryChannels, seriesType);
        }
        // The "unsupport" marker is returned as is, and the caller then skips both 5G radios.
        if ("unsupport".equalsIgnoreCase(channel)) {
            return "unsupport";
        }
        List<String> channels = new ArrayList<>(Arrays.asList(channel.split(",")));
        String returnChannel = channels.get(0);
        // devices with a second 5G radio default to the first channel numbered 100 or above
        if (ApRadioUtil.is2th5GSupport(neType)) {
            // For "36,40,100,104" this picks "100"; if no entry reaches 100, the first entry
            // stays, and each entry checked must parse as an integer or parseInt throws
            // NumberFormatException.
            for (String tempChannel : channels) {
                if (Integer.parseInt(tempChannel) >= 100) {
                    returnChannel = tempChannel;
                    break;
                }
            }
        }
        return returnChannel;
    }

    /*
     * set timeTemplateconfig to radio model.
     *
     */
    public static void setTimeTemplateconfig(RadiosBussinessBuilder newRadios,DataObject savedConfig){
        // Any other config type, including null, leaves newRadios untouched.
        if (!(savedConfig instanceof GroupradiosBussiness)){
           return;
        }
        GroupradiosBussiness groupradiosBussiness=(GroupradiosBussiness)savedConfig;
        // Without a timing cutoff in the saved config, newRadios keeps whatever RtimingCutoff it
        // already had.
        if (null != groupradiosBussiness.getTimingCutoff()) {
            LOGGER.info("timingCutoff is not null.");
            RtimingCutoffBuilder rTimingCutoffBuilder =new RtimingCutoffBuilder();
            rTimingCutoffBuilder.setTemplateName(groupradiosBussiness.getTimingCutoff().getTemplateName());
            rTimingCutoffBuilder.setTemplateId(groupradiosBussiness.getTimingCutoff().getTemplateId());
            List<RdayTiming> rdayTimingList = new ArrayList<>();
            // One builder is reused for every day, which works because all four fields are
            // overwritten before each build().
            RdayTimingBuilder builder2 = new RdayTimingBuilder();
            // The day list is iterated directly, so it must be non-null whenever a timing cutoff
            // is present; entries keep their saved order.
            for (RadioDayTiming dayTiming : groupradiosBussiness.getTimingCutoff().getRadioDayTiming()) {
                builder2.setSwitchDay(dayTiming.getSwitchDay());
                builder2.setStartTime(dayTiming.getStartTime());
                builder2.setEndTime(dayTiming.getEndTime());
                builder2.setOnOff(dayTiming.isOnOff());
                rdayTimingList.add(builder2.build());
            }
            rTimingCutoffBuilder.setRdayTiming(rdayTimingList);
            // The method returns nothing; its only effect is this update to the caller's builder.
            newRadios.setRtimingCutoff(rTimingCutoffBuilder.build());
        }
     }
}
