// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * Unlike the generated builder, which returns an immutable implementation class of Ssid and can
 * carry augmentations, this stub has no augmentation methods, and build() only fills a map with
 * every field, null ones included, for BindingProxy.of.
 */
public class SsidBuilder {
    private Boolean fActiveDullClient;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTag> fApTag;
    private Boolean fArpCheckEnable;
    private Object fAssociationTimeout;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth fAuth;
    private Boolean fAutoOffTrackLink;
    private Boolean fBcmcDenyAll;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.BeaconRate fBeaconRate;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.BlackAndWhite fBlackAndWhite;
    private Boolean fBonjourTransparent;
    private String fConnectionMode;
    private Boolean fDnsSnooping;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Dot11r fDot11r;
    private Boolean fEnabled;
    private Boolean fForbiddenOldTerminal;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfiguration fForwardModeConfiguration;
    private Object fFrameEncrypt;
    private Boolean fFrequencyNavigation;
    private Boolean fGameSpeedUp;
    private Boolean fHided;
    private String fId;
    private Boolean fIgmpSnooping;
    private Boolean fInsertOption82Enable;
    private Boolean fIpCheckEnable;
    private Integer fMaxUserNumber;
    private Boolean fMdnsSnooping;
    private Long fModifyTime;
    private Boolean fMuMimo;
    private Boolean fMuRtsSwitch;
    private Long fMuRtsThreshold;
    private String fMuticastTurnUni;
    private String fName;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Option82 fOption82;
    private Long fOrder;
    private Boolean fPowerSave;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid.ReachMaxSta fReachMaxSta;
    private java.util.List<String> fRelativeRadio;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SeaConfiguration fSeaConfiguration;
    private String fSeparationOption;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid.ServiceGuarantee fServiceGuarantee;
    private Object fSsid;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicy fSsidPolicy;
    private Boolean fSuExtendedRangeSwitch;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.TimingCutoff fTimingCutoff;
    private Boolean fUserSeparation;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.VlanEntrys fVlanEntrys;
    private Integer fVlanId;
    private Object fVpn;
    private Short fWepKeyId;
    private Short fWid;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Wmm fWmm;
    private String fWmmScene;

    public SsidBuilder() {
    }

    public SsidBuilder(Ssid base) {
        BindingProxy.copyFields(base, this);
    }

    public Boolean isActiveDullClient() {
        return fActiveDullClient;
    }

