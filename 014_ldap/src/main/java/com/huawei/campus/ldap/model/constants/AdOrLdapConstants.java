/*
 * Holds the shared constants for the LDAP and AD account module: integer codes for sync modes,
 * login types, sync status and results, TLS choices, role mapping and server state; resource keys
 * for validation, error and display messages; and the separators, filter fragments and timing
 * values used around synchronisation. Interface fields are implicitly public, static and final.
 * Primitive and String fields set from constant expressions are inlined into the classes that read
 * them, so changing one means recompiling those classes. The three Integer fields are boxed
 * objects and are not inlined this way. The TLS values 1, 2 and 4 are distinct powers of two, so
 * each sum names one combination: 1 + 4 = 5 means TLS 1.1 with 1.3, and all three give 7.
 */
package com.huawei.campus.ldap.model.constants;

/**
 * 类描述： 类描述： AD LDAP常量类
 *
 */
public interface AdOrLdapConstants {
    /**
     * Standard LDAP attribute name that lists an entry's object classes. Filters and entries spell
     * it exactly this way.
     */
    String OBJECT_CLASS = "objectClass";
    /**
     * Declared as a boxed Integer, not int. It is therefore not inlined into callers, and it is
     * unboxed wherever it meets arithmetic or an int comparison.
     */
    Integer SPLIT_ROLE_NAME = 3;
    /**
     * Uses the same value, 10, as AD_ACCOUNT_TYPE. A switch that listed both as case labels would
     * not compile because of the duplicate label, and a stored 10 cannot by itself show which of
     * the two was meant.
     */
    int SYN_TYPE_MODE_OU = 10;

    /**
     * 同步类型模式--无同步，
     * 该模式对应同步类型模式--AD账号定时同步(1)
     */
    int SYN_TYPE_MODE_NO = 1;

    /**
     * 同步类型模式--层级架构，
     * 该模式对应同步类型模式--AD账号定时同步(11)
     */
    int SYN_TYPE_MODE_AD_GROUP_BY_OU = 11;

    /**
     * 同步类型模式--扁平架构，
     * 该模式对应同步类型模式--AD账号定时同步(12)
     */
    int SYN_TYPE_MODE_AD_GROUP_BY_GROUP = 12;

    /**
     * 同步类型模式--层级架构，
     * 该模式对应同步类型模式--LDAP账号定时同步(13)
     */
    int SYN_TYPE_MODE_LDAP_GROUP = 13;

    /**
     * 同步类型模式--扁平架构，
     * 该模式对应同步类型模式--LDAP账号定时同步(14)
     */
    int SYN_TYPE_MODE_FLAT_ARCH = 14;

    /**
     * 同步类型模式--自定义架构，,
     * 该模式对应同步类型模式--LDAP账号定时同步(15)
     */
    int SYN_TYPE_MODE_CUSTOM = 15;

    /**
     * 同步类型模式-- 条件过滤,
     * 该模式对应同步类型模式--AD账号定时同步(3)
     */
    int SYN_TYPE_MODE_CONDI = 3;

    // 表示查询ad无法对应的同步模式
    int N0_SYN_TYPE_MODE = -1;

    // 同步方式--用户组,
    int SYN_TYPE_MODE_GROUP = 2;

    // 认证类型 HWTACACS
    int LOGIN_TYPE_HWTACACS = 8;

    // 认证类型--Dot1x
    int LOGIN_TYPE_AGENT = 1;

    // 认证类型--Dot1x + HWTACACS
    int LOGIN_TYPE_AGENT_HWTACACS = 9;

    // 认证类型--Portal
    int LOGIN_TYPE_WEB = 2;

    // 认证类型--Portal + HWTACACS
    int LOGIN_TYPE_WEB_HWTACACS = 10;

    // 认证类型--Dot1x + Portal
    int LOGIN_TYPE_WEB_AGENT = 3;

    // 认证类型--Dot1x + Portal + HWTACACS
    int LOGIN_TYPE_WEB_AGENT_HWTACACS = 11;

    // 关
    int TOGGLE_CLOSED = 0;

    // 开
    int TOGGLE_OPEN = 1;

    // 用户列表分页大小
    int BASE_PAGE_SIZE = 10;

    // 通用字段最大长度
    int STRING_LENGTH_MAXIMUM = 128;

    // 同步DN信息字符串最大长度
    int SOURCE_DN_MAX_LEN = 400;

    // 小时最大值
    int HOUR_MAXIMUM = 23;

    // 端口最大值
    int PORT_MAXIMUM = 65535;

    // 查询页面,默认页开始
    Integer DEFAULT_PAGE_INDEX = 1;

    // 查询页面,默认页长度
    Integer DEFAULT_PAGE_SIZE = 50;

    /**
     * Same value as SERVER_TYPE_COMMON_LDAP, 0. The old-table scheme also has a third value, 2,
     * for which this pair has no counterpart.
     */
    int TYPE_LDAP = 0;

    /**
     * Same value as SERVER_TYPE_AD, 1. Code that converts between the two schemes can copy 0 and 1
     * unchanged, but it must handle 2 on its own.
     */
    int TYPE_AD = 1;

    /**
     * The value works out as 6 * 1000 = 6000 milliseconds. APIs that take a timeout in
     * milliseconds can receive it directly, while APIs that take seconds would need it divided by
     * 1000.
     */
    int SOCKET_CONNECTION_TIMEOUT_MILLIS = 6 * 1000; // 6s

    // 旧表中服务器类型，ad类型
    int SERVER_TYPE_AD = 1;

    // 旧表中服务器类型，普通ldap类型
    int SERVER_TYPE_COMMON_LDAP = 0;

    // 旧表中服务器类型，授权server账号类型
    int SERVER_TYPE_COMMON_OTHER = 2;

    /**
     * Numerically equal to TOGGLE_OPEN, 1, so a flag stored with either constant reads the same.
     */
    int ENABLE_TRUE = 1; // 使能

    /**
     * Numerically equal to TOGGLE_CLOSED, 0.
     */
    int ENABLE_FALSE = 0; // 去使能

