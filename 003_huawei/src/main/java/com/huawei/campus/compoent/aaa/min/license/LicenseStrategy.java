/*
 * Sets the contract for applying license resource quantities and chooses the implementation from
 * the IAE_MODE environment variable.
 */
package com.huawei.campus.compoent.aaa.min.license;

import com.huawei.campus.compoent.aaa.min.entity.ResourceDataEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * radius license策略接口
 */
public abstract class LicenseStrategy {

    /**
     * 配置license
     *
     * @param data 配置信息
     * @return 配置结果
     * @throws BaseException 异常信息
     */
    public abstract List<ResourceDataEntity> applyLicense(List<ResourceDataEntity> data) throws BaseException;

    /**
     * 构造license 策略
     *
     * @return 策略
     */
    public static LicenseStrategy buildLicenseStratety() {
        // If the variable is unset, or is 0 or 1, SmLicenseStrategy is used; any other integer,
        // such as 2, selects ScLicenseStrategy. A non-numeric value makes parseInt throw
        // NumberFormatException.
        String modeStr = System.getenv("IAE_MODE");
        int mode = (modeStr == null) ? 0 : Integer.parseInt(modeStr);
        if (mode == 0 || mode == 1) {
            return new SmLicenseStrategy();
        } else {
            return new ScLicenseStrategy();
        }
    }
}
