/*
 * Implements the license service contract. It checks platform and per-series subscription license
 * state, reads the license mode, and imports license totals per device series. Apply, release and
 * expiry-tip calls are handed to action objects held in final fields. Validation reads platform
 * and series records through the provider and turns data-access failures into a
 * ValidatorException. Import takes a distributed write lock, converts the input, matches each
 * series name against decrypted stored records, saves unknown series at once, and writes all
 * updated totals in one batch before the finally block releases the lock.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.campus.acm.branchlicensemgr.api.ILicenseApplyMgrService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.LicenseModeDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryExpireTipInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryExpireTipOutputDto;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.CodeConvertAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.LsnResourceApplyAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.LsnResourceReleaseAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.QueryExpireTipAction;
import com.huawei.campus.acm.branchlicensemgr.service.license.external.GetTenantLicenseStatus;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.SubLicenseUtil;
import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 功能描述： 提供给集团到分支管理平台来实现业务授权.
 */
@Component
public class LicenseApplyMgrServiceImpl implements ILicenseApplyMgrService {
    private static final Logger log = LoggerFactory.getLogger(LicenseApplyMgrServiceImpl.class);

    /**
     * This value and SLEEP_TIME_SEC are passed together as the two arguments of lock() when the
     * import write lock is taken.
     */
    private static final int SLEEP_TIME = 30 * 1000;

    private static final int SLEEP_TIME_SEC = 30;

    /**
     * Separates several series names packed into one import entry. For example, "A&B" is handled
     * as the two names A and B, each with the entry's full count.
     */
    private static final String AND = "&";

    private static final String PERMANENT = "permanent";

    /**
     * Each service instance creates its own action objects, and each one serves a single delegated
     * operation.
     */
    private final LsnResourceReleaseAction lsnResourceReleaseAction = new LsnResourceReleaseAction();

    private final LsnResourceApplyAction lsnResourceApplyAction = new LsnResourceApplyAction();

    private final QueryExpireTipAction queryExpireTipAction = new QueryExpireTipAction();

