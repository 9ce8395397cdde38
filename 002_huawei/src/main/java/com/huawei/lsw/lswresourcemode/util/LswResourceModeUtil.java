/*
 * Backs the LSW resource-mode features with three entry points. getDeviceInfo lists a site's
 * eligible switches with keyword search and paging. getNeedSaveConfigTemplates turns a request
 * into per-device config templates to save. getResourceModeConfigTemplates fetches stored
 * templates for a whole site or for chosen devices. Eligibility is filtered in getSiteDeviceInfo
 * by role, by supported model and by slot info, and the page is then passed to
 * LswResourceModeConvertUtil. The static sets FRAME_SERIES and DEVICE_MANAGE_TYPE are filled once
 * in the static block and shared by all methods and validators.
 */
package com.huawei.lsw.lswresourcemode.util;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswresourcemode.model.AddLswResourceModeConfig;
import com.huawei.lsw.lswresourcemode.model.DeviceInfo;
import com.huawei.lsw.lswresourcemode.model.DeviceInfoResponse;
import com.huawei.lsw.lswresourcemode.model.DeviceSlotInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LSW设备资源模式工具类
 */
public final class LswResourceModeUtil {
    private static final Logger log = LoggerFactory.getLogger(LswResourceModeUtil.class);

    /**
     * LSW类型字段
     */
    private static final String LSW_TYPE = "LSW";

    /**
     * 支持的器械设备
     */
    private static final Set<String> FRAME_SERIES = new HashSet<>();

    /**
     * 支持资源模式的设备管理类型
     */
    private static final Set<String> DEVICE_MANAGE_TYPE = new HashSet<>();

    static {
        // These values are compared with DeviceEntity.getRole(), so only devices whose role is
        // "device" or "stack" are listed.
        DEVICE_MANAGE_TYPE.add("device");
        DEVICE_MANAGE_TYPE.add("stack");
        // FRAME_SERIES is passed to the slot-info check, the frame resource-mode validator and
        // spliceDeviceSlotInfo.
        FRAME_SERIES.add("S12700");
        FRAME_SERIES.add("S7700");
        FRAME_SERIES.add("S127E");
        FRAME_SERIES.add("S9300X");
    }

    private LswResourceModeUtil() {
    }

    /**
     * 获取设备插卡信息
     *
     * @param objectId 站点id
     * @param queryMap 查询参数
     * @return 设备插卡信息列表
     * @throws BaseException 业务异常
     */
    public static DeviceInfoResponse getDeviceInfo(String objectId, MultivaluedMap<String, String> queryMap)
        throws BaseException {
        // 参数check
        LswResourceModeValidUtil.validateQueryParameters(queryMap);

        DeviceInfoResponse deviceInfoResponse = new DeviceInfoResponse();

        // getSiteDeviceInfo fills this list as an output with the ids of the devices it keeps.
        List<String> deviceIds = new ArrayList<>();
        // 获取所有lsw设备列表
        List<DeviceEntity> deviceList = getSiteDeviceInfo(objectId, deviceIds, queryMap.getFirst("resourceMode"));
        // deviceIds is empty exactly when every device was filtered out, so either check alone
        // leads to an empty response.
        if (CollectionUtil.isCollectionEmpty(deviceList) || CollectionUtil.isCollectionEmpty(deviceIds)) {
            // 设备为空，返回空列表
            log.warn("get devices info is empty or device model unsupport");
            // Returned without setting a total or a device list.
            return deviceInfoResponse;
        }
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        String keyword = StringUtil.trim(queryMap.getFirst("keyword"));
        // deviceInfos receives all matches in site order, and the page below is cut from it.
        int totalRecords = LswResourceModeSearchUtil.getDeviceInfoAndTotalRecords(
            deviceList, deviceInfos, keyword);
        // A keyword that matches no device returns early, before the paging parameters are parsed.
        if (0 == totalRecords) {
            log.warn("get legal devices info is empty");
            return deviceInfoResponse;
        }
        deviceInfoResponse.setTotalRecords(totalRecords);
        // Integer.parseInt throws NumberFormatException for a missing or non-numeric value.
        int pageIndex = Integer.parseInt(queryMap.getFirst("pageIndex"));
        int pageSize = Integer.parseInt(queryMap.getFirst("pageSize"));
        // pageIndex is 1-based. For pageIndex 2, pageSize 10 and 15 records, this takes
        // subList(10, 15). A start index past totalRecords yields an empty page. The page is a view
        // backed by deviceInfos.
        List<DeviceInfo> deviceInfoPageSize = deviceInfos.subList(Math.min((pageIndex - 1) * pageSize, totalRecords),
            pageIndex * pageSize > totalRecords ? totalRecords : pageIndex * pageSize);
        // Slot details are spliced only into the entries on the current page, not into every
        // match.
        LswResourceModeConvertUtil.spliceDeviceSlotInfo(deviceInfoPageSize, FRAME_SERIES);
        deviceInfoResponse.setDeviceInfos(deviceInfoPageSize);
        return deviceInfoResponse;
    }

