// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configvlan.service.dao;

import com.huawei.campus.acm.configvlan.service.entity.ConfigVlanInfoEntity;
import java.util.List;

public interface VlanConfigDao {

    List<ConfigVlanInfoEntity> queryVlanConfigbyTenantId(String tenantId);

    void update(List<ConfigVlanInfoEntity> vlanConfigs);

    void deleteDeviceByIDs(List<String> deviceIds);

    void createVlanConfig(List<ConfigVlanInfoEntity> vlanConfigs);

    void update(ConfigVlanInfoEntity vlanConfig);

    List<ConfigVlanInfoEntity> queryVlanConfig(String tenantId, String devGroupId);
}
