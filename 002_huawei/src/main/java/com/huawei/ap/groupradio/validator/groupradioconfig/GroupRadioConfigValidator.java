/*
 * Validates a group radio config by running three validator stages in sequence through one shared
 * instance. Any stage that finds a fault throws, so the later stages never run, and only the first
 * stage receives the tenant id.
 */
package com.huawei.ap.groupradio.validator.groupradioconfig;

import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.ap.groupradio.validator.groupradioconfig.first.GroupRadioConfigFirstValidator;
import com.huawei.ap.groupradio.validator.groupradioconfig.second.GroupRadioConfigSecondValidator;
import com.huawei.ap.groupradio.validator.groupradioconfig.third.GroupRadioConfigThirdValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * group radio config validator
 */
public final class GroupRadioConfigValidator {
    /**
     * 构造器私有化
     */
    private GroupRadioConfigValidator() {

    }

    /**
     * The holder class is initialized only when getInstance first reads INSTANCE, so the instance
     * is created lazily, and JVM class initialization runs once even under concurrent first calls.
     */
    private static final class GroupRadioConfigValidatorHolder {
        private static final GroupRadioConfigValidator INSTANCE = new GroupRadioConfigValidator();
    }

    /**
     * 提供对外访问
     *
     * @return GroupRadioConfigValidator
     */
    public static GroupRadioConfigValidator getInstance() {
        return GroupRadioConfigValidatorHolder.INSTANCE;
    }

    /**
     * validate group radio config
     *
     * @param groupRadio groupRadio
     * @param tenantId tenantId
     * @throws BaseException baseException
     */
    public void validateGroupRadioConfig(GroupRadioConfig groupRadio, String tenantId) throws BaseException {
        // The first stage runs first and rejects a null body before the other stages receive it.
        GroupRadioConfigFirstValidator.validateGroupRadioConfigFirst(groupRadio, tenantId);
        GroupRadioConfigSecondValidator.validateGroupRadioConfigSecond(groupRadio);
        GroupRadioConfigThirdValidator.validateGroupRadioConfigThird(groupRadio);
    }
}
