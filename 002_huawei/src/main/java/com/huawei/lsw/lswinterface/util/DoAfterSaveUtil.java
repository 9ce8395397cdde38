/*
 * Builds, stores and deploys switch interface configuration after a save. doAfterSave first
 * handles a bound device template, if any. It then runs dealWithSiteConfig once per target device.
 * Each pass turns the submitted config into per-device interface objects, compares them with the
 * old config to mark each interface Replace or Remove, and merges the result into a config
 * template. Every pass writes into the same deploy map, template map and Eth-Trunk member map, and
 * into the shared GlobalParam, whose config object is repointed at each device in turn. After the
 * loop, the templates are saved, the change callback runs, config state is updated, and only then
 * are the objects batch-deployed and sent.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.lsw.lswinterface.LswInterfaceHandler;
import com.huawei.lsw.lswinterface.model.GlobalEnbleParam;
import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.lsw.lswinterface.model.LswInterfacesConfig;
import com.huawei.lsw.lswinterface.util.devicetemp.DeviceTemplateProcessUtil;
import com.huawei.lsw.lswinterface.util.syncesight.LswInterfaceSyncEsightUtil;
import com.huawei.lsw.lswinterface.util.vlan.LswInterfaceMgrVlanUtil;
import com.huawei.lsw.lswinterface.util.vlan.LswInterfaceVlanUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.TimingCutoff;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.TimingCutoffBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless holder of static steps; the only field is the logger.
 */
