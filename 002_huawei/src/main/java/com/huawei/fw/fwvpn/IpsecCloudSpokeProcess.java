/*
 * Builds the spoke-side IPsec configuration for one device in a hub-and-spoke VPN: an access list,
 * IPsec connections toward the hub nodes, a no-NAT policy and, when intelligent routing is on, a
 * smart-link profile. Each public getter first reads the value kept by the parent class, and only
 * when that is null or empty builds a new one and stores it back through the matching setter, so
 * later calls reuse it. getNatPolicy takes its subnets from getAccessLists, and connection
 * building reads the ACL name from getAccessLists and the profile name from getSmartLink. With
 * intelligent routing one peerless connection is made and the per-hub paths become smart-link
 * links; without it there is one connection per hub and uplink port.
 */
package com.huawei.fw.fwvpn;

import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.util.FwVpnUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnAclUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnDevUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.AccessLists;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.AccessListsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.SmartLink;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.SmartLinkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.AccessList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.AccessListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.AccessListEntriesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.access.list.entries.AccessListEntry;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnectionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnectionKey;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.RateLimitBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ReverseRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param.LocalIdBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param.PeerIdBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.Vsys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.VsysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.Rule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.RuleBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.rule.DestinationIpBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.rule.SourceIpBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.SmartLinkProfile;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.SmartLinkProfileBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.smart.link.profile.Link;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.smart.link.profile.LinkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.smart.link.profile.LinkQualityDetectionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node.OutPort;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * spoke设备配置
 */
public class IpsecCloudSpokeProcess extends AbstractIpsecDevProcess {

    private final static Logger LOGGER = LoggerFactory.getLogger(IpsecCloudSpokeProcess.class);

    /**
     * Device type whose ACL gets the fixed name 3099 instead of one allocated per device and VPN.
     */
    private final static String AR_TYPE = "AR";

    /**
     * Virtual system name used both for the NAT policy vsys and for the smart-link profile.
     */
    private final static String VSYS_PUBLIC_NAME = "public";

    /**
     * Hubs this spoke connects to, stored by reference as passed in; when null or empty no
     * connections are generated and isHubOffline reports false.
     */
    private final List<HubNode> hubNodes;

    /**
     * Cache for the spoke's own device node, filled by getDeviceNodeUtil on the first successful
     * lookup and returned directly afterwards.
     */
    private DeviceNode spokeNode;

    public IpsecCloudSpokeProcess(String devId, Fwvpn ipsecVpn, String tenantId, List<HubNode> hubNodes) {
        super(devId, ipsecVpn, tenantId);
        this.hubNodes = hubNodes;
    }

    @Override
    public AccessLists getAccessLists() throws BaseException {
        // Reuse the access lists already stored for this device, so the ACL name is allocated only
        // once per process instance.
        AccessLists accessLists = getInnerAccessLists();
        if (null == accessLists) {
            AccessListsBuilder accessListsBuilder = new AccessListsBuilder();
            List<AccessList> accessList = new ArrayList<>();
            accessListsBuilder.setAccessList(accessList);

            // Exactly one access list is built; the connection generators depend on this by always
            // reading index 0.
            AccessListBuilder accessListBuilder = new AccessListBuilder();
            // AR设备ACL固定为3099
            if (AR_TYPE.equals(getDeviceNode().getDeviceType())) {
                accessListBuilder.setAccessControlListName(String.valueOf(3099));
            } else {
                String deviceId = getDeviceNode().getDeviceId();
                String vpnId = getIpsecVpn().getId();
                // Non-AR devices get an ACL name allocated for this device and VPN id pair; it is
                // requested only on the build path, never when a cached value exists.
                String aclName = IpsecVpnAclUtil.INSTANCE.applyIpsecVpnAcl(deviceId, vpnId);
                LOGGER.info("applyIpsecVpnAcl acl = {}.", aclName);
                accessListBuilder.setAccessControlListName(aclName);
            }

            AccessListEntriesBuilder accessListEntriesBuilder = new AccessListEntriesBuilder();
            // The entries come from calcAcl4CloudSpokeAcl for this VPN and device; their source
            // and destination networks later feed the NAT rule.
            accessListEntriesBuilder.setAccessListEntry(
                    IpsecVpnAclUtil.INSTANCE.calcAcl4CloudSpokeAcl(1, getIpsecVpn(), getDevId()));
            accessListBuilder.setAccessListEntries(accessListEntriesBuilder.build());
            accessList.add(accessListBuilder.build());

            accessLists = accessListsBuilder.build();
            // Store the result so generateSubnetInfo and the connection builders, which call
            // getAccessLists again, see the same list and ACL name.
            setAccessLists(accessLists);
        }

        LOGGER.info("deviceId:{}, accessLists:{}.", getDevId(), accessLists);
        return accessLists;
    }

