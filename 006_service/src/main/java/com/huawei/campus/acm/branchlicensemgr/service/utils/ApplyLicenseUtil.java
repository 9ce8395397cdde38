/*
 * Deducts requested license counts from a tenant's series records, and decides how to handle
 * requests made while the loaded license is missing or no longer valid. applyLsnResource walks
 * each request and resolves its series name into candidate names. It then consumes the requested
 * count from matching records in licenseSource, trying the names in order until the count is
 * covered. Records for fully covered requests are returned for saving, and requests that cannot be
 * met are copied into failureLst. dealInvalidLsn separately decides whether applying is finished
 * or should continue with a reduced request list.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.constant.WanConstants;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ApplyLicenseUtil
 *
 */
public final class ApplyLicenseUtil {
    private static final Logger log = LoggerFactory.getLogger(ApplyLicenseUtil.class);


    private ApplyLicenseUtil() {

    }

    /**
     * applyLsnResource
     *
     * @param tenantId tenantId
     * @param applyResource applyResource
     * @param failureLst failureLst
     * @param licenseSource licenseSource
     * @return List<BranchLicenseSeriEntity>
     * @throws InnerServiceBusinessException InnerServiceBusinessException
     * @throws FrameworkException FrameworkException
     * @throws ServiceException ServiceException
     * @throws ValidatorException ValidatorException
     */
    public static List<BranchLicenseSeriEntity> applyLsnResource(String tenantId, List<LsnApplyInputDto> applyResource,
        List<LsnApplyInputDto> failureLst, List<BranchLicenseSeriEntity> licenseSource)
        throws InnerServiceBusinessException, FrameworkException, ServiceException, ValidatorException {
        return applyLicense(tenantId, applyResource, failureLst, licenseSource);
    }

    private static List<BranchLicenseSeriEntity> applyLicense(String tenantId, List<LsnApplyInputDto> applyResource,
        List<LsnApplyInputDto> failureLst, List<BranchLicenseSeriEntity> licenseSource)
        throws InnerServiceBusinessException, FrameworkException, ServiceException, ValidatorException {
        // Only requests whose whole count was covered contribute records here; the caller receives
        // this list as the records to persist.
        List<BranchLicenseSeriEntity> updateBranchLicenseSeriEntitys = new ArrayList<>();
        for (LsnApplyInputDto series : applyResource) {
            String seriesNames = series.getSeriesName();
            // A request with an empty series name is recorded as failed and skipped without
            // touching any record.
            if (checkSeriesNames(failureLst, series, seriesNames)) {
                continue;
            }
            // The resolved array is an ordered list of candidate series; the inner applyLicense
            // tries them in that order.
            String[] seriesName = MultipleLicenseUtils.getSeriesName(tenantId, seriesNames);
            applyLicense(failureLst, licenseSource, updateBranchLicenseSeriEntitys, series, seriesName);
        }
        return updateBranchLicenseSeriEntitys;
    }

