// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configvlan.service.dao;

import com.huawei.campus.acm.configvlan.service.entity.ConfigVlanInfoEntity;
import java.util.List;

public interface VlanConfigDao {

    List<ConfigVlanInfoEntity> queryVlanConfigbyTenantId(String arg0);

    void update(List<ConfigVlanInfoEntity> arg0);

    void deleteDeviceByIDs(List<String> arg0);

    void createVlanConfig(List<ConfigVlanInfoEntity> arg0);

    void update(ConfigVlanInfoEntity arg0);

    List<ConfigVlanInfoEntity> queryVlanConfig(String tenantId, String devGroupId);
}