    @Override
    public List<IpsecConnection> getIpsecConnections() throws BaseException {
        List<IpsecConnection> ipsecConnections = getInnerIpsecConnections();
        // Connections are built only when none are cached and at least one hub exists; otherwise
        // the cached value, possibly null or empty, is logged and returned unchanged.
        if (CollectionUtil.isCollectionEmpty(ipsecConnections) && !CollectionUtil.isCollectionEmpty(hubNodes)) {
            ipsecConnections = new ArrayList<>();
            Fwvpn ipsecVpn = getIpsecVpn();
            // Boolean.TRUE.equals treats a null flag the same as disabled, so the per-hub path is
            // the default.
            if (Boolean.TRUE.equals(ipsecVpn.isEnableIntelligentRouting())) {
                LOGGER.info("smartLink enable.");
                ipsecConnections.addAll(generateConnWithSmartLink());
            } else {
                ipsecConnections.addAll(generateConnWithoutSmartLink());
            }
            setIpsecConnections(ipsecConnections);
        }
        IpsecCloudSpokeProcessUtil.ipsecConnectionLogUtil(ipsecConnections, getDevId());
        return ipsecConnections;
    }

    @Override
    public NatPolicy getNatPolicy() throws BaseException {
        // Cached NAT policy short-circuits everything below, including the access-list lookup done
        // by generateSubnetInfo.
        NatPolicy natpolicy = getInnerNatpolicy();
        String devId = getDevId();
        if (null == natpolicy) {
            List<String> srcIpList = new ArrayList<>();
            List<String> dstIpList = new ArrayList<>();
            // Fills both lists from the ACL entries; this may itself build and store the access
            // lists if getAccessLists has not run yet.
            generateSubnetInfo(srcIpList, dstIpList);

            // local区域发出的流量不做NAT
            RuleBuilder zoneRuleBuilder = new RuleBuilder();
            // First rule: traffic whose source zone is "local", which the rule name says is the
            // device's own traffic, is exempt from NAT.
            List<String> zones = new ArrayList<>();
            zones.add("local");
            String vpnId = getIpsecVpn().getId();
            zoneRuleBuilder.setName(FwVpnUtil.getRuleName("zone", vpnId));
            zoneRuleBuilder.setSourceZone(zones);
            zoneRuleBuilder.setEnable(true);
            zoneRuleBuilder.setAction(Rule.Action.NoNat);

            // Second rule exempts the ACL's networks; because source and destination lists are
            // deduplicated separately, the pairing of source to destination within each ACL entry
            // is not kept in the rule.
            RuleBuilder ruleBuilder = new RuleBuilder();
            ruleBuilder.setName(FwVpnUtil.getRuleName("net", vpnId));
            ruleBuilder.setEnable(true);
            // 不做NAT策略。
            ruleBuilder.setAction(Rule.Action.NoNat);

            SourceIpBuilder sourceIpBuilder = new SourceIpBuilder();
            sourceIpBuilder.setAddressIpv4(srcIpList);
            ruleBuilder.setSourceIp(sourceIpBuilder.build());

            DestinationIpBuilder destinationIpBuilder = new DestinationIpBuilder();
            destinationIpBuilder.setAddressIpv4(dstIpList);
            ruleBuilder.setDestinationIp(destinationIpBuilder.build());

            // Zone rule is added before the network rule, so it comes first in the vsys rule list.
            List<Rule> ruleList = new ArrayList<>();
            ruleList.add(zoneRuleBuilder.build());
            ruleList.add(ruleBuilder.build());
            VsysBuilder vsysBuilder = new VsysBuilder();
            vsysBuilder.setRule(ruleList);
            // 公網 vpnInstance 是public
            vsysBuilder.setName(VSYS_PUBLIC_NAME);

            List<Vsys> vsysList = new ArrayList<>();
            vsysList.add(vsysBuilder.build());
            // Both rules sit in a single vsys named "public" before being wrapped into the NAT
            // policy and stored.
            natpolicy = IpsecCloudSpokeProcessUtil.getNatPolicyUtil(vsysList);
            setNatpolicy(natpolicy);
        }

        LOGGER.info("deviceId:{}, natpolicy:{}.", devId, natpolicy);
        return natpolicy;
    }

