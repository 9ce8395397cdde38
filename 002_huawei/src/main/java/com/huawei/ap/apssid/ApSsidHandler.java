/*
 * Connects AP SSID configuration to a configuration framework. It validates northbound
 * ApSsidConfig objects and turns them into change, total, database, view and failed-config
 * DataObjects. It pushes them to devices, updates per-device and per-site-template config state,
 * and handles site template copy, clone and delete and device events. Phases of one request share
 * per-thread state through ThreadLocals: delete ids, the SSID tag-operation map, the SSID
 * push-protocol map and the reconfig flag. These are set in early callbacks such as
 * deleteToChangeConfig, validator and convertToChangeConfig, read in later ones such as
 * doAfterSave, updateConfigState and config, and dropped by clean(). Pushes normally run on a
 * shared thread pool, but run in the caller's thread while reconfig is in progress.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.temp.ApTagOperationObj;
import com.huawei.ap.apssid.model.temp.ParamMap;
import com.huawei.ap.apssid.model.temp.TempObject;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.DeviceCreateModel;
import com.huawei.campus.acm.configframework.model.DeviceDeleteModel;
import com.huawei.campus.acm.configframework.model.DeviceModifyModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator;
import com.huawei.campus.acm.configframework.pkg.IDeviceEventHandler;
import com.huawei.campus.acm.configframework.pkg.ISiteCloneHandler;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.Dependencies;
import com.huawei.campus.acm.configframework.pkg.annotation.TemplateNeType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers this handler under the name apssid for AP devices on both device and device-group
 * objects, keyed by the ApSsids YANG type, and declares the ACL and group-radio businesses as
 * dependencies.
 */
