/*
 * Builds the RPC inputs that push layer-2 IGMP snooping settings to network devices.
 * buildUpdateAnyRpc and buildDeleteAnyRpc each turn a map from device id to snooping instances
 * into one AnyrpcInput per map entry. Each input carries an updateMulticast request serialized to
 * XML, and the caller's gid is stamped on it both as gid and as transaction id. precommit, commit
 * and rollback then derive one input per AnyrpcInput, copying its node id and reusing the gid, so
 * the list returned by a build method decides which nodes every later step addresses. The class
 * keeps no mutable state; only the logger and the service-name constant are shared.
 */
package com.huawei.campus.fabric.netfabric.service.multicast;

import com.huawei.campus.fabric.netfabric.dao.multicast.entity.IgmpSnoopingEntity;
import com.huawei.campus.fabric.netfabric.dao.multicast.entity.IgmpSnoopingInsEntity;
import com.huawei.controller.mdftool.transformer.ModelTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.ServiceInfo;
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
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.multicast.config.rev191021.multicast.L2MulticastList;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.multicast.config.rev191021.multicast.L2MulticastListBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.multicast.action.rev191021.UpdateMulticastInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 组播模块下发配置util类，负责组播rpc组装
 */
public final class MulticastUtil {
    private static final Logger log = LoggerFactory.getLogger(MulticastUtil.class);
    /**
     * Service name written into the anyrpc, precommit, commit and rollback inputs alike, so all of
     * them name the same service.
     */
    private static final String MULTICAST_SERVICE_NAME = "multicast";

    /**
     * Private constructor blocks instantiation; every method is static.
     */
    private MulticastUtil() {
    }

