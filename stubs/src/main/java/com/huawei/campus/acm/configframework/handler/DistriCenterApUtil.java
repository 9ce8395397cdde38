// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import java.util.List;

import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.IDeviceLinkApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceLinkEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

/**
 * Distributed APs and their center APs, from the device service's devices and links.
 */
public class DistriCenterApUtil {
    private static final String DISTRIBUTED_AP = "distributed AP";

    private static final String CLOUD_AP = "cloud AP";

    public static boolean isDistriAp(DeviceEntity device) {
        return device != null && DISTRIBUTED_AP.equalsIgnoreCase(device.getApType());
    }

    public static boolean isCloudAp(DeviceEntity device) {
        return device != null && CLOUD_AP.equalsIgnoreCase(device.getApType());
    }

    /** A center AP: one that distributed APs are linked to. */
    public static boolean isCenterAp(DeviceEntity device) {
        return device != null && !getDisEsnFromYaml(device.getEsn()).isEmpty();
    }

    public static List<String> getDisEsnFromYaml(String centerEsn) {
        List<String> esns = new ArrayList<>();
        for (DeviceLinkEntity link : IDeviceLinkApi.getInstance().getDeviceLinks()) {
            if (centerEsn != null && centerEsn.equals(link.getCenterApEsn())) {
                esns.add(link.getDistributedApEsn());
            }
        }
        return esns;
    }

    public static DeviceEntity getDeviceByEsnFromYaml(String esn) {
        List<DeviceEntity> devices = devicesByEsns(java.util.Collections.singletonList(esn));
        return devices.isEmpty() ? null : devices.get(0);
    }

    public static List<String> getEsnListFromApsYaml(List<DeviceEntity> aps) {
        List<String> esns = new ArrayList<>();
        if (aps != null) {
            aps.forEach(ap -> esns.add(ap.getEsn()));
        }
        return esns;
    }

    public static Map<DeviceEntity, DeviceEntity> getDistriToCenterByCenterEsnsFromYaml(List<String> centerEsns) {
        List<String> distriEsns = new ArrayList<>();
        for (DeviceLinkEntity link : IDeviceLinkApi.getInstance().getDeviceLinks()) {
            if (centerEsns != null && centerEsns.contains(link.<String>getCenterApEsn())) {
                distriEsns.add(link.getDistributedApEsn());
            }
        }
        return getDistriToCenterByDistriEsnsFromYaml(distriEsns);
    }

    public static Map<DeviceEntity, DeviceEntity> getDistriToCenterByDistriEsnsFromYaml(List<String> distriEsns) {
        return getDistriToCenterByDeviceEntitiesFromYaml(devicesByEsns(distriEsns));
    }

    public static Map<DeviceEntity, DeviceEntity> getDistriToCenterFromDeployDevicesFromYaml(
        List<DeviceEntity> devices) {
        return getDistriToCenterByDeviceEntitiesFromYaml(devices);
    }

    /** Each distributed AP among the devices, to its linked center AP. */
    public static Map<DeviceEntity, DeviceEntity> getDistriToCenterByDeviceEntitiesFromYaml(
        List<DeviceEntity> devices) {
        Map<DeviceEntity, DeviceEntity> distriToCenter = new HashMap<>();
        if (devices == null) {
            return distriToCenter;
        }
        List<DeviceLinkEntity> links = IDeviceLinkApi.getInstance().getDeviceLinks();
        for (DeviceEntity device : devices) {
            if (!isDistriAp(device)) {
                continue;
            }
            for (DeviceLinkEntity link : links) {
                if (device.getEsn() != null && device.getEsn().equals(link.getDistributedApEsn())) {
                    DeviceEntity center = getDeviceByEsnFromYaml(link.getCenterApEsn());
                    if (center != null) {
                        distriToCenter.put(device, center);
                    }
                }
            }
        }
        return distriToCenter;
    }

    /** The distributed AP is linked to the center AP, and both are in one site. */
    public static boolean isDistriAndCenterRightFromYaml(DeviceEntity distri, DeviceEntity center) {
        return distri != null && center != null && center.getDeviceGroupId() != null
            && center.getDeviceGroupId().equals(distri.getDeviceGroupId())
            && getDisEsnFromYaml(center.getEsn()).contains(distri.getEsn());
    }

    private static List<DeviceEntity> devicesByEsns(List<String> esns) {
        try {
            List<DeviceEntity> devices = IDeviceApi.getInstance().getDeviceByEsns(esns);
            return devices == null ? new ArrayList<>() : devices;
        } catch (BusinessException e) {
            return new ArrayList<>();
        }
    }
}
