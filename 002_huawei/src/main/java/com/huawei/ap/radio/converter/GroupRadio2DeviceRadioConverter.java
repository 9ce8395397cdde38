/*
 * Builds the per-device radio configuration from a group radio template, starting from the
 * device's previous radio settings when it has any. convertGroupRadio2DeviceRadio is the single
 * entry point: it seeds one RadiosBussinessBuilder and passes it through a chain of private
 * setters, each copying one area of the template (basic radio, calibration, WMM/EDCA, TPC, rates,
 * roaming, power, VIP, guard interval). Many template values that arrive null are replaced with
 * fixed defaults, while some fields are written only when a controlling switch or mode selects
 * them. Fields that no setter writes keep whatever the builder started with. The result is
 * returned unbuilt so the caller can adjust it further.
 */
package com.huawei.ap.radio.converter;

import com.huawei.ap.groupradio.constants.GroupRadioConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.TimingCutoff;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.WmmContents;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.timing.cutoff.RadioDayTiming;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.wmm.contents.Edca;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RtimingCutoffBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RwmmContentsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rtiming.cutoff.RdayTiming;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rtiming.cutoff.RdayTimingBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rwmm.contents.Redca;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rwmm.contents.RedcaBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rwmm.contents.redca.EcwBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置下发无线配置转换器
 */
public final class GroupRadio2DeviceRadioConverter {

    private static final Logger LOGGER = LoggerFactory.getLogger(GroupRadio2DeviceRadioConverter.class);

    /**
     * Eager singleton obtained through getInstance; the converter keeps no per-call state beyond
     * the static logger, so one instance serves every caller.
     */
    private static final GroupRadio2DeviceRadioConverter INSTANCE = new GroupRadio2DeviceRadioConverter();

    /**
     * 构造函数
     */
    private GroupRadio2DeviceRadioConverter() {

    }

    /**
     * 获取单例对象
     *
     * @return GroupRadio2DeviceRadioConverter
     */
    public static GroupRadio2DeviceRadioConverter getInstance() {
        return INSTANCE;
    }

    /**
     * 转换模板无线信息到设备配置里面去
     *
     * @param oldRadios    旧radio配置
     * @param groupRadios  模板无线信息
     * @return RadiosBussinessBuilder
     */
    public RadiosBussinessBuilder convertGroupRadio2DeviceRadio(final RadiosBussiness oldRadios,
        final GroupradiosBussiness groupRadios) {
        // A missing template yields null instead of a builder, so callers must check the return
        // value before building.
        if (null == groupRadios) {
            LOGGER.warn("GroupradiosBussiness in convertGroupRadioToDeviceRadio is null");
            return null;
        }
        // With no previous configuration the builder starts empty; otherwise it starts from
        // oldRadios, so fields the setters below leave unwritten keep their earlier values.
        RadiosBussinessBuilder newRadiosBuilder;
        if (null == oldRadios) {
            newRadiosBuilder = new RadiosBussinessBuilder();
        } else {
            newRadiosBuilder = new RadiosBussinessBuilder(oldRadios);
        }
        // The setters write into the same builder, and order matters where two of them set the
        // same field (for example the guard interval modes noted below).
        setbasicRadioInfo(groupRadios, newRadiosBuilder);
        setRadioAdvance(groupRadios, newRadiosBuilder);
        setWmmSceneParamete(groupRadios, newRadiosBuilder);
        setTpcInfo(groupRadios, newRadiosBuilder);
        setSupportRate(groupRadios, newRadiosBuilder);
        setMulticastRate(groupRadios, newRadiosBuilder);
        setVhtAMsdu(groupRadios, newRadiosBuilder);
        setAccess2gThrehold(newRadiosBuilder, groupRadios);
        setSmartRoamInfo(newRadiosBuilder, groupRadios);
        setFlexibleInfo(groupRadios, newRadiosBuilder);
        // Calibration policy is copied as is, including null.
        newRadiosBuilder.setCalibratePolicy(groupRadios.getCalibratePolicy());
        setUtmost(groupRadios, newRadiosBuilder);
        setVipUser(groupRadios, newRadiosBuilder);
        newRadiosBuilder.setSpectrumAnalysis(groupRadios.isSpectrumAnalysis());
        newRadiosBuilder.setChannelMonitor(groupRadios.isChannelMonitor());
        // This runs after setFlexibleInfo, which also writes the 2g and 5g guard interval modes,
        // so the values written here are the ones kept; a null 2g or 5g mode becomes "default".
        setGuardIntervalMode(groupRadios, newRadiosBuilder);
        newRadiosBuilder.setAntennaMode(groupRadios.getAntennaMode());
        return newRadiosBuilder;
    }

