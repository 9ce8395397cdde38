/*
 * Runs OcspVerifyUtil.checkOcsp against an HTTP OCSP responder on the loopback address, whose
 * answers are built with Bouncy Castle and signed with the test CA's own key. The responder marks
 * serial 66 revoked and every other serial good, and echoes the request's nonce. The checks cover
 * a good certificate, a revoked one, a path with no responder and a listener that never replies.
 * Afterwards a CRL listing serial 66 is handed to the stubbed PKI service through ServiceData and
 * loaded by CrlUtil.initCrlLocalCache. The CRLs and root certificates are then read back per
 * tenant.
 */
package com.huawei.campus.radius.pki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import net.campusctl.stubs.ServiceData;

import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CRLConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.Req;
import org.bouncycastle.cert.ocsp.RespID;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.junit.jupiter.api.Test;

/**
 * A client certificate is checked against an OCSP responder on this machine that signs with the CA's key:
 * good passes, revoked fails, a responder that does not answer or never sends its answer fails. The tenant's
 * CRLs are cached as the PKI service gives them.
 */
class OcspVerifyUtilTest {
    /**
     * Both the responder and the CRL treat this serial as revoked; bob's certificate uses it,
     * while alice's uses 65.
     */
    private static final BigInteger REVOKED = BigInteger.valueOf(66);

    /**
     * Every certificate names CN=Test CA as issuer and is signed by the given key. The CA passes
     * its own key, so it is self-signed. Validity runs from a minute ago to an hour ahead.
     */
    private static X509Certificate cert(String subject, BigInteger serial, PublicKey key, PrivateKey signer)
        throws Exception {
        Date now = new Date();
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
            new X500Name("CN=Test CA"), serial, new Date(now.getTime() - 60000), new Date(now.getTime() + 3600000),
            new X500Name(subject), key).build(new JcaContentSignerBuilder("SHA256withRSA").build(signer)));
    }

    /**
     * Decodes the DER request and names the responder by the CA's subject. Each CertID is answered
     * exactly as received, so its hashes match what the client sent. Serial 66 is answered as
     * revoked now with reason code 1, and any other serial as good.
     */
    private static byte[] answer(byte[] request, X509Certificate ca, PrivateKey caKey) throws Exception {
        OCSPReq req = new OCSPReq(request);
        BasicOCSPRespBuilder builder = new BasicOCSPRespBuilder(new RespID(new JcaX509CertificateHolder(ca)
            .getSubject()));
        for (Req one : req.getRequestList()) {
            CertificateStatus status = REVOKED.equals(one.getCertID().getSerialNumber())
                ? new RevokedStatus(new Date(), 1) : CertificateStatus.GOOD;
            builder.addResponse(one.getCertID(), status);
        }
        // The nonce is copied back only when the request carried one.
        if (req.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce) != null) {
            builder.setResponseExtensions(new Extensions(req.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce)));
        }
        // Signs the answer with the CA key, includes the CA certificate, wraps the result as a
        // SUCCESSFUL response and DER-encodes it.
        return new OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL, builder.build(
            new JcaContentSignerBuilder("SHA256withRSA").build(caKey),
            new X509CertificateHolder[] {new JcaX509CertificateHolder(ca)}, new Date())).getEncoded();
    }

    @Test
    void clientCertificateStatusComesFromTheResponder() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair caKeys = generator.generateKeyPair();
        // Both client certificates share this key pair; the responder decides status only by
        // serial, so the shared key does not affect the result.
        KeyPair clientKeys = generator.generateKeyPair();
        X509Certificate ca = cert("CN=Test CA", BigInteger.ONE, caKeys.getPublic(), caKeys.getPrivate());
        X509Certificate good = cert("CN=alice", BigInteger.valueOf(65), clientKeys.getPublic(), caKeys.getPrivate());
        X509Certificate revoked = cert("CN=bob", REVOKED, clientKeys.getPublic(), caKeys.getPrivate());

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ocsp", exchange -> {
            try {
                byte[] body = answer(exchange.getRequestBody().readAllBytes(), ca, caKeys.getPrivate());
                exchange.getResponseHeaders().add("Content-Type", "application/ocsp-response");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (Exception e) {
                // Any failure while building the answer gives status 500 with no body, since -1
                // means no content.
                exchange.sendResponseHeaders(500, -1);
            }
            // Closed on both paths, so the client is not left waiting on an open exchange.
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ocsp";
            OcspVerifyUtil ocsp = new OcspVerifyUtil();
            // The good certificate passes and the revoked one fails against the same responder.
            assertTrue(ocsp.checkOcsp(good, ca, url, true, true));
            assertFalse(ocsp.checkOcsp(revoked, ca, url, true, true));
            // No context is registered for /none, so the server answers with an error status and
            // the check fails.
            assertFalse(ocsp.checkOcsp(good, ca, "http://127.0.0.1:" + server.getAddress().getPort() + "/none",
                false, true));
            // a responder that takes the request but never answers fails after the read timeout
            try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                String silentUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/ocsp";
                assertFalse(assertTimeoutPreemptively(Duration.ofSeconds(30),
                    () -> ocsp.checkOcsp(good, ca, silentUrl, true, true)));
            }
        } finally {
            server.stop(0);
        }

        // The CRL is issued by CN=Test CA now, lists serial 66 with reason 1, and is signed with
        // the CA key.
        X509v2CRLBuilder crl = new X509v2CRLBuilder(new X500Name("CN=Test CA"), new Date());
        crl.addCRLEntry(REVOKED, new Date(), 1);
        X509CRL x509Crl = new JcaX509CRLConverter().getCRL(crl.build(new JcaContentSignerBuilder("SHA256withRSA")
            .build(caKeys.getPrivate())));
        // The CRL list is stored under the pki.crl key for crl-tenant, where initCrlLocalCache
        // reads it.
        ServiceData.put(ServiceData.key("pki.crl", "crl-tenant"), List.of(x509Crl));
        CrlUtil.initCrlLocalCache();
        // The cached CRL revokes bob's certificate, serial 66, but not alice's, serial 65.
        assertTrue(CrlUtil.getAllCrls("crl-tenant").getX509CRLS().get(0).isRevoked(revoked));
        assertFalse(CrlUtil.getAllCrls("crl-tenant").getX509CRLS().get(0).isRevoked(good));
        // A tenant without CRLs gets a result whose tenant id is null, rather than a null result.
        assertNull(CrlUtil.getAllCrls("tenant-without-crl").getTenantId());
        assertEquals("crl-tenant", RootCAUtil.getRootCerts("crl-tenant").getTenantId());
    }
}
