package com.huawei.secospace.radius.server.authcommon;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of the EAP TLS engines. The handshake takes any client chain; the chain is
 * verified after the handshake against the tenant's root certificates, CRL and OCSP
 * (AcmEapTlsMethod, EapTlsCertVerifyManager), so no issuer list is announced.
 */
public class EapTlsTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            throw new CertificateException("no client certificate");
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("the EAP TLS engine runs only as a server");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