    private void setGuardIntervalMode(final GroupradiosBussiness groupRadios,
        final RadiosBussinessBuilder newRadiosBuilder) {
        // Example: a template with guardIntervalMode2g null and guardIntervalMode5g set to a value
        // yields "default" for 2g and that value for 5g.
        newRadiosBuilder.setGuardIntervalMode2g(
            Optional.ofNullable(groupRadios.getGuardIntervalMode2g()).orElse("default"));
        newRadiosBuilder.setGuardIntervalMode5g(
            Optional.ofNullable(groupRadios.getGuardIntervalMode5g()).orElse("default"));
        // The 802.11ax guard interval modes get no default and are passed through even when null.
        newRadiosBuilder.setGuardIntervalModeDot11ax2g(groupRadios.getGuardIntervalModeDot11ax2g());
        newRadiosBuilder.setGuardIntervalModeDot11ax5g(groupRadios.getGuardIntervalModeDot11ax5g());
    }

    private void setVipUser(final GroupradiosBussiness groupRadios,
        final RadiosBussinessBuilder newRadiosBuilder) {
        newRadiosBuilder.setVipUser2dot4Mode(groupRadios.getVipUser2dot4Mode());
        newRadiosBuilder.setVipUser2dot4ModeNormal(groupRadios.getVipUser2dot4ModeNormal());
        newRadiosBuilder.setVipUser2dot4ModeUserDefine(groupRadios.getVipUser2dot4ModeUserDefine());
        newRadiosBuilder.setVipUser5Mode(groupRadios.getVipUser5Mode());
        newRadiosBuilder.setVipUser5ModeNormal(groupRadios.getVipUser5ModeNormal());
        newRadiosBuilder.setVipUser5ModeUserDefine(groupRadios.getVipUser5ModeUserDefine());
    }

    private void setUtmost(final GroupradiosBussiness groupRadios,
        final RadiosBussinessBuilder newRadiosBuilder) {
        // A null template power falls back to key 1 before the lookup, so the device field always
        // holds the map's entry for an integer key rather than the raw template value.
        int utmostPower2g = Optional.ofNullable(groupRadios.getUtmostPower2g()).orElse(1);
        newRadiosBuilder.setUtmostPower2g(GroupRadioConstants.UTMOST_POWER_MAP.get(utmostPower2g));
        int utmostPower5g = Optional.ofNullable(groupRadios.getUtmostPower5g()).orElse(1);
        newRadiosBuilder.setUtmostPower5g(GroupRadioConstants.UTMOST_POWER_MAP.get(utmostPower5g));
    }

    private void setFlexibleInfo(final GroupradiosBussiness groupRadios,
        final RadiosBussinessBuilder newRadiosBuilder) {
        // The template's dynamic load balancing container is read directly here, so the template
        // is expected to carry one.
        newRadiosBuilder.setSwitch(groupRadios.getDynamicLoadBalancing().isSwitch());
        // A null flexible radio setting is replaced with
        // GroupRadioConstants.FLEXIBLE_RADIO_DEFAULT.
        newRadiosBuilder.setFlexibleRadio(
            Optional.ofNullable(groupRadios.getFlexibleRadio()).orElse(GroupRadioConstants.FLEXIBLE_RADIO_DEFAULT));
        newRadiosBuilder.setGuardIntervalMode2g(
            Optional.ofNullable(groupRadios.getGuardIntervalMode2g()).orElse("default"));
        newRadiosBuilder.setGuardIntervalMode5g(
            Optional.ofNullable(groupRadios.getGuardIntervalMode5g()).orElse("default"));
    }

