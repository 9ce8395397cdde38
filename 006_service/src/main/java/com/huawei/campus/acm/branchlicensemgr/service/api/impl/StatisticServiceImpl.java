/*
 * Serves call-detail-record (CDR) statistics for either tenant or MSP scope. getStatisticCDR turns
 * the numeric query type into a level string, validates the optional project id and the time
 * range, and then queryCDR sends the request to a level-specific branch. Each branch works out a
 * set of tenant ids from a single tenant, its children, or the caller's managed tenants (taken
 * from the HTTP headers). It then pages CDR entities from DeviceCDREntityDao, drops devices whose
 * series is on a fixed list, and converts the rest through DeviceCDRUtil. The class keeps no
 * per-request state, so one shared instance serves all calls.
 */
package com.huawei.campus.acm.branchlicensemgr.service.api.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.DeviceCDREntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.DeviceCDREntityDao;
import com.huawei.campus.acm.branchlicensemgr.model.StatisticCDRModel;
import com.huawei.campus.acm.branchlicensemgr.service.api.StatisticService;
import com.huawei.campus.acm.branchlicensemgr.service.dto.GetStatisticsInput;
import com.huawei.campus.acm.branchlicensemgr.service.utils.BranchLsnUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DeviceCDRUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseTimeUtil;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.HttpHeaders;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Title: StatisticServiceImpl
 * </p>
 *
 */

public class StatisticServiceImpl implements StatisticService {
    private static final Logger LOGGER = LoggerFactory.getLogger(StatisticServiceImpl.class);
    /**
     * The MSP and TENANT strings are both the level names returned by getQueryLevel and the values
     * compared against TenantEntity.getType(), so the two meanings must stay equal.
     */
    private static final String MSP = "msp";
    private static final String TENANT = "tenant";
    private static final String EMPTY_STRING = "";
    /**
     * Only query types 4 (MSP) and 1 (tenant) are accepted; getQueryLevel rejects every other
     * value.
     */
    private static final Integer MSP_QUERY_TYPE = 4;
    private static final Integer TENANT_QUERY_TYPE = 1;
    /**
     * Series names are matched by exact, case-sensitive equality; any CDR whose device series is
     * listed here is removed from every result.
     */
    private static final String[] WHITE_LIST_SERIES = new String[]{"EA5800 Series", "EA5801 Series",
        "ONT Common Series", "ONT Wifi Series", "ONT Wifi Series", "Distributed AP"};
    /**
     * Eagerly created singleton. All fields besides this one are static final, so sharing it
     * between callers is stateless.
     */
    private static StatisticServiceImpl instance = new StatisticServiceImpl();

    /**
     * StatisticServiceImpl
     *
     * @return StatisticServiceImpl
     */
    public static StatisticServiceImpl getInstance() {
        return instance;
    }

    /**
     * The order matters: the query type is validated before anything else, so a missing or unknown
     * type fails before any tenant lookup or time parsing. The project id is checked only when it
     * is non-empty; an empty id means "all managed tenants" at the chosen level.
     */
    @Override
    public List<StatisticCDRModel> getStatisticCDR(GetStatisticsInput input, HttpHeaders httpHeaders)
        throws ValidatorException, DataAccessException, FrameworkException {
        // 1. 检查租户级别和id参数，null为查询所有级别，不为null检查id是否有效，以及具备一定权力
        String queryLevel = getQueryLevel(input.getQueryType());
        TenantEntity tenantEntity = null;
        LOGGER.info("[StatisticServiceImpl] getStatisticCDR start");
        if (StringUtil.isNotEmpty(input.getProjectId())) {
            // The return value is discarded; the call parses the project id as a UUID before it is
            // used for the tenant lookup.
            UUIDUtil.fromString(input.getProjectId());
            tenantEntity = BranchLsnUtil.getUserInfoById(input.getProjectId());
            // Throws if the tenant is not found, if an MSP query names a non-MSP tenant, or if the
            // caller does not manage this tenant. Later branches therefore can rely on a non-null
            // tenantEntity having passed these checks.
            checkUserEntity(queryLevel, tenantEntity, httpHeaders);
        }

        // 2. 检查时间参数
        LicenseTimeUtil.checkTime(input.getStartTime(), input.getEndTime());

        // 3. 根据不同level类别调用不同接口
        List<StatisticCDRModel> result = queryCDR(input, queryLevel, tenantEntity, httpHeaders);
        LOGGER.info("[StatisticServiceImpl] getStatisticCDR end");

        return result;
    }

