/*
 * Builds the server-side TLS contexts used for EAP-TLS, EAP-TTLS and EAP-PEAP, and wraps a
 * configured SSLEngine with its buffers for each handshake. Three default contexts are created at
 * class load and by reset(), but they can only make engines after init() loads the PKCS12 stores
 * through the BouncyCastle provider and initialises all three with one key manager and a custom
 * trust manager. createEapTlsEngine first looks for a tenant context cached under the tenant id
 * plus the protocol. If none is cached, it builds one from the tenant's stored key certificate,
 * and otherwise it falls back to the default context for that protocol. clearCurrentSSLContext
 * drops a tenant's cached contexts, so the next handshake rebuilds them from the current
 * certificate.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherUtil;
import com.huawei.campus.accesscommon.paramterconfig.entity.RadiusCertInfoEntity;
import com.huawei.campus.accesscommon.paramterconfig.service.RadiusCertResServiceImpl;
import com.huawei.campus.core.common.config.properties.PropertiesConfigConstant;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.core.util.ControllerAddressUtil;
import com.huawei.campus.radius.authentication.authcommon.tlsengine.LocalTlsSession;
import com.huawei.campus.radius.authentication.authcommon.tlsengine.TlsEngineUtil;
import com.huawei.campus.radius.authentication.authcommon.tlsengine.TlsMsgHandler;
import com.huawei.campus.radius.certmgmt.util.CertMgmtUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.pfxstoreinfo.domain.PfxStoreInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ssl tls引擎初始化
 */
public final class EapTlsEngineUtil {

    private static final Logger LOG = LoggerFactory.getLogger(EapTlsEngineUtil.class);
    /**
     * Added to the JCA provider list only when no provider named BC was present when the class
     * loaded.
     */
    private static BouncyCastleProvider bouncyCastleProvider = new BouncyCastleProvider();
    /**
     * Looked up once at class load, so addBouncyCastleProvider keeps calling Security.addProvider
     * whenever BC was absent then. Security.addProvider has no effect once a provider with the
     * same name is installed.
     */
    private static final Provider PROVIDER = Security.getProvider("BC");

    /**
     * 三种认证协议版本：tls ttls peap，都沿用TLSv1.2协议版本
     */
    private static final String TLS_V1_2 = "TLSv1.2";
    /**
     * Certificate type used to look up a tenant's own key certificate in the certificate cache.
     */
    private static final String RADIUS_CERT_TYPE_KEY = "KEY";
    /**
     * 租户证书sslcontext Map
     */
    private static Map<String, SSLContext> currentSSLContext = new ConcurrentHashMap<>();


    /**
     * 创建了有独立证书的租户id
     */
    private static Set<String> radiusCertSet = ConcurrentHashMap.newKeySet();

    /**
     * Built from the default key store by initParams and shared by all three default contexts.
     */
    private static KeyManagerFactory kmf;
    private static TrustManagerFactory tmf;
    /**
     * Default context for EAP_PEAP and for any protocol other than EAP_TLS and EAP_TTLS.
     */
    private static SSLContext ctx;
    /**
     * Default context for EAP_TLS.
     */
    private static SSLContext tlsCtx;
    /**
     * Default context for EAP_TTLS.
     */
    private static SSLContext ttlsCtx;
    /**
     * Resume flags are set to false by initParams and passed to TlsEngineUtil.clean by
     * cleanSessionMap.
     */
    private static boolean peapSessionResume;
    private static boolean tlsSessionResume;
    private static boolean ttlsSessionResume;
    private static boolean eappeapReconnect;
    /**
     * Copied from ttlsSessionResume each time initTimeOut runs.
     */
    private static boolean eapttlsReconnect;
    /**
     * Converts the minute-based timeouts below into the seconds that
     * SSLSessionContext.setSessionTimeout expects, so 120 minutes becomes 7200 seconds.
     */
    private static int minuteInSec = 60;

    /**
     * eap类型为EAP_TLS,缓存中Session的超时时间.默认设置为120分钟,单位为分钟
     */
    private static int tlsSessionTimeoutTime = 120;
    /**
     * eap类型为EAP_TTLS,缓存中Session的超时时间.默认设置为120分钟,单位为分钟
     */
    private static int ttlsSessionTimeoutTime = 120;

    /**
     * eap类型为EAP_PEAP,缓存中Session的超时时间.默认设置为120分钟,单位为分钟
     */
    private static int peapSessionTimeoutTime = 120;
    /**
     * Passed to TlsMsgHandler.getPwdPfxLs along with the empty stores during init. reset() swaps
     * in a new empty list.
     */
    private static List<PfxStoreInfo> pfxLs = new ArrayList<>();

