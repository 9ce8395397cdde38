// Stand-in for the PKI service: a tenant's CRLs as put into ServiceData.
package com.huawei.campus.radiusserver.spi.accountservice.pki;

import java.security.cert.X509CRL;
import java.util.ArrayList;
import java.util.List;

import net.campusctl.stubs.ServiceData;

public final class CrlInternalApiUtil {
    private CrlInternalApiUtil() {
    }

    public static List<X509CRL> getX509Crls(String tenantId) {
        List<X509CRL> list = ServiceData.answer(ServiceData.key("pki.crl", tenantId));
        return list == null ? new ArrayList<>() : list;
    }
}
