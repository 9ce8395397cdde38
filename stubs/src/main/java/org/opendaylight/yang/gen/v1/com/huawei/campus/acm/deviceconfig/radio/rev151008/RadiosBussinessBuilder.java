// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RtimingCutoff;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RwmmContents;

/**
 * Mutable builder whose setters store each leaf and return this for chaining; build() snapshots
 * all leaves into a private immutable Impl. The setters never check the range or pattern of a
 * value, and the builder holds no augmentations.
 */
public class RadiosBussinessBuilder {
    private List<Radio> fRadio;
    private String fCountryCode;
    private String fProfileName;
    private String fMode;
    private Integer fBeaconCycle;
    private String fRtsctsMode;
    private Integer fRtsctsThreshold;
    private Boolean fScanSwitch;
    private Boolean fScanSwitch5g;
    private Integer fScanDuration;
    private Integer fScanInterval;
    private String fRscanChannel;
    private Boolean fRbeamForming;
    private Boolean fRairTimeFairSchedule;
    private Boolean fRpowerAutoAdjust;
    private RtimingCutoff fRtimingCutoff;
    private String fDca2gChannelSet;
    private String fDcaBandwidth;
    private String fDca5gChannelSet;
    private String fCalibrate;
    private Boolean fSelfCalibrate;
    private Boolean fReferenceDataAnalysis;
    private String fDcaStartTime;
    private Integer fDcaInterval;
    private String fDcaScheduleTime;
    private Boolean fPolicyNonWifi;
    private Integer fTpcMaxTxPwr;
    private Integer fTpcMinTxPwr;
    private Integer fTpcCoverageThreshold;
    private Integer fTpc5gMaxTxPwr;
    private Boolean fSwitch;
    private Integer fFlexibleRadio;
    private String fGuardIntervalMode2g;
    private String fGuardIntervalMode5g;
    private Boolean fWmmMode;
    private String fWmmScene;
    private Boolean fBeEdcaMode;
    private Boolean fMediaEdcaMode;
    private Integer fBeEdcaThreshold;
    private Integer fMediaVideoThreshold;
    private Integer fMediaVoiceThreshold;
    private Integer fTpc5gMinTxPwr;
    private Integer fTpc5gCoverageThreshold;
    private String fRadio2gBaseRate;
    private String fRadio2gSupportRate;
    private String fRadio5gBaseRate;
    private String fRadio5gSupportRate;
    private Boolean fUca2gClientEnable;
    private Integer fAccess2gThrehold;
    private Boolean fUca5gClientEnable;
    private Integer fAccess5gThrehold;
    private Boolean fEnableFlag2g;
    private String fSmartRoamScene2g;
    private Integer fSnr2g;
    private Integer fCheckInterval2g;
    private Boolean fEnableFlag5g;
    private String fSmartRoamScene5g;
    private Integer fSnr5g;
    private Integer fCheckInterval5g;
    private String fVipUser2dot4Mode;
    private String fVipUser2dot4ModeNormal;
    private Integer fVipUser2dot4ModeUserDefine;
    private String fVipUser5Mode;
    private String fVipUser5ModeNormal;
    private Integer fVipUser5ModeUserDefine;
    private Boolean fSmartRoam;
    private String fCalibratePolicy;
    private String fUtmostPower2g;
    private String fUtmostPower5g;
    private RwmmContents fRwmmContents;
    private Long fInterferenceCheckThreshold2g;
    private Long fInterferenceCheckThreshold5g;
    private Long fInterferenceCheckTimes2g;
    private Long fInterferenceCheckTimes5g;
    private String fGuardIntervalModeDot11ax2g;
    private String fGuardIntervalModeDot11ax5g;
    private String fAntennaMode;
    private Boolean fChannelMonitor;
    private String fRadio2gMulticastRate;
    private Integer fRadio5gMaxFrameNum;
    private String fRadio5gMulticastRate;
    private Boolean fRadio5gVhtAMsduEnable;
    private Boolean fSpectrumAnalysis;
    private RadiosBussiness.ReachAccessThreshold2g fReachAccessThreshold2g;
    private RadiosBussiness.ReachAccessThreshold5g fReachAccessThreshold5g;

    public RadiosBussinessBuilder() {
    }

