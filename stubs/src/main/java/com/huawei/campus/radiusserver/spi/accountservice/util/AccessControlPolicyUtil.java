// Stand-in for the access-control policy service: the concurrent access limit of a user group, from ServiceData (0 when none).
package com.huawei.campus.radiusserver.spi.accountservice.util;

import net.campusctl.stubs.ServiceData;

public final class AccessControlPolicyUtil {
    private AccessControlPolicyUtil() {
    }

    public static int getAccessNumberByOrgId(String tenantId, String orgId) {
        Integer number = ServiceData.answer(ServiceData.key("accessnumber", tenantId, orgId));
        return number == null ? 0 : number;
    }
}
