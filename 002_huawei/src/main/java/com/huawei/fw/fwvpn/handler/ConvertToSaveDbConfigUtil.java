/*
 * Builds the business object to store when a VPN changes. It copies the incoming Fwvpn and adds
 * the mirror-group peer of each firewall to its hub list and its device list. It then appends the
 * other VPNs taken from the old stored config. A hub peer is inserted as a copy with a free index.
 * A device peer that is not listed is added as a copy; one that is already listed must have the
 * same port, limit, interconnect and permit-network settings, or a ValidatorException is thrown.
 */
package com.huawei.fw.fwvpn.handler;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwvpn.util.FwVpnUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnStateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.FwvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.DeviceNodes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.DeviceNodesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.HubNodes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.HubNodesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNodeBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNodeBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNodeKey;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConvertToSaveDbConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToSaveDbConfigUtil.class);

    private ConvertToSaveDbConfigUtil() {

    }

    /**
     * Lazy holder: INSTANCE is created on the first getInstance call, and the JVM's
     * class-initialisation rules keep that creation to a single instance.
     */
    private static class ConvertToSaveDbConfigUtilHolder {
        private static final ConvertToSaveDbConfigUtil INSTANCE = new ConvertToSaveDbConfigUtil();

    }

    static ConvertToSaveDbConfigUtil getInstance() {
        return ConvertToSaveDbConfigUtilHolder.INSTANCE;
    }

    /**
     * If changeConfig is not a Fwvpn, the result is an empty FwvpnBusiness and oldConfig is
     * ignored. Otherwise the result's Fwvpn list starts with the changed VPN, with peers added,
     * followed by the stored VPNs that have other ids.
     */
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig)
        throws ValidatorException {
        if (!(changeConfig instanceof Fwvpn)) {
            LOGGER.warn("[ConvertToSaveDbConfigUtil]changeConfig is not Fwvpn");
            return new FwvpnBusinessBuilder().build();
        }
        Fwvpn newVpn = (Fwvpn) changeConfig;
        LOGGER.info("[FwVpnHandler]copy the fwvpn for mirror.");
        // Seeding the builder from newVpn keeps every field that is not replaced below; hub and
        // device lists are swapped in only when they are non-empty.
        FwvpnBuilder fwvpnBuilderWithPeer = new FwvpnBuilder(newVpn);
        HubNodes hubNodes = newVpn.getHubNodes();
        if (hubNodes != null) {
            LOGGER.info("[FwVpnHandler]hubNode is not null.");
            List<HubNode> hubNodeList = hubNodes.getHubNode();
            if (!CollectionUtil.isCollectionEmpty(hubNodeList)) {
                // Peers are inserted into this copy while the loop walks the original list, so the
                // list being iterated never changes during iteration.
                List<HubNode> hubNodeListWithPeers = new ArrayList<>(hubNodeList);
                // Holds only the original hub device ids, so a peer counts as already present only
                // if the user listed it as a hub.
                List<String> deivceList = hubNodeList.stream()
                        .map(HubNode::getDeviceId)
                        .collect(Collectors.toList());
                for (HubNode hubNode: hubNodeList) {
                    fwInMirrorGroup(hubNodeListWithPeers, hubNode, deivceList);
                }
                HubNodesBuilder hubNodesBuilderWithPeer = new HubNodesBuilder(hubNodes);
                hubNodesBuilderWithPeer.setHubNode(hubNodeListWithPeers);
                fwvpnBuilderWithPeer.setHubNodes(hubNodesBuilderWithPeer.build());
            }
        }
        DeviceNodes deviceNotes = newVpn.getDeviceNodes();
        if (deviceNotes != null) {
            List<DeviceNode> nodeList = deviceNotes.getDeviceNode();
            if (!CollectionUtil.isCollectionEmpty(nodeList)) {
                DeviceNodesBuilder deviceNodesBuilderWithPeer = new DeviceNodesBuilder(deviceNotes);
                deviceNodesBuilderWithPeer.setDeviceNode(getNodeListWithPeers(nodeList));
                fwvpnBuilderWithPeer.setDeviceNodes(deviceNodesBuilderWithPeer.build());
            }
        }

        List<Fwvpn> fwvpns = new ArrayList<>();
        fwvpns.add(fwvpnBuilderWithPeer.build());
        LOGGER.info("[FwVpnHandler]fwvpnBuilderWithPeer.build is {}", fwvpnBuilderWithPeer.build());

        LOGGER.info("[FwVpnHandler]finsh to fwvpns.");

        // Runs after the changed VPN is added, so that VPN stays first in the stored list.
        processOldConfig(oldConfig, fwvpns, newVpn);

        FwvpnBusinessBuilder builder = new FwvpnBusinessBuilder();
        builder.setFwvpn(fwvpns);
        return builder.build();

    }

    /**
     * If oldConfig is not a FwvpnBusiness, including null, nothing is appended. Otherwise each
     * stored VPN whose id differs from the changed one is kept when IpsecVpnStateUtil.isNoExist
     * accepts it against the map built so far. Because the map is keyed by id and is a HashMap,
     * the kept VPNs are appended in no fixed order, not in their stored order.
     */
    private void processOldConfig(DataObject oldConfig, List<Fwvpn> fwvpns, Fwvpn newVpn) {
        if (oldConfig instanceof FwvpnBusiness) {
            FwvpnBusiness fwvpnBuss = (FwvpnBusiness) oldConfig;
            Map<String, Fwvpn> tempVpnMap = new HashMap<>();
            for (Fwvpn vpn : fwvpnBuss.getFwvpn()) {
                if (!vpn.getId().equals(newVpn.getId()) && IpsecVpnStateUtil.isNoExist(tempVpnMap, vpn)) {
                    tempVpnMap.put(vpn.getId(), vpn);
                }
            }
            // Skips addAll when no other stored VPN survived the filter.
            if (!CollectionUtil.isCollectionEmpty(tempVpnMap.values())) {
                fwvpns.addAll(tempVpnMap.values());
            }
        }
    }

    /**
     * Adds a copy of hubNode for its mirror peer when the peer id is non-empty and not already a
     * hub. Example: a hub with index 2 on a device whose peer is unlisted gets a peer node with
     * the first index above 2 that no hub node uses, a matching key, and the peer device's name.
     */
    private void fwInMirrorGroup(List<HubNode> hubNodeListWithPeers, HubNode hubNode, List<String> deivceList) {
        // Only a device that belongs to a mirror group can have a peer to add.
        if (FwHrpUtils.isFwInMirrorGroup(hubNode.getDeviceId())) {
            String deviceIdPeer = FwHrpUtils.getFwMirrorGroupPeerDeviceId(hubNode.getDeviceId());
            // Add the mirror peer as an extra hub node right after the original one
            if (StringUtil.isNotEmpty(deviceIdPeer) && !deivceList.contains(deviceIdPeer)) {
                HubNodeBuilder hubNodeBuilder = new HubNodeBuilder(hubNode);
                hubNodeBuilder.setDeviceId(deviceIdPeer);
                hubNodeBuilder.setIndex(hubNode.getIndex() + 1);
                // The search runs against the working list, which already holds peers inserted for
                // earlier hubs, so two generated peers never end up with the same index.
                while (hubNodeListWithPeers.stream()
                        .anyMatch(node -> Objects.equals(node.getIndex(), hubNodeBuilder.getIndex()))) {
                    hubNodeBuilder.setIndex(hubNodeBuilder.getIndex() + 1);
                }
                // The builder copied hubNode's key, so the key is rebuilt from the final index to
                // keep key and index in agreement.
                hubNodeBuilder.withKey(new HubNodeKey(hubNodeBuilder.getIndex()));
                hubNodeBuilder.setName(FwHrpUtils.getDeviceInfoByDeviceId(deviceIdPeer).getName());
                hubNodeListWithPeers.add(hubNodeListWithPeers.indexOf(hubNode) + 1, hubNodeBuilder.build());
            }
        }
    }

    /**
     * Returns the nodes in input order, each followed by a generated copy of its peer when that
     * peer is not listed. Example: A with peer B, plus C with peer D, where D is unlisted, gives
     * A, B, C, D-copy. A and B are each compared with the other, and nothing is added for them.
     */
    private List<DeviceNode> getNodeListWithPeers(List<DeviceNode> nodeList)
        throws ValidatorException {
        List<DeviceNode> nodeListWithPeers = new ArrayList<>();
        List<String> deivceList = nodeList.stream()
                .map(DeviceNode::getDeviceId)
                .collect(Collectors.toList());
        for (DeviceNode deviceNode: nodeList) {
            nodeListWithPeers.add(deviceNode);
            // A device outside any mirror group is kept as it is.
            if (!FwHrpUtils.isFwInMirrorGroup(deviceNode.getDeviceId())) {
                continue;
            }
            String deviceIdPeer = FwHrpUtils.getFwMirrorGroupPeerDeviceId(deviceNode.getDeviceId());
            // A mirror-group member with no known peer id is kept alone.
            if (StringUtil.isStringEmpty(deviceIdPeer)) {
                LOGGER.info("[FwVpnHandler] deviceIdPeer is null");
                continue;
            }
            if (deivceList.contains(deviceIdPeer)) {
                DeviceNode deviceNodePeer = nodeList.stream()
                        .filter(ob -> ob.getDeviceId().equals(deviceIdPeer))
                        .findAny().orElse(null);
                if (deviceNodePeer == null) {
                    LOGGER.info("[FwVpnHandler] the peer device Node is null");
                    continue;
                }
                LOGGER.info("[FwVpnHandler] the peer device Node is {}", deviceIdPeer);

                // Peers in a listed pair must agree on all four settings. Any single difference
                // rejects the whole change, and the message carries both device names.
                if (!FwVpnUtil.isStringListSame(deviceNodePeer.getDevicePorts(), deviceNode.getDevicePorts())
                    || !ConfigPackgeUtil.comparedInteger(deviceNodePeer.getLimit(), deviceNode.getLimit())
                    || !ConfigPackgeUtil.comparedBoolean(deviceNodePeer.isInterconnect(), deviceNode.isInterconnect())
                    || !FwVpnUtil.isMirrorMemberPermitNetworkListSame(deviceNodePeer.getPermitNetworks(),
                                            deviceNode.getPermitNetworks())) {
                    throw new ValidatorException("core.validator.vpn.config.not.same.in.same.mirror.group.0x00f3012c",
                        new String[] {
                                FwHrpUtils.getDeviceInfoByDeviceId(deviceNode.getDeviceId()).getName(),
                                FwHrpUtils.getDeviceInfoByDeviceId(deviceNodePeer.getDeviceId()).getName() });
                } else {
                    LOGGER.info("[FwVpnHandler] the peer node equal to basic node");
                }
            } else {
                // The copy keeps every setting of the listed node and changes only the device id,
                // so both members of the group are configured the same way.
                DeviceNodeBuilder deviceNodeBuilder = new DeviceNodeBuilder(deviceNode);
                deviceNodeBuilder.setDeviceId(deviceIdPeer);
                nodeListWithPeers.add(deviceNodeBuilder.build());
                LOGGER.info("[FwVpnHandler]device Node FW HA add in {}.", deviceIdPeer);
            }
        }
        return nodeListWithPeers;
    }
}
