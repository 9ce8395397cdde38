/*
 * Copies the device-side RadiosBussiness settings into a RadiosBussinessBuilder supplied by the
 * caller, filling fixed defaults where the source holds null. convertRadioConfig copies the base
 * radio, scan, calibration and transmit-power fields directly. It then hands the same builder to
 * helpers for WMM, 5G power and rate sets, smart roaming and VIP users, and each helper writes
 * only its own fields. Several fields are written only under a condition, such as the calibrate
 * mode, the WMM or EDCA flags, or the smart roam scene; when the condition fails, the builder
 * keeps whatever it held before.
 */
package com.huawei.ap.radio.converter.config2businesssubpart;

import com.huawei.ap.radio.constants.RadioConstants;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;

/**
 * 射频其他业务配置转换器
 */
public final class RadioOtherConfigConverter {
    private RadioOtherConfigConverter() {
    }

    /**
     * 设备配置转换为应用内部模型
     *
     * @param radiosBuilder 内部数据模型
     * @param radios        设备数据模型
     */
    public static void convertRadioConfig(RadiosBussinessBuilder radiosBuilder, RadiosBussiness radios) {
        radiosBuilder.setMode(radios.getMode());
        radiosBuilder.setCountryCode(radios.getCountryCode());
        radiosBuilder.setBeaconCycle(radios.getBeaconCycle());
        radiosBuilder.setRtsctsMode(radios.getRtsctsMode());
        radiosBuilder.setRtsctsThreshold(radios.getRtsctsThreshold());
        radiosBuilder.setScanSwitch(radios.isScanSwitch());
        radiosBuilder.setScanSwitch5g(radios.isScanSwitch5g());
        radiosBuilder.setScanDuration(radios.getScanDuration());
        radiosBuilder.setScanInterval(radios.getScanInterval());
        radiosBuilder.setRscanChannel(radios.getRscanChannel());
        radiosBuilder.setRbeamForming(radios.isRbeamForming());
        radiosBuilder.setRairTimeFairSchedule(radios.isRairTimeFairSchedule());
        radiosBuilder.setRpowerAutoAdjust(radios.isRpowerAutoAdjust());
        // Copied only when present, so a null in the source leaves the builder's current value
        // untouched.
        if (null != radios.getRtimingCutoff()) {
            radiosBuilder.setRtimingCutoff(radios.getRtimingCutoff());
        }
        radiosBuilder.setDca2gChannelSet(radios.getDca2gChannelSet());
        radiosBuilder.setDcaBandwidth(radios.getDcaBandwidth());
        radiosBuilder.setDca5gChannelSet(radios.getDca5gChannelSet());
        radiosBuilder.setCalibrate(radios.getCalibrate());
        radiosBuilder.setSelfCalibrate(radios.isSelfCalibrate());
        radiosBuilder.setReferenceDataAnalysis(radios.isReferenceDataAnalysis());
        // The calibrate mode decides which DCA timing fields are copied. "auto" copies start time
        // and interval, "schedule" copies the schedule time, and any other value, including null,
        // copies neither.
        if (StringUtil.equal(radios.getCalibrate(), "auto")) {
            radiosBuilder.setDcaStartTime(radios.getDcaStartTime());
            radiosBuilder.setDcaInterval(radios.getDcaInterval());
        } else if (StringUtil.equal(radios.getCalibrate(), "schedule")) {
            radiosBuilder.setDcaScheduleTime(radios.getDcaScheduleTime());
        }
        radiosBuilder.setPolicyNonWifi(radios.isPolicyNonWifi());
        radiosBuilder.setTpcMaxTxPwr(radios.getTpcMaxTxPwr());
        radiosBuilder.setTpcMinTxPwr(radios.getTpcMinTxPwr());
        radiosBuilder.setTpcCoverageThreshold(radios.getTpcCoverageThreshold());
        // A missing 5G maximum transmit power becomes 127. The 2.4 GHz power fields above are
        // copied as-is, even when null.
        if (null == radios.getTpc5gMaxTxPwr()) {
            radiosBuilder.setTpc5gMaxTxPwr(127);
        } else {
            radiosBuilder.setTpc5gMaxTxPwr(radios.getTpc5gMaxTxPwr());
        }

        // WMM配置
        buildRadioWmm(radiosBuilder, radios);
        // 5G功率调整、速率集及用户接入阈值配置
        covertNewRadioConfig(radiosBuilder, radios);
        // 智能漫游配置
        covertSmartRoamConfig(radiosBuilder, radios);

        radiosBuilder.setSwitch(radios.isSwitch());
        // Null flexible-radio and guard-interval values are replaced by defaults:
        // FLEXIBLE_RADIO_DEFAULT for the former and "default" for both guard intervals.
        radiosBuilder.setFlexibleRadio(null == radios.getFlexibleRadio() ? RadioConstants.FLEXIBLE_RADIO_DEFAULT
            : radios.getFlexibleRadio());
        radiosBuilder.setGuardIntervalMode2g(
            null == radios.getGuardIntervalMode2g() ? "default" : radios.getGuardIntervalMode2g());
        radiosBuilder.setGuardIntervalMode5g(
            null == radios.getGuardIntervalMode5g() ? "default" : radios.getGuardIntervalMode5g());

        // VIP用户配置
        setVipUser(radios, radiosBuilder);
    }

