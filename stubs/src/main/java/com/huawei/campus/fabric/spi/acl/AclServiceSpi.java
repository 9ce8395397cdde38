// Stand-in for the profile service's ACL client: the ACL templates it holds, kept in memory.
package com.huawei.campus.fabric.spi.acl;

import com.huawei.campus.profile.client.model.AclTemplate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AclServiceSpi {
    static final Map<String, AclTemplate> TEMPLATES = new ConcurrentHashMap<>();

    private AclServiceSpi() {
    }

    public static AclTemplate getAclTemplateByID(String id) throws BaseException {
        return id == null ? null : TEMPLATES.get(id);
    }
}
