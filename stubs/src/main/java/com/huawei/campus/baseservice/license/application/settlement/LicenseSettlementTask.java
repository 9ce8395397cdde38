// Stand-in for the licence service's daily settlement of cloud licences: it grants nothing, so it has no licence
// quantity to settle.
package com.huawei.campus.baseservice.license.application.settlement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LicenseSettlementTask {
    private static final Logger LOG = LoggerFactory.getLogger(LicenseSettlementTask.class);

    public void run() {
        LOG.info("cloud licence settlement: the licence service granted no licence quantity, none settled");
    }
}
