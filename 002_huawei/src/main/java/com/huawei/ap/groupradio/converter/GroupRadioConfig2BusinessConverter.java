/*
 * Converts a GroupRadioConfig into a GroupradiosBussinessBuilder for device configuration, copying
 * each radio setting and putting fixed defaults in place of many null values.
 * convertConfig2Business is the only public entry point. It fills the common, scan, radio, rate,
 * WMM, load-balancing and threshold fields through private helpers, then calls
 * convertConfig2BusinessNew for smart-roam, VIP-user and interference settings. That call ends in
 * doAfter, which runs last because it reads what earlier steps left in the builder and looks up a
 * time template through ITimeRangeApi to build the timing-cutoff section. The class keeps no
 * fields besides its single shared instance.
 */
package com.huawei.ap.groupradio.converter;

import com.huawei.ap.groupradio.constants.GroupRadioConstants;
import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.campus.cfgservice.spi.timerange.ITimeRangeApi;
import com.huawei.campus.cfgservice.spi.timerange.model.DayTimingEntity;
import com.huawei.campus.cfgservice.spi.timerange.model.TimeRangeEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.DynamicLoadBalancingBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.TimingCutoffBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.WmmContentsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.timing.cutoff.RadioDayTiming;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.timing.cutoff.RadioDayTimingBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.wmm.contents.Edca;

/**
 * GroupRadio转换器
 *
 */
public final class GroupRadioConfig2BusinessConverter {

    /**
     * Eagerly created singleton; the converter keeps no per-call state, so one instance serves
     * every caller.
     */
    private static final GroupRadioConfig2BusinessConverter INSTANCE = new GroupRadioConfig2BusinessConverter();

    /**
     * Private so that getInstance is the only way to obtain the converter.
     */
    private GroupRadioConfig2BusinessConverter() {
    }

    public static GroupRadioConfig2BusinessConverter getInstance() {
        return GroupRadioConfig2BusinessConverter.INSTANCE;
    }

    /**
     * 配置项转换
     */
    public GroupradiosBussinessBuilder convertConfig2Business(GroupRadioConfig config) throws BusinessException {
        // The builder is returned without build() being called, so the caller can still change
        // fields before building.
        GroupradiosBussinessBuilder businessBuilder = new GroupradiosBussinessBuilder();
        // 公共配置区
        businessBuilder.setOperation(OperationBase.Replace);
        businessBuilder.setCountryCode(config.getCountryCode());
        // Optional.ofNullable(...).orElse(...) turns a null boxed value into a default, so a null
        // false/true flag in the config never reaches the builder as null; the same pattern is
        // used for the defaults below.
        businessBuilder.setSpectrumAnalysis(Optional.ofNullable(config.getSpectrumAnalysis()).orElse(false));
        businessBuilder.setChannelMonitor(Optional.ofNullable(config.getChannelMonitor()).orElse(false));
        businessBuilder.setSmartRoam(config.getSmartRoam());
        // A beacon cycle of 0 counts as unset and becomes 100, and this is written back into the
        // caller's config, so the input object is changed as a side effect. Example: 0 becomes 100
        // in both config and builder; 200 is passed through unchanged.
        if(0 == config.getBeaconCycle()) {
            config.setBeaconCycle(100);
        }
        businessBuilder.setBeaconCycle(config.getBeaconCycle());
        businessBuilder.setRtsctsMode(config.getRtsCtsMode());
        // A null RTS/CTS threshold is sent as 1400.
        businessBuilder.setRtsctsThreshold(Optional.ofNullable(config.getRtsctsThreshold()).orElse(1400));
        // 扫描配置
        setScanSwitch(config, businessBuilder);
        // 射频配置区及稳定性配置
        businessBuilder.setBeamForming(config.getBeamforming());
        businessBuilder.setAirTimeFairSchedule(config.getAirTimeFairSchedule());
        businessBuilder.setPowerAutoAdjust(config.getPowerAutoAdjust());
        businessBuilder.setDca2gChannelSet(config.getDca2gChannelSet());
        businessBuilder.setDcaBandwidth(config.getDcaBandwidth());
        businessBuilder.setDca5gChannelSet(config.getDca5gChannelSet());
        // Null maximum power values for both bands are sent as 1.
        businessBuilder.setUtmostPower2g(Optional.ofNullable(config.getUtmostPower2g()).orElse(1));
        businessBuilder.setUtmostPower5g(Optional.ofNullable(config.getUtmostPower5g()).orElse(1));
        // Besides the calibrate mode, this helper copies the DCA timing fields that belong to that
        // mode.
        setGroupRadioBuilderOfCalibrate(config, businessBuilder);
        businessBuilder.setPolicyNonWifi(config.getPolicyNonWifi());
        setGroupRadioBuilderOfTPC(config, businessBuilder);
        setGroupRadioMulticastRate(config, businessBuilder);
        setGroupRadioBuilderOfWmm(config, businessBuilder);
        setGroupRadioSupportRate(config, businessBuilder);
        businessBuilder.setRadio5gVhtAMsduEnable(config.getRadio5gVhtAMsduEnable());
        businessBuilder.setRadio5gMaxFrameNum(config.getRadio5gMaxFrameNum());
        // 用户负载均衡
        DynamicLoadBalancingBuilder dynamicLoadBalancing = new DynamicLoadBalancingBuilder();
        // Only the switch is set in the load-balancing container; it is built and attached at
        // once.
        dynamicLoadBalancing.setSwitch(config.getDynamicSwitch());
        businessBuilder.setDynamicLoadBalancing(dynamicLoadBalancing.build());
        setGroupRadioBuilderOfThresHold(config, businessBuilder);
        // A null flexible-radio value falls back to GroupRadioConstants.FLEXIBLE_RADIO_DEFAULT.
        businessBuilder.setFlexibleRadio(Optional.ofNullable(config.getFlexibleRadio()).orElse(GroupRadioConstants.FLEXIBLE_RADIO_DEFAULT));
        businessBuilder.setGuardIntervalMode2g(Optional.ofNullable(config.getGuardInterval2dot4Mode()).orElse("default"));
        businessBuilder.setGuardIntervalMode5g(Optional.ofNullable(config.getGuardInterval5Mode()).orElse("default"));
        // The calibrate policy is forwarded only when calibrate is "auto" and the policy is
        // non-null and does not contain "close"; every other case sends "close". Examples:
        // calibrate "schedule" gives "close"; "auto" with policy "p1" gives "p1"; "auto" with a
        // null policy gives "close", because map on a null result yields an empty Optional.
        businessBuilder.setCalibratePolicy(Optional.ofNullable(config.getCalibrate())
            .filter(calibrate -> "auto".equals(calibrate))
            .map(calibrate -> config.getCalibratePolicy())
            .filter(calibratePolicy -> calibratePolicy.contains("close") == false)
            .orElse("close"));
        // Must come after the fields above, because its final step, doAfter, checks the smart-roam
        // value already placed in the builder.
        convertConfig2BusinessNew(config, businessBuilder);
        return businessBuilder;
    }

