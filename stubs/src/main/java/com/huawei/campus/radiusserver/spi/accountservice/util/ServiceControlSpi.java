// Stand-in for the service-control licence service: it is not here, so every request is refused (status 2).
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.huawei.campus.iae.sc.internal.client.model.LicenseDto;
import com.huawei.campus.iae.sc.internal.client.model.LicenseDtos;

public final class ServiceControlSpi {
    private static final int STATUS_FAIL = 2;

    private ServiceControlSpi() {
    }

    public static LicenseDtos applyLicense(LicenseDtos request) {
        LicenseDtos result = new LicenseDtos();
        if (request != null) {
            for (LicenseDto dto : request.getData()) {
                LicenseDto refused = new LicenseDto();
                refused.setResourceId(dto.getResourceId());
                refused.setStatus(STATUS_FAIL);
                result.addDataItem(refused);
            }
        }
        return result;
    }

    /** Nothing is collected: no licence is held. */
    public static LicenseDtos collectLicense(String tenantId) {
        return new LicenseDtos();
    }

    public static void updateLicenseStatus(LicenseDtos status) {
        // the refusing service keeps no status
    }
}
