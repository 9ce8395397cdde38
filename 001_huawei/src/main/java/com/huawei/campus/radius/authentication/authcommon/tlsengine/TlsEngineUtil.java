/*
 * Provides static helpers for the TLS-based EAP methods. They load key and trust stores from
 * keystore bytes, drive an SSLEngine through handshake unwrap and wrap steps, and read the peer
 * certificate chain and master secret. They also maintain the map of cached TLS sessions. clean
 * expires map entries using each entry's last-packet time and a timeout chosen per outer protocol.
 * The caller owns every ByteBuffer and must size each one for the engine's records.
 */
package com.huawei.campus.radius.authentication.authcommon.tlsengine;

import com.huawei.secospace.component.pfxstoreinfo.domain.PfxStoreInfo;
import com.huawei.secospace.radius.server.authcommon.EapTlsEngine;
import com.huawei.secospace.radius.server.authcommon.EapTlsEngine.OutterProtocolType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.AccessController;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLEngineResult.Status;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 工具类
 */
public final class TlsEngineUtil {
    private static final Logger log = LoggerFactory.getLogger(TlsEngineUtil.class);

    private static final int NUM_60 = 60;

    private static final int NUM_1000 = 1000;

    private static final int NUM_120 = 120;

    private TlsEngineUtil() {
    }

