/*
 * Turns a security-access link into per-device port-authentication config models, then turns those
 * models and the stored database entity into the PortAuth device parameter for one device.
 * buildPortAuthForAllDevices yields up to two "portAuth" models: one for the edge device and one
 * for the access device. buildAocConfigAndEntity handles one device entry, a device id mapped to
 * models keyed by identity such as "portAuth", "interface" and "extra". It finds ports whose link
 * moved to another interface, builds create and delete nodes for the new config, and, when an
 * extra model is given, adds delete nodes for stored ports missing from the new config. The shared
 * list alreadyUndoVoiceProfile grows across these calls so each profile gets the undo-voice flag
 * at most once, and the stored entity is changed in place as ports are removed.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchPort;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchHandlerTool;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrPortProfileAndOpenFlag;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.AuthPort;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ClientType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchSecuAccLink;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.PortAuthBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.port.auth.PortAuthnode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.port.auth.PortAuthnodeBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Build port auth profile parameters.
 */
public abstract class MgrOrchPortAuthProfileBuilder implements MgrOrchNetSecurityAccessIdentity {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchPortAuthProfileBuilder.class);

    /**
     * Build port auth profile parameters.
     *
     * @param link ExtendAccess configuration.
     * @return Port auth profile parameters.
     * @throws DataAccessException Operation exception.
     */
    public static List<MgrOrchNetElementConfModel> buildPortAuthForAllDevices(MgrorchSecuAccLink link)
            throws DataAccessException {
        // An invalid link yields an empty list, not null, so callers can iterate the result
        // without a check.
        if (!AccessMgrModelValidator.checkPortAuthInput(link)) {
            return new ArrayList<>();
        }
        LOGGER.info("start to build port-auth config for all devices, link = {}.", link);
        List<MgrOrchNetElementConfModel> result = new ArrayList<>();

        // port-auth for edge device
        if (link.getMgrorchEdgeParam().getDownPortAuthProfile() != null) {
            // The edge device gets a single entry keyed by the downlink port name, always open and
            // with the controller flag set; this block is skipped when no downlink profile is
            // given.
            Map<String, MgrPortProfileAndOpenFlag> edgePortAuths = new HashMap<>();
            MgrPortProfileAndOpenFlag edgePortAuthValue = new MgrPortProfileAndOpenFlag();
            edgePortAuthValue.setPortAuthProfileName(link.getMgrorchEdgeParam().getDownPortAuthProfile());
            edgePortAuthValue.setOplenFlag(true);
            edgePortAuths.put(link.getMgrorchEdgeParam().getDownPortName(), edgePortAuthValue);
            MgrOrchPortAuthProfileModel edgePortAuthModel = new MgrOrchPortAuthProfileModel();
            edgePortAuthModel.setMgrAuthPorts(edgePortAuths);
            edgePortAuthModel.setMgrControllerFlag(true);

            MgrOrchNetElementConfModel edgeModel = new MgrOrchNetElementConfModel();
            edgeModel.setDeviceId(link.getMgrorchEdgeParam().getEdgeDeviceId());
            edgeModel.setIdentity("portAuth");
            edgeModel.setConfigs(edgePortAuthModel);
            result.add(edgeModel);
        }

        // With no access ports the result holds only the edge model, or nothing if the edge block
        // was skipped too.
        if (CollectionUtil.isCollectionEmpty(link.getMgrorchAccessParam().getAuthPorts())) {
            return result;
        }

        // port-auth for access device
        MgrOrchPortAuthProfileModel accessPortAuthModel = new MgrOrchPortAuthProfileModel();
        Map<String, MgrPortProfileAndOpenFlag> accessPortAuths = new HashMap<>();
        // Port names are map keys, so a repeated port name keeps only the last AuthPort's profile
        // and flag.
        for (AuthPort accessAuthPort : link.getMgrorchAccessParam().getAuthPorts()) {
            MgrPortProfileAndOpenFlag accessPortAuthValue = new MgrPortProfileAndOpenFlag();
            accessPortAuthValue.setPortAuthProfileName(accessAuthPort.getAuthPorfileName());
            // The open flag is true only when the peer is an LSW; a null peer type counts as not
            // open.
            accessPortAuthValue.setOplenFlag(accessAuthPort.getPeerDeviceType() != null
                    && accessAuthPort.getPeerDeviceType().equals(ClientType.LSW));
            accessPortAuths.put(accessAuthPort.getAuthPortName(), accessPortAuthValue);
        }

        accessPortAuthModel.setMgrAuthPorts(accessPortAuths);
        // The controller flag is true when edge and access are the same device: edge id "A" with
        // access id "A" gives true, "A" with "B" gives false.
        accessPortAuthModel.setMgrControllerFlag(link.getMgrorchEdgeParam().getEdgeDeviceId()
                .equals(link.getMgrorchAccessParam().getAcceccDeviceId()));
        MgrOrchNetElementConfModel accessModel = new MgrOrchNetElementConfModel();
        accessModel.setDeviceId(link.getMgrorchAccessParam().getAcceccDeviceId());
        accessModel.setIdentity("portAuth");
        accessModel.setConfigs(accessPortAuthModel);
        // The result order is the edge model first, then the access model.
        result.add(accessModel);
        return result;
    }

    /**
     * Build aoc device config and entity port auth.
     *
     * @param newDeviceConfig device new configs.
     * @param existEntityInDataBase exist device entity in database.
     * @param secAccMgtParamBuilder config model result.
     * @param mgrOrchExtraModel for extra configs.
     * @param alreadyUndoVoiceProfile alreadyUndoVoiceProfile.
     */
    public static void buildAocConfigAndEntity(Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
            MgrSecuAccNetConfigEntity existEntityInDataBase, SecAccMgtParamBuilder secAccMgtParamBuilder,
            MgrOrchExtraModel mgrOrchExtraModel, List<String> alreadyUndoVoiceProfile) {
        // create portAuthBuilder obj
        PortAuthBuilder portAuthBuilder = new PortAuthBuilder();
        List<String> portsForOldTopo = new ArrayList<>();
        // Must run before setPortAuthInput, which consumes the ports whose link moved to another
        // interface.
        buildPortsForOldTopo(newDeviceConfig, existEntityInDataBase, portsForOldTopo);
        // Fills portAuthBuilder with nodes for the new config and may grow
        // alreadyUndoVoiceProfile.
        setPortAuthInput(portAuthBuilder, newDeviceConfig, existEntityInDataBase, alreadyUndoVoiceProfile,
                portsForOldTopo);
        // with extra configs, port auth of ports no longer configured is deleted as well
        if (null != mgrOrchExtraModel) {
            // build interTobeDel param
            List<String> interTobeDel = new ArrayList<>();
            // Collects stored interfaces whose link id appears in the extra model's link list.
            buildInterTobeDel(existEntityInDataBase, interTobeDel, mgrOrchExtraModel);
            // Runs after setPortAuthInput, so its delete nodes are placed ahead of the nodes
            // already in portAuthBuilder.
            portAuthHandler(existEntityInDataBase, portAuthBuilder, newDeviceConfig, interTobeDel,
                    alreadyUndoVoiceProfile);
        }

        // The built PortAuth is attached to secAccMgtParamBuilder only when checkPortAuth returns
        // false; otherwise it stays unset.
        if (!AccessMgrModelValidator.checkPortAuth(portAuthBuilder.build())) {
            secAccMgtParamBuilder.setPortAuth(portAuthBuilder.build());
        }
    }

    /**
     * Port auth handler.
     *
     * @param entity exist device entity in database.
     * @param portAuthBuilder config model result.
     * @param deviceEntry device new configs.
     * @param interTobeDel interTobeDel.
     * @param alreadyUndoVoiceProfile alreadyUndoVoiceProfile.
     */
    private static void portAuthHandler(MgrSecuAccNetConfigEntity entity, PortAuthBuilder portAuthBuilder,
            Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry, List<String> interTobeDel,
            List<String> alreadyUndoVoiceProfile) {
        // get extra condition params
        MgrOrchExtraModel newConfig = (MgrOrchExtraModel) deviceEntry.getValue()
                .get("extra").getConfigs();
        // get new configs ports
        Set<String> configPorts = new HashSet<>();
        // Ports still configured come from the "portAuth" model; if that model is absent the set
        // is empty and every stored port is treated as removed.
        buildConfigPorts(deviceEntry, configPorts);
        // Without stored port auth there is nothing to delete, and portAuthBuilder keeps what
        // setPortAuthInput put there, controller flag included.
        if (null != entity.getPortAuth()) {
            // For portAuth delete
            List<PortAuthnode> portAuthnodeList = new ArrayList<>();
            List<PortAuthnode> portAuthnodeTemp = new ArrayList<>();
            List<String> portToBeDelete = new ArrayList<>();
            LOGGER.info("begin to DELETE portAuth. interTobeDel =  {}", interTobeDel);
            // Build port auth action
            build4PortAuth(entity, configPorts, portAuthnodeTemp, portToBeDelete);
            // remove the deleted ports from the entity
            portToBeDelete.forEach(port -> {
                // Changes the stored entity in place, so the caller's entity no longer holds these
                // ports.
                MgrOrchPort port1 = entity.getPortAuth().remove(port);
            });

            // build portAuthnodeList
            for (PortAuthnode portAuthnode : portAuthnodeTemp) {
                // Runs after the removals above, so a profile still used by a remaining port is
                // not flagged for undo-voice. With stored {P1: profA, P2: profA} and only P1
                // configured, P2 is deleted without the flag. With neither configured, the first
                // node gets the flag and the second does not, since profA is by then in
                // alreadyUndoVoiceProfile.
                build4PortAuthNodeBuilder(entity, alreadyUndoVoiceProfile, portAuthnodeList, portAuthnode);
            }
            // Cleared to null only after the loop, because build4PortAuthNodeBuilder reads this
            // map and needs it non-null.
            if (entity.getPortAuth().isEmpty()) {
                entity.setPortAuth(null);
            }
            // Delete nodes go first, followed by the nodes already built by setPortAuthInput.
            if (!CollectionUtil.isCollectionEmpty(portAuthBuilder.getPortAuthnode())) {
                portAuthnodeList.addAll(portAuthBuilder.getPortAuthnode());
            }
            portAuthBuilder.setPortAuthnode(portAuthnodeList);
            // Replaces the controller flag taken from the "portAuth" model with the extra model's
            // edge flag.
            portAuthBuilder.setControllerFlag(newConfig.isEdgeFlag());
        }
    }

    /**
     * Build port auth action.
     *
     * @param entity exist device entity in database.
     * @param configPorts new configs ports.
     * @param portAuthnodeTemp temp portAuthNode.
     * @param portToBeDelete ports to be delete.
     */
    private static void build4PortAuth(MgrSecuAccNetConfigEntity entity, Set<String> configPorts,
            List<PortAuthnode> portAuthnodeTemp, List<String> portToBeDelete) {
        // Ports are collected into portToBeDelete rather than removed here, so the map is not
        // changed while its entries are streamed. Each node names the stored profile as the one to
        // delete and keeps the stored open flag.
        entity.getPortAuth().entrySet().stream()
                .filter(entry -> !configPorts.contains(entry.getKey()))
                .forEach(entry -> {
                    PortAuthnodeBuilder portAuthnodeBuilder = new PortAuthnodeBuilder();
                    portAuthnodeBuilder.setDeleteAuthprofileName(entry.getValue()
                            .getMgrPortauthProfileName());
                    portAuthnodeBuilder.setOpenFlag(entry.getValue().isMgrPortOpenFlag());
                    portAuthnodeBuilder.setPortName(entry.getKey());
                    portToBeDelete.add(entry.getKey());
                    portAuthnodeTemp.add(portAuthnodeBuilder.build());
                });
    }

    /**
     * Build port auth node.
     *
     * @param entity exist device entity in database.
     * @param alreadyUndoVoiceProfile alreadyUndoVoiceProfile.
     * @param portAuthnodeList portAuthnodeList.
     * @param portAuthnode portAuthnode.
     */
    private static void build4PortAuthNodeBuilder(MgrSecuAccNetConfigEntity entity,
            List<String> alreadyUndoVoiceProfile, List<PortAuthnode> portAuthnodeList, PortAuthnode portAuthnode) {
        // Nodes without a port name are dropped.
        if (portAuthnode.getPortName() != null) {
            PortAuthnodeBuilder portAuthnodeBuilder = new PortAuthnodeBuilder();
            portAuthnodeBuilder.setPortName(portAuthnode.getPortName());
            portAuthnodeBuilder.setDeleteAuthprofileName(portAuthnode.getDeleteAuthprofileName());
            portAuthnodeBuilder.setOpenFlag(portAuthnode.isOpenFlag());
            List<String> undoVoiceProfile = new ArrayList<>();
            List<String> existProfiles = new ArrayList<>();
            // Expects entity.getPortAuth() to be non-null; an empty map leaves existProfiles
            // empty, so the profile is flagged unless it was already undone.
            if (!entity.getPortAuth().isEmpty()) {
                for (Entry<String, MgrOrchPort> portAuthEntry : entity.getPortAuth().entrySet()) {
                    existProfiles.add(portAuthEntry.getValue().getMgrPortauthProfileName());
                }
            }
            // Undo-voice is set when no remaining stored port uses the profile and no earlier node
            // has already flagged it.
            if (!existProfiles.contains(portAuthnode.getDeleteAuthprofileName())
                    && !alreadyUndoVoiceProfile.contains(portAuthnode.getDeleteAuthprofileName())) {
                portAuthnodeBuilder.setUndoVoiceFlag(true);
                undoVoiceProfile.add(portAuthnode.getDeleteAuthprofileName());
            }
            if (!undoVoiceProfile.isEmpty()) {
                // Grows the shared list, so later nodes, in this call or another, skip the flag
                // for the same profile.
                alreadyUndoVoiceProfile.addAll(undoVoiceProfile);
            }
            portAuthnodeList.add(portAuthnodeBuilder.build());
        }
    }

    /**
     * Build new configs ports.
     *
     * @param deviceEntry new configs.
     * @param configPorts configs ports.
     */
    private static void buildConfigPorts(Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry,
            Set<String> configPorts) {
        // Both the "portAuth" entry and its configs must be present; otherwise configPorts is left
        // unchanged.
        if (null != deviceEntry.getValue().get("portAuth")
                && null != deviceEntry.getValue().get("portAuth").getConfigs()) {
            MgrOrchPortAuthProfileModel mgrOrchPortAuthProfileModel =
                    (MgrOrchPortAuthProfileModel) deviceEntry.getValue()
                            .get("portAuth").getConfigs();
            if (!(CollectionUtil.isMapEmpty(mgrOrchPortAuthProfileModel.getMgrAuthPorts()))) {
                // Only the port names, the map keys, are needed here; the profiles are ignored.
                configPorts.addAll(mgrOrchPortAuthProfileModel.getMgrAuthPorts().keySet());
            }
        }
    }

    /**
     * Build tobe deleted interface param.
     *
     * @param existEntityInDataBase exist database entity.
     * @param interTobeDel tobeDeleted interface.
     * @param mgrOrchExtraModel extra condition param.
     */
    private static void buildInterTobeDel(MgrSecuAccNetConfigEntity existEntityInDataBase, List<String> interTobeDel,
            MgrOrchExtraModel mgrOrchExtraModel) {
        // Interface members map an interface name to a link id, and an interface is listed when
        // its link id is in the extra model's links. For example, {GE0/0/1: L1, GE0/0/2: L2} with
        // links [L2] yields [GE0/0/2].
        if (null != mgrOrchExtraModel && existEntityInDataBase.getInterfaceMember() != null) {
            for (Entry<String, String> interfaceEntry : existEntityInDataBase.getInterfaceMember().entrySet()) {
                if (mgrOrchExtraModel.getLinkId().contains(interfaceEntry.getValue())) {
                    interTobeDel.add(interfaceEntry.getKey());
                }
            }
        }
    }

    /**
     * Build port auth input parameters.
     *
     * @param portAuthBuilder result of the building process.
     * @param deviceEntry Device entry.
     * @param entity Information saved in the database.
     * @param alreadyUndoVoiceProfile alreadyUndoVoiceProfile.
     * @param portsForOldTopo portsForOldTopo.
     */
    private static void setPortAuthInput(PortAuthBuilder portAuthBuilder,
            Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry,
            MgrSecuAccNetConfigEntity entity, List<String> alreadyUndoVoiceProfile, List<String> portsForOldTopo) {
        // Returns with portAuthBuilder untouched when validation finds no port auth config.
        if (!AccessMgrModelValidator.checkPortAuthProfile(deviceEntry)) {
            LOGGER.info("no port auth config needs to be processed.");
            return;
        }
        LOGGER.info("begin to build port auth input.");
        MgrOrchPortAuthProfileModel newConfig = (MgrOrchPortAuthProfileModel) deviceEntry.getValue()
                .get("portAuth").getConfigs();

        List<PortAuthnode> portAuthnodeTemp = new ArrayList<>();
        // There is port auth information in the database.
        if (null != entity.getPortAuth()) {
            LOGGER.info("begin to build port auth input, portAuthHandlerWithEntity.");
            // With stored port auth, both helpers fill portAuthnodeTemp from the entity and the
            // new config; the second also receives the ports whose link moved.
            MgrOrchHandlerTool.portAuthHandlerWithEntity(entity, newConfig, portAuthnodeTemp);
            MgrOrchHandlerTool.deletePortProfile4OldTopo(entity, portAuthnodeTemp, portsForOldTopo);
        } else {
            LOGGER.info("begin to build port auth input, portAuthHandlerWithoutEntity.");
            // Without stored port auth, a different helper fills portAuthnodeTemp, and
            // portsForOldTopo is not used.
            MgrOrchHandlerTool.portAuthHandlerWithoutEntity(entity, newConfig, portAuthnodeTemp);
        }

        List<PortAuthnode> portAuthnodeList = new ArrayList<>();
        for (PortAuthnode portAuthnode : portAuthnodeTemp) {
            // Nodes without a port name are dropped; the others are rebuilt with the same fields
            // plus the undo-voice decision.
            if (null != portAuthnode.getPortName()) {
                PortAuthnodeBuilder portAuthnodeBuilder = new PortAuthnodeBuilder();
                portAuthnodeBuilder.setCreateAuthprofileName(portAuthnode.getCreateAuthprofileName());
                portAuthnodeBuilder.setOpenFlag(portAuthnode.isOpenFlag());
                portAuthnodeBuilder.setDeleteAuthprofileName(portAuthnode.getDeleteAuthprofileName());
                portAuthnodeBuilder.setPortName(portAuthnode.getPortName());

                List<String> undoVoiceProfile = new ArrayList<>();
                List<String> existProfiles = new ArrayList<>();
                // Existing profiles are read from the entity as it stands after the helper calls
                // above.
                for (Entry<String, MgrOrchPort> portAuthEntry : entity.getPortAuth().entrySet()) {
                    existProfiles.add(portAuthEntry.getValue().getMgrPortauthProfileName());
                }
                // Same undo-voice rule as build4PortAuthNodeBuilder: a profile is flagged once,
                // and only when no stored port uses it.
                if (!existProfiles.contains(portAuthnode.getDeleteAuthprofileName())
                        && !alreadyUndoVoiceProfile.contains(portAuthnode.getDeleteAuthprofileName())) {
                    portAuthnodeBuilder.setUndoVoiceFlag(true);
                    undoVoiceProfile.add(portAuthnode.getDeleteAuthprofileName());
                }
                if (!undoVoiceProfile.isEmpty()) {
                    alreadyUndoVoiceProfile.addAll(undoVoiceProfile);
                }
                portAuthnodeList.add(portAuthnodeBuilder.build());
            }
        }
        // Replaces any node list already in portAuthBuilder; portAuthHandler later puts its delete
        // nodes in front of these.
        portAuthBuilder.setPortAuthnode(portAuthnodeList);
        // The controller flag comes from the new "portAuth" model.
        portAuthBuilder.setControllerFlag(newConfig.isMgrControllerFlag());
    }

    /**
     * buildPortsForOldTopo.
     *
     * @param newDeviceConfig newDeviceConfig.
     * @param existEntityInDataBase existEntityInDataBase.
     * @param portsForOldTopo portsForOldTopo.
     */
    private static void buildPortsForOldTopo(Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
                                             MgrSecuAccNetConfigEntity existEntityInDataBase,
                                             List<String> portsForOldTopo) {
        // Returns with portsForOldTopo empty when validation finds no interface config.
        if (!(AccessMgrModelValidator.checkInterfaceModel(newDeviceConfig))) {
            LOGGER.info("no interface config needs to be processed.");
            return;
        }
        MgrOrchInterfaceModel newConfig = (MgrOrchInterfaceModel) newDeviceConfig.getValue().
                get("interface").getConfigs();
        // A link that a different interface served before is a moved link. Old {GE0/0/3: L1} with
        // new {GE0/0/5: L1} adds GE0/0/3, while old {GE0/0/5: L1} adds nothing.
        for (Entry<String, String> newEntry : newConfig.getInterfaceMembers().entrySet()) {
            String linkId = newEntry.getValue();
            // No stored members means there are no old ports to add for this entry.
            if (!(CollectionUtil.isMapEmpty(existEntityInDataBase.getInterfaceMember()))) {
                for (Entry<String, String> oldEntry : existEntityInDataBase.getInterfaceMember().entrySet()) {
                    // A stored interface is added once for each matching new entry, so the list
                    // can hold duplicates when several new interfaces share one link id.
                    if (oldEntry.getValue().equals(linkId) && !oldEntry.getKey().equals(newEntry.getKey())) {
                        portsForOldTopo.add(oldEntry.getKey());
                    }
                }
            }
        }
    }
}
