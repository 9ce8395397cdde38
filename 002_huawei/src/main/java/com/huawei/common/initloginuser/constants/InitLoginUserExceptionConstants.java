/*
 * Holds string keys for init login user validation messages: some serve as ValidatorException
 * codes, others as the parameter that names the field that failed. The validator in this document
 * passes LOCAL_USER_NAME, PARAM_ROLE and PARAM_SERVICE_TYPE as parameters and
 * LOCAL_USER_NAME_CANNOT_CONTAIN_AT_CHARACTER as a code.
 */
package com.huawei.common.initloginuser.constants;

public final class InitLoginUserExceptionConstants
{
    /**
     * 配置接口错误码
     **/
    public static final String USER_NAME = "core.validator.network.device.administrator.privilege.name.0304010053";

    public static final String LOCAL_USER_NAME = "com.huawei.campus.acm.initloginuser.name";

    public static final String PARAM_ROLE = "com.huawei.campus.acm.initloginuser.role";

    public static final String PARAM_SERVICE_TYPE = "com.huawei.campus.acm.initloginuser.service.type";

    public static final String LOCAL_USER_PASSWORD_LENGTH_EXCEEDED = "core.validator.network.local.user.passwd.length.exceeded.0x00f30130";

    public static final String LOCAL_USER_NAME_CANNOT_CONTAIN_AT_CHARACTER = "core.validator.network.local.user.name.cannot.contain.at.character.0x00f30131";

    /**
     * password 错误码
     **/
    public static final String PASSWORD_NOT_FOUND = "core.validator.network.device.administrator.privilege.password.0304010054";

    public static final String PRIVILEGE_LEVEL = "core.validator.network.device.administrator.privilege.level.0304010051";

    /**
     * Private constructor keeps this key holder from being instantiated.
     */
    private InitLoginUserExceptionConstants()
    {}
}
