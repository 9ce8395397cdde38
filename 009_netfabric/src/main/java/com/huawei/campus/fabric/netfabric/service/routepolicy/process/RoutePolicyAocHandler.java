/*
 * Builds the AOC ECS request objects that push route-policy changes to extension devices.
 * buildAnyRpcInput turns a VnRoutePolicyManger's per-device IPv4 and IPv6 operation types into one
 * updateExtRoutePolicy call per device, with the payload built by buildVnRoutePolicyInput and
 * serialized to XML. buildPreCommit, buildCommit and buildRollback each make one input per device
 * carrying the given gid, the route_policy service name and the netfabric-cmpt module name. The
 * class holds no state beyond constants, and every method returns a new list in the iteration
 * order of the given device set.
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.process;

import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.route.policy.param.VnRoutePolicy;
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
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.policy.action.rev180417.UpdateExtRoutePolicyInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.policy.action.rev180417.UpdateExtRoutePolicyInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 路由策略 aoc 相关请求参数封装
 *
 */
public final class RoutePolicyAocHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(RoutePolicyAocHandler.class);

    /**
     * Service name set on every request built here: the anyrpc, precommit, commit and rollback
     * inputs alike.
     */
    private static final String SVC_NAME = "route_policy";

    private RoutePolicyAocHandler() {
    }

    /**
     * Every device in the set gets a request, even one with no operation types; that device's
     * payload then carries an empty VnRoutePolicy list. gid serves both as the AnyrpcInput gid and
     * as the payload's transaction id.
     */
    public static List<AnyrpcInput> buildAnyRpcInput(String gid, Set<String> devices,
        VnRoutePolicyManger vnRoutePolicyManger) {
        List<AnyrpcInput> inputs = new ArrayList<>();
        Map<String, List<String>> deviceIpv4Oper = vnRoutePolicyManger.getDevicePrefixIpv4OperType();
        Map<String, List<String>> deviceIpv6Oper = vnRoutePolicyManger.getDevicePrefixIpv6OperType();
        for (String neId : devices) {
            // Copies the manager's per-device list into a new list, so the builders never hold the
            // manager's own list; a device absent from the map keeps an empty list.
            List<String> ipv4OperList = new ArrayList<>();
            if (!CollectionUtil.isMapEmpty(deviceIpv4Oper) && deviceIpv4Oper.containsKey(neId)) {
                ipv4OperList.addAll(deviceIpv4Oper.get(neId));
            }

            List<String> ipv6OperList = new ArrayList<>();
            if (!CollectionUtil.isMapEmpty(deviceIpv6Oper) && deviceIpv6Oper.containsKey(neId)) {
                ipv6OperList.addAll(deviceIpv6Oper.get(neId));
            }

            AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setServiceid(vnRoutePolicyManger.getVnId());
            inputBuilder.setServiceName(SVC_NAME);
            inputBuilder.setNodeId(neId);
            // The method name, the QName attribute below and the UpdateExtRoutePolicyInput payload
            // all name the update-ext-route-policy RPC.
            inputBuilder.setMethodName("updateExtRoutePolicy");

            UpdateExtRoutePolicyInput aocInput =
                buildVnRoutePolicyInput(gid, neId, ipv4OperList, ipv6OperList, vnRoutePolicyManger);
            LOGGER.info("Parameter of aoc invoke for dev {} is {}.", neId, aocInput);
            // The payload is sent as an XML string produced from the binding object by
            // ModelTransformer, with a new transformer created for each device.
            inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(aocInput));

            // 设置扩展字段
            ExtentAttrBuilder extAttrBuilder1 = new ExtentAttrBuilder();
            extAttrBuilder1.setAttrName("QName");
            // The value is the YANG namespace and revision of the route-policy action module in
            // parentheses, followed by the RPC's local name.
            extAttrBuilder1.setAttrValue(
                "(urn:huawei:yang:huawei-campus-iapi-dal-route-policy-action?revision=2018-04-17)"
                    + "update-ext-route-policy");

            ExtentAttrBuilder extAttrBuilder2 = new ExtentAttrBuilder();
            extAttrBuilder2.setAttrName("RegisterDTP");
            extAttrBuilder2.setAttrValue("false");
            // Arrays.asList wraps the two attributes in a fixed-size list backed by the array.
            inputBuilder.setExtentAttr(
                Arrays.asList(new ExtentAttr[] {extAttrBuilder1.build(), extAttrBuilder2.build()})
            );
            inputs.add(inputBuilder.build());
        }

        return inputs;
    }

    /**
     * Builds one VnRoutePolicy per operation type, IPv4 entries first and then IPv6, each in list
     * order; duplicate operation types yield duplicate entries. Example: one IPv4 type and two
     * IPv6 types give three policies, with the IPv4 one first.
     */
    private static UpdateExtRoutePolicyInput buildVnRoutePolicyInput(String gid, String neId,
        List<String> ipv4OperList, List<String> ipv6OperList, VnRoutePolicyManger vnRoutePolicyManger) {

        UpdateExtRoutePolicyInputBuilder inputBuilder = new UpdateExtRoutePolicyInputBuilder();
        inputBuilder.setNeId(neId);
        inputBuilder.setTransactionId(gid);
        inputBuilder.setServiceId(vnRoutePolicyManger.getVnId());

        List<VnRoutePolicy> vnRoutePolicies = new ArrayList<>();
        for (String operType : ipv4OperList) {
            vnRoutePolicies.add(RoutePolicyModelBuilder.buildIpv4RoutePolicyModel(neId, operType, vnRoutePolicyManger));
        }

        for (String operType : ipv6OperList) {
            vnRoutePolicies.add(RoutePolicyModelBuilder.buildIpv6RoutePolicyModel(neId, operType, vnRoutePolicyManger));
        }

        inputBuilder.setVnRoutePolicy(vnRoutePolicies);
        return inputBuilder.build();
    }

    /**
     * 构造预提交参数
     *
     * @param neLst 需要预下发的扩展设备列表
     * @param gid   事务id
     * @return PrecommitInput
     */
    public static List<PrecommitInput> buildPreCommit(Set<String> neLst, String gid) {
        // An empty device set yields an empty list; otherwise there is one input per device, all
        // sharing the same gid.
        List<PrecommitInput> inputs = new ArrayList<>();
        for (String devId : neLst) {
            PrecommitInputBuilder inputBuilder = new PrecommitInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId(devId);
            inputBuilder.setServiceName(SVC_NAME);
            // The same module class name and service name are set in the precommit, commit and
            // rollback builders.
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        }

        return inputs;
    }

    /**
     * 构造提交参数
     *
     * @param neLst 需要提交的扩展设备列表
     * @param gid   事务id
     * @return CommitInput
     */
    public static List<CommitInput> buildCommit(Set<String> neLst, String gid) {
        // Same shape as buildPreCommit: one CommitInput per device with the shared gid, service
        // name and module name.
        List<CommitInput> inputs = new ArrayList<>();
        for (String devId : neLst) {
            CommitInputBuilder inputBuilder = new CommitInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId(devId);
            inputBuilder.setServiceName(SVC_NAME);
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        }

        return inputs;
    }

    /**
     * 构造回退参数
     *
     * @param neLst 需要回退的扩展设备列表
     * @param gid   事务id
     * @return RollbackInput
     */
    public static List<RollbackInput> buildRollback(Set<String> neLst, String gid) {
        // Same shape again: one RollbackInput per device, so a rollback covers exactly the devices
        // in the given set.
        List<RollbackInput> inputs = new ArrayList<>();
        for (String devId : neLst) {
            RollbackInputBuilder inputBuilder = new RollbackInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId(devId);
            inputBuilder.setServiceName(SVC_NAME);
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        }

        return inputs;
    }
}
