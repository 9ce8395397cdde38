/*
 * Maps branch license series between an old LANWAN Convergence generation and its new LAN-only and
 * LANWAN Convergence counterparts, and picks which of them applies to a tenant. A static block
 * builds two lookup tables once at class load from the series lists in MultipleLicenseConstants,
 * matching names by substring containment. The tenant-facing methods resolve a feature tag for the
 * tenant, first from thread-local tags, then from the tenant's type, then from the tenant service.
 * They use it to choose a variant: a null tag or one containing "ipsec" selects LAN-only.
 * getOldNewSeriesMap hands out the live table, not a copy.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.constant.MultipleLicenseConstants;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.service.constant.BranchLicenseSeries;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.spi.tenantmgr.listener.model.TenantMsgTag;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * a utils for multiple license
 */
public final class MultipleLicenseUtils {
    /**
     * Keyed by old LANWAN series name; each inner map has the keys "LAN-only" and "LANWAN
     * Convergence", whose values are the first new series containing the old name, or null when
     * none does.
     */
    private static final Map<String, Map<String, String>> OLD_NEW_SERIES_MAP = new HashMap<>();
    /**
     * Keyed by every name in the LAN-only and LANWAN lists; the value is the first old series
     * containing the new name's first SPLIT_NUM characters, or null.
     */
    private static final Map<String, String> NEW_OLD_SERIES_MAP = new HashMap<>();
    private static final String AND = "&";
    private static final String OR = "|";
    private static final String OR_REX = "\\|";
    private static final String IPSEC = "ipsec";
    private static final String EVPN = "evpn";
    private static final String MSP = "msp";
    /**
     * Prefix length for getOldSeriesNameByNew; every new series name must have at least four
     * characters, or substring throws during class initialisation.
     */
    private static final int SPLIT_NUM = 4;
    private static final Logger LOGGER = LoggerFactory.getLogger(MultipleLicenseUtils.class);

    static {
        // Example: for old series "X", each inner map value is the first name in that list that
        // contains "X" as a substring.
        MultipleLicenseConstants.getOldLanwanSeries().forEach(oldLanwanSeries -> {
            Map<String, String> lanwanSeriesMap = new HashMap<>();
            lanwanSeriesMap.put("LAN-only", getNewSeriesNameByOld(oldLanwanSeries,
                    MultipleLicenseConstants.getLanOnlySeries()));
            lanwanSeriesMap.put("LANWAN Convergence", getNewSeriesNameByOld(oldLanwanSeries,
                    MultipleLicenseConstants.getLanwanSeries()));
            OLD_NEW_SERIES_MAP.put(oldLanwanSeries, lanwanSeriesMap);
        });
        // Both new lists write into one map, so a name present in both keeps the value from the
        // later LANWAN pass.
        MultipleLicenseConstants.getLanOnlySeries().forEach(lanOnlySeries -> NEW_OLD_SERIES_MAP.put(lanOnlySeries,
                getOldSeriesNameByNew(lanOnlySeries, MultipleLicenseConstants.getOldLanwanSeries())));
        MultipleLicenseConstants.getLanwanSeries().forEach(lanWanSeries -> NEW_OLD_SERIES_MAP.put(lanWanSeries,
                getOldSeriesNameByNew(lanWanSeries, MultipleLicenseConstants.getOldLanwanSeries())));
    }

    /**
     * private constructor.
     */
    private MultipleLicenseUtils() {
    }

    /**
     * Callers get the static map itself, so any change they make affects every later lookup in
     * this class.
     */
    public static Map<String, Map<String, String>> getOldNewSeriesMap() {
        return OLD_NEW_SERIES_MAP;
    }