    /**
     * Copies every leaf of the base through its getters but no augmentations, whereas the
     * generated builder also carries over the base's augmentations.
     */
    public RadiosBussinessBuilder(RadiosBussiness base) {
        this.fRadio = base.getRadio();
        this.fCountryCode = base.getCountryCode();
        this.fProfileName = base.getProfileName();
        this.fMode = base.getMode();
        this.fBeaconCycle = base.getBeaconCycle();
        this.fRtsctsMode = base.getRtsctsMode();
        this.fRtsctsThreshold = base.getRtsctsThreshold();
        this.fScanSwitch = base.isScanSwitch();
        this.fScanSwitch5g = base.isScanSwitch5g();
        this.fScanDuration = base.getScanDuration();
        this.fScanInterval = base.getScanInterval();
        this.fRscanChannel = base.getRscanChannel();
        this.fRbeamForming = base.isRbeamForming();
        this.fRairTimeFairSchedule = base.isRairTimeFairSchedule();
        this.fRpowerAutoAdjust = base.isRpowerAutoAdjust();
        this.fRtimingCutoff = base.getRtimingCutoff();
        this.fDca2gChannelSet = base.getDca2gChannelSet();
        this.fDcaBandwidth = base.getDcaBandwidth();
        this.fDca5gChannelSet = base.getDca5gChannelSet();
        this.fCalibrate = base.getCalibrate();
        this.fSelfCalibrate = base.isSelfCalibrate();
        this.fReferenceDataAnalysis = base.isReferenceDataAnalysis();
        this.fDcaStartTime = base.getDcaStartTime();
        this.fDcaInterval = base.getDcaInterval();
        this.fDcaScheduleTime = base.getDcaScheduleTime();
        this.fPolicyNonWifi = base.isPolicyNonWifi();
        this.fTpcMaxTxPwr = base.getTpcMaxTxPwr();
        this.fTpcMinTxPwr = base.getTpcMinTxPwr();
        this.fTpcCoverageThreshold = base.getTpcCoverageThreshold();
        this.fTpc5gMaxTxPwr = base.getTpc5gMaxTxPwr();
        this.fSwitch = base.isSwitch();
        this.fFlexibleRadio = base.getFlexibleRadio();
        this.fGuardIntervalMode2g = base.getGuardIntervalMode2g();
        this.fGuardIntervalMode5g = base.getGuardIntervalMode5g();
        this.fWmmMode = base.isWmmMode();
        this.fWmmScene = base.getWmmScene();
        this.fBeEdcaMode = base.isBeEdcaMode();
        this.fMediaEdcaMode = base.isMediaEdcaMode();
        this.fBeEdcaThreshold = base.getBeEdcaThreshold();
        this.fMediaVideoThreshold = base.getMediaVideoThreshold();
        this.fMediaVoiceThreshold = base.getMediaVoiceThreshold();
        this.fTpc5gMinTxPwr = base.getTpc5gMinTxPwr();
        this.fTpc5gCoverageThreshold = base.getTpc5gCoverageThreshold();
        this.fRadio2gBaseRate = base.getRadio2gBaseRate();
        this.fRadio2gSupportRate = base.getRadio2gSupportRate();
        this.fRadio5gBaseRate = base.getRadio5gBaseRate();
        this.fRadio5gSupportRate = base.getRadio5gSupportRate();
        this.fUca2gClientEnable = base.isUca2gClientEnable();
        this.fAccess2gThrehold = base.getAccess2gThrehold();
        this.fUca5gClientEnable = base.isUca5gClientEnable();
        this.fAccess5gThrehold = base.getAccess5gThrehold();
        this.fEnableFlag2g = base.isEnableFlag2g();
        this.fSmartRoamScene2g = base.getSmartRoamScene2g();
        this.fSnr2g = base.getSnr2g();
        this.fCheckInterval2g = base.getCheckInterval2g();
        this.fEnableFlag5g = base.isEnableFlag5g();
        this.fSmartRoamScene5g = base.getSmartRoamScene5g();
        this.fSnr5g = base.getSnr5g();
        this.fCheckInterval5g = base.getCheckInterval5g();
        this.fVipUser2dot4Mode = base.getVipUser2dot4Mode();
        this.fVipUser2dot4ModeNormal = base.getVipUser2dot4ModeNormal();
        this.fVipUser2dot4ModeUserDefine = base.getVipUser2dot4ModeUserDefine();
        this.fVipUser5Mode = base.getVipUser5Mode();
        this.fVipUser5ModeNormal = base.getVipUser5ModeNormal();
        this.fVipUser5ModeUserDefine = base.getVipUser5ModeUserDefine();
        this.fSmartRoam = base.isSmartRoam();
        this.fCalibratePolicy = base.getCalibratePolicy();
        this.fUtmostPower2g = base.getUtmostPower2g();
        this.fUtmostPower5g = base.getUtmostPower5g();
        this.fRwmmContents = base.getRwmmContents();
        this.fInterferenceCheckThreshold2g = base.getInterferenceCheckThreshold2g();
        this.fInterferenceCheckThreshold5g = base.getInterferenceCheckThreshold5g();
        this.fInterferenceCheckTimes2g = base.getInterferenceCheckTimes2g();
        this.fInterferenceCheckTimes5g = base.getInterferenceCheckTimes5g();
        this.fGuardIntervalModeDot11ax2g = base.getGuardIntervalModeDot11ax2g();
        this.fGuardIntervalModeDot11ax5g = base.getGuardIntervalModeDot11ax5g();
        this.fAntennaMode = base.getAntennaMode();
        this.fChannelMonitor = base.isChannelMonitor();
        this.fRadio2gMulticastRate = base.getRadio2gMulticastRate();
        this.fRadio5gMaxFrameNum = base.getRadio5gMaxFrameNum();
        this.fRadio5gMulticastRate = base.getRadio5gMulticastRate();
        this.fRadio5gVhtAMsduEnable = base.isRadio5gVhtAMsduEnable();
        this.fSpectrumAnalysis = base.isSpectrumAnalysis();
        this.fReachAccessThreshold2g = base.getReachAccessThreshold2g();
        this.fReachAccessThreshold5g = base.getReachAccessThreshold5g();
    }

    public RadiosBussinessBuilder setRadio(List<Radio> value) {
        this.fRadio = value;
        return this;
    }

    public List<Radio> getRadio() {
        return fRadio;
    }

    public RadiosBussinessBuilder setCountryCode(String value) {
        this.fCountryCode = value;
        return this;
    }

    public String getCountryCode() {
        return fCountryCode;
    }

    public RadiosBussinessBuilder setProfileName(String value) {
        this.fProfileName = value;
        return this;
    }

    public String getProfileName() {
        return fProfileName;
    }

    public RadiosBussinessBuilder setMode(String value) {
        this.fMode = value;
        return this;
    }

    public String getMode() {
        return fMode;
    }

    public RadiosBussinessBuilder setBeaconCycle(Integer value) {
        this.fBeaconCycle = value;
        return this;
    }

    public Integer getBeaconCycle() {
        return fBeaconCycle;
    }

    public RadiosBussinessBuilder setRtsctsMode(String value) {
        this.fRtsctsMode = value;
        return this;
    }

    public String getRtsctsMode() {
        return fRtsctsMode;
    }

    public RadiosBussinessBuilder setRtsctsThreshold(Integer value) {
        this.fRtsctsThreshold = value;
        return this;
    }

    public Integer getRtsctsThreshold() {
        return fRtsctsThreshold;
    }

    public RadiosBussinessBuilder setScanSwitch(Boolean value) {
        this.fScanSwitch = value;
        return this;
    }