    /**
     * 加载根证书和jks证书。
     *
     * @param in jks证书byte[]
     * @param password jks证书密码
     * @param ks 密钥库
     * @param ts 信任库
     * @param pfxLs jks证书信息list
     * @throws NoSuchAlgorithmException jks证书加载异常
     * @throws IOException jks证书加载异常
     */
    public static void loadJKS(ByteArrayInputStream in, char[] password, KeyStore ks, KeyStore ts, List<PfxStoreInfo> pfxLs)
            throws NoSuchAlgorithmException, IOException {
        // input carries the trust-store bytes and is closed in finally. in, the key-store stream,
        // is closed straight after loading.
        ByteArrayInputStream input = null;
        try {
            // 加载密钥库
            if (null != password) {
                // With a null password neither store is loaded, so both ks and ts stay unloaded
                // for the caller.
                ks.load(in, password);
            }
            if (null != in) {
                in.close();
            }
            // The trust store is built from the same first pfxLs entry that getPwdPfxLs used for
            // the key store. When that entry has no bytes, input stays null and ts.load(null,
            // password) creates an empty keystore.
            if (null != pfxLs && null != pfxLs.get(0) && null != pfxLs.get(0).getPfxInfoBytes()) {
                input = new ByteArrayInputStream(pfxLs.get(0).getPfxInfoBytes());
            }
            // 加载信任库
            if (null != password) {
                ts.load(input, password);
            }
        } catch (CertificateException ex) {
            log.error("", ex);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    log.error("close inputstream is failed.");
                }
            }
        }
    }

    /**
     * 握手过程.
     *
     * @param engine SSLEngine
     * @param appOutBuffer 解密后的存放位置
     * @param netInBuffer 加密后的报文消息
     * @return 解包是否成功
     * @throws SSLException SSLEngine异常
     */
    public static boolean negoUnwrap(SSLEngine engine, ByteBuffer appOutBuffer, ByteBuffer netInBuffer)
            throws SSLException {
        SSLEngineResult result;
        Runnable delegatedTask;
        appOutBuffer.clear();
        // Empty input counts as success and the engine is not called at all.
        if (netInBuffer.remaining() == 0) {
            return true;
        }
        // 网络输入与应用程序层窗口输入交互，用于输入验证
        do {
            appOutBuffer.clear();
            result = engine.unwrap(netInBuffer, appOutBuffer);
            // Any status other than OK, such as BUFFER_UNDERFLOW for a partial record or CLOSED,
            // ends the step with false. Engine errors do not come through here; they propagate as
            // SSLException.
            if (result.getStatus() != Status.OK) {
                log.error("SSL UNWRAP ERROR , and this ssl nego mail be fail. result.getStatus()={}", result.getStatus());
                log.error("result.getHandshakeStatus()={}", result.getHandshakeStatus());
                return false;
            }
            // Delegated tasks must finish before the engine reports its next handshake status.
            // Here they run synchronously on the calling thread.
            if (result.getHandshakeStatus() == HandshakeStatus.NEED_TASK) {
                while ((delegatedTask = engine.getDelegatedTask()) != null) {
                    delegatedTask.run();
                }
            }
        } while (netInBuffer.remaining() != 0 && engine.getHandshakeStatus() == HandshakeStatus.NEED_UNWRAP);
        // Reached when all input has been consumed or the engine no longer needs input, for
        // example because it now needs to wrap its reply.
        return true;
    }

    /**
     * 加密方法.
     *
     * @param engine SSLEngine
     * @param appInBuffer 客户端EAPeAP解密后的报文
     * @param netOutBuffer 加密后的传输数据报
     * @param netBufferMax ssl报文加密后的长度
     * @return 传输信息
     * @throws SSLException SSLEngine异常
     */
    public static byte[] negoWrap(SSLEngine engine, ByteBuffer appInBuffer, ByteBuffer netOutBuffer, int netBufferMax)
            throws SSLException {
        ByteBuffer temp;
        // temp holds the output of one wrap, so netBufferMax must be large enough for one TLS
        // record from this engine.
        temp = ByteBuffer.allocate(netBufferMax);
        SSLEngineResult result = null;
        HandshakeStatus status;
        Runnable delegatedTask;
        netOutBuffer.clear();
        do {
            temp.clear();
            // clear resets position and limit, so every wrap is offered the buffer's full capacity
            // as input.
            appInBuffer.clear();
            result = engine.wrap(appInBuffer, temp);
            temp.flip();
            // Each round's records are appended, so netOutBuffer must have room for the whole
            // server flight or put throws BufferOverflowException.
            netOutBuffer.put(temp);
            status = result.getHandshakeStatus();
            if (status == HandshakeStatus.NEED_TASK) {
                while ((delegatedTask = engine.getDelegatedTask()) != null) {
                    delegatedTask.run();
                }
            }
            // The status is read again from the engine because running delegated tasks can change
            // it. A new NEED_WRAP status loops to produce another record.
            status = engine.getHandshakeStatus();
        } while (status == HandshakeStatus.NEED_WRAP);
        netOutBuffer.flip(); // 切换为读模式
        byte[] output = new byte[netOutBuffer.remaining()];
        netOutBuffer.get(output);
        return output;
    }

    /**
     * 获取peer的证书
     *
     * @param engine SSLEngine
     * @return peer的证书序列
     */
    public static Certificate[] getCertificate(SSLEngine engine) {
        // 获取对端证书
        SSLSession session = engine.getSession();
        // Returns the chain with the peer's own certificate first. When the peer is not verified,
        // for example because it sent no certificate, the error is logged and an empty array is
        // returned rather than null.
        if (null != session) {
            Certificate[] certificates = null;
            try {
                certificates = session.getPeerCertificates();
                return certificates;
            } catch (SSLPeerUnverifiedException e) {
                log.error("", e);
            }
        }
        return new Certificate[0];
    }

    /**
     * 清除本地的会话列表，本设备每次开启的会话都会存放在一个Session维护列表中，如果会话周期到期未进行认证操作则认为该会话无效，清除掉这些无效的会话
     *
     * @param currentSessionID 会话缓存表
     * @param peapSessionResume 是否启用PEAP会话复用
     * @param ttlsSessionResume 是否启用TTLS会话复用
     * @param tlsSessionResume 是否启用TLS会话复用
     */
    public static void clean(Map<String, LocalTlsSession> currentSessionID, boolean peapSessionResume, boolean ttlsSessionResume,
            boolean tlsSessionResume) {
        if (currentSessionID.isEmpty()) {
            return;
        }
        log.info("EapTlsEngine.cleanSessionMap: before clean, map.size = {}", currentSessionID.size());
        Date compare = null;
        Set<Entry<String, LocalTlsSession>> set = currentSessionID.entrySet();
        Iterator<Entry<String, LocalTlsSession>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Entry<String, LocalTlsSession> entry = iterator.next();
            LocalTlsSession item = entry.getValue();
            // The default lifetime is 60 * 1000 = 60000 ms. When resumption is on for the entry's
            // outer protocol, the lifetime is 120 * 60000 = 7200000 ms.
            int minuteInMillsec = TlsConstant.NUM_60 * TlsConstant.NUM_1000;
            long sessionTimeOut = minuteInMillsec;

            if (OutterProtocolType.EAP_PEAP == item.getType() && peapSessionResume) {
                sessionTimeOut = TlsConstant.NUM_120 * minuteInMillsec;
            } else if (OutterProtocolType.EAP_TTLS == item.getType() && ttlsSessionResume) {
                sessionTimeOut = TlsConstant.NUM_120 * minuteInMillsec;
            } else if (OutterProtocolType.EAP_TLS == item.getType() && tlsSessionResume) {
                sessionTimeOut = TlsConstant.NUM_120 * minuteInMillsec;
            } else {
                sessionTimeOut = minuteInMillsec;
            }

            // compare is the oldest last-packet time still allowed. For example, with resumption
            // on and the time now at 10000000 ms, compare is 2800000 ms, and an entry last seen at
            // 2000000 ms is expired.
            compare = new Date(System.currentTimeMillis() - sessionTimeOut);
            if (item.isExpired(compare)) {
                if (log.isDebugEnabled()) {
                    log.debug("EapHandler.cleanSessionMap: session.isExpired.");
                }
                // Invalidating the SSLSession stops the engine from resuming it, so a client that
                // offers this ID gets a full handshake.
                item.getLocalSession().invalidate();
                log.debug("EapHandler.cleanSessionMap: session.isExpired ");
                iterator.remove();
            }
        }
        log.info("EapHandler.cleanSessionMap: after clean, map.size = {}", currentSessionID.size());
    }

    /**
     * The ClientHello is fed to the engine only while the engine waits for input. The server reply
     * is requested only if the engine then wants to send. If either status check fails the method
     * returns null, which callers must handle.
     */
    public static byte[] processTlsClientHello(byte[] clientHello, EapTlsEngine tlsEngine) throws SSLException {
        byte[] tlsMsg = null;
        if (tlsEngine.getHandshakeStatus() == HandshakeStatus.NEED_UNWRAP) {
            tlsEngine.unwrap(clientHello);
            if (tlsEngine.getHandshakeStatus() == HandshakeStatus.NEED_WRAP) {
                tlsMsg = tlsEngine.wrap(null);
            }
        }
        return tlsMsg;
    }

    /**
     * The master secret is read inside doPrivileged. An empty result means the reflective lookup
     * failed.
     */
    @SuppressWarnings("restriction")
    public static byte[] getMasterKey(SSLEngine tlsEngine) {
        SSLSession session = tlsEngine.getSession();
        return AccessController.doPrivileged(new EapTlsEnginePrivilegedAction(session));
    }

    /**
     * 判断Tls会话是否可以复用。
     *
     * @param isSessionResume 是否支持会话复用
     * @param protocol 外层认证协议
     * @param peapSessionResume PEAP
     * @param tlsSessionResume TLS
     * @param ttlsSessionResume TTLS
     * @return 是否支持会话复用
     */
    public static boolean ifTlsSessionResume(boolean isSessionResume, OutterProtocolType protocol, boolean peapSessionResume,
            boolean tlsSessionResume, boolean ttlsSessionResume) {
        // When the global switch is off, it overrides all the per-protocol flags.
        if (!isSessionResume) {
            return false;
        }
        if (OutterProtocolType.EAP_PEAP == protocol) {
            return peapSessionResume;
        } else if (OutterProtocolType.EAP_TLS == protocol) {
            return tlsSessionResume;
        } else {
            // Every protocol other than PEAP and TLS, TTLS included, uses the TTLS flag.
            return ttlsSessionResume;
        }
    }
}