    private void generateSubnetInfo(List<String> srcIpList, List<String> dstIpList) throws BaseException {
        LOGGER.info("generateSubnetInfo start.");
        for (AccessList accessList : getAccessLists().getAccessList()) {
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

    @Override
    public FwipsecVpn generateIpsecVpn() throws BaseException {
        LOGGER.info("generateIpsecVpn start.");
        // Copies the parent's generated VPN into a builder and only adds the hub-offline flag on
        // top of it.
        FwipsecVpnBuilder fwipsecVpnBuilder = new FwipsecVpnBuilder(super.generateIpsecVpn());

        boolean hubOffline = isHubOffline();
        fwipsecVpnBuilder.setCloudmgrHubOffline(hubOffline);
        return fwipsecVpnBuilder.build();
    }

    @Override
    public SmartLink getSmartLink() throws BaseException {
        LOGGER.info("getSmartLink start.");
        // Returns the cached smart link if present; with none cached and intelligent routing off
        // or null, it returns null and stores nothing.
        SmartLink smartLink = getInnerSmartLink();
        Fwvpn ipsecVpn = getIpsecVpn();
        if (null == smartLink && Boolean.TRUE.equals(ipsecVpn.isEnableIntelligentRouting())) {
            SmartLinkProfileBuilder smartLinkProfileBuilder = new SmartLinkProfileBuilder();
            // Profile name is the first 14 characters of the VPN id; substring throws
            // StringIndexOutOfBoundsException for a shorter id.
            smartLinkProfileBuilder.setName(ipsecVpn.getId().substring(0, 14));
            smartLinkProfileBuilder.setVsys(VSYS_PUBLIC_NAME);

            LinkQualityDetectionBuilder linkQualityDetection = new LinkQualityDetectionBuilder();
            // Always true on this path, since the enclosing branch already required the flag to be
            // TRUE.
            linkQualityDetection.setEnable(ipsecVpn.isEnableIntelligentRouting());
            linkQualityDetection
                    .setTimeInterval(Long.valueOf(ipsecVpn.getIntelligentRoutingParams().getIntervalNumber()));
            linkQualityDetection.setPacketNumber(Long.valueOf(ipsecVpn.getIntelligentRoutingParams().getPacketNumber()));
            linkQualityDetection.setLossRate(Long.valueOf(ipsecVpn.getIntelligentRoutingParams().getLossRate()));
            linkQualityDetection.setDelay(Long.valueOf(ipsecVpn.getIntelligentRoutingParams().getDelay()));

            // Custom probing is configured only when the hub container carries a destination
            // address; the probe source then comes from the spoke's own device node.
            if (StringUtil.isNotEmpty(ipsecVpn.getHubNodes().getDestinationAddress())) {
                // 自定义探测
                linkQualityDetection.setDestinationAddress(ipsecVpn.getHubNodes().getDestinationAddress());
                linkQualityDetection.setSourceAddress(getDeviceNode().getSourceAddress());

            }
            // Preemption and switch cycles are alternatives: with preemption on only the delay is
            // set, otherwise only the maximum switch cycle count is set.
            if (ipsecVpn.getIntelligentRoutingParams().isPreemptEnable()) {
                linkQualityDetection.setPreemptEnable(true);
                linkQualityDetection.setPreemptDelay(Long.valueOf(ipsecVpn.getIntelligentRoutingParams()
                        .getPreemptDelay()));
            } else {
                linkQualityDetection.setPreemptEnable(false);
                linkQualityDetection.setMaxSwitchCycles(ipsecVpn.getIntelligentRoutingParams()
                        .getMaxSwitchCycles());
            }

            smartLinkProfileBuilder.setLinkQualityDetection(linkQualityDetection.build());
            // Links are attached and the result is stored by getSmartLinkUtil, not here.
            smartLink = getSmartLinkUtil(ipsecVpn, smartLinkProfileBuilder);
        }
        LOGGER.info("smartLink:{}.", smartLink);
        return smartLink;
    }

    /**
     * Builds the link list from the spoke's out ports, wraps it in a single profile, stores the
     * smart link through setSmartLink and returns it.
     */
    private SmartLink getSmartLinkUtil(Fwvpn ipsecVpn, SmartLinkProfileBuilder smartLinkProfileBuilder)
            throws BaseException {
        List<Link> links = new ArrayList<>();
        List<OutPort> outPortList = getDeviceNode().getOutPort();
        // With no out ports configured, links come from the device's default "FW" uplink port; if
        // that lookup returns null the profile is built with an empty link list.
        if (CollectionUtil.isCollectionEmpty(outPortList)) {
            // 使用默认出接口，取设备的默认上联接口
            UplinkPortInfo uplinkPortInfo = IpsecVpnDevUtil.INSTANCE.getDefaultUplinkPort(getDevId(), "FW");
            if (null != uplinkPortInfo) {
                links.addAll(generateLink(uplinkPortInfo, 0));
            }
        } else {
            int offset = 0;
            // Sorts the list returned by getOutPort with OutPortComparator; this order decides
            // which port gets which block of link ids.
            Collections.sort(outPortList, new OutPortComparator());

            for (OutPort outPort : outPortList) {
                // Link ids are hub index plus port position times hub count; with hubs indexed 1
                // and 2 and three ports, the ports get ids 1-2, 3-4 and 5-6.
                List<Link> subLinks = generateLink(outPort, offset * ipsecVpn.getHubNodes().getHubNode().size());
                // generateLinkWithDefaultOutPort returns null when no default uplink exists; the
                // port is skipped but offset still advances, so later ports keep their id block.
                if (!CollectionUtil.isCollectionEmpty(subLinks)) {
                    links.addAll(subLinks);
                }
                offset++;
            }
        }

        smartLinkProfileBuilder.setLink(links);
        List<SmartLinkProfile> smartLinkProfileList = new ArrayList<>();
        smartLinkProfileList.add(smartLinkProfileBuilder.build());
        SmartLinkBuilder smartLinkBuilder = new SmartLinkBuilder();
        smartLinkBuilder.setSmartLinkProfile(smartLinkProfileList);
        SmartLink smartLink = smartLinkBuilder.build();
        setSmartLink(smartLink);
        return smartLink;
    }

    /**
     * Cached node wins; otherwise a lookup is made, which also caches the node when found.
     */
    private DeviceNode getDeviceNode() throws BaseException {
        if (null == spokeNode) {
            return getDeviceNodeUtil();
        }
        return spokeNode;
    }

    private DeviceNode getDeviceNodeUtil() throws BusinessException {
        Fwvpn ipsecVpn = getIpsecVpn();
        // Search happens only for topology type 1 with device nodes present; any other case, or no
        // matching device id, returns whatever getDeviceNodeErrorUtil yields for this device.
        if (ipsecVpn.getTopoType() == 1 && null != ipsecVpn.getDeviceNodes()) {
            for (DeviceNode deviceNode : ipsecVpn.getDeviceNodes().getDeviceNode()) {
                if (getDevId().equals(deviceNode.getDeviceId())) {
                    spokeNode = deviceNode;
                    return deviceNode;
                }
            }
        }
        return IpsecCloudSpokeProcessUtil.getDeviceNodeErrorUtil(getDevId());
    }

    private IpsecConnection genIpsecConnection(String connName, HubNode hubNode, String localIfName, String aclName,
            String speedLimit) throws BaseException {
        // Starts from the connection template produced by parseIpsecConnection and overrides the
        // per-connection fields below.
        IpsecConnectionBuilder ipsecConnectionBuilder = new IpsecConnectionBuilder(parseIpsecConnection());
        // Name is made unique per hub, so the same base name used for several hubs yields distinct
        // connections.
        String newConnName = generateConnName(connName, hubNode, ipsecConnectionBuilder.getVpnId());

        LOGGER.info("genIpsecConnection connName:{}, hubNode:{}, localIfName:{}.", newConnName, hubNode, localIfName);
        ipsecConnectionBuilder.setName(newConnName);
        // The list key must equal the name, so both are set from the same derived value.
        ipsecConnectionBuilder.withKey(new IpsecConnectionKey(newConnName));
        ipsecConnectionBuilder.setSecnario("p2p-protection");

        ipsecConnectionBuilder.setAcl(aclName);
        genIpsecConnectionHubNode(hubNode, ipsecConnectionBuilder);

        // Local interface settings are applied only for a non-empty name; the smart-link path
        // passes null and leaves them as the template has them.
        if (!StringUtil.isStringEmpty(localIfName)) {
            IpsecCloudSpokeProcessUtil.buildLocalInfoUtil(localIfName, ipsecConnectionBuilder);
        }

        // A non-blank limit must parse as a long, else Long.parseLong throws
        // NumberFormatException; e.g. "2048" sets an encryption rate of 2048.
        if (!StringUtil.isTrimStrEmpty(speedLimit)) {
            RateLimitBuilder rateLimit = new RateLimitBuilder();
            rateLimit.setEncryption(Long.parseLong(speedLimit));
            ipsecConnectionBuilder.setRateLimit(rateLimit.build());
        }

        Fwvpn ipsecVpn = getIpsecVpn();
        // 开启动态反向路由
        if (null != ipsecVpn.isEnableRouteInject() && Boolean.TRUE.equals(ipsecVpn.isEnableRouteInject())) {
            ReverseRouteBuilder reverseRouteBuilder = new ReverseRouteBuilder();
            reverseRouteBuilder.setMode("dynamic");
            reverseRouteBuilder.setAutoMode(Boolean.TRUE);
            ipsecConnectionBuilder.setReverseRoute(reverseRouteBuilder.build());
        }

        // Calls getSmartLink, which may build and store the profile; when a profile exists its
        // name ties this connection to it, otherwise no profile is referenced.
        SmartLink smartLinkTemp = getSmartLink();
        if (null != smartLinkTemp && !CollectionUtil.isCollectionEmpty(smartLinkTemp.getSmartLinkProfile())) {
            ipsecConnectionBuilder.setSmartLinkProfile(smartLinkTemp.getSmartLinkProfile().get(0).getName());
        }

        IpsecConnection buildIpsecConnection = ipsecConnectionBuilder.build();
        LOGGER.info("deviceId:{}, ipsecConnectionBuilder:{}.", getDevId(), buildIpsecConnection);
        return buildIpsecConnection;
    }

    private void genIpsecConnectionHubNode(HubNode hubNode,
            IpsecConnectionBuilder ipsecConnectionBuilder) {
        // Each peer field is set only when the hub is non-null and the value non-empty; a null
        // hub, as in the smart-link path, leaves all peer fields unset.
        if (null != hubNode && !StringUtil.isStringEmpty(hubNode.getIp())) {
            List<String> peerAddressList = new ArrayList<>();
            peerAddressList.add(hubNode.getIp());
            ipsecConnectionBuilder.setPeerAddress(peerAddressList);
        }

        if (null != hubNode && !StringUtil.isStringEmpty(hubNode.getDeviceId())) {
            ipsecConnectionBuilder.setPeerDeviceId(hubNode.getDeviceId());
        }

        if (null != hubNode && !StringUtil.isStringEmpty(hubNode.getName())) {
            ipsecConnectionBuilder.setPeerDeviceName(hubNode.getName());
        }
    }

    /**
     * Suffix choice: hub device id if present, else hub IP, else the base name unchanged; a null
     * hub appends the VPN id instead. FwVpnUtil.getConnName does the combining.
     */
    private String generateConnName(String connName, HubNode hubNode, String vpnId) {
        String newConnName = connName;
        if (null != hubNode) {
            if (null != hubNode.getDeviceId()) {
                newConnName = FwVpnUtil.getConnName(connName, hubNode.getDeviceId());
            } else if (null != hubNode.getIp()) {
                newConnName = FwVpnUtil.getConnName(connName, hubNode.getIp());
            }
        } else {
            newConnName = FwVpnUtil.getConnName(connName, vpnId);
        }
        return newConnName;
    }

    /**
     * hub节点是否存在离线系统
     *
     * @return 存在没有IP的hub节点时为true
     * @throws BaseException 获取设备信息失败
     */
    private boolean isHubOffline() throws BaseException {
        boolean offline = false;
        // A null or empty hub list reports not offline; the first hub with an empty IP is enough
        // to report offline.
        if (!CollectionUtil.isCollectionEmpty(hubNodes)) {
            for (HubNode hubnode : hubNodes) {
                if (StringUtil.isStringEmpty(hubnode.getIp())) {
                    offline = true;
                    break;
                }
            }
        }
        LOGGER.info("deviceId:{}, isHubOffline:{}.", getDevId(), offline);
        return offline;
    }

    /**
     * One connection per hub and uplink port: two hubs with three device ports give six
     * connections, while a node without device ports gives one per hub on its first default up
     * interface.
     */
    private List<IpsecConnection> generateConnWithoutSmartLink() throws BaseException {
        List<IpsecConnection> connections = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(hubNodes)) {
            return connections;
        }

        DeviceNode deviceNode = getDeviceNode();
        for (HubNode node : hubNodes) {
            if (CollectionUtil.isCollectionEmpty(deviceNode.getDevicePorts())) {
                // 使用默认上联接口
                List<String> ifs = getUpIfs();
                LOGGER.info("default upStreamPort, get upifs:{}.", ifs);
                // Base name is the device id, so the per-hub suffix from generateConnName is what
                // makes these names distinct.
                connections.add(genIpsecConnection(getDevId(), node,
                        CollectionUtil.isCollectionEmpty(ifs) ? null : ifs.get(0),
                        String.valueOf(getAccessLists().getAccessList().get(0).getAccessControlListName()),
                        null == deviceNode.getLimit() ? null : String.valueOf(deviceNode.getLimit())));
            } else {
                // 指定上联出接口
                LOGGER.info("select upStreamPort, getDevicePorts:{}.", deviceNode.getDevicePorts());
                for (String upIf : deviceNode.getDevicePorts()) {
                    String devPort = upIf;
                    // A port written as "a~b" is reduced to the part after the tilde, "b", before
                    // naming and binding the connection.
                    if (!StringUtil.isTrimStrEmpty(devPort) && devPort.contains("~")) {
                        String[] split = devPort.split("~");
                        devPort = split[1];
                        LOGGER.info("generateLink logic name outPortName:{}.", devPort);
                    }

                    // Slashes become underscores only in the base name, e.g. port "GE0/0/1" gives
                    // base name "GE0_0_1" while the interface stays "GE0/0/1".
                    connections.add(genIpsecConnection(devPort.replaceAll("/", "_"), node, devPort,
                            String.valueOf(getAccessLists().getAccessList().get(0).getAccessControlListName()),
                            null == deviceNode.getLimit() ? null : String.valueOf(deviceNode.getLimit())));

                }
            }
        }
        return connections;
    }

    /**
     * Builds exactly one connection with no hub and no local interface, so its name uses the VPN
     * id, no peer fields are set, and hub paths are carried only by the smart-link links.
     */
    private List<IpsecConnection> generateConnWithSmartLink() throws BaseException {
        List<IpsecConnection> connections = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(hubNodes)) {
            return connections;
        }

        DeviceNode deviceNode = getDeviceNode();
        // The up interfaces are only logged here; they are not passed to the connection.
        List<String> ifs = getUpIfs();
        LOGGER.info("default upStreamPort, get upifs:{}.", ifs);
        connections.add(genIpsecConnection(getDevId(), null, null,
                String.valueOf(getAccessLists().getAccessList().get(0).getAccessControlListName()),
                null == deviceNode.getLimit() ? null : String.valueOf(deviceNode.getLimit())));
        return connections;
    }

