/*
 * Converts between TLS records and plaintext with an SSLEngine and keeps the map of cached TLS
 * sessions that TlsEngineUtil.clean later expires. updateTlsSessionMap adds or refreshes the entry
 * for the engine's current session. When a client resumes, getLocalTlsSession copies the current
 * request's user details onto the cached entry. getPwdPfxLs takes the keystore bytes and password
 * from the first stored entry, or else from the local radius.p12 file, and hands them to
 * TlsEngineUtil.loadJKS.
 */
package com.huawei.campus.radius.authentication.authcommon.tlsengine;

import com.huawei.campus.core.common.config.properties.PropertiesConfigConstant;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.secospace.component.pfxstoreinfo.domain.PfxStoreInfo;
import com.huawei.secospace.radius.server.authcommon.EapTlsEngine.OutterProtocolType;
import com.huawei.secospace.radius.server.authcommon.EapTlsEngineUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RADIUS TLS 处理类
 *
 */
public final class TlsMsgHandler {
    private static final Logger log = LoggerFactory.getLogger(TlsMsgHandler.class);

    /**
     * When the map grows past this many sessions, it is emptied completely rather than trimmed.
     */
    private static final int MAX_SESSION_RESUME = 10000;

    private TlsMsgHandler() {
    }

    /**
     * SSL解密报文消息
     *
     * @param inBuffer 待解密的SSL报文
     * @param appOutBuffer ssl缓存信息
     * @param engine SSLEngine
     * @return ssl解密后数据
     * @throws SSLException ssl解密异常
     */
    public static byte[] decryptMessage(ByteBuffer inBuffer, ByteBuffer appOutBuffer, SSLEngine engine) throws SSLException {
        appOutBuffer.clear();
        // Unwraps until all input is consumed or an unwrap call cannot proceed, so appOutBuffer
        // must be large enough for the plaintext of every record.
        while (inBuffer.hasRemaining()) {
            SSLEngineResult result = engine.unwrap(inBuffer, appOutBuffer);
            // Stopping on a non-OK status or on zero bytes consumed prevents an endless loop, for
            // example when only half a record remains (BUFFER_UNDERFLOW).
            if (result.getStatus() != SSLEngineResult.Status.OK || result.bytesConsumed() == 0) {
                break;
            }
        }
        appOutBuffer.flip();
        byte[] message = new byte[appOutBuffer.remaining()];
        appOutBuffer.get(message);
        return message;
    }

    /**
     * SSL加密报文消息
     *
     * @param inBuffer 待加密的TLS报文
     * @param netOutBuffer ssl缓存信息
     * @param engine SSLEngine
     * @return ssl加密后数据
     * @throws SSLException ssl加密异常
     */
    public static byte[] encryptMessage(ByteBuffer inBuffer, ByteBuffer netOutBuffer, SSLEngine engine) throws SSLException {
        netOutBuffer.clear();
        // One wrap call yields at most one TLS record. inBuffer must be in read mode and
        // netOutBuffer must fit the record; otherwise nothing is written and an empty array is
        // returned.
        engine.wrap(inBuffer, netOutBuffer);
        netOutBuffer.flip();
        byte[] message = new byte[netOutBuffer.remaining()];
        netOutBuffer.get(message);
        return message;
    }

    /**
     * 获取用户会话对象
     *
     * @param session 用户session对象
     * @param id 会话ID
     * @param currentSessionID 会话缓存表
     * @param protocol 外层认证协议
     * @return 会话对象
     */
    public static LocalTlsSession getLocalTlsSession(AcmEapSession session, String id, Map<String, LocalTlsSession> currentSessionID,
            OutterProtocolType protocol) {
        // Returns null when the ID was never cached or was removed by clean or by the size cap, so
        // callers treat null as no resumable session.
        LocalTlsSession tlsSession = currentSessionID.get(id);
        if (tlsSession == null) {
            return null;
        }
        // Fields are overwritten from the current request, so a resumed entry reflects the latest
        // user, protocol and client. Account and user name keep their earlier values when the
        // request has none.
        tlsSession.setOrgId(session.getOrgId());
        if (null != session.getAccount()) {
            tlsSession.setAccount(session.getAccount().getAccountName());
        }
        if (null != session.getAccountName()) {
            tlsSession.setUserName(session.getAccountName().clone());
        }
        tlsSession.setType(protocol);
        tlsSession.setAuthentiationProtocal(session.getAuthentiationProtocal());
        tlsSession.setInnerAccountInfoChange(session.isInnerAccountInfoChange());
        // Session复用时候添加无线账号缓存标志位更新
        tlsSession.setWirelessAuth(session.isWirelessAuth());
        tlsSession.setWirelessInnerAuthAccountChange(session.isWirelessInnerAuthAccountChange());
        tlsSession.setAdComputerNameAuth(session.isAdComputerNameAuth());
        // 数据来源
        tlsSession.setMac(session.getStationId());
        tlsSession.setDataSource(session.getDataSource());
        tlsSession.setDataSourceId(session.getDataSourceId());
        return tlsSession;
    }

