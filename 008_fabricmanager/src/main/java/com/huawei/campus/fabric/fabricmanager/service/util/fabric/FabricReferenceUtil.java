/*
 * Keeps reference records in the resource-reference service in step with which devices, sites and
 * tenants belong to a fabric. Each public update method sorts ids into those gaining and those
 * losing a reference. It then passes lists from the builder methods to
 * DeviceServiceService.saveResourceReferences or deleteResourceReByParameters. A boolean argument
 * picks the direction, and when it is false the save and delete roles swap, so the same input
 * undoes an earlier run. Builders return an empty wrapper rather than null on missing input, so a
 * call to the service is still made with an empty payload.
 */
package com.huawei.campus.fabric.fabricmanager.service.util.fabric;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.ReferenceType;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceConditionByTypeDto;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceConditionByTypeDtos;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceInfoDto;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceInfoDtos;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric Reference Util
 */
public final class FabricReferenceUtil {
    /**
     * Logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricReferenceUtil.class);

    /**
     * Private constructor, since the class has only static members.
     */
    private FabricReferenceUtil() {
    }

    /**
     * 设备添加和站点更新时更新引用
     *
     * @param entityList input
     * @param isRunStage is it running stage
     */
    public static void updateBaseServiceDeviceRef(List<FabricDeviceEntity> entityList, boolean isRunStage)
        throws BaseException {
        // Sets collapse repeated device ids, so a device listed twice still gets one record per
        // reference type.
        Set<String> addRefDevs = new HashSet<>();
        Set<String> delRefDevs = new HashSet<>();
        for (FabricDeviceEntity fabricDeviceEntity : entityList) {
            // 如果移除标识为真则跳过
            if (Boolean.TRUE.equals(fabricDeviceEntity.getRemoveFlag())) {
                // A device flagged for removal goes into neither set, so its references are left
                // as they are by this call.
                continue;
            }
            // fabricId为空时删除引用
            if (StringUtil.isStringEmpty(fabricDeviceEntity.getFabricId())) {
                // An empty fabric id sends the device to the delete set. For example, entities A
                // (fabric "f1"), B (fabric "") and C (remove flag true) give addRefDevs {A} and
                // delRefDevs {B}.
                delRefDevs.add(fabricDeviceEntity.getId());
            } else {
                addRefDevs.add(fabricDeviceEntity.getId());
            }
        }
        // In the run stage each device in addRefDevs gets one record per listed type, and the
        // delRefDevs entries are deleted; the else branch swaps the two sets to reverse that work.
        if (isRunStage) {
            DeviceServiceService.saveResourceReferences(
                FabricReferenceUtil.buildDeviceReferenceInfoDtos(addRefDevs,
                    Arrays.asList(ReferenceType.CANNOT_SWITCH_SITE, ReferenceType.CANNOT_REMOVE)));
            // Delete conditions carry only the device id and the fixed name "fabric-manager", with
            // no reference type.
            DeviceServiceService.deleteResourceReByParameters(
                FabricReferenceUtil.buildDeviceReferenceConditionDtos(delRefDevs));
        } else {
            // reverse Reference operations
            DeviceServiceService.saveResourceReferences(
                FabricReferenceUtil.buildDeviceReferenceInfoDtos(delRefDevs,
                    Arrays.asList(ReferenceType.CANNOT_SWITCH_SITE, ReferenceType.CANNOT_REMOVE)));
            DeviceServiceService.deleteResourceReByParameters(
                FabricReferenceUtil.buildDeviceReferenceConditionDtos(addRefDevs));
        }
    }