    /**
     * ==============参数错误==================
     **/
    // 第三方授权数量达到上限
    String THIRD_AUTH_NUMBER = "validator.accountservice.thirdauth.ldap.third.auth.number";

    // iae对接的数量达到上限
    String IAE_AUTH_NUMBER = "validator.accountservice.thirdauth.ldap.iae.auth.number";

    // 连接服务器失败, 请重试
    String SERVER_CONNECTION_FAILED = "validator.accountservice.thirdauth.ldap.connection";

    // 该用户没有对应的参数
    String PARA_USER_INFO = "validator.accountservice.thirdauth.ldap.user.info";

    // 租户ID替换失败
    String PARA_TENANT_ID = "validator.accountservice.thirdauth.ldap.tenant.id";

    /**
     * ==============输入参数错误==================
     **/

    String INPUT_PARA_TYPE = "validator.accountservice.thirdauth.ldap.type";

    /**
     * The INPUT_PARA_* keys all share the prefix "validator.accountservice.thirdauth.ldap.". Each
     * one names the message reported when the matching request field fails validation. The key
     * text must match the message resource exactly, including its case.
     */
    String INPUT_PARA_ID = "validator.accountservice.thirdauth.ldap.id";

    /**
     * The value must match its message resource character for character.
     */
    String INPUT_PARA_LDAP_SERVER_ID = "validator.accountservice.thirdauth.ldap.ldapserverid";

    String INPUT_PARA_IAE_ID = "validator.accountservice.thirdauth.ldap.iaeId";

    String INPUT_PARA_IAE_IP = "validator.accountservice.thirdauth.ldap.iaeIp";

    String INPUT_PARA_SYN_RES_ID = "validator.accountservice.thirdauth.ldap.syn.res.id";

    String INPUT_PARA_SERVICENAME = "validator.accountservice.thirdauth.ldap.service.name";

    /**
     * Message key for the primary address. The secondary address has its own key, so a failure can
     * point at the correct field.
     */
    String INPUT_PARA_IP = "validator.accountservice.thirdauth.ldap.ip";

    String INPUT_PARA_SECONDARY_IP = "validator.accountservice.thirdauth.ldap.secondary.ip";

    /**
     * Paired by name with PORT_MAXIMUM, whose value is 65535, the largest 16-bit TCP port number.
     */
    String INPUT_PARA_PORT = "validator.accountservice.thirdauth.ldap.port";

    String INPUT_PARA_DOMAIN_NAME = "validator.accountservice.thirdauth.ldap.domain.name";

    String INPUT_PARA_SHORT_DOMAIN_NAME = "validator.accountservice.thirdauth.ldap.short.domain.name";

    /**
     * Message key for the base DN field. INVALID_BASE_DN further down is a separate key with
     * different text, so the two messages stay apart.
     */
    String INPUT_PARA_BASE_DN = "validator.accountservice.thirdauth.ldap.base.dn";

    /**
     * Message key for the username field. USERNAME_LENGTH_MAXIMUM, at the end of this interface,
     * holds the bound 2048.
     */
    String INPUT_PARA_USERNAME = "validator.accountservice.thirdauth.ldap.username";

    /**
     * Message key only; the value holds no credential. The neighbouring password-related keys
     * follow the same pattern.
     */
    String INPUT_PARA_PASSWORD = "validator.accountservice.thirdauth.ldap.password";

    String INPUT_PARA_CMS = "validator.accountservice.thirdauth.ldap.cms";

    String INPUT_PARA_SPN_NAME = "validator.accountservice.thirdauth.ldap.spn.name";

    String INPUT_PARA_SPN_PASSWORD = "validator.accountservice.thirdauth.ldap.spn.password";

    String INPUT_PARA_ACCOUNT_NAME_CODE = "validator.accountservice.thirdauth.ldap.account.name.code";

    String INPUT_PARA_ADMIN_USERNAME = "validator.accountservice.thirdauth.ldap.admin.username";

    /**
     * The key text contains "encrypt.admin.password". DEFAULT_ENCRYPT_ADMIN_PASSWORD uses a
     * different prefix, "com.huawei.default.", so the two keys do not collide.
     */
    String INPUT_PARA_ENCRYPT_ADMIN_PASSWORD = "validator.accountservice.thirdauth.ldap.encrypt.admin.password";

    String INPUT_PARA_ADMIN_PORT = "validator.accountservice.thirdauth.ldap.admin.port";

    /**
     * The key text mixes upper-case letters ("Pwd.Encryption.Mode"). A lookup that lowercases keys
     * first would therefore miss it.
     */
    String INPUT_PARA_LDAP_PWD_ENCRYPTION_MODE = "validator.accountservice.thirdauth.ldap.ldap.Pwd.Encryption.Mode";

    String INPUT_PARA_USER_PW_KEY = "validator.accountservice.thirdauth.ldap.user.ow.key";

    String INPUT_PARA_DOMAIN = "validator.accountservice.thirdauth.ldap.domain";

    String INPUT_PARA_ENCRYPTION_MODE_TYPE = "validator.accountservice.thirdauth.ldap.encryption.mode.type";

    String INPUT_PARA_PASSOWRD_KEY = "validator.accountservice.thirdauth.ldap.password.key";

    String INPUT_PARA_ENCODE_TYPE = "validator.accountservice.thirdauth.ldap.encode.type";

    /**
     * Message key for the TLS version field. The accepted numeric choices are the TLS_VERSION_*
     * sums: 1, 2, 4 on their own, or 3, 5, 6 and 7 for combinations.
     */
    String INPUT_PARA_TLS_VERSION = "validator.accountservice.thirdauth.ldap.tls.version";

    String INPUT_PARA_TLS_ENABLE = "validator.accountservice.thirdauth.ldap.tls.enable";

    /**
     * The key is split over two source lines only for length; the two parts form one string
     * literal.
     */
    String INPUT_PARA_AUTH_PASS_ON_LDAP_MALFUNCTION =
        "validator.accountservice.thirdauth.ldap.auth.pass.on.ldap.malfunction";

