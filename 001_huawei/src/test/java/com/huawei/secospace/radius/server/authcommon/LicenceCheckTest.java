package com.huawei.secospace.radius.server.authcommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Until the licence service has answered, every authentication from a known NAS is rejected
 * (error 128), whatever its credentials.
 */
class LicenceCheckTest extends RadiusJobSupport {
    @BeforeAll
    static void setUp() throws Exception {
        openIntake();
    }

    @Test
    void requestIsRejectedUntilTheLicenceServiceAnswers() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            nas.send(nas.request("alice").password("secret").attr(4, new byte[] {127, 0, 0, 1}));
            RadiusRequest request = take();
            try {
                RadiusHandler.handleRadiusRequest(request);
            } catch (BusinessException e) {
                // a rejected request ends with this exception after the reply went out
            }
            assertEquals(RadiusClient.REJECT, nas.receive().code);
            assertTrue(request.getAuthProcessStep().startsWith("128&"), request.getAuthProcessStep());
        }
    }
}