    /**
     * 功能描述：license状态验证.
     *
     * @return true为license状态验证成功，否则为失败
     * @throws ValidatorException license校验异常
     */
    @Override
    public boolean licenseValidate() throws ValidatorException {
        log.debug("Begin to license validate status for device.");
        // Builds a fixed query from a constant tenant id and the permanent series rather than from
        // caller input.
        LsnApplyInputDto input = new LsnApplyInputDto();
        input.setTenantId("00000000-0000-0000-0000-000000000000");
        input.setSeriesName(PERMANENT);
        try {
            return GetTenantLicenseStatus.isTenantLsnStatusNormal(input);
        } catch (DataAccessException e) {
            log.error("Failed to validate license status.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    /**
     * 功能描述：订阅版本验证.
     *
     * @param seriesName 设备系列名称
     * @return true为验证成功，为false则失败
     * @throws ValidatorException 订阅版本校验异常
     */
    @Override
    public boolean subLsnValidate(String seriesName) throws ValidatorException {
        log.debug("Begin to subLsn validate status for device.");
        try {
            // Checks run in order and the first decisive one wins. A missing platform record or
            // status 4 fails, status 3 passes for any series, and the named series passes next.
            // After that, the series must appear among the resource items and must not be blocked
            // by its own resource status.
            SubscribeLicenseResourceEntity platformResource =
                    BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getPlatformResource();
            if (null == platformResource) {
                log.error("platformResource is null.");
                return false;
            }
            if (platformResource.getStatus() == 4) {
                log.debug("License DEMO Platform Expired.");
                return false;
            }
            // 平台状态为3时直接通过验证
            if (platformResource.getStatus() == 3) {
                return true;
            }
            // Distributed AP 设备默认通过验证
            if ("Distributed AP".equals(seriesName)) {
                return true;
            }
            // A series absent from the items list fails here, even when no resource record would
            // block it.
            List<SubscribeLicenseItemEntity> items = SubLicenseUtil.getResourceItems();
            if (!subLsnValidateItemsCheck(items, seriesName)) {
                return false;
            }
            return subLsnStatus(seriesName);
        } catch (DataAccessException e) {
            log.error("Failed to validate subscription license status.{}", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    /**
     * Returns false only when the first resource whose series equals seriesName has status 2. An
     * empty list, a missing series or any other status yields true. For example, resources [X:1,
     * Y:2] give false for Y and true for Z.
     */
    private boolean subLsnStatus(String seriesName) throws DataAccessException {
        List<SubscribeLicenseResourceEntity> resources =
                BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllDeviceSeries();
        boolean status = true;
        if (CollectionUtil.isCollectionEmpty(resources)) {
            return status;
        }
        for (SubscribeLicenseResourceEntity resource : resources) {
            if (!seriesName.equals(resource.getSeries())) {
                continue;
            }
            // 匹配到的系列状态为2时验证失败
            if (resource.getStatus() == 2) {
                status = false;
            }
            // Only the first matching record decides, and later records with the same series are
            // not examined.
            break;
        }
        return status;
    }

    /**
     * Uses a case-sensitive exact match on the series. An empty items list returns false, so the
     * caller rejects the series.
     */
    private boolean subLsnValidateItemsCheck(List<SubscribeLicenseItemEntity> items, String seriesName) {
        for (SubscribeLicenseItemEntity item : items) {
            if (seriesName.equals(item.getSeries())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 功能描述：分支平台向集团平台申请License.
     *
     * @param tenantId      租户Id
     * @param applyResource 请求数据
     * @return 返回申请的数据
     * @throws ValidatorException 申请异常
     */
    @Override
    public List<LsnApplyInputDto> lsnResourceApply(String tenantId, List<LsnApplyInputDto> applyResource)
            throws ValidatorException {
        return lsnResourceApplyAction.lsnResourceApply(tenantId, applyResource);
    }

    /**
     * 功能描述：获取License Mode.
     *
     * @return License Mode
     * @throws ValidatorException 获取失败异常
     */
    @Override
    public LicenseModeDto getLicenseMode() throws ValidatorException {
        ILicenseModeDao licenseModeDao = BranchLicenseMgrServiceProvider.getLicenseModeDao();
        try {
            LicenseModeEntity licenseModeEntity = licenseModeDao.getEntity();
            LicenseModeDto licenseModeDto = new LicenseModeDto();
            // The stored versionSelect value is exposed as the DTO's mode, next to the license
            // mode and split flag.
            licenseModeDto.setLicenseMode(licenseModeEntity.getLicenseMode());
            licenseModeDto.setMode(licenseModeEntity.getVersionSelect());
            licenseModeDto.setSplitFlag(licenseModeEntity.isSplitFlag());
            return licenseModeDto;
        } catch (DataAccessException exception) {
            log.error("getLicenseMode#fail with DataAccessException", exception);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    private void checkDistributionLock(IDistributionLock lock) throws ValidatorException {
        // Throws when no lock was obtained or when lock() returns false, so the import body never
        // runs without the write lock.
        if (null == lock || !lock.lock(SLEEP_TIME, SLEEP_TIME_SEC)) {
            log.error("lock is null or failed.");
            throw new ValidatorException("cbb.core.platform.00000022");
        }
    }

    /**
     * 功能描述：分支平台向集团平台归还License.
     *
     * @param tenantId        租户Id
     * @param releaseResource 请求数据
     * @return 返回归还数据
     * @throws ValidatorException 归还异常
     */
    @Override
    public String lsnResourceRelease(String tenantId, List<LsnApplyInputDto> releaseResource)
            throws ValidatorException {
        return lsnResourceReleaseAction.lsnResourceRelease(tenantId, releaseResource);
    }

    /**
     * 功能描述：License到期提醒.
     *
     * @param input 请求数据
     * @return 返回数据
     * @throws ValidatorException 查询异常
     */
    @Override
    public QueryExpireTipOutputDto queryExpireTip(QueryExpireTipInputDto input) throws ValidatorException {
        return queryExpireTipAction.queryExpireTip(input);
    }

    /**
     * 功能描述：集团平台导入License资源.
     *
     * @param inputList 请求数据
     * @return 导入结果
     * @throws ValidatorException 导入异常
     */
    @Override
    public List<LsnApplyInputDto> snsLsnResourceImport(List<LsnApplyInputDto> inputList) throws ValidatorException {
        log.info("lsnResourceImport#start");
        // Declared outside the try block so the finally block can reach whatever lock the factory
        // returned.
        IDistributionLock lock = null;
        List<LsnApplyInputDto> failList = new ArrayList<>();
        try {
            // Every import asks for this same lock name, so two imports cannot hold the write lock
            // at once.
            lock = DistributionLockMgr.getFactory().getWriteLock("licenseManagerResource");
            checkDistributionLock(lock);
            log.info("lsnResourceImport#get write lock success");
            importSnsLsn(inputList, failList);
            log.info("lsnResourceImport#import license resource success");
        } catch (DataAccessException exception) {
            log.error("lsnResourceImport#fail with DataAccessException", exception);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } finally {
            if (null != lock) {
                lock.unlock();
                log.info("[IDistributedLock] Apply license resource lock released!");
            }
        }
        // Rejected entries are returned rather than thrown. An empty list means every series name
        // was accepted.
        return failList;
    }

    private void importSnsLsn(List<LsnApplyInputDto> inputList, List<LsnApplyInputDto> failList)
            throws DataAccessException, ValidatorException {
        // Stored series are read once before the loop, so every name is matched against this
        // snapshot and not against rows saved during this import.
        List<BranchLicenseSeriEntity> licenseSource =
                BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllLsnSeries();
        List<BranchLicenseSeriEntity> updateLicenseList = new ArrayList<>();
        // Matching uses the converted entries, so rejected entries carry the converted name and
        // count, not the caller's original values.
        List<LsnApplyInputDto> lsnCodeList = CodeConvertAction.convert2Code(inputList);
        for (LsnApplyInputDto series : lsnCodeList) {
            String seriesNames = series.getSeriesName();
            // An entry without a name is rejected as a whole, and none of its count is applied.
            if (StringUtil.isStringEmpty(seriesNames)) {
                log.warn("lsnResourceImport#seriesNames is empty");
                failList.add(buildLsnApplyDto(series));
                continue;
            }
            // Each name is parsed separately against the same entry. With "A&B" and count 10, A
            // can fail while B is saved, and the same entry can appear in the fail list once per
            // failing name.
            String[] seriesNameArray = seriesNames.split(AND);
            for (String seriesName : seriesNameArray) {
                parseSeries(failList, licenseSource, updateLicenseList, series, seriesName);
            }
        }
        // Updated totals are written in one batch after all entries are parsed, whereas new series
        // were already saved one by one inside parseSeries.
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateGloabalLsnSeries(updateLicenseList);
    }

    private void parseSeries(List<LsnApplyInputDto> failList, List<BranchLicenseSeriEntity> licenseSource,
            List<BranchLicenseSeriEntity> updateLicenseList, LsnApplyInputDto series, String seriesName)
            throws DataAccessException {
        // The imported number replaces the stored total rather than adding to it.
        int importNum = series.getSeriesNum();
        boolean seriesExist = false;
        for (BranchLicenseSeriEntity entity : licenseSource) {
            // Stored series and counts are encrypted, so each one is decrypted before the
            // case-insensitive name comparison.
            if (!seriesName.equalsIgnoreCase(LicenseUtil.decrypt(entity.getSeries()))) {
                continue;
            }
            seriesExist = true;
            // A new total below the count already in use is refused. For example, with usedNum 5,
            // an import of 3 fails, while an import of 8 queues an update setting the total to 8.
            if (importNum < Integer.parseInt(LicenseUtil.decrypt(entity.getUsedNum()))) {
                log.warn("lsnResourceImport#importNum less than usedNum");
                failList.add(buildLsnApplyDto(series));
            } else {
                updateLicenseList.add(buildUpdateLicense(entity, importNum));
            }
            // The first stored record with a matching name decides, and the search stops there.
            break;
        }
        // An unknown series is saved immediately as a new encrypted row with a random UUID id,
        // zero in use, and the imported number as its total.
        if (!seriesExist) {
            log.info("lsnResourceImport#seriesName is not exist");
            BranchLicenseSeriEntity seriEntity = new BranchLicenseSeriEntity();
            seriEntity.setId(UUID.randomUUID().toString());
            seriEntity.setSeries(LicenseUtil.encrypt(seriesName));
            seriEntity.setUsedNum(LicenseUtil.encrypt("0"));
            seriEntity.setTotalNum(LicenseUtil.encrypt(String.valueOf(importNum)));
            BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi().saveBranchLicenseSeriEntity(seriEntity);
        }
    }

    /**
     * Copies only the name, count and tenant, so the fail list holds new objects rather than the
     * converted entries themselves.
     */
    private LsnApplyInputDto buildLsnApplyDto(LsnApplyInputDto series) {
        LsnApplyInputDto dto = new LsnApplyInputDto();
        dto.setSeriesName(series.getSeriesName());
        dto.setSeriesNum(series.getSeriesNum());
        dto.setTenantId(series.getTenantId());
        return dto;
    }

    /**
     * Keeps id, series and usedNum in their stored encrypted form and encrypts only the new total,
     * so the batch update changes nothing but the total.
     */
    private BranchLicenseSeriEntity buildUpdateLicense(BranchLicenseSeriEntity entity, int totalNum) {
        BranchLicenseSeriEntity updateLicense = new BranchLicenseSeriEntity();
        updateLicense.setId(entity.getId());
        updateLicense.setSeries(entity.getSeries());
        updateLicense.setUsedNum(entity.getUsedNum());
        updateLicense.setTotalNum(LicenseUtil.encrypt(String.valueOf(totalNum)));
        return updateLicense;
    }
}