    String INPUT_PARA_LDAP_MSCHAPV2_ENABLE = "validator.accountservice.thirdauth.ldap.ldap.mschapv2.enable";

    String INPUT_PARA_DOMAIN_ENABLE = "validator.accountservice.thirdauth.ldap.domain.enable";

    String INPUT_PARA_ENCRYPTION_ENABLE = "validator.accountservice.thirdauth.ldap.encryption.enable";

    /**
     * Message key for the sync-type field. The valid values are the SYN_TYPE_MODE_* codes: 1, 2,
     * 3, 10, and 11 through 15.
     */
    String INPUT_PARA_SYN_TYPE = "validator.accountservice.thirdauth.ldap.syn.type";

    String INPUT_PARA_PARENT_ORG_ATTR = "validator.accountservice.thirdauth.ldap.parent.org.attr";

    String INPUT_PARA_PARENT_ORG_FORMULA = "validator.accountservice.thirdauth.ldap.parent.org.formula";

    String INPUT_PARA_BELONG_ORG_ATTR = "validator.accountservice.thirdauth.ldap.belong.org.attr";

    String INPUT_PARA_USER_ORG_FORMULA = "validator.accountservice.thirdauth.ldap.user.org.formula";

    String INPUT_PARA_SYNC_ACCOUNT = "validator.accountservice.thirdauth.ldap.syn.account";

    String INPUT_PARA_QUICK_SYN_ENABLE = "validator.accountservice.thirdauth.ldap.quick.syn.enable";

    String INPUT_PARA_ORG_ID = "validator.accountservice.thirdauth.ldap.org.id";

    /**
     * Message key for the login-type field. The LOGIN_TYPE_* values combine from 1, 2 and 8: for
     * example 1 + 2 + 8 = 11, which is also DEFAULT_LOGIN_TYPE.
     */
    String INPUT_PARA_LOGIN_TYPE = "validator.accountservice.thirdauth.ldap.login.type";

    String INPUT_PARA_ENABLE = "validator.accountservice.thirdauth.ldap.enable";

    String INPUT_PARA_SYNC_SCHEDULE_TYPE = "validator.accountservice.thirdauth.ldap.sync.schedule.type";

    /**
     * Paired by name with HOUR_MAXIMUM, whose value 23 is the last hour of a 24-hour clock.
     */
    String INPUT_PARA_HOUR = "validator.accountservice.thirdauth.ldap.hour";

    String INPUT_PARA_SYN_USER_FOR_SCHEDULE = "validator.accountservice.thirdauth.ldap.syn.user.for.schedule";

    /**
     * Relates to DEFAULT_PAGE_INDEX, which is 1, so page numbering starts at 1, not 0.
     */
    String INPUT_PARA_PAGE_INDEX = "validator.accountservice.thirdauth.ldap.page.index";

    /**
     * Relates to DEFAULT_PAGE_SIZE, which is 50. BASE_PAGE_SIZE, at 10, is a separate value used
     * for user lists.
     */
    String INPUT_PARA_PAGE_SIZE = "validator.accountservice.thirdauth.ldap.page.size";

    String INPUT_PARA_KEYWORD = "validator.accountservice.thirdauth.ldap.keyword";

    /**
     * Last of the input-validation keys; the scheduler and sync error keys follow.
     */
    String INPUT_PARA_SORTED = "validator.accountservice.thirdauth.ldap.sorted";

    // 在定时任务调度或者事件调度中，正在运行中的定时同步任务取消
    String LDAP_SCHEDULER_RUNNING = "validator.ldap.scheduler.run.error.0308000070";

    // 封装的错误码：该认证源正在同步中，请稍后删除：0308000071
    String LDAP_DELETE_RUNNING = "validator.ldap.delete.run.error.0308000071";

    // 提交定时任务失败,0308000080
    String LDAP_SCHEDULER_SUBMIT_TASK_FAIL = "validator.ldap.scheduler.submit.task.fail.0308000080";

    // 定时任务等待执行,0308000081
    String LDAP_SCHEDULER_WAIT_RUNING = "validator.ldap.scheduler.task.wait.run.0308000081";

    // 删除认证源的原因
    String FAIL_REASON_LDAP_SCHEDULER_RUNNING = "com.huawei.campus.account.ldap.del.fail.reason.running";

    // 删除认证源的原因
    String FAIL_REASON_LDAP_WITH_TIME_FLOW = "com.huawei.campus.account.ldap.rel.with.time.flow";

    // LDAP同步出现连接错误，0308000071
    String LDAP_CONNECT_FAILED = "validator.ldap.sync.failed.error.0308000071";

    // LDAP同步出现编码错误，0308000072
    String LDAP_DECODE_FAILED = "validator.ldap.sync.failed.error.0308000072";

    // 没有配置同步的模式，0308000073
    String LDAP_NO_CONFIG_SYNC_MODEL = "validator.ldap.sync.failed.error.0308000073";

    // 关联父组织配置无效导致同步关联父ID和父名称关联异常，0308000074
    String LDAP_SYC_ASSO_INVALID = "validator.ldap.sync.asso.error.0308000074";

    // 关联父组织在同步中为空导致同步关联父ID和父名称关联异常，0308000075
    String LDAP_SYC_ASSO_USERGROUP_NOT_EXIST = "validator.ldap.sync.asso.error.0308000075";

    // 同步结果处理出现异常，0308000076
    String LDAP_SYC_RESULT_USERGROUP_INVALID = "validator.ldap.sync.result.error.0308000076";

    // 同步结果处理出现异常，根组织不存在,0308000077
    String LDAP_SYC_RESULT_ROOT_USERGROUP_NOT_EXIST = "validator.ldap.sync.result.error.0308000077";

    // 同步结果处理出现异常，错误配置被过滤，需要修改属性映射参数，0308000078
    String LDAP_SYC_RESULT_ERROR_HAS_BEEN_FILTERED = "validator.ldap.sync.result.error.0308000078";

