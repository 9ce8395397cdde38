/*
 * Turns an AP mesh business configuration into per-device configuration objects and pushes them to
 * devices. It also rebuilds per-device or failed-only configurations from stored configuration,
 * and reports configuration state and delete results. generateDeployDataObject splits each mesh
 * into one object per member device, keyed by device id. batchDeployMeshCfg then deploys that map,
 * configuring devices cached with the "mp" role before all others. The deploy goes through
 * configMesh, either synchronously through BusinessConfigService or asynchronously as a JSON edit.
 * Mesh role assignment ("mpp" or "mp") applies only to the "multi" scene and is computed the same
 * way for first deploys and reconfigurations.
 */
package com.huawei.ap.apmesh.util;

import com.huawei.ap.apmesh.alarm.MeshRoleAlarm;
import com.huawei.ap.apmesh.entity.ApmeshRoleCacheEntity;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.dto.ErrorDto;
import com.huawei.campus.acm.device.config.dto.ResultDto;
import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.acm.device.config.service.ConfigDeployUtil;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cfgservice.cfgresult.rest.client.model.ViewedFeatureItemConfigResultDto;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.MeshCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgs;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.mesh.cfg.MemberList;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The utility for apmesh.
 * 
 */
public final class ApMeshUtil {
    /**
     * Shared by all static methods; the "[ApMeshUtil]" prefix in messages marks their source.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ApMeshUtil.class);

    /**
     * Private so the static-only utility cannot be instantiated.
     */
    private ApMeshUtil() {
    }

    /**
     * The method of generateDeployDataObject .
     *
     * @param toDeployDataObject toDeployDataObject
     * @param apmeshBussiness apmeshBussiness
     */
    public static void generateDeployDataObject(Map<String, DataObject> toDeployDataObject, ApmeshBussiness apmeshBussiness) {
        // Results are added to the caller's map and nothing is returned, so the caller owns the
        // map and may pre-fill it.
        LOGGER.debug("[ApMeshUtil] start generateDeployDataObject.");
        List<MeshCfgs> meshCfgs = apmeshBussiness.getMeshCfgs();
        // A business with no mesh configs leaves the map unchanged.
        if (CollectionUtil.isCollectionEmpty(meshCfgs)) {
            return;
        }
        for (MeshCfgs meshCfg : meshCfgs) {
            List<MemberList> members = meshCfg.getMemberList();
            // Meshes without members produce no entries, because each entry is keyed by a member
            // device.
            if (CollectionUtil.isCollectionEmpty(members)) {
                continue;
            }
            // Example: mesh A with members d1 and d2 and mesh B with member d3 give three entries.
            // Each entry holds one MeshCfgs with exactly one member, so callers can read
            // getMeshCfgs().get(0) safely.
            for (MemberList member : members) {
                ApmeshBussinessBuilder memberApmesh = new ApmeshBussinessBuilder();
                // The password lives on the business level, not on the mesh, so it is copied into
                // each per-device object.
                memberApmesh.setMeshPwd(apmeshBussiness.getMeshPwd());
                MeshCfgsBuilder meshCfgsBuilder = new MeshCfgsBuilder();
                meshCfgsBuilder.setMeshId(meshCfg.getMeshId());
                meshCfgsBuilder.setMeshName(meshCfg.getMeshName());
                meshCfgsBuilder.setOperation(meshCfg.getOperation());
                meshCfgsBuilder.setRadio2point4gEnable(meshCfg.isRadio2point4gEnable());
                meshCfgsBuilder.setRadio5gEnable(meshCfg.isRadio5gEnable());
                meshCfgsBuilder.setRadio5gSecondEnable(meshCfg.isRadio5gSecondEnable());
                meshCfgsBuilder.setScene(meshCfg.getScene());
                // Must run after setScene is copied, because the role depends on the scene and on
                // the member's device id.
                setForConfigRole(meshCfg, member, meshCfgsBuilder);
                meshCfgsBuilder.setWhiteListEnable(meshCfg.isWhiteListEnable());
                meshCfgsBuilder.setWhitelist(meshCfg.getWhitelist());
                meshCfgsBuilder.setVlan(meshCfg.getVlan());
                // The member list is narrowed to this device alone, so each device receives only
                // its own member entry.
                List<MemberList> doployMember = new ArrayList();
                doployMember.add(member);
                meshCfgsBuilder.setMemberList(doployMember);
                List<MeshCfgs> memberMeshCfgs = new ArrayList<>();
                memberMeshCfgs.add(meshCfgsBuilder.build());
                memberApmesh.setMeshCfgs(memberMeshCfgs);
                // If one device appears in several meshes, the later mesh's object replaces the
                // earlier one under the same key.
                toDeployDataObject.put(member.getMemberDeviceId(), memberApmesh.build());
            }
        }
    }

