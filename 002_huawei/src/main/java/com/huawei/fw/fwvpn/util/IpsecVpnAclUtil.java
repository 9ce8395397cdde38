/*
 * Builds firewall permit rules (access list entries) for IPsec VPNs from a Fwvpn model of hub,
 * cloud spoke (device) and third-party nodes, and picks ACL numbers for IPsec connections. The
 * public rule builders walk node pairs and skip any node whose interconnect flag is explicitly
 * false. They hand each pair to one of four private cross-product generators, which differ only in
 * whether each side is a Network object or a plain IPv4 string. Rule names are consecutive
 * numbers: each builder takes a start number, and callers add the size of each returned list so
 * numbering continues across blocks. The ACL-number methods read existing FwipsecVpn config
 * templates, keep ACLs already bound to connections or VPN ids, and hand out free numbers starting
 * at 3000.
 */
package com.huawei.fw.fwvpn.util;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.AccessList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.AccessListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.AccessListEntriesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.access.list.entries.AccessListEntry;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.access.list.entries.AccessListEntryBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.access.list.entries.access.list.entry.ActionsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.access.list.entries.access.list.entry.MatchesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.ThirdDeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping.Network;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single-constant enum used as a stateless singleton: it has no mutable fields, so all callers
 * share INSTANCE and each call builds its own result collections.
 */
public enum IpsecVpnAclUtil {
    INSTANCE;

    /**
     * Serves two roles: the hub type value that switches a cloud spoke's hub rules to the
     * string-network form, and the exact number of devices isSameSite expects back from the device
     * lookup.
     */
    private static final int TWO = 2;

    /**
     * 最小可用防火墙acl号
     */
    private static final int MIN_FW_ACL_NUM = 3000;

    /**
     * 最大可用防火墙acl号
     */
    private static final int MAX_FW_ACL_NUM = 3010;

    private static final Logger LOGGER = LoggerFactory.getLogger(IpsecVpnAclUtil.class);

    /**
     * 计算云 - 云Spoke-Hub的仅加密政策安全
     *
     * @param hubNode        Hub节点
     * @param beginRuleNum   开始规则编号
     * @return               AccessListEntry List
     */
    public List<AccessListEntry> calcAcl4CloudHubLocalNetwork(HubNode hubNode,int beginRuleNum) {
        // One permit entry per hub permit network, matching only the source subnet with no
        // destination set. Names run from beginRuleNum, so three networks starting at 10 yield
        // rules 10, 11 and 12. An empty network list gives an empty result.
        List<AccessListEntry> accessListEntryList = new ArrayList<>();
        List<Network> currentNetworkList =  hubNode.getPermitNetworks().getNetwork();
        int i = beginRuleNum;
        for (Network currentNetwork: currentNetworkList) {
            AccessListEntryBuilder accessListEntryBuilder = new AccessListEntryBuilder();
            accessListEntryBuilder.setRuleName(String.valueOf(i));
            i++;
            MatchesBuilder matchesBuilder = new MatchesBuilder();
            matchesBuilder.setProtocol((short) 0);
            matchesBuilder.setSourceIpv4Network(FwVpnUtil.subNetAddress(currentNetwork.getIpv4Network()));
            accessListEntryBuilder.setMatches(matchesBuilder.build());
            ActionsBuilder actionsBuilder = new ActionsBuilder();
            actionsBuilder.setPermit(true);
            accessListEntryBuilder.setActions(actionsBuilder.build());
            accessListEntryList.add(accessListEntryBuilder.build());
        }
        return accessListEntryList;
    }

    /**
     * 计算云 - 云Spoke-Hub的内网互联政策安全
     *
     * @param ipsecvpn       ipsecvpn foundation模型
     * @param beginRuleNum   开始规则编号
     * @return               AccessListEntry List
     */
    public List<AccessListEntry> calcAcl4CloudHubIntconnectionSpoke(int beginRuleNum,Fwvpn ipsecvpn) {
        List<AccessListEntry> accessListEntryList = new ArrayList<>();
        int i = beginRuleNum;
        //计算3nd Spoke节点防火墙acl
        List<AccessListEntry> temp4count = calc3rdSpokeAcl(i,ipsecvpn);
        accessListEntryList.addAll(temp4count);
        // Advancing by the returned size keeps names unique: starting at 5 with 4 third-party
        // entries, the spoke rules start at 9.
        i += temp4count.size();
        //构造Hub节点发对Cloud Spoke节点防火墙acl
        accessListEntryList.addAll(calcCloudSpokeAclBi(i,ipsecvpn));
        return accessListEntryList;
    }

