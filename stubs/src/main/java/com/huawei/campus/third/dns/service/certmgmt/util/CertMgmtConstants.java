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
        THIRD_DNS("third-dns.cer");

        private final String fileName;

        CertServerType(String fileName) {
            this.fileName = fileName;
        }

        public String getCertFilePath() {
            return Paths.get(CERT_DIR, fileName).toString();
        }
    }
}
