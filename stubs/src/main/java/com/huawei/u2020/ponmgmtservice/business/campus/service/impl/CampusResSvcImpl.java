// Stand-in for the campus controller's device records (another system): keeps the records it is given.
package com.huawei.u2020.ponmgmtservice.business.campus.service.impl;

import com.huawei.bsp.exception.OSSException;
import com.huawei.u2020.ponmgmtservice.business.campus.model.DeviceBaseInputObj;
import com.huawei.u2020.ponmgmtservice.business.campus.service.ICampusResSvc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class CampusResSvcImpl implements ICampusResSvc {
    private final Map<String, DeviceBaseInputObj> devices = new ConcurrentHashMap<>();

    @Override
    public List<DeviceBaseInputObj> fetchTenantDevice(String tenantId, String type) throws OSSException {
        return devices.values().stream()
            .filter(d -> tenantId.equals(d.getTenantId()) && type.equals(d.getType()))
            .collect(Collectors.toList());
    }

    @Override
    public void addDevice(List<DeviceBaseInputObj> added) throws OSSException {
        added.forEach(d -> devices.put(d.getId(), d));
    }

    @Override
    public void updateDevice(List<DeviceBaseInputObj> updated) throws OSSException {
        for (DeviceBaseInputObj d : updated) {
            if (!devices.containsKey(d.getId())) {
                throw new OSSException("no campus device " + d.getId());
            }
            devices.put(d.getId(), d);
        }
    }

    @Override
    public void delDevice(List<String> ids) throws OSSException {
        ids.forEach(devices::remove);
    }

    /** Every record, for a look at what the campus holds. */
    public List<DeviceBaseInputObj> all() {
        return new ArrayList<>(devices.values());
    }
}
