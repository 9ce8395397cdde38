// Stand-in for the interface of the campus controller's device-record service (another system).
package com.huawei.u2020.ponmgmtservice.business.campus.service;

import com.huawei.bsp.exception.OSSException;
import com.huawei.u2020.ponmgmtservice.business.campus.model.DeviceBaseInputObj;

import java.util.List;

/**
 * The campus controller's device records of a tenant.
 */
public interface ICampusResSvc {
    List<DeviceBaseInputObj> fetchTenantDevice(String tenantId, String type) throws OSSException;

    void addDevice(List<DeviceBaseInputObj> devices) throws OSSException;

    void updateDevice(List<DeviceBaseInputObj> devices) throws OSSException;

    void delDevice(List<String> ids) throws OSSException;
}
