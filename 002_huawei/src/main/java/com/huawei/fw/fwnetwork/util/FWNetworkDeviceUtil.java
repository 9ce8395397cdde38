/*
 * Coordinates firewall network configuration between a device group and its member devices,
 * pushing each device its own copy when the group runs in mode 2. The save hooks push per-device
 * networks after a save or clear them when the mode switches to 1. The delete hooks mark networks
 * for removal, and the validation hook checks an update while allocating and releasing IPv4 pool
 * addresses around the check. Every per-device push runs in the same order: read the device
 * template, save it to the database, build a message id map with peers, update the config state,
 * then send the config. Each entry point creates its own FwNetworkHandler bound to the given
 * ConfigObject, and the class holds no other state.
 */
package com.huawei.fw.fwnetwork.util;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.IResourceIpv4Pool;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolrelParams;
import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.common.commonutil.ConvertIpAddress;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwnetwork.FwNetworkHandler;
import com.huawei.fw.fwnetwork.model.DeviceFwNetworkConfig;
import com.huawei.fw.fwnetwork.model.FwNetworkConfig;
import com.huawei.fw.fwnetwork.validator.FwDhcpValidator;
import com.huawei.fw.fwnetwork.validator.FwNetworkValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.FwnetworkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.IpPoolValues;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 防火墙网络配置的多分支设备处理实现
 */
