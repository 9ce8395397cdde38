/*
 * Collects constants for license handling: message keys, limits for active-code import, lock names
 * with their timeouts, product name and version pairs, and status codes. Many message keys are
 * built by appending a numeric code to VALIDATOR_IMPORT_PERFIX. Import is limited to at most 10
 * codes per import, each at most 128 characters. Except for UNKNOWN_EXCEPTION, every field is a
 * constant expression, so the compiler copies its value into each class that uses it. A changed
 * value therefore takes effect there only after recompiling; UNKNOWN_EXCEPTION holds null and is
 * read at run time.
 */
package com.huawei.campus.acm.branchlicensemgr.service.constant;

/**
 * 授权管理常量
 */
public final class CloudLicenseConstants {
    /**
     * 授权管理模块国际化资源前缀
     */
    public static final String VALIDATOR_IMPORT_PERFIX = "core.validator.cloudlicensemgr.import.failed.";

    /**
     * 授权模式不支持访问
     */
    public static final String LICENSE_MODE_NOT_ACCESS = "core.validator.licensemgr.mode.validator.0310000016";

    /**
     * 激活码的个数上限，一次最多导入个数
     */
    public static final int IMPORT_ACTIVECODE_MAX_LENGTH = 10;

    /**
     * 激活码导入失败
     */
    public static final String ACTIVECODE_IMPORT_FAILED =
        VALIDATOR_IMPORT_PERFIX + "0310000010";

    /**
     * 激活码导入校验导入的激活码超过个数上限
     */
    public static final String ACTIVECODE_IMPORT_OVERSIZE =
        VALIDATOR_IMPORT_PERFIX + "0310000011";

    /**
     * 单个激活码的最大长度
     */
    public static final int MAX_ACTIVECODE_LEN = 128;

    /**
     * Lock key for active-code import; it differs from ACTIVE_CODE_LOCK, so the two strings name
     * separate locks.
     */
    public static final String IMPORT_ACTIVE_CODE_LOCK = "importCode";

    public static final String ACTIVE_CODE_LOCK = "activeCodes";
    /**
     * 等待锁的超时时间
     */
    public static final int WAIT_LOCK_TIMEOUT = 60000;

    /**
     * 锁的过期时间
     */
    public static final int LOCK_TIMEOUT = 60;

    /**
     * 批量操作 未指定客户 国际化码
     */
    public static final String INPUT_PARMA_IS_NULL_OR_ERROR = "core.validator.license.device.group.031000002";

    /**
     * 批量操作 输入参数非法
     */
    public static final String INPUT_PARA_INVALID = "publicinfocode.input.para.validator.0x00c80035";

    /**
     * code 0
     */
    public static final int OPER_SUCCESS = 0;

    /**
     * code 1
     */
    public static final int OPER_FAIL = 1;

    /**
     * code 1000
     */
    public static final int  ONE_MILS= 1000;

    /**
     * V3R2 and V3R3 use the same product name and differ only in version. Telling them apart needs
     * PRODUCT_VERSION_V3R2 or PRODUCT_VERSION_V3R3, because the name alone matches both.
     */
    public static final String PRODUCT_NAME_V3R2 = "Agile Controller-Campus";
    public static final String PRODUCT_VERSION_V3R2 = "V300R002";
    public static final String PRODUCT_NAME_V3R3 = "Agile Controller-Campus";
    public static final String PRODUCT_VERSION_V3R3 = "V300R003";

    // v2r2
    public static final String PRODUCT_NAME_V2R2 = "Agile Controller-Cloud Manager";
    /**
     * The V2R2 pair has a different product name from the two V3 pairs, so its name alone
     * separates it from them.
     */
    public static final String PRODUCT_VERSION_V2R2 = "V200R002";

    //场景授权的channelType类型
    public static final String BILL_TYPE_CAMPUS_INSIGHT = "CAMPUS_INSIGHT";

    // 上传消息类型
    public static final String NOTIFY_TYPE_UPLOAD = "upload";

    // 查看更新消息类型
    public static final String NOTIFY_TYPE_UPDATE = "checkForUpdate";

    // 授权正常
    public static final long LIC_OK = 0;

    /**
     * The numeric endings of message keys are not unique: this one ends in 03100007, as does
     * ESDP_NOT_CONFIG. Likewise, LICENSE_ACTIVECODE_ACTIVED shares 03100008 with
     * ESDP_CONFIG_APPID_ERROR. The full strings differ, so the keys themselves stay distinct.
     */
    public static final String LICENSE_ACTIVECODE_PARSE_FAILED
        = "core.validator.licensemgr.activecode.parse.failed.03100007";