    /**
     * Both scan switches default to true when null; duration, interval and channel are copied
     * as-is, nulls included.
     */
    private void setScanSwitch(GroupRadioConfig config, GroupradiosBussinessBuilder businessBuilder) {
        businessBuilder.setScanSwitch(Optional.ofNullable(config.getScanSwitch()).orElse(true));
        businessBuilder.setScanSwitch5g(Optional.ofNullable(config.getScanSwitch5g()).orElse(true));
        businessBuilder.setScanDuration(config.getScanDuration());
        businessBuilder.setScanInterval(config.getScanInterval());
        businessBuilder.setScanChannel(config.getScanChannel());
    }

    /**
     * 新业务配置项转换
     */
    private void convertConfig2BusinessNew(GroupRadioConfig config, GroupradiosBussinessBuilder businessBuilder)
        throws BusinessException {
        // Smart-roam scene and SNR settings are added per band, each gated by that band's enable
        // flag.
        setGroupRadioBuilderOfSmartRoam(config, businessBuilder);
        // Reference data analysis defaults to true when null.
        businessBuilder.setReferenceDataAnalysis(Optional.ofNullable(config.getReferenceDataAnalysis()).orElse(true));
        buildGroupRadioVipUser(config, businessBuilder);
        // Adds interference-check thresholds and counts, mode and 802.11ax guard-interval
        // defaults.
        set1171NewConfig(config, businessBuilder);
        // A null antenna mode is sent as "omnidirection", and a null self-calibrate as false.
        businessBuilder.setAntennaMode(Optional.ofNullable(config.getAntennaMode()).orElse("omnidirection"));
        businessBuilder.setSelfCalibrate(Optional.ofNullable(config.getSelfCalibrate()).orElse(false));
        // 配置项互斥处理
        doAfter(config, businessBuilder);
    }

