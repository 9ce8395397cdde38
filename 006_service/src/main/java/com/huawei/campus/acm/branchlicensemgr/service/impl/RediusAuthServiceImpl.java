/*
 * Answers a batch of radius license-status queries by grouping the requests by license series,
 * matching each group to a stored series record, and building one status entry for each requesting
 * tenant. Stored series names and counts are encrypted. Decrypted names are cached in a shared
 * singleton map: the lookup fills it and the status step later reads it, so the lookup must run
 * first. Available series have their used count overwritten with the requested total, are written
 * back in one batch update, and the output codes are then converted to types.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.campus.acm.branchlicensemgr.api.RediusAuthService;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.model.RediusAuthInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.RediusAuthOutputDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.CodeConvertAction;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.BranchLicenseCiphertextUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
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

@Component
public final class RediusAuthServiceImpl implements RediusAuthService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RediusAuthServiceImpl.class);

    /**
     * Status code set on an output entry when the license cannot be granted; an available result
     * uses 0.
     */
    private static final int LICENSE_UNAVAILABLE = 2;

    /**
     * Get Radius Auth License Status.
     *
     * @param inputDto inputDto
     * @return outputList
     */
    @Override
    public List<RediusAuthOutputDto> getRediusLicenseStatus(final RediusAuthInputDto inputDto) {
        LOGGER.debug("Come to getRediusLicenseStatus. {}", inputDto);
        final List<RediusAuthOutputDto> outputList = new ArrayList<>();
        // Null input or an empty resource list returns an empty list without touching storage.
        if (null == inputDto || CollectionUtil.isCollectionEmpty(inputDto.getResourceData())) {
            LOGGER.error("inputDto is null or empty.");
            return outputList;
        }
        List<LsnApplyInputDto> resourceData = null;
        try {
            // A failed code conversion also yields an empty list; no partial result is returned.
            resourceData = CodeConvertAction.convert2Code(inputDto.getResourceData());
        } catch (ValidatorException e) {
            LOGGER.error("inputDtoMap is empty.");
            return outputList;
        }
        final Map<String, List<LsnApplyInputDto>> inputDtoMap = new HashMap<>();
        this.dealResourceData(resourceData, inputDtoMap);
        if (CollectionUtil.isMapEmpty(inputDtoMap)) {
            LOGGER.error("inputDtoMap is empty.");
            return outputList;
        }
        // If loading fails this is an empty list, so every series then counts as unmatched and the
        // result is empty.
        final List<BranchLicenseSeriEntity> lsnSeriesEntities = this.getBranchLicenseDb();
        try {
            // Fills outputList while collecting the entities to persist. A DataAccessException
            // from a bad stored count ends the loop, so the batch update is skipped, but entries
            // already added for earlier series are still returned.
            final List<BranchLicenseSeriEntity> entities = this.getBranchLicenseSeriEntities(
                    outputList, inputDtoMap, lsnSeriesEntities);
            if (!CollectionUtil.isCollectionEmpty(entities)) {
                BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsnSeries(entities);
            }
        } catch (DataAccessException e) {
            LOGGER.error("DataAccessException : ", e);
        }
        List<RediusAuthOutputDto> convertOutputList = new ArrayList<>();
        try {
            // If conversion fails, the freshly created empty list is returned and outputList is
            // discarded.
            convertOutputList = CodeConvertAction.convertRadiusCodeList2Type(outputList);
        } catch (ValidatorException e) {
            LOGGER.error("ValidatorException : ", e);
        }
        // Logs the size of the unconverted list, which can differ from the size of the returned
        // one.
        LOGGER.info("RediusLicenseStatus result:{} for {}", outputList.size(), inputDto);
        return convertOutputList;
    }

    /**
     * Groups requests by series name in input order, e.g. A(t1), B(t2), A(t3) gives A->[t1,t3] and
     * B->[t2]. The match is exact, so names that differ only in case form separate groups.
     */
    private void dealResourceData(final List<LsnApplyInputDto> resourceData,
                                  final Map<String, List<LsnApplyInputDto>> inputDtoMap) {
        for (final LsnApplyInputDto input : resourceData) {
            if (!inputDtoMap.containsKey(input.getSeriesName())) {
                final List<LsnApplyInputDto> tmpList = new ArrayList<>();
                tmpList.add(input);
                inputDtoMap.put(input.getSeriesName(), tmpList);
            } else {
                final List<LsnApplyInputDto> inputList = inputDtoMap.get(input.getSeriesName());
                inputList.add(input);
            }
        }
    }

    /**
     * For each series group, sums the requested counts and collects the tenant ids, keeping
     * duplicates, then evaluates the matched stored record. Groups with no stored match produce no
     * output, and HashMap iteration gives no fixed series order.
     */
    private List<BranchLicenseSeriEntity> getBranchLicenseSeriEntities(final List<RediusAuthOutputDto> outputList,
                                                                       final Map<String, List<LsnApplyInputDto>>
                                                                       inputDtoMap,
                                                                       final List<BranchLicenseSeriEntity>
                                                                       lsnSeriesEntities)
            throws DataAccessException {
        final List<BranchLicenseSeriEntity> updateEntities = new ArrayList<>();
        for (final Map.Entry<String, List<LsnApplyInputDto>> entry : inputDtoMap.entrySet()) {
            BranchLicenseSeriEntity lsnSeriesEntity = null;
            final String seriesName = entry.getKey();
            int applyNum = 0;
            final List<String> tenantIds = new ArrayList<>();
            for (final LsnApplyInputDto seriesDto : entry.getValue()) {
                // Requests of 3 and 5 for one series give applyNum 8, which is judged as one
                // demand for the whole group.
                applyNum += seriesDto.getSeriesNum();
                tenantIds.add(seriesDto.getTenantId());
            }
            LOGGER.info("apply Series is {} , apply Num is {}.", seriesName, applyNum);
            lsnSeriesEntity = this.getBranchLicenseSeriEntity(lsnSeriesEntities, seriesName);
            if (null == lsnSeriesEntity) {
                LOGGER.warn("LsnSeriesEntity is null. seriesName: {}", seriesName);
                continue;
            }
            this.dealLsnSeriesEntity(outputList, updateEntities, applyNum, tenantIds, lsnSeriesEntity);
        }
        return updateEntities;
    }

    /**
     * Returns the first stored record whose decrypted series name equals seriesName ignoring case,
     * or null if none does. On a cache miss the record's name is decrypted and stored in the
     * shared cache, keyed by its ciphertext.
     */
    private BranchLicenseSeriEntity getBranchLicenseSeriEntity(final List<BranchLicenseSeriEntity> lsnSeriesEntities,
                                                               final String seriesName) {
        BranchLicenseSeriEntity lsnSeriesEntity = null;
        for (final BranchLicenseSeriEntity entity : lsnSeriesEntities) {
            String realSeries = BranchLicenseCiphertextUtil.getInstance().getBranchLicenseCiphertexMapCiphertexMap()
                    .get(entity.getSeries());
            if (null == realSeries) {
                realSeries = LicenseUtil.decrypt(entity.getSeries());
                BranchLicenseCiphertextUtil.getInstance().getBranchLicenseCiphertexMapCiphertexMap()
                        .put(entity.getSeries(), realSeries);
            }
            if (seriesName.equalsIgnoreCase(realSeries)) {
                LOGGER.info("[applyLsnResource] MatchedSeriesName:{}", seriesName);
                lsnSeriesEntity = entity;
                break;
            }
        }
        return lsnSeriesEntity;
    }

    /**
     * Decides availability from the decrypted total and used counts; a missing stored value counts
     * as 0. The series is unavailable only when the stored used count already exceeds the total
     * and the request also exceeds it. With total 10, used 12 and apply 15, each tenant gets
     * status 2 and used 12, and the record is left unchanged. Otherwise used is replaced, not
     * incremented, with applyNum and the record is queued. With total 10, used 4 and apply 15, the
     * record stores 15 yet each tenant still gets status 2.
     */
    private void dealLsnSeriesEntity(final List<RediusAuthOutputDto> outputList,
                                     final List<BranchLicenseSeriEntity> updateEntities, final int applyNum,
                                     final List<String> tenantIds,
                                     final BranchLicenseSeriEntity lsnSeriesEntity) throws DataAccessException {
        try {
            String currentTotalNum = LicenseUtil.decrypt(lsnSeriesEntity.getTotalNum());
            String currentUsedNum = LicenseUtil.decrypt(lsnSeriesEntity.getUsedNum());
            if (null == lsnSeriesEntity.getTotalNum()) {
                currentTotalNum = "0";
            }
            if (null == lsnSeriesEntity.getUsedNum()) {
                currentUsedNum = "0";
            }
            // Reads the plain name from the cache that the lookup filled, so this relies on that
            // lookup having run for this record.
            final String realSeries = BranchLicenseCiphertextUtil.getInstance().
                    getBranchLicenseCiphertexMapCiphertexMap().get(lsnSeriesEntity.getSeries());
            if (Long.parseLong(currentUsedNum) > Long.parseLong(currentTotalNum) && applyNum >
                    Long.parseLong(currentTotalNum)) {
                this.addOutputList(outputList, tenantIds, currentUsedNum, realSeries);
                LOGGER.info("license is unavailable.");
            } else {
                this.addOutputListForAvailable(outputList, applyNum, tenantIds, currentTotalNum, realSeries);
                lsnSeriesEntity.setUsedNum(LicenseUtil.encrypt(String.valueOf(applyNum)));
                LOGGER.info("id:{},usedNum:{},totalNum:{}", lsnSeriesEntity.getId(), applyNum, currentTotalNum);
                updateEntities.add(lsnSeriesEntity);
                LOGGER.info("license is available.");
            }
        } catch (NumberFormatException e) {
            LOGGER.error("parseLong failed!{}", e.getMessage());
            throw new DataAccessException("parseLong failed");
        }
    }

    /**
     * Gives every tenant in the group the same status and reports the whole group's applyNum as
     * used, not each tenant's own request.
     */
    private void addOutputListForAvailable(final List<RediusAuthOutputDto> outputList, final int applyNum,
                                           final List<String> tenantIds, final String currentTotalNum,
                                           final String realSeries) {
        for (final String tenantId : tenantIds) {
            final RediusAuthOutputDto outputDto = new RediusAuthOutputDto();
            this.updateStatus4LsnSeriesEntity(applyNum, Long.parseLong(currentTotalNum), outputDto);
            outputDto.setTenantId(tenantId);
            outputDto.setSeriesName(realSeries);
            outputDto.setUsedNum(applyNum);
            outputList.add(outputDto);
        }
    }

    /**
     * Reports the stored used count, parsed as an int, with the unavailable status for every
     * tenant in the group.
     */
    private void addOutputList(final List<RediusAuthOutputDto> outputList, final List<String> tenantIds,
                               final String currentUsedNum, final String realSeries) {
        for (final String tenantId : tenantIds) {
            final RediusAuthOutputDto outputDto = new RediusAuthOutputDto();
            outputDto.setTenantId(tenantId);
            outputDto.setSeriesName(realSeries);
            outputDto.setUsedNum(Integer.parseInt(currentUsedNum));
            outputDto.setLicenseStatus(LICENSE_UNAVAILABLE);
            outputList.add(outputDto);
        }
    }

    /**
     * Status is 0 when the group's request fits within the total, equality included: 10 of 10
     * gives 0, while 11 of 10 gives 2.
     */
    private void updateStatus4LsnSeriesEntity(final int applyNum, final long totalNum,
                                              final RediusAuthOutputDto outputDto) {
        if (applyNum <= totalNum) {
            outputDto.setLicenseStatus(0);
        } else {
            outputDto.setLicenseStatus(LICENSE_UNAVAILABLE);
        }
    }

    /**
     * Loads all stored series records; a storage failure is logged and an empty list is returned
     * so the caller carries on.
     */
    private List<BranchLicenseSeriEntity> getBranchLicenseDb() {
        List<BranchLicenseSeriEntity> lsnSeriesEntities = new ArrayList<>();
        try {
            lsnSeriesEntities = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi()
                    .getAllLsnSeries();
        } catch (DataAccessException e) {
            LOGGER.error("DataAccessException : ", e);
        }
        return lsnSeriesEntities;
    }
}