    // 日期格式错误
    String ERROR_DATE_FORMAT_INVALID = "validator.ldap.sync.result.error.0308000079";

    // 日期类型
    String DATETIME_TYPE = "datetime";

    // 毫秒类型
    String MILLISECOND_TYPE = "millisecond";

    // 同步区域名称 - 中文
    String CHINESE_LOCAL = "CHINESE";

    // 同步区域名称 - 英语
    String ENGLISH_LOCAL = "ENGLISH";

    // 同步区域名称 - 法语
    String FRENCH_LOCAL = "FRENCH";

    // 同步区域名称 - 德语
    String GERMAN_LOCAL = "GERMAN";

    // 同步区域名称 - 繁体中文
    String TRADITIONAL_CHINESE_LOCAL = "TRADITIONAL_CHINESE";

    // 拼接字段时需要的间隔符
    String LDAP_SYC_ASSO_SPILT = "#";
    // 认证类型 {"AGENT","WEB","WEB_AGENT","HWTACACS","AGENT_HWTACACS","WEB_HWTACACS","WEB_AGENT_HWTACACS"}
    String INPUT_PARA_TACACS_LOGIN_FLAG = "validator.accountservice.thirdauth.ldap.tacacs.login.flag";

    // 请求id最大长度
    int MAX_ID_LENGTH = 36;

    // 页面提交的服务器列表的id
    String LDAP_ID_LIST = "ldapIdList";

    // 服务器id
    String LDAP_SERVER = "ldapserver";

    // 服务器定时id
    String LDAP_SERVER_SCHEDULER = "ldapserverscheduler";

    // 成功标记
    String SUCCESS_CODE = "0";

    // 失败标记
    String FAILED_CODE = "-1";

    // 同步状态 - 正在执行.
    int SYNCHRONIZE_STATUS_RUNNING = 1;

    // 同步状态 - 同步停止.
    int SYNCHRONIZE_STATUS_STOPPED = 2;

    // 同步状态 - 等待开始.
    int SYNCHRONIZE_STATUS_WAITING = 3;

    // 同步状态 - 等待强制开始.
    int SYNCHRONIZE_STATUS_WAITING_FORCE = 4;

    // 同步状态 - 正在强制执行.
    int SYNCHRONIZE_STATUS_STARTING_FORCE = 5;

    // 同步状态 - 删除中
    int SYNCHRONIZE_STATUS_DELETE = 6;

    // 结果状态-成功
    int SYNCHRONIZE_RESULT_SUCCESS = 0;

    // 结果状态-失败
    int SYNCHRONIZE_RESULT_FAIL = 1;

    // 结果状态-部分同步成功
    int SYNCHRONIZE_RESULT_PARTIALLY_SUCCESS = 2;

    // 二级同步时过期用户生效值
    int EXT_USER_ENABLE = 1;

    // TLS版本1.1版本
    int TLS_VERSION_1_1 = 1;

    // TLS版本1.2版本
    int TLS_VERSION_1_2 = 2;

    // TLS版本1.3版本
    int TLS_VERSION_1_3 = 4;

    // TLS版本1.1和1.2版本
    int TLS_VERSION_1_AND_2 = TLS_VERSION_1_1 + TLS_VERSION_1_2;

    // TLS版本1.1和1.3版本
    int TLS_VERSION_1_AND_3 = TLS_VERSION_1_1 + TLS_VERSION_1_3;

    // TLS版本1.2和1.3版本
    int TLS_VERSION_2_AND_3 = TLS_VERSION_1_2 + TLS_VERSION_1_3;

    // 支持TLS1.1、1.2、1.3版本
    int TLS_VERSION_ALL = TLS_VERSION_1_1 + TLS_VERSION_1_2 + TLS_VERSION_1_3;

    // TLS版本1.2
    String TLS_VERSION_1_2_STRING = "TLSv1.2";

    // 二级同步时组织是否已同步
    int ORG_ALREADY_SYNC = 1;

    // 二级同步时组织名称长度
    int USERGROUP_NAME_MAX_LENGTH = 128;

    // 二级同步时在线用户数量
    int ACCOUNT_MAX_UPDATE = 300;

    // 二级同步时在线用户数量(删除操作)
    int ACCOUNT_MAX_DELETE = 30000;

    // 服务器状态--异常
    int CONN_STATUS_ABNORNMAL = 0;

    // 服务器状态--正常
    int CONN_STATUS_NORNMAL = 1;

    // 服务器状态--正常1
    int CONN_STATUS_NORNMAL_ONE = 1;

    // 服务器状态--正常2
    int CONN_STATUS_NORNMAL_TWO = 2;

    // 服务器状态--正常3
    int CONN_STATUS_NORNMAL_THREE = 3;

    // 多对多策略
    int MUL_ROLE_MAPPING_RULE = 1;

    // 一对一策略
    int ONE_ROLE_MAPPING_RULE = 2;

    // 自动创建角色映射策略
    int AUTO_CREATE_ROLE_MAPPING_RULE = 3;

    // 角色映射规则的最大数量
    int ROLE_MAPPING_MAX_NUMBER = 10;

    /**
     * Same value, 1, as MUL_ROLE_MAPPING_RULE. The two families differ for one-to-one, though, so
     * they cannot be used interchangeably.
     */
    int MUL_ROLE_MAPPING_TYPE = 1;

    /**
     * One-to-one is 0 here but 2 in ONE_ROLE_MAPPING_RULE, and 1 in ROLE_MATCH_TYPE_ONE_ROLE.
     * Mixing constants from the three families would turn one-to-one into another strategy; for
     * example, 2 read as a ROLE_MATCH_TYPE value means one-to-many.
     */
    int ONE_ROLE_MAPPING_TYPE = 0;

    // 条件的known原子操作 is
    String OPERATION_VALUE_IS = "is";

    // 条件的known原子操作 is not
    String OPERATION_VALUE_IS_NOT = "is not";

    // 条件的known原子操作 less than
    String OPERATION_VALUE_LESS_THAN = "less than";

    // 条件的known原子操作 more than
    String OPERATION_VALUE_MORE_THAN = "more than";

