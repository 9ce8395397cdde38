/*
 * Checks a batch of license requests against one tenant's stored license totals and returns the
 * part that cannot be granted. cloudLsnResourceApply reads the tenant's license mode. With no mode
 * record, every request fails in full. In "Period" mode it loads the per-series totals and passes
 * them to generateFailList. In any other mode it returns an empty list. generateFailList maps
 * series to totals and picks one of two comparers based on LicenseUtils.isSDWANScene(). Each
 * comparer adds one entry for every request whose series is unknown or whose count exceeds the
 * total. Data access errors are rethrown as ValidatorException.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.campus.acm.branchlicensemgr.api.ICloudBULsnMgrService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnNumDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseNumEntity;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyOutputDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CloudBuLicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtils;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Cloud BU license resource apply service
 *
 */
@Component
public class CloudBULsnServiceMgrImpl implements ICloudBULsnMgrService {
    private static final Logger LOGGER = LoggerFactory.getLogger(CloudBULsnServiceMgrImpl.class);

    /**
     * Called on the constant, so a null mode falls through to the last branch instead of throwing.
     */
    private static final String PERIOD_MODE = "Period";

    /**
     * 申请资源
     *
     * @param input 申请的资源列表
     * @return List<LsnApplyOutputDto>
     * @throws ValidatorException ValidatorException
     */
    @Override
    public List<LsnApplyOutputDto> cloudLsnResourceApply(List<LsnApplyInputDto> input) throws ValidatorException {
        LOGGER.info("service cloudLsnResourceApply start.");
        // Every path returns this list. An empty result does not tell full success apart from
        // empty input or a non-Period mode.
        List<LsnApplyOutputDto> failureList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(input)) {
            LOGGER.error("CloudLsnResourceApplyInput is null or empty.");
            return failureList;
        }
        // Only the first element's tenant drives the mode and totals lookups. Each output entry
        // still copies its own request's tenant id.
        String tenantId = input.get(0).getTenantId();
        try {
            ICloudLsnModeDao cloudLsnModeDaoImpl = CloudBuLicenseUtil.getICloudLsnModeDaoImpl();
            CloudLicenseModeEntity entity = cloudLsnModeDaoImpl.getModeByTenantId(tenantId);
            // With no mode record, each request is reported as failed for its whole requested
            // count.
            if (null == entity) {
                LOGGER.info("[BranchLicenseMgrServiceImpl] CloudLicenseModeEntity is null.");
                for (LsnApplyInputDto applyResource : input) {
                    LsnApplyOutputDto outBuilder = new LsnApplyOutputDto();
                    outBuilder.setTenantId(applyResource.getTenantId());
                    outBuilder.setSeriesName(applyResource.getSeriesName());
                    outBuilder.setFailureNum(applyResource.getSeriesNum());
                    failureList.add(outBuilder);
                }
                return failureList;
            } else if (PERIOD_MODE.equals(entity.getMode())) {
                LOGGER.info("Come to PERIOD_MODE.");
                ICloudLsnNumDao cloudLsnNumDaoImlp = CloudBuLicenseUtil.getICloudLsnNumDaoImpl();
                List<CloudLicenseNumEntity> dbEntities = cloudLsnNumDaoImlp.getLicenseNumEntityTenantId(tenantId);
                generateFailList(failureList, dbEntities, input);
                LOGGER.info("branchLicenseImpl failureLst : {}", failureList.size());
                return failureList;
            } else {
                LOGGER.info("cloud tenant mode is {}", entity.getMode());
                return failureList;
            }
        } catch (DataAccessException e) {
            LOGGER.error("[BranchLicenseMgrServiceImpl]Failed to apply for license for DataAccessException.{}.", e);
            // Callers see a validation error with a fixed message key instead of the data access
            // exception.
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    /**
     * Appends to failureLst in place rather than returning a new list.
     */
    private void generateFailList(List<LsnApplyOutputDto> failureLst, List<CloudLicenseNumEntity> dbEntities,
        List<LsnApplyInputDto> applyList) {
        // With no stored totals, every request fails for its full count, as in the missing-mode
        // case.
        if (CollectionUtil.isCollectionEmpty(dbEntities)) {
            LOGGER.info("dbEntities is null or empty.");
            for (LsnApplyInputDto applyResource : applyList) {
                LsnApplyOutputDto failBuilder = new LsnApplyOutputDto();
                failBuilder.setSeriesName(applyResource.getSeriesName());
                failBuilder.setFailureNum(applyResource.getSeriesNum());
                failBuilder.setTenantId(applyResource.getTenantId());
                failureLst.add(failBuilder);
            }
            LOGGER.info("generateFailList:{}", failureLst);
            return;
        }
        Map<String, Integer> dbEntityMap = new HashMap<>();
        // If two entities share a series, put keeps the total of the later one.
        for (CloudLicenseNumEntity entity : dbEntities) {
            dbEntityMap.put(entity.getSeries(), entity.getTotalNum());
        }

        // The two comparers differ only in how a request's series name is matched to a map key.
        boolean isSdwan = LicenseUtils.isSDWANScene();
        if (isSdwan) {
            generateMspFailList(failureLst, dbEntityMap, applyList);
        } else {
            generateTenantFailList(failureLst, dbEntityMap, applyList);
        }
        LOGGER.info("generateFailList:{}", failureLst);
    }

    private void generateTenantFailList(List<LsnApplyOutputDto> failureLst, Map<String, Integer> dbEntityMap,
        List<LsnApplyInputDto> applyList) {
        for (LsnApplyInputDto applyResource : applyList) {
            LOGGER.debug("getSeriesNum()- db: {},apply: {}", dbEntityMap.get(applyResource.getSeriesName()),
                applyResource.getSeriesNum());
            LsnApplyOutputDto outputDto = new LsnApplyOutputDto();
            // A series with no stored total fails for the whole requested count.
            if (!dbEntityMap.keySet().contains(applyResource.getSeriesName())) {
                outputDto.setSeriesName(applyResource.getSeriesName());
                outputDto.setFailureNum(applyResource.getSeriesNum());
                outputDto.setTenantId(applyResource.getTenantId());
                failureLst.add(outputDto);
            } else if (dbEntityMap.get(applyResource.getSeriesName()) < applyResource.getSeriesNum()) {
                outputDto.setSeriesName(applyResource.getSeriesName());
                outputDto.setFailureNum(applyResource.getSeriesNum()
                    - dbEntityMap.get(applyResource.getSeriesName()));
                outputDto.setTenantId(applyResource.getTenantId());
                failureLst.add(outputDto);
            }
        }
    }

    private void generateMspFailList(List<LsnApplyOutputDto> failureLst, Map<String, Integer> dbEntityMap,
        List<LsnApplyInputDto> applyList) {
        // 拿到序列名称相同的，对比数量
        for (LsnApplyInputDto applyResource : applyList) {
            // Only the text before the first space is used as the lookup key, so "X1 Pro" is
            // matched against the total for "X1". The output still reports the full requested
            // name.
            String seriesName = applyResource.getSeriesName().split(" ")[0];
            LOGGER.debug("getSeriesNum()- db: {},apply: {}", dbEntityMap.get(seriesName),
                applyResource.getSeriesNum());
            LsnApplyOutputDto outputDto = new LsnApplyOutputDto();
            if (!dbEntityMap.keySet().contains(seriesName)) {
                outputDto.setSeriesName(applyResource.getSeriesName());
                outputDto.setFailureNum(applyResource.getSeriesNum());
                outputDto.setTenantId(applyResource.getTenantId());
                failureLst.add(outputDto);
            } else if (dbEntityMap.get(seriesName) < applyResource.getSeriesNum()) {
                outputDto.setSeriesName(applyResource.getSeriesName());
                outputDto.setFailureNum(applyResource.getSeriesNum() - dbEntityMap.get(seriesName));
                outputDto.setTenantId(applyResource.getTenantId());
                failureLst.add(outputDto);
            }
        }
    }
}