    /**
     * 配置项业务互斥视图配置
     */
    private void doAfter(GroupRadioConfig config, GroupradiosBussinessBuilder groupradiosBuilder) throws BusinessException {
        // Keeps the operation at Replace, the same value set at the start of
        // convertConfig2Business.
        groupradiosBuilder.setOperation(OperationBase.Replace);
        // Reads the builder rather than the config, so it relies on the smart-roam copy in
        // convertConfig2Business having run first; a null there becomes true.
        if(null == groupradiosBuilder.isSmartRoam()) {
            groupradiosBuilder.setSmartRoam(true);
        }
        // Without a template id no timing-cutoff section is added and the method ends quietly.
        if(null == config.getTimeTemplateId()) {
            return;
        }
        // The template is looked up by id; when the lookup returns null, the builder is left
        // without a timing cutoff.
        TimeRangeEntity entity = ITimeRangeApi.getInstance().getSingleTimeTemplate(config.getTimeTemplateId());
        if (entity == null) {
            return;
        }
        TimingCutoffBuilder timingCutoffBuilder = new TimingCutoffBuilder();
        timingCutoffBuilder.setTemplateName(entity.getTemplateName());
        // The template name comes from the looked-up entity, while the id comes from the config
        // and is stored in lower case.
        timingCutoffBuilder.setTemplateId(StringUtil.toLowerCase(config.getTimeTemplateId()));
        List<RadioDayTiming> radioDayTimingList = new ArrayList<>();
        RadioDayTimingBuilder radioDayTimingBuilder = null;
        // Each day entry of the template becomes one RadioDayTiming, in the same order, with its
        // on/off flag, day, start and end time copied directly.
        for (DayTimingEntity dayTiming : entity.getDayTiming()) {
            radioDayTimingBuilder = new RadioDayTimingBuilder();
            radioDayTimingBuilder.setOnOff(dayTiming.isOnOff());
            radioDayTimingBuilder.setSwitchDay(dayTiming.getSwitchDay());
            radioDayTimingBuilder.setStartTime(dayTiming.getStartTime());
            radioDayTimingBuilder.setEndTime(dayTiming.getEndTime());
            radioDayTimingList.add(radioDayTimingBuilder.build());
        }
        timingCutoffBuilder.setRadioDayTiming(radioDayTimingList);
        groupradiosBuilder.setTimingCutoff(timingCutoffBuilder.build());
    }

    /**
     * The WMM mode is always copied, but the WMM sub-settings are written only when it is exactly
     * TRUE; null or false leaves them unset.
     */
    private void setGroupRadioBuilderOfWmm(GroupRadioConfig config, GroupradiosBussinessBuilder groupRadioBuilder) {
        groupRadioBuilder.setWmmMode(config.getWmmMode());
        if (Boolean.TRUE.equals(config.getWmmMode())) {
            groupRadioBuilder.setWmmScene(config.getWmmScene());
            // The BE EDCA mode is sent as false when null, and its threshold is copied only when
            // the mode is explicitly TRUE.
            groupRadioBuilder.setBeEdcaMode(Optional.ofNullable(config.getBeEdcaMode()).orElse(false));
            if (Boolean.TRUE.equals(config.getBeEdcaMode())) {
                groupRadioBuilder.setBeEdcaThreshold(config.getBeEdcaThreshold());
            }
            // Same rule for media EDCA: false when null, and the video and voice thresholds only
            // when TRUE.
            groupRadioBuilder.setMediaEdcaMode(Optional.ofNullable(config.getMediaEdcaMode()).orElse(false));
            if (Boolean.TRUE.equals(config.getMediaEdcaMode())) {
                groupRadioBuilder.setMediaVideoThreshold(config.getMediaVideoThreshold());
                groupRadioBuilder.setMediaVoiceThreshold(config.getMediaVoiceThreshold());
            }
            // 传输控制参数 - Edca
            List<Edca> edcaList = new ArrayList<>();
            // A null EDCA client list counts as empty, so with WMM on a WmmContents section is
            // still attached, possibly with an empty EDCA list; each entry is turned into an Edca
            // through its own convertToEdcaBuilder.
            Optional.ofNullable(config.getEdcaClient())
                .orElse(Collections.emptyList())
                .stream()
                .forEach(each -> edcaList.add(each.convertToEdcaBuilder().build()));
            WmmContentsBuilder wmmContentsBuilder = new WmmContentsBuilder();
            wmmContentsBuilder.setEdca(edcaList);
            groupRadioBuilder.setWmmContents(wmmContentsBuilder.build());
        }
    }