    /**
     * get series name
     *
     * @param tenantId tenantId
     * @param seriesNames seriesNames
     * @return String[]
     * @throws FrameworkException FrameworkException
     * @throws ServiceException ServiceException
     * @throws InnerServiceBusinessException InnerServiceBusinessException
     * @throws ValidatorException ValidatorException
     */
    public static String[] getSeriesName(String tenantId, String seriesNames) throws FrameworkException,
            ServiceException, InnerServiceBusinessException, ValidatorException {
        // A "|" marks a set of alternatives to filter by tenant feature; without it the string is
        // treated as an "&"-joined list and returned split, with no tenant lookup.
        if (seriesNames.contains(OR)) {
            String tag = getTenantFeatureTag(tenantId);
            // String.split takes a regex, so the escaped OR_REX is needed; a bare "|" would match
            // the empty string and split between characters.
            List<String> seriesNameList = new ArrayList<>(Arrays.asList(seriesNames.split(OR_REX)));
            List<String> resultSeriesNameList = new ArrayList<>();
            BranchLicenseSeries[] branchLicenseSeries = BranchLicenseSeries.values();
            // 老系列默认获取
            BranchLicenseSeries oldLANWANSeries = getBranchLicenseSeries(seriesNameList,
                    "Old LANWAN Convergence", branchLicenseSeries);
            if (null != oldLANWANSeries) {
                resultSeriesNameList.add(oldLANWANSeries.getInnerCode());
            }
            // 无特性标签或为ipsec时获取LAN-only系列
            if (null == tag || tag.contains(IPSEC)) {
                BranchLicenseSeries lanOnlySeries = getBranchLicenseSeries(seriesNameList,
                        "LAN-only", branchLicenseSeries);
                if (null != lanOnlySeries) {
                    resultSeriesNameList.add(lanOnlySeries.getInnerCode());
                }
            } else if (tag.contains(EVPN) || tag.contains("srv6")) {
                // EVPN与SRV6特性均获取新的LANWAN系列
                BranchLicenseSeries newLANWANSeries = getBranchLicenseSeries(seriesNameList,
                        "LANWAN Convergence", branchLicenseSeries);
                if (null != newLANWANSeries) {
                    resultSeriesNameList.add(newLANWANSeries.getInnerCode());
                }
            }
            // The result lists the old series first, then the tag-selected new series; it can be
            // empty if no input code matches.
            return resultSeriesNameList.toArray(new String[0]);
        } else {
            // Example: "A&B" gives ["A", "B"]; a string with neither separator gives a one-element
            // array.
            return seriesNames.split(AND);
        }
    }

    /**
     * get series code by series and type
     *
     * @param series series
     * @param type type
     * @return String
     */
    public static String getSeriesCodeFromSeries(String series, String type) {
        BranchLicenseSeries[] branchLicenseSeries = BranchLicenseSeries.values();
        // Constants with a null type are skipped; the first constant matching both type and series
        // wins, and null is returned when none matches.
        return Arrays.stream(branchLicenseSeries)
                .filter(licenseSeries -> null != licenseSeries.getType() && licenseSeries.getType().equals(type)
                        && licenseSeries.getSeries().equals(series))
                .findFirst().map(BranchLicenseSeries::getInnerCode).orElse(null);
    }

