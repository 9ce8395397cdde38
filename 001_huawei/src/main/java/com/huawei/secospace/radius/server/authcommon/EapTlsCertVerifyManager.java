/*
 * Validates an EAP-TLS client certificate chain for a tenant and returns the outcome inside a
 * RootCertificate whose cert error is zero on success or a numeric code otherwise.
 * checkClientCertChain runs the steps in order: it refuses an empty chain, checks the leaf's
 * dates, checks each link by issuer name and signature, finds the first chain certificate signed
 * by a configured root, and then consults CRLs from that certificate down to the leaf. Helpers
 * also map a certificate to account names, check the identifier, code and type of an EAP response,
 * and read a tenant's allowed TLS versions.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.radius.pki.CrlUtil;
import com.huawei.campus.radius.pki.entity.CrlList;
import com.huawei.campus.radiusserver.spi.accountservice.pki.CRLServiceManager;
import com.huawei.campus.radiusserver.spi.accountservice.pki.RootCertsServiceManager;
import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.RootCertificate;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.radius.tls.TlsServiceSchedule;
import com.huawei.secospace.radius.tls.TlsVersionEntity;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EapTlsCertVerifyManager {
    private static final Logger LOG = LoggerFactory.getLogger(EapTlsCertVerifyManager.class);
    /**
     * Zero is the success code; every other value returned by the checks here is an error code
     * stored with setCertError.
     */
    private static final int CERT_VERIFY_SECCESS = 0;

    private EapTlsCertVerifyManager() {

    }

    /**
     * check client cert chain.
     */
    static RootCertificate checkClientCertChain(X509Certificate[] x509Certificates,
                                            List<RootCertificate> rootCertificateList, String tenantId) {
        // The result object doubles as error carrier: on every early exit it holds only an error
        // code, and on success it is the matched configured root with error zero.
        RootCertificate rootCertificate = new RootCertificate();
        if (null == x509Certificates || x509Certificates.length == 0) {
            rootCertificate.setCertError(129);
            return rootCertificate;
        }

        // Date and chain-link checks run before any root lookup, so an expired or badly linked
        // chain never reaches the trust list or CRLs.
        int verifyErrorCode = EapTlsCertVerifyManager.getErrorCode(x509Certificates);
        if (verifyErrorCode != CERT_VERIFY_SECCESS) {
            rootCertificate.setCertError(verifyErrorCode);
            return rootCertificate;
        }

        // Get root CA cert
        X509Certificate subCert = null;
        int subIndex = 0;
        // Scans from the leaf at index 0 upward and keeps the first certificate verified by any
        // configured root; subIndex records its position, e.g. for [leaf, intermediate] trusted
        // through the intermediate, subIndex ends as 1.
        for (X509Certificate x509Certificate : x509Certificates) {
            rootCertificate = EapTlsCertVerifyManager.getRootCA(x509Certificate, rootCertificateList);
            if (null != rootCertificate.getCertData()) {
                subCert = x509Certificate;
                break;
            }
            subIndex++;
        }

        // No chain certificate matched a root; rootCertificate here is the last empty result from
        // getRootCA, so the caller only gets code 131.
        if (null == subCert) {
            rootCertificate.setCertError(131);
            return rootCertificate;
        }

        CrlList crlList = CrlUtil.getAllCrls(tenantId);
        int revokedResult = EapTlsCertVerifyManager.revokedByCRL(subCert,
                rootCertificate.getCertData(),
                crlList);
        // Walks back toward the leaf, checking each certificate against CRLs valid for the
        // certificate just above it, and stops at the first revocation. With subIndex 1 the
        // intermediate is checked against the root's CRLs first, then index 0 against CRLs valid
        // for index 1.
        for (int index = subIndex - 1; index >= 0 && revokedResult == CERT_VERIFY_SECCESS; index--) {
            revokedResult = EapTlsCertVerifyManager.revokedByCRL(x509Certificates[index],
                    x509Certificates[index + 1], crlList);
        }
        rootCertificate.setCertError(revokedResult);
        return rootCertificate;
    }

    /**
     * get error code after verify.
     */
    private static int getErrorCode(X509Certificate[] x509Certificates) {
        // Only the first element, taken as the client's own certificate, has its validity period
        // checked here; other chain certificates get a date check only inside the root search in
        // isVerifiedByPublicKey.
        int verifyClientCertDate = EapTlsCertVerifyManager.verifyDate(x509Certificates[0]);
        if (CERT_VERIFY_SECCESS != verifyClientCertDate) {
            return verifyClientCertDate;
        }

        verifyClientCertDate = EapTlsCertVerifyManager.verifyCertChain(x509Certificates);
        if (CERT_VERIFY_SECCESS != verifyClientCertDate) {
            return verifyClientCertDate;
        }

        return CERT_VERIFY_SECCESS;
    }

    /**
     * Verify date.
     */
    private static int verifyDate(X509Certificate cert) {
        // Reading the alternative names forces those extensions to be parsed, so a malformed
        // extension yields 132 here.
        try {
            cert.checkValidity(new Date());
            cert.getSubjectAlternativeNames();
            cert.getIssuerAlternativeNames();
        } catch (CertificateNotYetValidException | CertificateExpiredException e) {
            LOG.error("CLIENT CERT IS OUTDATE");
            return 130;
        } catch (CertificateParsingException e) {
            LOG.error("GET CERT SUJECT ALTER NAME&ISSUER ERROR!");
            return 132;
        }

        return CERT_VERIFY_SECCESS;
    }

    /**
     * verify client cert chain
     */
    private static int verifyCertChain(X509Certificate[] x509Certificates) {
        Principal principal = null;
        PublicKey publicKey = null;

        // Walks from the last element down to index 0, treating each element as issued by the one
        // after it; the last element only seeds the expected issuer name and key and is not
        // signature-checked here. For [leaf, intermediate, top], intermediate is checked against
        // top, then leaf against intermediate.
        for (int x509Index = x509Certificates.length - 1; x509Index >= 0; x509Index--) {
            if (null == principal) {
                principal = x509Certificates[x509Index].getSubjectDN();
                publicKey = x509Certificates[x509Index].getPublicKey();
            } else {
                // verify issuer dn
                if (!x509Certificates[x509Index].getIssuerDN().equals(principal)) {
                    return 182;
                }
                try {
                    x509Certificates[x509Index].verify(publicKey);
                    x509Certificates[x509Index].getSubjectAlternativeNames();
                    x509Certificates[x509Index].getIssuerAlternativeNames();
                } catch (CertificateException | NoSuchAlgorithmException | InvalidKeyException | SignatureException
                        | NoSuchProviderException e) {
                    LOG.error("CERT CHAIN VERIFIED ERROR!");
                    return 182;
                }
                principal = x509Certificates[x509Index].getSubjectDN();
                publicKey = x509Certificates[x509Index].getPublicKey();
            }
        }

        return CERT_VERIFY_SECCESS;
    }

    /**
     * check cert in revoked by CRL or not.
     */
    private static int revokedByCRL(X509Certificate cert, X509Certificate rootCA, CrlList x509CRLs) {
        // With no CRLs for the tenant nothing can be found revoked, so the check passes.
        if (null == x509CRLs || x509CRLs.getX509CRLS() == null || x509CRLs.getX509CRLS().size() == 0) {
            LOG.debug("NO X509CRLs, PASS");
            return CERT_VERIFY_SECCESS;
        }

        for (X509CRL x509CRL : x509CRLs.getX509CRLS()) {
            // CRLs that isValidCRL does not accept for this issuer are skipped, so an entry in an
            // unrelated issuer's list has no effect.
            if (!CRLServiceManager.isValidCRL(rootCA, x509CRL)) {
                continue;
            }

            if (x509CRL.isRevoked(cert)) {
                return 132;
            }
        }

        return CERT_VERIFY_SECCESS;
    }

    /**
     * get client cert mapped root cert
     */
    private static RootCertificate getRootCA(X509Certificate chainCert, List<RootCertificate> rootCertificateList) {
        RootCertificate selectRootCA = new RootCertificate();

        // Takes the first root whose public key verifies the certificate; if none does, the
        // returned object has no cert data, which checkClientCertChain uses as the no-match
        // signal.
        for (RootCertificate rootCertificate : rootCertificateList) {
            if (isVerifiedByPublicKey(chainCert, rootCertificate.getCertData().getPublicKey())) {
                selectRootCA = rootCertificate;
                break;
            }
        }

        return selectRootCA;
    }

    /**
     * check root cert by public key
     */
    private static boolean isVerifiedByPublicKey(X509Certificate cert, PublicKey publicKey) {
        try {
            // A certificate outside its validity period counts as not matching any root, even if
            // its signature is good.
            cert.checkValidity(new Date());
            cert.verify(publicKey);
            return true;
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchProviderException | SignatureException
                | CertificateException e) {
            LOG.error("VERIFY PUBLICKEY ERROR");
            return false;
        }
    }

    /**
     * get account name by selected cert
     */
    static List<String> getAccountNameByCert(RootCertificate selectRootCert, X509Certificate clientCert) {
        // A missing root gives an empty list rather than null, so callers can iterate the result
        // directly.
        if (selectRootCert == null) {
            LOG.error("CAN NOT FIND SELECTED CERT");
            return new ArrayList<>();
        }

        return RootCertsServiceManager.getMappingField(clientCert, selectRootCert);
    }

    /**
     * verify the identifier and method of EAP from client request and response in EAP session.
     */
    static boolean verifyEapTlsSession(AcmEapSession session, EapMessage attribute) {
        // The response must carry the same identifier as the last response stored in the session,
        // so a stale or out-of-order message is rejected before its code or type is looked at.
        if (attribute.getEapIdentifier() != session.getLastResponseEap().getEapIdentifier()) {
            LOG.error("EAP IDENTIFIER ERROR");
            return false;
        }

        // 2 = EAP Response
        if (attribute.getEapCode() != 2) {
            LOG.error("EAP RESPONSE CODE ERROR");
            return false;
        }

        // 13 = EAP-TLS, 25 = PEAP
        if ((attribute.getEapType() != 13) && (attribute.getEapType() != 25)) {
            LOG.error("EAP TYPE ERROR");
            return false;
        }

        return true;
    }

    public static String[] getTlsVersion(String tenantId) {
        String[] tlsVers = null;
        // Null is returned when tenantId is null or the tenant has no TLS version setting, so
        // callers must handle it.
        if (null != tenantId) {
            TlsVersionEntity tlsVersionEntity = null;
            tlsVersionEntity = TlsServiceSchedule.queryTenantTlsCfg(tenantId);

            String tls = null != tlsVersionEntity ? tlsVersionEntity.getTlsVersions() : null;
            if (null != tlsVersionEntity && null != tlsVersionEntity.getTlsVersions()) {
                // Entries are split on commas without trimming: "a,b" gives ["a", "b"], while "a,
                // b" keeps the leading space on the second entry.
                tlsVers = tls.split(",");
            } else {
                LOG.error("getTlsVersion tenantID {},tls empty", tenantId);
            }
        }
        LOG.debug("getTlsVersion tenantID {},tlsVers {}", tenantId, tlsVers);

        return tlsVers;
    }

}