    /**
     * Returns one input per device entry, in the map's iteration order; a device whose instances
     * all lack a matching snooping profile still gets an input, with an empty L2 list.
     */
    public static List<AnyrpcInput> buildUpdateAnyRpc(ServiceInfo info,
                                                      Map<String, List<IgmpSnoopingInsEntity>> neIgmpIns,
                                                      Map<String, IgmpSnoopingEntity> subnet2IgmpEntity,
                                                      String gid) {
        List<AnyrpcInput> inputs = new ArrayList<>();
        for (Map.Entry<String, List<IgmpSnoopingInsEntity>> entry : neIgmpIns.entrySet()) {
            // 负责装载每个设备所有网络对应的报文数据
            UpdateMulticastInputBuilder deployInputBuilder = new UpdateMulticastInputBuilder();
            // The same gid is the request's transaction id and, further down, the anyrpc gid,
            // which ties the device request to its envelope.
            deployInputBuilder.setTransactionId(gid);
            deployInputBuilder.setNeId(entry.getKey());
            deployInputBuilder.setContext(info.getServiceId());
            // Update requests set global snooping on for every device; the delete path takes this
            // value from the caller instead.
            deployInputBuilder.setGlobalEnable(true);

            List<L2MulticastList> multicasts = new ArrayList<>();
            for (IgmpSnoopingInsEntity entity : entry.getValue()) {
                // The map is keyed by the instance's snooping id, so instances that share one id
                // share one profile.
                IgmpSnoopingEntity igmpSnoopingEntity = subnet2IgmpEntity.get(entity.getIgmpSnoopingId());
                // A missing profile only skips that instance with a warning; the other instances
                // on the same device are still sent.
                if (igmpSnoopingEntity == null) {
                    log.warn("{} igmpsnooping is not exist", entity.getIgmpSnoopingId());
                    continue;
                }
                buildMulticastInput(multicasts, igmpSnoopingEntity, entity);
            }
            deployInputBuilder.setL2MulticastList(multicasts);
            AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
            inputBuilder.setServiceid(info.getServiceId());
            inputBuilder.setGid(gid);
            inputBuilder.setServiceName(MULTICAST_SERVICE_NAME);
            inputBuilder.setNodeId(entry.getKey());
            inputBuilder.setMethodName("updateMulticast");

            // The anyrpc carries the device request only as this XML string, produced by a new
            // transformer for each device.
            inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(deployInputBuilder.build()));
            log.info("update input : {}", deployInputBuilder.build());
            // 设置anyrpc辅助参数
            ExtentAttrBuilder extAttrBuilder1 = new ExtentAttrBuilder();
            extAttrBuilder1.setAttrName("QName");
            // QName naming the update-multicast RPC of the multicast action model, so the receiver
            // knows how to parse the XML; the delete path sends the same QName.
            extAttrBuilder1.setAttrValue("(urn:huawei:yang:huawei-ac-iapi-dal-multicast-action"
                    + "?revision=2019-10-21)update-multicast");
            ExtentAttrBuilder extAttrBuilder2 = new ExtentAttrBuilder();
            extAttrBuilder2.setAttrName("RegisterDTP");
            extAttrBuilder2.setAttrValue("false");
            // The two extent attributes are the same fixed pair for every device.
            inputBuilder.setExtentAttr(Arrays.asList(extAttrBuilder1.build(), extAttrBuilder2.build()));
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    /**
     * Appends one entry to the caller's list: the BD or VLAN identity and the querier flag come
     * from the instance, and every other setting comes from the shared profile.
     */
    private static void buildMulticastInput(List<L2MulticastList> multicasts,
                                            IgmpSnoopingEntity igmpSnoopingEntity,
                                            IgmpSnoopingInsEntity insEntity) {
        L2MulticastListBuilder multicastBuilder = new L2MulticastListBuilder();
        // L2类型为0时按BD下发，否则按VLAN下发
        if (insEntity.getL2Type() == 0) {
            // For example an instance with type 0 and id 10 yields an entry with BD id 10 and no
            // VLAN id; type 1 and id 10 yields VLAN 10 and no BD id. Any non-zero type goes to
            // VLAN.
            multicastBuilder.setBdid(Long.valueOf(insEntity.getL2Id()));
        } else {
            multicastBuilder.setVlanId(insEntity.getL2Id());
        }
        // A false delete flag marks the entry as one to create or update; the delete path sets it
        // to true.
        multicastBuilder.setIsDelete(false);
        multicastBuilder.setDropUnknown(igmpSnoopingEntity.getDropUnknownEnable());
        multicastBuilder.setPromptLeave(igmpSnoopingEntity.getPromptLeaveEnable());
        multicastBuilder.setSendQuery(igmpSnoopingEntity.getSendQueryEnable());
        multicastBuilder.setQueryInterval(igmpSnoopingEntity.getQueryInterval());
        multicastBuilder.setRobustCount(igmpSnoopingEntity.getRobustCount());
        multicastBuilder.setMaxResponseTime(igmpSnoopingEntity.getMaxResponseTime());
        multicastBuilder.setReportSuppress(igmpSnoopingEntity.getReportSuppressEnable());
        multicastBuilder.setReportSuppressTime(igmpSnoopingEntity.getReportSuppressTime());
        multicastBuilder.setRouteAgingTime(igmpSnoopingEntity.getRouterAgingTime());
        multicastBuilder.setVersion(igmpSnoopingEntity.getVersion());
        multicastBuilder.setRouterAlter(igmpSnoopingEntity.getRouterAlertEnable());
        multicastBuilder.setSuppressDynamicJoin(igmpSnoopingEntity.getSuppressDynamicJoin());
        // Querier enable is read per instance, so two networks using the same profile can still
        // differ here.
        multicastBuilder.setQuerierEnable(insEntity.getIgmpQuerierEnable());
        multicasts.add(multicastBuilder.build());
    }

    /**
     * Builds the same per-device envelope as the update path, but each L2 entry holds only its BD
     * or VLAN id and the delete flag, so no profile lookup is needed.
     */
    public static List<AnyrpcInput> buildDeleteAnyRpc(ServiceInfo info,
                                                      Map<String, List<IgmpSnoopingInsEntity>> neIgmpIns,
                                                      String gid,
                                                      Map<String, Boolean> deviceGlobalMap) {
        List<AnyrpcInput> inputs = new ArrayList<>();
        for (Map.Entry<String, List<IgmpSnoopingInsEntity>> entry : neIgmpIns.entrySet()) {
            // 负责装载每个设备所有网络对应的报文数据
            UpdateMulticastInputBuilder deployInputBuilder = new UpdateMulticastInputBuilder();
            deployInputBuilder.setTransactionId(gid);
            deployInputBuilder.setNeId(entry.getKey());
            deployInputBuilder.setContext(info.getServiceId());
            // Global enable comes from deviceGlobalMap keyed by device id, so the caller decides
            // it per device; a device absent from that map yields null here.
            deployInputBuilder.setGlobalEnable(deviceGlobalMap.get(entry.getKey()));

            List<L2MulticastList> multicasts = new ArrayList<>();
            for (IgmpSnoopingInsEntity entity : entry.getValue()) {
                L2MulticastListBuilder multicastBuilder = new L2MulticastListBuilder();
                // Same BD-versus-VLAN choice as in buildMulticastInput: type 0 sets the BD id, any
                // other type sets the VLAN id.
                if (entity.getL2Type() == 0) {
                    multicastBuilder.setBdid(Long.valueOf(entity.getL2Id()));
                } else {
                    multicastBuilder.setVlanId(entity.getL2Id());
                }
                // The delete flag is what turns this updateMulticast request into a removal of the
                // listed BD or VLAN entries.
                multicastBuilder.setIsDelete(true);
                multicasts.add(multicastBuilder.build());
            }
            deployInputBuilder.setL2MulticastList(multicasts);
            AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
            inputBuilder.setServiceid(info.getServiceId());
            inputBuilder.setGid(gid);
            inputBuilder.setServiceName(MULTICAST_SERVICE_NAME);
            inputBuilder.setNodeId(entry.getKey());
            inputBuilder.setMethodName("updateMulticast");

            // Serialized exactly as in the update path, so update and delete reach the device in
            // the same request format.
            inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(deployInputBuilder.build()));
            log.info("delete input : {}", deployInputBuilder.build());
            // 设置anyrpc辅助参数
            ExtentAttrBuilder extAttrBuilder1 = new ExtentAttrBuilder();
            extAttrBuilder1.setAttrName("QName");
            // Removal is not a separate RPC: the delete path reuses the update-multicast QName and
            // relies on the delete flags.
            extAttrBuilder1.setAttrValue("(urn:huawei:yang:huawei-ac-iapi-dal-multicast-action"
                    + "?revision=2019-10-21)update-multicast");
            ExtentAttrBuilder extAttrBuilder2 = new ExtentAttrBuilder();
            extAttrBuilder2.setAttrName("RegisterDTP");
            extAttrBuilder2.setAttrValue("false");
            inputBuilder.setExtentAttr(Arrays.asList(extAttrBuilder1.build(), extAttrBuilder2.build()));
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    /**
     * A null list gives an empty result; otherwise one input per anyrpc input is produced, in the
     * same order, with the node id copied. Two inputs for one node would give two precommit inputs
     * for it.
     */
    public static List<PrecommitInput> precommit(List<AnyrpcInput> anyInputs, String gid) {
        if (anyInputs == null) {
            return new ArrayList<>();
        }
        List<PrecommitInput> inputs = new ArrayList<>();
        for (AnyrpcInput input : anyInputs) {
            PrecommitInputBuilder inputBuilder = new PrecommitInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId(input.getNodeId());
            inputBuilder.setServiceName(MULTICAST_SERVICE_NAME);
            // Fixed module class name, also used by commit and rollback.
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    /**
     * Same shape as precommit: one commit input per anyrpc input, with the same gid, node id,
     * service name and module class name.
     */
    public static List<CommitInput> commit(List<AnyrpcInput> anyInputs, String gid) {
        if (anyInputs == null) {
            return new ArrayList<>();
        }
        List<CommitInput> inputs = new ArrayList<>();
        for (AnyrpcInput input : anyInputs) {
            CommitInputBuilder inputBuilder = new CommitInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId(input.getNodeId());
            inputBuilder.setServiceName(MULTICAST_SERVICE_NAME);
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    /**
     * Built from the same anyrpc list and gid as precommit and commit, so a rollback addresses
     * exactly the nodes that were sent the configuration.
     */
    public static List<RollbackInput> rollback(List<AnyrpcInput> anyInputs, String gid) {
        if (anyInputs == null) {
            return new ArrayList<>();
        }
        List<RollbackInput> rollbackInputs = new ArrayList<>();
        for (AnyrpcInput input : anyInputs) {
            RollbackInputBuilder inputBuilder = new RollbackInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId(input.getNodeId());
            inputBuilder.setServiceName(MULTICAST_SERVICE_NAME);
            inputBuilder.setModuleClassName("netfabric-cmpt");
            rollbackInputs.add(inputBuilder.build());
        }
        return rollbackInputs;
    }
}
