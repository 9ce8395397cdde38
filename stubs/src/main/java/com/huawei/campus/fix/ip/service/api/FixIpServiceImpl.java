// Stand-in for the fixed-IP service: site gateways with their fixed-IP ranges, and the addresses devices hold in them, kept in memory.
package com.huawei.campus.fix.ip.service.api;

import com.huawei.campus.fix.ip.entity.IpRangeEntity;
import com.huawei.campus.fix.ip.service.model.FixIpGwDto;
import com.huawei.campus.fix.ip.service.model.FixedDeviceInfo;
import com.huawei.campus.fix.ip.service.model.FixedIpDto;
import com.huawei.campus.fix.ip.service.model.GwDeviceDto;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class FixIpServiceImpl implements FixIpService {
    private final Map<String, FixIpGwDto> gateways = new ConcurrentHashMap<>();

    private final Map<String, String> held = new ConcurrentHashMap<>();

    private static String key(String deviceId, Object vlan) {
        return deviceId + "/" + vlan;
    }

    /** The gateway of the device's VLAN, or null. */
    public FixIpGwDto getFixIpGw(String deviceId, Integer vlan) {
        return gateways.get(key(deviceId, vlan));
    }

    @Override
    public void createFixIpGw(FixIpGwDto gateway) {
        gateways.put(key(gateway.getGwDeviceId(), gateway.getVlan()), gateway);
    }

    @Override
    public void updateFixIpGw(FixIpGwDto gateway) {
        createFixIpGw(gateway);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <R> R deleteFixIpGw(String deviceId, String policyId, String tenantId) {
        return (R) Boolean.valueOf(gateways.values().removeIf(gw -> Objects.equals(deviceId, gw.getGwDeviceId())
            && Objects.equals(policyId, gw.getPolicyId())));
    }

    @Override
    public void clearFixIpGw(List<String> deviceIds, String tenantId) {
        gateways.values().removeIf(gw -> deviceIds.contains(gw.getGwDeviceId()));
    }

    @Override
    public void updateGwIp(List<GwDeviceDto> gwDevices, String tenantId) {
        for (GwDeviceDto dto : gwDevices) {
            FixIpGwDto gateway = gateways.get(key(dto.getGwDeviceId(), dto.getVlan()));
            if (gateway != null) {
                gateway.setIp(dto.getIp());
            }
        }
    }

    @Override
    public <R> R allocateIp(FixedDeviceInfo device) {
        return take(device, null);
    }

    @Override
    public <R> R occupyIp(FixedDeviceInfo device) {
        return take(device, device.getIp());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <R> R releaseIp(String deviceId) {
        return (R) Boolean.valueOf(held.remove(deviceId) != null);
    }

    /** The wanted address (or the first free one) from a range of the device's site, held for the device; null if none. */
    @SuppressWarnings("unchecked")
    private synchronized <R> R take(FixedDeviceInfo device, String wanted) {
        for (FixIpGwDto gw : gateways.values()) {
            if (!Objects.equals(device.getSiteId(), gw.getSiteId()) || gw.getFixipRange() == null) {
                continue;
            }
            for (IpRangeEntity range : gw.getFixipRange()) {
                for (long ip = toLong(range.getStartIp()); ip <= toLong(range.getEndIp()); ip++) {
                    String text = ((ip >> 24) & 255) + "." + ((ip >> 16) & 255) + "." + ((ip >> 8) & 255) + "." + (ip & 255);
                    boolean free = !held.containsValue(text) && !text.equals(gw.getIp());
                    if (free && (wanted == null || wanted.equals(text))) {
                        held.put(device.getDeviceId(), text);
                        FixedIpDto result = new FixedIpDto();
                        result.setIp(text);
                        result.setMask(gw.getMask());
                        result.setVlan(gw.getVlan());
                        result.setGwIp(gw.getIp());
                        return (R) result;
                    }
                }
            }
        }
        return null;
    }

    private static long toLong(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) {
            value = (value << 8) + Long.parseLong(part);
        }
        return value;
    }
}
