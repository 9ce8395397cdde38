// Stand-in for the data platform's report registration: the data platform is not here, so it only records the call.
package com.huawei.dps.sdk.register.staticdata.cube;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReportRegister {
    private static final Logger LOG = LoggerFactory.getLogger(ReportRegister.class);

    public void register() {
        LOG.info("report registration recorded; no data platform is attached");
    }
}