    /**
     * A null WMM mode is treated as enabled with the scene "default", and the EDCA fields are left
     * alone. True copies the scene and the two EDCA flags. False writes only the mode.
     */
    private static void buildRadioWmm(RadiosBussinessBuilder radiosBuilder, RadiosBussiness radios) {
        if (null == radios.isWmmMode()) {
            radiosBuilder.setWmmMode(true);
        } else {
            radiosBuilder.setWmmMode(radios.isWmmMode());
        }
        // 开启WMM，下发配置
        if (null == radios.isWmmMode()) {
            radiosBuilder.setWmmScene("default");
        } else if (radios.isWmmMode()) {
            radiosBuilder.setWmmScene(radios.getWmmScene());
            radiosBuilder.setBeEdcaMode(radios.isBeEdcaMode());
            radiosBuilder.setMediaEdcaMode(radios.isMediaEdcaMode());
            // Each EDCA threshold is copied only when its flag is Boolean true. A null flag is
            // checked first so that unboxing it cannot throw.
            if (null != radios.isBeEdcaMode() && radios.isBeEdcaMode()) {
                radiosBuilder.setBeEdcaThreshold(radios.getBeEdcaThreshold());
            }
            if (null != radios.isMediaEdcaMode() && radios.isMediaEdcaMode()) {
                radiosBuilder.setMediaVideoThreshold(radios.getMediaVideoThreshold());
                radiosBuilder.setMediaVoiceThreshold(radios.getMediaVoiceThreshold());
            }
        }
    }

    /**
     * Each null value gets a fixed default. For example, a missing 5G minimum power becomes 9, the
     * coverage threshold becomes -60, and the 2.4 GHz base rate becomes "1,2".
     */
    private static void covertNewRadioConfig(RadiosBussinessBuilder radiosBuilder, RadiosBussiness radios) {
        radiosBuilder.setTpc5gMinTxPwr(Optional.ofNullable(radios.getTpc5gMinTxPwr()).orElse(9));
        radiosBuilder.setTpc5gCoverageThreshold(Optional.ofNullable(radios.getTpc5gCoverageThreshold()).orElse(-60));
        radiosBuilder.setRadio2gBaseRate(Optional.ofNullable(radios.getRadio2gBaseRate()).orElse("1,2"));
        radiosBuilder.setRadio2gSupportRate(
            Optional.ofNullable(radios.getRadio2gSupportRate()).orElse("1,2,5.5,6,9,11,12,18,24,36,48,54"));
        radiosBuilder.setRadio5gBaseRate(Optional.ofNullable(radios.getRadio5gBaseRate()).orElse("6,12,24"));
        radiosBuilder
            .setRadio5gSupportRate(Optional.ofNullable(radios.getRadio5gSupportRate()).orElse("6,9,12,18,24,36,48,54"));

        // The UCA switches and access thresholds get no defaults and are copied even when null.
        radiosBuilder.setUca2gClientEnable(radios.isUca2gClientEnable());
        radiosBuilder.setAccess2gThrehold(radios.getAccess2gThrehold());
        radiosBuilder.setUca5gClientEnable(radios.isUca5gClientEnable());
        radiosBuilder.setAccess5gThrehold(radios.getAccess5gThrehold());
    }