    private void setSmartRoamInfo(final RadiosBussinessBuilder newRadiosBuilder,
        final GroupradiosBussiness groupRadios) {
        // Smart roaming is treated as on when the template leaves it null.
        newRadiosBuilder.setSmartRoam(Optional.ofNullable(groupRadios.isSmartRoam()).orElse(true));
        // Three cases per band: null turns the band off with the "general" scene; true copies the
        // scene and, only for "userDefined", the SNR and check interval; false writes only the
        // flag. In the false case the scene, SNR and interval stay as the builder started with
        // them.
        if (null == groupRadios.isEnableFlag2g()) {
            newRadiosBuilder.setEnableFlag2g(false);
            newRadiosBuilder.setSmartRoamScene2g("general");
        } else if (groupRadios.isEnableFlag2g()) {
            newRadiosBuilder.setEnableFlag2g(groupRadios.isEnableFlag2g());
            newRadiosBuilder.setSmartRoamScene2g(groupRadios.getSmartRoamScene2g());
            // SNR and check interval are copied only for the user-defined scene, so for any other
            // scene the device keeps its earlier thresholds.
            if (StringUtil.equal("userDefined", groupRadios.getSmartRoamScene2g())) {
                newRadiosBuilder.setSnr2g(groupRadios.getSnr2g());
                newRadiosBuilder.setCheckInterval2g(groupRadios.getCheckInterval2g());
            }
        } else {
            // Only the disabled flag is written here; scene and thresholds are left untouched.
            newRadiosBuilder.setEnableFlag2g(groupRadios.isEnableFlag2g());
        }

        // Same three-way rule as for 2g, applied to the 5g flag, scene, SNR and check interval.
        if (null == groupRadios.isEnableFlag5g()) {
            newRadiosBuilder.setEnableFlag5g(false);
            newRadiosBuilder.setSmartRoamScene5g("general");
        } else if (groupRadios.isEnableFlag5g()) {
            newRadiosBuilder.setEnableFlag5g(groupRadios.isEnableFlag5g());
            newRadiosBuilder.setSmartRoamScene5g(groupRadios.getSmartRoamScene5g());
            if (StringUtil.equal("userDefined", groupRadios.getSmartRoamScene5g())) {
                newRadiosBuilder.setSnr5g(groupRadios.getSnr5g());
                newRadiosBuilder.setCheckInterval5g(groupRadios.getCheckInterval5g());
            }
        } else {
            newRadiosBuilder.setEnableFlag5g(groupRadios.isEnableFlag5g());
        }
    }

    private void setAccess2gThrehold(final RadiosBussinessBuilder newRadiosBuilder,
        final GroupradiosBussiness groupRadios) {
        // The client-enable flags and numeric thresholds are copied even when null, overwriting
        // any previous device value.
        newRadiosBuilder.setUca2gClientEnable(groupRadios.isUca2gClientEnable());
        newRadiosBuilder.setAccess2gThrehold(groupRadios.getAccess2gThrehold());
        newRadiosBuilder.setUca5gClientEnable(groupRadios.isUca5gClientEnable());
        newRadiosBuilder.setAccess5gThrehold(groupRadios.getAccess5gThrehold());
        // The template and device models use separate enum types, so each value is carried over
        // through its integer value and forValue.
        GroupradiosBussiness.ReachAccessThreshold2g reachAccessThreshold2g = groupRadios.getReachAccessThreshold2g();
        // When the template has no 2g reach threshold the device keeps the value it started with.
        if (null != reachAccessThreshold2g) {
            newRadiosBuilder
                .setReachAccessThreshold2g(RadiosBussiness.ReachAccessThreshold2g.forValue(reachAccessThreshold2g
                    .getIntValue()));
        }
        GroupradiosBussiness.ReachAccessThreshold5g reachAccessThreshold5g = groupRadios.getReachAccessThreshold5g();
        if (null != reachAccessThreshold5g) {
            newRadiosBuilder
                .setReachAccessThreshold5g(RadiosBussiness.ReachAccessThreshold5g.forValue(reachAccessThreshold5g
                    .getIntValue()));
        }
    }

