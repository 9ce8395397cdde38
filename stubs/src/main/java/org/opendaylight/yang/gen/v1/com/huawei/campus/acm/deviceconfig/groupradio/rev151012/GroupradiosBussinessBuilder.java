// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.WmmContents;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.TimingCutoff;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.DynamicLoadBalancing;


public class GroupradiosBussinessBuilder {
    private Integer fBeaconCycle;
    private String fRtsctsMode;
    private Integer fRtsctsThreshold;
    private Boolean fBeamForming;
    private Boolean fAirTimeFairSchedule;
    private Boolean fPowerAutoAdjust;
    private Integer fUtmostPower2g;
    private Integer fUtmostPower5g;
    private String fDca2gChannelSet;
    private String fCalibrate;
    private String fDcaStartTime;
    private Integer fDcaInterval;
    private Boolean fPolicyNonWifi;
    private Integer fTpcMaxTxPwr;
    private Integer fTpcMinTxPwr;
    private Integer fTpcCoverageThreshold;
    private Integer fTpc5gMaxTxPwr;
    private Integer fTpc5gMinTxPwr;
    private Integer fTpc5gCoverageThreshold;
    private Boolean fWmmMode;
    private String fWmmScene;
    private Boolean fBeEdcaMode;
    private Boolean fMediaEdcaMode;
    private Integer fMediaVoiceThreshold;
    private Integer fMediaVideoThreshold;
    private Integer fBeEdcaThreshold;
    private String fRadio2gBaseRate;
    private String fRadio2gSupportRate;
    private String fRadio5gBaseRate;
    private String fRadio5gSupportRate;
    private Boolean fEnableFlag2g;
    private String fSmartRoamScene2g;
    private Boolean fEnableFlag5g;
    private String fSmartRoamScene5g;
    private Integer fFlexibleRadio;
    private Boolean fReferenceDataAnalysis;
    private Boolean fRadio5gVhtAMsduEnable;
    private Boolean fSelfCalibrate;
    private String fAntennaMode;
    private Boolean fScanSwitch;
    private Boolean fScanSwitch5g;
    private Integer fScanDuration;
    private Integer fScanInterval;
    private String fScanChannel;
    private String fCountryCode;
    private String fDcaBandwidth;
    private String fDca5gChannelSet;
    private Integer fAccess2gThrehold;
    private Integer fAccess5gThrehold;
    private String fCalibratePolicy;
    private Boolean fChannelMonitor;
    private Integer fCheckInterval2g;
    private Integer fCheckInterval5g;
    private String fDcaScheduleTime;
    private DynamicLoadBalancing fDynamicLoadBalancing;
    private String fGuardIntervalMode2g;
    private String fGuardIntervalMode5g;
    private String fGuardIntervalModeDot11ax2g;
    private String fGuardIntervalModeDot11ax5g;
    private Long fInterferenceCheckThreshold2g;
    private Long fInterferenceCheckThreshold5g;
    private Long fInterferenceCheckTimes2g;
    private Long fInterferenceCheckTimes5g;
    private String fMode;
    private OperationBase fOperation;
    private String fRadio2gMulticastRate;
    private Integer fRadio5gMaxFrameNum;
    private String fRadio5gMulticastRate;
    private GroupradiosBussiness.ReachAccessThreshold2g fReachAccessThreshold2g;
    private GroupradiosBussiness.ReachAccessThreshold5g fReachAccessThreshold5g;
    private Integer fSnr2g;
    private Integer fSnr5g;
    private Boolean fSmartRoam;
    private Boolean fSpectrumAnalysis;
    private TimingCutoff fTimingCutoff;
    private Boolean fUca2gClientEnable;
    private Boolean fUca5gClientEnable;
    private String fVipUser2dot4Mode;
    private String fVipUser2dot4ModeNormal;
    private Integer fVipUser2dot4ModeUserDefine;
    private String fVipUser5Mode;
    private String fVipUser5ModeNormal;
    private Integer fVipUser5ModeUserDefine;
    private WmmContents fWmmContents;

    public GroupradiosBussinessBuilder() {
    }