    public SsidBuilder setActiveDullClient(Boolean value) {
        this.fActiveDullClient = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTag> getApTag() {
        return fApTag;
    }

    public SsidBuilder setApTag(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTag> value) {
        this.fApTag = value;
        return this;
    }

    public Boolean isArpCheckEnable() {
        return fArpCheckEnable;
    }

    public SsidBuilder setArpCheckEnable(Boolean value) {
        this.fArpCheckEnable = value;
        return this;
    }

    public Object getAssociationTimeout() {
        return fAssociationTimeout;
    }

    public SsidBuilder setAssociationTimeout(Object value) {
        this.fAssociationTimeout = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth getAuth() {
        return fAuth;
    }

    public SsidBuilder setAuth(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth value) {
        this.fAuth = value;
        return this;
    }

    public Boolean isAutoOffTrackLink() {
        return fAutoOffTrackLink;
    }

    public SsidBuilder setAutoOffTrackLink(Boolean value) {
        this.fAutoOffTrackLink = value;
        return this;
    }

    public Boolean isBcmcDenyAll() {
        return fBcmcDenyAll;
    }

    public SsidBuilder setBcmcDenyAll(Boolean value) {
        this.fBcmcDenyAll = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.BeaconRate getBeaconRate() {
        return fBeaconRate;
    }

    public SsidBuilder setBeaconRate(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.BeaconRate value) {
        this.fBeaconRate = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.BlackAndWhite getBlackAndWhite() {
        return fBlackAndWhite;
    }

    public SsidBuilder setBlackAndWhite(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.BlackAndWhite value) {
        this.fBlackAndWhite = value;
        return this;
    }

    public Boolean isBonjourTransparent() {
        return fBonjourTransparent;
    }

    public SsidBuilder setBonjourTransparent(Boolean value) {
        this.fBonjourTransparent = value;
        return this;
    }

    public String getConnectionMode() {
        return fConnectionMode;
    }

    public SsidBuilder setConnectionMode(String value) {
        this.fConnectionMode = value;
        return this;
    }

    public Boolean isDnsSnooping() {
        return fDnsSnooping;
    }

    public SsidBuilder setDnsSnooping(Boolean value) {
        this.fDnsSnooping = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Dot11r getDot11r() {
        return fDot11r;
    }

    public SsidBuilder setDot11r(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Dot11r value) {
        this.fDot11r = value;
        return this;
    }

    public Boolean isEnabled() {
        return fEnabled;
    }

    public SsidBuilder setEnabled(Boolean value) {
        this.fEnabled = value;
        return this;
    }

    public Boolean isForbiddenOldTerminal() {
        return fForbiddenOldTerminal;
    }

    public SsidBuilder setForbiddenOldTerminal(Boolean value) {
        this.fForbiddenOldTerminal = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfiguration getForwardModeConfiguration() {
        return fForwardModeConfiguration;
    }

    public SsidBuilder setForwardModeConfiguration(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfiguration value) {
        this.fForwardModeConfiguration = value;
        return this;
    }

    public Object getFrameEncrypt() {
        return fFrameEncrypt;
    }

    public SsidBuilder setFrameEncrypt(Object value) {
        this.fFrameEncrypt = value;
        return this;
    }

    public Boolean isFrequencyNavigation() {
        return fFrequencyNavigation;
    }

    public SsidBuilder setFrequencyNavigation(Boolean value) {
        this.fFrequencyNavigation = value;
        return this;
    }

    public Boolean isGameSpeedUp() {
        return fGameSpeedUp;
    }

    public SsidBuilder setGameSpeedUp(Boolean value) {
        this.fGameSpeedUp = value;
        return this;
    }

    public Boolean isHided() {
        return fHided;
    }

    public SsidBuilder setHided(Boolean value) {
        this.fHided = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public SsidBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public Boolean isIgmpSnooping() {
        return fIgmpSnooping;
    }

    public SsidBuilder setIgmpSnooping(Boolean value) {
        this.fIgmpSnooping = value;
        return this;
    }

    public Boolean isInsertOption82Enable() {
        return fInsertOption82Enable;
    }

    public SsidBuilder setInsertOption82Enable(Boolean value) {
        this.fInsertOption82Enable = value;
        return this;
    }

    public Boolean isIpCheckEnable() {
        return fIpCheckEnable;
    }

    public SsidBuilder setIpCheckEnable(Boolean value) {
        this.fIpCheckEnable = value;
        return this;
    }

    public Integer getMaxUserNumber() {
        return fMaxUserNumber;
    }

    public SsidBuilder setMaxUserNumber(Integer value) {
        this.fMaxUserNumber = value;
        return this;
    }

    public Boolean isMdnsSnooping() {
        return fMdnsSnooping;
    }

    public SsidBuilder setMdnsSnooping(Boolean value) {
        this.fMdnsSnooping = value;
        return this;
    }

    public Long getModifyTime() {
        return fModifyTime;
    }

    public SsidBuilder setModifyTime(Long value) {
        this.fModifyTime = value;
        return this;
    }

    public Boolean isMuMimo() {
        return fMuMimo;
    }

    public SsidBuilder setMuMimo(Boolean value) {
        this.fMuMimo = value;
        return this;
    }

    public Boolean isMuRtsSwitch() {
        return fMuRtsSwitch;
    }

    public SsidBuilder setMuRtsSwitch(Boolean value) {
        this.fMuRtsSwitch = value;
        return this;
    }

    public Long getMuRtsThreshold() {
        return fMuRtsThreshold;
    }

    public SsidBuilder setMuRtsThreshold(Long value) {
        this.fMuRtsThreshold = value;
        return this;
    }

    public String getMuticastTurnUni() {
        return fMuticastTurnUni;
    }

    public SsidBuilder setMuticastTurnUni(String value) {
        this.fMuticastTurnUni = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public SsidBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public SsidBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Option82 getOption82() {
        return fOption82;
    }

    public SsidBuilder setOption82(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Option82 value) {
        this.fOption82 = value;
        return this;
    }

    public Long getOrder() {
        return fOrder;
    }

    public SsidBuilder setOrder(Long value) {
        this.fOrder = value;
        return this;
    }

    public Boolean isPowerSave() {
        return fPowerSave;
    }

    public SsidBuilder setPowerSave(Boolean value) {
        this.fPowerSave = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid.ReachMaxSta getReachMaxSta() {
        return fReachMaxSta;
    }

    public SsidBuilder setReachMaxSta(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid.ReachMaxSta value) {
        this.fReachMaxSta = value;
        return this;
    }

    public java.util.List<String> getRelativeRadio() {
        return fRelativeRadio;
    }

    public SsidBuilder setRelativeRadio(java.util.List<String> value) {
        this.fRelativeRadio = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SeaConfiguration getSeaConfiguration() {
        return fSeaConfiguration;
    }

    public SsidBuilder setSeaConfiguration(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SeaConfiguration value) {
        this.fSeaConfiguration = value;
        return this;
    }

    public String getSeparationOption() {
        return fSeparationOption;
    }

    public SsidBuilder setSeparationOption(String value) {
        this.fSeparationOption = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid.ServiceGuarantee getServiceGuarantee() {
        return fServiceGuarantee;
    }

    public SsidBuilder setServiceGuarantee(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid.ServiceGuarantee value) {
        this.fServiceGuarantee = value;
        return this;
    }

    public Object getSsid() {
        return fSsid;
    }

    public SsidBuilder setSsid(Object value) {
        this.fSsid = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicy getSsidPolicy() {
        return fSsidPolicy;
    }

    public SsidBuilder setSsidPolicy(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicy value) {
        this.fSsidPolicy = value;
        return this;
    }

    public Boolean isSuExtendedRangeSwitch() {
        return fSuExtendedRangeSwitch;
    }

    public SsidBuilder setSuExtendedRangeSwitch(Boolean value) {
        this.fSuExtendedRangeSwitch = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.TimingCutoff getTimingCutoff() {
        return fTimingCutoff;
    }

    public SsidBuilder setTimingCutoff(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.TimingCutoff value) {
        this.fTimingCutoff = value;
        return this;
    }

    public Boolean isUserSeparation() {
        return fUserSeparation;
    }

    public SsidBuilder setUserSeparation(Boolean value) {
        this.fUserSeparation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.VlanEntrys getVlanEntrys() {
        return fVlanEntrys;
    }

    public SsidBuilder setVlanEntrys(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.VlanEntrys value) {
        this.fVlanEntrys = value;
        return this;
    }

    public Integer getVlanId() {
        return fVlanId;
    }

    public SsidBuilder setVlanId(Integer value) {
        this.fVlanId = value;
        return this;
    }

    public Object getVpn() {
        return fVpn;
    }

    public SsidBuilder setVpn(Object value) {
        this.fVpn = value;
        return this;
    }

    public Short getWepKeyId() {
        return fWepKeyId;
    }

    public SsidBuilder setWepKeyId(Short value) {
        this.fWepKeyId = value;
        return this;
    }

    public Short getWid() {
        return fWid;
    }

    public SsidBuilder setWid(Short value) {
        this.fWid = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Wmm getWmm() {
        return fWmm;
    }

    public SsidBuilder setWmm(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Wmm value) {
        this.fWmm = value;
        return this;
    }

    public String getWmmScene() {
        return fWmmScene;
    }

    public SsidBuilder setWmmScene(String value) {
        this.fWmmScene = value;
        return this;
    }

    public Ssid build() {
        Map<String, Object> values = new HashMap<>();
        values.put("activeDullClient", fActiveDullClient);
        values.put("apTag", fApTag);
        values.put("arpCheckEnable", fArpCheckEnable);
        values.put("associationTimeout", fAssociationTimeout);
        values.put("auth", fAuth);
        values.put("autoOffTrackLink", fAutoOffTrackLink);
        values.put("bcmcDenyAll", fBcmcDenyAll);
        values.put("beaconRate", fBeaconRate);
        values.put("blackAndWhite", fBlackAndWhite);
        values.put("bonjourTransparent", fBonjourTransparent);
        values.put("connectionMode", fConnectionMode);
        values.put("dnsSnooping", fDnsSnooping);
        values.put("dot11r", fDot11r);
        values.put("enabled", fEnabled);
        values.put("forbiddenOldTerminal", fForbiddenOldTerminal);
        values.put("forwardModeConfiguration", fForwardModeConfiguration);
        values.put("frameEncrypt", fFrameEncrypt);
        values.put("frequencyNavigation", fFrequencyNavigation);
        values.put("gameSpeedUp", fGameSpeedUp);
        values.put("hided", fHided);
        values.put("id", fId);
        values.put("igmpSnooping", fIgmpSnooping);
        values.put("insertOption82Enable", fInsertOption82Enable);
        values.put("ipCheckEnable", fIpCheckEnable);
        values.put("maxUserNumber", fMaxUserNumber);
        values.put("mdnsSnooping", fMdnsSnooping);
        values.put("modifyTime", fModifyTime);
        values.put("muMimo", fMuMimo);
        values.put("muRtsSwitch", fMuRtsSwitch);
        values.put("muRtsThreshold", fMuRtsThreshold);
        values.put("muticastTurnUni", fMuticastTurnUni);
        values.put("name", fName);
        values.put("operation", fOperation);
        values.put("option82", fOption82);
        values.put("order", fOrder);
        values.put("powerSave", fPowerSave);
        values.put("reachMaxSta", fReachMaxSta);
        values.put("relativeRadio", fRelativeRadio);
        values.put("seaConfiguration", fSeaConfiguration);
        values.put("separationOption", fSeparationOption);
        values.put("serviceGuarantee", fServiceGuarantee);
        values.put("ssid", fSsid);
        values.put("ssidPolicy", fSsidPolicy);
        values.put("suExtendedRangeSwitch", fSuExtendedRangeSwitch);
        values.put("timingCutoff", fTimingCutoff);
        values.put("userSeparation", fUserSeparation);
        values.put("vlanEntrys", fVlanEntrys);
        values.put("vlanId", fVlanId);
        values.put("vpn", fVpn);
        values.put("wepKeyId", fWepKeyId);
        values.put("wid", fWid);
        values.put("wmm", fWmm);
        values.put("wmmScene", fWmmScene);
        return BindingProxy.of(Ssid.class, values);
    }
}
