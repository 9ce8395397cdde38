// Stand-in for the host's VLAN table DAO that the device-config handlers reach as a bean; the rows are kept in memory.
package com.huawei.campus.acm.configvlan.service.dao;

import com.huawei.campus.acm.configvlan.service.entity.ConfigVlanInfoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class VlanConfigDaoImpl implements VlanConfigDao {
    private final Map<String, ConfigVlanInfoEntity> rows = new ConcurrentHashMap<>();

    @Override
    public List<ConfigVlanInfoEntity> queryVlanConfigbyTenantId(String tenantId) {
        List<ConfigVlanInfoEntity> found = new ArrayList<>();
        rows.values().stream().filter(row -> Objects.equals(tenantId, row.getTenantId())).forEach(found::add);
        return found;
    }

    @Override
    public List<ConfigVlanInfoEntity> queryVlanConfig(String tenantId, String devGroupId) {
        List<ConfigVlanInfoEntity> found = queryVlanConfigbyTenantId(tenantId);
        found.removeIf(row -> !Objects.equals(devGroupId, row.getDevGroupId()));
        return found;
    }

    @Override
    public void createVlanConfig(List<ConfigVlanInfoEntity> entities) {
        entities.forEach(this::update);
    }

    @Override
    public void update(List<ConfigVlanInfoEntity> entities) {
        entities.forEach(this::update);
    }

    @Override
    public void update(ConfigVlanInfoEntity entity) {
        rows.put(entity.getId(), entity);
    }

    @Override
    public void deleteDeviceByIDs(List<String> ids) {
        ids.forEach(rows::remove);
    }
}