    /**
     * Sets mppList and configRole only when the scene is "multi"; for any other scene both stay
     * unset on the builder.
     */
    private static void setForConfigRole(MeshCfgs meshCfg, MemberList member, MeshCfgsBuilder meshCfgsBuilder) {
        if ("multi".equals(meshCfg.getScene())) {
            meshCfgsBuilder.setMppList(meshCfg.getMppList());
            // Example: mppList [d1] gives member d1 the role "mpp" and member d2 the role "mp". An
            // empty or missing mppList makes every member "mp".
            if (!CollectionUtil.isCollectionEmpty(meshCfg.getMppList()) && meshCfg.getMppList().contains(member.getMemberDeviceId())) {
                meshCfgsBuilder.setConfigRole("mpp");
            } else {
                meshCfgsBuilder.setConfigRole("mp");
            }
        }
    }

    /**
     * The method of batchDeployMeshCfg .
     * 
     * @param deviceEntityList   the deviceList.
     * @param toDeployDataObject toDeployDataObject.
     * @param messageIds         messageIds.
     * @param isSync             isSync.
     * @throws BaseException Exception
     */
    public static void batchDeployMeshCfg(List<DeviceEntity> deviceEntityList, Map<String, DataObject> toDeployDataObject,
            Map<String, String> messageIds, boolean isSync) throws BaseException {
        // Only devices present in both the device list and the deploy map get a real payload; a
        // listed device without a map entry still reaches configMesh with a null config.
        LOGGER.info("[ApMeshUtil] start to batchDeployMeshCfg.");
        // An empty device list or an empty deploy map ends the call without deploying or raising
        // an alarm.
        if (CollectionUtil.isCollectionEmpty(deviceEntityList) || CollectionUtil.isMapEmpty(toDeployDataObject)) {
            LOGGER.error("No device need deploy config.");
            return;
        }
        // The role cache supplies each device's current mesh role, and it drives both the deploy
        // order and the alarm check.
        ICache<String, ApmeshRoleCacheEntity> apmeshRoleCacheService = ApmeshRoleCacheUtil.getApmeshRoleCacheService();
        // Without the cache neither the order nor the alarms can be decided, so nothing is
        // deployed.
        if (null == apmeshRoleCacheService) {
            LOGGER.error("[ApMeshUtil] apmeshRoleCacheService is null");
            return;
        }
        // Collects every device not cached as "mp", including devices with no cache entry. These
        // are deployed only after the loop has handled all "mp" devices.
        List<String> mppList = new ArrayList<>();
        for (DeviceEntity device : deviceEntityList) {
            String deviceId = device.getId();
            ApmeshRoleCacheEntity roleCache = apmeshRoleCacheService.get(deviceId);
            // mp devices are configured first, all others afterwards
            if (roleCache != null && "mp".equals(roleCache.getMoshRole())) {
                // An exception thrown here by a deploy stops the whole batch, including the
                // deferred devices.
                configMesh(toDeployDataObject, messageIds, deviceId, isSync);
            } else {
                mppList.add(deviceId);
            }
            // The alarm check below needs the device's own payload; devices without one are
            // skipped for the alarm only, not for deployment.
            DataObject config = toDeployDataObject.get(deviceId);
            if (config == null) {
                continue;
            }
            ApmeshBussiness ap = (ApmeshBussiness) config;
            // Safe only for payloads built by generateDeployDataObject, which always hold at least
            // one MeshCfgs. A map filled another way with an empty mesh list would fail here.
            String configRole = ap.getMeshCfgs().get(0).getConfigRole();
            String scene = ap.getMeshCfgs().get(0).getScene();
            // In the "multi" scene, the role this config assigns is passed with the cached role to
            // MeshRoleAlarm, e.g. config role "mpp" against cached role "mp".
            if ("multi".equals(scene) && apmeshRoleCacheService.get(deviceId) != null) {
                String meshRole = apmeshRoleCacheService.get(deviceId).getMoshRole();
                MeshRoleAlarm.sendAlarm(configRole, meshRole, deviceId);
            }
        }
        // Second pass: non-"mp" devices are configured in the order they appeared in the device
        // list.
        if (!CollectionUtil.isCollectionEmpty(mppList)) {
            for (String mppDeviceId : mppList) {
                configMesh(toDeployDataObject, messageIds, mppDeviceId, isSync);
            }
        }
    }

