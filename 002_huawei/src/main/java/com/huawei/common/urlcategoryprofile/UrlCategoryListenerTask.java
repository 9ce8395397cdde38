/*
 * Consumer task that pushes a changed or deleted URL category template out to the firewall
 * security policies that use it. work takes the message and operation type set by the nested
 * builder and loads the template's policy relations. It copies the message into a
 * UrlCategoryProfile, then either reconfigures it (Modify) or deletes it. Both paths reach devices
 * the same way: getSiteIds turns a policy id into the device-group ids of its referenced devices,
 * and each site gets one BusinessConfigService call. Deletion then publishes a delete event on a
 * DMQ topic and removes the relation records.
 */
package com.huawei.common.urlcategoryprofile;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.cfgservice.profile.common.dmq.UrlCategoryMsg;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.nereference.INeReferenceApi;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParam;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParams;
import com.huawei.campus.cfgservice.spi.nereference.model.NeUrlcategorySpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.profile.urlcategory.model.UrlCategoryDeleteMsgDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.common.urlcategoryprofile.model.UrlCategoryProfile;
import com.huawei.common.urlcategoryprofile.model.UrlCategoryProfileDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UrlCategoryListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(UrlCategoryListenerTask.class);

    private static final String FW_SECURITY_POLICY = "fwsecuritypolicy";

    private static final String TOPIC_URLCATEGORY_DELETE = "topic_seco_dmq_url_cgry_delete_event";

    private static final String CATEGORYURL_DELETE_TYPE =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.categoryurl.rev180528.CategoryurlBusiness";

    private UrlCategoryMsg.UrlCategoryInfo urlChangeMsg;

    private ProfileMessage.ProfileInfo.OperType operType;

    @Override
    public void work() {
        LOGGER.info("Start to process url category {}.", urlChangeMsg);
        try {
            // A blank template id leaves nothing to look up, so the task ends without doing
            // anything.
            if (StringUtil.isTrimStrEmpty(urlChangeMsg.getId())) {
                return;
            }

            // 获取url模板关联的策略
            List<ProfileRelEntity> profileRelLst = IProfileRelApi.getInstance().
                getProfileRelByTemplateId(urlChangeMsg.getId());
            // No relations means no policy uses the template, so there is nothing to push or
            // delete.
            if (CollectionUtil.isCollectionEmpty(profileRelLst)) {
                return;
            }

            LOGGER.info("profileRelLst:{}",profileRelLst);

            UrlCategoryProfile urlcategoryprofile = new UrlCategoryProfile();
            urlcategoryprofile.setId(urlChangeMsg.getId());
            urlcategoryprofile.setTenantId(urlChangeMsg.getTenantId());
            urlcategoryprofile.setCategoryId(urlChangeMsg.getCategoryId());
            urlcategoryprofile.setDescription(urlChangeMsg.getDescriptionCn());
            urlcategoryprofile.setName(urlChangeMsg.getNameCn());
            urlcategoryprofile.setUrls(urlChangeMsg.getMatchrule().getUrlsList());
            urlcategoryprofile.setDomains(urlChangeMsg.getMatchrule().getDomainsList());

            urlcategoryprofile.setType(urlChangeMsg.getType());
            urlcategoryprofile.setParentCategoryId(urlChangeMsg.getParentCategoryId());

            // The Replace operation is set before branching, so both the refresh and the delete
            // path receive a profile carrying it.
            urlcategoryprofile.setOperation(OperationBase.Replace);

            // Only Modify refreshes; any other operation type, including a null one, goes to
            // deletion.
            if (ProfileMessage.ProfileInfo.OperType.Modify.equals(operType)) {
                refreshUrlCategory(profileRelLst, urlcategoryprofile);
            } else {
                deleteUrlCategory(profileRelLst, urlcategoryprofile);
            }
        } catch (BaseException e) {
            // BaseException from either path is logged and swallowed, so work never rethrows it to
            // the consumer.
            LOGGER.error("Exception of onUrlCategoryChanged.", e);
        }
    }

    private void refreshUrlCategory(List<ProfileRelEntity> profileRelLst, UrlCategoryProfile urlcategoryprofile) {
        BusinessConfigService businessConfigservice = SpringBeanFactory.getBean(BusinessConfigService.class);

        // Each relation gets its own data object whose body is the JSON of a DTO holding just this
        // profile; relations whose policy is not fwsecuritypolicy are skipped.
        for (ProfileRelEntity profileRel : profileRelLst) {
            FrameworkNorthboundCommonData data = new FrameworkNorthboundCommonData();

            UrlCategoryProfileDto urlCategoryProfileDto = new UrlCategoryProfileDto();
            List<UrlCategoryProfile> urlCategoryProfiles = new ArrayList<>();
            urlCategoryProfiles.add(urlcategoryprofile);
            urlCategoryProfileDto.setUrlCategoryProfile(urlCategoryProfiles);

            data.setNorthboundBody(JSONObject.toJSONString(urlCategoryProfileDto));

            if (FW_SECURITY_POLICY.equalsIgnoreCase(profileRel.getPolicyIdentify())) {
                convertFwSecurityPolicy(profileRel, data, businessConfigservice);
            }
        }
    }

    private void deleteUrlCategory(List<ProfileRelEntity> profileRelLst, UrlCategoryProfile urlcategoryprofile)
        throws BaseException {
        BusinessConfigService businessConfigservice = SpringBeanFactory.getBean(BusinessConfigService.class);
        // One data object serves every deletion: the delete ids hold only the template id, while
        // tenant, site, type and policy identify are overwritten for each site before
        // deleteConfig.
        FrameworkNorthboundCommonData data = new FrameworkNorthboundCommonData();
        List<String> ids = new ArrayList<>();
        List<String> relIds = new ArrayList<>();
        ids.add(urlcategoryprofile.getId());
        data.setDeleteIds(ids);

        for (ProfileRelEntity profileRel : profileRelLst) {
            // Every relation id is collected, whatever its policy type, so all of the template's
            // relations are removed at the end.
            relIds.add(profileRel.getId());

            //只有防火墙安全策略关联的站点才需要下发删除
            if (FW_SECURITY_POLICY.equalsIgnoreCase(profileRel.getPolicyIdentify())) {
                for (String siteId : getSiteIds(profileRel.getPolicyId())) {
                    data.setTenantId(profileRel.getTenantId());
                    data.setObjectId(siteId);
                    data.setObjectType(EConfigObjectType.DEVICE_GROUP);
                    data.setPolicyIdentify(CATEGORYURL_DELETE_TYPE);
                    // A BaseException here leaves the method, so the delete event is not sent and
                    // no relation is removed.
                    businessConfigservice.deleteConfig(data);
                }
            }
        }

        UrlCategoryDeleteMsgDmq.UrlCategoryDeleteMsg.Builder builder =
            UrlCategoryDeleteMsgDmq.UrlCategoryDeleteMsg.newBuilder();
        // The event carries the category id, not the template id, as its profile id.
        builder.setProfileId(String.valueOf(urlcategoryprofile.getCategoryId()));
        NetcfgDmqProducer.getInstance().sendMessage(TOPIC_URLCATEGORY_DELETE, builder.build().toByteArray());
        IProfileRelApi.getInstance().deleteProfileRelByID(relIds);
        LOGGER.info("send dmq success");
    }

    private void convertFwSecurityPolicy(ProfileRelEntity profileRel, FrameworkNorthboundCommonData data,
        BusinessConfigService businessConfigservice) {
        try {
            // Any BaseException stops the remaining sites of this relation, but it is logged here,
            // so the other relations in refreshUrlCategory still run.
            for (String siteId : getSiteIds(profileRel.getPolicyId())) {
                data.setTenantId(profileRel.getTenantId());
                data.setObjectId(siteId);
                data.setObjectType(EConfigObjectType.DEVICE_GROUP);
                data.setPolicyIdentify(CATEGORYURL_DELETE_TYPE);
                // data is shared across sites: its body stays the same while tenant, site and type
                // are set again before each config call.
                businessConfigservice.config(data);
                LOGGER.info("config data{}",data);
            }
        } catch (BaseException e) {
            LOGGER.error("convertFwSecurityPolicy has BaseException.", e);
        }
    }

    /**
     * Resolves the device groups that must receive the change for a policy. It asks for the
     * network-element references of the policy as a UrlClassificationTemplate source, loads those
     * devices, and keeps each non-null device group id. The set collapses duplicates, so three
     * devices in two groups yield two site ids. No references gives an empty set, and the callers
     * then do nothing.
     */
    private Set<String> getSiteIds(String policyId) throws BusinessException {
        Set<String> siteIds = new HashSet<>();
        NeUrlcategorySpiEntity entity = new NeUrlcategorySpiEntity();
        entity.setSourceId(policyId);
        entity.setSourceType("UrlClassificationTemplate");
        NeReferenceSpiParams ref = INeReferenceApi.getInstance().getNeReference(entity);
        if (ref == null || CollectionUtil.isCollectionEmpty(ref.getParams())) {
            LOGGER.info("No device needs to be config.");
            return siteIds;
        }
        List<String> devIds = new ArrayList<>();
        for (NeReferenceSpiParam param : ref.getParams()) {
            devIds.add(param.getNeId());
        }
        IDeviceApi.getInstance().getDeviceByIds(devIds).getData().forEach(rt -> {
            if (rt.getDeviceGroupId() != null) {
                siteIds.add(rt.getDeviceGroupId());
            }
        });
        return siteIds;
    }

    /**
     * Builder used by the task factory; as a nested class it can set the task's private fields,
     * which have no setters, so it is how a task gets its message and operation type.
     */
    public static class UrlCategoryChangeListenerTaskBuilder {
        private UrlCategoryMsg.UrlCategoryInfo urlMsgChange;

        private ProfileMessage.ProfileInfo.OperType operType;

        public UrlCategoryListenerTask build() throws ValidatorException {
            UrlCategoryListenerTask task = new UrlCategoryListenerTask();
            task.urlChangeMsg = urlMsgChange;
            task.operType = operType;
            return task;
        }

        public void setUrlMsgChange(UrlCategoryMsg.UrlCategoryInfo urlMsgChange) {
            this.urlMsgChange = urlMsgChange;
        }

        public void setOperType(ProfileMessage.ProfileInfo.OperType operType) {
            this.operType = operType;
        }
    }
}
