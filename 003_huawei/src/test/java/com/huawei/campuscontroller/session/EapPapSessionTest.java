/*
 * Checks EAP handling. A 300-byte EAP packet is split into EAP-Message attributes and joined
 * again, each AcmEapSession gets its own State attribute, and retransmitVerify compares a message
 * with the session's last identifier and last response. A second test counts how many isExpired
 * polls an AcmPapSession answers before it expires.
 */
package com.huawei.campuscontroller.session;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * EAP sessions reassemble EAP-Message attributes, spot retransmissions and carry a State; PAP sessions expire.
 */
class EapPapSessionTest {
    @Test
    void eapMessageIsReassembledAndRetransmissionSpotted() {
        // EAP header: code 2, identifier 9, big-endian length 300 and type 25; the remaining bytes
        // are filler.
        byte[] eap = new byte[300];
        eap[0] = 2;
        eap[1] = 9;
        eap[2] = 300 >> 8;
        eap[3] = (byte) (300 & 0xFF);
        eap[4] = 25;
        for (int i = 5; i < eap.length; i++) {
            eap[i] = (byte) i;
        }
        // One attribute holds at most 253 value bytes, so 300 bytes split into 253 and 47.
        List<RadiusAttribute> parts = RadiusAttribute.buildRadiusAttributes((byte) 79, eap);
        assertEquals(2, parts.size());
        EapMessage joined = EapMessage.buildFromRadiusAttributeList(parts);
        assertArrayEquals(eap, joined.getMessageBytes());
        assertEquals(25, joined.getEapType());
        // The header still claims 300 bytes but only 200 are present, so no message is built.
        assertNull(EapMessage.buildFromRecvMessage(Arrays.copyOf(eap, 200)));

        RadiusRequest request = new RadiusRequest();
        request.setTenantId("t1");
        AcmEapSession session = new AcmEapSession(request);
        assertEquals("t1", session.getTenantId());
        // The State is attribute 24 of length 16, and a second session built from the same request
        // gets a different value.
        assertEquals(24, session.getState().getType());
        assertEquals(16, session.getState().getLength());
        assertNotEquals(Arrays.toString(session.getState().getAttributeValue()),
            Arrays.toString(new AcmEapSession(request).getState().getAttributeValue()));

        // A new session has no last response, so nothing counts as a retransmission. Once
        // identifier 9 and a last response are recorded, the joined message with identifier 9
        // counts, while a message with identifier 10 does not.
        assertFalse(joined.retransmitVerify(session));
        session.setLastResponseEap(EapMessage.buildEapReqIdentity((byte) 9));
        session.setLastRecvIdentifier((byte) 9);
        assertTrue(joined.retransmitVerify(session));
        assertTrue(joined.currentResponseVerify(session));
        assertFalse(EapMessage.buildEapSuccess((byte) 10).retransmitVerify(session));
    }

    @Test
    void papSessionExpiresAfterItsPolls() {
        AcmPapSession session = new AcmPapSession();
        int polls = 0;
        // polls counts the calls that returned false, so the 62nd call is the first to report
        // expiry.
        while (!session.isExpired()) {
            polls++;
        }
        assertEquals(61, polls);
        session.resetExpired();
        assertFalse(session.isExpired());
    }
}