    private void setVhtAMsdu(final GroupradiosBussiness groupRadios,
        final RadiosBussinessBuilder newRadiosBuilder) {
        // The enable flag is copied as is, so a null template value clears it on the device.
        newRadiosBuilder.setRadio5gVhtAMsduEnable(groupRadios.isRadio5gVhtAMsduEnable());
        // The frame count is written only when A-MSDU is explicitly enabled, falling back to 2 if
        // the template leaves it null; otherwise the earlier device value remains.
        if (Boolean.TRUE.equals(groupRadios.isRadio5gVhtAMsduEnable())) {
            newRadiosBuilder.setRadio5gMaxFrameNum(
                Optional.ofNullable(groupRadios.getRadio5gMaxFrameNum())
                    .orElse(2));
        }
    }

    private void setMulticastRate(final GroupradiosBussiness groupRadios,
        final RadiosBussinessBuilder newRadiosBuilder) {
        newRadiosBuilder.setRadio2gMulticastRate(groupRadios.getRadio2gMulticastRate());
        newRadiosBuilder.setRadio5gMulticastRate(groupRadios.getRadio5gMulticastRate());
    }

    private void setSupportRate(final GroupradiosBussiness groupRadios,
        final RadiosBussinessBuilder newRadiosBuilder) {
        // Each null rate list is replaced by a fixed comma-separated default, with separate basic
        // and supported lists for 2g and 5g.
        newRadiosBuilder.setRadio2gBaseRate(
            Optional.ofNullable(groupRadios.getRadio2gBaseRate()).orElse("1,2"));
        newRadiosBuilder.setRadio2gSupportRate(
            Optional.ofNullable(groupRadios.getRadio2gSupportRate())
                .orElse("1,2,5.5,6,9,11,12,18,24,36,48,54"));
        newRadiosBuilder.setRadio5gBaseRate(
            Optional.ofNullable(groupRadios.getRadio5gBaseRate()).orElse("6,12,24"));
        newRadiosBuilder.setRadio5gSupportRate(
            Optional.ofNullable(groupRadios.getRadio5gSupportRate()).orElse("6,9,12,18,24,36,48,54"));
    }

    private void setTpcInfo(final GroupradiosBussiness groupRadios,
        final RadiosBussinessBuilder newRadiosBuilder) {
        // Null 5g TPC values fall back to fixed defaults: max power 127, min power 9 and coverage
        // threshold -60.
        newRadiosBuilder.setTpc5gMaxTxPwr(Optional.ofNullable(groupRadios.getTpc5gMaxTxPwr()).orElse(127));
        newRadiosBuilder.setTpc5gMinTxPwr(Optional.ofNullable(groupRadios.getTpc5gMinTxPwr()).orElse(9));
        newRadiosBuilder.setTpc5gCoverageThreshold(
            Optional.ofNullable(groupRadios.getTpc5gCoverageThreshold()).orElse(-60));
    }

    private void setWmmSceneParamete(final GroupradiosBussiness groupRadios,
        final RadiosBussinessBuilder newRadiosBuilder) {
        // A null WMM mode sets only the "default" scene and leaves EDCA fields unchanged; an
        // explicit false writes nothing here, and the WMM mode flag itself is written by
        // setRadioAdvance.
        if (null == groupRadios.isWmmMode()) {
            newRadiosBuilder.setWmmScene("default");
        } else if (Boolean.TRUE.equals(groupRadios.isWmmMode())) {
            // Enabling either BE or media EDCA overrides the template's scene with "default".
            // Example: wmmMode true, beEdcaMode true, wmmScene set to another value gives scene
            // "default".
            if (isBeEdcaModeOrMediaEdcaModeEnable(groupRadios)) {
                newRadiosBuilder.setWmmScene("default");
            } else {
                newRadiosBuilder.setWmmScene(groupRadios.getWmmScene());
            }
            // Thresholds are copied only for a mode that is explicitly true; otherwise the device
            // keeps its earlier thresholds, even though the mode flags below are still
            // overwritten.
            if (Boolean.TRUE.equals(groupRadios.isBeEdcaMode())) {
                newRadiosBuilder.setBeEdcaThreshold(groupRadios.getBeEdcaThreshold());
            }
            if (Boolean.TRUE.equals(groupRadios.isMediaEdcaMode())) {
                newRadiosBuilder.setMediaVideoThreshold(groupRadios.getMediaVideoThreshold());
                newRadiosBuilder.setMediaVoiceThreshold(groupRadios.getMediaVoiceThreshold());
            }
            // Both mode flags are copied as is, so a null mode in the template clears the flag on
            // the device.
            newRadiosBuilder.setMediaEdcaMode(groupRadios.isMediaEdcaMode());
            newRadiosBuilder.setBeEdcaMode(groupRadios.isBeEdcaMode());
            // EDCA parameters are rebuilt only on this WMM-enabled path.
            setEdcaInfo(groupRadios, newRadiosBuilder);
        }
    }