    /**
     * Each band follows the same steps: the enable flag is always copied; the scene only when the
     * flag is TRUE; SNR and check interval only when the scene is also "userDefined".
     */
    private void setGroupRadioBuilderOfSmartRoam(GroupRadioConfig config,
        GroupradiosBussinessBuilder groupRadioBuilder) {
        groupRadioBuilder.setEnableFlag2g(config.getEnableFlag2g());
        if (Boolean.TRUE.equals(config.getEnableFlag2g())) {
            groupRadioBuilder.setSmartRoamScene2g(config.getSmartRoamScene2g());
            if (StringUtil.equal("userDefined", config.getSmartRoamScene2g())) {
                groupRadioBuilder.setSnr2g(config.getSnr2g());
                groupRadioBuilder.setCheckInterval2g(config.getCheckInterval2g());
            }
        }
        groupRadioBuilder.setEnableFlag5g(config.getEnableFlag5g());
        if (Boolean.TRUE.equals(config.getEnableFlag5g())) {
            groupRadioBuilder.setSmartRoamScene5g(config.getSmartRoamScene5g());
            if (StringUtil.equal("userDefined", config.getSmartRoamScene5g())) {
                groupRadioBuilder.setSnr5g(config.getSnr5g());
                groupRadioBuilder.setCheckInterval5g(config.getCheckInterval5g());
            }
        }
    }

    /**
     * For each band, the access threshold and reach action are set only when the client enable
     * flag is TRUE.
     */
    private void setGroupRadioBuilderOfThresHold(GroupRadioConfig config, GroupradiosBussinessBuilder groupRadioBuilder) {
        groupRadioBuilder.setUca2gClientEnable(config.getUca2gClientEnable());
        if (Boolean.TRUE.equals(config.getUca2gClientEnable())) {
            groupRadioBuilder.setAccess2gThrehold(config.getAccess2gThrehold());
            // The reach code is mapped this way: null or 1 gives Block, 2 gives BlockHide, any
            // other value gives PriorityReplace. Example: 3 becomes PriorityReplace and null
            // becomes Block. The 5G branch below uses the same mapping.
            if (null != config.getReachthresHold2G() && 1 != config.getReachthresHold2G()) {
                if (2 == config.getReachthresHold2G()) {
                    groupRadioBuilder.setReachAccessThreshold2g(GroupradiosBussiness.ReachAccessThreshold2g.BlockHide);
                } else {
                    groupRadioBuilder.setReachAccessThreshold2g(
                        GroupradiosBussiness.ReachAccessThreshold2g.PriorityReplace);
                }
            } else {
                groupRadioBuilder.setReachAccessThreshold2g(GroupradiosBussiness.ReachAccessThreshold2g.Block);
            }
        }

        // The 5G part repeats the 2.4G logic on the 5G fields.
        groupRadioBuilder.setUca5gClientEnable(config.getUca5gClientEnable());
        if (Boolean.TRUE.equals(config.getUca5gClientEnable())) {
            groupRadioBuilder.setAccess5gThrehold(config.getAccess5gThrehold());
            if (null != config.getReachthresHold5G() && 1 != config.getReachthresHold5G()) {
                if (2 == config.getReachthresHold5G()) {
                    groupRadioBuilder.setReachAccessThreshold5g(GroupradiosBussiness.ReachAccessThreshold5g.BlockHide);
                } else {
                    groupRadioBuilder.setReachAccessThreshold5g(
                        GroupradiosBussiness.ReachAccessThreshold5g.PriorityReplace);
                }
            } else {
                groupRadioBuilder.setReachAccessThreshold5g(GroupradiosBussiness.ReachAccessThreshold5g.Block);
            }
        }
    }

    /**
     * Base and supported rates for both bands are copied without defaults, so nulls pass through.
     */
    private void setGroupRadioSupportRate(GroupRadioConfig config, GroupradiosBussinessBuilder groupRadioBuilder) {
        groupRadioBuilder.setRadio2gBaseRate(config.getRadio2gBaseRate());
        groupRadioBuilder.setRadio5gBaseRate(config.getRadio5gBaseRate());
        groupRadioBuilder.setRadio2gSupportRate(config.getRadio2gSupportRate());
        groupRadioBuilder.setRadio5gSupportRate(config.getRadio5gSupportRate());
    }

    /**
     * Multicast rates are likewise copied as-is for both bands.
     */
    private void setGroupRadioMulticastRate(GroupRadioConfig config, GroupradiosBussinessBuilder groupRadioBuilder) {
        groupRadioBuilder.setRadio2gMulticastRate(config.getRadio2gMulticastRate());
        groupRadioBuilder.setRadio5gMulticastRate(config.getRadio5gMulticastRate());
    }

