/*
 * Static helpers for subscription licensing: checking the license mode, validating query input for
 * consume records, checking email and timestamp formats, and delegating to builders and other
 * license utilities. It also keeps a set of disabled tenants in a shared static map. The map is
 * loaded from ISubLsnDisableStrategyDao when the class loads and again whenever it is found null.
 * removeDisabledTenant drops entries only in memory, so a later reload restores whatever the DAO
 * still reports. Validation failures are raised as ValidatorException carrying message keys.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubLsnDisableStrategyDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SupportResDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryConsumeRecordInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnResInfoDto;
import com.huawei.campus.acm.branchlicensemgr.service.builder.SubLsnResInfoDtoBuilder;
import com.huawei.campus.acm.branchlicensemgr.service.builder.SubscribeLicenseResourceEntityBuilder;
import com.huawei.campus.acm.branchlicensemgr.service.builder.SuggestQuantityMapBuilder;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订阅许可工具类
 *
 */
public final class SubLicenseUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SubLicenseUtil.class);
    // 资源大类型
    private static final String PLATFORM = "Platform";

    /**
     * Both spellings are checked, so series "Platform" and "platform" are each treated as platform
     * entries.
     */
    private static final String PLATFORMS = "platform";

    /**
     * Matches an optional sign followed by digits; for example "1700000000000" and "-5" match,
     * while "12a" and "1.5" do not.
     */
    private static final Pattern INT_PATTERN = Pattern.compile("^[-\\+]?[\\d]*$");

    // 校验邮箱合法性
    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^([\\w\\-]+)(\\.([\\w\\-]*))*@([\\w\\-]+\\.){1,5}([A-Za-z]){2,4}$");

    /**
     * A tenant counts as disabled when its ID is a key here; every value put in is true. The map
     * is shared by all callers and replaced as a whole on each reload.
     */
    private static Map<String, Boolean> disableMap;

    /**
     * Overwritten by every getResourceItems call, so it holds only the most recently fetched list.
     */
    private static List<SubscribeLicenseItemEntity> itemsList;

    /**
     *
     * 类加载时初始化禁用租户map
     *
     */
    static {
        // If the DAO query fails here, disableMap stays null because it is assigned only after the
        // query, and isTenantDisabled retries the load later.
        try {
            initDisabledMap();
        } catch (DataAccessException e) {
            LOGGER.error("initDisabledMap for DataAccessException:{}", e);
        }
    }

    private SubLicenseUtil() {

    }

    /**
     * 检查licensemode
     *
     * @param licenseMode licenseMode
     * @throws ValidatorException ValidatorException
     */
    public static void checkSubLicenseMode(String licenseMode) throws ValidatorException {
        LOGGER.info("[BranchLicenseMgrServiceImpl] start to get license mode");
        // Checking passes for a cloud version whatever the argument, and for a branch version only
        // when the argument equals the stored mode. For example, branch with stored mode "X" and
        // argument "Y" falls through to the exception.
        try {
            LicenseModeEntity licenseModeEntity = LicenseUtil.getLicenseModeEntity();
            // 云ACM不需校验
            if (null != licenseModeEntity) {
                if ("cloud".equals(licenseModeEntity.getVersionSelect())) {
                    return;
                }
                // 单点则校验模式
                if ("branch".equals(licenseModeEntity.getVersionSelect())
                        && licenseMode.equals(licenseModeEntity.getLicenseMode())) {
                    return;
                }
            }
        } catch (DataAccessException e) {
            LOGGER.error("[BranchLicenseMgrServiceImpl] Failed to checkLicenseMode!", e);
        }
        // Reached for every case that did not return above, including a null mode entity and a
        // failed lookup.
        throw new ValidatorException("core.validator.licensemgr.mode.validator.0310000011");
    }

    /**
     * 得到当前财年
     *
     * @return long
     */
    public static long getFiscalYear() {
        return LicenseUtils.getFiscalYear();
    }


    /**
     * 检查是否是资源信息，还是产品信息
     *
     * @param dataEntities dataEntities
     * @return boolean boolean
     */
    public static boolean isLicenseResourceInfoDataEntitiesCheck(List<SubscribeLicenseResourceEntity> dataEntities) {
        // Only the first element is inspected. The result is true only for a non-empty list whose
        // first series is neither "Platform" nor "platform".
        return !dataEntities.isEmpty() && !dataEntities.get(0).getSeries().equals(PLATFORM) && !dataEntities.get(0)
                .getSeries().equals(PLATFORMS);
    }

    /**
     * 获得建议购买的资源包数量
     *
     * @param deviceQuantity deviceQuantity
     * @param fiscalDate     fiscalDate
     * @param dataEntities   dataEntities
     * @return Map map
     */
    public static Map<String, Integer> getSuggestQuantity(Map<String, Integer> deviceQuantity, long fiscalDate,
        List<SubscribeLicenseResourceEntity> dataEntities) {
        return SuggestQuantityMapBuilder.getSuggestQuantity(deviceQuantity, fiscalDate, dataEntities);
    }

    /**
     * 转换类型
     *
     * @param resDtos    resDtos
     * @param resourceEntities   resourceEntities
     * @param tenantId   tenantId
     * @return List list
     * @throws DataAccessException DataAccessException
     */
    public static List<SubscribeLicenseResourceEntity> convertResInfoList(List<SupportResDto> resDtos,
        List<SubscribeLicenseResourceEntity> resourceEntities, String tenantId) throws DataAccessException {
        return SubscribeLicenseResourceEntityBuilder.convertResInfoList(resDtos, resourceEntities, tenantId);
    }


    /**
     * 许可资源返回给前台
     *
     * @param entities   resourceInfoDataEntities
     * @param tenantId   tenantId
     * @return List list
     * @throws ParseException ParseException
     * @throws DataAccessException DataAccessException
     */
    public static List<SubLsnResInfoDto> licenseEntity2Output(List<SubscribeLicenseResourceEntity> entities,
            String tenantId) throws ParseException, DataAccessException {
        return SubLsnResInfoDtoBuilder.licenseEntity2Output(entities, tenantId);
    }

    /**
     * 判断入参是否正确
     *
     * @param input  QueryConsumeRecordInputDto
     * @throws ValidatorException ValidatorException
     */
    public static void checkQueryConsumeRecords(QueryConsumeRecordInputDto input) throws ValidatorException {
        // Checks run in order: null input, page index, page size, then the time fields; the first
        // failure throws, all with the same message key.
        if (null == input) {
            LOGGER.error("[LicenseUtil] input error, input is null");
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }

        // Zero passes; only negative page indexes and sizes are rejected.
        if (input.getPageIndex() < 0) {
            LOGGER.error("[LicenseUtil] input parameter error, pageIndex is invalid");
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }

        if (input.getPageSize() < 0) {
            LOGGER.error("[LicenseUtil] input parameter error, pageSize is invalid");
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }

        checkTime(input);
    }

    /**
     * 根据时间戳校验时间是否正确
     *
     * @param input  QueryConsumeRecordInputDto
     * @throws ValidatorException ValidatorException
     */
    private static void checkTime(QueryConsumeRecordInputDto input) throws ValidatorException {

        // Both times are required as numeric strings in this format.
        if (null == input.getStartTime() || null == input.getEndTime()) {
            LOGGER.error("[LicenseUtil] input parameter error, start time or end time is null");
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }

        // The format is checked before parsing, so text such as "abc" is rejected here rather than
        // by parseLong.
        if (!(INT_PATTERN.matcher(input.getStartTime()).matches())
                || !(INT_PATTERN.matcher(input.getEndTime()).matches())) {
            LOGGER.error("[LicenseUtil] input parameter error, start time or end time is invalid");
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }

        Long start = Long.parseLong(input.getStartTime());
        Long end = Long.parseLong(input.getEndTime());

        // Equal start and end pass, so a zero-length range is allowed.
        if (start > end) {
            LOGGER.error("[LicenseUtil] input parameter error, start time is later than endtime");
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }

    }

    /**
     * 得到所有子租户
     *
     * @return List list
     * @throws ValidatorException ValidatorException
     */
    public static List<TenantEntity> getSubTenantsInfo() throws ValidatorException {
        return TenantUtil.getSubTenantsInfo();
    }

    /**
     * 得到默认租户下的所有MSP租户
     *
     * @return List
     * @throws ServiceException ServiceException
     * @throws FrameworkException FrameworkException
     */
    public static List<TenantEntity> getMspInfo() throws ServiceException, FrameworkException {
        return TenantServiceUtil.getTenantListByFatherTenantId("00000000-0000-0000-0000-000000000000");
    }

    /**
     * 校验邮箱合法性
     *
     * @param strEmail String
     * @return boolean boolean
     */
    public static boolean emailCheck(String strEmail) {
        // matches() needs the whole string to fit EMAIL_PATTERN, not just a substring.
        Matcher matcher = EMAIL_PATTERN.matcher(strEmail);
        return matcher.matches();
    }

    /**
     * 校验时间戳有效性
     *
     * @param strTime String
     * @return boolean boolean
     */
    public static boolean timeCheck(String strTime) {
        // Only checks that the string parses as a long; a Date accepts any long, so "-1" returns
        // true and "1.5" returns false.
        try {
            new Date(Long.parseLong(strTime));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 获取指定月数后的试用过期时间
     *
     * @param months 月数
     * @return long long 返回时间戳
     */
    public static long getProbationExpiredTime(int months) {
        // Counted from now in the default time zone; Calendar.add clamps the day, so January 31
        // plus one month gives the last day of February.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }

    /**
     * 完成禁用map的初始化
     *
     * @throws DataAccessException 数据库异常
     */
    public static void initDisabledMap() throws DataAccessException {
        LOGGER.info("Start to initDisabledMap");
        ISubLsnDisableStrategyDao disableStrategyDao = SpringBeanFactory.getBean(ISubLsnDisableStrategyDao.class);

        // The query runs before the map is replaced, so a failing query leaves the previous map,
        // or null, in place.
        List<String> disabledTenants = disableStrategyDao.queryDisabled();
        disableMap = new ConcurrentHashMap<>();
        // An empty result still leaves a fresh empty map, so isTenantDisabled will not reload it
        // again.
        if (CollectionUtil.isCollectionEmpty(disabledTenants)) {
            LOGGER.info("no disabled tenants exist!");
            return;
        }

        // A tenant ID returned more than once ends up as a single key.
        disabledTenants.forEach(tenantId -> disableMap.put(tenantId, true));

        LOGGER.info("end to initDisabledMap");
    }

    /**
     * 判断租户是否禁用
     *
     * @param tenantId 租户ID
     * @return 是否禁用
     * @throws DataAccessException 数据库异常
     */
    public static boolean isTenantDisabled(String tenantId) throws DataAccessException {
        // Retries the load when the class-load attempt failed, so this call can throw
        // DataAccessException.
        if (null == disableMap) {
            initDisabledMap();
        }
        return disableMap.containsKey(tenantId);
    }

    /**
     * 移除禁用map中指定的租户
     *
     * @param tenantId 待移除的租户
     */
    public static void removeDisabledTenant(String tenantId) {
        // Does nothing before the map is loaded; a removal lasts only until the next
        // initDisabledMap call rebuilds the map.
        if (null != disableMap) {
            disableMap.remove(tenantId);
        }
    }

    /**
     * 删除文件
     *
     * @param filePath 路径
     */
    public static void removefile(String filePath) {
        LicenseUtils.removeFile(filePath);
    }

    /**
     * 获取所有许可项
     *
     * @return List
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException 校验异常
     */
    public static List<SubscribeLicenseItemEntity> getResourceItems()
            throws DataAccessException, ValidatorException {
        LOGGER.debug("[BranchLicenseMgrServiceImpl]Begin to get license iteminfo.");

        // Stored in the static field as well as returned, so concurrent callers overwrite each
        // other's cached list.
        itemsList = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllItems();
        // A null or empty item list is treated as a validation error instead of being returned.
        if (CollectionUtil.isCollectionEmpty(itemsList)) {
            LOGGER.error("[BranchLicenseMgrServiceImpl]Can not get license iteminfo.");
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }

        return itemsList;
    }

}
