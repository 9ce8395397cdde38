/*
 * Checks and corrects license usage for function resources, and looks up the function license
 * series bound to named resources. licenseCheck reads the license mode. For a branch deployment
 * with permanent licensing, it takes a global write lock and reconciles the stored used counts of
 * every series with the counts reported by the caller. For any other mode, it hands the data to
 * FuncLsnQuaDailyConsumeutil.consumeByMode. The reconciliation path turns reported resources into
 * series totals through CodeConvertAction.convert2Code. It decrypts each stored series,
 * re-encrypts a corrected used count and writes all corrections in one batch update.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.campus.acm.branchlicensemgr.api.IFunctionLsnCheckApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IFuncLsnBindingRelationDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.FuncLsnBindingRelationEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.model.FuncLsnBindingRelationDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnCheckDto;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.CodeConvertAction;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.FuncLsnQuaDailyConsumeutil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 功能类license的校验接口实现
 *
 */
@Component
public class FunctionLsnCheckApiImpl implements IFunctionLsnCheckApi {
    private static final Logger LOGGER = LoggerFactory.getLogger(FunctionLsnCheckApiImpl.class);

    /**
     * Passed as the first argument of lock() when taking the reconciliation lock.
     */
    private static final int SLEEP_TIME = 30000;

    /**
     * Passed as the second argument of lock() when taking the reconciliation lock.
     */
    private static final int SLEEP_TIME_SEC = 30;

    /**
     * 功能类License的校验
     *
     * @param tenantId License使用租户id
     * @param lsnResData License数量列表
     * @throws DataAccessException 数据库操作异常
     * @throws ValidatorException 获取计费模式异常
     */
    @Override
    public void licenseCheck(String tenantId, List<LsnCheckDto> lsnResData)
        throws DataAccessException, ValidatorException {
        LOGGER.info("start to license check");
        IDistributionLock lock = null;
        try {
            LicenseModeEntity licenseModeEntity = LicenseUtil.getLicenseModeEntity();
            String mode = null;
            String licenseMode = null;
            if (null == licenseModeEntity) {
                LOGGER.error("[licenseCheck] Fail to get license mode.");
                throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
            }
            mode = licenseModeEntity.getVersionSelect();
            licenseMode = licenseModeEntity.getLicenseMode();
            LOGGER.info("licenseCheck, mode: {}, licenseMode: {}.", mode, licenseMode);
            // 分支端且计费方式为permanent时进行校准，其他情况按计费模式扣减
            if ("branch".equals(mode) && "permanent".equals(licenseMode)) {
                // The lock key is a fixed name, not per tenant, so reconciliations across the
                // whole system run one at a time.
                lock = DistributionLockMgr.getFactory().getWriteLock("licenseManagerResource");
                if (null == lock || !lock.lock(SLEEP_TIME, SLEEP_TIME_SEC)) {
                    LOGGER.error("Fail to get distributed lock.");
                    throw new ValidatorException("cbb.core.platform.00000022");
                }
                reconciliation(lsnResData);
            } else {
                FuncLsnQuaDailyConsumeutil.consumeByMode(licenseModeEntity, lsnResData);
            }
        } catch (CommunicateException e) {
            LOGGER.error("[licenseCheck] CommunicateException", e);
            return;
        } catch (ParseException e) {
            LOGGER.error("[licenseCheck] ParseException", e);
            return;
        } catch (BusinessException e) {
            LOGGER.error("[licenseCheck] BusinessException", e);
            return;
        } finally {
            // The finally block releases the lock on every path where a lock object was obtained.
            if (null != lock) {
                lock.unlock();
                LOGGER.info("[licenseCheck] Release license resource lock released!");
            }
        }
    }

