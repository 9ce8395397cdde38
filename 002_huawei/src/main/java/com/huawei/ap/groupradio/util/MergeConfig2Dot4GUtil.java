/*
 * Merges a partial 2.4G update from a request body into a stored GroupRadioConfig. Each field that
 * is non-null in the body overwrites the stored value, and each null field leaves the stored value
 * unchanged. The private helpers group related fields such as power control, rates, UCA access and
 * enable/roam settings. Each field is touched once, so the order of the calls does not affect the
 * result.
 */
package com.huawei.ap.groupradio.util;

import com.huawei.ap.groupradio.model.GroupRadioConfig;

import java.util.Optional;

/**
 * 合并2.4G配置
 *
 */
public final class MergeConfig2Dot4GUtil {
    /**
     * All methods are static, so the class is never instantiated.
     */
    private MergeConfig2Dot4GUtil() {
    }

    /**
     * 合并2.4g配置
     *
     * @param body 传入对象
     * @param groupRadioConfig 查询到的原有值对象
     */
    public static void set2Dot4GParams(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        // Both arguments must be non-null. ifPresent calls the setter only for non-null values, so
        // a null in the body means "keep the stored value", and this merge cannot clear a field.
        // For example, a body with only the channel set changes only that field.
        Optional.ofNullable(body.getDca2gChannelSet()).ifPresent(groupRadioConfig::setDca2gChannelSet);
        Optional.ofNullable(body.getGuardInterval2dot4Mode()).ifPresent(groupRadioConfig::setGuardInterval2dot4Mode);
        Optional.ofNullable(body.getGuardIntervalModeDot11ax2g())
            .ifPresent(groupRadioConfig::setGuardIntervalModeDot11ax2g);
        // The helpers modify the stored object in place and return nothing.
        set2gTpc(body, groupRadioConfig);
        setUca2gClientEnable(body, groupRadioConfig);
        set2gRate(body, groupRadioConfig);
        setEnableFlag2g(body, groupRadioConfig);
        Optional.ofNullable(body.getFlexibleRadio()).ifPresent(groupRadioConfig::setFlexibleRadio);
        Optional.ofNullable(body.getUtmostPower2g()).ifPresent(groupRadioConfig::setUtmostPower2g);
        Optional.ofNullable(body.getVipUser2dot4ModeUserDefine())
            .ifPresent(groupRadioConfig::setVipUser2dot4ModeUserDefine);
        Optional.ofNullable(body.getVipUser2dot4Mode()).ifPresent(groupRadioConfig::setVipUser2dot4Mode);
    }

    // 2.4g TPC设置
    private static void set2gTpc(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        // Minimum and maximum power are merged independently, and nothing here checks one against
        // the other.
        Optional.ofNullable(body.getTpc2gMinTxPwr()).ifPresent(groupRadioConfig::setTpc2gMinTxPwr);
        Optional.ofNullable(body.getTpc2gMaxTxPwr()).ifPresent(groupRadioConfig::setTpc2gMaxTxPwr);
        Optional.ofNullable(body.getTpc2gCoverageThreshold()).ifPresent(groupRadioConfig::setTpc2gCoverageThreshold);
    }

    // 2.4g 速率设置
    private static void set2gRate(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        Optional.ofNullable(body.getRadio2gMulticastRate()).ifPresent(groupRadioConfig::setRadio2gMulticastRate);
        Optional.ofNullable(body.getRadio2gBaseRate()).ifPresent(groupRadioConfig::setRadio2gBaseRate);
        Optional.ofNullable(body.getRadio2gSupportRate()).ifPresent(groupRadioConfig::setRadio2gSupportRate);
    }

    // 2.4g UCA终端接入参数合并
    private static void setUca2gClientEnable(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        Optional.ofNullable(body.getUca2gClientEnable()).ifPresent(groupRadioConfig::setUca2gClientEnable);
        Optional.ofNullable(body.getAccess2gThrehold()).ifPresent(groupRadioConfig::setAccess2gThrehold);
        Optional.ofNullable(body.getReachthresHold2G()).ifPresent(groupRadioConfig::setReachthresHold2G);
    }

    // 2.4g 使能开关及智能漫游参数合并
    private static void setEnableFlag2g(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        // The enable flag is merged together with the smart roam scene, SNR and check interval for
        // 2.4G.
        Optional.ofNullable(body.getEnableFlag2g()).ifPresent(groupRadioConfig::setEnableFlag2g);
        Optional.ofNullable(body.getSmartRoamScene2g()).ifPresent(groupRadioConfig::setSmartRoamScene2g);
        Optional.ofNullable(body.getSnr2g()).ifPresent(groupRadioConfig::setSnr2g);
        Optional.ofNullable(body.getCheckInterval2g()).ifPresent(groupRadioConfig::setCheckInterval2g);
    }
}
