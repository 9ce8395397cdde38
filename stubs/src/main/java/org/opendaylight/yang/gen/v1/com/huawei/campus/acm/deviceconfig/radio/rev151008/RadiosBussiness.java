// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RtimingCutoff;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RwmmContents;

/**
 * Read-only view of the radio profile settings, produced by RadiosBussinessBuilder.build(); the
 * two nested enums stand in for generated YANG enumerations.
 */
public interface RadiosBussiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<Radio> getRadio();
    String getCountryCode();
    String getProfileName();
    String getMode();
    Integer getBeaconCycle();
    String getRtsctsMode();
    Integer getRtsctsThreshold();
    Boolean isScanSwitch();
    Boolean isScanSwitch5g();
    Integer getScanDuration();
    Integer getScanInterval();
    String getRscanChannel();
    Boolean isRbeamForming();
    Boolean isRairTimeFairSchedule();
    Boolean isRpowerAutoAdjust();
    RtimingCutoff getRtimingCutoff();
    String getDca2gChannelSet();
    String getDcaBandwidth();
    String getDca5gChannelSet();
    String getCalibrate();
    Boolean isSelfCalibrate();
    Boolean isReferenceDataAnalysis();
    String getDcaStartTime();
    Integer getDcaInterval();
    String getDcaScheduleTime();
    Boolean isPolicyNonWifi();
    Integer getTpcMaxTxPwr();
    Integer getTpcMinTxPwr();
    Integer getTpcCoverageThreshold();
    Integer getTpc5gMaxTxPwr();
    Boolean isSwitch();
    Integer getFlexibleRadio();
    String getGuardIntervalMode2g();
    String getGuardIntervalMode5g();
    Boolean isWmmMode();
    String getWmmScene();
    Boolean isBeEdcaMode();
    Boolean isMediaEdcaMode();
    Integer getBeEdcaThreshold();
    Integer getMediaVideoThreshold();
    Integer getMediaVoiceThreshold();
    Integer getTpc5gMinTxPwr();
    Integer getTpc5gCoverageThreshold();
    String getRadio2gBaseRate();
    String getRadio2gSupportRate();
    String getRadio5gBaseRate();
    String getRadio5gSupportRate();
    Boolean isUca2gClientEnable();
    Integer getAccess2gThrehold();
    Boolean isUca5gClientEnable();
    Integer getAccess5gThrehold();
    Boolean isEnableFlag2g();
    String getSmartRoamScene2g();
    Integer getSnr2g();
    Integer getCheckInterval2g();
    Boolean isEnableFlag5g();
    String getSmartRoamScene5g();
    Integer getSnr5g();
    Integer getCheckInterval5g();
    String getVipUser2dot4Mode();
    String getVipUser2dot4ModeNormal();
    Integer getVipUser2dot4ModeUserDefine();
    String getVipUser5Mode();
    String getVipUser5ModeNormal();
    Integer getVipUser5ModeUserDefine();
    Boolean isSmartRoam();
    String getCalibratePolicy();
    String getUtmostPower2g();
    String getUtmostPower5g();
    RwmmContents getRwmmContents();
    Long getInterferenceCheckThreshold2g();
    Long getInterferenceCheckThreshold5g();
    Long getInterferenceCheckTimes2g();
    Long getInterferenceCheckTimes5g();
    String getGuardIntervalModeDot11ax2g();
    String getGuardIntervalModeDot11ax5g();
    String getAntennaMode();
    Boolean isChannelMonitor();
    String getRadio2gMulticastRate();
    Integer getRadio5gMaxFrameNum();
    String getRadio5gMulticastRate();
    Boolean isRadio5gVhtAMsduEnable();
    Boolean isSpectrumAnalysis();

    enum ReachAccessThreshold2g {
        Block,
        BlockHide,
        PriorityReplace;

        /**
         * This stub derives the name by lowercasing the constant's first letter (BlockHide gives
         * blockHide), whereas a generated enum returns the name declared in the YANG model.
         */
        public String getName() {
            return name().substring(0, 1).toLowerCase() + name().substring(1);
        }

        /**
         * The stub uses the ordinal as the value, so forValue(1) gives BlockHide; a generated enum
         * returns the value declared in the model.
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

        public String getName() {
            return name().substring(0, 1).toLowerCase() + name().substring(1);
        }

        public int getIntValue() {
            return ordinal();
        }

        public static ReachAccessThreshold5g forValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }
    RadiosBussiness.ReachAccessThreshold2g getReachAccessThreshold2g();
    RadiosBussiness.ReachAccessThreshold5g getReachAccessThreshold5g();
}