    /**
     * 计算云 - Cloud Spoke防火墙acl
     *
     * @param beginRuleNum   开始规则编号
     * @param ipsecvpn       ipsecvpn foundation模型
     * @param devId          Cloud Spoke节点deviceid
     * @return               AccessListEntry List
     */
    public List<AccessListEntry> calcAcl4CloudSpokeAcl(int beginRuleNum,Fwvpn ipsecvpn,String devId) {
        List<AccessListEntry> accessListEntryList = new ArrayList<>();
        // Only a missing model or an empty device list short-circuits here. The hub nodes are read
        // below without such a guard, so the model must carry at least one hub node.
        if (null == ipsecvpn || null == ipsecvpn.getDeviceNodes()
                || CollectionUtil.isCollectionEmpty(ipsecvpn.getDeviceNodes().getDeviceNode())) {
            LOGGER.info("calcAcl4CloudSpokeAcl devicenode is empty");
            return accessListEntryList;
        }

        List<AccessListEntry> tmpAclLst2Count = null;
        int i = beginRuleNum;

        // Looks only for the node whose id equals devId. The break after the first match ignores
        // any later duplicate, and an unknown devId returns an empty list.
        for(DeviceNode currentDeviceNode: ipsecvpn.getDeviceNodes().getDeviceNode()) {
            if(!devId.equals(currentDeviceNode.getDeviceId())) {
                continue;
            }
            // With hub type 2 the destinations are the first hub node's permitIpv4Network strings
            // (N2S). Otherwise they are that hub's Network objects (N2N). Only the first hub node
            // is used in either case.
            if (ipsecvpn.getHubNodes().getHubType() == TWO) {
                tmpAclLst2Count = calcAclEntryN2S(currentDeviceNode.getPermitNetworks().getNetwork(),
                        ipsecvpn.getHubNodes().getHubNode().get(0).getPermitNetworks().getPermitIpv4Network(),i);
                // Advance the counter by the rules just added so the interconnect rules below
                // continue the same sequence.
                i += tmpAclLst2Count.size();
                accessListEntryList.addAll(tmpAclLst2Count);
            } else {
                tmpAclLst2Count = calcAclEntryN2N(currentDeviceNode.getPermitNetworks().getNetwork(),
                        ipsecvpn.getHubNodes().getHubNode().get(0).getPermitNetworks().getNetwork(),i);
                i += tmpAclLst2Count.size();
                accessListEntryList.addAll(tmpAclLst2Count);
            }
            //spoke侧内网互联
            if (!Boolean.FALSE.equals(currentDeviceNode.isInterconnect())) {
                accessListEntryList.addAll(calcCloudSpokeAclUni(i,ipsecvpn,devId));
            }
            break;
        }

        return accessListEntryList;
    }

    /**
     * 计算云Mesh类型acl
     *
     * @param ipsecvpn       ipsecvpn foundation模型
     * @param mesh           Mesh节点
     * @param tenantId       租户id
     * @param connAclMap     连接acl
     * @return               acl
     */
    public List<AccessList> calcAcl4MeshAcl(Fwvpn ipsecvpn, DeviceNode mesh, String tenantId,
                                                            Map<String, String> connAclMap) {
        List<AccessList> accessLists = new ArrayList<>();
        // Every device node other than the mesh itself is a peer, and each peer gets its own
        // access list rather than a share of one flat list.
        for(DeviceNode currentDeviceNode: ipsecvpn.getDeviceNodes().getDeviceNode()) {
            if (mesh.getDeviceId().equals(currentDeviceNode.getDeviceId())) {
                continue;
            }

            // Each peer list numbers its rules from 1, since the lists are independent of one
            // another.
            List<AccessListEntry> accessList = calcAclEntryN2N(
                    mesh.getPermitNetworks().getNetwork(),
                    currentDeviceNode.getPermitNetworks().getNetwork(),1);
            // A peer whose networks produce no pairs, because a list is empty or every pair has
            // equal addresses, gets no access list at all.
            if (CollectionUtil.isCollectionEmpty(accessList)) {
                LOGGER.warn("calcAcl4MeshAcl acl is empty {}, {}.", currentDeviceNode.getDeviceId(), mesh.getDeviceId());
                continue;
            }

            AccessListEntriesBuilder accessListEntriesBuilder = new AccessListEntriesBuilder();
            accessListEntriesBuilder.setAccessListEntry(accessList);
            AccessListBuilder builder1 = new AccessListBuilder();
            // The list name is looked up under FwVpnUtil.getConnName(mesh id, peer id), the same
            // key form generateNewIpsecConnn2AclMap builds. A map made by
            // generateConnn2AclMap4Mesh for the mesh's device id therefore has an entry for each
            // peer here. A missing key gives a null name.
            builder1.setAccessControlListName(connAclMap.get(
                    FwVpnUtil.getConnName(mesh.getDeviceId(), currentDeviceNode.getDeviceId())));
            builder1.setAccessListEntries(accessListEntriesBuilder.build());
            builder1.setOperation(OperationBase.Replace);
            accessLists.add(builder1.build());
        }
        //mesh对fw的acl
        if (null != ipsecvpn.getThirdDeviceNodes()) {
            // Third-party peers are keyed by their IP rather than a device id. Their lists are
            // added even when the entry list is empty.
            for (ThirdDeviceNode currentDeviceNode : ipsecvpn.getThirdDeviceNodes().getThirdDeviceNode()) {
                AccessListEntriesBuilder accessListEntriesBuilder = new AccessListEntriesBuilder();
                accessListEntriesBuilder.setAccessListEntry(calcAclEntryN2S(
                        mesh.getPermitNetworks().getNetwork(),
                        currentDeviceNode.getPermitNetworks().getPermitIpv4Network(),1));
                AccessListBuilder builder1 = new AccessListBuilder();
                builder1.setAccessControlListName(connAclMap.get(FwVpnUtil.getConnName(mesh.getDeviceId(), currentDeviceNode.getIp())));
                builder1.setAccessListEntries(accessListEntriesBuilder.build());
                accessLists.add(builder1.build());
            }
        }
        return accessLists;
    }

