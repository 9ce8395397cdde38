/*
 * Builds pooled Apache HttpClient 5 clients whose TLS settings come from configuration. Both
 * factory methods get their trust manager from getMyTrustManager. With certificate checking on,
 * MyCustomX509TrustManager compares the server's leaf certificate with configured certificates,
 * which are decrypted, split by line and Base64-decoded. The trust manager goes into an
 * SSLContext, then into a socket factory and a connection manager capped at MAX_CONN connections,
 * and the client is built with that manager marked as shared.
 */
package com.huawei.secospace.radius.server.auth;

import com.huawei.campus.accesscommon.cbb.util.string.TlsVersionConvertUtils;
import com.huawei.campus.account.serviceCommApi.httpclient.client.model.HttpClientDto;
import com.huawei.enterprise.naas.core.util.Base64Util;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.radius.util.EncryptionUtil;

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

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.client5.http.ssl.DefaultHostnameVerifier;
import org.apache.hc.client5.http.ssl.NoopHostnameVerifier;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于构建HttpClient, 需要自定义SSLSocketFactory, 以支持ssl
 *
 */
public final class SSLClientCustom {
    private static final Logger LOG = LoggerFactory.getLogger(SSLClientCustom.class);

    /**
     * Cap on total pooled connections for each client built here.
     */
    private static final int MAX_CONN = 60;

    private static final String TLSVER = "TLSv1.2";

    private SSLClientCustom() {
    }

    public static CloseableHttpClient getHttpClinet(HttpClientDto httpAuthEntity) {
        try {
            // Certificate checking needs both TLS and certificate checking enabled; the same
            // condition also picks the hostname verifier below, so the two stay in step.
            TrustManager[] trustManagers = getMyTrustManager(httpAuthEntity.getCertContent(), httpAuthEntity.getTlSEnable() && httpAuthEntity.getCerCheckEnable());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.3");
            // The enabled protocols are derived from the configured TLS version and passed to the
            // socket factory below.
            String[] protocols = TlsVersionConvertUtils.getProtocols(httpAuthEntity.getTlSVersion());
            sslContext.init(null, trustManagers, new SecureRandom());
            // A null cipher suite argument leaves the socket factory's default suites in place.
            SSLConnectionSocketFactory scsf = new SSLConnectionSocketFactory(sslContext, protocols, null,
                httpAuthEntity.getTlSEnable() && httpAuthEntity.getCerCheckEnable() ? new DefaultHostnameVerifier() : NoopHostnameVerifier.INSTANCE);
            PoolingHttpClientConnectionManager phccm = PoolingHttpClientConnectionManagerBuilder.create().setSSLSocketFactory(scsf).build();
            // 最大连接数
            phccm.setMaxTotal(MAX_CONN);
            // Because the connection manager is marked shared, closing the client does not shut it
            // down.
            return HttpClients.custom().setConnectionManager(phccm).setConnectionManagerShared(true).build();

        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            LOG.error("get Http Clinet error.", e);
            return null;
        }
    }

    /**
     * Unlike getHttpClinet, the context protocol is fixed by TLSVER, no protocol list is passed,
     * and certEnable alone decides checking.
     */
    public static CloseableHttpClient getHttpsClinet(boolean certEnable, String certInfo) {
        try {
            TrustManager[] trustManagers = getMyTrustManager(certInfo, certEnable);
            SSLContext sslContext = SSLContext.getInstance(TLSVER);
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLConnectionSocketFactory scsf = new SSLConnectionSocketFactory(sslContext,
                certEnable ? new DefaultHostnameVerifier() : NoopHostnameVerifier.INSTANCE);
            PoolingHttpClientConnectionManager phccm = PoolingHttpClientConnectionManagerBuilder.create().setSSLSocketFactory(scsf).build();
            // 最大连接数
            phccm.setMaxTotal(MAX_CONN);

            return HttpClients.custom().setConnectionManager(phccm).setConnectionManagerShared(true).build();

        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            LOG.error("get Http Clinet error.", e);
            return null;
        }
    }

