/*
 * Reserves license resources for devices being created and returns the requests that could not be
 * served. Outside subscription mode, lsnResourceApply takes a distributed write lock, converts the
 * requested series to codes, and lets ApplyLicenseUtil apply them against all license series. It
 * then stores the changed series, releases the lock and broadcasts the update over DMQ. In
 * subscription mode no lock is taken: requests are checked against the platform license, the
 * supported series list and each series' subscription status, and only queries are made.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnResourceDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dmq.SnsLicenseOperMsg;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.ApplyLicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DMQUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseModeUtil;
import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LsnResourceApplyAction {
    private static final Logger LOG = LoggerFactory.getLogger(LsnResourceApplyAction.class);

    /**
     * timeout
     */
    private static final int SLEEP_TIME = 30 * 1000;

    /**
     * waitTime
     */
    private static final int SLEEP_TIME_SEC = 30;

    /**
     * The lock handle is fetched before the invalid-LSN check but acquired only afterwards, in
     * checkDistributionLock. When dealInvalidLsn returns true, the request list is returned
     * unchanged and no series data is read. Data access and inner-service errors are mapped to
     * validator codes, while validator errors pass through.
     */
    public List<LsnApplyInputDto> lsnResourceApply(String tenantId, List<LsnApplyInputDto> applyResource)
            throws ValidatorException {
        LOG.info("Begin to apply licesne resource for creating device.");

        IDistributionLock lock = null;
        try {
            String subMode = LicenseModeUtil.getLicenseSubMode();
            if (!"subscription".equals(subMode)) { // 非订阅模式走原有逻辑
                BranchLicenseEntity licenseEntity =
                        BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getLsnInfo();
                lock = DistributionLockMgr.getFactory().getWriteLock("licenseManagerResource");
                LOG.info("[IDistributedLock] Apply license resource lock gained!");
                List<LsnApplyInputDto> failResListForInvalidLsn = new ArrayList<>();
                if (ApplyLicenseUtil.dealInvalidLsn(applyResource, licenseEntity, failResListForInvalidLsn)) {
                    return applyResource;
                }

                // A lock that cannot be acquired aborts the call before any series is read, so
                // series updates happen only while the lock is held.
                checkDistributionLock(lock);

                List<BranchLicenseSeriEntity> licenseSource = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi()
                        .getAllLsnSeries();
                // With no series rows there is nothing to apply against, so the whole call fails
                // instead of reporting failures for each request.
                if (null == licenseSource || licenseSource.isEmpty()) {
                    LOG.error("The resource of license is deficience.");
                    throw new ValidatorException("deficience");
                }
                List<LsnApplyInputDto> failureLst = new ArrayList<>();
                updateGloabalLsnSeries(tenantId, applyResource, licenseSource, failureLst);

                // The lock is released before the DMQ broadcast, so it is not held while the
                // message is sent. Clearing the variable keeps the finally block from unlocking a
                // second time.
                lock.unlock();
                lock = null;
                DMQUtil.sendSnsLsnUpdateDmq(SnsLicenseOperMsg.SnsLicenseOper.OperType.apply, licenseSource);
                return getLsnApplyResult(failResListForInvalidLsn, failureLst);
            }
            else { // 订阅模式申请Lsn逻辑
                return applySubLsnResource(applyResource);
            }

        }
        catch (DataAccessException e) {
            LOG.error("Failed to apply for license for DataAccessException.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
        catch (InnerServiceBusinessException e) {
            LOG.error("Failed to apply for license for Exception.", e);
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        finally {
            // Runs on any exit where the handle is still non-null, including exceptions thrown
            // after the lock was fetched.
            if (null != lock) {
                lock.unlock();
                LOG.info("[IDistributedLock] Apply license resource lock released!");
            }
        }
    }

    /**
     * Passes SLEEP_TIME and SLEEP_TIME_SEC as the two lock arguments. A null handle and a false
     * result both map to the same platform error.
     */
    private void checkDistributionLock(IDistributionLock lock) throws ValidatorException {
        if (null == lock || !lock.lock(SLEEP_TIME, SLEEP_TIME_SEC)) {
            LOG.error("lock is null or failed.");
            throw new ValidatorException("cbb.core.platform.00000022");
        }
    }

    /**
     * Requests are converted to codes, and the four series codes listed in the filter are dropped
     * before applying. If nothing remains, the method returns early, leaving failureLst untouched
     * and making no database write. For example, a request holding only 000000001 applies nothing.
     * Otherwise ApplyLicenseUtil fills failureLst and returns the series entities to persist,
     * which are written only when there is at least one.
     */
    private void updateGloabalLsnSeries(String tenantId, List<LsnApplyInputDto> applyResource,
                                       List<BranchLicenseSeriEntity> licenseSource,
                                       List<LsnApplyInputDto> failureLst)
            throws ValidatorException, DataAccessException, InnerServiceBusinessException {
        List<LsnApplyInputDto> applyLsnCode = CodeConvertAction.convert2Code(applyResource);
        List<LsnApplyInputDto> removeIgnogeApplyLsnCode = applyLsnCode.stream().filter(
                lsnApplyDto -> (!"000000000".equals(lsnApplyDto.getSeriesName())
                        && !"000000001".equals(lsnApplyDto.getSeriesName())
                        && !"000000002".equals(lsnApplyDto.getSeriesName())
                        && !"000000003".equals(lsnApplyDto.getSeriesName()))
        ).collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(removeIgnogeApplyLsnCode)) {
            LOG.info("applyResource is {} but nothing to apply", applyResource);
            return;
        }

        List<BranchLicenseSeriEntity> updateBranchLicenseSeriEntitys;
        try {
            updateBranchLicenseSeriEntitys = ApplyLicenseUtil
                    .applyLsnResource(tenantId, removeIgnogeApplyLsnCode, failureLst, licenseSource);
            LOG.info("updateBranchLicenseSeriEntitys size is {}", updateBranchLicenseSeriEntitys.size());
        }
        catch (ValidatorException e) {
            LOG.error("Failed to apply for license for ValidatorException.", e);
            throw e;
        }
        catch (FrameworkException | ServiceException e) {
            LOG.error("Failed to apply for license for Exception.", e);
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }

        if (!CollectionUtil.isCollectionEmpty(updateBranchLicenseSeriEntitys)) {
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi()
                    .updateGloabalLsnSeries(updateBranchLicenseSeriEntitys);
        }
    }

    /**
     * Failures from the apply step are converted from codes back to series types, and the
     * invalid-LSN failures are appended after them. For example, two code failures and one
     * invalid-LSN failure give a three-element list with the invalid-LSN entry last.
     */
    private List<LsnApplyInputDto> getLsnApplyResult(List<LsnApplyInputDto> failResListForInvalidLsn,
            List<LsnApplyInputDto> failureLst) throws ValidatorException {
        List<LsnApplyInputDto> failureResult = CodeConvertAction.convertCodeList2Type(failureLst);
        failureResult.addAll(failResListForInvalidLsn);

        LOG.info("Applying for license resource for creating devices succeeded.");
        return failureResult;
    }

    /**
     * Traditional-device mode is decided from the first request alone, and in that mode only ONT
     * Series entries are kept. For example, [ONT Series, Distributed AP] from a traditional device
     * reduces to [ONT Series]. If nothing is left, an empty result is returned. A missing platform
     * license, or a platform status of 2 or 4, returns the whole filtered list as failures.
     */
    private List<LsnApplyInputDto> applySubLsnResource(List<LsnApplyInputDto> applyResource)
            throws ValidatorException, DataAccessException {
        LOG.info("start to apply branch sub not split lsn.");

        // 如果是传统设备，则转换为传统订阅的授权项进行申请
        List<LsnApplyInputDto> needApplyLsnCode = applyResource;
        if (applyResource != null && !applyResource.isEmpty() && applyResource.get(0).isTraditionalDev()) {
            needApplyLsnCode = new ArrayList<>();
            for (LsnApplyInputDto lsnApplyInputDto : applyResource) {
                if ("ONT Series".equals(lsnApplyInputDto.getSeriesName())) {
                    needApplyLsnCode.add(lsnApplyInputDto);
                }
            }
        }

        if (CollectionUtil.isCollectionEmpty(needApplyLsnCode)) {
            return new ArrayList<>();
        }

        // 查询平台许可，状态为停用或者过期则全部失败
        SubscribeLicenseResourceEntity platformResource = BranchLicenseMgrServiceProvider
                .getBranchLsnDBGetApi().getPlatformResource();
        if (null == platformResource) {
            LOG.error("PlatformResource is null.");
            return needApplyLsnCode;
        }

        if (2 == platformResource.getStatus()
                || 4 == platformResource.getStatus()) {
            LOG.error("Demo subscription License is disabled or expired.");

            return needApplyLsnCode;
        }

        // 查询支持处理的序列号
        List<String> items = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .querySupportedSeries(0);
        List<LsnApplyInputDto> failureList = new ArrayList<>();

        applySubLsnResource(needApplyLsnCode, failureList, items);

        LOG.info("Applying for  sub  license resource for creating devices succeeded.");
        return failureList;
    }

    /**
     * Sorts each request into failed, skipped or to-check, then checks the collected series
     * against their subscription resources. The DAO bean is required even when no series needs
     * checking, so a missing bean fails the whole call.
     */
    private void applySubLsnResource(List<LsnApplyInputDto> applyResource, List<LsnApplyInputDto> failureLst,
                                     List<String> items)
            throws ValidatorException, DataAccessException {
        List<String> serises = new ArrayList<>();
        Map<String, LsnApplyInputDto> seriesMapDto = new HashMap<>();

        for (LsnApplyInputDto series : applyResource) {
            dealLsnApplyResource(failureLst, items, serises, seriesMapDto, series);
        }

        ISubscribeLsnResourceDao subscribeLsnResourceDao =
                SpringBeanFactory.getBean(ISubscribeLsnResourceDao.class);

        if (null == subscribeLsnResourceDao) {
            LOG.error("subscribeLsnResourceDao is null.");
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }

        if (!CollectionUtil.isCollectionEmpty(serises)) {
            dealSubLsnRes(failureLst, serises, seriesMapDto, subscribeLsnResourceDao);
        }
    }

    /**
     * Queries subscription resources for the collected series with a null tenant id. A resource
     * adds a failure only when its matching request asks for a forced check and the resource
     * status is 2 or 8. Each failure entry is a new DTO with just the series name and count. When
     * a series was requested twice, the map holds the later request, so that request's count is
     * reported.
     */
    private void dealSubLsnRes(List<LsnApplyInputDto> failureLst, List<String> serises,
            Map<String, LsnApplyInputDto> seriesMapDto,
            ISubscribeLsnResourceDao subscribeLsnResourceDao) throws DataAccessException {
        List<SubscribeLicenseResourceEntity> subLsnRes = subscribeLsnResourceDao
                .queryResourceByTenantIdAndSeriesList(null, serises);
        if (!CollectionUtil.isCollectionEmpty(subLsnRes)) {
            subLsnRes.forEach(tmpSubLsnRes -> {
                String tmpSeriesName = tmpSubLsnRes.getSeries();
                if (Boolean.TRUE.equals(seriesMapDto.get(tmpSeriesName).isForceCheck())
                        && (tmpSubLsnRes.getStatus() == 2
                        || tmpSubLsnRes.getStatus() == 8)) {
                    LsnApplyInputDto dto = new LsnApplyInputDto();
                    dto.setSeriesName(tmpSeriesName);
                    dto.setSeriesNum(seriesMapDto.get(tmpSeriesName).getSeriesNum());
                    failureLst.add(dto);
                }
            });
        }
    }

    /**
     * Distributed AP requests skip validation, so they are neither failed nor checked. A series
     * missing from the supported list fails at once with its name and count. Any other series is
     * queued in serises and mapped to its request for the status check; a repeated name is queued
     * again, and the map keeps the last request.
     */
    private void dealLsnApplyResource(List<LsnApplyInputDto> failureLst, List<String> items, List<String> serises,
            Map<String, LsnApplyInputDto> seriesMapDto, LsnApplyInputDto series) {
        String seriesName = series.getSeriesName();
        if ("Distributed AP".equals(seriesName)) {
            LOG.debug("[BranchLicenseMgrServiceImpl]Distributed AP, No need to valid.");
        }
        else if (!items.contains(seriesName)) { // 校验序列是否存在
            LOG.info("The series not exist ,name is {}.", seriesName);
            LsnApplyInputDto dto = new LsnApplyInputDto();
            dto.setSeriesName(seriesName);
            dto.setSeriesNum(series.getSeriesNum());
            failureLst.add(dto);
        }
        else {
            serises.add(seriesName);
            seriesMapDto.put(seriesName, series);
        }
    }
}
