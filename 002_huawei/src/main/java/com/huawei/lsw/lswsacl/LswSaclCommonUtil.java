/*
 * Builds paged lists of the site devices that carry switch static ACL (sacl) configuration, and
 * checks the paging query parameters that drive those lists. A caller checks the query map with
 * checkQueryMap, then getLswSaclByDeviceIds keeps the site devices of one type, fetches their
 * stored config templates through the Spring-provided template service, and passes them to
 * convertPageInfo. convertPageInfo drops ACL entries marked Remove, keeps devices that still have
 * entries, and cuts that list into the requested page; every empty case goes through
 * convertNullConfigs. All methods are static and keep no state; the result object a caller passes
 * in is filled and returned.
 */
package com.huawei.lsw.lswsacl;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswsacl.model.LswSaclConfig;
import com.huawei.lsw.lswsacl.model.LswSaclDeviceConfig;
import com.huawei.lsw.lswsacl.model.LswSaclSiteDeviceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.LswsaclBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.LswsaclBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.business.LswaclList;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LswSaclCommonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswSaclCommonUtil.class);


    /**
     * Page size that getPage falls back to when the pageSize text is empty or cannot be parsed.
     */
    private static final int DEFULT_PAGESIZE = 5;

    /**
     * Upper bound enforced by validatePageSize: 120 is accepted, 121 is rejected.
     */
    private static final int MAX_PAGE_SIZE = 120;

    /**
     * Number of message arguments in the over-limit error: the field name and the limit.
     */
    private static final int PARAM_SIZE = 2;


    /**
     * Only static helpers are offered, so no instances are made.
     */
    private LswSaclCommonUtil() {

    }

    /**
     * Fills the caller's result with zero totals and an empty device list, echoing the paging
     * strings only when they are non-null. Non-numeric text makes Integer.valueOf throw
     * NumberFormatException here; checkQueryMap rejects such values beforehand.
     */
    public static LswSaclSiteDeviceConfig convertNullConfigs(String pageIndexStr, String pageSizeStr, LswSaclSiteDeviceConfig lswSaclSiteDeviceConfig) {
        LOGGER.info("start to convertNullConfigs");
        if (null != pageIndexStr) {
            lswSaclSiteDeviceConfig.setPageIndex(Integer.valueOf(pageIndexStr));
        }
        if (null != pageSizeStr) {
            lswSaclSiteDeviceConfig.setPageSize(Integer.valueOf(pageSizeStr));
        }
        lswSaclSiteDeviceConfig.setTotalRecords(0);
        lswSaclSiteDeviceConfig.setTotalPage(0);
        lswSaclSiteDeviceConfig.setDevices(new ArrayList<>());
        return lswSaclSiteDeviceConfig;

    }

    /**
     * Indexes the site devices whose type equals deviceType by device id, copying name, ESN and
     * id. A later device with the same id replaces the earlier entry. deviceType must not be null
     * because equals is called on it.
     */
    public static Map<String, LswSaclDeviceConfig> convertToDevices(List<DeviceStackBean> devicesInSite, String deviceType) {
        LOGGER.info("start to convertToDevices");
        Map<String, LswSaclDeviceConfig> deviceMap = new HashMap<>();
        for (DeviceStackBean deviceStackInfo : devicesInSite) {
            if (deviceType.equals(deviceStackInfo.getType())) {
                LswSaclDeviceConfig lswSaclDeviceConfig = new LswSaclDeviceConfig();
                lswSaclDeviceConfig.setDeviceName(deviceStackInfo.getName());
                lswSaclDeviceConfig.setDeviceEsn(deviceStackInfo.getEsn());
                lswSaclDeviceConfig.setDeviceId(deviceStackInfo.getId());
                deviceMap.put(deviceStackInfo.getId(), lswSaclDeviceConfig);
            }
        }
        return deviceMap;
    }

    /**
     * Needs the template service from Spring and throws the service-abnormal BusinessException
     * when it is absent. Returns an empty page when no device has the type or no templates exist;
     * otherwise the templates are paged by convertPageInfo.
     */
    public static LswSaclSiteDeviceConfig getLswSaclByDeviceIds(List<DeviceStackBean> devicesInSite, String deviceType, MultivaluedMap<String, String> multivaluedMap, LswSaclSiteDeviceConfig lswSaclSiteDeviceConfig) throws BusinessException {
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == businessConfigTemplateService) {
            LOGGER.error("getLswOspfByDeviceIds service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // The map keys become the object ids for the template query, and convertPageInfo later
        // maps each template back to its device entry through them.
        Map<String, LswSaclDeviceConfig> deviceMap = convertToDevices(devicesInSite, deviceType);
        final String pageIndexStr = multivaluedMap.getFirst("pageIndex");
        final String pageSizeStr = multivaluedMap.getFirst("pageSize");

        if (CollectionUtil.isMapEmpty(deviceMap)) {
            LOGGER.info("[getLswOspfByDeviceIds device is null.");
            return convertNullConfigs(pageIndexStr, pageSizeStr, lswSaclSiteDeviceConfig);
        }
        // One query covers all device ids, with the sacl business class name as the template type.
        List<ConfigTemplate> configTemplateList =
                businessConfigTemplateService.getTemplates(new ArrayList<>(deviceMap.keySet()), LswsaclBusiness.class.getName());

        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.info("[getLswOspfByDeviceIds config is null.");
            return convertNullConfigs(pageIndexStr, pageSizeStr, lswSaclSiteDeviceConfig);
        }
        return convertPageInfo(pageIndexStr, pageSizeStr, configTemplateList, deviceMap, lswSaclSiteDeviceConfig);
    }

    /**
     * Returns a rebuilt copy of the stored business with entries whose operation is Remove
     * dropped; entries with a null operation are kept. A null or empty list yields an empty list.
     * The content must be an LswsaclBusiness, or the cast throws ClassCastException.
     */
    private static DataObject filterOldConfig(DataObject oldConfig) {
        LswsaclBusiness old = (LswsaclBusiness) oldConfig;
        List<LswaclList> lswaclListAfterFilter = new ArrayList<>();
        List<LswaclList> oldLswSaclList = old.getLswaclList();
        if (!CollectionUtil.isCollectionEmpty(oldLswSaclList)) {
            for (LswaclList lswaclList : oldLswSaclList) {
                if (null != lswaclList.getOperation() && OperationBase.Remove.equals(lswaclList.getOperation())) {
                    // skip entries marked for removal
                    continue;
                }
                lswaclListAfterFilter.add(lswaclList);
            }
        }
        // Seeding the builder with the old object keeps its other fields, so only the ACL list is
        // replaced.
        final LswsaclBusinessBuilder bd = new LswsaclBusinessBuilder(old);
        bd.setLswaclList(lswaclListAfterFilter);
        return bd.build();
    }


    /**
     * Counts a device only when its template still has at least one entry after filtering. A
     * template whose object id is not in deviceMap adds a null element to the list.
     */
    public static LswSaclSiteDeviceConfig convertPageInfo(final String pageIndexStr, final String pageSizeStr, List<ConfigTemplate> configTemplateList, Map<String, LswSaclDeviceConfig> deviceMap, LswSaclSiteDeviceConfig lswSaclSiteDeviceConfig) {
        List<LswSaclDeviceConfig> deviceList = new ArrayList<>();
        for (ConfigTemplate configTemplate : configTemplateList) {
            LswsaclBusiness oldLswsaclBusiness = (LswsaclBusiness) filterOldConfig(configTemplate.getConfigContent());
            if (null != oldLswsaclBusiness && !CollectionUtil.isCollectionEmpty(oldLswsaclBusiness.getLswaclList())) {
                deviceList.add(deviceMap.get(configTemplate.getObjectId()));
            }

        }
        int totalRecords = deviceList.size();
        if (0 == totalRecords) {
            // No device has any remaining entry, so the zero-total result is returned without
            // paging.
            return convertNullConfigs(pageIndexStr, pageSizeStr, lswSaclSiteDeviceConfig);
        }
        int pageIndex = getPage(pageIndexStr, true);
        int pageSize = getPage(pageSizeStr, false);
        // Ceiling division: 11 records with a page size of 5 give 3 pages.
        int totalPage = totalRecords % pageSize == 0 ? totalRecords / pageSize : totalRecords / pageSize + 1;

        int firstIndex = 0;
        int lastIndex = 0;
        // request page index is valid
        if (pageIndex >= 1 && pageIndex <= totalPage) {
            // Example: pageIndex 3, pageSize 5, 11 records gives firstIndex 10, and lastIndex is
            // capped from 15 to 11, so one device is returned.
            firstIndex = (pageIndex - 1) * pageSize;
            lastIndex = pageIndex * pageSize > totalRecords ? totalRecords : pageIndex * pageSize;
        } else if (pageIndex > totalPage) {
            // Page past the end, for example pageIndex 4 with 3 pages: both indexes stay 0, so the
            // subList below also yields an empty page while the totals are still reported.
            LOGGER.info("getSiteLswSaclDevices is null, return");
            lswSaclSiteDeviceConfig.setPageIndex(Integer.valueOf(pageIndexStr));
            lswSaclSiteDeviceConfig.setPageSize(Integer.valueOf(pageSizeStr));
            lswSaclSiteDeviceConfig.setTotalRecords(totalRecords);
            lswSaclSiteDeviceConfig.setTotalPage(totalPage);
            lswSaclSiteDeviceConfig.setDevices(new ArrayList<>());
        } else {
            // error if pageIndex is <1  ,set default value
            firstIndex = 0;
            // Example: pageIndex 0, pageSize 5, 3 records gives items 0 to 3. The reported
            // pageIndex below is still the requested value, not 1.
            lastIndex = pageSize > totalRecords ? totalRecords : pageSize;
        }
        // subList is a view backed by deviceList, not a separate copy.
        List<LswSaclDeviceConfig> curPageDevices = deviceList.subList(firstIndex, lastIndex);
        // Echoes the raw request strings rather than the parsed or defaulted values, so a
        // defaulted page is not reflected in pageIndex or pageSize.
        lswSaclSiteDeviceConfig.setPageIndex(Integer.valueOf(pageIndexStr));
        lswSaclSiteDeviceConfig.setPageSize(Integer.valueOf(pageSizeStr));
        lswSaclSiteDeviceConfig.setTotalRecords(totalRecords);
        lswSaclSiteDeviceConfig.setTotalPage(totalPage);
        lswSaclSiteDeviceConfig.setDevices(curPageDevices);
        LOGGER.info("getSiteLswSaclDevices convertPageInfo end : LswSaclSiteDeviceConfig size is {}",
                lswSaclSiteDeviceConfig.getTotalRecords());
        return lswSaclSiteDeviceConfig;
    }

    /**
     * Parses the trimmed parameter when it is non-empty and ConfigPackgeUtil accepts it; otherwise
     * returns 1 for an index and 5 for a size. Example: " 7 " gives 7, while "abc" as a size gives
     * 5.
     */
    private static int getPage(final String pageParam, boolean defaultPageIndex) {

        if (StringUtil.isNotEmpty(pageParam) && ConfigPackgeUtil.isCanParseInt(pageParam.trim())) {
            try {
                return Integer.parseInt(pageParam.trim());
            } catch (NumberFormatException e) {
                LOGGER.error("Integer.parseInt() error:", e);
            }
            // if string to int failed ,return default: pageIndex =1,pageSize=5;
        }
        if (defaultPageIndex) {
            return 1;
        } else {
            return DEFULT_PAGESIZE;
        }

    }

    /**
     * Checks in order: the map is non-null and non-empty, both pageIndex and pageSize are present
     * and non-empty, both match INTEGER_PATTERN, then the size cap. Each failure throws
     * ValidatorException with a message key and the offending field name as its argument.
     */
    public static void checkQueryMap(MultivaluedMap<String, String> queryMap) throws ValidatorException {
        if (null == queryMap || queryMap.isEmpty()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"query param"});
        } else {
            String pageIndex = queryMap.getFirst("pageIndex");
            String pageSize = queryMap.getFirst("pageSize");
            if (StringUtil.isStringEmpty(pageIndex) || StringUtil.isStringEmpty(pageSize)) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"pageIndex or pageSize"});
            } else {
                if (CfgPatternConstants.INTEGER_PATTERN.matcher(pageIndex).matches() && CfgPatternConstants.INTEGER_PATTERN.matcher(
                        pageSize).matches()) {
                    validatePageSize(pageSize);
                } else {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{"pageIndex or pageSize"});
                }
            }
        }
    }


    /**
     * Parses the size and rejects values over MAX_PAGE_SIZE with the exceed-limit error, passing
     * the field name and the limit as arguments. Text that matches the pattern but does not fit in
     * an int, such as a very long digit string, fails parseInt and becomes the invalid-parameter
     * error.
     */
    public static void validatePageSize(String pageSize) throws ValidatorException {
        int pageSizeInt;
        try {
            pageSizeInt = Integer.parseInt(pageSize);
            if (pageSizeInt > MAX_PAGE_SIZE) {
                LOGGER.error("pageSize :{} is over limit {}", pageSize, MAX_PAGE_SIZE);
                String[] params = new String[PARAM_SIZE];
                params[0] = "pageSize";
                params[1] = String.valueOf(MAX_PAGE_SIZE);
                // Thrown inside the try, but the catch only handles NumberFormatException, so this
                // exception reaches the caller unchanged.
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", params);
            }
        } catch (NumberFormatException e) {
            LOGGER.warn("page size illegeal use defualt...");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"pageSize"});
        }

    }

    /**
     * Fetches the sacl templates of a single device with the same service lookup and failure
     * handling as getLswSaclByDeviceIds; entries marked Remove are not filtered out here.
     */
    public static List<ConfigTemplate> getLswSaclByDeviceId(String deviceId) throws BusinessException {
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == businessConfigTemplateService) {
            LOGGER.error("getLswSaclByDeviceId service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        return businessConfigTemplateService.getTemplates(Arrays.asList(deviceId), LswsaclBusiness.class.getName());

    }

    /**
     * Builds a new empty policy result with the given paging values, an empty sacl list and zero
     * totals; unlike convertNullConfigs, it creates its own object instead of filling one passed
     * in.
     */
    public static LswSaclConfig convertNullPolicyConfigs(int pageIndex, int pageSize) {
        LswSaclConfig lswSaclConfig = new LswSaclConfig();
        lswSaclConfig.setSacls(new ArrayList<>());
        lswSaclConfig.setPageIndex(pageIndex);
        lswSaclConfig.setPageSize(pageSize);
        lswSaclConfig.setTotalPage(0);
        lswSaclConfig.setTotalRecords(0);
        return lswSaclConfig;
    }
}