    /**
     * Deploys one device's entry from toDeployDataObject under the ApmeshBussiness policy
     * identifier, using the message id the caller prepared for that device.
     */
    private static void configMesh(Map<String, DataObject> toDeployDataObject, Map<String, String> messageIds, String deviceId,
            boolean isSync) throws BaseException {
        DataObject config = toDeployDataObject.get(deviceId);
        // The policy identifier is the fully qualified name of the generated ApmeshBussiness
        // binding class. It must match the identifier used in the view and state calls in this
        // class.
        String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness";
        if (isSync) {
            // Synchronous path: the device entity is looked up again by id, and synconfig receives
            // a map with only this device's message id.
            BusinessConfigService businessConfigService = SpringBeanFactory
                    .getBean(BusinessConfigService.class);
            Map<String, String> messageIdMap = new HashMap<>();
            messageIdMap.put(deviceId, messageIds.get(deviceId));
            DeviceEntity deviceEntity = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
            businessConfigService.synconfig(messageIdMap, Arrays.asList(deviceEntity), policyIdentify, config, null);
        } else {
            // Asynchronous path: the data object is serialized to JSON and sent as an edit-config
            // request through ConfigDeployUtil.
            NormalizedNodeJsonService normalizedNodeJsonService = SpringBeanFactory
                    .getBean(NormalizedNodeJsonService.class);
            // A missing converter bean is the only case on this path that throws; deploy failures
            // below are only logged.
            if (null == normalizedNodeJsonService) {
                LOGGER.error("Failed to config, normalizedNodeJsonService is null.");
                throw new DeviceConfigException("core.validator.network.system.inside.error.0304010045");
            }
            // A device with no payload is sent a request whose config is null, rather than being
            // skipped.
            String jsonStr = (null == config) ? null : normalizedNodeJsonService.convertTo(policyIdentify, config);
            ConfigInput inputBuilder = new ConfigInput();
            inputBuilder.setConfig(jsonStr);
            inputBuilder.setDeviceId(deviceId);
            inputBuilder.setMessageId(messageIds.get(deviceId));
            inputBuilder.setPolicyIdentifier(policyIdentify);
            ResultDto rpcResult = ConfigDeployUtil.asynEditConfig(inputBuilder);
            // A failed result does not throw. Only the first error's tag is logged, so the caller
            // sees no failure from this method.
            if (!rpcResult.isSuccessful()) {
                LOGGER.error("Failed to deploy {} config for device {}", policyIdentify, deviceId);
                List<ErrorDto> rpcErrors = rpcResult.getErrorList();
                if (!CollectionUtil.isCollectionEmpty(rpcErrors)) {
                    ErrorDto rpcError = rpcErrors.iterator().next();
                    LOGGER.error("Failed to deploy {} config for device {}, because:{}",
                            new Object[] {policyIdentify, deviceId, rpcError.getTag()});
                }
            }
        }
    }

    /**
     * The method of generateReconfigObject .
     * 
     * @param tempDeviceId the deviceId to build the config for.
     * @param oldCfg       Apmesh config from database.
     * @return the config for the device, or null if oldCfg has no mesh config
     */
    public static ApmeshBussiness generateReconfigObject(String tempDeviceId, ApmeshBussiness oldCfg) {
        // Rebuilds the stored configuration for a single device, keeping only the mesh and member
        // entry for that device.
        LOGGER.debug("[ApMeshUtil] start generateReconfigObject.");
        ApmeshBussinessBuilder apmeshBussinessBuilder = new ApmeshBussinessBuilder();
        // The password is copied before the empty check, but an empty mesh list returns null and
        // discards the builder.
        apmeshBussinessBuilder.setMeshPwd(oldCfg.getMeshPwd());
        List<MeshCfgs> oldMeshCfgs = oldCfg.getMeshCfgs();
        if (CollectionUtil.isCollectionEmpty(oldMeshCfgs)) {
            return null;
        }
        // Each mesh with members is passed to generateMashConfig, which sets the builder's mesh
        // list when the device is a member. When no mesh contains the device, the result keeps the
        // password and has no mesh configs.
        for (MeshCfgs oldMeshCfg : oldMeshCfgs) {
            List<MemberList> memberList = oldMeshCfg.getMemberList();
            if (CollectionUtil.isCollectionEmpty(memberList)) {
                continue;
            }
            generateMashConfig(oldMeshCfg, tempDeviceId, memberList, apmeshBussinessBuilder);
        }
        return apmeshBussinessBuilder.build();
    }