    private void setEdcaInfo(final GroupradiosBussiness groupRadios,
        final RadiosBussinessBuilder newRadiosBuilder) {
        // A template without WMM contents clears the device's EDCA contents instead of leaving the
        // earlier list.
        if (groupRadios.getWmmContents() == null) {
            newRadiosBuilder.setRwmmContents(null);
            return;
        }
        RwmmContentsBuilder radiosWmmBuilder = new RwmmContentsBuilder();
        List<Redca> radiosEdcaList = new ArrayList<Redca>();
        // A null EDCA list is turned into an empty one, giving a contents object with an empty
        // Redca list; list order is kept.
        List<Edca> edcaList = Optional.ofNullable(groupRadios.getWmmContents()).map(WmmContents::getEdca).orElseGet(ArrayList::new);
        for (Edca groupEdca : edcaList) {
            RedcaBuilder radiosEdcaBuilder = new RedcaBuilder();
            radiosEdcaBuilder.setAc(groupEdca.getAc());
            radiosEdcaBuilder.setAifsn(groupEdca.getAifsn());
            EcwBuilder radiosEcwBuilder = new EcwBuilder();
            // Each template EDCA entry is expected to carry an ecw, since both bounds are read
            // from it directly.
            radiosEcwBuilder.setMin(groupEdca.getEcw().getMin());
            radiosEcwBuilder.setMax(groupEdca.getEcw().getMax());
            radiosEdcaBuilder.setEcw(radiosEcwBuilder.build());
            radiosEdcaBuilder.setTxoplimit(groupEdca.getTxoplimit());
            radiosEdcaBuilder.setAckPolicy(groupEdca.getAckPolicy());
            radiosEdcaList.add(radiosEdcaBuilder.build());
        }
        radiosWmmBuilder.setRedca(radiosEdcaList);
        newRadiosBuilder.setRwmmContents(radiosWmmBuilder.build());
    }

    /**
     * True when either EDCA mode is explicitly true; null counts as off.
     */
    private boolean isBeEdcaModeOrMediaEdcaModeEnable(final GroupradiosBussiness groupRadios) {
        return Boolean.TRUE.equals(groupRadios.isBeEdcaMode()) || Boolean.TRUE.equals(groupRadios.isMediaEdcaMode());
    }

    private void setRadioAdvance(final GroupradiosBussiness groupRadios,
        final RadiosBussinessBuilder newRadiosBuilder) {
        newRadiosBuilder.setDca2gChannelSet(groupRadios.getDca2gChannelSet());
        newRadiosBuilder.setDcaBandwidth(groupRadios.getDcaBandwidth());
        newRadiosBuilder.setDca5gChannelSet(groupRadios.getDca5gChannelSet());
        newRadiosBuilder.setCalibrate(groupRadios.getCalibrate());
        newRadiosBuilder.setReferenceDataAnalysis(groupRadios.isReferenceDataAnalysis());
        // The DCA timing fields depend on the calibrate mode: "auto" copies start time and
        // interval, "schedule" copies the schedule time, and any other mode leaves all three as
        // the builder started with them.
        if (StringUtil.equal(groupRadios.getCalibrate(), "auto")) {
            newRadiosBuilder.setDcaStartTime(groupRadios.getDcaStartTime());
            newRadiosBuilder.setDcaInterval(groupRadios.getDcaInterval());
        } else if (StringUtil.equal(groupRadios.getCalibrate(), "schedule")) {
            newRadiosBuilder.setDcaScheduleTime(groupRadios.getDcaScheduleTime());
        }
        newRadiosBuilder.setPolicyNonWifi(groupRadios.isPolicyNonWifi());
        newRadiosBuilder.setTpcMaxTxPwr(groupRadios.getTpcMaxTxPwr());
        newRadiosBuilder.setTpcMinTxPwr(groupRadios.getTpcMinTxPwr());
        newRadiosBuilder.setTpcCoverageThreshold(groupRadios.getTpcCoverageThreshold());
        // WMM mode is treated as on when the template leaves it null, while setWmmSceneParamete
        // treats the same null as selecting only the "default" scene.
        newRadiosBuilder.setWmmMode(Optional.ofNullable(groupRadios.isWmmMode()).orElse(true));
        newRadiosBuilder.setSelfCalibrate(groupRadios.isSelfCalibrate());
    }

