/*
 * Business kinds that ValidatorFactory uses to pick a validator.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator;

/**
 * 校验的业务类型
 */
public enum BussinessType {
    FABRIC,
    DEVICE
}
