/*
 * Checks the storm suppression settings of a fabric. For each of broadcast, unicast and multicast
 * that is enabled, it requires the CBS unit to be BYTE, the CBS to be within 10000 to 4294967295,
 * the CIR unit to be KBPS, and the CIR to be within 0 to 10000000. Each failed check throws a
 * ValidatorException naming the field. A null DTO is not checked at all, and neither is a traffic
 * type whose flag is null or false.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator.fabric;

import com.huawei.campus.fabric.fabricmanager.model.service.common.SuppressCbsUnitEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.SuppressCirUnitEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.SuppressionDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * fabric网络风暴抑制入参校验
 *
 */
public final class FabricSuppressValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricSuppressValidator.class);

    /**
     * The lower bound is inclusive, so a CIR of 0 passes.
     */
    private static final long MIN_CIR_VALUE = 0L;

    private static final long MIN_CBS_BYTE_VALUE = 10000L;

    private static final long MAX_CIR_KBPS_VALUE = 10000000L;

    /**
     * 4294967295 is the largest unsigned 32-bit value, so the field must be a long rather than an
     * int.
     */
    private static final long MAX_CBS_BYTE_VALUE = 4294967295L;

    private FabricSuppressValidator() {
    }

    /**
     * 网络风暴抑制参数校验
     *
     * @param stormSuppress 风暴抑制对象
     * @throws ValidatorException ValidatorException
     */
    public static void checkStormSuppress4Fabric(SuppressionDto stormSuppress)
        throws ValidatorException {
        if (null == stormSuppress) {
            return;
        }
        // The flag is null-checked before it is unboxed, which avoids a NullPointerException. Each
        // unit is checked before its value, so a wrong unit is reported first.
        if (null != stormSuppress.isBroadcastEnable() && stormSuppress.isBroadcastEnable()) {
            checkCbsUnit(stormSuppress.getBroadcastCbsUnit(), "broadcastCbsUnit");
            checkCbsRange(stormSuppress.getBroadcastCbs(), "broadcastCbs");
            checkCirUnit(stormSuppress.getBroadcastCirUnit(), "broadcastCirUnit");
            checkCirRange(stormSuppress.getBroadcastCir(), "broadcastCir");
        }

        if (null != stormSuppress.isUnicastEnable() && stormSuppress.isUnicastEnable()) {
            checkCbsUnit(stormSuppress.getUnicastCbsUnit(), "unicastCbsUnit");
            checkCbsRange(stormSuppress.getUnicastCbs(), "unicastCbs");
            checkCirUnit(stormSuppress.getUnicastCirUnit(), "unicastCirUnit");
            checkCirRange(stormSuppress.getUnicastCir(), "unicastCir");
        }

        if (null != stormSuppress.isMulticastEnable() && stormSuppress.isMulticastEnable()) {
            checkCbsUnit(stormSuppress.getMulticastCbsUnit(), "multicastCbsUnit");
            checkCbsRange(stormSuppress.getMulticastCbs(), "multicastCbs");
            checkCirUnit(stormSuppress.getMulticastCirUnit(), "multicastCirUnit");
            checkCirRange(stormSuppress.getMulticastCir(), "multicastCir");
        }
    }

    private static void checkCbsUnit(SuppressCbsUnitEnum cbsUnit, String paraName)
        throws ValidatorException {
        checkNull(cbsUnit, paraName);
        // Only BYTE is accepted. Any other constant fails with the invalid-parameter code, while
        // null fails earlier with the is-null code from checkNull.
        if (cbsUnit != SuppressCbsUnitEnum.BYTE) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", paraName);
        }
    }

    private static void checkCirUnit(SuppressCirUnitEnum cirUnit, String paraName)
        throws ValidatorException {
        checkNull(cirUnit, paraName);
        // Only KBPS is accepted, which matches the kbps upper bound used in checkCirRange.
        if (cirUnit != SuppressCirUnitEnum.KBPS) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", paraName);
        }
    }

    /**
     * cbs取值范围
     *
     * @param inputCbs cbs
     * @param paraName 属性字段
     * @throws ValidatorException 校验异常
     */
    private static void checkCbsRange(Long inputCbs, String paraName) throws ValidatorException {
        checkLRangeAllowNotNull(inputCbs, paraName, MIN_CBS_BYTE_VALUE, MAX_CBS_BYTE_VALUE);
    }

    /**
     * cir取值范围
     *
     * @param inputCir 输入
     * @param paraName 属性字段
     * @throws ValidatorException 校验异常
     */
    private static void checkCirRange(Long inputCir, String paraName) throws ValidatorException {
        checkLRangeAllowNotNull(inputCir, paraName, MIN_CIR_VALUE, MAX_CIR_KBPS_VALUE);
    }

    /**
     * 检查参数是否为null
     *
     * @param input 输入参数
     * @param paraName 参数名称
     * @throws ValidatorException 抛校验异常
     */
    private static void checkNull(Object input, String paraName) throws ValidatorException {
        if (null == input) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", paraName);
        }
    }

    /**
     * 检查数值是否在区间内，不能为null
     *
     * @param input 输入数值
     * @param paraName 参数名称
     * @param min 最小值
     * @param max 最大值
     * @throws ValidatorException 抛校验异常
     */
    private static void checkLRangeAllowNotNull(Long input, String paraName, long min, long max)
        throws ValidatorException {
        // Null is rejected first, which also keeps the comparison below from unboxing null. Both
        // bounds are inclusive: for example, a CBS of 10000 passes and 9999 fails with the
        // range-error code.
        checkNull(input, paraName);
        if (input < min || input > max) {
            LOGGER.error("checkLRangeAllowNotNull fail, input is invalid."
                + "input={},min={},max={}", input, min, max);
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036", paraName);
        }
    }
}