    /**
     * 构造3rdnode防火墙acl
     *
     * @param beginRuleNum   开始规则编号
     * @param ipsecvpn       ipsecvpn foundation模型
     * @return               AccessListEntry List
     */
    public List<AccessListEntry> calc3rdSpokeAcl(int beginRuleNum,Fwvpn ipsecvpn) {
        List<AccessListEntry> accessListEntryList = new ArrayList<>();

        // Both device nodes and third-party nodes must be present. If either is empty the result
        // is empty, because every rule built here has a third-party network on the source side.
        if (null == ipsecvpn || null == ipsecvpn.getDeviceNodes()
                || CollectionUtil.isCollectionEmpty(ipsecvpn.getDeviceNodes().getDeviceNode())) {
            LOGGER.info("calc3rdSpokeAcl devicenode is empty");
            return accessListEntryList;
        }

        if (null == ipsecvpn.getThirdDeviceNodes()
                || CollectionUtil.isCollectionEmpty(ipsecvpn.getThirdDeviceNodes().getThirdDeviceNode())) {
            LOGGER.info("calc3rdSpokeAcl 3rdnode is empty");
            return accessListEntryList;
        }

        buildAclConfig(beginRuleNum, ipsecvpn, accessListEntryList);

        return accessListEntryList;
    }

    /**
     * Appends to the caller's list instead of returning one. The counter i runs across both inner
     * loops and every outer iteration, so rule names stay unique for the whole block. For each
     * interconnected third-party node it adds rules to every interconnected cloud spoke, then to
     * every other interconnected third-party node.
     */
    private void buildAclConfig(int beginRuleNum, Fwvpn ipsecvpn, List<AccessListEntry> accessListEntryList) {
        List<AccessListEntry> tmpAclLst2Count;
        int i = beginRuleNum;
        for (ThirdDeviceNode currentThirdDeviceNode : ipsecvpn.getThirdDeviceNodes().getThirdDeviceNode()) {
            //如果互联标志为true则不对这个节点限制,也就是全通
            if (Boolean.FALSE.equals(currentThirdDeviceNode.isInterconnect())) {
                continue;
            }
            //构造3rd - Cloud Spoke节点防火墙互联acl
            for (DeviceNode deviceNode: ipsecvpn.getDeviceNodes().getDeviceNode()) {
                if (Boolean.FALSE.equals(deviceNode.isInterconnect())) {
                    continue;
                }
                tmpAclLst2Count = calcAclEntryS2N(currentThirdDeviceNode.getPermitNetworks().getPermitIpv4Network(),
                        deviceNode.getPermitNetworks().getNetwork(),i);
                accessListEntryList.addAll(tmpAclLst2Count);
                i += tmpAclLst2Count.size();
            }
            //构造3rd - 3rd内网互联acl
            for (ThirdDeviceNode thirdDeviceNode : ipsecvpn.getThirdDeviceNodes().getThirdDeviceNode()) {
                //如果互联标志为true则不对这个节点限制,也就是全通
                if (Boolean.FALSE.equals(thirdDeviceNode.isInterconnect()) || StringUtil.equal(thirdDeviceNode.getName(),
                        currentThirdDeviceNode.getName())) {
                    continue;
                }
                // S2S does not skip equal addresses: 2 source and 3 destination networks always
                // give 6 rules.
                tmpAclLst2Count = calcAclEntryS2S(currentThirdDeviceNode.getPermitNetworks().getPermitIpv4Network(),
                        thirdDeviceNode.getPermitNetworks().getPermitIpv4Network(),i);
                accessListEntryList.addAll(tmpAclLst2Count);
                i += tmpAclLst2Count.size();
            }
        }
    }

