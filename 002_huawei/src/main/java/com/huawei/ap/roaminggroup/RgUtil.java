/*
 * Shared helpers that push roaming-group configuration to APs through the configuration framework.
 * doConfig loads the stored roaming-group templates for a set of sites and a tenant. For each site
 * it selects the eligible APs, records the configuration state and sends the template content to
 * them. resetDeviceSn sends a zone entry with a fixed SN to the given devices. Both methods obtain
 * the handler by ROAMING_GROUP_IDENTIFY and build per-device message IDs before sending.
 */
package com.huawei.ap.roaminggroup;

import static com.huawei.ap.roaminggroup.RoaminggroupConstants.AP_VER;
import static com.huawei.ap.roaminggroup.RoaminggroupConstants.ROAMING_GROUP_IDENTIFY;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ap.business.roaminggroup.rev190509.ZoneInfoBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RgUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(RgUtil.class);

    /**
     * Zone SN value written by resetDeviceSn.
     */
    private static final String DEFAULT_SN = "0000000000000000";

    private RgUtil() {
    }

    /**
     * 下发配置
     *
     * @param siteIds site id
     * @param tenantId 租户id
     * @throws BaseException 业务异常
     */
    public static void doConfig(Set<String> siteIds, String tenantId) throws BaseException {
        // One query covers every site; the set is copied into a list for the call.
        List<ConfigTemplate> oldConfigs =  AbstractConfigHandler.getConfigTemplateService()
                .getTemplates(new ArrayList<>(siteIds), tenantId, ROAMING_GROUP_IDENTIFY);
        // When no site has a stored template, nothing is sent.
        if (CollectionUtil.isCollectionEmpty(oldConfigs)) {
            return;
        }
        for (ConfigTemplate oldConfig : oldConfigs) {
            // Each template's object ID serves as the site ID used to look up that site's devices.
            String siteId = oldConfig.getObjectId();
            List<DeviceEntity> devices= AbstractConfigHandler.getDeviceEntitysByGroupIdFromYaml(siteId);
            if (CollectionUtil.isCollectionEmpty(devices)) {
                continue;
            }
            List<String> deployDeviceIds = getDeployDeviceIds(devices);
            // Null means no device in the site qualified, so that site is skipped.
            if (deployDeviceIds == null) {
                continue;
            }
            LOGGER.info("deploy device size is {}", deployDeviceIds.size());
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(ROAMING_GROUP_IDENTIFY);
            // The same message ID map is used for the state update and the send, so both refer to
            // the same per-device messages.
            Map<String, String> messageIdMap =
                    ConfigFrameworkCommonUtil.getInstance().generateMassageId(deployDeviceIds);
            configHandler.updateConfigState(ROAMING_GROUP_IDENTIFY, oldConfig.getConfigContent(), messageIdMap);
            configHandler.config(messageIdMap, ROAMING_GROUP_IDENTIFY, oldConfig.getConfigContent(), null);
        }
    }

    /**
     * Keeps devices that are not distributed central APs and whose software version contains
     * AP_VER. It returns null, not an empty list, when none qualify; for example, a site whose APs
     * all have blank versions yields null.
     */
    private static List<String> getDeployDeviceIds(List<DeviceEntity> devices) {
        List<String> deployDeviceIds = new ArrayList<>();
        for (DeviceEntity device : devices) {
            boolean isCenterAp = DistriCenterApUtil.isDistriAp(device);
            if (isCenterAp) {
                continue;
            }
            String deviceVersion = device.getSoftwareVersion();
            // The check is a substring match, so any version string that embeds V200R007
            // qualifies.
            if (StringUtil.isTrimStrEmpty(deviceVersion) || !deviceVersion.contains(AP_VER)) {
                continue;
            }
            deployDeviceIds.add(device.getId());
        }
        if (CollectionUtil.isCollectionEmpty(deployDeviceIds)) {
            return null;
        }
        return deployDeviceIds;
    }

    /**
     * 把设备的漫游组SN复位为全0
     *
     * @param deviceIds 需要复位漫游配置的设备id
     * @throws BaseException 业务异常
     */
    public static void resetDeviceSn(List<String> deviceIds) throws BaseException {
        LOGGER.info("reset device site sn, devices {}", deviceIds);
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceIds);
        ZoneInfoBuilder  zoneInfo = new ZoneInfoBuilder();
        zoneInfo.setZoneSn(DEFAULT_SN);
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(ROAMING_GROUP_IDENTIFY);
        // One call sends the single built zone entry to all devices; unlike doConfig, no
        // configuration state is updated first.
        configHandler.config(messageIdMap, ROAMING_GROUP_IDENTIFY, zoneInfo.build(), null);
    }
}