    /**
     * parseTime gives a two-element array. Index 0 is passed to the DAO as the start bound and
     * index 1 as the end bound. getQueryLevel returns only TENANT or MSP, so one of the two
     * branches is always taken.
     */
    private List<StatisticCDRModel> queryCDR(GetStatisticsInput input, String queryLevel, TenantEntity tenantEntity,
        HttpHeaders httpHeaders)
        throws DataAccessException, ValidatorException, FrameworkException {
        long[] time = LicenseTimeUtil.parseTime(input.getStartTime(), input.getEndTime());
        LOGGER.info("[StatisticServiceImpl] queryCDR start");
        if (queryLevel.equals(TENANT)) {
            return queryCDRByTenant(input, tenantEntity, httpHeaders, time);
        } else if (queryLevel.equals(MSP)) {
            return queryCDRByMsp(input, tenantEntity, httpHeaders, time);
        }
        return null; // 不可达
    }

    /**
     * With a project id, the tenant has already been checked to be of MSP type, and its own CDRs
     * are queried. Without one, the caller's managed tenants are trimmed to MSP-type entries. In
     * both cases an empty string is passed to convertToModel where the tenant path passes a parent
     * id.
     */
    private List<StatisticCDRModel> queryCDRByMsp(GetStatisticsInput input, TenantEntity tenantEntity,
        HttpHeaders httpHeaders, long[] time)
        throws DataAccessException, FrameworkException {
        LOGGER.info("[StatisticServiceImpl] queryCDR msp level");
        if (null != tenantEntity) {
            LOGGER.info("[StatisticServiceImpl] queryCDR one msp level");
            List<DeviceCDREntity> entities = DeviceCDREntityDao.getInstance().queryCDRById(input.getPageIndex(),
                    input.getPageSize(), time[0], time[1], tenantEntity.getTenantId());
            List<DeviceCDREntity> filterResult = filterWhiteListDeviceSeries(entities);
            return DeviceCDRUtil.convertToModel(filterResult, EMPTY_STRING, input.getProjectId(), input.getQueryType());
        } else {
            LOGGER.info("[StatisticServiceImpl] queryCDR all-msp level");
            List<TenantEntity> tenants = TenantServiceUtil.getManagedTenantList(httpHeaders);
            // The list is filtered in place before the ids are extracted; entries with a null type
            // survive this filter and are queried too.
            setSpecifiedLevelUser(tenants, MSP);
            List<String> tenantIds = tenants.stream().map(TenantEntity::getTenantId).collect(Collectors.toList());

            List<DeviceCDREntity> entities = DeviceCDREntityDao.getInstance().queryCDRByIds(input.getPageIndex(),
                    input.getPageSize(), time[0], time[1], tenantIds);
            List<DeviceCDREntity> filterResult = filterWhiteListDeviceSeries(entities);
            return DeviceCDRUtil.convertToModel(filterResult, EMPTY_STRING, input.getProjectId(), input.getQueryType());
        }
    }

    /**
     * A tenant of type "tenant" gets its own CDRs, labelled with its parent id. A tenant of type
     * "msp" gets the CDRs of all its child tenants, labelled with its own id. With no project id,
     * the managed tenants of type "tenant" are used, and the whole tenant list goes to
     * convertToModel. A non-null tenant of any other type falls through and returns null.
     */
    private List<StatisticCDRModel> queryCDRByTenant(GetStatisticsInput input, TenantEntity tenantEntity,
        HttpHeaders httpHeaders, long[] time)
        throws DataAccessException, ValidatorException, FrameworkException {
        LOGGER.info("[StatisticServiceImpl] queryCDR tenant level");
        if (null != tenantEntity && TENANT.equals(tenantEntity.getType())) {
            LOGGER.info("[StatisticServiceImpl] queryCDR one-tenant level");
            List<DeviceCDREntity> entities = DeviceCDREntityDao.getInstance().queryCDRById(input.getPageIndex(),
                    input.getPageSize(), time[0], time[1], tenantEntity.getTenantId());
            List<DeviceCDREntity> filterResult = filterWhiteListDeviceSeries(entities);
            return DeviceCDRUtil.convertToModel(filterResult, tenantEntity.getParentId(), input.getProjectId(),
                    input.getQueryType());
        } else if (null != tenantEntity && MSP.equals(tenantEntity.getType())) {
            LOGGER.info("[StatisticServiceImpl] queryCDR msp-tenant level");
            List<TenantEntity> list = BranchLsnUtil.getUserInfoByParentId(tenantEntity.getTenantId());
            List<String> tenantIds = list.stream().map(TenantEntity::getTenantId).collect(Collectors.toList());

            List<DeviceCDREntity> entities = DeviceCDREntityDao.getInstance().queryCDRByIds(input.getPageIndex(),
                    input.getPageSize(), time[0], time[1], tenantIds);
            List<DeviceCDREntity> filterResult = filterWhiteListDeviceSeries(entities);
            return DeviceCDRUtil.convertToModel(filterResult, tenantEntity.getTenantId(), input.getProjectId(),
                    input.getQueryType());
        } else if (null == tenantEntity) {
            LOGGER.info("[StatisticServiceImpl] queryCDR all-tenant level");
            List<TenantEntity> tenants = TenantServiceUtil.getManagedTenantList(httpHeaders);
            setSpecifiedLevelUser(tenants, TENANT);
            List<String> tenantIds = tenants.stream().map(TenantEntity::getTenantId).collect(Collectors.toList());
            LOGGER.info("[StatisticServiceImpl] queryCDR all-tenant tenantids {}", tenantIds);
            List<DeviceCDREntity> entities = DeviceCDREntityDao.getInstance().queryCDRByIds(input.getPageIndex(),
                    input.getPageSize(), time[0], time[1], tenantIds);
            List<DeviceCDREntity> filterResult = filterWhiteListDeviceSeries(entities);
            return DeviceCDRUtil.convertToModel(filterResult, tenants, input.getProjectId(), input.getQueryType());
        }
        return null;
    }

