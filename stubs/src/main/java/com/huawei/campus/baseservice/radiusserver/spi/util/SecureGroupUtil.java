// Stand-in for the base service's security group client: answers from the group ids put into ServiceData.
package com.huawei.campus.baseservice.radiusserver.spi.util;

import java.util.ArrayList;
import java.util.List;

import net.campusctl.stubs.ServiceData;

public final class SecureGroupUtil {
    private SecureGroupUtil() {
    }

    public static List<String> getAllId(String tenantId) {
        List<String> ids = ServiceData.answer(ServiceData.key("securegroup.ids", tenantId));
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }
}