    /**
     * 根据资源名称查询功能类series
     *
     * @param bindingObjects 功能资源名称
     * @return 功能类series绑定关系列表，无记录时为null
     * @throws ValidatorException 校验框架异常
     * @throws DataAccessException 数据访问异常
     */
    @Override
    public List<FuncLsnBindingRelationDto> getFuncLsnByBindingObjs(List<String> bindingObjects)
        throws ValidatorException, DataAccessException {
        // Returns null rather than an empty list when no binding rows match, so callers must check
        // for null. Each entity is copied field by field into a DTO with its id, binding object
        // and function license series.
        LOGGER.info("getFuncLsnByBindingObjs start.");
        if (CollectionUtil.isCollectionEmpty(bindingObjects)) {
            LOGGER.error("bindingObjects is null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        IFuncLsnBindingRelationDao funcLsnBindingRelationDao =
            SpringBeanFactory.getBean(IFuncLsnBindingRelationDao.class);
        if (null == funcLsnBindingRelationDao) {
            LOGGER.error("funcLsnBindingRelationDao is null.");
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        List<FuncLsnBindingRelationEntity> funcLsnBindingRelationEntitys =
            funcLsnBindingRelationDao.getFuncListSeriesByBindingObj(bindingObjects);
        if (CollectionUtil.isCollectionEmpty(funcLsnBindingRelationEntitys)) {
            return null;
        }

        List<FuncLsnBindingRelationDto> funcLsnBindingRelationDtos = new ArrayList<>();
        for (FuncLsnBindingRelationEntity tmpEntity : funcLsnBindingRelationEntitys) {
            FuncLsnBindingRelationDto tmpDto = new FuncLsnBindingRelationDto();
            tmpDto.setId(tmpEntity.getId());
            tmpDto.setBindingObj(tmpEntity.getBindingObj());
            tmpDto.setFuncLicenseSeries(tmpEntity.getFuncLicenseSeries());
            funcLsnBindingRelationDtos.add(tmpDto);
        }
        LOGGER.info("funcLsnBindingRelationDtos size: {}", funcLsnBindingRelationDtos.size());
        return funcLsnBindingRelationDtos;
    }

    /**
     * Sums the reported resources per series, then compares each stored series with that sum. Only
     * the series whose stored used count differs are overwritten.
     */
    private void reconciliation(List<LsnCheckDto> lsnResData) throws DataAccessException, ValidatorException {
        LOGGER.info("start to reconciliation function license.");
        List<LsnApplyInputDto> applyResource = new ArrayList<>();
        for (LsnCheckDto tmpLsnCheck : lsnResData) {
            applyResource.add(genLsnApplyInputDto(tmpLsnCheck));
        }
        // The mapping from resource type to series is done inside convert2Code. The entries it
        // returns are then grouped by series name.
        List<LsnApplyInputDto> applyLsnCode = CodeConvertAction.convert2Code(applyResource);
        Map<String, LsnCheckDto> seriesAndLsnCheckDtoMap = new HashMap<>();
        for (LsnApplyInputDto tmpLsnCheck : applyLsnCode) {
            String series = tmpLsnCheck.getSeriesName();
            LsnCheckDto tmpCheckDto = seriesAndLsnCheckDtoMap.get(series);
            // The first entry for a series creates a new check DTO, which also keeps that entry's
            // tenant id. Later entries for the same series add to its count. For example, two
            // entries for series S with counts 3 and 4 give S a total of 7.
            if (null == tmpCheckDto) {
                seriesAndLsnCheckDtoMap.put(series, genLsnCheckDto(tmpLsnCheck, series));
            } else {
                int tmpSeriesNum = tmpCheckDto.getResNum() + tmpLsnCheck.getSeriesNum();
                tmpCheckDto.setResNum(tmpSeriesNum);
            }
        }
        List<BranchLicenseSeriEntity> permanentLsnResList =
            BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllLsnSeries();
        // 保存需要被校准的资源
        List<BranchLicenseSeriEntity> needTorReconciliate = new LinkedList<>();
        if (!CollectionUtil.isCollectionEmpty(permanentLsnResList)) {
            for (BranchLicenseSeriEntity tmpBranchLicenseSeriEntity : permanentLsnResList) {
                // Both the series name and the used count are stored encrypted, so they are
                // decrypted before they can be compared with the reported totals.
                String tmpSeries = LicenseUtil.decrypt(tmpBranchLicenseSeriEntity.getSeries());
                String used = LicenseUtil.decrypt(tmpBranchLicenseSeriEntity.getUsedNum());
                // 已使用的license数量
                int usedInt = used == null ? 0 : Integer.parseInt(used);
                // A stored series is left alone if nothing for it was reported, if the reported
                // total is negative, or if it already equals the stored count. For example, stored
                // 5 and reported 5 is skipped.
                if (!seriesAndLsnCheckDtoMap.containsKey(tmpSeries)
                    || seriesAndLsnCheckDtoMap.get(tmpSeries).getResNum() < 0
                    || usedInt == seriesAndLsnCheckDtoMap.get(tmpSeries).getResNum()) {
                    LOGGER.warn("Warn Reconciliation, series:{}, usedNum:{}", tmpSeries, used);
                    continue;
                }
                // 表里面使用的库存和系统中的实际使用库存不一致的话，需要校准
                int usedNumOfLsn = seriesAndLsnCheckDtoMap.get(tmpSeries).getResNum();
                tmpBranchLicenseSeriEntity.setUsedNum(LicenseUtil.encrypt(String.valueOf(usedNumOfLsn)));
                needTorReconciliate.add(tmpBranchLicenseSeriEntity);
                LOGGER.info("Reconciliation, series:{}, usedNum:{}, reconciliation usedNum:{}", tmpSeries, used,
                    usedNumOfLsn);
            }
            // 遍历完成后进行校准
            if (!CollectionUtil.isCollectionEmpty(needTorReconciliate)) {
                // All corrections are written in a single batch, and the update is skipped when
                // nothing differs.
                BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsnSeries(needTorReconciliate);
            }
            LOGGER.info("Reconciliation end.");
        } else {
            LOGGER.info("Reconciliation is over,because permanentLsnResList is null.");
        }
    }

    /**
     * Builds the per-series total that reconciliation uses. The series name is placed in
     * resourceType, which is the field the totals map is compared against.
     */
    private LsnCheckDto genLsnCheckDto(LsnApplyInputDto tmpLsnCheck, String series) {
        LsnCheckDto lsnCheckDto = new LsnCheckDto();
        lsnCheckDto.setResourceType(series);
        lsnCheckDto.setResNum(tmpLsnCheck.getSeriesNum());
        lsnCheckDto.setTenantId(tmpLsnCheck.getTenantId());
        return lsnCheckDto;
    }

    /**
     * Maps a reported resource into the input shape that convert2Code takes. resourceType becomes
     * the series name, and the resource count becomes the series count.
     */
    private LsnApplyInputDto genLsnApplyInputDto(LsnCheckDto tmpLsnCheck) {
        LsnApplyInputDto lsnApplyInputDto = new LsnApplyInputDto();
        lsnApplyInputDto.setSeriesName(tmpLsnCheck.getResourceType());
        lsnApplyInputDto.setSeriesNum(tmpLsnCheck.getResNum());
        lsnApplyInputDto.setTenantId(tmpLsnCheck.getTenantId());
        return lsnApplyInputDto;
    }
}
