/*
 * Plain holder pairing two string-to-string maps with two lists of DeviceEntity, split into an
 * admin-only set and an all set. Every field starts null, and each setter stores the reference it
 * is given, so a getter hands back the same map or list the caller put in.
 */
package com.huawei.common.initloginuser.model;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import java.util.List;
import java.util.Map;

public class InitLoginUserDeviceMap
{
    /**
     * The meaning of keys and values comes from whoever fills the map; nothing here checks them.
     */
    private Map<String, String> adminOnlyMap;

    private Map<String, String> allMap;

    private List<DeviceEntity> adminOnlyDevEntity;

    private List<DeviceEntity> allDevEntity;

    public Map<String, String> getAdminOnlyMap()
    {
        return adminOnlyMap;
    }

    public Map<String, String> getAllMap()
    {
        return allMap;
    }

    public List<DeviceEntity> getAdminOnlyDevEntity()
    {
        return adminOnlyDevEntity;
    }

    public List<DeviceEntity> getAllDevEntity()
    {
        return allDevEntity;
    }

    public void setAdminOnlyMap(Map<String, String> adminOnlyMap)
    {
        this.adminOnlyMap = adminOnlyMap;
    }

    public void setAllMap(Map<String, String> allMap)
    {
        this.allMap = allMap;
    }

    public void setAdminOnlyDevEntity(List<DeviceEntity> adminOnlyDevEntity)
    {
        this.adminOnlyDevEntity = adminOnlyDevEntity;
    }

    public void setAllDevEntity(List<DeviceEntity> allDevEntity)
    {
        this.allDevEntity = allDevEntity;
    }
}
