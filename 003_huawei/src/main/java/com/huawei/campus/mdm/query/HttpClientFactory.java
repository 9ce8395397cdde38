/*
 * Builds Apache HttpClient 5 clients for an MDM server, picking TLS trust from the server's
 * settings and reusing one pooled connection manager per distinct mix of server id and TLS
 * settings. getCloseableHttpClient first derives an SSL socket factory (trust managers from
 * getMyTrustManager, protocols from the configured TLS version, a hostname verifier), then fetches
 * or creates the pool in the shared concurrent map. The client is marked as sharing that pool, so
 * closing the client leaves the pool open for later clients. When TLS and certificate checking are
 * both on, trust rests on certificates decrypted from the server's stored data and checked by the
 * inner trust manager; otherwise a trust manager whose checks do nothing is used. closeConnection
 * releases a client and response after use.
 */
package com.huawei.campus.mdm.query;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.accesscommon.cbb.util.string.TlsVersionConvertUtils;
import com.huawei.campus.common.util.encrypt.Base64Util;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.mdm.model.Cert;
import com.huawei.campus.mdm.model.MdmServer;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.client5.http.socket.LayeredConnectionSocketFactory;
import org.apache.hc.client5.http.ssl.DefaultHostnameVerifier;
import org.apache.hc.client5.http.ssl.NoopHostnameVerifier;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HttpClient工厂类
 *
 */
public final class HttpClientFactory {
    private static final Logger log = LoggerFactory.getLogger(HttpClientFactory.class);
    // 最大连接数
    private static final int MAX_CONNECT = 32;
    // 最大路由数
    private static final int MAX_ROUTE = 32;
    // 定时清理连接池
    private static final int TIME_PERIOD = 2 * 60 * 1000;
    // http连接池map
    private static final Map<String, PoolingHttpClientConnectionManager> MDM_CONNECT_POOL = new ConcurrentHashMap<>();

    private HttpClientFactory() {
    }

