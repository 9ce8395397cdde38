/*
 * Wraps a JDK SSLEngine to run the TLS handshake and record protection for EAP-PEAP, EAP-TLS and
 * EAP-TTLS, and derives MPPE keys from it. unwrap feeds client messages in and, on its first call,
 * reads the client random and session ID out of the ClientHello; wrap produces server messages
 * and, from its first handshake output, reads the server random, echoed session ID and chosen
 * cipher suite. Those values drive the lazy key derivation and the session-resume decision. A
 * static map from session ID to LocalTlsSession is shared by all instances, and static flags hold
 * per-protocol resume and fast-reconnect settings.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.radius.authentication.authcommon.tlsengine.LocalTlsSession;
import com.huawei.campus.radius.authentication.authcommon.tlsengine.TlsEngineUtil;
import com.huawei.campus.radius.authentication.authcommon.tlsengine.TlsMsgHandler;
import com.huawei.campus.radius.authentication.authcommon.tlsengine.TlsSessionUtil;
import com.huawei.campus.radius.securitycenter.EapTlsCipherSuiteHandler;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.enterprise.naas.rdbms.util.StringUtil;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EapTlsEngine {

    private static final Logger log = LoggerFactory.getLogger(EapTlsEngine.class);

    /**
     * Shared by every engine instance; keys are raw TLS session ID bytes decoded as UTF-8 both
     * when stored and when looked up, so both decodings must stay identical.
     */
    private static Map<String, LocalTlsSession> currentSessionID = new ConcurrentHashMap<>();

    //whether session resume is enabled for each protocol.
    private static boolean peapSessionResume;

    private static boolean tlsSessionResume;

    private static boolean ttlsSessionResume;

    /**
     * The PEAP reconnect flag applies to EAP_PEAP and the TTLS flag to every other protocol, as
     * chosen in isFastReconnect.
     */
    private static boolean eappeapReconnect;

    private static boolean eapttlsReconnect;

    /**
     * One minute in milliseconds, passed with the resume flags to the session-clearing logic in
     * unwrap.
     */
    private static int minuteInMillsec = 60000;

    public enum OutterProtocolType {
        EAP_PEAP, EAP_TLS, EAP_TTLS;
    }

    /**
     * Engine and buffers come in through the setters and must be set before wrap or unwrap is
     * called.
     */
    private SSLEngine engine;

    private byte[] clientRand;

    private byte[] serverRand;

    private byte[] mppeSendKey;

    private byte[] mppeRecvKey;

    //whether the server session ID equals the one sent by the client.
    private boolean isSessionResume;

    //whether the session was stored for a later session resume.
    private boolean needSessionResume;

    private int appBufferMax;

    private int netBufferMax;

    private ByteBuffer netOutBuffer;

    private ByteBuffer appOutBuffer;

    private ByteBuffer appInBuffer;

    private ByteBuffer netInBuffer;

    private byte[] clientSessionID;

    /**
     * Stays PEAP unless setProtocol is called.
     */
    private OutterProtocolType protocol = OutterProtocolType.EAP_PEAP;

    private String serverHelloCipherSuite;

    /**
     * read the configuration items during radius startup.
     */
    public static synchronized void init() {
        EapTlsEngineUtil.init();
    }

    /**
     * Create an EAP TLS engine.
     *
     * @param protocolType protocol
     * @param tenantID tenant
     * @return EapTlsEngine
     */
    public static EapTlsEngine createEapTlsEngine(OutterProtocolType protocolType, String tenantID) {

        return EapTlsEngineUtil.createEapTlsEngine(protocolType, tenantID);
    }

    /**
     * Delete sessions that have expired.
     */
    public static void cleanSessionMap() {

        EapTlsEngineUtil.cleanSessionMap(currentSessionID);
    }

    public SSLEngineResult.HandshakeStatus getHandshakeStatus() {

        return this.engine.getHandshakeStatus();
    }

    /**
     * generate EAP encrypted key.
     */
    private void generateMppeKey(String label, String cipherSuite) {
        //seed = clientRand + serverRand
        byte[] seed = new byte[this.clientRand.length + this.serverRand.length];
        // Both randoms must already be captured, the client's by unwrap and the server's by wrap,
        // or the copies throw; the 64-byte seed is client random followed by server random.
        System.arraycopy(this.clientRand, 0, seed, 0, this.clientRand.length);
        System.arraycopy(this.serverRand, 0, seed, this.clientRand.length, this.serverRand.length);

        // The derived output must hold at least 64 bytes: the first 32 become the receive key and
        // the next 32 the send key.
        byte[] out = TlsSessionUtil.getProtocalParam(label, cipherSuite, seed, this.engine);
        this.mppeRecvKey = new byte[32];
        System.arraycopy(out, 0, this.mppeRecvKey, 0, 32);
        this.mppeSendKey = new byte[32];
        System.arraycopy(out, 32, this.mppeSendKey, 0, 32);
    }

    /**
     * get the send encryption key.
     */
    public byte[] getMppeSendKey(String label) {

        // One call fills both keys, so the label given to whichever getter runs first is used for
        // both, and later labels are ignored.
        if (this.mppeSendKey == null) {
            generateMppeKey(label, this.serverHelloCipherSuite);
        }

        // A copy is returned so callers cannot alter the cached key.
        return null == mppeSendKey ? null : mppeSendKey.clone();
    }

    /**
     * get the receive encryption key.
     */
    public byte[] getMppeRecvKey(String label) {
        if (this.mppeRecvKey == null) {
            generateMppeKey(label, this.serverHelloCipherSuite);
        }

        return null == mppeRecvKey ? null : mppeRecvKey.clone();
    }

    /**
     * decrypt the TLS message from a client.
     */
    public byte[] unwrap(byte[] input) throws SSLException {
        // For extracting clientRand once only
        if (null == clientRand) {
            this.clientRand = new byte[32];
            // The first message is read as a ClientHello: TLS puts 5 record-header, 4
            // handshake-header and 2 version bytes before the 32-byte random, so the random spans
            // offsets 11 to 42, the session ID length is at 43 and the ID starts at 44, hence the
            // 44-byte minimum.
            if (null == input || input.length < 44) {
                log.warn("error msg input.");
                return new byte[0];
            }
            System.arraycopy(input, 11, this.clientRand, 0, 32);
            //recognize whether a session resume is performed based on the session id carried by the client.
            if (input[43] != 0 && input.length >= 76) {
                // A nonzero length with at least 76 bytes is read as a 32-byte ID at offsets 44 to
                // 75; when no map entry exists, null is passed on.
                this.clientSessionID = new byte[32];
                System.arraycopy(input, 44, this.clientSessionID, 0, 32);
                LocalTlsSession current = currentSessionID.get(new String(this.clientSessionID, StandardCharsets.UTF_8));

                TlsSessionUtil.setClearSessionFlag(current, peapSessionResume, tlsSessionResume, ttlsSessionResume, minuteInMillsec);
            }
        }
        // Every call, the first included, hands the whole input to the engine; the ClientHello
        // parsing above only reads it.
        this.netInBuffer = ByteBuffer.wrap(input);

        return TlsSessionUtil.negoWrapDecryptMsg(this.engine, this.netInBuffer, appOutBuffer);
    }

    /**
     * encrypt the data to the client during TLS handshake and data transmission.
     */
    public byte[] wrap(byte[] input) throws SSLException {
        // A null input reuses the existing application buffer; clear resets its position and limit
        // without erasing its bytes.
        if (null != input) {
            this.appInBuffer = ByteBuffer.wrap(input);
        } else {
            appInBuffer.clear();
        }
        SSLEngineResult.HandshakeStatus handshakeStatus = this.engine.getHandshakeStatus();
        // Once isHandStatus accepts the status, data is encrypted as application records;
        // otherwise only NEED_WRAP produces output and every other status returns an empty array.
        if (TlsSessionUtil.isHandStatus(handshakeStatus)) {
            return TlsMsgHandler.encryptMessage(appInBuffer, netOutBuffer, this.engine).clone();
        }

        if (handshakeStatus == SSLEngineResult.HandshakeStatus.NEED_WRAP) {
            byte[] out = TlsEngineUtil.negoWrap(this.engine, appInBuffer, this.netOutBuffer, netBufferMax);

            // The first handshake output is read as the ServerHello, laid out like the
            // ClientHello: server random at 11 to 42 and session ID at 44 to 75.
            if (null == this.serverRand) {
                this.serverRand = new byte[32];
                System.arraycopy(out, 11, this.serverRand, 0, 32);
                if (null != this.clientSessionID) {
                    //get Server Session ID.
                    byte[] serverSessionID = new byte[32];
                    System.arraycopy(out, 44, serverSessionID, 0, 32);
                    // In TLS a server that echoes the client's session ID is resuming that
                    // session, so equal IDs mark this handshake as resumed.
                    this.isSessionResume = Arrays.equals(serverSessionID, this.clientSessionID);
                }
            }

            //save cipherSuite in SeverHello
            if (StringUtil.isTrimStrEmpty(this.serverHelloCipherSuite) && out.length > 78) {
                // The two cipher-suite bytes follow the 32-byte session ID at offset 76; the suite
                // is taken once, from the first output longer than 78 bytes, turned to text by
                // bytesToString and mapped by EapTlsCipherSuiteHandler.
                byte[] hexCipherSuite = new byte[2];
                System.arraycopy(out, 76, hexCipherSuite, 0, 2);
                this.serverHelloCipherSuite = EapTlsCipherSuiteHandler.getServerHelloCipherSuite(
                        RadiusRequestBaseStaticHandler.bytesToString(hexCipherSuite));
            }

            return out;
        }

        return new byte[0];
    }

    public boolean ifSessionResume() {

        return TlsEngineUtil.ifTlsSessionResume(this.isSessionResume, this.protocol, peapSessionResume, tlsSessionResume, ttlsSessionResume);
    }

    /**
     * quick reconnection key negotiation with servers in PEAP and TTLS environments.
     */
    public boolean isFastReconnect() {

        if (OutterProtocolType.EAP_PEAP == this.protocol) {
            return eappeapReconnect;
        } else {
            return eapttlsReconnect;
        }
    }

    public void invalidateTlsSession() {

        TlsSessionUtil.invalidateTlsSession(this.engine, currentSessionID);
    }

    /**
     * Check whether the current session meets the requirements for session resume.
     * If so, the sessionID is added to the sessionID mapping table of the current node
     * to meet the requirements for session resume next time.
     */
    public void sessionNeedResume(AcmEapSession session) {
        SSLSession current = this.engine.getSession();
        // Returns without storing when the engine has no session or getLocalTlsSession yields
        // nothing, leaving needSessionResume false.
        if (null == current) {
            return;
        }
        String id = new String(current.getId(), StandardCharsets.UTF_8);
        LocalTlsSession tlsSession = TlsMsgHandler.getLocalTlsSession(session, id, currentSessionID, this.protocol);
        if (null == tlsSession) {
            return;
        }
        // Stored under the same UTF-8 decoding of the ID that unwrap uses for lookup on a later
        // ClientHello.
        currentSessionID.put(id, tlsSession);
        this.needSessionResume = true;
    }

    /**
     * Transfer the sessionID information to this session.
     */
    public void setSessionResumeInfo(AcmEapSession session) {
        SSLSession current = this.engine.getSession();
        TlsSessionUtil.setTlsSessionResumeInfo(session, current, currentSessionID);
    }

    /**
     * Delete expired or deleted sessions.
     */
    public void updateSessionMap() {

        TlsMsgHandler.updateTlsSessionMap(currentSessionID, this.engine);
    }

    /**
     * Obtain the certificate chain transmitted by the client.
     *
     * @return certificates
     */
    public Certificate[] getPeerCertificates() {

        return TlsEngineUtil.getCertificate(this.engine);
    }

    public static boolean isPeapSessionResume() {
        return peapSessionResume;
    }

    public static boolean isTlsSessionResume() {
        return tlsSessionResume;
    }

    public static boolean isTtlsSessionResume() {
        return ttlsSessionResume;
    }

    public void setEngine(SSLEngine engine) {
        this.engine = engine;
    }

    public boolean isNeedSessionResume() {
        return this.needSessionResume;
    }

    public void setAppBufferMax(int appBufferMax) {
        this.appBufferMax = appBufferMax;
    }

    public void setNetBufferMax(int netBufferMax) {
        this.netBufferMax = netBufferMax;
    }

    public void setNetOutBuffer(ByteBuffer netOutBuffer) {
        this.netOutBuffer = netOutBuffer;
    }

    public void setAppOutBuffer(ByteBuffer appOutBuffer) {
        this.appOutBuffer = appOutBuffer;
    }

    public void setAppInBuffer(ByteBuffer appInBuffer) {
        this.appInBuffer = appInBuffer;
    }

    public void setNetInBuffer(ByteBuffer netInBuffer) {
        this.netInBuffer = netInBuffer;
    }

    public OutterProtocolType getProtocol() {
        return this.protocol;
    }

    public void setProtocol(OutterProtocolType protocol) {
        this.protocol = protocol;
    }
}
