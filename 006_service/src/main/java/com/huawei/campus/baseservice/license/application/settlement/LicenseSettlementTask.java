package com.huawei.campus.baseservice.license.application.settlement;

public class LicenseSettlementTask {
    public void run() {
        
    }
}
