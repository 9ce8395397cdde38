/*
 * Checks a DHCP lease time given as day, hour and minute fields, and signals each failure with a
 * ValidatorException that carries a message key. One shared instance is reached through
 * getInstance. validateTimeConfig uses the unlimit flag to choose between an unlimited lease and a
 * bounded one. On the bounded path it runs the day, hour and minute checks in that order.
 */
package com.huawei.ar.arnetwork.validator;

import com.huawei.ar.arnetwork.model.TimeConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * DHCP时间配置校验类
 *
 */
public final class ArDhcpTimeConfigValidator {
    private static ArDhcpTimeConfigValidator dhcpValidatorInstance = new ArDhcpTimeConfigValidator();

    private ArDhcpTimeConfigValidator() {
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static ArDhcpTimeConfigValidator getInstance() {
        return dhcpValidatorInstance;
    }

    /**
     * 校验DHCP服务器时间配置
     *
     * @param timeConfig 时间配置
     * @throws ValidatorException 校验异常
     */
    public void validateTimeConfig(TimeConfig timeConfig) throws ValidatorException {
        if (null == timeConfig) {
            throw new ValidatorException("core.validator.network.config.dhcp.time.must.error.0304060030");
        }
        // A null unlimit flag is handled like true. Either way, the unlimited path accepts the
        // config only when day, hour and minute are all present and zero, and it then stores true
        // so the flag is set explicitly.
        if ((null == timeConfig.getUnlimit()) || timeConfig.getUnlimit()) {
            if ((null != timeConfig.getDay()) && (0 == timeConfig.getDay()) && (null != timeConfig.getHour())
                    && (0 == timeConfig.getHour())) {
                if ((null != timeConfig.getMinute()) && (0 == timeConfig.getMinute())) {
                    timeConfig.setUnlimit(true);
                } else {
                    throw new ValidatorException("core.validator.network.config.dhcp.time.unlimit.error.0304060035");
                }
            } else {
                throw new ValidatorException("core.validator.network.config.dhcp.time.unlimit.error.0304060035");
            }
        } else {
            validateDay(timeConfig.getDay());
            validateHour(timeConfig.getHour());
            validateMinut(timeConfig.getDay(), timeConfig.getHour(), timeConfig.getMinute());
        }
    }

    /**
     * Accepts 0 to 999 days inclusive and rejects null.
     */
    private void validateDay(Integer day) throws ValidatorException {
        if ((null == day) || (day > 999) || (day < 0)) {
            throw new ValidatorException("core.validator.network.config.dhcp.time.day.error.0304060031");
        }
    }

    private void validateHour(Integer hour) throws ValidatorException {
        if ((null == hour) || (hour > 23) || (hour < 0)) {
            throw new ValidatorException("core.validator.network.config.dhcp.time.hour.error.0304060032");
        }
    }

    /**
     * This runs only after validateDay and validateHour have passed, so unboxing day and hour
     * cannot meet null and all three values are non-negative.
     */
    private void validateMinut(Integer day, Integer hour, Integer minut) throws ValidatorException {
        if ((null != minut) && (minut <= 59) && (minut >= 0)) {
            // With no negatives, the sum is zero only for a lease of 0 days, 0 hours and 0
            // minutes. For example, 0+0+0 is rejected while 0+0+1 passes.
            int totalTime = day + hour + minut;
            if (0 == totalTime) {
                throw new ValidatorException("core.validator.network.config.dhcp.time.error.0304060034");
            }
        } else {
            throw new ValidatorException("core.validator.network.config.dhcp.time.minut.error.0304060033");
        }
    }
}
