package com.huawei.campus.baseservice.license.application.reconcile.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class LicenseReconcileVO implements Serializable {
    public LicenseReconcileVO(String arg0, String arg1, Object arg2, Long arg3) {
    }
    public LicenseReconcileVO() {
    }
}
