/*
 * Shared helpers for the CLI configuration code. They look up devices, sites and templates through
 * platform service entry points and Spring beans, and read one tenant's CLI whitelist switch. They
 * also stamp and compare "yyyy-MM-dd HH:mm:ss" time strings, cut one page out of a CLI config
 * list, and build auto-created config templates. Every member is static, and the class keeps no
 * state between calls.
 */
package com.huawei.sitecli.util;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configtemplate.model.CliWhiteList;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.CliWhiteListLimitSwitchesTemplateService;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateSpi;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.ISiteManagerApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;
import com.huawei.sitecli.cli.model.CliBusinessConfig;
import com.huawei.sitecli.cli.model.CliConfig;
import com.huawei.sitecli.devicetemplate.LswTemplateProcessUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CliCommonUtil
 *
 */
public final class CliCommonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CliCommonUtil.class);

    /**
     * Return codes of compare, in the usual comparator convention.
     */
    private static final int INT_0 = 0;

    private static final int INT_1 = 1;

    private static final int INT_NEGATIVE_1 = -1;

    private static final int DEFAULT_PAGELIMIT = 10;

    private CliCommonUtil() {
    }

    /**
     * getDeviceTemplateDeviceIds
     *
     * @param tenantId tenantId
     * @param objectId objectId
     * @return List<String>
     * @throws BaseException BaseException
     */
    public static List<String> getDeviceTemplateDeviceIds(String tenantId, String objectId) throws BaseException {
        // Pure delegation, so any BaseException from the template lookup reaches the caller
        // unchanged.
        LOGGER.debug("getDeviceTemplateDeviceIds");
        return DeviceTemplateSpi.getBindDeviceIdsByTemplateId(tenantId, objectId);
    }

    /**
     * deviceTemplateProcess
     *
     * @param functionType functionType
     * @param tenantId tenantId
     * @param deviceTemplateId deviceTemplateId
     * @param deviceIds deviceIds
     */
    public static void deviceTemplateProcess(EHandlerFunctionType functionType, String tenantId,
        String deviceTemplateId, List<String> deviceIds) {
        LOGGER.debug("deviceTemplateProcess");
        // Hands the device list to the switch template processor with the caller's function type;
        // this method adds nothing beyond a debug log.
        LswTemplateProcessUtil.deviceTemplateProcess(functionType, tenantId, deviceTemplateId, deviceIds);
    }

    /**
     * generateUuid
     *
     * @return String
     */
    public static String generateUuid() {
        return UUIDUtil.generateUuid();
    }

    /**
     * createTime
     *
     * @return String
     */
    public static String createTime() {
        // The pattern must stay identical to the one in compare, because strings produced here are
        // later parsed there.
        Date date = new Date();
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        return sdFormat.format(date);
    }

    /**
     * compare
     *
     * @param time1 time1
     * @param time2 time2
     * @return int
     */
    public static int compare(String time1, String time2) {
        // A new formatter is built on each call rather than shared, because SimpleDateFormat holds
        // parse state.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        try {
            Date dt1 = format.parse(time1);
            Date dt2 = format.parse(time2);
            // Compares millisecond values, so "2020-01-02 00:00:00" against "2020-01-01 23:59:59"
            // returns 1.
            if (dt1.getTime() > dt2.getTime()) {
                return INT_1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return INT_NEGATIVE_1;
            } else {
                return INT_0;
            }
        } catch (ParseException e) {
            // Either string failing to parse makes the pair count as equal, so a sort using this
            // keeps such entries in place rather than aborting.
            LOGGER.error("[CliBusinessInterpreter] sort cli list error:", e);
            return INT_0;
        }
    }

    /**
     * getSiteById
     *
     * @param deviceGroupId deviceGroupId
     * @return SiteDto
     * @throws BusinessException BusinessException
     */
    public static SiteDto getSiteById(String deviceGroupId) throws BusinessException {
        LOGGER.info("[getSiteById] deviceGroupId {}", deviceGroupId);
        // Both a null service result and a result without data come back as null, so callers must
        // check for null.
        ServiceCommResult<SiteDto> res = ISiteManagerApi.getInstance().getSiteById(deviceGroupId);
        return Optional.ofNullable(res).map(ServiceCommResult::getData).orElse(null);
    }

    /**
     * setPageConfigList
     *
     * @param cliConfigList cliConfigList
     * @param queryMap queryMap
     * @param cliConfigResult cliConfigResult
     */
    public static void setPageConfigList(List<CliConfig> cliConfigList, MultivaluedMap<String, String> queryMap,
        CliBusinessConfig cliConfigResult) {
        // Fills the result with one 1-based page of the list plus the full list size; pageNum and
        // limit must both be present in the query map, and limit must be a positive integer.
        LOGGER.debug("setPageConfigList");
        int start = 1;
        int end = -1;
        int currPage = 1;
        int currSize = DEFAULT_PAGELIMIT;
        int totalLength = cliConfigList.size();
        String pageNum = queryMap.getFirst("pageNum");
        String limit = queryMap.getFirst("limit");
        currPage = Integer.parseInt(pageNum);
        currSize = Integer.parseInt(limit);
        // totalPage counts only full pages and lastPage is the size of the trailing partial page.
        // For example, 25 items with limit 10 give totalPage 2 and lastPage 5.
        int totalPage = totalLength / currSize;
        int lastPage = totalLength % currSize;

        // With no partial page, valid pages run from 1 to totalPage. For example, page 2 of 20
        // items with limit 10 maps to positions 11 to 20.
        if (lastPage == 0 && currPage >= 1 && currPage <= totalPage) {
            start = (currPage - 1) * currSize + 1;
            end = currPage * currSize;
        } else if (lastPage > 0 && currPage >= 1 && currPage <= totalPage + 1) {
            start = (currPage - 1) * currSize + 1;
            end = currPage == (totalPage + 1) ? totalLength : currPage * currSize;
        } else {
            // An out-of-range page leaves end below start, so the page is an empty list while
            // totalNum still reports the full size.
            end = -1;
        }
        // The total is always the unpaged size, whether or not the requested page exists.
        cliConfigResult.setCliList(getPageConfigList(cliConfigList, start, end));
        cliConfigResult.setTotalNum(totalLength);
    }

    private static List<CliConfig> getPageConfigList(List<CliConfig> cliConfigList, int start, int end) {
        LOGGER.debug("getPageConfigList");
        List<CliConfig> newConfigList = new ArrayList<CliConfig>(cliConfigList.size());
        // start and end are 1-based and inclusive, hence the i - 1 index.
        for (int i = start; i <= end; i++) {
            newConfigList.add(cliConfigList.get(i - 1));
        }
        return newConfigList;
    }

    /**
     * getDeviceEntitys
     *
     * @param deviceIdList deviceIdList
     * @return List<DeviceEntity>
     * @throws BaseException BaseException
     */
    public static List<DeviceEntity> getDeviceEntitys(List<String> deviceIdList) throws BaseException {
        LOGGER.debug("getDeviceEntitys");
        ServiceCommResult<List<DeviceEntity>> deviceEntitys =
            IDeviceApi.getInstance().getDeviceByIds(deviceIdList);
        // A null response and an empty data list both become a new empty list, so callers can
        // iterate without a null check.
        if (null == deviceEntitys || CollectionUtil.isCollectionEmpty(deviceEntitys.getData())) {
            return new ArrayList<>();
        }
        return deviceEntitys.getData();
    }

    /**
     * isCliWhiteListLimit
     *
     * @param tenantId tenantId
     * @return boolean
     */
    public static boolean isCliWhiteListLimit(String tenantId) {
        LOGGER.info("begain to validate CliWhiteListLimit");
        // Without a tenant the whitelist counts as limited, which is the default here.
        if (null == tenantId) {
            LOGGER.info("[CliBusinessHandler] CliWhiteList is limit");
            return true;
        }
        List<String> tenantIds = new ArrayList<>();
        tenantIds.add(tenantId);
        CliWhiteListLimitSwitchesTemplateService service =
            SpringBeanFactory.getBean(CliWhiteListLimitSwitchesTemplateService.class);
        // Only one tenant is queried, so only the first returned record is read below.
        List<CliWhiteList> limitSwitch = service.getCliWhiteListLimitSwitches(tenantIds);
        // No switch record for the tenant also means the whitelist stays limited.
        if (CollectionUtil.isCollectionEmpty(limitSwitch)) {
            LOGGER.info("[CliBusinessHandler] CliWhiteList is limit");
            return true;
        }
        String limit = limitSwitch.get(0).getCliWhiteListContent();
        LOGGER.info("validate CliWhiteListLimit end, tenantId is {}, CliWhiteListLimit is {}", tenantId, limit);
        // Only content exactly equal to "OFF" lifts the limit; any other value, null included,
        // keeps it.
        return !Objects.equals(limit, "OFF");
    }

    /**
     * getIdConfigTemplateMap
     *
     * @param deviceIds deviceIds
     * @param tenantId tenantId
     * @param policyIdentifier policyIdentifier
     * @return Map<String, ConfigTemplate>
     */
    public static Map<String, ConfigTemplate> getIdConfigTemplateMap(List<String> deviceIds, String tenantId,
                                                                     String policyIdentifier) {
        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // The templates are fetched for the given devices, tenant and policy, then indexed by
        // object id.
        List<ConfigTemplate> templates = templateService.getTemplates(deviceIds, tenantId, policyIdentifier);
        Map<String, ConfigTemplate> map = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(templates)) {
            // Keeps only device-type templates, matched case-insensitively. Collectors.toMap
            // throws IllegalStateException if two of them share an object id.
            map = templates.stream()
                .filter(temp -> EConfigObjectType.DEVICE.getValue().equalsIgnoreCase(temp.getObjectType()))
                .collect(Collectors.toMap(ConfigTemplate::getObjectId, temp -> temp));
        }
        return map;
    }

    /**
     * buildConfigTemplate
     *
     * @param objectId objectId
     * @param objectType objectType
     * @param policyIdentify policyIdentify
     * @param tenantId tenantId
     * @return ConfigTemplate
     */
    public static ConfigTemplate buildConfigTemplate(String objectId, EConfigObjectType objectType,
        String policyIdentify, String tenantId) {
        // Templates built here are always marked AUTO_CREATE, and the object type is stored as its
        // enum value string.
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(objectType.getValue());
        configTemplate.setCreateType(CreateType.AUTO_CREATE);
        configTemplate.setPolicyIdentify(policyIdentify);
        configTemplate.setTenantId(tenantId);
        return configTemplate;
    }
}