    /**
     * update Fabric Site Reference
     *
     * @param fabricId fabric Id
     * @param oSiteIdList old site id list
     * @param nSiteIdList new site id list
     * @param isRunStage is it running stage
     */
    public static void updateBaseServiceSiteRef(String fabricId, List<String> oSiteIdList, List<String> nSiteIdList,
        boolean isRunStage) throws BaseException {
        // Only null is rejected here; an empty fabric id passes on to the builders.
        if (null == fabricId) {
            LOGGER.warn("fabricId is null.");
            return;
        }
        // 新旧站点都为空，直接返回
        if (CollectionUtil.isCollectionEmpty(oSiteIdList) && CollectionUtil.isCollectionEmpty(nSiteIdList)) {
            return;
        }
        // Copies are taken so that removeAll below never changes the caller's lists; only
        // newSiteIds4Add and oldSiteIds4Del are actually changed.
        List<String> oldSiteIds4Add = new ArrayList<>(oSiteIdList);
        List<String> newSiteIds4Add = new ArrayList<>(nSiteIdList);
        List<String> oldSiteIds4Del = new ArrayList<>(oSiteIdList);
        List<String> newSiteIds4Del = new ArrayList<>(nSiteIdList);
        // get siteIds to add
        newSiteIds4Add.removeAll(oldSiteIds4Add);
        List<String> siteIds4Add = new ArrayList<>(newSiteIds4Add);
        // get siteIds to del
        oldSiteIds4Del.removeAll(newSiteIds4Del);
        List<String> siteIds4Del = new ArrayList<>(oldSiteIds4Del);

        // add
        if (!CollectionUtil.isCollectionEmpty(siteIds4Add)) {
            // The run stage saves references for sites that joined; the other stage deletes them,
            // undoing a save made with the same lists.
            if (isRunStage) {
                DeviceServiceService.saveResourceReferences(
                    FabricReferenceUtil.buildSiteReferenceInfoDtos(siteIds4Add, fabricId));
            } else {
                DeviceServiceService.deleteResourceReByParameters(
                    FabricReferenceUtil.buildSiteReferenceConditionDtos(siteIds4Add, fabricId));
            }
        }
        // delete
        if (!CollectionUtil.isCollectionEmpty(siteIds4Del)) {
            // This mirrors the add branch: the run stage deletes references for sites that left,
            // and the other stage restores them.
            if (isRunStage) {
                DeviceServiceService.deleteResourceReByParameters(
                    FabricReferenceUtil.buildSiteReferenceConditionDtos(siteIds4Del, fabricId));
            } else {
                DeviceServiceService.saveResourceReferences(
                    FabricReferenceUtil.buildSiteReferenceInfoDtos(siteIds4Del, fabricId));
            }
        }
    }

    /**
     * update Tenant Ref
     *
     * @param fabricId fabricId
     * @param tenantId tenantId
     * @param isAddReference add Reference
     */
    public static void updateBaseServiceTenantRef(String fabricId, String tenantId, boolean isAddReference)
        throws BaseException {
        // Either id being null means no record can be built, so the call only logs a warning.
        if (null == fabricId || null == tenantId) {
            LOGGER.warn("fabricId or tenantId is null.tenantId:{},fabricId:{}.", tenantId, fabricId);
            return;
        }
        // True saves a single tenant record whose reference name is the fabric id; false deletes
        // the record matching that same tenant id and fabric id pair.
        if (isAddReference) {
            DeviceServiceService.saveResourceReferences(
                FabricReferenceUtil.buildTenantReferenceInfoDtos(tenantId, fabricId));
        } else {
            DeviceServiceService.deleteResourceReByParameters(
                FabricReferenceUtil.buildTenantReferenceConditionDtos(tenantId, fabricId));
        }
    }

    /**
     * set Reference for BaseServiceInfoDto
     *
     * @param referenceInfoDto referenceInfoDto
     * @param id id
     * @param referenceName referenceName
     * @param referenceType referenceType
     * @param errorCode errorCode
     */
    private static void setReference4BaseServiceInfoDto(ResourceReferenceInfoDto referenceInfoDto, String id,
        String referenceName, int referenceType, String errorCode) {
        // Every info record is marked as a reference. Its name identifies the owner, either the
        // fabric id or the fixed "fabric-manager", and errorCode is stored as the message code.
        referenceInfoDto.setResourceId(id);
        referenceInfoDto.setReference(Boolean.TRUE);
        referenceInfoDto.setReferenceType(referenceType);
        referenceInfoDto.setReferenceName(referenceName);
        referenceInfoDto.setMessageCode(errorCode);
    }