@BusinessConfig(name = "apssid",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids",
        neTypes = BusinessConfig.NeTypeEnum.AP,
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
@Dependencies({"org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness",
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness"})
@TemplateNeType(BusinessConfig.NeTypeEnum.AP)
public class ApSsidHandler extends AbstractConfigHandler<ApSsidConfig> implements IDeviceAddToSiteConfigGenerator,
        IDeviceEventHandler, ISiteCloneHandler, ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidHandler.class);
    // Static, so every handler instance hands the same lock to each ParamMap built in config().
    private static ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    // Ids passed to deleteToChangeConfig, kept per thread so doAfterSave in the same request can
    // log them; null in a thread that never ran a delete since the last clean().
    private final ThreadLocal<List<String>> idsToLog = new ThreadLocal<>();
    // Handed as a ThreadLocal to ConvertToChangeConfigUtil, which may fill it; later read by
    // updateConfigState, reconfig and executeApConfigTask in the same thread.
    private final ThreadLocal<Map<String, List<ApTagOperationObj>>> ssid2TagOperationMap = new ThreadLocal<>();
    // Shared between convertToChangeConfig and convertToSaveDbConfig by passing the ThreadLocal
    // itself, so the save step sees what the change step recorded in this thread.
    private final ThreadLocal<Map<String, String>> ssidPushProtocolMap = new ThreadLocal<>();
    // True only inside reconfig(); validator and deleteToChangeConfig reset it to false, and
    // readers treat null as false.
    private final ThreadLocal<Boolean> reconfigProcess = new ThreadLocal<>();

    /**
     * 是否写分段日志
     *
     * @return true
     */
    public boolean isNeedWriteSegmentLogs() {
        // Always true, so the framework asks convertToSegmentLogForUI for segmented UI logs.
        LOGGER.debug("ApSsid isNeedWriteSegmentLogs: TRUE");
        return true;
    }

    public List<ConfigFrameworkLogObject> convertToSegmentLogForUI(HttpServletRequest request, String objId,
                                                                   String objName,
                                                                   Object northboundObject, BaseException ex) {
        LOGGER.debug("ApSsid convertToSegmentLogObject");
        List<ConfigFrameworkLogObject> configFrameworkLogObjects = new ArrayList<>();
        // Non-ApSsidConfig bodies and DELETE requests yield an empty list; the instanceof check
        // also guards the cast below.
        if (!(northboundObject instanceof ApSsidConfig) || "DELETE".equals(request.getMethod())) {
            return configFrameworkLogObjects;
        }
        // Four identical base log entries are built; convertToSegmentLogObject then receives them
        // with the operation detail and the request.
        configFrameworkLogObjects.add(super.convertToLogForUI(request, objId, objName, northboundObject, ex));
        configFrameworkLogObjects.add(super.convertToLogForUI(request, objId, objName, northboundObject, ex));
        configFrameworkLogObjects.add(super.convertToLogForUI(request, objId, objName, northboundObject, ex));
        configFrameworkLogObjects.add(super.convertToLogForUI(request, objId, objName, northboundObject, ex));
        ApSsidConfig apSsidConfig = (ApSsidConfig) northboundObject;
        List<String> operationDetail = new ArrayList<>();
        APSsidHandlerUtil.initOperationDetail(getConfigObject(), objId, objName, operationDetail,
                apSsidConfig.getName());
        return APSsidHandlerUtil.convertToSegmentLogObject(request, configFrameworkLogObjects, operationDetail,
                apSsidConfig, ex);
    }

    /**
     * 将删除SSID的数据组装成配置框架的oldConfig和changeconfig
     *
     * @param oldConfig    oldConfig
     * @param changeConfig changeConfig
     * @param configData   configData
     * @return DataObject
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids,
                                          DataObject oldConfig, DataObject changeConfig, ConfigData configData)
            throws BaseException {
        LOGGER.debug("deleteToTotalConfig");
        // Template and config object are bundled into a TempObject so SsidUtil can build the total
        // config for the deleted ids.
        TempObject tempObject = new TempObject();
        tempObject.setConfigTemplate(template);
        tempObject.setConfigObject(getConfigObject());
        return SsidUtil.deleteToSSidTotalConfig(tempObject, ids, oldConfig, changeConfig, configData);
    }

    /**
     * 封装删除SSID的配置
     *
     * @param oldConfig 删除前的数据库配置信息
     * @return 删除后的数据库数据配置实体信息
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        LOGGER.info("deleteToChangeConfig, oldConfig = {}", oldConfig);
        // Saved for doAfterSave, which reads it in the same thread to log which SSIDs were
        // deleted.
        this.idsToLog.set(ids);
        // A delete is a normal push, so config() later dispatches asynchronously.
        reconfigProcess.set(false);
        return DeleteToChangeConfigUtil.deleteToChangeConfig(ids, oldConfig, getConfigObject());
    }

    /**
     * 保存之前对配置进行校验
     *
     * @param objectId   对象id
     * @param type       对象类型
     * @param changeBody 改变的配置
     */
    @Override
    public void doBeforeSave(String objectId, EConfigObjectType type, ApSsidConfig changeBody) throws BaseException {
        LOGGER.info("doBeforeSave, config = {}", changeBody);
        DoBeforeSaveUtil.doBeforeSave(objectId, type, changeBody, getConfigObject());
    }

    /**
     * 下发完成后进行数据库操作
     *
     * @param objectId     对象id
     * @param type         对象类型
     * @param changeBody   改变的配置
     * @param objectConfig 合并前的配置
     * @throws BaseException 异常
     */
    @Override
    public void doAfterSave(String objectId, EConfigObjectType type, ApSsidConfig changeBody,
                            DataObject newConfig, DataObject objectConfig) throws BaseException {
        LOGGER.info("doAfterSave, config = {}, newConfig={}, oldConfig={}", changeBody, newConfig, objectConfig);
        TempObject tempObject = new TempObject();
        tempObject.setObjectId(objectId);
        tempObject.setConfigObjectType(type);
        tempObject.setConfigObject(getConfigObject());
        // idsToLog.get() is null unless this thread ran deleteToChangeConfig earlier in the
        // request.
        DoAfterSaveUtil.doAfterSave(tempObject, changeBody, newConfig, objectConfig, this.idsToLog.get());
    }

    /**
     * 设备移除当前分组所需执行的操作
     *
     * @param deviceDeleteModel 设备删除对象
     * @throws BaseException 异常
     */
    public void deviceDelete(DeviceDeleteModel deviceDeleteModel) throws BaseException {
        LOGGER.info("deviceDeleteModel {}", deviceDeleteModel);
        // Removal from the group is forwarded as a message by SsidCommonUtil; create and modify
        // below do nothing.
        SsidCommonUtil.sendDeviceDeleteDmq(deviceDeleteModel);
    }

    /**
     * 设备创建当前分组所需执行的操作
     *
     * @param deviceCreateModel 设备创建对象
     * @throws BaseException 异常
     */
    public void deviceCreate(DeviceCreateModel deviceCreateModel) throws BaseException {
        // 设备创建时无需处理
    }

    /**
     * 设备修改当前分组所需执行的操作
     *
     * @param deviceModifyModel 设备修改对象
     * @throws BaseException 异常
     */
    public void deviceModify(DeviceModifyModel deviceModifyModel) throws BaseException {
        // 设备修改时无需处理
    }

    public Class<?> getUiConfigClass() {
        return ApSsidConfig.class;
    }

    @Override
    public void validator(ApSsidConfig config, DataObject objectConfig) throws BaseException {
        // Any objectConfig that is not ApSsids gives a null existing list, which validateSsid
        // receives as is.
        List<Ssid> apSsidList = objectConfig instanceof ApSsids ? ((ApSsids) objectConfig).getSsid() : null;
        // Validation starts a normal save flow, so this clears any reconfig flag left in the
        // thread.
        reconfigProcess.set(false);
        SsidCommonUtil.validateSsid(config, apSsidList, super.getConfigObject());
    }

    /**
     * 填充数据放入数据库
     *
     * @param totalConfig 下发给设备的最终配置
     * @param oldConfig   当前环境的数据库数据
     * @return 当前环境的最终数据库数据
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject totalConfig, DataObject oldConfig) throws BaseException {
        // Passes the ThreadLocal, not its value, so the util reads the protocol map stored during
        // convertToChangeConfig.
        return ConvertToSaveDbConfigUtil.convertToSaveDbConfig(totalConfig, oldConfig, this.ssidPushProtocolMap);
    }

    /**
     * 将需要下发的SSID的数据组装成配置框架的changeconfig
     *
     * @param entityBody 设置的配置信息
     * @param oldConfig  数据库的老数据
     * @return changeConfig
     * @throws BaseException 异常
     */
    @Override
    public DataObject convertToChangeConfig(ApSsidConfig entityBody, DataObject oldConfig) throws BaseException {
        // Both ThreadLocals are passed so the util can populate them for the later state-update,
        // push and save phases of this request.
        return ConvertToChangeConfigUtil.convertToChangeConfig(
                entityBody, oldConfig, getConfigObject(), this.ssid2TagOperationMap, this.ssidPushProtocolMap);
    }

    /**
     * 将数据库配置转换为UI展示的配置
     *
     * @param apSsidsObj  apssid object
     * @param queryParams query parameters
     * @return UI 需要的配置
     */
    @Override
    public Object convertToView(DataObject apSsidsObj, MultivaluedMap<String, String> queryParams) throws BaseException {
        return ConvertToViewUtil.convertToView(apSsidsObj, queryParams, getConfigObject());
    }

    /**
     * 将北向对象转换为UI展示的配置
     *
     * @param ssidObj 待转换对象
     * @return UI 需要的配置
     */
    @Override
    public Object convertToView(Object ssidObj) throws BaseException {
        // A null input returns null; any other type than ApSsidConfig fails the cast below with
        // ClassCastException.
        if (null == ssidObj) {
            return null;
        }
        ApSsidConfig config = (ApSsidConfig) ssidObj;
        // Round-trips the config through an Ssid built with the current tenant and its VLAN
        // entries, so the returned view is rebuilt the same way as one read from the database.
        Ssid apSsid = config.convertToSsidBuilder(getConfigObject().getTenantId())
                .setVlanEntrys(config.toVlanConfig())
                .build();
        config = new ApSsidConfig(apSsid, false, getConfigObject());
        // The time template id is copied from the original input onto the rebuilt config.
        config.setTimeTemplateId(((ApSsidConfig) ssidObj).getTimeTemplateId());
        return config;
    }


    /**
     * 更新配置子状态
     *
     * @param policyIdentify policyIdentify
     * @param dataObject     变更配置
     * @param messageIdMap   设备id与messageId的映射
     * @throws BaseException 异常
     */
    @Override
    public void updateConfigState(
            String policyIdentify, DataObject dataObject, Map<String, String> messageIdMap)
            throws BaseException {
        // 过滤出需要update config state的device
        List<DeviceEntity> devicesNeedConfig = SsidCommonUtil.getDevicesNeedConfig(messageIdMap);
        // A null device list means there is nothing to update; an empty list still goes on to the
        // branches below.
        if (devicesNeedConfig == null) {
            return;
        }
        // Site templates track state per SSID item across devices; other object types track it per
        // device.
        if (getConfigObject().getObjectType().equals(EConfigObjectType.SITETEMPLATE)) {
            LOGGER.info("updateConfigState type is {}.", getConfigObject().getObjectType());
            updateSiteTemplateConfigState(policyIdentify, dataObject, messageIdMap);
        } else {
            Map<DeviceEntity, ApSsidsBuilder> deviceToSsidsBuilderMap = new HashMap<>();
            // Fills deviceToSsidsBuilderMap with the SSIDs each device needs, using the
            // tag-operation map stored by convertToChangeConfig in this thread.
            APSsidHandlerUtil.filterTagDevice(dataObject, devicesNeedConfig, deviceToSsidsBuilderMap,
                    this.ssid2TagOperationMap.get());
            ConfigStateUtil.updateConfigState(policyIdentify, messageIdMap, deviceToSsidsBuilderMap);
        }
    }

    private void updateSiteTemplateConfigState(String policyIdentify, DataObject dataObject,
                                               Map<String, String> messageIdMap) throws BaseException {
        // 映射为空时不更新
        if (CollectionUtil.isMapEmpty(messageIdMap)) {
            // Without device-to-message mappings there is no state record to update.
            LOGGER.warn("deviceIdToMessageId is empty, policyIdentify: {}", policyIdentify);
            return;
        }
        // 获取要变动的配置项
        List<ConfigFeatureItemStateModel> itemStateModelList = getConfigItemList(dataObject);
        ConfigStateUtil.updateSiteTemplateState(policyIdentify, messageIdMap, itemStateModelList);
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject configObject) throws BaseException {
        List<ConfigFeatureItemStateModel> configItemList = new ArrayList<>();
        if (!(configObject instanceof ApSsids)) {
            return configItemList;
        }
        List<Ssid> ssidList = ((ApSsids) configObject).getSsid();
        if (CollectionUtil.isCollectionEmpty(ssidList)) {
            return configItemList;
        }
        for (Ssid ssid : ssidList) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setId(ssid.getId());
            stateModel.setName(ssid.getName());
            stateModel.setOperation(SsidQueryUtil.convertOperation(ssid.getOperation()));
            configItemList.add(stateModel);
        }
        return configItemList;
    }

    /**
     * 根据下发失败的配置状态生成失败配置
     *
     * @param oldApssid oldApssid
     * @param states    states
     * @param digest    digest
     * @return failed config
     * @throws BaseException 异常
     */
    @Override
    public DataObject convertToFailedConfig(
            DataObject oldApssid, List<FeatureItemStateContent> states, String digest) throws BaseException {
        LOGGER.info(" ApSsidHandler convertToFailedConfig do.Operation:{},", digest);
        // The reconfig ThreadLocal itself is passed so the util can read the flag for this thread.
        return APSsidHandlerUtil.convertToFailedConfig(oldApssid, states, digest,
                getConfigObject(), this.reconfigProcess);
    }

    /**
     * 获取配置模板
     *
     * @param objectId         对象id
     * @param configObjectType 对象类型
     * @param policyIdentify   policyIdentify
     * @param tenantId         租户id
     */
    @Override
    public ConfigTemplate getConfigTemplate(String objectId, EConfigObjectType configObjectType,
                                            String policyIdentify, String tenantId) throws BaseException {
        // Only delegates to the base class; kept so the SSID-specific site-template copy below can
        // call it.
        return super.getConfigTemplate(objectId, configObjectType, policyIdentify, tenantId);
    }

    /**
     * 过滤掉operation为Remove的ssid
     * @param dataObject this is not the changeConfig
     * @return filtered oldConfig
     */
    @Override
    public DataObject filterOldConfig(DataObject dataObject) {
        LOGGER.debug("filterOldConfig return old apSsid");
        // Other data types pass through unchanged.
        if (!(dataObject instanceof ApSsids)) {
            return dataObject;
        }
        ApSsids apSsids = (ApSsids) dataObject;
        List<Ssid> ssids = apSsids.getSsid();
        ApSsidsBuilder apSsidsBd = new ApSsidsBuilder(apSsids);
        if (CollectionUtil.isCollectionEmpty(ssids)) {
            // A null or empty SSID list still returns a rebuilt copy rather than the input.
            return apSsidsBd.build();
        }
        List<Ssid> ssidsAfterFilter = ssids.stream()
                .filter(ssid -> !OperationBase.Remove.equals((ssid.getOperation())))
                .collect(Collectors.toList());
        apSsidsBd.setSsid(ssidsAfterFilter);
        return apSsidsBd.build();
    }

    /**
     * 获取adapt params
     *
     * @param objId     分组或者站点id
     * @param objType   objid类型
     * @param oldConfig 业务配置数据
     * @return adapt-params
     */
    @Override
    public String getAdapterParams(String objId, String objType, DataObject oldConfig) {
        // Only oldConfig matters here; objId and objType are ignored.
        return SsidCommonUtil.getAdapterParams(oldConfig);
    }

    /**
     * 配置下发
     *
     * @param messageIdMap   设备id与messageId的映射
     * @param policyIdentify policyIdentify
     * @param changeConfig    下发总配置
     * @param adapterParams  adapterParams
     * @throws BaseException 异常
     */
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
                       String adapterParams) throws BaseException {
        LOGGER.info("config, changeConfig = {}", changeConfig);
        // No device mappings means nothing to push; later checks likewise return silently for
        // non-ApSsids or empty SSID lists.
        if (CollectionUtil.isMapEmpty(messageIdMap)) {
            LOGGER.info("No device will be configed!");
            return;
        }
        if (!(changeConfig instanceof ApSsids)) {
            return;
        }

        ApSsids apssids = (ApSsids) changeConfig;
        if (CollectionUtil.isCollectionEmpty(apssids.getSsid())) {
            return;
        }
        Map<String, List<ProfileRelEntity>> aclTemplateMap = new HashMap<>();
        // The object id is null when no config object is set, the reconfig flag treats null as
        // false, and the static lock is shared by every push.
        ParamMap paramMap = new ParamMap(policyIdentify, adapterParams,
                null == getConfigObject() ? null : getConfigObject().getObjectId(),
                null != reconfigProcess.get() && reconfigProcess.get(), readWriteLock);
        // 判断是否需要处理 acl模板
        if (SsidSecUtil.judgeAcl(apssids)) {
            // ACL rules are generated on a copy, so the change config passed in is left as it was.
            ApSsids devApssids = SsidSecUtil.copyChangeConfig(apssids);
            SsidSecUtil.genAclIpsecAclRule(aclTemplateMap, devApssids);
            Map<String, DataObject> configDataMap = new HashMap<>();
            // Every device gets the same copied config object in the per-device map, and the task
            // receives null as its shared change config.
            for (String deId : messageIdMap.keySet()) {
                configDataMap.put(deId, devApssids);
            }
            LOGGER.info("config: isReconfig is {}", paramMap.isReconfigProcess());
            exeApConfigTask(new ApConfigTask(messageIdMap, paramMap, null, configDataMap, aclTemplateMap));
        } else {
            for (Ssid ssid : apssids.getSsid()) {
                // Without ACL content, each SSID contributes deletion entries for its ACL
                // templates, and the task gets the original change config and a null per-device
                // map.
                SsidSecUtil.genDelAclTemplate(aclTemplateMap, ssid);
            }
            LOGGER.info("config: isReconfig is {}", paramMap.isReconfigProcess());
            exeApConfigTask(new ApConfigTask(messageIdMap, paramMap, changeConfig, null, aclTemplateMap));
        }
    }

    private void exeApConfigTask(ApConfigTask act) {
        // During reconfig the task runs in the calling thread, so reconfig() returns only after
        // the push; otherwise it is queued on the pool.
        if (null != reconfigProcess.get() && reconfigProcess.get()) {
            act.runConfigTask();
        } else {
            executeApConfigTask(act);
        }
    }

    // 异步执行配置下发任务
    private void executeApConfigTask(ApConfigTask act) {
        // The pool thread cannot see this thread's ThreadLocal, and clean() may remove it, so the
        // current map is captured into the task before hand-off.
        act.setTagOperationMap(this.ssid2TagOperationMap.get());
        ExecutorService executorService = ManagedExecutors.getInstance().getThreadPool(
                "ac_campus", "configTaskExecutor");
        // With no pool the push is dropped after logging, and config() still returns normally.
        if (null == executorService) {
            LOGGER.error("failed to get ssidConfig ExecutorService.");
            return;
        }
        executorService.execute(act);
    }

    /**
     * 获取对象下的AP设备id列表
     *
     * @param objectId     对象id
     * @param objectConfig 对象类型
     * @return device id list
     * @throws BaseException 异常
     */
    @Override
    public List<String> getDeviceIdList(
            String objectId, EConfigObjectType objectConfig, String tenantId) throws BaseException {
        // Restricts the object's devices to type AP.
        return super.getDeviceIdList(objectId, objectConfig, tenantId, "AP");
    }

    /**
     * 设备重配
     *
     * @param deviceId 设备id
     * @param grpConfig       分组配置
     * @param devConfig       设备配置
     */
    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        LOGGER.info("Reconfig deviceId is {}.", deviceId);
        // Without a group template there is nothing to reconfigure.
        if (null == grpConfig) {
            LOGGER.error("grpConfig is null");
            return;
        }
        try {
            // Makes config() below run synchronously and marks the ParamMap as a reconfig; the
            // flag stays set until clean() or the next validator or deleteToChangeConfig in this
            // thread.
            reconfigProcess.set(true);
            DataObject changeConfig = grpConfig.getConfigContent();
            String policyIdentify = grpConfig.getPolicyIdentify();

            // 重新计算删除的ssid对应的下发配置
            DataObject reCalDelDevConfig =
                    SsidSecUtil.reCalcDeleteInfos(deviceId, grpConfig.getObjectId(), changeConfig);

            // A message-id map holding only this device limits both the state update and the push
            // to it.
            Map<String, String> messageIdMap =
                    SsidCommonUtil.getMessageIdMap(Collections.singletonList(deviceId));
            // 更新配置子状态
            ConfigStateUtil.updateConfigStateSingeDevice(
                    policyIdentify, reCalDelDevConfig, messageIdMap, this.ssid2TagOperationMap.get());
            // Adapter params come from the group's original content, not the recalculated config.
            String adapterParams = getAdapterParams(grpConfig.getObjectId(),
                    grpConfig.getObjectType(), changeConfig);
            config(messageIdMap, policyIdentify, reCalDelDevConfig, adapterParams);
        } catch (BaseException exception) {
            // Failures are logged and not rethrown, so one device's reconfig error does not reach
            // the caller.
            LOGGER.error("Reconfig device {} failed", deviceId, exception);
        }
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList,
                                                 String forceFlag) {
        return null;
    }

    public ConfigTemplate onSiteTemplateCloned(ConfigTemplate configTemplate, String siteId, String tenantId) {
        LOGGER.info("onSiteTemplateCloned");
        // SsidCloneUtil builds the cloned template for the new site and tenant.
        return SsidCloneUtil.onSiteTemplateCloned(configTemplate, siteId, tenantId);
    }


    // Returning true turns off cloning of SSID profile relations when a site is cloned.
    public boolean disableProfileRelClone(String profileId) {
        // 关闭SSID profileRel的克隆操作
        return true;
    }

    /**
     * 站点创建时的处理
     *
     * @param siteCreateEntity 站点创建实体
     * @return ConfigTemplate
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.debug("onSiteCreated");
        return null;
    }

    /**
     * siteTemplate的一些操作
     *
     * @param functionType   功能类型
     * @param tenantId       租户id
     * @param siteTemplateId 站点模板id列表
     * @param siteIds        站点id列表
     */
    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId,
                                    List<String> siteTemplateId, List<String> siteIds)
            throws BusinessException {
        LOGGER.info("enter into function siteTemplateProcess.");
        // Each case catches and logs its own BaseException, so one failure is not propagated to
        // the caller; other function types are ignored.
        switch (functionType) {
            case RECOVER_SITE_DEFAULT_CONFIG:
                try {
                    // 站点解除模板关联
                    APSsidHandlerUtil.unbindSiteTempRelForAccess(tenantId, siteTemplateId, siteIds);
                } catch (BaseException exception) {
                    LOGGER.error("RECOVER_SITE_DEFAULT_CONFIG: catch en exception.", exception);
                }
                break;
            case DELETE_SITE_CONFIG_AND_RELATION: // 删除站点同时删除站点配置
                try {
                    APSsidHandlerUtil.delSiteConfigAndRelation(tenantId, siteIds);
                } catch (BaseException exception) {
                    LOGGER.error("DELETE_SITE_CONFIG_AND_RELATION: catch en exception.", exception);
                }
                break;
            case DELETE_SITE_TEMPLATE_AND_RELATION:
                try {
                    // 删除站点模板，同时删除站点配置
                    APSsidHandlerUtil.delSiteTempConfigAndRelation(tenantId, siteTemplateId, siteIds);
                } catch (BaseException exception) {
                    LOGGER.error("DELETE_SITE_TEMPLATE_AND_RELATION: catch en exception.", exception);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 复制站点模板的SSID配置
     *
     * @param configTemplate 源配置模板
     * @param templateId     站点模板id
     * @param policyName     配置来源
     */
    public void siteTemplateDuplicate(ConfigTemplate configTemplate, String templateId, String policyName)
            throws BaseException {
        // Only the copy policy duplicates; any other policyName does nothing.
        if (("copy".equals(policyName))) {
            CheckUtil.checkNull(configTemplate, "publicinfocode.para.is.null.validator.0x00c8000d");
            String tenantId = configTemplate.getTenantId();
            String siteId = configTemplate.getObjectId();
            String policyIdentify = configTemplate.getPolicyIdentify();
            LOGGER.info(
                    "copy apssid siteTemplate.tenantId:{},objectId:{},policyIdentify:{},siteTemplateId:{}",
                    tenantId,
                    siteId,
                    policyIdentify,
                    templateId);
            // The condition is true when site id, policy identify or tenant id is empty, and is
            // passed to CheckUtil with the invalid-parameter code.
            CheckUtil.checkWithErrParam(
                    StringUtil.isStringEmpty(siteId)
                            || StringUtil.isStringEmpty(policyIdentify)
                            || StringUtil.isStringEmpty(tenantId),
                    "publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"configTemplate"});
            // Loads the source site-template SSID config; if none exists, nothing is copied.
            ConfigTemplate excuteConfigTemplate =
                    getConfigTemplate(siteId, EConfigObjectType.SITETEMPLATE, policyIdentify, tenantId);
            if (null == excuteConfigTemplate) {
                LOGGER.info("apssid config is null!");
                return;
            }
            // A fresh UUID, together with the target template id set below, makes the saved record
            // separate from the source template.
            excuteConfigTemplate.setId(UUIDUtil.generateUuid());
            DataObject dataObject = excuteConfigTemplate.getConfigContent();
            // Profile relations are copied from the source site to the target template before
            // saving.
            DataObject dataObjectNew =
                    APSsidHandlerUtil.copyApssidProfileRel(dataObject, siteId, tenantId, templateId);
            LOGGER.info("apssid newConfig value is: {}", dataObjectNew);
            excuteConfigTemplate.setObjectId(templateId);
            super.saveConfig(excuteConfigTemplate, dataObjectNew, tenantId);
        }
    }

    @Override
    public Object mergeConfig(ApSsidConfig northboundObject, DataObject dataObject) {
        // Mutates and returns the same northbound object; a non-ApSsids or empty SSID list leaves
        // it untouched.
        if (!(dataObject instanceof ApSsids)) {
            return northboundObject;
        }
        List<Ssid> ssidList = ((ApSsids) dataObject).getSsid();
        if (CollectionUtil.isCollectionEmpty(ssidList)) {
            return northboundObject;
        }
        for (Ssid ssid : ssidList) {
            // Each stored SSID is merged into the northbound object in list order.
            APSsidHandlerUtil.buildSsidMergeConfig(northboundObject, ssid);
        }
        return northboundObject;
    }

    @Override
    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException {
        // SsidCommonUtil decides which of the requested ids may be deleted.
        return SsidCommonUtil.checkSsidDelete(ids);
    }

    /**
     * 设备添加到站点时的处理
     *
     * @param notification 设备添加站点信息
     * @throws BaseException 异常
     */
    public void deviceAddDeviceGroup(DeviceAddToSiteConfigModel notification) throws BaseException {
        LOGGER.debug("apssid device add to site， notification is {}", notification);
        // Forwards the notification so the SSID config for the site can be prepared for the added
        // device.
        DeviceAddToGroupUtil.deviceAddToSiteConfigModel(notification);
    }

    /**
     * 获取当前站点的WEP密钥信息
     *
     * @param groupId            分组id
     * @param siteOrDeviceGroups 对象类型
     * @param item               配置变更监听
     * @param tenantId           租户id
     * @return WEP密钥信息
     */
    public Object getWepKeyList(String groupId, EConfigObjectType siteOrDeviceGroups,
                                MultivaluedMap<String, ConfigChangeListener> item, String tenantId)
            throws BaseException {
        // groupId and the object type are ignored; the site id comes from the handler's current
        // config object.
        String siteId = getConfigObject().getObjectId();
        return SsidWepUtil.getWepKeys(siteId, tenantId);
    }

    /**
     * 获取指定分组或者站点的SSID
     *
     * @param groupId         分组或者站点id
     * @param configObjectType 分组或者站点
     * @param item            查询参数
     * @param tenantId        租户信息
     * @return apssids
     */
    public Object getDeviceSsids(String groupId, EConfigObjectType configObjectType,
                                 MultivaluedMap<String, String> item, String tenantId) throws BaseException {
        LOGGER.info("[ApSsidHandler]getDeviceSsids start, groupId{},type{},queryMap{},tenantId{}", groupId,
                configObjectType, item, tenantId);
        // Lookup for the group or site is done entirely by SsidCommonUtil.
        return SsidCommonUtil.getSsidOfDevice(groupId, configObjectType, item, tenantId);
    }

    /**
     * 清理线程本地变量
     */
    @Override
    public void clean() {
        // Clears all per-thread request state; on pooled threads, skipping this would let the next
        // request on the same thread see stale ids, maps and the reconfig flag.
        super.clean();
        this.idsToLog.remove();
        this.ssid2TagOperationMap.remove();
        this.ssidPushProtocolMap.remove();
        reconfigProcess.remove();
    }
}
