/*
 * Translates between device series names and license codes using three static caches filled from
 * the supported-item query. devType2LsnCodeMap maps series to code, and lsnCodeList2DevTypeMap
 * maps code to series. lsnCodeList2DevTypeMapExt maps each part of a code joined with "|" or "&"
 * to its series. The converters build new output objects rather than altering their input, and
 * they skip entries whose series name is null. Each converter refreshes the caches at most once
 * per call: up front when the relevant map is empty, otherwise on the first unknown name. A name
 * still unknown after that refresh, or mapped to a blank value, ends the call with
 * ValidatorException.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.model.RediusAuthOutputDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CodeConvertAction {
    private static final Logger log = LoggerFactory.getLogger(CodeConvertAction.class);

    /**
     * Maps series to code. It is filled only by addType2LsnCodeMapFromItem through putAll, so
     * entries are added or overwritten but never removed; ConcurrentHashMap rejects null keys and
     * values.
     */
    private static ConcurrentHashMap<String, String> devType2LsnCodeMap = new ConcurrentHashMap<>();

    /**
     * Maps code to series, the reverse of devType2LsnCodeMap built from the same items. It is also
     * the source from which the split-code map is derived.
     */
    private static ConcurrentHashMap<String, String> lsnCodeList2DevTypeMap = new ConcurrentHashMap<>();

    /**
     * Rebuilt from lsnCodeList2DevTypeMap after each item load that does not throw, so it is only
     * as fresh as that map. For example, a code "A|B" for series S yields entries A to S and B to
     * S.
     */
    private static ConcurrentHashMap<String, String> lsnCodeList2DevTypeMapExt = new ConcurrentHashMap<>();
    private CodeConvertAction() {
    }

    /**
     * 上报的Series转换LsnCode
     * @param applyResource 上报的资源
     * @return 转换后的资源
     * @throws ValidatorException
     */
    public static List<LsnApplyInputDto> convert2Code(List<LsnApplyInputDto> applyResource)
        throws ValidatorException {
        List<LsnApplyInputDto> applyLsnCode = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(applyResource)) {
            return applyLsnCode;
        }
        // The flag limits the call to one refresh. It is set when the empty-map refresh runs, so a
        // later unknown series then fails at once instead of querying again.
        boolean isRefreshedDevType2LsnCodeMap = false;
        // 初始化DevType2LsnCodeMap
        if (CollectionUtil.isMapEmpty(devType2LsnCodeMap)) {
            refreshDevType2LsnCodeMap();
            isRefreshedDevType2LsnCodeMap = true;
        }
        for (LsnApplyInputDto dto : applyResource) {
            String series = dto.getSeriesName();
            if (series == null) {
                continue;
            }
            if (!devType2LsnCodeMap.containsKey(series) && !isRefreshedDevType2LsnCodeMap) {
                refreshDevType2LsnCodeMap();
                isRefreshedDevType2LsnCodeMap = true;
            }
            // Example: with "S" mapped to "C1", an input of S with count 5 yields a new DTO named
            // C1 with count 5, the same tenant and the same force-deduct flag. A series with no
            // code or a blank code aborts the whole conversion, and the entries already converted
            // are discarded.
            if (!devType2LsnCodeMap.containsKey(series) || StringUtil.isTrimStrEmpty(devType2LsnCodeMap.get(series))) {
                log.error("[convert2Code]do not support this series:{}", series);
                throw new ValidatorException("core.inner.device.branch.lisence.error.0303000052");
            }
            LsnApplyInputDto codeDto = new LsnApplyInputDto();
            codeDto.setSeriesName(devType2LsnCodeMap.get(series));
            codeDto.setSeriesNum(dto.getSeriesNum());
            codeDto.setTenantId(dto.getTenantId());
            codeDto.setForceDeduct(dto.isForceDeduct());

            applyLsnCode.add(codeDto);
        }
        return applyLsnCode;
    }

    /**
     * lsnCode转换为Series
     * @param applyResource 待转换的资源
     * @return 转换后的 VO
     * @throws ValidatorException
     */
    public static List<LsnApplyInputDto> convertCodeList2Type(List<LsnApplyInputDto> applyResource)
        throws ValidatorException {
        List<LsnApplyInputDto> applyLsnCode = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(applyResource)) {
            return applyLsnCode;
        }
        boolean isRefreshedDevType2LsnCodeMap = false;
        if (CollectionUtil.isMapEmpty(lsnCodeList2DevTypeMap)) {
            refreshDevType2LsnCodeMap();
            isRefreshedDevType2LsnCodeMap = true;
        }
        for (LsnApplyInputDto dto : applyResource) {
            String series = dto.getSeriesName();
            if (series == null) {
                continue;
            }
            // The helper refreshes only if this code is missing and no refresh has run yet in this
            // call. It returns the updated flag, which must be passed back on the next iteration.
            isRefreshedDevType2LsnCodeMap = isRefreshedDevType2LsnCodeMap(isRefreshedDevType2LsnCodeMap, series);
            if (!lsnCodeList2DevTypeMap.containsKey(series)
                || StringUtil.isTrimStrEmpty(lsnCodeList2DevTypeMap.get(series))) {
                log.error("[convertCodeList2Type]do not support this series:{}", series);
                throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
            }
            // Only the name, count and tenant are copied to the new DTO.
            LsnApplyInputDto codeDto = new LsnApplyInputDto();
            codeDto.setSeriesName(lsnCodeList2DevTypeMap.get(series));
            codeDto.setSeriesNum(dto.getSeriesNum());
            codeDto.setTenantId(dto.getTenantId());

            applyLsnCode.add(codeDto);
        }
        return applyLsnCode;
    }


    /**
     * lsnCode转换为Series
     *
     * @param applyResource 待转换的资源
     * @return 转换后的 VO
     * @throws ValidatorException
     */
    public static List<LsnApplyInputDto> convertCodeList2TypeExt(List<LsnApplyInputDto> applyResource)
            throws ValidatorException {
        List<LsnApplyInputDto> applyLsnCode = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(applyResource)) {
            return applyLsnCode;
        }
        boolean isRefreshedDevType2LsnCodeMap = false;
        if (CollectionUtil.isMapEmpty(lsnCodeList2DevTypeMapExt)) {
            refreshDevType2LsnCodeMap();
            isRefreshedDevType2LsnCodeMap = true;
        }
        for (LsnApplyInputDto dto : applyResource) {
            String series = dto.getSeriesName();
            if (series == null) {
                continue;
            }
            isRefreshedDevType2LsnCodeMap = isRefreshedDevType2LsnExtCodeMap(isRefreshedDevType2LsnCodeMap, series);
            // Lookups go through the split-code map, so a single part such as "A" from "A|B"
            // resolves to its series, while the compound key "A|B" itself has no entry there.
            if (!lsnCodeList2DevTypeMapExt.containsKey(series)
                    || StringUtil.isTrimStrEmpty(lsnCodeList2DevTypeMapExt.get(series))) {
                log.error("[convertCodeList2TypeExt]do not support this series:{}", series);
                throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
            }
            LsnApplyInputDto codeDto = new LsnApplyInputDto();
            codeDto.setSeriesName(lsnCodeList2DevTypeMapExt.get(series));
            codeDto.setSeriesNum(dto.getSeriesNum());
            codeDto.setTenantId(dto.getTenantId());

            applyLsnCode.add(codeDto);
        }
        return applyLsnCode;
    }

    /**
     * lsnCode转换为Series
     * @param applyResource 待转换的资源
     * @return 转换后的 VO
     * @throws ValidatorException
     */
    public static List<RediusAuthOutputDto> convertRadiusCodeList2Type(List<RediusAuthOutputDto> applyResource)
        throws ValidatorException {
        List<RediusAuthOutputDto> applyLsnCode = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(applyResource)) {
            return applyLsnCode;
        }
        boolean isRefreshedDevType2LsnCodeMap = false;
        if (CollectionUtil.isMapEmpty(lsnCodeList2DevTypeMap)) {
            refreshDevType2LsnCodeMap();
            isRefreshedDevType2LsnCodeMap = true;
        }
        for (RediusAuthOutputDto dto : applyResource) {
            String series = dto.getSeriesName();
            if (series == null) {
                continue;
            }
            isRefreshedDevType2LsnCodeMap = isRefreshedDevType2LsnCodeMap(isRefreshedDevType2LsnCodeMap, series);
            if (!lsnCodeList2DevTypeMap.containsKey(series)
                || StringUtil.isTrimStrEmpty(lsnCodeList2DevTypeMap.get(series))) {
                log.error("[convertRadiusCodeList2Type]do not support this series:{}", series);
                throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
            }
            // Resolves through the plain code-to-series map, as convertCodeList2Type does, and
            // carries the tenant, used count and license status over to a new DTO.
            RediusAuthOutputDto codeDto = new RediusAuthOutputDto();
            codeDto.setTenantId(dto.getTenantId());
            codeDto.setSeriesName(lsnCodeList2DevTypeMap.get(series));
            codeDto.setUsedNum(dto.getUsedNum());
            codeDto.setLicenseStatus(dto.getLicenseStatus());
            applyLsnCode.add(codeDto);
        }
        return applyLsnCode;
    }

    /**
     * Refreshes the caches when series is missing from the code-to-series map and no refresh has
     * run yet in the caller's loop. It returns true once any refresh has happened, so the caller
     * stops refreshing.
     */
    private static boolean isRefreshedDevType2LsnCodeMap(boolean isRefreshedDevType2LsnCodeMap, String series) {
        if (!lsnCodeList2DevTypeMap.containsKey(series) && !isRefreshedDevType2LsnCodeMap) {
            refreshDevType2LsnCodeMap();
            isRefreshedDevType2LsnCodeMap = true;
        }
        return isRefreshedDevType2LsnCodeMap;
    }

    /**
     * Same rule as the helper above, but the membership test is on the split-code map.
     */
    private static boolean isRefreshedDevType2LsnExtCodeMap(boolean isRefreshedDevType2LsnCodeMap, String series) {
        if (!lsnCodeList2DevTypeMapExt.containsKey(series) && !isRefreshedDevType2LsnCodeMap) {
            refreshDevType2LsnCodeMap();
            isRefreshedDevType2LsnCodeMap = true;
        }
        return isRefreshedDevType2LsnCodeMap;
    }

    /**
     * 刷新设备类型到lsncode型的MAP
     */
    public static void refreshDevType2LsnCodeMap() {
        log.debug("[BranchLicenseMgrServiceImpl]Start refresh lsnCode2DevTypeMap.");
        // A DataAccessException is only logged, and the split-code fill is skipped. Callers then
        // proceed with whatever the caches held and fail on unknown series with their own
        // ValidatorException.
        try {
            addType2LsnCodeMapFromItem();
            filllsnCodeList2DevTypeMapExt(lsnCodeList2DevTypeMap, lsnCodeList2DevTypeMapExt);
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]init lsnCode2DevTypeMap error for DataAccessException.");
        }
    }

    // 将以"|"或"&"组合的lsnCode拆分后逐个映射到设备类型
    private static void filllsnCodeList2DevTypeMapExt(Map<String, String> lsnCodeList2DevTypeMap,
            ConcurrentHashMap<String, String> lsnCodeList2DevTypeMapExt) {
        // Splitting on "|" takes precedence, so a key holding both separators is split on "|" only
        // and keeps "&" inside its parts. String.split drops trailing empty parts, so "A|" yields
        // just A. A part shared by several codes keeps whichever series is written last.
        lsnCodeList2DevTypeMap.forEach((rawKey,rawValue) ->{
            List<String> keys = new ArrayList<>();
            if (rawKey.contains("|")) {
                keys.addAll(Arrays.asList(rawKey.split("\\|")));
            } else if (rawKey.contains("&")) {
                keys.addAll(Arrays.asList(rawKey.split("&")));
            } else {
                keys.add(rawKey);
            }
            keys.forEach(key -> {
                lsnCodeList2DevTypeMapExt.put(key, rawValue);
            });

        });
    }

    /**
     * 按套餐类型进行资源归集
     *
     * @param applyResource Lsn批量申请资源
     * @return 归集结果
     * @throws ValidatorException validator 异常
     */
    public static Map<String, Integer> converReleaseResourceMap(List<LsnApplyInputDto> applyResource)
            throws ValidatorException {
        // Empty input returns Collections.emptyMap(), which cannot be modified, whereas non-empty
        // input returns a mutable HashMap.
        if (CollectionUtil.isCollectionEmpty(applyResource)) {
            return Collections.emptyMap();
        }
        log.info("[converReleaseResourceMap] applyResource:{}", applyResource.size());

        Map<String, Integer> releaseResourceMap = new HashMap<>();
        boolean isRefreshedDevType2LsnCodeMap = false;
        // 初始化DevType2LsnCodeMap
        if (CollectionUtil.isMapEmpty(devType2LsnCodeMap)) {
            refreshDevType2LsnCodeMap();
            isRefreshedDevType2LsnCodeMap = true;
        }

        for (LsnApplyInputDto dto : applyResource) {
            String series = dto.getSeriesName();
            if (series == null) {
                continue;
            }
            // This helper both refreshes at most once and validates, throwing for an unknown or
            // blank code, so the get below always finds a code.
            isRefreshedDevType2LsnCodeMap = isRefreshDevType2LsnCodeMap(isRefreshedDevType2LsnCodeMap, series);
            String seriesCodeName = devType2LsnCodeMap.get(series);
            // Counts for series that share a code are summed; e.g. two inputs whose series both
            // map to C1, with counts 2 and 3, give C1 a count of 5.
            releaseResourceMap.merge(seriesCodeName, dto.getSeriesNum(), (a, b) -> a + b);
        }

        log.info("[converReleaseResourceMap] releaseResourceMap.size:{}", releaseResourceMap.size());
        return releaseResourceMap;
    }

    /**
     * 从item表中添加lsncode到设备的映射
     *
     * @throws DataAccessException：数据访问异常
     */
    private static void addType2LsnCodeMapFromItem() throws DataAccessException {
        List<SubscribeLicenseItemEntity> items = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
            .querySupportedItems(2);
        // A null or empty result is only logged as a warning and leaves all caches unchanged.
        if (CollectionUtils.isEmpty(items)) {
            log.warn("[BranchLicenseMgrServiceImpl] initLsnCode2TypeMapFromItem error, permanent item is empty.");
            return;
        }
        // The items are collected in local HashMaps first and then copied, so for duplicate series
        // or codes the last item in the list wins. An item with a null series or code makes the
        // later putAll throw NullPointerException, because ConcurrentHashMap rejects nulls.
        Map<String, String> seriesCodeMap = new HashMap<>();
        Map<String, String> codeSeriesMap = new HashMap<>();
        items.forEach(itemEntity -> {
            seriesCodeMap.put(itemEntity.getSeries(), itemEntity.getSeriesCode());
            codeSeriesMap.put(itemEntity.getSeriesCode(), itemEntity.getSeries());
        }
        );

        // putAll adds entries one at a time without clearing, so a concurrent reader may see a
        // partly updated map, and entries no longer returned by the query stay cached.
        devType2LsnCodeMap.putAll(seriesCodeMap);
        lsnCodeList2DevTypeMap.putAll(codeSeriesMap);
    }

    /**
     * Used by converReleaseResourceMap. Unlike the other helpers, it also throws
     * ValidatorException when the series still has no code, or only a blank one, after the
     * optional refresh.
     */
    private static boolean isRefreshDevType2LsnCodeMap(boolean isRefreshedDevType2LsnCodeMap,
                                                      String series) throws ValidatorException {
        if (!devType2LsnCodeMap.containsKey(series) && !isRefreshedDevType2LsnCodeMap) {
            refreshDevType2LsnCodeMap();
            isRefreshedDevType2LsnCodeMap = true;
        }
        if (!devType2LsnCodeMap.containsKey(series) || StringUtil.isTrimStrEmpty(devType2LsnCodeMap.get(series))) {
            log.error("[isRefreshDevType2LsnCodeMap]do not support this series:{}", series);
            throw new ValidatorException("core.inner.device.branch.lisence.error.0303000052");
        }
        return isRefreshedDevType2LsnCodeMap;
    }

}