    /**
     * The method of getDeviceMeshConfig .
     * 
     * @param deviceId  currently deviceId.
     * @param oldConfig get old config.
     * @return the mesh config containing the device, or null
     */
    public static MeshCfgs getDeviceMeshConfig(String deviceId, DataObject oldConfig) {
        // Returns the first mesh whose member list contains deviceId; later meshes that also
        // contain it are ignored.
        LOGGER.debug("[ApMeshUtil] start convertToFailedConfig.");
        // The instanceof check also covers a null oldConfig, which returns null.
        if (!(oldConfig instanceof ApmeshBussiness)) {
            return null;
        }
        ApmeshBussiness apmeshOldCfg = (ApmeshBussiness) oldConfig;
        if (CollectionUtil.isCollectionEmpty(apmeshOldCfg.getMeshCfgs())) {
            return null;
        }
        for (MeshCfgs meshCfgs : apmeshOldCfg.getMeshCfgs()) {
            if (CollectionUtil.isCollectionEmpty(meshCfgs.getMemberList())) {
                continue;
            }
            for (MemberList member : meshCfgs.getMemberList()) {
                // Each member must have a non-null device id; otherwise the equals call throws.
                if (member.getMemberDeviceId().equals(deviceId)) {
                    return meshCfgs;
                }
            }
        }
        return null;
    }