    /**
     * 计算云 - Cloud Spoke A网域到B网与就是互联acl
     *
     * @param beginRuleNum   开始规则编号
     * @param ipsecvpn      ipsecvpn foundation模型
     * @return               AccessListEntry List
     */
    public List<AccessListEntry> calcCloudSpokeAclBi(int beginRuleNum,Fwvpn ipsecvpn) {
        List<AccessListEntry> accessListEntryList = new ArrayList<>();

        if (null == ipsecvpn || null == ipsecvpn.getDeviceNodes()
                || CollectionUtil.isCollectionEmpty(ipsecvpn.getDeviceNodes().getDeviceNode())) {
            LOGGER.info("calcCloudSpokeAcl devicenode or 3rdnode is empty");
            return accessListEntryList;
        }

        List<AccessListEntry> tmpAclLst2Count = null;
        int i = beginRuleNum;

        // For each interconnected spoke, its spoke-to-spoke rules come first and its
        // spoke-to-third-party rules second, all sharing one running counter.
        for (DeviceNode currentDeviceNode: ipsecvpn.getDeviceNodes().getDeviceNode()) {
            if (Boolean.FALSE.equals(currentDeviceNode.isInterconnect())) {
                continue;
            }
            //构造Cloud Spoke - Cloud Spoke节点防火墙互联acl
            for (DeviceNode deviceNode: ipsecvpn.getDeviceNodes().getDeviceNode()) {
                if (currentDeviceNode.getDeviceId().equals(deviceNode.getDeviceId())
                        || Boolean.FALSE.equals(deviceNode.isInterconnect())) {
                    continue;
                }
                tmpAclLst2Count = calcAclEntryN2N(currentDeviceNode.getPermitNetworks().getNetwork(),
                        deviceNode.getPermitNetworks().getNetwork(), i);
                accessListEntryList.addAll(tmpAclLst2Count);
                i += tmpAclLst2Count.size();
            }
            // The helper returns the advanced counter. Reassigning i keeps the next spoke's rules
            // from reusing numbers.
            i = construceDeviceAclConfig(ipsecvpn, accessListEntryList, i, currentDeviceNode);
        }

        return accessListEntryList;
    }

    /**
     * Adds rules from one cloud spoke's networks to each interconnected third-party node's IPv4
     * strings, starting at count. It returns count plus the number of rules added, or count
     * unchanged when there are no third-party nodes.
     */
    private int construceDeviceAclConfig(Fwvpn ipsecvpn, List<AccessListEntry> accessListEntryList,
                                         int count, DeviceNode currentDeviceNode) {
        List<AccessListEntry> tmpAclLst2Count;
        int aclCount = count;
        if (null != ipsecvpn.getThirdDeviceNodes()
                && !CollectionUtil.isCollectionEmpty(ipsecvpn.getThirdDeviceNodes().getThirdDeviceNode())) {
            for (ThirdDeviceNode thirdDeviceNode : ipsecvpn.getThirdDeviceNodes().getThirdDeviceNode()) {
                if (Boolean.FALSE.equals(thirdDeviceNode.isInterconnect())) {
                    continue;
                }
                tmpAclLst2Count = calcAclEntryN2S(currentDeviceNode.getPermitNetworks().getNetwork(),
                        thirdDeviceNode.getPermitNetworks().getPermitIpv4Network(), aclCount);
                accessListEntryList.addAll(tmpAclLst2Count);
                aclCount += tmpAclLst2Count.size();
            }
        }
        return aclCount;
    }

    /**
     * 构造Spoke A网域到A网与就是互联acl
     *
     * @param beginRuleNum   开始规则编号
     * @param ipsecvpn      ipsecvpn foundation模型
     * @param devId 设备id
     * @return               AccessListEntry List
     */
    public List<AccessListEntry> calcCloudSpokeAclUni(int beginRuleNum,Fwvpn ipsecvpn, String devId) {
        // Same shape as calcCloudSpokeAclBi, but only the spoke with devId is used as the source,
        // and peers in the same site are left out.
        List<AccessListEntry> accessListEntryList = new ArrayList<>();

        if (null == ipsecvpn || null == ipsecvpn.getDeviceNodes()
                || CollectionUtil.isCollectionEmpty(ipsecvpn.getDeviceNodes().getDeviceNode())) {
            LOGGER.info("calcCloudSpokeAclUni devicenode or 3rdnode is empty");
            return accessListEntryList;
        }

        int i = beginRuleNum;

        // The loop does not stop at the match. i is threaded through getI, so any further matching
        // node continues the numbering instead of restarting it.
        for (DeviceNode currentDeviceNode: ipsecvpn.getDeviceNodes().getDeviceNode()) {
            if (currentDeviceNode.getDeviceId().equals(devId)) {
                i = getI(ipsecvpn, devId, accessListEntryList, i,
                        currentDeviceNode);
            }
        }

        return accessListEntryList;
    }