    /**
     * delete Reference for BaseServiceInfoDto
     *
     * @param dto ConditionByTypeDto
     * @param id resource id
     * @param referenceName referenceName
     */
    private static void delReference4BaseServiceInfoDto(ResourceReferenceConditionByTypeDto dto, String id,
        String referenceName) {
        // A delete condition matches a record only by resource id and reference name; no type is
        // set.
        dto.setResourceId(id);
        dto.setReferenceName(referenceName);
    }

    /**
     * Build Tenant Reference Info
     *
     * @param tenantId tenantId
     * @param fabricId fabricId
     * @return ResourceReferenceInfoDtos
     */
    private static ResourceReferenceInfoDtos buildTenantReferenceInfoDtos(String tenantId, String fabricId) {
        ResourceReferenceInfoDtos tenantReferenceInfoDtos = new ResourceReferenceInfoDtos();
        // This repeats the caller's null check, so the builder also returns an empty wrapper when
        // called on its own.
        if (null == fabricId || null == tenantId) {
            return tenantReferenceInfoDtos;
        }
        List<ResourceReferenceInfoDto> tenantRefInfos = new ArrayList<>();
        ResourceReferenceInfoDto tenantReferenceInfoDto = new ResourceReferenceInfoDto();
        // The tenant is the referenced resource, the fabric id is the reference name, and the
        // reference type is 0.
        setReference4BaseServiceInfoDto(tenantReferenceInfoDto, tenantId, fabricId, 0,
            "fabricmanager.validator.tenant.exist.fabric.error.0x014b0021");
        tenantRefInfos.add(tenantReferenceInfoDto);
        tenantReferenceInfoDtos.setResourceReferenceInfoDtosList(tenantRefInfos);
        LOGGER.info("Add BaseService tenant Ref tenantId: {}.", tenantId);
        return tenantReferenceInfoDtos;
    }

    /**
     * Build Tenant Reference Conditions
     *
     * @param tenantId tenantId
     * @param fabricId fabricId
     * @return ResourceReferenceConditionByTypeDtos
     */
    private static ResourceReferenceConditionByTypeDtos buildTenantReferenceConditionDtos(String tenantId,
        String fabricId) {
        ResourceReferenceConditionByTypeDtos dtos = new ResourceReferenceConditionByTypeDtos();
        if (null == fabricId || null == tenantId) {
            return dtos;
        }
        List<ResourceReferenceConditionByTypeDto> tenantRefConditionInfos = new ArrayList<>();
        ResourceReferenceConditionByTypeDto dto = new ResourceReferenceConditionByTypeDto();
        delReference4BaseServiceInfoDto(dto, tenantId, fabricId);
        tenantRefConditionInfos.add(dto);
        dtos.setResourceReferenceConditionDtoList(tenantRefConditionInfos);
        LOGGER.info("Delete BaseService tenant Ref tenantId: {}.", tenantId);
        return dtos;
    }

    /**
     * Build Site Reference Info
     *
     * @param siteIds id list
     * @param fabricId fabricId
     * @return ResourceReferenceInfoDtos
     */
    public static ResourceReferenceInfoDtos buildSiteReferenceInfoDtos(List<String> siteIds, String fabricId) {
        ResourceReferenceInfoDtos siteReferenceInfoDtos = new ResourceReferenceInfoDtos();
        // A null fabric id or an empty site list gives an empty wrapper rather than null.
        if (null == fabricId || CollectionUtil.isCollectionEmpty(siteIds)) {
            return siteReferenceInfoDtos;
        }
        List<ResourceReferenceInfoDto> siteRefInfos = new ArrayList<>();
        for (String id : siteIds) {
            ResourceReferenceInfoDto siteReferenceInfoDto = new ResourceReferenceInfoDto();
            // One record is built per site id, all with type 0 and the fabric id as name, so a
            // duplicated site id yields a duplicated record.
            setReference4BaseServiceInfoDto(siteReferenceInfoDto, id, fabricId, 0,
                "fabricmanager.validator.device.in.fabric.error.0x014b0020");
            siteRefInfos.add(siteReferenceInfoDto);
        }
        siteReferenceInfoDtos.setResourceReferenceInfoDtosList(siteRefInfos);
        LOGGER.info("Add BaseService site Ref siteIds: {}.", siteIds);
        return siteReferenceInfoDtos;
    }

