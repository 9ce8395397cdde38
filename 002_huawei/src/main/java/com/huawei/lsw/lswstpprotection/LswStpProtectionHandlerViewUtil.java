/*
 * Builds paged, keyword-filtered views of STP protection settings for display. convertToViewDto
 * turns stored StpProtectionConfig entries into view rows, skipping devices absent from devicesMap
 * and entries marked Remove, then slices out one page. getTotalRecords lists site devices that
 * have no config yet and that pass the same keyword rule. Both methods count matches as they add
 * them, so each count equals the number of rows produced (before paging, in convertToViewDto).
 */
package com.huawei.lsw.lswstpprotection;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.lsw.lswstpprotection.model.DeviceInfo;
import com.huawei.lsw.lswstpprotection.model.StpProtectionViewConfig;
import com.huawei.lsw.lswstpprotection.model.StpProtectionViewDto;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.LswStpProtection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.lsw.stp.protection.StpProtectionConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LswStpProtectionHandlerViewUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStpProtectionHandlerViewUtil.class);

    private static final LswStpProtectionHandlerViewUtil INSTANCE = new LswStpProtectionHandlerViewUtil();

    private LswStpProtectionHandlerViewUtil() {}

    public static LswStpProtectionHandlerViewUtil getInstance() {
        return INSTANCE;
    }

    /** Converts the configs to a filtered and paged view.
     * @param viewDto StpProtectionViewDto
     * @param multivaluedMap query parameters: keyword, pageIndex, pageSize
     * @param devicesMap devicesMap
     * @param lswstpprotection LswStpProtection */
    public void convertToViewDto(StpProtectionViewDto viewDto, MultivaluedMap<String, String> multivaluedMap,
            Map<String, DeviceEntity> devicesMap, LswStpProtection lswstpprotection) {
        LOGGER.info("convertToViewDto start");
        List<StpProtectionViewConfig> stpProtectionConfigs = new ArrayList<>();
        int totalRecords;
        // The keyword is trimmed first; an empty keyword disables filtering, so every remaining
        // config is listed.
        String keyword = StringUtil.trim(multivaluedMap.getFirst("keyword"));
        totalRecords = 0;
        for (StpProtectionConfig config : lswstpprotection.getStpProtectionConfig()) {
            // Configs whose device is not in devicesMap are dropped entirely and not counted.
            DeviceEntity device = devicesMap.get(config.getDeviceId());

            if (null == device) {
                continue;
            }

            // Entries whose operation is Remove are neither shown nor counted.
            if (config.getOperation() != OperationBase.Remove) {
                StpProtectionViewConfig viewConfig = new StpProtectionViewConfig();
                if (StringUtil.isNotEmpty(keyword)) {
                    // The raw keyword is matched as a substring of the name only. ESN and ID
                    // must equal the raw keyword exactly.
                    if (device.getName().contains(keyword) || keyword.equals(device.getEsn())
                            || device.getId().equals(keyword)) {
                        totalRecords += 1;
                        setViewConfig(config, device, viewConfig);
                        stpProtectionConfigs.add(viewConfig);
                    }
                } else {
                    totalRecords += 1;
                    setViewConfig(config, device, viewConfig);
                    stpProtectionConfigs.add(viewConfig);
                }
            }
        }

        // pageIndex is 1-based, and both values must be present integer strings. Parsing happens
        // before the try block, so a parse failure propagates to the caller.
        int pageIndex = Integer.parseInt(multivaluedMap.getFirst("pageIndex"));
        int pageSize = Integer.parseInt(multivaluedMap.getFirst("pageSize"));

        try {
            // Example: with 15 matches, pageIndex 2 and pageSize 10 give subList(10, 15).
            // pageIndex 3 gives subList(20, 15), which throws and is caught, leaving the page rows
            // unset while the total is still stored. The slice is a view backed by
            // stpProtectionConfigs.
            List<StpProtectionViewConfig> viewConfig = stpProtectionConfigs.subList(
                    (pageIndex - 1) * pageSize,
                    pageIndex * pageSize > totalRecords ? totalRecords : pageIndex * pageSize);
            viewDto.setStpProtectionConfigs(viewConfig);
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            LOGGER.error("query parameter is valid!", e);
        }

        // The total is the filtered count across all pages, not the size of the returned page.
        viewDto.setTotalRecords(totalRecords);
    }

    /**
     * Protection settings come from the config, while ESN, id and name come from the device
     * record.
     */
    private void setViewConfig(StpProtectionConfig config, DeviceEntity device, StpProtectionViewConfig viewConfig) {
        viewConfig.setAutoRecoveryInterval(config.getInterval());
        viewConfig.setBpduProtection(config.isBpduProtection());
        viewConfig.setEdgedPortEnable(config.isEdgedPortEnable());
        viewConfig.setUpstreamEnable(config.isUpstreamEnable());
        viewConfig.setDeviceEsn(device.getEsn());
        viewConfig.setDeviceId(device.getId());
        viewConfig.setDeviceName(device.getName());
    }

    /** Collects the devices without config that match the keyword.
     * @param devicesInSite devicesInSite
     * @param configDeviceIdSet configDeviceIdSet
     * @param deviceInfos deviceInfos
     * @param keyword keyword
     * @return number of matching devices */
    public int getTotalRecords(List<DeviceStackBean> devicesInSite, Set<String> configDeviceIdSet,
            List<DeviceInfo> deviceInfos, String keyword) {
        int totalRecords;
        totalRecords = 0;
        // Adds a DeviceInfo to deviceInfos for each site device without a config that passes the
        // keyword rule, then returns how many were added. The rule is a name substring or an exact
        // ESN or id, and the caller's keyword is used as given, without trimming.
        for (DeviceStackBean device : devicesInSite) {
            // 对于已经存在配置的设备，无需显示在界面上
            if (configDeviceIdSet.contains(device.getId())) {
                continue;
            }

            if (StringUtil.isNotEmpty(keyword)) {
                if (device.getName().contains(keyword) || keyword.equals(device.getEsn())
                        || device.getId().equals(keyword)) {
                    totalRecords += 1;
                    deviceInfos.add(getDeviceInfo(device));
                }
            } else {
                totalRecords += 1;
                deviceInfos.add(getDeviceInfo(device));
            }
        }
        return totalRecords;
    }

    private DeviceInfo getDeviceInfo(DeviceStackBean device) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setId(device.getId());
        deviceInfo.setEsn(device.getEsn());
        deviceInfo.setName(device.getName());
        deviceInfo.setStatus(String.valueOf(device.getStatus()));
        return deviceInfo;
    }
}
