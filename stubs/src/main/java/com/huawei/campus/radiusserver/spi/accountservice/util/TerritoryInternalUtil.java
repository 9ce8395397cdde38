// Stand-in for the account service's territory queries: answers from the territories put into ServiceData.
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.huawei.campus.account.servicecommapi.territory.client.model.TerritoryDeviceInfo;
import com.huawei.campus.account.servicecommapi.territory.client.model.TerritoryDto;

import java.util.ArrayList;
import java.util.List;

import net.campusctl.stubs.ServiceData;

public final class TerritoryInternalUtil {
    private TerritoryInternalUtil() {
    }

    public static TerritoryDto getTerritoryById(String territoryId) {
        return ServiceData.answer(ServiceData.key("territory", territoryId));
    }

    public static List<TerritoryDto> getTerritoryListByTenantId(String tenantId) {
        List<TerritoryDto> list = ServiceData.answer(ServiceData.key("territory.tenant", tenantId));
        return list == null ? new ArrayList<>() : list;
    }

    public static List<TerritoryDeviceInfo> getTerritoryDeviceListByTenantId(String tenantId) {
        List<TerritoryDeviceInfo> list = ServiceData.answer(ServiceData.key("territory.devices", tenantId));
        return list == null ? new ArrayList<>() : list;
    }
}
