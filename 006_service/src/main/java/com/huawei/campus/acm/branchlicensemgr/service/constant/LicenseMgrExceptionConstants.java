/*
 * Holds error-key strings for the branch license module, grouped by scenario through shared
 * prefixes. Upload keys append a numeric suffix to VALIDATOR_UPLOAD_PERFIX and revoke keys append
 * one to VALIDATOR_REVOKE_PERFIX. Mode, removal, unify, ESDP configuration and reminder-template
 * keys are written out in full. Every field is a static final String built only from literals and
 * other such constants, so each is a compile-time constant that Java inlines into the classes
 * reading it, and changing a value means rebuilding those classes too. A key is identified by its
 * whole string, not by its numeric suffix alone.
 */
package com.huawei.campus.acm.branchlicensemgr.service.constant;

/**
 * description: ACM 配置商恢复下问题描述的全局常量，根据业务模块进行分类
 */
public final class LicenseMgrExceptionConstants {
    /**
     * 上传license场景的错误信息常量
     */
    public static final String VALIDATOR_UPLOAD_PERFIX = "core.validator.branchlicensemgr.upload.failed.";
    /**
     * 吊销license场景的错误信息常量
     */
    public static final String VALIDATOR_REVOKE_PERFIX = "core.validator.branchlicensemgr.revoke.failed.";
    /**
     * 商用license场景的错误信息序列号常量
     */
    public static final String LICENSE_SERIES_PERFIX = "branch.license.series.";

    /**
     * Resolves to "core.validator.branchlicensemgr.upload.failed.0310000000". The prefix is part
     * of the key's identity: ILLEGAL_QUANTITY_OF_RESOURCES and LICENSE_REVOKE_FAILED both end in
     * 0310000007, yet they differ because one starts with the upload prefix and the other with the
     * revoke prefix. Code that compares only the trailing digits would therefore treat them as the
     * same error.
     */
    public static final String LICENSE_UPLOAD_FAILED = VALIDATOR_UPLOAD_PERFIX + "0310000000";

    /**
     * 非安全的文件路径
     */
    public static final String LICENSE_UPLOAD_INSECURE_DIR = VALIDATOR_UPLOAD_PERFIX + "0310000001";

    /**
     * license体积过大
     */
    public static final String LICENSE_UPLOAD_FILE_TOO_LARGE = VALIDATOR_UPLOAD_PERFIX + "0310000002";

    /**
     * license内容解析异常
     */
    public static final String LICENSE_UPLOAD_PARSE_EXCEPTION = VALIDATOR_UPLOAD_PERFIX + "0310000003";

    /**
     * Built on the upload prefix like its neighbours, so it belongs to the upload group even
     * though its name lacks the LICENSE_UPLOAD_ part. The full key is the upload prefix followed
     * by 0310000018.
     */
    public static final String LICENSE_RESOURCE_NOTSUPPORT = VALIDATOR_UPLOAD_PERFIX + "0310000018";
    /**
     * ESN码不一致
     */
    public static final String LICENSE_ESN_NOTMATCH = VALIDATOR_UPLOAD_PERFIX + "0310000019";

    /**
     * license版本不匹配（与设备基础软件版本号不匹配）
     */
    public static final String LICENSE_UPLOAD_VERSION_DIFFIERENT_EXCEPTION = VALIDATOR_UPLOAD_PERFIX + "03100000014";

    /**
     * 注册的license已经被吊销
     */
    public static final String LICENSE_UPLOAD_REVOKED = VALIDATOR_UPLOAD_PERFIX + "0310000004";

    /**
     * 已过期
     */
    public static final String LICENSE_UPLOAD_LICENSE_OVERTIME = VALIDATOR_UPLOAD_PERFIX + "0310000005";

    /**
     * 未购买Insight资源（当前仅AR/USG需要Insight资源）
     */
    public static final String LICENSE_UPLOAD_NO_INSIGHT_RESOURCE = VALIDATOR_UPLOAD_PERFIX + "0310000015";