    private void setbasicRadioInfo(final GroupradiosBussiness groupRadios,
        final RadiosBussinessBuilder newRadiosBuilder) {
        newRadiosBuilder.setMode(groupRadios.getMode());
        newRadiosBuilder.setCountryCode(groupRadios.getCountryCode());
        newRadiosBuilder.setBeaconCycle(groupRadios.getBeaconCycle());
        newRadiosBuilder.setRtsctsMode(groupRadios.getRtsctsMode());
        newRadiosBuilder.setRtsctsThreshold(groupRadios.getRtsctsThreshold());
        newRadiosBuilder.setScanSwitch(groupRadios.isScanSwitch());
        newRadiosBuilder.setScanSwitch5g(groupRadios.isScanSwitch5g());
        newRadiosBuilder.setScanDuration(groupRadios.getScanDuration());
        newRadiosBuilder.setScanInterval(groupRadios.getScanInterval());
        // The template's scan channel field feeds the device's RscanChannel field.
        newRadiosBuilder.setRscanChannel(groupRadios.getScanChannel());
        // Timing cutoff is converted here as part of the basic settings.
        updateTimeTemplateconfig(newRadiosBuilder, groupRadios);
        newRadiosBuilder.setRbeamForming(groupRadios.isBeamForming());
        newRadiosBuilder.setRairTimeFairSchedule(groupRadios.isAirTimeFairSchedule());
        newRadiosBuilder.setRpowerAutoAdjust(groupRadios.isPowerAutoAdjust());
    }

    private void updateTimeTemplateconfig(final RadiosBussinessBuilder newRadiosBuilder,
        final GroupradiosBussiness groupRadios) {
        TimingCutoff timingCutoff = groupRadios.getTimingCutoff();
        // Without a template timing cutoff, the device's earlier cutoff, if any, is left
        // unchanged.
        if (null == timingCutoff) {
            LOGGER.warn("timingCutoff in convertGroupRadioToDeviceRadio is null.");
            return;
        }
        RtimingCutoffBuilder rTimingCutoffBuilder = new RtimingCutoffBuilder();
        rTimingCutoffBuilder.setTemplateName(timingCutoff.getTemplateName());
        rTimingCutoffBuilder.setTemplateId(timingCutoff.getTemplateId());
        // An empty day list still produces a cutoff carrying the template name and id, but without
        // day entries.
        if (!CollectionUtil.isCollectionEmpty(timingCutoff.getRadioDayTiming())) {
            List<RdayTiming> rdayTimingList = new ArrayList<RdayTiming>();
            for (RadioDayTiming dayTiming : timingCutoff.getRadioDayTiming()) {
                RdayTimingBuilder builder2 = new RdayTimingBuilder();
                builder2.setSwitchDay(dayTiming.getSwitchDay());
                builder2.setStartTime(dayTiming.getStartTime());
                builder2.setEndTime(dayTiming.getEndTime());
                builder2.setOnOff(dayTiming.isOnOff());
                rdayTimingList.add(builder2.build());
            }
            rTimingCutoffBuilder.setRdayTiming(rdayTimingList);
        }
        // A present template cutoff replaces the device's cutoff as a whole, so earlier day
        // entries are not merged in.
        newRadiosBuilder.setRtimingCutoff(rTimingCutoffBuilder.build());
    }
}