    static {
        // The contexts exist from class load, but SSLContext.createSSLEngine on them throws until
        // init() has initialised them.
        ctx = generateContext();
        tlsCtx = generateContext();
        ttlsCtx = generateContext();
    }

    private EapTlsEngineUtil() {
    }

    /**
     * 生成上下文对象
     *
     * @return 上下文对象
     */
    private static SSLContext generateContext() {
        try {
            // Each default context gets its own server session cache of up to 10000 sessions.
            // Sessions time out after ttlsSessionTimeoutTime minutes, which is 7200 seconds with
            // the default of 120.
            SSLContext context = SSLContext.getInstance(TLS_V1_2);
            SSLSessionContext sessionCtx = context.getServerSessionContext();
            sessionCtx.setSessionCacheSize(10000);
            sessionCtx.setSessionTimeout(ttlsSessionTimeoutTime * minuteInSec);
            return context;
        } catch (NoSuchAlgorithmException e) {
            LOG.error("sslcontent init error");
        }
        // Null is returned when TLSv1.2 is unavailable, and the static fields store this value as
        // it is.
        return null;
    }

    /**
     * 添加BouncyCastleProvider
     */
    private static void addBouncyCastleProvider() {
        // Registration depends only on the class-load lookup, not on the current provider list.
        if (PROVIDER == null) {
            Security.addProvider(bouncyCastleProvider);
        }
    }

    /**
     * 初始化tls引擎
     */
    public static synchronized void init() {
        // synchronized together with reset(), so a reset cannot swap the contexts while they are
        // being initialised.
        try {
            /**
             * 引入bouncycastle，可以兼容pfx证书，不然使用sunjce只能使用jks证书，而我们用的pfx证书
             */
            addBouncyCastleProvider();
            KeyStore ks = KeyStore.getInstance("PKCS12", "BC");
            KeyStore ts = KeyStore.getInstance("PKCS12", "BC");
            // The helper receives both empty stores and the entry list. The password it returns is
            // the one initParams uses to unlock the key store.
            char[] password = TlsMsgHandler.getPwdPfxLs(ks, ts, pfxLs);

            // An empty password ends init before initParams, so the contexts stay uninitialised
            // and no engine can be created from them.
            if (password.length == 0) {
                return;
            }
            initParams(password, ks, ts);
            // Wipes the password characters once the key managers hold the key material.
            CipherUtil.clearArray(password);
            LOG.info("eaptls engine init success");
        } catch (KeyStoreException | NoSuchAlgorithmException | KeyManagementException | UnrecoverableKeyException
                | NoSuchProviderException e) {
            LOG.error("", e);
        }
    }

    /**
     * 重置tls引擎相关参数
     */
    public static synchronized void reset() {
        // Replaces all three defaults with fresh, uninitialised contexts, which discards their
        // session caches. init() must run again before default engines are requested. Tenant
        // contexts in currentSSLContext are kept.
        ctx = generateContext();
        tlsCtx = generateContext();
        ttlsCtx = generateContext();
        pfxLs = new ArrayList<>();
    }

    /**
     * 初始化参数
     *
     * @param password 密码
     * @param ks       证书
     * @param ts       证书
     * @throws NoSuchAlgorithmException  NoSuchAlgorithmException
     * @throws KeyStoreException         KeyStoreException
     * @throws UnrecoverableKeyException UnrecoverableKeyException
     * @throws KeyManagementException    KeyManagementException
     */
    private static void initParams(char[] password, KeyStore ks, KeyStore ts)
            throws NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException, KeyManagementException {
        kmf = KeyManagerFactory.getInstance("SunX509");
        // Key-manager init is skipped only for a null password. init() never passes null, because
        // it returns early on an empty one.
        if (null != password) {
            kmf.init(ks, password);
        }
        // tmf is initialised with the trust store, but the contexts below are given
        // EapTlsTrustManager instead.
        tmf = TrustManagerFactory.getInstance("SunX509");
        tmf.init(ts);

        // Every init puts the resume flags and the minute timeouts back to their defaults.
        peapSessionResume = false;
        ttlsSessionResume = false;
        tlsSessionResume = false;
        tlsSessionTimeoutTime = 120;
        ttlsSessionTimeoutTime = 120;
        peapSessionTimeoutTime = 120;
        // 自定义实现的TrustManager，做证书校验扩展用
        TrustManager[] tms = new TrustManager[1];
        // One trust-manager instance is shared by all three default contexts.
        tms[0] = new EapTlsTrustManager();
        // A null SecureRandom lets JSSE choose its default randomness source.
        ctx.init(kmf.getKeyManagers(), tms, null);
        tlsCtx.init(kmf.getKeyManagers(), tms, null);
        ttlsCtx.init(kmf.getKeyManagers(), tms, null);
    }