    /**
     * Consumes one request against licenseSource by taking, for each candidate name, the first
     * record whose decrypted series equals it ignoring case. It stops as soon as nothing is owed.
     * Records are changed in place when they match, but they are added to the result only once the
     * whole count is covered.
     */
    private static void applyLicense(List<LsnApplyInputDto> failureLst,
                                     List<BranchLicenseSeriEntity> licenseSource,
                                     List<BranchLicenseSeriEntity> updateBranchLicenseSeriEntitys,
                                     LsnApplyInputDto series, String[] seriesName) {
        boolean existingSerires = false;
        // remainNum carries what is still owed from one candidate name to the next.
        int remainNum = series.getSeriesNum();
        List<BranchLicenseSeriEntity> updateBranchLicenseSeriEntitysTemp = new ArrayList<>();
        for (int i = 0; i < seriesName.length; i++) {
            log.info("[applyLsnResource] AllSeriesName():{}", seriesName[i]);
            for (BranchLicenseSeriEntity entity : licenseSource) {
                // Decrypted series names are looked up by ciphertext in the shared map first; on a
                // miss the value is decrypted once and stored, so later requests skip the
                // decryption.
                String realSeries = BranchLicenseCiphertextUtil.getInstance()
                        .getBranchLicenseCiphertexMapCiphertexMap()
                        .get(entity.getSeries());
                if (null == realSeries) {
                    realSeries =  LicenseUtil.decrypt(entity.getSeries());
                    BranchLicenseCiphertextUtil.getInstance()
                            .getBranchLicenseCiphertexMapCiphertexMap()
                            .put(entity.getSeries(), realSeries);
                }
                if (!seriesName[i].equalsIgnoreCase(realSeries)) {
                    continue;
                }

                log.info("[applyLsnResource] MatchedSeriesName():{}", seriesName[i]);
                existingSerires = true;
                remainNum = reduceLicense(series, remainNum, entity);
                updateBranchLicenseSeriEntitysTemp.add(entity);
                // Only the first matching record per candidate name is used; another record with
                // the same series is not reached in this pass.
                break;
            }
            if (remainNum <= 0) {
                updateBranchLicenseSeriEntitys.addAll(updateBranchLicenseSeriEntitysTemp);
                break;
            }
            // After the last candidate, a request that matched at least one record but still owes
            // a remainder is reported as failed with its original name and count.
            if (i == seriesName.length - 1 && existingSerires) {
                LsnApplyInputDto dto = new LsnApplyInputDto();
                dto.setSeriesName(series.getSeriesName());
                dto.setSeriesNum(series.getSeriesNum());
                failureLst.add(dto);
            }
        }

        // When no candidate matched any record, the request goes to saveBranchLicense, which
        // either creates a new record or reports failure.
        if (!existingSerires) {
            saveBranchLicense(failureLst, series, seriesName);
        }
    }

    /**
     * Deducts remainNum from one record and returns what is still owed. Without force: used 8,
     * total 10 and remainNum 5 give a sum of 13, which is over 10, so used becomes total and 5 -
     * (10 - 8) = 3 is returned for the next candidate. With force deduct, used is set to the sum
     * even past total, and 0 is returned.
     */
    private static int reduceLicense(LsnApplyInputDto series, int remainNum, BranchLicenseSeriEntity entity) {
        String seriesName =  LicenseUtil.decrypt(entity.getSeries());
        String usedNum = LicenseUtil.decrypt(entity.getUsedNum());
        String totalNum = LicenseUtil.decrypt(entity.getTotalNum());
        log.info("[applyLsnResource] getSeries:{} getUsedNum:{} getTotalNum:{}",
                seriesName, usedNum, totalNum);
        int sum = remainNum + Integer.parseInt(usedNum);
        if (series.isForceDeduct()) {
            log.info("isForceDeduct: {}", series.isForceDeduct());
            entity.setUsedNum(LicenseUtil.encrypt(Integer.toString(sum)));
        } else {
            if (sum > Integer.parseInt(totalNum)) {  //如果超了
                // The encrypted total is copied as is, so used equals total without re-encrypting.
                entity.setUsedNum(entity.getTotalNum());
                return remainNum - (Integer.parseInt(totalNum) - Integer.parseInt(usedNum));  //还需要扣几个
            }
            entity.setUsedNum(LicenseUtil.encrypt(Integer.toString(sum)));  //还能被扣完
        }
        return 0;
    }

    private static boolean checkSeriesNames(List<LsnApplyInputDto> failureLst,
                                            LsnApplyInputDto series, String seriesNames) {
        if (StringUtil.isStringEmpty(seriesNames)) {
            log.info("SeriesNames is empty:{}.", seriesNames);
            LsnApplyInputDto dto = new LsnApplyInputDto();
            dto.setSeriesName(series.getSeriesName());
            dto.setSeriesNum(series.getSeriesNum());
            failureLst.add(dto);
            return true;
        }
        return false;
    }