    // 条件的known原子操作 is empty
    String OPERATION_VALUE_IS_EMPTY = "is empty";

    // 条件的known原子操作 not empty
    String OPERATION_VALUE_NOT_EMPTY = "not empty";

    // 条件的known原子操作 begins with
    String OPERATION_VALUE_BEGINS_WITH = "begins with";

    // 条件的known原子操作 not begins with
    String OPERATION_VALUE_NOT_BEGINS_WITH = "not begins with";

    // 条件的known原子操作 ends with
    String OPERATION_VALUE_ENDS_WITH = "ends with";

    // 条件的known原子操作 not ends with
    String OPERATION_VALUE_NOT_ENDS_WITH = "not ends with";

    // 条件的known原子操作 contains
    String OPERATION_VALUE_CONTAINS = "contains";

    // 条件的known原子操作 excludes
    String OPERATION_VALUE_EXCLUDES = "excludes";

    // LDAP账号同步的配置中,ORG对应type为1
    int LDAP_ORG_TYPE = 1;

    // AD账号同步的配置中,ORG对应type为10
    int AD_ACCOUNT_TYPE = 10;

    // LDAP账号同步的配置中,ORG对应type为13
    int LDAP_ACCOUNT_TYPE = 13;

    // 一次请求建立关系最多的数量
    int LDAP_ACCOUNT_ROLE_NUM = 1000;

    // 开启对应类型为1
    int ENABLE_VALID_PERIOD = 1;

    // 关闭对应类型0
    int DISABLE_VALID_PERIOD = 0;

    // 用户未开启同步过期时间对应的数据库字段为0
    int NOT_SYNC_EXPERIOD_ACCOUNT = 0;

    // AD认证同步用户过期时间消息失败
    int SYNC_EXPERIOD_ACCOUNT_FAILED = 0;

    // 分隔符 _
    String SEPARATOR_UNDERLINE = "_";

    // 域名分隔符 @
    String DOMAIN_CHAR = "@";

    // 字符串拼接
    String APPEND_CHAR = ",";

    // 万
    int TEN_THOUSANDS = 10000;

    /**
     * Plain zero. CONNECT_RESULT_ALL_FAIL, NOT_SYNC_EXPERIOD_ACCOUNT and
     * SYNC_EXPERIOD_ACCOUNT_FAILED share this value but carry their own names.
     */
    int ZERO = 0;

    /**
     * Plain one.
     */
    int ONE = 1;

    /**
     * The value works out as 24 * 60 * 60 * 1000 = 86,400,000 milliseconds. That fits in an int,
     * whose maximum is about 2.147 billion. Multiplying it by about 25 or more days would overflow
     * unless one operand is widened to long first.
     */
    int ONE_DAY_MILLISECOND = 24 * 60 * 60 * 1000;

    // 定时集群名称
    String CLUSTER_NAME = "com.huawei.campus.accountservice";

    // 定时任务名称
    String TRIGGER_NAME = "ac_campus_ldap_sync_";

    // LDAP过滤条件
    String LDAP_AND_LEFT = "(&";

    /**
     * Closes the group that LDAP_AND_LEFT opens, following the standard LDAP string filter syntax.
     * For example, "(&" + "(cn=a)(ou=b)" + ")" gives "(&(cn=a)(ou=b))". Each inner condition must
     * be fully parenthesised on its own, or the parentheses will not balance.
     */
    String LDAP_AND_RIGHT = ")";

    /**
     * Operation labels are capitalised. A case-sensitive equals against "create" would not match.
     */
    String OPERATOR_CREATE = "Create";

    /**
     * Compared as a whole string, like the other operator labels.
     */
    String OPERATOR_UPDATE = "Update";

    /**
     * Distinct from OPERATOR_EXTERNALGROUP_DELETE. A check using startsWith("Delete") would not
     * match that longer label, because it begins with "External".
     */
    String OPERATOR_DELETE = "Delete";

    /**
     * One word with no separator. Its text differs from DELTYPE_* and from the IAE_TYPE_* labels.
     */
    String OPERATOR_EXTERNALGROUP_DELETE = "ExternalGroupDelete";
    // 接入终端数量上限
    int MAXIMUM_NUMBER_OF_ACCESS_TERMINALS = -1;

    // 服务证书信息
    String CER_SERVICE_ID = "ACCOUNT_AD_de506512-ca6b-4f9f-a111-5bbc5cd2ee8b";

    // i18n信息
    // 服务器类型
    String I18N_TYPE_AD = "com.huawei.campus.ldap.type.ad";

    /**
     * Display key paired with TYPE_LDAP, which is 0. The AD key above it pairs with TYPE_AD, which
     * is 1.
     */
    String I18N_TYPE_LDAP = "com.huawei.campus.ldap.type.ldap";

    // 开关按钮
    String I18N_TOGGLE_OFF = "com.huawei.campus.ldap.toggle.off";

    /**
     * Display key for the "on" state, TOGGLE_OPEN (1). The "off" key above pairs with
     * TOGGLE_CLOSED (0).
     */
    String I18N_TOGGLE_ON = "com.huawei.campus.ldap.toggle.on";

    // LDAP密码加密方式
    String I18N_LDAP_PWD_ENCRYPTION_MODE_PLAIN_TEXT = "com.huawei.campus.ldap.encryption.mode.plain.text";

    /**
     * One of two display keys for password encryption modes; plain text is the other.
     */
    String I18N_LDAP_PWD_ENCRYPTION_MODE_MD4 = "com.huawei.campus.ldap.encryption.mode.md4";

    // 加密类型
    String I18N_ENCRYPTION_MODE_TYPE_MD5 = "com.huawei.campus.ldap.encryption.mode.type.md5";

    /**
     * One of two display keys for encryption type; MD5 is the other.
     */
    String I18N_ENCRYPTION_MODE_TYPE_SHA1 = "com.huawei.campus.ldap.encryption.mode.type.sha1";

    // 编码类型
    String I18N_ENCODE_TYPE_HEXSTRING = "com.huawei.campus.ldap.encode.type.hexstring";

