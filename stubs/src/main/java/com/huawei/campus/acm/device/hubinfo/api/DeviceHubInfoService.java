// Stand-in for the host's hub-device reference service: keeps, per hub device, the VPNs that use it, in memory.
package com.huawei.campus.acm.device.hubinfo.api;

import com.huawei.campus.acm.device.hubinfo.model.HubDeviceInfo;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

@Component
public class DeviceHubInfoService {
    /** hub device id -> references (one per VPN object) */
    private final Map<String, List<HubDeviceInfo>> quotes = new ConcurrentHashMap<>();

    public void batchAddHubQuote(String tenantId, Map<String, HubDeviceInfo> hubInfos) throws BusinessException {
        hubInfos.forEach((hubId, info) -> {
            List<HubDeviceInfo> refs = quotes.computeIfAbsent(hubId, k -> new CopyOnWriteArrayList<>());
            refs.removeIf(ref -> ref.getObjectId().equals(info.getObjectId()));
            refs.add(info);
        });
    }

    public void batchRemoveHubQuote(String tenantId, Map<String, HubDeviceInfo> hubInfos) throws BusinessException {
        hubInfos.forEach((hubId, info) -> {
            List<HubDeviceInfo> refs = quotes.get(hubId);
            if (refs != null) {
                refs.removeIf(ref -> ref.getObjectId().equals(info.getObjectId()));
            }
        });
    }

    /** Replaces the references of each given hub. */
    public void batchUpdateHubQuote(String tenantId, Map<String, List<HubDeviceInfo>> hubInfos) throws BusinessException {
        hubInfos.forEach((hubId, infos) -> quotes.put(hubId, new CopyOnWriteArrayList<>(infos)));
    }

    /** References of the given hubs; hubs without references are left out. */
    public Map<String, List<HubDeviceInfo>> batchQueryHubQuote(String tenantId, List<String> hubIds)
        throws DataAccessException, BusinessException {
        Map<String, List<HubDeviceInfo>> result = new HashMap<>();
        for (String hubId : hubIds) {
            List<HubDeviceInfo> refs = quotes.get(hubId);
            if (refs != null && !refs.isEmpty()) {
                result.put(hubId, new ArrayList<>(refs));
            }
        }
        return result;
    }
}