    /**
     * Handles a request with no matching record. With force deduct it creates a record under the
     * first candidate name, with used set to the requested count and total set to 0. A failed
     * save, or a request without force deduct, is reported in failureLst.
     */
    private static void saveBranchLicense(List<LsnApplyInputDto> failureLst,
                                          LsnApplyInputDto series, String[] seriesName) {
        if (series.isForceDeduct()) {
            BranchLicenseSeriEntity entity = new BranchLicenseSeriEntity();
            entity.setId(UUID.randomUUID().toString());
            entity.setSeries(LicenseUtil.encrypt(seriesName[0]));
            entity.setUsedNum(LicenseUtil.encrypt(String.valueOf(series.getSeriesNum())));
            entity.setTotalNum(LicenseUtil.encrypt("0"));
            // 保存分支授权
            try {
                BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi().saveBranchLicenseSeriEntity(entity);
            } catch (DataAccessException e) {
                log.info("fail save:", e);
                LsnApplyInputDto dto = new LsnApplyInputDto();
                dto.setSeriesName(series.getSeriesName());
                dto.setSeriesNum(series.getSeriesNum());
                failureLst.add(dto);
            }
        } else {
            LsnApplyInputDto dto = new LsnApplyInputDto();
            dto.setSeriesName(series.getSeriesName());
            dto.setSeriesNum(series.getSeriesNum());
            failureLst.add(dto);
        }
    }

    /**
     * 处理失效的联网授权
     *
     * @param applyResource applyResource
     * @param licenseEntity info
     * @param failResListForInvalidLsn failResListForInvalidLsn
     * @return bool 是否已经申请授权完成
     * @throws DataAccessException DataAccessException
     */
    public static boolean dealInvalidLsn(List<LsnApplyInputDto> applyResource, BranchLicenseEntity licenseEntity,
        List<LsnApplyInputDto> failResListForInvalidLsn) throws DataAccessException {
        // Returns false and leaves both lists untouched while the license is valid; otherwise the
        // result depends on the SD-WAN filtering below.
        if (checkLicenseEntityStatus(licenseEntity)) {
            return isSdwanBranch(applyResource, failResListForInvalidLsn);
        }
        return false;
    }

    private static boolean isSdwanBranch(List<LsnApplyInputDto> applyResource,
        List<LsnApplyInputDto> failResListForInvalidLsn) throws DataAccessException {
        // Outside an SD-WAN branch nothing is filtered and applying is treated as finished.
        if (!LicenseUtil.isSdwanBranch()) {
            return true;
        }
        for (LsnApplyInputDto inputDto : applyResource) {
            if (WanConstants.getSdwanSeriesSet().contains(inputDto.getSeriesName())) {
                failResListForInvalidLsn.add(inputDto);
            }
        }
        // The size test means every request was an SD-WAN series only if failResListForInvalidLsn
        // starts empty; otherwise the SD-WAN requests are removed from applyResource so the caller
        // can continue with the rest.
        if (applyResource.size() == failResListForInvalidLsn.size()) {
            return true;
        }
        // 移除申请授权失败的记录
        applyResource.removeAll(failResListForInvalidLsn);
        return false;
    }

    private static boolean checkLicenseEntityStatus(BranchLicenseEntity licenseEntity) {
        if (null == licenseEntity) {
            log.error("there's no license loaded!.");
            return true;
        }
        // The status is stored encrypted, so it is decrypted before being compared, ignoring case,
        // with expired or revoked_end; any other status counts as valid.
        if ("expired".equalsIgnoreCase(LicenseUtil.decrypt(licenseEntity.getStatus()))
            || "revoked_end".equalsIgnoreCase(LicenseUtil.decrypt(licenseEntity.getStatus()))) {
            log.error("License is expired.");
            return true;
        }
        return false;
    }
}