    /**
     * Builds one-way rules for currentDeviceNode. First come N2N rules to every other
     * interconnected spoke that is not in the same site, then N2S rules to interconnected
     * third-party nodes. It returns the next free rule number.
     */
    private int getI(Fwvpn ipsecvpn, String devId,
                     List<AccessListEntry> accessListEntryList, int beginRuleNum, DeviceNode currentDeviceNode) {
        List<AccessListEntry> tmpAclLst2Count;
        int ruleNum = beginRuleNum;
        //构造Cloud Spoke - Cloud Spoke节点防火墙互联acl
        for (DeviceNode deviceNode: ipsecvpn.getDeviceNodes().getDeviceNode()) {
            if (currentDeviceNode.getDeviceId().equals(deviceNode.getDeviceId())
                    || Boolean.FALSE.equals(deviceNode.isInterconnect()) || isSameSite(devId, deviceNode.getDeviceId())) {
                continue;
            }
            tmpAclLst2Count = calcAclEntryN2N(currentDeviceNode.getPermitNetworks().getNetwork(),
                    deviceNode.getPermitNetworks().getNetwork(), ruleNum);
            accessListEntryList.addAll(tmpAclLst2Count);
            ruleNum += tmpAclLst2Count.size();
        }

        ruleNum = construceDeviceAclConfig(ipsecvpn, accessListEntryList, ruleNum, currentDeviceNode);
        return ruleNum;
    }

    /**
     * Two devices count as one site when the lookup returns exactly two entities whose device
     * group ids are equal and non-empty. Any other outcome counts as different sites, including a
     * BusinessException from the lookup, so the peer still gets rules.
     */
    private boolean isSameSite(String srcDeviceId, String dstDeviceId) {
        try {
            List<String> deviceIdList = new ArrayList<>();
            deviceIdList.add(srcDeviceId);
            deviceIdList.add(dstDeviceId);
            ServiceCommResult<List<DeviceEntity>> serviceCommResult = IDeviceApi.getInstance().getDeviceByIds(deviceIdList);
            if (serviceCommResult == null || serviceCommResult.getData() == null || serviceCommResult.getData().size() != TWO) {
                return false;
            }
            List<DeviceEntity> deviceEntityList = serviceCommResult.getData();
            // Compares by list position. Equality is symmetric, so the order in which the two
            // entities come back does not change the answer.
            String srcSiteId = deviceEntityList.get(0).getDeviceGroupId();
            String dstSiteId = deviceEntityList.get(1).getDeviceGroupId();
            return StringUtil.isNotEmpty(srcSiteId) && srcSiteId.equals(dstSiteId);
        }
        catch (BusinessException e) {
            LOGGER.info("calcAclEntry error：", e);
            return false;
        }
    }