    /**
     * Each band is handled the same way. A null flag means enabled with scene "general". True
     * copies the scene, and copies SNR and check interval only when the scene equals
     * "userDefined". False writes only the flag.
     */
    private static void covertSmartRoamConfig(RadiosBussinessBuilder radiosBuilder, RadiosBussiness radios) {
        if (null == radios.isEnableFlag2g()) {
            radiosBuilder.setEnableFlag2g(true);
            radiosBuilder.setSmartRoamScene2g("general");
        } else if (radios.isEnableFlag2g()) {
            radiosBuilder.setEnableFlag2g(radios.isEnableFlag2g());
            radiosBuilder.setSmartRoamScene2g(radios.getSmartRoamScene2g());

            // The literal comes first, so a null scene simply fails the comparison and the SNR
            // fields are not copied.
            if (StringUtil.equal("userDefined", radios.getSmartRoamScene2g())) {
                radiosBuilder.setSnr2g(radios.getSnr2g());
                radiosBuilder.setCheckInterval2g(radios.getCheckInterval2g());
            }
        } else {
            radiosBuilder.setEnableFlag2g(radios.isEnableFlag2g());
        }

        // Same three-way rule as the 2.4 GHz block above, applied to the 5G flag, scene, SNR and
        // check interval.
        if (null == radios.isEnableFlag5g()) {
            radiosBuilder.setEnableFlag5g(true);
            radiosBuilder.setSmartRoamScene5g("general");
        } else if (radios.isEnableFlag5g()) {
            radiosBuilder.setEnableFlag5g(radios.isEnableFlag5g());
            radiosBuilder.setSmartRoamScene5g(radios.getSmartRoamScene5g());
            if (StringUtil.equal("userDefined", radios.getSmartRoamScene5g())) {
                radiosBuilder.setSnr5g(radios.getSnr5g());
                radiosBuilder.setCheckInterval5g(radios.getCheckInterval5g());
            }
        } else {
            radiosBuilder.setEnableFlag5g(radios.isEnableFlag5g());
        }
    }

    /**
     * Fills both VIP user bands with defaults when null: mode "normal", normal mode "default", and
     * a user-defined value of 20.
     */
    private static void setVipUser(RadiosBussiness radios, RadiosBussinessBuilder radiosBuilder) {
        radiosBuilder.setVipUser2dot4Mode(Optional.ofNullable(radios.getVipUser2dot4Mode()).orElse("normal"));
        radiosBuilder
            .setVipUser2dot4ModeNormal(Optional.ofNullable(radios.getVipUser2dot4ModeNormal()).orElse("default"));
        radiosBuilder.setVipUser2dot4ModeUserDefine(
            Optional.ofNullable(radios.getVipUser2dot4ModeUserDefine()).orElse(20));

        radiosBuilder.setVipUser5Mode(Optional.ofNullable(radios.getVipUser5Mode()).orElse("normal"));
        radiosBuilder.setVipUser5ModeNormal(Optional.ofNullable(radios.getVipUser5ModeNormal()).orElse("default"));
        radiosBuilder.setVipUser5ModeUserDefine(Optional.ofNullable(radios.getVipUser5ModeUserDefine()).orElse(20));
    }
}
