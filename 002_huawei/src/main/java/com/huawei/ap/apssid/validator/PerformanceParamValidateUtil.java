/*
 * Checks the performance settings of an SSID configuration: beacon rates for each radio listed,
 * the auth prerequisites for fast roaming (dot11r), the MU-RTS threshold, the power-save flag, and
 * the WMM scene with its EDCA entries for each access category. validatePerformanceParam runs
 * these checks in a fixed order, and each one reports a bad value through CheckUtil with an error
 * code. The dot11r step also writes a default reassociate timeout back into the ApSsidConfig it is
 * given, so validation changes the object. validateWmm and validateEdca are public too, and
 * validateEdca relies on a set supplied by its caller to spot an access category that is repeated
 * across entries.
 */
package com.huawei.ap.apssid.validator;

import com.google.common.collect.Lists;
import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apssid.constants.SsidConstants;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.basic.EdcaClientConfig;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 性能参数校验
 *
 */
public final class PerformanceParamValidateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(PerformanceParamValidateUtil.class);

    /**
     * Allowed beacon rates, compared as exact, case-sensitive strings, so "6mbps" or "6 Mbps" is
     * rejected.
     */
    private static final List<String> BEACON_2G_RATE_ENUMERATION = Arrays.asList("1Mbps", "2Mbps", "5.5Mbps", "6Mbps",
            "9Mbps", "11Mbps", "12Mbps", "18Mbps", "24Mbps", "36Mbps", "48Mbps", "54Mbps");

    /**
     * Same form as the 2.4G list but without the 1, 2, 5.5 and 11 Mbps entries.
     */
    private static final List<String> BEACON_5G_RATE_ENUMERATION = Arrays.asList("6Mbps",
            "9Mbps", "12Mbps", "18Mbps", "24Mbps", "36Mbps", "48Mbps", "54Mbps");

    /**
     * Holds only static checks and is never instantiated.
     */
    private PerformanceParamValidateUtil() {
    }

    /**
     * 校验ssid 性能参数
     *
     * @param ssidConfig ssid配置信息
     * @param radios 支持的射频类型
     * @throws ValidatorException ValidatorException
     */
    public static void validatePerformanceParam(ApSsidConfig ssidConfig, List<String> radios) throws
            ValidatorException {
        // The order matters: a failing earlier check stops the later ones, and the
        // reassociate-timeout default is written in the dot11r step.
        LOGGER.debug("validatePerformanceParam start.");

        // 校验Beacon速率
        validateBeaconRate(ssidConfig, radios);

        // 校验dot11r配置
        validateDot11rConfiguration(ssidConfig);

        // 校验MuRts
        verificationMuRts(ssidConfig);

        // 校验PowerSave
        validatePowerSave(ssidConfig);

        // 校验Wmm
        validateWmm(ssidConfig);
    }

    /**
     * Throughout this class the condition passed to CheckUtil is the failure case.
     */
    private static void validateBeaconRate(ApSsidConfig ssidConfig, List<String> radios) throws ValidatorException {
        // A rate is checked only when the radio list contains "0" (2G) or "1" (5G) and the rate is
        // not blank. Example: radios ["1"] with Beacon2gRate "7Mbps" passes, because only the 5G
        // rate is checked.
        CheckUtil.checkWithErrParam(radios.contains("0")
                        && !StringUtil.isTrimStrEmpty(ssidConfig.getBeacon2gRate())
                        && !BEACON_2G_RATE_ENUMERATION.contains(ssidConfig.getBeacon2gRate()),
                "publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"Beacon2gRate"});
        CheckUtil.checkWithErrParam(radios.contains("1")
                        && !StringUtil.isTrimStrEmpty(ssidConfig.getBeacon5gRate())
                        && !BEACON_5G_RATE_ENUMERATION.contains(ssidConfig.getBeacon5gRate()),
                "publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"Beacon5gRate"});
    }

    /**
     * Timeout range checks run first and apply whether or not fast roaming is on.
     */
    private static void validateDot11rConfiguration(ApSsidConfig ssidConfig) throws ValidatorException {
        // 校验dot11r
        checkSsidDotllr(ssidConfig);

        // Auth rules apply if dot11r is TRUE or over-DS is "enable". A null dot11r counts as off,
        // and a config with no SsidAuth skips the auth rules.
        if ((null != ssidConfig.getDot11r() && ssidConfig.getDot11r()) || isOverDesPrivate(ssidConfig)) {
            if (null != ssidConfig.getSsidAuth()) {
                AuthContent ssidAuth = ssidConfig.getSsidAuth();
                String mode = ssidAuth.getMode();
                // Mode comparisons ignore case, so "OPEN" also returns early.
                if ("open".equalsIgnoreCase(mode)) {
                    // open下不管配置什么加密类型，都可以开启fast roaming，不需要进行校验，
                    return;
                } else if (isModeIsPskOrPpsk(mode)) {
                    // 当授权模式配置为psk或者ppsk时，加密类型必须为wpa2:aes。
                    CheckUtil.check(!"wpa2".equalsIgnoreCase(ssidAuth.getPskEncryptType())
                                    || !"Aes".equalsIgnoreCase(ssidAuth.getSecurityKeyType()),
                            "com.huawei.campus.acm.dot11r.validator.auth.mode.error.0x00f3012f");
                } else {
                    // 其他授权模式时，必须为dot1x且加密类型为wpa2:aes。
                    CheckUtil.check(!"dot1x".equalsIgnoreCase(mode)
                                    || !"wpa2".equalsIgnoreCase(ssidAuth.getDot1xEncryptType())
                                    || !"Aes".equalsIgnoreCase(ssidAuth.getSecurityKeyType()),
                            "com.huawei.campus.acm.dot11r.validator.auth.mode.error.0x00f3012f");
                }
            }
        }
    }

    /**
     * Trims and lowercases first, so " Enable " counts as enabled; null counts as disabled.
     */
    private static boolean isOverDesPrivate(ApSsidConfig ssidConfig) {
        if (ssidConfig.getOverDsPrivate() == null) {
            return false;
        }
        return StringUtil.equal("enable", ssidConfig.getOverDsPrivate().trim().toLowerCase(Locale.ENGLISH));
    }

    /**
     * These four PSK-style modes share the wpa2 plus Aes rule, which reads the PSK encrypt type.
     */
    private static boolean isModeIsPskOrPpsk(String mode) {
        return "psk".equalsIgnoreCase(mode) || "ppsk".equalsIgnoreCase(mode) ||
                "pskmacauth".equalsIgnoreCase(mode)
                || "pskportal".equalsIgnoreCase(mode);
    }

    /**
     * Fills in a missing timeout instead of rejecting it, so a null value becomes 1 in the
     * caller's object.
     */
    private static void checkSsidDotllr(ApSsidConfig ssidConfig)
            throws ValidatorException {
        if (null == ssidConfig.getReassociateTimeout()) {
            ssidConfig.setReassociateTimeout(1);
        } else {
            int timeOut = ssidConfig.getReassociateTimeout().intValue();
            // Accepts 1 to 10 inclusive. Example: 0 and 11 fail, 10 passes.
            CheckUtil.checkWithErrParam((timeOut < 1) || (timeOut > 10),
                    "publicinfocode.para.range.error.validator.0x00c80036", new String[]{"reassociateTimeout"});
        }
    }

    private static void verificationMuRts(ApSsidConfig ssidConfig)
            throws ValidatorException {
        // When neither field is set there is nothing to check.
        if (ssidConfig.getMuRtsSwitch() == null && ssidConfig.getMuRtsThreshold() == null) {
            return;
        }

        // The threshold is checked only when the switch is exactly TRUE. Then it must be present
        // and within the SsidConstants bounds. A false or null switch passes with any threshold,
        // even one out of range.
        CheckUtil.checkWithErrParam(Boolean.TRUE.equals(ssidConfig.getMuRtsSwitch())
                        && (ssidConfig.getMuRtsThreshold() == null || ssidConfig
                        .getMuRtsThreshold() < SsidConstants.MU_RTS_THRESHOLD_MIN || ssidConfig
                        .getMuRtsThreshold() > SsidConstants.MU_RTS_THRESHOLD_MAX),
                "publicinfocode.para.range.error.validator.0x00c80036", new String[]{"MuRtsThreshold"});
    }

    /**
     * 校验省电模式参数非空
     *
     * @param ssidConfig SSID配置
     * @throws ValidatorException 校验异常
     */
    private static void validatePowerSave(ApSsidConfig ssidConfig) throws ValidatorException {
        // boolean类型无需其他校验
        CheckUtil.checkNull(ssidConfig.getPowerSave(), "core.validator.network.ssid.config.power.save.error.0304010005");
    }

    /**
     * 校验WMM
     * <p>
     * 1.	WMM场景取枚举值
     * 2.	WMM场景为“自定义”时WMM接入类别取枚举值、AIFSN范围(2-15)、CWmin范围(0-15)、CWmax范围(0-15)且CWmin≤CWmax、TXOP limit范围(0-255)
     * 3.	WMM接入类别遗漏（AIFSN、CWmin、CWmax、TXOPlimit等）检查
     * 4.	WMM接入类别重复检查
     * </p>
     *
     * @param ssidConfig ssidConfig {@link ApSsidConfig}
     * @throws ValidatorException ValidatorException
     */
    public static void validateWmm(ApSsidConfig ssidConfig) throws ValidatorException {
        // A null config and a null scene both lead to skipping WMM checks. The trimmed value is
        // what gets compared below.
        String wmmScene = StringUtil.trimString(Optional.ofNullable(ssidConfig).map(ApSsidConfig::getWmmScene)
                .orElse(null));
        if (null == wmmScene) {
            return;
        }

        // 1.	WMM场景取枚举值
        validateWmmSceneValue(wmmScene);

        // 2.	WMM场景为“自定义”时继续下面操作
        if (wmmScene.equals("customize")) {
            // 3.	WMM接入类别遗漏（AIFSN、CWmin、CWmax、TXOPlimit等）检查
            // 4.	WMM接入类别重复检查
            // 5.	WMM接入类别取枚举值、AIFSN范围(2-15)、CWmin范围(0-15)、CWmax范围(0-15)且CWmin≤CWmax、TXOP limit范围(0-255)
            validateCustomizeWmmScene(ssidConfig);
        }
    }

    /**
     * Membership must match exactly after trimming, and the customize test below is
     * case-sensitive.
     */
    private static void validateWmmSceneValue(String wmmSceneValue) throws ValidatorException {
        CheckUtil.check(!SsidConstants.SSID_WMM_SCENE_VALUE_SET.contains(wmmSceneValue),
                "core.validator.network.ssid.config.ap.wmm.scene.error.0304010050");
    }

    private static void validateCustomizeWmmScene(ApSsidConfig ssidConfig) throws ValidatorException {
        // A missing EDCA list is treated as empty, so a customize scene with no entries passes.
        List<EdcaClientConfig> edcaClientConfigList = Optional.ofNullable(ssidConfig)
                .map(ApSsidConfig::getEdcaClientConfigList).orElse(Lists.newArrayList());

        // One set is shared by every entry so duplicates can be found across the list. It is fresh
        // for each call.
        Set<String> accessCategoryValueSet = new HashSet<>();
        for (EdcaClientConfig edcaClientConfig : edcaClientConfigList) {
            validateEdca(edcaClientConfig, accessCategoryValueSet);
        }
    }

    /**
     * 子方法-校验WMM接入类别
     *
     * @param edcaClientConfig {@link EdcaClientConfig}
     * @param accessCategoryValueSet 已经校验的接入类别集合
     * @throws ValidatorException ValidatorException
     */
    public static void validateEdca(EdcaClientConfig edcaClientConfig, Set<String> accessCategoryValueSet) throws
            ValidatorException {
        // Null entries are skipped and never reach the duplicate set. Callers that pass their own
        // set must not reuse it across SSIDs, or valid categories would be reported as repeats.
        if (null == edcaClientConfig) {
            return;
        }

        // 3.WMM接入类别遗漏（AIFSN、CWmin、CWmax、TXOPlimit等）检查
        // 4.WMM接入类别重复检查
        validateAccessCategory(edcaClientConfig.getAccessCategory(), accessCategoryValueSet);

        // 5.WMM接入类别取枚举值、AIFSN范围(2-15)、CWmin范围(0-15)、CWmax范围(0-15)且CWmin≤CWmax、TXOP limit范围(0-255)
        validateAifsn(edcaClientConfig.getAifsn());
        // Both bounds are passed together so they can be checked against each other.
        validateEcw(edcaClientConfig.getEcwMin(), edcaClientConfig.getEcwMax());
        validateTxoplimit(edcaClientConfig.getTxoplimit());
    }

    private static void validateAccessCategory(String accessCategory, Set<String> accessCategoryValueSet) throws
            ValidatorException {
        // An empty category gets the missing-member code, not the category code.
        CheckUtil.check(StringUtils.isEmpty(accessCategory),
                "core.validator.network.ssid.config.ap.wmm.edcaclient.member.not.exist.error.0304010051");

        // 4.	WMM接入类别重复检查
        CheckUtil.check(!SsidConstants.SSID_WMM_EDCACLIENT_ACCESSCATEGORY_SET.contains(accessCategory)
                        || accessCategoryValueSet.contains(accessCategory),
                "core.validator.network.ssid.config.ap.wmm.edcaclient.accesscategory.error.0304010052");
        // Added only after both checks pass. So when two entries carry the same category, the
        // first is accepted and the second fails.
        accessCategoryValueSet.add(accessCategory);
    }

    private static void validateAifsn(Integer aifsn) throws ValidatorException {
        CheckUtil.checkNull(aifsn,
                "core.validator.network.ssid.config.ap.wmm.edcaclient.member.not.exist.error.0304010051");

        // Runs after the null check, so the unboxing here does not meet a null. The range is 2 to
        // 15 inclusive.
        CheckUtil.check(aifsn < 2 || aifsn > 15,
                "core.validator.network.ssid.config.ap.wmm.edcaclient.aifsn.range.error.0304010053");
    }

    private static void validateEcw(Integer ecwmin, Integer ecwmax) throws ValidatorException {
        // Both values are null-checked before any comparison unboxes them.
        CheckUtil.check(null == ecwmin || null == ecwmax,
                "core.validator.network.ssid.config.ap.wmm.edcaclient.member.not.exist.error.0304010051");

        CheckUtil.check(ecwmin < 0 || ecwmin > 15,
                "core.validator.network.ssid.config.ap.wmm.edcaclient.ecw.range.error.0304010054");
        CheckUtil.check(ecwmax < 0 || ecwmax > 15,
                "core.validator.network.ssid.config.ap.wmm.edcaclient.ecw.range.error.0304010054");

        // Equal values pass. Example: min 4 with max 3 fails, while 4 with 4 passes.
        CheckUtil.check(ecwmin > ecwmax,
                "core.validator.network.ssid.config.ap.wmm.edcaclient.ecw.range.error.0304010054");
    }

    private static void validateTxoplimit(Integer txoplimit) throws ValidatorException {
        CheckUtil.checkNull(txoplimit,
                "core.validator.network.ssid.config.ap.wmm.edcaclient.member.not.exist.error.0304010051");

        // Accepts 0 to 255 inclusive. The null check above comes first so this comparison never
        // unboxes null.
        CheckUtil.check(txoplimit < 0 || txoplimit > 255,
                "core.validator.network.ssid.config.ap.wmm.edcaclient.txoplimit.range.error.0304010055");
    }
}
