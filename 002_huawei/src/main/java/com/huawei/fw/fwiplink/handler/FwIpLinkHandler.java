/*
 * Handles the firewall IP-link configuration business inside the configuration framework. UI
 * bodies are validated, matched by name against the stored business object and turned into change
 * objects for delivery, and stored data is turned back into paged view results. Most methods read
 * the current target through getConfigObject(), so the framework must set that object before
 * calling them. Deletion runs in two steps: deleteToChangeConfig picks the instances that may be
 * removed, skipping ones already marked Remove and ones bound to a profile, and
 * deleteToTotalConfig then reports per-id success or failure and marks the removed entries in the
 * full list. Saving and device listing also cover the mirror-group peer of a firewall.
 */
package com.huawei.fw.fwiplink.handler;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.DeviceCreateModel;
import com.huawei.campus.acm.configframework.model.DeviceDeleteModel;
import com.huawei.campus.acm.configframework.model.DeviceModifyModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.acm.configframework.pkg.IDeviceEventHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwiplink.constant.IpLinkConstant;
import com.huawei.fw.fwiplink.model.FwIpLinkConfig;
import com.huawei.fw.fwiplink.model.FwIpLinkQueryResult;
import com.huawei.fw.fwiplink.util.FwIplinkUtil;
import com.huawei.fw.fwiplink.util.IpLinkChangeUtil;
import com.huawei.fw.fwiplink.validator.FwIpLinkValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.FwIplinksBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.FwIplinksBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business.IplinkInstance;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business.IplinkInstanceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registration attributes tie this handler to the fwiplink name and business class, for device
 * objects.
 */
@BusinessConfig(name = IpLinkConstant.FW_IPLINK_IDENTIFY, businessIdentify = IpLinkConstant.FW_IPLINK_BUSINESSNAME,
    neTypes = BusinessConfig.NeTypeEnum.COMMON, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE)