    /**
     * 生成智能路由link
     *
     * @param defaultUplinkPort 默认上联接口
     * @param offset link编号偏移
     * @return link列表
     * @throws BaseException 获取配置失败
     */
    private List<Link> generateLink(UplinkPortInfo defaultUplinkPort, int offset) throws BaseException {
        // PPPoE and VDSL uplinks are addressed by their logical interface name; every other access
        // type uses the physical interface name.
        String ifName = EnumUplinkAccessType.PPPOE.equals(defaultUplinkPort.getAccessType())
                || EnumUplinkAccessType.VDSL.equals(defaultUplinkPort.getAccessType())
                        ? defaultUplinkPort.getLogicIfname() : defaultUplinkPort.getIfName();
        LOGGER.info("generateLink interface name {}.", ifName);
        List<Link> linkList = new ArrayList<>();

        Fwvpn ipsecVpn = getIpsecVpn();
        for (HubNode hubnode : ipsecVpn.getHubNodes().getHubNode()) {
            // Link id is the hub's index plus the offset passed by the caller; no next hop is set
            // for the default uplink path.
            LinkBuilder linkBuilder = generateLinkBuilder((long) (hubnode.getIndex() + offset), ifName, null,
                    hubnode);
            linkList.add(linkBuilder.build());
        }
        LOGGER.info("generateLink :{}.", linkList);
        return linkList;
    }

