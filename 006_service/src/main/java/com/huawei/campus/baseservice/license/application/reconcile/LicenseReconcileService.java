package com.huawei.campus.baseservice.license.application.reconcile;

import java.util.List;
import org.springframework.stereotype.Component;

@Component
public class LicenseReconcileService {
    public boolean checkUsage(List<Object> arg0) {
        return false;
    }
    public Object reconcile(List<Object> arg0) {
        return null;
    }
}