    /**
     * 更新会话id
     *
     * @param currentSessionID 会话缓存表
     * @param engine SSLEngine
     */
    public static void updateTlsSessionMap(Map<String, LocalTlsSession> currentSessionID, SSLEngine engine) {
        // The cap is checked before insertion: with 10001 entries the map is emptied and then
        // holds only this session.
        if (currentSessionID.size() > MAX_SESSION_RESUME) {
            log.error("memory release error. protect and clean all session map, size= {}", currentSessionID.size());
            currentSessionID.clear();
        }
        SSLSession current = engine.getSession();
        if (null != current) {
            // The session ID bytes are decoded as UTF-8 to form the key, so the same ID always
            // gives the same key.
            String id = new String(current.getId(), StandardCharsets.UTF_8);
            LocalTlsSession tlsSession = currentSessionID.get(id);
            if (null == tlsSession) {
                // A new entry's last-packet time is its creation time, which is where its timeout
                // in clean starts.
                currentSessionID.put(id, new LocalTlsSession(current));
            } else {
                // An existing entry keeps its user details and last-packet time; only its
                // SSLSession object is replaced.
                tlsSession.setLocalSession(current);
                currentSessionID.put(id, tlsSession);
            }
        }
    }

    /**
     * 获取密码库、信任库、Jks证书
     *
     * @param ks 密码库
     * @param ts 信任库
     * @param pfxLs jks证书
     * @return 证书密码
     * @throws NoSuchAlgorithmException 证书加载异常
     */
    public static char[] getPwdPfxLs(KeyStore ks, KeyStore ts, List<PfxStoreInfo> pfxLs) throws NoSuchAlgorithmException {
        char[] password = new char[0];
        // 添加BouncyCastleProvider，安全方案
        Security.addProvider(new BouncyCastleProvider());
        byte[] pfxStoreBinary = null;
        // 客户端密码库
        ByteArrayInputStream in = null;
        try {
            if (null == pfxLs || pfxLs.isEmpty()) {
                // 获取本地证书和密钥信息
                pfxStoreBinary = getBytesByFilePath(PropertiesConfigConstant.CER_BASE_PATH + "radius.p12");
                // A missing or unreadable file gives an empty array, and the stores are then left
                // unloaded.
                if (pfxStoreBinary.length == 0) {
                    log.error("pfxStoreBinary is null");
                    return new char[0];
                }
                in = new ByteArrayInputStream(pfxStoreBinary);
                PfxStoreInfo pInfo = new PfxStoreInfo();
                pInfo.setPfxInfoBytes(pfxStoreBinary);
                pInfo.setUploadFileName("radius.p12");
                String originalData = EapTlsEngineUtil.readLocalPassData();
                password = EapTlsEngineUtil.decrypt(originalData);
                pInfo.setPassword(originalData);
                // Appending the default entry lets loadJKS load the trust store from the same
                // bytes. A null list skips this step, and the trust store becomes empty.
                if (null != pfxLs) {
                    pfxLs.add(pInfo);
                }
            } else {
                // 获取各个证书的密钥库
                if (null != pfxLs.get(0) && null != pfxLs.get(0).getPfxInfoBytes()) {
                    in = new ByteArrayInputStream(pfxLs.get(0).getPfxInfoBytes());
                    // Only the first entry is used. If that entry or its bytes are null, in stays
                    // null and the key store is loaded empty with an empty password.
                    password = EapTlsEngineUtil.decrypt(pfxLs.get(0).getPassword());
                }
            }
            TlsEngineUtil.loadJKS(in, password, ks, ts, pfxLs);
        } catch (IOException e) {
            log.error("Load JKS error!");
        } finally {
            if (in != null) {
                try {
                    // loadJKS has already closed in, and closing a ByteArrayInputStream again has
                    // no effect.
                    in.close();
                } catch (IOException e) {
                    log.error("loadJKS failed");
                }
            }
        }
        // The password is returned even when loading failed with an IOException, which is only
        // logged.
        return password;
    }

    private static byte[] getBytesByFilePath(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return new byte[0];
        }
        // java8 io自动关闭语法.
        try (BufferedInputStream in = new BufferedInputStream(Files.newInputStream(Paths.get(file.toURI())));
             ByteArrayOutputStream out = new ByteArrayOutputStream(TlsConstant.NUM_1024)) {
            byte[] temp = new byte[TlsConstant.NUM_1024];
            // Writing only readSize bytes per chunk keeps a short final read from adding stale
            // bytes.
            int readSize = in.read(temp);
            while (readSize != -1) {
                out.write(temp, 0, readSize);
                readSize = in.read(temp);
            }
            return out.toByteArray();
        } catch (IOException e) {
            log.error("get bytes from radius certificate error");
        }
        // Read errors and a missing file both give an empty array, which getPwdPfxLs treats as no
        // certificate.
        return new byte[0];
    }
}
