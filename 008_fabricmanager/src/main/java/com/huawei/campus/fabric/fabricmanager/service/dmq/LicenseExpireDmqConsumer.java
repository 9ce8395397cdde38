/*
 * Consumes license expiry-time messages: each payload is parsed into an LsnExpireTimeMsg, logged
 * at info, then handed to LicenseManagerUtil.onLicenseChange.
 */
package com.huawei.campus.fabric.fabricmanager.service.dmq;

import com.huawei.campus.acm.branchlicensemgr.dmq.LicenseExpireTimeDmq;
import com.huawei.campus.fabric.common.util.dmq.FabricBaseDmqTask;
import com.huawei.campus.fabric.fabricmanager.service.dmq.constants.FabricDMQConstants;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.LicenseManagerUtil;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseExpireDmqConsumer extends FabricBaseDmqTask {
    private static final Logger log = LoggerFactory.getLogger(LicenseExpireDmqConsumer.class);

    @Override
    protected void handle(byte[] data) throws IOException {
        LicenseExpireTimeDmq.LsnExpireTimeMsg lsnExpireTimeMsg = LicenseExpireTimeDmq.LsnExpireTimeMsg.parseFrom(data);
        log.info("Receive lsnExpireTimeMsg {}.", lsnExpireTimeMsg);
        // Reached only after a successful parse; a malformed payload throws IOException from
        // parseFrom, so onLicenseChange is never called for it.
        LicenseManagerUtil.onLicenseChange(lsnExpireTimeMsg);
    }

    @Override
    public String getTopic() {
        return FabricDMQConstants.LICENSE_EXPIRE_TOPIC_NAME;
    }
}