    /**
     * 计算迷惑规则，三层网域到三层网域
     *
     * @param src3rdNetworks   源网域
     * @param dst3rdNetworks   目的网域
     * @param beginRuleNum   开始规则编号
     * @return               AccessListEntry List
     */
    private List<AccessListEntry> calcAclEntryS2S(List<String> src3rdNetworks,List<String> dst3rdNetworks, int beginRuleNum) {
        // Cross product of two string lists: every source/destination pair becomes a permit rule,
        // with no check for equal addresses. For example, 2 sources and 3 destinations starting at
        // 7 give rules 7 to 12.
        List<AccessListEntry> accessListEntryList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(src3rdNetworks) || CollectionUtil.isCollectionEmpty(dst3rdNetworks)) {
            LOGGER.info("calcAclEntry src or dst is empty");
            return accessListEntryList;
        }
        int i = beginRuleNum;
        for (String srcNetwork : src3rdNetworks) {
            for(String dstnetwork: dst3rdNetworks) {
                AccessListEntryBuilder accessListEntryBuilder = new AccessListEntryBuilder();
                accessListEntryBuilder.setRuleName(String.valueOf(i));
                i++;
                MatchesBuilder matchesBuilder = new MatchesBuilder();
                matchesBuilder.setProtocol((short) 0);
                matchesBuilder.setSourceIpv4Network(FwVpnUtil.subNetAddress(srcNetwork));
                matchesBuilder.setDestinationIpv4Network(FwVpnUtil.subNetAddress(dstnetwork));
                accessListEntryBuilder.setMatches(matchesBuilder.build());
                ActionsBuilder actionsBuilder = new ActionsBuilder();
                actionsBuilder.setPermit(true);
                accessListEntryBuilder.setActions(actionsBuilder.build());
                accessListEntryList.add(accessListEntryBuilder.build());
            }
        }
        return accessListEntryList;
    }

    /**
     * 计算迷惑规则，三层网域到4层网域
     *
     * @param src3rdNetworks   源网域
     * @param dstCloudNetworks 目的网域
     * @param beginRuleNum   开始规则编号
     * @return               AccessListEntry List
     */
    private List<AccessListEntry> calcAclEntryS2N(List<String> src3rdNetworks,List<Network> dstCloudNetworks, int beginRuleNum) {
        // Same cross product as S2S, but each destination is taken from a Network's IPv4 network
        // string. No pair is skipped.
        List<AccessListEntry> accessListEntryList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(src3rdNetworks) || CollectionUtil.isCollectionEmpty(dstCloudNetworks)) {
            LOGGER.info("calcAclEntry src or dst is empty");
            return accessListEntryList;
        }
        int i = beginRuleNum;
        for (String srcNetwork : src3rdNetworks) {
            for(Network dstnetwork: dstCloudNetworks) {
                AccessListEntryBuilder accessListEntryBuilder = new AccessListEntryBuilder();
                accessListEntryBuilder.setRuleName(String.valueOf(i));
                i++;
                MatchesBuilder matchesBuilder = new MatchesBuilder();
                matchesBuilder.setProtocol((short) 0);
                matchesBuilder.setSourceIpv4Network(FwVpnUtil.subNetAddress(srcNetwork));
                matchesBuilder.setDestinationIpv4Network(FwVpnUtil.subNetAddress(dstnetwork.getIpv4Network()));
                accessListEntryBuilder.setMatches(matchesBuilder.build());
                ActionsBuilder actionsBuilder = new ActionsBuilder();
                actionsBuilder.setPermit(true);
                accessListEntryBuilder.setActions(actionsBuilder.build());
                accessListEntryList.add(accessListEntryBuilder.build());
            }
        }
        return accessListEntryList;
    }

    /**
     * 计算互联域acl，四层网域到四层网域
     * @param src4thNetworks 源网域
     * @param dst4thNetworks 目的网域
     * @param beginRuleNum 开始规则编号
     * @return  AccessListEntry List
     */
    private List<AccessListEntry> calcAclEntryN2N(List<Network> src4thNetworks,List<Network> dst4thNetworks,int beginRuleNum) {
        // Pairs whose IPv4 network strings are equal are skipped without using up a number, so
        // names stay gapless. For example, sources [A, B] and destinations [B, C] starting at 5
        // give A-B as 5, A-C as 6 and B-C as 7, and the caller advances by 3.
        List<AccessListEntry> accessListEntryList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(src4thNetworks) || CollectionUtil.isCollectionEmpty(dst4thNetworks)) {
            LOGGER.info("calcAclEntryN2N src or dst is empty");
            return accessListEntryList;
        }

        int i = beginRuleNum;
        for (Network srcNetwork : src4thNetworks) {
            for(Network dstnetwork: dst4thNetworks) {
                // Equality is checked on the raw strings before subNetAddress is applied.
                if (srcNetwork.getIpv4Network().equals(dstnetwork.getIpv4Network())) {
                    LOGGER.info("ip is same:{}", srcNetwork.getIpv4Network());
                    continue;
                }
                AccessListEntryBuilder accessListEntryBuilder = new AccessListEntryBuilder();
                accessListEntryBuilder.setRuleName(String.valueOf(i));
                i++;
                MatchesBuilder matchesBuilder = new MatchesBuilder();
                matchesBuilder.setProtocol((short) 0);
                matchesBuilder.setSourceIpv4Network(FwVpnUtil.subNetAddress(srcNetwork.getIpv4Network()));
                matchesBuilder.setDestinationIpv4Network(FwVpnUtil.subNetAddress(dstnetwork.getIpv4Network()));
                accessListEntryBuilder.setMatches(matchesBuilder.build());
                ActionsBuilder actionsBuilder = new ActionsBuilder();
                actionsBuilder.setPermit(true);
                accessListEntryBuilder.setActions(actionsBuilder.build());
                accessListEntryList.add(accessListEntryBuilder.build());
            }
        }
        return accessListEntryList;
    }

    /**
     * 计算加密域acl，四层网域到三层网域
     * @param src4thNetworks 源网域
     * @param dst3rdNetworks 目的网域
     * @param beginRuleNum 开始规则编号
     * @return AccessListEntry List
     */
    private List<AccessListEntry> calcAclEntryN2S(List<Network> src4thNetworks,List<String> dst3rdNetworks, int beginRuleNum) {
        // Same as N2N, except the destinations are plain strings. The skip compares the Network's
        // IPv4 string with the destination string.
        List<AccessListEntry> accessListEntryList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(src4thNetworks) || CollectionUtil.isCollectionEmpty(dst3rdNetworks)) {
            LOGGER.info("calcAclEntryN2S src or dst is empty");
            return accessListEntryList;
        }

        int i = beginRuleNum;
        for (Network srcNetwork : src4thNetworks) {
            for(String dstnetwork: dst3rdNetworks) {
                if (srcNetwork.getIpv4Network().equals(dstnetwork)) {
                    LOGGER.info("ip is same:{}", srcNetwork.getIpv4Network());
                    continue;
                }
                AccessListEntryBuilder accessListEntryBuilder = new AccessListEntryBuilder();
                accessListEntryBuilder.setRuleName(String.valueOf(i));
                i++;
                MatchesBuilder matchesBuilder = new MatchesBuilder();
                matchesBuilder.setProtocol((short) 0);
                matchesBuilder.setSourceIpv4Network(FwVpnUtil.subNetAddress(srcNetwork.getIpv4Network()));
                matchesBuilder.setDestinationIpv4Network(FwVpnUtil.subNetAddress(dstnetwork));
                accessListEntryBuilder.setMatches(matchesBuilder.build());
                ActionsBuilder actionsBuilder = new ActionsBuilder();
                actionsBuilder.setPermit(true);
                accessListEntryBuilder.setActions(actionsBuilder.build());
                accessListEntryList.add(accessListEntryBuilder.build());
            }
        }
        return accessListEntryList;
    }

    /**
     * 计算Mesh连接绑定的acl，保持已经和mesh产生关联的acl不变化
     *
     * @param deviceId : device id
     * @param configTemp : mesh config
     * @param ipsecvpn : ipsecvpn config
     * @return Mesh连接绑定的acl
     */
    public Map<String, String> generateConnn2AclMap4Mesh(String deviceId,ConfigTemplate configTemp,Fwvpn ipsecvpn) {
        // The pool has one number per peer: all device nodes plus third-party nodes, minus one for
        // the device's own entry. With 3 device nodes and 2 third-party nodes it is 4, giving
        // candidates 3000 to 3003. MAX_FW_ACL_NUM is not applied here.
        int totalPeerNodeSize = ipsecvpn.getDeviceNodes().getDeviceNode().size() +
                (null == ipsecvpn.getThirdDeviceNodes() ? 0 : ipsecvpn.getThirdDeviceNodes().getThirdDeviceNode().size())- 1;
        int acl = MIN_FW_ACL_NUM;
        List<String> avaliableAclLst = new ArrayList<>();
        for (int i = 0; i < totalPeerNodeSize; i++) {
            avaliableAclLst.add(String.valueOf(acl + i));
        }

        Map<String, String> devIpsec2AclMap = new HashMap<>();
        // Existing bindings come from the old template unless it is marked Remove or has no
        // connections. Every old connection name and ACL goes into the map first, so bindings
        // already made are kept.
        if (null != configTemp) {
            FwipsecVpn oldDevIpsec = (FwipsecVpn) configTemp.getConfigContent();
            if (!OperationBase.Remove.equals(oldDevIpsec.getOperation()) &&
                    !CollectionUtil.isCollectionEmpty(oldDevIpsec.getIpsecVpn().getIpsecConnection())) {
                List<IpsecConnection> ipsecConnLst = oldDevIpsec.getIpsecVpn().getIpsecConnection();
                for (IpsecConnection conn : ipsecConnLst) {
                    devIpsec2AclMap.put(conn.getName(), conn.getAcl());
                }
            }
        }

        LOGGER.info("Old binding of connection 2 acl is {}.", devIpsec2AclMap);

        // Fills the same map in place. The returned map holds both the old entries and the newly
        // assigned ones.
        generateNewIpsecConnn2AclMap(deviceId, ipsecvpn, devIpsec2AclMap, avaliableAclLst);

        return devIpsec2AclMap;
    }

    /**
     * Walks the same peers counted for the pool. A peer connection already in the map keeps its
     * ACL, and that number is removed from the pool. A new connection is entered with a null
     * placeholder, which the final pass replaces with the lowest remaining pool number.
     */
    private void generateNewIpsecConnn2AclMap(String deviceId,
                                              Fwvpn ipsecvpn, Map<String, String> devIpsec2AclMap,
                                              List<String> avaliableAclLst) {
        for (DeviceNode deviceNode : ipsecvpn.getDeviceNodes().getDeviceNode()) {
            if (deviceId.equals(deviceNode.getDeviceId())) {
                continue;
            }

            String connectionName = FwVpnUtil.getConnName(deviceId, deviceNode.getDeviceId());
            if (devIpsec2AclMap.containsKey(connectionName)) {
                // List.remove(Object) removes one matching string. An old ACL that is not in the
                // pool leaves the pool unchanged.
                avaliableAclLst.remove(devIpsec2AclMap.get(connectionName));
            } else {
                devIpsec2AclMap.put(connectionName, null);
            }
        }

        if (null != ipsecvpn.getThirdDeviceNodes()) {
            for (ThirdDeviceNode thirdDeviceNode : ipsecvpn.getThirdDeviceNodes().getThirdDeviceNode()) {
                // Third-party connections are named from the node IP, the same key calcAcl4MeshAcl
                // uses to look them up.
                String connectionName = FwVpnUtil.getConnName(deviceId, thirdDeviceNode.getIp());
                if (devIpsec2AclMap.containsKey(connectionName)) {
                    avaliableAclLst.remove(devIpsec2AclMap.get(connectionName));
                } else {
                    devIpsec2AclMap.put(connectionName, null);
                }
            }
        }

        // Placeholders are filled in HashMap iteration order, so which new connection gets which
        // number does not follow node order. Entry.setValue is not a structural change, so
        // updating while iterating is allowed. Example: pool 3000 to 3003 with 3001 kept by an old
        // binding leaves 3000, 3002 and 3003 for three new connections.
        for (Map.Entry<String, String> entry : devIpsec2AclMap.entrySet()) {
            if (null == entry.getValue()) {
                entry.setValue(avaliableAclLst.get(0));
                avaliableAclLst.remove(0);
                LOGGER.info("Set IpsecConn {} with acl {}.", entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 申请IPSec Vpn Acl
     *
     * @param deviceId : device id
     * @param vpnId : vpn id
     * @return ipsec tunnel acl
     * @throws BaseException Base exception
     */
    public String applyIpsecVpnAcl(String deviceId, String vpnId) throws BaseException {
        LOGGER.info("applyIpsecVpnAcl start, deviceId = {}, vpnId = {}.", deviceId, vpnId);
        // A blank device id or VPN id is rejected with a validator error before any template is
        // read.
        if (StringUtil.isStringEmpty(deviceId) || StringUtil.isStringEmpty(vpnId)) {
            LOGGER.error("applyIpsecVpnAcl input is null.");
            throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
        }

        // Returns the ACL already bound to vpnId on the device if there is one. Otherwise it
        // returns the lowest number from 3000 to 3009 that no connection uses. For example, with
        // 3000 and 3001 in use it returns 3002.
        Map<String, String> vpnAclMap = new HashMap<>();
        List<String> existedAclList = new ArrayList<>();
        generateVpnAclInfo(deviceId, vpnAclMap, existedAclList);

        LOGGER.info("applyIpsecVpnAcl vpnAclMap = {}.", vpnAclMap);
        // The map is also keyed by connection name for connections without a VPN id, so a vpnId
        // equal to such a name returns that connection's ACL.
        String resultAcl = vpnAclMap.get(vpnId);
        if (null != resultAcl) {
            return resultAcl;
        }

        // MAX_FW_ACL_NUM is exclusive, so exactly ten numbers are tried. If all are taken, the
        // error below is thrown.
        for (int i = MIN_FW_ACL_NUM; i < MAX_FW_ACL_NUM; i++) {
            if (!existedAclList.contains(String.valueOf(i))) {
                return String.valueOf(i);
            }
        }

        throw new ValidatorException("core.validator.vpn.securitypolicy.acl.resources.insufficient.error.0304200001");
    }

    /**
     * Loads the device's FW IPsec VPN templates through the Spring bean. From each template not
     * marked Remove, it adds every connection's ACL to existedAclList and a key-to-ACL entry to
     * vpnAclMap. Both collections stay empty when no templates exist.
     */
    private void generateVpnAclInfo(String deviceId, Map<String, String> vpnAclMap, List<String> existedAclList) {
        List<String> objectIds = new ArrayList<>();
        objectIds.add(deviceId);
        BusinessConfigTemplateService service =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        List<ConfigTemplate> tempList = service.getTemplates(objectIds,
                EPolicyIdentify.FW_IPSECVPN.getValue());
        if (CollectionUtil.isCollectionEmpty(tempList)) {
            return;
        }

        for (ConfigTemplate temp : tempList) {
            // Null templates, and content of any other type, are skipped by the instanceof check,
            // which is also false for null.
            DataObject dataObject = null == temp ? null : temp.getConfigContent();
            if (!(dataObject instanceof FwipsecVpn)) {
                continue;
            }

            FwipsecVpn deviceVPN = (FwipsecVpn)dataObject;
            if (OperationBase.Remove.equals(deviceVPN.getOperation()) || null == deviceVPN.getIpsecVpn() ||
                    CollectionUtil.isCollectionEmpty(deviceVPN.getIpsecVpn().getIpsecConnection())) {
                continue;
            }

            List<IpsecConnection> connections = deviceVPN.getIpsecVpn().getIpsecConnection();
            for (IpsecConnection connection : connections) {
                // The key is the VPN id when set, otherwise the connection name. When several
                // connections share a key, the last one read wins in the map, while the list keeps
                // every ACL.
                if (null != connection.getVpnId()) {
                    vpnAclMap.put(connection.getVpnId(), connection.getAcl());
                    existedAclList.add(connection.getAcl());
                } else {
                    vpnAclMap.put(connection.getName(), connection.getAcl());
                    existedAclList.add(connection.getAcl());
                }
            }
        }
    }
}
