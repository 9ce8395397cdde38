/*
 * Applies an edited secure-access configuration to one tenant's edge and access devices.
 * updateConfig holds a tenant-scoped advisory lock and validates the submitted links. It then
 * moves management VLAN occupation from the stored VLAN to the submitted one, rewrites edge,
 * access-device and access-port records, and enforces a fabric-wide cap on authenticating client
 * ports. Finally it may create a config-state record and publishes the ids of every touched device
 * into the task context. The remaining public methods record deploy status, pre-check a reset, and
 * reconcile profile reference rows for one link's authentication profiles. The enum singleton
 * holds no mutable state: every call builds its own DAOs from the gid it is given.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.common.SecuAccAdvisoryLockType;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.CreateSecuAccModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.LinksModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.resource.MgrOrchResourceManager;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.SecuAccConstants;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.fabric.spi.profileref.ProfileRefServiceSpi;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.campus.profile.client.model.ProfileRelParam;
import com.huawei.campus.profile.client.model.ProfileRelParams;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全接入自动化-修改安全接入process
 *
 */
public enum SecuAccUpdateProcess {
    /**
     * 安全接入具体更新动作
     */
    INSTANCE;

    private static final Logger LOG = LoggerFactory.getLogger(SecuAccUpdateProcess.class);

    // Client端口配置认证规则数最大值
    private static final int MAX_AUTH_PORTS = 80000;

    // 成功标识
    private static final String SUCCESS = "Success";

    /**
     * Association-mode value compared against both stored and submitted modes; it blanks the
     * deploy status on success and can suppress config-state creation.
     */
    private static final String NO_ASSOCIATION = "NoAssociation";

    /**
     * 更新安全接入配置
     *
     * @param createSecuAccModel 下一代安全接入配置
     * @param gid gid
     * @param taskId 任务ID
     * @throws BaseException exception
     */
    public void updateConfig(CreateSecuAccModel createSecuAccModel, String gid, String taskId) throws BaseException {
        // The order below matters: validation runs before any resource is touched, and both VLAN
        // steps read the stored edge VLAN before edgeDevDao.update writes the new one.
        LOG.info("Start update config.");
        String tenantId = createSecuAccModel.getMgrOrchModel().getTenantId();

        AccessDevDao accessDevDao = new AccessDevDao(gid);
        // The lock is keyed by lock type plus the tenant id's hash, so concurrent updates for the
        // same tenant are serialized; getTenantId() must be non-null here.
        accessDevDao.getAdvisoryLock(SecuAccAdvisoryLockType.SECUACC_MGR.getValue(), tenantId.hashCode());

        List<LinksModel> linksModels = createSecuAccModel.getTopoModel().getLinksModels();
        // Keyed by access device id; if two links share an access device, the later link replaces
        // the earlier one.
        Map<String, LinksModel> linkInfo = new HashMap<>();
        validLink(createSecuAccModel, gid, accessDevDao, linksModels, linkInfo);

        EdgeDevDao edgeDevDao = new EdgeDevDao(gid);

        // Allocation compares the submitted VLAN with the still-unchanged stored value, so it must
        // run before the entities are refreshed and saved.
        allocateVlanResource(createSecuAccModel.getMgrOrchModel(), linkInfo, edgeDevDao, gid);
        // Release reads the old VLAN from storage, so running it after allocation but before the
        // save lets it see the old and new values side by side.
        releaseVlanResource(createSecuAccModel, edgeDevDao, gid);

        // 申请全局免认证白名单管理的ACL资源
        SecuAccUpdateGlobalFreeRuleProcess.INSTANCE.handleAclResources(createSecuAccModel, gid);

        // Runs after handleAclResources so the backfill can use whatever ACL resources that call
        // reserved for the links.
        SecuAccUpdateGlobalFreeRuleProcess.INSTANCE.backfillGlobalFreeRuleAclResource(createSecuAccModel, linksModels);

        List<String> edgeIds = new ArrayList<>();
        Map<String, EdgeDevModel> edgeDevsInfo = new HashMap<>();
        // edgeIds keeps the model's order, and the entry at SecuAccConstants.FIRST is treated as
        // the edge further down.
        for (EdgeDevModel edgeDevModel : createSecuAccModel.getMgrOrchModel().getEdgeDevs()) {
            edgeIds.add(edgeDevModel.getEdgeDevId());
            edgeDevsInfo.put(edgeDevModel.getEdgeDevId(), edgeDevModel);
        }

        // The entities are only changed in memory here; nothing is written until the batch of
        // updates below.
        List<EdgeDevEntity> edgeDevEntityList = refreshEdgeDevEntities(edgeDevDao, edgeIds, edgeDevsInfo);

        List<AccessDevEntity> accessDevEntityList = refreshAccessDevEntities(gid, linkInfo, edgeIds);

        AccessPortDao accessPortDao = new AccessPortDao(gid);
        // Loads the stored ports of every access device named in the links in one query, so
        // dealLinkModel can match submitted ports by name.
        List<AccessPortEntity> accessPortEntityList = accessPortDao.queryByDeviceIds(linkInfo.keySet());

        Map<String, List<AccessPortEntity>> devIdMapAccPorts = getStringListMap(accessPortEntityList);

        List<AccessPortEntity> newPortEntityList = new ArrayList<>();

        // Existing port entities are changed in place, through the map built from
        // accessPortEntityList, so saving that list persists them; unmatched ports go into
        // newPortEntityList.
        for (LinksModel linksModel : linksModels) {
            dealLinkModel(devIdMapAccPorts, newPortEntityList, linksModel);
        }

        // All four writes happen only after every record has been prepared, so a validation
        // failure earlier leaves the stored records untouched by this method.
        edgeDevDao.update(edgeDevEntityList);
        accessDevDao.update(accessDevEntityList);
        accessPortDao.update(accessPortEntityList);
        accessPortDao.save(newPortEntityList);

        // Counted after the save so the newly written ports are included in the fabric total.
        checkClientPortsNum(createSecuAccModel, accessPortDao);

        AccessDevEntity edgeAsAccEntity = accessDevDao.queryById(edgeIds.get(SecuAccConstants.FIRST));

        if (checkIfCreateConfigState(edgeAsAccEntity, linkInfo)) {
            String fabricId = createSecuAccModel.getMgrOrchModel().getFabricId();
            createConfigState(gid, fabricId, createSecuAccModel.getMgrOrchModel().getTenantId(),
                    edgeDevEntityList.get(SecuAccConstants.FIRST));
        }

        // Union of edge ids and access-device ids; the Set drops an edge that is also listed as
        // its own access device.
        Set<String> relatedDev = edgeDevEntityList.stream().map(item -> item.getEdgeDevId())
                .collect(Collectors.toSet());
        relatedDev.addAll(accessDevEntityList.stream().map(item -> item.getAccessDevId()).collect(Collectors.toSet()));
        // Stored as a String array under a fixed key in the task context for later steps of the
        // same gid and task.
        GtMapUtil.getCtxMap(gid, taskId).put("fabricmanager_all_related_dev_list", relatedDev.toArray(new String[0]));
    }

