/*
 * Builds the UI-facing GroupRadioConfig from the YANG-generated GroupradiosBussiness radio model,
 * substituting fixed defaults wherever an optional business value is null. convertBusiness2Config
 * is the only public conversion entry. It copies the top-level fields itself and hands each
 * feature group (scan, calibration, TPC/WMM/EDCA/rates, smart roaming, VIP users, interference and
 * 802.11ax guard interval) to a private helper that writes into the same config object. The
 * converter keeps no state beyond its singleton, so the helpers share nothing but the business and
 * config arguments. Within businessToUi, the UCA enable flags must be written to the config before
 * they are read back to decide whether reach thresholds are mapped.
 */
package com.huawei.ap.groupradio.converter;

import com.huawei.ap.groupradio.constants.GroupRadioConstants;
import com.huawei.ap.groupradio.model.EdcaContent;
import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.TimingCutoff;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.WmmContents;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.wmm.contents.Edca;

/**
 * 射频管理逻辑模型转换配置模型
 *
 */
public final class GroupRadioBusiness2ConfigConverter {

    /**
     * Single shared instance; the class has no fields of its own, so one instance can serve every
     * caller.
     */
    private static final GroupRadioBusiness2ConfigConverter INSTANCE =
            new GroupRadioBusiness2ConfigConverter();

    private GroupRadioBusiness2ConfigConverter() {
    }

    public static GroupRadioBusiness2ConfigConverter getInstance() {
        return INSTANCE;
    }

