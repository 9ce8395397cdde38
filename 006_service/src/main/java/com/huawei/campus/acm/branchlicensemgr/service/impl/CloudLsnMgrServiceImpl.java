/*
 * Imports cloud license activation codes for a tenant and reports a result per code, and returns
 * the details of one past activation. An import first validates the input, then takes a write lock
 * for the tenant, then one write lock per still-valid code. It then filters out invalid codes,
 * requests and decrypts licenses from ESDP, stores them, refreshes the tenant's license alarms and
 * builds the northbound result. A single failReasons map, keyed by code, collects the per-code
 * failures from every step and feeds that result. The finally step deletes pre-activation records
 * for codes that passed validation and releases the locks handed back to importActiveCode.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.campus.acm.branchlicensemgr.api.ICloudLsnMgrService;
import com.huawei.campus.acm.branchlicensemgr.api.ILicenseAlarmService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBQueryApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnImportRecordDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseImportRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.model.ActiveCodeInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.ImportResultDto;
import com.huawei.campus.acm.branchlicensemgr.model.ResourceDetailDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryRecordDetailOutputDto;
import com.huawei.campus.acm.branchlicensemgr.service.license.analysis.CloudLicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.BaseChecker;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CloudLsnUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseActiveCode;
import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 *
 * 激活码导入
 *
 */
@Component
public class CloudLsnMgrServiceImpl implements ICloudLsnMgrService {
    private static final Logger LOGGER = LoggerFactory.getLogger(CloudLsnMgrServiceImpl.class);

