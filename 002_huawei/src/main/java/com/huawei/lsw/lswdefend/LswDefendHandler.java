/*
 * Manages switch defense policies, each holding a white list, for LSW devices through the config
 * framework's handler callbacks and two extra northbound entry points. The framework callbacks
 * validate a DefendPolicyDto, turn it into an LswdefendBusiness change, build a removal for stored
 * config and render stored config as a paged view. For a device group, that view gathers templates
 * from every LSW device in the site. configDefend and delete act on many devices at once: they
 * check or filter device ids, build one template per device, update ACL profile relations and save
 * all templates. Then, for each device, they update its config state and send its content under
 * its own message id. Content whose operation is Remove counts as already deleted: filterOldConfig
 * drops it and both delete paths refuse or skip it.
 */
package com.huawei.lsw.lswdefend;

import com.huawei.ap.apstaticroute.util.ApStaticRouteUtil;
import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswdefend.model.DefendPolicyDto;
import com.huawei.lsw.lswdefend.model.DeleteDefendDto;
import com.huawei.lsw.lswdefend.model.LswDefendPolicies;
import com.huawei.lsw.lswdefend.model.ParamObj;
import com.huawei.lsw.lswdefend.model.WhiteListDto;
import com.huawei.lsw.lswdefend.util.AclProfileUtil;
import com.huawei.lsw.lswdefend.util.DataTranslateUtil;
import com.huawei.lsw.lswdefend.util.LswDefendLogUtil;
import com.huawei.lsw.lswdefend.util.LswDefendUtil;
import com.huawei.lsw.lswdefend.validator.LswDefendValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.LswdefendBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.DefendPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.defend.policies.WhiteList;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered as lswdefend for the LswdefendBusiness model, on LSW network elements, for both
 * single devices and device groups. The generic type makes DefendPolicyDto the body type of the
 * validator and conversion callbacks.
 */