    /**
     * 生成智能路由link
     *
     * @param outPort 出接口
     * @param offset link编号偏移
     * @return link列表
     * @throws BaseException 获取配置失败
     */
    private List<Link> generateLink(OutPort outPort, int offset) throws BaseException {
        // An out port named "defaultoutport", in any letter case, is resolved to the device's
        // default uplink instead of being used as an interface name.
        if ("defaultoutport".equalsIgnoreCase(outPort.getName())) {
            return generateLinkWithDefaultOutPort(outPort, offset);
        }

        String outPortName = outPort.getName();
        // As with device ports, "a~b" is reduced to "b" before being used as the link interface.
        if (!StringUtil.isTrimStrEmpty(outPortName) && outPortName.contains("~")) {
            String[] split = outPortName.split("~");
            outPortName = split[1];
            LOGGER.info("generateLink logic name outPortName:{}.", outPortName);
        }
        List<Link> linkList = new ArrayList<>();

        Fwvpn ipsecVpn = getIpsecVpn();
        for (HubNode hubnode : ipsecVpn.getHubNodes().getHubNode()) {
            // Next hop comes from the out port and is applied only when non-blank; see
            // generateLinkBuilder.
            LinkBuilder linkBuilder = generateLinkBuilder((long) (hubnode.getIndex() + offset), outPortName,
                    outPort.getNextHop(), hubnode);
            linkList.add(linkBuilder.build());
        }
        LOGGER.info("generateLink :{}.", linkList);
        return linkList;
    }