    /**
     * Copies each getter result by reference, so lists and nested objects stay shared with base;
     * augmentations on base are not carried over, although a generated copy constructor keeps
     * them.
     */
    public GroupradiosBussinessBuilder(GroupradiosBussiness base) {
        this.fBeaconCycle = base.getBeaconCycle();
        this.fRtsctsMode = base.getRtsctsMode();
        this.fRtsctsThreshold = base.getRtsctsThreshold();
        this.fBeamForming = base.isBeamForming();
        this.fAirTimeFairSchedule = base.isAirTimeFairSchedule();
        this.fPowerAutoAdjust = base.isPowerAutoAdjust();
        this.fUtmostPower2g = base.getUtmostPower2g();
        this.fUtmostPower5g = base.getUtmostPower5g();
        this.fDca2gChannelSet = base.getDca2gChannelSet();
        this.fCalibrate = base.getCalibrate();
        this.fDcaStartTime = base.getDcaStartTime();
        this.fDcaInterval = base.getDcaInterval();
        this.fPolicyNonWifi = base.isPolicyNonWifi();
        this.fTpcMaxTxPwr = base.getTpcMaxTxPwr();
        this.fTpcMinTxPwr = base.getTpcMinTxPwr();
        this.fTpcCoverageThreshold = base.getTpcCoverageThreshold();
        this.fTpc5gMaxTxPwr = base.getTpc5gMaxTxPwr();
        this.fTpc5gMinTxPwr = base.getTpc5gMinTxPwr();
        this.fTpc5gCoverageThreshold = base.getTpc5gCoverageThreshold();
        this.fWmmMode = base.isWmmMode();
        this.fWmmScene = base.getWmmScene();
        this.fBeEdcaMode = base.isBeEdcaMode();
        this.fMediaEdcaMode = base.isMediaEdcaMode();
        this.fMediaVoiceThreshold = base.getMediaVoiceThreshold();
        this.fMediaVideoThreshold = base.getMediaVideoThreshold();
        this.fBeEdcaThreshold = base.getBeEdcaThreshold();
        this.fRadio2gBaseRate = base.getRadio2gBaseRate();
        this.fRadio2gSupportRate = base.getRadio2gSupportRate();
        this.fRadio5gBaseRate = base.getRadio5gBaseRate();
        this.fRadio5gSupportRate = base.getRadio5gSupportRate();
        this.fEnableFlag2g = base.isEnableFlag2g();
        this.fSmartRoamScene2g = base.getSmartRoamScene2g();
        this.fEnableFlag5g = base.isEnableFlag5g();
        this.fSmartRoamScene5g = base.getSmartRoamScene5g();
        this.fFlexibleRadio = base.getFlexibleRadio();
        this.fReferenceDataAnalysis = base.isReferenceDataAnalysis();
        this.fRadio5gVhtAMsduEnable = base.isRadio5gVhtAMsduEnable();
        this.fSelfCalibrate = base.isSelfCalibrate();
        this.fAntennaMode = base.getAntennaMode();
        this.fScanSwitch = base.isScanSwitch();
        this.fScanSwitch5g = base.isScanSwitch5g();
        this.fScanDuration = base.getScanDuration();
        this.fScanInterval = base.getScanInterval();
        this.fScanChannel = base.getScanChannel();
        this.fCountryCode = base.getCountryCode();
        this.fDcaBandwidth = base.getDcaBandwidth();
        this.fDca5gChannelSet = base.getDca5gChannelSet();
        this.fAccess2gThrehold = base.getAccess2gThrehold();
        this.fAccess5gThrehold = base.getAccess5gThrehold();
        this.fCalibratePolicy = base.getCalibratePolicy();
        this.fChannelMonitor = base.isChannelMonitor();
        this.fCheckInterval2g = base.getCheckInterval2g();
        this.fCheckInterval5g = base.getCheckInterval5g();
        this.fDcaScheduleTime = base.getDcaScheduleTime();
        this.fDynamicLoadBalancing = base.getDynamicLoadBalancing();
        this.fGuardIntervalMode2g = base.getGuardIntervalMode2g();
        this.fGuardIntervalMode5g = base.getGuardIntervalMode5g();
        this.fGuardIntervalModeDot11ax2g = base.getGuardIntervalModeDot11ax2g();
        this.fGuardIntervalModeDot11ax5g = base.getGuardIntervalModeDot11ax5g();
        this.fInterferenceCheckThreshold2g = base.getInterferenceCheckThreshold2g();
        this.fInterferenceCheckThreshold5g = base.getInterferenceCheckThreshold5g();
        this.fInterferenceCheckTimes2g = base.getInterferenceCheckTimes2g();
        this.fInterferenceCheckTimes5g = base.getInterferenceCheckTimes5g();
        this.fMode = base.getMode();
        this.fOperation = base.getOperation();
        this.fRadio2gMulticastRate = base.getRadio2gMulticastRate();
        this.fRadio5gMaxFrameNum = base.getRadio5gMaxFrameNum();
        this.fRadio5gMulticastRate = base.getRadio5gMulticastRate();
        this.fReachAccessThreshold2g = base.getReachAccessThreshold2g();
        this.fReachAccessThreshold5g = base.getReachAccessThreshold5g();
        this.fSnr2g = base.getSnr2g();
        this.fSnr5g = base.getSnr5g();
        this.fSmartRoam = base.isSmartRoam();
        this.fSpectrumAnalysis = base.isSpectrumAnalysis();
        this.fTimingCutoff = base.getTimingCutoff();
        this.fUca2gClientEnable = base.isUca2gClientEnable();
        this.fUca5gClientEnable = base.isUca5gClientEnable();
        this.fVipUser2dot4Mode = base.getVipUser2dot4Mode();
        this.fVipUser2dot4ModeNormal = base.getVipUser2dot4ModeNormal();
        this.fVipUser2dot4ModeUserDefine = base.getVipUser2dot4ModeUserDefine();
        this.fVipUser5Mode = base.getVipUser5Mode();
        this.fVipUser5ModeNormal = base.getVipUser5ModeNormal();
        this.fVipUser5ModeUserDefine = base.getVipUser5ModeUserDefine();
        this.fWmmContents = base.getWmmContents();
    }

    public GroupradiosBussinessBuilder setBeaconCycle(Integer value) {
        this.fBeaconCycle = value;
        return this;
    }

    public Integer getBeaconCycle() {
        return fBeaconCycle;
    }

    public GroupradiosBussinessBuilder setRtsctsMode(String value) {
        this.fRtsctsMode = value;
        return this;
    }

    public String getRtsctsMode() {
        return fRtsctsMode;
    }

    public GroupradiosBussinessBuilder setRtsctsThreshold(Integer value) {
        this.fRtsctsThreshold = value;
        return this;
    }

    public Integer getRtsctsThreshold() {
        return fRtsctsThreshold;
    }

    public GroupradiosBussinessBuilder setBeamForming(Boolean value) {
        this.fBeamForming = value;
        return this;
    }

    public Boolean isBeamForming() {
        return fBeamForming;
    }

    public GroupradiosBussinessBuilder setAirTimeFairSchedule(Boolean value) {
        this.fAirTimeFairSchedule = value;
        return this;
    }

    public Boolean isAirTimeFairSchedule() {
        return fAirTimeFairSchedule;
    }

    public GroupradiosBussinessBuilder setPowerAutoAdjust(Boolean value) {
        this.fPowerAutoAdjust = value;
        return this;
    }

    public Boolean isPowerAutoAdjust() {
        return fPowerAutoAdjust;
    }

    public GroupradiosBussinessBuilder setUtmostPower2g(Integer value) {
        this.fUtmostPower2g = value;
        return this;
    }

    public Integer getUtmostPower2g() {
        return fUtmostPower2g;
    }

    public GroupradiosBussinessBuilder setUtmostPower5g(Integer value) {
        this.fUtmostPower5g = value;
        return this;
    }

    public Integer getUtmostPower5g() {
        return fUtmostPower5g;
    }

    public GroupradiosBussinessBuilder setDca2gChannelSet(String value) {
        this.fDca2gChannelSet = value;
        return this;
    }

    public String getDca2gChannelSet() {
        return fDca2gChannelSet;
    }

    public GroupradiosBussinessBuilder setCalibrate(String value) {
        this.fCalibrate = value;
        return this;
    }

    public String getCalibrate() {
        return fCalibrate;
    }

    public GroupradiosBussinessBuilder setDcaStartTime(String value) {
        this.fDcaStartTime = value;
        return this;
    }

    public String getDcaStartTime() {
        return fDcaStartTime;
    }

    public GroupradiosBussinessBuilder setDcaInterval(Integer value) {
        this.fDcaInterval = value;
        return this;
    }

    public Integer getDcaInterval() {
        return fDcaInterval;
    }