@BusinessConfig(name = "lswdefend",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.LswdefendBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.LSW},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class LswDefendHandler extends AbstractConfigHandler<DefendPolicyDto> {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswDefendHandler.class);

    // Parameter name given in every ValidatorException that validateDeviceIdList raises, so each
    // of its failures points at the same request field.
    private static final String  DEVICE_ID_LIST = "deviceIdList";

    // Names the class that UI request bodies are mapped to; it matches the handler's type
    // parameter.
    public Class<?> getUiConfigClass() {
        return DefendPolicyDto.class;
    }

    @Override
    public void validator(DefendPolicyDto body, DataObject oldConfig) throws BaseException {
        LOGGER.info("validator do nothing");
        // The white list is checked against the current tenant first, then the policy id against
        // the stored config. Both checks come from LswDefendValidator and run in this order.
        LswDefendValidator.validateWhiteList(body,getConfigObject().getTenantId());
        LswDefendValidator.validatePolicyId(body,oldConfig);
        return;
    }

    @Override
    public DataObject convertToChangeConfig(DefendPolicyDto body, DataObject oldConfig) throws BaseException {
        // The same ParamObj goes to the business builder and then to processProfileRel, so profile
        // relations are processed only after the new business is built.
        ParamObj paramObj = new ParamObj(getConfigObject().getObjectId(), getConfigObject().getTenantId());
        LswdefendBusiness newBusiness = null;
        // An existing LswdefendBusiness is merged with the request. Anything else, null included,
        // is treated as no prior config, and a new business is built with the body's id. Only the
        // first white-list entry of the body is used; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        if (oldConfig instanceof LswdefendBusiness) {
            LswdefendBusiness oldConfigData = (LswdefendBusiness) oldConfig;
            newBusiness = LswDefendUtil.getCurrentConfigContent(body.getWhiteListDtoList().get(0), oldConfigData,
                    paramObj);
        } else {
            newBusiness = LswDefendUtil.getAddLswDefendBusiness(body.getWhiteListDtoList().get(0), body.getId(),
                    paramObj);
        }
        AclProfileUtil.processProfileRel(paramObj);
        return newBusiness;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap)
            throws BaseException {
        LswDefendPolicies lswDefendPolicies = new LswDefendPolicies();
        ConfigObject configObject = getConfigObject();
        LOGGER.info("convertToView obejctId = {} objectType = {} ",configObject.getObjectId(),
                configObject.getObjectType());
        // For a device group, the object id is used as a site id and the view is assembled from
        // every LSW device in it. For a single device, the passed config is translated directly.
        if (EConfigObjectType.DEVICE_GROUP.equals(getConfigObject().getObjectType())) {
            convertDtosByDeviceGroup(queryMap, lswDefendPolicies);
        } else {
            DataTranslateUtil.convertDtosByDevice(config, queryMap, configObject, lswDefendPolicies);
        }
        return lswDefendPolicies;
    }

    private void convertDtosByDeviceGroup(MultivaluedMap<String, String> queryMap,
                                          LswDefendPolicies lswDefendPolicies) throws BaseException {
        List<DefendPolicies> allMatchedPoliciesInDb = new ArrayList<>();
        List<DefendPolicyDto> pagedDefendPolicyDtoList = new ArrayList<>();

        // The page index is 1-based, as the slice arithmetic in genResultByDevGrp shows.
        int pageSize = ApStaticRouteUtil.getPageSize(queryMap);
        int pageIndex = ApStaticRouteUtil.getPageIndex(queryMap);
        genResultByDevGrp(allMatchedPoliciesInDb, pagedDefendPolicyDtoList, pageSize, pageIndex);
        lswDefendPolicies.setPageIndex(pageIndex);
        lswDefendPolicies.setPageSize(pageSize);
        // totalRecords is the full match count, not the page length. When genResultByDevGrp
        // returns early, it is 0 and the page is empty.
        lswDefendPolicies.setTotalRecords(allMatchedPoliciesInDb.size());
        lswDefendPolicies.setDefendPolicies(pagedDefendPolicyDtoList);
        LOGGER.info("lswDefendPolicies is {}", lswDefendPolicies);
    }

    // Both lists are out-parameters: allMatchedDefendPolicies gets every policy found on the
    // site's LSW devices, and dtos gets only the requested page.
    private void genResultByDevGrp(List<DefendPolicies> allMatchedDefendPolicies, List<DefendPolicyDto> dtos,
                                   int pageSize, int pageIndex) throws BaseException {
        // 根据站点id获取该站点的所有设备
        List<DeviceStackBean> deviceStacks =
                DeviceStackApiImpl.getInstance().getDeviceStackBySiteId(getConfigObject().getObjectId());
        // A site with no devices leaves both lists empty, so the view reports zero records.
        if (CollectionUtil.isCollectionEmpty(deviceStacks)) {
            return;
        }
        LOGGER.info("getDeviceStackBySiteId return deviceStack's size is {}", deviceStacks.size());

        Map<String, DeviceStackBean> deviceMap = new HashMap<>();
        for (DeviceStackBean device : deviceStacks) {
            // Only devices whose type is exactly LSW are kept, keyed by id. The keys choose which
            // templates are fetched, and the map is passed on to genDefendPolicyDtos.
            if ("LSW".equals(device.getType())) {
                deviceMap.put(device.getId(), device);
            }
        }

        // 获取lsw上的防御策略配置
        List<ConfigTemplate> templates =
                getConfigTemplateService().getTemplates(new ArrayList<>(deviceMap.keySet()),
                        getConfigObject().getTenantId(),
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.LswdefendBusiness");
        // If no LSW device has stored defend config, the method ends the same way, with empty
        // lists.
        if (CollectionUtil.isCollectionEmpty(templates)) {
            return;
        }

        // 防御策略id与设备id、acl名称的映射
        Map<String, String> defendPolicyIdAndDeviceId = new HashMap<>();
        Map<String, String> defendPolicyIdAndAclName = new HashMap<>();

        // 填充上述映射及defendPolicies列表，即allMatchedDefendPolicies
        DataTranslateUtil.buildDefendPolicyAndDev(templates, allMatchedDefendPolicies,
                defendPolicyIdAndDeviceId, defendPolicyIdAndAclName);

        int allMathedSize = allMatchedDefendPolicies.size();
        LOGGER.info("all matched policy 's size is {}", allMathedSize);
        // Slice bounds for 1-based pages: with 25 matches and pageSize 10, page 3 gives toIndex
        // min(30,25)=25 and fromIndex min(20,25)=20, so 5 items. Page 4 gives 25 and
        // min(30,25)=25, an empty page. Page 0 would give a negative fromIndex, which subList
        // rejects.
        int toIndex = Math.min(pageIndex * pageSize, allMathedSize);

        // 截取当前页，超出范围的页为空
        int fromIndex = Math.min((pageIndex - 1) * pageSize, toIndex);
        // subList is a view over the full list, not a copy; the full list keeps its size for the
        // caller's total count.
        List<DefendPolicies> pagedPolicies = allMatchedDefendPolicies.subList(fromIndex, toIndex);

        // 生成defendPolicyDtos
        DataTranslateUtil.genDefendPolicyDtos(dtos, deviceMap, defendPolicyIdAndDeviceId, defendPolicyIdAndAclName,
                pagedPolicies);
    }

    /**
     * filter out old config that is removed
     *
     * @param oldConfig old config
     * @return old config
     */
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        LOGGER.info("filter config for lsw defend policy.");
        // Returns null for anything that is not an LswdefendBusiness and for content already
        // marked Remove. Otherwise it returns the same object unchanged.
        if (!(oldConfig instanceof LswdefendBusiness)) {
            return null;
        }
        LswdefendBusiness business = (LswdefendBusiness) oldConfig;
        if (OperationBase.Remove.equals(business.getOperation())) {
            return null;
        } else {
            return business;
        }
    }

    /**
     * get state list
     *
     * @param changeConfig change config
     * @return ConfigFeatureItemStateModel
     * @throws BaseException exception
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> configStateList = new ArrayList<>();
        // At most one state item is produced; a change of any other type yields an empty list.
        if (changeConfig instanceof LswdefendBusiness) {
            LswdefendBusiness config = (LswdefendBusiness) changeConfig;
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setName("lswdefend");
            // A Remove operation is always reported as 1, whatever its own int value; other
            // operations report their int value. The operation must be non-null, because
            // getIntValue is called on it.
            stateModel.setOperation(OperationBase.Remove.equals(config.getOperation()) ? 1
                    : config.getOperation().getIntValue());
            configStateList.add(stateModel);
        }
        return configStateList;
    }

    public Object getSpecialNorthboundObject(String functionName, String body) throws ValidatorException {
        // The function names match the two public entry points below, configDefend and delete.
        // They choose the DTO class the body is parsed into; any other name gives null.
        if (StringUtil.equal(functionName, "configDefend")) {
            return ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(DefendPolicyDto.class, body);
        } else if (StringUtil.equal(functionName, "delete")) {
            return ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(DeleteDefendDto.class, body);
        } else {
            return null;
        }

    }

    /**
     * create or modify white list
     *
     * @param specialNorthboundData nbi common data
     * @param northboundObject northboundObject
     * @param configChangeListener configChangeListener
     * @return null
     * @throws BaseException exception
     */
    public Object configDefend(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
                               Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        LOGGER.info("create or modify defend start northboundObject = {}",northboundObject);
        // Any other body type is ignored, and nothing is saved or sent.
        if (!(northboundObject instanceof DefendPolicyDto)) {
            return null;
        }

        DefendPolicyDto lswDefendPolicy = (DefendPolicyDto) northboundObject;
        ConfigObject thisConfigObject = getConfigObject();

        // 检查白名单是否合法
        LswDefendValidator.validateWhiteList(lswDefendPolicy,thisConfigObject.getTenantId());

        // 检查deviceIdList是否合法 只有隶属于本站点的lsw设备id才合法
        validateDeviceIdList(lswDefendPolicy,thisConfigObject);

        // 获取设备id列表
        List<String> deviceIdList = lswDefendPolicy.getDeviceIdList();

        // 获取顶层实体已有配置
        List<ConfigTemplate> oldConfigTemplates =
                getConfigTemplateService().getTemplates(deviceIdList,
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.LswdefendBusiness");

        // 做个映射关系
        Map<String, ConfigTemplate> oldConfigContentMap = new HashMap<>();
        // Templates are keyed by their object id, which is matched against device ids below. A
        // device without a stored template finds no entry and gets null as its old template.
        for (ConfigTemplate oldConfig : oldConfigTemplates) {
            oldConfigContentMap.put(oldConfig.getObjectId(), oldConfig);
        }
        // Only the first white-list entry of the request is applied, and that same entry goes to
        // every listed device.
        WhiteListDto whiteListRequestData = lswDefendPolicy.getWhiteListDtoList().get(0);

        List<ConfigTemplate> saveData = new ArrayList<>();
        Map<String,DataObject> configContentMap = new HashMap<>();
        ParamObj paramObj = new ParamObj();
        paramObj.setTenantId(getConfigObject().getTenantId());

        for (String deviceId : deviceIdList) {
            // One ParamObj is reused for all devices; only its device id changes per iteration.
            // processProfileRel runs once, after the loop.
            paramObj.setDeviceId(deviceId);
            ConfigTemplate newSaveConfigTemplate = LswDefendUtil.getCurrentConfigTemplate(whiteListRequestData,
                    oldConfigContentMap.get(deviceId), paramObj);
            saveData.add(newSaveConfigTemplate);
            // Content is kept per device so the send loop can find it by the device id taken from
            // the message-id map.
            configContentMap.put(deviceId, newSaveConfigTemplate.getConfigContent());
        }
        // 保存 profileRel 关系
        AclProfileUtil.processProfileRel(paramObj);

        // 保存
        getConfigTemplateService().saveConfigTemplates(saveData);

        // 下发给设备
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceIdList);

        // Each device gets a one-entry message-id map, so config state is updated and content sent
        // for that device alone, with state updated first. Devices are visited in the order the
        // message-id map yields them.
        for (Map.Entry<String,String> deviceAndMessageId : messageIdMap.entrySet()) {
            String currentDeviceId = deviceAndMessageId.getKey();
            DataObject configContent = configContentMap.get(currentDeviceId);
            Map<String,String> devMessageIdMap = new HashMap<>();
            devMessageIdMap.put(currentDeviceId,deviceAndMessageId.getValue());
            updateConfigState(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.LswdefendBusiness",
                    configContent, devMessageIdMap);
            super.config(devMessageIdMap,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.LswdefendBusiness",
                    configContent, null);
        }
        return null;
    }

    /**
     * 校验deviceIdList的合法性
     *
     * @param lswDefendPolicy lswDefendPolicy
     * @param thisConfigObject config object
     * @throws BaseException base exception
     */
    private void validateDeviceIdList(DefendPolicyDto lswDefendPolicy, ConfigObject thisConfigObject)
            throws BaseException {
        List<String> deviceIdList = lswDefendPolicy.getDeviceIdList();
        // An empty or missing list, or more than 100 ids, is rejected before any lookup; exactly
        // 100 is allowed.
        if (CollectionUtil.isCollectionEmpty(deviceIdList)
                || deviceIdList.size() > 100) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{DEVICE_ID_LIST});
        }
        // Duplicates collapse here. If any existed, the request's list is replaced by the
        // deduplicated ids, so configDefend then sees each device once, in the set's order rather
        // than the request's.
        Set<String> deviceIdSet = new HashSet<>(deviceIdList);

        if (deviceIdSet.size() != deviceIdList.size()) {
            lswDefendPolicy.setDeviceIdList(new ArrayList<>(deviceIdSet));
        }
        // get devices by device id set
        List<DeviceEntity> deviceEntityList =
                IDeviceApi.INSTANCE.getDeviceByIds(deviceIdSet).getData();
        // There must be exactly one entity per distinct id. For example, ids a, b, a become a and
        // b; two returned entities pass this check, while one returned entity fails the whole
        // request.
        if (CollectionUtil.isCollectionEmpty(deviceEntityList)
                || deviceEntityList.size() != deviceIdSet.size()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{DEVICE_ID_LIST});
        }
        // Every device must belong to the group this handler is configuring and be of type LSW.
        // The first device that fails stops the check with the same error.
        for (DeviceEntity deviceEntity : deviceEntityList) {
            if (!thisConfigObject.getObjectId().equals(deviceEntity.getDeviceGroupId())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{DEVICE_ID_LIST});
            }
            if (!"LSW".equals(deviceEntity.getType())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{DEVICE_ID_LIST});
            }
        }
    }

    /**
     * 根据note数据、Id值和oldConfig配置，构建出本次需要删除的配置JavaBean
     *
     * @param template template
     * @param ids ids
     * @param oldConfig old config
     * @return removed config
     * @throws BaseException when the specified record does not exist
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        LOGGER.info("deleteToChangeConfig ids={},oldConfig={}", ids, oldConfig);
        // Missing or non-business old config means there is nothing to delete.
        if (!(oldConfig instanceof LswdefendBusiness)) {
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }

        LswdefendBusiness lswdefendBusiness = (LswdefendBusiness) oldConfig;
        // Only the first stored policy and the first requested id are compared. A mismatch, or a
        // policy already marked Remove, reports the record as not existing.
        DefendPolicies oldPolicyData = lswdefendBusiness.getDefendPolicies().get(0);
        if (oldPolicyData.getId().equals(ids.get(0))) {
            if (lswdefendBusiness.getOperation().equals(OperationBase.Remove)) {
                throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
            }
            // The profile relation is looked up by the first white list's id only.
            WhiteList whiteList = oldPolicyData.getWhiteList().get(0);
            if ("Profile".equals(whiteList.getAclConfigType())) {
                // 只有当删除的acl是acl profile 的时候，才需要删除对应的关系，是acl的话，不需要处理
                AclProfileUtil.deleteProfileRel(Collections.singletonList(whiteList.getId()));
            }
            // The returned business carries the removal, and deleteToTotalConfig returns this same
            // object as the full config.
            return LswDefendUtil.getRemovedLswdefendBusiness(lswdefendBusiness);
        } else {
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }
    }

    /**
     * 根据本次需要删除的配置对象和下发的changeConfig配置对象，构建出全量对象<br>
     * 此处只是为了符合框架严格校验，闭环理念所做的要求。
     *
     * @param template  配置数据
     * @param ids original note ID list
     * @param oldConfig old config
     * @param changeConfig change config
     * @param configData config data
     * @return DataObject
     * @throws BaseException exeception
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
                                          DataObject changeConfig, ConfigData configData) throws BaseException {
        LOGGER.info("deleteToTotalConfig for lswdefend return changeConfig");
        // The change object already holds the whole removed business, so it also serves as the
        // total config.
        return changeConfig;
    }

    /**
     * delete lsw white list
     *
     * @param specialNorthboundData nbi common data
     * @param northboundObject northboundObject
     * @param configChangeListener configChangeListener
     * @return null
     * @throws BaseException exception
     */
    public Object delete(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
                         Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        LOGGER.info("delete lsw defend start northboundObject = {}",northboundObject);
        // Other body types are ignored, and nothing is changed.
        if (!(northboundObject instanceof DeleteDefendDto)) {
            return null;
        }
        ConfigObject thisConfigObj = getConfigObject();

        // 获取有效的设备Id列表
        List<String> effectiveDeviceIdList =
                LswDefendUtil.getEffectiveDeviceIdList((DeleteDefendDto) northboundObject,thisConfigObj);
        // If no device passes LswDefendUtil's filter, there is nothing to do, and nothing is saved
        // or sent.
        if (CollectionUtil.isCollectionEmpty(effectiveDeviceIdList)) {
            return null;
        }

        List<String> needConfigDeviceList = new ArrayList<>();
        List<ConfigTemplate> needUpdateConfigTemplate = new ArrayList<>();
        List<String> needDeleteRelWhiteListIds = new ArrayList<>();

        // The three lists are filled together: each template marked for removal adds its device
        // id, plus its white-list id when that white list is a profile.
        setDeleteInfos(effectiveDeviceIdList, needConfigDeviceList, needUpdateConfigTemplate, needDeleteRelWhiteListIds);
        // If no device still had live config, the method returns before any relation is deleted or
        // any template is saved.
        if (CollectionUtil.isCollectionEmpty(needConfigDeviceList)) {
            return null;
        }

        // 删除
        AclProfileUtil.deleteProfileRel(needDeleteRelWhiteListIds);

        // Relations are deleted first, then templates are saved with their removal content, and
        // only then is anything sent to devices.
        getConfigTemplateService().saveConfigTemplates(needUpdateConfigTemplate);

        // 下发删除
        Map<String, String> messageIdMap =
                ConfigFrameworkCommonUtil.getInstance().generateMassageId(needConfigDeviceList);
        // Each template's content updates the config state of, and is sent to, only its own device.
        for (ConfigTemplate dataTemplate : needUpdateConfigTemplate) {
            // Template object ids are exactly the ids given to generateMassageId, so each lookup
            // finds that device's message id.
            String currentDeviceId = dataTemplate.getObjectId();
            Map<String, String> devMessageIdMap = new HashMap<>();
            devMessageIdMap.put(currentDeviceId, messageIdMap.get(currentDeviceId));
            DataObject deployContent = dataTemplate.getConfigContent();
            updateConfigState(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.LswdefendBusiness",
                    deployContent, devMessageIdMap);
            super.config(devMessageIdMap,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.LswdefendBusiness",
                    deployContent, null);
        }
        return null;
    }

    private void setDeleteInfos(List<String> effectiveDeviceIdList, List<String> needConfigDeviceList,
                                List<ConfigTemplate> needUpdateConfigTemplate,
                                List<String> needDeleteRelWhiteListIds) throws BaseException {
        // Templates are fetched for the effective devices within the current tenant. If none are
        // stored, all three lists stay empty.
        List<ConfigTemplate> needDeleteDataList = getConfigTemplateService()
                .getTemplates(effectiveDeviceIdList, getConfigObject().getTenantId(),
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.LswdefendBusiness");
        if (CollectionUtil.isCollectionEmpty(needDeleteDataList)) {
            return;
        }

        for (ConfigTemplate currentConfig : needDeleteDataList) {
            // Content of another type, and content already marked Remove, is skipped, so a
            // repeated delete leaves those devices out.
            if (!(currentConfig.getConfigContent() instanceof LswdefendBusiness)) {
                continue;
            }
            LswdefendBusiness oldConfigContent = (LswdefendBusiness) currentConfig.getConfigContent();
            if (OperationBase.Remove.equals(oldConfigContent.getOperation())) {
                continue;
            }
            // The template is changed in place, so this same object, now holding the removal, is
            // what gets saved and sent. setDelRefPolicyIds runs after this and reads the new
            // content, which must still carry a first policy with a first white list.
            currentConfig.setConfigContent(LswDefendUtil.getRemovedLswdefendBusiness(oldConfigContent));
            setDelRefPolicyIds(needDeleteRelWhiteListIds, currentConfig);
            needUpdateConfigTemplate.add(currentConfig);
            needConfigDeviceList.add(currentConfig.getObjectId());
        }

    }

    // Adds the first white list's id only when its ACL config type is exactly Profile; a plain ACL
    // has no profile relation to remove. The cast relies on setDeleteInfos having already checked
    // that the content is an LswdefendBusiness.
    private void setDelRefPolicyIds(List<String> needDeleteRelWhiteListIds, ConfigTemplate currentConfig) {
        LswdefendBusiness lswdefendBusiness = (LswdefendBusiness) currentConfig.getConfigContent();
        DefendPolicies currentDefendPolicy = lswdefendBusiness.getDefendPolicies().get(0);
        WhiteList whiteList = currentDefendPolicy.getWhiteList().get(0);
        if ("Profile".equals(whiteList.getAclConfigType())) {
            needDeleteRelWhiteListIds.add(whiteList.getId());
        }
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId, String objName,
                                                      Object data, BaseException e1) {
        // The base class fills the common log fields first. LswDefendLogUtil then adds the
        // lswdefend details from the object id, data and exception to the same object.
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objId, objName, data, e1);
        LswDefendLogUtil.setLogInfo(logObject, objId, data, e1);
        LOGGER.info("convert to log  end,logObject = {}", logObject.getOperationDetails());
        return logObject;
    }
}
