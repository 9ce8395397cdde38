/*
 * Holds error-key strings for validating subscribed-resource requests and for freezing or
 * unfreezing a tenant's licenses. Every key shares the
 * core.validator.branchlicensemgr.subscribe.resource. stem and is a compile-time constant inlined
 * by the classes that read it.
 */
package com.huawei.campus.acm.branchlicensemgr.service.constant;

/**
 * 订购资源失效常量类
 */
public final class SubLsnUnavaliableConstant {
    /**
     * 请求参数异常，expectEndTime不合法
     */
    public static final String PARAMETER_VALIDATOR_ERROR_EXPECTENDTIME =
            "core.validator.branchlicensemgr.subscribe.resource.patameter.expectEndTime";

    /**
     * 请求参数异常，longestArreras不合法
     */
    public static final String PARAMETER_VALIDATOR_ERROR_LONGESTARREARS =
            "core.validator.branchlicensemgr.subscribe.resource.patameter.longArreras";

    /**
     * 租户下license冻结错误
     */
    public static final String ERROR_MSG_LSN_FROZEN =
            "core.validator.branchlicensemgr.subscribe.resource.error.message.lsn.frozen";

    /**
     * 租户下license解冻错误
     */
    public static final String ERROR_MSG_LSN_UNFROZEN =
            "core.validator.branchlicensemgr.subscribe.resource.error.message.lsn.unfrozen";

    /**
     * TenantType不合法
     */
    public static final String PARAMETER_VALIDATOR_ERROR_TENANTTYPE =
            "core.validator.branchlicensemgr.subscribe.resource.patameter.tenanttype";

    /**
     * 校验租户状态信息不合法
     */
    public static final String PARAMETER_VALIDATOR_ERROR_STATUS =
            "core.validator.branchlicensemgr.subscribe.resource.patameter.status";

    /**
     * expectEndTime时间校验不通过
     */
    public static final String PARAMETER_VALIDATOR_ERROR_TIME_CHECK =
            "core.validator.branchlicensemgr.subscribe.resource.patameter.expectEndTime.0x008c0009";

    /**
     * Extends the PARAMETER_VALIDATOR_ERROR_STATUS text with a further dotted suffix, so the
     * shorter key is a prefix of this one. A startsWith check against the status key would match
     * both, whereas equals tells them apart.
     */
    public static final String PARAMETER_VALIDATOR_ERROR_LICENSE_STATUS =
            "core.validator.branchlicensemgr.subscribe.resource.patameter.status.0x008c000a";

    /**
     * The private constructor, together with the final class, keeps the constants to static use
     * only.
     */
    private SubLsnUnavaliableConstant() {
    }
}