    /**
     * Fills linkInfo as a side effect, so callers must pass an empty map and use it only after
     * this returns.
     */
    private void validLink(CreateSecuAccModel createSecuAccModel, String gid, AccessDevDao accessDevDao,
                           List<LinksModel> linksModels, Map<String, LinksModel> linkInfo) throws BaseException {
        for (LinksModel linksModel : linksModels) {
            linkInfo.put(linksModel.getAccDevId(), linksModel);
        }
        // Existence is checked first so the capwap and port checks never run against unknown
        // devices.
        checkDeviceIfExist(accessDevDao, linkInfo);
        checkLinkInfo(createSecuAccModel, gid, linksModels, linkInfo);
    }

    /**
     * The limit is fabric-wide, not per device: 80000 ports passes and 80001 throws.
     */
    private void checkClientPortsNum(CreateSecuAccModel createSecuAccModel, AccessPortDao accessPortDao)
            throws BaseException {
        // 限制配置认证规则的下行端口的最大数
        int portsNum = accessPortDao.queryClientPortsNum4Fabric(createSecuAccModel.getMgrOrchModel().getFabricId());
        if (portsNum > MAX_AUTH_PORTS) {
            throw new ValidatorException("security.access.validator.max.authen.ports.no.more.than.0x014c0020");
        }
    }