    public Boolean isScanSwitch() {
        return fScanSwitch;
    }

    public RadiosBussinessBuilder setScanSwitch5g(Boolean value) {
        this.fScanSwitch5g = value;
        return this;
    }

    public Boolean isScanSwitch5g() {
        return fScanSwitch5g;
    }

    public RadiosBussinessBuilder setScanDuration(Integer value) {
        this.fScanDuration = value;
        return this;
    }

    public Integer getScanDuration() {
        return fScanDuration;
    }

    public RadiosBussinessBuilder setScanInterval(Integer value) {
        this.fScanInterval = value;
        return this;
    }

    public Integer getScanInterval() {
        return fScanInterval;
    }

    public RadiosBussinessBuilder setRscanChannel(String value) {
        this.fRscanChannel = value;
        return this;
    }

    public String getRscanChannel() {
        return fRscanChannel;
    }

    public RadiosBussinessBuilder setRbeamForming(Boolean value) {
        this.fRbeamForming = value;
        return this;
    }

    public Boolean isRbeamForming() {
        return fRbeamForming;
    }

    public RadiosBussinessBuilder setRairTimeFairSchedule(Boolean value) {
        this.fRairTimeFairSchedule = value;
        return this;
    }

    public Boolean isRairTimeFairSchedule() {
        return fRairTimeFairSchedule;
    }

    public RadiosBussinessBuilder setRpowerAutoAdjust(Boolean value) {
        this.fRpowerAutoAdjust = value;
        return this;
    }

    public Boolean isRpowerAutoAdjust() {
        return fRpowerAutoAdjust;
    }

    public RadiosBussinessBuilder setRtimingCutoff(RtimingCutoff value) {
        this.fRtimingCutoff = value;
        return this;
    }

    public RtimingCutoff getRtimingCutoff() {
        return fRtimingCutoff;
    }

    public RadiosBussinessBuilder setDca2gChannelSet(String value) {
        this.fDca2gChannelSet = value;
        return this;
    }

    public String getDca2gChannelSet() {
        return fDca2gChannelSet;
    }

    public RadiosBussinessBuilder setDcaBandwidth(String value) {
        this.fDcaBandwidth = value;
        return this;
    }

    public String getDcaBandwidth() {
        return fDcaBandwidth;
    }

    public RadiosBussinessBuilder setDca5gChannelSet(String value) {
        this.fDca5gChannelSet = value;
        return this;
    }

    public String getDca5gChannelSet() {
        return fDca5gChannelSet;
    }

    public RadiosBussinessBuilder setCalibrate(String value) {
        this.fCalibrate = value;
        return this;
    }

    public String getCalibrate() {
        return fCalibrate;
    }

    public RadiosBussinessBuilder setSelfCalibrate(Boolean value) {
        this.fSelfCalibrate = value;
        return this;
    }

    public Boolean isSelfCalibrate() {
        return fSelfCalibrate;
    }

    public RadiosBussinessBuilder setReferenceDataAnalysis(Boolean value) {
        this.fReferenceDataAnalysis = value;
        return this;
    }

    public Boolean isReferenceDataAnalysis() {
        return fReferenceDataAnalysis;
    }

    public RadiosBussinessBuilder setDcaStartTime(String value) {
        this.fDcaStartTime = value;
        return this;
    }

    public String getDcaStartTime() {
        return fDcaStartTime;
    }

    public RadiosBussinessBuilder setDcaInterval(Integer value) {
        this.fDcaInterval = value;
        return this;
    }

    public Integer getDcaInterval() {
        return fDcaInterval;
    }

    public RadiosBussinessBuilder setDcaScheduleTime(String value) {
        this.fDcaScheduleTime = value;
        return this;
    }

    public String getDcaScheduleTime() {
        return fDcaScheduleTime;
    }

    public RadiosBussinessBuilder setPolicyNonWifi(Boolean value) {
        this.fPolicyNonWifi = value;
        return this;
    }

    public Boolean isPolicyNonWifi() {
        return fPolicyNonWifi;
    }

    public RadiosBussinessBuilder setTpcMaxTxPwr(Integer value) {
        this.fTpcMaxTxPwr = value;
        return this;
    }

    public Integer getTpcMaxTxPwr() {
        return fTpcMaxTxPwr;
    }

    public RadiosBussinessBuilder setTpcMinTxPwr(Integer value) {
        this.fTpcMinTxPwr = value;
        return this;
    }

    public Integer getTpcMinTxPwr() {
        return fTpcMinTxPwr;
    }

    public RadiosBussinessBuilder setTpcCoverageThreshold(Integer value) {
        this.fTpcCoverageThreshold = value;
        return this;
    }

    public Integer getTpcCoverageThreshold() {
        return fTpcCoverageThreshold;
    }

    public RadiosBussinessBuilder setTpc5gMaxTxPwr(Integer value) {
        this.fTpc5gMaxTxPwr = value;
        return this;
    }

    public Integer getTpc5gMaxTxPwr() {
        return fTpc5gMaxTxPwr;
    }

    public RadiosBussinessBuilder setSwitch(Boolean value) {
        this.fSwitch = value;
        return this;
    }

    public Boolean isSwitch() {
        return fSwitch;
    }

    public RadiosBussinessBuilder setFlexibleRadio(Integer value) {
        this.fFlexibleRadio = value;
        return this;
    }

    public Integer getFlexibleRadio() {
        return fFlexibleRadio;
    }

    public RadiosBussinessBuilder setGuardIntervalMode2g(String value) {
        this.fGuardIntervalMode2g = value;
        return this;
    }

    public String getGuardIntervalMode2g() {
        return fGuardIntervalMode2g;
    }

    public RadiosBussinessBuilder setGuardIntervalMode5g(String value) {
        this.fGuardIntervalMode5g = value;
        return this;
    }

    public String getGuardIntervalMode5g() {
        return fGuardIntervalMode5g;
    }