    /**
     * get original device series
     *
     * @param tenantId tenantId
     * @param seriesName seriesName
     * @return String
     * @throws InnerServiceBusinessException InnerServiceBusinessException
     * @throws FrameworkException FrameworkException
     * @throws ServiceException ServiceException
     * @throws DataAccessException DataAccessException
     * @throws ValidatorException ValidatorException
     */
    public static String getDeviceSeries(String tenantId, String seriesName) throws InnerServiceBusinessException,
            FrameworkException, ServiceException, DataAccessException, ValidatorException {
        LOGGER.info("getDeviceSeries: seriesName is:{}", seriesName);
        // Only old LANWAN series are translated; every other name, new series included, passes
        // through unchanged.
        if (!MultipleLicenseConstants.getOldLanwanSeries().contains(seriesName)) {
            return seriesName;
        }
        LicenseModeEntity modeEntity = LicenseUtil.getLicenseModeEntity();
        if (null == modeEntity) {
            LOGGER.error("LicenseMode is null");
            // A missing license mode record is an error here rather than a fallback to the old
            // series.
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        String mode = modeEntity.getVersionSelect();
        String licenseMode = modeEntity.getLicenseMode();
        LOGGER.info("getDeviceSeries: mode is:{}, licenseMode is:{}", mode, licenseMode);
        // Permanent branch or sdwanbranch licensing, or a tenant "mode" tag containing "1", keeps
        // the old series; only the remaining scenarios are translated by feature.
        if (isPermanentScene(mode, licenseMode)
                || TenantServiceUtil.getTenantTag(tenantId, "mode").contains("1")) {
            return seriesName;
        }
        LOGGER.info("getDeviceSeries: deal subscribe license mode");
        return getDeviceSeriesByFeature(seriesName, getTenantFeatureTag(tenantId));
    }

    /**
     * get device series
     *
     * @param tenantId tenantId
     * @param seriesName seriesName
     * @return List<String>
     */
    public static List<String> getSubDeviceSeries(String tenantId, String seriesName) {
        LOGGER.info("getDeviceSeries: seriesName is:{}", seriesName);
        // Names outside the three multiple-license lists map only to themselves.
        if (!isMultipleLicenseSeries(seriesName)) {
            return Collections.singletonList(seriesName);
        }
        try {
            List<String> resultSeriesNameList = new ArrayList<>();
            // The input always comes first; for an old series the second entry is its
            // feature-selected new series, which may be null, and for a new series it is the old
            // series when one is found.
            resultSeriesNameList.add(seriesName);
            if (MultipleLicenseConstants.getOldLanwanSeries().contains(seriesName)) {
                resultSeriesNameList.add(getDeviceSeriesByFeature(seriesName, getTenantFeatureTag(tenantId)));
            } else {
                String oldSeries = getOldSeriesName(seriesName);
                if (StringUtils.isNotEmpty(oldSeries)) {
                    resultSeriesNameList.add(oldSeries);
                }
            }
            LOGGER.info("getDeviceSeries: resultSeriesName is:{}", resultSeriesNameList.toString());
            return resultSeriesNameList;
        } catch (FrameworkException | ServiceException e) {
            return Collections.singletonList(seriesName);
        }
    }

    /**
     * Both conditions must hold, case-insensitively: ("SDWANBranch", "Permanent") gives true,
     * while ("branch", null) gives false because equalsIgnoreCase(null) is false.
     */
    private static boolean isPermanentScene(String mode, String licenseMode) {
        return ("branch".equalsIgnoreCase(mode) || "sdwanbranch".equalsIgnoreCase(mode))
                && "permanent".equalsIgnoreCase(licenseMode);
    }

    /**
     * get device series by feature
     *
     * @param seriesName seriesName
     * @param feature feature
     * @return String
     */
    public static String getDeviceSeriesByFeature(String seriesName, String feature) {
        // getDeviceSeries and getSubDeviceSeries call this only after confirming the name is in
        // the old LANWAN list, so the lookup has an entry.
        Map<String, String> lanwanSeriesMap = OLD_NEW_SERIES_MAP.get(seriesName);
        // Unlike getSeriesName, any other non-null tag, not only evpn or srv6, selects the LANWAN
        // Convergence variant here.
        if (null == feature || feature.contains(IPSEC)) {
            return lanwanSeriesMap.get("LAN-only");
        }
        return lanwanSeriesMap.get("LANWAN Convergence");
    }

    /**
     * check series exist and is valid.
     *
     * @param series series
     * @param deviceResources deviceResources
     * @return boolean true if old series exist and is valid
     */
    public static boolean isOldSeriesExistAndValid(String series, List<SubscribeLicenseResourceEntity> deviceResources) {
        String oldSeries = getOldSeriesName(series);
        if (null == oldSeries) {
            return false;
        }
        // Only the first resource carrying the old series decides: it must have a status other
        // than 2, and later duplicates are not consulted.
        return deviceResources.stream()
                .filter(deviceResource -> deviceResource.getSeries().equals(oldSeries))
                .findFirst()
                .filter(deviceResource -> deviceResource.getStatus() != 2)
                .isPresent();
    }

    /**
     * check is multiple license series.
     *
     * @param series series
     * @return boolean
     */
    public static boolean isMultipleLicenseSeries(String series) {
        return MultipleLicenseConstants.getOldLanwanSeries().contains(series)
                || MultipleLicenseConstants.getLanOnlySeries().contains(series)
                || MultipleLicenseConstants.getLanwanSeries().contains(series);
    }

    /**
     * get old series name
     *
     * @param series series
     * @return String
     */
    public static String getOldSeriesName(String series) {
        // A reverse scan over both variants of every old series; HashMap order is unspecified, so
        // if two old series share a new value, which one returns is not fixed. Unknown names give
        // null.
        for (Map.Entry<String, Map<String, String>> seriesEntry : OLD_NEW_SERIES_MAP.entrySet()) {
            Map<String, String> lanwanSeriesMap = seriesEntry.getValue();
            for (Map.Entry<String, String> lanwanSeriesEntry : lanwanSeriesMap.entrySet()) {
                if (series.equals(lanwanSeriesEntry.getValue())) {
                    return seriesEntry.getKey();
                }
            }
        }
        return null;
    }

    private static String getNewSeriesNameByOld(String series, List<String> seriesList) {
        return seriesList.stream().filter((seriesName) -> seriesName.contains(series)).findFirst().orElse(null);
    }

    /**
     * At most one constant is returned per call; inner codes are matched exactly against the list
     * entries.
     */
    private static BranchLicenseSeries getBranchLicenseSeries(List<String> seriesNameList, String licenseType,
                                                              BranchLicenseSeries[] branchLicenseSeries) {
        return Arrays.stream(branchLicenseSeries).filter(series -> null != series.getType()
                && series.getType().equals(licenseType) && seriesNameList.contains(series.getInnerCode())).findFirst()
                .orElse(null);
    }

    /**
     * Resolution order: a "type" tag of msp returns null, so callers fall back to LAN-only; then a
     * thread-local "tenantFeature" tag; then "evpn" for a tenant record typed msp; finally the
     * tenant service's "tenantFeature" tag.
     */
    private static String getTenantFeatureTag(String tenantId) throws FrameworkException, ServiceException {
        // Missing thread-local tags become an empty list, so both stream searches just find
        // nothing and resolution falls through to the tenant service.
        List<TenantMsgTag> tags = Optional.ofNullable(TenantThreadLocal.getTags(tenantId)).orElseGet(ArrayList::new);
        // The default empty tag keeps typeTag non-null, so the msp check needs no null test.
        TenantMsgTag typeTag = tags.stream().filter(tag -> "type".equalsIgnoreCase(tag.getKey()))
                .findFirst().orElse(new TenantMsgTag());
        // msp租户无需检查标签，使用默认系列
        if (MSP.equalsIgnoreCase(typeTag.getValue())) {
            LOGGER.warn("no need to check tag for msp, use default");
            return null;
        }
        TenantMsgTag tenantFeatureTag = tags.stream()
                .filter(tag -> "tenantFeature".equalsIgnoreCase(tag.getKey()))
                .findFirst().orElse(null);
        if (tenantFeatureTag != null) {
            return tenantFeatureTag.getValue();
        }

        // Reached only without a thread-local tenantFeature tag; "evpn" makes callers pick the new
        // LANWAN Convergence series.
        if (MSP.equalsIgnoreCase(TenantServiceUtil.getTenant(tenantId).getType())) {
            return EVPN;
        }
        return  TenantServiceUtil.getTenantTag(tenantId, "tenantFeature");
    }

    /**
     * get initial device series
     *
     * @param seriesName seriesName
     * @return String
     */
    public static String getInitialDeviceSeries(String seriesName) {
        // Reads the prefix-built table, so results can differ from getOldSeriesName's exact
        // reverse scan; names outside both new lists give null.
        return NEW_OLD_SERIES_MAP.get(seriesName);
    }

    private static String getOldSeriesNameByNew(String newSeries, List<String> oldLanwanSeries) {
        // Example: for new series "ABCD-Y" the prefix is "ABCD", and the first old series
        // containing "ABCD" is returned.
        return oldLanwanSeries.stream()
                .filter((seriesName) -> seriesName.contains(newSeries.substring(0, SPLIT_NUM)))
                .findFirst().orElse(null);
    }
}
