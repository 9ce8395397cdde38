/*
 * Builds the link topology used to orchestrate security access between access devices and their
 * edge devices. It also refreshes each device's stored uplink from live topology data. The two
 * build methods load access-device records and turn each selected device into a LinksModel; when a
 * device reaches its edge through other devices, the chain of transit devices is recovered by
 * following stored peer ids. updateLinks recomputes the stored edge, peer and port names of
 * undeployed devices from the shortest topology path to the edge device and writes them back.
 * completeLinksModel then fills each built LinksModel with the edge device's management settings
 * and the port profile that decides how the access device's downlink ports are configured. The
 * class is a stateless singleton apart from its config-device helper.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.common.SecuAccAdvisoryLockType;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.LinksModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.TopoModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.TransDevModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.model.AccPortModelProcess;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.model.AuthenModelProcess;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.AccMgrModelParser;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.ControlDownAuthProfileInfo;
import com.huawei.campus.fabric.security.access.service.shortestpath.ShortestPathCalculator;
import com.huawei.campus.profile.client.model.AuthenticationProfileDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 手工编排主流程类
 */
public final class SecuAccProcess {
    private static final Logger log = LoggerFactory.getLogger(SecuAccProcess.class);

    /**
     * Single shared instance; the private constructor keeps callers on getInstance().
     */
    private static final SecuAccProcess INSTANCE = new SecuAccProcess();

    /**
     * Helper that getAccDevsToDeploy delegates to; it is created once with the singleton.
     */
    private final SecuAccConfigDeviceProcess secuAccConfigDeviceProcess = new SecuAccConfigDeviceProcess();

    private SecuAccProcess() {
    }

    public static SecuAccProcess getInstance() {
        return INSTANCE;
    }

    /**
     * 根据边缘设备拼装接入设备拓扑信息
     *
     * @param accIds        被运营的接接入设备id集合
     * @param isRedeploy    是否重新运营
     * @param edgeIds 边缘设备id集合
     * @return 接入设备拓扑信息
     * @throws BaseException 业务异常
     **/
    public TopoModel buildTopoModelByEdge(Set<String> accIds, boolean isRedeploy, List<String> edgeIds)
            throws BaseException {
        log.info("Start build topo by edge device.{},{},{}", accIds, isRedeploy, edgeIds);
        // Loads every access device under the given edges. When accIds is non-empty, links are
        // built only for those devices, but the full list is still passed as the lookup so transit
        // devices that were not selected can be resolved. For example, with devices A, B and C
        // under an edge and accIds {C}, only C gets a link, and A or B can still appear in its
        // transit chain. isRedeploy is only logged here.
        List<AccessDevEntity> accessDevEntityList = new AccessDevDao().queryByEdgeIds(edgeIds);
        if (!CollectionUtil.isCollectionEmpty(accIds)) {
            List<AccessDevEntity> deployDevList = new ArrayList<>();
            for (AccessDevEntity accessDevEntity : accessDevEntityList) {
                if (accIds.contains(accessDevEntity.getAccessDevId())) {
                    deployDevList.add(accessDevEntity);
                }
            }
            return buildTopoModel(deployDevList, accessDevEntityList);
        }

        return buildTopoModel(accessDevEntityList, accessDevEntityList);
    }

    /**
     * 根据组网id拼装接入设备拓扑信息
     *
     * @param accIds        被运营的接接入设备id集合
     * @param isRedeploy    是否重新运营
     * @param fabricId      组网id
     * @return 接入设备拓扑信息
     * @throws BaseException 业务异常
     **/
    public TopoModel buildTopoModelByFabricId(List<String> accIds, boolean isRedeploy, String fabricId)
            throws BaseException {
        log.info("Build topo model by fabricId : {}", fabricId);
        // The fabric-wide list is always the lookup for transit devices. The id-based query runs
        // in every case, but its result is used only when isRedeploy is true; otherwise every
        // device in the fabric gets a link.
        List<AccessDevEntity> allAccessDevEntity = new AccessDevDao().queryByFabricId(fabricId);
        List<AccessDevEntity> accessDevEntityList = new AccessDevDao().queryByIds(accIds);

        if (!isRedeploy) {
            accessDevEntityList = allAccessDevEntity;
        }

        return buildTopoModel(accessDevEntityList, allAccessDevEntity);
    }

