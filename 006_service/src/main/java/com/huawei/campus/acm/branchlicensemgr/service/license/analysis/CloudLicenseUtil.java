/*
 * Turns license activation codes into license resources for one tenant. qrLicenseFromESDP asks the
 * open API about the codes and returns a map of failures. transferLicenseInfo then handles each
 * code that neither failed nor was already imported successfully. For each such code,
 * updateLicenseResource loads the tenant's resources, and dealResource either extends a matching
 * resource or adds a new one. checkProperties saves import records, schedules expiry messages and
 * refreshes managed tenants. After that, the tenant cache and the database are updated from the
 * same mutated resource list.
 */
package com.huawei.campus.acm.branchlicensemgr.service.license.analysis;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseImportRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.ActiveCodeInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.license.dto.LsnResInfoDto;
import com.huawei.campus.acm.branchlicensemgr.service.license.dto.UpdateLicenseResourceDto;
import com.huawei.campus.acm.branchlicensemgr.service.license.external.InteractionWithOpenAPI;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.CommonFeature;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CipherUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CreateLinuxEsn;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseActiveCode;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.TenantUtil;
import com.huawei.campus.baseservice.license.application.cloudmgr.CloudLicenseService;
import com.huawei.campus.baseservice.license.application.cloudmgr.vo.CloudResourceVO;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static methods; the private constructor below stops instances, so every call goes
 * through the class.
 */