    /**
     * 获取站点下设备
     *
     * @param objectId 站点id
     * @param deviceIds 设备id列表
     * @param resourcemode 用于判断是否有插卡信息
     * @return 列表
     */
    public static List<DeviceEntity> getSiteDeviceInfo(String objectId, List<String> deviceIds,
        String resourcemode) {
        // Only devices of the LSW category in the given site group are loaded.
        List<DeviceEntity> deviceList = CommonDeviceUtil.getDevicesByGroupIdAndCategory(objectId, LSW_TYPE);
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            log.warn("failed to get devices from site,site id is :{}", objectId);
            return deviceList;
        }
        // The iterator is used so that rejected devices can be removed from deviceList during the
        // loop without a ConcurrentModificationException.
        Iterator<DeviceEntity> iterator = deviceList.iterator();
        while (iterator.hasNext()) {
            DeviceEntity dev = iterator.next();
            // The checks short-circuit in order: role first, then model support, then slot info.
            // The model lookup, which may load the capability set, therefore runs only for devices
            // whose role is "device" or "stack".
            if (!DEVICE_MANAGE_TYPE.contains(dev.getRole()) || isUnSupportDeviceModel(dev.getModel())
                || !LswResourceModeValidUtil.isContainSlotinfo(dev, resourcemode, FRAME_SERIES)) {
                iterator.remove();
            } else {
                deviceIds.add(dev.getId());
            }
        }
        return deviceList;
    }

    /**
     * 判断设备型号是否不支持获取资源模式
     *
     * @param deviceModel 设备型号
     * @return true/false
     */
    private static boolean isUnSupportDeviceModel(String deviceModel) {
        // A comma-separated model string is supported if any one of its parts is in the set; for
        // example, "A,B" passes when either A or B is supported. The parts are not trimmed, so "A,
        // B" tests " B".
        if (deviceModel.contains(",")) {
            String[] modelList = deviceModel.split("\\,");
            for (String model : modelList) {
                if (LswResourceModeSearchUtil.getSupportDeviceModelSet().contains(model)) {
                    return false;
                }
            }
            return true;
        }
        return !LswResourceModeSearchUtil.getSupportDeviceModelSet().contains(deviceModel);
    }

    /**
     * 获取LSW设备资源模式配置对象
     *
     * @param specialNorthboundData 北向参数
     * @param lswResourceModeConfig LSW资源模式配置
     * @param deviceIds 设备id列表
     * @return 元模板配置list
     * @throws BaseException 业务异常
     */
    public static List<ConfigTemplate> getNeedSaveConfigTemplates(
        FrameworkNorthboundCommonData specialNorthboundData,
        AddLswResourceModeConfig lswResourceModeConfig, List<String> deviceIds)
        throws BaseException {
        log.info("FrameworkNorthboundCommonData = {}", specialNorthboundData);
        // Validation of the slot list and resource mode runs before any ids are collected or
        // devices are loaded.
        LswResourceModeValidUtil.validateLswResourceModeConfig(
            lswResourceModeConfig.getDeviceSlotList(),
            lswResourceModeConfig.getResourceMode(),
            specialNorthboundData.getTenantId());
        // deviceIds is an output: the caller receives the requested ids appended to whatever the
        // list already held.
        deviceIds.addAll(lswResourceModeConfig.getDeviceSlotList().stream()
            .map(DeviceSlotInfo::getDeviceId).collect(Collectors.toList()));
        List<DeviceEntity> deviceList = IDeviceApi.getInstance().getDeviceByIds(deviceIds)
            .getData();
        // The size comparison rejects the request when any requested id has no device.
        if (CollectionUtil.isCollectionEmpty(deviceList) || deviceList.size() != deviceIds.size()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"deviceSlotList"});
        }
        // 设备必须是器械
        LswResourceModeValidUtil.validateFrameResourceMode(
            deviceList, lswResourceModeConfig.getResourceMode(), FRAME_SERIES);
        // Existing templates are indexed by their objectId, which is the device id, so each device
        // can find its stored template.
        Map<String, ConfigTemplate> devId2Templates =
            getDevId2TemplateMap(LswResourceModeSearchUtil.getConfigTemplateService().getTemplates(
                deviceIds,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness"));
        List<ConfigTemplate> saveTemplates = new ArrayList<>();
        // The converted content is keyed by device id, and each value holds that device's per-slot
        // entries.
        Map<String, List<LswresourcemodeDevice>> savedConfigContent =
            LswResourceModeConvertUtil.convertToConfigContent(lswResourceModeConfig);
        // One builder is shared by all devices; this works because each new-template branch sets
        // the device list immediately before build().
        LswresourcemodeBusinessBuilder lswresourcemodeBusiness = new LswresourcemodeBusinessBuilder();
        for (DeviceEntity device : deviceList) {
            // Every device must belong to the site in the northbound data; one device from another
            // site aborts the whole request, and no templates are returned.
            if (!device.getDeviceGroupId().equals(specialNorthboundData.getObjectId())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"deviceSlotList"});
            }
            ConfigTemplate configTemplate = LswResourceModeConvertUtil.initConfigTemplate(device.getId(),
                EConfigObjectType.DEVICE, specialNorthboundData.getObjectId(), specialNorthboundData.getTenantId());
            // Reusing the stored template's id lets a save update that template instead of
            // creating a second one for the device.
            if (devId2Templates.get(device.getId()) != null) {
                configTemplate.setId(devId2Templates.get(device.getId()).getId());
                configTemplate.setConfigContent(
                    updateDeviceSlot(savedConfigContent.get(device.getId()), devId2Templates.get(device.getId())));
            } else {
                lswresourcemodeBusiness.setLswresourcemodeDevice(savedConfigContent.get(device.getId()));
                configTemplate.setConfigContent(lswresourcemodeBusiness.build());
            }
            saveTemplates.add(configTemplate);
        }
        return saveTemplates;
    }

    /**
     * Merges slot entries by slot: new entries replace stored ones with the same slot, and stored
     * entries for other slots are appended after the new ones. For example, stored slots 1 and 2
     * merged with new slots 2 and 3 give 2, 3, 1 in that order. The lswresourcemodeDevices list
     * passed in is mutated by addAll. Content that is not an LswresourcemodeBusiness yields a
     * business with no device list set.
     */
    private static DataObject updateDeviceSlot(List<LswresourcemodeDevice> lswresourcemodeDevices,
        ConfigTemplate configTemplate) {
        DataObject data = configTemplate.getConfigContent();
        LswresourcemodeBusinessBuilder lswresourcemodeBusinessBuilder = new LswresourcemodeBusinessBuilder();
        if (data instanceof LswresourcemodeBusiness) {
            LswresourcemodeBusiness lswresourcemodeBusiness = (LswresourcemodeBusiness) data;
            // When nothing is stored yet, the new entries become the whole list.
            if (CollectionUtil.isCollectionEmpty(lswresourcemodeBusiness.getLswresourcemodeDevice())) {
                lswresourcemodeBusinessBuilder.setLswresourcemodeDevice(lswresourcemodeDevices);
                return lswresourcemodeBusinessBuilder.build();
            }
            List<LswresourcemodeDevice> existResourcemode = lswresourcemodeBusiness.getLswresourcemodeDevice();
            // Collectors.toMap throws IllegalStateException if two stored entries share a slot.
            Map<String, LswresourcemodeDevice> mapInfo = existResourcemode.stream().collect(Collectors
                .toMap(LswresourcemodeDevice::getSlot, resource -> resource));
            for (LswresourcemodeDevice newMode : lswresourcemodeDevices) {
                if (mapInfo.containsKey(newMode.getSlot())) {
                    existResourcemode.remove(mapInfo.get(newMode.getSlot()));
                }
            }
            if (!CollectionUtil.isCollectionEmpty(existResourcemode)) {
                lswresourcemodeDevices.addAll(existResourcemode);
            }
            lswresourcemodeBusinessBuilder.setLswresourcemodeDevice(lswresourcemodeDevices);
        }
        return lswresourcemodeBusinessBuilder.build();
    }

    /**
     * If two templates share an objectId, the later one in the list wins.
     */
    private static Map<String, ConfigTemplate> getDevId2TemplateMap(List<ConfigTemplate> oldTemplates) {
        Map<String, ConfigTemplate> devId2Templates = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(oldTemplates)) {
            for (ConfigTemplate template : oldTemplates) {
                devId2Templates.put(template.getObjectId(), template);
            }
        }
        return devId2Templates;
    }

    /**
     * 获取LSW设备资源模式配置模板
     *
     * @param isSelectALL 是否全部
     * @param lswIdList 设备id列表
     * @param siteId 站点id
     * @param resourceMode 资源模式
     * @return 配置模板list
     * @throws BaseException 业务异常
     */
    public static List<ConfigTemplate> getResourceModeConfigTemplates(boolean isSelectALL,
        List<String> lswIdList, String siteId, String resourceMode) throws BaseException {
        log.info("getResourceModeConfigTemplates start isSelectALL ={}", isSelectALL);
        List<ConfigTemplate> resourceModeList;
        // Select-all fetches every template in the site, with no per-device checks.
        if (isSelectALL) {
            resourceModeList =
                LswResourceModeSearchUtil.getConfigTemplateService().getConfigTemplate(
                    siteId,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness");
        } else {
            if (CollectionUtil.isCollectionEmpty(lswIdList)) {
                log.error("lswIdList is null");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"deviceSlotList"});
            }
            List<DeviceEntity> deviceList = IDeviceApi.getInstance().getDeviceByIds(lswIdList)
                .getData();
            if (CollectionUtil.isCollectionEmpty(deviceList)) {
                log.error("deviceList is null");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"deviceSlotList"});
            }
            // Devices from other sites are dropped first, so the size check below rejects foreign
            // ids and unknown ids alike. For example, 3 ids with one in another site leave 2, and
            // 2 != 3 throws.
            deviceList.removeIf(ele -> !ele.getDeviceGroupId().equals(siteId));
            if (deviceList.size() != lswIdList.size()) {
                log.error("Other site devices exist in the input parameter");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"deviceSlotList"});
            }
            // The frame resource-mode check runs only when a resource mode is given.
            if (StringUtil.isNotEmpty(resourceMode)) {
                LswResourceModeValidUtil.validateFrameResourceMode(deviceList, resourceMode, FRAME_SERIES);
            }
            resourceModeList =
                LswResourceModeSearchUtil.getConfigTemplateService().getTemplates(lswIdList,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness");
        }
        // Both branches report an empty result as a record-not-found error instead of returning an
        // empty list.
        if (CollectionUtil.isCollectionEmpty(resourceModeList)) {
            log.error("resourceModeList is null");
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }
        return resourceModeList;
    }
}