    public RadiosBussinessBuilder setWmmMode(Boolean value) {
        this.fWmmMode = value;
        return this;
    }

    public Boolean isWmmMode() {
        return fWmmMode;
    }

    public RadiosBussinessBuilder setWmmScene(String value) {
        this.fWmmScene = value;
        return this;
    }

    public String getWmmScene() {
        return fWmmScene;
    }

    public RadiosBussinessBuilder setBeEdcaMode(Boolean value) {
        this.fBeEdcaMode = value;
        return this;
    }

    public Boolean isBeEdcaMode() {
        return fBeEdcaMode;
    }

    public RadiosBussinessBuilder setMediaEdcaMode(Boolean value) {
        this.fMediaEdcaMode = value;
        return this;
    }

    public Boolean isMediaEdcaMode() {
        return fMediaEdcaMode;
    }

    public RadiosBussinessBuilder setBeEdcaThreshold(Integer value) {
        this.fBeEdcaThreshold = value;
        return this;
    }

    public Integer getBeEdcaThreshold() {
        return fBeEdcaThreshold;
    }

    public RadiosBussinessBuilder setMediaVideoThreshold(Integer value) {
        this.fMediaVideoThreshold = value;
        return this;
    }

    public Integer getMediaVideoThreshold() {
        return fMediaVideoThreshold;
    }

    public RadiosBussinessBuilder setMediaVoiceThreshold(Integer value) {
        this.fMediaVoiceThreshold = value;
        return this;
    }

    public Integer getMediaVoiceThreshold() {
        return fMediaVoiceThreshold;
    }

    public RadiosBussinessBuilder setTpc5gMinTxPwr(Integer value) {
        this.fTpc5gMinTxPwr = value;
        return this;
    }

    public Integer getTpc5gMinTxPwr() {
        return fTpc5gMinTxPwr;
    }

    public RadiosBussinessBuilder setTpc5gCoverageThreshold(Integer value) {
        this.fTpc5gCoverageThreshold = value;
        return this;
    }

    public Integer getTpc5gCoverageThreshold() {
        return fTpc5gCoverageThreshold;
    }

    public RadiosBussinessBuilder setRadio2gBaseRate(String value) {
        this.fRadio2gBaseRate = value;
        return this;
    }

    public String getRadio2gBaseRate() {
        return fRadio2gBaseRate;
    }

    public RadiosBussinessBuilder setRadio2gSupportRate(String value) {
        this.fRadio2gSupportRate = value;
        return this;
    }

    public String getRadio2gSupportRate() {
        return fRadio2gSupportRate;
    }

    public RadiosBussinessBuilder setRadio5gBaseRate(String value) {
        this.fRadio5gBaseRate = value;
        return this;
    }

    public String getRadio5gBaseRate() {
        return fRadio5gBaseRate;
    }

    public RadiosBussinessBuilder setRadio5gSupportRate(String value) {
        this.fRadio5gSupportRate = value;
        return this;
    }

    public String getRadio5gSupportRate() {
        return fRadio5gSupportRate;
    }

    public RadiosBussinessBuilder setUca2gClientEnable(Boolean value) {
        this.fUca2gClientEnable = value;
        return this;
    }

    public Boolean isUca2gClientEnable() {
        return fUca2gClientEnable;
    }

    public RadiosBussinessBuilder setAccess2gThrehold(Integer value) {
        this.fAccess2gThrehold = value;
        return this;
    }

    public Integer getAccess2gThrehold() {
        return fAccess2gThrehold;
    }

    public RadiosBussinessBuilder setUca5gClientEnable(Boolean value) {
        this.fUca5gClientEnable = value;
        return this;
    }

    public Boolean isUca5gClientEnable() {
        return fUca5gClientEnable;
    }

    public RadiosBussinessBuilder setAccess5gThrehold(Integer value) {
        this.fAccess5gThrehold = value;
        return this;
    }

    public Integer getAccess5gThrehold() {
        return fAccess5gThrehold;
    }

    public RadiosBussinessBuilder setEnableFlag2g(Boolean value) {
        this.fEnableFlag2g = value;
        return this;
    }

    public Boolean isEnableFlag2g() {
        return fEnableFlag2g;
    }

    public RadiosBussinessBuilder setSmartRoamScene2g(String value) {
        this.fSmartRoamScene2g = value;
        return this;
    }

    public String getSmartRoamScene2g() {
        return fSmartRoamScene2g;
    }

    public RadiosBussinessBuilder setSnr2g(Integer value) {
        this.fSnr2g = value;
        return this;
    }

    public Integer getSnr2g() {
        return fSnr2g;
    }

    public RadiosBussinessBuilder setCheckInterval2g(Integer value) {
        this.fCheckInterval2g = value;
        return this;
    }

    public Integer getCheckInterval2g() {
        return fCheckInterval2g;
    }

    public RadiosBussinessBuilder setEnableFlag5g(Boolean value) {
        this.fEnableFlag5g = value;
        return this;
    }

    public Boolean isEnableFlag5g() {
        return fEnableFlag5g;
    }

    public RadiosBussinessBuilder setSmartRoamScene5g(String value) {
        this.fSmartRoamScene5g = value;
        return this;
    }

    public String getSmartRoamScene5g() {
        return fSmartRoamScene5g;
    }

    public RadiosBussinessBuilder setSnr5g(Integer value) {
        this.fSnr5g = value;
        return this;
    }

    public Integer getSnr5g() {
        return fSnr5g;
    }

    public RadiosBussinessBuilder setCheckInterval5g(Integer value) {
        this.fCheckInterval5g = value;
        return this;
    }

    public Integer getCheckInterval5g() {
        return fCheckInterval5g;
    }

    public RadiosBussinessBuilder setVipUser2dot4Mode(String value) {
        this.fVipUser2dot4Mode = value;
        return this;
    }

    public String getVipUser2dot4Mode() {
        return fVipUser2dot4Mode;
    }

