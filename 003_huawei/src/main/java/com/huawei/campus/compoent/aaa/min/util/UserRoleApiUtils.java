/*
 * Checks the tenant and role IDs, then delegates the role-name lookup to UserRoleInternalUtil.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.campus.radiusserver.spi.accountservice.util.UserRoleInternalUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户角色远程调用工具类
 *
 */
public final class UserRoleApiUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(UserRoleApiUtils.class);

    private UserRoleApiUtils() {
    }

    /**
     * 根据角色获取角色名
     *
     * @param tenantId 租户ID
     * @param roleIdList 角色列表
     * @return 角色名，参数为空时返回null
     */
    public static String getRoleName(String tenantId, List<String> roleIdList) {
        // An empty tenant ID or a null or empty role list is logged as an error and returns null
        // without calling the delegate.
        if (StringUtil.isStringEmpty(tenantId) || null == roleIdList || roleIdList.isEmpty()) {
            LOGGER.error("GetRoleName: parameter is emtpy");
            return null;
        }
        return UserRoleInternalUtil.getRoleName(tenantId, roleIdList);
    }
}
