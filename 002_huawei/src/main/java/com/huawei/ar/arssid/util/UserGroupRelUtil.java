/*
 * Keeps the resource-reference records that tie an AR SSID's portal user group and SMS user group
 * to that SSID. Each record uses a reference name built from the config object's id, the literal
 * arssid and the SSID id. updateUserGroupRel first deletes the records of the SSID's previous
 * version found in ssidList, then saves records for the groups in the new builder, so groups no
 * longer used are released. Remote calls go through ResourceReferenceMgrNorthbound. Framework and
 * service exceptions from it are logged and not rethrown, so a failed reference update does not
 * stop the caller.
 */
package com.huawei.ar.arssid.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.model.ConfigObject;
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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsidBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UserGroupRelUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(UserGroupRelUtil.class);

    /**
     * Message code stored on every reference this class saves.
     */
    private static final String MESSAGE_CODE = "used.by.arssid";

    private UserGroupRelUtil() {
    }

    /**
     * ssidList must hold the previous version of the SSID for its old references to be found. When
     * the new builder has no auth or no portal, the SSID ends up with no references.
     */
    public static void updateUserGroupRel(ArSsidBuilder newArSsid, List<ArSsid> ssidList,
        ConfigObject configObject) {
        String ssidId = newArSsid.getId();
        deleteUserGroupRel(Arrays.asList(ssidId), ssidList, configObject);

        if ((null != newArSsid.getArAuth()) && (null != newArSsid.getArAuth().getArPortal())) {
            String userGroupId = newArSsid.getArAuth().getArPortal().getUserGroupId();
            String smsUserGroupId = newArSsid.getArAuth().getArPortal().getSmsUserGroupId();
            String referenceName = convertToReferenveName(configObject.getObjectId(), ssidId);

            LOGGER.info("updateUserGroupRel referenceName:{}, userGroupId:{}, smsUserGroupId:{}", referenceName,
            userGroupId, smsUserGroupId);
            addRel(userGroupId, referenceName);
            addRel(smsUserGroupId, referenceName);
        }
    }

    /**
     * Example: object id site1 and SSID id s9 give site1arssids9. Adding and deleting build the
     * name the same way, so the names match.
     */
    private static String convertToReferenveName(String siteId, String ssidId) {
        StringBuilder name = new StringBuilder();
        name.append(siteId).append("arssid").append(ssidId);
        return name.toString();
    }

    /**
     * An empty resource id saves nothing. Otherwise one record is saved with a random UUID as its
     * id, reference type 0 and the reference flag set.
     */
    private static void addRel(String resourceId, String referenceName) {
        try {
            if (StringUtil.isStringEmpty(resourceId)) {
                return;
            }

            ResourceReferenceInfoDto dto = new ResourceReferenceInfoDto();
            dto.setId(UUID.randomUUID().toString());
            dto.setResourceId(resourceId);
            dto.setReferenceName(referenceName);
            dto.setReferenceType(0);
            dto.setReference(true);
            dto.setMessageCode(MESSAGE_CODE);

            List<ResourceReferenceInfoDto> dtoList = new ArrayList<ResourceReferenceInfoDto>();
            dtoList.add(dto);

            ResourceReferenceInfoDtos dtos = new ResourceReferenceInfoDtos();
            dtos.setResourceReferenceInfoDtosList(dtoList);

            // The service proxy is created anew on each call.
            ResourceReferenceMgrNorthbound service = InnerServiceFactory.getInstance().create(
                ResourceReferenceMgrNorthbound.class);
            service.saveResourceReferences(dtos);
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("addRel has Exception.", e);
        }
    }

    /**
     * Handles only SSIDs whose id is in ssidIds and that have a portal. For each, both the user
     * group reference and the SMS user group reference are deleted.
     */
    public static void deleteUserGroupRel(List<String> ssidIds, List<ArSsid> ssidList, ConfigObject configObject) {
        for (ArSsid arSsid : ssidList) {
            if (ssidIds.contains(arSsid.getId()) && (null != arSsid.getArAuth()) && (null != arSsid.getArAuth()
                .getArPortal())) {
                String userGroupId = arSsid.getArAuth().getArPortal().getUserGroupId();
                String smsUserGroupId = arSsid.getArAuth().getArPortal().getSmsUserGroupId();
                String referenceName = convertToReferenveName(configObject.getObjectId(), arSsid.getId());

                LOGGER.info("deleteUserGroupRel referenceName:{}, userGroupId:{}, smsUserGroupId:{}", referenceName,
                userGroupId, smsUserGroupId);
                deleteRel(userGroupId, referenceName);
                deleteRel(smsUserGroupId, referenceName);
            }
        }
    }

    /**
     * Deletes by querying first: existing records are fetched for this resource id and reference
     * name, and nothing is deleted when none are found. Otherwise each found record's id, resource
     * id and reference name become one deletion condition.
     */
    private static void deleteRel(String resourceId, String referenceName) {
        try {
            if (StringUtil.isStringEmpty(resourceId)) {
                return;
            }

            ResourceIdsDto resourceIdsDto = new ResourceIdsDto();
            resourceIdsDto.setReferenceName(referenceName);
            resourceIdsDto.setResourceIds(Arrays.asList(resourceId));

            ResourceReferenceMgrNorthbound service = InnerServiceFactory.getInstance().create(
                ResourceReferenceMgrNorthbound.class);
            ResourceReferenceInfosOutput out = service.queryResourceReByResIds(resourceIdsDto);
            LOGGER.info("out:{}", out);

            if (CollectionUtil.isCollectionEmpty(out.getResourceReferenceInfoDtosList())) {
                return;
            }

            List<ResourceReferenceConditionDto> dtoList = new ArrayList<ResourceReferenceConditionDto>();
            for (ResourceReferenceInfoDto resultDto : out.getResourceReferenceInfoDtosList()) {
                ResourceReferenceConditionDto dto = new ResourceReferenceConditionDto();
                dto.setId(resultDto.getId());
                dto.setResourceId(resultDto.getResourceId());
                dto.setReferenceName(resultDto.getReferenceName());
                dtoList.add(dto);
            }

            ResourceReferenceConditionDtos dtos = new ResourceReferenceConditionDtos();
            dtos.setResourceReferenceConditionDtoList(dtoList);
            service.deleteResourceReByResIdAndName(dtos);
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("deleteRel has Exception.", e);
        }
    }
}
