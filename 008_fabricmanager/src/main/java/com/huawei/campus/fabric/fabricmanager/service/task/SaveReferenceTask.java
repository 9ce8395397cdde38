/*
 * Records resource references for every fabric device with the ACCESS role in two passes: device
 * references under the reference name "fabric-manager", then site references with the fabric id as
 * reference name. Each pass asks the reference service which ids already have records, removes
 * those ids from its candidate list and saves references only for the rest. A query failure
 * becomes a BusinessException and the returned error code is checked against "0". run() logs any
 * BaseException and stops, so a failure in the device pass skips the site pass.
 */
package com.huawei.campus.fabric.fabricmanager.service.task;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.ReferenceType;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricReferenceUtil;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.fabric.spi.util.InnerServiceFactoryWrapper;
import com.huawei.campus.sysconfig.resourcereference.client.api.ResourceReferenceMgrNorthbound;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceIdsDto;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceInfoDto;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceInfosOutput;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SaveReferenceTask
 *
 */
public class SaveReferenceTask implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(SaveReferenceTask.class);
    /**
     * Error code the reference query returns on success; filterNoRecordIds compares it through
     * CheckUtil.check.
     */
    private static final String REFERENCE_SUCCESS_CODE = "0";

    @Override
    public void run() {
        try {
            saveReferenceForAccDev();
        } catch (BaseException ex) {
            log.error("BgpConfigTask run error.[BaseException]: ", ex);
        }
    }

    private static void saveReferenceForAccDev() throws BaseException {
        FabricDeviceDao dao = new FabricDeviceDao();
        // Only devices with the ACCESS role are loaded; both passes work from this one list.
        List<FabricDeviceEntity> totalAccDevs = dao.queryDevInFabric(Collections.singleton(DeviceRoleEnum.ACCESS));
        ResourceReferenceMgrNorthbound referenceMgrNorthbound =
            (ResourceReferenceMgrNorthbound) InnerServiceFactoryWrapper.getRestfulApi(ResourceReferenceMgrNorthbound.class);
        // Device references are saved before site references; an exception here means the site
        // pass never runs.
        saveDevReferenceForAccDev(totalAccDevs, referenceMgrNorthbound);
        saveSiteReferenceForAccDev(totalAccDevs, referenceMgrNorthbound);

    }

    private static void saveDevReferenceForAccDev(List<FabricDeviceEntity> totalAccDevs,
        ResourceReferenceMgrNorthbound referenceMgrNorthbound) throws BaseException {
        // filterNoRecordIds later removes entries from this same list and returns it.
        List<String> totalAccIds = totalAccDevs.stream().map(FabricDeviceEntity::getId).collect(Collectors.toList());
        ResourceReferenceInfosOutput resourceReferenceInfosOutput = queryResourceRe(totalAccIds,
            "fabric-manager", referenceMgrNorthbound);
        log.info("res output is {}", resourceReferenceInfosOutput);
        saveNoRecordDevReferences(totalAccIds, resourceReferenceInfosOutput);
    }

    private static void saveSiteReferenceForAccDev(List<FabricDeviceEntity> totalAccDevs,
        ResourceReferenceMgrNorthbound referenceMgrNorthbound) throws BaseException {
        // Groups site ids by fabric, keeping repeats: devices (f1,s1), (f1,s1), (f2,s2) give f1 ->
        // [s1, s1] and f2 -> [s2].
        Map<String, List<String>> fabricIdAndSiteIdsMap = totalAccDevs
            .stream()
            .collect(
                Collectors.groupingBy(FabricDeviceEntity::getFabricId,
                    Collectors.mapping(FabricDeviceEntity::getSiteId, Collectors.toList())));
        for (Map.Entry<String, List<String>> fabricIdAndSiteIds : fabricIdAndSiteIdsMap.entrySet()) {
            String fabricId = fabricIdAndSiteIds.getKey();
            List<String> siteIds = fabricIdAndSiteIds.getValue();
            // Site references are queried per fabric, with the fabric id as reference name.
            ResourceReferenceInfosOutput siteReOutput = queryResourceRe(siteIds, fabricId, referenceMgrNorthbound);
            List<String> noRecordIds = filterNoRecordIds(siteIds, siteReOutput);
            log.info("no record id is {}", noRecordIds);
            // One save call per fabric, made even when noRecordIds is empty.
            DeviceServiceService.saveResourceReferences(FabricReferenceUtil.buildSiteReferenceInfoDtos(noRecordIds,
                fabricId));
        }

    }

    /**
     * Shared by both passes; a ServiceException from the service is logged and rethrown as
     * BusinessException with the internal error info code.
     */
    private static ResourceReferenceInfosOutput queryResourceRe(List<String> resouceIds, String referenceName,
        ResourceReferenceMgrNorthbound referenceMgrNorthbound) throws BusinessException {
        ResourceIdsDto resourceIdsDto = new ResourceIdsDto();
        resourceIdsDto.setReferenceName(referenceName);
        resourceIdsDto.setResourceIds(resouceIds);
        try {
            return referenceMgrNorthbound.queryResourceReByResIds(resourceIdsDto);
        } catch (ServiceException e) {
            log.error("saveDeviceReferences exception.", e);
            throw new BusinessException("publicinfocode.internal.err.0x00c80018", e);
        }
    }

    private static void saveNoRecordDevReferences(List<String> totalAccIds,
        ResourceReferenceInfosOutput resourceReferenceInfosOutput) throws BaseException {
        List<String> noRecordIds = filterNoRecordIds(totalAccIds, resourceReferenceInfosOutput);
        log.info("no record id is {}", noRecordIds);
        // The HashSet drops repeated ids, and each remaining device is saved with the two
        // reference types CANNOT_SWITCH_SITE and CANNOT_REMOVE.
        DeviceServiceService.saveResourceReferences(FabricReferenceUtil.buildDeviceReferenceInfoDtos(new HashSet<>(
            noRecordIds), Arrays.asList(ReferenceType.CANNOT_SWITCH_SITE, ReferenceType.CANNOT_REMOVE)));
    }

    private static List<String> filterNoRecordIds(List<String> totalIds,
        ResourceReferenceInfosOutput resourceReferenceInfosOutput) throws ValidatorException {
        // The returned error code is checked before the reference list is read.
        CheckUtil.check(!REFERENCE_SUCCESS_CODE.equals(resourceReferenceInfosOutput.getErrcode()),
            "publicinfocode.internal.err.0x00c80018");
        // Distinct ids of resources the service already holds a reference record for.
        List<String> alreadyAddIds =
            resourceReferenceInfosOutput.getResourceReferenceInfoDtosList()
                .stream()
                .map(ResourceReferenceInfoDto::getResourceId)
                .distinct()
                .collect(Collectors.toList());
        // Removes in place and returns the caller's list: totalIds [a, b, c] with alreadyAddIds
        // [b] becomes [a, c].
        totalIds.removeAll(alreadyAddIds);
        return totalIds;
    }

}
