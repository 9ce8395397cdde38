/*
 * Static helpers for TLS-based EAP (PEAP, TTLS, TLS) built around a JDK SSLEngine. They invalidate
 * sessions, decide from resumption settings and session age whether a finished session is dropped,
 * and copy stored resumption data into an EAP session. They also derive 128 bytes of key material
 * from the master secret through a protocol-specific PRF, and route inbound data either to
 * decryption or to handshake unwrapping. The only shared state is the caller's map of
 * LocalTlsSession entries, keyed by the TLS session ID bytes decoded as UTF-8.
 */
package com.huawei.campus.radius.authentication.authcommon.tlsengine;

import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.radius.authutil.MppeKeyHelper;
import com.huawei.secospace.radius.server.authcommon.EapTlsEngine;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tls session util
 *
 */
public final class TlsSessionUtil {
    private static final Logger log = LoggerFactory.getLogger(TlsSessionUtil.class);

    private TlsSessionUtil() {
    }

    /**
     * Invalidates the engine's current session and drops its map entry, so a later resumption
     * lookup for that ID finds nothing; a null session leaves both the engine and the map
     * untouched.
     */
    public static void invalidateTlsSession(SSLEngine engine, Map<String, LocalTlsSession> currentSessionID) {
        SSLSession current = engine.getSession();
        if (current != null) {
            current.invalidate();
            // The key must be built exactly as in setTlsSessionResumeInfo (ID bytes decoded as
            // UTF-8), or the remove misses the entry.
            currentSessionID.remove(new String(current.getId(), StandardCharsets.UTF_8));
            if (log.isDebugEnabled()) {
                log.debug("clean single tlsSessionMap");
            }
        }
    }

    /**
     * The flag starts true, so a session is invalidated unless resumption is enabled for its outer
     * protocol and isExpired returns false for the cut-off time; when resumption is off for that
     * protocol it is always invalidated.
     */
    public static void setClearSessionFlag(LocalTlsSession current, boolean peapSessionResume, boolean tlsSessionResume,
                                           boolean ttlsSessionResume, int minuteInMillsec) {
        if (current != null) {
            boolean clearSessionFlag = true;
            if (EapTlsEngine.OutterProtocolType.EAP_PEAP == current.getType() && peapSessionResume) {
                // The cut-off is 2 * 60 * minuteInMillsec before now; with minuteInMillsec = 60000
                // that is 7,200,000 ms, two hours back.
                long sessionTimeOut = 2L * 60 * minuteInMillsec;
                Date compare = new Date(System.currentTimeMillis() - sessionTimeOut);
                clearSessionFlag = current.isExpired(compare);
            } else if (EapTlsEngine.OutterProtocolType.EAP_TTLS == current.getType() && ttlsSessionResume) {
                long sessionTimeOut = 2L * 60 * minuteInMillsec;
                Date compare = new Date(System.currentTimeMillis() - sessionTimeOut);
                clearSessionFlag = current.isExpired(compare);
            } else if (EapTlsEngine.OutterProtocolType.EAP_TLS == current.getType() && tlsSessionResume) {
                long sessionTimeOut = 2L * 60 * minuteInMillsec;
                Date compare = new Date(System.currentTimeMillis() - sessionTimeOut);
                clearSessionFlag = current.isExpired(compare);
            }

            if (clearSessionFlag) {
                current.getLocalSession().invalidate();
            }
        }
    }

    /**
     * Copies the identity and authentication details saved with a resumable TLS session into the
     * new EAP session, so a resumed handshake carries on without a fresh inner authentication; an
     * unknown ID logs and copies nothing.
     */
    public static void setTlsSessionResumeInfo(AcmEapSession session, SSLSession current,
                                               Map<String, LocalTlsSession> currentSessionID) {
        if (current != null) {
            String id = new String(current.getId(), StandardCharsets.UTF_8);
            LocalTlsSession tlsSession = currentSessionID.get(id);
            if (tlsSession == null) {
                log.info("something error happen. session ID not found in map");
                return;
            }
            session.setOrgId(tlsSession.getOrgId());
            if (null != tlsSession.getUserName()) {
                session.setAccountName(tlsSession.getUserName().clone());
            }

            if (null != tlsSession.getDataSource()) {
                session.setDataSource(tlsSession.getDataSource());
            }

            if (null != tlsSession.getDataSourceId()) {
                session.setDataSourceId(tlsSession.getDataSourceId());
            }
            session.setAuthentiationProtocal(tlsSession.getAuthentiationProtocal());
            session.setInnerAccountInfoChange(tlsSession.isInnerAccountInfoChange());
            session.setWirelessAuth(tlsSession.isWirelessAuth());
            session.setWirelessInnerAuthAccountChange(tlsSession.isWirelessInnerAuthAccountChange());
            session.setAdComputerNameAuth(tlsSession.isAdComputerNameAuth());
        }
    }


    /**
     * Derives 128 bytes of keying material from the master secret, the label (default platform
     * charset) and the seed; the PRF variant depends on the negotiated protocol name, compared
     * ignoring case.
     */
    public static byte[] getProtocalParam(String label, String cipherSuite, byte[] seed, SSLEngine engine) {
        String protocolParam = engine.getSession().getProtocol();
        byte[] out = null;
        if ("tlsv1.2".equalsIgnoreCase(protocolParam)) {
            // Under TLS 1.2, a suite name containing "384" (e.g. one ending in SHA384) selects
            // computePRFOfTlsv1Dot2; any other or blank suite selects the SHA-256 variant. Other
            // protocols use computePRF.
            if (!StringUtil.isTrimStrEmpty(cipherSuite) && cipherSuite.contains("384")) {
                out = MppeKeyHelper.computePRFOfTlsv1Dot2(128, TlsEngineUtil.getMasterKey(engine),
                        label.getBytes(Charset.defaultCharset()), seed);
            } else {
                out = MppeKeyHelper.computePRFOfTlsv1Dot2SHA256(128, TlsEngineUtil.getMasterKey(engine),
                        label.getBytes(Charset.defaultCharset()), seed);
            }
        } else {
            out = MppeKeyHelper.computePRF(128, TlsEngineUtil.getMasterKey(engine),
                    label.getBytes(Charset.defaultCharset()), seed);
        }
        return out;
    }


    /**
     * With the handshake done, the inbound record is decrypted and the plaintext returned; with
     * NEED_UNWRAP the handshake is advanced instead. Every other status, and the unwrap path,
     * yields an empty array, so a zero length means no application data.
     */
    public static byte[] negoWrapDecryptMsg(SSLEngine engine, ByteBuffer netInBuffer, ByteBuffer appOutBuffer)
            throws SSLException {
        HandshakeStatus handshakeStatus = engine.getHandshakeStatus();
        if (isHandStatus(handshakeStatus)) {
            // clone hands the caller its own array, separate from the one the message handler
            // returned.
            return TlsMsgHandler.decryptMessage(netInBuffer, appOutBuffer, engine).clone();
        } else if (handshakeStatus == HandshakeStatus.NEED_UNWRAP) {
            TlsEngineUtil.negoUnwrap(engine, appOutBuffer, netInBuffer);
        }
        return new byte[0];
    }

    /**
     * True for FINISHED or NOT_HANDSHAKING, the two states in which application data can be
     * decrypted.
     */
    public static boolean isHandStatus(HandshakeStatus handshakeStatus) {
        return handshakeStatus == HandshakeStatus.FINISHED
                || handshakeStatus == HandshakeStatus.NOT_HANDSHAKING;
    }
}
