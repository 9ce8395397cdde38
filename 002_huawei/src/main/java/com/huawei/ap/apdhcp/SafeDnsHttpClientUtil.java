/*
 * Builds an Apache HttpClient whose TLS layer accepts a server only if its leaf certificate was
 * signed by one trust certificate read from a fixed file, is not listed in either of two CRL
 * files, and is within its validity dates. getHttpClient picks the protocol through
 * getConfigSslVersion and installs an anonymous trust manager that hands the server certificate to
 * checkServerCerTrusetd. That check uses getTrustCert and checkCrl. The trust certificate is
 * cached in the static regTrustCer, loaded under the class lock and cleared when a signature or
 * validity check fails, so the next handshake rereads the file.
 */
package com.huawei.ap.apdhcp;

import com.google.common.collect.Sets;
import com.huawei.campus.third.dns.service.certmgmt.util.CertMgmtConstants;
import com.huawei.enterprise.naas.core.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.io.FileUtils;
import org.apache.hc.client5.http.classic.HttpClient;
import org.apache.hc.client5.http.impl.DefaultHttpRequestRetryStrategy;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.client5.http.socket.ConnectionSocketFactory;
import org.apache.hc.client5.http.socket.PlainConnectionSocketFactory;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;
import org.apache.hc.core5.http.config.Registry;
import org.apache.hc.core5.http.config.RegistryBuilder;
import org.apache.hc.core5.http.io.SocketConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SafeDnsHttpClientUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SafeDnsHttpClientUtil.class);
    /**
     * Cached trust certificate shared by every client built here. It is filled lazily by
     * getTrustCert and reset to null after a failed signature or validity check, which forces a
     * reload from disk on the next handshake.
     */
    private static volatile X509Certificate regTrustCer;
    /**
     * Resolved once at class load from the user.dir system property, giving
     * <user.dir>/configuration/safedns/safedns.cer.
     */
    private static final String REGCENTER_CERT_PATH = new StringBuilder(System.getProperty("user.dir"))
            .append(File.separator).append("configuration").append(File.separator)
            .append("safedns").append(File.separator).append("safedns.cer").toString();
    /**
     * Same base directory as the certificate, but this file is reread on every getHttpClient call
     * rather than cached.
     */
    private static final String SSL_VERSION_PATH = new StringBuilder(System.getProperty("user.dir"))
            .append(File.separator).append("configuration").append(File.separator)
            .append("safedns").append(File.separator).append("ssl_version.properties").toString();
    /**
     * Socket read timeout in milliseconds, so 10 seconds.
     */
    private static final int INT_SOCKETTIMEOUT = 10000;
    private static final String DEFAULT_SSL_VERSION = "TLSv1.2";
    /**
     * Only these protocol names are accepted from the properties file; any other value falls back
     * to DEFAULT_SSL_VERSION.
     */
    private static final Set<String> SSLVERSION_LIST = Sets.newHashSet("TLSv1.2", "TLSv1.3");

    private SafeDnsHttpClientUtil() {
    }

    /**
     * Each call builds a new SSLContext, connection pool and client, so a changed
     * ssl_version.properties takes effect on the next call. Only the trust certificate is shared
     * between clients.
     */
    public static HttpClient getHttpClient() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance(getConfigSslVersion());
        // The JDK default trust store is not consulted. Server acceptance depends solely on
        // checkServerTrusted below.
        X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] x509Certificates,
                                           String authType) throws CertificateException {
                // 客户端证书不需要校验
                LOGGER.info("ovrride checkClientTrusted");
            }

            @Override
            public void checkServerTrusted(X509Certificate[] x509Certificates,
                                           String authType) throws CertificateException {
                // Only the first certificate of the presented chain, the server's own, is checked
                // against the trust certificate and the CRLs.
                X509Certificate serverCert = x509Certificates[0];
                checkServerCerTrusetd(serverCert);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        // Null key managers mean no client certificate is presented, and the null SecureRandom
        // lets the JSSE default apply.
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        SSLConnectionSocketFactory sslSocketFactory = new SSLConnectionSocketFactory(sslContext);
        // Both schemes are registered, so the same client can also make plain http requests, which
        // involve no certificate checks.
        Registry<ConnectionSocketFactory> socketFactoryRegistry = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("https", sslSocketFactory)
                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                .build();
        // Socket timeout is set on the pool so it applies to every connection the client opens.
        PoolingHttpClientConnectionManager connectionManager =
                new PoolingHttpClientConnectionManager(socketFactoryRegistry);
        // 设置socket超时10秒
        connectionManager.setDefaultSocketConfig(SocketConfig.custom()
                .setSoTimeout(INT_SOCKETTIMEOUT, TimeUnit.MILLISECONDS)
                .build());

        // Failed requests are retried according to the library's default retry strategy.
        return HttpClients.custom()
                .setRetryStrategy(new DefaultHttpRequestRetryStrategy())
                .setConnectionManager(connectionManager)
                .build();
    }

    /**
     * The checks run in a fixed order: trust certificate present, base CRL, global CRL, signature,
     * then validity. Any failure surfaces as a CertificateException, which aborts the TLS
     * handshake.
     */
    private static void checkServerCerTrusetd(X509Certificate serverCert) throws CertificateException {
        X509Certificate trustCert = getTrustCert();
        // Without a trust certificate every server is rejected, including on retries, until the
        // file becomes readable.
        if (null == trustCert) {
            LOGGER.error("[DnsDeviceOnlineListener] the trust cer has not been uploaded!");
            throw new CertificateException("com.huawei.campus.acm.register.service.certificate."
                    + "error.validator.0312010117");
        }
        // A missing CRL file simply skips that list, so both paths are optional.
        checkCrl(serverCert, CertMgmtConstants.CRL_BASE_PATH);
        checkCrl(serverCert, CertMgmtConstants.CRL_GLOBAL_PATH);
        try {
            if (null != trustCert.getPublicKey()) {
                serverCert.verify(trustCert.getPublicKey());
            }
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchProviderException | SignatureException e) {
            LOGGER.error("[DnsDeviceOnlineListener] serverCert.verify has an exception.");
            // Clearing the cache makes the next handshake reload safedns.cer, so a replaced trust
            // certificate is picked up after a failure.
            regTrustCer = null;
            throw new CertificateException("com.huawei.campus.acm.register.service.certificate."
                    + "error.validator.0312010118");
        }
        try {
            // checkValidity compares against the current time, so expired and not-yet-valid
            // certificates both fail here.
            serverCert.checkValidity();
        } catch (CertificateException e) {
            LOGGER.error("[DnsDeviceOnlineListener] serverCert.verify has an exception.");
            regTrustCer = null;
            throw new CertificateException("com.huawei.campus.acm.register.service.certificate."
                    + "error.validator.0312010118");
        }
    }

    /**
     * Throws only when the server certificate's serial number is found in the CRL. It returns
     * quietly when the file is absent or the CRL has no entries, and when reading or parsing
     * fails, which is only logged.
     */
    private static void checkCrl(X509Certificate serverCert, String crlPath) throws CertificateException {
        Path path = Paths.get(crlPath);
        if (!Files.exists(path)) {
            return;
        }
        X509CRLEntry revokedCertificate = null;
        try (InputStream in = Files.newInputStream(path)) {
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            X509CRL aCrl = (X509CRL) cf.generateCRL(in);
            Set<?> revokedCertificates = aCrl.getRevokedCertificates();
            if (revokedCertificates == null) {
                return;
            }
            revokedCertificate = aCrl.getRevokedCertificate(serverCert.getSerialNumber());
        } catch (IOException | CertificateException | CRLException e) {
            LOGGER.error("the crl has not been uploaded!");
        }
        if (revokedCertificate != null) {
            LOGGER.error("[serverCert.crl has an exception.");
            throw new CertificateException("com.huawei.campus.acm.register.service.certificate."
                    + "error.validator.0312010118");
        }
    }

    /**
     * Synchronized so that concurrent handshakes load the file once. A null result is never
     * cached: a path outside FileUtil.isInSecureDir, a missing file or a parse error returns null,
     * and the next call tries again.
     */
    private static synchronized X509Certificate getTrustCert() {
        if (null == regTrustCer) {
            File cerFile = FileUtils.getFile(REGCENTER_CERT_PATH);
            if (null == cerFile) {
                LOGGER.error("cerFile is null!");
                return null;
            }
            Path pathFile = cerFile.toPath();
            // The secure-directory check runs before the existence check, so a misplaced path is
            // reported that way even if the file is absent.
            if (!FileUtil.isInSecureDir(pathFile)) {
                LOGGER.error("pase the cer file error,it'sl not in securedir!");
                return null;
            }
            if (!cerFile.exists()) {
                LOGGER.error("the register trust cer has not been uploaded!");
                return null;
            }

            try (InputStream in = Files.newInputStream(pathFile)) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // The assignment happens only after a successful parse, so a bad file leaves
                // regTrustCer null.
                regTrustCer = (X509Certificate) cf.generateCertificate(in);
            } catch (IOException | CertificateException e) {
                LOGGER.error("the register trust cer has not been uploaded!");
                return null;
            }
        }
        return regTrustCer;
    }
    /**
     * Reads the SSL_VERSION key on every call. For example, SSL_VERSION=TLSv1.3 returns TLSv1.3,
     * while TLSv1.1, a missing key or an unreadable file all yield TLSv1.2.
     */
    private static String getConfigSslVersion() {
        File file = FileUtils.getFile(SSL_VERSION_PATH);
        if (null == file) {
            LOGGER.error("cerFile is null!");
            return DEFAULT_SSL_VERSION;
        }
        Path pathFile = file.toPath();
        if (!FileUtil.isInSecureDir(pathFile)) {
            LOGGER.error("pase the file error,it's not in securedir!");
            return DEFAULT_SSL_VERSION;
        }
        if (!file.exists()) {
            LOGGER.error("file has not exists!");
            return DEFAULT_SSL_VERSION;
        }
        Properties prop = new Properties();
        String version;
        // A load failure is only logged. The Properties object then stays empty or partly filled,
        // and a missing key gives null, which is not in SSLVERSION_LIST and so falls back to the
        // default.
        try (InputStream in = FileUtils.openInputStream(file)) {
            prop.load(in);
        } catch (IOException e) {
            LOGGER.error("read properties error.");
        }
        version = prop.getProperty("SSL_VERSION");
        if (SSLVERSION_LIST.contains(version)) {
            return version;
        }
        return DEFAULT_SSL_VERSION;
    }
}
