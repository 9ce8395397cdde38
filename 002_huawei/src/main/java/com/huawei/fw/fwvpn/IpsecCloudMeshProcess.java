/*
 * Builds one device's firewall IPsec VPN configuration for a mesh topology, where the device gets
 * a connection to every other device node and to each third-party node. Each public getter
 * computes its part once, stores it through the inherited setter, and returns the stored value on
 * later calls. The `connAclMap` and `meshNode` fields are cached the same way, so the ACL name
 * each connection looks up comes from the same map the access lists were built from. The NAT
 * policy is derived from the access lists, so asking for it builds them first if needed.
 * `generateIpsecVpn` wraps the superclass result, marks create or delete operations against the
 * device's stored template, and fills the local device id list.
 */
package com.huawei.fw.fwvpn;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DevicePortEntity;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.util.FwVpnUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnAclUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnDevUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.AccessLists;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.AccessListsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.SmartLink;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.AccessList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.AccessListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.access.list.entries.AccessListEntry;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnectionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnectionKey;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.LocalInformationBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.RateLimitBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ReverseRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param.LocalIdBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param.PeerIdBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.local.information.LocalAddressBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.Vsys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.VsysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.Rule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.RuleBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.rule.DestinationIpBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.rule.SourceIpBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.ThirdDeviceNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mesh variant of the device process; the cache fields below are per instance, so one instance
 * serves one device, tenant and VPN.
 */
public class IpsecCloudMeshProcess extends AbstractIpsecDevProcess {
    private static final Logger LOGGER = LoggerFactory.getLogger(IpsecCloudMeshProcess.class);

    /**
     * Connection name to ACL name, filled by `getConnAclMap`; while it is null or empty, every
     * call rebuilds it.
     */
    private Map<String, String> connAclMap;

    /**
     * The device node whose id equals this device's id, resolved once by `getSelfMeshNode` and
     * reused by every connection built.
     */
    private DeviceNode meshNode;

    public IpsecCloudMeshProcess(String devId, Fwvpn ipsecVpn, String tenantId) {
        super(devId, ipsecVpn, tenantId);
    }

    /**
     * On the first call, ACLs are computed from the VPN, this device's mesh node, the tenant and
     * the connection-to-ACL map. This can throw the `BusinessException` of `getSelfMeshNode` when
     * this device is not a mesh node.
     */
    @Override
    public AccessLists getAccessLists()
        throws BaseException {
        AccessLists accessLists = getInnerAccessLists();
        if (null == accessLists) {
            AccessListsBuilder accessListsBuilder = new AccessListsBuilder();
            accessListsBuilder.setAccessList(
                IpsecVpnAclUtil.INSTANCE.calcAcl4MeshAcl(getIpsecVpn(), getSelfMeshNode(), getTenantId(),
                    getConnAclMap()));
            accessLists = accessListsBuilder.build();
            setAccessLists(accessLists);
        }
        LOGGER.info("deviceId:{}, accessLists:{}.", getDevId(), accessLists);
        return accessLists;
    }

    @Override
    public List<IpsecConnection> getIpsecConnections()
        throws BaseException {
        List<IpsecConnection> ipsecConnections = getInnerIpsecConnections();
        // An empty stored list counts as not built, so a VPN with no peers rebuilds the list on
        // every call.
        if (CollectionUtil.isCollectionEmpty(ipsecConnections)) {
            ipsecConnections = new ArrayList<>();
            Fwvpn ipsecVpn = getIpsecVpn();
            // Every device node except this one gets a connection keyed by its device id and
            // ports. For example, with nodes A, B and C and this device B, connections go to A and
            // C.
            for (DeviceNode peer : ipsecVpn.getDeviceNodes().getDeviceNode()) {
                if (!getDevId().equals(peer.getDeviceId())) {
                    ipsecConnections.add(genIpsecConnection(peer.getDeviceId(), null, null, peer.getDevicePorts()));
                }
            }
            // Third-party nodes have no device id, so their connection is built from IP and name
            // instead, and the name derives from the IP.
            if (null != ipsecVpn.getThirdDeviceNodes()) {
                for (ThirdDeviceNode thirdNode : ipsecVpn.getThirdDeviceNodes().getThirdDeviceNode()) {
                    ipsecConnections.add(genIpsecConnection(null, thirdNode.getIp(), thirdNode.getName(), null));
                }
            }
            setIpsecConnections(ipsecConnections);
        }
        // Connections are passed through the log encoder before logging, unlike the other getters'
        // values.
        LOGGER.info("tenantId:{}, ipsecConnections:{}.", getTenantId(),
            CommonEncodeForLog.commonEncodeForLog(ipsecConnections));
        return ipsecConnections;
    }

