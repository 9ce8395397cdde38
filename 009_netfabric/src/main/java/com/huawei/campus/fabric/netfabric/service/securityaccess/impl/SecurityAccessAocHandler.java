/*
 * Turns a per-device security-access config map (device id to interface name to NetElementConfig)
 * into AOC request lists. anyRpc loads escape VLANs for all devices once, folds each device's
 * interface configs into one NE config policy and adds that device's escape VLANs. It then wraps
 * the XML-serialised deploy input in an AnyrpcInput. Precommit, commit and rollback read only the
 * device ids and emit one entry per device, all tagged with the same gid, service name and module
 * class.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.impl;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.impl.MgrSecuAccNetConfigDao;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.securityaccess.api.ISecurityAccessAocService;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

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
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.NeConfigPolicyBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.VlanBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.ne.config.action.rev180327.DeployNetSecurityAccessInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * SecurityAccessAocHandler
 *
 */
@Service
public class SecurityAccessAocHandler implements ISecurityAccessAocService, INetFabricConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecurityAccessAocHandler.class);

    /**
     * One service name is stamped on every request type, so a device's deploy, precommit, commit
     * and rollback entries all name the same service.
     */
    private static final String SVC_NAME = "netsecurityaccess-neconfig";

    @Override
    public List<AnyrpcInput> anyRpc(Map<String, Map<String, NetElementConfig>> config,
        String serviceId, String gid) throws BaseException {
        List<AnyrpcInput> anyRpcList = new ArrayList<>();
        Set<String> deviceIdList = config.keySet();
        // Escape VLANs for every device are fetched in one DAO call before the loop and keyed by
        // device id; a new DAO instance is created on each call.
        Map<String, Set<String>> devEscapeVlans = new MgrSecuAccNetConfigDao().queryAllEscapeVlans(deviceIdList);
        LOGGER.info("devEscapeVlans are {}", devEscapeVlans);
        for (Entry<String, Map<String, NetElementConfig>> devices : config.entrySet()) {
            DeployNetSecurityAccessInputBuilder dn = new DeployNetSecurityAccessInputBuilder();
            dn.setGtId(gid);
            dn.setNeId(devices.getKey());
            dn.setServiceId(serviceId);
            // A single builder collects the whole device. Each interface entry writes its part
            // into nb under its own interface name, so all of the device's interfaces end up in
            // one NeConfigPolicy.
            NeConfigPolicyBuilder nb = new NeConfigPolicyBuilder();
            for (Entry<String, NetElementConfig> il : devices.getValue().entrySet()) {
                il.getValue().buildConfigPolicy(nb, il.getKey());
            }
            // This must run after all interfaces are applied, because escape VLANs are only added
            // once some interface has set the vlan section.
            addEscapeVlans(devices.getKey(), devEscapeVlans, nb);
            dn.setNeConfigPolicy(nb.build());
            AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
            inputBuilder.setServiceid(serviceId);
            inputBuilder.setGid(gid);
            inputBuilder.setServiceName(SVC_NAME);
            inputBuilder.setNodeId(devices.getKey());
            inputBuilder.setMethodName("deployNetSecurityAccess");
            LOGGER.debug("to driver:{}", dn.build());
            inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(dn.build()));
            // The QName names the deploy-net-security-access RPC. Its module and revision must
            // match the generated DeployNetSecurityAccessInputBuilder, whose package carries the
            // same revision.
            ExtentAttrBuilder extentAttrBuilder1 = new ExtentAttrBuilder();
            extentAttrBuilder1.setAttrName("QName");
            extentAttrBuilder1.setAttrValue(
                "(urn:huawei:yang:huawei-campus-iapi-dal-ne-config-action?revision=2018-03-27)deploy-net-security-access");
            ExtentAttrBuilder extentAttrBuilder2 = new ExtentAttrBuilder();
            extentAttrBuilder2.setAttrName("RegisterDTP");
            extentAttrBuilder2.setAttrValue("false");
            inputBuilder.setExtentAttr(Arrays.<ExtentAttr>asList(extentAttrBuilder1.build(),
                extentAttrBuilder2.build()));
            anyRpcList.add(inputBuilder.build());
        }

        return anyRpcList;
    }

    /**
     * nb is left untouched when it is null, when no interface set a vlan section, or when the
     * escape map is empty. So a device with stored escape VLANs but no vlan config gets none.
     */
    private void addEscapeVlans(String deviceId, Map<String, Set<String>> devEscapeVlans,
        NeConfigPolicyBuilder nb) {
        if (null == nb || null == nb.getVlan()
            || CollectionUtil.isMapEmpty(devEscapeVlans)) {
            return;
        }
        Set<String> escapes = devEscapeVlans.get(deviceId);
        if (CollectionUtil.isCollectionEmpty(escapes)) {
            return;
        }
        // It copies the existing vlan so its other fields survive, then replaces the escape list
        // with the device's set. For example, escapes {"100","200"} become a two-element list in
        // set iteration order.
        VlanBuilder vlanb = new VlanBuilder(nb.getVlan());
        vlanb.setEscapeVlan(escapes.stream().collect(Collectors.toList()));
        nb.setVlan(vlanb.build());
    }

    @Override
    public List<PrecommitInput> precommit(Map<String, Map<String, NetElementConfig>> config, String gid) {
        // Only the device ids of config are read and the interface configs are ignored. Each
        // device gets exactly one precommit entry, and an empty config gives an empty list.
        List<PrecommitInput> list = new ArrayList<>();
        for (Entry<String, Map<String, NetElementConfig>> devices : config.entrySet()) {
            PrecommitInputBuilder pb = new PrecommitInputBuilder();
            pb.setGid(gid);
            pb.setNodeId(devices.getKey());
            pb.setServiceName(SVC_NAME);
            pb.setModuleClassName("netfabric-cmpt");
            list.add(pb.build());
        }
        return list;
    }

    @Override
    public List<CommitInput> commit(Map<String, Map<String, NetElementConfig>> config, String gid) {
        // This has the same shape as precommit: one commit entry per device id, with the same gid,
        // service name and module class.
        List<CommitInput> list = new ArrayList<>();
        for (Entry<String, Map<String, NetElementConfig>> devices : config.entrySet()) {
            CommitInputBuilder cb = new CommitInputBuilder();
            cb.setGid(gid);
            cb.setNodeId(devices.getKey());
            cb.setServiceName(SVC_NAME);
            cb.setModuleClassName("netfabric-cmpt");
            list.add(cb.build());
        }
        return list;
    }

    @Override
    public List<RollbackInput> rollback(Map<String, Map<String, NetElementConfig>> config, String gid) {
        // This mirrors commit for rollback, with one entry per device id carrying matching gid,
        // service name and module class.
        List<RollbackInput> list = new ArrayList<>();
        for (Entry<String, Map<String, NetElementConfig>> devices : config.entrySet()) {
            RollbackInputBuilder rb = new RollbackInputBuilder();
            rb.setGid(gid);
            rb.setNodeId(devices.getKey());
            rb.setServiceName(SVC_NAME);
            rb.setModuleClassName("netfabric-cmpt");
            list.add(rb.build());
        }
        return list;
    }
}
