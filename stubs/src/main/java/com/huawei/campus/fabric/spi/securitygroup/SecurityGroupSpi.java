// Stand-in for the profile service's security-group client: the security groups it holds per tenant, kept in memory.
package com.huawei.campus.fabric.spi.securitygroup;

import com.huawei.campus.profile.client.model.SecurityGroupParam;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SecurityGroupSpi {
    static final Map<String, SecurityGroupParam> GROUPS = new ConcurrentHashMap<>();

    private SecurityGroupSpi() {
    }

    public static List<SecurityGroupParam> getSecurityGroup(String tenantId, String id) throws BaseException {
        List<SecurityGroupParam> ret = new ArrayList<>();
        SecurityGroupParam group = GROUPS.get(tenantId + "/" + id);
        if (group != null) {
            ret.add(group);
        }
        return ret;
    }
}
