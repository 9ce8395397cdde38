/*
 * Turns the ip-prefix and route-policy data held by a RoutePolicyEntityManger into per-device AOC
 * anyrpc calls that invoke updateRoutePolicy, and builds precommit, commit and rollback inputs for
 * a set of device ids. buildAnyRpcInput groups the ip-prefixes by device and records the device
 * ids in GtMapUtil under the transaction id and task id. It then asks buildRoutePolicy for one
 * UpdateRoutePolicyInput per device and serializes it to XML. Each changed ip-prefix becomes a
 * RoutePolicy with two fixed nodes and one filter built from its indexes. The three
 * transaction-phase builders share the service name and module class name with the anyrpc calls
 * and emit one entry per device id they are given.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.util;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixEntity;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixIndexEntity;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.RoutePolicyEntityManger;
import com.huawei.campus.fabric.netfabric.service.routepolicy.common.IRoutePolicyConstants;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.IpType;
import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttr;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.policy.action.rev180417.UpdateRoutePolicyInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.policy.action.rev180417.UpdateRoutePolicyInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.policy.action.rev180417.update.route.policy.input.RoutePolicy;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.policy.action.rev180417.update.route.policy.input.RoutePolicyBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.FilterType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.IfMatchType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.OperType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.RuleAction;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.Filters;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.FiltersBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.filters.FilterNodes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.filters.FilterNodesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.RoutePolicyNode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.RoutePolicyNodeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.node.IfMatchNode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.node.IfMatchNodeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.DynamicRoutingCfg;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 解析需要更新的route-policy数据，转为AOC下发
 */
public final class ExtBgpRoutePolicyAocHandler {
    private static final Logger log = LoggerFactory.getLogger(ExtBgpRoutePolicyAocHandler.class);

    /**
     * Service name shared by the anyrpc inputs and by all three transaction-phase inputs, so the
     * phases address the same service as the update call.
     */
    private static final String SVC_NAME = "route_policy";

    /**
     * Node value of the deny node that references the ip-prefix; it is lower than DEFAULT_NODE.
     */
    private static final long PRIORITY_NODE = 0;

    /**
     * Node value of the catch-all permit node, which carries no if-match.
     */
    private static final long DEFAULT_NODE = 100;

    /**
     * Only static members, so instances are not needed.
     */
    private ExtBgpRoutePolicyAocHandler() {
    }