    public GroupradiosBussinessBuilder setPolicyNonWifi(Boolean value) {
        this.fPolicyNonWifi = value;
        return this;
    }

    public Boolean isPolicyNonWifi() {
        return fPolicyNonWifi;
    }

    public GroupradiosBussinessBuilder setTpcMaxTxPwr(Integer value) {
        this.fTpcMaxTxPwr = value;
        return this;
    }

    public Integer getTpcMaxTxPwr() {
        return fTpcMaxTxPwr;
    }

    public GroupradiosBussinessBuilder setTpcMinTxPwr(Integer value) {
        this.fTpcMinTxPwr = value;
        return this;
    }

    public Integer getTpcMinTxPwr() {
        return fTpcMinTxPwr;
    }

    public GroupradiosBussinessBuilder setTpcCoverageThreshold(Integer value) {
        this.fTpcCoverageThreshold = value;
        return this;
    }

    public Integer getTpcCoverageThreshold() {
        return fTpcCoverageThreshold;
    }

    public GroupradiosBussinessBuilder setTpc5gMaxTxPwr(Integer value) {
        this.fTpc5gMaxTxPwr = value;
        return this;
    }

    public Integer getTpc5gMaxTxPwr() {
        return fTpc5gMaxTxPwr;
    }

    public GroupradiosBussinessBuilder setTpc5gMinTxPwr(Integer value) {
        this.fTpc5gMinTxPwr = value;
        return this;
    }

    public Integer getTpc5gMinTxPwr() {
        return fTpc5gMinTxPwr;
    }

    public GroupradiosBussinessBuilder setTpc5gCoverageThreshold(Integer value) {
        this.fTpc5gCoverageThreshold = value;
        return this;
    }

    public Integer getTpc5gCoverageThreshold() {
        return fTpc5gCoverageThreshold;
    }

    public GroupradiosBussinessBuilder setWmmMode(Boolean value) {
        this.fWmmMode = value;
        return this;
    }

    public Boolean isWmmMode() {
        return fWmmMode;
    }

    public GroupradiosBussinessBuilder setWmmScene(String value) {
        this.fWmmScene = value;
        return this;
    }

    public String getWmmScene() {
        return fWmmScene;
    }

    public GroupradiosBussinessBuilder setBeEdcaMode(Boolean value) {
        this.fBeEdcaMode = value;
        return this;
    }

    public Boolean isBeEdcaMode() {
        return fBeEdcaMode;
    }

    public GroupradiosBussinessBuilder setMediaEdcaMode(Boolean value) {
        this.fMediaEdcaMode = value;
        return this;
    }

    public Boolean isMediaEdcaMode() {
        return fMediaEdcaMode;
    }

    public GroupradiosBussinessBuilder setMediaVoiceThreshold(Integer value) {
        this.fMediaVoiceThreshold = value;
        return this;
    }

    public Integer getMediaVoiceThreshold() {
        return fMediaVoiceThreshold;
    }

    public GroupradiosBussinessBuilder setMediaVideoThreshold(Integer value) {
        this.fMediaVideoThreshold = value;
        return this;
    }

    public Integer getMediaVideoThreshold() {
        return fMediaVideoThreshold;
    }

    public GroupradiosBussinessBuilder setBeEdcaThreshold(Integer value) {
        this.fBeEdcaThreshold = value;
        return this;
    }

    public Integer getBeEdcaThreshold() {
        return fBeEdcaThreshold;
    }

    public GroupradiosBussinessBuilder setRadio2gBaseRate(String value) {
        this.fRadio2gBaseRate = value;
        return this;
    }

    public String getRadio2gBaseRate() {
        return fRadio2gBaseRate;
    }

    public GroupradiosBussinessBuilder setRadio2gSupportRate(String value) {
        this.fRadio2gSupportRate = value;
        return this;
    }

    public String getRadio2gSupportRate() {
        return fRadio2gSupportRate;
    }

    public GroupradiosBussinessBuilder setRadio5gBaseRate(String value) {
        this.fRadio5gBaseRate = value;
        return this;
    }

    public String getRadio5gBaseRate() {
        return fRadio5gBaseRate;
    }

    public GroupradiosBussinessBuilder setRadio5gSupportRate(String value) {
        this.fRadio5gSupportRate = value;
        return this;
    }

    public String getRadio5gSupportRate() {
        return fRadio5gSupportRate;
    }

    public GroupradiosBussinessBuilder setEnableFlag2g(Boolean value) {
        this.fEnableFlag2g = value;
        return this;
    }

    public Boolean isEnableFlag2g() {
        return fEnableFlag2g;
    }

    public GroupradiosBussinessBuilder setSmartRoamScene2g(String value) {
        this.fSmartRoamScene2g = value;
        return this;
    }

    public String getSmartRoamScene2g() {
        return fSmartRoamScene2g;
    }

    public GroupradiosBussinessBuilder setEnableFlag5g(Boolean value) {
        this.fEnableFlag5g = value;
        return this;
    }

    public Boolean isEnableFlag5g() {
        return fEnableFlag5g;
    }

    public GroupradiosBussinessBuilder setSmartRoamScene5g(String value) {
        this.fSmartRoamScene5g = value;
        return this;
    }

    public String getSmartRoamScene5g() {
        return fSmartRoamScene5g;
    }

    public GroupradiosBussinessBuilder setFlexibleRadio(Integer value) {
        this.fFlexibleRadio = value;
        return this;
    }

    public Integer getFlexibleRadio() {
        return fFlexibleRadio;
    }

    public GroupradiosBussinessBuilder setReferenceDataAnalysis(Boolean value) {
        this.fReferenceDataAnalysis = value;
        return this;
    }

    public Boolean isReferenceDataAnalysis() {
        return fReferenceDataAnalysis;
    }

    public GroupradiosBussinessBuilder setRadio5gVhtAMsduEnable(Boolean value) {
        this.fRadio5gVhtAMsduEnable = value;
        return this;
    }

    public Boolean isRadio5gVhtAMsduEnable() {
        return fRadio5gVhtAMsduEnable;
    }

    public GroupradiosBussinessBuilder setSelfCalibrate(Boolean value) {
        this.fSelfCalibrate = value;
        return this;
    }

    public Boolean isSelfCalibrate() {
        return fSelfCalibrate;
    }

    public GroupradiosBussinessBuilder setAntennaMode(String value) {
        this.fAntennaMode = value;
        return this;
    }

    public String getAntennaMode() {
        return fAntennaMode;
    }

