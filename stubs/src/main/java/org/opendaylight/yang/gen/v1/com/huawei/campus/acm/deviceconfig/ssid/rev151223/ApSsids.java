// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;

import java.util.List;


/**
 * Declares the SSID profile accessors that callers read. Each getter typed <R> R takes its result
 * type from the call site, so an assignment to any type compiles. Generated bindings instead give
 * each leaf one concrete return type.
 */
public interface ApSsids extends org.opendaylight.yangtools.yang.binding.DataObject {

    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid> getSsid();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.Acl> getAcl();
    <R> R getAclId();
    <R> R getAclName();
    <R> R getAclNumber();
    <R> R getActiveDullClient();
    <R> R getApTag();

    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.AppPolicy> getAppPolicy();
    <R> R getArpCheckEnable();
    <R> R getAssociationTimeout();
    <R> R getAuth();
    <R> R getAutoOffTrackLink();
    <R> R getBcmcDenyAll();
    <R> R getBeaconRate();
    <R> R getBlackAndWhite();
    <R> R getBonjourTransparent();
    <R> R getConnectionMode();
    <R> R getDelAclId();
    <R> R getDelAclName();
    <R> R getDelAclNumber();
    <R> R getDelIpsecAclId();
    <R> R getDelIpsecAclName();
    <R> R getDelIpsecAclNumber();

    Boolean isDeleteGlobalPortal();
    <R> R getDeleteIpv6();

    Boolean isDeleteTpzPortal();
    <R> R getDnsSnooping();
    <R> R getDot11r();
    <R> R getEnableIpv6();
    <R> R getEnabled();
    <R> R getForbiddenOldTerminal();
    <R> R getFrameEncrypt();
    <R> R getFrequencyNavigation();
    <R> R getGameSpeedUp();

    Boolean isGlobalHttpsRedirectEnable();

    Boolean isGlobalWeChatEnable();
    <R> R getHided();

    Boolean isHttpEnable();
    <R> R getId();
    <R> R getIgmpSnooping();
    <R> R getInsertOption82Enable();
    <R> R getIpCheckEnable();
    <R> R getIpsecAclId();
    <R> R getIpsecAclName();
    <R> R getIpsecAclNumber();

    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl.IpsecAcls> getIpsecAcls();
    <R> R getMaxUserNumber();
    <R> R getMdnsSnooping();
    <R> R getModifyTime();
    <R> R getMuMimo();
    <R> R getMuRtsSwitch();
    <R> R getMuRtsThreshold();
    <R> R getMuticastTurnUni();
    <R> R getName();
    <R> R getOperation();
    <R> R getOption82();
    <R> R getOrder();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy getPolicy();
    <R> R getPowerSave();

    Boolean isPpskGlobal();
    <R> R getReachMaxSta();
    <R> R getRelativeRadio();
    <R> R getSeaConfiguration();
    <R> R getSeparationOption();
    <R> R getServiceGuarantee();

    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidInterface> getSsidInterface();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicy getSsidPolicy();
    <R> R getSsidRateLimit();
    <R> R getSuExtendedRangeSwitch();
    <R> R getTcpAdjustMss();
    <R> R getTerminalDynamicRateLimit();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalRateLimitBuilder getTerminalRateLimit();
    <R> R getTimingCutoff();
    <R> R getTrafficStatistics();
    <R> R getUrlFilter();
    <R> R getUserSeparation();
    <R> R getVlanEntrys();
    <R> R getVlanId();
    <R> R getVpn();
    <R> R getWepKeyId();
    <R> R getWid();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.WmmBuilder getWmm();
    <R> R getWmmScene();
}
