/*
 * Builds the IPsec configuration for a hub device in a hub-and-spoke VPN, working from the Fwvpn
 * model held by the base class. It produces an ACL, one IPsec connection, a NAT policy and the
 * top-level IPsec VPN object. Each getter first returns the value already stored in the base
 * class; only when that is missing does it build the value and store it through the matching
 * setter. getNatPolicy depends on getAccessLists, because it gathers source networks from the ACL
 * entries. getAccessLists and isNodeOffline depend on getHubNode, which finds this device among
 * the hub nodes and keeps the result in a field.
 */
package com.huawei.fw.fwvpn;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.cfgservice.spi.device.model.DevicePortEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.util.FwVpnUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnAclUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnDevUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.AccessLists;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.AccessListsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.SmartLink;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.AccessList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.AccessListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.AccessListEntriesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.access.list.entries.AccessListEntry;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnectionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnectionKey;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.LocalInformationBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ReverseRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param.LocalIdBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param.PeerIdBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.Vsys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.VsysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.Rule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.RuleBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.rule.DestinationIpBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.rule.SourceIpBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 云HUB
 */
public class IpsecCloudHubProcess extends AbstractIpsecDevProcess {
    private static final Logger LOGGER = LoggerFactory.getLogger(IpsecCloudHubProcess.class);
    /**
     * Result of getHubNode, kept so later calls skip the scan; it stays null until a lookup
     * succeeds.
     */
    private HubNode hubNode;

    /**
     * IpsecCloudHubProcess constructor
     *
     * @param devId String
     * @param ipsecVpn VPN对象
     * @param tenantId 租户ID
     */
    public IpsecCloudHubProcess(final String devId, final Fwvpn ipsecVpn, final String tenantId) {
        super(devId, ipsecVpn, tenantId);
    }

    /**
     * Returns the stored ACL, or builds one list named "3000" (the same name the connection refers
     * to in getIpsecConnections). Its entries are the hub's local-network entries numbered from 1,
     * followed by the spoke interconnection entries.
     */
    @Override
    public AccessLists getAccessLists() throws BaseException {
        AccessLists accessLists = this.getInnerAccessLists();

        if (null == accessLists) {
            AccessListsBuilder accessListsBuilder = new AccessListsBuilder();
            List<AccessList> accessList = new ArrayList<>();
            accessListsBuilder.setAccessList(accessList);

            AccessListBuilder accessListBuilder = new AccessListBuilder();
            accessListBuilder.setAccessControlListName(String.valueOf(3000));

            AccessListEntriesBuilder accessListEntriesBuilder = new AccessListEntriesBuilder();

            List<AccessListEntry> accessListEntryList = new ArrayList<>();
            accessListEntriesBuilder.setAccessListEntry(accessListEntryList);

            // getHubNode throws BusinessException when this device is not found as a hub, so the
            // ACL cannot be built for such a device.
            List<AccessListEntry> localNetworkEntries = IpsecVpnAclUtil.INSTANCE.calcAcl4CloudHubLocalNetwork(
                    this.getHubNode(), 1);
            accessListEntryList.addAll(localNetworkEntries);

            // The start index continues after the local entries; for example, with 3 local entries
            // the spoke entries are built starting from 4.
            accessListEntryList.addAll(IpsecVpnAclUtil.INSTANCE.calcAcl4CloudHubIntconnectionSpoke(
                    localNetworkEntries.size() + 1, this.getIpsecVpn()));

            accessListBuilder.setAccessListEntries(accessListEntriesBuilder.build());
            accessList.add(accessListBuilder.build());

            accessLists = accessListsBuilder.build();
            // Storing the ACL here means later calls reuse this object, including the call made
            // from dstIpInfoUtil during NAT policy construction.
            this.setAccessLists(accessLists);
        }

        LOGGER.info("tenantId:{}, accessLists:{}.", this.getTenantId(), accessLists);
        return accessLists;
    }