    /**
     * 激活码导入
     *
     * @param input  激活码导入入参
     * @return 激活码导入结果
     * @throws ValidatorException 激活码导入异常
     */
    @Override
    public List<ImportResultDto> importActiveCode(ActiveCodeInputDto input) throws ValidatorException {
        LOGGER.info("import active code start, codes");
        // These are declared outside the try so the finally block can reach them. codes stays an
        // empty list if a step fails before validation, so cleanup then deletes nothing.
        IDistributionLock tenantLock = null;
        List<IDistributionLock> activeCodesLock = null;
        List<String> codeList = new ArrayList<>();
        List<LicenseActiveCode> codes = new ArrayList<>();
        try {
            BaseChecker.checkLicenseMode();
            Map<String, String> failReasons = new HashMap<>();
            // 激活码异常检测
            checkInputForActiveCode(input, codeList, failReasons);
            // The tenant lock is taken only after the input checks pass, and always before any
            // code lock. Locks are therefore acquired in a fixed order: tenant first, then codes.
            tenantLock = lockImportCodeTenant(input.getTenantId());
            // This call sorts codeList in place. Every later step therefore sees the codes in
            // sorted order, not in input order.
            activeCodesLock = lockImportCodes(codeList, failReasons);
            // 对导入的激活码，进行检测。过滤掉不合法的激活码
            codes = LicenseActiveCode.checkCodesValid(codeList, failReasons, input);
            // If no code survives validation, the method returns early. The finally block still
            // runs, finds nothing to delete and releases the locks.
            if (CollectionUtil.isCollectionEmpty(codes)) {
                return genImportResultDtos(codes, failReasons);
            }
            // 向ESDP申请License，并解密
            failReasons.putAll(CloudLicenseUtil.qrLicenseFromESDP(codes, input));
            // 转换成功添加License的数据库中
            CloudLicenseUtil.transferLicenseInfo(codes, input, failReasons);
            // 导入后处理租户的License告警
            ILicenseAlarmService licenseAlarmService = SpringBeanFactory.getBean(ILicenseAlarmService.class);
            licenseAlarmService.dealTenantLicenseAlarm(input.getTenantId());
            // The result is built from the validated codes plus every failure reason gathered so
            // far, including length, validity, ESDP and transfer failures.
            return CloudLsnUtil.buildNorthboundResult(codes, failReasons);
        } catch (DataAccessException | BusinessException e) {
            LOGGER.error("import active code error: {}", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } finally {
            dealFinallyResult(input, tenantLock, activeCodesLock, codes);
        }
    }

    /**
     * Runs after both success and failure. For each code that passed validation, it deletes that
     * tenant's pre-activation records, then releases the tenant lock and every non-null code lock.
     */
    private void dealFinallyResult(ActiveCodeInputDto input, IDistributionLock tenantLock,
        List<IDistributionLock> activeCodesLock, List<LicenseActiveCode> codes) {
        for (LicenseActiveCode code : codes) {
            // A failed deletion is only logged, so the remaining codes are still processed and the
            // locks are still released.
            try {
                BranchLicenseMgrServiceProvider.getBranchLsnDBRemoveApi()
                    .removePreRecords(code.getActiveCode(), "core.validator.licensemgr.activecode.preactived.03100066",
                        input.getTenantId());
            } catch (DataAccessException e) {
                LOGGER.error("delete preactived recored error, {}", e);
            }
        }
        if (null != tenantLock) {
            tenantLock.unlock();
        }
        if (!CollectionUtil.isCollectionEmpty(activeCodesLock)) {
            for (IDistributionLock lock : activeCodesLock) {
                if (null != lock) {
                    lock.unlock();
                }
            }
        }
    }

    /**
     * Used only when every code has failed. It logs the failure and builds the result from the
     * empty code list and the collected reasons.
     */
    private List<ImportResultDto> genImportResultDtos(List<LicenseActiveCode> codes, Map<String, String> failReasons) {
        LOGGER.error("Failed to import active code, no codes valid");
        return CloudLsnUtil.buildNorthboundResult(codes, failReasons);
    }

    /**
     * Throws on a blank tenant id, an empty code list or more than 10 distinct codes. Codes longer
     * than 128 characters are not rejected here; they are recorded in failReasons and dropped
     * later.
     */
    private void checkInputForActiveCode(ActiveCodeInputDto input, List<String> codeList,
        Map<String, String> failReasons) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(input.getTenantId())) {
            LOGGER.error("Failed to import active code, because there is no tenant-id");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"tenantId"});
        }
        if (CollectionUtil.isCollectionEmpty(input.getCodes())) {
            LOGGER.error("The license pkg or The activeCode to import is invalid.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"codes"});
        }
        // 对激活码进行去重
        Set<String> codeSet = new HashSet<>();
        // Duplicates are removed through a HashSet, which does not keep input order. For example,
        // ["X", "X", "Y"] becomes two codes.
        for (String code : input.getCodes()) {
            codeSet.add(code);
        }
        codeList.addAll(codeSet);
        // The limit applies after duplicates are removed. Ten distinct codes pass, eleven are
        // rejected, and twelve copies of one code count as one.
        if (10 < codeList.size()) {
            LOGGER.error("Failed to import too many activeCodes once which is considering within 100!");
            throw new ValidatorException("core.validator.cloudlicensemgr.import.failed.0310000011");
        }
        // 对激活码的长度进行限制
        for (String code : codeList) {
            // Such a code keeps its entry in codeList, but its failure reason makes
            // lockImportCodes skip it.
            if (code.length() > 128) {
                LOGGER.error("Failed to import active code because the active code exceeds the max length({})",
                    code.length());
                failReasons.put(code, "core.validator.cloudlicensemgr.import.failed.0310000015");
            }
        }
    }

    /**
     * 根据id查询激活码导入的详情
     *
     * @param id     激活记录id
     * @param tenantId  租户编号
     * @return 激活码导入结果
     * @throws ValidatorException 查询激活记录异常
     */
    @Override
    public QueryRecordDetailOutputDto queryRecordDetail(String id, String tenantId) throws ValidatorException {
        // Reads the activation record by id and checks it against the tenant. It then gathers the
        // matching license import records into resource details. tenantId must be non-null,
        // because equalsIgnoreCase is called on it.
        try {
            IBranchLsnDBQueryApi operationApi = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi();
            ISubscribeLsnImportRecordDao importRecordDao =
                    BranchLicenseMgrServiceProvider.getSubscribeLsnImportRecordDao();
            if (null == operationApi || null == importRecordDao) {
                LOGGER.error("[CloudLicenseMgrServiceImpl]Failed to get operation Dao!");
                throw new ValidatorException("core.validator.licensemgr.common.03100001");
            }
            // 通过id查询激活记录信息表
            SubscribeLicenseRecordEntity recordEntity = operationApi.queryRecordById(id);
            // A record that exists but is not marked successful is reported as not found, just
            // like a missing one.
            if (null == recordEntity || !recordEntity.getSuccess()) {
                LOGGER.error("[CloudLicenseMgrServiceImpl]id do not exist!");
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {id});
            }
            // The tenant comparison ignores case, so "T1" and "t1" refer to the same tenant.
            if (!tenantId.equalsIgnoreCase(recordEntity.getTenantId())) {
                LOGGER.error("[CloudLicenseMgrServiceImpl]no right!");
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
            // 查询许可证返回信息表中激活码对应的记录
            List<String> codeList = new ArrayList<>();
            // The DAO takes a list, so the single activation code is wrapped in one.
            codeList.add(recordEntity.getCode());
            List<SubscribeLicenseImportRecordEntity> importRecordEntityList =
                    importRecordDao.queryRecordsByCodes(codeList);
            QueryRecordDetailOutputDto detailOutputDto = new QueryRecordDetailOutputDto();
            detailOutputDto.setCode(recordEntity.getCode());
            detailOutputDto.setActiveTime(recordEntity.getTime());
            // 筛选出与该激活码对应的记录，转换为资源详情返回
            if (!CollectionUtil.isCollectionEmpty(importRecordEntityList)) {
                List<ResourceDetailDto> resourceDetailsList = new ArrayList<>();
                // The code match ignores case. For example, an import record with code "abc" is
                // kept for the activation code "ABC". Each kept record becomes one resource detail
                // holding its series, validity period and series number.
                importRecordEntityList.stream()
                        .filter(entity -> recordEntity.getCode().equalsIgnoreCase(entity.getCode()))
                        .forEach(entity -> {
                            ResourceDetailDto detailDto = new ResourceDetailDto();
                            detailDto.setSeries(entity.getSeries());
                            detailDto.setValidatePeriod(entity.getValidatePeriod());
                            detailDto.setSeriesNum(entity.getSeriesNo());
                            resourceDetailsList.add(detailDto);
                        });
                // If no import record exists, resourceDetails is never set on the output.
                detailOutputDto.setResourceDetails(resourceDetailsList);
            }
            return detailOutputDto;
        } catch (DataAccessException e) {
            LOGGER.error("[CloudLicenseMgrServiceImpl]query recordDetail for DataAccessException, {}.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    /**
     * 激活码导入时租户锁
     *
     * @param tenantId 待导入许可证包的租户Id
     * @return 拿到的租户锁
     * @throws ValidatorException 激活码导入异常
     */
    private static IDistributionLock lockImportCodeTenant(String tenantId) throws ValidatorException {
        // The lock key is "importCode" plus the tenant id, so imports for the same tenant run one
        // at a time while different tenants proceed independently. Both a null lock and a failed
        // lock() end in the same validator error.
        IDistributionLock tenantLock = DistributionLockMgr.getFactory().getWriteLock("importCode" + tenantId);
        if (null == tenantLock) {
            LOGGER.error("[license] get DistributedLockMgr lock is null, tenant {}.",
                EncodeForLog.encodeForLog(tenantId));
            throw new ValidatorException("core.validator.cloudlicensemgr.import.failed.0310000010");
        }
        if (!tenantLock.lock(60000, 60)) {
            LOGGER.error("[license] Failed to get DistributedLockMgr lock for package, tenant {}.",
                EncodeForLog.encodeForLog(tenantId));
            throw new ValidatorException("core.validator.cloudlicensemgr.import.failed.0310000010");
        }
        return tenantLock;
    }

    /**
     * 激活码导入时激活码锁。按激活码排序后依次加锁，以防出现死锁
     *
     * @param activeCodes 待导入的激活码列表
     * @param failReasons 导入失败的原因
     * @return 拿到的激活码锁的列表
     * @throws ValidatorException 激活码导入异常
     */
    private static List<IDistributionLock> lockImportCodes(List<String> activeCodes, Map<String, String> failReasons)
        throws ValidatorException {
        // The caller has already rejected an empty list, so this check applies only to other
        // callers.
        if (CollectionUtil.isCollectionEmpty(activeCodes)) {
            LOGGER.error("Failed to lock active codes, activeCodes is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"activeCode"});
        }
        // Sorting gives every import the same lock order. Requests for {B, A} and {A, B} both try
        // A first, so neither can hold B while waiting on A.
        Collections.sort(activeCodes);
        List<IDistributionLock> locks = new ArrayList<>();
        for (String activeCode : activeCodes) {
            // 如果是在导入时已经被校验失败了，则跳过该激活码的锁获取
            if (failReasons.keySet().contains(activeCode)) {
                continue;
            }
            // The key "activeCodes" plus the code is not tenant specific, so two tenants importing
            // the same code wait on each other.
            IDistributionLock lock = DistributionLockMgr.getFactory().getWriteLock("activeCodes" + activeCode);
            if (null == lock) {
                LOGGER.error("get DistributedLockMgr lock is null.");
                throw new ValidatorException("publicinfocode.allocate.res.failed.0x00c80003");
            }
            if (!lock.lock(60000, 60)) {
                LOGGER.error("Failed to get DistributedLockMgr lock for active code .");
                throw new ValidatorException("publicinfocode.allocate.res.failed.0x00c80003");
            }
            locks.add(lock);
        }
        return locks;
    }
}
