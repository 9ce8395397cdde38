/*
 * Builds the inputs for the AOC service that deploy a virtual network on one device: an anyrpc
 * call that carries an update-vlannet model serialized to XML, plus precommit, commit and rollback
 * inputs. buildAnyRpcInput gets its model from buildVlanNet. That method collects instances,
 * ports, links, descriptions and route policies into separate lists from the entity manager and
 * the request, then sets them all on one builder. Each of the four public builders sets the given
 * gid, a node id and the vlan_net service name. The three transaction-control builders also set
 * the netfabric-cmpt module class name and differ only in the input type they return.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.util;

import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.EPortType;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL3PortEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricStaticRouteEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.VirtualNetworkEntityManger;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.NetVirtualNetwork;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Descps;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Instances;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Links;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Policys;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.PolicysBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Ports;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VNAocHandler {
    /**
     * Service name shared by the anyrpc, precommit, commit and rollback inputs.
     */
    private static final String VLAN_NET = "vlan_net";
    private static final Logger LOGGER = LoggerFactory.getLogger(VNAocHandler.class);
    private static final String VLANIF = "Vlanif";
    /**
     * Node index given to the first created route policy; each later policy in the same request
     * gets the next number.
     */
    private static final int ROUTE_POLICY_NODE_INDEX = 100;

    /**
     * Holds only static builders, so it is never instantiated.
     */
    private VNAocHandler() {
    }

    /**
     * build anyrpc input for aoc
     *
     * @param gid transaction id
     * @param serviceId service id
     * @param vn2Deploy vn entities to be deployed
     * @param vn vn request
     * @return anyrpc input
     */
    public static AnyrpcInput buildAnyRpcInput(String gid, String serviceId, VirtualNetworkEntityManger vn2Deploy,
        NetVirtualNetwork vn) {
        AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
        inputBuilder.setGid(gid);
        inputBuilder.setServiceid(serviceId);
        inputBuilder.setServiceName(VLAN_NET);
        // vn2Deploy.getVpn() must not be null, since it is dereferenced here and again in
        // buildVlanNet to get the NE id and context.
        inputBuilder.setNodeId(vn2Deploy.getVpn().getNeId());
        inputBuilder.setMethodName("updateVlannet");
        UpdateVlannetInput vlanNetModel = buildVlanNet(gid, vn2Deploy, vn);
        LOGGER.info("VlanNet 2 deploy is {}.", vlanNetModel);
        // The typed model is serialized to an XML string by ModelTransformer, so the anyrpc input
        // carries it as text.
        inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(vlanNetModel));
        // Two extent attributes are sent: the QName of the update-vlannet rpc, with its module
        // namespace and revision, and RegisterDTP set to false.
        ExtentAttrBuilder extAttrBuilder1 = new ExtentAttrBuilder();
        extAttrBuilder1.setAttrName("QName");
        extAttrBuilder1.setAttrValue(
                "(urn:huawei:yang:huawei-ac-iapi-dal-vlannet-action?revision=2018-04-17)update-vlannet");
        ExtentAttrBuilder extAttrBuilder2 = new ExtentAttrBuilder();
        extAttrBuilder2.setAttrName("RegisterDTP");
        extAttrBuilder2.setAttrValue("false");
        inputBuilder.setExtentAttr(Arrays.asList(extAttrBuilder1.build(), extAttrBuilder2.build()));
        return inputBuilder.build();
    }

    /**
     * The gid becomes the model's transaction id, matching the gid set on the anyrpc input.
     */
    private static UpdateVlannetInput buildVlanNet(String gid, VirtualNetworkEntityManger vn2Deploy,
        NetVirtualNetwork vn) {
        UpdateVlannetInputBuilder vlanNetBuilder = new UpdateVlannetInputBuilder();
        vlanNetBuilder.setTransactionId(gid);
        vlanNetBuilder.setNeId(vn2Deploy.getVpn().getNeId());
        // Only the VPN named "_public_" gets a suffixed context; a context id of "c1" becomes
        // "c1_pass_NetServiceRes", and any other VPN uses its context id unchanged.
        vlanNetBuilder.setContext(
                "_public_".equals(vn2Deploy.getVpn().getName())
                        ? vn2Deploy.getVpn().getContextId() + "_pass_NetServiceRes"
                        : vn2Deploy.getVpn().getContextId());
        List<Instances> instances2Deploy = new ArrayList<>();
        List<Ports> port2Deploy = new ArrayList<>();
        List<Links> link2Deploy = new ArrayList<>();
        List<Descps> desc2Deploy = new ArrayList<>();
        List<Policys> policy2Deploy = new ArrayList<>();
        // An L3 instance is added only when the VPN name is not blank, and it comes before any L2
        // instances that buildDeploy adds.
        if (null != vn2Deploy.getVpn() && !StringUtil.isTrimStrEmpty(vn2Deploy.getVpn().getName())) {
            instances2Deploy.addAll(vn2Deploy.getVpn().buildL3Instance());
        }
        // The L3 port entries are added first and the external L2 ports second, so the port list
        // keeps L3 ports ahead of L2 ports.
        buildDeploy(vn2Deploy, instances2Deploy, port2Deploy, link2Deploy, desc2Deploy);
        processL2Ports(vn2Deploy, port2Deploy);
        // Policies are built only for a request with policy names; otherwise an empty policy list
        // is set.
        if (null != vn && !CollectionUtil.isCollectionEmpty(vn.getPolicyNameList())) {
            buildPolicyDeploy(vn, policy2Deploy);
        }
        if (!CollectionUtil.isCollectionEmpty(vn2Deploy.getStaticRoutes())) {
            // Each static route adds its own external path links after the L3 port links.
            for (NetFabricStaticRouteEntity route : vn2Deploy.getStaticRoutes()) {
                link2Deploy.addAll(route.buildExtPathLink());
            }
        }
        vlanNetBuilder.setInstances(instances2Deploy);
        vlanNetBuilder.setPorts(port2Deploy);
        vlanNetBuilder.setLinks(link2Deploy);
        vlanNetBuilder.setDescps(desc2Deploy);
        // With a null request, no upstream interfaces are set on the model.
        if (null != vn) {
            vlanNetBuilder.setUpstreamInterfaces(vn.getUpstreamInterfaces());
        }
        vlanNetBuilder.setPolicys(policy2Deploy);
        return vlanNetBuilder.build();
    }

    /**
     * Whether the request has L2 ports decides the operation. With L2 ports, each policy name is
     * created with a rising node index and matched on the VLANIF of the first L2 port's access
     * VLAN. Names a and b with access VLAN 10 give a:100 Vlanif10 and b:101 Vlanif10. Without L2
     * ports, each name becomes a delete entry with prefix angle "policy" and no index or
     * interface.
     */
    private static void buildPolicyDeploy(NetVirtualNetwork vn, List<Policys> policy2Deploy) {
        int index = ROUTE_POLICY_NODE_INDEX;
        if (!CollectionUtil.isCollectionEmpty(vn.getL2Port())) {
            for (String policyName : vn.getPolicyNameList()) {
                PolicysBuilder builder = new PolicysBuilder();
                builder.setOperationType(OperationType.Create);
                builder.setRoutePolicyName(policyName);
                // The post-increment gives this policy the current index and moves the counter on
                // for the next name.
                builder.setNodeIndex((long) index++);
                builder.setMatchInterface(VLANIF + vn.getL2Port().get(0).getAccessVlan());
                policy2Deploy.add(builder.build());
            }
        } else {
            for (String policyName : vn.getPolicyNameList()) {
                PolicysBuilder builder = new PolicysBuilder();
                builder.setOperationType(OperationType.Delete);
                builder.setRoutePolicyName(policyName);
                builder.setPrefixAngle("policy");
                policy2Deploy.add(builder.build());
            }
        }
    }

    /**
     * Turns each L3 port into deploy items and appends them to the caller's lists.
     */
    private static void buildDeploy(VirtualNetworkEntityManger vn2Deploy, List<Instances> instances2Deploy,
        List<Ports> port2Deploy, List<Links> link2Deploy, List<Descps> desc2Deploy) {
        for (NetFabricL3PortEntity l3Port : vn2Deploy.getL3Ports()) {
            // Ports whose isDeployed() is false add nothing to any list.
            if (!l3Port.isDeployed()) {
                LOGGER.debug("L3Port {} does not needs to deploy.", l3Port.getName());
                continue;
            }
            // An update adds only a description entry, with no instance, port or link.
            if (EOperType.UPDATE.equals(l3Port.getOperType())) {
                desc2Deploy.add(l3Port.buildLinePort4Desc());
                continue;
            }
            // An L2 instance needs a non-blank VLAN, and the port must not be a delete unless it
            // is external. So a deleted internal port still adds its port and link but no
            // instance.
            if ((!EOperType.DELETE.equals(l3Port.getOperType()) || EPortType.EXTERNAL.equals(l3Port.getType()))
                    && !StringUtil.isTrimStrEmpty(l3Port.getVlan())) {
                instances2Deploy.add(l3Port.buildL2Instance());
            }
            port2Deploy.add(l3Port.buildLinePort4L3Port());
            link2Deploy.add(l3Port.buildLineLink4L3Port());
        }
    }

    /**
     * Only L2 ports of EXTERNAL type are deployed, and each can add several Ports entries.
     */
    private static void processL2Ports(VirtualNetworkEntityManger vn2Deploy, List<Ports> port2Deploy) {
        vn2Deploy.getL2Ports().stream().filter(port -> EPortType.EXTERNAL.equals(port.getType())).forEach(entity -> {
            port2Deploy.addAll(entity.buildL2Port());
        });
    }

    /**
     * build precommit for aoc
     *
     * @param neId ne id
     * @param gid transaction id
     * @return precommit
     */
    public static PrecommitInput buildPreCommit(String neId, String gid) {
        // Uses the same gid and NE id as the anyrpc input so that it names that transaction's
        // device and service.
        PrecommitInputBuilder inputBuilder = new PrecommitInputBuilder();
        inputBuilder.setGid(gid);
        inputBuilder.setNodeId(neId);
        inputBuilder.setServiceName(VLAN_NET);
        inputBuilder.setModuleClassName("netfabric-cmpt");
        return inputBuilder.build();
    }

    /**
     * build commit for aoc
     *
     * @param neId ne id
     * @param gid transaction id
     * @return commit
     */
    public static CommitInput buildCommit(String neId, String gid) {
        // Same fields as the precommit input, but built as a commit input.
        CommitInputBuilder inputBuilder = new CommitInputBuilder();
        inputBuilder.setGid(gid);
        inputBuilder.setNodeId(neId);
        inputBuilder.setServiceName(VLAN_NET);
        inputBuilder.setModuleClassName("netfabric-cmpt");
        return inputBuilder.build();
    }

    /**
     * build rollback for aoc
     *
     * @param neId ne id
     * @param gid transaction id
     * @return rollback
     */
    public static RollbackInput buildRollback(String neId, String gid) {
        // Same fields as the commit input, but built as a rollback input for the given gid and NE
        // id.
        RollbackInputBuilder inputBuilder = new RollbackInputBuilder();
        inputBuilder.setGid(gid);
        inputBuilder.setNodeId(neId);
        inputBuilder.setServiceName(VLAN_NET);
        inputBuilder.setModuleClassName("netfabric-cmpt");
        return inputBuilder.build();
    }
}
