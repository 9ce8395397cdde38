// Stand-in for the certificate manager's locations: the trusted certificate and revocation lists of the DNS service.
package com.huawei.campus.third.dns.service.certmgmt.util;

import java.nio.file.Paths;

/**
 * Files under the start's configuration/certs folder.
 */
public final class CertMgmtConstants {
    private static final String CERT_DIR = Paths.get(System.getProperty("user.dir"), "configuration", "certs")
        .toString();

    public static final String CRL_BASE_PATH = Paths.get(CERT_DIR, "base.crl").toString();

    public static final String CRL_GLOBAL_PATH = Paths.get(CERT_DIR, "global.crl").toString();

    private CertMgmtConstants() {
    }

    /** The servers whose certificate the controller trusts. */
    public enum CertServerType {
        /** The DNS service's certificate, where the DNS client (SafeDnsHttpClientUtil) reads it. */
        THIRD_DNS(Paths.get(System.getProperty("user.dir"), "configuration", "safedns", "safedns.cer").toString());

        private final String filePath;

        CertServerType(String filePath) {
            this.filePath = filePath;
        }

        public String getCertFilePath() {
            return filePath;
        }
    }
}
