/*
 * Turns stored interface OSPF configuration templates into sorted, paged result objects, and
 * offers state checks and filters on that configuration. Templates are fetched per device through
 * a template service looked up in Spring. The first convertPageInfo strips entries marked Remove
 * and tags each entry with its device's id, name and ESN. It then fills loopback ids through
 * IfOspfUtil and hands the list to generateReturnData, which sorts by interface name and writes
 * one page into the caller's LswIfOspfConfigs. A second convertPageInfo works on one device's raw
 * list with optional keyword filtering, and other helpers read feature state or build id-keyed
 * maps and Remove-free copies.
 */
package com.huawei.lsw.ifospf.util;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.api.ConfigStateType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.api.FeatureStateContent;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.CommonSearchDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ifospf.model.LswIfOspfConfig;
import com.huawei.lsw.ifospf.model.LswIfOspfConfigs;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.LswifospfBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.LswifospfBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.Ifospf;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class of IfOspf config handler
 */
public final class IfOspfHandlerUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(IfOspfHandlerUtil.class);

    /**
     * This is a substring test, not a prefix test: convertPageInfo uses contains, so any interface
     * name holding this exact-case text marks its device for the loopback id lookup.
     */
    private static final String LOOPBACK_PREFIX = "LoopBack";

    private IfOspfHandlerUtil() {
    }

    /**
     * Get IfOspf config objects
     *
     * @param deviceIds  deviceIds
     * @return List<ConfigTemplate> config objects
     * @throws BusinessException exception
     */
    public static List<ConfigTemplate> getIfOspfByDeviceIds(List<String> deviceIds) throws BusinessException {
        // The template service is looked up in the Spring context on every call; a missing bean
        // becomes a BusinessException with the service-abnormal code instead of a null result.
        BusinessConfigTemplateService businessConfigTemplateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == businessConfigTemplateService) {
            LOGGER.error("getIfOspfByDeviceIds:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // Templates are selected by the LswifospfBusiness class name as the feature key, in one
        // lookup for the whole device id list.
        return businessConfigTemplateService.getTemplates(deviceIds,
            LswifospfBusiness.class.getName());
    }

    /**
     * Convert configTemplates to IfOspf objects
     *
     * @param searchDto         CommonSearchDto
     * @param configTemplateList list of configtemplate
     * @param deviceMap         map of device
     * @param pageNetConfig     the return object
     */
    public static void convertPageInfo(CommonSearchDto searchDto, List<ConfigTemplate> configTemplateList,
        Map<String, DeviceEntity> deviceMap, LswIfOspfConfigs pageNetConfig) {
        LOGGER.info("convertPageInfo start : configTemplateList size is {}", configTemplateList.size());
        List<LswIfOspfConfig> lswIfOspfConfigs = new ArrayList<>();
        LswifospfBusiness lswifospfBusiness = null;
        DeviceEntity curDevice = null;
        // Holds only devices that own at least one interface whose name contains LOOPBACK_PREFIX,
        // so the later loopback query covers just those devices; the set keeps each device once
        // however many loopback interfaces it has.
        Set<String> deviceIdSet = new HashSet<>();

        for (ConfigTemplate configTemp : configTemplateList) {
            // Entries marked Remove are dropped first, and a template whose content is null or
            // whose remaining list is empty is skipped.
            lswifospfBusiness = (LswifospfBusiness) filterOldIfOspfConfig(configTemp.getConfigContent());
            if (null == lswifospfBusiness || CollectionUtil.isCollectionEmpty(lswifospfBusiness.getIfospf())) {
                continue;
            }
            // The template's object id is the key into deviceMap, and the device's fields are read
            // without a null check, so every template passed in needs a matching device entry.
            curDevice = deviceMap.get(configTemp.getObjectId());
            for (Ifospf ifOspfConfig : lswifospfBusiness.getIfospf()) {
                LswIfOspfConfig lswifOspfConfig = new LswIfOspfConfig(ifOspfConfig);
                lswifOspfConfig.setDeviceId(curDevice.getId());
                lswifOspfConfig.setDeviceName(curDevice.getName());
                lswifOspfConfig.setEsn(curDevice.getEsn());
                lswIfOspfConfigs.add(lswifOspfConfig);
                String interfaceName = lswifOspfConfig.getInterfaceName();
                if (interfaceName != null && interfaceName.contains(LOOPBACK_PREFIX)) {
                    deviceIdSet.add(lswifOspfConfig.getDeviceId());
                }
            }
        }
        // With nothing left, the page gets the requested index and size, zero totals and an empty
        // list, and the loopback query is not made.
        if (CollectionUtil.isCollectionEmpty(lswIfOspfConfigs)) {
            LOGGER.info("convertPageInfo LswIfOspfConfig is null, return");
            generateEmptyReturnData(pageNetConfig, searchDto.getPageIndex(), searchDto.getPageSize(), 0, 0);
            return;
        }
        // Runs once after all templates are gathered, so one query serves every flagged device;
        // loopback ids are set in place on the list before it is sorted and paged.
        IfOspfUtil.updateLoopBackIdInList(new ArrayList<>(deviceIdSet), lswIfOspfConfigs);
        generateReturnData(pageNetConfig, lswIfOspfConfigs, searchDto.getPageIndex(), searchDto.getPageSize());
        LOGGER.info("convertPageInfo end : pageNetConfig is {}",
            CommonEncodeForLog.commonEncodeForLog(JSONObject.toJSONString(pageNetConfig)));
    }

    /**
     * Convert ifospf list to IfOspf objects, filtered by keyword
     *
     * @param searchDto CommonSearchDto
     * @param ifospfList list of ifospf
     * @param device     device
     * @param pageNetConfig     the return object
     * @throws ValidatorException exception
     */
    public static void convertPageInfo(CommonSearchDto searchDto,
        List<Ifospf> ifospfList, DeviceEntity device, LswIfOspfConfigs pageNetConfig)
        throws ValidatorException {
        LOGGER.info("convertPageInfo start : ifospfList size is {}", ifospfList.size());
        String keyword = null;
        boolean hasKeyword = false;
        // The keyword is lower-cased once with the English locale so that entry fields,
        // lower-cased the same way, can be matched by substring; when isStringEmpty reports it
        // empty, every entry is kept.
        if (!StringUtil.isStringEmpty(searchDto.getKeyWord())) {
            hasKeyword = true;
            keyword = searchDto.getKeyWord().toLowerCase(Locale.ENGLISH);
        }
        List<LswIfOspfConfig> lswIfOspfConfigs = new ArrayList<>();
        // Unlike the template path, this list is not stripped of Remove entries and no loopback
        // ids are filled in; every kept entry is stamped with the same single device.
        for (Ifospf ifOspfConfig : ifospfList) {
            filterIfOspfByKeyword(ifOspfConfig, device, hasKeyword, keyword, lswIfOspfConfigs);
        }
        if (CollectionUtil.isCollectionEmpty(lswIfOspfConfigs)) {
            LOGGER.info("convertPageInfo LswIfOspfConfig is null, return");
            generateEmptyReturnData(pageNetConfig, searchDto.getPageIndex(), searchDto.getPageSize(), 0, 0);
            return;
        }
        generateReturnData(pageNetConfig, lswIfOspfConfigs, searchDto.getPageIndex(), searchDto.getPageSize());
        LOGGER.info("convertPageInfo end : pageNetConfig is {}",
            CommonEncodeForLog.commonEncodeForLog(JSONObject.toJSONString(pageNetConfig)));
    }

    /**
     * Copies one entry into an LswIfOspfConfig tagged with the device's id, name and ESN and
     * appends it to the output list, always when there is no keyword, otherwise only when
     * isMatchKeyword accepts it.
     */
    private static void filterIfOspfByKeyword(Ifospf ifOspfConfig, DeviceEntity curDevice,
        boolean hasKeyword, String keyword, List<LswIfOspfConfig> lswIfOspfConfigs) {
        if (hasKeyword) {
            if (isMatchKeyword(ifOspfConfig, keyword)) {
                LswIfOspfConfig lswifOspfConfig = new LswIfOspfConfig(ifOspfConfig);
                lswifOspfConfig.setDeviceId(curDevice.getId());
                lswifOspfConfig.setDeviceName(curDevice.getName());
                lswifOspfConfig.setEsn(curDevice.getEsn());
                lswIfOspfConfigs.add(lswifOspfConfig);
            }
        } else {
            LswIfOspfConfig lswifOspfConfig = new LswIfOspfConfig(ifOspfConfig);
            lswifOspfConfig.setDeviceId(curDevice.getId());
            lswifOspfConfig.setDeviceName(curDevice.getName());
            lswifOspfConfig.setEsn(curDevice.getEsn());
            lswIfOspfConfigs.add(lswifOspfConfig);
        }
    }

    /**
     * Expects a keyword that is already lower-cased. Name and network type are always tested, and
     * authentication mode is tested too when an authentication block with a non-empty mode exists;
     * for example, keyword "p2p" matches network type "P2P". Name and network type are
     * dereferenced directly, so both must be set.
     */
    private static boolean isMatchKeyword(Ifospf ifOspfConfig, String keyword) {
        if (null != ifOspfConfig.getAuthentication()
            && StringUtil.isNotEmpty(ifOspfConfig.getAuthentication().getAuthenticationMode())) {
            return ifOspfConfig.getName().toLowerCase(Locale.ENGLISH).contains(keyword)
                || ifOspfConfig.getNetworkType().toLowerCase(Locale.ENGLISH).contains(keyword)
                || ifOspfConfig.getAuthentication().getAuthenticationMode().toLowerCase(Locale.ENGLISH).contains(keyword);
        } else {
            return ifOspfConfig.getName().toLowerCase(Locale.ENGLISH).contains(keyword)
                || ifOspfConfig.getNetworkType().toLowerCase(Locale.ENGLISH).contains(keyword);
        }
    }

    /**
     * Check if the target device can perform the configuration
     *
     * @param configObject config object
     * @return true/false
     * @throws BaseException exception
     */
    public static boolean isOldConfigState(ConfigObject configObject) throws BaseException {
        // Reads the device's feature states by the config object's id; the result is true when no
        // states are recorded, when the interface OSPF feature has no entry, or when none of its
        // items has state 3.
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        ConfigStateType configStateType = configStateService.queryConfigStateByDeviceId(configObject.getObjectId());
            Map<String, FeatureStateContent> cfgStateMap = configStateType.getConfigStates();
            if (CollectionUtil.isMapEmpty(cfgStateMap)) {
                return true;
            }
            return isNotFailedState(cfgStateMap);
    }

    /**
     * Only the entry keyed by the LswifospfBusiness class name, the same key used to fetch
     * templates, is checked; other features in the map are ignored.
     */
    private static boolean isNotFailedState(Map<String, FeatureStateContent> cfgStateMap) {
        if (null != cfgStateMap.get(LswifospfBusiness.class.getName())) {
            List<FeatureItemStateContent> contents = cfgStateMap.get(LswifospfBusiness.class.getName())
                .getFeatureItems();
            return isNotFailed(contents);
        }
        return true;
    }

    private static boolean isNotFailed(List<FeatureItemStateContent> contents) {
        if (!CollectionUtil.isCollectionEmpty(contents)) {
            for (FeatureItemStateContent content : contents) {
                // A single item in state 3 is enough to return false; a null or empty item list
                // counts as not failed.
                if (3 == content.getState()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * get ifOspfCfg map
     *
     * @param configObject configObject
     * @return the map of ifOspfCfg
     */
    public static Map<String, Ifospf> getIfOspfCfgMap(DataObject configObject) {
        // Builds an id-to-entry index; any other object type, or an empty list, gives an empty
        // map. Entries keep their operation, Remove included, and a repeated id keeps the last
        // entry seen.
        Map<String, Ifospf> networkMap = new HashMap<>();
        if (!(configObject instanceof LswifospfBusiness)) {
            return networkMap;
        }
        LswifospfBusiness lswifospfBusiness = (LswifospfBusiness) configObject;
        if (!CollectionUtil.isCollectionEmpty(lswifospfBusiness.getIfospf())) {
            for (Ifospf ifospf : lswifospfBusiness.getIfospf()) {
                networkMap.put(ifospf.getId(), ifospf);
            }
        }
        return networkMap;
    }

    /**
     * filter out remove ifOspf config
     *
     * @param oldConfig old config
     * @return filter out remove config
     */
    private static DataObject filterOldIfOspfConfig(DataObject oldConfig) {
        // Other types pass through unchanged. For the business type, a new object holding only the
        // non-Remove entries is built, so no other field of the stored object is copied; a null or
        // fully removed list yields an object with an empty list, not null.
        if (!(oldConfig instanceof LswifospfBusiness)) {
            return oldConfig;
        }
        LswifospfBusiness lswifospfBusiness = (LswifospfBusiness) oldConfig;
        List<Ifospf> ifospfList = Optional.ofNullable(lswifospfBusiness.getIfospf())
            .orElseGet(ArrayList::new).stream()
            .filter(ifospf -> !(OperationBase.Remove.equals(ifospf.getOperation())))
            .collect(Collectors.toList());
        LswifospfBusinessBuilder lswifospfBusinessBuilder = new LswifospfBusinessBuilder();
        lswifospfBusinessBuilder.setIfospf(ifospfList);
        return lswifospfBusinessBuilder.build();
    }

    /**
     * Inner class SortByDeviceName
     */
    private static final class SortByDeviceName implements Comparator<LswIfOspfConfig>,
        Serializable {
        private static final long serialVersionUID = -8276408535419625459L;

        @Override
        public int compare(LswIfOspfConfig o1, LswIfOspfConfig o2) {
            // Orders by interface name in natural String order, which is case-sensitive; both
            // names must be non-null.
            return o1.getInterfaceName().compareTo(o2.getInterfaceName());
        }
    }

    /**
     * Sort and page the configs; return empty result when pageIndex is beyond the last page,
     * and the first page when pageIndex is below 1.
     *
     * @param pageNetConfig      the return object
     * @param lswIfOspfConfigs   lswIfOspfConfigs
     * @param pageIndex          pageIndex
     * @param pageSize           pageSize
     */
    private static void generateReturnData(LswIfOspfConfigs pageNetConfig,
        List<LswIfOspfConfig> lswIfOspfConfigs, int pageIndex, int pageSize) {
        // Sorts the caller's list in place before paging, so the list passed in is reordered.
        Collections.sort(lswIfOspfConfigs, new SortByDeviceName());
        int totalRecords = lswIfOspfConfigs.size();
        // Ceiling division: 25 records at 10 per page give 2 remainder 5, so 3 pages, while 20
        // records give exactly 2.
        int totalPage = totalRecords % pageSize == 0 ? totalRecords / pageSize : totalRecords / pageSize + 1;
        int firstIndex = 0;
        int lastIndex = 0;
        // With 25 records and size 10, pageIndex 3 gives indexes 20 to 25. pageIndex 0 falls back
        // to the first page, 0 to 10, yet the stored pageIndex stays 0. pageIndex 4 returns an
        // empty page that still carries totals 25 and 3.
        if (pageIndex < 1 || pageIndex > totalPage) {
            if (pageIndex > totalPage) {
                LOGGER.info("The pageIndex is out index, return empty.");
                generateEmptyReturnData(pageNetConfig, pageIndex, pageSize, totalRecords, totalPage);
                return;
            }
            firstIndex = 0;
            lastIndex = pageSize > totalRecords ? totalRecords : pageSize;
        } else {
            firstIndex = (pageIndex - 1) * pageSize;
            lastIndex = pageIndex * pageSize > totalRecords ? totalRecords : pageIndex * pageSize;
        }
        // subList returns a view backed by the sorted list, not a copy, so the page shares storage
        // with lswIfOspfConfigs.
        List<LswIfOspfConfig> curPageConfigs = lswIfOspfConfigs.subList(firstIndex, lastIndex);
        pageNetConfig.setPageIndex(pageIndex);
        pageNetConfig.setPageSize(pageSize);
        pageNetConfig.setTotalRecords(totalRecords);
        pageNetConfig.setTotalPage(totalPage);
        pageNetConfig.setLswIfOspfConfigList(curPageConfigs);
    }

    /**
     * When return empty data, generate parameters.
     *
     * @param pageNetConfig      the return object
     * @param pageIndex          paramerters
     * @param pageSize           paramerters
     * @param totalRecords       paramerters
     * @param totalPage          paramerters
     */
    public static void generateEmptyReturnData(LswIfOspfConfigs pageNetConfig,
        int pageIndex, int pageSize, int totalRecords, int totalPage) {
        // Serves both the no-records case, with zero totals passed, and the past-the-end case,
        // with the real totals passed; a fresh empty list is set each time.
        pageNetConfig.setPageIndex(pageIndex);
        pageNetConfig.setPageSize(pageSize);
        pageNetConfig.setTotalRecords(totalRecords);
        pageNetConfig.setTotalPage(totalPage);
        pageNetConfig.setLswIfOspfConfigList(new ArrayList<>());
    }

    /**
     * filter out invalid and remove configuration
     *
     * @param lswifospfBusiness lswifospfBusiness
     * @return filtered configuration
     */
    public static LswifospfBusiness filterOldConfig(LswifospfBusiness lswifospfBusiness) {
        // Unlike filterOldIfOspfConfig, this returns null when the list is null, empty or entirely
        // marked Remove, so callers must check for null; the argument itself must be non-null.
        List<Ifospf> ifospfList = Optional.ofNullable(lswifospfBusiness.getIfospf())
                .orElseGet(ArrayList::new).stream()
                .filter(ifospf -> !(OperationBase.Remove.equals(ifospf.getOperation()))).collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(ifospfList)) {
            return null;
        }
        LswifospfBusinessBuilder lswifospfBusinessBuilder = new LswifospfBusinessBuilder();
        lswifospfBusinessBuilder.setIfospf(ifospfList);
        return lswifospfBusinessBuilder.build();
    }
}
