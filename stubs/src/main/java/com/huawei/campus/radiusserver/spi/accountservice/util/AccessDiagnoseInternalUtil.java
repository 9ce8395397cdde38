// Stand-in for the access diagnosis service: a tenant's settings from ServiceData ("diagnose#<tenant>").
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.AccessDiagnoseConfigDto;

import net.campusctl.stubs.ServiceData;

public final class AccessDiagnoseInternalUtil {
    private AccessDiagnoseInternalUtil() {
    }

    public static AccessDiagnoseConfigDto getDiagnoseConfig(String tenantId) {
        return ServiceData.answer(ServiceData.key("diagnose", tenantId));
    }
}
