/*
 * Builds the default per-AP radio profile (a RadiosBussiness) from a group radio profile, a set of
 * device defaults, the country's channel table and the target device. getRadioDefaultConfig copies
 * the group's settings into one RadiosBussinessBuilder and fills in fixed defaults where a group
 * value is null. It hands that same builder to private helpers, each of which writes its own
 * fields into it, and calls build() once at the end. The per-radio list is built separately: a
 * 2.4G radio, then up to two 5G radios whose default channel comes from the country's indoor or
 * outdoor HT20 list. The time-range template behind the cut-off timing is fetched through
 * ITimeRangeApi, and a failed lookup is logged rather than thrown.
 */
package com.huawei.ap.radio.util;

import com.huawei.ap.groupradio.constants.GroupRadioConstants;
import com.huawei.ap.radio.ApRadioUtil;
import com.huawei.ap.radio.constants.RadioConstants;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.timerange.ITimeRangeApi;
import com.huawei.campus.cfgservice.spi.timerange.model.DayTimingEntity;
import com.huawei.campus.cfgservice.spi.timerange.model.TimeRangeEntity;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RadioBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RtimingCutoff;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RtimingCutoffBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rtiming.cutoff.RdayTiming;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rtiming.cutoff.RdayTimingBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Build the default radio configuration (domain radio configuration and radio
 * configuration in the same domain)
 */
