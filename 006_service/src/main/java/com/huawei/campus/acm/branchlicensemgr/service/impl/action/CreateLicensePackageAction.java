/*
 * Creates a subscription license package for a tenant. The name, description and series list are
 * validated, and the series are checked against stored license items. A new package row is then
 * written with a random UUID id and the current time. After the write, the package cache is
 * cleared and refilled from the packages read back from the DAO. Data access failures in the main
 * flow reach callers as a ValidatorException with a common error code, and the returned DTO echoes
 * the stored fields.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubLsnPackageDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnPackageEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.SubSplitPackageCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnPackageDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.cache.internal.interfaces.ICacheBasic;
import com.huawei.campus.cbb.PatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateLicensePackageAction {
    private static final Logger log = LoggerFactory.getLogger(CreateLicensePackageAction.class);

    /**
     * Inclusive upper bound on the package name length, enforced in validateGroupName: a
     * 64-character name passes and a 65-character name fails.
     */
    private static final int NAME_LENGTH = 64;
    /**
     * The description may be null or up to 128 characters; anything longer is rejected.
     */
    private static final int DESCRIPTION_LENGTH = 128;
    /**
     * Separator used to store the series list as one string, so ["A","B"] is persisted as "A&B".
     */
    private static final String AND = "&";

    /**
     * 新增订阅证书文件包
     *
     * @param input 入参
     * @return 证书文件包对象
     * @throws ValidatorException 校验异常
     */
    public SubLsnPackageDto createLicensePackage(SubLsnPackageDto input)
            throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl] start to create license package!");

        try {
            String name = input.getName();

            // 校验文件包名
            validateNewPackageName(name);

            // 校验描述长度
            validateDescription(input.getDescription());

            // This same list object is handed to checkSupportSeries, which rewrites it in place.
            // Afterwards it holds each known series once, in the order the item query returned
            // them, and that rewritten list is what the response carries.
            List<String> seriesList = input.getLicenseSeries();
            String licenseSeries = null;

            // 检查系列
            checkSupportSeries(seriesList);

            // 处理系列
            licenseSeries = getSeriesString(seriesList);

            // 更新时间
            Calendar calendar = Calendar.getInstance();
            long current = calendar.getTimeInMillis();

            // 证书文件包实体
            SubLsnPackageEntity packageEntity = new SubLsnPackageEntity();
            // The id is generated here rather than taken from the input, so any id present in the
            // DTO is ignored.
            packageEntity.setId(String.valueOf(UUID.randomUUID()));
            packageEntity.setTenantId(input.getTenantId());
            packageEntity.setName(name);
            packageEntity.setDescription(input.getDescription());
            packageEntity.setLicenseSeries(licenseSeries);
            packageEntity.setCreateTime(current);
            // The entity is fully built before the DAO write, and the cache refresh runs only
            // after that write returns, so the rebuilt cache can already include this package.
            packageEntity.setCreator(input.getCreator());

            // 插入数据
            BranchLicenseMgrServiceProvider.getSubLsnPackageDao().updateSubLsnPackage(packageEntity);

            // 更新文件包缓存
            updatePkgCache();

            // 设置返回值
            SubLsnPackageDto outputBuilder = new SubLsnPackageDto();

            outputBuilder.setId(packageEntity.getId());
            outputBuilder.setTenantId(packageEntity.getTenantId());
            outputBuilder.setName(packageEntity.getName());
            outputBuilder.setDescription(packageEntity.getDescription());
            // The response carries the validated list rather than the joined string stored in the
            // entity.
            outputBuilder.setLicenseSeries(input.getLicenseSeries());
            // Same timestamp as the stored createTime, so the response and the row agree.
            outputBuilder.setCreateTime(current);
            outputBuilder.setCreator(packageEntity.getCreator());

            return outputBuilder;
        } catch (DataAccessException e) {
            // Only DataAccessException is translated here; a ValidatorException from the
            // validators passes through unchanged.
            log.error("[BranchLicenseMgrServiceImpl]get item resources for DataAccessException!");
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    /**
     * Rejects blank names and the two reserved names, compared case-insensitively, so "PLATFORM"
     * or "common series" fail too. A name counts as taken when the series lookup by that name
     * returns a non-empty string. The format checks run last, after the database lookup.
     */
    private void validateNewPackageName(String name) throws DataAccessException, ValidatorException {
        // 校验文件包名
        if ("Common Series".equalsIgnoreCase(name)
                || "platform".equalsIgnoreCase(name)
                || StringUtil.isTrimStrEmpty(name)) {
            log.error("package name can not be empty or Common Series or platform!");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"name"});
        }

        // 检查是否存在
        String supports = BranchLicenseMgrServiceProvider.getSubLsnPackageDao().querySupportSeriesByPackageName(name);

        // 存在相同名字
        if (!StringUtil.isStringEmpty(supports)) {
            log.error("package name:{} already exists!", name);
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[] {name});
        }
        // validate name regex
        validateGroupName(name);
    }

    /**
     * Applies length and character rules to a name that has already passed the reserved-name and
     * uniqueness checks.
     */
    private void validateGroupName(String name) throws ValidatorException {
        // validate name length
        if (!StringUtil.isTrimStrEmpty(name) && name.length() <= NAME_LENGTH) {
            log.info("The name of the device group:{}", name);
        } else {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"name"});
        }
        // Any match of the pattern anywhere in the name rejects it, because find is used rather
        // than matches; the pattern therefore describes forbidden content.
        Matcher matcher = PatternConstants.NAME_REGEX_RULE.matcher(name);
        if (matcher.find()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"name"});
        }
    }

    /**
     * A null description is accepted, and only the raw length is checked, with no trimming.
     */
    private void validateDescription(String description) throws DataAccessException, ValidatorException {
        // 描述长度校验
        if (null != description && description.length() > DESCRIPTION_LENGTH) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"description"});
        }
    }

    private void updatePkgCache() {
        ICacheBasic<String, SubSplitPackageCacheEntity> pkgCache = BranchLicenseMgrServiceProvider.getPkgCache();

        if (null == pkgCache) {
            log.error("pkgCache is null.");
            return;
        }

        // The cache is cleared before the DAO is fetched and queried. If the DAO is missing,
        // findAll throws, or no packages exist, the cache stays empty. These errors are logged and
        // not rethrown, so the package that was just written is kept.
        pkgCache.clear();

        ISubLsnPackageDao pkgDao = BranchLicenseMgrServiceProvider.getSubLsnPackageDao();

        if (null == pkgDao) {
            log.error("pkgDao is null.");
            return;
        }

        try {

            // Entries are collected first and written with a single putAll.
            Map<String, SubSplitPackageCacheEntity> tmpMap = new HashMap<>();
            List<SubLsnPackageEntity> pkgList = pkgDao.findAll();

            if (CollectionUtil.isCollectionEmpty(pkgList)) {
                return;
            }

            pkgList.forEach(entity -> {
                SubSplitPackageCacheEntity cacheEntity = new SubSplitPackageCacheEntity();
                cacheEntity.setName(entity.getName());
                cacheEntity.setLicenseSeries(entity.getLicenseSeries());

                // Entries are keyed by name, so if two packages share a name, the later one in
                // findAll order overwrites the earlier.
                tmpMap.put(entity.getName(), cacheEntity);
            });

            if (!CollectionUtil.isMapEmpty(tmpMap)) {
                pkgCache.putAll(tmpMap);
            }


        } catch (DataAccessException e) {
            log.error("DataAccessException : ", e);

        }

    }

    /**
     * Joins the list with AND; a null or empty list yields "".
     */
    private static String getSeriesString(List<String> seriesList) throws DataAccessException {
        String buffer = "";
        if (!CollectionUtil.isCollectionEmpty(seriesList)) {
            buffer = String.join(AND, seriesList);
        }
        return buffer;
    }

    /**
     * Checks that every requested series exists among the stored license items. The distinct
     * series found are collected in itemList and removed from the request, and whatever remains is
     * unknown. For ["A","C"] where only A exists, ["C"] remains and the error names "C".
     */
    private static void checkSupportSeries(List<String> seriesList) throws DataAccessException, ValidatorException {
        // 空series,返回参数非法
        if (CollectionUtil.isCollectionEmpty(seriesList)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"licenseSeries"});
        }

        List<SubscribeLicenseItemEntity> result =
                BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().queryItemsBySeries(0, seriesList);

        List<String> itemList = new ArrayList<>();

        // 结果非空
        if (!CollectionUtil.isCollectionEmpty(result)) {
            result.stream().filter(entity -> !itemList.contains(entity.getSeries()))
                    .forEach(entity -> itemList.add(entity.getSeries()));
        }

        seriesList.removeAll(itemList);

        if (!CollectionUtil.isCollectionEmpty(seriesList)) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[] {seriesList.get(0)});
        }

        // Because removeAll drops every occurrence, duplicates collapse when the list is refilled.
        // For example, ["A","A","B"] becomes ["A","B"], ordered as the query returned them.
        seriesList.addAll(itemList);

    }

}
