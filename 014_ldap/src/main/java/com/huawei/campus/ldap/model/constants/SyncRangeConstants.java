/*
 * Holds only public static final String keys for sync-range validation, output and logging, all
 * beginning with validator.accountservice.thirdauth.ldap. and none computed at run time. Each is a
 * compile-time constant, so javac copies its value into every class that references it; a changed
 * value reaches those classes only after they are recompiled. Some names share one text:
 * INPUT_PARA_INVALID_SORT equals INPUT_PARA_SORT, and INPUT_PARA_INVALID_PRIORITY equals
 * INPUT_PARA_PRIORITY, so anything matching by value treats each pair as a single key.
 */
package com.huawei.campus.ldap.model.constants;

/**
 * 类SyncRangeConstants
 *
 */
public final class SyncRangeConstants {
    /**
     * 请求信息不存在
     */
    public static final String SPECIFIED_OBJECT_NOT_EXIST = "validator.accountservice.thirdauth.ldap.map.error.0303010025";

    /**
     * 错误码与信息提示
     */
    public static final String INPUT_PARA_INVALID = "validator.accountservice.thirdauth.ldap.syncrange";

    /**
     * 错误信息描述:syncrangeid不合法
     */
    public static final String SYNCRANGE_ID_NOT_UUID = "validator.accountservice.thirdauth.ldap.id.not.uuid.0303000033";

    /**
     * 错误信息描述:syncrangeldapserverid不合法
     */
    public static final String SYNCRANGE_LDAPSERVERID_NOT_UUID = "validator.accountservice.thirdauth.ldap.ldapserverid.not.uuid.0303000033";

    /**
     * 错误信息描述:syncrangename最大长度为128个字符
     */
    public static final String MAX_NAME_LENGTH_128_CHARACTER = "validator.accountservice.thirdauth.ldap.name.maxlength";

    /**
     * 错误信息描述:syncrangename不合法
     */
    public static final String ERROR_MESSAGE_SYNCRANGE_NAME_ERROR = "validator.accountservice.thirdauth.ldap.name.maxlength.0303000104";

    /**
     * 目标部门长度
     */
    public static final String MAX_DESTUSERORGANIZATIONID_LENGTH_128_CHARACTER = "validator.accountservice.thirdauth.ldap.destuserorganizationid.maxlength";

    /**
     * 错误信息描述:syncrangedestuserorganizationid不合法
     */
    public static final String ERROR_MESSAGE_SYNCRANGE_DESTUSERORGANIZATIONID_ERROR = "validator.accountservice.thirdauth.ldap.destuserorganizationid.maxlength.0303000104";

    /**
     * 错误信息描述:sourceuserdn最大长度为128个字符
     */
    public static final String MAX_SOURCEUSERDN_LENGTH_128_CHARACTER = "validator.accountservice.thirdauth.ldap.sourceuserdn.maxlength";

    /**
     * 错误信息描述:syncrangesourceuserdnp不合法
     */
    public static final String ERROR_MESSAGE_SYNCRANGE_SOURCEUSERDN_ERROR = "validator.accountservice.thirdauth.ldap.sourceuserdn.maxlength.0303000104";

    /**
     * 错误信息描述:sourcerootdn最大长度为128个字符
     */
    public static final String MAX_SOURCEROOTDN_LENGTH_128_CHARACTER = "validator.accountservice.thirdauth.ldap.sourcerootdn.maxlength";

    /**
     * 错误信息描述:syncrangesourcerootdn不合法
     */
    public static final String ERROR_MESSAGE_SYNCRANGE_SOURCROOTDN_ERROR = "validator.accountservice.thirdauth.ldap.sourcerootdn.maxlength.0303000104";

    /**
     * 错误信息描述:sourceout最大长度为128个字符
     */
    public static final String MAX_SOURCEOUDN_LENGTH_128_CHARACTER = "validator.accountservice.thirdauth.ldap.sourceoudn.maxlength";

    /**
     * 错误信息描述:syncrangesourceoudn不合法
     */
    public static final String ERROR_MESSAGE_SYNCRANGE_SOURCOUDN_ERROR = "validator.accountservice.thirdauth.ldap.sourceoudn.maxlength.0303000104";

    /**
     * 参数格式错误
     */
    public static final String INPUT_PARA_INVALID_SORT = "validator.accountservice.thirdauth.ldap.syncrange.sort";

