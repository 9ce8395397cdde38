/*
 * Validates LDAP server certificates against a configured list of trusted certificates and
 * revocation lists. The constructor sorts the input by type into trust anchors and CRLs.
 * getAcceptedIssuers decodes the trust anchors from Base64 on every call. checkServerTrusted
 * accepts the server's first certificate only if it equals or is signed by one of those anchors.
 * The certificate must also be within its validity dates and not be revoked by any configured CRL.
 * Client certificates are not checked.
 */
package com.huawei.campus.ldap.service.trustmanager;

import com.huawei.campus.ldap.model.cer.query.Cert;
import com.huawei.enterprise.naas.core.util.Base64Util;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.X509TrustManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * custom certificate validation class
 *
 */
public class LdapCustomX509TrustManager implements X509TrustManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapCustomX509TrustManager.class);

    private final List<Cert> certInfos;
    private final List<Cert> crlInfos;

    public LdapCustomX509TrustManager(List<Cert> certInfos) {
        List<Cert> crlCerts = new ArrayList<>();
        List<Cert> trustCerts = new ArrayList<>();

        // Entries whose type is neither "CRL" nor "TRUST" are dropped.
        for (Cert cert : certInfos) {
            if ("CRL".equals(cert.getCertType())) {
                crlCerts.add(cert);
            } else if ("TRUST".equals(cert.getCertType())) {
                trustCerts.add(cert);
            }
        }
        this.certInfos = trustCerts;
        this.crlInfos = crlCerts;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Without trust anchors an empty array is returned, which makes checkServerTrusted reject
        // every server.
        if (CollectionUtil.isCollectionEmpty(certInfos)) {
            LOGGER.error("certInfos is null.");
            return new X509Certificate[0];
        }

        X509Certificate[] trustCertInfos = new X509Certificate[certInfos.size()];
        try {
            // The index starts at -1 and is raised before use, so each certificate lands at its
            // own list position. A certificate that fails to parse leaves its slot null.
            int index = -1;
            for (Cert tmpTrustCer : certInfos) {
                LOGGER.info("tmpTrustCer");
                index++;

                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                try (ByteArrayInputStream bias =
                        new ByteArrayInputStream(Base64Util.base64ToByteArray(tmpTrustCer.getContent()))) {
                    X509Certificate cert = (X509Certificate) factory.generateCertificate(bias);
                    trustCertInfos[index] = cert;
                } catch (IOException e) {
                    LOGGER.error("get tmpTrustCer content IO error");
                } catch (CertificateException e) {
                    LOGGER.error("parse tmpTrustCer content error", e);
                }
            }
        } catch (CertificateException e) {
            LOGGER.error("load cer file IO error", e);
        }
        // The null slots from failed parses are removed. For example, 3 anchors with 1 bad one
        // give an array of 2.
        return Arrays.stream(trustCertInfos).filter(Objects::nonNull).toArray(X509Certificate[]::new);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certs, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        X509Certificate[] clientCer = getAcceptedIssuers();
        LOGGER.info("Start to checkServerTrusted.");
        if (clientCer.length == 0) {
            LOGGER.error("Fail to get client cer.");
            throw new CertificateException("No certificate specified");
        }
        boolean isSuccess = false;
        // Only certs[0], the server's own certificate, is checked. The intermediate certificates
        // in the chain are not examined.
        for (X509Certificate tmp : clientCer) {
            LOGGER.info("ClientCer X509Certificate");
            // An identical certificate is accepted without a signature check. Otherwise the server
            // certificate must verify with this anchor's public key. For example, with anchors A
            // and B and a server certificate signed by B, A fails and is skipped, and B passes.
            if (!certs[0].equals(tmp)) {
                try {
                    LOGGER.info("Server X509Certificate");
                    certs[0].verify(tmp.getPublicKey());
                } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchProviderException
                    | SignatureException | CertificateException e) {
                    LOGGER.error("Certificate not trusted: {}", e);
                    continue;
                }
            }
            // An expired or not-yet-valid server certificate makes checkValidity throw, and that
            // exception leaves the method at once.
            certs[0].checkValidity();
            isSuccess = true;
        }

        // The CRL check runs only after at least one anchor has matched.
        if (!isSuccess || !checkCrl(certs[0])) {
            LOGGER.info("All Server X509Certificate are not trusted.");
            throw new CertificateException("Certificate verification failed");
        }
    }

    private boolean checkCrl(X509Certificate cert) {
        // With no CRLs configured, revocation is not checked and the certificate passes.
        if (CollectionUtil.isCollectionEmpty(crlInfos)) {
            return true;
        }
        CertificateFactory factory;
        try {
            factory = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            LOGGER.error("get CertificateFactory exception!");
            return false;
        }

        for (Cert crlInfo : crlInfos) {
            try (ByteArrayInputStream bias = new ByteArrayInputStream(
                    Base64Util.base64ToByteArray(crlInfo.getContent()))) {
                X509CRL crl = (X509CRL) factory.generateCRL(bias);
                // A revocation in any one CRL rejects the certificate.
                if (crl.isRevoked(cert)) {
                    return false;
                }
            } catch (IOException | CRLException exception) {
                LOGGER.error("get crlInfo content has io exception!");
                return false;
            }
        }
        return true;
    }
}
