/*
 * Links user groups to AP SSIDs as resource references held by the ResourceReferenceMgrNorthbound
 * service, which is obtained from InnerServiceFactory on each call. A reference uses the user
 * group id as its resource id. Its name is objId + "apssid" + ssidId, or the bare object id when
 * all of an object's references are removed. Deletion takes three steps: query the matching
 * references, copy each result into a condition DTO, then delete by those conditions. Save
 * failures reach the caller as IllegalStateException, while lookup and delete failures are only
 * logged.
 */
package com.huawei.ap.apssid.submodule.portalpage;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.api.ResourceReferenceMgrNorthbound;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceIdsDto;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceConditionDto;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceConditionDtos;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceInfoDto;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceInfoDtos;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceInfosOutput;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UserGroupRelUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(UserGroupRelUtil.class);
    /**
     * Separator inside reference names; for example, objId "site1" and ssidId "7" give the name
     * "site1apssid7".
     */
    private static final String POLICYIDENTIFIER_APSSID = "apssid";
    /**
     * Message code attached to every reference this class saves.
     */
    private static final String MESSAGE_CODE = "used.by.apssid";

    private UserGroupRelUtil() {

    }

    /*
     * 删除与ssid有关的userGroup引用关系
     */
    public static void deleteUserGroupRef(List<String> ssidIds, List<Ssid> ssidList, String objId) {
        LOGGER.info("start to delete UserGroupRef. The ssidIds is {}, the objectId is {}.", ssidIds, objId);
        if (CollectionUtil.isCollectionEmpty(ssidIds) || CollectionUtil.isCollectionEmpty(ssidList)) {
            LOGGER.info("The ssidlist is empty, not need to delete userGroup rel.");
            return;
        }
        // Only SSIDs whose id appears in ssidIds are handled. An SSID without auth or portal has
        // no user group links, so it is skipped.
        for (Ssid apSsid : ssidList) {
            if (ssidIds.contains(apSsid.getId())) {
                if (null == apSsid.getAuth() || null == apSsid.getAuth().getPortal()) {
                    continue;
                }

                String userGroupId = apSsid.getAuth().getPortal().getUserGroupId();
                String smsUserGroupId = apSsid.getAuth().getPortal().getSmsUserGroupId();

                LOGGER.info("deleteUserGroupRel ssidId:{}, userGroupId:{}, smsUserGroupId:{}.", apSsid.getId(),
                        userGroupId, smsUserGroupId);

                // 删除与userGroup的关系
                if (null != userGroupId) {
                    deleteRef(userGroupId, apSsid.getId(), objId);
                }
                // 删除与smsUserGroup的关系
                if (null != smsUserGroupId) {
                    deleteRef(smsUserGroupId, apSsid.getId(), objId);
                }
            }
        }
    }

    /*
     * 创建或更新userGroup
     * resourceId:userGroupId
     */
    public static void updateUserGroupRef(String resourceId, String ssidId, String objId) {
        LOGGER.info("Start to update userGroupRef.");
        // Service failures are logged and rethrown, so the caller knows when the reference was
        // not saved.
        try {
            // userGroup可能为空
            if (StringUtil.isStringEmpty(resourceId)) {
                return;
            }
            ResourceReferenceInfoDto dto = new ResourceReferenceInfoDto();
            // The name must be built the same way getRefByResource builds it, or later deletes for
            // this SSID will not find the reference. Each call sends a record with a new random
            // UUID as its id.
            String referenceName = objId + POLICYIDENTIFIER_APSSID + ssidId;
            dto.setId(UUID.randomUUID().toString());
            dto.setResourceId(resourceId);
            dto.setReferenceName(referenceName);
            dto.setReferenceType(0);
            dto.setReference(true);
            dto.setMessageCode(MESSAGE_CODE);
            List<ResourceReferenceInfoDto> dtoList = new ArrayList<>();
            dtoList.add(dto);
            ResourceReferenceInfoDtos dtos = new ResourceReferenceInfoDtos();
            dtos.setResourceReferenceInfoDtosList(dtoList);
            ResourceReferenceMgrNorthbound service = InnerServiceFactory.getInstance()
                    .create(ResourceReferenceMgrNorthbound.class);
            service.saveResourceReferences(dtos);
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("addRel has Exception.", e);
            throw new IllegalStateException("addRel has Exception.", e);
        }
    }

    /**
     * Clears references by configuration template. Each template's object id is passed with null
     * resource and SSID ids, so the lookup uses that id as the reference name and applies no
     * resource filter.
     */
    public static void deleteSiteTempGroupUserRf(List<ConfigTemplate> oldConfigTemplates) {
        LOGGER.info("Start to delete siteTemp groupUserRf.");
        if (CollectionUtil.isCollectionEmpty(oldConfigTemplates)) {
            LOGGER.info("The configTemplate is empty.");
            return;
        }
        for (ConfigTemplate configTemplate : oldConfigTemplates) {
            String configTemplateId = configTemplate.getObjectId();
            deleteRef(null, null, configTemplateId);
        }
    }

    /**
     * Same path as the template case, using each site id directly as the reference name.
     */
    public static void deleteSiteGroupUserRf(List<String> siteIds) {
        LOGGER.info("start to delete site groupUserRf, the siteIds is {}", siteIds);
        if (CollectionUtil.isCollectionEmpty(siteIds)) {
            LOGGER.info("The objectIds is empty.");
            return;
        }
        for (String siteId : siteIds) {
            deleteRef(null, null, siteId);
        }
    }

    /*
     * 删除引用关系
     * resourceId 为空, 则为删除目标配置的所有引用关系
     * resourceId 不为空, 则为删除目标配置指定userGroupId的引用关系
     */
    private static void deleteRef(String resourceId, String ssidId, String objId) {
        LOGGER.info("start to delete ref, the resourceId is {}, the ssidId id is {},the objectId is {}.", resourceId,
                ssidId, objId);
        try {
            ResourceReferenceMgrNorthbound service = InnerServiceFactory.getInstance()
                    .create(ResourceReferenceMgrNorthbound.class);
            // 查询引用关系
            ResourceReferenceInfosOutput out = getRefByResource(resourceId, ssidId, objId);
            ResourceReferenceConditionDtos dtos = convertReferenceInfos2Condition(out);
            if (dtos != null) {
                service.deleteResourceReByResIdAndName(dtos);
            }
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("deleteRel has Exception.", e);
        }
    }

    private static ResourceReferenceInfosOutput getRefByResource(String resourceId, String ssidId, String objId) {
        // A blank object id returns null, which deleteRef treats as nothing to delete.
        if (StringUtil.isTrimStrEmpty(objId)) {
            LOGGER.info("objectId is null.");
            return null;
        }
        try {
            ResourceIdsDto resourceIdsDto = new ResourceIdsDto();
            // A null ssidId means "all references of this object", so the bare object id is the
            // name. Otherwise the name is built the same way updateUserGroupRef builds it.
            String referenceName = null == ssidId ? objId : objId + POLICYIDENTIFIER_APSSID + ssidId;
            resourceIdsDto.setReferenceName(referenceName);
            if (!StringUtil.isTrimStrEmpty(resourceId)) {
                resourceIdsDto.setResourceIds(Arrays.asList(resourceId));
            }
            ResourceReferenceMgrNorthbound service = InnerServiceFactory.getInstance()
                    .create(ResourceReferenceMgrNorthbound.class);
            return service.queryResourceReByResIds(resourceIdsDto);
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("getRel has Exception.", e);
            return null;
        }
    }

    /**
     * Only the id, resource id and reference name of each found reference go into the delete
     * conditions. Null or empty output returns null, so no delete request is made.
     */
    private static ResourceReferenceConditionDtos convertReferenceInfos2Condition(ResourceReferenceInfosOutput out) {
        if (null == out || CollectionUtil.isCollectionEmpty(out.getResourceReferenceInfoDtosList())) {
            LOGGER.info("resourceReferenceInfosOutput is null or empty.");
            return null;
        }
        List<ResourceReferenceConditionDto> dtoList = new ArrayList<>();
        for (ResourceReferenceInfoDto resultDto : out.getResourceReferenceInfoDtosList()) {
            ResourceReferenceConditionDto dto = new ResourceReferenceConditionDto();
            dto.setId(resultDto.getId());
            dto.setResourceId(resultDto.getResourceId());
            dto.setReferenceName(resultDto.getReferenceName());
            dtoList.add(dto);
        }
        ResourceReferenceConditionDtos dtos = new ResourceReferenceConditionDtos();
        dtos.setResourceReferenceConditionDtoList(dtoList);
        return dtos;
    }
}
