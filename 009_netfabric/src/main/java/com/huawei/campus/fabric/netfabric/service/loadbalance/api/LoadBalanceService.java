/*
 * Gathers, per network element, the VPN instances that need BGP load balancing, then turns them
 * into device RPC inputs and transaction-phase inputs. deployLoadBalance fills the shared
 * deviceVrf map from the load balance's subnet IDs through L3InstanceService and from its net
 * resource IDs through stored L3VPN records. buildAnyRpcInput reads that same map, so it must run
 * after deployLoadBalance. precommit, commit and rollback each map the AnyrpcInput list to one
 * input per entry, tagged with this instance's gid and the bgp service name. The map is never
 * cleared, so a second deploy on the same instance adds to earlier results.
 */
package com.huawei.campus.fabric.netfabric.service.loadbalance.api;

import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL3VPNEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.impl.L3VPNDaoImpl;
import com.huawei.campus.fabric.netfabric.service.l3instance.L3InstanceService;
import com.huawei.campus.fabric.netfabric.service.loadbalance.common.L3VpnInstanceModel;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.rev181020.LoadBalance;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.rev181020.ServiceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.bgp.action.rev180317.SetLoadBalanceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.bgp.action.rev180317.set.load.balance.input.VpnAddressFamily;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.bgp.action.rev180317.set.load.balance.input.VpnAddressFamilyBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.FamilyType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoadBalanceService {
    private static final Logger LOGGER = LoggerFactory.getLogger(LoadBalanceService.class);

    private static final String BGP = "bgp";

    /**
     * Serves as the transaction ID inside the RPC payload and as the gid of every RPC and
     * transaction-phase input, and is handed to the DAO and L3InstanceService constructors.
     */
    private final String gid;

    /**
     * Keyed by NE ID; each list holds one model per VRF found for that device, with no check for
     * duplicates.
     */
    private final Map<String, List<L3VpnInstanceModel>> deviceVrf = new HashMap<>();

    public LoadBalanceService(String gid) {
        this.gid = gid;
    }

    public Collection<String> deployLoadBalance(LoadBalance loadBalance, ServiceInfo info) throws BaseException {
        List<String> logicrouterIds = loadBalance.getSubnetIds();
        List<String> netResIds = loadBalance.getNetresIds();
        // Subnet IDs are passed on as logic router IDs, and the shared map is handed to
        // L3InstanceService together with the tenant ID.
        if (!CollectionUtil.isCollectionEmpty(logicrouterIds)) {
            L3InstanceService l3InstanceService = new L3InstanceService(gid);
            l3InstanceService.geneVnL3Instance(deviceVrf, logicrouterIds, info.getTenantId());
        }
        if (!CollectionUtil.isCollectionEmpty(netResIds)) {
            geneNetResL3Instance(netResIds);
        }
        LOGGER.info("deviceVrfs:{}", deviceVrf);
        // The returned key set is a live view of deviceVrf, not a copy, so later changes to the
        // map show through it.
        return deviceVrf.keySet();
    }

    /**
     * Adds one model per L3VPN record found for the given service IDs, filed under the record's NE
     * ID; an empty or null query result leaves the map unchanged.
     */
    private void geneNetResL3Instance(List<String> netResIds) throws BaseException {
        L3VPNDaoImpl l3VPNDao = new L3VPNDaoImpl(gid);
        List<NetFabricL3VPNEntity> entitys = l3VPNDao.queryByServiceId(netResIds);
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            for (NetFabricL3VPNEntity entity : entitys) {
                // Creates the device's list on first sight so later records for the same NE append
                // to it.
                if (!deviceVrf.containsKey(entity.getNeId())) {
                    deviceVrf.put(entity.getNeId(), new ArrayList<>());
                }
                // Both turns on both flags, Ipv4 only the first, Ipv6 only the second; any other
                // value, including null, leaves both false, and such a model later yields no
                // address family entry.
                boolean ipv4Enable = AddressFamilyType.Ipv4.equals(entity.getAddrFamily())
                        || AddressFamilyType.Both.equals(entity.getAddrFamily());
                boolean ipv6Enable = AddressFamilyType.Ipv6.equals(entity.getAddrFamily())
                        || AddressFamilyType.Both.equals(entity.getAddrFamily());
                L3VpnInstanceModel l3VpnInstanceModel = new L3VpnInstanceModel(entity.getName(), ipv4Enable, ipv6Enable);
                deviceVrf.get(entity.getNeId()).add(l3VpnInstanceModel);
            }
        }
    }

    /**
     * Builds one setLoadBalance RPC input per device in deviceVrf, in the map's iteration order,
     * which is not insertion order. Each VRF adds up to two address family entries: VRF a with
     * both flags and VRF b with only IPv6 give three entries, a/Ipv4Vpn, a/Ipv6Vpn and b/Ipv6Vpn.
     * A device whose VRFs have no flag set still gets an input, with an empty list.
     */
    public List<AnyrpcInput> buildAnyRpcInput(ServiceInfo info) {
        List<AnyrpcInput> inputs = new ArrayList<>();
        for (Map.Entry<String, List<L3VpnInstanceModel>> entry : deviceVrf.entrySet()) {
            SetLoadBalanceInputBuilder deployInputBuilder = new SetLoadBalanceInputBuilder();
            deployInputBuilder.setTransactionId(gid);
            deployInputBuilder.setNeId(entry.getKey());
            List<VpnAddressFamily> vpnAddressFamilyList = new ArrayList<>();
            for (L3VpnInstanceModel l3VpnInstanceModel : entry.getValue()) {
                if (l3VpnInstanceModel.isIpv4Enable()) {
                    VpnAddressFamilyBuilder ipv4VpnAddressFamilyBuilder = new VpnAddressFamilyBuilder();
                    ipv4VpnAddressFamilyBuilder.setFamilyVpnInstance(l3VpnInstanceModel.getVrfName());
                    ipv4VpnAddressFamilyBuilder.setFamilyType(FamilyType.Ipv4Vpn);
                    vpnAddressFamilyList.add(ipv4VpnAddressFamilyBuilder.build());
                }
                if (l3VpnInstanceModel.isIpv6Enable()) {
                    VpnAddressFamilyBuilder ipv6VpnAddressFamilyBuilder = new VpnAddressFamilyBuilder();
                    ipv6VpnAddressFamilyBuilder.setFamilyVpnInstance(l3VpnInstanceModel.getVrfName());
                    ipv6VpnAddressFamilyBuilder.setFamilyType(FamilyType.Ipv6Vpn);
                    vpnAddressFamilyList.add(ipv6VpnAddressFamilyBuilder.build());
                }
            }
            deployInputBuilder.setVpnAddressFamily(vpnAddressFamilyList);
            AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
            inputBuilder.setServiceid(info.getServiceId());
            inputBuilder.setGid(gid);
            inputBuilder.setServiceName(BGP);
            inputBuilder.setNodeId(entry.getKey());
            inputBuilder.setMethodName("setLoadBalance");
            // The payload is the built SetLoadBalanceInput serialized to an XML string.
            inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(deployInputBuilder.build()));
            // The QName attribute names the set-load-balance RPC with its module namespace and
            // revision, matching the SetLoadBalanceInput types used for the payload.
            ExtentAttrBuilder extAttrBuilder1 = new ExtentAttrBuilder();
            extAttrBuilder1.setAttrName("QName");
            extAttrBuilder1.setAttrValue("(urn:huawei:yang:huawei-campus-iapi-dal-bgp-action?revision=2018-03-17)"
                    + "set-load-balance");
            ExtentAttrBuilder extAttrBuilder2 = new ExtentAttrBuilder();
            extAttrBuilder2.setAttrName("RegisterDTP");
            extAttrBuilder2.setAttrValue("false");
            inputBuilder.setExtentAttr(Arrays.asList(extAttrBuilder1.build(), extAttrBuilder2.build()));
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    /**
     * A null list gives an empty result; otherwise each AnyrpcInput yields one precommit input for
     * its node, in the same order, so a node listed twice gets two entries.
     */
    public List<PrecommitInput> precommit(List<AnyrpcInput> anyInputs) {
        if (anyInputs == null) {
            return new ArrayList<>();
        } else {
            List<PrecommitInput> inputs = new ArrayList<>();
            for (AnyrpcInput input : anyInputs) {
                PrecommitInputBuilder inputBuilder = new PrecommitInputBuilder();
                inputBuilder.setGid(gid);
                inputBuilder.setNodeId(input.getNodeId());
                inputBuilder.setServiceName(BGP);
                // The module class name and service name are the same in all three phase builders.
                inputBuilder.setModuleClassName("netfabric-cmpt");
                inputs.add(inputBuilder.build());
            }
            return inputs;
        }
    }

    /**
     * Same mapping as precommit, building commit inputs: one per AnyrpcInput node, empty on null.
     */
    public List<CommitInput> commit(List<AnyrpcInput> anyInputs) {
        if (anyInputs == null) {
            return new ArrayList<>();
        } else {
            List<CommitInput> inputs = new ArrayList<>();
            for (AnyrpcInput input : anyInputs) {
                CommitInputBuilder inputBuilder = new CommitInputBuilder();
                inputBuilder.setGid(gid);
                inputBuilder.setNodeId(input.getNodeId());
                inputBuilder.setServiceName(BGP);
                inputBuilder.setModuleClassName("netfabric-cmpt");
                inputs.add(inputBuilder.build());
            }
            return inputs;
        }
    }

    /**
     * Same mapping again for rollback, covering exactly the nodes the RPC inputs target; null
     * gives an empty list.
     */
    public List<RollbackInput> rollback(List<AnyrpcInput> anyInputs) {
        if (anyInputs == null) {
            return new ArrayList<>();
        } else {
            List<RollbackInput> rollbackInputs = new ArrayList<>();
            for (AnyrpcInput input : anyInputs) {
                RollbackInputBuilder inputBuilder = new RollbackInputBuilder();
                inputBuilder.setGid(gid);
                inputBuilder.setNodeId(input.getNodeId());
                inputBuilder.setServiceName(BGP);
                inputBuilder.setModuleClassName("netfabric-cmpt");
                rollbackInputs.add(inputBuilder.build());
            }
            return rollbackInputs;
        }
    }
}
