/*
 * Fills display fields on VPN configurations in place: site names, device names, mirror group id
 * and name for firewalls in a mirror group, and for device nodes also ESN and role. The public
 * entry loads the devices once and builds three lookups: device id to entity, device id to group
 * id, and group id to site. It then runs the hub filler and the device-node filler on every config
 * with those same lookups. The hub filler acts only when topology type and hub type are both 1 and
 * master hub nodes exist. A BaseException is logged, not thrown to the caller.
 */
package com.huawei.fw.fwvpn.handler;

import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.firewall.mirror.northbound.model.FirewallMemberInfo;
import com.huawei.common.commonvpn.model.HubVpnNodeDto;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.common.commonvpn.model.VpnDeviceNodeDto;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwvpn.util.IpsecVpnDevUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DeviceSiteConvertUtil {
    private static final Logger log = LoggerFactory.getLogger(DeviceSiteConvertUtil.class);
    private DeviceSiteConvertUtil() {

    }
    /**
     * 填充设备名称和站点信息
     *
     * @param vpnConfigList vpnConfigList
     * @param deviceIdList  deviceIdList
     */
    public static void fillDeviceSiteInfo(List<VPNConfig> vpnConfigList, List<String> deviceIdList) {
        try {
            // If either list is empty, the method returns at once, without a device query and
            // without changing any config.
            if (CollectionUtil.isCollectionEmpty(deviceIdList) || CollectionUtil.isCollectionEmpty(vpnConfigList)) {
                return;
            }
            List<DeviceEntity> deviceList =
                IDeviceApi.getInstance().getDeviceByIds(deviceIdList).getData();
            // If ids repeat, the first entity wins: two entities with id "a" keep the one earlier
            // in the list.
            Map<String, DeviceEntity> deviceMap = deviceList.stream().collect(
                Collectors.toMap(DeviceEntity::getId, deviceEntity -> deviceEntity, (oldvalue, newvalue) -> oldvalue));
            // If the query returns no devices, nothing is filled, not even mirror data.
            if (CollectionUtil.isMapEmpty(deviceMap)) {
                return;
            }
            // Devices without a group id are left out here, so their group lookup gives null, and
            // the site lookup on null finds no site.
            Map<String, String> deviceGroupMap = deviceList.stream()
                .filter(deviceEntity -> null != deviceEntity.getDeviceGroupId()).collect(
                    Collectors.toMap(DeviceEntity::getId, DeviceEntity::getDeviceGroupId,
                        (oldvalue, newvalue) -> oldvalue));
            // When no device has a group that resolves to a site, the site lookup is empty but
            // device names and mirror data are still filled.
            List<String> groupIdList = new ArrayList<>(deviceGroupMap.values());
            List<SiteDto> groupList = CollectionUtil.isCollectionEmpty(groupIdList)
                ? new ArrayList<>() : CommonUtil.getDeviceGroupsByIdList(groupIdList);
            // If site ids repeat, the first site in the returned list is kept.
            Map<String, SiteDto> deviceGroupIdMap = groupList.stream().collect(
                Collectors.toMap(SiteDto::getId, deviceEntity -> deviceEntity, (oldvalue, newvalue) -> oldvalue));
            // Each config is filled at both the hub level and the device-node level from the same
            // three lookups, so the device and site queries run only once per call.
            for (VPNConfig vpnConfig : vpnConfigList) {
                // 填充hub端的站点信息
                fillHubSiteInfo(vpnConfig, deviceMap, deviceGroupMap, deviceGroupIdMap);

                // 填充device端的站点信息和设备信息
                fillDeviceNodeSiteInfo(vpnConfig, deviceMap, deviceGroupMap, deviceGroupIdMap);
            }
        } catch (BaseException e) {
            log.warn("Fill device site info failed.", e);
        }
    }

    /**
     * Resolves each master hub node's site in two steps, device id to group id to site. Unlike the
     * device-node filler, it writes a null site when none is found, replacing any value the node
     * already had.
     */
    private static void fillHubSiteInfo(VPNConfig vpnConfig, Map<String, DeviceEntity> deviceMap,
        Map<String, String> deviceGroupMap, Map<String, SiteDto> deviceGroupIdMap) {
        if (1 == vpnConfig.getTopoType() && 1 == vpnConfig.getHubVpnConfig().getHubType()
            && !CollectionUtil.isCollectionEmpty(vpnConfig.getHubVpnConfig().getMasterHubVpnNodes())) {
            DeviceEntity device = null;
            SiteDto deviceGroup = null;
            for (HubVpnNodeDto dto : vpnConfig.getHubVpnConfig().getMasterHubVpnNodes()) {
                deviceGroup = deviceGroupIdMap.get(deviceGroupMap.get(dto.getDeviceId()));
                dto.setSite(Optional.ofNullable(deviceGroup).map(SiteDto::getName).orElse(null));
                device = deviceMap.get(dto.getDeviceId());
                if (null != device) {
                    dto.setDeviceName(device.getName());
                }
                // Nodes not in a mirror group skip the remote member query, but keep the site and
                // name set above.
                if (!FwHrpUtils.isFwInMirrorGroup(dto.getDeviceId())) {
                    continue;
                }
                // One remote member query per mirror node; a null response or null data leaves the
                // mirror fields unchanged.
                FirewallMemberInfo firewallMemberInfo = IpsecVpnDevUtil.INSTANCE.getFirewallMemberInfoByDeviceId(dto.getDeviceId());
                if (firewallMemberInfo != null && firewallMemberInfo.getData() != null) {
                    log.info("[FwVpnHandler] begin to insert mirrorinfo to HubVpnNodeDto");
                    // The mirror group id is stored as its string form.
                    dto.setMirrorGroupId(firewallMemberInfo.getData().getMirrorGroupId().toString());
                    dto.setMirrorGroupName(firewallMemberInfo.getData().getMirrorGroupName());
                    log.info("[FwVpnHandler] add fw ha mirror info {} {}.", firewallMemberInfo.getData().getMirrorGroupId(), firewallMemberInfo.getData().getMirrorGroupName());
                }
            }
        }
    }

    /**
     * Same lookups as the hub filler, applied to every device node, and also copies ESN and device
     * role. The site is set only when one is found, so an existing site value stays otherwise.
     */
    private static void fillDeviceNodeSiteInfo(VPNConfig vpnConfig, Map<String, DeviceEntity> deviceMap,
        Map<String, String> deviceGroupMap, Map<String, SiteDto> deviceGroupIdMap) {
        if (CollectionUtil.isCollectionEmpty(vpnConfig.getDeviceNodeList())) {
            return;
        }
        DeviceEntity device = null;
        SiteDto deviceGroup = null;
        for (VpnDeviceNodeDto dto : vpnConfig.getDeviceNodeList()) {
            deviceGroup = deviceGroupIdMap.get(deviceGroupMap.get(dto.getDeviceId()));
            if (null != deviceGroup) {
                dto.setSite(deviceGroup.getName());
            }
            device = deviceMap.get(dto.getDeviceId());
            if (null != device) {
                dto.setDeviceName(device.getName());
                dto.setEsn(device.getEsn());
                dto.setDeviceRole(device.getDeviceRole());
            }
            // Mirror info is queried only for nodes in a mirror group; the other nodes keep only
            // site and device data.
            if (!FwHrpUtils.isFwInMirrorGroup(dto.getDeviceId())) {
                continue;
            }
            FirewallMemberInfo firewallMemberInfo = IpsecVpnDevUtil.INSTANCE.getFirewallMemberInfoByDeviceId(dto.getDeviceId());
            if (firewallMemberInfo != null && firewallMemberInfo.getData() != null) {
                log.info("[FwVpnHandler] begin to insert mirrorinfo to HubVpnNodeDto");
                dto.setMirrorGroupId(firewallMemberInfo.getData().getMirrorGroupId().toString());
                dto.setMirrorGroupName(firewallMemberInfo.getData().getMirrorGroupName());
                log.info("[FwVpnHandler] add fw ha mirror info {} {}.", firewallMemberInfo.getData().getMirrorGroupId(), firewallMemberInfo.getData().getMirrorGroupName());
            }
        }
    }
}
