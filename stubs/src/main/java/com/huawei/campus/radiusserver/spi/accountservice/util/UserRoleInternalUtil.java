// Stand-in for the account service's role query: role names come from ServiceData ("role#<tenant>#<id>").
package com.huawei.campus.radiusserver.spi.accountservice.util;

import java.util.ArrayList;
import java.util.List;

import net.campusctl.stubs.ServiceData;

public final class UserRoleInternalUtil {
    private UserRoleInternalUtil() {
    }

    /** Names of the known roles, comma separated. */
    public static String getRoleName(String tenantId, List<String> roleIds) {
        List<String> names = new ArrayList<>();
        for (String id : roleIds) {
            String name = ServiceData.answer(ServiceData.key("role", tenantId, id));
            if (name != null) {
                names.add(name);
            }
        }
        return String.join(",", names);
    }
}
