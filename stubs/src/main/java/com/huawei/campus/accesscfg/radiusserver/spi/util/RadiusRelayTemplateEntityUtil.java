// Stand-in for the access config service's relay template client: answers from the templates put into ServiceData.
package com.huawei.campus.accesscfg.radiusserver.spi.util;

import com.huawei.campus.accesscfg.radiusserver.spi.entity.RadiusRelayTemplateEntity;

import net.campusctl.stubs.ServiceData;

public final class RadiusRelayTemplateEntityUtil {
    private RadiusRelayTemplateEntityUtil() {
    }

    public static void initLocalCache() {
        // the templates are answered from ServiceData; nothing to load
    }

    public static RadiusRelayTemplateEntity getRadiusRelayTemplateEntityById(String id) {
        return ServiceData.answer(ServiceData.key("relaytemplate", id));
    }
}