    @Override
    public NatPolicy getNatPolicy()
        throws BaseException {
        NatPolicy natpolicy = getInnerNatpolicy();
        String devId = getDevId();
        // The policy holds two no-NAT rules, one by zone and one by network, both bound to the
        // upstream interfaces.
        if (null == natpolicy) {
          List<String> srcIpList = new ArrayList<>();
          List<String> dstIpList = new ArrayList<>();
          // Fills both lists from the ACL entries, which may compute the access lists first.
          dstIpInfoUtil(srcIpList, dstIpList);
          RuleBuilder zoneRuleBuilder = new RuleBuilder();
          List<String> zones = new ArrayList<>();
          // The first rule exempts traffic leaving the "local" zone from NAT.
          zones.add("local");
          // Hyphens are stripped from the device id before building the rule name, e.g. "ab-12"
          // becomes "ab12".
          zoneRuleBuilder.setName(FwVpnUtil.getRuleName("zone", devId.replaceAll("-", "")));
          zoneRuleBuilder.setSourceZone(zones);
          zoneRuleBuilder.setEnable(true);
          zoneRuleBuilder.setAction(Rule.Action.NoNat);
          zoneRuleBuilder.setEgressInterfaces(getUpIfs());

          // The second rule exempts traffic from any ACL source network to any ACL destination
          // network from NAT.
          RuleBuilder ruleBuilder = new RuleBuilder();
          ruleBuilder.setName(FwVpnUtil.getRuleName("net", devId.replaceAll("-", "")));
          ruleBuilder.setEnable(true);
          ruleBuilder.setAction(Rule.Action.NoNat);
          SourceIpBuilder sourceIpBuilder = new SourceIpBuilder();
          sourceIpBuilder.setAddressIpv4(srcIpList);
          ruleBuilder.setSourceIp(sourceIpBuilder.build());
          DestinationIpBuilder destinationIpBuilder = new DestinationIpBuilder();
          destinationIpBuilder.setAddressIpv4(dstIpList);
          ruleBuilder.setDestinationIp(destinationIpBuilder.build());
          ruleBuilder.setEgressInterfaces(getUpIfs());
          // Zone rule is added before the network rule.
          List<Rule> ruleList = new ArrayList<>();
          ruleList.add(zoneRuleBuilder.build());
          ruleList.add(ruleBuilder.build());

          // Both rules are placed under a single vsys named "public".
          VsysBuilder vsysBuilder = new VsysBuilder();
          vsysBuilder.setRule(ruleList);
          vsysBuilder.setName("public");
          List<Vsys> vsysList = new ArrayList<>();
          vsysList.add(vsysBuilder.build());

          NatPolicyBuilder natPolicyBuilder = new NatPolicyBuilder();
          natPolicyBuilder.setVsys(vsysList);
          natpolicy = natPolicyBuilder.build();
          setNatpolicy(natpolicy);
        }
        LOGGER.info("deviceId:{}, natpolicy:{}.", devId, natpolicy);
        return natpolicy;
    }