    private void setGroupRadioBuilderOfTPC(GroupRadioConfig config, GroupradiosBussinessBuilder groupRadioBuilder) {
        // The 2.4G TPC values go into the builder fields that have no band suffix, while the 5G
        // values use the 5g-named fields.
        groupRadioBuilder.setTpcMaxTxPwr(config.getTpc2gMaxTxPwr());
        groupRadioBuilder.setTpcMinTxPwr(config.getTpc2gMinTxPwr());
        groupRadioBuilder.setTpcCoverageThreshold(config.getTpc2gCoverageThreshold());

        groupRadioBuilder.setTpc5gMaxTxPwr(config.getTpc5gMaxTxPwr());
        groupRadioBuilder.setTpc5gMinTxPwr(config.getTpc5gMinTxPwr());
        groupRadioBuilder.setTpc5gCoverageThreshold(config.getTpc5gCoverageThreshold());
    }

    private void setGroupRadioBuilderOfCalibrate(GroupRadioConfig config,
        GroupradiosBussinessBuilder groupRadioBuilder) {
        // The calibrate mode is always copied, even when null.
        groupRadioBuilder.setCalibrate(config.getCalibrate());

        // "auto" brings the DCA start time and interval, and "schedule" brings the schedule time;
        // any other value copies no DCA timing.
        if (StringUtil.equal(config.getCalibrate(), "auto")) {
            groupRadioBuilder.setDcaStartTime(config.getDcaStartTime());
            groupRadioBuilder.setDcaInterval(config.getDcaInterval());
        } else if (StringUtil.equal(config.getCalibrate(), "schedule")) {
            groupRadioBuilder.setDcaScheduleTime(config.getDcaScheduleTime());
        }
    }

    /**
     * Each VIP-user setting has its own default for both bands: mode "normal", normal mode
     * "default", user-defined value 20.
     */
    private void buildGroupRadioVipUser(GroupRadioConfig config, GroupradiosBussinessBuilder groupRadioBuilder) {
        groupRadioBuilder.setVipUser2dot4Mode(Optional.ofNullable(config.getVipUser2dot4Mode()).orElse("normal"));
        groupRadioBuilder.setVipUser2dot4ModeNormal(Optional.ofNullable(config.getVipUser2dot4ModeNormal()).orElse("default"));
        groupRadioBuilder.setVipUser2dot4ModeUserDefine(Optional.ofNullable(config.getVipUser2dot4ModeUserDefine()).orElse(20));
        groupRadioBuilder.setVipUser5Mode(Optional.ofNullable(config.getVipUser5Mode()).orElse("normal"));
        groupRadioBuilder.setVipUser5ModeNormal(Optional.ofNullable(config.getVipUser5ModeNormal()).orElse("default"));
        groupRadioBuilder.setVipUser5ModeUserDefine(Optional.ofNullable(config.getVipUser5ModeUserDefine()).orElse(20));
    }

    private void set1171NewConfig(GroupRadioConfig config, GroupradiosBussinessBuilder groupRadioBuilder) {
        // Interference-check thresholds and counts for both bands fall back to shared constants
        // from GroupRadioConstants when null.
        groupRadioBuilder.setInterferenceCheckThreshold2g(Optional.ofNullable(config.getInterferenceCheckThreshold2g()).orElse(GroupRadioConstants.INTERFERENCE_CHECK_THRESHOLD));
        groupRadioBuilder.setInterferenceCheckThreshold5g(Optional.ofNullable(config.getInterferenceCheckThreshold5g()).orElse(GroupRadioConstants.INTERFERENCE_CHECK_THRESHOLD));
        groupRadioBuilder.setInterferenceCheckTimes2g(Optional.ofNullable(config.getInterferenceCheckTimes2g()).orElse(GroupRadioConstants.INTERFERENCE_CHECK_TIMES));
        groupRadioBuilder.setInterferenceCheckTimes5g(Optional.ofNullable(config.getInterferenceCheckTimes5g()).orElse(GroupRadioConstants.INTERFERENCE_CHECK_TIMES));
        // A null mode is sent as "default", and the 802.11ax guard-interval modes for both bands
        // are sent as "dot8".
        groupRadioBuilder.setMode(Optional.ofNullable(config.getMode()).orElse("default"));
        groupRadioBuilder.setGuardIntervalModeDot11ax2g(Optional.ofNullable(config.getGuardIntervalModeDot11ax2g()).orElse("dot8"));
        groupRadioBuilder.setGuardIntervalModeDot11ax5g(Optional.ofNullable(config.getGuardIntervalModeDot11ax5g()).orElse("dot8"));
    }
}