    public GroupradiosBussinessBuilder setScanSwitch(Boolean value) {
        this.fScanSwitch = value;
        return this;
    }

    public Boolean isScanSwitch() {
        return fScanSwitch;
    }

    public GroupradiosBussinessBuilder setScanSwitch5g(Boolean value) {
        this.fScanSwitch5g = value;
        return this;
    }

    public Boolean isScanSwitch5g() {
        return fScanSwitch5g;
    }

    public GroupradiosBussinessBuilder setScanDuration(Integer value) {
        this.fScanDuration = value;
        return this;
    }

    public Integer getScanDuration() {
        return fScanDuration;
    }

    public GroupradiosBussinessBuilder setScanInterval(Integer value) {
        this.fScanInterval = value;
        return this;
    }

    public Integer getScanInterval() {
        return fScanInterval;
    }

    public GroupradiosBussinessBuilder setScanChannel(String value) {
        this.fScanChannel = value;
        return this;
    }

    public String getScanChannel() {
        return fScanChannel;
    }

    public GroupradiosBussinessBuilder setCountryCode(String value) {
        this.fCountryCode = value;
        return this;
    }

    public String getCountryCode() {
        return fCountryCode;
    }

    public GroupradiosBussinessBuilder setDcaBandwidth(String value) {
        this.fDcaBandwidth = value;
        return this;
    }

    public String getDcaBandwidth() {
        return fDcaBandwidth;
    }

    public GroupradiosBussinessBuilder setDca5gChannelSet(String value) {
        this.fDca5gChannelSet = value;
        return this;
    }

    public String getDca5gChannelSet() {
        return fDca5gChannelSet;
    }

    public GroupradiosBussinessBuilder setAccess2gThrehold(Integer value) {
        this.fAccess2gThrehold = value;
        return this;
    }

    public Integer getAccess2gThrehold() {
        return fAccess2gThrehold;
    }

    public GroupradiosBussinessBuilder setAccess5gThrehold(Integer value) {
        this.fAccess5gThrehold = value;
        return this;
    }

    public Integer getAccess5gThrehold() {
        return fAccess5gThrehold;
    }

    public GroupradiosBussinessBuilder setCalibratePolicy(String value) {
        this.fCalibratePolicy = value;
        return this;
    }

    public String getCalibratePolicy() {
        return fCalibratePolicy;
    }

    public GroupradiosBussinessBuilder setChannelMonitor(Boolean value) {
        this.fChannelMonitor = value;
        return this;
    }

    public Boolean isChannelMonitor() {
        return fChannelMonitor;
    }

    public GroupradiosBussinessBuilder setCheckInterval2g(Integer value) {
        this.fCheckInterval2g = value;
        return this;
    }

    public Integer getCheckInterval2g() {
        return fCheckInterval2g;
    }

    public GroupradiosBussinessBuilder setCheckInterval5g(Integer value) {
        this.fCheckInterval5g = value;
        return this;
    }

    public Integer getCheckInterval5g() {
        return fCheckInterval5g;
    }

    public GroupradiosBussinessBuilder setDcaScheduleTime(String value) {
        this.fDcaScheduleTime = value;
        return this;
    }

    public String getDcaScheduleTime() {
        return fDcaScheduleTime;
    }

    public GroupradiosBussinessBuilder setDynamicLoadBalancing(DynamicLoadBalancing value) {
        this.fDynamicLoadBalancing = value;
        return this;
    }

    public DynamicLoadBalancing getDynamicLoadBalancing() {
        return fDynamicLoadBalancing;
    }

    public GroupradiosBussinessBuilder setGuardIntervalMode2g(String value) {
        this.fGuardIntervalMode2g = value;
        return this;
    }

    public String getGuardIntervalMode2g() {
        return fGuardIntervalMode2g;
    }

    public GroupradiosBussinessBuilder setGuardIntervalMode5g(String value) {
        this.fGuardIntervalMode5g = value;
        return this;
    }

    public String getGuardIntervalMode5g() {
        return fGuardIntervalMode5g;
    }

    public GroupradiosBussinessBuilder setGuardIntervalModeDot11ax2g(String value) {
        this.fGuardIntervalModeDot11ax2g = value;
        return this;
    }

    public String getGuardIntervalModeDot11ax2g() {
        return fGuardIntervalModeDot11ax2g;
    }

    public GroupradiosBussinessBuilder setGuardIntervalModeDot11ax5g(String value) {
        this.fGuardIntervalModeDot11ax5g = value;
        return this;
    }

    public String getGuardIntervalModeDot11ax5g() {
        return fGuardIntervalModeDot11ax5g;
    }

    public GroupradiosBussinessBuilder setInterferenceCheckThreshold2g(Long value) {
        this.fInterferenceCheckThreshold2g = value;
        return this;
    }

    public Long getInterferenceCheckThreshold2g() {
        return fInterferenceCheckThreshold2g;
    }

    public GroupradiosBussinessBuilder setInterferenceCheckThreshold5g(Long value) {
        this.fInterferenceCheckThreshold5g = value;
        return this;
    }

    public Long getInterferenceCheckThreshold5g() {
        return fInterferenceCheckThreshold5g;
    }

    public GroupradiosBussinessBuilder setInterferenceCheckTimes2g(Long value) {
        this.fInterferenceCheckTimes2g = value;
        return this;
    }

    public Long getInterferenceCheckTimes2g() {
        return fInterferenceCheckTimes2g;
    }

    public GroupradiosBussinessBuilder setInterferenceCheckTimes5g(Long value) {
        this.fInterferenceCheckTimes5g = value;
        return this;
    }

    public Long getInterferenceCheckTimes5g() {
        return fInterferenceCheckTimes5g;
    }

    public GroupradiosBussinessBuilder setMode(String value) {
        this.fMode = value;
        return this;
    }

    public String getMode() {
        return fMode;
    }

    public GroupradiosBussinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public GroupradiosBussinessBuilder setRadio2gMulticastRate(String value) {
        this.fRadio2gMulticastRate = value;
        return this;
    }

    public String getRadio2gMulticastRate() {
        return fRadio2gMulticastRate;
    }

    public GroupradiosBussinessBuilder setRadio5gMaxFrameNum(Integer value) {
        this.fRadio5gMaxFrameNum = value;
        return this;
    }

    public Integer getRadio5gMaxFrameNum() {
        return fRadio5gMaxFrameNum;
    }

