/*
 * Consumes license deactivation messages: each payload is parsed into an LsnDeactiveMsg and only
 * logged at info, with no further action taken.
 */
package com.huawei.campus.fabric.fabricmanager.service.dmq;

import com.huawei.campus.acm.branchlicensemgr.dmq.BranchLicenseDmq;
import com.huawei.campus.fabric.common.util.dmq.FabricBaseDmqTask;
import com.huawei.campus.fabric.fabricmanager.service.dmq.constants.FabricDMQConstants;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseDeactiveDmqConsumer extends FabricBaseDmqTask {
    private static final Logger log = LoggerFactory.getLogger(LicenseDeactiveDmqConsumer.class);

    @Override
    protected void handle(byte[] data) throws IOException {
        // A payload that cannot be parsed throws IOException out of handle before anything is
        // logged.
        BranchLicenseDmq.LsnDeactiveMsg licenseMessage = BranchLicenseDmq.LsnDeactiveMsg.parseFrom(data);
        log.info("Receive licenseMessage {}.", licenseMessage);
    }

    @Override
    public String getTopic() {
        return FabricDMQConstants.LICENSE_DEACTIVE_TOPIC_NAME;
    }
}