    /**
     * When no connections are stored, builds exactly one connection from parseIpsecConnection. It
     * is named and keyed by the device ID, bound to ACL "3000", and uses the "p2mp-protection"
     * scenario.
     */
    @Override
    public List<IpsecConnection> getIpsecConnections() throws BaseException {
        List<IpsecConnection> ipsecConnections = this.getInnerIpsecConnections();

        if (CollectionUtil.isCollectionEmpty(ipsecConnections)) {
            ipsecConnections = new ArrayList<>();

            IpsecConnectionBuilder ipsecConnectionBuilder = new IpsecConnectionBuilder(this.parseIpsecConnection());
            ipsecConnectionBuilder.setName(this.getDevId());
            ipsecConnectionBuilder.withKey(new IpsecConnectionKey(this.getDevId()));
            ipsecConnectionBuilder.setAcl(String.valueOf(3000));
            ipsecConnectionBuilder.setSecnario("p2mp-protection");

            LocalInformationBuilder localInformationBuilder = new LocalInformationBuilder();
            List<String> upStreamPorts = this.getUpIfs();

            // Only the first upstream interface becomes the local interface; with no upstream
            // interfaces the local information is built without an interface name.
            if (!CollectionUtil.isCollectionEmpty(upStreamPorts)) {
                localInformationBuilder.setInterfaceName(upStreamPorts.get(0));
            }
            ipsecConnectionBuilder.setLocalInformation(localInformationBuilder.build());

            //组装反向路由注入配置
            Fwvpn ipsecVpn = this.getIpsecVpn();
            // Reverse route injection in dynamic auto mode is added only when the flag is exactly
            // TRUE; a null or false flag leaves the reverse route unset.
            if (null != ipsecVpn.isEnableRouteInject()
                    && Boolean.TRUE.equals(ipsecVpn.isEnableRouteInject())) {
                ReverseRouteBuilder reverseRouteBuilder = new ReverseRouteBuilder();
                reverseRouteBuilder.setMode("dynamic");
                reverseRouteBuilder.setAutoMode(Boolean.TRUE);
                ipsecConnectionBuilder.setReverseRoute(reverseRouteBuilder.build());
            }

            ipsecConnections.add(ipsecConnectionBuilder.build());
            this.setIpsecConnections(ipsecConnections);
        }

        // Connections are passed through CommonEncodeForLog before logging, whereas the ACL and
        // NAT policy are logged directly.
        LOGGER.info("tenantId:{}, ipsecConnections:{}.",
                this.getTenantId(), CommonEncodeForLog.commonEncodeForLog(ipsecConnections));
        return ipsecConnections;
    }

    /**
     * Builds vsys "public" holding two NoNat rules, both limited to the upstream interfaces. The
     * "net" rule matches the ACL's distinct source networks going to the three private IPv4
     * ranges. The "zone" rule matches traffic from the "local" zone. The net rule is placed before
     * the zone rule in the list.
     */
    @Override
    public NatPolicy getNatPolicy() throws BaseException {
        NatPolicy natpolicy = this.getInnerNatpolicy();

        if (null == natpolicy) {
            // Source IP
            List<String> srcIpList = new ArrayList<>();
            List<String> dstIpList = new ArrayList<>();
            // Fills both lists with the distinct source and destination networks of the ACL
            // entries, building and storing the ACL first if it is not yet present.
            dstIpInfoUtil(srcIpList, dstIpList);
            RuleBuilder zoneRuleBuilder = new RuleBuilder();
            List<String> zones = new ArrayList<>();
            zones.add("local");
            // Hyphens are removed from the device ID before it is combined with the "zone" prefix,
            // and the same is done for the "net" rule below.
            zoneRuleBuilder.setName(FwVpnUtil.getRuleName("zone", this.getDevId().replaceAll("-", "")));
            zoneRuleBuilder.setSourceZone(zones);
            zoneRuleBuilder.setEnable(true);
            zoneRuleBuilder.setAction(Rule.Action.NoNat);
            zoneRuleBuilder.setEgressInterfaces(this.getUpIfs());

            RuleBuilder ruleBuilder = new RuleBuilder();
            ruleBuilder.setName(FwVpnUtil.getRuleName("net", this.getDevId().replaceAll("-", "")));
            ruleBuilder.setEnable(true);
            ruleBuilder.setAction(Rule.Action.NoNat);

            SourceIpBuilder sourceIpBuilder = new SourceIpBuilder();
            sourceIpBuilder.setAddressIpv4(srcIpList);
            ruleBuilder.setSourceIp(sourceIpBuilder.build());

            // Destination IP
            List<String> destinationHubIpList = new ArrayList<>();
            // These three ranges are the RFC 1918 private address blocks, so the net rule covers
            // traffic from the ACL sources to any private destination.
            destinationHubIpList.add("10.0.0.0/8");
            destinationHubIpList.add("172.16.0.0/12");
            destinationHubIpList.add("192.168.0.0/16");
            DestinationIpBuilder destinationIpBuilder = new DestinationIpBuilder();
            destinationIpBuilder.setAddressIpv4(destinationHubIpList);
            ruleBuilder.setDestinationIp(destinationIpBuilder.build());

            ruleBuilder.setEgressInterfaces(this.getUpIfs());

            List<Rule> ruleList = new ArrayList<>();
            ruleList.add(ruleBuilder.build());
            ruleList.add(zoneRuleBuilder.build());
            VsysBuilder vsysBuilder = new VsysBuilder();
            vsysBuilder.setRule(ruleList);
            vsysBuilder.setName("public");

            List<Vsys> vsysList = new ArrayList<>();
            vsysList.add(vsysBuilder.build());

            NatPolicyBuilder natPolicyBuilder = new NatPolicyBuilder();
            natPolicyBuilder.setVsys(vsysList);
            natpolicy = natPolicyBuilder.build();
            this.setNatpolicy(natpolicy);
        }

        LOGGER.info("tenantId:{}, natpolicy:{}.", this.getTenantId(), natpolicy);
        return natpolicy;
    }