    public RadiosBussinessBuilder setVipUser2dot4ModeNormal(String value) {
        this.fVipUser2dot4ModeNormal = value;
        return this;
    }

    public String getVipUser2dot4ModeNormal() {
        return fVipUser2dot4ModeNormal;
    }

    public RadiosBussinessBuilder setVipUser2dot4ModeUserDefine(Integer value) {
        this.fVipUser2dot4ModeUserDefine = value;
        return this;
    }

    public Integer getVipUser2dot4ModeUserDefine() {
        return fVipUser2dot4ModeUserDefine;
    }

    public RadiosBussinessBuilder setVipUser5Mode(String value) {
        this.fVipUser5Mode = value;
        return this;
    }

    public String getVipUser5Mode() {
        return fVipUser5Mode;
    }

    public RadiosBussinessBuilder setVipUser5ModeNormal(String value) {
        this.fVipUser5ModeNormal = value;
        return this;
    }

    public String getVipUser5ModeNormal() {
        return fVipUser5ModeNormal;
    }

    public RadiosBussinessBuilder setVipUser5ModeUserDefine(Integer value) {
        this.fVipUser5ModeUserDefine = value;
        return this;
    }

    public Integer getVipUser5ModeUserDefine() {
        return fVipUser5ModeUserDefine;
    }

    public RadiosBussinessBuilder setSmartRoam(Boolean value) {
        this.fSmartRoam = value;
        return this;
    }

    public Boolean isSmartRoam() {
        return fSmartRoam;
    }

    public RadiosBussinessBuilder setCalibratePolicy(String value) {
        this.fCalibratePolicy = value;
        return this;
    }

    public String getCalibratePolicy() {
        return fCalibratePolicy;
    }

    public RadiosBussinessBuilder setUtmostPower2g(String value) {
        this.fUtmostPower2g = value;
        return this;
    }

    public String getUtmostPower2g() {
        return fUtmostPower2g;
    }

    public RadiosBussinessBuilder setUtmostPower5g(String value) {
        this.fUtmostPower5g = value;
        return this;
    }

    public String getUtmostPower5g() {
        return fUtmostPower5g;
    }

    public RadiosBussinessBuilder setRwmmContents(RwmmContents value) {
        this.fRwmmContents = value;
        return this;
    }

    public RwmmContents getRwmmContents() {
        return fRwmmContents;
    }

    public RadiosBussinessBuilder setInterferenceCheckThreshold2g(Long value) {
        this.fInterferenceCheckThreshold2g = value;
        return this;
    }

    public Long getInterferenceCheckThreshold2g() {
        return fInterferenceCheckThreshold2g;
    }

    public RadiosBussinessBuilder setInterferenceCheckThreshold5g(Long value) {
        this.fInterferenceCheckThreshold5g = value;
        return this;
    }

    public Long getInterferenceCheckThreshold5g() {
        return fInterferenceCheckThreshold5g;
    }

    public RadiosBussinessBuilder setInterferenceCheckTimes2g(Long value) {
        this.fInterferenceCheckTimes2g = value;
        return this;
    }

    public Long getInterferenceCheckTimes2g() {
        return fInterferenceCheckTimes2g;
    }

    public RadiosBussinessBuilder setInterferenceCheckTimes5g(Long value) {
        this.fInterferenceCheckTimes5g = value;
        return this;
    }

    public Long getInterferenceCheckTimes5g() {
        return fInterferenceCheckTimes5g;
    }

    public RadiosBussinessBuilder setGuardIntervalModeDot11ax2g(String value) {
        this.fGuardIntervalModeDot11ax2g = value;
        return this;
    }

    public String getGuardIntervalModeDot11ax2g() {
        return fGuardIntervalModeDot11ax2g;
    }

    public RadiosBussinessBuilder setGuardIntervalModeDot11ax5g(String value) {
        this.fGuardIntervalModeDot11ax5g = value;
        return this;
    }

    public String getGuardIntervalModeDot11ax5g() {
        return fGuardIntervalModeDot11ax5g;
    }

    public RadiosBussinessBuilder setAntennaMode(String value) {
        this.fAntennaMode = value;
        return this;
    }

    public String getAntennaMode() {
        return fAntennaMode;
    }

    public RadiosBussinessBuilder setChannelMonitor(Boolean value) {
        this.fChannelMonitor = value;
        return this;
    }

    public Boolean isChannelMonitor() {
        return fChannelMonitor;
    }

    public RadiosBussinessBuilder setRadio2gMulticastRate(String value) {
        this.fRadio2gMulticastRate = value;
        return this;
    }

    public String getRadio2gMulticastRate() {
        return fRadio2gMulticastRate;
    }

    public RadiosBussinessBuilder setRadio5gMaxFrameNum(Integer value) {
        this.fRadio5gMaxFrameNum = value;
        return this;
    }

    public Integer getRadio5gMaxFrameNum() {
        return fRadio5gMaxFrameNum;
    }

    public RadiosBussinessBuilder setRadio5gMulticastRate(String value) {
        this.fRadio5gMulticastRate = value;
        return this;
    }

    public String getRadio5gMulticastRate() {
        return fRadio5gMulticastRate;
    }

    public RadiosBussinessBuilder setRadio5gVhtAMsduEnable(Boolean value) {
        this.fRadio5gVhtAMsduEnable = value;
        return this;
    }

    public Boolean isRadio5gVhtAMsduEnable() {
        return fRadio5gVhtAMsduEnable;
    }

    public RadiosBussinessBuilder setSpectrumAnalysis(Boolean value) {
        this.fSpectrumAnalysis = value;
        return this;
    }

    public Boolean isSpectrumAnalysis() {
        return fSpectrumAnalysis;
    }

    public RadiosBussinessBuilder setReachAccessThreshold2g(RadiosBussiness.ReachAccessThreshold2g value) {
        this.fReachAccessThreshold2g = value;
        return this;
    }