    public GroupradiosBussinessBuilder setRadio5gMulticastRate(String value) {
        this.fRadio5gMulticastRate = value;
        return this;
    }

    public String getRadio5gMulticastRate() {
        return fRadio5gMulticastRate;
    }

    public GroupradiosBussinessBuilder setReachAccessThreshold2g(GroupradiosBussiness.ReachAccessThreshold2g value) {
        this.fReachAccessThreshold2g = value;
        return this;
    }

    public GroupradiosBussiness.ReachAccessThreshold2g getReachAccessThreshold2g() {
        return fReachAccessThreshold2g;
    }

    public GroupradiosBussinessBuilder setReachAccessThreshold5g(GroupradiosBussiness.ReachAccessThreshold5g value) {
        this.fReachAccessThreshold5g = value;
        return this;
    }

    public GroupradiosBussiness.ReachAccessThreshold5g getReachAccessThreshold5g() {
        return fReachAccessThreshold5g;
    }

    public GroupradiosBussinessBuilder setSnr2g(Integer value) {
        this.fSnr2g = value;
        return this;
    }

    public Integer getSnr2g() {
        return fSnr2g;
    }

    public GroupradiosBussinessBuilder setSnr5g(Integer value) {
        this.fSnr5g = value;
        return this;
    }

    public Integer getSnr5g() {
        return fSnr5g;
    }

    public GroupradiosBussinessBuilder setSmartRoam(Boolean value) {
        this.fSmartRoam = value;
        return this;
    }

    public Boolean isSmartRoam() {
        return fSmartRoam;
    }

    public GroupradiosBussinessBuilder setSpectrumAnalysis(Boolean value) {
        this.fSpectrumAnalysis = value;
        return this;
    }

    public Boolean isSpectrumAnalysis() {
        return fSpectrumAnalysis;
    }

    public GroupradiosBussinessBuilder setTimingCutoff(TimingCutoff value) {
        this.fTimingCutoff = value;
        return this;
    }

    public TimingCutoff getTimingCutoff() {
        return fTimingCutoff;
    }

    public GroupradiosBussinessBuilder setUca2gClientEnable(Boolean value) {
        this.fUca2gClientEnable = value;
        return this;
    }

    public Boolean isUca2gClientEnable() {
        return fUca2gClientEnable;
    }

    public GroupradiosBussinessBuilder setUca5gClientEnable(Boolean value) {
        this.fUca5gClientEnable = value;
        return this;
    }

    public Boolean isUca5gClientEnable() {
        return fUca5gClientEnable;
    }

    public GroupradiosBussinessBuilder setVipUser2dot4Mode(String value) {
        this.fVipUser2dot4Mode = value;
        return this;
    }

    public String getVipUser2dot4Mode() {
        return fVipUser2dot4Mode;
    }

    public GroupradiosBussinessBuilder setVipUser2dot4ModeNormal(String value) {
        this.fVipUser2dot4ModeNormal = value;
        return this;
    }

    public String getVipUser2dot4ModeNormal() {
        return fVipUser2dot4ModeNormal;
    }

    public GroupradiosBussinessBuilder setVipUser2dot4ModeUserDefine(Integer value) {
        this.fVipUser2dot4ModeUserDefine = value;
        return this;
    }

    public Integer getVipUser2dot4ModeUserDefine() {
        return fVipUser2dot4ModeUserDefine;
    }

    public GroupradiosBussinessBuilder setVipUser5Mode(String value) {
        this.fVipUser5Mode = value;
        return this;
    }

    public String getVipUser5Mode() {
        return fVipUser5Mode;
    }

    public GroupradiosBussinessBuilder setVipUser5ModeNormal(String value) {
        this.fVipUser5ModeNormal = value;
        return this;
    }

    public String getVipUser5ModeNormal() {
        return fVipUser5ModeNormal;
    }

    public GroupradiosBussinessBuilder setVipUser5ModeUserDefine(Integer value) {
        this.fVipUser5ModeUserDefine = value;
        return this;
    }

    public Integer getVipUser5ModeUserDefine() {
        return fVipUser5ModeUserDefine;
    }

    public GroupradiosBussinessBuilder setWmmContents(WmmContents value) {
        this.fWmmContents = value;
        return this;
    }

    public WmmContents getWmmContents() {
        return fWmmContents;
    }

    /**
     * Each call makes a new Impl from the current fields; nothing is checked or normalised here,
     * so unset fields stay null.
     */
    public GroupradiosBussiness build() {
        return new Impl(this);
    }

    private static final class Impl implements GroupradiosBussiness {
        private final Integer fBeaconCycle;
        private final String fRtsctsMode;
        private final Integer fRtsctsThreshold;
        private final Boolean fBeamForming;
        private final Boolean fAirTimeFairSchedule;
        private final Boolean fPowerAutoAdjust;
        private final Integer fUtmostPower2g;
        private final Integer fUtmostPower5g;
        private final String fDca2gChannelSet;
        private final String fCalibrate;
        private final String fDcaStartTime;
        private final Integer fDcaInterval;
        private final Boolean fPolicyNonWifi;
        private final Integer fTpcMaxTxPwr;
        private final Integer fTpcMinTxPwr;
        private final Integer fTpcCoverageThreshold;
        private final Integer fTpc5gMaxTxPwr;
        private final Integer fTpc5gMinTxPwr;
        private final Integer fTpc5gCoverageThreshold;
        private final Boolean fWmmMode;
        private final String fWmmScene;
        private final Boolean fBeEdcaMode;
        private final Boolean fMediaEdcaMode;
        private final Integer fMediaVoiceThreshold;
        private final Integer fMediaVideoThreshold;
        private final Integer fBeEdcaThreshold;
        private final String fRadio2gBaseRate;
        private final String fRadio2gSupportRate;
        private final String fRadio5gBaseRate;
        private final String fRadio5gSupportRate;
        private final Boolean fEnableFlag2g;
        private final String fSmartRoamScene2g;
        private final Boolean fEnableFlag5g;
        private final String fSmartRoamScene5g;
        private final Integer fFlexibleRadio;
        private final Boolean fReferenceDataAnalysis;
        private final Boolean fRadio5gVhtAMsduEnable;
        private final Boolean fSelfCalibrate;
        private final String fAntennaMode;
        private final Boolean fScanSwitch;
        private final Boolean fScanSwitch5g;
        private final Integer fScanDuration;
        private final Integer fScanInterval;
        private final String fScanChannel;
        private final String fCountryCode;
        private final String fDcaBandwidth;
        private final String fDca5gChannelSet;
        private final Integer fAccess2gThrehold;
        private final Integer fAccess5gThrehold;
        private final String fCalibratePolicy;
        private final Boolean fChannelMonitor;
        private final Integer fCheckInterval2g;
        private final Integer fCheckInterval5g;
        private final String fDcaScheduleTime;
        private final DynamicLoadBalancing fDynamicLoadBalancing;
        private final String fGuardIntervalMode2g;
        private final String fGuardIntervalMode5g;
        private final String fGuardIntervalModeDot11ax2g;
        private final String fGuardIntervalModeDot11ax5g;
        private final Long fInterferenceCheckThreshold2g;
        private final Long fInterferenceCheckThreshold5g;
        private final Long fInterferenceCheckTimes2g;
        private final Long fInterferenceCheckTimes5g;
        private final String fMode;
        private final OperationBase fOperation;
        private final String fRadio2gMulticastRate;
        private final Integer fRadio5gMaxFrameNum;
        private final String fRadio5gMulticastRate;
        private final GroupradiosBussiness.ReachAccessThreshold2g fReachAccessThreshold2g;
        private final GroupradiosBussiness.ReachAccessThreshold5g fReachAccessThreshold5g;
        private final Integer fSnr2g;
        private final Integer fSnr5g;
        private final Boolean fSmartRoam;
        private final Boolean fSpectrumAnalysis;
        private final TimingCutoff fTimingCutoff;
        private final Boolean fUca2gClientEnable;
        private final Boolean fUca5gClientEnable;
        private final String fVipUser2dot4Mode;
        private final String fVipUser2dot4ModeNormal;
        private final Integer fVipUser2dot4ModeUserDefine;
        private final String fVipUser5Mode;
        private final String fVipUser5ModeNormal;
        private final Integer fVipUser5ModeUserDefine;
        private final WmmContents fWmmContents;