    /**
     * Turns the 2.4 GHz reach-access enum into the numeric code the config stores: Block gives 1,
     * BlockHide gives 2, and any other constant gives 3. Switching on a null enum throws
     * NullPointerException, so callers must pass a value.
     */
    private static Integer mapReachAccessThreshold(GroupradiosBussiness.ReachAccessThreshold2g reachAccessThreshold) {
        switch (reachAccessThreshold) {
            case Block:
                return 1;
            case BlockHide:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Same mapping as the 2.4 GHz overload (Block 1, BlockHide 2, otherwise 3), written separately
     * because the 5 GHz enum is a distinct generated type.
     */
    private static Integer mapReachAccessThreshold(GroupradiosBussiness.ReachAccessThreshold5g reachAccessThreshold) {
        switch (reachAccessThreshold) {
            case Block:
                return 1;
            case BlockHide:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * 逻辑模型转换为配置模型
     *
     * @param business 射频管理逻辑模型，为空时返回空配置
     * @return GroupRadioConfig
     */
    public GroupRadioConfig convertBusiness2Config(GroupradiosBussiness business) {
        // The config is created first so that a null business still returns a non-null object
        // carrying only GroupRadioConfig's own initial values.
        GroupRadioConfig config = new GroupRadioConfig();
        if (null == business) {
            return config;
        }
        config.setCountryCode(business.getCountryCode());
        config.setBeaconCycle(business.getBeaconCycle());
        config.setRtsCtsMode(business.getRtsctsMode());
        // An absent RTS/CTS threshold becomes 1400, while spectrum analysis and channel monitoring
        // default to off.
        config.setRtsctsThreshold(Optional.ofNullable(business.getRtsctsThreshold())
                .orElse(1400));
        config.setSpectrumAnalysis(Optional.ofNullable(business.isSpectrumAnalysis())
                .orElse(false));
        config.setChannelMonitor(Optional.ofNullable(business.isChannelMonitor())
                .orElse(false));
        convertScanSwitch(business, config);
        config.setBeamforming(business.isBeamForming());
        config.setAirTimeFairSchedule(business.isAirTimeFairSchedule());
        config.setPowerAutoAdjust(business.isPowerAutoAdjust());
        // The time template id is set only when both the timing-cutoff container and its template
        // id exist, and it is stored lower-cased; otherwise the config field is left untouched.
        Optional.ofNullable(business.getTimingCutoff()).map(TimingCutoff::getTemplateId)
                .ifPresent(templateId -> config.setTimeTemplateId(StringUtil.toLowerCase(templateId)));
        config.setDca2gChannelSet(business.getDca2gChannelSet());
        config.setDcaBandwidth(business.getDcaBandwidth());
        config.setDca5gChannelSet(business.getDca5gChannelSet());
        config.setUtmostPower2g(business.getUtmostPower2g());
        config.setUtmostPower5g(business.getUtmostPower5g());
        convertCalibrate(business, config);
        config.setPolicyNonWifi(business.isPolicyNonWifi());
        // Unlike the optional fields above, beamforming, air-time fairness, power auto-adjust and
        // the DCA channel sets are copied raw, so they may stay null.
        config.setFlexibleRadio(Optional.ofNullable(business.getFlexibleRadio())
                .orElse(GroupRadioConstants.FLEXIBLE_RADIO_DEFAULT));
        config.setGuardInterval2dot4Mode(
                Optional.ofNullable(business.getGuardIntervalMode2g()).orElse("default"));
        config.setGuardInterval5Mode(
                Optional.ofNullable(business.getGuardIntervalMode5g()).orElse("default"));
        config.setReferenceDataAnalysis(
                Optional.ofNullable(business.isReferenceDataAnalysis()).orElse(true));
        // The helpers run after the direct copies and each writes its own group of config fields.
        businessToUi(config, business);
        smartRoamToUi(config, business);
        calibratePolicyToUi(config, business);
        vipUserToUi(config, business);
        convert1171ConfigToUi(config, business);
        // The antenna mode falls back to "omnidirection" when the business model has none.
        config.setAntennaMode(Optional.ofNullable(business.getAntennaMode()).orElse("omnidirection"));
        return config;
    }

    /**
     * Scan defaults when unset: scanning on for both bands, duration 60, interval 10000 and
     * channel set "country-channel".
     */
    private void convertScanSwitch(GroupradiosBussiness business, GroupRadioConfig config) {
        config.setScanSwitch(Optional.ofNullable(business.isScanSwitch()).orElse(true));
        config.setScanSwitch5g(Optional.ofNullable(business.isScanSwitch5g()).orElse(true));
        config.setScanDuration(Optional.ofNullable(business.getScanDuration()).orElse(60));
        config.setScanInterval(Optional.ofNullable(business.getScanInterval()).orElse(10000));
        config.setScanChannel(Optional.ofNullable(business.getScanChannel()).orElse("country-channel"));
    }

    /**
     * The calibrate mode decides which timing fields are copied. "auto" copies the DCA start time
     * and interval, "schedule" copies only the schedule time, and any other mode copies neither.
     * Self-calibration defaults to off.
     */
    private void convertCalibrate(GroupradiosBussiness business, GroupRadioConfig config) {
        config.setCalibrate(business.getCalibrate());
        if (StringUtil.equal(business.getCalibrate(), "auto")) {
            config.setDcaStartTime(business.getDcaStartTime());
            config.setDcaInterval(business.getDcaInterval());
        } else if (StringUtil.equal(business.getCalibrate(), "schedule")) {
            config.setDcaScheduleTime(business.getDcaScheduleTime());
        }
        config.setSelfCalibrate(Optional.ofNullable(business.isSelfCalibrate()).orElse(false));
    }

    /**
     * For each band, a missing VIP mode becomes "normal", a missing normal level becomes "default"
     * and a missing user-defined value becomes 20.
     */
    private void vipUserToUi(GroupRadioConfig config, GroupradiosBussiness business) {
        config.setVipUser2dot4Mode(Optional.ofNullable(business.getVipUser2dot4Mode()).orElse("normal"));
        config.setVipUser2dot4ModeNormal(Optional.ofNullable(business.getVipUser2dot4ModeNormal())
                .orElse("default"));
        config.setVipUser2dot4ModeUserDefine(Optional.ofNullable(business.getVipUser2dot4ModeUserDefine())
                .orElse(20));
        config.setVipUser5Mode(Optional.ofNullable(business.getVipUser5Mode()).orElse("normal"));
        config.setVipUser5ModeNormal(Optional.ofNullable(business.getVipUser5ModeNormal())
                .orElse("default"));
        config.setVipUser5ModeUserDefine(Optional.ofNullable(business.getVipUser5ModeUserDefine())
                .orElse(20));
    }

    /**
     * A policy that StringUtil judges blank after trimming is not written, so the config keeps its
     * prior value instead of receiving an empty string.
     */
    private void calibratePolicyToUi(GroupRadioConfig config, GroupradiosBussiness business) {
        String calibratePolicyConfig = business.getCalibratePolicy();
        if (!StringUtil.isTrimStrEmpty(calibratePolicyConfig)) {
            config.setCalibratePolicy(calibratePolicyConfig);
        }
    }

    /**
     * Each band's enable flag is tri-state. Null gives disabled with scene "general". True copies
     * the scene, plus SNR and check interval only when the scene is "userDefined". False copies
     * just the flag and leaves the scene unset. For example, flag true with scene "general" sets
     * the scene but leaves snr2g null.
     */
    private void smartRoamToUi(GroupRadioConfig config, GroupradiosBussiness business) {
        config.setSmartRoam(Optional.ofNullable(business.isSmartRoam()).orElse(true));
        if (null == business.isEnableFlag2g()) {
            config.setEnableFlag2g(false);
            config.setSmartRoamScene2g("general");
        } else if (business.isEnableFlag2g()) {
            config.setEnableFlag2g(business.isEnableFlag2g());
            config.setSmartRoamScene2g(business.getSmartRoamScene2g());
            if (StringUtil.equal("userDefined", business.getSmartRoamScene2g())) {
                config.setSnr2g(business.getSnr2g());
                config.setCheckInterval2g(business.getCheckInterval2g());
            }
        } else {
            config.setEnableFlag2g(business.isEnableFlag2g());
        }
        if (null == business.isEnableFlag5g()) {
            config.setEnableFlag5g(false);
            config.setSmartRoamScene5g("general");
        } else if (business.isEnableFlag5g()) {
            config.setEnableFlag5g(business.isEnableFlag5g());
            config.setSmartRoamScene5g(business.getSmartRoamScene5g());
            if (StringUtil.equal("userDefined", business.getSmartRoamScene5g())) {
                config.setSnr5g(business.getSnr5g());
                config.setCheckInterval5g(business.getCheckInterval5g());
            }
        } else {
            config.setEnableFlag5g(business.isEnableFlag5g());
        }
    }

    /**
     * Interference check thresholds and counts fall back to the shared constants for both bands,
     * and a missing 802.11ax guard interval becomes "dot8".
     */
    private void convert1171ConfigToUi(GroupRadioConfig config, GroupradiosBussiness business) {
        config.setMode(Optional.ofNullable(business.getMode()).orElse("default"));
        config.setInterferenceCheckThreshold2g(Optional
                .ofNullable(business.getInterferenceCheckThreshold2g())
                .orElse(GroupRadioConstants.INTERFERENCE_CHECK_THRESHOLD));
        config.setInterferenceCheckTimes2g(Optional.ofNullable(business.getInterferenceCheckTimes2g())
                .orElse(GroupRadioConstants.INTERFERENCE_CHECK_TIMES));
        config.setInterferenceCheckThreshold5g(Optional
                .ofNullable(business.getInterferenceCheckThreshold5g())
                .orElse(GroupRadioConstants.INTERFERENCE_CHECK_THRESHOLD));
        config.setInterferenceCheckTimes5g(Optional.ofNullable(business.getInterferenceCheckTimes5g())
                .orElse(GroupRadioConstants.INTERFERENCE_CHECK_TIMES));
        config.setGuardIntervalModeDot11ax2g(Optional
                .ofNullable(business.getGuardIntervalModeDot11ax2g())
                .orElse("dot8"));
        config.setGuardIntervalModeDot11ax5g(Optional
                .ofNullable(business.getGuardIntervalModeDot11ax5g())
                .orElse("dot8"));
    }

    /**
     * Groups the TPC, WMM, EDCA, rate, A-MSDU, load-balancing and UCA settings. The multicast
     * rates are copied raw.
     */
    private void businessToUi(GroupRadioConfig config, GroupradiosBussiness business) {
        setParamsOfTPC(config, business);
        setParamsOfWmm(config, business);
        setParamsOfEdca(config, business);
        setParamsOfBaseRate(config, business);
        config.setRadio2gMulticastRate(business.getRadio2gMulticastRate());
        config.setRadio5gMulticastRate(business.getRadio5gMulticastRate());
        setParamsOfVhtAMsdu(config, business);
        // Both the load-balancing container and its switch must be non-null, otherwise
        // dynamicSwitch is left unset.
        if (null != business.getDynamicLoadBalancing()
                && null != business.getDynamicLoadBalancing().isSwitch()) {
            config.setDynamicSwitch(business.getDynamicLoadBalancing().isSwitch());
        }
        config.setUca2gClientEnable(business.isUca2gClientEnable());
        config.setAccess2gThrehold(business.getAccess2gThrehold());
        config.setUca5gClientEnable(business.isUca5gClientEnable());
        config.setAccess5gThrehold(business.getAccess5gThrehold());
        // The flag is read back from config only after it was written just above.
        // Boolean.TRUE.equals treats null and false alike, so the reach threshold is mapped only
        // for an explicitly enabled band.
        if (Boolean.TRUE.equals(config.getUca2gClientEnable())) {
            config.setReachthresHold2G(mapReachAccessThreshold(business.getReachAccessThreshold2g()));
        }
        if (Boolean.TRUE.equals(config.getUca5gClientEnable())) {
            config.setReachthresHold5G(mapReachAccessThreshold(business.getReachAccessThreshold5g()));
        }
    }

    /**
     * Always stores a non-null list, which is empty when either the WMM contents or their EDCA
     * list is missing. Entries keep the source order. Each Edca must carry an ecw container,
     * because its min and max are read without a null check.
     */
    private void setParamsOfEdca(GroupRadioConfig config, GroupradiosBussiness bussiness) {
        List<EdcaContent> edcaClient = new ArrayList<>();
        List<Edca> edcaList = Optional.ofNullable(bussiness.getWmmContents())
                .map(WmmContents::getEdca)
                .orElse(Collections.emptyList());
        for (Edca edca : edcaList) {
            EdcaContent edcaContent = new EdcaContent();
            edcaContent.setAc(edca.getAc());
            edcaContent.setAifsn(edca.getAifsn());
            edcaContent.setEcwMin(edca.getEcw().getMin());
            edcaContent.setEcwMax(edca.getEcw().getMax());
            edcaContent.setTxoplimit(edca.getTxoplimit());
            edcaContent.setAckPolicy(edca.getAckPolicy());
            edcaClient.add(edcaContent);
        }
        config.setEdcaClient(edcaClient);
    }

    /**
     * WMM mode defaults to on. The scene is taken from the business model only when wmmMode is
     * non-null. Because Optional.map yields empty for a null result, wmmMode=false with a null
     * scene still gives "default".
     */
    private void setParamsOfWmm(GroupRadioConfig config, GroupradiosBussiness business) {
        config.setWmmMode(Optional.ofNullable(business.isWmmMode()).orElse(true));
        config.setWmmScene(Optional.ofNullable(business.isWmmMode())
                .map(wmmMode -> business.getWmmScene()).orElse("default"));
        // Null BE EDCA mode means off with threshold 6. A present mode copies its threshold as
        // given, even if that is null.
        if (null == business.isBeEdcaMode()) {
            config.setBeEdcaMode(false);
            config.setBeEdcaThreshold(6);
        } else {
            config.setBeEdcaMode(business.isBeEdcaMode());
            config.setBeEdcaThreshold(business.getBeEdcaThreshold());
        }
        // Null media EDCA mode means off with video threshold 100 and voice threshold 30. A
        // present mode copies both thresholds unchanged.
        if (null == business.isMediaEdcaMode()) {
            config.setMediaEdcaMode(false);
            config.setMediaVideoThreshold(100);
            config.setMediaVoiceThreshold(30);
        } else {
            config.setMediaEdcaMode(business.isMediaEdcaMode());
            config.setMediaVoiceThreshold(business.getMediaVoiceThreshold());
            config.setMediaVideoThreshold(business.getMediaVideoThreshold());
        }
    }

    /**
     * The 2.4 GHz power values come from the band-less TPC getters and are copied raw. The 5 GHz
     * values fall back to max 127, min 9 and coverage threshold -60.
     */
    private void setParamsOfTPC(GroupRadioConfig config, GroupradiosBussiness business) {
        config.setTpc2gMaxTxPwr(business.getTpcMaxTxPwr());
        config.setTpc2gMinTxPwr(business.getTpcMinTxPwr());
        config.setTpc2gCoverageThreshold(business.getTpcCoverageThreshold());
        config.setTpc5gMaxTxPwr(Optional.ofNullable(business.getTpc5gMaxTxPwr())
                .orElse(127));
        config.setTpc5gMinTxPwr(Optional.ofNullable(business.getTpc5gMinTxPwr())
                .orElse(9));
        config.setTpc5gCoverageThreshold(Optional.ofNullable(business.getTpc5gCoverageThreshold())
                .orElse(-60));
    }

    /**
     * The maximum frame count is written only when A-MSDU is explicitly TRUE, defaulting to 2.
     * Otherwise it stays unset even though the enable flag itself is copied.
     */
    private void setParamsOfVhtAMsdu(GroupRadioConfig config, GroupradiosBussiness business) {
        config.setRadio5gVhtAMsduEnable(business.isRadio5gVhtAMsduEnable());
        if (Boolean.TRUE.equals(business.isRadio5gVhtAMsduEnable())) {
            config.setRadio5gMaxFrameNum(Optional.ofNullable(business.getRadio5gMaxFrameNum())
                    .orElse(2));
        }
    }

    /**
     * Missing rate sets fall back to comma-separated default strings for each band's basic and
     * supported rates.
     */
    private void setParamsOfBaseRate(GroupRadioConfig config, GroupradiosBussiness business) {
        config.setRadio2gBaseRate(
                Optional.ofNullable(business.getRadio2gBaseRate()).orElse("1,2"));
        config.setRadio2gSupportRate(Optional.ofNullable(business.getRadio2gSupportRate())
                .orElse("1,2,5.5,6,9,11,12,18,24,36,48,54"));
        config.setRadio5gBaseRate(
                Optional.ofNullable(business.getRadio5gBaseRate()).orElse("6,12,24"));
        config.setRadio5gSupportRate(Optional.ofNullable(business.getRadio5gSupportRate())
                .orElse("6,9,12,18,24,36,48,54"));
    }
}
