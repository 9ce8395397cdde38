// Stand-in for the account service's external access platform config client: answers from the settings put into ServiceData.
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.huawei.campus.account.serviceCommApi.intelligent.access.client.model.TrafficPlatformOutDto;

import net.campusctl.stubs.ServiceData;

public final class IntelligentAccessInternalUtil {
    private IntelligentAccessInternalUtil() {
    }

    public static TrafficPlatformOutDto queryIntelligentAccessConfig(String tenantId) {
        return ServiceData.answer(ServiceData.key("intelligentaccess.config", tenantId));
    }
}
