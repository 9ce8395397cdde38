// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sync.device.dao;

import java.util.List;
import com.huawei.campus.cfgservice.sync.device.dto.QueryDevicesCondition;

public class CfgDeviceEntityDao {
    private static final CfgDeviceEntityDao INSTANCE = new CfgDeviceEntityDao();



    public static CfgDeviceEntityDao getInstance() {
        return INSTANCE;
    }

    public <R> R getDevices(QueryDevicesCondition arg0) {
        return null;
    }

    public <R> R getCurrentNodeDevices(QueryDevicesCondition arg0) {
        return null;
    }

    public <R> R updateCfgDeviceEntityForTimeSync(List<String> arg0) {
        return null;
    }

    public CfgDeviceEntity getById(String id) {
        return null;
    }
}