    public RadiosBussiness.ReachAccessThreshold2g getReachAccessThreshold2g() {
        return fReachAccessThreshold2g;
    }

    public RadiosBussinessBuilder setReachAccessThreshold5g(RadiosBussiness.ReachAccessThreshold5g value) {
        this.fReachAccessThreshold5g = value;
        return this;
    }

    public RadiosBussiness.ReachAccessThreshold5g getReachAccessThreshold5g() {
        return fReachAccessThreshold5g;
    }

    public RadiosBussiness build() {
        return new Impl(this);
    }

    /**
     * Stores the builder's values as final fields when build() runs, so later setter calls on the
     * same builder do not change an Impl that was already built.
     */
    private static final class Impl implements RadiosBussiness {
        private final List<Radio> fRadio;
        private final String fCountryCode;
        private final String fProfileName;
        private final String fMode;
        private final Integer fBeaconCycle;
        private final String fRtsctsMode;
        private final Integer fRtsctsThreshold;
        private final Boolean fScanSwitch;
        private final Boolean fScanSwitch5g;
        private final Integer fScanDuration;
        private final Integer fScanInterval;
        private final String fRscanChannel;
        private final Boolean fRbeamForming;
        private final Boolean fRairTimeFairSchedule;
        private final Boolean fRpowerAutoAdjust;
        private final RtimingCutoff fRtimingCutoff;
        private final String fDca2gChannelSet;
        private final String fDcaBandwidth;
        private final String fDca5gChannelSet;
        private final String fCalibrate;
        private final Boolean fSelfCalibrate;
        private final Boolean fReferenceDataAnalysis;
        private final String fDcaStartTime;
        private final Integer fDcaInterval;
        private final String fDcaScheduleTime;
        private final Boolean fPolicyNonWifi;
        private final Integer fTpcMaxTxPwr;
        private final Integer fTpcMinTxPwr;
        private final Integer fTpcCoverageThreshold;
        private final Integer fTpc5gMaxTxPwr;
        private final Boolean fSwitch;
        private final Integer fFlexibleRadio;
        private final String fGuardIntervalMode2g;
        private final String fGuardIntervalMode5g;
        private final Boolean fWmmMode;
        private final String fWmmScene;
        private final Boolean fBeEdcaMode;
        private final Boolean fMediaEdcaMode;
        private final Integer fBeEdcaThreshold;
        private final Integer fMediaVideoThreshold;
        private final Integer fMediaVoiceThreshold;
        private final Integer fTpc5gMinTxPwr;
        private final Integer fTpc5gCoverageThreshold;
        private final String fRadio2gBaseRate;
        private final String fRadio2gSupportRate;
        private final String fRadio5gBaseRate;
        private final String fRadio5gSupportRate;
        private final Boolean fUca2gClientEnable;
        private final Integer fAccess2gThrehold;
        private final Boolean fUca5gClientEnable;
        private final Integer fAccess5gThrehold;
        private final Boolean fEnableFlag2g;
        private final String fSmartRoamScene2g;
        private final Integer fSnr2g;
        private final Integer fCheckInterval2g;
        private final Boolean fEnableFlag5g;
        private final String fSmartRoamScene5g;
        private final Integer fSnr5g;
        private final Integer fCheckInterval5g;
        private final String fVipUser2dot4Mode;
        private final String fVipUser2dot4ModeNormal;
        private final Integer fVipUser2dot4ModeUserDefine;
        private final String fVipUser5Mode;
        private final String fVipUser5ModeNormal;
        private final Integer fVipUser5ModeUserDefine;
        private final Boolean fSmartRoam;
        private final String fCalibratePolicy;
        private final String fUtmostPower2g;
        private final String fUtmostPower5g;
        private final RwmmContents fRwmmContents;
        private final Long fInterferenceCheckThreshold2g;
        private final Long fInterferenceCheckThreshold5g;
        private final Long fInterferenceCheckTimes2g;
        private final Long fInterferenceCheckTimes5g;
        private final String fGuardIntervalModeDot11ax2g;
        private final String fGuardIntervalModeDot11ax5g;
        private final String fAntennaMode;
        private final Boolean fChannelMonitor;
        private final String fRadio2gMulticastRate;
        private final Integer fRadio5gMaxFrameNum;
        private final String fRadio5gMulticastRate;
        private final Boolean fRadio5gVhtAMsduEnable;
        private final Boolean fSpectrumAnalysis;
        private final RadiosBussiness.ReachAccessThreshold2g fReachAccessThreshold2g;
        private final RadiosBussiness.ReachAccessThreshold5g fReachAccessThreshold5g;