    private void dstIpInfoUtil(List<String> srcIpList, List<String> dstIpList) throws BaseException {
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

    /**
     * The mesh configuration has no smart link section; callers get null.
     */
    @Override
    public SmartLink getSmartLink()
        throws BaseException {
        return null;
    }

    @Override
    public FwipsecVpn generateIpsecVpn()
        throws BaseException {
        // Starts from the superclass result. `updateOperation` reads this builder's access lists,
        // so it must run after the copy.
        FwipsecVpnBuilder fwipsecVpnBuilder = new FwipsecVpnBuilder(super.generateIpsecVpn());
        // 更新nf 操作标记
        updateOperation(fwipsecVpnBuilder, getDevId(), getTenantId());
        // Filled with the id of every device node in the VPN, this device's own id included.
        fwipsecVpnBuilder.setLocalDeviceId(getPeerDeviceIds());
        return fwipsecVpnBuilder.build();
    }

    private Map<String, String> getConnAclMap()
        throws BaseException {
        // Only the first stored template for this device, IPsec policy and tenant is used; with
        // none, null is passed on to the map generator.
        if (CollectionUtil.isMapEmpty(connAclMap)) {
            List<ConfigTemplate> templates = CommonUtil.getTemplate(getDevId(), EConfigObjectType.DEVICE.getValue(),
                EPolicyIdentify.FW_IPSECVPN.getValue(), getTenantId());
            ConfigTemplate temp = CollectionUtil.isCollectionEmpty(templates) ? null : templates.get(0);
            connAclMap =
                IpsecVpnAclUtil.INSTANCE.generateConnn2AclMap4Mesh(getDevId(), temp, getIpsecVpn());
        }
        return connAclMap;
    }

    private DeviceNode getSelfMeshNode()
        throws BaseException {
        if (null != meshNode) {
            return meshNode;
        }
        Fwvpn ipsecVpn = getIpsecVpn();
        // The lookup applies only to topology type 2 with device nodes present. Any other case, or
        // no node matching this device, logs and throws `BusinessException`.
        if ((ipsecVpn.getTopoType() == 2) && (null != ipsecVpn.getDeviceNodes())) {
            for (DeviceNode deviceNode : ipsecVpn.getDeviceNodes().getDeviceNode()) {
                if (getDevId().equals(deviceNode.getDeviceId())) {
                    meshNode = deviceNode;
                    return meshNode;
                }
            }
        }
        LOGGER.error("get mesh node failed, deviceId:{}.", getDevId());
        throw new BusinessException("publicinfocode.specified.object.not.exist.0x00c8003e");
    }

    /**
     * Used in two ways: managed peers pass `peerId` and ports, while third-party peers pass
     * `peerIp` and `peerName` with the rest null. The connection starts from the parsed inherited
     * connection and overrides its fields.
     */
    private IpsecConnection genIpsecConnection(String peerId, String peerIp, String peerName, List<String> ports)
        throws BaseException {
        LOGGER.info("genIpsecConnection peerId:{}, peerIp:{}, peerName:{}, ports:{}", peerId, peerIp, peerName, ports);
        IpsecConnectionBuilder ipsecConnectionBuilder = new IpsecConnectionBuilder(parseIpsecConnection());
        //连接名称
        String connectionName = FwVpnUtil
            .getConnName(getSelfMeshNode().getDeviceId(), StringUtil.isStringEmpty(peerId) ? peerIp : peerId);
        ipsecConnectionBuilder.withKey(new IpsecConnectionKey(connectionName));
        ipsecConnectionBuilder.setName(connectionName);
        //感兴趣流
        ipsecConnectionBuilder.setAcl(getConnAclMap().get(connectionName));
        ipsecConnectionBuilder.setSecnario("p2p-protection");

        // The node's limit becomes the encryption rate limit through its string form, e.g. a limit
        // of 100 gives encryption 100; a value that does not parse as a long throws
        // `NumberFormatException`.
        if (null != getSelfMeshNode().getLimit()
            && StringUtil.isNotEmpty(String.valueOf(getSelfMeshNode().getLimit()))) {
            RateLimitBuilder rateLimit = new RateLimitBuilder();
            rateLimit.setEncryption(Long.parseLong(String.valueOf(getSelfMeshNode().getLimit())));
            ipsecConnectionBuilder.setRateLimit(rateLimit.build());
        }

        // Runs before the `peerIp` and `peerName` steps below, so for third-party peers those
        // values replace anything this call set.
        generateIpsecConPeer(peerId, ports, ipsecConnectionBuilder);

        if (StringUtil.isNotEmpty(peerIp)) {
            List<String> peerAddressList = new ArrayList<>();
            peerAddressList.add(peerIp);
            ipsecConnectionBuilder.setPeerAddress(peerAddressList);
        }

        if (StringUtil.isNotEmpty(peerName)) {
            ipsecConnectionBuilder.setPeerDeviceName(peerName);
        }

        Fwvpn ipsecVpn = getIpsecVpn();
        // Reverse route injection, in dynamic auto mode, is added only when the VPN flag is true;
        // null or false leaves it unset.
        if (null != ipsecVpn.isEnableRouteInject() && Boolean.TRUE.equals(ipsecVpn.isEnableRouteInject())) {
            ReverseRouteBuilder builder4 = new ReverseRouteBuilder();
            builder4.setMode("dynamic");
            builder4.setAutoMode(Boolean.TRUE);
            ipsecConnectionBuilder.setReverseRoute(builder4.build());
        }

        // Keeps the local information from the parsed connection and sets only the interface, the
        // first upstream one or null when there are none, plus use of that interface's address.
        LocalInformationBuilder localInfoBuilder = new LocalInformationBuilder(ipsecConnectionBuilder.getLocalInformation());
        List<String> upstreamIfs = getUpIfs();
        localInfoBuilder.setInterfaceName(CollectionUtil.isCollectionEmpty(upstreamIfs) ? null : upstreamIfs.get(0));
        LocalAddressBuilder localAddressBuilder = new LocalAddressBuilder();
        localAddressBuilder.setUseInterfaceAddress(true);
        localInfoBuilder.setLocalAddress(localAddressBuilder.build());
        ipsecConnectionBuilder.setLocalInformation(localInfoBuilder.build());
        return ipsecConnectionBuilder.build();
    }

    /**
     * Peer addresses are the IPs of the peer's listed ports. Ports without an IP are logged and
     * skipped, and the address list is set only if at least one IP remains. When a peer id is
     * given, it is stored, along with the device name when the device lookup finds the peer.
     */
    private void generateIpsecConPeer(String peerId, List<String> ports, IpsecConnectionBuilder ipsecConnectionBuilder)
        throws BaseException {
        List<DevicePortEntity> deviceIps = IpsecVpnDevUtil.INSTANCE.getDeviceIpByDevcieId(peerId, ports);
        if (!CollectionUtil.isCollectionEmpty(deviceIps)) {
            List<String> peerAddressList = new ArrayList<>();
            for (DevicePortEntity deviceIpDtoApi : deviceIps) {
                if (null == deviceIpDtoApi.getIp()) {
                    LOGGER.warn("genIpsecConnection peerId:{}, upLinkIfName {} whose ip is null.", peerId,
                        deviceIpDtoApi.getName());
                    continue;
                }
                peerAddressList.add(deviceIpDtoApi.getIp());
            }
            if (!CollectionUtil.isCollectionEmpty(peerAddressList)) {
                ipsecConnectionBuilder.setPeerAddress(peerAddressList);
            }
        }

        if (StringUtil.isNotEmpty(peerId)) {
            ipsecConnectionBuilder.setPeerDeviceId(peerId);
            DeviceEntity devOut = CommonUtil.getDeviceEntity(peerId);
            if (null != devOut) {
                ipsecConnectionBuilder.setPeerDeviceName(devOut.getName());
            }
        }
    }

    /**
     * Returns every device node id in list order, this device included; an absent or empty node
     * list gives an empty list.
     */
    private List<String> getPeerDeviceIds() {
        List<String> peerMeshs = new ArrayList<>();
        Fwvpn ipsecVpn = getIpsecVpn();
        if ((null != ipsecVpn.getDeviceNodes()) && !CollectionUtil
            .isCollectionEmpty(ipsecVpn.getDeviceNodes().getDeviceNode())) {
            for (DeviceNode node : ipsecVpn.getDeviceNodes().getDeviceNode()) {
                peerMeshs.add(node.getDeviceId());
            }
        }
        return peerMeshs;
    }

    /**
     * Local and peer identities both get the VPN's single type and value, so each mesh member
     * presents the same identity it expects from its peers.
     */
    @Override
    protected void setFqdnConfig(LocalIdBuilder localIdBuilder, PeerIdBuilder peerIdBuilder) {
        Fwvpn ipsecVpn = getIpsecVpn();
        localIdBuilder.setType(ipsecVpn.getIdType());
        localIdBuilder.setValue(ipsecVpn.getValue());
        peerIdBuilder.setType(ipsecVpn.getIdType());
        peerIdBuilder.setValue(ipsecVpn.getValue());
    }
    /**
     * 更新nf 操作标记
     *
     * @param fwIpsecVpnBuilder     原始 ipsecVpn对象builder
     * @param devId     设备id
     * @param tenantId 租户id，业务唯一标识
     * @throws BaseException ex
     */
    private void updateOperation(FwipsecVpnBuilder fwIpsecVpnBuilder, String devId, String tenantId)
            throws BaseException {
        // With no stored template, the builder is left as built and nothing is marked.
        List<ConfigTemplate> templates = CommonUtil.getTemplate(devId, EConfigObjectType.DEVICE.getValue(),
                EPolicyIdentify.FW_IPSECVPN.getValue(), tenantId);
        if (CollectionUtil.isCollectionEmpty(templates)) {
            LOGGER.info("updateOperation get no template");
            return;
        }
        ConfigTemplate temp = templates.get(0);
        // The stored content is taken as the previous VPN configuration; null content leaves the
        // builder unchanged.
        if (temp.getConfigContent() != null) {
            FwipsecVpn oldVpn = (FwipsecVpn) temp.getConfigContent();

            Map<String, AccessList> newAclMap = new HashMap<>();
            // Unless the previous configuration was itself a removal, the whole VPN is marked
            // Replace and every old ACL is queued as Remove under its name. After a previous
            // removal, the VPN's operation is not set here and no old ACLs are queued.
            if (!OperationBase.Remove.equals(oldVpn.getOperation())) {
                fwIpsecVpnBuilder.setOperation(OperationBase.Replace);

                if ((oldVpn.getAccessLists() != null) && (oldVpn.getAccessLists().getAccessList() != null)) {
                    for (AccessList acl : oldVpn.getAccessLists().getAccessList()) {
                        AccessListBuilder aclBuilder = new AccessListBuilder(acl);
                        aclBuilder.setOperation(OperationBase.Remove);
                        newAclMap.put(aclBuilder.getAccessControlListName(), aclBuilder.build());
                    }
                }
            }

            // New ACLs are marked Replace and overwrite same-named Remove entries, so only ACLs
            // absent from the new config stay Remove. Example: old {acl1, acl2} and new {acl2,
            // acl3} give acl1 Remove, acl2 Replace and acl3 Replace.
            if ((fwIpsecVpnBuilder.getAccessLists() != null) && !CollectionUtil
                .isCollectionEmpty(fwIpsecVpnBuilder.getAccessLists().getAccessList())) {
                // 设置NF Operation标记，用计算出来的acl对象替换旧模板中的acl对象
                for (AccessList acl : fwIpsecVpnBuilder.getAccessLists().getAccessList()) {
                    AccessListBuilder aclBuilder = new AccessListBuilder(acl);
                    aclBuilder.setOperation(OperationBase.Replace);
                    newAclMap.put(aclBuilder.getAccessControlListName(), aclBuilder.build());
                }
            }
            if (!CollectionUtil.isMapEmpty(newAclMap)) {
                // The merged list, Remove entries included, is written back whenever it is not
                // empty. HashMap order is not kept.
                AccessListsBuilder aclLstBuilder = new AccessListsBuilder();
                aclLstBuilder.setAccessList(new ArrayList<AccessList>(newAclMap.values()));
                fwIpsecVpnBuilder.setAccessLists(aclLstBuilder.build());
                LOGGER.info("after updateOperation aclLstBuilder:{}.", fwIpsecVpnBuilder.getAccessLists());
            }
        }
    }
}
