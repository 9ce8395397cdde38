package com.huawei.campus.baseservice.license.application.sample;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import org.springframework.stereotype.Component;

@Component
public class LicenseSampleTask {
    public void run(LicenseModeEntity arg0) {
        
    }
}