        Impl(RadiosBussinessBuilder builder) {
            this.fRadio = builder.fRadio;
            this.fCountryCode = builder.fCountryCode;
            this.fProfileName = builder.fProfileName;
            this.fMode = builder.fMode;
            this.fBeaconCycle = builder.fBeaconCycle;
            this.fRtsctsMode = builder.fRtsctsMode;
            this.fRtsctsThreshold = builder.fRtsctsThreshold;
            this.fScanSwitch = builder.fScanSwitch;
            this.fScanSwitch5g = builder.fScanSwitch5g;
            this.fScanDuration = builder.fScanDuration;
            this.fScanInterval = builder.fScanInterval;
            this.fRscanChannel = builder.fRscanChannel;
            this.fRbeamForming = builder.fRbeamForming;
            this.fRairTimeFairSchedule = builder.fRairTimeFairSchedule;
            this.fRpowerAutoAdjust = builder.fRpowerAutoAdjust;
            this.fRtimingCutoff = builder.fRtimingCutoff;
            this.fDca2gChannelSet = builder.fDca2gChannelSet;
            this.fDcaBandwidth = builder.fDcaBandwidth;
            this.fDca5gChannelSet = builder.fDca5gChannelSet;
            this.fCalibrate = builder.fCalibrate;
            this.fSelfCalibrate = builder.fSelfCalibrate;
            this.fReferenceDataAnalysis = builder.fReferenceDataAnalysis;
            this.fDcaStartTime = builder.fDcaStartTime;
            this.fDcaInterval = builder.fDcaInterval;
            this.fDcaScheduleTime = builder.fDcaScheduleTime;
            this.fPolicyNonWifi = builder.fPolicyNonWifi;
            this.fTpcMaxTxPwr = builder.fTpcMaxTxPwr;
            this.fTpcMinTxPwr = builder.fTpcMinTxPwr;
            this.fTpcCoverageThreshold = builder.fTpcCoverageThreshold;
            this.fTpc5gMaxTxPwr = builder.fTpc5gMaxTxPwr;
            this.fSwitch = builder.fSwitch;
            this.fFlexibleRadio = builder.fFlexibleRadio;
            this.fGuardIntervalMode2g = builder.fGuardIntervalMode2g;
            this.fGuardIntervalMode5g = builder.fGuardIntervalMode5g;
            this.fWmmMode = builder.fWmmMode;
            this.fWmmScene = builder.fWmmScene;
            this.fBeEdcaMode = builder.fBeEdcaMode;
            this.fMediaEdcaMode = builder.fMediaEdcaMode;
            this.fBeEdcaThreshold = builder.fBeEdcaThreshold;
            this.fMediaVideoThreshold = builder.fMediaVideoThreshold;
            this.fMediaVoiceThreshold = builder.fMediaVoiceThreshold;
            this.fTpc5gMinTxPwr = builder.fTpc5gMinTxPwr;
            this.fTpc5gCoverageThreshold = builder.fTpc5gCoverageThreshold;
            this.fRadio2gBaseRate = builder.fRadio2gBaseRate;
            this.fRadio2gSupportRate = builder.fRadio2gSupportRate;
            this.fRadio5gBaseRate = builder.fRadio5gBaseRate;
            this.fRadio5gSupportRate = builder.fRadio5gSupportRate;
            this.fUca2gClientEnable = builder.fUca2gClientEnable;
            this.fAccess2gThrehold = builder.fAccess2gThrehold;
            this.fUca5gClientEnable = builder.fUca5gClientEnable;
            this.fAccess5gThrehold = builder.fAccess5gThrehold;
            this.fEnableFlag2g = builder.fEnableFlag2g;
            this.fSmartRoamScene2g = builder.fSmartRoamScene2g;
            this.fSnr2g = builder.fSnr2g;
            this.fCheckInterval2g = builder.fCheckInterval2g;
            this.fEnableFlag5g = builder.fEnableFlag5g;
            this.fSmartRoamScene5g = builder.fSmartRoamScene5g;
            this.fSnr5g = builder.fSnr5g;
            this.fCheckInterval5g = builder.fCheckInterval5g;
            this.fVipUser2dot4Mode = builder.fVipUser2dot4Mode;
            this.fVipUser2dot4ModeNormal = builder.fVipUser2dot4ModeNormal;
            this.fVipUser2dot4ModeUserDefine = builder.fVipUser2dot4ModeUserDefine;
            this.fVipUser5Mode = builder.fVipUser5Mode;
            this.fVipUser5ModeNormal = builder.fVipUser5ModeNormal;
            this.fVipUser5ModeUserDefine = builder.fVipUser5ModeUserDefine;
            this.fSmartRoam = builder.fSmartRoam;
            this.fCalibratePolicy = builder.fCalibratePolicy;
            this.fUtmostPower2g = builder.fUtmostPower2g;
            this.fUtmostPower5g = builder.fUtmostPower5g;
            this.fRwmmContents = builder.fRwmmContents;
            this.fInterferenceCheckThreshold2g = builder.fInterferenceCheckThreshold2g;
            this.fInterferenceCheckThreshold5g = builder.fInterferenceCheckThreshold5g;
            this.fInterferenceCheckTimes2g = builder.fInterferenceCheckTimes2g;
            this.fInterferenceCheckTimes5g = builder.fInterferenceCheckTimes5g;
            this.fGuardIntervalModeDot11ax2g = builder.fGuardIntervalModeDot11ax2g;
            this.fGuardIntervalModeDot11ax5g = builder.fGuardIntervalModeDot11ax5g;
            this.fAntennaMode = builder.fAntennaMode;
            this.fChannelMonitor = builder.fChannelMonitor;
            this.fRadio2gMulticastRate = builder.fRadio2gMulticastRate;
            this.fRadio5gMaxFrameNum = builder.fRadio5gMaxFrameNum;
            this.fRadio5gMulticastRate = builder.fRadio5gMulticastRate;
            this.fRadio5gVhtAMsduEnable = builder.fRadio5gVhtAMsduEnable;
            this.fSpectrumAnalysis = builder.fSpectrumAnalysis;
            this.fReachAccessThreshold2g = builder.fReachAccessThreshold2g;
            this.fReachAccessThreshold5g = builder.fReachAccessThreshold5g;
        }

        @Override
        public Class<RadiosBussiness> implementedInterface() {
            return RadiosBussiness.class;
        }

        @Override
        public List<Radio> getRadio() {
            return fRadio;
        }

        @Override
        public String getCountryCode() {
            return fCountryCode;
        }

        @Override
        public String getProfileName() {
            return fProfileName;
        }