    /**
     * 创建EAPTLS的引擎
     *
     * @param method 协议类型
     * @param tenantId 租户id
     * @return EAPTLS的引擎
     */
    public static EapTlsEngine createEapTlsEngine(EapTlsEngine.OutterProtocolType method, String tenantId) {
        // Returns the tenant's own engine when one exists or can be built, and the protocol's
        // default engine otherwise.
        SSLEngine engine = getSSLEngineByTenantId(method, tenantId);
        // The server requires a client certificate only for EAP_TLS, because the line below
        // overrides this false for that protocol.
        engine.setNeedClientAuth(false);
        if (EapTlsEngine.OutterProtocolType.EAP_TLS == method) {
            // 使用EAP_TLS协议时，服务端会校验客户端证书；使用EAP_TTLS/EAP_PEAP时，服务端不校验客户端证书
            engine.setNeedClientAuth(true);
        }
        // Server mode, so the engine waits for the client hello after beginHandshake.
        engine.setUseClientMode(false);
        // Protocol versions come from the tenant's settings and replace the versions the context
        // enabled by default.
        engine.setEnabledProtocols(EapTlsCertVerifyManager.getTlsVersion(tenantId));
        // A comma-separated list of suites to remove. A blank value leaves the engine's defaults
        // in place.
        String disabledCipherSuites = ControllerAddressUtil.getSuites();
        limitDisableCipher(engine, disabledCipherSuites);
        try {
            // A failure to start the handshake is only logged, and the wrapper is still built and
            // returned.
            engine.beginHandshake();
        } catch (SSLException e) {
            LOG.error("", e);
        }
        EapTlsEngine tls = new EapTlsEngine();
        tls.setEngine(engine);
        // Buffer sizes come from the engine's initial session, so wrap and unwrap have room for
        // the largest record and plaintext the session allows.
        SSLSession session = engine.getSession();
        tls.setAppBufferMax(session.getApplicationBufferSize());
        tls.setNetBufferMax(session.getPacketBufferSize());
        tls.setNetOutBuffer(ByteBuffer.allocate(session.getPacketBufferSize()));
        tls.setNetInBuffer(ByteBuffer.allocate(session.getPacketBufferSize()));
        tls.setAppOutBuffer(ByteBuffer.allocate(session.getApplicationBufferSize()));
        tls.setAppInBuffer(ByteBuffer.allocate(session.getApplicationBufferSize()));
        tls.setProtocol(method);
        return tls;
    }

    /**
     * 排除不支持的密码族
     * @param engine   引擎
     * @param disabledCipherSuites 不支持的密码族
     */
    private static void limitDisableCipher(SSLEngine engine, String disabledCipherSuites) {
        // A null, empty or blank list leaves the cipher suites unchanged.
        if (StringUtil.isTrimStrEmpty(disabledCipherSuites)) {
            return;
        }
        String[] enabledCipherSuites = engine.getEnabledCipherSuites();
        // Names are matched exactly as split and are not trimmed, so a space after a comma stops
        // that name from matching.
        List<String> disabledCipherSuitesArr = Arrays.asList(disabledCipherSuites.split(","));
        List<String> limit = new ArrayList<>();
        // Kept suites stay in their original order. For example, enabled [A, B, C] with the list
        // "B,C" leaves [A].
        for (String enable : enabledCipherSuites) {
            if (!disabledCipherSuitesArr.contains(enable)) {
                limit.add(enable);
            }
        }
        engine.setEnabledCipherSuites(limit.toArray(new String[0]));
    }