    /**
     * One of two display keys for encoding type; hex string is the other.
     */
    String I18N_ENCODE_TYPE_BASE64 = "com.huawei.campus.ldap.encode.type.base64";

    // 同步模式
    String I18N_SYN_TYPE_MODE_OU = "com.huawei.campus.ldap.syn.type.mode.ou";

    /**
     * Display key for SYN_TYPE_MODE_NO, which is 1.
     */
    String I18N_SYN_TYPE_MODE_NO = "com.huawei.campus.ldap.syn.type.mode.no";

    /**
     * Display key for SYN_TYPE_MODE_AD_GROUP_BY_OU, which is 11.
     */
    String I18N_SYN_TYPE_MODE_AD_GROUP_BY_OU = "com.huawei.campus.ldap.syn.type.mode.ad.group.by.ou";

    /**
     * Display key for SYN_TYPE_MODE_AD_GROUP_BY_GROUP, which is 12.
     */
    String I18N_SYN_TYPE_MODE_AD_GROUP_BY_GROUP = "com.huawei.campus.ldap.syn.type.mode.ad.group.by.group";

    /**
     * Display key for SYN_TYPE_MODE_LDAP_GROUP, which is 13. That number equals LDAP_ACCOUNT_TYPE,
     * so the same duplicate-case-label limit applies as for 10.
     */
    String I18N_SYN_TYPE_MODE_LDAP_GROUP = "com.huawei.campus.ldap.syn.type.mode.ldap.group";

    /**
     * Display key for SYN_TYPE_MODE_FLAT_ARCH, which is 14.
     */
    String I18N_SYN_TYPE_MODE_FLAT_ARCH = "com.huawei.campus.ldap.syn.type.mode.flat.arch";

    /**
     * Display key for SYN_TYPE_MODE_CUSTOM, which is 15. The lookup uses the key text exactly as
     * written here.
     */
    String I18N_SYN_TYPE_MODE_CUSTOM = "com.huawei.campus.ldap.syn.type.mode.cunstom";
    // 条件过滤
    String I18N_SYN_TYPE_MODE_CONDI = "com.huawei.campus.ldap.syn.type.mode.condi";

    /**
     * Display key for N0_SYN_TYPE_MODE, which is -1. That is the only negative sync-mode code, so
     * a plain range check on positive values will not accept it.
     */
    String I18N_N0_SYN_TYPE_MODE = "com.huawei.campus.ldap.no.syn.type.mode";

    // 用户组
    String I18N_SYN_TYPE_MODE_GROUP = "com.huawei.campus.ldap.syn.type.mode.group";

    // 认证类型
    String I18N_LOGIN_TYPE_802_1X = "com.huawei.campus.ldap.login.type.802.1x";

    /**
     * Only three login display keys exist, while the login codes number seven. Combined codes such
     * as 3 = 1 + 2 have no single key of their own.
     */
    String I18N_LOGIN_TYPE_PORTAL = "com.huawei.campus.ldap.login.type.portal";

    /**
     * Third login display key, after the 802.1x and Portal keys.
     */
    String I18N_LOGIN_TYPE_DEVICE_MANAGER = "com.huawei.campus.ldap.login.type.device.manager";

    // 同步频率
    String I18N_SYN_SCHEDULER_TYPE_EVERY_DAY = "com.huawei.campus.ldap.syn.scheduler.type.every.day";

    // 默认密码
    String DEFAULT_USER_PW_KEY = "com.huawei.default.user.pwkey";

    /**
     * Holds a dotted key name, like DEFAULT_USER_PW_KEY above.
     */
    String DEFAULT_PASSWORD_KEY = "com.huawei.default.password.key";

    /**
     * Holds a dotted key name that sits under the same "com.huawei.default." prefix as its
     * neighbours.
     */
    String DEFAULT_SPN_PASSWORD = "com.huawei.default.spn.password";

    /**
     * Last of the four default keys. Its text differs from INPUT_PARA_ENCRYPT_ADMIN_PASSWORD.
     */
    String DEFAULT_ENCRYPT_ADMIN_PASSWORD = "com.huawei.default.encrypt.admin.password";

    // 同步结果信息时失败原因拼接
    String SYNC_RESULT_FAILED_REASON_SPILT = ";";

    /**
     * Same character as LDAP_SYC_ASSO_SPILT. It differs from SYNC_RESULT_FAILED_REASON_SPILT
     * (";"), so the two levels of joined text can be told apart when they are split again.
     */
    String SYNC_RESULT_FAILED_PARAMTER_SPILT = "#";

    /**
     * Reported for a base DN the server rejects. This key is separate from INPUT_PARA_BASE_DN,
     * which is the field-format message.
     */
    String INVALID_BASE_DN = "validator.accountservice.thirdauth.ldap.invalidate.base.dn";

    /**
     * Account counterpart of INVALID_BASE_DN, for the SPN account.
     */
    String INVALID_SPN_ACCOUNT = "validator.accountservice.thirdauth.ldap.invalidate.spn.account";

    /**
     * Account counterpart of INVALID_BASE_DN, for the admin account.
     */
    String INVALID_ADMIN_ACCOUNT = "validator.accountservice.thirdauth.ldap.invalidate.admin.account";

    /**
     * Message key. The failing outcome below is an int instead, so success and failure results
     * have different types.
     */
    String CONNECT_RESULT_SUCCESS = "com.huawei.campus.account.ldap.connect.result.success";

    /**
     * The int value 0, the same as SYNCHRONIZE_RESULT_SUCCESS. A result value therefore has to be
     * read against the constant family it came from.
     */
    int CONNECT_RESULT_ALL_FAIL = 0;

    /**
     * Deletion category label. Compared as an exact, case-sensitive string, like RoleMap.
     */
    String DELTYPE_SYNC_RANGE = "SyncRange";

    /**
     * Second deletion category label.
     */
    String DELTYPE_ROLE_MAP = "RoleMap";

