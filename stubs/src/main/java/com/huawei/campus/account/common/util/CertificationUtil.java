package com.huawei.campus.account.common.util;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the account service's certificate helper: PEM text to X.509 objects, CRL signature check
 */
public final class CertificationUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CertificationUtil.class);

    private CertificationUtil() {
    }

    public static X509Certificate trustContentConvertToX509(String content) {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException | RuntimeException e) {
            LOGGER.error("certificate content is not valid");
            return null;
        }
    }

    public static X509CRL crlContentConvertToX509(String content) {
        try {
            return (X509CRL) CertificateFactory.getInstance("X.509")
                .generateCRL(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException | RuntimeException e) {
            LOGGER.error("crl content is not valid");
            return null;
        }
    }

    public static boolean crlVerify(X509CRL crl, X509Certificate issuer) {
        try {
            crl.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
