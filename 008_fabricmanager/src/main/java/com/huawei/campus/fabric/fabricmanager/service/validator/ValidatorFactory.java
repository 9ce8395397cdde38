/*
 * Enum singleton holding one validator per business type and handing the matching one out on
 * request.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator;

import com.huawei.campus.fabric.fabricmanager.service.validator.device.DeviceValidator;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricValidator;

/**
 * 按业务类型取校验器
 */
public enum ValidatorFactory {
    INSTANCE;

    private final AbstractValidator fabricValidator = new FabricValidator();

    private final AbstractValidator deviceValidator = new DeviceValidator();

    /**
     * 取校验器
     *
     * @param type 业务类型
     * @return 校验器
     */
    public AbstractValidator getValidator(BussinessType type) {
        // Only FABRIC maps to the fabric validator; DEVICE, and also null, get the device
        // validator.
        return BussinessType.FABRIC == type ? fabricValidator : deviceValidator;
    }
}
