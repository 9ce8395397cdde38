/*
 * Static helpers for pass-through radio configuration. They look up devices through the device API
 * and filter a site's devices by management mode, model capability and a name keyword. They also
 * resolve a country's channel lists by country code and bandwidth, and build a default
 * single-radio builder. Capability checks go through getCapabilityByDeviceType, which queries the
 * capability service obtained from the Spring bean factory and flattens combined identifiers with
 * getAllSingleCapabilities. The class keeps no state apart from its logger, so the helpers can be
 * called in any order. Most lookups signal "nothing found" by returning null, while a missing
 * service or missing capability data raises BusinessException.
 */
package com.huawei.fw.fwradio.utils;

import com.huawei.campus.acm.configframework.log.ObjectId2ObjectNameLog;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.DeviceConfigCapability;
import com.huawei.campus.acm.configtemplate.model.DeviceType;
import com.huawei.campus.acm.configtemplate.model.api.ConfigCapabilityService;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwradio.constants.FwRadioConstants;
import com.huawei.fw.fwsingleradio.model.FwSingleRadioConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.fw.single.radio.business.FwSingleRadioBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 放通射频工具类
 */
public final class FwRadioUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwRadioUtils.class);

    /**
     * 构造方法私有化，不允许实例化
     */
    private FwRadioUtils() {

    }

    /**
     * 根据国家码查询对应信道
     * @param countryChannelList 国家码信道列表
     * @param countryCode 国家码
     * @return WlanCountryChannels
     */
    public static WlanCountryChannels selectAppointCountryChannel(List<WlanCountryChannels> countryChannelList,
        String countryCode) {
        // Starts as null, so an empty input list and a country code with no match both return
        // null.
        WlanCountryChannels countryChannel = null;
        if (CollectionUtil.isCollectionEmpty(countryChannelList)) {
            LOGGER.error("selectAppointCountryChannel:input country channel list.");
            return countryChannel;
        }

        // Scans in list order and stops at the first entry whose code matches; if two entries
        // share a code, the earlier one is returned.
        for (WlanCountryChannels country : countryChannelList) {
            if (StringUtil.equal(country.getCountryCode(), countryCode)) {
                countryChannel = country;
                break;
            }
        }

        return countryChannel;
    }

    /**
     * 根据设备id列表批量查询设备
     *
     * @param deviceIdList 设备ID列表
     * @return 设备map
     * @throws BusinessException  BusinessException
     */
    public static Map<String, DeviceEntity> getDevicesByDeivceIds(List<String> deviceIdList) throws BusinessException {
        // Returns null rather than an empty map for empty input and for every failure below: a
        // null result, a non-blank error code, or no data. Callers must null-check the map.
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            LOGGER.info("getDevicesByDeivceIds: input device id list is empty.");
            return null;
        }

        // All IDs are resolved in a single service call instead of one call per device.
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(deviceIdList);
        if (result == null) {
            LOGGER.error("getDeviceByIds is null");
            return null;
        }
        if (!StringUtil.isTrimStrEmpty(result.getErrorCode())) {
            LOGGER.error("get devs errorMsg {}", result.getErrorMessage());
            return null;
        }
        if (CollectionUtil.isCollectionEmpty(result.getData())) {
            LOGGER.info("data is empty");
            return null;
        }
        List<DeviceEntity> allDevices = null;
        allDevices = result.getData();

        // The map is keyed by device ID. If the service returns the same ID twice, the first
        // device is kept and later ones are skipped.
        Map<String, DeviceEntity> idToDeviceMap = new HashMap<String, DeviceEntity>();
        for (DeviceEntity device : allDevices) {
            if (!idToDeviceMap.keySet().contains(device.getId())) {
                idToDeviceMap.put(device.getId(), device);
            }
        }

        return idToDeviceMap;
    }

    /**
     * 获取某型号设备的默认放通射频配置
     * @param defaultSupportDeviceRadioConfigMap 设备型号-射频配置map
     * @param neType 设备型号
     * @return FwSingleRadioConfig
     */
    public static FwSingleRadioConfig getDeviceDefaultConfigByType(Map<String, FwSingleRadioConfig>
        defaultSupportDeviceRadioConfigMap, String neType) {
        LOGGER.info("getDeviceDefaultConfigByType start");
        FwSingleRadioConfig defaultSupportDeviceTypeConfigs = null;
        // Yields null when the map is null, empty or has no entry for neType, so callers must
        // handle a model that has no default configuration.
        if (!CollectionUtil.isMapEmpty(defaultSupportDeviceRadioConfigMap)
            && defaultSupportDeviceRadioConfigMap.containsKey(neType)) {
            defaultSupportDeviceTypeConfigs = defaultSupportDeviceRadioConfigMap.get(neType);
        }

        return defaultSupportDeviceTypeConfigs;
    }

    /**
     * 根据设备ID查询设备
     * @param deviceId 设备ID
     * @return 设备对象
     * @throws BusinessException  BusinessException
     * @throws ValidatorException ValidatorException
     */
    public static DeviceEntity getDeviceById(String deviceId) throws BusinessException, ValidatorException {
        DeviceEntity device = null;

        // A missing result or missing data is reported as a ValidatorException that names the
        // device as a non-existent instance. A BusinessException caught here is logged and
        // rethrown with the internal-error code, keeping the original as its cause.
        try {
            ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(deviceId);
            if ((null == result) || (null == result.getData())) {
                LOGGER.error("[Fw radio getDeviceById]fw radio device is null.");
                throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040",
                    new String[] {"Device"});
            } else {
                device = result.getData();
            }
        } catch (BusinessException e) {
            LOGGER.error("[Fw radio get device by id]:catch exception.", e);
            throw new BusinessException("publicinfocode.internal.err.0x00c80018", e);
        }

        return device;
    }

    /***
     * 根据设备id列表批量查询设备
     * @param deviceIdList 设备id列表
     * @return 设备列表
     * @throws BusinessException  BusinessException
     */
    public static List<DeviceEntity> getDeviceByIdList(List<String> deviceIdList) throws BusinessException {
        // Unlike getDevicesByDeivceIds, only empty input gives null here. A null result, an error
        // code or empty data give the empty list created below, and on success the list from
        // result.getData() is returned directly.
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            LOGGER.info("getDeviceByIdList: device list input is empty.");
            return null;
        }
        List<DeviceEntity> devices = new ArrayList<>();
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(deviceIdList);
        if (result == null) {
            LOGGER.error("getDeviceByIds is null");
            return devices;
        }
        if (!StringUtil.isTrimStrEmpty(result.getErrorCode())) {
            LOGGER.error("get devs errorMsg {}", result.getErrorMessage());
            return devices;
        }
        if (CollectionUtil.isCollectionEmpty(result.getData())) {
            LOGGER.info("data is empty");
            return devices;
        }
        return result.getData();
    }

    /**
     * 构造接口下发的默认射频配置
     * @param interfaceName 射频名称
     * @param channel 信道
     * @param antennaGain 天线增益
     * @return FwSingleRadioBuilder
     */
    public static FwSingleRadioBuilder buildRadioDefaultConfig(String interfaceName, String channel,
        String antennaGain) {
        LOGGER.error("buildRadioConfig start");
        // Every setting except interface name, channel and antenna gain is fixed. Power takes the
        // default value 127, bandwidth is 20 MHz, automatic channel adjustment and the radio are
        // switched on, and the operation is Replace.
        FwSingleRadioBuilder radio = new FwSingleRadioBuilder();
        radio.setPower(FwRadioConstants.RADIO_DEFAULT_POWER_VALUE);
        radio.setChannel(channel);
        radio.setChannelAutoAdjust(true);
        radio.setInterfaceName(interfaceName);
        radio.setChannelBandwidth(FwRadioConstants.RADIO_CHANNEL_20_BANDWIDTH_VALUE);
        radio.setRadioEnable(true);
        radio.setAntennaGain(antennaGain);
        radio.setOperation(OperationBase.Replace);
        return radio;
    }

    /**
     * 获取5G射频默认信道
     * @param wlanCountryChannels 国家信道对象
     * @return 5G射频默认信道
     */
    public static String get5gDefaultChannel(WlanCountryChannels wlanCountryChannels) {
        LOGGER.info("get5gDefaultChannel start");
        String channel = "";
        String defaultChannel;
        // Only the 20 MHz indoor 5G list is consulted. A null country object leaves channel at its
        // initial value and skips the lookup.
        if (null != wlanCountryChannels) {
            channel = getChannelByBandWidth(FwRadioConstants.RADIO_CHANNEL_20_BANDWIDTH_VALUE, wlanCountryChannels);
        }
        // The "unsupport" marker is matched in any letter case and returned as the constant rather
        // than split.
        if (FwRadioConstants.WLAN_CHANNEL_UNSUPPORT.equalsIgnoreCase(channel)) {
            return FwRadioConstants.WLAN_CHANNEL_UNSUPPORT;
        } else {
            // The first entry of the comma-separated list is the default. For example, "36,40,44"
            // splits into three entries and "36" is returned.
            List<String> channels = new ArrayList<>(Arrays.asList(channel.split(
                FwRadioConstants.SEPARATOR_COMMA)));
            defaultChannel = channels.get(0);
        }

        return defaultChannel;
    }

    /**
     * 判断5G是否支持
     * @param countryChannel 国家信道对象
     * @return true:支持; false:不支持
     */
    public static boolean isSupport5g(WlanCountryChannels countryChannel) {
        // Checks the indoor 5G lists in the order 20 MHz, 40 MHz minus, 40 MHz plus, 80 MHz and
        // keeps the first one that is not "unsupport". 5G therefore counts as supported if any of
        // the four widths has channels. For example, HT20 set to "unsupport" and HT40 minus set to
        // "36,44" gives true. countryChannel is dereferenced directly, so it must not be null.
        String channelValue = FwRadioConstants.WLAN_CHANNEL_UNSUPPORT;
        if (!StringUtil.equal(countryChannel.getChannel5HT20Indoor(), FwRadioConstants.WLAN_CHANNEL_UNSUPPORT)) {
            channelValue = countryChannel.getChannel5HT20Indoor();
        } else if (!StringUtil.equal(countryChannel.getChannel5HT40MinusIndoor(),
            FwRadioConstants.WLAN_CHANNEL_UNSUPPORT)) {
            channelValue = countryChannel.getChannel5HT40MinusIndoor();
        } else if (!StringUtil.equal(countryChannel.getChannel5HT40PlusIndoor(),
            FwRadioConstants.WLAN_CHANNEL_UNSUPPORT)) {
            channelValue = countryChannel.getChannel5HT40PlusIndoor();
        } else if (!StringUtil.equal(countryChannel.getChannel5HT80Indoor(), FwRadioConstants.WLAN_CHANNEL_UNSUPPORT)) {
            channelValue = countryChannel.getChannel5HT80Indoor();
        }

        if (StringUtil.equal(channelValue, FwRadioConstants.WLAN_CHANNEL_UNSUPPORT)) {
            return false;
        }
        return true;
    }

    /**
     * 通过带宽获取信道范围
     * @param channelBandwidth 带宽值
     * @param wlanCountryChannels 国家信道对象
     * @return 信道值
     */
    public static String getChannelByBandWidth(String channelBandwidth, WlanCountryChannels wlanCountryChannels) {
        // Maps the bandwidth string to the matching indoor 5G channel list by exact,
        // case-sensitive comparison. Any other value, such as "40MHZ-PLUS" or null, falls through
        // all branches and returns "unsupport".
        String channelValue = FwRadioConstants.WLAN_CHANNEL_UNSUPPORT;
        if (FwRadioConstants.RADIO_CHANNEL_20_BANDWIDTH_VALUE.equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT20Indoor();
        } else if (FwRadioConstants.RADIO_CHANNEL_40_MINUS_BANDWIDTH_VALUE.equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT40MinusIndoor();
        } else if (FwRadioConstants.RADIO_CHANNEL_40_PLUS_BANDWIDTH_VALUE.equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT40PlusIndoor();
        } else if (FwRadioConstants.RADIO_CHANNEL_80_BANDWIDTH_VALUE.equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT80Indoor();
        }
        return channelValue;
    }

    /**
     * 根据站点id和group的类型-device获取设备列表
     * @param siteId 站点id
     * @param deviceType 设备型号
     * @return 设备列表
     * @throws BusinessException  BusinessException
     */
    public static List<DeviceEntity> getAllDevicesBySiteIdAndType(String siteId, String deviceType)
        throws BusinessException {
        ServiceCommResult<List<DeviceEntity>> devicesByGroupIdAndType;
        // The site ID is passed as the group ID. Null is returned both when the call yields
        // nothing and when the site has no devices of the given type.
        devicesByGroupIdAndType = IDeviceApi.getInstance().getDevicesByGroupIdAndType(siteId, deviceType);
        if ((devicesByGroupIdAndType == null) || (CollectionUtil.isCollectionEmpty(devicesByGroupIdAndType.getData()))) {
            return null;
        }
        return devicesByGroupIdAndType.getData();
    }

    /***
     * 根据站点id和搜索条件查询支持策略的设备
     * @param siteId 站点id
     * @param deviceType 设备类型
     * @param supportPolicy 策略名
     * @param queryMap 搜索条件
     * @return 设备列表
     * @throws BusinessException  BusinessException
     */
    public static List<DeviceEntity> getDevicesBySiteIdAndQueryParams(String siteId, String deviceType,
        String supportPolicy, MultivaluedMap<String, String> queryMap)
        throws BusinessException {
        String searchKeyword = null;
        // Only the first "keyword" value is used. Without a query map the keyword stays null, and
        // every eligible device is kept.
        if (!CollectionUtil.isMapEmpty(queryMap)) {
            searchKeyword = queryMap.getFirst("keyword");
        }
        List<DeviceEntity> allDevices;
        // Any null result from the site lookup ends the search early with null, before any
        // capability query is made.
        allDevices = getAllDevicesBySiteIdAndType(siteId, deviceType);
        if (CollectionUtil.isCollectionEmpty(allDevices)) {
            LOGGER.info("getDevicesBySiteIdAndQueryParams: no device to process.");
            return null;
        }

        DeviceEntity device;
        List<DeviceEntity> supportRadioDeviceList = new ArrayList<>();
        for (int i = 0; i < allDevices.size(); i++) {
            device = allDevices.get(i);
            // 1.只能是自管理设备（管理模式为0）  2.设备能力是否支持策略
            if ((device.getManageMode().intValue() != 0) || (!isDeviceConfigSupportPolicy(
                device.getModel(), supportPolicy))) {
                continue;
            }

            // 3.匹配检索关键字
            if ((null == searchKeyword) || (-1 != device.getName().indexOf(searchKeyword.trim()))) {
                supportRadioDeviceList.add(device);
            }
        }

        // 4.在没有支持策略和与检索条件下的设备时，返回空
        if (CollectionUtil.isCollectionEmpty(supportRadioDeviceList)) {
            LOGGER.info("getDevicesBySiteIdAndQueryParams: no device support policy {} and name contains {}",
                supportPolicy, searchKeyword);
            return null;
        }
        return supportRadioDeviceList;
    }

    /**
     * 判断设备能力是否支持策略
     * @param type 设备型号
     * @param policyIdentify 策略名
     * @return  boolean值
     * @throws BusinessException BusinessException
     */
    public static boolean isDeviceConfigSupportPolicy(String type, String policyIdentify) throws BusinessException {
        // A policy counts as supported only if it appears verbatim among the split capability
        // identifiers. An empty model name yields an empty set, and so the result is false.
        Set<String> deviceCapbility = getCapabilityByDeviceType(type);
        if (CollectionUtil.isCollectionEmpty(deviceCapbility) || (!deviceCapbility.contains(policyIdentify))) {
            return false;
        }

        LOGGER.info("isDeviceConfigSupportPolicy: device type: {} support policy:{}", type, policyIdentify);
        return true;
    }

    /**
     * 转换成名称
     *
     * @param objectId objectId
     * @param objectType 对象类型
     * @return 名称
     */
    public static String getObjectName(String objectId, EConfigObjectType objectType) {
        ObjectId2ObjectNameLog objectId2ObjectNameLog = new ObjectId2ObjectNameLog();
        // The lookup key is the object ID and the type's value joined by a semicolon. A null name
        // from the lookup is turned into an empty string, so callers get a non-null result.
        String objectName = (String) objectId2ObjectNameLog.toName(objectId + ";" + objectType.getValue());
        return objectName == null ? "" : objectName;
    }

    /**
     * 根据设备类型查询设备能力
     * @param deviceType 设备型号
     * @return 静态能力集合
     * @throws BusinessException BusinessException
     */
    private static Set<String> getCapabilityByDeviceType(String deviceType) throws BusinessException {
        Set<String> capabilitySet = new HashSet<>();

        // An empty model name returns an empty set without touching the capability service.
        if (StringUtil.isStringEmpty(deviceType)) {
            LOGGER.info("getCapabilityBySiteTemplateType:template type is empty.");
            return capabilitySet;
        }

        // 根据设备型号，查询模板能力
        List<DeviceType> tempTypeList = new ArrayList<>();
        DeviceType siteTemplateType = new DeviceType();
        siteTemplateType.setType(deviceType);
        tempTypeList.add(siteTemplateType);
        ConfigCapabilityService configCapabilityService = SpringBeanFactory.getBean(ConfigCapabilityService.class);
        // If the service bean cannot be obtained, the lookup fails with a service-abnormal
        // BusinessException instead of returning an empty set.
        if (null == configCapabilityService) {
            LOGGER.error("fail to get capability service.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        List<DeviceConfigCapability> configCapabilityList =
            configCapabilityService.getConfigCapabilits(tempTypeList).getPostCall();
        // Missing capability data for the model is treated as an error rather than as "supports
        // nothing", so callers receive a BusinessException.
        if (CollectionUtil.isCollectionEmpty(configCapabilityList)) {
            LOGGER.error("fail to getCapability By device Type, because  device Config Capability List is null!");
            throw new BusinessException(
                "core.process.com.huawei.campus.configframework.devicegroup.capability.null.0302000005");
        }
        // Identifiers from every returned capability entry are merged into one set before they are
        // split.
        for (DeviceConfigCapability deviceConfigCapability : configCapabilityList) {
            capabilitySet.addAll(Arrays.asList(deviceConfigCapability.getConfigIdenfies()));
        }

        return getAllSingleCapabilities(capabilitySet);
    }

    /**
     * 将以","或"+"组合的能力拆分为单个能力
     * @param capabilitySet 能力集合
     * @return 单个能力集合
     */
    private static Set<String> getAllSingleCapabilities(Set<String> capabilitySet) {
        // Joins all entries with commas, then splits on commas and plus signs. For example,
        // {"a+b", "c"} becomes "a+b,c," and then {"a", "b", "c"}. String.split drops the trailing
        // empty piece left by the final comma, and the result is a set, so repeated identifiers
        // collapse.
        StringBuilder strBuilder = new StringBuilder();
        for (String str : capabilitySet) {
            strBuilder.append(str);
            strBuilder.append(',');
        }
        String capabilities = strBuilder.toString();
        String[] allCapabilities = capabilities.split("[,+]");
        Set<String> allCapabilitySet = new HashSet<>();
        allCapabilitySet.addAll(Arrays.asList(allCapabilities));
        return allCapabilitySet;
    }

    /**
     * 判断是否包含指定的站点类型
     * @param siteId 站点id
     * @param type 站点类型
     * @return boolean
     */
    public static boolean isRightSiteType(String siteId, String type) {
        // Every failure reads as false: a null site, an empty type list, a list without the
        // requested type, or a BusinessException from the site API, which is logged and not
        // rethrown.
        try {
            SiteDto deviceResult = ISiteMgrApi.getInstance().getSiteById(siteId);
            if (null == deviceResult) {
                LOGGER.error("get site info fail.");
                return false;
            }

            List<String> siteTypeList = deviceResult.getTypeList();
            LOGGER.info("site type list is {}", siteTypeList);
            if (CollectionUtil.isCollectionEmpty(siteTypeList)) {
                LOGGER.info("get site type is empty.");
                return false;
            }
            // The type must equal one of the site's types exactly; partial matches do not count.
            if (siteTypeList.contains(type)) {
                return true;
            } else {
                LOGGER.info("site type is not {}", type);
                return false;
            }

        } catch (BusinessException e) {
            LOGGER.error("catch an exception.", e);
            return false;
        }
    }
}