    /**
     * Returns null, not an empty list, when no default uplink is found; getSmartLinkUtil checks
     * for this before adding.
     */
    private List<Link> generateLinkWithDefaultOutPort(OutPort outPort, int offset) throws BusinessException {
        // 使用默认上联出接口
        UplinkPortInfo uplinkPortInfo = IpsecVpnDevUtil.INSTANCE.getDefaultUplinkPort(getDevId(), "FW");
        if (null == uplinkPortInfo) {
            return null;
        }

        List<Link> linkList = new ArrayList<>();

        Fwvpn ipsecVpn = getIpsecVpn();
        String nexthop = outPort.getNextHop();
        // Same interface-name choice as the uplink generateLink overload, but this path keeps the
        // next hop configured on the out port.
        String ifName = EnumUplinkAccessType.PPPOE.equals(uplinkPortInfo.getAccessType())
                || EnumUplinkAccessType.VDSL.equals(uplinkPortInfo.getAccessType()) ? uplinkPortInfo.getLogicIfname()
                        : uplinkPortInfo.getIfName();
        LOGGER.info("generateLinkWithDefaultOutPort interface name {}.", ifName);
        for (HubNode hubnode : ipsecVpn.getHubNodes().getHubNode()) {
            LinkBuilder linkBuilder = generateLinkBuilder((long) (hubnode.getIndex() + offset), ifName, nexthop,
                    hubnode);
            linkList.add(linkBuilder.build());
        }
        LOGGER.info("generateLink :{}.", linkList);
        return linkList;
    }