    /**
     * Walks every entry of every ACL and appends each source and destination network not already
     * in its list, keeping first-seen order. Duplicates are skipped through a linear contains
     * check, so a network shared by many entries appears once.
     */
    private void dstIpInfoUtil(final List<String> srcIpList, final List<String> dstIpList)
        throws BaseException {
        for (AccessList accessList : this.getAccessLists().getAccessList()) {
            List<AccessListEntry> accessListEntryList = accessList.getAccessListEntries().getAccessListEntry();
            for (AccessListEntry entry : accessListEntryList) {
                if (!srcIpList.contains(entry.getMatches().getSourceIpv4Network())) {
                    srcIpList.add(entry.getMatches().getSourceIpv4Network());
                }
                if (!dstIpList.contains(entry.getMatches().getDestinationIpv4Network())) {
                    dstIpList.add(entry.getMatches().getDestinationIpv4Network());
                }
            }
        }
    }

    /**
     * No smart link configuration is produced for this hub; the method returns null.
     */
    @Override
    public SmartLink getSmartLink() throws BaseException {
        return null;
    }

    /**
     * Extends the base-class VPN object with an offline flag for this hub and with the device IDs
     * of the VPN's device nodes as the local device ID list. isNodeOffline can throw when the hub
     * lookup fails.
     */
    @Override
    public FwipsecVpn generateIpsecVpn() throws BaseException {
        FwipsecVpnBuilder fwipsecVpnBuilder = new FwipsecVpnBuilder(super.generateIpsecVpn());
        fwipsecVpnBuilder.setCloudmgrHubOffline(this.isNodeOffline());
        fwipsecVpnBuilder.setLocalDeviceId(getPeerDeviceIds());
        return fwipsecVpnBuilder.build();
    }

    /**
     * Succeeds only when the VPN topology type and the hub type both equal 1 and one hub node
     * carries this device ID. Every other case logs an error and throws BusinessException with the
     * object-not-exist code.
     */
    private HubNode getHubNode() throws BusinessException {
        if (null != hubNode) {
            return hubNode;
        }
        Fwvpn ipsecVpn = this.getIpsecVpn();
        if (ipsecVpn.getTopoType().intValue() == 1
                && ipsecVpn.getHubNodes().getHubType().intValue() == 1){
            for (HubNode hub : ipsecVpn.getHubNodes().getHubNode()){
                if (this.getDevId().equals(hub.getDeviceId())){
                    hubNode = hub;
                    return hubNode;
                }
            }
        }
        LOGGER.error("IpsecCloudHubProcess get hub node failed, deviceId:{}.", this.getDevId());
        throw new BusinessException("publicinfocode.specified.object.not.exist.0x00c8003e");
    }

    /**
     * Collects the device ID of each device node, in order. It returns an empty list when the
     * device nodes container is absent or holds no nodes.
     */
    private List<String> getPeerDeviceIds() {
        List<String> peerSpokes = new ArrayList<>();
        Fwvpn ipsecVpn = this.getIpsecVpn();
        if (null == ipsecVpn.getDeviceNodes()
                || CollectionUtil.isCollectionEmpty(ipsecVpn.getDeviceNodes().getDeviceNode())) {
            return peerSpokes;
        }
        for (DeviceNode node : ipsecVpn.getDeviceNodes().getDeviceNode()) {
            peerSpokes.add(node.getDeviceId());
        }
        return peerSpokes;
    }

    /**
     * The hub counts as offline when no address is found for it. With device ports configured, it
     * looks up the addresses of those interfaces; without them, it looks up the device's addresses
     * with a null second argument. An empty result gives true.
     */
    private boolean isNodeOffline() throws BaseException {
        List<DevicePortEntity> deviceIps;
        if (!CollectionUtil.isCollectionEmpty(getHubNode().getDevicePorts())) {
            deviceIps = IpsecVpnDevUtil.INSTANCE.getIfIpByDeviceIdAndIfName(getHubNode().getDeviceId(),
                    getHubNode().getDevicePorts());
        } else {
            deviceIps = IpsecVpnDevUtil.INSTANCE.getDeviceIpByDevcieId(getHubNode().getDeviceId(), null);
        }
        return CollectionUtil.isCollectionEmpty(deviceIps);
    }

    /**
     * Chooses which IKE identity to fill from the validate mode, always using the VPN's ID type
     * and value. "hubcheckspoke" sets only the peer ID, "spokecheckhub" sets only the local ID,
     * and any other mode, including null, sets both.
     */
    @Override
    protected void setFqdnConfig(LocalIdBuilder localIdBuilder, PeerIdBuilder peerIdBuilder) {
        Fwvpn ipsecVpn = this.getIpsecVpn();
        String validateMode = ipsecVpn.getValidateMode();
        if ("hubcheckspoke".equals(validateMode)) {
            peerIdBuilder.setType(ipsecVpn.getIdType());
            peerIdBuilder.setValue(ipsecVpn.getValue());
        } else if ("spokecheckhub".equals(validateMode)) {
            localIdBuilder.setType(ipsecVpn.getIdType());
            localIdBuilder.setValue(ipsecVpn.getValue());
        } else {
            localIdBuilder.setType(ipsecVpn.getIdType());
            localIdBuilder.setValue(ipsecVpn.getValue());
            peerIdBuilder.setType(ipsecVpn.getIdType());
            peerIdBuilder.setValue(ipsecVpn.getValue());
        }
    }
}