    /**
     * Build Site Reference Conditions
     *
     * @param siteIds id list
     * @param fabricId fabricId
     * @return ResourceReferenceConditionByTypeDtos
     */
    public static ResourceReferenceConditionByTypeDtos buildSiteReferenceConditionDtos(List<String> siteIds,
        String fabricId) {
        ResourceReferenceConditionByTypeDtos dtos = new ResourceReferenceConditionByTypeDtos();
        if (null == fabricId || CollectionUtil.isCollectionEmpty(siteIds)) {
            return dtos;
        }
        List<ResourceReferenceConditionByTypeDto> siteRefConditionInfos = new ArrayList<>();
        for (String id : siteIds) {
            ResourceReferenceConditionByTypeDto dto = new ResourceReferenceConditionByTypeDto();
            delReference4BaseServiceInfoDto(dto, id, fabricId);
            siteRefConditionInfos.add(dto);
        }
        dtos.setResourceReferenceConditionDtoList(siteRefConditionInfos);
        LOGGER.info("Delete BaseService site Ref siteIds: {}.", siteIds);
        return dtos;
    }

    /**
     * builde Ref
     *
     * @param devIds Ids
     * @param refType reference types
     * @return dtos
     */
    public static ResourceReferenceInfoDtos buildDeviceReferenceInfoDtos(Set<String> devIds,
        List<ReferenceType> refType) {
        ResourceReferenceInfoDtos deviceReferenceInfoDtos = new ResourceReferenceInfoDtos();
        // An empty or null id set gives an empty wrapper; refType is not read in that case.
        if (CollectionUtil.isCollectionEmpty(devIds)) {
            return deviceReferenceInfoDtos;
        }
        List<ResourceReferenceInfoDto> refDtos = new ArrayList<>();
        for (String devId : devIds) {
            // The nested loop builds devIds.size() × refType.size() records. For example, 3
            // devices with the two types passed by updateBaseServiceDeviceRef give 6 records. Each
            // record's type comes from getIntValue, and its name is the fixed "fabric-manager"
            // that buildDeviceReferenceConditionDtos matches on.
            refType.forEach(el -> {
                ResourceReferenceInfoDto dto = new ResourceReferenceInfoDto();
                dto.setResourceId(devId);
                dto.setReference(Boolean.TRUE);
                dto.setReferenceType(el.getIntValue());
                dto.setReferenceName("fabric-manager");
                dto.setMessageCode("fabricmanager.validator.device.in.fabric.error.0x014b0020");
                refDtos.add(dto);
            });
        }
        deviceReferenceInfoDtos.setResourceReferenceInfoDtosList(refDtos);
        LOGGER.info("Add BaseService Device Ref ids: {}.", devIds);
        return deviceReferenceInfoDtos;
    }

    /**
     * builde Reference Conditions
     *
     * @param devIds Ids
     * @return dtos
     */
    public static ResourceReferenceConditionByTypeDtos buildDeviceReferenceConditionDtos(Set<String> devIds) {
        ResourceReferenceConditionByTypeDtos dtos = new ResourceReferenceConditionByTypeDtos();
        if (CollectionUtil.isCollectionEmpty(devIds)) {
            return dtos;
        }
        List<ResourceReferenceConditionByTypeDto> devRefInfos = new ArrayList<>();
        for (String devId : devIds) {
            ResourceReferenceConditionByTypeDto devRefInfoDto = new ResourceReferenceConditionByTypeDto();
            // The name must equal the one used in buildDeviceReferenceInfoDtos, or the conditions
            // would not match the saved device records.
            delReference4BaseServiceInfoDto(devRefInfoDto, devId, "fabric-manager");
            devRefInfos.add(devRefInfoDto);
        }
        dtos.setResourceReferenceConditionDtoList(devRefInfos);
        LOGGER.info("Delete BaseService Device Ref ids: {}.", devIds);
        return dtos;
    }
}
