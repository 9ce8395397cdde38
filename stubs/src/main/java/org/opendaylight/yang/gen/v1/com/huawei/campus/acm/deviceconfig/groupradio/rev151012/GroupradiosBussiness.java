// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.WmmContents;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.TimingCutoff;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.DynamicLoadBalancing;


public interface GroupradiosBussiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Integer getBeaconCycle();
    String getRtsctsMode();
    Integer getRtsctsThreshold();
    Boolean isBeamForming();
    Boolean isAirTimeFairSchedule();
    Boolean isPowerAutoAdjust();
    Integer getUtmostPower2g();
    Integer getUtmostPower5g();
    String getDca2gChannelSet();
    String getCalibrate();
    String getDcaStartTime();
    Integer getDcaInterval();
    Boolean isPolicyNonWifi();
    Integer getTpcMaxTxPwr();
    Integer getTpcMinTxPwr();
    Integer getTpcCoverageThreshold();
    Integer getTpc5gMaxTxPwr();
    Integer getTpc5gMinTxPwr();
    Integer getTpc5gCoverageThreshold();
    Boolean isWmmMode();
    String getWmmScene();
    Boolean isBeEdcaMode();
    Boolean isMediaEdcaMode();
    Integer getMediaVoiceThreshold();
    Integer getMediaVideoThreshold();
    Integer getBeEdcaThreshold();
    String getRadio2gBaseRate();
    String getRadio2gSupportRate();
    String getRadio5gBaseRate();
    String getRadio5gSupportRate();
    Boolean isEnableFlag2g();
    String getSmartRoamScene2g();
    Boolean isEnableFlag5g();
    String getSmartRoamScene5g();
    Integer getFlexibleRadio();
    Boolean isReferenceDataAnalysis();
    Boolean isRadio5gVhtAMsduEnable();
    Boolean isSelfCalibrate();
    String getAntennaMode();
    Boolean isScanSwitch();
    Boolean isScanSwitch5g();
    Integer getScanDuration();
    Integer getScanInterval();
    String getScanChannel();
    String getCountryCode();
    String getDcaBandwidth();
    String getDca5gChannelSet();

    enum ReachAccessThreshold2g {
        Block,
        BlockHide,
        PriorityReplace;

        /**
         * Takes the constant name and lowercases its first letter, so BlockHide gives blockHide; a
         * generated binding enum returns the name declared in the YANG model.
         */
        public String getName() {
            return name().substring(0, 1).toLowerCase() + name().substring(1);
        }

        /**
         * The position in the declaration (Block 0, BlockHide 1, PriorityReplace 2) stands in for
         * the value that a generated enum reads from the model.
         */
        public int getIntValue() {
            return ordinal();
        }

        public static ReachAccessThreshold2g forValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }

    enum ReachAccessThreshold5g {
        Block,
        BlockHide,
        PriorityReplace;

        /**
         * Same rule as the 2.4 GHz enum, so PriorityReplace gives priorityReplace, whatever name
         * the model declares.
         */
        public String getName() {
            return name().substring(0, 1).toLowerCase() + name().substring(1);
        }

        public int getIntValue() {
            return ordinal();
        }

        /**
         * Maps positions 0 to 2 to constants and anything else, negative numbers included, to
         * null.
         */
        public static ReachAccessThreshold5g forValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }
    Integer getAccess2gThrehold();
    Integer getAccess5gThrehold();
    String getCalibratePolicy();
    Boolean isChannelMonitor();
    Integer getCheckInterval2g();
    Integer getCheckInterval5g();
    String getDcaScheduleTime();
    DynamicLoadBalancing getDynamicLoadBalancing();
    String getGuardIntervalMode2g();
    String getGuardIntervalMode5g();
    String getGuardIntervalModeDot11ax2g();
    String getGuardIntervalModeDot11ax5g();
    Long getInterferenceCheckThreshold2g();
    Long getInterferenceCheckThreshold5g();
    Long getInterferenceCheckTimes2g();
    Long getInterferenceCheckTimes5g();
    String getMode();
    OperationBase getOperation();
    String getRadio2gMulticastRate();
    Integer getRadio5gMaxFrameNum();
    String getRadio5gMulticastRate();
    GroupradiosBussiness.ReachAccessThreshold2g getReachAccessThreshold2g();
    GroupradiosBussiness.ReachAccessThreshold5g getReachAccessThreshold5g();
    Integer getSnr2g();
    Integer getSnr5g();
    Boolean isSmartRoam();
    Boolean isSpectrumAnalysis();
    TimingCutoff getTimingCutoff();
    Boolean isUca2gClientEnable();
    Boolean isUca5gClientEnable();
    String getVipUser2dot4Mode();
    String getVipUser2dot4ModeNormal();
    Integer getVipUser2dot4ModeUserDefine();
    String getVipUser5Mode();
    String getVipUser5ModeNormal();
    Integer getVipUser5ModeUserDefine();
    WmmContents getWmmContents();
}
