// Stand-in for the account service's roaming policies: those put into ServiceData ("roam#<tenant>#<from>#<to>").
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.huawei.campus.account.serviceCommApi.roampolicy.client.model.RoamPolicyDto;

import net.campusctl.stubs.ServiceData;

public final class RoamPolicyInternalUtil {
    private RoamPolicyInternalUtil() {
    }

    public static RoamPolicyDto getRoamEntityByIdAndSrcTdAndTrgId(String tenantId, String sourceTerritoryId,
        String targetTerritoryId) {
        return ServiceData.answer(ServiceData.key("roam", tenantId, sourceTerritoryId, targetTerritoryId));
    }
}
