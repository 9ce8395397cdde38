// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Option82;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.BlackAndWhite;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicy;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;

/**
 * Several getters here, such as getAssociationTimeout, getFrameEncrypt, getSsid and getVpn, are
 * declared as generic <R> R. Their return type is whatever the caller assigns the result to, and
 * it is checked only by a cast at run time. Generated binding getters each return one fixed type.
 */
public interface Ssid extends org.opendaylight.yangtools.yang.binding.DataObject {

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth getAuth();

    String getId();

    String getName();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicy getSsidPolicy();

    Short getWepKeyId();

    Short getWid();
    Long getOrder();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.BlackAndWhite getBlackAndWhite();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Option82 getOption82();
    Long getModifyTime();
    Boolean isActiveDullClient();

    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTag> getApTag();

    Boolean isArpCheckEnable();
    <R> R getAssociationTimeout();

    Boolean isAutoOffTrackLink();

    Boolean isBcmcDenyAll();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.BeaconRate getBeaconRate();

    Boolean isBonjourTransparent();

    String getConnectionMode();

    Boolean isDnsSnooping();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Dot11r getDot11r();

    Boolean isEnabled();

    Boolean isForbiddenOldTerminal();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfiguration getForwardModeConfiguration();
    <R> R getFrameEncrypt();

    Boolean isFrequencyNavigation();

    Boolean isGameSpeedUp();

    Boolean isHided();

    Boolean isIgmpSnooping();

    Boolean isInsertOption82Enable();

    Boolean isIpCheckEnable();

    Integer getMaxUserNumber();

    Boolean isMdnsSnooping();

    Boolean isMuMimo();

    Boolean isMuRtsSwitch();

    Long getMuRtsThreshold();

    String getMuticastTurnUni();

    Boolean isPowerSave();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid.ReachMaxSta getReachMaxSta();

    java.util.List<String> getRelativeRadio();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SeaConfiguration getSeaConfiguration();

    String getSeparationOption();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid.ServiceGuarantee getServiceGuarantee();
    <R> R getSsid();

    Boolean isSuExtendedRangeSwitch();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.TimingCutoff getTimingCutoff();

    Boolean isUserSeparation();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.VlanEntrys getVlanEntrys();

    Integer getVlanId();
    <R> R getVpn();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Wmm getWmm();

    String getWmmScene();
    /** What an SSID favours under load. */
    enum ServiceGuarantee {
        /**
         * These enums are plain constants with no name string or integer value attached. Generated
         * binding enums carry both and allow lookup by value.
         */
        PerformanceFirst, ReliabilityFirst
    }

    /** What an SSID does when it reaches its maximum of stations. */
    enum ReachMaxSta {
        HideSsid, AdvertiseSsid, ReplaceBasedOnPriority
    }
}