public class FwIpLinkHandler extends AbstractConfigHandler<FwIpLinkConfig> implements IConfigCommonConstants,
    IDeviceEventHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwIpLinkHandler.class);

    /**
     * Shared profile-relation API, obtained once when the class loads; used to find which ip-link
     * ids profiles refer to.
     */
    private static final IProfileRelApi PROFILE_REL_SERVICE = IProfileRelApi.getInstance();

    /**
     * Tells the framework which class UI bodies are bound to.
     */
    public Class<?> getUiConfigClass() {
        return FwIpLinkConfig.class;
    }

    @Override
    public void validator(FwIpLinkConfig body, DataObject oldConfig) throws BaseException {
        // Delegates to the validator singleton and passes the current config object, so checks can
        // use the target device.
        FwIpLinkValidator.getInstance().validator(body, oldConfig, getConfigObject());
    }

    @Override
    public DataObject convertToChangeConfig(FwIpLinkConfig body, DataObject oldConfig) throws BaseException {
        FwIplinksBusinessBuilder builder = new FwIplinksBusinessBuilder();
        FwIplinksBusiness oldData = null;
        if (oldConfig instanceof FwIplinksBusiness) {
            oldData = (FwIplinksBusiness) oldConfig;
        }
        // Looks up a stored instance with the same name and copies its business id into the body,
        // so an edit of an existing link keeps its id; with no stored data or no match the body's
        // own id stays. The first match wins.
        if (null != oldData && null != oldData.getIplinkInstance()) {
            for (IplinkInstance iplinkconfig : oldData.getIplinkInstance()) {
                LOGGER.info("convertToChangeConfig oldconfig id is {} and name is {}",iplinkconfig.getBusinessId(),
                        iplinkconfig.getName());
                if (body.getName().equals(iplinkconfig.getName())){
                    body.setId(iplinkconfig.getBusinessId());
                    break;
                }
            }
        }
        // Fills the builder from the body; the built object is the change delivered to the device.
        IpLinkChangeUtil.getInstance().convertConfigToBusiness(body, builder);
        return builder.build();
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        // Plain conversion returns the object unchanged.
        return config;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        String strPageSize = queryMap.getFirst(IpLinkConstant.PAGE_SIZE);
        String strPageIndex = queryMap.getFirst(IpLinkConstant.PAGE_NUM);
        // Page strings are checked before parsing; pageNum counts from 1.
        FwIpLinkValidator.getInstance().validatorPage(strPageIndex, strPageSize);
        int pageSize = Integer.parseInt(strPageSize);
        int pageIndex = Integer.parseInt(strPageIndex);
        FwIpLinkQueryResult result = new FwIpLinkQueryResult();
        result.setPageIndex(pageIndex);
        result.setPageSize(pageSize);
        // Missing or empty stored data gives a result with total 0 and the page fields set, but no
        // list set.
        if (!(config instanceof FwIplinksBusiness)
                || CollectionUtil.isCollectionEmpty(((FwIplinksBusiness) config).getIplinkInstance())) {
            result.setTotalRecords(0);
            return result;
        }
        FwIplinksBusiness businessResult = (FwIplinksBusiness) config;
        String queryValue = queryMap.getFirst(IpLinkConstant.QUERY_VALUE);
        String getResult = queryMap.getFirst(IpLinkConstant.GET_RESULT);
        List<IplinkInstance> instances = businessResult.getIplinkInstance();
        List<FwIpLinkConfig> allResult = new ArrayList<>();
        // Builds view objects from every stored instance and passes the queryValue parameter
        // along; paging is applied to this full list afterwards.
        IpLinkChangeUtil.getInstance().changeToBusinessList(allResult, instances, queryValue);
        // Paging example: pageSize 10, pageNum 2 and 15 records give start 10 and end min(20, 15)
        // = 15, so five items. pageNum 3 gives start 20, which is not below 15, so the else branch
        // returns an empty page with total 15.
        if ((pageIndex - 1) * pageSize < allResult.size()) {
            int toIndex = (pageIndex * pageSize > allResult.size()) ? allResult.size() : pageIndex * pageSize;
            // subList is a view over allResult holding the same objects, so states set afterwards
            // by convertState show up in the returned page.
            result.setIplinks(allResult.subList((pageIndex - 1) * pageSize, toIndex));
            result.setTotalRecords(allResult.size());
            // 查询状态
            convertState(getResult, allResult);
        } else {
            result.setIplinks(new ArrayList<>());
            result.setTotalRecords(allResult.size());
        }
        return result;
    }

    /**
     * Fills each view object's state from a live status map keyed by ip-link name, only when
     * getResult parses as true; names missing from the map keep their state. Boolean.parseBoolean
     * gives false for null or any text other than "true" in any case, and then the device query is
     * skipped.
     */
    private void convertState(String getResult, List<FwIpLinkConfig> allResult) {
        if (!CollectionUtil.isCollectionEmpty(allResult) && Boolean.parseBoolean(getResult)) {
            Map<String, String> statusMap = FwIplinkUtil.getIpLinkState(getConfigObject().getObjectId());
            for (FwIpLinkConfig fwIpLinkConfig : allResult) {
                if (statusMap.containsKey(fwIpLinkConfig.getName())) {
                    fwIpLinkConfig.setState(statusMap.get(fwIpLinkConfig.getName()));
                }
            }
        }
    }

    /**
     * Skips delivery when the change has no instances, so an empty change never reaches the
     * framework's config step.
     */
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
            String adapterParams) throws BaseException {
        if (!(changeConfig instanceof FwIplinksBusiness) || CollectionUtil
                .isCollectionEmpty(((FwIplinksBusiness) changeConfig).getIplinkInstance())) {
            return;
        }
        super.config(messageIdMap, policyIdentify, changeConfig, adapterParams);
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        List<String> result = new ArrayList<>();
        // Extends the framework's device list: each device is followed by its mirror-group peer
        // when it has one, so configuration goes to both firewalls of the pair.
        List<String> deviceList = super.getDeviceIdList(objectId, objectType, tenantId);
        for (String deviceId : deviceList) {
            result.add(deviceId);
            if (FwHrpUtils.isFwInMirrorGroup(deviceId)) {
                String deviceIdPeer = FwHrpUtils.getFwMirrorGroupPeerDeviceId(deviceId);
                if (StringUtil.isNotEmpty(deviceIdPeer)) {
                    result.add(deviceIdPeer);
                }
            }
        }
        return result;

    }

    @Override
    public void saveConfig(ConfigTemplate configTemplate, DataObject config, String tenantId) throws BaseException {
        // Stores the content on the device's own template first. When the device is in a mirror
        // group, the peer's template for the same policy and tenant is loaded and given the same
        // content, so both firewalls keep identical stored configuration.
        configTemplate.setConfigContent(config);
        getConfigTemplateService().saveConfigTemplate(configTemplate);
        // 如果互主备，主备设备都要存库
        if (FwHrpUtils.isFwInMirrorGroup(configTemplate.getObjectId())) {
            String peerDeviceId = FwHrpUtils.getFwMirrorGroupPeerDeviceId(configTemplate.getObjectId());
            if (StringUtil.isNotEmpty(peerDeviceId)) {
                ConfigTemplate peerConfigTemplate = this.getConfigTemplate(peerDeviceId, EConfigObjectType.DEVICE,
                        configTemplate.getPolicyIdentify(), configTemplate.getTenantId());
                peerConfigTemplate.setConfigContent(config);
                getConfigTemplateService().saveConfigTemplate(peerConfigTemplate);
                LOGGER.info("save fw mirror peer configTemplate");
            }
        }
    }

    /**
     * 根据配置对象获取配置下发结果
     *
     * @param changeConfig 具体配置对象
     * @return 检查结果
     * @throws BaseException 异常
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Returns null, not an empty list, when there is nothing to report. Otherwise builds one
        // state item per instance, in instance order, with its business id, name and operation
        // converted to the framework's form.
        if (!(changeConfig instanceof FwIplinksBusiness) || CollectionUtil
                .isCollectionEmpty(((FwIplinksBusiness) changeConfig).getIplinkInstance())) {
            return null;
        }
        List<ConfigFeatureItemStateModel> items = new ArrayList<>();
        FwIplinksBusiness iplinksBusiness = (FwIplinksBusiness) changeConfig;
        for (IplinkInstance tmp : iplinksBusiness.getIplinkInstance()) {
            ConfigFeatureItemStateModel state = new ConfigFeatureItemStateModel();
            state.setId(tmp.getBusinessId());
            state.setName(tmp.getName());
            state.setOperation(IpLinkChangeUtil.getInstance().convertOperation(tmp.getOperation()));
            items.add(state);
        }
        return items;
    }


    /**
     * 业务对象 和调用FailedConfigStates收集到的 失败原因条目，
     * 从业务配置 business中 匹配到 包含调用FailedConfigStates中对应业务实体条目
     *
     * @param oldConfig 业务配置
     * @param failedConfigStates 失败原因收集到的业务条目
     * @param operation 操作类型
     * @return 返回子接口实现的业务类型
     * @throws BaseException 异常
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
                                            String operation) throws BaseException {
        // oldConfig 操作对象, failedConfigStates下发失败对象和原因
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            return null;
        }
        // The failed instances are taken from the stored template of the current config object,
        // not from the oldConfig argument.
        LOGGER.info("FailedConfigStates is {} and operation is {}", failedConfigStates, operation);
        String deviceId = this.getConfigObject().getObjectId();
        EConfigObjectType objectType = this.getConfigObject().getObjectType();
        String tenantId = this.getConfigObject().getTenantId();
        // Failed ids are matched against stored business ids; stored instances outside this set
        // are left out, and a failed id with no stored instance adds nothing.
        Set<String> failedIplinkIds = failedConfigStates.stream().map(val -> val.getId())
                .collect(Collectors.toSet());
        LOGGER.info("FailedNqaIds are {}", failedIplinkIds);
        ConfigTemplate totalConfig = this.getConfigTemplate(deviceId, objectType,
                IpLinkConstant.FW_IPLINK_BUSINESSNAME, tenantId);
        FwIplinksBusiness dataInDb = (FwIplinksBusiness) totalConfig.getConfigContent();
        List<IplinkInstance> failedList = dataInDb.getIplinkInstance().stream()
                .filter(val -> failedIplinkIds.contains(val.getBusinessId()))
                .collect(Collectors.toList());
        FwIplinksBusinessBuilder failedBusinessDataBuilder = new FwIplinksBusinessBuilder();
        failedBusinessDataBuilder.setIplinkInstance(failedList);
        return failedBusinessDataBuilder.build();
    }

    /**
     * 删除时，转换成下发配置的数据
     *
     * @param template 配置模型
     * @param ids 删除的ID列表
     * @param oldConfig 配置包中配置
     * @return 返回子接口实现的业务类型
     * @throws BaseException 异常
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
        throws BaseException {
        // Returns null when nothing is stored, since there is nothing to delete.
        if (!(oldConfig instanceof FwIplinksBusiness) || CollectionUtil
            .isCollectionEmpty(((FwIplinksBusiness) oldConfig).getIplinkInstance())) {
            return null;
        }
        FwIplinksBusiness dbData = (FwIplinksBusiness) oldConfig;
        Map<String, IplinkInstance> dbMapData = IpLinkChangeUtil.getInstance()
            .convertBusinessDataToMap(dbData, true);
        List<IplinkInstance> instances = new ArrayList<>();
        // Ids referred to by profiles of this object count as in use and are never put into the
        // delete change.
        Set<String> usedIplinkIds = getProfileIplinkList();
        // Duplicate ids in the request collapse into one.
        Set<String> deleteIds = new HashSet<>(ids);
        for (String id : deleteIds) {
            if (dbMapData.containsKey(id)) {
                IplinkInstance instance = dbMapData.get(id);
                // Instances already marked Remove are skipped so they are not removed twice; ids
                // not found in the stored map are ignored here and reported by
                // deleteToTotalConfig.
                if (OperationBase.Remove == instance.getOperation()) {
                    continue;
                }
                if (usedIplinkIds.contains(id)) {
                    continue;
                }
                // Copies the stored instance into a builder and sets its operation to Remove; the
                // stored object itself is not changed.
                IplinkInstanceBuilder builder = IpLinkChangeUtil.getInstance().convertIplinkConfigToBuilder(instance);
                builder.setOperation(OperationBase.Remove);
                instances.add(builder.build());
            }
        }
        FwIplinksBusinessBuilder resultBuilder = new FwIplinksBusinessBuilder();
        resultBuilder.setIplinkInstance(instances);
        return resultBuilder.build();
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
                                          DataObject changeConfig, ConfigData configData) throws BaseException {
        // The delete result is attached to configData before any checks, so the caller reads the
        // fail and success lists as they are filled in place.
        DeleteResult deleteResult = new DeleteResult();
        List<ConfigFailResult> failResults = new ArrayList<>();
        List<ConfigCommonResult> successResults = new ArrayList<>();
        deleteResult.setFailList(failResults);
        deleteResult.setSuccessList(successResults);
        configData.setDeleteResult(deleteResult);
        FwIplinksBusiness oldDataInDb = null;
        if (oldConfig instanceof FwIplinksBusiness) {
            oldDataInDb = (FwIplinksBusiness) oldConfig;
        }
        FwIplinksBusiness changeData = null;
        if (changeConfig instanceof FwIplinksBusiness) {
            changeData = (FwIplinksBusiness) changeConfig;
        }
        Map<String, IplinkInstance> changeMapData = IpLinkChangeUtil.getInstance()
                .convertBusinessDataToMap(changeData, false);
        Map<String, IplinkInstance> oldMapData = IpLinkChangeUtil.getInstance()
                .convertBusinessDataToMap(oldDataInDb, true);
        // Each requested id falls into one of three cases: not stored (data-not-exist failure),
        // stored but absent from the change set (in-use failure via convertFailResults), or stored
        // and present in the change set, which becomes a success in getIplinkInstances.
        Set<String> deleteIds = new HashSet<>(ids);
        for (String id : deleteIds) {
            if (!oldMapData.containsKey(id)) {
                ConfigFailResult failResult = new ConfigFailResult();
                ConfigCommonResult commonResult = new ConfigCommonResult();
                commonResult.setId(id);
                failResult.setData(commonResult);
                failResult.setFailErrCode("publicinfocode.data.not.exist.0x00c80014");
                failResult.setErrMsg(MessageUtil.getMessage("publicinfocode.data.not.exist.0x00c80014"));
                failResults.add(failResult);
                continue;
            }
            convertFailResults(failResults, changeMapData, oldMapData, id);
        }
        // A new full list is built only when both stored data and a non-empty change exist;
        // otherwise the stored configuration is returned unchanged and the success list stays
        // empty.
        if (null != oldDataInDb && null != changeData && !CollectionUtil
                .isCollectionEmpty(changeData.getIplinkInstance())) {
            List<IplinkInstance> resultList = getIplinkInstances(successResults, oldDataInDb, changeMapData);
            FwIplinksBusinessBuilder resultBuilder = new FwIplinksBusinessBuilder();
            resultBuilder.setIplinkInstance(resultList);
            return resultBuilder.build();
        } else {
            LOGGER.warn("no save data delete");
        }
        return oldConfig;
    }

    /**
     * Called only for ids already found in oldMapData, so the name lookup has an entry. When the
     * change set came from deleteToChangeConfig, an id missing from it was left out there because
     * a profile uses it or it is already Remove. Such an id is reported with the object-in-use
     * code and the link name in the message.
     */
    private void convertFailResults(List<ConfigFailResult> failResults, Map<String, IplinkInstance> changeMapData,
        Map<String, IplinkInstance> oldMapData, String id) {
        if (!changeMapData.containsKey(id)) {
            ConfigFailResult failResult = new ConfigFailResult();
            ConfigCommonResult commonResult = new ConfigCommonResult();
            commonResult.setId(id);
            commonResult.setName(oldMapData.get(id).getName());
            failResult.setData(commonResult);
            failResult.setFailErrCode("publicinfocode.object.in.use.0x00c8001a");
            failResult.setErrMsg(MessageUtil.getMessage("publicinfocode.object.in.use.0x00c8001a",
                new Object[]{oldMapData.get(id).getName()}));
            failResults.add(failResult);
        }

    }

    /**
     * Rebuilds the full stored list in its original order: instances whose business id is in the
     * change set are recorded as successes and copied with operation Remove, and all others are
     * kept as they are. Example: stored A, B and C with change {B} give A, B(Remove) and C, plus
     * one success for B.
     */
    private List<IplinkInstance> getIplinkInstances(List<ConfigCommonResult> successResults,
            FwIplinksBusiness oldDataInDb,
            Map<String, IplinkInstance> changeMapData) {
        List<IplinkInstance> resultList = new ArrayList<>();
        for (IplinkInstance iplinkConfig : oldDataInDb.getIplinkInstance()) {
            if (changeMapData.containsKey(iplinkConfig.getBusinessId())) {
                ConfigCommonResult commonResult = new ConfigCommonResult();
                commonResult.setId(iplinkConfig.getBusinessId());
                commonResult.setName(iplinkConfig.getName());
                successResults.add(commonResult);
                IplinkInstanceBuilder deleteConfigBuilder = IpLinkChangeUtil.getInstance()
                        .convertIplinkConfigToBuilder(iplinkConfig);
                deleteConfigBuilder.setOperation(OperationBase.Remove);
                resultList.add(deleteConfigBuilder.build());
            } else {
                resultList.add(iplinkConfig);
            }
        }
        return resultList;
    }

    /**
     *  获取需要保存到配置库中的DataObject,一般情况下为changeConfig，但是有些业务需要做一些特殊逻辑，因此，
     * 提供此方法供子类使用
     *
     * @param changeConfig 本次下发的配置
     * @param oldConfig 最终整的配置
     * @return 实际要保存到配置库中的配置
     * @throws BaseException 异常
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // With no stored business object the change is saved as it is; when the change is not a
        // business object, the stored data is kept.
        if (!(oldConfig instanceof FwIplinksBusiness)) {
            return changeConfig;
        }
        if (!(changeConfig instanceof FwIplinksBusiness)) {
            return oldConfig;
        }
        FwIplinksBusiness oldData = (FwIplinksBusiness) oldConfig;
        FwIplinksBusiness changeData = (FwIplinksBusiness) changeConfig;
        FwIplinksBusinessBuilder resultBuilder = new FwIplinksBusinessBuilder();
        resultBuilder.setIplinkInstance(new ArrayList<>());
        // Merging starts from an empty list that the util fills by combining old and new
        // instances.
        IpLinkChangeUtil.getInstance().convertNewConfigWithOldConfig(resultBuilder, oldData, changeData);
        LOGGER.info("result businessId is {}", resultBuilder.getIplinkInstance().get(0).getBusinessId());
        return resultBuilder.build();
    }

    /**
     * Reads the profile relations of the current config object and returns their profile ids as a
     * set, empty when there are none; deleteToChangeConfig treats these as ip-link ids in use.
     */
    public Set<String> getProfileIplinkList() throws BusinessException {
        List<ProfileRelEntity> profileRelEntitys = PROFILE_REL_SERVICE
            .getProfileRelByObject(getConfigObject().getObjectId(),
                getConfigObject().getObjectType().getValue(), getConfigObject().getTenantId());
        LOGGER.info("ProfileRelEntitys is {}", profileRelEntitys);
        Set<String> usedIpIinkIds = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(profileRelEntitys)) {
            usedIpIinkIds = profileRelEntitys.stream().map(val -> val.getProfileId())
                .collect(Collectors.toCollection(HashSet::new));
        }
        return usedIpIinkIds;
    }

    /**
     * Loads the stored business for a device under the policy identify mapped from the fwiplink
     * name. A non-blank ipLinkId gives at most one entry, looked up by id in the map; a null or
     * blank one lists every stored instance with no query value.
     */
    public List<FwIpLinkConfig> getFWIplinkList(String deviceId, String tenantId, String ipLinkId) throws BaseException {
        List<FwIpLinkConfig> ipLinkConfigs = new ArrayList<>();
        ConfigTemplate configTemplate = getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
            EPolicyIdentify.getPolicyIdentifyValue(IpLinkConstant.FW_IPLINK_IDENTIFY), tenantId);
        FwIplinksBusiness dataInDb = (FwIplinksBusiness) configTemplate.getConfigContent();
        if (null != ipLinkId && !StringUtil.isTrimStrEmpty(ipLinkId)) {
            Map<String, IplinkInstance> iplinkMap = IpLinkChangeUtil.getInstance()
                    .convertBusinessDataToMap(dataInDb, true);
            if (iplinkMap.containsKey(ipLinkId)) {
                ipLinkConfigs.add(new FwIpLinkConfig(iplinkMap.get(ipLinkId)));
            }
        } else {
            IpLinkChangeUtil.getInstance().changeToBusinessList(ipLinkConfigs, dataInDb.getIplinkInstance(), null);
        }
        return ipLinkConfigs;
    }

    /**
     * The device lifecycle hooks only log the device id; no ip-link data changes on device create,
     * modify or delete.
     */
    public void deviceDelete(DeviceDeleteModel deviceDeleteModel) throws BaseException {
        LOGGER.info("deviceDeleteModel enters.{}", deviceDeleteModel.getDeviceId());
    }

    public void deviceCreate(DeviceCreateModel deviceCreateModel) throws BaseException {
        LOGGER.info("deviceCreateModel enters.{}", deviceCreateModel.getDeviceId());
    }

    public void deviceModify(DeviceModifyModel deviceModifyModel) throws BaseException {
        LOGGER.info("deviceModifyModel enters.{}", deviceModifyModel.getDeviceId());
    }
}