public final class RadioDefaultConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadioDefaultConfigUtil.class);

    /**
     * Private constructor, so the class is only used through its static methods.
     */
    private RadioDefaultConfigUtil() {

    }

    /**
     * Build Radios Bussiness default config according to deviceType.
     * 
     * @param defaulttDeviceConfigs defaulttDeviceConfigs
     * @param countryChannel countryChannel
     * @param groupradiosBussiness groupradiosBussiness
     * @param device device
     * @return radio config
     * @throws BaseException Base Exception
     */
    public static RadiosBussiness getRadioDefaultConfig(RadioConfig defaulttDeviceConfigs,
            WlanCountryChannels countryChannel, GroupradiosBussiness groupradiosBussiness, DeviceEntity device)
            throws BaseException {
        RadiosBussinessBuilder newRadios = new RadiosBussinessBuilder();
        // Country code. This parameter is used to set the countries to support
        newRadios.setCountryCode(groupradiosBussiness.getCountryCode());
        // Cutoff Timing Switch
        if (null != groupradiosBussiness.getTimingCutoff()) {
            // Only a group with a timing cut-off gets an RtimingCutoff; otherwise the field stays
            // unset on the builder.
            String timeTemplateId = groupradiosBussiness.getTimingCutoff().getTemplateId();
            newRadios.setRtimingCutoff(getTimeTemplateConfig(timeTemplateId));
        }
        newRadios.setBeaconCycle(groupradiosBussiness.getBeaconCycle());
        newRadios.setRtsctsMode(groupradiosBussiness.getRtsctsMode());
        newRadios.setRtsctsThreshold(groupradiosBussiness.getRtsctsThreshold());
        newRadios.setScanSwitch(groupradiosBussiness.isScanSwitch());
        newRadios.setScanSwitch5g(groupradiosBussiness.isScanSwitch5g());
        newRadios.setScanDuration(groupradiosBussiness.getScanDuration());
        newRadios.setScanInterval(groupradiosBussiness.getScanInterval());
        newRadios.setRscanChannel(groupradiosBussiness.getScanChannel());
        // Create default radio configuration list 2.4 and 5G
        List<Radio> radioList = new ArrayList<>();
        // The helper appends to the list it is given and returns that same list, in the order 2.4G
        // (0/0/0), first 5G (0/0/1), second 5G (0/0/2); any radio whose conditions fail is simply
        // absent, so the list can be empty.
        radioList = buildRadioDefaultConfig(radioList, defaulttDeviceConfigs, countryChannel, device);
        newRadios.setRadio(radioList);
        // Intelligent Antenna
        newRadios.setRbeamForming(groupradiosBussiness.isBeamForming());
        // Fair air time scheduling
        newRadios.setRairTimeFairSchedule(groupradiosBussiness.isAirTimeFairSchedule());
        // Automatic transmit power adjustment
        newRadios.setRpowerAutoAdjust(groupradiosBussiness.isPowerAutoAdjust());
        // Writes the channel-calibration (DCA) fields into the shared builder; which timing fields
        // it copies depends on the group's calibrate mode.
        setCalibrateInfo(groupradiosBussiness, newRadios);
        newRadios.setPolicyNonWifi(groupradiosBussiness.isPolicyNonWifi());
        newRadios.setTpcMaxTxPwr(groupradiosBussiness.getTpcMaxTxPwr());
        newRadios.setTpcMinTxPwr(groupradiosBussiness.getTpcMinTxPwr());
        newRadios.setTpcCoverageThreshold(groupradiosBussiness.getTpcCoverageThreshold());
        // A fresh UUID on every call, so two calls with identical input yield profiles with
        // different names.
        newRadios.setProfileName(UUIDUtil.generateUuid());
        // WMM defaults to on and is replaced only when the group value is non-null, so an explicit
        // false from the group still turns it off.
        newRadios.setWmmMode(true);
        if (null != groupradiosBussiness.isWmmMode()) {
            newRadios.setWmmMode(groupradiosBussiness.isWmmMode());
        }
        newRadios.setWmmScene("default");
        // Whenever the group's scene is present it is copied as is, replacing "default".
        if (null != groupradiosBussiness.getWmmScene()) {
            newRadios.setWmmScene(groupradiosBussiness.getWmmScene());
        }
        // Fetch new demand, radio, rate, client default config
        fetchNewDemandRadioDefaultConfig(newRadios, groupradiosBussiness);

        // Fetch smart roam default config
        fetchSmartRoamDefaultConfig(newRadios, groupradiosBussiness);

        // LoadBalancing
        newRadios.setSwitch(groupradiosBussiness.getDynamicLoadBalancing().isSwitch());

        // Flexible radio
        newRadios.setFlexibleRadio(null == groupradiosBussiness.getFlexibleRadio()
                ? GroupRadioConstants.FLEXIBLE_RADIO_DEFAULT : groupradiosBussiness.getFlexibleRadio());

        // A band with no guard-interval mode in the group falls back to "default", independently
        // of the other band.
        setGuardIntervalMode(groupradiosBussiness, newRadios);
        // build() runs only after every helper has written its fields; a setter called on
        // newRadios after this line would not reach the returned object.
        RadiosBussiness defaultRadio = newRadios.build();
        LOGGER.info("newRadios: {}", defaultRadio);

        return defaultRadio;
    }

    /**
     * Each band is resolved on its own: a null group value becomes "default", otherwise the group
     * string is copied unchanged.
     */
    private static void setGuardIntervalMode(GroupradiosBussiness groupradiosBussiness,
            RadiosBussinessBuilder newRadios) {
        // Set GuardInterval Mode 2g
        newRadios.setGuardIntervalMode2g(null == groupradiosBussiness.getGuardIntervalMode2g() ? "default"
                : groupradiosBussiness.getGuardIntervalMode2g());
        // Set GuardInterval Mode 5g
        newRadios.setGuardIntervalMode5g(null == groupradiosBussiness.getGuardIntervalMode5g() ? "default"
                : groupradiosBussiness.getGuardIntervalMode5g());
    }

    /**
     * Channel sets, bandwidth, calibrate mode, reference-data analysis and self-calibrate are
     * always copied, nulls included. Start time and interval are copied only when calibrate is
     * "auto", and schedule time only when it is "schedule". Any other mode, including null, sets
     * neither, because the constant is the receiver of equals.
     */
    private static void setCalibrateInfo(GroupradiosBussiness groupradiosBussiness, RadiosBussinessBuilder newRadios) {
        // 2.4G channel available list
        newRadios.setDca2gChannelSet(groupradiosBussiness.getDca2gChannelSet());
        // Optimal Channel Static Bandwidth
        newRadios.setDcaBandwidth(groupradiosBussiness.getDcaBandwidth());
        // 5G channel frequency list
        newRadios.setDca5gChannelSet(groupradiosBussiness.getDca5gChannelSet());
        // Channel refresh mode
        newRadios.setCalibrate(groupradiosBussiness.getCalibrate());
        newRadios.setReferenceDataAnalysis(groupradiosBussiness.isReferenceDataAnalysis());
        // Start time of auto optimal channel
        if ("auto".equals(groupradiosBussiness.getCalibrate())) {
            newRadios.setDcaStartTime(groupradiosBussiness.getDcaStartTime());
            // Automatic optimal channel interval
            newRadios.setDcaInterval(groupradiosBussiness.getDcaInterval());
        }
        // Optimal channel scheduling time
        if ("schedule".equals(groupradiosBussiness.getCalibrate())) {
            newRadios.setDcaScheduleTime(groupradiosBussiness.getDcaScheduleTime());
        }
        newRadios.setSelfCalibrate(groupradiosBussiness.isSelfCalibrate());
    }

    /**
     * Seven fields follow one rule: if the group value is null, a fixed default is written,
     * otherwise the group value is copied. For example, a null Tpc5gMinTxPwr gives 9 and a null 5G
     * basic rate gives "6,12,24". The four client-access fields at the end have no default and are
     * copied as they are, null included.
     */
    private static void fetchNewDemandRadioDefaultConfig(RadiosBussinessBuilder newRadios,
            GroupradiosBussiness groupradiosBussiness) {
        // TPC 5G Max Tx Power
        if (null == groupradiosBussiness.getTpc5gMaxTxPwr()) {
            newRadios.setTpc5gMaxTxPwr(127);
        } else {
            newRadios.setTpc5gMaxTxPwr(groupradiosBussiness.getTpc5gMaxTxPwr());
        }
        // TPC 5G Min Tx Power
        if (null == groupradiosBussiness.getTpc5gMinTxPwr()) {
            newRadios.setTpc5gMinTxPwr(9);
        } else {
            newRadios.setTpc5gMinTxPwr(groupradiosBussiness.getTpc5gMinTxPwr());
        }
        // TPC 5G Coverage Threshold
        if (null == groupradiosBussiness.getTpc5gCoverageThreshold()) {
            newRadios.setTpc5gCoverageThreshold(-60);
        } else {
            newRadios.setTpc5gCoverageThreshold(groupradiosBussiness.getTpc5gCoverageThreshold());
        }
        // 2.4G basic rate
        if (null == groupradiosBussiness.getRadio2gBaseRate()) {
            // Rate sets are stored as comma-separated strings, in the same form as the group
            // values they replace.
            newRadios.setRadio2gBaseRate("1,2");
        } else {
            newRadios.setRadio2gBaseRate(groupradiosBussiness.getRadio2gBaseRate());
        }
        // Rate Collection Supported by 2.4G
        if (null == groupradiosBussiness.getRadio2gSupportRate()) {
            newRadios.setRadio2gSupportRate("1,2,5.5,6,9,11,12,18,24,36,48,54");
        } else {
            newRadios.setRadio2gSupportRate(groupradiosBussiness.getRadio2gSupportRate());
        }
        // 5G basic rate
        if (null == groupradiosBussiness.getRadio5gBaseRate()) {
            newRadios.setRadio5gBaseRate("6,12,24");
        } else {
            newRadios.setRadio5gBaseRate(groupradiosBussiness.getRadio5gBaseRate());
        }
        // Collection of Supported 5G Rate
        if (null == groupradiosBussiness.getRadio5gSupportRate()) {
            newRadios.setRadio5gSupportRate("6,9,12,18,24,36,48,54");
        } else {
            newRadios.setRadio5gSupportRate(groupradiosBussiness.getRadio5gSupportRate());
        }
        // 2.4G Quality Enable
        newRadios.setUca2gClientEnable(groupradiosBussiness.isUca2gClientEnable());
        // 2.4G User Access Threshold
        newRadios.setAccess2gThrehold(groupradiosBussiness.getAccess2gThrehold());
        // 5G Quality of Access Switch
        newRadios.setUca5gClientEnable(groupradiosBussiness.isUca5gClientEnable());
        // FiveG User Access Threshold
        newRadios.setAccess5gThrehold(groupradiosBussiness.getAccess5gThrehold());
    }

    /**
     * Each band treats its enable flag as three-state, and the two bands are handled the same way
     * but separately. A null flag means disabled with the scene "general". True copies the flag
     * and scene, plus SNR and check interval only when the scene is "userDefined". False writes
     * only the flag and leaves scene, SNR and interval unset.
     */
    private static void fetchSmartRoamDefaultConfig(RadiosBussinessBuilder newRadios,
            GroupradiosBussiness groupradiosBussiness) {
        if (null == groupradiosBussiness.isEnableFlag2g()) {
            newRadios.setEnableFlag2g(false);
            newRadios.setSmartRoamScene2g("general");
        } else if (groupradiosBussiness.isEnableFlag2g()) {
            newRadios.setEnableFlag2g(groupradiosBussiness.isEnableFlag2g());
            newRadios.setSmartRoamScene2g(groupradiosBussiness.getSmartRoamScene2g());
            // The SNR and check interval are meaningful only for a user-defined scene, so for
            // other scenes they are left off the profile.
            if (StringUtil.equal("userDefined", groupradiosBussiness.getSmartRoamScene2g())) {
                newRadios.setSnr2g(groupradiosBussiness.getSnr2g());
                newRadios.setCheckInterval2g(groupradiosBussiness.getCheckInterval2g());
            }
        } else {
            newRadios.setEnableFlag2g(groupradiosBussiness.isEnableFlag2g());
        }
        if (null == groupradiosBussiness.isEnableFlag5g()) {
            newRadios.setEnableFlag5g(false);
            newRadios.setSmartRoamScene5g("general");
        } else if (groupradiosBussiness.isEnableFlag5g()) {
            newRadios.setEnableFlag5g(groupradiosBussiness.isEnableFlag5g());
            newRadios.setSmartRoamScene5g(groupradiosBussiness.getSmartRoamScene5g());
            if (StringUtil.equal("userDefined", groupradiosBussiness.getSmartRoamScene5g())) {
                newRadios.setSnr5g(groupradiosBussiness.getSnr5g());
                newRadios.setCheckInterval5g(groupradiosBussiness.getCheckInterval5g());
            }
        } else {
            newRadios.setEnableFlag5g(groupradiosBussiness.isEnableFlag5g());
        }
    }

    /**
     * Reads the device's series type (which picks indoor or outdoor channels) and its model (which
     * picks the 5G default channel). The 2.4G radio depends only on its enabled flag. Each 5G
     * radio also needs a channel list other than "unsupport", compared case-insensitively. The
     * second 5G radio is also skipped when its flag is null.
     */
    private static List<Radio> buildRadioDefaultConfig(List<Radio> radioList, RadioConfig defaulttDeviceConfigs,
            WlanCountryChannels countryChannel, DeviceEntity device) throws BaseException {
        String seriesType = device.getSeriesType();
        String neType = device.getModel();
        if (defaulttDeviceConfigs.getRadio2dot4Enabled()) {
            RadioBuilder radio2dot4 = build2gRadioConfig(defaulttDeviceConfigs.getAntenna2Dot4Gain());
            radioList.add(radio2dot4.build());
        }
        // Returns "unsupport" when the country table or the series type is null, and that value
        // suppresses both 5G radios.
        String channels = get5G20MDefaultChannel(countryChannel, seriesType);
        if (defaulttDeviceConfigs.getRadio5Enabled() && !"unsupport".equalsIgnoreCase(channels)) {
            RadioBuilder radio5 = build5GRadioConfig(channels, neType, defaulttDeviceConfigs.getAntenna5Gain(),
                    "0/0/1");
            radioList.add(radio5.build());
        }
        // This is the same lookup with the same arguments as channels, so both hold the same
        // value; the second radio below is gated on this value but built from channels.
        String channelsFor2th5G = get5G20MDefaultChannel(countryChannel, seriesType);
        LOGGER.info("Radio2th5Enabled is {} ,channelsFor2th5G is {}", defaulttDeviceConfigs.getRadio2th5Enabled(),
                channelsFor2th5G);
        if (null != defaulttDeviceConfigs.getRadio2th5Enabled() && defaulttDeviceConfigs.getRadio2th5Enabled()
                && !"unsupport".equalsIgnoreCase(channelsFor2th5G)) {
            // Creating 5G 2 Configuration
            RadioBuilder radio2th5 = build5GRadioConfig(channels, neType, defaulttDeviceConfigs.getAntenna2th5Gain(),
                    "0/0/2");
            radioList.add(radio2th5.build());
        }
        return radioList;
    }

    /**
     * Looks up the template by id. When it exists, the builder gets the template's name, the id
     * lowercased, and one RdayTiming for each day timing, in the entity's order, with on/off, day,
     * start and end copied across. When the template is not found, or the lookup throws
     * BusinessException, the method still returns a built RtimingCutoff with none of these fields
     * set.
     */
    private static RtimingCutoff getTimeTemplateConfig(String timeTemplateId) {
        RtimingCutoffBuilder timingCutoffBuilder = new RtimingCutoffBuilder();
        TimeRangeEntity entity = null;
        try {
            entity = ITimeRangeApi.getInstance().getSingleTimeTemplate(timeTemplateId);
            if (entity != null) {
                timingCutoffBuilder.setTemplateName(entity.getTemplateName());
                timingCutoffBuilder.setTemplateId(StringUtil.toLowerCase(timeTemplateId));
                List<RdayTiming> radioDayTimingList = new ArrayList<RdayTiming>();
                RdayTimingBuilder radioDayTimingBuilder = null;
                for (DayTimingEntity dayTiming : entity.getDayTiming()) {
                    radioDayTimingBuilder = new RdayTimingBuilder();
                    radioDayTimingBuilder.setOnOff(dayTiming.isOnOff());
                    radioDayTimingBuilder.setSwitchDay(dayTiming.getSwitchDay());
                    radioDayTimingBuilder.setStartTime(dayTiming.getStartTime());
                    radioDayTimingBuilder.setEndTime(dayTiming.getEndTime());
                    radioDayTimingList.add(radioDayTimingBuilder.build());
                }
                timingCutoffBuilder.setRdayTiming(radioDayTimingList);
            }
        } catch (BusinessException e) {
            // The exception is logged and swallowed, so the caller's profile is still built, just
            // without template details.
            LOGGER.error("[ap-groupRadio]get single time template has an InterruptedException.", e);
        }
        return timingCutoffBuilder.build();
    }

    /**
     * Creates the single 2.4G radio on interface 0/0/0 with fixed values: channel 1, 20mhz
     * bandwidth, power "127", channel and power auto-adjust on, bandwidth auto-adjust off, radio
     * enabled and supported. Only the antenna gain comes from the caller, and the name is a new
     * UUID on each call.
     */
    private static RadioBuilder build2gRadioConfig(String antennaGain) {
        // Create default 2.4G radio configuration
        RadioBuilder radio = new RadioBuilder();
        radio.setPowerAutoAdjust(true);
        radio.setName(UUIDUtil.generateUuid());
        radio.setInterfaceName("0/0/0");
        radio.setChannel("1");
        radio.setChannelAutoAdjust(true);
        radio.setFlexibleRadio(RadioConstants.FLEXIBLE_RADIO_DEFAULT);
        // Bandwidth auto-adjust disabled
        radio.setBandwidthAutoAdjust(false);
        radio.setChannelBandwidth("20mhz");
        radio.setAntennaGain(antennaGain);
        // The default transmit power is 127
        radio.setPower("127");
        radio.setRadioEnable(true);
        radio.setRadioSupport(true);
        return radio;
    }

    // get 5g default channels form country information
    private static String get5G20MDefaultChannel(WlanCountryChannels countryChannel, String seriesType)
            throws BaseException {
        // Starts as "unsupport" so a missing country table or series type falls through to the
        // value that disables 5G radios.
        String channelValue = "unsupport";
        if (null == countryChannel || null == seriesType) {
            return channelValue;
        }
        // The match is a case-sensitive substring test: any series type containing "Outdoor" takes
        // the outdoor HT20 list, and everything else takes the indoor list.
        if (seriesType.contains("Outdoor")) {
            // Outdoor
            channelValue = countryChannel.getChannel5HT20Outdoor();
        } else {
            channelValue = countryChannel.getChannel5HT20Indoor();
        }
        return channelValue;
    }

    /**
     * Creates a 5G radio on the given interface with power "127", 20mhz bandwidth, channel and
     * power auto-adjust on and bandwidth auto-adjust off. The default channel is the first entry
     * of the comma-separated list. For models where ApRadioUtil.is2th5GSupport is true, it becomes
     * the first entry numerically at least 100, if there is one. For example, "36,40,100,104"
     * gives 36 normally and 100 for such a model.
     */
    private static RadioBuilder build5GRadioConfig(String channels, String neType, String antennaGain,
            String interfaceName) {
        RadioBuilder radio = new RadioBuilder();
        // Default transmit power 127
        radio.setPower("127");
        // Entries are not trimmed, so on the model-specific path every entry must parse as an
        // integer; an entry such as " 100" makes Integer.parseInt throw NumberFormatException.
        String[] channel = channels.split(",");
        radio.setPowerAutoAdjust(true);
        radio.setChannel(channel[0]);
        // When no entry reaches 100, findFirst is empty and the first entry set just above stays
        // in place.
        if (ApRadioUtil.is2th5GSupport(neType)) {
            Arrays.stream(channel).filter(item -> Integer.parseInt(item) >= 100).findFirst()
                    .ifPresent(radio::setChannel);
        }
        radio.setName(UUIDUtil.generateUuid());
        radio.setRadioEnable(true);
        radio.setAntennaGain(antennaGain);
        radio.setChannelAutoAdjust(true);
        radio.setRadioSupport(true);
        radio.setBandwidthAutoAdjust(false);
        radio.setInterfaceName(interfaceName);
        radio.setChannelBandwidth("20mhz");
        return radio;
    }
}
