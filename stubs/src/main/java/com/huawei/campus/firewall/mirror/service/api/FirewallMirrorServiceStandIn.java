// Stand-in for the firewall mirror-group service: firewall pairs and each member's HRP state, kept in memory.
package com.huawei.campus.firewall.mirror.service.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class FirewallMirrorServiceStandIn implements IFirewallMirrorService {
    private final Map<String, String> peers = new ConcurrentHashMap<>();

    private final Map<String, String> states = new ConcurrentHashMap<>();

    /** Pairs two firewalls in one mirror group. */
    public void addMirrorGroup(String firstDeviceId, String secondDeviceId) {
        peers.put(firstDeviceId, secondDeviceId);
        peers.put(secondDeviceId, firstDeviceId);
    }

    @Override
    public boolean isInMirrorGroup(String deviceId) {
        return peers.containsKey(deviceId);
    }

    @Override
    public List<String> getDevIdsInMirrorGroup(List<String> deviceIds) {
        List<String> found = new ArrayList<>();
        for (String deviceId : deviceIds) {
            if (peers.containsKey(deviceId)) {
                found.add(deviceId);
            }
        }
        return found;
    }

    @Override
    public boolean isNeedSendAll(String deviceId) {
        return false;
    }

    @Override
    public String getPeerFwDevice(String deviceId) {
        return peers.get(deviceId);
    }

    @Override
    public String getMemberState(String deviceId) {
        return states.get(deviceId);
    }

    @Override
    public void setMemberState(String deviceId, String state) {
        if (state != null) {
            states.put(deviceId, state);
        }
    }
}