public final class DoAfterSaveUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DoAfterSaveUtil.class);

    /**
     * Private so the class is never instantiated; every entry point is static.
     */
    private DoAfterSaveUtil() {

    }

    /**
     * 执行保存之后下发配置等操作
     *
     * @param objectId 设备ID
     * @param config milo框架传的config
     * @param newConfig 新的业务配置信息
     * @param originConfig 原始业务配置信息
     * @param globalParam 全局参数对象
     * @throws BaseException 基类异常
     */
    public static void doAfterSave(String objectId, LswInterfacesConfig config, DataObject newConfig,
        DataObject originConfig, GlobalParam globalParam) throws BaseException {
        // Works on two identities: objectId is used only for the device-template pass, while the
        // per-device loop keys everything by the id it writes into globalParam's config object.
        LOGGER.info("doAfterSave start,config is {}, newConfig is {}, oldConfig is {}", config, newConfig,
            originConfig);
        // In device-template mode the targets are the template's bound devices, which may be none;
        // otherwise the single device currently held in the config object.
        List<String> deviceIdList = new ArrayList<>();
        if (globalParam.isDeviceTemplate()) {
            if (!CollectionUtil.isCollectionEmpty(globalParam.getDeviceTemplateDeviceIds())) {
                deviceIdList.addAll(globalParam.getDeviceTemplateDeviceIds());
            }
        } else {
            deviceIdList.add(globalParam.getConfigObject().getObjectId());
        }
        // The template is handled before any device, with the device-template flag set so
        // setToSaveUpstream skips the upstream-port lookup. Its templates are saved inside
        // dealWithDeviceTemplate, so they persist even when no device follows.
        if (null != globalParam.getDeviceTemplateId()) {
            // 如果绑定了设备模板,设备下发
            globalParam.setDeviceTemplateConfig(true);
            dealWithDeviceTemplate(objectId, config, newConfig, globalParam, originConfig);
        }
        // An empty list ends here, after any template save, with nothing deployed and no config
        // state updated.
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            LOGGER.error("deviceIdList is null, no need to deploy cfg.");
            return;
        }
        // These accumulators span all devices; dealWithSiteConfig adds each device's results with
        // putAll, so the Eth-Trunk map is reset here before the loop starts.
        Map<String, DataObject> toDoDeployDataObject = new HashMap<>();
        globalParam.setDeviceToEthTrunkMembersAdapParams(new HashMap<>());
        Map<ConfigTemplate, DataObject> configMap = new HashMap<>();
        for (String deviceId : deviceIdList) {
            // Repointing the shared config object makes every later step of this pass treat
            // deviceId as the current device. After the loop it is left on the last device.
            globalParam.getConfigObject().setObjectId(deviceId);
            globalParam.getConfigObject().setObjectType(EConfigObjectType.DEVICE);
            globalParam.setDeviceTemplateConfig(false); // 设备模板的也是false
            // The old template for the device comes from the per-device map when one exists.
            // Without the map, whatever old template was already in globalParam stays set.
            if (null != globalParam.getDeviceIdToConfigTemplate()) {
                ConfigTemplate deviceConfig = globalParam.getDeviceIdToConfigTemplate().get(deviceId);
                globalParam.setOldConfigTemplate(deviceConfig);
            }
            globalParam.setNewConfig(newConfig);
            dealWithSiteConfig(toDoDeployDataObject, config, globalParam,
                LswInterfaceUtil.filterOldConfig(originConfig), configMap);
        }
        LOGGER.info("doAfterSave. configMap size = {}", configMap.size());
        //save template
        LswInterfaceHandler lswInterfaceHandler = new LswInterfaceHandler();
        // Keys are the updated templates; values are the content each held before this save, which
        // the callback on the next line receives.
        lswInterfaceHandler.saveCfgTemplates(new ArrayList<>(configMap.keySet()));
        //callback
        LswInterfaceUtil.callBackOnConfigChange(configMap);
        //update config state
        updateConfigState(toDoDeployDataObject, globalParam, deviceIdList);
        //send
        BatchDeployUtil.batchDeployLswInterfaceConfigExtend(deviceIdList, toDoDeployDataObject,
            globalParam.getMessageIds(), globalParam.getDeviceToEthTrunkMembersAdapParams());
        // Uses the same device list and deploy map as the batch deploy, so a device with no deploy
        // object is still passed in the list.
        LswInterfaceUtil.sendDmq(deviceIdList, toDoDeployDataObject);
    }

    /**
     * 处理站点配置
     *
     * @param toDoDeployDataObject 下发配置到设备
     * @param config milo框架传过来的config
     * @param globalParam 全局参数对象
     * @param originConfig 原始的业务配置信息
     * @param configMap 模板以及配置列表
     * @throws BaseException 基类异常
     */
    private static void dealWithSiteConfig(Map<String, DataObject> toDoDeployDataObject, LswInterfacesConfig config,
        GlobalParam globalParam, DataObject originConfig, Map<ConfigTemplate, DataObject> configMap)
        throws BaseException {
        // The eSight sync is queued on a shared pool before validation, so it also runs for
        // display-mode configs that return just below. Its failures do not reach this caller.
        ExecutorService esightExecutor = ManagedExecutors.getInstance().getThreadPool("ac_campus", "SyncEsightPort");
        esightExecutor.execute(() -> {
            LswInterfaceSyncEsightUtil.sycCreateInterfacesToEsight(config, originConfig);
        });
        //2.参数合法性校验
        if (null != config) {
            // Display mode returns before anything is added to the shared maps, so this device
            // gets no deploy object and no template update.
            if (config.getIsDisplayMode()) {
                LOGGER.error("config.getIsDisplayMode():{}.", config.getIsDisplayMode());
                return;
            }
        }

        LswInterfacesBusiness newInterfaceConfig;
        Map<String, DataObject> dataObjectMap = new HashMap<>();
        String objectId = globalParam.getConfigObject().getObjectId();
        DataObject newConfig = globalParam.getNewConfig();
        // A null config with a business object in newConfig is the delete path: that object is
        // used as the device's change set directly, without conversion or diffing.
        if (config == null && newConfig != null && newConfig instanceof LswInterfacesBusiness) {
            LswInterfacesBusiness newLswInterfaceBusiness = (LswInterfacesBusiness) newConfig;
            dataObjectMap.put(objectId, newLswInterfaceBusiness);
            LOGGER.info("delete eth-trunk start,dataObjectMap is {}", dataObjectMap);
            newInterfaceConfig = (LswInterfacesBusiness) LswInterfaceUtil.filterOldConfig(dataObjectMap.get(objectId));
        } else {
            // Only the first entry of the interface list is checked. A missing config or missing
            // interface info returns with nothing added for this device.
            if (config == null || config.getLswInterfaceInfoConfigList() == null
                || config.getLswInterfaceInfoConfigList().get(0) == null
                || config.getLswInterfaceInfoConfigList().get(0).getInterfaceInfo()
                == null) {
                return;
            }
            //3.数据模型转换-模板到设备
            Map<String, List<LswInterfaceBuilder>> deviceConfigMap = config.convertToDeployConfig(objectId);
            //4.根据配置项判断哪些需要下发
            dataObjectMap = undeployDeciveListToConfigMap(deviceConfigMap, objectId, originConfig, globalParam);
            LOGGER.info("doAfterSave start and dataObjectMap is {}", dataObjectMap);

            // Only the current device's entry feeds the global-flag computation. The other entries
            // still go on to deployment and template updates.
            newInterfaceConfig = (LswInterfacesBusiness) LswInterfaceUtil.filterOldConfig(dataObjectMap.get(objectId));
        }

        // Global snooping and app flags are computed over the new interfaces plus old interfaces
        // that were not resubmitted, so an untouched interface still keeps a flag enabled.
        List<LswInterface> allLswInterface = getLswInterfaces(newInterfaceConfig, originConfig);
        GlobalEnbleParam snoopingGlobalEnable = getGlobalEnbleParam(allLswInterface);

        // 针对最终下发到设备的对象进行处理，
        Map<String, DataObject> toDeployDataObject =
            getStringDataObjectMap(config, dataObjectMap, originConfig, snoopingGlobalEnable, globalParam);
        // 在模板上新增
        Map<String, String> deviceToEthTrunkMembersAdapParams = new HashMap<>();
        // Fills configMap with one template per deploy key and records each key's Eth-Trunk
        // members in the local map.
        refreshDeviceConfigTemplate(configMap, toDeployDataObject, snoopingGlobalEnable,
            deviceToEthTrunkMembersAdapParams, globalParam);
        LOGGER.info("begin to config :{},{}.", objectId, toDeployDataObject);
        DeviceTemplateProcessUtil.unBindDeviceTemplateRelation(globalParam);
        // Merged last so a device contributes only after its template work succeeded. A key
        // repeated by a later device replaces the earlier value.
        toDoDeployDataObject.putAll(toDeployDataObject);
        globalParam.getDeviceToEthTrunkMembersAdapParams().putAll(deviceToEthTrunkMembersAdapParams);
    }

    /**
     * Repeats the site-config steps for the device template under objectId, but keeps its template
     * map local, saves those templates at once, and only logs the deploy objects. There is no
     * eSight sync and nothing is deployed from this pass.
     */
    private static void dealWithDeviceTemplate(String objectId, LswInterfacesConfig config, DataObject newConfig,
        GlobalParam globalParam, DataObject originConfig) throws BaseException {
        //2.参数合法性校验
        if (config != null && config.getIsDisplayMode()) {
            LOGGER.error("config.getIsDisplayMode():{}.", config.getIsDisplayMode());
            return;
        }

        LswInterfacesBusiness newInterfaceConfig;
        Map<String, DataObject> dataObjectMap = new HashMap<>();
        // Delete path: the business object in newConfig is used as the template's change set as it
        // stands.
        if (config == null && newConfig != null && newConfig instanceof LswInterfacesBusiness) {
            LswInterfacesBusiness newLswInterfaceBusiness = (LswInterfacesBusiness) newConfig;
            dataObjectMap.put(objectId, newLswInterfaceBusiness);
            LOGGER.info("delete eth-trunk start,dataObjectMap is {}", dataObjectMap);
            newInterfaceConfig = (LswInterfacesBusiness) LswInterfaceUtil.filterOldConfig(dataObjectMap.get(objectId));
        } else {
            // Same guard as the site path; a template without interface info is left unchanged.
            if (config == null || config.getLswInterfaceInfoConfigList() == null
                || config.getLswInterfaceInfoConfigList().get(0) == null
                || config.getLswInterfaceInfoConfigList().get(0).getInterfaceInfo()
                == null) {
                return;
            }
            //3.数据模型转换-模板到设备
            Map<String, List<LswInterfaceBuilder>> deviceConfigMap = config.convertToDeployConfig(objectId);
            //4.根据配置项判断哪些需要下发
            dataObjectMap = undeployDeciveListToConfigMap(deviceConfigMap, objectId, originConfig, globalParam);
            LOGGER.info("doAfterSave start and dataObjectMap is {}", dataObjectMap);

            newInterfaceConfig = (LswInterfacesBusiness) LswInterfaceUtil.filterOldConfig(dataObjectMap.get(objectId));
        }

        List<LswInterface> allLswInterface = getLswInterfaces(newInterfaceConfig, originConfig);
        GlobalEnbleParam snoopingGlobalEnable = getGlobalEnbleParam(allLswInterface);

        // 针对最终下发到设备的对象进行处理，
        Map<String, DataObject> toDeployDataObject =
            getStringDataObjectMap(config, dataObjectMap, originConfig, snoopingGlobalEnable, globalParam);
        // 在模板上新增
        Map<String, String> deviceToEthTrunkMembersAdapParams = new HashMap<>();
        // Local map, so these templates are saved here and never reach the callback or the deploy
        // step in doAfterSave.
        Map<ConfigTemplate, DataObject> configMap = new HashMap<>();
        refreshDeviceConfigTemplate(configMap, toDeployDataObject, snoopingGlobalEnable,
            deviceToEthTrunkMembersAdapParams, globalParam);
        //save cfgTemplate
        LswInterfaceHandler lswInterfaceHandler = new LswInterfaceHandler();
        lswInterfaceHandler.saveCfgTemplates(new ArrayList<>(configMap.keySet()));
        LOGGER.info("begin to config :{},{}.", objectId, toDeployDataObject);
    }

    private static void updateConfigState(Map<String, DataObject> toDeployDataObject, GlobalParam globalParam,
        List<String> deviceIdList) throws BaseException {
        // Message ids select the devices, and each device's config items come from its deploy
        // object, which may be absent for a device that produced none.
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        Map<String, String> newMessageIdMap = new HashMap<>();
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
        for (String deviceId : deviceIdList) {
            List<ConfigFeatureItemStateModel> configState =
                LswInterfaceQueryUtil.getConfigItemList(toDeployDataObject.get(deviceId));
            String messageId = globalParam.getMessageIds().get(deviceId);
            // Devices without a message id are left out of both maps, so their state is not
            // touched.
            if (!StringUtil.isStringEmpty(messageId)) {
                newMessageIdMap.put(deviceId, messageId);
                // Keyed by the fully qualified business class name, the same string passed as the
                // config type below.
                configStateMap.put(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness",
                    new HashSet<>(configState));
            }
        }
        LOGGER.info("newMessageIdMap size {}. ", newMessageIdMap.size());
        businessConfigService.updateConfigState(
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness",
            newMessageIdMap, configStateMap);
    }

    /**
     * New interfaces go first, then every old interface whose name is not among them. Example: new
     * [GE1], old [GE1, GE2] gives [new GE1, old GE2]. The new config must have a non-null
     * interface list, and oldConfig must be a LswInterfacesBusiness when not null.
     */
    private static List<LswInterface> getLswInterfaces(LswInterfacesBusiness newInterfaceConfig, DataObject oldConfig) {
        List<LswInterface> allLswInterface = new ArrayList<>(newInterfaceConfig.getLswInterface());
        List<String> interfaceName =
            newInterfaceConfig.getLswInterface().stream().map(LswInterface::getInterfaceName).collect(Collectors.toList());
        // A missing old config or old interface list leaves only the new interfaces.
        if (null != oldConfig && null != ((LswInterfacesBusiness) oldConfig).getLswInterface()) {
            List<LswInterface> oldInterfaceoldConfig = ((LswInterfacesBusiness) oldConfig).getLswInterface();
            for (LswInterface oldLswInterface : oldInterfaceoldConfig) {
                if (!interfaceName.contains(oldLswInterface.getInterfaceName())) {
                    allLswInterface.add(oldLswInterface);
                }
            }
        }
        LOGGER.info("get all LswInterface end");
        return allLswInterface;
    }

    /**
     * Runs one template merge per deploy key, sharing configMap and the Eth-Trunk member map
     * across all of them.
     */
    @HWTransactional
    private static void refreshDeviceConfigTemplate(Map<ConfigTemplate, DataObject> configMap,
        Map<String, DataObject> dataObjectMap, GlobalEnbleParam snoopingGlobalEnable,
        Map<String, String> deviceToEthTrunkMembers, GlobalParam globalParam) throws BaseException {
        for (Map.Entry<String, DataObject> entry : dataObjectMap.entrySet()) {
            genarateSaveTemplates(entry, snoopingGlobalEnable, deviceToEthTrunkMembers, configMap, globalParam);
        }
    }

    /**
     * Locks the template for this key and the interface policy, picks the template to update,
     * merges the change set into it, and records both the result and the previous content.
     */
    @HWTransactional
    private static void genarateSaveTemplates(Map.Entry<String, DataObject> entry,
        GlobalEnbleParam snoopingGlobalEnable, Map<String, String> deviceToEthTrunkMembers,
        Map<ConfigTemplate, DataObject> configMap, GlobalParam globalParam) throws BaseException {
        BusinessConfigTemplateService bussinessConfigTemplateService = SpringBeanFactory.getBean(
            BusinessConfigTemplateService.class);
        if (null == bussinessConfigTemplateService) {
            LOGGER.error("[saveDeviceConfigTemplate] can not get bussinessService.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        LOGGER.info("[saveDeviceConfigTemplate] objectId {} policyIdentify {}", entry.getKey(),
            EPolicyIdentify.LSW_INTERFACE.getValue());
        // The lock is taken before the old template is read, so the read and the later save belong
        // to the same locked section.
        bussinessConfigTemplateService.lockTemplate(entry.getKey(), EPolicyIdentify.LSW_INTERFACE.getValue());

        LswInterfaceHandler lswInterfaceHandler = new LswInterfaceHandler();
        ConfigTemplate oldTemp = new ConfigTemplate();
        // The template's own key reads the stored device template. A device uses the template from
        // globalParam if one is set, or else a new auto-created template.
        if (entry.getKey().equals(globalParam.getDeviceTemplateId())) {
            oldTemp = lswInterfaceHandler.getDeviceTemplateConfig(entry.getKey(), globalParam.getConfigObject()
                .getTenantId());
        } else if (null != globalParam.getOldConfigTemplate()) {
            oldTemp = globalParam.getOldConfigTemplate();
        } else {
            setOldTempValue(globalParam, oldTemp);
        }

        // Only the device-template read can yield null here; the other two branches always supply
        // an object.
        if (oldTemp == null) {
            LOGGER.error("[saveDeviceConfigTemplate] oldTemp is null.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // The value is the object built by getStringDataObjectMap. It is copied into a builder so
        // the change set stays unmodified.
        LswInterfacesBusiness lswIntsChanges = (LswInterfacesBusiness) entry.getValue();
        LswInterfacesBusinessBuilder toSave = new LswInterfacesBusinessBuilder(lswIntsChanges);

        // Sets all four aggregate flags. SAC and app statistics are set again by setAppEnable from
        // the change set at the end of generateToSaveInterface.
        setSnoopingGlobalValue(snoopingGlobalEnable, toSave);

        // Null for a template that has no content yet; generateToSaveInterface and the device-mode
        // step both allow for that.
        LswInterfacesBusiness lswIntsOld = (LswInterfacesBusiness) oldTemp.getConfigContent();
        generateToSaveInterface(entry, lswIntsOld, lswIntsChanges, toSave, globalParam);
        // The management VLAN that addOperations adds for deployment is not kept in the template.
        toSave.setManagementVlan(null);
        // The stored device mode is kept, overriding whatever the change set carried.
        if (null != lswIntsOld && StringUtil.isNotEmpty(lswIntsOld.getDeviceMode())) {
            toSave.setDeviceMode(lswIntsOld.getDeviceMode());
        }
        DataObject toSaveObject = toSave.build();
        // The template object is updated in place, so the same instance becomes the configMap key
        // below.
        oldTemp.setConfigContent(toSaveObject);

        // The member list is taken from the merged content, not from the change set alone, and
        // stored as its string form per key.
        deviceToEthTrunkMembers.put(entry.getKey(), EthTrunkUtil.getAllEthTrunMems(
            (LswInterfacesBusiness) LswInterfaceUtil.filterOldConfig(toSaveObject)).toString());

        // The value is the content from before this merge, so the callback can compare old and
        // new.
        configMap.put(oldTemp, lswIntsOld);
    }

    /**
     * Fills a fresh template for the current device from the shared config object, marked as
     * auto-created under the interface policy.
     */
    private static void setOldTempValue(GlobalParam globalParam, ConfigTemplate oldTemp) {
        oldTemp.setObjectId(globalParam.getConfigObject().getObjectId());
        oldTemp.setObjectType(globalParam.getConfigObject().getObjectType().getValue());
        oldTemp.setCreateType(CreateType.AUTO_CREATE);
        oldTemp.setPolicyIdentify(EPolicyIdentify.LSW_INTERFACE.getValue());
        oldTemp.setTenantId(globalParam.getConfigObject().getTenantId());
    }

    /**
     * Copies the any-interface-enabled results from getGlobalEnbleParam onto the template builder.
     */
    private static void setSnoopingGlobalValue(GlobalEnbleParam snoopingGlobalEnable,
        LswInterfacesBusinessBuilder toSave) {
        // 允许任何一个true,其他就为true。
        toSave.setSnoopingGlobalEnable(snoopingGlobalEnable.getSnoopingGlobalEnable());
        toSave.setNdSnoopingGlobalEnable(snoopingGlobalEnable.getNdSnoopingGlobalEnable());
        toSave.setGlobalAppStatisticsEnable(snoopingGlobalEnable.getAppTrafficStatisticsEnable());
        toSave.setSacEnable(snoopingGlobalEnable.getSacEnable());
    }

    /**
     * Builds the full interface list to store. Changes come first, then old interfaces not named
     * in the change set. After that, every entry whose name is in the Eth-Trunk member list is
     * replaced by that member entry. Example: changes [GE1, GE2], old [GE1, GE3], members [GE1']
     * gives [GE2, GE3, GE1'].
     */
    private static void generateToSaveInterface(Map.Entry<String, DataObject> entry,
        LswInterfacesBusiness lswIntsOld, LswInterfacesBusiness lswIntsChanges,
        LswInterfacesBusinessBuilder toSave, GlobalParam globalParam) throws BaseException {
        // 模板也可以下发配置。所以更新需要，需要跟原来的模板做合并
        List<LswInterface> list = new ArrayList<>();
        // 处理接口-首先过滤掉未配置的接口
        List<LswInterface> filteredIntList = LswInterfaceUtil.filteredChangeConfigBusiness(lswIntsChanges);
        // Filled by EthTrunkUtil from the old template and the filtered changes; these entries win
        // over any other entry with the same name.
        List<LswInterface> ethTrunkMemberConfigList = new ArrayList<>();
        EthTrunkUtil.setEthTrunkMemberAdminStatus(lswIntsOld, filteredIntList, ethTrunkMemberConfigList);

        // addToList checks the unfiltered change list, so an old interface named there is not
        // carried over even when the filter removed its changed entry.
        list.addAll(filteredIntList);
        if (lswIntsOld != null && !CollectionUtil.isCollectionEmpty(lswIntsOld.getLswInterface())) {
            addToList(lswIntsOld, lswIntsChanges, list);
        }
        Iterator<LswInterface> lswInterfaceListIterator = list.iterator();
        // list存储最终全部的接口。Eth-Trunk-*成员口信息原先保存有配置。所以这里需要将原本的移除
        // 后面单独处理Eth-Trunk成员口以及Eth-Trunk。
        while (lswInterfaceListIterator.hasNext()) {
            // Each entry is matched against every member entry by name; a match drops it so the
            // member version appended next is the only copy.
            LswInterface lswInterface = lswInterfaceListIterator.next();
            for (LswInterface interfaceConfig : ethTrunkMemberConfigList) {
                if (StringUtil.equal(lswInterface.getInterfaceName(), interfaceConfig.getInterfaceName())) {
                    lswInterfaceListIterator.remove();
                }
            }
        }
        list.addAll(ethTrunkMemberConfigList);
        // 到此处为止，新增，修改，删除。最终的配置保存在list中

        setToSaveUpstream(entry, toSave, list, globalParam);
        // Runs after the upstream step and overwrites the SAC and app statistics values that
        // setSnoopingGlobalValue set.
        setAppEnable(toSave, lswIntsChanges);
    }

    private static void setAppEnable(LswInterfacesBusinessBuilder toSave, LswInterfacesBusiness lswIntsChanges) {
        // Both values come straight from the change set, which getStringDataObjectMap already
        // filled from the aggregate flags.
        toSave.setSacEnable(lswIntsChanges.isSacEnable());
        toSave.setGlobalAppStatisticsEnable(lswIntsChanges.isGlobalAppStatisticsEnable());
    }

    private static void addToList(LswInterfacesBusiness lswIntsOld, LswInterfacesBusiness lswIntsChanges,
        List<LswInterface> list) {
        // Keeps an old interface only when no new interface has the same name; new interface names
        // must be non-null for the equals call.
        for (LswInterface inOld : lswIntsOld.getLswInterface()) {
            boolean needToAdd = true;
            for (LswInterface inNew : lswIntsChanges.getLswInterface()) {
                if (inNew.getInterfaceName().equals(inOld.getInterfaceName())) {
                    // 新的配置中如果模板中存在。模板以新下发的配置为准
                    needToAdd = false;
                    break;
                }
            }
            if (needToAdd) {
                list.add(inOld);
            }
        }
    }

    private static void setToSaveUpstream(Map.Entry<String, DataObject> entry, LswInterfacesBusinessBuilder toSave,
        List<LswInterface> list, GlobalParam globalParam) {
        // The upstream port is looked up only for a real device; for the device template the list
        // stays empty and the flags are left as stored.
        String upStreamInterface = null;
        List<String> upStreams = new ArrayList<>();
        if (!globalParam.isDeviceTemplateConfig()) {
            upStreams = LswInterfaceDeviceMgrUtil.getUpStreamPortByDeviceId(entry.getKey());
        }
        if (!CollectionUtil.isCollectionEmpty(upStreams)) {
            // Only the first reported upstream port is used.
            upStreamInterface = upStreams.get(0);
            LOGGER.info("[saveDeviceConfigTemplate]doAfterSave start and upStreamInterface is {}",
                CommonEncodeForLog.commonEncodeForLog(upStreamInterface));
        }

        // With an upstream port, every interface is rebuilt so only that name is marked upstream
        // and all others are marked not upstream. Without one, the stored flags are kept.
        if (null != upStreamInterface) {
            List<LswInterface> newlist = new ArrayList<>();
            for (LswInterface lswInterface : list) {
                LswInterfaceBuilder interfaceBuilder = new LswInterfaceBuilder(lswInterface);
                interfaceBuilder.setUpstream(upStreamInterface.equals(lswInterface.getInterfaceName()));
                newlist.add(interfaceBuilder.build());
            }
            toSave.setLswInterface(newlist);
        } else {
            toSave.setLswInterface(list);
        }
    }

    /**
     * Runs computeCurrentCfg once per converted device key, against a map that holds the old
     * config only under objectId. The result is keyed the same way as the input.
     */
    private static Map<String, DataObject> undeployDeciveListToConfigMap(
        Map<String, List<LswInterfaceBuilder>> convertToLswInterfacesBuilder, String objectId, DataObject oldConfig,
        GlobalParam globalParam) throws BaseException {
        boolean isDeviceTemplate = globalParam.isDeviceTemplate();
        Map<String, DataObject> unDeployDevIdIfMap = new HashMap<>();
        LswInterfacesBusiness lswInterfacesBusiness = (LswInterfacesBusiness) oldConfig;
        Map<String, DataObject> oldConfigMap = new HashMap<>();
        // A null old config leaves the map empty, so every key is computed with no prior config.
        if (null != lswInterfacesBusiness) {
            oldConfigMap.put(objectId, lswInterfacesBusiness);
        }
        for (Map.Entry<String, List<LswInterfaceBuilder>> entry : convertToLswInterfacesBuilder.entrySet()) {
            unDeployDevIdIfMap.put(entry.getKey(), LswInterfaceUtil.computeCurrentCfg(entry, oldConfigMap,
                globalParam.getConfigObject(), isDeviceTemplate, globalParam));
        }
        LOGGER.debug("unDeployDevIdIfMap:{}.", unDeployDevIdIfMap);
        return unDeployDevIdIfMap;
    }

    /**
     * Each flag becomes true when any interface enables it; null counts as false. Example: GE1
     * with only DHCP snooping trusted true and GE2 with ND snooping null gives DHCP snooping true
     * and ND snooping false.
     */
    private static GlobalEnbleParam getGlobalEnbleParam(List<LswInterface> allLswInterface) {
        Boolean isNdSnoopingGlobalEnable = Boolean.valueOf(false);
        Boolean isSnoopingGlobalEnable = Boolean.valueOf(false);
        boolean sacEnable = false;
        boolean globalAppStatisticsEnable = false;
        for (LswInterface lswInterface : allLswInterface) {
            // The guards only skip checks once a flag is already true; the result matches checking
            // every interface.
            if (!isSnoopingGlobalEnable.booleanValue()) {
                if (Boolean.TRUE.equals(lswInterface.isDhcpSnooping())
                    || Boolean.TRUE.equals(lswInterface.isDhcpSnoopingTrusted())) {
                    isSnoopingGlobalEnable = Boolean.valueOf(true);
                }
            }
            if (!isNdSnoopingGlobalEnable.booleanValue()) {
                if (Boolean.TRUE.equals(lswInterface.isNdSnooping())
                    || Boolean.TRUE.equals(lswInterface.isNdSnoopingTrusted())) {
                    isNdSnoopingGlobalEnable = Boolean.valueOf(true);
                }
            }
            if (!sacEnable && Boolean.TRUE.equals(lswInterface.isAppDpiEnable())) {
                sacEnable = true;
            }
            if (!globalAppStatisticsEnable && Boolean.TRUE.equals(lswInterface.isAppTrafficStatisticsEnable())) {
                globalAppStatisticsEnable = true;
            }
        }
        GlobalEnbleParam res = new GlobalEnbleParam();
        res.setNdSnoopingGlobalEnable(isNdSnoopingGlobalEnable);
        res.setSnoopingGlobalEnable(isSnoopingGlobalEnable);
        res.setAppTrafficStatisticsEnable(globalAppStatisticsEnable);
        res.setSacEnable(sacEnable);
        LOGGER.info("GlobalEnbleParam is {}", res);
        return res;
    }

    /**
     * Builds the per-key objects to send. On the delete path each change set is copied with the
     * aggregate SAC and app statistics flags. Otherwise each set goes through addOperations and
     * board adaptation, and any key whose result has no interfaces is left out.
     */
    private static Map<String, DataObject> getStringDataObjectMap(LswInterfacesConfig config,
        Map<String, DataObject> dataObjectMap, DataObject oldConfig, GlobalEnbleParam snoopingGlobalEnable,
        GlobalParam globalParam) throws DataAccessException, ValidatorException, BusinessException {
        Map<String, DataObject> toDeployDataObject = new HashMap<>();
        // No config means the change sets came in as they are, so empty ones are still kept here.
        if (null == config) {
            for (Map.Entry<String, DataObject> entry : dataObjectMap.entrySet()) {
                LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder = new LswInterfacesBusinessBuilder(
                    (LswInterfacesBusiness) entry.getValue());
                lswInterfacesBusinessBuilder.setGlobalAppStatisticsEnable(snoopingGlobalEnable
                    .getAppTrafficStatisticsEnable());
                lswInterfacesBusinessBuilder.setSacEnable(snoopingGlobalEnable.getSacEnable());
                toDeployDataObject.put(entry.getKey(), lswInterfacesBusinessBuilder.build());
            }
        } else {
            MgrvlanBusiness devicemgrvlanCfg = globalParam.getMgrvlanConfig();
            for (Map.Entry<String, DataObject> entry : dataObjectMap.entrySet()) {
                // Null or empty results from addOperations fail the check below and are not
                // deployed.
                DataObject dataObject = addOperations(entry.getValue(), oldConfig, snoopingGlobalEnable,
                    devicemgrvlanCfg, globalParam);
                LswInterfacesBusiness lswIntsChanges = (LswInterfacesBusiness) dataObject;
                if (null != lswIntsChanges && !CollectionUtil.isCollectionEmpty(lswIntsChanges.getLswInterface())) {
                    toDeployDataObject.put(entry.getKey(), adaptBoardModel(lswIntsChanges, globalParam));
                } else {
                    LOGGER.info("no need to fill deployDataObject map, because lswInterfacesBusiness is empty");
                }
            }
        }
        return toDeployDataObject;
    }

    /**
     * Turns a new/old pair into one deploy object. With no new config, every old interface is
     * marked Remove. With a new config, the business object is marked Merge when nothing existed
     * and Replace otherwise, and each interface is diffed.
     */
    private static DataObject addOperations(DataObject newConfig, DataObject oldConfig,
        GlobalEnbleParam snoopingGlobalEnable, MgrvlanBusiness devicemgrvlanCfg, GlobalParam globalParam)
        throws DataAccessException, ValidatorException, BusinessException {
        LswInterfacesBusiness swIfConfig = (LswInterfacesBusiness) newConfig;
        LswInterfacesBusiness oldIfConfig = (LswInterfacesBusiness) oldConfig;
        LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder = new LswInterfacesBusinessBuilder();
        List<LswInterface> unDeployIfList = new ArrayList<>();
        // Both configs missing returns null, which the caller skips.
        if (null == swIfConfig) {
            if (null == oldIfConfig) {
                return null;
            }
            if (!CollectionUtil.isCollectionEmpty(oldIfConfig.getLswInterface())) {
                doForDelete(oldIfConfig, lswInterfacesBusinessBuilder, unDeployIfList);
            }
        } else {
            lswInterfacesBusinessBuilder.setOperation(null == oldIfConfig ? OperationBase.Merge : OperationBase.Replace);
            caculateUnDeploy(oldIfConfig, swIfConfig, unDeployIfList, globalParam, devicemgrvlanCfg);
        }
        // An empty object here makes the caller skip this key.
        if (CollectionUtil.isCollectionEmpty(unDeployIfList)) {
            return new LswInterfacesBusinessBuilder().build();
        }
        // 判断interface是否为upstream再分配管理vlan
        unDeployIfList = LswInterfaceMgrVlanUtil.addMgrVlanForManualUpStream(unDeployIfList, devicemgrvlanCfg);
        // VLANs are computed from the full new interface list, or from an empty list on the Remove
        // path, against the old config.
        List toDeployGvlanList = LswInterfaceVlanUtil.caculateVlan(oldIfConfig,
            null == swIfConfig ? new ArrayList<LswInterface>() : swIfConfig.getLswInterface(),
            globalParam.getDeviceId(), devicemgrvlanCfg);
        lswInterfacesBusinessBuilder.setLswGvlanBusiness(toDeployGvlanList);
        lswInterfacesBusinessBuilder.setLswInterface(unDeployIfList);
        // 设置全局snooping及应用使能
        lswInterfacesBusinessBuilder.setSnoopingGlobalEnable(snoopingGlobalEnable.getSnoopingGlobalEnable());
        lswInterfacesBusinessBuilder.setNdSnoopingGlobalEnable(snoopingGlobalEnable.getNdSnoopingGlobalEnable());
        lswInterfacesBusinessBuilder
            .setGlobalAppStatisticsEnable(snoopingGlobalEnable.getAppTrafficStatisticsEnable());
        // This also runs on the Remove path, so it replaces the false SAC and app statistics
        // values set by doForDelete.
        lswInterfacesBusinessBuilder.setSacEnable(snoopingGlobalEnable.getSacEnable());
        // With no management VLAN configured, VLAN 1 is sent.
        Integer managementVlan = devicemgrvlanCfg == null ? null : devicemgrvlanCfg.getManagementVlanId();
        if (null == managementVlan) {
            managementVlan = 1;
        }
        lswInterfacesBusinessBuilder.setManagementVlan(managementVlan);
        if (null != oldIfConfig && StringUtil.isNotEmpty(oldIfConfig.getDeviceMode())) {
            lswInterfacesBusinessBuilder.setDeviceMode(oldIfConfig.getDeviceMode());
        }
        return lswInterfacesBusinessBuilder.build();
    }

    /**
     * Without a board map the object is returned as is. Interfaces on an ACU2 board are rebuilt
     * with link type trunk and only name, description, admin status, VLAN, allowed VLANs and
     * operation. Every other field of such an interface is left unset.
     */
    private static DataObject adaptBoardModel(LswInterfacesBusiness lswIntsChanges, GlobalParam globalParam) {
        Map<String, String> intfBoardMap = globalParam.getIntfBoardModelMap();
        if (null == intfBoardMap || intfBoardMap.isEmpty()) {
            return lswIntsChanges;
        }
        List<LswInterface> intfs = new ArrayList<>();
        LswInterfaceBuilder intfBuilder = null;
        for (LswInterface intf : lswIntsChanges.getLswInterface()) {
            if (intfBoardMap.containsKey(intf.getInterfaceName())
                && "ACU2".equals(intfBoardMap.get(intf.getInterfaceName()))) {
                // 下发时interface对象Linktype为trunk，其余属性保持不变
                intfBuilder = new LswInterfaceBuilder();
                intfBuilder.setInterfaceName(intf.getInterfaceName());
                intfBuilder.setDescription(intf.getDescription());
                intfBuilder.setAdministrativeStatus(intf.isAdministrativeStatus());
                intfBuilder.setLinkType("trunk");
                intfBuilder.setVlanId(intf.getVlanId());
                intfBuilder.setAllowThroughVlan(intf.getAllowThroughVlan());
                intfBuilder.setOperation(intf.getOperation());
                intfs.add(intfBuilder.build());
            } else {
                intfs.add(intf);
            }
        }
        // Copies the business-level fields and replaces only the interface list, keeping the
        // original order.
        LswInterfacesBusinessBuilder builder = new LswInterfacesBusinessBuilder(lswIntsChanges);
        builder.setLswInterface(intfs);
        return builder.build();
    }

    /**
     * Marks the business object and each old interface Remove, and turns off SAC and app flags at
     * both levels.
     */
    private static void doForDelete(LswInterfacesBusiness oldIfConfig,
        LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder, List<LswInterface> unDeployIfList) {
        lswInterfacesBusinessBuilder.setOperation(OperationBase.Remove);
        lswInterfacesBusinessBuilder.setGlobalAppStatisticsEnable(false);
        lswInterfacesBusinessBuilder.setSacEnable(false);
        TimingCutoffBuilder timingCutoffBuilder = null;
        for (LswInterface swif : oldIfConfig.getLswInterface()) {
            LswInterfaceBuilder lswInterfaceBusinessBuilder = new LswInterfaceBuilder(swif);
            lswInterfaceBusinessBuilder.setOperation(OperationBase.Remove);
            // A timing cutoff is removed only if the interface had one; otherwise the field stays
            // as copied.
            if (null != swif.getTimingCutoff()) {
                timingCutoffBuilder = new TimingCutoffBuilder(swif.getTimingCutoff());
                timingCutoffBuilder.setOperation(OperationBase.Remove);
                lswInterfaceBusinessBuilder.setTimingCutoff(timingCutoffBuilder.build());
            }
            lswInterfaceBusinessBuilder.setAppDpiEnable(false);
            lswInterfaceBusinessBuilder.setAppTrafficStatisticsEnable(false);
            unDeployIfList.add(lswInterfaceBusinessBuilder.build());
        }
        LOGGER.info("doForDelete end");
    }

    /**
     * 更新根据interface与oldlswInterface的区别来构建需要再下发的interface LswInterfacesBusiness
     *
     * @param oldIfConfig oldIfConfig
     * @param swIfConfig swIfConfig
     * @param unDeployIfList unDeployIfList
     * @param devicemgrvlanCfg devicemgrvlanCfg
     * @param globalParam globalParam
     */
    private static void caculateUnDeploy(LswInterfacesBusiness oldIfConfig, LswInterfacesBusiness swIfConfig,
        List<LswInterface> unDeployIfList, GlobalParam globalParam, MgrvlanBusiness devicemgrvlanCfg) {
        // Marks every new interface Replace. Interfaces already in the old config also get the old
        // in and out traffic policies and, unless they are Eth-Trunk, a computed timing cutoff.
        // New interfaces keep their own cutoff, marked Replace. Eth-Trunk flags are set on the
        // list at the end.
        List<LswInterface> newIfList = swIfConfig.getLswInterface();

        Map<String, LswInterface> oldSwIfmap = InterfaceStaticMap.getInterfaceMap(oldIfConfig);
        // 获取本次Eth-Trunk成员口
        Set<String> thisTimeEthTrunkMember = EthTrunkUtil.getThisTimeEthTrunkMember(newIfList, oldSwIfmap);
        LOGGER.info("thisTimeEthTrunkMember: {}", thisTimeEthTrunkMember);
        // An empty new list adds nothing, so addOperations returns an empty object and the key is
        // not deployed.
        if (CollectionUtil.isCollectionEmpty(newIfList)) {
            return;
        }
        LswInterfaceBuilder lswInterfaceBusinessBuilder = null;
        Set<String> ethMembers = EthTrunkUtil.getAllEthTrunMems(oldIfConfig);
        Set<String> newVlanSet = new HashSet<>();
        // 生成全部要下发的数据
        for (LswInterface swIfBusiness : newIfList) {
            lswInterfaceBusinessBuilder = new LswInterfaceBuilder(swIfBusiness);
            // Membership comes from the old config, so an interface that joins a trunk in this
            // save is not flagged here.
            if (ethMembers.contains(swIfBusiness.getInterfaceName())) {
                lswInterfaceBusinessBuilder.setMemberOfEth(true);
            }
            TimingCutoff newTime = null;
            newTime = swIfBusiness.getTimingCutoff();
            // 原配置中已存在的接口，按更新处理
            if (oldSwIfmap.containsKey(swIfBusiness.getInterfaceName())) {
                lswInterfaceBusinessBuilder.setOldInboundTrafficPolicy(
                    oldSwIfmap.get(swIfBusiness.getInterfaceName()).getInboundTrafficPolicy());
                lswInterfaceBusinessBuilder.setOldOutboundTrafficPolicy(
                    oldSwIfmap.get(swIfBusiness.getInterfaceName()).getOutboundTrafficPolicy());
                TimingCutoff oldTime = null;
                oldTime = oldSwIfmap.get(swIfBusiness.getInterfaceName()).getTimingCutoff();
                // Eth-Trunk interfaces keep their timing cutoff exactly as submitted.
                if (!swIfBusiness.getInterfaceName().startsWith("Eth-Trunk")) {
                    // 非Eth-Trunk接口计算定时断开配置
                    LswInterfaceUtil.caculatetimeTemplate(lswInterfaceBusinessBuilder, newTime, oldTime, swIfBusiness);
                }
                lswInterfaceBusinessBuilder.setOperation(OperationBase.Replace);
                LswInterfaceVlanUtil.pickVlan(newVlanSet, swIfBusiness, globalParam.getDeviceId(), devicemgrvlanCfg);
                unDeployIfList.add(lswInterfaceBusinessBuilder.build());
            } else {
                if (null != newTime) {
                    TimingCutoffBuilder timingCutoffBuilder = null;
                    timingCutoffBuilder = new TimingCutoffBuilder(newTime);
                    timingCutoffBuilder.setOperation(OperationBase.Replace);
                    lswInterfaceBusinessBuilder.setTimingCutoff(timingCutoffBuilder.build());
                }
                // 新建
                lswInterfaceBusinessBuilder.setOperation(OperationBase.Replace);
                LswInterfaceVlanUtil.pickVlan(newVlanSet, swIfBusiness, globalParam.getDeviceId(), devicemgrvlanCfg);
                unDeployIfList.add(lswInterfaceBusinessBuilder.build());
            }
        }
        // Runs once over the whole list, after every interface has been added.
        LswInterfaceUtil.fetchFlags(unDeployIfList);
    }
}