    /**
     * 资源项不足
     */
    public static final String LICENSE_UPLOAD_RESOURCE_NOT_ENOUGH = VALIDATOR_UPLOAD_PERFIX + "0310000006";

    /**
     * 资源数量小于设备数或者设备移除时的最大特性资源数
     */
    public static final String ILLEGAL_QUANTITY_OF_RESOURCES = VALIDATOR_UPLOAD_PERFIX + "0310000007";

    /**
     * 导入license后剩余的资源数量小于设备使用的数量
     */
    public static final String IMPORT_LICENSE_RESOURCE_NOT_ENOUGH = VALIDATOR_UPLOAD_PERFIX + "0310000013";

    /**
     * 本次所有License中的资源数超过商用版资源上限
     */
    public static final String LICENSE_UPLOAD_RESOURCE_BOUND_VIOLATION = VALIDATOR_UPLOAD_PERFIX + "03100000010";

    /**
     * 本次上传的License中存在已激活的资源项
     */
    public static final String LICENSE_UPLOAD_RESOURCE_EXISTS_REPEAT = VALIDATOR_UPLOAD_PERFIX + "03100000015";

    /**
     * 吊销license场景的错误信息：吊销license失败
     */
    public static final String LICENSE_REVOKE_FAILED = VALIDATOR_REVOKE_PERFIX + "0310000007";

    /**
     * 吊销license场景的错误信息：吊销的License在数据库中不存在
     */
    public static final String LICENSE_REVOKE_LICENSE_NOT_EXIST = VALIDATOR_REVOKE_PERFIX + "0310000008";

    /**
     * 吊销license场景的错误信息：License状态不为激活态
     */
    public static final String LICENSE_REVOKE_NOT_NORMAL = VALIDATOR_REVOKE_PERFIX + "0310000009";

    /**
     * 设置license模式失败
     */
    public static final String LICENSE_MODE_ERROR = "core.validator.setlicensemgr.mode.failed.0310000010";

    /**
     * License模式校验失败：不可访问
     */
    public static final String LICENSE_MODE_NOT_ACCESS = "core.validator.licensemgr.mode.validator.0310000011";

    /**
     * license被应用了，不可被覆盖
     */
    public static final String LICENSE_MODE_CANNOT_BECOVERED = "core.validator.licensemgr.mode.validator.0310000012";

    /**
     * license已应用，不可被删除
     */
    public static final String LICENSE_CAN_CANNOT_BEREMOVED_FORDEVICES =
            "core.validator.licensemgr.remove.validator.0310000013";

    /**
     * 输入无效
     */
    public static final String INPUT_INVALID = "core.validator.licensemgr.remove.validator.0310000014";

    /**
     * 商用license执行迁移动作时剩余资源不足
     */
    public static final String LIC_UNIFIY_LACK_RES = "core.validator.licensemgr.unify.validator.03100100";

    /**
     * 申请license异常
     */
    public static final String APPLY_LICENSE_BRANCH_ERROR = "core.inner.device.branch.lisence.error.0303000052";

    /**
     * 商用资源统一上限超出资源上限
     */
    public static final String LIC_UNIFIY_OUT_RES = "core.validator.licensemgr.unify.validator.03100101";

    /**
     * 重复license
     */
    public static final String LIC_DUPLICATE = "core.validator.licensemgr.upload.validator.03100102";

    /**
     * license模式错误
     */
    public static final String LIC_MODE_FAIL = "core.validator.licensemgr.mode.validator.03100103";

    /**
     * license模式错误
     */
    public static final String LIC_UNIFIY_MODE_FAIL = "core.validator.licensemgr.unify.validator.03100104";

    /**
     * 商用资源统一上限不可小于1
     */
    public static final String LIC_UNIFIY_LESS_THAN_ONE = "core.validator.licensemgr.unify.validator.03100105";

    /**
     * 连接异常
     */
    public static final String CONNECTED_EXCEPTION = "core.validator.licensemgr.common.03100001";