    /**
     * 根据连接池id选择连接池，实现多个连接池
     *
     * @param sslsf sslsf
     * @param mdmServerId MDM server id joined with the TLS settings sslsf is built from, so a pool is reused
     *     only while those settings are unchanged
     * @return PoolingHttpClientConnectionManager
     */
    private static synchronized PoolingHttpClientConnectionManager getConnectionManager(
            final LayeredConnectionSocketFactory sslsf,
            final String mdmServerId) {
        // The method is synchronized so the lookup and the put below act as one step; two callers
        // with the same key cannot both build a pool and start two timers. On a hit the passed
        // sslsf is discarded and the pool keeps the factory it was built with, which is why the
        // key carries the TLS settings.
        PoolingHttpClientConnectionManager mdmConnectionMgr = MDM_CONNECT_POOL.get(mdmServerId);
        if (mdmConnectionMgr != null) {
            return mdmConnectionMgr;
        }
        // Both limits are 32, so a single route may take up every connection in the pool.
        mdmConnectionMgr = PoolingHttpClientConnectionManagerBuilder.create().setSSLSocketFactory(sslsf).build();
        mdmConnectionMgr.setMaxTotal(MAX_CONNECT);
        mdmConnectionMgr.setDefaultMaxPerRoute(MAX_ROUTE);

        final PoolingHttpClientConnectionManager finalMdmConnectionMgr = mdmConnectionMgr;
        // new Timer() starts its own non-daemon thread per pool; it first fires after 120000 ms
        // and then every 120000 ms, closing connections whose keep-alive has expired.
        new Timer().scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // 定时关闭过期连接
                finalMdmConnectionMgr.closeExpired();
            }
        }, TIME_PERIOD, TIME_PERIOD);

        MDM_CONNECT_POOL.put(mdmServerId, mdmConnectionMgr);
        return mdmConnectionMgr;
    }

    /**
     * 获取带有连接池的httpClient
     *
     * @param mdmServer mdmServer
     * @return CloseableHttpClient
     */
    public static CloseableHttpClient getCloseableHttpClient(MdmServer mdmServer) {
        CloseableHttpClient httpClient;
        try {
            LayeredConnectionSocketFactory sslsf = sslConnectionSocketFactory(mdmServer);
            // Example key: id "s1", TLS on, check on, version "v", cert data "abc" gives
            // "s1#true#true#v#abc"; changing any of these parts selects or creates a different
            // pool.
            httpClient = HttpClients.custom()
                    .setConnectionManager(getConnectionManager(sslsf, mdmServer.getMdmServerId() + '#'
                            + mdmServer.isTlsEnable() + '#' + mdmServer.isCerCheckEnable() + '#'
                            + mdmServer.getTlsVersion() + '#' + mdmServer.getCertData()))
                    .setConnectionManagerShared(true).build();
        } catch (ValidatorException | NoSuchAlgorithmException | KeyManagementException e) {
            // Failure is reported as a null return rather than an exception, so callers must test
            // for null; closeConnection already skips a null client.
            httpClient = null;
            log.error("Some error happens when initial httpClient, {}", e);
        }

        return httpClient;
    }

    private static SSLConnectionSocketFactory sslConnectionSocketFactory(MdmServer mdmServer)
            throws KeyManagementException, ValidatorException, NoSuchAlgorithmException {
        TrustManager[] trustManagers = getMyTrustManager(mdmServer);
        // The context is requested as "TLSv1.3", but the protocols actually enabled are the ones
        // derived from the server's configured TLS version on the next line.
        SSLContext sslContext = SSLContext.getInstance("TLSv1.3");
        String[] protocols = TlsVersionConvertUtils.getProtocols(mdmServer.getTlsVersion());
        // Null key managers mean no client certificate is offered during the handshake.
        sslContext.init(null, trustManagers, new SecureRandom());
        // Host names are checked strictly only when TLS and certificate checking are both enabled;
        // in every other case any host name is accepted.
        return new SSLConnectionSocketFactory(sslContext, protocols,
                null, mdmServer.isTlsEnable() && mdmServer.isCerCheckEnable()
                        ? new DefaultHostnameVerifier() : NoopHostnameVerifier.INSTANCE);
    }

    /**
     * 根据证书内容获取证书信息
     *
     * @param cerContent cerContent
     * @return List[Cert]
     * @throws ValidatorException ValidatorException
     */
    public static List<Cert> getCertListByContent(String cerContent) throws ValidatorException {
        // Blank or whitespace-only input gives an empty list, which later makes checkServerTrusted
        // reject every chain.
        if (StringUtil.isTrimStrEmpty(cerContent)) {
            return new ArrayList<>();
        }
        String[] cerContentArr = {};
        try {
            // The decrypted text holds one certificate per CRLF-separated line, each read as
            // Base64 by getAcceptedIssuers; if decryption throws, the array stays empty and an
            // empty list is returned instead of an error.
            cerContentArr = String.valueOf(CryptoUtil.decrypt(cerContent)).split("\r\n");
        } catch (CipherException e) {
            log.error("CipherException: {}", e);
        }

        log.info("cerContentList len: {}", cerContentArr.length);

        List<Cert> certs = new ArrayList<>();
        for (String tmpCerContent : cerContentArr) {
            Cert cert = new Cert();
            cert.setContent(tmpCerContent);
            certs.add(cert);
        }
        return certs;
    }

    /**
     * 输入证书列表，输出TrustManager[]
     *
     * @param certInfos certInfoS
     * @return TrustManager[]
     */
    public static TrustManager[] getTrustManager(List<Cert> certInfos) {
        MyCustomX509TrustManager myCustomX509TrustManager = new MyCustomX509TrustManager(certInfos);
        return new TrustManager[]{myCustomX509TrustManager};
    }

    /**
     * MyCustomX509TrustManager
     *
     */
    private static class MyCustomX509TrustManager implements X509TrustManager {
        /**
         * The raw certificate list; it is parsed again from Base64 on every call of
         * getAcceptedIssuers.
         */
        List<Cert> certInfos;

        MyCustomX509TrustManager(List<Cert> certInfos) {
            this.certInfos = certInfos;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (certInfos == null) {
                log.error("certInfos is null.");
                return new X509Certificate[]{};
            }
            // The array has one slot per list entry and i tracks the slot; a parse error leaves
            // that slot and all later slots null, e.g. with three entries and a bad second one
            // only the first certificate is returned.
            X509Certificate[] trustCertInfos = new X509Certificate[certInfos.size()];
            try {
                int i = -1;
                for (Cert tmpTrustCer : certInfos) {
                    i++;
                    try (ByteArrayInputStream bias = new ByteArrayInputStream(
                            Base64Util.base64ToByteArray(tmpTrustCer.getContent()))) {
                        CertificateFactory factory = CertificateFactory.getInstance("X.509");
                        X509Certificate cert = (X509Certificate) factory.generateCertificate(bias);
                        trustCertInfos[i] = cert;
                    }
                }
            } catch (CertificateException | IOException e) {
                log.error("load cer file IO error");
            }
            // Null slots are dropped, so the result holds only the certificates parsed before any
            // error.
            return Arrays.stream(trustCertInfos).filter(Objects::nonNull).toArray(X509Certificate[]::new);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType) {
            return;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            // Calls getAcceptedIssuers again, so each handshake decodes the stored certificates
            // afresh.
            X509Certificate[] clientCer = getAcceptedIssuers();
            log.info("Start to checkServerTrusted.");
            if (clientCer.length == 0) {
                log.error("Fail to get client cer.");
                throw new CertificateException("Fail to get client cer.");
            }

            // loop all certificates, error will be throwed if no one is trusted
            boolean isSuccess = false;
            // Only certs[0], the server's leaf certificate, is examined. A trusted certificate
            // passes it either by being equal to it or by verifying its signature, meaning the
            // trusted certificate must be the leaf's direct issuer.
            for (X509Certificate tmp : clientCer) {
                log.info("ClientCer X509Certificate");
                if (!certs[0].equals(tmp)) {
                    try {
                        log.info("Server X509Certificate");
                        certs[0].verify(tmp.getPublicKey());
                    } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchProviderException
                            | SignatureException | CertificateException e) {
                        log.error("Certificate not trusted: {}", e);
                        continue;
                    }
                }
                // Throws at once if the leaf is expired or not yet valid, which ends the whole
                // check even when a trusted certificate matched.
                certs[0].checkValidity();
                isSuccess = true;
            }
            // Fails only when no trusted certificate matched or signed the leaf.
            if (!isSuccess) {
                log.info("All Server X509Certificate are not trusted.");
                throw new CertificateException("Certificates are  not trusted");
            }
            return;
        }
    }

    /**
     * 根据证书列表生成一个自定义的trustManager
     *
     * @param mdmServer mdmServer
     * @return TrustManager[]
     * @throws ValidatorException ValidatorException
     */
    public static TrustManager[] getMyTrustManager(MdmServer mdmServer) throws ValidatorException {
        // If TLS or certificate checking is off, the returned manager's checks do nothing, so any
        // server chain is accepted.
        if (!mdmServer.isTlsEnable() || !mdmServer.isCerCheckEnable()) {
            X509TrustManager myTrustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            return new TrustManager[]{myTrustManager};
        }

        // Only this path reads the stored certificate data.
        List<Cert> certInfos = getCertListByContent(mdmServer.getCertData());

        TrustManager[] trustManagers = getTrustManager(certInfos);
        return trustManagers;
    }

    /**
     * 在出现异常时关闭连接和httpClient的连接
     *
     * @param httpClient   httpClient
     * @param httpResponse httpResponse
     */
    public static void closeConnection(CloseableHttpClient httpClient, CloseableHttpResponse httpResponse) {
        // Closing the client does not shut the pool, since the client was built with a shared
        // connection manager.
        if (httpClient != null) {
            try {
                // 关闭连接,释放资源
                httpClient.close();
            } catch (IOException e) {
                log.error("close httpClient error.");
            }
        }
        // The response is closed even if closing the client failed, because each close error is
        // logged and swallowed.
        if (httpResponse != null) {
            try {
                httpResponse.close();
            } catch (IOException e) {
                log.error("close httpClient error.");
            }
        }
    }
}
