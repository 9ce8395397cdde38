// Stand-in for the PKI service's CRL check: a CRL counts when its issuer is the root CA and the root CA's key verifies it.
package com.huawei.campus.radiusserver.spi.accountservice.pki;

import java.security.GeneralSecurityException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

public final class CRLServiceManager {
    private CRLServiceManager() {
    }

    public static boolean isValidCRL(X509Certificate rootCA, X509CRL crl) {
        if (rootCA == null || crl == null || !rootCA.getSubjectX500Principal().equals(crl.getIssuerX500Principal())) {
            return false;
        }
        try {
            crl.verify(rootCA.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
