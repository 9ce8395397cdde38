package com.huawei.campus.fabric.security.access.model.common;

/**
 * Constants
 */
public interface ISecuAccConstans {
    /**
     * 结果对象key
     */
    public static final String SECURITY_ACCESS_ORCH_RESULT = "secu_acc_orch_return_model";
}