    /**
     * Returns a TopoModel with an empty link list when no device is selected, and the lookup map
     * is built only in the other case. One selected device lacking an edge id or a peer id aborts
     * the whole build with a ValidatorException naming that device.
     */
    private TopoModel buildTopoModel(List<AccessDevEntity> accessDevEntityList,
                                     List<AccessDevEntity> allAccessDevEntity) throws BaseException {
        List<LinksModel> linksModelList = new ArrayList<>();
        LinksModel linksModel = null;
        Map<String, AccessDevEntity> accessDevsInfo = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(accessDevEntityList)) {
            for (AccessDevEntity accessDevEntity : allAccessDevEntity) {
                accessDevsInfo.put(accessDevEntity.getAccessDevId(), accessDevEntity);
            }
            for (AccessDevEntity accessDevEntity : accessDevEntityList) {
                if (null == accessDevEntity.getEdgeDevId() || null == accessDevEntity.getPeerDevId()) {
                    log.error("Device link is abnormal");
                    throw new ValidatorException("security.access.validator.device.link.is.abnormal.0x014c000c",
                            new String[]{accessDevEntity.getAccDevName()});
                } else {
                    linksModel = new LinksModel();
                    linksModel.setAccDevId(accessDevEntity.getAccessDevId());
                    linksModel.setAccDevPortName(accessDevEntity.getLocalPortName());
                    linksModel.setEdgeDevId(accessDevEntity.getEdgeDevId());
                    linksModel.setEdgeDevPortName(accessDevEntity.getEdgePortName());
                    // If the peer is the edge itself, the device is directly attached and no
                    // transit chain is built.
                    if (accessDevEntity.getPeerDevId().equals(accessDevEntity.getEdgeDevId())) {
                        linksModel.setHasTransDev(false);
                    } else {
                        linksModel.setHasTransDev(true);
                        linksModel.setTransDevs(getTransDevs(accessDevEntity, accessDevsInfo));
                    }

                    linksModelList.add(linksModel);
                }
            }
        }
        TopoModel topoModel = new TopoModel();
        topoModel.setLinksModels(linksModelList);
        return topoModel;
    }

    /**
     * 更新设备连接关系
     *
     * @param fabricId 组网ID
     * @param edgeId   边缘设备ID
     * @param fabricType   SDA(分布式),CENTRALIZED(集中式)
     * @throws BaseException 业务异常
     */
    @HWTransactional
    public void updateLinks(String fabricId, String edgeId, FabricType fabricType) throws BaseException {
        // Validation comes first: a missing edge device, or, for a centralized fabric, an edge
        // device that is not a control point, stops the update with a BusinessException.
        controlDevContains(edgeId, fabricType);
        List<TopoLinkInfo> linkInfos = SpringBeanFactory.getBean(ITopoManagerService.class)
                .searchDownLinks(fabricId, edgeId);
        log.info("linkInfos arres {}", linkInfos);
        if (CollectionUtil.isCollectionEmpty(linkInfos)) {
            log.info("There is no links!");
            return;
        }
        Set<String> accIds = new HashSet<>();
        // Both ends of every downlink are collected and the edge id is removed, leaving the
        // candidate access devices. For example, links (E,A) and (A,B) from edge E give {E,A,B},
        // then {A,B}.
        for (TopoLinkInfo linkInfo : linkInfos) {
            accIds.add(linkInfo.getRightResourceId());
            accIds.add(linkInfo.getLeftResourceId());
        }
        accIds.remove(edgeId);
        AccessDevDao accessDevDao = new AccessDevDao();
        // The advisory lock is keyed by the lock type and the edge id's hash code, and it is taken
        // before the fabric's device records are read and updated. Two different edge ids with
        // equal hash codes map to the same key.
        accessDevDao.getAdvisoryLock(SecuAccAdvisoryLockType.SECUACC_MGR.getValue(), edgeId.hashCode());
        List<AccessDevEntity> accessDevEntityList = accessDevDao.queryByFabricId(fabricId);

        Set<String> fabricDevicId = accessDevEntityList.stream()
                .map(AccessDevEntity::getAccessDevId)
                .collect(Collectors.toSet());
        log.info("fabricDevicId are {}", fabricDevicId);
        // 过滤掉 该fabric 不包含的设备关系
        linkInfos = handleLinkInfos(linkInfos, fabricDevicId);

        if (CollectionUtil.isCollectionEmpty(linkInfos)) {
            log.info("There is no links!");
            return;
        }

        // Paths are computed once from the edge device; getShortestPath below reads the result for
        // each device over the same filtered link list.
        ShortestPathCalculator shortestPathCalculator = new ShortestPathCalculator();
        shortestPathCalculator.computeShortestPathFromDev(edgeId, linkInfos);

        List<AccessDevEntity> updateAccessDevEntities = new ArrayList<>();
        List<TopoLinkInfo> shortestPath;
        for (AccessDevEntity accessDevEntity : accessDevEntityList) {
            // Devices with any non-null deploy status are left unchanged, as are devices that are
            // not an endpoint of any downlink of this edge.
            if (null != accessDevEntity.getDeployStatus() || !accIds.contains(accessDevEntity.getAccessDevId())) {
                continue;
            }
            shortestPath = shortestPathCalculator.getShortestPath(accessDevEntity.getAccessDevId(), linkInfos);
            log.info("shortestPath are {}", shortestPath);
            if (CollectionUtil.isCollectionEmpty(shortestPath)) {
                log.info("device {} has no link to change !", accessDevEntity.getAccessDevId());
                continue;
            }

            // Updates the entity in place, so the same object is then added to the batch update.
            buildAccessEntity(edgeId, fabricDevicId, accessDevEntity, shortestPath);
            updateAccessDevEntities.add(accessDevEntity);
        }

        // Saves the changed entities in one call; the list may be empty when no device had a
        // usable path.
        accessDevDao.update(updateAccessDevEntities);
    }

    /**
     * Keeps only the links whose two endpoints are both in the fabric's access-device id set.
     */
    private List<TopoLinkInfo> handleLinkInfos(List<TopoLinkInfo> linkInfos, Set<String> fabricDevicId) {
        return linkInfos.stream().filter(val -> {
            return fabricDevicId.contains(val.getRightResourceId()) && fabricDevicId.contains(val.getLeftResourceId());
        }).collect(Collectors.toList());
    }

    /**
     * Both failure cases use the same error code, so callers cannot tell a missing edge device
     * from one that is not a control point.
     */
    private void controlDevContains(String edgeId, FabricType fabricType) throws BaseException {
        EdgeDevEntity entity = new EdgeDevDao().queryById(edgeId);
        if (null == entity) {
            throw new BusinessException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }

        if (FabricType.CENTRALIZED.equals(fabricType) && !entity.isControlPoint()) {
            throw new BusinessException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }
    }

    /**
     * Walks every fabric-internal link on the path and sets fields by matching endpoints. A link
     * touching the edge sets the edge id and edge port, and a link touching the access device sets
     * its peer and local port. Each port name is the Eth-Trunk name when present, else the LTP
     * name. For example, for path E–X and X–A with device A, E–X sets edge E with E's port on that
     * link. X–A then sets peer X, peer port from X's side and local port from A's side. A later
     * matching link overwrites an earlier one.
     */
    private void buildAccessEntity(String edgeId, Set<String> fabricDevicId, AccessDevEntity accessDevEntity,
                                   List<TopoLinkInfo> shortestPath) {
        shortestPath.stream()
                .filter(val -> {
                    return fabricDevicId.contains(val.getRightResourceId())
                            && fabricDevicId.contains(val.getLeftResourceId());
                }).forEach(val -> {
                    if (val.getLeftResourceId().equals(edgeId)) {
                        accessDevEntity.setEdgeDevId(val.getLeftResourceId());
                        accessDevEntity.setEdgePortName(Optional.ofNullable(val.getLeftEthtrunk())
                                .orElse(val.getLeftLtpName()));
                    }

                    if (val.getRightResourceId().equals(edgeId)) {
                        accessDevEntity.setEdgeDevId(val.getRightResourceId());
                        accessDevEntity.setEdgePortName(Optional.ofNullable(val.getRightEthtrunk())
                                .orElse(val.getRightLtpName()));
                    }

                    if (val.getLeftResourceId().equals(accessDevEntity.getAccessDevId())) {
                        accessDevEntity.setPeerDevId(val.getRightResourceId());
                        accessDevEntity.setPeerPortName(Optional.ofNullable(val.getRightEthtrunk())
                                .orElse(val.getRightLtpName()));
                        accessDevEntity.setLocalPortName(Optional.ofNullable(val.getLeftEthtrunk())
                                .orElse(val.getLeftLtpName()));
                    }

                    if (val.getRightResourceId().equals(accessDevEntity.getAccessDevId())) {
                        accessDevEntity.setPeerDevId(val.getLeftResourceId());
                        accessDevEntity.setPeerPortName(Optional.ofNullable(val.getLeftEthtrunk())
                                .orElse(val.getLeftLtpName()));
                        accessDevEntity.setLocalPortName(Optional.ofNullable(val.getRightEthtrunk())
                                .orElse(val.getRightLtpName()));
                    }
                });
    }

    /**
     * 获取需要下发配置的接入设备id集合
     *
     * @param model 编排参数
     * @return 需要下发配置的接入设备id集合
     * @throws BaseException 业务异常
     */
    public Set<String> getAccDevsToDeploy(MgrOrchModel model) throws BaseException {
        // Delegates entirely to the config-device helper.
        return secuAccConfigDeviceProcess.getAccDevsToDeploy(model);
    }


    /**
     * 控制设备模型补全依赖参数
     *
     * @param mgrOrchModel  编排参数
     * @param topoModel     接入设备拓扑信息
     * @throws BaseException 执行异常信息
     **/
    public void completeLinksModel(MgrOrchModel mgrOrchModel, TopoModel topoModel) throws BaseException {
        log.info("Start complete links.");
        // Only the first edge device in the orchestration model is used, and its access devices
        // are indexed by id. Collectors.toMap throws IllegalStateException if two of them share an
        // id.
        EdgeDevModel edgeDevModel = mgrOrchModel.getEdgeDevs().get(0);
        Map<String, AccessDevModel> devMapConfigInfo = mgrOrchModel.getEdgeDevs().get(0).getAccessDevs().stream()
                .collect(Collectors.toMap(AccessDevModel::getAccessDevId, Function.identity()));
        // The edge device's stored ports are loaded once and reused for every link when resolving
        // the edge downlink profile.
        List<AccessPortEntity> edgePortEntityList = new AccessPortDao().queryByDeviceIds(
                Arrays.asList(edgeDevModel.getEdgeDevId()));
        // This runs before the loop, which copies the edge model's global free-rule fields into
        // each link at its end.
        SecuAccUpdateProcessHelper.buildEdgeDevGlobalFreeRuleInfo(mgrOrchModel, edgeDevModel);
        for (LinksModel linksModel : topoModel.getLinksModels()) {
            // Copies the edge device's management VLAN, IP, DTLS, free-rule, SSID and
            // source-interface settings into every link.
            linksModel.setMgrVlan(edgeDevModel.getMgrVlan());
            linksModel.setMgrVlanDescription(edgeDevModel.getMgrVlanDescription());
            linksModel.setMgrIp(edgeDevModel.getMgrIp());
            linksModel.setEnableDtls(edgeDevModel.isEnableDtls());
            linksModel.setMgrIpMask(edgeDevModel.getMgrIpMask());
            linksModel.setFreeRule(edgeDevModel.getFreeRule());
            linksModel.setSsidConfigModels(edgeDevModel.getSsidConfigModels());
            linksModel.setWirelessFreeruleEnable(edgeDevModel.isWirelessFreeruleEnable());
            linksModel.setSourceIfModel(edgeDevModel.getSourceIfModel());
            ControlDownAuthProfileInfo controlDownAuthProfileInfo = new ControlDownAuthProfileInfo();
            // The profile info starts empty and keeps null fields unless buildEdgeDownPortProfile
            // finds a matching port or batch profile.
            buildEdgeDownPortProfile(controlDownAuthProfileInfo, linksModel,
                    devMapConfigInfo.get(linksModel.getEdgeDevId()), edgePortEntityList);
            // 边缘设备下联口设置接入标识
            linksModel.setEdgeDevPortProfile(controlDownAuthProfileInfo.getAuthenProfileName());
            linksModel.setEdgeDevPortProfileId(controlDownAuthProfileInfo.getAuthenProfileId());

            // 配置接入设备下联端口
            if (null != controlDownAuthProfileInfo.getPeerAccTypeEnum() && !PeerAccTypeEnum.LSW.equals(
                    controlDownAuthProfileInfo.getPeerAccTypeEnum())) {
                deleteConfigOnAccessDownPort(linksModel);
                linksModel.setAccDevAssociationMode("NoAssociation");
            } else {
                AccPortModelProcess.setAccessDownPort(mgrOrchModel.getFabricId(), linksModel,
                        devMapConfigInfo.get(linksModel.getAccDevId()), controlDownAuthProfileInfo);
            }

            // Authentication parameters are filled after the port decision, and the global
            // free-rule fields are copied last.
            AuthenModelProcess.completeAuthenParams(linksModel, mgrOrchModel);
            linksModel.setEnableGlobalFreeRule(edgeDevModel.getEnableGlobalFreeRule());
            linksModel.setGlobalFreeRuleModel(edgeDevModel.getGlobalFreeRuleModel());
        }
    }

    /**
     * Resolves the profile for the edge port named in the link in three layers, each overriding
     * the one before it: stored edge ports first, then the batch profile when all ports are chosen
     * and a batch profile is set, then per-port entries from the request. Within a layer, the last
     * port with a matching name wins. Directly attached devices get nothing.
     */
    private void buildEdgeDownPortProfile(ControlDownAuthProfileInfo controlDownAuthProfileInfo, LinksModel linksModel,
                                          AccessDevModel accessDevModel, List<AccessPortEntity> edgePortEntityList)
            throws DataAccessException {
        // 接入设备直接对接控制点，无需配置
        if (linksModel.getAccDevId().equals(linksModel.getEdgeDevId())) {
            return;
        }
        if (!CollectionUtil.isCollectionEmpty(edgePortEntityList)) {
            edgePortEntityList.forEach(val -> {
                if (val.getAccPortName().equals(linksModel.getEdgeDevPortName())) {
                    controlDownAuthProfileInfo.setAuthenProfileId(val.getAccPortProfileId());
                    controlDownAuthProfileInfo.setAuthenProfileName(val.getAccPortProfile());
                    controlDownAuthProfileInfo.setPeerAccTypeEnum(val.getPeerAccType());
                }
            });
        }

        if (accessDevModel.isChoseAll() && null != accessDevModel.getBatchAccPortProfile()) {
            controlDownAuthProfileInfo.setAuthenProfileId(accessDevModel.getBatchAccPortProfileId());
            controlDownAuthProfileInfo.setAuthenProfileName(accessDevModel.getBatchAccPortProfile());
            controlDownAuthProfileInfo.setPeerAccTypeEnum(accessDevModel.getBatchPeerAccType());
        }

        if (!CollectionUtil.isCollectionEmpty(accessDevModel.getAccessPort())) {
            for (AccessPortModel portModel : accessDevModel.getAccessPort()) {
                if (portModel.getAccPortName().equals(linksModel.getEdgeDevPortName())) {
                    controlDownAuthProfileInfo.setAuthenProfileName(portModel.getAccPortProfile());
                    controlDownAuthProfileInfo.setAuthenProfileId(portModel.getAccPortProfileId());
                    controlDownAuthProfileInfo.setPeerAccTypeEnum(portModel.getPeerAccType());
                }
            }
        }
    }

    /**
     * 删除控制设备模型补全依赖参数
     *
     * @param topoModel 接入设备拓扑信息
     * @throws BaseException 执行异常信息
     **/
    public void completeDeleteLinksModel(TopoModel topoModel) throws BaseException {
        // Only marks every link NoAssociation; no stored data is read or changed.
        for (LinksModel linksModel : topoModel.getLinksModels()) {
            linksModel.setAccDevAssociationMode("NoAssociation");
        }
    }

    /**
     * Follows stored peer ids upward from the device, adding one TransDevModel per intermediate
     * device, and stops when the peer looked up next is the current device's edge. For example, A
     * with peer X, X with peer Y and Y with peer E, all with edge E, gives X (down A, up Y), then
     * Y (down X, up E). All devices on the chain must be present in accessDevsInfo for the
     * lookups.
     */
    private List<TransDevModel> getTransDevs(AccessDevEntity entity, Map<String, AccessDevEntity> accessDevsInfo) {
        AccessDevEntity peerDevice = accessDevsInfo.get(entity.getPeerDevId());
        AccessDevEntity localDevice = entity;
        List<TransDevModel> transDevModelList = new ArrayList<>();
        TransDevModel transDevModel = null;

        // 沿上行方向逐跳收集中间设备，直到到达边缘设备
        while (!(peerDevice.getAccessDevId().equals(localDevice.getEdgeDevId()))) {
            transDevModel = new TransDevModel();
            transDevModel.setTransDevId(peerDevice.getAccessDevId());
            transDevModel.setTransDevDownPortName(localDevice.getPeerPortName());
            transDevModel.setDownStreamDev(localDevice.getAccessDevId());
            transDevModel.setTransDevUpPortName(peerDevice.getLocalPortName());
            transDevModel.setUpStreamDev(peerDevice.getPeerDevId());

            // 打包中间设备信息
            transDevModelList.add(transDevModel);
            localDevice = peerDevice;
            peerDevice = accessDevsInfo.get(peerDevice.getPeerDevId());
        }
        return transDevModelList;
    }

    /**
     * 拓扑切换时，需要先清理接入设备上的通道模型配置
     *
     * @param linksModel 集成模型拼装的拓扑信息
     **/
    private void deleteConfigOnAccessDownPort(LinksModel linksModel) throws BaseException {
        // Every stored port of the access device becomes a model with profile "noProfile" and type
        // NO_ACCESS, so its downlink configuration is cleared. A device with no stored ports
        // leaves the link unchanged.
        List<AccessPortEntity> accessPortEntityList = new AccessPortDao().queryByDeviceId(linksModel.getAccDevId());
        if (CollectionUtil.isCollectionEmpty(accessPortEntityList)) {
            return;
        }
        log.info("Acc dev id is: {}", linksModel.getAccDevId());
        AccessPortModel accessPortModel;
        List<AccessPortModel> accessPortModelList = new ArrayList<>();

        for (AccessPortEntity accessPortEntity : accessPortEntityList) {
            accessPortModel = new AccessPortModel();
            accessPortModel.setAccPortId(accessPortEntity.getAccPortId());
            accessPortModel.setAccPortName(accessPortEntity.getAccPortName());
            accessPortModel.setAccPortProfile("noProfile");
            accessPortModel.setPeerAccType(PeerAccTypeEnum.NO_ACCESS);
            accessPortModelList.add(accessPortModel);
        }
        linksModel.setAccessDevDownPort(accessPortModelList);
    }


    /**
     * Delegates to AccMgrModelParser to derive the authentication mode from the profile.
     */
    public String getAuthMode(AuthenticationProfileDto authenProfileEntity) throws BaseException {
        return AccMgrModelParser.getAuthenMode(authenProfileEntity);
    }
}
