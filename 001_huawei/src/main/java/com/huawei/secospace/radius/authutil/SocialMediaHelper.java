/*
 * Reads tenant-scoped settings from the parameter configuration cache. getUserGroupInfo resolves
 * the configured user group id to a UserGroupInfo through an RPC lookup. getRoleIDList parses the
 * configured role ids from a JSON string array.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campus.compoent.aaa.min.entity.UserGroupInfo;
import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.compoent.aaa.min.util.UserGroupApiServiceRpcUtils;
import com.huawei.campus.radius.authentication.dao.cachehelper.JsonUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SocialMediaHelper {
    private static final Logger log = LoggerFactory.getLogger(SocialMediaHelper.class);

    private SocialMediaHelper() {
    }

    public static UserGroupInfo getUserGroupInfo(String tenantId) {
        String userGroupId = ParameterConfigApiUtil.getParameterConfigFromCache(tenantId,
            "parameter.configuration.id");
        if (StringUtil.isStringEmpty(userGroupId)) {
            log.error("userGroupId is empty.");
            // With no configured id, no RPC call is made and null is returned, so callers must
            // check for null.
            return null;
        }

        return UserGroupApiServiceRpcUtils.getUserGroupById(userGroupId);
    }

    // 从缓存获取roleid列表
    public static List<String> getRoleIDList(String tenantId) {
        String roleIds = ParameterConfigApiUtil.getParameterConfigFromCache(tenantId,
            "parameter.configuration.roleIds");
        if (StringUtil.isStringEmpty(roleIds)) {
            // An unconfigured tenant gets an immutable empty list.
            return Collections.emptyList();
        }

        List<String> roleIDList = new ArrayList<>();
        // If parsing yields null, the method returns the empty ArrayList; otherwise it returns a
        // fixed-size list view backed by the parsed array.
        String[] roleIdArray = JsonUtil.parse(roleIds, String[].class);
        if (null != roleIdArray) {
            roleIDList = Arrays.asList(roleIdArray);
        }
        return roleIDList;
    }
}