    /**
     * Function: Build update route-policy AnyRpc input for AOC
     * 解析需要更新的route-policy数据,为AOC下发提供数据
     *
     * @param taskSvcId SVC service Id
     * @param input DynamicRoutingCfg   Bgp: DynamicRoutingCfg
     * @param routePolicyManger   所有route-policy配置数据
     * @return List<AnyrpcInput>
     * @throws BaseException BaseException
     */
    public static List<AnyrpcInput> buildAnyRpcInput(String taskSvcId, DynamicRoutingCfg input,
                                                     RoutePolicyEntityManger routePolicyManger) throws BaseException {
        // Stays empty and is returned as is when there are no ip-prefixes; in that case nothing is
        // written to GtMapUtil either.
        List<AnyrpcInput> anyrpcInputList = new ArrayList<>();
        // 所有ip-prefix
        List<NetFabricIpPrefixEntity> ipPrefixList = routePolicyManger.getIpPrefixes();
        if (CollectionUtil.isCollectionEmpty(ipPrefixList)) {
            return anyrpcInputList;
        }
        //按设备分组
        Map<String, List<NetFabricIpPrefixEntity>> ipPrefixMap = ipPrefixList.stream().collect(
            Collectors.groupingBy(NetFabricIpPrefixEntity::getNeId));
        // The device ids are stored as an Object[], the same parameter type that buildPreCommit,
        // buildCommit and buildRollback take. This happens before any per-device input is built,
        // so the ids are recorded even if a later build step throws.
        GtMapUtil.putValue(input.getGtId(), taskSvcId, "route-policy-device-to-config", ipPrefixMap.keySet().toArray());
        //组装每台设备的下发数据
        for (Map.Entry<String, List<NetFabricIpPrefixEntity>> entry : ipPrefixMap.entrySet()) {
            AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
            inputBuilder.setGid(input.getGtId());
            // The router id of the routing config serves as the service id, both here and inside
            // the UpdateRoutePolicyInput.
            inputBuilder.setServiceid(input.getRouterId());
            inputBuilder.setServiceName(SVC_NAME);
            // Each anyrpc call targets exactly one device, the grouping key.
            inputBuilder.setNodeId(entry.getKey());
            inputBuilder.setMethodName("updateRoutePolicy");
            // 添加updateRoutePolicyInput网元数据
            UpdateRoutePolicyInput aocInput = buildRoutePolicy(input.getGtId(), entry.getKey(),
                input.getRouterId(), entry.getValue(), routePolicyManger);
            // The per-device model is sent as an XML string, produced by a fresh ModelTransformer
            // for each device.
            inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(aocInput));
            ExtentAttrBuilder extAttrBuilder1 = new ExtentAttrBuilder();
            // Names the YANG RPC that the XML payload represents; its namespace and revision match
            // the imported rev180417 UpdateRoutePolicyInput package.
            extAttrBuilder1.setAttrName("QName");
            extAttrBuilder1.setAttrValue(
                "(urn:huawei:yang:huawei-campus-iapi-dal-route-policy-action?revision=2018-04-17)update-route-policy");
            ExtentAttrBuilder extAttrBuilder2 = new ExtentAttrBuilder();
            extAttrBuilder2.setAttrName("RegisterDTP");
            extAttrBuilder2.setAttrValue("false");
            // Both extent attributes are attached to every device's call.
            inputBuilder.setExtentAttr(Arrays.asList(extAttrBuilder1.build(), extAttrBuilder2.build()));
            anyrpcInputList.add(inputBuilder.build());
        }
        // Logs the complete list, including every serialized XML payload.
        log.info("build bgp route policy input = {}", anyrpcInputList);
        return anyrpcInputList;
    }

    /**
     * Function: Build netfabric route-policy input data for AOC
     *
     * @param gid 事务ID
     * @param neId 网元ID
     * @param svcId  服务交付ID
     * @param ipPrefixList   route-policy关联的ipprefix配置项
     * @param routePolicyManger   所有route-policy配置数据
     * @return UpdateRoutePolicyInput
     */
    private static UpdateRoutePolicyInput buildRoutePolicy(String gid, String neId, String svcId,
                                         List<NetFabricIpPrefixEntity> ipPrefixList,
                                         RoutePolicyEntityManger routePolicyManger) {
        // Wraps one device's route policies with the device id, the transaction id (gid) and the
        // service id.
        UpdateRoutePolicyInputBuilder inputBuilder = new UpdateRoutePolicyInputBuilder();
        inputBuilder.setNeId(neId);
        inputBuilder.setTransactionId(gid);
        inputBuilder.setServiceId(svcId);
        // Calls the overload below, which does the per-prefix work.
        inputBuilder.setRoutePolicy(buildRoutePolicy(ipPrefixList, routePolicyManger));
        return inputBuilder.build();
    }

    /**
    *  填充route-policy属性
     */
    private static List<RoutePolicy> buildRoutePolicy(List<NetFabricIpPrefixEntity> ipPrefixList, RoutePolicyEntityManger routePolicyManger) {
        // 分组ip-prefix-index, key:ip-prefix Id
        Map<String, List<NetFabricIpPrefixIndexEntity>> ipPrefixIndexMap = routePolicyManger.getIpPrefixIndexes().stream().collect(
            Collectors.groupingBy(NetFabricIpPrefixIndexEntity::getPrefixId));
        // The index map above is built from every index in the manager, not just this device's. It
        // is rebuilt on each call, once per device, and matched to prefixes by prefix id.
        List<RoutePolicy> routePolicyList = new ArrayList<>();
        for (NetFabricIpPrefixEntity ipPrefix : ipPrefixList) {
            // Unchanged prefixes produce no RoutePolicy. If all of a device's prefixes are
            // NO_CHANGE, the device still gets a call, but with an empty route-policy list.
            if (EOperType.NO_CHANGE.equals(ipPrefix.getOperType())) {
                continue;
            }
            RoutePolicyBuilder builder = new RoutePolicyBuilder();
            // The route-policy name is looked up by ip-prefix name, not by prefix id.
            builder.setRoutePolicyName(routePolicyManger.getPrefixPolicyMap().get(ipPrefix.getIpPrefixName()));
            // The CREATE and DELETE operation types carry over directly; every other value,
            // NO_CHANGE included, becomes Update.
            builder.setRoutePolicyOperationType(changeOperationType(ipPrefix.getOperType()));
            List<NetFabricIpPrefixIndexEntity> ipPrefixIndexList = ipPrefixIndexMap.get(ipPrefix.getId());
            // ip-prefix没有索引, 直接添加
            if (CollectionUtil.isCollectionEmpty(ipPrefixIndexList)) {
                // A prefix without indexes is sent with only its name and operation type: no ip
                // type, no nodes and no filters.
                routePolicyList.add(builder.build());
                continue;
            }
            // The ip type comes from the first index alone, so all indexes of one prefix are
            // expected to share a type. For example, a first index of "ipv6" makes the whole
            // policy IPv6.
            IpType ipType = changeIpType(ipPrefixIndexList.get(0).getIpType());
            builder.setIpType(ipType);
            // 填充route-policy-node表级
            builder.setRoutePolicyNode(buildRoutePolicyNode(ipPrefix, ipType));
            List<Filters> filterList = new ArrayList<>();
            FiltersBuilder filtersBuilder = new FiltersBuilder();
            // IPv4 selects the IpPrefix filter type; the only other result of changeIpType, IPv6,
            // selects Ipv6Prefix.
            filtersBuilder.setIpFilterType(IpType.Ipv4.equals(ipType) ? FilterType.IpPrefix : FilterType.Ipv6Prefix);
            filtersBuilder.setIpFilterName(ipPrefix.getIpPrefixName());
            // 填充ip-prefix表级
            filtersBuilder.setFilterNodes(buildFilterNode(ipPrefixIndexList, ipType));
            filterList.add(filtersBuilder.build());
            // Each route policy carries exactly one filter, named after its ip-prefix.
            builder.setFilters(filterList);
            routePolicyList.add(builder.build());
        }
        return routePolicyList;
    }

    /**
    * 根据ip-type生成内置节点
     */
    private static List<RoutePolicyNode> buildRoutePolicyNode(NetFabricIpPrefixEntity ipPrefix, IpType ipType) {
        // Always returns exactly two nodes, 0 (deny, matching the prefix) and 100 (permit, no
        // match). Both take the prefix's operation type.
        List<RoutePolicyNode> routePolicyNodeList = new ArrayList<>();
        // 创建0号节点
        RoutePolicyNodeBuilder nodeBuilder1 = new RoutePolicyNodeBuilder();
        // 0号节点
        nodeBuilder1.setNodeValue(PRIORITY_NODE);
        // 0号节点固定为deny，if-match引用ip-prefix
        nodeBuilder1.setOperationRuleAction(RuleAction.Deny);
        // A single if-match that refers to the ip-prefix filter by name, whose type follows the ip
        // type just as the filter type does in the caller.
        List<IfMatchNode> ifMatchNodes = new ArrayList<>();
        IfMatchNodeBuilder ifMatchNodeBuilder = new IfMatchNodeBuilder();
        ifMatchNodeBuilder.setIpFilterName(ipPrefix.getIpPrefixName());
        // 由ipType决定
        ifMatchNodeBuilder.setIfMatchType(IpType.Ipv4.equals(ipType) ? IfMatchType.IpPrefix : IfMatchType.Ipv6Prefix);
        ifMatchNodes.add(ifMatchNodeBuilder.build());
        nodeBuilder1.setIfMatchNode(ifMatchNodes);
        // The node's operation follows the prefix. For example, a DELETE prefix marks both nodes
        // Delete, and an UPDATE prefix marks both Update.
        nodeBuilder1.setOperType(changeOperType(ipPrefix.getOperType()));
        routePolicyNodeList.add(nodeBuilder1.build());
        // 创建100号节点
        RoutePolicyNodeBuilder nodeBuilder2 = new RoutePolicyNodeBuilder();
        // 100号节点
        nodeBuilder2.setNodeValue(DEFAULT_NODE);
        // 100号节点固定为permit
        nodeBuilder2.setOperationRuleAction(RuleAction.Permit);
        // The permit node gets the same operation type as node 0, so the two nodes are always
        // created, updated or deleted together.
        nodeBuilder2.setOperType(changeOperType(ipPrefix.getOperType()));
        // 不携带if-match-node
        routePolicyNodeList.add(nodeBuilder2.build());
        return routePolicyNodeList;
    }

    /**
    * 转换ip-prefix索引
     */
    private static List<FilterNodes> buildFilterNode(List<NetFabricIpPrefixIndexEntity> ipPrefixIndexList, IpType ipType) {
        // Holds one filter node per changed index, in the order the indexes arrive.
        List<FilterNodes> filterList = new ArrayList<>();
        // The same constant is used for both the greater-equal and the less-equal value below, so
        // each entry matches a single prefix length chosen by ip type.
        Short equalValue = IpType.Ipv4.equals(ipType) ? IRoutePolicyConstants.IPV4_EQUAL_VALUE : IRoutePolicyConstants.IPV6_EQUAL_VALUE;
        for (NetFabricIpPrefixIndexEntity ipPrefixIndex : ipPrefixIndexList) {
            // Unchanged indexes are left out, so only added, deleted or modified entries reach the
            // device.
            if (EOperType.NO_CHANGE.equals(ipPrefixIndex.getOperType())) {
                continue;
            }
            FilterNodesBuilder filterNodesBuilder = new FilterNodesBuilder();
            // The index number is widened to Long, the type the filter-node model expects.
            filterNodesBuilder.setIndexNumber(Long.valueOf(ipPrefixIndex.getPrefixIndex()));
            filterNodesBuilder.setIpAddress(ipPrefixIndex.getIpAddress());
            // The IPv4 mask goes through its string form into a Short. A null mask stays null, and
            // a value outside the short range throws NumberFormatException.
            filterNodesBuilder.setMaskLength(Optional.ofNullable(ipPrefixIndex.getMaskLength())
                    .map(mask -> Short.valueOf(mask.toString()))
                    .orElse(null));
            // Both address fields are copied whatever the ip type is; the IPv6 prefix length below
            // likewise maps null to null.
            filterNodesBuilder.setIpv6Address(ipPrefixIndex.getIpv6Address());
            filterNodesBuilder.setIpv6PrefixLength(Optional.ofNullable(ipPrefixIndex.getIpv6PrefixLength())
                    .map(mask -> Short.valueOf(mask))
                    .orElse(null));
            // 通过ipType设置前缀长度匹配值
            filterNodesBuilder.setGreaterEqualValue(equalValue);
            filterNodesBuilder.setLessEqualValue(equalValue);
            // The operation type is taken per index, so one filter can mix Create, Delete and
            // Update nodes.
            filterNodesBuilder.setOperType(changeOperType(ipPrefixIndex.getOperType()));
            filterList.add(filterNodesBuilder.build());
        }
        log.info("build filterNode, filterList = {}", filterList);
        return filterList;
    }

    /**
     * Maps to the node-level OperType: CREATE gives Create, DELETE gives Delete, and anything
     * else, NO_CHANGE included, gives Update. A null operType throws NullPointerException at the
     * switch.
     */
    private static OperType changeOperType(EOperType operType) {
        switch (operType) {
            case CREATE:
                return OperType.Create;
            case DELETE:
                return OperType.Delete;
            default:
                return OperType.Update;
        }
    }

    /**
     * Same mapping as changeOperType, but to the OperationType used at the route-policy level.
     */
    private static OperationType changeOperationType(EOperType operType) {
        switch (operType) {
            case CREATE:
                return OperationType.Create;
            case DELETE:
                return OperationType.Delete;
            default:
                return OperationType.Update;
        }
    }

    /**
     * Matching ignores case, so "ipv6" gives Ipv6. Null, empty and unrecognised strings all fall
     * through to Ipv4.
     */
    private static IpType changeIpType(String ipType) {
        if ("IPV4".equalsIgnoreCase(ipType)) {
            return IpType.Ipv4;
        }
        if ("IPV6".equalsIgnoreCase(ipType)) {
            return IpType.Ipv6;
        }
        return IpType.Ipv4;
    }

    /**
     * 生成预提交数据
     *
     * @param neLst 设备集合
     * @param gid 事务
     * @return PrecommitInput list
     */
    public static List<PrecommitInput> buildPreCommit(Object[] neLst, String gid) {
        // Produces one precommit input per device id, all sharing gid, service name and module
        // class name. An empty array gives an empty list.
        List<PrecommitInput> inputs = new ArrayList<>();
        for (Object devId : neLst) {
            PrecommitInputBuilder inputBuilder = new PrecommitInputBuilder();
            inputBuilder.setGid(gid);
            // Every element must be a String; any other type throws ClassCastException.
            inputBuilder.setNodeId((String) devId);
            inputBuilder.setServiceName(SVC_NAME);
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    /**
     * 生成commit数据
     *
     * @param neLst 设备集合
     * @param gid 事务
     * @return CommitInput list
     */
    public static List<CommitInput> buildCommit(Object[] neLst, String gid) {
        // Mirrors buildPreCommit field for field and produces commit inputs, so the same device
        // array yields matching precommit and commit lists.
        List<CommitInput> inputs = new ArrayList<>();
        for (Object devId : neLst) {
            CommitInputBuilder inputBuilder = new CommitInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId((String) devId);
            inputBuilder.setServiceName(SVC_NAME);
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    /**
     * 生成rollback数据
     *
     * @param neLst 设备集合
     * @param gid 事务
     * @return list
     */
    public static List<RollbackInput> buildRollback(Object[] neLst, String gid) {
        // Same shape as the precommit and commit builders, producing one rollback input per device
        // id under the given gid.
        List<RollbackInput> inputs = new ArrayList<>();
        for (Object devId : neLst) {
            RollbackInputBuilder inputBuilder = new RollbackInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId((String) devId);
            inputBuilder.setServiceName(SVC_NAME);
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }
}
