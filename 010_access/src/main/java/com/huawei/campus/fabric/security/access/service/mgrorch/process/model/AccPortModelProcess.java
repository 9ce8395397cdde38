/*
 * Builds the final list of downstream access ports for one access device on a link by merging
 * three sources in a fixed order: ports already stored for the device, ports the request
 * configures one by one, and, when the request selects all ports, the remaining topology ports set
 * in batch. Stored ports sit both in the working list and in a name-keyed map holding the same
 * objects, so editing a map entry edits the list entry too. Names of individually configured ports
 * are collected so the batch step skips them, and ports left without a peer type are dropped
 * before the result is written to the LinksModel.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process.model;

import com.huawei.campus.fabric.fabricmanager.model.service.common.AccessDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.LinksModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.AccMgrModelParser;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.ControlDownAuthProfileInfo;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.MgrOrchUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AccPortModelProcess {
    private static final Logger log = LoggerFactory.getLogger(AccPortModelProcess.class);

    private AccPortModelProcess() {
    }

    public static void setAccessDownPort(String fabricId, LinksModel linksModel, AccessDevModel accessDevModel,
            ControlDownAuthProfileInfo controlDownAuthProfileInfo) throws BaseException {
        // The access device counts as the control device when its id equals the edge device id;
        // this flag changes which topology ports are fetched and whether stored profiles are
        // swapped for the control-down authentication profile.
        boolean isControlDev = linksModel.getAccDevId().equals(linksModel.getEdgeDevId());
        List<AccessPortModel> accessPortModels = new ArrayList<>();
        Map<String, AccessPortModel> savedAccPorts = new HashMap<>();
        // Stored ports must be loaded first, because the map filled here is what the input and
        // batch steps consult to choose between updating a port in place and creating a new one.
        handDBSavedPorts(linksModel, controlDownAuthProfileInfo, isControlDev, accessPortModels, savedAccPorts);
        // With no access device in the request, only the stored ports are carried forward.
        if (null != accessDevModel) {
            Set<String> configPortsName = new HashSet<>();
            handleInputPorts(accessDevModel, controlDownAuthProfileInfo, accessPortModels, savedAccPorts,
                    configPortsName);
            if (AccMgrModelParser.ifNeedToHandleChooseAll(accessDevModel)) {
                // 批量处理未单独配置的其余端口
                List<DevPortInfo> ports = getAllAccPorts(fabricId, accessDevModel.getAccessDevId(), isControlDev,
                        configPortsName);
                // Explicitly configured names were filtered out by getAllAccPorts, so a per-port
                // setting wins over the batch setting for that name.
                handleChooseAll(ports, accessDevModel, accessPortModels, controlDownAuthProfileInfo, savedAccPorts);
            }
        }
        // A port whose peer type is null at this point is dropped, for example a stored port
        // overwritten by a submitted port that carried no peer type.
        List<AccessPortModel> finalAccessPortModels = accessPortModels.stream()
                .filter(port -> null != port.getPeerAccType())
                .collect(Collectors.toList());
        linksModel.setAccessDevDownPort(finalAccessPortModels);
        // The association mode is derived from the filtered list, so dropped ports do not
        // influence it.
        linksModel.setAccDevAssociationMode(AccMgrModelParser.parseAssociationType(finalAccessPortModels));
    }

    /**
     * Returns the device's topology ports whose names are not in configPortsName; an empty list
     * comes back when the topology map is empty, has no entry for the device, or that entry has no
     * ports.
     */
    private static List<DevPortInfo> getAllAccPorts(String fabricId, String accDevId, boolean isControlDev,
            Set<String> configPortsName) throws BaseException {
        Map<String, AccessDeviceInfo> allPorts = MgrOrchUtil.getAllPortsFromTopo(fabricId, accDevId, isControlDev);
        if (!CollectionUtil.isMapEmpty(allPorts) && null != allPorts.get(accDevId)
                && !CollectionUtil.isCollectionEmpty(allPorts.get(accDevId).getPorts())) {
            return allPorts.get(accDevId)
                    .getPorts()
                    .stream()
                    .filter(port -> !configPortsName.contains(port.getName()))
                    .collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * Applies batch settings port by port: a name found among stored ports updates that stored
     * object in place, and any other name may add a new port to the list.
     */
    private static void handleChooseAll(List<DevPortInfo> ports, AccessDevModel accessDevModel,
            List<AccessPortModel> accessPortModels, ControlDownAuthProfileInfo profileInfo,
            Map<String, AccessPortModel> savedAccPorts) throws BaseException {
        for (DevPortInfo port : ports) {
            if (savedAccPorts.containsKey(port.getName())) {
                // 原本库里就存在该端口
                handleSavedPorts(accessDevModel, profileInfo, savedAccPorts, port);
            } else {
                // 原本库里不存在该端口
                handleNotUsedPorts(accessDevModel, profileInfo, accessPortModels, port);
            }
        }
    }

    /**
     * Creates a port from batch settings alone; nothing is added when the batch peer type is null
     * or NO_ACCESS.
     */
    private static void handleNotUsedPorts(AccessDevModel accessDevModel,
            ControlDownAuthProfileInfo controlDownAuthProfileInfo, List<AccessPortModel> accessPortModels,
            DevPortInfo port) {
        if (null == accessDevModel.getBatchPeerAccType()
                || PeerAccTypeEnum.NO_ACCESS.equals(accessDevModel.getBatchPeerAccType())) {
            return;
        }
        AccessPortModel accessPort = new AccessPortModel();
        accessPort.setPeerAccType(accessDevModel.getBatchPeerAccType());
        accessPort.setAccPortId(port.getId());
        accessPort.setAccPortName(port.getName());
        // 对端类型为CLIENT或LSW时使用批量配置的模板；
        // 若勾选继承且端口名称非Eth-Trunk，则使用继承的模板
        if (PeerAccTypeEnum.CLIENT.equals(accessDevModel.getBatchPeerAccType())
                || PeerAccTypeEnum.LSW.equals(accessDevModel.getBatchPeerAccType())) {
            accessPort.setAccPortProfile(accessDevModel.getBatchAccPortProfile());
            accessPort.setAccPortProfileId(accessDevModel.getBatchAccPortProfileId());
            // The inherit flag is a Boolean, so null counts as not inherited; Eth-Trunk names keep
            // the batch profile even when inheritance is on.
            if (null != accessDevModel.getBatchinheritEdgePortProfile()
                    && accessDevModel.getBatchinheritEdgePortProfile() && !accessPort.getAccPortName()
                    .startsWith("Eth-Trunk")) {
                accessPort.setAccPortProfile(controlDownAuthProfileInfo.getAuthenProfileName());
                accessPort.setAccPortProfileId(controlDownAuthProfileInfo.getAuthenProfileId());
            }
        }
        // Peer types other than CLIENT and LSW reach this line with no profile set.
        accessPortModels.add(accessPort);
    }

    /**
     * Updates a stored port from batch settings; the peer-type check compares the stored port with
     * a model holding only the batch peer type, which may be null, and runs before any change, so
     * a ValidatorException leaves the stored port as it was.
     */
    private static void handleSavedPorts(AccessDevModel accessDevModel,
            ControlDownAuthProfileInfo controlDownAuthProfileInfo, Map<String, AccessPortModel> savedAccPorts,
            DevPortInfo port) throws ValidatorException {
        AccessPortModel accessPort = savedAccPorts.get(port.getName());
        AccessPortModel batchPorts = new AccessPortModel();
        batchPorts.setPeerAccType(accessDevModel.getBatchPeerAccType());
        // 校验对端设备类型是否可修改
        AccMgrModelParser.checkPeerTypeChange(accessPort, batchPorts);
        // 批量设置了对端类型时，覆盖原有的对端类型
        Optional.ofNullable(accessDevModel.getBatchPeerAccType()).ifPresent(accPeerAccType ->
                accessPort.setPeerAccType(accPeerAccType));
        // The no-authentication test uses the peer type after any batch override.
        if (AccMgrModelParser.ifPortNoAuthen(accessPort.getPeerAccType())) {
            // 无需认证的端口，取消关联Profile
            accessPort.setAccPortProfile(null);
            accessPort.setAccPortProfileId(null);
            return;
        }
        handlePortProfile(accessDevModel, controlDownAuthProfileInfo, accessPort);
    }

    /**
     * Picks the profile of a stored CLIENT or LSW port, first match wins: "noProfile" with an
     * empty id clears it, a batch name and id both present replace it, inheritance on a
     * non-Eth-Trunk port copies the control-down profile, a set flag otherwise clears it, and a
     * null flag keeps the stored profile. For example batch name null, id null, inherit true and
     * port "GE0/0/1" gives the control-down profile; the same with "Eth-Trunk1" clears it. Other
     * peer types are left untouched.
     */
    private static void handlePortProfile(AccessDevModel accessDevModel,
            ControlDownAuthProfileInfo controlDownAuthProfileInfo, AccessPortModel accessPort) {
        if (PeerAccTypeEnum.CLIENT.equals(accessPort.getPeerAccType()) || PeerAccTypeEnum.LSW.equals(
                accessPort.getPeerAccType())) {
            if ("noProfile".equals(accessDevModel.getBatchAccPortProfile())
                    && StringUtil.isStringEmpty(accessDevModel.getBatchAccPortProfileId())) {
                // 如果设置为None
                accessPort.setAccPortProfile(null);
                accessPort.setAccPortProfileId(null);
                return;
            }
            if (null != accessDevModel.getBatchAccPortProfile() && null != accessDevModel.getBatchAccPortProfileId()) {
                // 使用批量配置的模板
                accessPort.setAccPortProfile(accessDevModel.getBatchAccPortProfile());
                accessPort.setAccPortProfileId(accessDevModel.getBatchAccPortProfileId());
                return;
            }
            if (null != accessDevModel.getBatchinheritEdgePortProfile()
                    && accessDevModel.getBatchinheritEdgePortProfile() && !accessPort.getAccPortName()
                    .startsWith("Eth-Trunk")) {
                // 如果接口名称非Eth-trunk,且勾选继承时，则继承
                accessPort.setAccPortProfile(controlDownAuthProfileInfo.getAuthenProfileName());
                accessPort.setAccPortProfileId(controlDownAuthProfileInfo.getAuthenProfileId());
            } else if (null != accessDevModel.getBatchinheritEdgePortProfile()) {
                // 未勾选继承，或接口名称是Eth-trunk时，则置空
                accessPort.setAccPortProfile(null);
                accessPort.setAccPortProfileId(null);
            }
        }
    }

    /**
     * With no submitted ports configPortsName stays empty, so the batch step sees every topology
     * port of the device.
     */
    private static void handleInputPorts(AccessDevModel accessDevModel,
            ControlDownAuthProfileInfo controlDownAuthProfileInfo, List<AccessPortModel> accessPortModels,
            Map<String, AccessPortModel> savedAccPorts, Set<String> configPortsName) throws ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(accessDevModel.getAccessPort())) {
            buildAccPorts(accessDevModel, controlDownAuthProfileInfo, accessPortModels, savedAccPorts, configPortsName);
        }
    }

    /**
     * Copies each submitted port's fields; stored ports are updated in place, so they keep their
     * list position and are not added twice, while new ones are appended. Both branches record the
     * name so the batch step leaves that port alone.
     */
    private static void buildAccPorts(AccessDevModel accessDevModel,
            ControlDownAuthProfileInfo controlDownAuthProfileInfo, List<AccessPortModel> accessPortModels,
            Map<String, AccessPortModel> savedAccPorts, Set<String> configPortsName) throws ValidatorException {
        for (AccessPortModel accessPortModel : accessDevModel.getAccessPort()) {
            if (savedAccPorts.containsKey(accessPortModel.getAccPortName())) {
                // 已保存的端口已在列表中，只更新其内容
                AccessPortModel accessPort = savedAccPorts.get(accessPortModel.getAccPortName());
                // 校验对端设备类型是否可修改
                AccMgrModelParser.checkPeerTypeChange(accessPort, accessPortModel);
                // The check above runs before this overwrite so it compares the stored type with
                // the submitted one; a ValidatorException aborts the whole call.
                accessPort.setPeerAccType(accessPortModel.getPeerAccType());
                accessPort.setAccPortId(accessPortModel.getAccPortId());
                accessPort.setAccPortName(accessPortModel.getAccPortName());
                accessPort.setAccPortProfile(accessPortModel.getAccPortProfile());
                accessPort.setAccPortProfileId(accessPortModel.getAccPortProfileId());
                // Inheritance replaces whatever profile the request sent for this port.
                if (accessPortModel.isInheritEdgePortProfile()) {
                    accessPort.setAccPortProfile(controlDownAuthProfileInfo.getAuthenProfileName());
                    accessPort.setAccPortProfileId(controlDownAuthProfileInfo.getAuthenProfileId());
                }
                accessPort.setUpwardPort(accessPortModel.isUpwardPort());
                configPortsName.add(accessPortModel.getAccPortName());
            } else {
                AccessPortModel accessPort = new AccessPortModel();
                accessPort.setPeerAccType(accessPortModel.getPeerAccType());
                accessPort.setAccPortId(accessPortModel.getAccPortId());
                accessPort.setAccPortName(accessPortModel.getAccPortName());
                accessPort.setAccPortProfile(accessPortModel.getAccPortProfile());
                accessPort.setAccPortProfileId(accessPortModel.getAccPortProfileId());
                if (accessPortModel.isInheritEdgePortProfile()) {
                    accessPort.setAccPortProfile(controlDownAuthProfileInfo.getAuthenProfileName());
                    accessPort.setAccPortProfileId(controlDownAuthProfileInfo.getAuthenProfileId());
                }
                accessPort.setUpwardPort(accessPortModel.isUpwardPort());
                configPortsName.add(accessPortModel.getAccPortName());
                accessPortModels.add(accessPort);
            }
        }
    }

    /**
     * Loads the access device's stored ports and turns each into a model added to both the working
     * list and the name-keyed map; NO_ACCESS ports are skipped, so later steps treat them as new
     * ports.
     */
    private static void handDBSavedPorts(LinksModel linksModel, ControlDownAuthProfileInfo controlDownAuthProfileInfo,
            boolean isControlDev, List<AccessPortModel> accessPortModels, Map<String, AccessPortModel> savedAccPorts)
            throws DataAccessException {
        List<AccessPortEntity> savedPortEntityList = new AccessPortDao().queryByDeviceId(linksModel.getAccDevId());
        if (CollectionUtil.isCollectionEmpty(savedPortEntityList)) {
            return;
        }
        for (AccessPortEntity accessPortEntity : savedPortEntityList) {
            AccessPortModel accessPortModel = new AccessPortModel();
            if (PeerAccTypeEnum.NO_ACCESS.equals(accessPortEntity.getPeerAccType())) {
                continue;
            }
            accessPortModel.setPeerAccType(accessPortEntity.getPeerAccType());
            accessPortModel.setAccPortId(accessPortEntity.getAccPortId());
            accessPortModel.setAccPortName(accessPortEntity.getAccPortName());
            accessPortModel.setAccPortProfile(accessPortEntity.getAccPortProfile());
            accessPortModel.setAccPortProfileId(accessPortEntity.getAccPortProfileId());
            // On a device that is not the control device, a stored port that had a profile id is
            // moved onto the current control-down authentication profile; ports stored without a
            // profile id keep null.
            if (!isControlDev && null != accessPortEntity.getAccPortProfileId()) {
                accessPortModel.setAccPortProfile(controlDownAuthProfileInfo.getAuthenProfileName());
                accessPortModel.setAccPortProfileId(controlDownAuthProfileInfo.getAuthenProfileId());
            }
            accessPortModel.setUpwardPort(accessPortEntity.isUpwardPort());
            accessPortModels.add(accessPortModel);
            savedAccPorts.put(accessPortEntity.getAccPortName(), accessPortModel);
        }
    }
}