    private static TrustManager[] getMyTrustManager(String certContent, boolean certEnable) {
        // 开启证书校验时使用配置的证书，否则不校验
        if (certEnable) {
            return getTrustManager(certContent);
        } else {
            X509TrustManager myTrustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType)
                        throws java.security.cert.CertificateException {
                    return;
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType)
                        throws java.security.cert.CertificateException {
                    return;
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }

            };
            return new TrustManager[] {myTrustManager};
        }

    }

    /**
     * Blank certificate content gives an empty list, which makes getAcceptedIssuers return no
     * certificates and so every server check fail.
     */
    private static TrustManager[] getTrustManager(String getCertContent) {
        List<String> certInfos = getCertListByContent(getCertContent);
        return new TrustManager[] {new MyCustomX509TrustManager(certInfos)};
    }

    private static class MyCustomX509TrustManager implements X509TrustManager {
        List<String> certInfos;

        MyCustomX509TrustManager(List<String> certInfos) {
            this.certInfos = certInfos;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            // The configured certificates are parsed again on each check; an empty result, from no
            // configuration or a parse failure, rejects the server.
            X509Certificate[] cliectCer = getAcceptedIssuers();
            LOG.info("Start to checkServerTrusted.");

            if (cliectCer.length == 0) {
                LOG.error("Fail to get client cer.");
                throw new CertificateException("Fail to get client cer.");
            }

            boolean trusted = false;
            for (X509Certificate tmp : cliectCer) {
                LOG.info("ClientCer X509Certificate");
                LOG.info("CERTS0");
                // Only the leaf certs[0] is checked: it is trusted if it equals a configured
                // certificate or if its signature verifies with that certificate's public key, and
                // a failed verification moves on to the next configured certificate.
                if (!certs[0].equals(tmp)) {
                    try {
                        LOG.info("Server X509Certificate");
                        certs[0].verify(tmp.getPublicKey());
                    } catch (java.security.InvalidKeyException | NoSuchAlgorithmException | NoSuchProviderException
                             | SignatureException | CertificateException e) {
                        LOG.error("Certificate not trusted:", e);
                        continue;
                    }
                }
                trusted = true;
                break;
            }
            if (!trusted) {
                throw new CertificateException("Certificate not trusted");
            }
            // Validity dates are checked only after a trust match, and this throws if the leaf is
            // expired or not yet valid.
            certs[0].checkValidity();

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (certInfos == null) {
                LOG.error("certInfos is null.");
                return new X509Certificate[0];
            }

            X509Certificate[] trustCertInfos = new X509Certificate[certInfos.size()];

            CertificateFactory factory;
            try {
                // i starts at -1 and is incremented before each store, so entries fill indices 0
                // upward in list order.
                int i =  -1;
                for (String tmpTrustCer : certInfos) {
                    LOG.info("tmpTrustCer");
                    i++;
                    factory = CertificateFactory.getInstance("X.509");
                    try (ByteArrayInputStream bias = new ByteArrayInputStream(Base64Util.base64ToByteArray(tmpTrustCer));) {
                        X509Certificate cert = (X509Certificate) factory.generateCertificate(bias);
                        trustCertInfos[i] = cert;
                    }
                }
                return trustCertInfos;
            } catch (java.security.cert.CertificateException | IOException e) {
                // Any unreadable certificate discards the whole array and falls through to an
                // empty one, so a single bad entry rejects every server.
                LOG.error("load cer file IO error");
            }
            return new X509Certificate[0];
        }

    }

    private static List<String> getCertListByContent(String cerContent) {
        List<String> certs = new ArrayList<>();
        if (StringUtil.isTrimStrEmpty(cerContent)) {
            return certs;

        }
        // The content arrives encrypted; after decryption it holds one Base64 certificate per
        // CRLF-separated line, and each line becomes one list entry.
        String[] cerContentArr = String.valueOf(EncryptionUtil.decrypt(cerContent.toCharArray())).split("\r\n");
        // Arrays.asList gives a fixed-size list backed by the array, so entries cannot be added to
        // it later.
        return Arrays.asList(cerContentArr);
    }

}