    /**
     * 设置安全接入部署状态
     *
     * @param createSecuAccModel 下一代安全接入配置
     * @param gid 大任务ID
     * @param status 配置部署状态
     * @param reason 配置失败或者成功的原因
     * @throws BaseException 基础异常
     */
    public void updateDeployStatus(CreateSecuAccModel createSecuAccModel, String gid, String status, String reason)
            throws BaseException {
        // Unlike updateConfig, this method can run without a gid; a blank gid falls back to the
        // no-argument DAO constructor.
        if (null == createSecuAccModel) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        Map<String, String> accInfo = new HashMap<>();
        // Only access devices that appear in the links are updated; duplicate device ids collapse
        // to one key.
        for (LinksModel linksModel : createSecuAccModel.getTopoModel().getLinksModels()) {
            accInfo.put(linksModel.getAccDevId(), linksModel.getAccDevAssociationMode());
        }

        AccessDevDao accessDevDao = null;
        if (!StringUtil.isTrimStrEmpty(gid)) {
            accessDevDao = new AccessDevDao(gid);
        } else {
            accessDevDao = new AccessDevDao();
        }
        List<AccessDevEntity> accessDevEntityList = accessDevDao.queryByIds(accInfo.keySet());
        Map<String, String> devMapReason = createSecuAccModel.getDeviceMapRason();
        Set<String> devIds = new HashSet<>();
        // Devices listed in the model's device-to-reason map are left as they are below; they are
        // still passed to the update unchanged.
        if (!CollectionUtil.isMapEmpty(devMapReason)) {
            devIds = devMapReason.keySet();
        }

        for (AccessDevEntity accessDevEntity : accessDevEntityList) {
            if (devIds.contains(accessDevEntity.getAccessDevId())) {
                continue;
            }
            // Example: with status "Success", a device in mode NoAssociation gets a null deploy
            // status, while a device in any other mode gets "Success"; every non-skipped device
            // gets the same reason.
            if (SUCCESS.equals(status) && NO_ASSOCIATION.equals(accessDevEntity.getAssociationMode())) {
                accessDevEntity.setDeployStatus(null);
            } else {
                accessDevEntity.setDeployStatus(status);
            }
            accessDevEntity.setReason(reason);
            // Config time is stored as epoch milliseconds at the moment of this call.
            accessDevEntity.setConfigTime(new Date().getTime());
        }
        accessDevDao.update(accessDevEntityList);
    }

    /**
     * 校验删配置的动作到VN是否会执行成功
     *
     * @param linkModels 链路信息列表
     * @throws BaseException 基础异常
     */
    public void checkResetCanProcess(List<LinksModel> linkModels) throws BaseException {
        // Checks, before a reset, only ports already stored as CLIENT with a non-empty auth
        // profile, since those carry authentication config; links without such ports are not
        // checked.
        LOG.info("Check reset can process.");
        if (!CollectionUtil.isCollectionEmpty(linkModels)) {
            for (LinksModel linkModel : linkModels) {
                Set<String> clientWithAuthProfilePorts = new HashSet<>();
                // Uses the no-argument DAO, so this query is not bound to a gid.
                List<AccessPortEntity> oldPorts = new AccessPortDao().queryByDeviceId(linkModel.getAccDevId());
                if (!CollectionUtil.isCollectionEmpty(oldPorts)) {
                    oldPorts.stream()
                            .filter(item -> PeerAccTypeEnum.CLIENT.equals(item.getPeerAccType())
                                    && !StringUtil.isStringEmpty(item.getAccPortProfileId()))
                            .forEach(oldPort -> clientWithAuthProfilePorts.add(oldPort.getAccPortName()));
                }
                if (!CollectionUtil.isCollectionEmpty(clientWithAuthProfilePorts)) {
                    LOG.info("clientWithAuthProfilePorts are {}", clientWithAuthProfilePorts);
                    // The true flag is passed only on this reset path; checkUpdateCanProcess calls
                    // a different helper for the update path.
                    SecuAccUpdateProcessHelper.checkPortsFromVn(linkModel, clientWithAuthProfilePorts, true);
                }
            }
        }
    }

    /**
     * 更新引用表
     *
     * @param linksModel 链路信息
     * @param tenantId 租户ID
     * @throws BaseException 基础异常
     */
    public void updateProfileRel(LinksModel linksModel, String tenantId) throws BaseException {
        // Relation rows are looked up by object id "ext" plus the access device id and policy id
        // equal to the access device id, matching how updateCreateProfileRelEntity writes them.
        List<ProfileRelParam> profileRelEntities = ProfileRefServiceSpi
                .getProfileRelByobjectIdAndpolicyId("ext" + linksModel.getAccDevId(), linksModel.getAccDevId());
        LOG.info("profileRelEntities is {}", profileRelEntities);
        Set<String> alreadyExistAuthens = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(profileRelEntities)) {
            // Only rows whose policy identify is Extended_Access count as existing authentication
            // profiles for this link.
            alreadyExistAuthens.addAll(profileRelEntities.stream()
                    .filter(item -> "Extended_Access".equals(item.getPolicyIdentify())).map(item -> item.getProfileId())
                    .collect(Collectors.toSet()));
        }
        Set<String> usedAuthenIds = build4AccProfileIds(linksModel);

        LOG.info("alreadyExistAuthens is {} and usedAuthenIds is {}", alreadyExistAuthens, usedAuthenIds);

