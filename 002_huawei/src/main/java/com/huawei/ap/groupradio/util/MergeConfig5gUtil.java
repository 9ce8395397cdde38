/*
 * Merges the 5 GHz radio settings of a group radio request into an existing config, changing the
 * target in place and returning nothing. set5GParams is the entry point and hands groups of fields
 * (rates, TPC power, client access, A-MSDU, enable and roaming flags) to private helpers. Each
 * field follows one rule: a non-null value in body overwrites the target, and a null value keeps
 * what the target already holds. Every step reads only from body, so the order of the helper calls
 * does not change the result.
 */
package com.huawei.ap.groupradio.util;

import com.huawei.ap.groupradio.model.GroupRadioConfig;

import java.util.Optional;

/**
 * group radio config 5g merge
 */
public final class MergeConfig5gUtil {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private MergeConfig5gUtil() {

    }

    /**
     * set5GParams, merge 5g params config
     *
     * @param body           input body
     * @param groupRadioConfig old config
     */
    public static void set5GParams(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        // Null in body means the field was not supplied; for example, a body with only
        // dcaBandwidth set changes the bandwidth and leaves the 5 GHz channel set and every other
        // field as stored.
        if (null != body.getDcaBandwidth()) {
            groupRadioConfig.setDcaBandwidth(body.getDcaBandwidth());
        }
        if (null != body.getDca5gChannelSet()) {
            groupRadioConfig.setDca5gChannelSet(body.getDca5gChannelSet());
        }

        // 5g rate
        set5gRate(body, groupRadioConfig);
        if (null != body.getGuardInterval5Mode()) {
            groupRadioConfig.setGuardInterval5Mode(body.getGuardInterval5Mode());
        }
        if (null != body.getGuardIntervalModeDot11ax5g()) {
            groupRadioConfig.setGuardIntervalModeDot11ax5g(body.getGuardIntervalModeDot11ax5g());
        }

        // tpc 5g
        set5gTpc(body, groupRadioConfig);
        set5gClientEnable(body, groupRadioConfig);

        setAMsdu(body, groupRadioConfig);

        set5gEnableflag(body, groupRadioConfig);
        if (null != body.getUtmostPower5g()) {
            groupRadioConfig.setUtmostPower5g(body.getUtmostPower5g());
        }
        if (null != body.getVipUser5ModeUserDefine()) {
            groupRadioConfig.setVipUser5ModeUserDefine(body.getVipUser5ModeUserDefine());
        }
        // Optional form of the same null-skip rule: the setter runs only when body carries a
        // value.
        Optional.ofNullable(body.getVipUser5Mode()).ifPresent(groupRadioConfig::setVipUser5Mode);
        if (null != body.getAntennaMode()) {
            groupRadioConfig.setAntennaMode(body.getAntennaMode());
        }
    }

    /**
     * Copies the 5 GHz TPC minimum power, maximum power and coverage threshold one by one, so a
     * request may change just one of the three.
     */
    private static void set5gTpc(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        if (null != body.getTpc5gMinTxPwr()) {
            groupRadioConfig.setTpc5gMinTxPwr(body.getTpc5gMinTxPwr());
        }
        if (null != body.getTpc5gMaxTxPwr()) {
            groupRadioConfig.setTpc5gMaxTxPwr(body.getTpc5gMaxTxPwr());
        }
        if (null != body.getTpc5gCoverageThreshold()) {
            groupRadioConfig.setTpc5gCoverageThreshold(body.getTpc5gCoverageThreshold());
        }
    }

    /**
     * Copies the 5 GHz client enable switch and the two access thresholds, each only when
     * supplied.
     */
    private static void set5gClientEnable(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        if (null != body.getUca5gClientEnable()) {
            groupRadioConfig.setUca5gClientEnable(body.getUca5gClientEnable());
        }
        if (null != body.getAccess5gThrehold()) {
            groupRadioConfig.setAccess5gThrehold(body.getAccess5gThrehold());
        }
        if (null != body.getReachthresHold5G()) {
            groupRadioConfig.setReachthresHold5G(body.getReachthresHold5G());
        }
    }

    /**
     * Copies the 5 GHz VHT A-MSDU switch and maximum frame number independently.
     */
    private static void setAMsdu(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        if (null != body.getRadio5gVhtAMsduEnable()) {
            groupRadioConfig.setRadio5gVhtAMsduEnable(body.getRadio5gVhtAMsduEnable());
        }
        if (null != body.getRadio5gMaxFrameNum()) {
            groupRadioConfig.setRadio5gMaxFrameNum(body.getRadio5gMaxFrameNum());
        }
    }

    /**
     * Copies the 5 GHz base, supported and multicast rates, each only when supplied.
     */
    private static void set5gRate(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        if (null != body.getRadio5gBaseRate()) {
            groupRadioConfig.setRadio5gBaseRate(body.getRadio5gBaseRate());
        }
        if (null != body.getRadio5gSupportRate()) {
            groupRadioConfig.setRadio5gSupportRate(body.getRadio5gSupportRate());
        }
        if (null != body.getRadio5gMulticastRate()) {
            groupRadioConfig.setRadio5gMulticastRate(body.getRadio5gMulticastRate());
        }
    }

    /**
     * Copies the 5 GHz enable flag, smart roam scene, SNR and check interval, each only when
     * supplied.
     */
    private static void set5gEnableflag(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        if (null != body.getEnableFlag5g()) {
            groupRadioConfig.setEnableFlag5g(body.getEnableFlag5g());
        }
        if (null != body.getSmartRoamScene5g()) {
            groupRadioConfig.setSmartRoamScene5g(body.getSmartRoamScene5g());
        }
        if (null != body.getSnr5g()) {
            groupRadioConfig.setSnr5g(body.getSnr5g());
        }
        if (null != body.getCheckInterval5g()) {
            groupRadioConfig.setCheckInterval5g(body.getCheckInterval5g());
        }
    }
}
