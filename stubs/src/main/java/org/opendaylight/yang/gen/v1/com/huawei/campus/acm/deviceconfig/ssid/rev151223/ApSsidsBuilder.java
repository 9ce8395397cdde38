// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * Most fields and setter parameters here are typed Object, so any value is stored as given, with
 * no check on its type, range or length. A generated YANG binding builder instead types each leaf
 * by its model type.
 */
public class ApSsidsBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.Acl> fAcl;
    private Object fAclId;
    private Object fAclName;
    private Object fAclNumber;
    private Object fActiveDullClient;
    private Object fApTag;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.AppPolicy> fAppPolicy;
    private Object fArpCheckEnable;
    private Object fAssociationTimeout;
    private Object fAuth;
    private Object fAutoOffTrackLink;
    private Object fBcmcDenyAll;
    private Object fBeaconRate;
    private Object fBlackAndWhite;
    private Object fBonjourTransparent;
    private Object fConnectionMode;
    private Object fDelAclId;
    private Object fDelAclName;
    private Object fDelAclNumber;
    private Object fDelIpsecAclId;
    private Object fDelIpsecAclName;
    private Object fDelIpsecAclNumber;
    private Boolean fDeleteGlobalPortal;
    private Object fDeleteIpv6;
    private Boolean fDeleteTpzPortal;
    private Object fDnsSnooping;
    private Object fDot11r;
    private Object fEnableIpv6;
    private Object fEnabled;
    private Object fForbiddenOldTerminal;
    private Object fFrameEncrypt;
    private Object fFrequencyNavigation;
    private Object fGameSpeedUp;
    private Boolean fGlobalHttpsRedirectEnable;
    private Boolean fGlobalWeChatEnable;
    private Object fHided;
    private Boolean fHttpEnable;
    private Object fId;
    private Object fIgmpSnooping;
    private Object fInsertOption82Enable;
    private Object fIpCheckEnable;
    private Object fIpsecAclId;
    private Object fIpsecAclName;
    private Object fIpsecAclNumber;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl.IpsecAcls> fIpsecAcls;
    private Object fMaxUserNumber;
    private Object fMdnsSnooping;
    private Object fModifyTime;
    private Object fMuMimo;
    private Object fMuRtsSwitch;
    private Object fMuRtsThreshold;
    private Object fMuticastTurnUni;
    private Object fName;
    private Object fOperation;
    private Object fOption82;
    private Object fOrder;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy fPolicy;
    private Object fPowerSave;
    private Boolean fPpskGlobal;
    private Object fReachMaxSta;
    private Object fRelativeRadio;
    private Object fSeaConfiguration;
    private Object fSeparationOption;
    private Object fServiceGuarantee;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid> fSsid;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidInterface> fSsidInterface;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicy fSsidPolicy;
    private Object fSsidRateLimit;
    private Object fSuExtendedRangeSwitch;
    private Object fTcpAdjustMss;
    private Object fTerminalDynamicRateLimit;
    /**
     * This child container and fWmm are held and set as builder objects. Generated binding
     * builders hold and accept the built child interface instead.
     */
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalRateLimitBuilder fTerminalRateLimit;
    private Object fTimingCutoff;
    private Object fTrafficStatistics;
    private Object fUrlFilter;
    private Object fUserSeparation;
    private Object fVlanEntrys;
    private Object fVlanId;
    private Object fVpn;
    private Object fWepKeyId;
    private Object fWid;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.WmmBuilder fWmm;
    private Object fWmmScene;

    public ApSsidsBuilder() {
    }

    public ApSsidsBuilder(ApSsids base) {
        BindingProxy.copyFields(base, this);
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.Acl> getAcl() {
        return fAcl;
    }

    public ApSsidsBuilder setAcl(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.Acl> value) {
        this.fAcl = value;
        return this;
    }

    public Object getAclId() {
        return fAclId;
    }

    public ApSsidsBuilder setAclId(Object value) {
        this.fAclId = value;
        return this;
    }

    public Object getAclName() {
        return fAclName;
    }

    public ApSsidsBuilder setAclName(Object value) {
        this.fAclName = value;
        return this;
    }

    public Object getAclNumber() {
        return fAclNumber;
    }

    public ApSsidsBuilder setAclNumber(Object value) {
        this.fAclNumber = value;
        return this;
    }

    public Object getActiveDullClient() {
        return fActiveDullClient;
    }

    public ApSsidsBuilder setActiveDullClient(Object value) {
        this.fActiveDullClient = value;
        return this;
    }

    public Object getApTag() {
        return fApTag;
    }

    public ApSsidsBuilder setApTag(Object value) {
        this.fApTag = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.AppPolicy> getAppPolicy() {
        return fAppPolicy;
    }

    public ApSsidsBuilder setAppPolicy(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.AppPolicy> value) {
        this.fAppPolicy = value;
        return this;
    }

    public Object getArpCheckEnable() {
        return fArpCheckEnable;
    }

    public ApSsidsBuilder setArpCheckEnable(Object value) {
        this.fArpCheckEnable = value;
        return this;
    }

    public Object getAssociationTimeout() {
        return fAssociationTimeout;
    }

    public ApSsidsBuilder setAssociationTimeout(Object value) {
        this.fAssociationTimeout = value;
        return this;
    }

    public Object getAuth() {
        return fAuth;
    }

    public ApSsidsBuilder setAuth(Object value) {
        this.fAuth = value;
        return this;
    }

    public Object getAutoOffTrackLink() {
        return fAutoOffTrackLink;
    }

    public ApSsidsBuilder setAutoOffTrackLink(Object value) {
        this.fAutoOffTrackLink = value;
        return this;
    }

    public Object getBcmcDenyAll() {
        return fBcmcDenyAll;
    }

    public ApSsidsBuilder setBcmcDenyAll(Object value) {
        this.fBcmcDenyAll = value;
        return this;
    }

    public Object getBeaconRate() {
        return fBeaconRate;
    }

    public ApSsidsBuilder setBeaconRate(Object value) {
        this.fBeaconRate = value;
        return this;
    }

    public Object getBlackAndWhite() {
        return fBlackAndWhite;
    }

    public ApSsidsBuilder setBlackAndWhite(Object value) {
        this.fBlackAndWhite = value;
        return this;
    }

    public Object getBonjourTransparent() {
        return fBonjourTransparent;
    }

    public ApSsidsBuilder setBonjourTransparent(Object value) {
        this.fBonjourTransparent = value;
        return this;
    }

    public Object getConnectionMode() {
        return fConnectionMode;
    }

    public ApSsidsBuilder setConnectionMode(Object value) {
        this.fConnectionMode = value;
        return this;
    }

    public Object getDelAclId() {
        return fDelAclId;
    }

    public ApSsidsBuilder setDelAclId(Object value) {
        this.fDelAclId = value;
        return this;
    }

    public Object getDelAclName() {
        return fDelAclName;
    }

    public ApSsidsBuilder setDelAclName(Object value) {
        this.fDelAclName = value;
        return this;
    }

    public Object getDelAclNumber() {
        return fDelAclNumber;
    }

    public ApSsidsBuilder setDelAclNumber(Object value) {
        this.fDelAclNumber = value;
        return this;
    }

    public Object getDelIpsecAclId() {
        return fDelIpsecAclId;
    }

    public ApSsidsBuilder setDelIpsecAclId(Object value) {
        this.fDelIpsecAclId = value;
        return this;
    }

    public Object getDelIpsecAclName() {
        return fDelIpsecAclName;
    }

    public ApSsidsBuilder setDelIpsecAclName(Object value) {
        this.fDelIpsecAclName = value;
        return this;
    }

    public Object getDelIpsecAclNumber() {
        return fDelIpsecAclNumber;
    }

    public ApSsidsBuilder setDelIpsecAclNumber(Object value) {
        this.fDelIpsecAclNumber = value;
        return this;
    }

    public Boolean isDeleteGlobalPortal() {
        return fDeleteGlobalPortal;
    }

    public ApSsidsBuilder setDeleteGlobalPortal(Boolean value) {
        this.fDeleteGlobalPortal = value;
        return this;
    }

    public Object getDeleteIpv6() {
        return fDeleteIpv6;
    }

    public ApSsidsBuilder setDeleteIpv6(Object value) {
        this.fDeleteIpv6 = value;
        return this;
    }

    public Boolean isDeleteTpzPortal() {
        return fDeleteTpzPortal;
    }

    public ApSsidsBuilder setDeleteTpzPortal(Boolean value) {
        this.fDeleteTpzPortal = value;
        return this;
    }

    public Object getDnsSnooping() {
        return fDnsSnooping;
    }

    public ApSsidsBuilder setDnsSnooping(Object value) {
        this.fDnsSnooping = value;
        return this;
    }

    public Object getDot11r() {
        return fDot11r;
    }

    public ApSsidsBuilder setDot11r(Object value) {
        this.fDot11r = value;
        return this;
    }

    public Object getEnableIpv6() {
        return fEnableIpv6;
    }

    public ApSsidsBuilder setEnableIpv6(Object value) {
        this.fEnableIpv6 = value;
        return this;
    }

    public Object getEnabled() {
        return fEnabled;
    }

    public ApSsidsBuilder setEnabled(Object value) {
        this.fEnabled = value;
        return this;
    }

    public Object getForbiddenOldTerminal() {
        return fForbiddenOldTerminal;
    }

    public ApSsidsBuilder setForbiddenOldTerminal(Object value) {
        this.fForbiddenOldTerminal = value;
        return this;
    }

    public Object getFrameEncrypt() {
        return fFrameEncrypt;
    }

    public ApSsidsBuilder setFrameEncrypt(Object value) {
        this.fFrameEncrypt = value;
        return this;
    }

    public Object getFrequencyNavigation() {
        return fFrequencyNavigation;
    }

    public ApSsidsBuilder setFrequencyNavigation(Object value) {
        this.fFrequencyNavigation = value;
        return this;
    }

    public Object getGameSpeedUp() {
        return fGameSpeedUp;
    }

    public ApSsidsBuilder setGameSpeedUp(Object value) {
        this.fGameSpeedUp = value;
        return this;
    }

    public Boolean isGlobalHttpsRedirectEnable() {
        return fGlobalHttpsRedirectEnable;
    }

    public ApSsidsBuilder setGlobalHttpsRedirectEnable(Boolean value) {
        this.fGlobalHttpsRedirectEnable = value;
        return this;
    }

    public Boolean isGlobalWeChatEnable() {
        return fGlobalWeChatEnable;
    }

    public ApSsidsBuilder setGlobalWeChatEnable(Boolean value) {
        this.fGlobalWeChatEnable = value;
        return this;
    }

    public Object getHided() {
        return fHided;
    }

    public ApSsidsBuilder setHided(Object value) {
        this.fHided = value;
        return this;
    }

    public Boolean isHttpEnable() {
        return fHttpEnable;
    }

    public ApSsidsBuilder setHttpEnable(Boolean value) {
        this.fHttpEnable = value;
        return this;
    }

    public Object getId() {
        return fId;
    }

    public ApSsidsBuilder setId(Object value) {
        this.fId = value;
        return this;
    }

    public Object getIgmpSnooping() {
        return fIgmpSnooping;
    }

    public ApSsidsBuilder setIgmpSnooping(Object value) {
        this.fIgmpSnooping = value;
        return this;
    }

    public Object getInsertOption82Enable() {
        return fInsertOption82Enable;
    }

    public ApSsidsBuilder setInsertOption82Enable(Object value) {
        this.fInsertOption82Enable = value;
        return this;
    }

    public Object getIpCheckEnable() {
        return fIpCheckEnable;
    }

    public ApSsidsBuilder setIpCheckEnable(Object value) {
        this.fIpCheckEnable = value;
        return this;
    }

    public Object getIpsecAclId() {
        return fIpsecAclId;
    }

    public ApSsidsBuilder setIpsecAclId(Object value) {
        this.fIpsecAclId = value;
        return this;
    }

    public Object getIpsecAclName() {
        return fIpsecAclName;
    }

    public ApSsidsBuilder setIpsecAclName(Object value) {
        this.fIpsecAclName = value;
        return this;
    }

    public Object getIpsecAclNumber() {
        return fIpsecAclNumber;
    }

    public ApSsidsBuilder setIpsecAclNumber(Object value) {
        this.fIpsecAclNumber = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl.IpsecAcls> getIpsecAcls() {
        return fIpsecAcls;
    }

    public ApSsidsBuilder setIpsecAcls(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl.IpsecAcls> value) {
        this.fIpsecAcls = value;
        return this;
    }

    public Object getMaxUserNumber() {
        return fMaxUserNumber;
    }

    public ApSsidsBuilder setMaxUserNumber(Object value) {
        this.fMaxUserNumber = value;
        return this;
    }

    public Object getMdnsSnooping() {
        return fMdnsSnooping;
    }

    public ApSsidsBuilder setMdnsSnooping(Object value) {
        this.fMdnsSnooping = value;
        return this;
    }

    public Object getModifyTime() {
        return fModifyTime;
    }

    public ApSsidsBuilder setModifyTime(Object value) {
        this.fModifyTime = value;
        return this;
    }

    public Object getMuMimo() {
        return fMuMimo;
    }

    public ApSsidsBuilder setMuMimo(Object value) {
        this.fMuMimo = value;
        return this;
    }

    public Object getMuRtsSwitch() {
        return fMuRtsSwitch;
    }

    public ApSsidsBuilder setMuRtsSwitch(Object value) {
        this.fMuRtsSwitch = value;
        return this;
    }

    public Object getMuRtsThreshold() {
        return fMuRtsThreshold;
    }

    public ApSsidsBuilder setMuRtsThreshold(Object value) {
        this.fMuRtsThreshold = value;
        return this;
    }

    public Object getMuticastTurnUni() {
        return fMuticastTurnUni;
    }

    public ApSsidsBuilder setMuticastTurnUni(Object value) {
        this.fMuticastTurnUni = value;
        return this;
    }

    public Object getName() {
        return fName;
    }

    public ApSsidsBuilder setName(Object value) {
        this.fName = value;
        return this;
    }

    public Object getOperation() {
        return fOperation;
    }

    public ApSsidsBuilder setOperation(Object value) {
        this.fOperation = value;
        return this;
    }

    public Object getOption82() {
        return fOption82;
    }

    public ApSsidsBuilder setOption82(Object value) {
        this.fOption82 = value;
        return this;
    }

    public Object getOrder() {
        return fOrder;
    }

    public ApSsidsBuilder setOrder(Object value) {
        this.fOrder = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy getPolicy() {
        return fPolicy;
    }

    public ApSsidsBuilder setPolicy(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy value) {
        this.fPolicy = value;
        return this;
    }

    public Object getPowerSave() {
        return fPowerSave;
    }

    public ApSsidsBuilder setPowerSave(Object value) {
        this.fPowerSave = value;
        return this;
    }

    public Boolean isPpskGlobal() {
        return fPpskGlobal;
    }

    public ApSsidsBuilder setPpskGlobal(Boolean value) {
        this.fPpskGlobal = value;
        return this;
    }

    public Object getReachMaxSta() {
        return fReachMaxSta;
    }

    public ApSsidsBuilder setReachMaxSta(Object value) {
        this.fReachMaxSta = value;
        return this;
    }

    public Object getRelativeRadio() {
        return fRelativeRadio;
    }

    public ApSsidsBuilder setRelativeRadio(Object value) {
        this.fRelativeRadio = value;
        return this;
    }

    public Object getSeaConfiguration() {
        return fSeaConfiguration;
    }

    public ApSsidsBuilder setSeaConfiguration(Object value) {
        this.fSeaConfiguration = value;
        return this;
    }

    public Object getSeparationOption() {
        return fSeparationOption;
    }

    public ApSsidsBuilder setSeparationOption(Object value) {
        this.fSeparationOption = value;
        return this;
    }

    public Object getServiceGuarantee() {
        return fServiceGuarantee;
    }

    public ApSsidsBuilder setServiceGuarantee(Object value) {
        this.fServiceGuarantee = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid> getSsid() {
        return fSsid;
    }

    public ApSsidsBuilder setSsid(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid> value) {
        this.fSsid = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidInterface> getSsidInterface() {
        return fSsidInterface;
    }

    public ApSsidsBuilder setSsidInterface(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidInterface> value) {
        this.fSsidInterface = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicy getSsidPolicy() {
        return fSsidPolicy;
    }

    public ApSsidsBuilder setSsidPolicy(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicy value) {
        this.fSsidPolicy = value;
        return this;
    }

    public Object getSsidRateLimit() {
        return fSsidRateLimit;
    }

    public ApSsidsBuilder setSsidRateLimit(Object value) {
        this.fSsidRateLimit = value;
        return this;
    }

    public Object getSuExtendedRangeSwitch() {
        return fSuExtendedRangeSwitch;
    }

    public ApSsidsBuilder setSuExtendedRangeSwitch(Object value) {
        this.fSuExtendedRangeSwitch = value;
        return this;
    }

    public Object getTcpAdjustMss() {
        return fTcpAdjustMss;
    }

    public ApSsidsBuilder setTcpAdjustMss(Object value) {
        this.fTcpAdjustMss = value;
        return this;
    }

    public Object getTerminalDynamicRateLimit() {
        return fTerminalDynamicRateLimit;
    }

    public ApSsidsBuilder setTerminalDynamicRateLimit(Object value) {
        this.fTerminalDynamicRateLimit = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalRateLimitBuilder getTerminalRateLimit() {
        return fTerminalRateLimit;
    }

    public ApSsidsBuilder setTerminalRateLimit(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalRateLimitBuilder value) {
        this.fTerminalRateLimit = value;
        return this;
    }

    public Object getTimingCutoff() {
        return fTimingCutoff;
    }

    public ApSsidsBuilder setTimingCutoff(Object value) {
        this.fTimingCutoff = value;
        return this;
    }

    public Object getTrafficStatistics() {
        return fTrafficStatistics;
    }

    public ApSsidsBuilder setTrafficStatistics(Object value) {
        this.fTrafficStatistics = value;
        return this;
    }

    public Object getUrlFilter() {
        return fUrlFilter;
    }

    public ApSsidsBuilder setUrlFilter(Object value) {
        this.fUrlFilter = value;
        return this;
    }

    public Object getUserSeparation() {
        return fUserSeparation;
    }

    public ApSsidsBuilder setUserSeparation(Object value) {
        this.fUserSeparation = value;
        return this;
    }

    public Object getVlanEntrys() {
        return fVlanEntrys;
    }

    public ApSsidsBuilder setVlanEntrys(Object value) {
        this.fVlanEntrys = value;
        return this;
    }

    public Object getVlanId() {
        return fVlanId;
    }

    public ApSsidsBuilder setVlanId(Object value) {
        this.fVlanId = value;
        return this;
    }

    public Object getVpn() {
        return fVpn;
    }

    public ApSsidsBuilder setVpn(Object value) {
        this.fVpn = value;
        return this;
    }

    public Object getWepKeyId() {
        return fWepKeyId;
    }

    public ApSsidsBuilder setWepKeyId(Object value) {
        this.fWepKeyId = value;
        return this;
    }

    public Object getWid() {
        return fWid;
    }

    public ApSsidsBuilder setWid(Object value) {
        this.fWid = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.WmmBuilder getWmm() {
        return fWmm;
    }

    public ApSsidsBuilder setWmm(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.WmmBuilder value) {
        this.fWmm = value;
        return this;
    }

    public Object getWmmScene() {
        return fWmmScene;
    }

    public ApSsidsBuilder setWmmScene(Object value) {
        this.fWmmScene = value;
        return this;
    }

    public ApSsids build() {
        Map<String, Object> values = new HashMap<>();
        values.put("acl", fAcl);
        values.put("aclId", fAclId);
        values.put("aclName", fAclName);
        values.put("aclNumber", fAclNumber);
        values.put("activeDullClient", fActiveDullClient);
        values.put("apTag", fApTag);
        values.put("appPolicy", fAppPolicy);
        values.put("arpCheckEnable", fArpCheckEnable);
        values.put("associationTimeout", fAssociationTimeout);
        values.put("auth", fAuth);
        values.put("autoOffTrackLink", fAutoOffTrackLink);
        values.put("bcmcDenyAll", fBcmcDenyAll);
        values.put("beaconRate", fBeaconRate);
        values.put("blackAndWhite", fBlackAndWhite);
        values.put("bonjourTransparent", fBonjourTransparent);
        values.put("connectionMode", fConnectionMode);
        values.put("delAclId", fDelAclId);
        values.put("delAclName", fDelAclName);
        values.put("delAclNumber", fDelAclNumber);
        values.put("delIpsecAclId", fDelIpsecAclId);
        values.put("delIpsecAclName", fDelIpsecAclName);
        values.put("delIpsecAclNumber", fDelIpsecAclNumber);
        values.put("deleteGlobalPortal", fDeleteGlobalPortal);
        values.put("deleteIpv6", fDeleteIpv6);
        values.put("deleteTpzPortal", fDeleteTpzPortal);
        values.put("dnsSnooping", fDnsSnooping);
        values.put("dot11r", fDot11r);
        values.put("enableIpv6", fEnableIpv6);
        values.put("enabled", fEnabled);
        values.put("forbiddenOldTerminal", fForbiddenOldTerminal);
        values.put("frameEncrypt", fFrameEncrypt);
        values.put("frequencyNavigation", fFrequencyNavigation);
        values.put("gameSpeedUp", fGameSpeedUp);
        values.put("globalHttpsRedirectEnable", fGlobalHttpsRedirectEnable);
        values.put("globalWeChatEnable", fGlobalWeChatEnable);
        values.put("hided", fHided);
        values.put("httpEnable", fHttpEnable);
        values.put("id", fId);
        values.put("igmpSnooping", fIgmpSnooping);
        values.put("insertOption82Enable", fInsertOption82Enable);
        values.put("ipCheckEnable", fIpCheckEnable);
        values.put("ipsecAclId", fIpsecAclId);
        values.put("ipsecAclName", fIpsecAclName);
        values.put("ipsecAclNumber", fIpsecAclNumber);
        values.put("ipsecAcls", fIpsecAcls);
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
        values.put("policy", fPolicy);
        values.put("powerSave", fPowerSave);
        values.put("ppskGlobal", fPpskGlobal);
        values.put("reachMaxSta", fReachMaxSta);
        values.put("relativeRadio", fRelativeRadio);
        values.put("seaConfiguration", fSeaConfiguration);
        values.put("separationOption", fSeparationOption);
        values.put("serviceGuarantee", fServiceGuarantee);
        values.put("ssid", fSsid);
        values.put("ssidInterface", fSsidInterface);
        values.put("ssidPolicy", fSsidPolicy);
        values.put("ssidRateLimit", fSsidRateLimit);
        values.put("suExtendedRangeSwitch", fSuExtendedRangeSwitch);
        values.put("tcpAdjustMss", fTcpAdjustMss);
        values.put("terminalDynamicRateLimit", fTerminalDynamicRateLimit);
        values.put("terminalRateLimit", fTerminalRateLimit);
        values.put("timingCutoff", fTimingCutoff);
        values.put("trafficStatistics", fTrafficStatistics);
        values.put("urlFilter", fUrlFilter);
        values.put("userSeparation", fUserSeparation);
        values.put("vlanEntrys", fVlanEntrys);
        values.put("vlanId", fVlanId);
        values.put("vpn", fVpn);
        values.put("wepKeyId", fWepKeyId);
        values.put("wid", fWid);
        values.put("wmm", fWmm);
        values.put("wmmScene", fWmmScene);
        return BindingProxy.of(ApSsids.class, values);
    }
}