    /**
     * SYNCRANGEMANAGER biz相关log
     */
    public static final String SYNCRANGE_MANAGER_SERVICE_LOG = "validator.accountservice.thirdauth.ldap.syncrange.log";

    /**
     * 同步范围位置下属同步范围
     */
    public static final String SYNCRANGE_OPEROBJ_ORG = "validator.accountservice.thirdauth.ldap.obj.syncrange";

    /**
     * 参数格式错误
     */
    public static final String INPUT_PARA_INVALID_PRIORITY = "validator.accountservice.thirdauth.ldap.syncrange.priority";

    /**
     * 参数格式错误
     */
    public static final String INPUT_PARA_NAME = "validator.accountservice.thirdauth.ldap.syncrange.name";

    /**
     * 错误码与信息提示
     */
    public static final String INPUT_PARA_LDAPSERVERID = "validator.accountservice.thirdauth.ldap.syncrange.ldapserverid";

    /**
     * 错误码与信息提示
     */
    public static final String INPUT_PARA_SORT = "validator.accountservice.thirdauth.ldap.syncrange.sort";

    /**
     * 错误码与信息提示
     */
    public static final String INPUT_PARA_ID = "validator.accountservice.thirdauth.ldap.syncrange.id";

    /**
     * 错误码与信息提示
     */
    public static final String INPUT_PARA_DESTUSERORGANIZATIONID = "validator.accountservice.thirdauth.ldap.syncrange.destuserorganizationid";

    /**
     * 错误码与信息提示
     */
    public static final String INPUT_PARA_PRIORITY = "validator.accountservice.thirdauth.ldap.syncrange.priority";

    /**
     * 错误码与信息提示
     */
    public static final String INPUT_PARA_SOURCEUSERDN = "validator.accountservice.thirdauth.ldap.syncrange.sourceuserdn";

    /**
     * 错误码与信息提示
     */
    public static final String INPUT_PARA_SOURCEROOTDN = "validator.accountservice.thirdauth.ldap.syncrange.sourcerootdn";

    /**
     * 错误码与信息提示
     */
    public static final String INPUT_PARA_SOURCEOUDN = "validator.accountservice.thirdauth.ldap.syncrange.sourceoudn";

    /**
     * 错误码与信息提示
     */
    public static final String INPUT_PARA_INVALID_CONDIOU = "validator.accountservice.thirdauth.ldap.syncrange.condiou";

    /**
     * 错误码与信息提示
     */
    public static final String INPUT_PARA_INVALID_CONDIGROUPS = "validator.accountservice.thirdauth.ldap.syncrange.condigroups";

    /**
     * 错误码与信息提示
     */
    public static final String INPUT_PARA_INVALID_LOCALSOURCEDN = "validator.accountservice.thirdauth.ldap.syncrange.localSourceDn";

    /**
     * 错误码与信息提示
     */
    public static final String INPUT_PARA_INVALID_FILTERCONDITION = "validator.accountservice.thirdauth.ldap.syncrange.filterCondition";

    /**
     * 错误码与信息提示
     */
    public static final String INPUT_PARA_INVALID_PAGEINDEX = "validator.accountservice.thirdauth.ldap.syncrange.pageIndex";

    /**
     * 错误码与信息提示
     */
    public static final String INPUT_PARA_INVALID_PAGESIZE = "validator.accountservice.thirdauth.ldap.syncrange.pageSize";

    /**
     * 输出参数
     */
    public static final String OUTPUT_PARA_RESULT = "validator.accountservice.thirdauth.ldap.syncrange.result";

    /**
     * The private constructor and the final class modifier mean no instance or subclass can be
     * made outside this class, so every key is reached statically, as in
     * SyncRangeConstants.INPUT_PARA_ID. Some keys extend another key with a dot and a numeric
     * suffix. For example, ERROR_MESSAGE_SYNCRANGE_NAME_ERROR is MAX_NAME_LENGTH_128_CHARACTER
     * plus such a suffix. The same pattern holds for the destuserorganizationid, sourceuserdn,
     * sourcerootdn and sourceoudn pairs. When one key of such a pair is renamed, the other must be
     * changed to match by hand, because the compiler does not relate the two texts.
     */
    private SyncRangeConstants() {
    }
}