    /**
     * 根据认证的租户id，返回对应的sslengine
     * 若租户导入了独立证书，则认证处理时需要使用它的私钥信息，这里需要用到独立的sslengine
     *
     * @param method 协议类型
     * @param tenantId 租户id
     * @return 若找到租户对应的引擎，则返回；如果找不到，则返回默认证书的sslengine
     */
    private static SSLEngine getSSLEngineByTenantId(EapTlsEngine.OutterProtocolType method, String tenantId) {
        // The key joins the tenant id with the protocol's string form, so a tenant can hold one
        // cached context for each protocol.
        SSLContext context = currentSSLContext.get(tenantId + method);
        if (context != null) {
            return context.createSSLEngine();
        }
        // On a cache miss, the tenant's key certificate is looked up in the certificate cache.
        RadiusCertInfoEntity radiusCert = RadiusCertResServiceImpl.getInstance()
                .getCacheByTenantAndCertType(tenantId, RADIUS_CERT_TYPE_KEY);
        if (radiusCert == null) {
            // When the tenant has no certificate, nothing is cached, so the lookup repeats on
            // every handshake for that tenant.
            return getDefaultSSLEngine(method);
        }

        context = getSSLContext(radiusCert);
        if (context != null) {
            // A separate context is built and cached for each protocol. The tenant is also
            // recorded as having its own certificate.
            currentSSLContext.put(tenantId + method, context);
            radiusCertSet.add(tenantId);
            return context.createSSLEngine();
        }
        // If the context cannot be built, the default engine is used, and the build is tried again
        // on the next call.
        return getDefaultSSLEngine(method);
    }

    /**
     * 根据租户证书的数据信息生成SSLContext对象
     *
     * @param radiusCert 租户证书的数据信息
     * @return SSLContext对象
     */
    private static SSLContext getSSLContext(RadiusCertInfoEntity radiusCert) {
        try {
            // A null factory means the certificate could not be decoded, decrypted or loaded.
            KeyManagerFactory kmfTemp = getKeyManagerFactory(radiusCert);
            if (kmfTemp == null) {
                return null;
            }
            SSLContext context = SSLContext.getInstance(TLS_V1_2);
            SSLSessionContext sessionCtx = context.getServerSessionContext();
            sessionCtx.setSessionCacheSize(10000);
            // Tenant contexts use a fixed timeout of 7200 seconds (120 minutes) and a
            // 10000-session cache, independent of the timeout fields above.
            sessionCtx.setSessionTimeout(7200);
            TrustManager[] tms = new TrustManager[1];
            tms[0] = new EapTlsTrustManager();
            // Uses the tenant's key managers with the same kind of custom trust manager as the
            // default contexts.
            context.init(kmfTemp.getKeyManagers(), tms, null);
            return context;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            LOG.error("SSLEngine init error");
            return null;
        }
    }

    /**
     * 获取默认sslengine
     *
     * @param method 协议类型
     * @return 默认sslengine
     */
    private static SSLEngine getDefaultSSLEngine(EapTlsEngine.OutterProtocolType method) {
        // EAP_TLS and EAP_TTLS have their own contexts; every other protocol value uses ctx.
        if (EapTlsEngine.OutterProtocolType.EAP_TLS == method) {
            return tlsCtx.createSSLEngine();
        } else if (EapTlsEngine.OutterProtocolType.EAP_TTLS == method) {
            return ttlsCtx.createSSLEngine();
        } else {
            return ctx.createSSLEngine();
        }
    }

    /**
     * 根据证书内容生成对应的KeyManagerFactory
     *
     * @param radiusCert 证书数据
     * @return KeyManagerFactory
     */
    private static KeyManagerFactory getKeyManagerFactory(RadiusCertInfoEntity radiusCert) {
        // The certificate content is Base64-encoded PKCS12 data, and try-with-resources closes the
        // stream.
        try (ByteArrayInputStream in = new ByteArrayInputStream(Base64.decodeBase64(radiusCert.getContent()))) {
            addBouncyCastleProvider();
            KeyStore ks = KeyStore.getInstance("PKCS12", "BC");
            // decrypt returns an empty array instead of throwing when decryption fails.
            char[] password = decrypt(radiusCert.getStorePass());
            // The same password unlocks both the store and its private key.
            ks.load(in, password);
            KeyManagerFactory kmfTemp = KeyManagerFactory.getInstance("SunX509");
            kmfTemp.init(ks, password);
            // Zeroes the password on the success path, once both uses are complete.
            Arrays.fill(password, '\0');
            return kmfTemp;
        } catch (NoSuchAlgorithmException | KeyStoreException | IOException | CertificateException | UnrecoverableKeyException e) {
            LOG.error("KeyManagerFactory init error");
        } catch (NoSuchProviderException e) {
            LOG.error("", e);
        }
        // Null on any failure, which makes the caller fall back to the default engine.
        return null;
    }

    private static void deleteCurrentSSLContext(String key) {
        // Removing a missing key is harmless, so this check only skips the map call when the map
        // is empty.
        if (currentSSLContext.isEmpty()) {
            return;
        }
        currentSSLContext.remove(key);
    }