        Impl(GroupradiosBussinessBuilder builder) {
            this.fBeaconCycle = builder.fBeaconCycle;
            this.fRtsctsMode = builder.fRtsctsMode;
            this.fRtsctsThreshold = builder.fRtsctsThreshold;
            this.fBeamForming = builder.fBeamForming;
            this.fAirTimeFairSchedule = builder.fAirTimeFairSchedule;
            this.fPowerAutoAdjust = builder.fPowerAutoAdjust;
            this.fUtmostPower2g = builder.fUtmostPower2g;
            this.fUtmostPower5g = builder.fUtmostPower5g;
            this.fDca2gChannelSet = builder.fDca2gChannelSet;
            this.fCalibrate = builder.fCalibrate;
            this.fDcaStartTime = builder.fDcaStartTime;
            this.fDcaInterval = builder.fDcaInterval;
            this.fPolicyNonWifi = builder.fPolicyNonWifi;
            this.fTpcMaxTxPwr = builder.fTpcMaxTxPwr;
            this.fTpcMinTxPwr = builder.fTpcMinTxPwr;
            this.fTpcCoverageThreshold = builder.fTpcCoverageThreshold;
            this.fTpc5gMaxTxPwr = builder.fTpc5gMaxTxPwr;
            this.fTpc5gMinTxPwr = builder.fTpc5gMinTxPwr;
            this.fTpc5gCoverageThreshold = builder.fTpc5gCoverageThreshold;
            this.fWmmMode = builder.fWmmMode;
            this.fWmmScene = builder.fWmmScene;
            this.fBeEdcaMode = builder.fBeEdcaMode;
            this.fMediaEdcaMode = builder.fMediaEdcaMode;
            this.fMediaVoiceThreshold = builder.fMediaVoiceThreshold;
            this.fMediaVideoThreshold = builder.fMediaVideoThreshold;
            this.fBeEdcaThreshold = builder.fBeEdcaThreshold;
            this.fRadio2gBaseRate = builder.fRadio2gBaseRate;
            this.fRadio2gSupportRate = builder.fRadio2gSupportRate;
            this.fRadio5gBaseRate = builder.fRadio5gBaseRate;
            this.fRadio5gSupportRate = builder.fRadio5gSupportRate;
            this.fEnableFlag2g = builder.fEnableFlag2g;
            this.fSmartRoamScene2g = builder.fSmartRoamScene2g;
            this.fEnableFlag5g = builder.fEnableFlag5g;
            this.fSmartRoamScene5g = builder.fSmartRoamScene5g;
            this.fFlexibleRadio = builder.fFlexibleRadio;
            this.fReferenceDataAnalysis = builder.fReferenceDataAnalysis;
            this.fRadio5gVhtAMsduEnable = builder.fRadio5gVhtAMsduEnable;
            this.fSelfCalibrate = builder.fSelfCalibrate;
            this.fAntennaMode = builder.fAntennaMode;
            this.fScanSwitch = builder.fScanSwitch;
            this.fScanSwitch5g = builder.fScanSwitch5g;
            this.fScanDuration = builder.fScanDuration;
            this.fScanInterval = builder.fScanInterval;
            this.fScanChannel = builder.fScanChannel;
            this.fCountryCode = builder.fCountryCode;
            this.fDcaBandwidth = builder.fDcaBandwidth;
            this.fDca5gChannelSet = builder.fDca5gChannelSet;
            this.fAccess2gThrehold = builder.fAccess2gThrehold;
            this.fAccess5gThrehold = builder.fAccess5gThrehold;
            this.fCalibratePolicy = builder.fCalibratePolicy;
            this.fChannelMonitor = builder.fChannelMonitor;
            this.fCheckInterval2g = builder.fCheckInterval2g;
            this.fCheckInterval5g = builder.fCheckInterval5g;
            this.fDcaScheduleTime = builder.fDcaScheduleTime;
            this.fDynamicLoadBalancing = builder.fDynamicLoadBalancing;
            this.fGuardIntervalMode2g = builder.fGuardIntervalMode2g;
            this.fGuardIntervalMode5g = builder.fGuardIntervalMode5g;
            this.fGuardIntervalModeDot11ax2g = builder.fGuardIntervalModeDot11ax2g;
            this.fGuardIntervalModeDot11ax5g = builder.fGuardIntervalModeDot11ax5g;
            this.fInterferenceCheckThreshold2g = builder.fInterferenceCheckThreshold2g;
            this.fInterferenceCheckThreshold5g = builder.fInterferenceCheckThreshold5g;
            this.fInterferenceCheckTimes2g = builder.fInterferenceCheckTimes2g;
            this.fInterferenceCheckTimes5g = builder.fInterferenceCheckTimes5g;
            this.fMode = builder.fMode;
            this.fOperation = builder.fOperation;
            this.fRadio2gMulticastRate = builder.fRadio2gMulticastRate;
            this.fRadio5gMaxFrameNum = builder.fRadio5gMaxFrameNum;
            this.fRadio5gMulticastRate = builder.fRadio5gMulticastRate;
            this.fReachAccessThreshold2g = builder.fReachAccessThreshold2g;
            this.fReachAccessThreshold5g = builder.fReachAccessThreshold5g;
            this.fSnr2g = builder.fSnr2g;
            this.fSnr5g = builder.fSnr5g;
            this.fSmartRoam = builder.fSmartRoam;
            this.fSpectrumAnalysis = builder.fSpectrumAnalysis;
            this.fTimingCutoff = builder.fTimingCutoff;
            this.fUca2gClientEnable = builder.fUca2gClientEnable;
            this.fUca5gClientEnable = builder.fUca5gClientEnable;
            this.fVipUser2dot4Mode = builder.fVipUser2dot4Mode;
            this.fVipUser2dot4ModeNormal = builder.fVipUser2dot4ModeNormal;
            this.fVipUser2dot4ModeUserDefine = builder.fVipUser2dot4ModeUserDefine;
            this.fVipUser5Mode = builder.fVipUser5Mode;
            this.fVipUser5ModeNormal = builder.fVipUser5ModeNormal;
            this.fVipUser5ModeUserDefine = builder.fVipUser5ModeUserDefine;
            this.fWmmContents = builder.fWmmContents;
        }

