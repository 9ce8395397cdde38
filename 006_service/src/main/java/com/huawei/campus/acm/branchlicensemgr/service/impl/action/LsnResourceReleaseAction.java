/*
 * Releases license usage back to a global license pool. The requested resources are first turned
 * into a map from series key to count, and four fixed codes are dropped from it. The method then
 * takes a distributed write lock and loads every pool entry. For each key, the count is subtracted
 * from the encrypted used number of the matching entries, and the changed entries are saved. The
 * lock is released before a release message is sent. Decrypted series names are cached in a map
 * shared through BranchLicenseCiphertextUtil, so later lookups skip decryption.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dmq.SnsLicenseOperMsg;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.BranchLicenseCiphertextUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DMQUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.MultipleLicenseUtils;
import com.huawei.campus.acm.branchlicensemgr.service.utils.TenantThreadLocal;
import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LsnResourceReleaseAction {
    private static final Logger log = LoggerFactory.getLogger(LsnResourceReleaseAction.class);

    /**
     * Passed as the wait argument of lock(...) in getLock; the lock library decides its unit.
     */
    private static final int SLEEP_TIME = 30000;

    /**
     * Passed as the expiry argument of lock(...) in getLock.
     */
    private static final int LOCK_EXPIRE_TIME = 30;

    /**
     * Separator for keys that list several series explicitly; String.split treats "&" literally.
     */
    private static final String AND = "&";

    /**
     * Marks keys whose series list is resolved per tenant by MultipleLicenseUtils rather than
     * split locally.
     */
    private static final String OR = "|";

    /**
     * Returns "available" on success or when nothing is left to release. It throws
     * ValidatorException "deficience" when the input converts to an empty map, the pool is empty,
     * or no pool entry matched any requested series.
     */
    public String lsnResourceRelease(String tenantId, List<LsnApplyInputDto> releaseResource)
            throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]Begin to release licesne resource for removing device.");
        Map<String, Integer> releaseCodeAndNum = CodeConvertAction.converReleaseResourceMap(releaseResource);
        if (CollectionUtil.isMapEmpty(releaseCodeAndNum)) {
            log.info("[BranchLicenseMgrServiceImpl] releaseCodeAndNum is empty");
            throw new ValidatorException("deficience");
        }
        // These four codes are removed before locking. A request made only of them returns without
        // touching the pool or taking the lock.
        releaseCodeAndNum.remove("000000000");
        releaseCodeAndNum.remove("000000001");
        releaseCodeAndNum.remove("000000002");
        releaseCodeAndNum.remove("000000003");
        if (CollectionUtil.isMapEmpty(releaseCodeAndNum)) {
            log.info("[BranchLicenseMgrServiceImpl] All license is olt series code.");
            return "available";
        }

        // Stays null until the lock is really held, so the finally block unlocks only an acquired
        // lock.
        IDistributionLock lock = null;
        try {
            lock = getLock();

            List<BranchLicenseSeriEntity> licenseSource = getLicenseSource();

            // The entities in this result are the same objects as in licenseSource, changed in
            // place. Because of that, the later message reflects the new used numbers.
            List<BranchLicenseSeriEntity> updateBranchLicenseSeriEntitys = getUpdateBranchLicenseSeriEntitys(tenantId,
                    releaseCodeAndNum, licenseSource);

            if (CollectionUtil.isCollectionEmpty(updateBranchLicenseSeriEntitys)) {
                log.info("[BranchLicenseMgrServiceImpl]Failed to apply for license, pls check the available resource.");
                throw new ValidatorException("deficience");
            }

            // 数据更新
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi()
                    .updateGloabalLsnSeries(updateBranchLicenseSeriEntitys);
            log.info("[BranchLicenseMgrServiceImpl]updateGloabalLsnSeries License success.");
            // 发送消息前提前释放锁
            lock.unlock();
            // Clearing the reference after the early unlock keeps the finally block from unlocking
            // a second time.
            lock = null;
            // The message carries the whole pool list, including entries that did not change.
            DMQUtil.sendSnsLsnUpdateDmq(SnsLicenseOperMsg.SnsLicenseOper.OperType.release, licenseSource);
            return "available";
        } catch (ValidatorException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to release for license for ValidatorException.", e);
            throw e;
        } catch (BaseException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to release for license for BaseException.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } catch (FrameworkException | ServiceException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to release for license for Exception.", e);
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        } finally {
            if (null != lock) {
                lock.unlock();
                log.info("[IDistributedLock] Release license resource lock released!");
            }
        }
    }

    /**
     * Throws when the factory returns no lock or lock(...) reports failure, so callers only ever
     * get a held lock.
     */
    private IDistributionLock getLock() throws ValidatorException {
        IDistributionLock lock = DistributionLockMgr.getFactory()
                .getWriteLock("licenseManagerResource");
        log.info("[IDistributedLock]Release license resource lock gained!");
        if (null != lock && lock.lock(SLEEP_TIME, LOCK_EXPIRE_TIME)) {
            return lock;
        }
        // 获取分布式锁失败，抛异常
        throw new ValidatorException("cbb.core.platform.00000022");
    }

    /**
     * A null or empty pool is treated as no resource and fails with "deficience".
     */
    private List<BranchLicenseSeriEntity> getLicenseSource() throws DataAccessException, ValidatorException {
        // 从数据库获取全局license池数据
        List<BranchLicenseSeriEntity> licenseSource = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi()
                .getAllLsnSeries();
        if (null == licenseSource || licenseSource.isEmpty()) {
            log.error("[BranchLicenseMgrServiceImpl]The resource of license is deficience.");
            throw new ValidatorException("deficience");
        }
        return licenseSource;
    }

    /**
     * Each key is resolved to its series names, and its count is then spread over them. A key
     * whose series match no pool entry adds nothing and raises no error here. Only an empty
     * overall result fails in the caller.
     */
    private List<BranchLicenseSeriEntity> getUpdateBranchLicenseSeriEntitys(String tenantId,
            Map<String, Integer> releaseCodeAndNum, List<BranchLicenseSeriEntity> licenseSource)
            throws InnerServiceBusinessException, FrameworkException, ServiceException, ValidatorException {
        List<BranchLicenseSeriEntity> updateBranchLicenseSeriEntitys = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : releaseCodeAndNum.entrySet()) {
            String seriesNames = entry.getKey();
            int costNum = entry.getValue();
            log.info("[getUpdateBranchLicenseSeriEntitys] seriesNames :{}", seriesNames);
            String[] seriesName = getSeriesNameForRelease(tenantId, seriesNames);
            updateBranchLicenseSeriEntitys(licenseSource, updateBranchLicenseSeriEntitys, seriesNames, costNum,
                    seriesName);
        }
        // Runs only when every key resolved without an exception.
        TenantThreadLocal.remove(tenantId);
        log.info("[getUpdateBranchLicenseSeriEntitys] updateBranchLicenseSeriEntitys.size:{}",
                updateBranchLicenseSeriEntitys.size());
        return updateBranchLicenseSeriEntitys;
    }

    /**
     * Walks the series in order, passing the still-unreleased amount from one to the next. It
     * stops once the amount reaches zero or below.
     */
    private void updateBranchLicenseSeriEntitys(List<BranchLicenseSeriEntity> licenseSource,
            List<BranchLicenseSeriEntity> updateBranchLicenseSeriEntitys, String seriesNames, int costNum,
            String[] seriesName) {
        int num = costNum;
        for (String tmpSeries : seriesName) {
            log.info("[getUpdateBranchLicenseSeriEntitys] seriesName :{}", tmpSeries);
            num = getNum(licenseSource, updateBranchLicenseSeriEntitys, seriesNames, num, tmpSeries);
            if (num <= 0) {
                break;
            }
        }
    }

    /**
     * Returns the amount still to release after the first pool entry matching tmpSeries. Example:
     * used 3 and amount 5 give sum -2, so the used number is set to 0 and 2 is returned for the
     * next series. Used 7 and amount 5 give used 2 and a return of 0. When no entry matches, the
     * amount comes back unchanged.
     */
    private int getNum(List<BranchLicenseSeriEntity> licenseSource,
            List<BranchLicenseSeriEntity> updateBranchLicenseSeriEntitys, String seriesNames, int num,
            String tmpSeries) {
        int costNum = num;
        // 1、遍历licenseSource,找到需要归还的license
        for (BranchLicenseSeriEntity entity :licenseSource) {
            // 2、归还license
            String licenseSeries = BranchLicenseCiphertextUtil.getInstance()
                    .getBranchLicenseCiphertexMapCiphertexMap()
                    .get(entity.getSeries());
            // On a cache miss the series is decrypted once and stored, so later calls for the same
            // ciphertext use the map.
            if (licenseSeries == null) {
                licenseSeries = LicenseUtil.decrypt(entity.getSeries());
                BranchLicenseCiphertextUtil.getInstance()
                        .getBranchLicenseCiphertexMapCiphertexMap().put(entity.getSeries(), licenseSeries);
            }
            // Only the first matching entry is changed, because the loop breaks after it.
            if (tmpSeries.equalsIgnoreCase(licenseSeries)) {
                int sum = Integer.parseInt(LicenseUtil.decrypt(entity.getUsedNum())) - costNum;
                // The used number is clamped at 0, and the excess becomes the amount carried to
                // the next series.
                if (0 > sum) {
                    log.error("The num of used license of series {} is zero.", seriesNames);
                    costNum = -sum;
                    sum = 0;
                } else {
                    costNum = 0;
                }

                entity.setUsedNum(LicenseUtil.encrypt(Integer.toString(sum)));
                updateBranchLicenseSeriEntitys.add(entity);
                break;
            }
        }

        return costNum;
    }

    /**
     * Keys containing "|" are resolved for the tenant and reversed, so release goes through the
     * series in the opposite order. Other keys are split on "&"; a key with neither gives a
     * one-element array.
     */
    private String[] getSeriesNameForRelease(String tenantId, String seriesNames)
            throws InnerServiceBusinessException, FrameworkException, ServiceException, ValidatorException {
        if (seriesNames.contains(OR)) {
            List<String> seriesName = new ArrayList<>(
                    Arrays.asList(MultipleLicenseUtils.getSeriesName(tenantId, seriesNames)));
            // 释放时按相反顺序处理各系列
            Collections.reverse(seriesName);
            return seriesName.toArray(new String[0]);
        }
        return seriesNames.split(AND);
    }
}
