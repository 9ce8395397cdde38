package com.huawei.campus.fabric.virtual.network.service.validator;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.Serializable;

/**
 * A validator of one business type; an operation it does not override passes unchecked.
 */
public abstract class AbstractValidator extends CommonValidator {
    public void checkCreate(Serializable input) throws BaseException {
    }

    public void checkUpdate(Serializable input) throws BaseException {
    }

    public void checkDelete(Serializable input) throws BaseException {
    }

    public void checkQuery(Serializable input) throws BaseException {
    }
}