        @Override
        public Class<GroupradiosBussiness> implementedInterface() {
            return GroupradiosBussiness.class;
        }

        @Override
        public Integer getBeaconCycle() {
            return fBeaconCycle;
        }

        @Override
        public String getRtsctsMode() {
            return fRtsctsMode;
        }

        @Override
        public Integer getRtsctsThreshold() {
            return fRtsctsThreshold;
        }

        @Override
        public Boolean isBeamForming() {
            return fBeamForming;
        }

        @Override
        public Boolean isAirTimeFairSchedule() {
            return fAirTimeFairSchedule;
        }

        @Override
        public Boolean isPowerAutoAdjust() {
            return fPowerAutoAdjust;
        }

        @Override
        public Integer getUtmostPower2g() {
            return fUtmostPower2g;
        }

        @Override
        public Integer getUtmostPower5g() {
            return fUtmostPower5g;
        }

        @Override
        public String getDca2gChannelSet() {
            return fDca2gChannelSet;
        }

        @Override
        public String getCalibrate() {
            return fCalibrate;
        }

        @Override
        public String getDcaStartTime() {
            return fDcaStartTime;
        }

        @Override
        public Integer getDcaInterval() {
            return fDcaInterval;
        }

        @Override
        public Boolean isPolicyNonWifi() {
            return fPolicyNonWifi;
        }

        @Override
        public Integer getTpcMaxTxPwr() {
            return fTpcMaxTxPwr;
        }

        @Override
        public Integer getTpcMinTxPwr() {
            return fTpcMinTxPwr;
        }

        @Override
        public Integer getTpcCoverageThreshold() {
            return fTpcCoverageThreshold;
        }

        @Override
        public Integer getTpc5gMaxTxPwr() {
            return fTpc5gMaxTxPwr;
        }

        @Override
        public Integer getTpc5gMinTxPwr() {
            return fTpc5gMinTxPwr;
        }

        @Override
        public Integer getTpc5gCoverageThreshold() {
            return fTpc5gCoverageThreshold;
        }

        @Override
        public Boolean isWmmMode() {
            return fWmmMode;
        }

        @Override
        public String getWmmScene() {
            return fWmmScene;
        }

        @Override
        public Boolean isBeEdcaMode() {
            return fBeEdcaMode;
        }

        @Override
        public Boolean isMediaEdcaMode() {
            return fMediaEdcaMode;
        }

        @Override
        public Integer getMediaVoiceThreshold() {
            return fMediaVoiceThreshold;
        }

        @Override
        public Integer getMediaVideoThreshold() {
            return fMediaVideoThreshold;
        }

        @Override
        public Integer getBeEdcaThreshold() {
            return fBeEdcaThreshold;
        }

        @Override
        public String getRadio2gBaseRate() {
            return fRadio2gBaseRate;
        }

        @Override
        public String getRadio2gSupportRate() {
            return fRadio2gSupportRate;
        }

        @Override
        public String getRadio5gBaseRate() {
            return fRadio5gBaseRate;
        }

        @Override
        public String getRadio5gSupportRate() {
            return fRadio5gSupportRate;
        }

        @Override
        public Boolean isEnableFlag2g() {
            return fEnableFlag2g;
        }

        @Override
        public String getSmartRoamScene2g() {
            return fSmartRoamScene2g;
        }

        @Override
        public Boolean isEnableFlag5g() {
            return fEnableFlag5g;
        }

        @Override
        public String getSmartRoamScene5g() {
            return fSmartRoamScene5g;
        }

        @Override
        public Integer getFlexibleRadio() {
            return fFlexibleRadio;
        }

        @Override
        public Boolean isReferenceDataAnalysis() {
            return fReferenceDataAnalysis;
        }

        @Override
        public Boolean isRadio5gVhtAMsduEnable() {
            return fRadio5gVhtAMsduEnable;
        }

        @Override
        public Boolean isSelfCalibrate() {
            return fSelfCalibrate;
        }

        @Override
        public String getAntennaMode() {
            return fAntennaMode;
        }

        @Override
        public Boolean isScanSwitch() {
            return fScanSwitch;
        }

        @Override
        public Boolean isScanSwitch5g() {
            return fScanSwitch5g;
        }

        @Override
        public Integer getScanDuration() {
            return fScanDuration;
        }

        @Override
        public Integer getScanInterval() {
            return fScanInterval;
        }

        @Override
        public String getScanChannel() {
            return fScanChannel;
        }

        @Override
        public String getCountryCode() {
            return fCountryCode;
        }

        @Override
        public String getDcaBandwidth() {
            return fDcaBandwidth;
        }

        @Override
        public String getDca5gChannelSet() {
            return fDca5gChannelSet;
        }

        @Override
        public Integer getAccess2gThrehold() {
            return fAccess2gThrehold;
        }