public final class CloudLicenseUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CloudLicenseUtil.class);

    private CloudLicenseUtil() {
    }

    /**
     * to code esn
     *
     * @param randomId randomId
     * @return String
     */
    public static String getCodeESN(String randomId) {
        // encrypt
        String id = CipherUtil.encrypt(randomId);

        // sha256处理
        return null != id ? CreateLinuxEsn.sha256(id) : id;
    }

    /**
     * queryActiveCodes code from ESDP
     *
     * @param activeCodes activeCodes
     * @param activeCodeInputDto activeCodeInputDto
     * @return Map
     */
    public static Map<String, String> qrLicenseFromESDP(List<LicenseActiveCode> activeCodes,
                                                        ActiveCodeInputDto activeCodeInputDto) {
        // These three input fields are passed to queryActiveCodes in the order tenant, operator,
        // active type, which differs from the order they are read here.
        String tenantId = activeCodeInputDto.getTenantId();
        String activeType = activeCodeInputDto.getActiveType();
        String operator = activeCodeInputDto.getOperator();

        // query the active codes through the open API
        InteractionWithOpenAPI openApi = new InteractionWithOpenAPI();
        // A new InteractionWithOpenAPI is created on each call, and its result map is returned
        // unchanged.
        return openApi.queryActiveCodes(activeCodes, tenantId, operator, activeType);
    }

    /**
     * transform the license info
     *
     * @param codes        codes
     * @param input input
     * @param failReasons    errors full of errorCodes
     * @throws ValidatorException ValidatorException
     * @throws DataAccessException DataAccessException
     * @throws BusinessException BusinessException
     */
    public static void transferLicenseInfo(List<LicenseActiveCode> codes, ActiveCodeInputDto input,
                                           Map<String, String> failReasons)
            throws DataAccessException, ValidatorException, BusinessException {
        // Success records and item entities are loaded once below, before the loop, and reused for
        // every code in the batch.
        LOGGER.info("transferLicenseInfo start, codes");

        // query successful records
        List<SubscribeLicenseRecordEntity> successRecords = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
            .querySuccessRecords();

        // all item records
        List<SubscribeLicenseItemEntity> allItemEntities = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi()
            .getAllItems();

        // 所有的42系列
        Map<String, Integer> allCloudSeriesMap = CloudLicenseConvertUtil.getAllCloudSeriesMap();
        String tenantId = input.getTenantId();

        // series of the cloud resources in use by the tenant
        CloudLicenseService cloudService = SpringBeanFactory.getBean(CloudLicenseService.class);
        // The series of cloud resources the tenant is using are later removed from the
        // expiry-message map in checkProperties.
        List<CloudResourceVO> cloudResources = cloudService.queryUsingByTenantId(tenantId);
        List<String> cloudSeries = cloudResources.stream()
            .map(CloudResourceVO::getSeries)
            .collect(Collectors.toList());

        for (LicenseActiveCode code : codes) {
            // Codes the open API already rejected have an entry in failReasons keyed by the active
            // code, and are skipped without a new record update.
            if (!CollectionUtil.isMapEmpty(failReasons) && failReasons.containsKey(code.getActiveCode())) {
                // QR error
                LOGGER.error("import code {}error", code.getActiveCode());
                continue;
            }

            // A code already imported successfully for this tenant is skipped; isRecordDup has
            // already written its failure record and reason.
            if (isRecordDup(input, failReasons, successRecords, tenantId, code)) {
                continue;
            }

            try {
                // Every code shares the same item list, series map, managed tenants and cloud
                // series; only the code itself differs between iterations.
                UpdateLicenseResourceDto updateLicenseResourceDto = new UpdateLicenseResourceDto();
                updateLicenseResourceDto.setCode(code);
                updateLicenseResourceDto.setTenantId(tenantId);
                updateLicenseResourceDto.setAllItemEntities(allItemEntities);
                updateLicenseResourceDto.setAllCloudSeriesMap(allCloudSeriesMap);
                updateLicenseResourceDto.setManagedTenants(input.getManagedTenants());
                updateLicenseResourceDto.setCloudSeries(cloudSeries);
                updateLicenseResource(updateLicenseResourceDto);
                // Marked successful only after the resource update finishes without a
                // ValidatorException.
                LicenseUtil.updateRecord(code, tenantId, input.getOperator(), true, null);
            } catch (ValidatorException e) {
                // A ValidatorException fails only this code, and the loop moves on to the next
                // one. DataAccessException and BusinessException are not caught, so they end the
                // whole loop and leave later codes unprocessed.
                failReasons.put(code.getActiveCode(), e.getLocalizedMessage());
                LicenseUtil.updateRecord(code, tenantId, input.getOperator(), false, e.getErrorCode());
            }
        }
    }

    /**
     * Returns true when any earlier successful record has the same active code (exact match) and
     * the same tenant (case-insensitive). Each match also writes a failed record and a failReasons
     * entry as a side effect.
     */
    private static boolean isRecordDup(ActiveCodeInputDto inputDto, Map<String, String> failReasons,
                                       List<SubscribeLicenseRecordEntity> successRecords, String tenantId,
                                       LicenseActiveCode code) {
        // if activeCode is repeated
        boolean isDup = false;
        if (!CollectionUtil.isCollectionEmpty(successRecords)) {
            // The scan does not stop at the first match, so every matching success record triggers
            // another updateRecord call and the same put.
            for (SubscribeLicenseRecordEntity record : successRecords) {
                if (code.getActiveCode().equals(record.getCode())
                    && tenantId.equalsIgnoreCase(record.getTenantId())) {
                    LOGGER.error("[BranchLicenseMgrServiceImpl]The license has been uploaded before, code");
                    LicenseUtil.updateRecord(code, tenantId, inputDto.getOperator(), false,
                        "core.validator.licensemgr.activecode.duplicate.03100004");
                    failReasons.put(code.getActiveCode(), "core.validator.licensemgr.activecode.duplicate.03100004");
                    isDup = true;
                }
            }
        }
        return isDup;
    }

    private static void updateLicenseResource(UpdateLicenseResourceDto updateLicenseResourceDto)
            throws DataAccessException, ValidatorException {
        // This list is mutated in place by dealResource, which adds entities and changes remain
        // and status. The same list is then used for the cache map and the database write.
        List<SubscribeLicenseResourceEntity> allLsnResources = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
            .queryLsnResourceByTenantId(updateLicenseResourceDto.getTenantId());
        List<CommonFeature> commonFeatures = CloudLicenseConvertUtil
            .buildCommonFeatures(updateLicenseResourceDto.getCode().getLicenseInfos());

        // update and add resource
        dealResource(updateLicenseResourceDto, allLsnResources, commonFeatures);

        // update tenant resource cache
        Map<String, String> updateMap = new HashMap<>();
        for (SubscribeLicenseResourceEntity entity : allLsnResources) {
            // Status is stored as a string per series; a repeated series keeps the status of the
            // last entity in the list.
            updateMap.put(entity.getSeries(), String.valueOf(entity.getStatus()));
        }
        // The tenant id comes from the first entity in the list rather than from the DTO.
        LicenseUtil.updateTenantCache(allLsnResources.get(0).getTenantId(), updateMap);
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(allLsnResources);
        LOGGER.info("save license resource success, resource: {}", allLsnResources);
    }

    private static void dealResource(UpdateLicenseResourceDto updateLicenseResourceDto,
                                     List<SubscribeLicenseResourceEntity> allLsnResources,
                                     List<CommonFeature> commonFeatures)
            throws ValidatorException, DataAccessException {
        // Each entry is one resource from the code's features. Its key is also used below as a key
        // into the cloud series map.
        Map<String, String> resourceMap = CloudLicenseConvertUtil.gatherAllResources(commonFeatures);
        Map<String, String> newExpireTime = new HashMap<>();
        List<String> disableToComRes = new ArrayList<>();
        List<SubscribeLicenseImportRecordEntity> importRecordEntities = new ArrayList<>();
        // Entities added to allLsnResources for earlier entries of this map are scanned again for
        // later entries, because the same list is searched.
        for (Map.Entry<String, String> res : resourceMap.entrySet()) {
            LsnResInfoDto lsnResInfoDto = CloudLicenseConvertUtil.getLsnResInfoDto(updateLicenseResourceDto, res);
            // look for an existing license resource matching the series
            for (SubscribeLicenseResourceEntity resourceEntity : allLsnResources) {
                // common series
                if (isL1License(updateLicenseResourceDto, lsnResInfoDto, resourceEntity)) {
                    LOGGER.info("common series license does exists: {}", lsnResInfoDto.getSeriesCode());

                    lsnResInfoDto.setExistResource(true);

                    // add period (years) * quantity converted to days
                    long remain = Long.parseLong(resourceEntity.getRemain())
                        + updateLicenseResourceDto.getAllCloudSeriesMap().get(lsnResInfoDto.getSeriesCode())
                        * lsnResInfoDto.getSeriesNum()
                        * 365L;
                    resourceEntity.setRemain(String.valueOf(remain));
                    resourceEntity.setMaxDayFlag(null);
                    // Must run after remain is computed, because updateStatus acts only when the
                    // new remain is above zero.
                    updateStatus(newExpireTime, resourceEntity, remain, allLsnResources);
                    // activation time is still current time
                    resourceEntity.setActivationTime(new Date().getTime());
                    // Looked up by the entry key rather than the series code, then widened to
                    // float for the import record.
                    float seriesPeriod = updateLicenseResourceDto.getAllCloudSeriesMap().get(res.getKey());

                    // import record include period and series
                    lsnResInfoDto.getImportRecordEntity().setValidatePeriod(String.valueOf(seriesPeriod));
                    lsnResInfoDto.getImportRecordEntity().setSeries("Common Series");
                    break;
                }

                // all licenses
                if (!sourceMoniter(updateLicenseResourceDto.getAllCloudSeriesMap(), lsnResInfoDto.getSeriesCode(),
                    lsnResInfoDto.getItemEntity(), resourceEntity)) {
                    continue;
                }
                LOGGER.info("42 series license does exists: {}", lsnResInfoDto.getSeriesCode());
                lsnResInfoDto.setExistResource(true);

                // validity period
                float seriesPeriod = Float.parseFloat(lsnResInfoDto.getItemEntity().getValidatePeriod());

                // add period (years) * quantity converted to days
                long remain = Long.parseLong(resourceEntity.getRemain());
                // The fractional period is rounded up to whole days. Example: period 0.5 and
                // quantity 1 give ceil(182.5) = 183 days added.
                remain = remain + (long) Math.ceil(seriesPeriod * lsnResInfoDto.getSeriesNum() * 365F);

                // Unlike the first branch, the new remain is handed to refreshStatusByRemain
                // together with disableToComRes, which collects series for the managed-tenant
                // check.
                CloudLicenseConvertUtil.refreshStatusByRemain(newExpireTime, disableToComRes, resourceEntity, remain);

                // import record include period and series
                lsnResInfoDto.getImportRecordEntity().setValidatePeriod(String.valueOf(seriesPeriod));
                lsnResInfoDto.getImportRecordEntity().setSeries(resourceEntity.getSeries());
                break;
            }

            // if no existed licenses
            addResourceEntity(updateLicenseResourceDto, allLsnResources, res, lsnResInfoDto);
            // An import record is collected for every resource entry, whether it matched an
            // existing entity or not.
            importRecordEntities.add(lsnResInfoDto.getImportRecordEntity());
        }
        // Called once per code, after all resource entries are merged, so persistence and
        // messaging are batched.
        checkProperties(updateLicenseResourceDto, newExpireTime, disableToComRes, importRecordEntities);
    }

    private static boolean isL1License(UpdateLicenseResourceDto updateLicenseResourceDto, LsnResInfoDto lsnResInfoDto,
                                       SubscribeLicenseResourceEntity resourceEntity) {
        // True only when the series code is a cloud series and the existing entity is the shared
        // "Common Series" entity.
        return updateLicenseResourceDto.getAllCloudSeriesMap().containsKey(lsnResInfoDto.getSeriesCode()) &&
            "Common Series".equals(resourceEntity.getSeries());
    }

    private static void addResourceEntity(UpdateLicenseResourceDto updateLicenseResourceDto,
                                          List<SubscribeLicenseResourceEntity> allLsnResources,
                                          Map.Entry<String, String> res, LsnResInfoDto lsnResInfoDto) {
        // isExistResource is set only by the two matching branches in dealResource, so this adds
        // exactly the unmatched resources.
        if (!lsnResInfoDto.isExistResource()) {
            SubscribeLicenseResourceEntity resourceEntity
                = CloudLicenseConvertUtil.buildSubscribeLsnResEntity(updateLicenseResourceDto, res, lsnResInfoDto);
            allLsnResources.add(resourceEntity);
        }
    }

    private static void updateStatus(Map<String, String> newExpireTime,
                                     SubscribeLicenseResourceEntity resourceEntity, long remain,
                                     List<SubscribeLicenseResourceEntity> allLsnResources) {
        // When remain is zero or negative, nothing changes here: status and times stay as they
        // were.
        if (0 < remain) {
            if (0 != resourceEntity.getStatus()) {
                // If the entity was not in status 0, every series in the tenant's list gets a
                // one-month expiry time, not just this entity's series.
                allLsnResources
                    .forEach(resource -> newExpireTime
                        .put(resource.getSeries(),
                        String.valueOf(CloudLicenseConvertUtil.getOneMonthExpiredTime())));
            }

            // Status 0 is set with unavailable and expired times cleared to 0, whatever the
            // earlier status was.
            resourceEntity.setStatus(0);
            // reset unavailableTime to 0
            resourceEntity.setUnavailableTime(0L);
            // reset expiredTime to 0
            resourceEntity.setExpiredTime(0L);
        }
    }

    private static void checkProperties(UpdateLicenseResourceDto updateLicenseResourceDto,
                                        Map<String, String> newExpireTime, List<String> disableToComRes,
                                        List<SubscribeLicenseImportRecordEntity> importRecordEntities)
            throws DataAccessException {
        // batch save licenseImportRecord
        if (!CollectionUtil.isCollectionEmpty(importRecordEntities)) {
            // Skipped when no records were collected; otherwise all records for this code are
            // saved in one call.
            BranchLicenseMgrServiceProvider.getSubscribeLsnImportRecordDao().updateRecords(importRecordEntities);
        }

        // skip the cloud series in use
        newExpireTime.keySet()
            .removeIf(key -> updateLicenseResourceDto.getCloudSeries().contains(key));
        if (!CollectionUtil.isMapEmpty(newExpireTime)) {
            // Sent only if at least one series remains after that filter.
            LicenseUtil.onCreatLsnExpireDmq(updateLicenseResourceDto.getTenantId(), newExpireTime,
                0);
        }

        // check common series lsn status (is disable or normal)
        if (!CollectionUtil.isCollectionEmpty(disableToComRes)
            && !CollectionUtil.isCollectionEmpty(updateLicenseResourceDto.getManagedTenants())) {
            // Runs only when some series were collected by refreshStatusByRemain and the input
            // listed managed tenants.
            checkTenantLsnStatus(disableToComRes, updateLicenseResourceDto.getManagedTenants());
        }
    }

    private static boolean sourceMoniter(Map<String, Integer> allCloudSeriesMap, String seriesCode,
                                         SubscribeLicenseItemEntity itemEntity,
                                         SubscribeLicenseResourceEntity resourceEntity) {
        // Cloud series are handled only by the isL1License branch, so they never match here.
        if (allCloudSeriesMap.containsKey(seriesCode)) {
            return false;
        }

        // A null item entity counts as no match, which avoids dereferencing it on the next line.
        if (null == itemEntity) {
            return false;
        }
        // Matches by exact, case-sensitive equality of the series strings.
        return itemEntity.getSeries().equals(resourceEntity.getSeries());
    }

    /**
     * handle management tenant lsn
     *
     * @param commonSeriesList commonSeriesList
     * @param tenantIds tenantIds
     * @throws DataAccessException DataAccessException
     */
    private static void checkTenantLsnStatus(List<String> commonSeriesList, List<String> tenantIds)
            throws DataAccessException {
        // Repeats the caller's emptiness checks, so an empty list returns without querying.
        if (CollectionUtil.isCollectionEmpty(commonSeriesList) || CollectionUtil.isCollectionEmpty(tenantIds)) {
            return;
        }
        // query management tenant's common licenses
        List<Integer> statusList = new ArrayList<>();
        // Only resources whose status is 2 are queried for these series across the managed
        // tenants.
        statusList.add(2);
        List<SubscribeLicenseResourceEntity> entityList = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
            .querySeriesByPkgNameStatus(commonSeriesList, statusList, tenantIds);
        // The matching entities and the tenant list are passed to TenantUtil to update those
        // tenants' license status.
        TenantUtil.updateTenantLsnStatus(entityList, tenantIds);
    }
}
