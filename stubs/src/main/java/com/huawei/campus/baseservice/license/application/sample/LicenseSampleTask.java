// Stand-in for the licence service's sampling of cloud licence use: it grants nothing, so there is no licence to
// sample the use against.
package com.huawei.campus.baseservice.license.application.sample;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LicenseSampleTask {
    private static final Logger LOG = LoggerFactory.getLogger(LicenseSampleTask.class);

    public void run(Object mode) {
        LOG.info("cloud licence sample: the licence service granted no licence, no sample taken");
    }
}
