/*
 * A validation exception carrying, besides the error code and its parameters, the type and id of
 * the operation it concerns; both start as null and are filled only through their setters after
 * construction.
 */
package com.huawei.campus.fabric.common.util.exception;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * A validation failure that names the operation and the object it concerns.
 */
public class FabricValidatorException extends ValidatorException {
    private static final long serialVersionUID = 1L;

    private String operationType;

    private String operationId;

    /**
     * The error code and params go to the superclass; operationType and operationId are not set
     * here.
     */
    public FabricValidatorException(String errorCode, String[] params) {
        super(errorCode, params);
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }
}
