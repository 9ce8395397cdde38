package com.huawei.campus.ldap.model.constants;

/**
 * Description: Ldap映射管理 常量类
 */
public interface RoleMappingConstants {
    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_INVALID = "validator.accountservice.thirdauth.ldap.rolemapping.";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_NAME = "validator.accountservice.thirdauth.ldap.rolemapping.name";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_LDAPSERVERID = "validator.accountservice.thirdauth.ldap.rolemapping.ldapserverid";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_ROLEID = "validator.accountservice.thirdauth.ldap.rolemapping.roleid";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_MATCHTYPE = "validator.accountservice.thirdauth.ldap.rolemapping.matchtype";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_ROLEMATCHTYPE = "validator.accountservice.thirdauth.ldap.rolemapping.rolematchtype";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_SORT = "validator.accountservice.thirdauth.ldap.rolemapping.sort";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_ROLEMAPPING_ID = "validator.accountservice.thirdauth.ldap.rolemapping.id";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_PAGEINDEX = "validator.accountservice.thirdauth.ldap.rolemapping.pageindex";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_PAGESIZE = "validator.accountservice.thirdauth.ldap.rolemapping.pagesize";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_PRIORITY = "validator.accountservice.thirdauth.ldap.rolemapping.priority";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_CURRENT_FILTER_INVALID = "validator.accountservice.thirdauth.ldap.currentFilterCondition";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_ID = "validator.accountservice.thirdauth.ldap.currentFilterCondition.id";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_LDAPSERVEID = "validator.accountservice.thirdauth.ldap.currentFilterCondition.ldapserverId.";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_RELATETYPE = "validator.accountservice.thirdauth.ldap.currentFilterCondition.relatetype.";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_ATTRIBUTE = "validator.accountservice.thirdauth.ldap.currentFilterCondition.attribute";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_RELATION = "validator.accountservice.thirdauth.ldap.currentFilterCondition.relation";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_CONDIVALUE = "validator.accountservice.thirdauth.ldap.currentFilterCondition.condiValue";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_SYNCONDI = "validator.accountservice.thirdauth.ldap.currentFilterCondition.synCondi";

    /**
     * 错误码与信息提示
     */
    String INPUT_PARA_MAXLENGTH = "validator.accountservice.thirdauth.ldap.currentFilterCondition.maxLength";

    /**
     * 角色映射与账号映射保存时的匹配方式命名
     */
    String INPUT_PARA_ROLE_ONE_ROLE_MATCH_TYPE = "validator.accountservice.thirdauth.ldap.rolemapping.one.roleMatchType";

    /**
     * 角色映射与账号映射保存时的匹配方式命名
     */
    String INPUT_PARA_ROLE_ALL_ROLE_MATCH_TYPE = "validator.accountservice.thirdauth.ldap.rolemapping.all.roleMatchType";

    /**
     * 角色映射与账号映射保存时的匹配方式命名
     */
    String INPUT_PARA_ROLE_AUTO_CREATE_ROLE_MATCH_TYPE = "validator.accountservice.thirdauth.ldap.rolemapping.auto.create.role.roleMatchType";

    /**
     * 角色映射与账号映射保存时的部门匹配方式命名
     */
    String INPUT_PARA_ROLE_ONE_MATCH_TYPE = "validator.accountservice.thirdauth.ldap.rolemapping.one.matchType";

    /**
     * 角色映射与账号映射保存时的部门匹配方式命名
     */
    String INPUT_PARA_ROLE_ALL_MATCH_TYPE = "validator.accountservice.thirdauth.ldap.rolemapping.all.matchType";

    /**
     * 过滤条件
     */
    String FILTER_CONDITION = "filterCondition";
}
