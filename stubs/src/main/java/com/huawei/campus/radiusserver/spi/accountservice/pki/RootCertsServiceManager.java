// Stand-in for the PKI service's root certificate helpers: find a root certificate by id, and the account names a client certificate maps to (its subject CN).
package com.huawei.campus.radiusserver.spi.accountservice.pki;

import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.RootCertificate;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import java.security.cert.X509Certificate;

public final class RootCertsServiceManager {
    private RootCertsServiceManager() {
    }

    public static RootCertificate getRootCertById(List<RootCertificate> rootCerts, String id) {
        if (rootCerts == null || id == null) {
            return null;
        }
        for (RootCertificate rootCert : rootCerts) {
            if (id.equals(rootCert.getId())) {
                return rootCert;
            }
        }
        return null;
    }

    public static List<String> getMappingField(X509Certificate clientCert, RootCertificate rootCert) {
        List<String> names = new ArrayList<>();
        try {
            for (Rdn rdn : new LdapName(clientCert.getSubjectX500Principal().getName()).getRdns()) {
                if ("CN".equalsIgnoreCase(rdn.getType())) {
                    names.add(String.valueOf(rdn.getValue()));
                }
            }
        } catch (InvalidNameException e) {
            return names;
        }
        return names;
    }
}
