/*
 * Handles AR SSID configuration for devices and device groups by converting between the northbound
 * ArSsidConfig view and the ArSsids data model for validation, saving, deletion, queries and
 * pushes. Stored lists are first passed through filterOldConfig, which drops entries marked
 * Remove, before validation, conversion and deletion work on them. Saving replaces the stored
 * entry that has the same id. Deletion merges the old entries with the framework's change config
 * and records a result for each id. Pushing sends the SSIDs whose VLAN changed first, and after a
 * save a change message is published to a message topic. Failed pushes are mapped back to the
 * stored entries they concern.
 */
package com.huawei.ar.arssid;

import com.huawei.ar.arsecureauth.model.ArAuthContent;
import com.huawei.ar.arsecureauth.model.ArPortalContent;
import com.huawei.ar.arssid.model.ArSsidConfig;
import com.huawei.ar.arssid.util.ConfigUtil;
import com.huawei.ar.arssid.util.CreateConfig;
import com.huawei.ar.arssid.util.DeleteConfig;
import com.huawei.ar.arssid.validator.ArSsidValidator;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import com.huawei.common.commonutil.AccessDeviceProjectUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ar SSID配置handler
 */
@BusinessConfig(name = "arssid",
        businessIdentify = "org.opendaylight.yang.gen.v1."
                + "com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsids",
        neTypes = {BusinessConfig.NeTypeEnum.AR},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE,
                BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class ArSsidHandler extends AbstractConfigHandler<ArSsidConfig>
       implements IConfigCommonConstants, ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArSsidHandler.class);
    // Topic to which doAfterSave publishes the serialized ConfigChangeMsg.
    private static final String TOPIC_CONFIG = "topic_campus_netcfg_config";

    /**
     * 查询提交配置时操作日志记录信息
     *
     * @param request 请求,包含HTTP请求信息
     * @param objId 对象的id
     * @param objName 对象的name
     * @param northboundObject 接口下发的对象信息
     * @param ex 异常信息
     * @return ConfigFrameworkLogObject 需要记录的操作日志对象
     */
    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId, String objName,
        Object northboundObject, BaseException ex) {
        LOGGER.debug("ApSsid convertToSegmentLogObject");
        // DELETE requests, and bodies that are not an ArSsidConfig, both get an empty log object,
        // so no operation details are recorded for them.
        if (northboundObject instanceof ArSsidConfig && !"DELETE".equals(request.getMethod())) {
            ArSsidConfig arSsidConfig = (ArSsidConfig) northboundObject;
            List<String> operationDetails = new ArrayList<>();
            // Fills operationDetails from the current config object and the SSID name. The list is
            // attached to the base log object before ArSsidHandlerUtil builds the final log entry.
            ArSsidHandlerUtil.initOperationDetail(getConfigObject(), objId, objName,
                    operationDetails, arSsidConfig.getName());
            ConfigFrameworkLogObject configFrameworkLogObject = super.convertToLogForUI(request, objId, objName,
                        northboundObject, ex);
            configFrameworkLogObject.setOperationDetails(operationDetails);
            return ArSsidHandlerUtil.convertToLogObject(request, configFrameworkLogObject, arSsidConfig, ex);
        }
        return new ConfigFrameworkLogObject();
    }

    /**
     * 保存之前执行subConfig的doBeforeSave方法
     *
     * @param objectId 设备ID
     * @param configObjectType 设备类型
     * @param config subConfig对象实体
     * @throws BaseException 校验等异常
     */
    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType, ArSsidConfig config) throws
      BaseException {
        LOGGER.info("[BusinessConfigServiceImpl] config data begin");
        // A null config is accepted and left untouched, so no id is generated and no ACL is
        // resolved.
        if (null == config) {
            return;
        }
        // An id is generated only when it is missing. An existing id is kept so that an update
        // still matches the stored entry.
        if (null == config.getId()) {
            config.setId(ConfigUtil.generateUuid());
        }
        ArAuthContent ssidAuthContent = config.getArSsidAuth();
        // Without authentication content the method returns before the free-ACL and ACL template
        // steps, so neither of them runs.
        if (null == ssidAuthContent) {
            LOGGER.info("[BusinessConfigServiceImpl] config data begin, ssidAuthContent is null");
            return;
        }
        ArPortalContent arPortalContent = ssidAuthContent.getArPortal();
        // Free ACL settings are built only when a portal is configured.
        if (null != arPortalContent) {
            ArSsidConfigAclUtil.configFreeAcl(configObjectType, arPortalContent, objectId, config, getConfigObject());
        }
        // The portal and auth objects are set back onto config before the ACL template step reads
        // it.
        ssidAuthContent.setArPortal(arPortalContent);
        config.setArSsidAuth(ssidAuthContent);

        //acl tempId change aclName
        IProfileRelApi profileRel = IProfileRelApi.getInstance();
        // Runs last, so it sees the config after the portal step. The profile relation API
        // instance is passed in to resolve template references.
        ArSsidAclUtil.doAclTemplateRefBeforeSave(objectId, configObjectType, config, profileRel, getConfigObject());
    }

    /**
     * 获取模板信息
     *
     * @param objectId 设备Id
     * @param objectType 设备类型
     * @param policyIdentify 业务类型
     * @param tenantId 租户Id
     * @return template 模板
     */
    @Override
    public ConfigTemplate getConfigTemplate(String objectId, EConfigObjectType objectType,
                                            String policyIdentify, String tenantId) throws BaseException {
        // Delegates unchanged to the base class. doAfterSave calls it to find the template for the
        // current object.
        return super.getConfigTemplate(objectId, objectType, policyIdentify, tenantId);
    }

    /**
     * 保存后执行主配置对象的DoAfterSave方法
     *
     * @param objectId 设备ID
     * @param configObjectType 设备类型
     * @param config 主配置对象实体
     * @param newConfig 北向发送的配置信息,用于dmq比较数据变化
     * @param oldConfig 北向发送的配置信息,用于dmq比较数据变化
     * @throws BaseException 校验异常等
     */
    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, ArSsidConfig config,
     DataObject newConfig, DataObject oldConfig) throws BaseException {
        // Only an ArSsids newConfig produces a message. For any other type this method does
        // nothing.
        if (newConfig instanceof ArSsids) {
            // The template is looked up for the current config object's id and tenant, not for the
            // objectId parameter.
            ConfigTemplate configTemplate = getConfigTemplate(getConfigObject().getObjectId(), configObjectType,
                    ArSsids.class.getName(), getConfigObject().getTenantId());
            // With neither a previous config nor a template there is nothing to compare, so no
            // message is sent.
            if (null == oldConfig && null == configTemplate) {
                return;
            }
            // The message carries the policy type, the tenant, the object type and one object id,
            // plus change info derived from the template and the old config.
            ConfigChangeMsgDmq.ConfigChangeMsg.Builder arBuilder = ConfigChangeMsgDmq.ConfigChangeMsg.newBuilder();
            arBuilder.setPolicyType(ConfigChangeMsgDmq.ConfigChangeMsg.PolicyType.ArSsid);
            arBuilder.setTenantId(getConfigObject().getTenantId());
            arBuilder.setObjectType(getConfigObject().getObjectType().getValue());
            arBuilder.addObjectIdList(getConfigObject().getObjectId());
            ConfigChangeMsgDmq.BusinessConfigInfo.Builder businessConfigBuilder =
                    ConfigChangeMsgDmq.BusinessConfigInfo.newBuilder();
            businessConfigBuilder
                   .setArSsidConfigChangeInfo(ConfigUtil.convertToArSsidChange(configTemplate, oldConfig));
            arBuilder.setBusinessConfigInfo(businessConfigBuilder.build());
            // Serializes the built message to bytes and publishes it on TOPIC_CONFIG.
            CreateConfig.sendMessage(TOPIC_CONFIG, arBuilder.build().toByteArray());
            LOGGER.info("[ArSsidHandler] send dmq end!");
        }
    }

    // Tells the framework which class northbound bodies are bound to.
    public Class<?> getUiConfigClass() {
        return ArSsidConfig.class;
    }

    /**
     * 下发校验
     *
     * @param body 北向下发对象
     * @param oldConfig 设备已有存量配置
     * @throws BaseException 校验等异常
     */
    @Override
    public void validator(ArSsidConfig body, DataObject oldConfig) throws BaseException {

        // A null body is rejected before any operation-specific rule is checked.
        if (null == body) {
            throw new ValidatorException("core.validator.network.config.body.null.0304060001");
        }
        // On create, any client-supplied id is discarded so that a new one is generated later. On
        // update an id is mandatory because it selects the entry to replace. Other operations skip
        // both checks.
        if ("create".equalsIgnoreCase(getConfigObject().getOperation())) {
            body.setId(null);
        } else if ("update".equalsIgnoreCase(getConfigObject().getOperation()) && body.getId() == null) {
            throw new ValidatorException("core.validator.network.config.update.id.is.null.0304060075");
        }
        // Entries marked Remove are filtered out first, so the validator only compares against
        // SSIDs that still exist. A null old config yields an empty list.
        DataObject operaConfig = filterOldConfig(oldConfig);

        List<ArSsid> arSsidList = null == operaConfig ? new ArrayList<ArSsid>() :
                ((ArSsids) operaConfig).getArSsid();
        // The body, the remaining SSIDs and the current config object are passed to the shared
        // validator instance.
        ArSsidValidator.getInstance().validateArSsid(body, arSsidList, getConfigObject());
    }

    /**
     * 转换变更模型
     *
     * @param body 北向下发对象
     * @param oldConfig 设备已有存量配置
     * @return DataObject dmq发送的changeConfig对象
     * @throws BaseException 转换等异常
     */
    @Override
    public DataObject convertToChangeConfig(ArSsidConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[convertToChangeConfig] convert ArSsidConfig start.");
        List<ArSsid> oldArSsidList;
        // A non-null old config is filtered and then cast to ArSsids, so Remove-marked entries are
        // not passed as existing SSIDs.
        if (null != oldConfig) {
            oldArSsidList = ((ArSsids) filterOldConfig(oldConfig)).getArSsid();
        } else {
            oldArSsidList = new ArrayList<>();
        }
        // The unfiltered oldConfig is passed alongside the filtered list.
        return CreateConfig.convertToChangeConfig(body, oldConfig, oldArSsidList, getConfigObject());
    }

    /**
     * 转换落库模型
     *
     * @param changeConfig changeConfig changeConfig对象
     * @param oldConfig 设备已有存量配置
     * @return DataObject dmq发送的changeConfig对象
     * @throws BaseException 转换等异常
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // A change that is not ArSsids leaves the stored config as it was.
        if (!(changeConfig instanceof ArSsids)) {
            return oldConfig;
        }
        List<ArSsid> oldSsidList;
        if (oldConfig instanceof ArSsids) {
            oldSsidList = ((ArSsids) oldConfig).getArSsid();
        } else {
            oldSsidList = new ArrayList<>();
        }

        //用新ssid替换同id的旧ssid
        ArSsidBuilder newSsid = new ArSsidBuilder(((ArSsids) changeConfig).getArSsid().get(0));
        // Only the first SSID of the change is used. Old entries with a different id keep their
        // order and the new entry is appended. For example, old [A, B, C] with change [B'] gives
        // [A, C, B'].
        List<ArSsid> newSsidList = getNoChangeArSsid(newSsid, oldSsidList);
        newSsidList.add(newSsid.build());

        // Other fields of the change config are kept and only its SSID list is replaced before
        // ArSsidUtil.copyChangeConfig produces the result.
        return ArSsidUtil.copyChangeConfig(new ArSsidsBuilder((ArSsids) changeConfig).setArSsid(newSsidList).build());
    }

    private List<ArSsid> getNoChangeArSsid(ArSsidBuilder newArSsidBuilder, List<ArSsid> oldArSsidList) {
        // Builds a fresh list, so the caller can append to it without altering the stored list. An
        // empty old list gives an empty result.
        List<ArSsid> newArSsidList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(oldArSsidList)) {
            for (ArSsid oldArSsid : oldArSsidList) {
                // Every entry whose id matches the new SSID's id is dropped, duplicates included.
                if (!StringUtil.equal(oldArSsid.getId(), newArSsidBuilder.getId())) {
                    newArSsidList.add(oldArSsid);
                }
            }
        }
        return newArSsidList;
    }

    /**
     * 查询时获取某个对象的rest端对象
     *
     * @return rest端对象
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // Returns null when the config is not ArSsids or holds no SSIDs. This check comes before
        // the _id lookup, so a lookup on an empty config yields null rather than the not-exist
        // error.
        if (!(config instanceof ArSsids) || CollectionUtil.isCollectionEmpty(((ArSsids) config).getArSsid())) {
            return null;
        }
        List<ArSsid> arSsidList = ((ArSsids) config).getArSsid();
        // A non-blank _id returns that single SSID or throws. A blank value falls through to the
        // full list.
        if (null != queryMap && queryMap.containsKey("_id")) {
            String queryStr = queryMap.getFirst("_id");
            if (!StringUtil.isTrimStrEmpty(queryStr)) {
                return returnSsidOrThrowException(arSsidList, queryStr);
            }
        }
        ArSsidCompartor arSsidConfigCompartor = new ArSsidCompartor();
        // Sorts the model's list in place with ArSsidCompartor, so the returned views follow that
        // comparator's order.
        Collections.sort(arSsidList, arSsidConfigCompartor);
        List<ArSsidConfig> arSsidConfigList = new ArrayList<>();
        ArSsidConfig arSsidConfig = null;
        for (ArSsid arSsid : arSsidList) {
            // Each SSID is wrapped together with the current config object.
            arSsidConfig = new ArSsidConfig(arSsid, getConfigObject());
            arSsidConfigList.add(arSsidConfig);
        }
        return arSsidConfigList;
    }

    /**
     * 查询时获取某个对象的rest端对象
     *
     * @return rest端对象
     */
    @Override
    public Object convertToView(Object config) throws BaseException {
        // A null body gives null. Any other object is cast to ArSsidConfig.
        if (null == config) {
            return null;
        }
        ArSsidConfig arSsidConfig = (ArSsidConfig) config;
        // Round-trips through the data model builder, so the returned view holds only what the
        // ArSsid model carries. Unlike the query path, it uses the constructor without the config
        // object.
        ArSsid arSsid = arSsidConfig.convertToArSsidBuilder().build();
        arSsidConfig = new ArSsidConfig(arSsid);
        return arSsidConfig;
    }

    private Object returnSsidOrThrowException(List<ArSsid> arSsidList, String queryStr)
            throws ValidatorException {
        // Returns the first SSID whose id equals the query. If none matches, including when the
        // list is empty, it logs and throws the not-exist validation error.
        if (!CollectionUtil.isCollectionEmpty(arSsidList)) {
            for (ArSsid arSsid : arSsidList) {
                if (StringUtil.equal(arSsid.getId(), queryStr)) {
                    return new ArSsidConfig(arSsid, getConfigObject());
                }
            }
        }
        LOGGER.error("AR SSID is not exist");
        throw new ValidatorException("core.validator.network.ssid.config.not.exist.0304010010");
    }

    /**
     * 删除时转totalConfig
     *
     * @param template 模板
     * @param ids 删除对象的ID
     * @param oldConfig 设备已有存量配置
     * @param changeConfig 转换给driver的对象
     * @param configData 配置数据
     * @return 下发的配置
     * @throws BaseException 转换异常
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids,
                                          DataObject oldConfig, DataObject changeConfig, ConfigData configData)
            throws BaseException {
        // successList and failList feed the DeleteResult. existList keeps only the ids that were
        // found and passed both checks; it later decides which entries take the pushed version.
        List<ConfigCommonResult> successList = new ArrayList<>();
        List<ConfigFailResult> failList = new ArrayList<>();
        List<String> existList = new ArrayList<>(); //已存在且删除成功的id

        // The lookup uses the filtered old config, so an id already marked Remove counts as not
        // found.
        ArSsids arSsids = (ArSsids) filterOldConfig(oldConfig);
        Map<String, ArSsid> oldArSsidMap = ConfigUtil.convertToArSsidMap(arSsids);
        ArSsid tempArSsid = null;
        ConfigCommonResult tempResult = null;
        IProfileRelApi profileRel = IProfileRelApi.getInstance();
        // For each requested id, a found SSID that passes the permission check and the template
        // count step is a success and is added to existList. A ValidatorException from either step
        // puts it in failList instead. An id that is not found is still reported as a success,
        // with the not-exist message as its description.
        for (String id :ids) {
            tempResult = new ConfigCommonResult();
            if (oldArSsidMap.containsKey(id)) {
                tempArSsid = oldArSsidMap.get(id);
                try {
                    //Check for permissions
                    checkPermission(tempArSsid);
                    tempResult.setId(tempArSsid.getId());
                    tempResult.setName(tempArSsid.getName());
                    // Runs after the permission check, so the template count is not touched for an
                    // SSID that fails that check.
                    ConfigUtil.findAndDeleteTempCount(tempArSsid, profileRel);
                    successList.add(tempResult);
                    existList.add(id);
                } catch (ValidatorException e) {
                    // The failure result wraps the same result object holding the id and name. The
                    // id is added to neither successList nor existList.
                    ConfigFailResult failResult = new ConfigFailResult();
                    tempResult.setId(tempArSsid.getId());
                    tempResult.setName(tempArSsid.getName());
                    failResult.setData(tempResult);
                    failList.add(failResult);
                }
            } else {
                tempResult.setId(id);
                tempResult.setDescription(ConfigUtil.
                        getMessage("core.validator.network.ssid.config.not.exist.0304010010"));
                successList.add(tempResult);
            }
        }
        //填充删除结果信息
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        deleteResult.setFailList(failList);
        configData.setDeleteResult(deleteResult);
        DataObject dataObject = filterOldConfig(changeConfig);
        // When the change config is not ArSsids, an ArSsids with an empty list is returned, but
        // the delete result above has already been recorded on configData.
        if (!(dataObject instanceof ArSsids) || !(changeConfig instanceof ArSsids)) {
            return new ArSsidsBuilder().setArSsid(new ArrayList<ArSsid>()).build();
        }
        ArSsids changeArSsid = (ArSsids) filterOldConfig(changeConfig);
        List<ArSsid> changeArSsids = changeArSsid.getArSsid();

        // Maps the unfiltered change config by id, so entries marked Remove there are still found
        // for the deleted ids.
        Map<String, ArSsid> sendSouthSsidMap = ConfigUtil.convertToArSsidMap((ArSsids) changeConfig);
        //  获取下发配置
        return getArSsidsBuilder(existList, arSsids, oldArSsidMap, changeArSsids, sendSouthSsidMap).build();
    }

    private void checkPermission(ArSsid tempArSsid) throws ValidatorException {
        // Only SSIDs with portal auth are checked; without auth or a portal the check passes. The
        // portal page, the user group and the SMS user group are each checked, and the first
        // failing check throws.
        if (null != tempArSsid.getArAuth() && null != tempArSsid.getArAuth().getArPortal()) {
            //Check the permissions of the pageId
            AccessDeviceProjectUtil.validatorPortalPagePermission(
                tempArSsid.getArAuth().getArPortal().getPortalPageId(),getConfigObject());
            //Check the permissions of the userGroupId
            AccessDeviceProjectUtil.validatorUserGroupPermission(
                tempArSsid.getArAuth().getArPortal().getUserGroupId(), getConfigObject());
            //Check the permissions of the smsUserGroupId
            AccessDeviceProjectUtil.validatorUserGroupPermission(
                tempArSsid.getArAuth().getArPortal().getSmsUserGroupId(), getConfigObject());
        }
    }

    private ArSsidsBuilder getArSsidsBuilder(List<String> existList, ArSsids arSsids,
        Map<String, ArSsid> oldArSsidMap, List<ArSsid> changeArSsids, Map<String, ArSsid> sendSouthSsidMap) {
        // Walks every stored entry, not just the requested ids. A deleted entry takes its version
        // from the change config. Any other entry takes the change config's entry with the same id
        // if there is one, and otherwise stays unchanged. For example, with old {A, B}, deleting A
        // with change [A1, B1] gives [A1, B1], and with change [A1] gives [A1, B].
        List<ArSsid> newArSsidList = new ArrayList<>();
        for (Map.Entry<String, ArSsid> entry : oldArSsidMap.entrySet()) {
            if (!existList.contains(entry.getKey())) {
                // change wid if have same
                changeWid(changeArSsids, newArSsidList, entry);
            } else {
                //已删除的ssid使用下发的配置
                newArSsidList.add(sendSouthSsidMap.get(entry.getKey()));
            }
        }
        ArSsidsBuilder newArSsids = null;
        // Other fields come from the filtered old config when it has SSIDs. Otherwise a blank
        // builder is used. In both cases the SSID list is replaced.
        if (null != arSsids && !CollectionUtil.isCollectionEmpty(arSsids.getArSsid())) {
            newArSsids = new ArSsidsBuilder(arSsids);
        } else {
            newArSsids = new ArSsidsBuilder();
        }
        newArSsids.setArSsid(newArSsidList);
        return newArSsids;
    }

    private void changeWid(List<ArSsid> changeArSsids, List<ArSsid> newArSsidList,
                           Map.Entry<String, ArSsid> entry) {
        // The first change entry with the same id as the entry wins. Without a match the stored
        // SSID is kept as it is.
        if (!CollectionUtil.isCollectionEmpty(changeArSsids)) {
            for (ArSsid arSsid : changeArSsids) {
                String id = entry.getKey();
                if (id.equals(arSsid.getId())) {
                    newArSsidList.add(arSsid);
                    return;
                }
            }
        }
        //变更中没有的ssid保留原配置
        newArSsidList.add(entry.getValue());
    }

    /**
     * 获取南向下发的附加参数。
     *
     * @param objectId 设备ID
     * @param objectType 设备类型
     * @param totalConfig 完整配置
     * @return 附加参数
     */
    @Override
    public String getAdapterParams(String objectId, String objectType, DataObject totalConfig) {
        // Derived only from the total config; objectId and objectType are not used.
        return ConfigUtil.getAdapterParams(totalConfig);
    }

    /**
     * 删除操作 转换变更模型
     *
     * @param template 模板
     * @param ids 删除对象的id
     * @param oldConfig 设备已有存量配置
     * @return DataObject dmq发送的changeConfig对象
     * @throws BaseException 转换等异常
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids,
                           DataObject oldConfig) throws BaseException {
        // The old config is filtered before it is handed over, so Remove-marked SSIDs are not seen
        // as existing.
        ArSsids arSsids = (ArSsids) filterOldConfig(oldConfig);
        return DeleteConfig.deleteToChangeConfig(template, ids, arSsids, getConfigObject());
    }

    /**
     * 获取下发的配置列表
     *
     * @param changeConfig dmq发送的changeConfig对象
     * @return configItemList 设备配置变更信息列表
     * @throws BaseException 转换等异常
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig)
            throws BaseException {
        // A change of another type, or one without SSIDs, returns null rather than an empty list.
        if (!(changeConfig instanceof ArSsids)) {
            return null;
        }
        ArSsids config = (ArSsids) changeConfig;
        List<ArSsid> ssidList = config.getArSsid();
        if (CollectionUtil.isCollectionEmpty(ssidList)) {
            return null;
        }
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        ConfigFeatureItemStateModel stateModel = null;
        // Creates one state item per SSID, carrying its id, its name and the mapped operation
        // code.
        for (ArSsid arSsid : ssidList) {
            stateModel = new ConfigFeatureItemStateModel();
            stateModel.setId(arSsid.getId());
            stateModel.setName(arSsid.getName());
            stateModel.setOperation(convertOperation(arSsid.getOperation()));
            configState.add(stateModel);
        }
        return configState;
    }

    // Maps the operation's int value to a state code. Null and 0 give 0, 2 gives 2, 3 gives 1, and
    // any other value gives 0.
    private int convertOperation(OperationBase operation) {
        if (operation == null) {
            return 0;
        }
        if (0 == operation.getIntValue()) {
            return 0;
        } else if (2 == operation.getIntValue()) {
            return 2;
        } else if (3 == operation.getIntValue()) {
            return 1;
        }
        return 0;
    }

    /**
     * 过滤老配置，用于create、update、delete时候使用。
     *
     * @param oldConfig 完整配置
     * @return 过滤后的配置
     */
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // Builds a copy that keeps every other field of the ArSsids and only the entries whose
        // operation is not Remove. A config of another type, or null, is returned unchanged.
        if (oldConfig instanceof ArSsids) {
            ArSsids oldArSsids = (ArSsids) oldConfig;
            List<ArSsid> arSsidAfterFilter = new ArrayList<>();
            List<ArSsid> oldArSsid = oldArSsids.getArSsid();
            addArSsid(arSsidAfterFilter, oldArSsid);
            ArSsidsBuilder arSsidssBd = new ArSsidsBuilder(oldArSsids);
            arSsidssBd.setArSsid(arSsidAfterFilter);
            return arSsidssBd.build();
        } else {
            LOGGER.debug("filterOldConfig return old arSsid");
            return oldConfig;
        }
    }

    private void addArSsid(List<ArSsid> arSsidAfterFilter, List<ArSsid> oldArSsid) {
        if (!CollectionUtil.isCollectionEmpty(oldArSsid)) {
            for (ArSsid arSsid : oldArSsid) {
                // Entries with a null operation are kept, because Remove.equals(null) is false.
                if (!OperationBase.Remove.equals(arSsid.getOperation())) {
                    arSsidAfterFilter.add(arSsid);
                }
            }
        }
    }

    /**
     * 数据库配置变更后，调用此方法下发配置到南向。
     *
     * @param messageIdMap 异步transactionId
     * @param policyIdentify 业务类型
     * @param changeConfig 变更数据
     * @param adapterParams 作用端口号
     * @throws BaseException 下发配置失败
     */
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify,
                       DataObject changeConfig, String adapterParams) throws BaseException {
        // Changes of another type are neither split nor pushed.
        if (!(changeConfig instanceof ArSsids)) {
            LOGGER.info("ArInterface config is only saved, not depoly!");
            return;
        }
        try {
            List<ArSsid> list = ((ArSsids) changeConfig).getArSsid();
            List<ArSsid> arList = new ArrayList<>();
            List<ArSsid> arVlanList = new ArrayList<>();
            // Splits the SSIDs: every one goes to arList, and those with vlanChange true also go
            // to arVlanList. For example, [S1 vlanChange=true, S2 vlanChange=null] gives
            // arVlanList [S1] and arList [S1, S2].
            if (!CollectionUtil.isCollectionEmpty(list)) {
                convertArList2VlanList(list, arList, arVlanList);
            }
            CountDownLatch threadsSignal = null;
            //第一步下发wid变更
            if (!CollectionUtil.isCollectionEmpty(arVlanList)) {
                // The latch is created only when the first push happens, so the pause below
                // happens only then.
                threadsSignal = new CountDownLatch(1);
                ArSsidsBuilder arSsidsBuilder = new ArSsidsBuilder((ArSsids) changeConfig);
                arSsidsBuilder.setArSsid(arVlanList);
                super.config(messageIdMap, policyIdentify, arSsidsBuilder.build(), adapterParams);
            }
            if (threadsSignal != null) {
                try {
                    // Nothing counts the latch down before this await, so it waits the full 500 ms
                    // unless interrupted and then returns false. This spaces the VLAN push from
                    // the full push. The countDown in finally releases the latch afterwards.
                    boolean isOk = threadsSignal.await(500, TimeUnit.MILLISECONDS);
                    LOGGER.info("ArSsidHandler changeConfig wait time is OK: {}.", isOk);
                } catch (InterruptedException e) {
                    LOGGER.error("ArSsidHandler changeConfig change error.");
                } finally {
                    threadsSignal.countDown();
                }
            }
            //第二步下发其它
            if (!CollectionUtil.isCollectionEmpty(arList)) {
                ArSsidsBuilder arSsidsBuilder = new ArSsidsBuilder((ArSsids) changeConfig);
                arSsidsBuilder.setArSsid(arList);
                super.config(messageIdMap, policyIdentify, arSsidsBuilder.build(), adapterParams);
            }
        } catch (BaseException e) {
            LOGGER.error("ArSsidHandler changeConfig change error.");
            // On a BaseException from either push, the unsplit change config is pushed as
            // received, so its entries keep their original vlanChange and wid.
            super.config(messageIdMap, policyIdentify, changeConfig, adapterParams);
        }
    }

    private void convertArList2VlanList(List<ArSsid> list, List<ArSsid> arList, List<ArSsid> arVlanList) {
        LOGGER.info("ArSsidHandler config is start.");
        for (ArSsid arSsid : list) {
            // An SSID with vlanChange true is copied twice, once for each list, and each copy's
            // vlanChange matches the list it goes into.
            if (arSsid.isVlanChange() != null && arSsid.isVlanChange()) {
                arVlanList.add(decrypt(arSsid, true));
            }
            arList.add(decrypt(arSsid, false));
        }
    }

    // The result's vlanChange is overwritten with the type argument. For true, wid is replaced by
    // widTemp when widTemp is set. A null getArAuth is left as it is.
    private ArSsid decrypt(ArSsid arSsid, boolean type) {
        LOGGER.info("ArSsidHandler decrypt go.");
        ArAuth arAuth = arSsid.getArAuth();
        ArSsidBuilder arSsidBuilder = new ArSsidBuilder(arSsid);
        if (null != arAuth) {
            ArAuthBuilder arAuthBuilder = new ArAuthBuilder(arAuth);
            // The auth is rebuilt with the same PSK key value that was read from it, and the
            // rebuilt auth replaces the original on the copy.
            arAuthBuilder.setPskSecurityKey(arAuth.getPskSecurityKey());
            arSsidBuilder.setArAuth(arAuthBuilder.build());
        }
        //true表示先下发的wid变更配置，false表示其它配置
        arSsidBuilder.setVlanChange(type);
        if (type && arSsidBuilder.getWidTemp() != null) {
            arSsidBuilder.setWid(arSsidBuilder.getWidTemp());
        }
        LOGGER.info("ArSsidHandler decrypt end.");
        return arSsidBuilder.build();
    }

    /**
     * 下发失败后原因变更模型
     *
     * @param oldConfig 设备已有存量配置
     * @param failedConfigStates 下发失败的模型
     * @param operation 操作类型
     * @throws BaseException 变更异常
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
            List<FeatureItemStateContent> failedConfigStates, String operation) throws BaseException {
        LOGGER.info("ArSsidHandler convertToFailedConfig do. operation:{}", operation);
        // 获取南向下发错误的配置内容
        Set<String> arssidId = getFailedSsid(failedConfigStates);
        if (CollectionUtil.isCollectionEmpty(arssidId)) {
            LOGGER.info("ArSsidHandler convertToFailedConfig failed id is empty.");
            return null;
        }

        // Only an ArSsids old config can be matched against the failed ids.
        if (!(oldConfig instanceof ArSsids)) {
            return null;
        }
        ArSsids arssids = (ArSsids) oldConfig;
        Map<String, ArSsid> map = ConfigUtil.convertToArSsidMap(arssids);
        List<ArSsid> arSsidsList = new ArrayList<>();

        // Failed ids that are absent from the old config are ignored. The old config is not
        // filtered here, so Remove-marked entries can still match.
        for (String id : arssidId) {
            if (map.containsKey(id)) {
                arSsidsList.add(map.get(id));
            }
        }
        if (CollectionUtil.isCollectionEmpty(arSsidsList)) {
            LOGGER.info("ArSsidHandler convertToFailedConfig old ,failed has no same.");
            return null;
        }
        // Only the exact lowercase "delete" takes the removal path. Any other operation returns
        // the matching old SSIDs inside a copy of the old config.
        if ("delete".equals(operation)) {
            return buildFailedRemoveSsid(oldConfig, arSsidsList);
        }
        ArSsidsBuilder arssidsbuilder = new ArSsidsBuilder(arssids);
        arssidsbuilder.setArSsid(arSsidsList);
        LOGGER.info("ArSsidHandler convertToFailedConfig end.");
        return arssidsbuilder.build();

    }

    private DataObject buildFailedRemoveSsid(DataObject oldConfig,
            List<ArSsid> arSsidsList) {
        // Counts the SSIDs still present after filtering whose auth passes
        // ConfigUtil.validateArAuth.
        ArSsids existSsid = (ArSsids) filterOldConfig(oldConfig);
        List<ArSsid> ssids = existSsid.getArSsid();
        int ssidCount = ssids.size();
        int i = 0;
        for (ArSsid ssid : ssids) {
            ArAuth arAuth = ssid.getArAuth();
            if (ConfigUtil.validateArAuth(arAuth)) {
                i ++;
            }
        }

        ArSsidsBuilder builder = new ArSsidsBuilder();
        // deleteGlobalPortal is set when no SSIDs remain or none passes that check; for example,
        // three remaining SSIDs with none passing gives true. The builder starts empty, so no
        // other field of the old config is copied.
        if (0 == ssidCount || 0 == i) {
            builder.setDeleteGlobalPortal(true);
        }

        builder.setArSsid(arSsidsList);
        LOGGER.info("ArSsidHandler delete convertToFailedConfig end.");
        return builder.build();
    }

    // Returns null rather than an empty set for empty input. The caller handles both the same way.
    private Set<String> getFailedSsid(List<FeatureItemStateContent> failedConfigStates) {
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            return null;
        }
        Set<String> arssidId = new HashSet<>();
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            if (null != featureItem.getId()) {
                arssidId.add(featureItem.getId());
            }
        }
        return arssidId;
    }

    // Logs the site details and returns no template for a new site.
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("onSiteCreated cfgOriginalType:{}, type:{}, typeList:{}", siteCreateEntity.getCfgOriginalType(),
                siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        return null;
    }

}
