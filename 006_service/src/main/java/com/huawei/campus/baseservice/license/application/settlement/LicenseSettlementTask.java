package com.huawei.campus.baseservice.license.application.settlement;

import org.springframework.stereotype.Component;

@Component
public class LicenseSettlementTask {
    public void run() {
        
    }
}