    public static final String LICENSE_ACTIVECODE_ACTIVED
        = "core.validator.licensemgr.activecode.actived.03100008";
    public static final String LICENSE_ACTIVECODE_INCORRECT_OR_ACTIVED
        = "core.validator.licensemgr.activecode.incorrect.or.actived.03100010";

    /**
     * 普通的License类型
     */
    public static final int LICENSE_TYPE_COMMON = 1;

    /**
     * 刚导入的License的过期时间
     */
    public static final int SUB_LSN_COMM = 0;

    /**
     * 普通的授权 Normal状态
     */
    public static final int SUB_LSN_COMM_NORMAL = 0;

    /**
     * 授权激活时授权系列与北向下发的授权系列不一致
     */
    public static final String LICENSE_SERIES_NOT_SUPPORT
        = "core.validator.licensemgr.cloudlicense.not.support.03100003";

    /**
     * 一年
     */
    public static final long ONE_YEAR_DAY = 365L;

    /**
     * 180 天  unit : 毫秒
     */
    public static final long NINETY_DAY_MILITIME = 15552000000L;

    /**
     * L1的授权系列
     */
    public static final String LICENSE_SERIES_L1 = "Common Series";

    /**
     * 试用授权系列
     */
    public static final String LICENSE_SERIES_TRIAL = "Trial";

    /**
     * Holds null rather than a message key. Calling equals on it throws NullPointerException, and
     * string concatenation renders it as "null".
     */
    public static final String UNKNOWN_EXCEPTION = null;

    /**
     * 45 分钟  unit : 秒
     */
    public static final long DEFAULT_LICENSE_REMAIN = 2700L;

    /**
     * 激活码重复
     */
    public static final String ACTIVE_CODE_DUPLICATE = "core.validator.licensemgr.activecode.duplicate.03100004";

    /**
     * 调用ESDP的API失败
     */
    public static final String FAILED_TO_ESDP = "core.validator.licensemgr.esdp.request.failed.03100005";

    /**
     * esdp 未配置
     */
    public static final String ESDP_NOT_CONFIG = "core.validator.licensemgr.esdp.config.init.failed.03100007";

    /**
     * esdp 初始化需要的appId失败
     */
    public static final String ESDP_CONFIG_APPID_ERROR = "core.validator.licensemgr.esdp.config.init.failed.03100008";

    /**
     * esdp 初始化需要的appkey失败
     */
    public static final String ESDP_CONFIG_APPKEY_ERROR = "core.validator.licensemgr.esdp.config.init.failed.03100009";


    /**
     * esdp 初始化配置文件失败
     */
    public static final String SOVLE_CONFIGURATION_FILE_FAILED
        = "core.validator.licensemgr.esdp.config.init.failed.03100006";

    /**
     * Binary factor 1024, as opposed to the decimal 1000 in ONE_MILS.
     */
    public static final int BYTES_1024 = 1024;

    /**
     * 参数不合法-长度异常
     */
    public static final String CODE_LEN_INVALID = VALIDATOR_IMPORT_PERFIX + "0310000015";

    /**
     * 激活码正在激活申请过程中
     */
    public static final String ACTIVE_CODE_APPLYIING
        = "core.validator.licensemgr.activecode.preactived.03100066";

    // 试用模式
    public static final int TRIAL_LICENSE_MODE = 2;

    /**
     * 试用激活码标识
     */
    public static final String TRIAL_LICENSE = "branchlicensemgr.trial.license";

    /**
     * Common series 字面值
     */
    public static final String COMMON_SERIES = "Common Series";

    /**
     * common series 的试用授权
     */
    public static final String INSIGHT_TRIAL_LICENSE = "CI_common_series";

    /**
     * license 替换模板内容
     */
    public static final String REMINDER_TEMPLATE_LICENSE = "#{LICENSE}";

    /**
     * 租户名替换模板内容
     */
    public static final String REMINDER_TEMPLATE_TENANT = "#{TENANT}";

    /**
     * 租户类型替换模板内容
     */
    public static final String REMINDER_TEMPLATE_TENANTTYPE = "#{TENANTTYPE}";

    /**
     * Private and empty, so this final class cannot be instantiated or extended; every field is
     * static and read through the class name.
     */
    private CloudLicenseConstants() {

    }
}