    /**
     * Mutates the given list through its iterator, so the caller's list itself shrinks. A null or
     * empty list is left untouched. Example: types [msp, tenant, null] with level "tenant" leave
     * [tenant, null], because entries with a null type are skipped rather than removed.
     */
    private void setSpecifiedLevelUser(List<TenantEntity> managedTenantList, String level) {
        if (null != managedTenantList && !managedTenantList.isEmpty()) {
            LOGGER.info("[StatisticServiceImpl] tenant list size is {}", managedTenantList.size());
        }
        if (null != managedTenantList && !managedTenantList.isEmpty()) {
            Iterator<TenantEntity> iterator = managedTenantList.iterator();
            while (iterator.hasNext()) {
                TenantEntity tenantEntity = iterator.next();
                if (null == tenantEntity.getType()) {
                    continue;
                }
                if (!tenantEntity.getType().equals(level)) {
                    iterator.remove();
                }
            }
        }
    }

    private void checkUserEntity(String queryLevel, TenantEntity tenantEntity, HttpHeaders httpHeaders)
        throws ValidatorException, FrameworkException {
        // The null check must come first because the next condition reads the type. At
        // tenant level any type passes this step.
        if (null == tenantEntity) {
            throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
        } else if (queryLevel.equals(MSP) && !MSP.equals(tenantEntity.getType())) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        // Permission rule: the tenant id must be among the ids the caller manages according to the
        // request headers; otherwise a no-permission ValidatorException is thrown.
        List<String> entities = TenantServiceUtil.getManagedTenantIdList(httpHeaders);
        if (!entities.contains(tenantEntity.getTenantId())) {
            throw new ValidatorException("publicinfocode.validator.nopermission.0x00c80050");
        }
    }

    /**
     * Integer.equals compares by value, so any boxed 1 maps to "tenant" and any boxed 4 to "msp".
     * Null gets a distinct "is null" error; any other number, for example 2, gets the "invalid"
     * error.
     */
    private String getQueryLevel(Integer queryType) throws ValidatorException {
        if (null == queryType) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        if (queryType.equals(TENANT_QUERY_TYPE)) {
            return TENANT;
        } else if (queryType.equals(MSP_QUERY_TYPE)) {
            return MSP;
        }
        throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
    }

    /**
     * Builds a new list and leaves the DAO result unchanged. A device with a null series is kept,
     * because no list entry equals null.
     */
    private List<DeviceCDREntity> filterWhiteListDeviceSeries(List<DeviceCDREntity> devices) {
        List<DeviceCDREntity> list = new ArrayList<>();
        for (DeviceCDREntity deviceCDREntity : devices) {
            String series = deviceCDREntity.getDeviceSeries();
            if (!findWhiteListSeries(series)) {
                list.add(deviceCDREntity);
            }
        }
        return list;
    }

    /**
     * Linear scan over the fixed list; true on the first exact match.
     */
    private boolean findWhiteListSeries(String series) {
        for (String whiteListSery : WHITE_LIST_SERIES) {
            if (whiteListSery.equals(series)) {
                return true;
            }
        }
        return false;
    }
}