    /**
     * The method of convertToFailedConfig .
     * 
     * @param oldConfig          Apmesh config from database.
     * @param failedConfigStates List<FeatureItemStateContent>
     * @return the failed config to redeploy, or null
     * @throws BaseException basException
     */
    @SuppressWarnings("checkstyle:LineLength")
    public static DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates)
            throws BaseException {
        // Builds a reduced configuration holding only the meshes named in the failed states, and
        // within them only the members whose reported state is nonzero.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.warn("failedConfigStates is empty");
            return null;
        }
        // The ids of the failed state entries are compared with mesh names, not mesh ids, in the
        // loop below.
        List<String> failMeshs = Optional.ofNullable(failedConfigStates)
                .orElseGet(ArrayList::new)
                .stream()
                .map(FeatureItemStateContent::getId)
                .collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(failMeshs)) {
            return null;
        }
        if (!(oldConfig instanceof ApmeshBussiness)) {
            return null;
        }
        ApmeshBussiness apmeshOldCfg = (ApmeshBussiness) oldConfig;
        ApmeshBussinessBuilder apmeshBussinessBuilder = new ApmeshBussinessBuilder();
        // The password is copied before the mesh-list check; an empty mesh list still returns
        // null.
        apmeshBussinessBuilder.setMeshPwd(apmeshOldCfg.getMeshPwd());
        if (CollectionUtil.isCollectionEmpty(apmeshOldCfg.getMeshCfgs())) {
            return null;
        }
        List<MeshCfgs> newMeshCfgs = new ArrayList<>();
        for (MeshCfgs meshCfgs : apmeshOldCfg.getMeshCfgs()) {
            // Example: failed ids ["meshA"] against meshes meshA and meshB keep only meshA. If no
            // name matches, the result has an empty mesh list, not null.
            if (failMeshs.contains(meshCfgs.getMeshName())) {
                List<MemberList> members = meshCfgs.getMemberList();
                if (CollectionUtil.isCollectionEmpty(members)) {
                    continue;
                }
                MeshCfgsBuilder reconfigMeshCfg = new MeshCfgsBuilder();
                reconfigMeshCfg.setMeshId(meshCfgs.getMeshId());
                reconfigMeshCfg.setMeshName(meshCfgs.getMeshName());
                reconfigMeshCfg.setOperation(meshCfgs.getOperation());
                reconfigMeshCfg.setRadio2point4gEnable(meshCfgs.isRadio2point4gEnable());
                reconfigMeshCfg.setRadio5gEnable(meshCfgs.isRadio5gEnable());
                reconfigMeshCfg.setRadio5gSecondEnable(meshCfgs.isRadio5gSecondEnable());
                reconfigMeshCfg.setScene(meshCfgs.getScene());
                // Unlike the per-device builders, this copies mppList for every scene and does not
                // set configRole.
                reconfigMeshCfg.setMppList(meshCfgs.getMppList());
                reconfigMeshCfg.setWhiteListEnable(meshCfgs.isWhiteListEnable());
                reconfigMeshCfg.setWhitelist(meshCfgs.getWhitelist());
                reconfigMeshCfg.setVlan(meshCfgs.getVlan());
                List<MemberList> reconfigMembers = new ArrayList<>();
                // The member list is filled by querying each member's stored result. A mesh whose
                // members all succeeded is still added, with an empty member list.
                collectReconfigMembers(meshCfgs, reconfigMembers, members);
                reconfigMeshCfg.setMemberList(reconfigMembers);
                newMeshCfgs.add(reconfigMeshCfg.build());
            }
        }
        apmeshBussinessBuilder.setMeshCfgs(newMeshCfgs);
        return apmeshBussinessBuilder.build();
    }

    /**
     * For each member, reads the ApmeshBussiness view results and adds the member to
     * reconfigMembers when a result for this mesh has a nonzero state.
     */
    private static void collectReconfigMembers(MeshCfgs meshCfgs, List<MemberList> reconfigMembers, List<MemberList> members) {
        LOGGER.debug("[ApMeshUtil] start collectReconfigMembers.");
        for (MemberList member : members) {
            List<ViewedFeatureItemConfigResultDto> itemConfigs = new ArrayList<>();
            // A lookup failure is logged and treated as no results, so that member is skipped
            // rather than aborting the whole conversion.
            try {
                itemConfigs = ApMeshViewUtil.getCfgResult(member.getMemberDeviceId(),
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness");
            } catch (FrameworkException | ServiceException e) {
                LOGGER.error("[ApMeshUtil] getCfgResult fail.");
            }
            if (CollectionUtil.isCollectionEmpty(itemConfigs)) {
                continue;
            }
            for (ViewedFeatureItemConfigResultDto item : itemConfigs) {
                // A member is added once per matching nonzero result, so two failed entries with
                // this mesh name add it twice. The mesh name must be non-null here.
                if (meshCfgs.getMeshName().equals(item.getName()) && item.getState() != 0) {
                    // collect the failed mesh for reconfig
                    reconfigMembers.add(member);
                }
            }
        }
    }

    /**
     * The method of updateConfigStateForDevice .
     *
     * @param newMessageIdMap        newMessageIdMap .
     * @param businessConfigService the business config service.
     * @param entry entry of toDeployDataObject, keyed by deviceId.
     * @param configState configState modules list.
     * @throws BaseException basException
     */
    @SuppressWarnings({"checkstyle:SeparatorWrap", "checkstyle:ForbidMultiBlankLines"})
    public static void updateConfigStateForDevice( Map<String, String> newMessageIdMap,
                                                   BusinessConfigService businessConfigService,
                                                   Map.Entry<String, DataObject> entry,
                                                   List<ConfigFeatureItemStateModel> configState)
            throws BaseException {
        // Uses only the entry's key, the device id; the entry's data object is not read.
        LOGGER.debug("[ApMeshUtil] start updateConfigStateForDevice.");
        // A fresh message id is generated for the single device in the entry.
        Map<String,String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
                        .generateMassageId(Arrays.asList(entry.getKey()));
        String messageId = messageIdMap.get(entry.getKey());
        // With an empty message id, neither the caller's map nor the configuration state is
        // changed.
        if(!StringUtil.isStringEmpty(messageId)){
            // The new id is recorded in the caller's map, so a later deploy can use the id under
            // which this state was registered.
            newMessageIdMap.put(entry.getKey(), messageId);
            // The state list becomes a set, so equal entries collapse to one, and it is filed
            // under the ApmeshBussiness policy identifier.
            Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
            configStateMap.put("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness",
                new HashSet<>(configState));
            businessConfigService.updateConfigState(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness",
                messageIdMap, configStateMap);
        }
    }

    /**
     * The method of setConfigData .
     *
     * @param ids ids
     * @param oldConfig old config.
     * @param configData deploy result
     */
    public static void setConfigData(List<String> ids, DataObject oldConfig, ConfigData configData) {
        // Every id is reported as a successful delete, named by the mesh name looked up in
        // oldConfig.
        DeleteResult deleteResult = new DeleteResult();
        List<ConfigCommonResult> successList = new ArrayList<>();
        // Empty or null ids still store a delete result, with an empty success list, on
        // configData.
        if ( !CollectionUtil.isCollectionEmpty(ids)) {
            for (String id : ids) {
                String meshName = getMeshNameFromOldConfig(id, oldConfig);
                ConfigCommonResult configCommonResult = new ConfigCommonResult();
                // An id with no matching mesh, or a non-ApmeshBussiness oldConfig, gives an entry
                // whose name is null.
                configCommonResult.setName(meshName);
                successList.add(configCommonResult);
            }
        }
        deleteResult.setSuccessList(successList);
        configData.setDeleteResult(deleteResult);
    }

    /**
     * The method of getMeshNameFromOldConfig .
     *
     * @param meshId meshId
     * @param filterOldConfig old config.
     * @return meshName
     */
    public static String getMeshNameFromOldConfig(String meshId, DataObject filterOldConfig) {
        // Covers both a null config and a config of another type, returning null for either.
        if ( !(filterOldConfig instanceof ApmeshBussiness)) {
            return null;
        }
        ApmeshBussiness oldmeshBussiness = (ApmeshBussiness)filterOldConfig;
        // Returns the name of the first mesh whose meshId equals meshId. When mesh configs exist,
        // meshId must be non-null because equals is called on it.
        return  Optional.ofNullable(oldmeshBussiness)
                .map(ApmeshBussiness::getMeshCfgs)
                .orElseGet(ArrayList::new)
                .stream()
                .filter(apmesh -> meshId.equals(apmesh.getMeshId()))
                .findFirst()
                .map(MeshCfg::getMeshName).orElse( null);
    }

    /**
     * Builds the single-member MeshCfgs for tempDeviceId and sets it as the builder's only mesh. A
     * later match, in this or another mesh, replaces the list set earlier, so the last match wins.
     */
    private static void generateMashConfig(MeshCfgs oldMeshCfg, String tempDeviceId,
                                           List<MemberList> memberList, ApmeshBussinessBuilder apmeshBussinessBuilder) {
        for (MemberList member : memberList) {
            // Each member must have a non-null device id; otherwise the comparison throws.
            if (member.getMemberDeviceId().equals(tempDeviceId)) {
                MeshCfgsBuilder meshCfgsBuilder = new MeshCfgsBuilder();
                meshCfgsBuilder.setMeshId(oldMeshCfg.getMeshId());
                meshCfgsBuilder.setMeshName(oldMeshCfg.getMeshName());
                meshCfgsBuilder.setOperation(oldMeshCfg.getOperation());
                meshCfgsBuilder.setRadio2point4gEnable(oldMeshCfg.isRadio2point4gEnable());
                meshCfgsBuilder.setRadio5gEnable(oldMeshCfg.isRadio5gEnable());
                meshCfgsBuilder.setRadio5gSecondEnable(oldMeshCfg.isRadio5gSecondEnable());
                meshCfgsBuilder.setScene(oldMeshCfg.getScene());
                // The role comes from tempDeviceId, which equals this member's id, so the result
                // matches what setForConfigRole gives on first deploy.
                generateMashConfig2(oldMeshCfg, tempDeviceId, meshCfgsBuilder);
                meshCfgsBuilder.setWhiteListEnable(oldMeshCfg.isWhiteListEnable());
                meshCfgsBuilder.setWhitelist(oldMeshCfg.getWhitelist());
                meshCfgsBuilder.setVlan(oldMeshCfg.getVlan());
                List<MemberList> doployMember = new ArrayList<>();
                doployMember.add(member);
                meshCfgsBuilder.setMemberList(doployMember);
                List<MeshCfgs> memberMeshCfgs = new ArrayList<>();
                memberMeshCfgs.add(meshCfgsBuilder.build());
                apmeshBussinessBuilder.setMeshCfgs(memberMeshCfgs);
            }
        }
    }

    /**
     * Same rule as setForConfigRole: only the "multi" scene sets mppList and a role. The device
     * gets "mpp" when it is in mppList and "mp" otherwise, including when mppList is empty.
     */
    private static void generateMashConfig2(MeshCfgs oldMeshCfg, String tempDeviceId, MeshCfgsBuilder meshCfgsBuilder) {
        if ("multi".equals(oldMeshCfg.getScene())) {
            meshCfgsBuilder.setMppList(oldMeshCfg.getMppList());
            if (!CollectionUtil.isCollectionEmpty(oldMeshCfg.getMppList()) && oldMeshCfg.getMppList().contains(tempDeviceId)) {
                meshCfgsBuilder.setConfigRole("mpp");
            } else {
                meshCfgsBuilder.setConfigRole("mp");
            }
        }
    }
}
