/*
 * Runnable that pushes time-synch configuration to a batch of devices. config collects the
 * devices' distinct site (device group) ids to fetch each site's config mode, and removes the
 * devices that need no time sync. It then loads config templates for the remaining devices,
 * derives a per-device enable map and an offset map, and passes everything to
 * TimeSynchUtil.timeSynchConfig. The list given to the constructor is modified in place, so it
 * must be mutable. run only delegates to config, so the task can go to an executor or be called
 * directly, and every exception inside config is logged and swallowed.
 */
package com.huawei.common.timezone;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.tenantservice.api.TenantConfigService;
import com.huawei.campus.cfgservice.spi.tenantservice.model.FeatureDto;
import com.huawei.campus.common.util.common.DeviceStatusType;
import com.huawei.common.timezone.constants.TimeZoneConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeSynchConfigTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeSynchConfigTask.class);
    private static final String FIT_AP_TYPE = "Fit AP";
    private static final String DISTRI_TYPE = "distributed AP";
    /**
     * Holds the caller's list by reference; config's removeIf changes that same list.
     */
    private final List<DeviceEntity> devices;

    public TimeSynchConfigTask(List<DeviceEntity> deviceList) {
        this.devices = deviceList;
    }

    @Override
    public void run() {
        LOGGER.info("TimeSynchConfigTask start to run");
        config();
    }

    public void config() {
        if (CollectionUtil.isCollectionEmpty(devices)) {
            LOGGER.warn("TimeSynchConfigTask devices is empty.");
            return;
        }
        try {
            // Devices in groups g1, g1 and g2 yield [g1, g2], so each site's mode is fetched once.
            List<String> siteIdList = devices.stream().map(DeviceEntity::getDeviceGroupId).distinct().collect(
                    Collectors.toList());
            Map<String, Integer> siteIdToConfigMode = TimeSynchUtil.getSiteConfigModeBySiteIdList(siteIdList);
            LOGGER.debug("siteIdList = {}", siteIdList);
            // Devices are removed before templates are loaded, so later lookups and the final size
            // log cover only devices still needing sync.
            devices.removeIf(deviceEntity -> isDeviceNoNeedForTimeSync(deviceEntity, siteIdToConfigMode));
            if (CollectionUtil.isCollectionEmpty(devices)) {
                LOGGER.warn("[TimeSynchConfigTask]devices is empty!");
                return;
            }
            // Templates are fetched only for the filtered devices, and both maps below are derived
            // from them.
            List<ConfigTemplate> configTemplates = TimeSynchUtil.getConfigTemplates(devices);
            Map<String, Boolean> devicesEnable = TimeSynchUtil.getDeviceIdToBool(configTemplates);
            Map<String, String> deviceOffset = TimeSynchUtil.getOffSet(configTemplates);
            TimeSynchUtil.timeSynchConfig(devices, devicesEnable, deviceOffset);
            LOGGER.info("TimeSynchConfigTask end.size: {}.", devices.size());
        } catch (Exception e) {
            LOGGER.warn("TimeSynchConfigTask occurs an Exception: ", e);
        }
    }

    /**
     * Checks run in a fixed order (device type, offline, unregistered, Fit AP, config-file site,
     * distributed AP), and the first match excludes the device.
     */
    private boolean isDeviceNoNeedForTimeSync(DeviceEntity deviceEntity,
        Map<String, Integer> siteIdToConfigMode) {
        boolean deviceTypeNoNeedForTimeSync = isDeviceTypeNoNeedForTimeSync(deviceEntity);
        if (deviceTypeNoNeedForTimeSync) {
            return true;
        }
        if (DeviceStatusType.OFFLINE.getIntValue() == deviceEntity.getStatus()) {
            LOGGER.warn("TimeSynchConfigTask device {} is not online.", deviceEntity.getId());
            return true;
        }
        if (DeviceStatusType.UNREGISTERED.getIntValue() == deviceEntity.getStatus()) {
            LOGGER.debug("TimeSynchConfigTask device {} is not register.", deviceEntity.getId());
            return true;
        }
        if (FIT_AP_TYPE.equalsIgnoreCase(deviceEntity.getApType())) {
            LOGGER.debug("TimeSynchConfigTask device {} is Fit AP.", deviceEntity.getId());
            return true;
        }
        if (isDeviceInConfigFileSite(siteIdToConfigMode, deviceEntity)) {
            LOGGER.debug("TimeSynchConfigTask device {} is in config file mode.", deviceEntity.getId());
            return true;
        }
        if (DISTRI_TYPE.equalsIgnoreCase(deviceEntity.getApType())) {
            LOGGER.debug("TimeSynchConfigTask device {} is distributed AP.", deviceEntity.getId());
            return true;
        }
        return false;
    }

    private boolean isDeviceTypeNoNeedForTimeSync(DeviceEntity deviceEntity) {
        // A device counts as AC if either its group type or its own type is "AC".
        if (StringUtil.equal("AC", deviceEntity.getDeviceGroupType())
            || StringUtil.equal("AC", deviceEntity.getType())) {
            LOGGER.debug("TimeSynchConfigTask device {} is AC.", deviceEntity.getId());
            return true;
        } else if (StringUtil.equal("AR", deviceEntity.getType())) {
            try {
                // AR devices are excluded when the tenant's feature is evpn or srv6. If the lookup
                // throws BusinessException, the warning is logged and the device is kept, because
                // control falls through to return false.
                FeatureDto featureDto = TenantConfigService.getInstance().getFeature(deviceEntity.getTenantId());
                if ("evpn".equals(featureDto.getFeature())
                    || "srv6".equals(featureDto.getFeature())) {
                    return true;
                }
            } catch (BusinessException e) {
                LOGGER.warn("Get Tunnel mode error");
            }
        }
        return false;
    }

    /**
     * A site missing from the map gives null, which never equals the config-file constant, so
     * devices in unknown sites are kept.
     */
    private boolean isDeviceInConfigFileSite(Map<String, Integer> siteIdToConfigMode, DeviceEntity deviceEntity) {
        return TimeZoneConstants.CONFIG_MODE_CONFIG_FILE.equals(siteIdToConfigMode.get(
                deviceEntity.getDeviceGroupId()));
    }

}
