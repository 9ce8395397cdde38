// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012;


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
}