    /**
     * 内部错误
     */
    public static final String LIC_INTER_ERROR = "core.validator.licensemgr.common.03100002";

    /**
     * 账户管理获取分布式锁异常
     */
    public static final String ACCOUNTMGR_GET_DISTRIBUTE_LOCK_FAILED = "cbb.core.platform.00000022";

    /**
     * 依赖的license资源包未安装
     */
    public static final String LIC_DEPENDENT_NOT_INSTALL = "core.validator.licensemgr.dependent.not.install";

    /**
     * Uses neither validator prefix and has no numeric suffix, so it belongs to neither the upload
     * group nor the revoke group. The literal as written is the whole key, and the same holds for
     * the report-timeout key below.
     */
    public static final String LICENSE_STATUS_EXPIRED = "branchlicensemgr.license.status.expired";

    /**
     * 上报license使用情况超时
     */
    public static final String LICENSE_REPORT_TIME_EXCEED = "branchlicensemgr.license.report.time.exceed";

    /**
     * The reminder-template keys share the license.email.reminder.template. stem instead of a
     * validator prefix, and each is a complete literal with no numeric code.
     */
    public static final String DOWNLOAD_REMINDER_TEMPLATE_ERROR = "license.email.reminder.template.download.error";
    /**
     * Shares the license.email.reminder.template.download. segment with the key above and differs
     * only in its type.error ending, so matching must use the full string.
     */
    public static final String REMINDER_TEMPLATE_NOT_HTML_ERROR = "license.email.reminder.template.download.type.error";
    // 当前模式不支持提醒模板
    public static final String REMINDER_TEMPLATE_NOT_SUPPORT_MODE =
            "license.email.reminder.template.not.support.mode";
    /**
     * The ESDP configuration keys that follow likewise share the license.esdp.config.input.param.
     * stem and carry no number, so each one is told apart only by its trailing words.
     */
    public static final String REMINDER_TEMPLATE_CONTENT_MISSING_PLACEHOLDER =
            "license.email.reminder.template.content.error";

    // 配置ESDP鉴权参数为空
    public static final String ESDP_CONFIG_INPUT_PARAM_EMPTY = "license.esdp.config.input.param.empty";
    // 证书为空
    public static final String ESDP_CONFIG_INPUT_PARAM_SEC_CER_EMPTY =
            "license.esdp.config.input.param.sec.cer.empty";
    // esdpConfId不合法
    public static final String ESDP_CONFIG_INPUT_PARAM_ESDP_CONF_ID_INVALID =
            "license.esdp.config.input.param.esdp.conf.id.invalid";
    // appId不合法
    public static final String ESDP_CONFIG_INPUT_PARAM_APPID_INVALID =
            "license.esdp.config.input.param.appid.invalid";
    // appKey不合法
    public static final String ESDP_CONFIG_INPUT_PARAM_APPKEY_INVALID =
            "license.esdp.config.input.param.appkey.invalid";
    // 加载证书类型不合法
    public static final String ESDP_CONFIG_INPUT_PARAM_SEC_CON_TYPE_INVALID =
            "license.esdp.config.input.param.sec.con.type.invalid";
    // 加载证书类型不支持
    public static final String ESDP_CONFIG_INPUT_PARAM_SEC_CON_TYPE_NOT_SUPPORT =
            "license.esdp.config.input.param.sec.con.type.not.support";
    // 证书名称不合法
    public static final String ESDP_CONFIG_INPUT_PARAM_CER_NAME_INVALID =
            "license.esdp.config.input.param.cer.name.invalid";
    // 当前证书类型不能设置名称
    public static final String ESDP_CONFIG_INPUT_PARAM_CER_NAME_CANNOT_SET =
            "license.esdp.config.input.param.cer.name.cannot.set";

    /**
     * The private constructor, together with the final class, leaves only static access to the
     * constants: no outside code can create an instance or extend the class.
     */
    private LicenseMgrExceptionConstants() {
    }
}
