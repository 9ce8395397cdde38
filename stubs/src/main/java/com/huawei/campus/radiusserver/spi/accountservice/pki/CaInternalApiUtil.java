// Stand-in for the PKI service: a tenant's root CAs as put into ServiceData.
package com.huawei.campus.radiusserver.spi.accountservice.pki;

import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.RootCertificate;

import java.util.ArrayList;
import java.util.List;

import net.campusctl.stubs.ServiceData;

public final class CaInternalApiUtil {
    private CaInternalApiUtil() {
    }

    public static List<RootCertificate> getCAList(String tenantId) {
        List<RootCertificate> list = ServiceData.answer(ServiceData.key("pki.ca", tenantId));
        return list == null ? new ArrayList<>() : list;
    }
}