        @Override
        public Integer getAccess5gThrehold() {
            return fAccess5gThrehold;
        }

        @Override
        public String getCalibratePolicy() {
            return fCalibratePolicy;
        }

        @Override
        public Boolean isChannelMonitor() {
            return fChannelMonitor;
        }

        @Override
        public Integer getCheckInterval2g() {
            return fCheckInterval2g;
        }

        @Override
        public Integer getCheckInterval5g() {
            return fCheckInterval5g;
        }

        @Override
        public String getDcaScheduleTime() {
            return fDcaScheduleTime;
        }

        @Override
        public DynamicLoadBalancing getDynamicLoadBalancing() {
            return fDynamicLoadBalancing;
        }

        @Override
        public String getGuardIntervalMode2g() {
            return fGuardIntervalMode2g;
        }

        @Override
        public String getGuardIntervalMode5g() {
            return fGuardIntervalMode5g;
        }

        @Override
        public String getGuardIntervalModeDot11ax2g() {
            return fGuardIntervalModeDot11ax2g;
        }

        @Override
        public String getGuardIntervalModeDot11ax5g() {
            return fGuardIntervalModeDot11ax5g;
        }

        @Override
        public Long getInterferenceCheckThreshold2g() {
            return fInterferenceCheckThreshold2g;
        }

        @Override
        public Long getInterferenceCheckThreshold5g() {
            return fInterferenceCheckThreshold5g;
        }

        @Override
        public Long getInterferenceCheckTimes2g() {
            return fInterferenceCheckTimes2g;
        }

        @Override
        public Long getInterferenceCheckTimes5g() {
            return fInterferenceCheckTimes5g;
        }

        @Override
        public String getMode() {
            return fMode;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getRadio2gMulticastRate() {
            return fRadio2gMulticastRate;
        }

        @Override
        public Integer getRadio5gMaxFrameNum() {
            return fRadio5gMaxFrameNum;
        }

        @Override
        public String getRadio5gMulticastRate() {
            return fRadio5gMulticastRate;
        }

        @Override
        public GroupradiosBussiness.ReachAccessThreshold2g getReachAccessThreshold2g() {
            return fReachAccessThreshold2g;
        }

        @Override
        public GroupradiosBussiness.ReachAccessThreshold5g getReachAccessThreshold5g() {
            return fReachAccessThreshold5g;
        }

        @Override
        public Integer getSnr2g() {
            return fSnr2g;
        }

        @Override
        public Integer getSnr5g() {
            return fSnr5g;
        }

        @Override
        public Boolean isSmartRoam() {
            return fSmartRoam;
        }

        @Override
        public Boolean isSpectrumAnalysis() {
            return fSpectrumAnalysis;
        }

        @Override
        public TimingCutoff getTimingCutoff() {
            return fTimingCutoff;
        }

        @Override
        public Boolean isUca2gClientEnable() {
            return fUca2gClientEnable;
        }

        @Override
        public Boolean isUca5gClientEnable() {
            return fUca5gClientEnable;
        }

        @Override
        public String getVipUser2dot4Mode() {
            return fVipUser2dot4Mode;
        }

        @Override
        public String getVipUser2dot4ModeNormal() {
            return fVipUser2dot4ModeNormal;
        }

        @Override
        public Integer getVipUser2dot4ModeUserDefine() {
            return fVipUser2dot4ModeUserDefine;
        }

        @Override
        public String getVipUser5Mode() {
            return fVipUser5Mode;
        }

        @Override
        public String getVipUser5ModeNormal() {
            return fVipUser5ModeNormal;
        }

        @Override
        public Integer getVipUser5ModeUserDefine() {
            return fVipUser5ModeUserDefine;
        }

        @Override
        public WmmContents getWmmContents() {
            return fWmmContents;
        }

        /**
         * Only another Impl of this stub can be equal; a generated binding also accepts any other
         * implementation of the interface whose fields are equal.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fBeaconCycle, fRtsctsMode, fRtsctsThreshold, fBeamForming, fAirTimeFairSchedule, fPowerAutoAdjust, fUtmostPower2g, fUtmostPower5g, fDca2gChannelSet, fCalibrate, fDcaStartTime, fDcaInterval, fPolicyNonWifi, fTpcMaxTxPwr, fTpcMinTxPwr, fTpcCoverageThreshold, fTpc5gMaxTxPwr, fTpc5gMinTxPwr, fTpc5gCoverageThreshold, fWmmMode, fWmmScene, fBeEdcaMode, fMediaEdcaMode, fMediaVoiceThreshold, fMediaVideoThreshold, fBeEdcaThreshold, fRadio2gBaseRate, fRadio2gSupportRate, fRadio5gBaseRate, fRadio5gSupportRate, fEnableFlag2g, fSmartRoamScene2g, fEnableFlag5g, fSmartRoamScene5g, fFlexibleRadio, fReferenceDataAnalysis, fRadio5gVhtAMsduEnable, fSelfCalibrate, fAntennaMode, fScanSwitch, fScanSwitch5g, fScanDuration, fScanInterval, fScanChannel, fCountryCode, fDcaBandwidth, fDca5gChannelSet, fAccess2gThrehold, fAccess5gThrehold, fCalibratePolicy, fChannelMonitor, fCheckInterval2g, fCheckInterval5g, fDcaScheduleTime, fDynamicLoadBalancing, fGuardIntervalMode2g, fGuardIntervalMode5g, fGuardIntervalModeDot11ax2g, fGuardIntervalModeDot11ax5g, fInterferenceCheckThreshold2g, fInterferenceCheckThreshold5g, fInterferenceCheckTimes2g, fInterferenceCheckTimes5g, fMode, fOperation, fRadio2gMulticastRate, fRadio5gMaxFrameNum, fRadio5gMulticastRate, fReachAccessThreshold2g, fReachAccessThreshold5g, fSnr2g, fSnr5g, fSmartRoam, fSpectrumAnalysis, fTimingCutoff, fUca2gClientEnable, fUca5gClientEnable, fVipUser2dot4Mode, fVipUser2dot4ModeNormal, fVipUser2dot4ModeUserDefine, fVipUser5Mode, fVipUser5ModeNormal, fVipUser5ModeUserDefine, fWmmContents};
        }

        @Override
        public String toString() {
            // Prints the values in field order with no field names, unlike the name=value form of
            // generated toString.
            return "GroupradiosBussiness" + java.util.Arrays.deepToString(values());
        }
    }
}