        @Override
        public String getMode() {
            return fMode;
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
        public String getRscanChannel() {
            return fRscanChannel;
        }

        @Override
        public Boolean isRbeamForming() {
            return fRbeamForming;
        }

        @Override
        public Boolean isRairTimeFairSchedule() {
            return fRairTimeFairSchedule;
        }

        @Override
        public Boolean isRpowerAutoAdjust() {
            return fRpowerAutoAdjust;
        }

        @Override
        public RtimingCutoff getRtimingCutoff() {
            return fRtimingCutoff;
        }

        @Override
        public String getDca2gChannelSet() {
            return fDca2gChannelSet;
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
        public String getCalibrate() {
            return fCalibrate;
        }

        @Override
        public Boolean isSelfCalibrate() {
            return fSelfCalibrate;
        }

        @Override
        public Boolean isReferenceDataAnalysis() {
            return fReferenceDataAnalysis;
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
        public String getDcaScheduleTime() {
            return fDcaScheduleTime;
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
        public Boolean isSwitch() {
            return fSwitch;
        }

        @Override
        public Integer getFlexibleRadio() {
            return fFlexibleRadio;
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
        public Integer getBeEdcaThreshold() {
            return fBeEdcaThreshold;
        }

        @Override
        public Integer getMediaVideoThreshold() {
            return fMediaVideoThreshold;
        }

        @Override
        public Integer getMediaVoiceThreshold() {
            return fMediaVoiceThreshold;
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
        public Boolean isUca2gClientEnable() {
            return fUca2gClientEnable;
        }

        @Override
        public Integer getAccess2gThrehold() {
            return fAccess2gThrehold;
        }

        @Override
        public Boolean isUca5gClientEnable() {
            return fUca5gClientEnable;
        }

        @Override
        public Integer getAccess5gThrehold() {
            return fAccess5gThrehold;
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
        public Integer getSnr2g() {
            return fSnr2g;
        }

        @Override
        public Integer getCheckInterval2g() {
            return fCheckInterval2g;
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
        public Integer getSnr5g() {
            return fSnr5g;
        }

        @Override
        public Integer getCheckInterval5g() {
            return fCheckInterval5g;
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
        public Boolean isSmartRoam() {
            return fSmartRoam;
        }

        @Override
        public String getCalibratePolicy() {
            return fCalibratePolicy;
        }

        @Override
        public String getUtmostPower2g() {
            return fUtmostPower2g;
        }

        @Override
        public String getUtmostPower5g() {
            return fUtmostPower5g;
        }

        @Override
        public RwmmContents getRwmmContents() {
            return fRwmmContents;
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
        public String getGuardIntervalModeDot11ax2g() {
            return fGuardIntervalModeDot11ax2g;
        }

        @Override
        public String getGuardIntervalModeDot11ax5g() {
            return fGuardIntervalModeDot11ax5g;
        }

        @Override
        public String getAntennaMode() {
            return fAntennaMode;
        }

        @Override
        public Boolean isChannelMonitor() {
            return fChannelMonitor;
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
        public Boolean isRadio5gVhtAMsduEnable() {
            return fRadio5gVhtAMsduEnable;
        }

        @Override
        public Boolean isSpectrumAnalysis() {
            return fSpectrumAnalysis;
        }

        @Override
        public RadiosBussiness.ReachAccessThreshold2g getReachAccessThreshold2g() {
            return fReachAccessThreshold2g;
        }

        @Override
        public RadiosBussiness.ReachAccessThreshold5g getReachAccessThreshold5g() {
            return fReachAccessThreshold5g;
        }

        /**
         * Equal only to another stub Impl with deep-equal leaves. A generated binding instead
         * accepts any DataObject whose implementedInterface() is RadiosBussiness.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        /**
         * The same field order drives equals, hashCode and toString, so any leaf left out of this
         * array is ignored by all three.
         */
        private Object[] values() {
            return new Object[] {fRadio, fCountryCode, fProfileName, fMode, fBeaconCycle, fRtsctsMode, fRtsctsThreshold, fScanSwitch, fScanSwitch5g, fScanDuration, fScanInterval, fRscanChannel, fRbeamForming, fRairTimeFairSchedule, fRpowerAutoAdjust, fRtimingCutoff, fDca2gChannelSet, fDcaBandwidth, fDca5gChannelSet, fCalibrate, fSelfCalibrate, fReferenceDataAnalysis, fDcaStartTime, fDcaInterval, fDcaScheduleTime, fPolicyNonWifi, fTpcMaxTxPwr, fTpcMinTxPwr, fTpcCoverageThreshold, fTpc5gMaxTxPwr, fSwitch, fFlexibleRadio, fGuardIntervalMode2g, fGuardIntervalMode5g, fWmmMode, fWmmScene, fBeEdcaMode, fMediaEdcaMode, fBeEdcaThreshold, fMediaVideoThreshold, fMediaVoiceThreshold, fTpc5gMinTxPwr, fTpc5gCoverageThreshold, fRadio2gBaseRate, fRadio2gSupportRate, fRadio5gBaseRate, fRadio5gSupportRate, fUca2gClientEnable, fAccess2gThrehold, fUca5gClientEnable, fAccess5gThrehold, fEnableFlag2g, fSmartRoamScene2g, fSnr2g, fCheckInterval2g, fEnableFlag5g, fSmartRoamScene5g, fSnr5g, fCheckInterval5g, fVipUser2dot4Mode, fVipUser2dot4ModeNormal, fVipUser2dot4ModeUserDefine, fVipUser5Mode, fVipUser5ModeNormal, fVipUser5ModeUserDefine, fSmartRoam, fCalibratePolicy, fUtmostPower2g, fUtmostPower5g, fRwmmContents, fInterferenceCheckThreshold2g, fInterferenceCheckThreshold5g, fInterferenceCheckTimes2g, fInterferenceCheckTimes5g, fGuardIntervalModeDot11ax2g, fGuardIntervalModeDot11ax5g, fAntennaMode, fChannelMonitor, fRadio2gMulticastRate, fRadio5gMaxFrameNum, fRadio5gMulticastRate, fRadio5gVhtAMsduEnable, fSpectrumAnalysis, fReachAccessThreshold2g, fReachAccessThreshold5g};
        }

        /**
         * Prints the leaves as an unlabelled bracketed list in the values() order, nulls included;
         * the generated binding labels each leaf by name.
         */
        @Override
        public String toString() {
            return "RadiosBussiness" + java.util.Arrays.deepToString(values());
        }
    }
}
