/*
 * Builds one page of per-device radio settings for an AP group or configuration template.
 * getDeviceRadio reads paging, keyword and sort from the query map and loads the matching devices
 * and the group radio configuration, using the site template's configuration when the ID resolves
 * to a site. fetchRadioConfig then turns each device's stored radio config into a
 * DeviceRadioEntity, and updateRadioSupport marks which bands the group's country code allows.
 * sortDeviceRadioConfig orders the list by device name and returnPageRadio cuts out the requested
 * page. The single eagerly built instance holds default radio configs per device type, loaded once
 * and read by getDeviceDefaultConfig.
 */
package com.huawei.ap.groupradio.handler;

import com.huawei.ap.groupradio.constants.GroupRadioConstants;
import com.huawei.ap.groupradio.model.DeviceRadioConfig;
import com.huawei.ap.groupradio.model.DeviceRadioEntity;
import com.huawei.ap.groupradio.util.GroupRadioConfigUtil;
import com.huawei.ap.groupradio.util.GroupRadioDeviceUtil;
import com.huawei.ap.groupradio.validator.GroupRadioValidatorAp;
import com.huawei.ap.radio.ApRadioUtil;
import com.huawei.ap.radio.RadioConvertUtil;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateSpi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.common.util.num.CommonNumUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.sitetemplate.client.model.SiteTemp;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * handler Get Device Radio
 */
public final class HandlerGetDeviceRadioUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(HandlerGetDeviceRadioUtil.class);

    private static final HandlerGetDeviceRadioUtil INSTANCE = new HandlerGetDeviceRadioUtil();
    /**
     * Default radio configs keyed by device type. The shown code only reads this map after the
     * constructor fills it, and fill2th5GDefaultValue uses it to seed the second 5G radio.
     */
    private final Map<String,RadioConfig> defaultSupportDeviceRadioConfigMap;
    private HandlerGetDeviceRadioUtil(){
        defaultSupportDeviceRadioConfigMap = RadioConvertUtil.getDefaultSupportDeviceRadioConfigMap();
    }

    /**
     * getInstance
     *
     * @return HandlerGetDeviceRadioUtil
     */
    public static HandlerGetDeviceRadioUtil getInstance() {
        return INSTANCE;
    }

    /**
     * get device radio func
     *
     * @param objectId Configuration template object ID or AP group ID
     * @param objectType Configuration template type or AP group object type
     * @param queryMap Query Map Parameter
     * @param tenantId Tenant ID
     * @return DeviceRadioConfig Device Radio Config
     * @throws BaseException Service Exception
     */
    public DeviceRadioConfig getDeviceRadio(String objectId, EConfigObjectType objectType,
                                             MultivaluedMap<String, String> queryMap, String tenantId)
            throws BaseException {
        LOGGER.info("get device radio start.");
        String pageIndexStr = null;
        String pageSizeStr = null;
        String searchKeyword = null;
        String sort = null;
        // With a null or empty query map all four values stay null, so validatePageSize receives
        // null and returnPageRadio falls back to the first page of 20.
        if ((null != queryMap) && !queryMap.isEmpty()) {
            pageIndexStr = queryMap.getFirst("pageIndex");
            pageSizeStr = queryMap.getFirst("pageSize");
            searchKeyword = queryMap.getFirst("keyword");
            sort = queryMap.getFirst("sort");
        }
        // Validate the page size parameter
        GroupRadioValidatorAp.getInstance().validatePageSize(pageSizeStr);
        // Any sort value containing deviceName is rewritten, so "-deviceName" becomes "-name" and
        // triggers the descending order in sortDeviceRadioConfig.
        if (isContainsKeyWord(sort)) {
            sort = sort.replace("deviceName", "name");
        }

        List<DeviceEntity> deviceList = GroupRadioDeviceUtil.getDeviceEntities(objectId, searchKeyword);
        // Only a null device list ends the call with null. An empty list continues and yields an
        // empty page with zero total records.
        if (null == deviceList) {
            LOGGER.error("getDeviceEntities result is empty.");
            return null;
        }

        ConfigTemplate objectConfig = getConfigObject(objectId, objectType, tenantId);
        if (null == objectConfig) {
            LOGGER.error("getOldConfigTemplate result is empty.");
            return null;
        }

        // The cast assumes the group radio policy content. Its mode and flexible-radio setting are
        // copied into every device entity by fetchRadioConfig.
        GroupradiosBussiness groupradiosOldConfig = (GroupradiosBussiness)objectConfig.getConfigContent();
        List<DeviceRadioEntity> deviceRadioEntities = new ArrayList<>();
        // Entities must be built first, then flagged for band support, then sorted, and only then
        // paged. This way every page follows the sort order over the full list, not over one
        // slice.
        fetchRadioConfig(deviceList, deviceRadioEntities, groupradiosOldConfig);
        updateRadioSupport(objectId, objectType,deviceRadioEntities, tenantId);
        sortDeviceRadioConfig(deviceRadioEntities, sort);

        DeviceRadioConfig deviceRadioConfig = new DeviceRadioConfig();
        returnPageRadio(pageIndexStr, pageSizeStr, deviceRadioConfig, deviceRadioEntities);
        return deviceRadioConfig;
    }

    /**
     * Pages only when both strings are positive integers, with pages counted from 1. For example,
     * with pageIndex 3, pageSize 20 and 45 entities, fromIndex is 40 and toIndex is min(60, 45) =
     * 45, so 5 entries are returned and totalRecords is 45.
     */
    private void returnPageRadio(String pageIndexStr, String pageSizeStr, DeviceRadioConfig deviceRadioConfig,
                                   List<DeviceRadioEntity> deviceRadioEntities) {
        // Determine whether the query parameter of the paging contains a non-integer, if so not take paging
        if (CommonNumUtil.isPositiveInteger(pageIndexStr)
                && CommonNumUtil.isPositiveInteger(pageSizeStr)) {
            int pageIndex = Integer.parseInt(pageIndexStr);
            int pageSize = Integer.parseInt(pageSizeStr);

            deviceRadioConfig.setPageIndex(pageIndex);
            deviceRadioConfig.setPageSize(pageSize);
            deviceRadioConfig.setTotalRecords(deviceRadioEntities.size());

            int fromIndex = pageIndex * pageSize - pageSize;
            // A page past the end, such as pageIndex 4 with the same 45 entities (fromIndex 60),
            // returns an empty list while totalRecords still reports 45.
            if (fromIndex >= deviceRadioEntities.size()) {
                LOGGER.error("returnPageRadio: pageSize error.");
                deviceRadioConfig.setRadioEntityList(new ArrayList<DeviceRadioEntity>());
                return;
            }

            int toIndex = pageIndex * pageSize > deviceRadioEntities.size() ? deviceRadioEntities.size()
                    : pageIndex * pageSize;
            // subList returns a view backed by the entity list built in getDeviceRadio, not a
            // separate copy.
            deviceRadioConfig.setRadioEntityList(deviceRadioEntities.subList(fromIndex, toIndex));
        } else {
            // A missing, zero, negative or non-numeric page index or size gives the first 20
            // entries, and the total still counts the full list.
            deviceRadioConfig.setPageIndex(1);
            deviceRadioConfig.setPageSize(20);
            int totalSize = Math.min(20, deviceRadioEntities.size());
            deviceRadioConfig.setTotalRecords(deviceRadioEntities.size());
            deviceRadioConfig.setRadioEntityList(deviceRadioEntities.subList(0, totalSize));
        }
    }

    /**
     * Sorts the list in place. Any non-empty value other than exactly "-name" (for example "name"
     * or an unknown field) gives ascending name order.
     */
    private static void sortDeviceRadioConfig(List<DeviceRadioEntity> deviceRadioConfig, String sort) {
        // Sorted according to the rules of sort, if it is -name, sorted in reverse order according to the device name,
        // otherwise sorted in ascending order
        if (StringUtil.isStringEmpty(sort)) {
            return;
        }

        if ("-name".equals(sort)) {
            deviceRadioConfig.sort(new SortByDeviceNameReverse());
        } else {
            deviceRadioConfig.sort(new SortByDeviceName());
        }
    }

    /**
     * Orders entities by device name in descending order, comparing strings lexicographically with
     * String.compareTo.
     */
    private static final class SortByDeviceNameReverse implements Comparator<DeviceRadioEntity>, Serializable {
        private static final long serialVersionUID = 3437300901055755009L;

        @Override
        public int compare(DeviceRadioEntity o1, DeviceRadioEntity o2) {
            String deviceNameFirst = o1.getDeviceName();
            String deviceNameSecond = o2.getDeviceName();
            // An entry with a null or empty device name sorts after every named entry, and such
            // entries compare equal to each other.
            if ((StringUtil.isStringEmpty(deviceNameFirst)) || StringUtil.isStringEmpty(deviceNameSecond)) {
                // Boolean.compare(true, false) is 1, so the unnamed entry compares as greater and
                // lands last.
                return Boolean.compare(StringUtil.isStringEmpty(deviceNameFirst),
                        StringUtil.isStringEmpty(deviceNameSecond));
            }
            // Swapping the operands reverses the natural string order, so "b" sorts before "a".
            return deviceNameSecond.compareTo(deviceNameFirst);
        }
    }

    /**
     * Orders entities by device name in ascending order. Unnamed entries go last here too, so they
     * end up at the bottom in both directions.
     */
    private static final class SortByDeviceName implements Comparator<DeviceRadioEntity>, Serializable {
        private static final long serialVersionUID = -3270816538835083462L;

        @Override
        public int compare(DeviceRadioEntity o1, DeviceRadioEntity o2) {
            String deviceNameFirst = o1.getDeviceName();
            String deviceNameSecond = o2.getDeviceName();
            if ((StringUtil.isStringEmpty(deviceNameFirst)) || StringUtil.isStringEmpty(deviceNameSecond)) {
                return Boolean.compare(StringUtil.isStringEmpty(deviceNameFirst),
                        StringUtil.isStringEmpty(deviceNameSecond));
            }
            return deviceNameFirst.compareTo(deviceNameSecond);
        }
    }

    /**
     * Sets the band support flags on each entity. The group radio config is read again by the
     * original objectId and objectType, without the site template mapping that getConfigObject
     * applies.
     */
    private void updateRadioSupport(String objectId, EConfigObjectType objectType,
                                    List<DeviceRadioEntity> deviceRadioEntities, String tenantId) {
        if (CollectionUtil.isCollectionEmpty(deviceRadioEntities)) {
            return;
        }

        //get group config
        try {
            ConfigTemplate configTemplate = AbstractConfigHandler.getConfig(objectId, objectType,
                    EPolicyIdentify.getPolicyIdentifyValue("groupradio"),
                    tenantId);
            DataObject dataObject = configTemplate.getConfigContent();
            GroupradiosBussiness groupConfig = (GroupradiosBussiness) dataObject;
            LOGGER.info("GroupConfig is: {}.", groupConfig);
            if (null == groupConfig) {
                LOGGER.error("GroupConfig is null, deviceGroupId: {}.", objectId);
                return;
            }

            // Channel lists for the group's country code decide which bands are allowed. If none
            // are found, the loop skips every entity and leaves its flags untouched.
            WlanCountryChannels countryChannels = GroupRadioValidatorAp.getInstance()
                    .getAppointCountryChannel(groupConfig.getCountryCode());
            String channelValue = null;
            String channel2dot4Value = null;
            String channel2th5Value=null;
            for (DeviceRadioEntity deviceRadio : deviceRadioEntities) {
                if (null == countryChannels) {
                    continue;
                }
                // Devices whose series type contains "Outdoor" use the outdoor channel lists. The
                // second 5G radio checks the same 5G HT20 list as the first 5G radio.
                if (deviceRadio.getDeviceSeriesType().contains("Outdoor")) {
                    channelValue = countryChannels.getChannel5HT20Outdoor();
                    channel2dot4Value = countryChannels.getChannel2HT20Outdoor();
                    channel2th5Value=countryChannels.getChannel5HT20Outdoor();
                } else {
                    channelValue = countryChannels.getChannel5HT20Indoor();
                    channel2dot4Value = countryChannels.getChannel2dot4();
                    channel2th5Value = countryChannels.getChannel5HT20Indoor();
                }
                // A band counts as supported unless its channel value equals "unsupport", ignoring
                // case. A null value therefore counts as supported.
                deviceRadio.setRadio5Support(!"unsupport".equalsIgnoreCase(channelValue));
                deviceRadio.setRadio2Support(!"unsupport".equalsIgnoreCase(channel2dot4Value));
                // Second 5G support needs both a country list that allows it and a device type
                // that has the radio. The second radio's 160 MHz flag is set only when the country
                // list allows it.
                if ("unsupport".equalsIgnoreCase(channel2th5Value)) {
                    deviceRadio.setRadio2th5Support(false);
                } else {
                    deviceRadio.setRadio2th5Support(ApRadioUtil.is2th5GSupport(deviceRadio.getDeviceType()));
                    deviceRadio.setRadio2th5Support160(ApRadioUtil.is5GSupport160(deviceRadio.getDeviceType(),true));
                }
                // The second 5G mode and the first 5G 160 MHz flag depend only on device type, so
                // they are set whatever the country list says.
                deviceRadio.setRadio2th5SupportMode(ApRadioUtil.get2th5GSupportMode(deviceRadio.getDeviceType()));
                deviceRadio.setRadio5Support160(ApRadioUtil.is5GSupport160(deviceRadio.getDeviceType(),false));
            }
        } catch (BaseException e) {
            LOGGER.error("Fail to getradioConfig:objectId.", e);
        }
    }

    /**
     * Loads all device radio configs in one batch query and wraps each device that has a config
     * into a DeviceRadioEntity, appending to the caller's list.
     */
    private void fetchRadioConfig(List<DeviceEntity> deviceList, List<DeviceRadioEntity> deviceRadioEntities,
                                    GroupradiosBussiness groupradiosOldConfig) {
        //AP device is empty, return directly, do not query
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            LOGGER.info("get radio config: device list is empty.");
            return;
        }

        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        List<String> objectIds = new ArrayList<>();
        // Device IDs are turned into strings so they match the objectId of the returned templates,
        // which keys the lookup map below.
        deviceList.forEach(device1 -> objectIds.add(String.valueOf(device1.getId())));

        //Get corresponding configuration info in batches
        List<ConfigTemplate> configTemplateList =
                businessConfigTemplateService.getTemplates(objectIds,
                        EPolicyIdentify.getPolicyIdentifyValue("radio"));

        Map<String, DataObject> deviceIdToConfigContent = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
            for (ConfigTemplate temp : configTemplateList) {
                if (null != temp) {
                    DataObject dataObject = temp.getConfigContent();
                    // If two templates share an objectId, the later one overwrites the earlier
                    // one.
                    deviceIdToConfigContent.put(temp.getObjectId(), dataObject);
                }
            }
        }
        // With no configs at all, no entities are added, so the response is an empty page.
        if (CollectionUtil.isMapEmpty(deviceIdToConfigContent)) {
            LOGGER.error("failed to get device radio config.");
            return;
        }

        for (DeviceEntity device : deviceList) {
            RadioConfig radioConfig = GroupRadioConfigUtil.getRadioConfigByDevice(device, deviceIdToConfigContent);
            // Devices whose config cannot be resolved are skipped, so totalRecords can be lower
            // than the number of devices found.
            if (null == radioConfig) {
                continue;
            }
            DeviceRadioEntity deviceRadio = new DeviceRadioEntity(radioConfig, device);
            String deviceType=deviceRadio.getDeviceType();
            LOGGER.info("AC update, set Radio 2th5G value, deviceType:{}",deviceType);
            //deviceRadio类设置radio2th5G
            if (ApRadioUtil.is2th5GSupport(deviceType)) {
                //获取该设备类型对应的radio默认值
                RadioConfig defaultSupportDeviceTypeConfigs = getDeviceDefaultConfig(deviceType);
                // The defaults may be null when the device type has no entry.
                // fill2th5GDefaultValue then leaves the entity unchanged.
                fill2th5GDefaultValue(deviceRadio, defaultSupportDeviceTypeConfigs);
            }
            deviceRadio.setMode(groupradiosOldConfig.getMode());
            // Every entity gets the group-level mode, and gets FLEXIBLE_RADIO_DEFAULT when the
            // group has no flexible-radio value.
            deviceRadio.setGlobalFlexibleRadio(Optional
                    .ofNullable(groupradiosOldConfig.getFlexibleRadio())
                    .orElse(GroupRadioConstants.FLEXIBLE_RADIO_DEFAULT));
            deviceRadioEntities.add(deviceRadio);
        }
        LOGGER.info("Success to getConfig:objectId: {}, device radio config size:{}", deviceList,
                deviceRadioEntities.size());
    }
    /**
     * Fills in the second 5G radio only when the device has no stored enabled value and defaults
     * exist for its type, so values the device already stores are kept. Bandwidth, power and
     * channel get fixed values, and the antenna gain comes from the type defaults.
     */
    private void fill2th5GDefaultValue(DeviceRadioEntity deviceRadio, RadioConfig defaultSupportDeviceTypeConfigs) {
        //设置radio2th5Enabled
        LOGGER.info("AC update, set Radio 2th5G value, isRadio2th5Enabled:{}",deviceRadio.getRadio2th5Enabled());
        if((null==deviceRadio.getRadio2th5Enabled())&&(null!=defaultSupportDeviceTypeConfigs)){
            deviceRadio.setRadio2th5Enabled(true);
            deviceRadio.setRadio2th5Bandwidth("20mhz");
            deviceRadio.setRadio2th5Power("auto");
            deviceRadio.setRadio2th5Channel("auto");
            deviceRadio.setAntenna2th5Gain(defaultSupportDeviceTypeConfigs.getAntenna2th5Gain());
        }
    }

    /**
     * Returns null when the default map is empty or has no entry for the given type.
     */
    private RadioConfig getDeviceDefaultConfig(String neType) {
        RadioConfig defaultSupportDeviceTypeConfigs = null;
        if((!CollectionUtil.isMapEmpty(defaultSupportDeviceRadioConfigMap))
                &&defaultSupportDeviceRadioConfigMap.containsKey(neType)) {
            defaultSupportDeviceTypeConfigs = defaultSupportDeviceRadioConfigMap.get(neType);
        }
        return defaultSupportDeviceTypeConfigs;
    }

    /**
     * Uses a substring match, so both "deviceName" and "-deviceName" count.
     */
    private boolean isContainsKeyWord(String source) {
        return (null != source) && (source.contains("deviceName"));
    }

    /**
     * Finds the configuration that holds the group radio policy. A site ID is mapped to its site
     * template, and the original object is the fallback.
     */
    private ConfigTemplate getConfigObject(String objectId, EConfigObjectType objectType, String tenantId) {
        //First determine whether the objectId is an AP group or a template
        SiteTemp siteTemp;
        try {
            // Get the site template through the site number
            siteTemp = SiteTemplateSpi.getSiteTempBySiteId(objectId, tenantId);
        } catch (BaseException e) {
            LOGGER.error("get siteTemplate by site id failed.", e);
            // A failed site lookup makes getDeviceRadio return null, and the fallback to the
            // original object is not tried.
            return null;
        }
        String targetId = objectId;
        EConfigObjectType targetType = objectType;
        // A null result means the ID is not a site, so the original ID and type are queried.
        if (null != siteTemp) {
            // site template object ID
            targetId = siteTemp.getId();
            targetType = EConfigObjectType.SITETEMPLATE;
        }

        //Get the configuration object of the object
        ConfigTemplate objectConfig = GroupRadioConfigUtil.getOldConfigTemplate(tenantId, targetId, targetType);
        // The fallback also covers a site template that has no stored config of its own. In that
        // case the original objectId and objectType are queried.
        if (null == objectConfig) {
            LOGGER.info("siteTemplate oldConfig result is empty.");
            objectConfig = GroupRadioConfigUtil.getOldConfigTemplate(tenantId, objectId, objectType);
        }
        if (null == objectConfig) {
            LOGGER.error("getOldConfigTemplate result is empty.");
            return null;
        }
        return objectConfig;
    }
}
