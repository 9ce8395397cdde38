/*
 * Turns URL category profile requests into category-URL business config and keeps the stored copy
 * of that config up to date for devices and device groups. convertToChangeConfig builds the change
 * set from the request DTO. convertToSaveDbConfig merges that change set into the stored config,
 * replacing entries by business id or category id. getConfigItemList, convertToFailedConfig and
 * the two delete methods all work on the same business-id-keyed entry list, using a shared numeric
 * operation code. reconfig re-sends group entries to one reset FW device, but only entries related
 * to that device's group or to the group's site template.
 */
package com.huawei.common.urlcategoryprofile;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateSpi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.sitetemplate.client.model.SiteTemp;
import com.huawei.common.urlcategoryprofile.model.UrlCategoryProfile;
import com.huawei.common.urlcategoryprofile.model.UrlCategoryProfileDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.categoryurl.rev180528.CategoryurlBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.categoryurl.rev180528.CategoryurlBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.categoryurl.rev180528.categoryurl.business.Categoryurl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.categoryurl.rev180528.categoryurl.business.CategoryurlBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * url类别配置文件Handler
 */
@BusinessConfig(name = "urlcategoryprofile", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus."
    + "acm.deviceconfig.categoryurl.rev180528.CategoryurlBusiness", neTypes = {BusinessConfig.NeTypeEnum.COMMON},
    objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class UrlCategoryProfileHandler extends AbstractConfigHandler<UrlCategoryProfileDto> {
    private static final Logger LOGGER = LoggerFactory.getLogger(UrlCategoryProfileHandler.class);

    // Returns the same DTO type this handler is parameterized with.
    public Class<?> getUiConfigClass() {
        return UrlCategoryProfileDto.class;
    }

    @Override
    public DataObject convertToChangeConfig(UrlCategoryProfileDto body, DataObject oldConfig) throws BaseException {
        LOGGER.info("urlcategoryprofileHandler convertToChangeConfig start.body {}, oldConfig{}",
            CommonEncodeForLog.commonEncodeForLog(body), CommonEncodeForLog.commonEncodeForLog(oldConfig));
        // The builder and list are created up front, so a null body or a body with no usable
        // entries still yields a business object with an empty list rather than null.
        CategoryurlBusinessBuilder builder = new CategoryurlBusinessBuilder();
        List<Categoryurl> urlCategoryList = new ArrayList<>();
        if (null != body) {
            if (!CollectionUtil.isCollectionEmpty(body.getUrlCategoryProfile())) {
                for (UrlCategoryProfile urlCategoryProfile : body.getUrlCategoryProfile()) {
                    CategoryurlBuilder categoryBuilder = new CategoryurlBuilder();
                    // An entry with a blank id is logged and skipped, and the remaining entries
                    // are still converted.
                    if (StringUtil.isTrimStrEmpty(urlCategoryProfile.getId())) {
                        LOGGER.error("urlcategoryprofileHandler convertToChangeConfig urlCategoryProfile id is null");
                        continue;
                    }
                    categoryBuilder.setBusinessId(urlCategoryProfile.getId());

                    // Any operation other than Replace, including a missing one, is sent as Merge.
                    if (OperationBase.Replace == urlCategoryProfile.getOperation()) {
                        categoryBuilder.setOperation(OperationBase.Replace);
                    } else {
                        categoryBuilder.setOperation(OperationBase.Merge);
                    }
                    categoryBuilder.setTemplateName(urlCategoryProfile.getName());
                    // Category ids are carried as their string form, so a category id of 12
                    // becomes "12" in the device model.
                    categoryBuilder.setCategoryId(String.valueOf(urlCategoryProfile.getCategoryId()));

                    categoryBuilder.setParentcategoryId(String.valueOf(urlCategoryProfile.getParentCategoryId()));
                    categoryBuilder.setTemplateDescription(urlCategoryProfile.getDescription());
                    categoryBuilder.setTemplateType(urlCategoryProfile.getType());

                    categoryBuilder.setTenantId(urlCategoryProfile.getTenantId());
                    categoryBuilder.setDomains(urlCategoryProfile.getDomains());
                    categoryBuilder.setUrls(urlCategoryProfile.getUrls());
                    urlCategoryList.add(categoryBuilder.build());
                }
            }
        }
        // When nothing was converted, this is the empty list.
        builder.setCategoryurl(urlCategoryList);
        LOGGER.info("urlcategoryprofileHandler convertToChangeConfig start. class {}",
            builder.build().getClass());
        return builder.build();
    }

    // No checks are made, so every body is accepted.
    @Override
    public void validator(UrlCategoryProfileDto body, DataObject oldConfig) throws BaseException {
        //no need to check
    }

    /**
     * 构建目标数据库存储的报文。
     *
     * @param body 变所需报文
     * @param oldConfig 老的待变更配置，可以为null。
     *
     * @return 最终变更后的配置。
     *
     * @throws BaseException 业务异常。
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject body, DataObject oldConfig) throws BaseException {
        LOGGER.info("urlcategoryprofileHandler convertToSaveDbConfig start.body {}, oldConfig {}",
            CommonEncodeForLog.commonEncodeForLog(body), CommonEncodeForLog.commonEncodeForLog(oldConfig));
        LOGGER.info("urlcategoryprofileHandler convertToSaveDbConfig start. class {}",
            body.getClass());
        CategoryurlBusinessBuilder builder;

        // With no usable old config, the incoming body is stored unchanged.
        if (oldConfig == null) {
            return body;
        }
        if (!(oldConfig instanceof CategoryurlBusiness)) {
            return body;
        }
        CategoryurlBusiness oldUrlCategories = (CategoryurlBusiness) oldConfig;
        if (CollectionUtil.isCollectionEmpty(oldUrlCategories.getCategoryurl())) {
            return body;
        }
        builder = new CategoryurlBusinessBuilder();
        // The old entries are copied into a new list, and the removals and additions below edit
        // only that copy, not the list held by oldConfig.
        builder.setCategoryurl(new ArrayList<>(oldUrlCategories.getCategoryurl()));

        // If the body has an unexpected type, the copied old entries are discarded and the body is
        // stored as is.
        if (!(body instanceof CategoryurlBusiness)) {
            return body;
        }
        List<Categoryurl> newUrlCategoryList = ((CategoryurlBusiness) body).getCategoryurl();
        // An empty change set keeps the old entries exactly as they were.
        if (CollectionUtil.isCollectionEmpty(newUrlCategoryList)) {
            return builder.build();
        }
        // Every old entry that shares a business id or a category id with any new entry is
        // dropped. For example, old [A(id1, cat5), B(id2, cat7)] with new [C(id3, cat5)] drops A
        // by category id, leaving [B].
        for (Categoryurl category : newUrlCategoryList) {
            Iterator<Categoryurl> iterator = builder.getCategoryurl().iterator();
            //移除业务id相同或类别id相同的旧配置
            while (iterator.hasNext()) {
                Categoryurl categoryUrl = iterator.next();
                if (categoryUrl.getBusinessId().equals(category.getBusinessId())
                    || (categoryUrl.getCategoryId().equals(category.getCategoryId()))) {
                    iterator.remove();
                }
            }
        }
        // New entries are appended only after all removals, so they never remove each other, and
        // the example ends as [B, C].
        builder.getCategoryurl().addAll(newUrlCategoryList);
        CategoryurlBusiness buildCategoryurlBusiness = builder.build();
        LOGGER.info("urlcategoryprofileHandler convertToSaveDbConfig save config {}",
            buildCategoryurlBusiness);
        return buildCategoryurlBusiness;
    }

    /**
     * 構建配置项状态UI展示要用的数据。
     *
     * @param changeConfig 变更内容。
     *
     * @return 和该报文相关的所有配置项。
     *
     * @throws BaseException 业务异常。
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig)
        throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        // Config of another type yields an empty list rather than null.
        if (!(changeConfig instanceof CategoryurlBusiness)) {
            return result;
        }
        CategoryurlBusiness business = (CategoryurlBusiness) changeConfig;
        if (CollectionUtil.isCollectionEmpty(business.getCategoryurl())) {
            LOGGER.info("urlcategoryprofileHandler getConfigItemList business is null");
            return result;
        }
        ConfigFeatureItemStateModel state = null;
        for (Categoryurl urlCategory : business.getCategoryurl()) {
            state = new ConfigFeatureItemStateModel();
            state.setId(urlCategory.getBusinessId());
            state.setName(urlCategory.getTemplateName());

            // Codes are Merge 0, Replace 2, and 1 for anything else such as Remove. This is the
            // same mapping convertOperation applies to "create", "update" and other operation
            // names.
            if (OperationBase.Merge == urlCategory.getOperation()) {
                state.setOperation(0);
            } else if (OperationBase.Replace == urlCategory.getOperation()) {
                state.setOperation(2);
            } else {
                state.setOperation(1);
            }
            result.add(state);
        }
        return result;
    }

    /**
     * 设备默认配置或者复位后配置。
     *
     * @param deviceId 复位或默认设备ID
     * @param grpConfig 已下发的业务配置
     * @param devConfig 设备配置
     */
    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        LOGGER.info("urlcategoryprofileHandler reconfig grpConfig{} devConfig{}", grpConfig, devConfig);
        // BaseException from lookups or sending is caught and logged, so a failed reconfig never
        // propagates to the caller.
        try {
            // Without group config there is nothing to re-send.
            if (grpConfig == null) {
                return;
            }
            DataObject oldConfig = grpConfig.getConfigContent();
            if (!(oldConfig instanceof CategoryurlBusiness)) {
                return;
            }
            CategoryurlBusiness oldCategoryUrls = (CategoryurlBusiness) oldConfig;
            List<Categoryurl> oldUrlCategoryList = oldCategoryUrls.getCategoryurl();
            if (CollectionUtil.isCollectionEmpty(oldUrlCategoryList)) {
                return;
            }
            // Looks up the entity of the single reset device; only the first returned entity is
            // used below.
            List<DeviceEntity> devices = getDevicesInConfigObject(Collections.singleton(deviceId));

            if (CollectionUtil.isCollectionEmpty(devices)) {
                return;
            }

            // Only devices whose type equals "FW", ignoring case, are reconfigured.
            if (!"FW".equalsIgnoreCase(devices.get(0).getType())) {
                return;
            }
            List<Categoryurl> newCategoryUrlList = new ArrayList<>();
            String deviceGroupID = devices.get(0).getDeviceGroupId();
            // Each group entry is kept only if its profile relations point to this device's group
            // or to the group's site template.
            for (Categoryurl urlCategoryItem : oldUrlCategoryList) {
                buildCategoryurl(urlCategoryItem, deviceGroupID, newCategoryUrlList, grpConfig.getTenantId());
            }
            LOGGER.info("categoryUrls reconfig ,new categoryUrls list  {}", newCategoryUrlList);
            // If no entry relates to this device's group, nothing is sent.
            if (CollectionUtil.isCollectionEmpty(newCategoryUrlList)) {
                return;
            }
            CategoryurlBusinessBuilder builder = new CategoryurlBusinessBuilder();
            builder.setCategoryurl(newCategoryUrlList);
            // The caller's grpConfig is overwritten in place with the filtered entries before it
            // is handed to configTemplate2Device for this one device id.
            grpConfig.setConfigContent(builder.build());
            this.configTemplate2Device(grpConfig.getObjectId(), EConfigObjectType.paserFromString(grpConfig
                    .getObjectType()), grpConfig, deviceId);
        } catch (BaseException e) {
            LOGGER.error("Reconfig device {} error:.", deviceId, e);
        }
    }

    // Relations are looked up by the entry's business id. The entry is appended at most once,
    // because the loop breaks on the first matching relation. Relations of object types other than
    // device group and site template are ignored. For example, relations [siteTemplate T1,
    // deviceGroup G2] with group G2 whose site template is T9 skip T1 and add the entry on G2.
    private void buildCategoryurl(Categoryurl urlCategoryItem, String deviceGroupID,
        List<Categoryurl> newCategoryUrlList, String tenantId) throws BusinessException {
        //只保留关联到该设备组或其站点模板的配置
        String categoryUrlId = urlCategoryItem.getBusinessId();
        List<ProfileRelEntity> relEntityList = IProfileRelApi.getInstance().getProfileRelByProfileId(categoryUrlId);
        if (CollectionUtil.isCollectionEmpty(relEntityList)) {
            return;
        }
        for (ProfileRelEntity item : relEntityList) {
            if (item.getObjectType().equals(EConfigObjectType.DEVICE_GROUP.getValue())) {
                if (!item.getObjectId().equals(deviceGroupID)) {
                    continue;
                }
                newCategoryUrlList.add(urlCategoryItem);
                break;
            } else if (item.getObjectType().equals(EConfigObjectType.SITETEMPLATE.getValue())) {
                // The site template is looked up again for each site-template relation. A null or
                // blank result skips that relation instead of failing.
                String tempId = getSiteTemplateIdBySiteId(deviceGroupID, tenantId);
                if (StringUtil.isTrimStrEmpty(tempId)) {
                    continue;
                }
                if (!item.getObjectId().equals(tempId)) {
                    continue;
                }
                newCategoryUrlList.add(urlCategoryItem);
                break;
            }
        }
    }

    // Maps an operation name to the same code getConfigItemList records: "create" gives 0,
    // "update" gives 2, and any other value gives 1.
    private int convertOperation(String operation) {
        if (StringUtil.equal("create", operation)) {
            return 0;
        } else if (StringUtil.equal("update", operation)) {
            return 2;
        }
        return 1;
    }

    /**
     * 失败重试时，从历史配置中取出需要重新下发的失败配置项。接口返回null时不进行任何操作。
     *
     * @param oldConfig 历史配置
     * @param failedConfigStates 失败的配置项状态
     * @param operation          当前操作
     * @return 需要重新下发的配置，可以为null。
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
        List<FeatureItemStateContent> failedConfigStates, String operation) throws BaseException {
        // A null result means nothing is redeployed.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("No failed config needs to be redeployed.");
            return null;
        }
        // A set is used, so an id reported in several failed states is retried once.
        Set<String> itemIdList = new HashSet<>();
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            // Only failures recorded with the current operation's code are retried. With operation
            // "update" (code 2), an item recorded with code 0 is ignored.
            if (null != featureItem.getId() && convertOperation(operation) == featureItem.getOperation()) {
                itemIdList.add(featureItem.getId());
            }
        }
        if (CollectionUtil.isCollectionEmpty(itemIdList)) {
            LOGGER.info("convertToFailedConfig: failed id is empty.");
            return null;
        }
        // Failed ids with no matching entry in the old config are dropped; if none match, null is
        // returned.
        List<Categoryurl> categoryUrlsList = getCategoryUrlsList(oldConfig, itemIdList);
        if (CollectionUtil.isCollectionEmpty(categoryUrlsList)) {
            LOGGER.info("convertToFailedConfig: failed has no same.");
            return null;
        }
        CategoryurlBusinessBuilder builder = new CategoryurlBusinessBuilder();
        builder.setCategoryurl(categoryUrlsList);
        LOGGER.info("convertToFailedConfig end");
        return builder.build();
    }

    // Builds a business-id index of the old entries; when ids repeat, the later entry wins. The
    // result follows the iteration order of the id set, not the order of the old config. Old
    // config of another type gives an empty list.
    private List<Categoryurl> getCategoryUrlsList(DataObject oldConfig, Set<String> itemIdList) {
        Map<String, Categoryurl> idCategoryUrlMap = new HashMap<>();
        if (oldConfig instanceof CategoryurlBusiness) {
            if (!CollectionUtil.isCollectionEmpty(((CategoryurlBusiness) oldConfig).getCategoryurl())) {
                for (Categoryurl categoryurl : ((CategoryurlBusiness) oldConfig).getCategoryurl()) {
                    idCategoryUrlMap.put(categoryurl.getBusinessId(), categoryurl);
                }
            }
        }
        List<Categoryurl> categoryUrlsList = new ArrayList<>();
        for (String id : itemIdList) {
            if (idCategoryUrlMap.containsKey(id)) {
                categoryUrlsList.add(idCategoryUrlMap.get(id));
            }
        }
        return categoryUrlsList;
    }

    /**
     * 获取当前配置对象需要下发到的设备列表。
     *
     * @param objectId 对象id
     * @param eObjectType 对象类型
     * @param tenantId 租户id 可能是企业id
     *
     * @return 配置对象需要下发到的设备id列表。
     *
     * @throws BaseException 业务异常。
     */
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType eObjectType, String tenantId)
        throws BaseException {
        List<String> deviceIds = new ArrayList<>();

        // A device target is sent to itself. A device group target is expanded by
        // refreshDeviceIds. Any other type gets an empty list and an error log. The tenant id is
        // not used.
        switch (eObjectType.getValue()) {
            case "device":
                deviceIds.add(objectId);
                return deviceIds;
            case "deviceGroup":
                // The group is taken from this handler's current config object, not from the
                // objectId argument.
                refreshDeviceIds(deviceIds);
                LOGGER.info("Begin to config devices:{}.", deviceIds);
                return deviceIds;
            default:
                LOGGER.error("Fail to router for:{};objectType:{}", objectId, eObjectType.getValue());
                return deviceIds;
        }
    }

    /**
     * 重新计算可以下发的设备
     *
     * @param deviceIds 可以下发的设备列表
     */
    private void refreshDeviceIds(List<String> deviceIds) {
        //只下发到当前设备组内的FW设备
        List<DeviceEntity> devices = AbstractConfigHandler.getDeviceEntitysByGroupIdFromYaml(
            this.getConfigObject().getObjectId());
        // Null entities are skipped, and only devices of type "FW", ignoring case, are added to
        // the caller's list.
        for (DeviceEntity d : devices) {
            if (null != d) {
                if ("FW".equalsIgnoreCase(d.getType())) {
                    deviceIds.add(d.getId());
                }
            }
        }
    }

    /**
     * 通过网络ID获取网络关联的站点模板ID
     *
     * @param siteId  网络或站点Id
     * @param tenantId 租户ID
     * @return 站点模板ID
     * @throws BusinessException 业务异常
     */
    private String getSiteTemplateIdBySiteId(String siteId, String tenantId) throws BusinessException {
        // Returns null both when the site has no template and when the lookup throws
        // BaseException, so callers only see a missing id.
        SiteTemp siteTemplate = null;
        try {
            siteTemplate = SiteTemplateSpi.getSiteTempBySiteId(siteId, tenantId);
            if (null == siteTemplate) {
                LOGGER.info("[getSiteTempBySiteId]no data.");
                return null;
            }
            return siteTemplate.getId();
        } catch (BaseException e) {
            LOGGER.error("[getDeviceIdsBySiteTempId]get data has a BusinessException .", e);
            return null;
        }
    }

    /**
     * 当前配置下全量配置文件下发接口。
     *
     * @param messageIdMap 为了支持一次rpc多次下发，需要传入多条messageId
     * @param policyId 当前业务配置策略Id
     *
     * @param totalConfig 需要下发的总配置。
     * @param eType adapter参数
     * @throws BaseException 业务异常。
     */
    @Override
    public void config(Map<String, String> messageIdMap, String policyId, DataObject totalConfig, String eType)
        throws BaseException {
        // Sends the full config through the superclass synconfig.
        super.synconfig(messageIdMap, policyId, totalConfig, eType);
    }

    /**
     * 无需转换为前台展示的对象，始终返回null。
     *
     * @param config DB存储的配置信息
     * @param queryParams rest接口传入的查询对象
     *
     * @return null
     * @throws BaseException 业务异常。
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryParams) throws BaseException {
        // Always null, because no view object is built.
        return null;
    }

    /**
     * 将总配置中待删除的条目标记为删除。
     *
     * @param template 配置模板
     * @param ids 待删除的id列表
     * @param oldConfig 历史配置（老配置）
     * @param changeConfig 待变更配置
     * @param configData 配置文件对象
     * @return 标记删除后的总配置。为null时，不做任何操作。
     * @throws BaseException 业务异常。
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
        DataObject changeConfig, ConfigData configData) throws BaseException {
        LOGGER.info("urlcategoryprofileHandler deleteToTotalConfig start.body{}, oldConfig{}, changeConfig{}",
            new Object[]{CommonEncodeForLog.commonEncodeForLog(ids), CommonEncodeForLog.commonEncodeForLog(oldConfig),
                CommonEncodeForLog.commonEncodeForLog(changeConfig)});

        // A null return means no change is made to the total config.
        if (!(oldConfig instanceof CategoryurlBusiness)) {
            return null;
        }

        CategoryurlBusiness existCategoryUrls = (CategoryurlBusiness) oldConfig;
        if (CollectionUtil.isCollectionEmpty(existCategoryUrls.getCategoryurl())) {
            LOGGER.info("urlcategoryprofileHandler deleteToTotalConfig getCategoryurl is null");
            return null;
        }
        // This is the list inside oldConfig itself, so the replacements below change oldConfig in
        // place, and the same object is returned.
        List<Categoryurl> categoryUrls = existCategoryUrls.getCategoryurl();
        Map<String, Categoryurl> id2CategoryUrlMap = new HashMap<>();
        for (Categoryurl categoryUrl : categoryUrls) {
            id2CategoryUrlMap.put(categoryUrl.getBusinessId(), categoryUrl);
        }
        CategoryurlBuilder categoryurlBuilder = null;
        // Ids with no entry are ignored. For example, old [A(id1), B(id2)] with ids [id2] becomes
        // [A, B marked Remove].
        for (String id : ids) {
            if (id2CategoryUrlMap.containsKey(id)) {
                // The copy constructor keeps every field of the stored entry and only switches the
                // operation to Remove. replaceAll swaps each element equal to that entry.
                categoryurlBuilder = new CategoryurlBuilder(id2CategoryUrlMap.get(id));
                categoryurlBuilder.setOperation(OperationBase.Remove);
                Collections.replaceAll(categoryUrls, id2CategoryUrlMap.get(id), categoryurlBuilder.build());
            }
        }
        return oldConfig;
    }

    /**
     * 构建删除时下发的变更配置。
     *
     * @param template     配置模板
     * @param ids          待移除的id信息。
     * @param oldConfig    历史配置（老配置）
     * @return 待变更配置，下发到adapter的配置。
     * @throws BaseException 业务异常。
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
        throws BaseException {
        LOGGER.info("urlcategoryprofileHandler deleteToChangeConfig start. ids{}, oldConfig{}",
            CommonEncodeForLog.commonEncodeForLog(ids), CommonEncodeForLog.commonEncodeForLog(oldConfig));
        // A null or foreign old config gives null, so nothing is sent.
        if (oldConfig == null) {
            LOGGER.info("UrlcategoryprofileHandler deleteToChangeConfig oldConfig is null.");
            return null;
        }
        if (!(oldConfig instanceof CategoryurlBusiness)) {
            return null;
        }
        // Indexes the old entries by business id; when ids repeat, the later entry wins.
        Map<String, Categoryurl> oldUrlCategoryMap = new HashMap<>();
        for (Categoryurl categoryUrl : ((CategoryurlBusiness) oldConfig).getCategoryurl()) {
            oldUrlCategoryMap.put(categoryUrl.getBusinessId(), categoryUrl);
        }

        CategoryurlBusinessBuilder builder = new CategoryurlBusinessBuilder();
        List<Categoryurl> categoryUrls = new ArrayList<>();
        CategoryurlBuilder categoryBuilder = null;
        // One Remove entry is emitted per requested id that exists, in the order of ids, so a
        // repeated id yields repeated entries. If no id matches, an empty list is sent rather than
        // null.
        for (String id : ids) {
            Categoryurl categoryUrlDel = oldUrlCategoryMap.get(id);
            if (null == categoryUrlDel) {
                continue;
            }
            // A fresh entry repeats the stored identifying and content fields, so the device can
            // match what it is removing, and the operation is set to Remove.
            categoryBuilder = new CategoryurlBuilder();
            categoryBuilder.setBusinessId(categoryUrlDel.getBusinessId());
            categoryBuilder.setCategoryId(categoryUrlDel.getCategoryId());
            categoryBuilder.setTemplateName(categoryUrlDel.getTemplateName());
            categoryBuilder.setParentcategoryId(categoryUrlDel.getParentcategoryId());
            categoryBuilder.setTemplateDescription(categoryUrlDel.getTemplateDescription());
            categoryBuilder.setTemplateType(categoryUrlDel.getTemplateType());
            categoryBuilder.setTenantId(categoryUrlDel.getTenantId());
            categoryBuilder.setDomains(categoryUrlDel.getDomains());
            categoryBuilder.setUrls(categoryUrlDel.getUrls());
            categoryBuilder.setOperation(OperationBase.Remove);

            categoryUrls.add(categoryBuilder.build());
        }
        builder.setCategoryurl(categoryUrls);
        return builder.build();
    }
}
