// Stand-in for the PKI service: a tenant's OCSP settings as put into ServiceData.
package com.huawei.campus.radiusserver.spi.accountservice.pki;

import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.OcspEntity;

import java.util.ArrayList;
import java.util.List;

import net.campusctl.stubs.ServiceData;

public final class OcspCfgApiUtil {
    private OcspCfgApiUtil() {
    }

    public static List<OcspEntity> getOcspCfg(String tenantId) {
        List<OcspEntity> list = ServiceData.answer(ServiceData.key("pki.ocsp", tenantId));
        return list == null ? new ArrayList<>() : list;
    }
}