        // Nothing is stored and nothing is in use, so the remote save and delete calls are
        // skipped.
        if (CollectionUtil.isCollectionEmpty(alreadyExistAuthens) && CollectionUtil.isCollectionEmpty(usedAuthenIds)) {
            return;
        }
        // Set difference in both directions. Example: existing {A,B} and used {B,C} give delete
        // {A} and record {C}, while B is left alone.
        Set<String> needToDeleteAuthAuthenIds = alreadyExistAuthens.stream().filter(item -> !usedAuthenIds.contains(item))
                .collect(Collectors.toSet());
        // Maps profile ids to relation row ids by matching against every fetched row, not only the
        // Extended_Access ones.
        Set<String> deleteProfileRelIds = profileRelEntities.stream()
                .filter(item -> needToDeleteAuthAuthenIds.contains(item.getProfileId())).map(item -> item.getId())
                .collect(Collectors.toSet());
        Set<String> needToRecordAuthenIds = usedAuthenIds.stream().filter(item -> !alreadyExistAuthens.contains(item))
                .collect(Collectors.toSet());
        List<ProfileRelParam> createProfileRelEntities = new ArrayList<>();
        needToRecordAuthenIds.stream()
                .forEach(item -> updateCreateProfileRelEntity(linksModel, tenantId, createProfileRelEntities, item));

        LOG.info("save Profile Ids {} and deleteProfileRelIds are {} ", needToRecordAuthenIds, deleteProfileRelIds);