public final class FWNetworkDeviceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FWNetworkDeviceUtil.class);

    /**
     * Prepended to a freshly generated UUID to form the message id for one device push, so every
     * device in every push gets a new id.
     */
    private static final String MESSAGE_ID_PREFIX = "DEVICECONFIG_";

    /**
     * Error code thrown by checkOpenConfig when a network whose first device entry comes from open
     * config is edited outside the allowed DHCP case.
     */
    private static final String OPENCONFIG_NOT_ALLOWED_MODIFY = "core.validator.network.config.openconfig.error.0304060001";

    private FWNetworkDeviceUtil() {
    }

    /**
     * 未变更网络模式且为模式2时，把各设备的网络配置保存到数据库并下发到设备上<br>
     *
     * @param objectId
     * @param configObjectType
     * @param fwNetworkConfig
     * @param configObject
     * @throws BaseException
     */
    public static void handleAfterDeviceNetwork(String objectId, EConfigObjectType configObjectType, FwNetworkConfig fwNetworkConfig,
        ConfigObject configObject) throws BaseException {
        // A new handler per call; it is given the config object before any save, state update or
        // push below.
        FwNetworkHandler fwNetworkHandler = new FwNetworkHandler();
        fwNetworkHandler.setConfigObject(configObject);
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("fwnetwork");
        // Returns without work for a null body, when the mode was changed in this request, or when
        // the mode is not 2; comparing with Integer.valueOf(2).equals also returns for a null mode
        // instead of unboxing it.
        if (null == fwNetworkConfig || fwNetworkConfig.getIsChangedMode() || !Integer.valueOf(2).equals(
            fwNetworkConfig.getMode())) {
            return;
        }
        String tenantId = configObject.getTenantId();
        // Each device entry in the body is locked, merged with that device's stored template,
        // saved, and pushed on its own, one device after another.
        for (DeviceFwNetworkConfig deviceNetworkConfig : fwNetworkConfig.getDeviceNetworkConfigs()) {
            String deviceId = deviceNetworkConfig.getDeviceId();
            ConfigFrameworkCommonUtil.getInstance().lockTemplate(deviceId, policyIdentify);
            // The device's network takes the group's id and name, so the device copy keeps the
            // group network identity; the device description is kept when present and otherwise
            // falls back to the group's.
            FwnetworkBuilder unDeployNetworkBuilder = deviceNetworkConfig.convertToNetworkBuilder();
            unDeployNetworkBuilder.setId(fwNetworkConfig.getId());
            unDeployNetworkBuilder.setName(fwNetworkConfig.getName());
            unDeployNetworkBuilder.setDescription(
                unDeployNetworkBuilder.getDescription() == null ? fwNetworkConfig.getDescription()
                    : unDeployNetworkBuilder.getDescription());
            unDeployNetworkBuilder.setDeviceId(deviceId);

            // Reads the device's stored template, which supplies both the list merged for saving
            // and the old networks used for zone profile linking.
            ConfigTemplate configTemplate = AbstractConfigHandler.getConfig(deviceId, EConfigObjectType.DEVICE, policyIdentify,
                tenantId);
            List<Fwnetwork> deployNetworkList = Lists.newArrayList();
            // Fills deployNetworkList with the full network list to store for the device, built
            // from the template and the new network.
            FwNetWorkHandleUtil.convertDeployNetworkList(configTemplate, unDeployNetworkBuilder, deployNetworkList, fwNetworkConfig,
                configObject);
            DataObject deviceConfig = configTemplate.getConfigContent();
            // Zone profile relations are linked against the device's previous networks before the
            // push objects are built.
            relProfile4MultiBranch(unDeployNetworkBuilder, deviceConfig, tenantId, deviceId);
            List<Fwnetwork> tempNetworkList = Lists.newArrayList();
            // configNetwork carries only this request's network and is what gets pushed, while
            // saveNetwork below carries the merged list and is what gets stored.
            FwnetworkBusinessBuilder configNetwork = new FwnetworkBusinessBuilder();
            tempNetworkList.add(unDeployNetworkBuilder.build());
            configNetwork.setFwnetwork(tempNetworkList);
            configNetwork.setMode(fwNetworkConfig.getMode());
            configNetwork.setDeploy(true);

            FwnetworkBusinessBuilder saveNetwork = new FwnetworkBusinessBuilder();
            saveNetwork.setFwnetwork(deployNetworkList);
            saveNetwork.setMode(fwNetworkConfig.getMode());
            saveNetwork.setDeploy(true);
            // The merged config is saved before the state update and push, which use only the
            // single new network.
            fwNetworkHandler.saveConfig(configTemplate, saveNetwork.build(), tenantId);
            Map<String, String> messageIdMap = new HashMap<>();
            messageIdMap.put(deviceId, MESSAGE_ID_PREFIX + UUIDUtil.generateUuid());
            LOGGER.info("fwnetwotk multi-branch device config. deviceId: {}, configContent: {}", deviceId, configNetwork);

            // The peer-extended map is used for both the state update and the push, so peers get
            // the same message id handling as the device.
            Map<String, String> messageIdMapWithPeer = FwNetWorkHandleUtil.addPeerDeviceId(messageIdMap);
            FwnetworkBusiness fwnetworkBusiness = configNetwork.build();
            fwNetworkHandler.updateConfigState(policyIdentify, fwnetworkBusiness, messageIdMapWithPeer);
            fwNetworkHandler.config(messageIdMapWithPeer, policyIdentify, fwnetworkBusiness, null);
        }
    }

    /**
     * Links zone profiles for a new device network against the device's old networks; an old
     * config that is null or not a FwnetworkBusiness counts as having no networks.
     */
    private static void relProfile4MultiBranch(FwnetworkBuilder newConfig, DataObject oldConfig, String tenantId, String deviceId)
        throws BusinessException {
        List<Fwnetwork> oldNetworkList;
        if (!(oldConfig instanceof FwnetworkBusiness)) {
            oldNetworkList = new ArrayList<>();
        } else {
            oldNetworkList = ((FwnetworkBusiness)oldConfig).getFwnetwork();
        }
        FwNetworkRelUtil.networkRelZoneProfile(newConfig, oldNetworkList, deviceId, EConfigObjectType.DEVICE.getValue(), tenantId);
    }

    /**
     * 网络模式由2变为1时，删除各设备下的网络配置并下发删除<br>
     *
     * @param objectId
     * @param configObjectType
     * @param fwNetworkConfig
     * @param configObject
     * @throws BaseException
     */
    public static void handleBeforeSave(String objectId, EConfigObjectType configObjectType, FwNetworkConfig fwNetworkConfig,
        ConfigObject configObject) throws BaseException {
        FwNetworkHandler fwNetworkHandler = new FwNetworkHandler();
        fwNetworkHandler.setConfigObject(configObject);
        // Runs only when this request switched the mode to 1; the devices to clear come from the
        // object's own id and type.
        if (null != fwNetworkConfig && fwNetworkConfig.getIsChangedMode() && fwNetworkConfig.getMode() == 1) {
            String tenantId = configObject.getTenantId();
            List<String> deviceIdList = fwNetworkHandler.getDeviceIdList(configObject.getObjectId(), configObject.getObjectType(),
                tenantId);
            LOGGER.info("Fwnetwotk changeMode 2 to 1. mode: {}, deviceIdList: {}", fwNetworkConfig.getMode(), deviceIdList);
            // With no devices under the object there is nothing to clear.
            if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
                return;
            }
            String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("fwnetwork");

            for (String deviceId : deviceIdList) {
                clearDeviceConfig(configObject, fwNetworkHandler, tenantId, policyIdentify, deviceId);
            }
        }
    }

    /**
     * Removes every firewall network stored on one device: marks all as removed, drops zone
     * profile relations, saves, deletes security zones, then pushes the removal.
     */
    private static void clearDeviceConfig(ConfigObject configObject, FwNetworkHandler fwNetworkHandler, String tenantId,
        String policyIdentify, String deviceId) throws BaseException {
        ConfigTemplate configTemplate = AbstractConfigHandler.getConfig(deviceId, EConfigObjectType.DEVICE, policyIdentify, tenantId);

        // 过滤需要变化的内容
        DataObject oldConfig = fwNetworkHandler.filterOldConfig(configTemplate.getConfigContent());

        // A filtered config that is null or has no networks leaves the device untouched, with
        // nothing saved or pushed.
        FwnetworkBusiness deviceNetworkConfig = (FwnetworkBusiness)oldConfig;
        if (null == deviceNetworkConfig || CollectionUtil.isCollectionEmpty(deviceNetworkConfig.getFwnetwork())) {
            return;
        }
        FwnetworkBusinessBuilder builder = new FwnetworkBusinessBuilder(deviceNetworkConfig);
        // The copied config starts with no pending zone profile create or remove ids, so only the
        // removal marks below are carried.
        builder.setRemoveZoneProfileId(null);
        builder.setCreateZoneProfileId(null);
        List<Fwnetwork> fwnetworks = deviceNetworkConfig.getFwnetwork();
        List<Fwnetwork> networkList = FwNetWorkHandleUtil.markAllNetworkRemove(fwnetworks, configObject);
        builder.setFwnetwork(networkList);
        builder.setDeploy(true);
        // 删除关联
        ProfileRelUtil.removeRelDataByPolicyIdentify(deviceId, EConfigObjectType.DEVICE.getValue(), configObject.getTenantId(),
            "fwnetwork");
        // Relations are removed before saving, and security zones are deleted after saving, per
        // original network using its zone profile id.
        fwNetworkHandler.saveConfig(configTemplate, builder.build(), tenantId);
        if (null != fwnetworks) {
            for (Fwnetwork fwnetwork : fwnetworks) {
                FwNetWorkHandleUtil.delSecurityZone(builder, deviceId, fwnetwork.getId(), fwnetwork.getZoneProfileId());
            }
        }
        Map<String, String> messageIdMap = new HashMap<>();
        messageIdMap.put(deviceId, MESSAGE_ID_PREFIX + UUIDUtil.generateUuid());
        LOGGER.info("fwnetwotk change mode  2 to 1 , removeConfig: {}", builder);

        Map<String, String> messageIdMapWithPeer = FwNetWorkHandleUtil.addPeerDeviceId(messageIdMap);
        // Built once and shared by the state update and the push so both see the same object.
        FwnetworkBusiness build = builder.build();
        fwNetworkHandler.updateConfigState(policyIdentify, build, messageIdMapWithPeer);
        fwNetworkHandler.config(messageIdMapWithPeer, policyIdentify, build, null);
    }

    /**
     * 删除
     *
     * @param template
     * @param ids
     * @param oldConfig
     * @param deleteConfig
     * @param configObject
     * @return
     * @throws BaseException
     */
    public static DataObject handleDeleteTotal(ConfigTemplate template, List<String> ids, DataObject oldConfig, ConfigData deleteConfig,
        ConfigObject configObject) throws BaseException {
        // 对象没有配置，则直接返回
        if (null == oldConfig || !(oldConfig instanceof FwnetworkBusiness)
            || CollectionUtil.isCollectionEmpty(((FwnetworkBusiness)oldConfig).getFwnetwork())) {
            LOGGER.info("old config is null, return null!");
            return null;
        }
        // 批量删除防火墙网络
        FwnetworkBusinessBuilder networks = new FwnetworkBusinessBuilder((FwnetworkBusiness)oldConfig);
        // Walks the stored list once: listed networks not yet marked Remove are marked and
        // reported with id and name, and all others are copied unchanged so the result keeps the
        // full list.
        List<Fwnetwork> networkList = networks.getFwnetwork();
        List<Fwnetwork> tempNetworkList = new ArrayList<>();

        List<ConfigCommonResult> successList = new ArrayList<>();
        ConfigCommonResult tempResult = null;
        // allIds starts as a copy of the requested ids and loses each id that was marked; whatever
        // is left was not found. For ids [a, b] and stored networks a and c, a is marked, c is
        // kept, and b stays behind.
        List<String> allIds = new ArrayList<>(ids);
        for (Fwnetwork network : networkList) {
            // 在删除列表中且operation不等于remove
            if (ids.contains(network.getId()) && !OperationBase.Remove.equals(network.getOperation())) {
                tempNetworkList.add(FwNetWorkHandleUtil.markNetworkOperation(network, OperationBase.Remove, configObject).build());
                // Only the first occurrence is removed, so an id listed twice leaves one copy in
                // allIds and is also reported as not existing.
                allIds.remove(network.getId());
                tempResult = new ConfigCommonResult();
                tempResult.setId(network.getId());
                tempResult.setName(network.getName());
                successList.add(tempResult);
                continue;
            }

            tempNetworkList.add(network);
        }
        // Ids left over, including those of networks already marked Remove, still go into the
        // success list, but with the not-existing error code as description instead of a name.
        for (String id : allIds) {
            tempResult = new ConfigCommonResult();
            tempResult.setId(id);
            tempResult.setDescription("core.validator.network.config.unexist.0304060003");
            successList.add(tempResult);
        }

        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        deleteConfig.setDeleteResult(deleteResult);

        // The returned config holds every stored network, with the deleted ones marked Remove
        // rather than dropped.
        networks.setFwnetwork(tempNetworkList);
        return networks.build();
    }

    /**
     * 校验入口
     *
     * @param body
     * @param oldConfig
     * @param configObject
     * @throws BaseException
     */
    public static void handleValidate(FwNetworkConfig body, DataObject oldConfig, ConfigObject configObject) throws BaseException {
        // Starts as an empty result; it is replaced only when a pool allocation runs, and is
        // always passed to handleUpdateValidate for the later release.
        ReturnParamsAfterAllocate allocateResult = new ReturnParamsAfterAllocate();
        // Create goes through the create handler; update without a mode change gets the id,
        // open-config and pool allocation steps; any other case, including a null change flag,
        // only logs before the common validation.
        if ("create".equals(configObject.getOperation())) {
            FwNetWorkHandleUtil.handleNetWorkCreate(body, configObject.getTenantId());
        } else if ("update".equals(configObject.getOperation()) && !isModeChange(body)) {
            // 校验id非空
            checkId(body);

            // 校验open config来源的网络是否允许修改
            checkOpenConfig(body);

            // Old networks are recorded in the result even when no pool id is set, so the later
            // release can see what the network had before.
            List<Fwnetwork> oldFwnetworkList = FwNetWorkHandleUtil.constructOldFwetworkList(body, oldConfig, configObject);
            allocateResult.setPreviousFwetworkList(oldFwnetworkList);

            // 资源池不为空时，先找IP池，分配资源
            if (!Ipv4poolResourceMgrUtil.isIpPoolIdEmpty(body)) {
                // 先重新构造一个防火墙网络对象Fwnetwork，以供资源池分配使用
                Fwnetwork changeFwnetwork = FwNetWorkHandleUtil.constructFwnetworkForResource(body);
                // 先查找IP池是否存在
                NetworkUtil.checkIpPoolIsExist(changeFwnetwork.getIpPoolResourceId(), configObject.getTenantId());
                // 分配资源池资源
                allocateResult = Ipv4poolResourceMgrUtil.allocateResourceForChangeConfig(changeFwnetwork, oldFwnetworkList,
                    body);
                // Read before the success check, because a failed allocation is an error only when
                // a resource was actually needed.
                boolean isNeedResource = allocateResult.isNeedAllocateResource();
                Fwnetwork changeFwnetworkAfterAllocate = allocateResult.getAfterFwnetwork();
                // 分配成功后，更新body中的IP和掩码，并保存资源池关联
                if (FwNetWorkHandleUtil.isAllocateSuccess(changeFwnetworkAfterAllocate)) {
                    // 获取从资源池中分配的ip
                    FwNetWorkHandleUtil.updateBobyAfterAllocate(body, changeFwnetworkAfterAllocate);
                    // Only the first allocated pool value is used; its address and the pool's
                    // integer mask are converted by ConvertIpAddress and written into the body
                    // before the relation is saved.
                    IpPoolValues ipPoolValue = changeFwnetworkAfterAllocate.getIpPoolValues().get(0);
                    String poolValue = ipPoolValue.getIpPoolValue();
                    String poolOid = changeFwnetworkAfterAllocate.getIpPoolResourceId();
                    // 获取掩码
                    Integer mask = Ipv4poolResourceMgrUtil.queryIpv4poolInfoMask(poolOid);
                    FwNetWorkHandleUtilHelper.updateIpAndMaskToBoby(body, ConvertIpAddress.ipAddressToUnicast(poolValue),
                        ConvertIpAddress.intMaskToIpMask(mask));
                    // Saved after the body update, so the relation records the newly allocated
                    // address from the body.
                    saveIpv4pollRel(oldFwnetworkList, changeFwnetwork, mask, body, configObject);
                } else {
                    // Allocation returned nothing although the network needs an address, so the
                    // pool is treated as full and validation stops.
                    if (isNeedResource) {
                        LOGGER.error("Ipv4pool resource is full,allocated resources is null.");
                        throw new ValidatorException("publicinfocode.res.pool.full.0x00c8001e");
                    }

                    LOGGER.info("fwnetwork is not need resource.");
                }
            }
        } else {
            LOGGER.info("fwnetwork change mode.");
        }

        // Runs for every operation, so create, update and mode-change requests all pass the
        // network and DHCP validators.
        handleUpdateValidate(oldConfig, body, allocateResult, configObject);
    }

    /**
     * CHECK OPEN CONFIG 仅允许DHCP server且启用管理网段时修改
     *
     * @param body
     * @throws ValidatorException
     */
    private static void checkOpenConfig(FwNetworkConfig body) throws ValidatorException {
        // Applies only when the mode is not 1 and the first device entry's source is exactly "open
        // config"; later entries are not examined.
        if (body.getMode() != 1 && !CollectionUtil.isCollectionEmpty(body.getDeviceNetworkConfigs())
            && "open config".equals(body.getDeviceNetworkConfigs().get(0).getSource())) {
            DeviceFwNetworkConfig deviceFwNetworkConfig = body.getDeviceNetworkConfigs().get(0);
            // Editing is allowed only if DHCP is enabled, its mode is "server" and the manage
            // network flag is on; for example DHCP enabled in "relay" mode throws.
            if (!(deviceFwNetworkConfig.getDhcpEnable() && "server".equals(
                deviceFwNetworkConfig.getDhcpConfig().getDhcpMode())
                && deviceFwNetworkConfig.getDhcpConfig().getManegeNetworkEnable())) {
                throw new ValidatorException(OPENCONFIG_NOT_ALLOWED_MODIFY);
            }
        }
    }

    /**
     * Runs the network and DHCP validators and settles pool resources on the outcome: on success
     * the previously held resource is released, and on a validation failure the newly allocated
     * one is released.
     */
    private static void handleUpdateValidate(DataObject oldConfig, FwNetworkConfig body, ReturnParamsAfterAllocate allocateResult,
        ConfigObject configObject) throws BaseException {
        FwNetworkHandler fwNetworkHandler = new FwNetworkHandler();
        fwNetworkHandler.setConfigObject(configObject);
        DataObject afterConfig = fwNetworkHandler.filterOldConfig(oldConfig);
        try {
            // The filtered old config is passed only when the raw old config exists; a null old
            // config passes null no matter what filtering returns.
            FwNetworkValidator.getInstance().validateNetwork(body,
                (null == oldConfig) ? null : (FwnetworkBusiness)afterConfig, configObject, configObject.getTenantId());

            FwDhcpValidator.getInstance().validateDhcp(body, configObject.getObjectId());
            // 校验成功以后释放之前已分配的资源
            Ipv4poolResourceMgrUtil.releasePreviousResource(allocateResult, body, configObject.getObjectId());
            LOGGER.info("fwnetwork validator end.");
        } catch (ValidatorException e) {
            // For mode changes no allocation took place in handleValidate, so nothing is released;
            // otherwise the release result is written back into the body.
            if (!isModeChange(body)) {
                // 释放本次分配的资源
                Fwnetwork fwnetworkRelease = Ipv4poolResourceMgrUtil.releaseResourceByNetwork(
                    FwNetWorkHandleUtil.constructFwnetworkForResource(body), body, configObject.getObjectId());
                FwNetWorkHandleUtil.updateBobyAfterAllocate(body, fwnetworkRelease);
            }
            LOGGER.error("fwnetwork validator failed!", e);
            // Rethrows with the same code and params; only ValidatorException triggers the
            // release, and other BaseException types propagate unchanged.
            throw new ValidatorException(e.getErrorCode(), e.getParams());
        }
    }

    private static void checkId(FwNetworkConfig body) throws ValidatorException {
        LOGGER.debug("checkId start.");
        // Update requests must carry the network id, because the relation saving and old list
        // lookups match networks by it.
        if (null == body.getId()) {
            throw new ValidatorException("core.validator.network.config.update.id.is.null.0304060075");
        }
    }

    /**
     * 保存ipv4poll关联<br>
     *
     * @param oldFwnetworkList
     * @param changeFwnetwork
     * @param mask
     * @param body
     * @param configObject
     * @throws BaseException
     */
    private static void saveIpv4pollRel(List<Fwnetwork> oldFwnetworkList, Fwnetwork changeFwnetwork, Integer mask, FwNetworkConfig body,
        ConfigObject configObject) throws BaseException {
        // When the pool service is unavailable, the method logs and returns without removing or
        // saving any relation.
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        if (Objects.isNull(ipv4poolResourceMgrService)) {
            LOGGER.error("Service IResourceIpv4Pool is null!");
            return;
        }

        // 把老配置的关联删除掉
        for (Fwnetwork oldFwnetwork : oldFwnetworkList) {
            // 说明这条network之前是关联过池子的
            if (StringUtil.equal(oldFwnetwork.getId(), changeFwnetwork.getId())
                && !StringUtil.isStringEmpty(oldFwnetwork.getIpPoolResourceId())) {

                ipv4poolResourceMgrService.deleteIpv4poolrelInfo(oldFwnetwork.getIpPoolResourceId(), oldFwnetwork.getId());
            }
        }

        // 关联插入到新池子
        Ipv4poolrelParams ipv4poolrelParams = new Ipv4poolrelParams();

        // The new relation ties the network id and device group to the pool, with vlan, mask and
        // address read from the body after it was updated with the allocated values.
        ipv4poolrelParams.setObjectId(body.getId());
        ipv4poolrelParams.setDevicegroupId(configObject.getObjectId());
        ipv4poolrelParams.setTemplateId(changeFwnetwork.getIpPoolResourceId());
        ipv4poolrelParams.setVlan(FwNetWorkHandleUtilHelper.getVlan(body));
        ipv4poolrelParams.setMask(mask);
        ipv4poolrelParams.setAddress(FwNetWorkHandleUtilHelper.getIpAddr(body));
        ipv4poolrelParams.setId(UUID.randomUUID().toString());
        ipv4poolrelParams.setTenantId(configObject.getTenantId());

        LOGGER.info("Ipv4pool ipv4poolrelParams {}", ipv4poolrelParams);
        ipv4poolResourceMgrService.saveIpv4poolrelInfo(ipv4poolrelParams);
    }

    /**
     * 按id删除网络，返回标记为删除的配置<br>
     * <br>
     *
     * @param template
     * @param ids
     * @param oldConfig
     * @param configObject
     * @return
     * @throws BaseException
     */
    public static DataObject handleDeleteToChange(ConfigTemplate template, List<String> ids, DataObject oldConfig, ConfigObject configObject)
        throws BaseException {
        // An empty id list is rejected with an error instead of being read as deleting all
        // networks.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("Delete id is null, remove all network on this object!");
            throw new ValidatorException("core.validator.network.ssid.config.ssid.delet.id.empty.0304010042");
        }

        // 对象没有配置，则直接返回
        if (null == oldConfig || !(oldConfig instanceof FwnetworkBusiness)
            || CollectionUtil.isCollectionEmpty(((FwnetworkBusiness)oldConfig).getFwnetwork())) {
            LOGGER.info("old config is null, return null!");
            return null;
        }
        // Stored configs without a mode are treated as mode 1, which takes the group-level
        // relation cleanup branch below.
        Integer mode = ((FwnetworkBusiness)oldConfig).getMode();
        if (null == mode) {
            mode = 1;
        }

        // 批量删除防火墙网络
        FwnetworkBusinessBuilder networks = new FwnetworkBusinessBuilder((FwnetworkBusiness)oldConfig);
        List<Fwnetwork> deleteNetworkList = new ArrayList<>();

        // 是否有需要删除的对象
        FwNetWorkHandleUtil.deleteNetworkByIds(networks, ids, deleteNetworkList, configObject);
        // If none of the ids matched a network still to delete, null is returned and no device or
        // relation work happens.
        if (CollectionUtil.isCollectionEmpty(deleteNetworkList)) {
            return null;
        }

        // The returned config holds only the networks being deleted, not the full stored list.
        networks.setFwnetwork(deleteNetworkList);
        // In mode 2 every device in the group is cleaned and pushed; otherwise only the group's
        // relations are removed and the VPN use of the deleted networks is checked.
        if (mode.equals(2)) {
            // 删除各设备下的配置并下发
            deleteDeviceConfig(ids, configObject.getObjectId(), EPolicyIdentify.getPolicyIdentifyValue("fwnetwork"),
                configObject.getTenantId(), configObject);
        } else {
            // 删除关联
            ProfileRelUtil.removeRelData(configObject.getObjectId(), configObject.getObjectType().getValue(),
                configObject.getTenantId(), ids);
            // vpn校验
            FwNetWorkVpnUtil.validateDeleteNetWork4PnpVlanOfLocalAccess(configObject.getObjectId(), deleteNetworkList,
                configObject.getTenantId());
        }

        return networks.build();
    }

    /**
     * For each device in the group, marks the requested networks as removed, checks them against
     * VPN use, saves the full list, removes relations and pushes only the removed networks.
     */
    private static void deleteDeviceConfig(List<String> ids, String deviceGroupId, String policyIdentify, String tenantId,
        ConfigObject configObject) throws BaseException {
        LOGGER.debug("deleteDeviceConfig start.");
        FwNetworkHandler fwNetworkHandler = new FwNetworkHandler();
        fwNetworkHandler.setConfigObject(configObject);

        // 获取设备组下全部的设备ID
        List<String> deviceIdList = fwNetworkHandler.getDeviceIdList(deviceGroupId, EConfigObjectType.DEVICE_GROUP, tenantId);
        // A group with no devices has nothing to push.
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            return;
        }

        List<Fwnetwork> networkList = null;
        ConfigTemplate configTemplate = null;
        FwnetworkBusiness deviceNetworkConfig = null;
        for (String deviceId : deviceIdList) {
            // 查询此多分支配置
            configTemplate = AbstractConfigHandler.getConfig(deviceId, EConfigObjectType.DEVICE, policyIdentify, tenantId);
            deviceNetworkConfig = (FwnetworkBusiness)configTemplate.getConfigContent();

            // Devices without stored networks are skipped without saving or pushing.
            if (null == deviceNetworkConfig || CollectionUtil.isCollectionEmpty(deviceNetworkConfig.getFwnetwork())) {
                continue;
            }
            networkList = deviceNetworkConfig.getFwnetwork();
            List<Fwnetwork> tempNetworkList = new ArrayList<>();
            List<Fwnetwork> deleteNetworkList = new ArrayList<>();

            // 规划要保存和下发的network
            initSaveAndDeployNetwork(ids, configObject, networkList, tempNetworkList, deleteNetworkList);

            // Checks run per device before that device is saved; if one throws, devices earlier in
            // the list have already been saved and pushed.
            FwNetWorkVpnUtil.validateDeleteNetWork(deleteNetworkList, tenantId);
            // vpn校验
            FwNetWorkVpnUtil.validateDeleteNetWork4PnpVlanOfMultiBranch(deviceId, deleteNetworkList, tenantId);

            // 规划要保存和下发的config
            FwnetworkBusinessBuilder saveNetwork = new FwnetworkBusinessBuilder(deviceNetworkConfig);
            saveNetwork.setFwnetwork(tempNetworkList);
            FwnetworkBusinessBuilder configNetwork = new FwnetworkBusinessBuilder(deviceNetworkConfig);
            configNetwork.setFwnetwork(deleteNetworkList);
            configNetwork.setDeploy(true);

            // 保存数据库
            fwNetworkHandler.saveConfig(configTemplate, saveNetwork.build(), tenantId);

            // 删除关联
            ProfileRelUtil.removeRelData(deviceId, EConfigObjectType.DEVICE.getValue(), tenantId, ids);

            Map<String, String> messageIdMap = new HashMap<>();
            messageIdMap.put(deviceId, MESSAGE_ID_PREFIX + UUIDUtil.generateUuid());

            Map<String, String> messageIdMapWithPeer = FwNetWorkHandleUtil.addPeerDeviceId(messageIdMap);
            // 下发
            fwNetworkHandler.updateConfigState(policyIdentify, configNetwork.build(), messageIdMapWithPeer);
            fwNetworkHandler.config(messageIdMapWithPeer, policyIdentify, configNetwork.build(), null);
        }
    }

    /**
     * Splits a device's networks into the list to save and the list to push; the same marked
     * instance goes into both.
     */
    private static void initSaveAndDeployNetwork(List<String> ids, ConfigObject configObject, List<Fwnetwork> networkList,
        List<Fwnetwork> tempNetworkList, List<Fwnetwork> deleteNetworkList) throws BaseException {
        Fwnetwork tempNetwork = null;
        for (Fwnetwork network : networkList) {
            // 在删除列表中且operation不等于remove
            if (ids.contains(network.getId()) && !OperationBase.Remove.equals(network.getOperation())) {
                tempNetwork = FwNetWorkHandleUtil.markNetworkOperation(network, OperationBase.Remove, configObject).build();
                tempNetworkList.add(tempNetwork);
                deleteNetworkList.add(tempNetwork);
                continue;
            }

            tempNetworkList.add(network);
        }
    }

    /**
     * A null change flag counts as a mode change, so such updates skip the id, open-config and
     * allocation steps and release nothing if validation fails.
     */
    private static boolean isModeChange(FwNetworkConfig body) {
        return body.getIsChangedMode() == null || body.getIsChangedMode();
    }
}
