/*
 * Decides whether an existing lsw interface configuration already carries any setting, returning
 * true as soon as one checked property is non-null. The public check ORs four group checks, and
 * each group ORs up to four leaf checks of four getters each, so evaluation stops at the first
 * property found set. Only null versus non-null is tested, so a property holding false, zero or an
 * empty list still counts as configured. The argument must not be null, because the first leaf
 * calls a getter on it directly.
 */
package com.huawei.lsw.lswinterface.util;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;

public final class EthTrunkMemberConfigedUtil {
    private EthTrunkMemberConfigedUtil() {
    }

    /**
     * Returns false only when every property tested by the fourteen leaf checks and the snooping
     * helper is null.
     */
    public static boolean checkEthTrunkMemberConfiged(LswInterface oldIfConfig) {
        return checkEthTrunkMemberConfigedA(oldIfConfig) || checkEthTrunkMemberConfigedB(oldIfConfig)
                || checkEthTrunkMemberConfigedC(oldIfConfig) || checkEthTrunkMemberConfigedD(oldIfConfig);
    }

    /**
     * Covers leaves 5 to 8: storm-control, MAD and upstream, subnet-VLAN and security-check,
     * STP-edge and loopback-detection properties.
     */
    private static boolean checkEthTrunkMemberConfigedB(LswInterface oldIfConfig) {
        return checkEthTrunkMemberConfiged5(oldIfConfig) || checkEthTrunkMemberConfiged6(oldIfConfig)
                || checkEthTrunkMemberConfiged7(oldIfConfig) || checkEthTrunkMemberConfiged8(oldIfConfig);
    }

    /**
     * Covers leaves 1 to 4 and runs first: timing, authentication, voice-VLAN, DHCP-relay, stack,
     * storm-control interval, isolation and PoE properties.
     */
    private static boolean checkEthTrunkMemberConfigedA(LswInterface oldIfConfig) {
        return checkEthTrunkMemberConfiged1(oldIfConfig) || checkEthTrunkMemberConfiged2(oldIfConfig)
                || checkEthTrunkMemberConfiged3(oldIfConfig) || checkEthTrunkMemberConfiged4(oldIfConfig);
    }

    /**
     * Covers leaves 9 to 12: ND message checks, snooping, trap, VLAN, rate, duplex and link-type
     * properties.
     */
    private static boolean checkEthTrunkMemberConfigedC(LswInterface oldIfConfig) {
        return checkEthTrunkMemberConfiged9(oldIfConfig) || checkEthTrunkMemberConfiged10(oldIfConfig)
                || checkEthTrunkMemberConfiged11(oldIfConfig) || checkEthTrunkMemberConfiged12(oldIfConfig);
    }

    /**
     * Covers leaves 13 and 14: description, CDP and PnP switches, plus interface type, members,
     * member device and work mode.
     */
    private static boolean checkEthTrunkMemberConfigedD(LswInterface oldIfConfig) {
        return checkEthTrunkMemberConfiged13(oldIfConfig) || checkEthTrunkMemberConfiged14(oldIfConfig);
    }

    private static boolean checkEthTrunkMemberConfiged14(LswInterface oldIfConfig) {
        // Checks the trunk-structure fields: interface type, member list, member device id and
        // work mode.
        return oldIfConfig.getInterfaceType() != null || oldIfConfig.getInterfaceMembers() != null ||
                oldIfConfig.getMemberDeviceid() != null || oldIfConfig.getWorkMode() != null;
    }

    private static boolean checkEthTrunkMemberConfiged11(LswInterface oldIfConfig) {
        return oldIfConfig.getVlanId() != null || oldIfConfig.getAllowThroughVlan() != null ||
                oldIfConfig.getHybridTaggedVlan() != null || oldIfConfig.getHybridUntaggedVlan() != null;
    }

    private static boolean checkEthTrunkMemberConfiged13(LswInterface oldIfConfig) {
        return oldIfConfig.getDescription() != null || oldIfConfig.isVoiceVlanEnable() != null ||
                oldIfConfig.isComplianceCdpStatus() != null || oldIfConfig.isPnpstartvlanSwitchEnable() != null;
    }