    /**
     * Message key; the key text spells the word as "do.not".
     */
    String DO_ONT_UPLOAD_SERVER_CER = "com.huawei.campus.account.ldap.do.not.upload.cer";

    // 第三方iae认证账号ldap
    String IAE_TYPE_ACCOUNT_LDAP = "IAE_TYPE_ACCOUNT_LDAP";

    // 第三方iae认证组织关系ldap
    String IAE_TYPE_ACCOUNT_LDAP_ORG_RELATION = "IAE_TYPE_ACCOUNT_LDAP_ORG_RELATION";

    // 第三方iae认证账号&& 组织关系关系ldap
    String IAE_TYPE_ACCOUNT_LDAP_ACCOUNT_RELATION = "IAE_TYPE_ACCOUNT_LDAP_ACCOUNT_RELATION";

    // 第三方iae认证角色关系ldap
    String IAE_TYPE_ACCOUNT_LDAP_ROLE_RELATION = "IAE_TYPE_ACCOUNT_LDAP_ROLE_RELATION";

    // 第三方iae认证外部组关系ldap
    String IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP = "IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP";

    /**
     * Shared lock name. Every caller that must serialise on this lock has to use this exact
     * string.
     */
    String AD_OR_LDAP_LOCK_NAME = "campus_ad_or_ldap";

    /**
     * The key FAIL_REASON_LDAP_SCHEDULER_RUNNING is this text plus ".running", so a prefix match
     * on this key also matches that one.
     */
    String FAIL_REASON = "com.huawei.campus.account.ldap.del.fail.reason";

    // ad测试连接时admin账号或者密码错误时，有服务器返回
    String AD_CONNECTION_ADMIN_ACCOUNT_ERROR = "com.huawei.campus.account.ldap.test.connect.admin.account.error";

    // ad测试连接时服务器返回
    String AD_CONNECTION_SERVER_RETURN_MDG = "com.huawei.campus.account.ldap.test.connect.admin.server.return.msg";

    /**
     * A message key, not the "(" character. Literal parentheses for filters come from
     * LDAP_AND_LEFT and LDAP_AND_RIGHT.
     */
    String LEFT_PARENTHESIS = "com.huawei.campus.account.ldap.test.connect.left.parenthesis";

    /**
     * Counterpart to LEFT_PARENTHESIS; also a key, not a literal.
     */
    String RIGHT_PARENTHESIS = "com.huawei.campus.account.ldap.test.connect.right.parenthesis";

    /**
     * A literal colon, unlike the two parenthesis keys above.
     */
    String SYMBOL_COLON = ":";

    // ad 同步用户账号过期设置值为永不过期
    String SYNC_ACCOUNT_NEVER_EXPERIES = "9223372036854775807";

    // AD时间(100纳秒为单位)换算为秒
    long NUMBER_10000000 = 10000000;

    // AD时间起点(1601年)与1970年之间相差的秒数
    long NUMBER_11644473600 = 11644473600L;

    /**
     * Declared long, like the two AD time constants above it, so products stay in long arithmetic.
     * For example, 11644473600 * NUMBER_1000 = 11,644,473,600,000, which would not fit in an int.
     */
    long NUMBER_1000 = 1000;

    /**
     * Standard HTTP success status.
     */
    int RESPONSE_OK = 200; // 正常响应

    /**
     * Standard HTTP server-error status.
     */
    int RESPONSE_ERROR = 500; // 异常响应

    /**
     * Holds a dotted key name under the "com.huawei.campus.account." prefix.
     */
    String AD_LDAP_DATA_SOURCE = "com.huawei.campus.account.guest.third.auth.service";

    // 认证角色的匹配机制为一对一
    int ROLE_MATCH_TYPE_ONE_ROLE = 1;

    // 认证角色的匹配机制为一对多
    int ROLE_MATCH_TYPE_MANY_ROLE = 2;

    // 认证角色的匹配机制为自动创建
    int ROLE_MATCH_TYPE_AUTO_ROLE = 3;

    // IAE的状态返回错误码
    String IAE_STATUS_ERROR = "validator.accountservice.thirdauth.ldap.iae.status.error.0308000081";

    // 连接IAE失败, 请重试,0308000080
    String LDAP_CONNECT_FAILED_FOR_IAE = "validator.ldap.test.iae.connection.failed.error.0308000080";

    // 默认登录方式
    int DEFAULT_LOGIN_TYPE = 11;

    // 测试连接最多尝试3次
    int TEST_TIME = 3;

    // 测试连接，每次间隔30s
    int SLEEP_TIME = 30 * 1000;

    // 测试连接失败,失败原因包括TIMEOUT
    String LDAP_CONNECT_ERROR_TIMEOUT = "TIMEOUT";

    // 测试连接失败,失败原因包括一些错误码
    String LDAP_CONNECT_ERROR_CODE_525 = "525";

    /**
     * Written in lower case. A case-sensitive contains check will miss "52E" in upper case. This
     * code shares LDAP_CONNECT_ERROR_CODE_52E_525_MSG with 525.
     */
    String LDAP_CONNECT_ERROR_CODE_52E = "52e";

    /**
     * Matched against failure text; its message key is LDAP_CONNECT_ERROR_CODE_530_MSG.
     */
    String LDAP_CONNECT_ERROR_CODE_530 = "530";

    /**
     * Its message key is LDAP_CONNECT_ERROR_CODE_532_MSG.
     */
    String LDAP_CONNECT_ERROR_CODE_532 = "532";

    /**
     * Its message key is LDAP_CONNECT_ERROR_CODE_533_MSG.
     */
    String LDAP_CONNECT_ERROR_CODE_533 = "533";

    /**
     * Its message key is LDAP_CONNECT_ERROR_CODE_701_MSG.
     */
    String LDAP_CONNECT_ERROR_CODE_701 = "701";

    /**
     * Its message key is LDAP_CONNECT_ERROR_CODE_773_MSG.
     */
    String LDAP_CONNECT_ERROR_CODE_773 = "773";

