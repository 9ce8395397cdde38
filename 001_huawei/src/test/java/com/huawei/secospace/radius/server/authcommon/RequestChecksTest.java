package com.huawei.secospace.radius.server.authcommon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campuscontroller.request.RadiusRequest;

import java.net.SocketTimeoutException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The checks RadiusHandler makes on a request before any method: a NAS the device service doesn't
 * know gets no reply, and a Message-Authenticator that doesn't match the shared secret fails.
 */
class RequestChecksTest extends RadiusJobSupport {
    @BeforeAll
    static void setUp() throws Exception {
        openIntake();
    }

    @Test
    void unknownNasGetsNoReply() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            nas.send(nas.request("alice").password("secret").attr(4, new byte[] {127, 0, 0, 9}).signed());
            RadiusHandler.handleRadiusRequest(take());
            assertThrows(SocketTimeoutException.class, nas::receive);
        }
    }

    @Test
    void messageAuthenticatorIsCheckedWithTheSharedSecret() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET);
            RadiusClient stranger = new RadiusClient(port, "other-secret")) {
            nas.send(nas.request("alice").password("secret").attr(4, new byte[] {127, 0, 0, 1}).signed());
            RadiusRequest signed = take();
            // setAcmAuthSwitchParameter has to succeed on each request before
            // verifyMessageAuthenticator is called on it.
            assertTrue(signed.setAcmAuthSwitchParameter());
            assertTrue(RadiusHandler.verifyMessageAuthenticator(signed));
            // The address is the same, so the same registered secret is used for the check. The
            // HMAC was made with other-secret, though, so verification fails.
            stranger.send(stranger.request("alice").password("secret").attr(4, new byte[] {127, 0, 0, 1}).signed());
            RadiusRequest forged = take();
            assertTrue(forged.setAcmAuthSwitchParameter());
            assertFalse(RadiusHandler.verifyMessageAuthenticator(forged));
        }
    }
}