        // New relations are saved before obsolete ones are deleted, and each call is made only
        // when its set is non-empty.
        if (!CollectionUtil.isCollectionEmpty(createProfileRelEntities)) {
            ProfileRelParams profilerels = new ProfileRelParams();
            profilerels.setParams(createProfileRelEntities);
            ProfileRefServiceSpi.saveProfileRelEntitys(profilerels);
        }
        if (!CollectionUtil.isCollectionEmpty(deleteProfileRelIds)) {
            ProfileRefServiceSpi.deleteProfileRelByIds(new ArrayList<>(deleteProfileRelIds));
        }
    }

    /**
     * Builds one relation row under a fresh random UUID, with the same object id and policy id
     * scheme that updateProfileRel queries, so a later call recognises it as existing.
     */
    private void updateCreateProfileRelEntity(LinksModel linksModel, String tenantId,
                                       List<ProfileRelParam> createProfileRelEntities, String item) {
        ProfileRelParam profileRelEntity = new ProfileRelParam();
        profileRelEntity.setId(UUID.randomUUID().toString());
        profileRelEntity.setTenantId(tenantId);
        profileRelEntity.setProfileId(item);
        profileRelEntity.setProfileType("Authen_Profile");
        profileRelEntity.setObjectId("ext" + linksModel.getAccDevId());
        profileRelEntity.setObjectType("Extended_Access");
        profileRelEntity.setPolicyId(linksModel.getAccDevId());
        profileRelEntity.setPolicyIdentify("Extended_Access");
        createProfileRelEntities.add(profileRelEntity);
    }

    /**
     * Collects the profile ids this link uses: every non-null down-port profile id, plus the
     * non-null SSID authentication profile ids, but only when the access device is the edge
     * itself.
     */
    private Set<String> build4AccProfileIds(LinksModel linksModel) {
        Set<String> profiles = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(linksModel.getAccessDevDownPort())) {
            profiles.addAll(linksModel.getAccessDevDownPort().stream()
                    .filter(item -> null != item.getAccPortProfileId())
                    .map(item -> item.getAccPortProfileId()).collect(Collectors.toSet()));
        }
        if (linksModel.getAccDevId().equals(linksModel.getEdgeDevId())
                && !CollectionUtil.isCollectionEmpty(linksModel.getSsidConfigModels())) {
            profiles.addAll(linksModel.getSsidConfigModels().stream()
                    .filter(item -> null != item.getAuthenProfileId())
                    .map(item -> item.getAuthenProfileId()).collect(Collectors.toSet()));
        }
        return profiles;
    }

    private void checkLinkInfo(CreateSecuAccModel createSecuAccModel, String gid, List<LinksModel> linksModels,
                               Map<String, LinksModel> linkInfo) throws BaseException {
        // 校验是否配置capwap管理ip
        boolean isNeedCapwap = checkAccessType(linkInfo, gid);
        // The capwap management IP is read only from the first edge model, and it is required only
        // when checkAccessType finds AP or LSW peers on the edge's own ports.
        if (isNeedCapwap && StringUtil.isStringEmpty(
                createSecuAccModel.getMgrOrchModel().getEdgeDevs().get(0).getMgrIp())) {
            throw new ValidatorException("security.access.validator.capwap.not.config.0x014c000e");
        }

        // 校验当下行端口为已认证端口时，创建端口是否会成功
        checkUpdateCanProcess(linksModels);
    }

    /**
     * Ports are matched to stored ports by name within the same access device; a link with no down
     * ports changes no port records.
     */
    private void dealLinkModel(Map<String, List<AccessPortEntity>> devIdMapAccPorts,
                               List<AccessPortEntity> newPortEntityList, LinksModel linksModel) {
        if (!CollectionUtil.isCollectionEmpty(linksModel.getAccessDevDownPort())) {
            Map<String, AccessPortEntity> portNameMapAccPort = getStringAccessPortEntityMap(devIdMapAccPorts,
                    linksModel);
            for (AccessPortModel accessPortModel : linksModel.getAccessDevDownPort()) {
                if (null != portNameMapAccPort.get(accessPortModel.getAccPortName())) {
                    updateAccessPortModel(portNameMapAccPort, accessPortModel);
                    continue;
                }
                // 新建的数据
                refreshNewPortEntity(newPortEntityList, linksModel, accessPortModel);
            }
        }
    }

    /**
     * Only peer type, profile, profile id and upward flag are overwritten; the stored port id,
     * name and device id stay as stored.
     */
    private void updateAccessPortModel(Map<String, AccessPortEntity> portNameMapAccPort,
                                       AccessPortModel accessPortModel) {
        AccessPortEntity accessPortEntity = portNameMapAccPort.get(accessPortModel.getAccPortName());
        accessPortEntity.setPeerAccType(accessPortModel.getPeerAccType());
        accessPortEntity.setAccPortProfile(accessPortModel.getAccPortProfile());
        accessPortEntity.setAccPortProfileId(accessPortModel.getAccPortProfileId());
        accessPortEntity.setUpwardPort(accessPortModel.isUpwardPort());
    }

    /**
     * Returns an empty map instead of null when there are no stored ports, so the lookups in
     * getStringAccessPortEntityMap need no null check on the map.
     */
    private Map<String, List<AccessPortEntity>> getStringListMap(List<AccessPortEntity> accessPortEntityList) {
        Map<String, List<AccessPortEntity>> devIdMapAccPorts = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(accessPortEntityList)) {
            devIdMapAccPorts = accessPortEntityList.stream()
                    .collect(Collectors.groupingBy(AccessPortEntity::getDeviceId));
        }
        return devIdMapAccPorts;
    }

    /**
     * If a device has two stored ports with the same name, the merge function keeps the later one,
     * so only that one is updated.
     */
    private Map<String, AccessPortEntity> getStringAccessPortEntityMap(Map<String, List<AccessPortEntity>> devIdMapAccPorts,
                                                                       LinksModel linksModel) {
        List<AccessPortEntity> accessPortEntities = devIdMapAccPorts.get(linksModel.getAccDevId());
        Map<String, AccessPortEntity> portNameMapAccPort = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(accessPortEntities)) {
            portNameMapAccPort = accessPortEntities.stream()
                    .collect(Collectors.toMap(AccessPortEntity::getAccPortName, Function.identity(),
                            (oldV, newV) -> newV));
        }
        return portNameMapAccPort;
    }

    /**
     * The device id comes from the link's access device, not from the port model, which ties the
     * new port to the device it was submitted under.
     */
    private void refreshNewPortEntity(List<AccessPortEntity> newPortEntityList, LinksModel linksModel,
                                      AccessPortModel accessPortModel) {
        AccessPortEntity accessPortEntity = new AccessPortEntity();
        accessPortEntity.setUpwardPort(accessPortModel.isUpwardPort());
        accessPortEntity.setAccPortProfileId(accessPortModel.getAccPortProfileId());
        accessPortEntity.setAccPortProfile(accessPortModel.getAccPortProfile());
        accessPortEntity.setPeerAccType(accessPortModel.getPeerAccType());
        accessPortEntity.setAccPortId(accessPortModel.getAccPortId());
        accessPortEntity.setAccPortName(accessPortModel.getAccPortName());
        accessPortEntity.setDeviceId(linksModel.getAccDevId());
        newPortEntityList.add(accessPortEntity);
    }

    /**
     * Returns every access device under the given edges, but only those present in the links get a
     * new association mode; the others are saved unchanged.
     */
    private List<AccessDevEntity> refreshAccessDevEntities(String gid, Map<String, LinksModel> linkInfo,
                                                           List<String> edgeIds) throws DataAccessException {
        List<AccessDevEntity> accessDevEntityList = new AccessDevDao(gid).queryByEdgeIds(edgeIds);
        if (!CollectionUtil.isCollectionEmpty(accessDevEntityList)) {
            for (AccessDevEntity accessDevEntity : accessDevEntityList) {
                if (null == linkInfo.get(accessDevEntity.getAccessDevId())) {
                    continue;
                }
                accessDevEntity.setAssociationMode(linkInfo.get(accessDevEntity.getAccessDevId())
                        .getAccDevAssociationMode());
            }
        }
        return accessDevEntityList;
    }

    /**
     * Copies the submitted settings onto each stored edge with the same id; every returned entity
     * is found in edgeDevsInfo because the query used exactly those ids.
     */
    private List<EdgeDevEntity> refreshEdgeDevEntities(EdgeDevDao edgeDevDao, List<String> edgeIds,
                                                       Map<String, EdgeDevModel> edgeDevsInfo) throws DataAccessException {
        List<EdgeDevEntity> edgeDevEntityList = edgeDevDao.queryByIds(edgeIds);

        for (EdgeDevEntity edgeDevEntity : edgeDevEntityList) {
            edgeDevEntity.setMgrVlan(edgeDevsInfo.get(edgeDevEntity.getEdgeDevId()).getMgrVlan());
            edgeDevEntity.setMgrVlanDescription(edgeDevsInfo.get(edgeDevEntity.getEdgeDevId()).getMgrVlanDescription());
            edgeDevEntity.setEnableDtls(edgeDevsInfo.get(edgeDevEntity.getEdgeDevId()).isEnableDtls());
            edgeDevEntity.setPortalServerTemplate(
                    edgeDevsInfo.get(edgeDevEntity.getEdgeDevId()).getPortalServerTemplate());
            edgeDevEntity.setPortalServerTemplateId(
                    edgeDevsInfo.get(edgeDevEntity.getEdgeDevId()).getPortalServerTemplateId());
            edgeDevEntity.setMgrIp(edgeDevsInfo.get(edgeDevEntity.getEdgeDevId()).getMgrIp());
            edgeDevEntity.setMgrIpMask(edgeDevsInfo.get(edgeDevEntity.getEdgeDevId()).getMgrIpMask());
            edgeDevEntity.setMgrDevNum(edgeDevsInfo.get(edgeDevEntity.getEdgeDevId()).getMgrDevNum());
            edgeDevEntity.setWirelessFreeruleEnable(
                    edgeDevsInfo.get(edgeDevEntity.getEdgeDevId()).isWirelessFreeruleEnable());
            edgeDevEntity.setFreeRule(edgeDevsInfo.get(edgeDevEntity.getEdgeDevId()).getFreeRule());
            edgeDevEntity.setSsidConfigModels(
                    edgeDevsInfo.get(edgeDevEntity.getEdgeDevId()).getSsidConfigModels());
            edgeDevEntity.setSourceIfModel(
                    edgeDevsInfo.get(edgeDevEntity.getEdgeDevId()).getSourceIfModel());
            edgeDevEntity.setEnableFabricGlobalFreeRule(
                    edgeDevsInfo.get(edgeDevEntity.getEdgeDevId()).getEnableGlobalFreeRule());
        }
        return edgeDevEntityList;
    }

    /**
     * A config state is needed unless both the stored mode and the submitted mode are
     * NoAssociation. Example: stored NoAssociation and submitted anything else returns true.
     */
    private boolean checkIfCreateConfigState(AccessDevEntity accessDevEntity, Map<String, LinksModel> linkInfo) {
        return !NO_ASSOCIATION.equals(accessDevEntity.getAssociationMode())
                || !NO_ASSOCIATION.equals(linkInfo.get(accessDevEntity.getAccessDevId()).getAccDevAssociationMode());
    }

    /**
     * Compares the stored count with the number of distinct link device ids; three links over two
     * devices need exactly two stored devices.
     */
    private void checkDeviceIfExist(AccessDevDao accessDevDao, Map<String, LinksModel> linkInfo) throws BaseException {
        if (accessDevDao.queryNumByIds(linkInfo.keySet()) != linkInfo.size()) {
            LOG.error("Device not exist.");
            throw new BusinessException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }
    }

    /**
     * Returns true only when a link whose access device is also its edge has a down port with an
     * AP or LSW peer; an empty link map or no such link returns false.
     */
    private boolean checkAccessType(Map<String, LinksModel> linkInfo, String gid) throws BaseException {
        LOG.info("gid is {}", gid);
        if (CollectionUtil.isMapEmpty(linkInfo)) {
            LOG.info("No need to check access type.");
            return false;
        }

        String edgeId = null;

        // 找出同时作为接入设备的边缘设备ID
        for (Map.Entry<String, LinksModel> entry : linkInfo.entrySet()) {
            // If several links are edge-as-access, the last one in iteration order decides which
            // edge's ports are inspected.
            if (entry.getValue().getEdgeDevId().equals(entry.getValue().getAccDevId())) {
                edgeId = entry.getValue().getEdgeDevId();
            }
        }

        if (null == edgeId) {
            return false;
        }

        Map<String, AccessPortModel> portInfo = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(linkInfo.get(edgeId).getAccessDevDownPort())) {
            for (AccessPortModel accessPortModel : linkInfo.get(edgeId).getAccessDevDownPort()) {
                // Ports without a name are ignored, and a repeated name keeps the later port
                // model.
                if (null == accessPortModel.getAccPortName()) {
                    continue;
                }
                portInfo.put(accessPortModel.getAccPortName(), accessPortModel);
            }
        }

        for (AccessPortModel entity : portInfo.values()) {
            if (PeerAccTypeEnum.AP.equals(entity.getPeerAccType())
                    || PeerAccTypeEnum.LSW.equals(entity.getPeerAccType())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Occupies the submitted management VLANs at tenant level, at the first edge, and at its
     * access devices; it returns at once when no edge model carries a non-blank VLAN.
     */
    private void allocateVlanResource(MgrOrchModel mgrOrchModel, Map<String, LinksModel> linkInfo,
                                      EdgeDevDao edgeDevDao, String gid) throws BaseException {
        List<EdgeDevModel> edgeDevModelList = mgrOrchModel.getEdgeDevs();

        List<String> vlans = new ArrayList<>();
        for (EdgeDevModel edgeDevModel : edgeDevModelList) {
            if (StringUtil.isTrimStrEmpty(edgeDevModel.getMgrVlan())) {
                continue;
            }
            vlans.add(edgeDevModel.getMgrVlan());
        }

        if (CollectionUtil.isCollectionEmpty(vlans)) {
            return;
        }

        List<MultiValue> value = new ArrayList<>();
        for (String vlan : vlans) {
            value.add(new MultiValue().value(vlan));
        }

        // Limits the VLAN usage count to fabrics that belong to the same tenant.
        List<String> fabrics = SecuAccDeleteProcess.INSTANCE.getFabricListInTenant(mgrOrchModel.getTenantId());

        // Tenant-level occupation happens only when no stored edge in those fabrics already uses
        // these VLANs; because storage still holds the old values, the edge being updated is
        // counted under its old VLAN.
        if (edgeDevDao.getCountByMgrVlan(vlans, fabrics) < 1) {
            MgrOrchResourceManager.INSTANCE.occupyVlan(gid, value, "tenantid:" + mgrOrchModel.getTenantId(), null);
        }

        // Device-level handling uses only the first edge model and its stored record.
        String edgeId = edgeDevModelList.get(SecuAccConstants.FIRST).getEdgeDevId();
        EdgeDevEntity edgeDevEntity = edgeDevDao.queryById(edgeId);
        occupyVlan(gid, edgeDevModelList, value, edgeId, edgeDevEntity);
        List<AccessDevEntity> accessDevEntityList = new AccessDevDao(gid).queryByEdgeIds(Arrays.asList(edgeId));

        Map<String, AccessDevEntity> accInfo = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(accessDevEntityList)) {
            for (AccessDevEntity accessDevEntity : accessDevEntityList) {
                accInfo.put(accessDevEntity.getAccessDevId(), accessDevEntity);
            }
        }

        // 为接入设备占用管理VLAN
        SecuAccUpdateProcessHelper.occupyAccessDevVlan(linkInfo, accInfo, gid, value);
    }

    private void occupyVlan(String gid, List<EdgeDevModel> edgeDevModelList, List<MultiValue> value, String edgeId,
                            EdgeDevEntity edgeDevEntity) throws BaseException {
        // Occupies at device level only when the stored VLAN is null or differs from the first
        // model's VLAN, so resubmitting the same VLAN reserves nothing again.
        if ((null == edgeDevEntity.getMgrVlan()) || (!edgeDevModelList.get(SecuAccConstants.FIRST).getMgrVlan()
                .equals(edgeDevEntity.getMgrVlan()))) {
            MgrOrchResourceManager.INSTANCE.occupyVlan(gid, value, null, edgeId);
        }
    }

    /**
     * Releases the old management VLANs still held in storage; it runs before the refreshed edge
     * entities are saved, so getMgrVlan here returns the old value.
     */
    private void releaseVlanResource(CreateSecuAccModel createSecuAccModel, EdgeDevDao edgeDevDao, String gid)
            throws BaseException {
        List<EdgeDevModel> edgeDevModelList = createSecuAccModel.getMgrOrchModel().getEdgeDevs();

        Map<String, String> edgeVlanInfo = new HashMap<>();
        for (EdgeDevModel edgeDevModel : edgeDevModelList) {
            edgeVlanInfo.put(edgeDevModel.getEdgeDevId(), edgeDevModel.getMgrVlan());
        }

        List<EdgeDevEntity> edgeDevEntityList = edgeDevDao.queryByIds(edgeVlanInfo.keySet());

        List<String> vlans = new ArrayList<>();
        for (EdgeDevEntity edgeDevEntity : edgeDevEntityList) {
            if (StringUtil.isTrimStrEmpty(edgeDevEntity.getMgrVlan())) {
                continue;
            }
            vlans.add(edgeDevEntity.getMgrVlan());
        }

        // Returns when no stored edge has a non-blank VLAN, meaning nothing was occupied before.
        if (vlanNullReturn(vlans)) {
            return;
        }

        LOG.info("Vlans is {}", vlans);

        List<MultiValue> value = new ArrayList<>();
        vlans.forEach(item -> value.add(new MultiValue().value(item)));

        List<String> fabrics = SecuAccDeleteProcess.INSTANCE.getFabricListInTenant(createSecuAccModel.getMgrOrchModel().getTenantId());

        // Tenant-level release needs at most one stored edge in the tenant's fabrics on the old
        // VLAN and a changed VLAN on the first stored edge. Example: stored 100, submitted 200,
        // one user of 100, so 100 is released for the tenant.
        if (edgeDevDao.getCountByMgrVlan(vlans, fabrics) <= 1 && !Objects.equals(edgeVlanInfo.get(edgeDevEntityList.get(SecuAccConstants.FIRST)
                .getEdgeDevId()), edgeDevEntityList.get(SecuAccConstants.FIRST).getMgrVlan())) {
            MgrOrchResourceManager.INSTANCE.releaseVlans(gid, value,
                    "tenantid:" + createSecuAccModel.getMgrOrchModel().getTenantId(), null);
        }

        // An unchanged VLAN on the first stored edge means nothing at device level has to move.
        if (Objects.equals(edgeVlanInfo.get(edgeDevEntityList.get(SecuAccConstants.FIRST).getEdgeDevId()),
                edgeDevEntityList.get(SecuAccConstants.FIRST).getMgrVlan())) {
            LOG.info("No need to release device vlan.");
            return;
        }

        // The device-level release uses the first edge model's id, and the values released are the
        // old stored VLANs.
        String edgeId = edgeDevModelList.get(SecuAccConstants.FIRST).getEdgeDevId();
        MgrOrchResourceManager.INSTANCE.releaseVlans(gid, value, null, edgeId);

        relaseAccessVlan(edgeId, gid, value);
    }

    /**
     * The service id is the edge id concatenated with the edge's stored fabric id; a state that
     * already exists is left in place, so repeated updates do not create duplicates.
     */
    private void createConfigState(String gid, String fabricId, String tenantId, EdgeDevEntity edgeDevEntity)
            throws BaseException {
        LOG.info("Begin to create config state");
        String serviceId = edgeDevEntity.getEdgeDevId() + edgeDevEntity.getFabricId();
        if (isConfigHasDeployed(gid, fabricId, tenantId, serviceId)) {
            LOG.info("Config state has been created, no need to create");
            return;
        }
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setFabricId(fabricId);
        statDto.setTenantId(tenantId);
        statDto.setServceId(serviceId);
        statDto.setServceName("ExtendAccess_" + edgeDevEntity.getEdgeDevName());
        statDto.setServceType("ExtendAccess");
        ConfigStateDto configStatDto = new ConfigStateDto();
        configStatDto.setServiceState(statDto);
        configStatDto.setGtId(gid);
        NeStatusServiceSpi.createConfigState(configStatDto);
    }

    /**
     * Runs the update-path port check for each link; a null or empty list checks nothing.
     */
    private void checkUpdateCanProcess(List<LinksModel> linkModels) throws BaseException {
        LOG.info("Check update can process.");
        if (!CollectionUtil.isCollectionEmpty(linkModels)) {
            for (LinksModel linkModel : linkModels) {
                SecuAccUpdateProcessHelper.checkDevicePortIsUsedByVn(linkModel);
            }
        }
    }

    /**
     * Returns true and logs when there is nothing to release.
     */
    private boolean vlanNullReturn(List<String> vlans) {
        if (CollectionUtil.isCollectionEmpty(vlans)) {
            LOG.info("No need to release vlan.");
            return true;
        }
        return false;
    }

    /**
     * Skips the access record whose id equals its edge id, because that device's VLAN was already
     * released at device level just before.
     */
    private void relaseAccessVlan(String edgeId, String gid, List<MultiValue> value) throws BaseException {
        List<AccessDevEntity> accessDevEntityList = new AccessDevDao(gid).queryByEdgeIds(Arrays.asList(edgeId));
        if (!CollectionUtil.isCollectionEmpty(accessDevEntityList)) {
            for (AccessDevEntity accessDevEntity : accessDevEntityList) {
                if (!accessDevEntity.getAccessDevId().equals(accessDevEntity.getEdgeDevId())) {
                    MgrOrchResourceManager.INSTANCE.releaseVlans(gid, value, null, accessDevEntity.getAccessDevId());
                }
            }
        }
    }

    /**
     * Reports deployed only when the query returns a state whose service id equals the one asked
     * for; a null result means not deployed.
     */
    private boolean isConfigHasDeployed(String gid, String fabricId, String tenantId, String serviceId)
            throws BaseException {
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setFabricId(fabricId);
        statDto.setTenantId(tenantId);
        statDto.setServceId(serviceId);
        ConfigStateDto qryDto = new ConfigStateDto();
        qryDto.setServiceState(statDto);
        qryDto.setGtId(gid);
        ServiceStateDto qryRet = NeStatusServiceSpi.queryConfigState(qryDto);
        if (null != qryRet) {
            LOG.info("Finish to query config result={}.", qryRet);
            return serviceId.equals(qryRet.getServceId());
        }
        return false;
    }
}