    public static void cleanSessionMap(Map<String, LocalTlsSession> currentSessionID) {
        // Timeouts are applied first, then the session map and the current resume flags are passed
        // to TlsEngineUtil.clean.
        initTimeOut();
        TlsEngineUtil.clean(currentSessionID, peapSessionResume, ttlsSessionResume, tlsSessionResume);
    }

    /**
     * 初始化超时时间
     */
    private static void initTimeOut() {
        // Each stored minute timeout is compared with 120. Only when they differ is it written
        // back and the matching default context's session timeout updated in seconds, so 120
        // minutes gives 7200.
        int tlsSessionTimeout = 120;
        int ttlsSessionTimeout = 120;
        eapttlsReconnect = ttlsSessionResume;
        if (tlsSessionTimeoutTime != tlsSessionTimeout) {
            tlsSessionTimeoutTime = tlsSessionTimeout;
            SSLSessionContext sessionCtx = tlsCtx.getServerSessionContext();
            sessionCtx.setSessionTimeout(tlsSessionTimeoutTime * minuteInSec);
            LOG.info("tlsTimeout = {}", sessionCtx.getSessionTimeout());
        }
        if (ttlsSessionTimeoutTime != ttlsSessionTimeout) {
            ttlsSessionTimeoutTime = ttlsSessionTimeout;
            SSLSessionContext sessionCtx = ttlsCtx.getServerSessionContext();
            sessionCtx.setSessionTimeout(ttlsSessionTimeoutTime * minuteInSec);
            LOG.info("ttlsTimeout = {}", sessionCtx.getSessionTimeout());
        }
        int peapSessionTimeout = 120;
        if (peapSessionTimeoutTime != peapSessionTimeout) {
            peapSessionTimeoutTime = peapSessionTimeout;
            // ctx is the default context used for PEAP.
            SSLSessionContext sessionCtx = ctx.getServerSessionContext();
            sessionCtx.setSessionTimeout(peapSessionTimeoutTime * minuteInSec);
            LOG.info("peapTimeout = {}", sessionCtx.getSessionTimeout());
        }
    }

    /**
     * 解密秘钥
     *
     * @param originalData 密文
     * @return 解密后的秘钥
     */
    public static char[] decrypt(String originalData) {
        try {
            // Decryption failures are logged, and an empty array is returned, so callers see a
            // zero-length password.
            return CryptoUtil.decrypt(originalData);
        } catch (CipherException e) {
            LOG.error("decrypt error", e);
        }
        return new char[0];
    }

    /**
     * 读取密文
     *
     * @return 密文
     */
    public static String readLocalPassData() {
        // Reads the local_key.pass file under the configured certificate base path.
        return CertMgmtUtil.readFile(PropertiesConfigConstant.CER_BASE_PATH + "local_key.pass");
    }

    /**
     * 清除租户对应的sslcontent对象
     *
     * @param tenantId 租户id
     */
    public static void clearCurrentSSLContext(String tenantId) {
        // Removes the cached context for each of the three protocols.
        deleteCurrentSSLContext(tenantId + EapTlsEngine.OutterProtocolType.EAP_PEAP);
        deleteCurrentSSLContext(tenantId + EapTlsEngine.OutterProtocolType.EAP_TLS);
        deleteCurrentSSLContext(tenantId + EapTlsEngine.OutterProtocolType.EAP_TTLS);
        // After the tenant's local certificate cache entry is cleared, the lookup below decides
        // the flag. The tenant stays marked only if a key certificate is still found.
        RadiusCertResServiceImpl.getInstance().clearLocalCache(tenantId, RADIUS_CERT_TYPE_KEY);
        RadiusCertInfoEntity radiusCert = RadiusCertResServiceImpl.getInstance()
                .getCacheByTenantAndCertType(tenantId, RADIUS_CERT_TYPE_KEY);
        if (radiusCert == null) {
            radiusCertSet.remove(tenantId);
        }
    }

    /**
     * 判断租户是否导入了独立证书
     *
     * @param tenantId 租户id
     * @return 租户导入独立证书：true；否则：false
     */
    public static boolean isTenantRadiusCert(String tenantId) {
        // True once a tenant context has been built and cached, until clearCurrentSSLContext finds
        // no certificate for that tenant.
        return radiusCertSet.contains(tenantId);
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

    public static boolean isEappeapReconnect() {
        return eappeapReconnect;
    }

    public static boolean isEapttlsReconnect() {
        return eapttlsReconnect;
    }
}