    private static boolean checkEthTrunkMemberConfiged12(LswInterface oldIfConfig) {
        return oldIfConfig.isEthpnpstartvlanSwitchEnable() != null || oldIfConfig.getInterfaceRate() != null ||
                oldIfConfig.getDuplexMode() != null || oldIfConfig.getLinkType() != null;
    }

    private static boolean checkEthTrunkMemberConfiged10(LswInterface oldIfConfig) {
        // Sends the ARP, DHCP and ND snooping fields to the helper below, then checks three more
        // flags.
        return checkEthTrunkMemberSnoopingIsEmpty(oldIfConfig) || oldIfConfig.isNsMsgCheck() != null
                || oldIfConfig.isLinkUpDownTrapEnable() != null || oldIfConfig.isMdnsSnoopingEnable() != null;
    }

    /**
     * True when any of the four snooping flags is non-null.
     */
    private static boolean checkEthTrunkMemberSnoopingIsEmpty(LswInterface oldIfConfig) {
        return oldIfConfig.isArpSnoopingEnable() != null || oldIfConfig.isDhcpSnooping() != null ||
                oldIfConfig.isDhcpSnoopingTrusted() != null || oldIfConfig.isNdSnooping() != null;
    }

    private static boolean checkEthTrunkMemberConfiged9(LswInterface oldIfConfig) {
        return oldIfConfig.isNaMsgCheck() != null || oldIfConfig.isRsMsgCheck() != null ||
                oldIfConfig.isNdSnoopingTrusted() != null || oldIfConfig.isStp() != null;
    }

    private static boolean checkEthTrunkMemberConfiged8(LswInterface oldIfConfig) {
        return oldIfConfig.getStpEdgedPort() != null || oldIfConfig.isLoopbackDetectEnabled() != null ||
                oldIfConfig.getLoopbackDetectAction() != null || oldIfConfig.getLoopbackDetectVlans() != null;
    }

    private static boolean checkEthTrunkMemberConfiged7(LswInterface oldIfConfig) {
        return oldIfConfig.isIpSubnetVlanEnable() != null || oldIfConfig.isIpsgCheck() != null ||
                oldIfConfig.isDaiCheck() != null || oldIfConfig.isEnableRelay() != null;
    }

    private static boolean checkEthTrunkMemberConfiged6(LswInterface oldIfConfig) {
        return oldIfConfig.isEnableMadDetection() != null || oldIfConfig.getDomainId() != null ||
                oldIfConfig.isUpstream() != null || oldIfConfig.isManualUpStream() != null;
    }

    private static boolean checkEthTrunkMemberConfiged5(LswInterface oldIfConfig) {
        return oldIfConfig.isStormControl() != null || oldIfConfig.getStormControlModel() != null ||
                oldIfConfig.getStormControlMaxRate() != null || oldIfConfig.getStormControlMinRate() != null;
    }

    private static boolean checkEthTrunkMemberConfiged4(LswInterface oldIfConfig) {
        return oldIfConfig.getStormControlInterval() != null || oldIfConfig.isInterfaceIsolation() != null ||
                oldIfConfig.isPoe() != null || oldIfConfig.isGroupConfigIdentical() != null;
    }

    private static boolean checkEthTrunkMemberConfiged3(LswInterface oldIfConfig) {
        return oldIfConfig.isEnableDhcprelay() != null || oldIfConfig.getDhcprelayAddress() != null ||
                oldIfConfig.isStackPort() != null || oldIfConfig.isVoiceVlanEnable() != null;
    }

    private static boolean checkEthTrunkMemberConfiged2(LswInterface oldIfConfig) {
        return oldIfConfig.getVoiceVlanAction() != null || oldIfConfig.getVoiceVlanId() != null ||
                oldIfConfig.getVoiceVlanMode() != null || oldIfConfig.getInterfaceSubnet() != null;
    }

    private static boolean checkEthTrunkMemberConfiged1(LswInterface oldIfConfig) {
        return oldIfConfig.getTimingCutoff() != null || oldIfConfig.isAuthEnable() != null ||
                oldIfConfig.getAuth() != null || oldIfConfig.isMemberOfEth() != null;
    }
}