    /**
     * Remote address and device name always come from the hub; next hop is added only when
     * non-blank.
     */
    private LinkBuilder generateLinkBuilder(Long id, String ifName, String nextHop, HubNode hubNode) {
        LinkBuilder linkBuilder = new LinkBuilder();
        linkBuilder.setId(id);
        linkBuilder.setInterface(ifName);
        linkBuilder.setRemoteAddress(hubNode.getIp());
        linkBuilder.setRemoteDeviceName(hubNode.getName());
        if (!StringUtil.isTrimStrEmpty(nextHop)) {
            linkBuilder.setNextHop(nextHop);
        }
        return linkBuilder;
    }

    @Override
    protected void setFqdnConfig(LocalIdBuilder localIdBuilder, PeerIdBuilder peerIdBuilder) {
        Fwvpn ipsecVpn = getIpsecVpn();
        String validateMode = ipsecVpn.getValidateMode();

        if ("hubcheckspoke".equals(validateMode)) {
            localIdBuilder.setType(ipsecVpn.getIdType());
            localIdBuilder.setValue(ipsecVpn.getValue());
        } else if ("spokecheckhub".equals(validateMode)) {
            peerIdBuilder.setType(ipsecVpn.getIdType());
            peerIdBuilder.setValue(ipsecVpn.getValue());
        } else {
            localIdBuilder.setType(ipsecVpn.getIdType());
            localIdBuilder.setValue(ipsecVpn.getValue());
            peerIdBuilder.setType(ipsecVpn.getIdType());
            peerIdBuilder.setValue(ipsecVpn.getValue());
        }
    }
}
