/*
 * Rejects VLAN ids outside 2 to 4094 inclusive with a ValidatorException naming the vlan
 * parameter.
 */
package com.huawei.campus.fabric.common.util;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * vlan校验工具
 *
 */
public final class CommonVlanUtil {
    private static final int MIN_VLAN = 2;
    private static final int MAX_VLAN = 4094;

    private CommonVlanUtil() {
    }

    /**
     * 校验vlanid的合法性
     *
     * @param vlan vlanid
     * @throws BaseException 异常
     */
    public static void checkVlan(Integer vlan) throws BaseException {
        // Unboxing a null vlan throws NullPointerException here; 1 or 4095 throw the validator
        // error, while 2 and 4094 pass.
        if (vlan > MAX_VLAN || vlan < MIN_VLAN) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"vlan"});
        }
    }
}