    /**
     * Last code string. It maps to LDAP_CONNECT_ERROR_CODE_775_MSG; text with no known code falls
     * to LDAP_CONNECT_ERROR_CODE_NO_MSG.
     */
    String LDAP_CONNECT_ERROR_CODE_775 = "775";

    // 测试连接失败,失败原因包括525,52e错误码
    String LDAP_CONNECT_ERROR_CODE_52E_525_MSG = "com.huawei.campus.account.ldap.connect.errcode.52e";

    // 测试连接失败,失败原因包括530错误码
    String LDAP_CONNECT_ERROR_CODE_530_MSG = "com.huawei.campus.account.ldap.connect.errcode.530";

    // 测试连接失败,失败原因包括532错误码
    String LDAP_CONNECT_ERROR_CODE_532_MSG = "com.huawei.campus.account.ldap.connect.errcode.532";

    // 测试连接失败,失败原因包括533错误码
    String LDAP_CONNECT_ERROR_CODE_533_MSG = "com.huawei.campus.account.ldap.connect.errcode.533";

    // 测试连接失败,失败原因包括701错误码
    String LDAP_CONNECT_ERROR_CODE_701_MSG = "com.huawei.campus.account.ldap.connect.errcode.701";

    // 测试连接失败,失败原因包括773错误码
    String LDAP_CONNECT_ERROR_CODE_773_MSG = "com.huawei.campus.account.ldap.connect.errcode.773";

    // 测试连接失败,失败原因包括775错误码
    String LDAP_CONNECT_ERROR_CODE_775_MSG = "com.huawei.campus.account.ldap.connect.errcode.775";

    // 测试连接失败,失败原因包括'No certificate specified'
    String LDAP_CONNECT_ERROR_CODE_NO_CER = "No certificate specified";

    // 测试连接失败,失败原因包括'Certificate verification failed'
    String LDAP_CONNECT_ERROR_CODE_CER_VERI_FAIL = "Certificate verification failed";

    // 测试连接失败,失败原因包括'Certificate verification failed'时的提示信息
    String LDAP_CONNECT_ERROR_CODE_CER_VERI_FAIL_MSG = "com.huawei.campus.account.ldap.connect.check.trust.cer.fail";

    // 测试连接失败,失败原因包括TIMEOUT
    String LDAP_CONNECT_ERROR_TIMEOUT_MSG = "com.huawei.campus.account.ldap.connect.time.out";

    // 服务名称信息
    String SERVICE_NAME = "servicename";

    // 类型
    String TYPE = "type";

    // 同步类型模式
    String SYN_TYPE = "syntype";

    // 同步中内部错误
    String LDAP_SYNC_DEAL_RESULT_FAILD_MSG = "com.huawei.campus.account.ldap.sync.failed.deal.result";

    // 同步时LDAP不支持ldap协议分页同步
    String LDAP_SYNC_CAN_NOT_HANDLE_PAGING = "com.huawei.campus.account.ldap.sync.can.not.handle.page";

    // 同步时出现连接异常
    String LDAP_SYNC_OCCUR_ABNORMAL_CONNECTION = "com.huawei.campus.account.ldap.sync.occur.abnormal.connection";

    /**
     * Message key, grouped with the sync-time connection messages around it.
     */
    String LDAP_SERVER_EXIST_SYNCES_ORG_ACCOUNT = "com.huawei.campus.account.ldap.exist.synced.org.account";

    // 测试连接失败,无错误信息
    String LDAP_CONNECT_ERROR_CODE_NO_MSG = "com.huawei.campus.account.ldap.connect.errcode.nomsg";

    // 配置同步类型操作引发异常，返回的消息提示
    String CONFIGURE_SYNC_TYPE = "com.huawei.campus.account.ldap.configure.sync.type.0308000082";

    // 安全防护校验错误码
    String PASSWORD_VALIDATOR_FOR_SECURITY = "com.huawei.campus.ldap.para.validator.password.security";

    // 全部分组
    String GROUPTYPE_ALL = "ALL";

    // 本地域分组
    String GROUPTYPE_LOCAL_DOMAIN = "Local Domain";

    // 全局分组
    String GROUPTYPE_GLOBAL = "Global";

    // 通用分组
    String GROUPTYPE_UNIVERSAL = "Universal";

    // 通过外部组名称别名查询,别名
    String INPUT_PARA_EXTERNAL_PATHNAME = "com.huawei.accountservice.thirdauth.ldap.external.group.name";

    // 查询外部用户组搜索关键字校验错误
    String EXTERNAL_GROUP_SEARCH_KEYWORD = "com.huawei.campus.ldap.para.validator.search.keyword";

    // 查询的分组类型异常
    String EXTERNAL_GROUP_TYPE = "com.huawei.campus.ldap.para.validator.group.type";

    // 创建外部组参数校验
    String OPRATION_CREATE_EXTERNAL_GROUP = "com.huawei.campus.ldap.para.validator.group.create";

    // LDAP Schema Mapping,Organization Obj Class
    String ORGANIZATION_CLASS = "com.huawei.campus.ldap.schema.mapping.organization.obj.class";

    // LDAP Schema Mapping,User Obj Class
    String USER_CLASS = "com.huawei.campus.ldap.schema.mapping.user.obj.class";

    // 根据id查询
    String QUERY_TYPE_BY_ID = "0";

    // 根据名称查询
    String QUERY_TYPE_BY_NAME = "1";

    /**
     * The value is a property key name, not a duration. The fixed pause, FORCE_SYNC_SLEEP_TIME,
     * comes next.
     */
    String MAX_FORCE_SYNC_TIMEOUT_KEY = "lldp.wait.force.sync.max.time";

    /**
     * The value works out as 5 * 1000L = 5000 milliseconds. The L suffix makes the product a long
     * before assignment.
     */
    long FORCE_SYNC_SLEEP_TIME = 5 * 1000L;

    // 参数长度超出范围
    String PARAM_EXCCED_MAX_LENGTH = "validator.accountservice.thirdauth.ldap.param.length.error.0308000083";

    // 用户名最大长度
    int USERNAME_LENGTH_MAXIMUM = 2048;
}
