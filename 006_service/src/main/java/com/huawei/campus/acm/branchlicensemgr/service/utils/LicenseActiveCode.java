/*
 * Wraps one activation code with the device ESN and license details that belong to it, and keeps a
 * static lookup of subscription series items keyed by series code. checkCodesValid looks up each
 * key's activation records and turns usable keys into instances. A key already used successfully
 * by the same tenant is recorded as failed and added to the caller's invalidCode map instead. The
 * series map is filled from the first list given to getSeriesInfo and is rebuilt only when a
 * refresh is requested.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.model.ActiveCodeInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.license.analysis.CloudLicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class to handle active code
 *
 */
public final class LicenseActiveCode {
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseActiveCode.class);
    /**
     * Shared by every caller; once built, calls to getSeriesInfo without a refresh ignore the
     * allSeries they pass and read this map.
     */
    private static Map<String, SubscribeLicenseItemEntity> licenseSerieses;

    private String activeCode;
    private String esn;
    private List<LicenseInfo> licenseInfos;

    /**
     * Instances come only from checkCodesValid; a null or blank code is rejected with a
     * ValidatorException before any field is set.
     */
    private LicenseActiveCode(String activeCode) throws ValidatorException {
        if (null == activeCode || StringUtil.isTrimStrEmpty(activeCode)) {
            throw new ValidatorException("core.validator.license.device.group.031000002");
        }

        setActiveCode(activeCode);
    }

    /**
     * Get series information based on the contract information
     *
     * @param seriesCode
     * @param allSeries
     * @return entityList
     */
    public static SubscribeLicenseItemEntity getSeriesInfo(String seriesCode,
        List<SubscribeLicenseItemEntity> allSeries) {
        // Only the first call builds the map, so allSeries is read just once and later lists are
        // ignored.
        if (licenseSerieses == null) {
            initLicenseSeries(allSeries);
        }

        return licenseSerieses.get(seriesCode);
    }

    /**
     * Get series information based on the contract information
     *
     * @param seriesCode
     * @param allSeries
     * @param isRefresh
     * @return entityList
     */
    public static SubscribeLicenseItemEntity getSeriesInfo(String seriesCode,
        List<SubscribeLicenseItemEntity> allSeries, boolean isRefresh) {
        // With isRefresh true the map is rebuilt from allSeries even when it already exists, so
        // series added since the last build become visible.
        if (licenseSerieses == null || isRefresh) {
            initLicenseSeries(allSeries);
        }

        return licenseSerieses.get(seriesCode);
    }

    /**
     * The field is replaced only after the new map is complete; a null list throws before the old
     * map is touched, and when two items share a series code the later one wins.
     */
    private static void initLicenseSeries(List<SubscribeLicenseItemEntity> allSeries) {
        Map<String, SubscribeLicenseItemEntity> tmpLicenseSeries = new HashMap<>();
        for (SubscribeLicenseItemEntity series : allSeries) {
            tmpLicenseSeries.put(series.getSeriesCode(), series);
        }

        licenseSerieses = tmpLicenseSeries;
    }

    /**
     * Check whether the active code is valid
     *
     * @param keys
     * @param invalidCode
     * @param input
     * @return activeCodes
     * @throws ValidatorException
     */
    public static List<LicenseActiveCode> checkCodesValid(List<String> keys, Map<String, String> invalidCode,
        ActiveCodeInputDto input) throws DataAccessException, ValidatorException {
        List<LicenseActiveCode> activeCodes = new ArrayList<>();
        String activeType = input.getActiveType();
        for (String key : keys) {
            // Blank keys and keys already in invalidCode are skipped and add nothing to the
            // result.
            if (StringUtil.isStringEmpty(key) || invalidCode.keySet().contains(key)) {
                continue;
            }

            List<SubscribeLicenseRecordEntity> licenseRecordEntityList = BranchLicenseMgrServiceProvider
                .getBranchLsnDBQueryApi().queryRecordsByCode(key);
            // A code with no records is new; it gets a fresh ESN derived from a random UUID,
            // except when activeType is ENTITLEMENT_ID (any case), where esn stays null.
            if (CollectionUtils.isEmpty(licenseRecordEntityList)) {
                LicenseActiveCode activeCode = new LicenseActiveCode(key);
                if (StringUtil.isTrimStrEmpty(activeType) || !"ENTITLEMENT_ID".equalsIgnoreCase(activeType)) {
                    activeCode.setEsn(CloudLicenseUtil.getCodeESN(UUID.randomUUID().toString()));
                }
                activeCodes.add(activeCode);
                continue;
            }
            // A code counts as used only if some record both succeeded and belongs to the same
            // tenant (tenant compared ignoring case); failed records or other tenants' records do
            // not block it.
            boolean isActived = licenseRecordEntityList.stream()
                .anyMatch(licenseRecordEntity -> licenseRecordEntity.getSuccess()
                    && licenseRecordEntity.getTenantId().equalsIgnoreCase(input.getTenantId()));
            // A used code is written back as a failed attempt and put into invalidCode, so it is
            // left out of the result and later calls sharing the same map skip it.
            if (isActived) {
                LOGGER.error("Active code {} has been used.", key);
                LicenseActiveCode activeCode = new LicenseActiveCode(key);
                activeCode.setEsn(licenseRecordEntityList.get(0).getEsn());
                LicenseUtil.updateRecord(activeCode, input.getTenantId(), input.getOperator(), false,
                    "core.validator.licensemgr.activecode.duplicate.03100004");
                invalidCode.put(key, "core.validator.licensemgr.activecode.duplicate.03100004");
                continue;
            }
            // Records exist but none succeeded for this tenant, so the code is retried with the
            // ESN of the first record.
            LicenseActiveCode activeCode = new LicenseActiveCode(key);
            activeCode.setEsn(licenseRecordEntityList.get(0).getEsn());
            activeCodes.add(activeCode);
        }
        return activeCodes;
    }

    private void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    /**
     * Add license information
     *
     * @param licenseInfoList
     */
    public void addLicenseInfos(List<LicenseInfo> licenseInfoList) {
        // The list is created on first use; later calls append, and a list given through
        // setLicenseInfos is appended to directly.
        if (null == licenseInfos) {
            licenseInfos = new ArrayList<>();
        }
        licenseInfos.addAll(licenseInfoList);
    }

    public String getActiveCode() {
        return activeCode;
    }

    public String getEsn() {
        return esn;
    }

    public List<LicenseInfo> getLicenseInfos() {
        return licenseInfos;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setLicenseInfos(List<LicenseInfo> licenseInfos) {
        this.licenseInfos = licenseInfos;
    }
}
