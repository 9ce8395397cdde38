/*
 * Deletes OSPF processes from switches in a site. Ids of the form "deviceId,processConfigId" are
 * checked by deleteConfigIdsValidate. deleteToChangeConfig then turns matching process entries in
 * each device's stored OSPF template into Remove entries, saves the template, releases area and
 * process resources and sends the remove-only config, working through processOldConfigs,
 * doConfigAndSaveObject and processConfig. deleteToTotalConfig reports what was removed. Both
 * delete steps share the static DEVICEPROCESSMAP under a lock on it, so a process is reported only
 * if deleteToChangeConfig recorded it first. Apart from getConfigItemList, the remaining overrides
 * only log or return null or an empty template.
 */
package com.huawei.lsw.ospf;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ospf.model.DoConfigSaveEntity;
import com.huawei.lsw.ospf.model.LswOspfConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.lswospf.cfg.AreaNetcfg;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除LSW OSPF进程
 *
 **/
@BusinessConfig(name = "lswospfDel", businessIdentify
    = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfDelBusiness",
    neTypes = BusinessConfig.NeTypeEnum.LSW,
    objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class LswOspfDelHandler extends AbstractConfigHandler<LswOspfConfig> {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswOspfDelHandler.class);

    /**
     * deviceId -> (进程配置ID -> processId)，记录已删除的进程
     */
    private static final Map<String, Map<String, String>> DEVICEPROCESSMAP = new HashMap<>();

    /**
     * Returns no UI class; the delete methods of this handler work on id strings instead.
     */
    public Class<?> getUiConfigClass() {
        return null;
    }

    /**
     * Logs only; the delete ids are checked in deleteConfigIdsValidate.
     */
    @Override
    public void validator(LswOspfConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("validator");
    }

    /**
     * Returns null: the change config for a delete is built and sent inside deleteToChangeConfig.
     */
    @Override
    public DataObject convertToChangeConfig(LswOspfConfig body, DataObject oldConfig) throws BaseException {
        return null;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        return null;
    }

    /**
     * Turns each OSPF process entry of a change config into a state item, with the entry id as id
     * and the process number as name. An empty list is returned when the converted business is
     * null or has no entries.
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        LswospfBusiness changeLswospfBusiness = LswOspfCommonUtil.generateConvertConfig(changeConfig);
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (null == changeLswospfBusiness || CollectionUtil.isCollectionEmpty(changeLswospfBusiness.getLswospfCfg())) {
            return result;
        }
        LOGGER.info("getConfigItemList OSPF changeConfig is {}",
            CommonEncodeForLog.commonEncodeForLog(changeLswospfBusiness));

        for (LswospfCfg changeLswospfCfg : changeLswospfBusiness.getLswospfCfg()) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setId(changeLswospfCfg.getId());
            stateModel.setName(changeLswospfCfg.getProcessId());

            // 更新状态的操作
            switch (changeLswospfCfg.getOperationScence()) {
                case 0:
                    stateModel.setOperation(0);
                    break;
                case 2:
                    stateModel.setOperation(2);
                    break;
                case 4:
                    stateModel.setOperation(1);
                    break;
                case 6:
                    stateModel.setOperation(2);
                    break;

                // 其他情况默认是更新操作
                default:
                    stateModel.setOperation(2);
                    break;
            }

            result.add(stateModel);

        }
        return result;
    }

    @Override
    public void saveConfig(ConfigTemplate configTemplate, DataObject config, String tenantId) throws BaseException {
        LOGGER.info("saveConfig");
    }

    /**
     * Logs only; state for this delete flow is updated per device through super.updateConfigState
     * in doUpdateResult.
     */
    @Override
    public void updateConfigState(String policyIdentifyStr, DataObject changeConfig,
        Map<String, String> deviceIdToMessageId) throws BaseException {
        LOGGER.info("updateConfigState");
    }

    /**
     * Builds a delete report instead of a total config and returns null on both paths. Ids are
     * grouped by device, and each found device gets a "(Device=name,ProcessId=...);" part listing
     * the process numbers recorded for its ids. The text becomes the single success entry of the
     * delete result set on configData.
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
        DataObject changeConfig, ConfigData configData) throws BaseException {
        // Splits each id on the comma into device id and process config id and groups them:
        // ["d1,p1","d1,p2","d2,p3"] gives {d1:[p1,p2], d2:[p3]}.
        Map<String, List<String>> deleteProcess = new HashMap<>();
        for (String eveIds : ids) {

            // 接口传入数据为devId,processId
            if (deleteProcess.containsKey(eveIds.split(",")[0])) {
                deleteProcess.get(eveIds.split(",")[0]).add(eveIds.split(",")[1]);
            }
            else {
                deleteProcess.put(eveIds.split(",")[0],
                    new ArrayList<>(Arrays.asList(eveIds.split(",")[1])));
            }
        }
        // If no device is found for the grouped ids, null is returned without setting any delete
        // result on configData.
        List<DeviceEntity> devices = CommonDeviceUtil.getDevicesByDeviceIdList(new ArrayList<>(deleteProcess.keySet()));
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return null;
        }
        StringBuilder resultString = new StringBuilder();
        resultString.append('[');
        // Reads and removes under the same lock that processOldConfigs uses for writing, so each
        // recorded entry is reported once and then dropped.
        synchronized (DEVICEPROCESSMAP) {
            for (DeviceEntity device : devices) {
                resultString.append("(Device=").append(device.getName()).append(",ProcessId=");
                for (String process : deleteProcess.get(device.getId())) {
                    // Only ids recorded by deleteToChangeConfig are listed, each removed once
                    // reported. With {d1:{p1:"10",p2:"20"}} and ids p1,p2, device sw1 gives
                    // "(Device=sw1,ProcessId=10;20;);" and leaves d1's inner map empty.
                    if (DEVICEPROCESSMAP.containsKey(device.getId())
                        && DEVICEPROCESSMAP.get(device.getId()).containsKey(process)) {
                        resultString.append(DEVICEPROCESSMAP.get(device.getId()).get(process)).append(';');
                        DEVICEPROCESSMAP.get(device.getId()).remove(process);
                    }
                }
                resultString.append(");");
                // Drops a device's inner map once it is empty, so DEVICEPROCESSMAP keeps no empty
                // entries.
                if (DEVICEPROCESSMAP.containsKey(device.getId())
                    && CollectionUtil.isMapEmpty(DEVICEPROCESSMAP.get(device.getId()))) {
                    DEVICEPROCESSMAP.remove(device.getId());
                }
            }
        }
        LOGGER.info("result string is :{}", resultString.toString());
        // The report text is wrapped in a one-item success list of a new DeleteResult on
        // configData.
        ConfigCommonResult configCommonResult = new ConfigCommonResult();
        configCommonResult.setDescription(resultString.toString());
        List<ConfigCommonResult> successList = new ArrayList<>();
        successList.add(configCommonResult);
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        configData.setDeleteResult(deleteResult);
        return null;
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
        throws BaseException {
        return null;
    }

    /**
     * Returns a fresh empty template; deleteToChangeConfig fetches the real per-device templates
     * itself.
     */
    @Override
    public ConfigTemplate getConfigTemplate(String objectId, EConfigObjectType objectType, String policyIdentifyStr,
        String tenantId) throws BaseException {
        return new ConfigTemplate();
    }

    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentifyStr, DataObject changeConfig,
        String adapterParams) throws BaseException {
        LOGGER.info("config");
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId, String objName,
        Object northboundObject, BaseException exception) {
        return null;
    }

    /**
     * Logs only.
     */
    public void reconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        LOGGER.info("reconfig");
    }

    @Override
    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException {
        if (null == ids || ids.isEmpty()) {
            throw new ValidatorException("core.process."
                + "com.huawei.campus.configframework.delete.id.error.0302000017");
        }
        String tempId = null;
        Matcher matcher = null;
        List<String> tempIds = new ArrayList<>();
        List<String> deviceIds = new ArrayList<>();
        for (String id : ids) {
            // Lowercasing comes before the split and the pattern checks, so the returned ids and
            // all later lookups use the lowercased form.
            tempId = StringUtil.toLowerCase(id.trim());
            String[] tempIdStrs = tempId.split(",");
            // Rejects ids with no comma or more than one, such as "dev" or "dev,p1,p2"; the whole
            // split array goes into the message.
            if (tempIdStrs.length != 2) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", tempIdStrs);
            }
            String deviceId = tempIdStrs[0];
            matcher = PatternConstants.UUID.matcher(deviceId);
            if (!matcher.matches()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{deviceId});
            }
            String processId = tempIdStrs[1];
            matcher = PatternConstants.UUID_WITHOUT_DELIMITER.matcher(processId);
            if (!matcher.matches()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{processId});
            }
            deviceIds.add(deviceId);
            tempIds.add(tempId);
        }

        // 校验待删除的设备都属于当前站点
        String siteId = getConfigObject().getObjectId();
        LOGGER.info("deleteConfigIdsValidate siteId is {},deviceIds is {}", siteId, deviceIds);
        List<String> deviceIdUnderSites = new ArrayList<>();
        List<DeviceEntity> devices = getDeviceEntitysByGroupIdFromYaml(siteId);
        if (!CollectionUtil.isCollectionEmpty(devices)) {
            for (DeviceEntity device : devices) {
                deviceIdUnderSites.add(device.getId());
            }
        }
        // containsAll compares exact strings, so site device ids must equal the lowercased input
        // ids.
        if (!deviceIdUnderSites.containsAll(deviceIds)) {
            LOGGER.error("Dele deviceIds is not in the site");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        return tempIds;
    }

    /**
     * 删除配置，生成删除进程的配置并下发到设备
     * @param template 配置模板
     * @param ids id
     * @param oldConfig 旧配置
     * @return DataObject
     * @throws BaseException BaseException
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
        throws BaseException {
        LOGGER.info("begin to del process deleteToChangeConfig");
        Set<String> deviceIdSet = new HashSet<>();
        String tenantId = getConfigObject().getTenantId();
        List<String> delProcessuuid = new ArrayList<>();
        // Device ids go into a set and process config ids into one flat list, so the same process
        // list is later checked against every fetched device template.
        for (String eveIds : ids) {
            deviceIdSet.add(eveIds.split(",")[0]);
            delProcessuuid.add(eveIds.split(",")[1]);
        }

        // Fetches the stored OSPF business templates of all named devices for the current tenant;
        // these are the old configs that processOldConfigs edits.
        List<ConfigTemplate> oldConfigs = getConfigTemplateService().getTemplates(new ArrayList(deviceIdSet),
            tenantId, "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf"
                + ".rev190308.LswospfBusiness");

        LOGGER.info("deleteToChangeConfig oldConfigs size is {}", oldConfigs.size());

        // 更新ProcessMap
        processOldConfigs(delProcessuuid, oldConfigs);
        // Null is returned because processConfig has already saved and sent the remove config.
        return null;
    }

    /**
     * 更新过程配置
     * @param delProcessuuid 删除配置ID
     * @param oldConfigs 所有旧配置
     * @throws BaseException BaseException
     */
    private void processOldConfigs(List<String> delProcessuuid, List<ConfigTemplate> oldConfigs) throws BaseException {
        // For each device template, builds two businesses from the filtered old config: one
        // holding only the Remove entries, sent to the device, and one holding those Remove
        // entries plus every kept entry, saved as the template. Templates with no matching process
        // are skipped. The rest are passed, with their area and process release lists, to
        // processConfig.
        if (!CollectionUtil.isCollectionEmpty(oldConfigs)) {
            // A new LswOspfHandler is used only for filterOldConfig, whose result is cast to
            // LswospfBusiness.
            LswOspfHandler lswOspfHandler = new LswOspfHandler();
            List<ConfigTemplate> newTemplates = new ArrayList<>();
            Map<String, List<String>> removeAreaList = new HashMap<>();
            Map<String, List<String>> removeProcessList = new HashMap<>();
            Map<String, DataObject> devCfgMap = new HashMap<>();
            for (ConfigTemplate configTemplate : oldConfigs) {
                LswospfBusiness oldfilterBusiness = (LswospfBusiness) lswOspfHandler
                    .filterOldConfig(configTemplate.getConfigContent());
                List<String> processIds = new ArrayList<>();
                DoConfigSaveEntity doConfigSaveEntity = new DoConfigSaveEntity();
                doConfigSaveEntity.setDelProcessuuid(delProcessuuid);
                String deviceId = configTemplate.getObjectId();
                doConfigSaveEntity.setDeviceId(deviceId);
                doConfigSaveEntity.setNewLswospfCfgs(new ArrayList<>());
                doConfigSaveEntity.setNewLswospfCfgsSave(new ArrayList<>());
                doConfigSaveEntity.setOldfilterBusiness(oldfilterBusiness);
                doConfigSaveEntity.setProcessIds(processIds);
                Map<String, String> processMap = new HashMap<>();
                // Fills the entity's two config lists and processIds, adds area release lists to
                // removeAreaList and records config id to process number in processMap.
                doConfigAndSaveObject(doConfigSaveEntity, removeAreaList, processMap);
                List<LswospfCfg> newLswospfCfgs = doConfigSaveEntity.getNewLswospfCfgs();
                if (newLswospfCfgs.isEmpty()) {
                    continue;
                }
                List<LswospfCfg> newLswospfCfgsSave = doConfigSaveEntity.getNewLswospfCfgsSave();
                processIds = doConfigSaveEntity.getProcessIds();
                LswospfBusinessBuilder newBuilder = new LswospfBusinessBuilder(oldfilterBusiness);
                newBuilder.setLswospfCfg(newLswospfCfgs);
                LswospfBusinessBuilder newBuilderSave = new LswospfBusinessBuilder(oldfilterBusiness);
                newBuilderSave.setLswospfCfg(newLswospfCfgsSave);
                // newConfigTemplate is the fetched template object itself, so its content is
                // replaced in place by the save version before it is queued.
                ConfigTemplate newConfigTemplate = configTemplate;
                newConfigTemplate.setConfigContent(newBuilderSave.build());
                newTemplates.add(newConfigTemplate);
                removeProcessList.put(deviceId, processIds);
                // Merges this device's removed config ids into the shared map under its lock.
                // putAll keeps earlier unreported entries for the device and overwrites one with
                // the same config id.
                synchronized (DEVICEPROCESSMAP) {
                    if (DEVICEPROCESSMAP.containsKey(deviceId)) {
                        DEVICEPROCESSMAP.get(deviceId).putAll(processMap);
                    }
                    else {
                        DEVICEPROCESSMAP.put(deviceId, processMap);
                    }
                }
                // Only the remove-only business goes into devCfgMap, so devices receive just the
                // Remove entries while the saved template keeps the others.
                devCfgMap.put(deviceId, newBuilder.build());
            }

            processConfig(newTemplates, removeAreaList, removeProcessList, devCfgMap);
            LOGGER.info("end to del process deleteToChangeConfig");
        }
    }

    /**
     * Runs only when at least one device had a process to remove. It releases area and process
     * resources, saves the templates and generates one message id per device. It then updates
     * config state with those ids and only afterwards sends the config with the same ids.
     */
    private void processConfig(List<ConfigTemplate> newTemplates, Map<String, List<String>> removeAreaList,
        Map<String, List<String>> removeProcessList, Map<String, DataObject> devCfgMap) throws BaseException {
        if (!devCfgMap.isEmpty()) {
            LOGGER.info("releaseProcessPach is {},releaseAreaPach is {}", removeProcessList, removeAreaList);
            LswOspfAreaResourceUtil.releaseAreaPach(removeAreaList);
            LswOspfProcessResourceUtil.releaseProcessPach(removeProcessList);
            getConfigTemplateService().saveConfigTemplates(newTemplates);
            List<String> deviceIds = new ArrayList<>(devCfgMap.keySet());
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceIds);
            doUpdateResult(devCfgMap, messageIdMap);

            // 下发和回调业务
            doConfig(messageIdMap, devCfgMap);
        }
    }

    /**
     * An old entry whose id is in the delete list becomes a new entry with only Remove, scene 4,
     * id and process number, added to both output lists; any other entry goes unchanged into the
     * save list only. For A(id u1, process 10), B(id u2, process 20) and delete list [u1]: send
     * [remove u1/10], save [remove u1/10, B], processIds [10], processMap {u1:10}.
     */
    private void doConfigAndSaveObject(DoConfigSaveEntity doConfigSaveEntity, Map<String, List<String>> removeAreaList,
        Map<String, String> processMap) {
        List<LswospfCfg> oldlswospfCfgs = doConfigSaveEntity.getOldfilterBusiness().getLswospfCfg();
        String deviceId = doConfigSaveEntity.getDeviceId();
        List<LswospfCfg> newLswospfCfgs = doConfigSaveEntity.getNewLswospfCfgs();
        List<LswospfCfg> newLswospfCfgsSave = doConfigSaveEntity.getNewLswospfCfgsSave();
        List<String> processIds = doConfigSaveEntity.getProcessIds();
        List<String> delProcessuuid = doConfigSaveEntity.getDelProcessuuid();
        for (LswospfCfg oldLswospfCfg : oldlswospfCfgs) {
            if (delProcessuuid.contains(oldLswospfCfg.getId())) {
                LswospfCfgBuilder newLswospfCfg = new LswospfCfgBuilder();

                // 如果是删除的配置，需要重置
                newLswospfCfg.setOperation(OperationBase.Remove);
                newLswospfCfg.setOperationScence(4);
                newLswospfCfg.setId(oldLswospfCfg.getId());
                newLswospfCfg.setProcessId(oldLswospfCfg.getProcessId());
                newLswospfCfgs.add(newLswospfCfg.build());
                newLswospfCfgsSave.add(newLswospfCfg.build());
                processIds.add(oldLswospfCfg.getProcessId());
                processMap.put(oldLswospfCfg.getId(),oldLswospfCfg.getProcessId());
                processOldArea(removeAreaList, deviceId, oldLswospfCfg.getProcessId(), oldLswospfCfg.getAreaNetcfg());
            }
            else {
                newLswospfCfgsSave.add(oldLswospfCfg);
            }
        }
        doConfigSaveEntity.setNewLswospfCfgs(newLswospfCfgs);
        doConfigSaveEntity.setNewLswospfCfgsSave(newLswospfCfgsSave);
        doConfigSaveEntity.setProcessIds(processIds);
    }

    /**
     * Collects a removed process's area ids for release under the key deviceId_processId, skipping
     * the backbone area "0". Areas "0","1","2" of process 10 on d1 give d1_10 -> [1,2]. Nothing is
     * added when the process has no areas or only area 0.
     */
    private void processOldArea(Map<String, List<String>> removeAreaList, String deviceId, String processId,
        List<AreaNetcfg> oldAreaNetcfgList) {
        if (!CollectionUtil.isCollectionEmpty(oldAreaNetcfgList)) {
            List<String> areaList = new ArrayList<>();
            for (AreaNetcfg oldAreaNetcfg : oldAreaNetcfgList) {
                if ("0".equals(oldAreaNetcfg.getAreaId())) {
                    continue;
                }
                areaList.add(oldAreaNetcfg.getAreaId());
            }
            if (!areaList.isEmpty()) {
                removeAreaList.put(deviceId + "_" + processId, areaList);
            }
        }
    }

    /**
     * Updates config state one device at a time, passing the base class its remove-only business
     * and a single-entry map of that device and its message id.
     */
    private void doUpdateResult(Map<String, DataObject> devCfgMap, Map<String, String> messageIdMap)
        throws BaseException {
        for (Map.Entry<String, DataObject> entry : devCfgMap.entrySet()) {
            String deviceId = entry.getKey();
            String msgId = messageIdMap.get(deviceId);
            Map<String, String> everyDevice = new HashMap<>(1);
            everyDevice.put(deviceId, msgId);
            super.updateConfigState(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness",
                entry.getValue(), everyDevice);
        }
    }

    /**
     * Looks up BusinessConfigService from Spring on each call. If none is returned, a
     * BusinessException is thrown before anything is sent. Otherwise all device configs are sent
     * under the LswospfBusiness identifier with the shared message ids and null adapter params.
     */
    private void doConfig(Map<String, String> messageIdMap, Map<String, DataObject> devCfgMap) throws BaseException {
        BusinessConfigService businessConfigService = SpringBeanFactory
            .getBean(BusinessConfigService.class);
        if (null == businessConfigService) {
            LOGGER.error("Failed to get service BusinessConfigService");

            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        businessConfigService.config(messageIdMap,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf" + ".rev190308.LswospfBusiness",
            devCfgMap, null);
    }
}
