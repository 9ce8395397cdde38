package com.huawei.campus.compoent.aaa.min.constants;

/**
 * ParameterConfigConstants
 */
public interface ParameterConfigConstants {
    /**
     * 微信公众号key
     */
    String SOCIAL_WX_CONFIG_KEY = "parameter.configuration.publicNumberInfo";

    /**
     * 社交账号角色
     */
    String SOCIAL_ROLES_CONFIG_KEY = "parameter.configuration.roleIds";

    /**
     * 社交账号用户组
     */
    String USER_GROUP_ID_KEY = "parameter.configuration.id";
}
