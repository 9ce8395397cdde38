/*
 * Performs one OCSP revocation check with BouncyCastle. checkOcsp builds a CertificateID from the
 * client serial and issuer, builds a request that can carry a random nonce, and posts it to the
 * given URL. It accepts only a successful response whose matching single response is GOOD, whose
 * nonce matches when required, and whose embedded certificates chain to the issuer. Checked
 * failures are logged and returned as false; OcspHelper also throws OcspHelperException to signal
 * a skipped server.
 */
package com.huawei.campus.radius.pki;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Optional;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPReqBuilder;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.SingleResp;
import org.bouncycastle.cert.ocsp.UnknownStatus;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OCSP verify util
 */
public class OcspVerifyUtil {
    private static final Logger LOG = LoggerFactory.getLogger(OcspVerifyUtil.class);

    private static final int HTTP_OK = 200;

    private static final int NUM_BITS = 40;

    private static final int TIME_OUT = 5000;

    private static long seq = new BigInteger(NUM_BITS, new SecureRandom()).longValue();

    static class OcspHelperException extends Exception {
        private static final long serialVersionUID = 473876493701171703L;

        OcspHelperException(String msg) {
            super(msg);
        }
    }

    /**
     * verify
     *
     * @param clientCert      client
     * @param issuerCert      issuer
     * @param url             url
     * @param validateNonce   validate nonce
     * @param validateRespSign validate response signature
     * @return verify success
     */
    public boolean checkOcsp(X509Certificate clientCert, X509Certificate issuerCert, String url,
                             boolean validateNonce, boolean validateRespSign) {
        LOG.info("OCSP checked");
        try {
            // The id hashes the issuer's name and key with SHA-1 and carries the client serial;
            // the same object later selects the matching entry in the response.
            CertificateID certificateID = genCertIdForRequest(clientCert.getSerialNumber(), issuerCert);
            final OCSPReq ocspReq = generateOcspReq(validateNonce, certificateID);

            // When validateNonce is false the request has no nonce, so ocspNonce stays null, and
            // verifyNonce skips the comparison.
            Extension extension = ocspReq.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
            byte[] ocspNonce = null;
            if (null != extension) {
                ocspNonce = extension.getExtnValue().getEncoded();
            }

            OCSPResp resp = sendOCSPReq(ocspReq, url);
            // A blank URL or any I/O failure in sendOCSPReq yields null, which counts as a failed
            // check.
            if (null == resp) {
                return false;
            }

            final int respStatus = resp.getStatus();
            if (OCSPResp.SUCCESSFUL != respStatus) {
                throw new OcspHelperException("OCSP response unsuccessful, code: " + respStatus);
            }

            final BasicOCSPResp basicOCSPResp = (BasicOCSPResp) resp.getResponseObject();
            // Only the single response whose certificate id equals the request's counts; a
            // response without it fails.
            Optional<SingleResp> singleResp = Arrays.stream(basicOCSPResp.getResponses())
                .filter(single -> single.getCertID().equals(certificateID)).findFirst();
            if (!singleResp.isPresent()) {
                throw new OcspHelperException("NO OCSP response is present");
            }

            CertificateStatus status = singleResp.get().getCertStatus();
            // Revoked and unknown statuses become OcspHelperException and thus false; any other
            // non-GOOD status throws IllegalStateException, which is not caught here and reaches
            // the caller.
            if (status != CertificateStatus.GOOD) {
                if (status instanceof RevokedStatus) {
                    throw new OcspHelperException("OCSP Revoked!");
                } else if (status instanceof UnknownStatus) {
                    throw new OcspHelperException("OCSP Unknown!");
                } else {
                    throw new IllegalStateException("OCSP Status unknown");
                }
            }
            // The nonce is checked first, so a mismatch returns false without checking the
            // signature or chain.
            return verifyNonce(basicOCSPResp, validateNonce, ocspNonce)
                && verifyCert(issuerCert, validateRespSign, basicOCSPResp);
        } catch (OcspHelperException | OCSPException | OperatorCreationException
                | CertificateException e) {
            LOG.error("", e);
            return false;
        } catch (IOException e) {
            LOG.error("SendError.");
            return false;
        }
    }

    private OCSPReq generateOcspReq(boolean validateNonce, CertificateID certificateID)
        throws OcspHelperException, IOException, OCSPException {
        OCSPReqBuilder ocspReqBuilder = new OCSPReqBuilder();
        ocspReqBuilder.addRequest(certificateID);

        // Add Nonce Extension
        if (validateNonce) {
            // A non-critical extension whose value is the 16-byte MD5 digest wrapped in an octet
            // string, which is itself wrapped in the extension's octet string.
            Extension extension =
                new Extension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce, false,
                    new DEROctetString(new DEROctetString(createDocumentId()).getEncoded()));
            ocspReqBuilder.setRequestExtensions(new Extensions(extension));
        }
        return ocspReqBuilder.build();
    }

    /**
     * Hashes a string built from a fresh 40-bit random value, the free heap bytes and the current
     * seq, which is then incremented. For example, 123, 456000 and 7 give "123+456000+7"; the MD5
     * digest is always 16 bytes.
     */
    private byte[] createDocumentId() throws OcspHelperException {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException exception) {
            throw new OcspHelperException("no such algorithmException" + exception);
        }
        long value = new BigInteger(NUM_BITS, new SecureRandom()).longValue();
        long freeMemory = Runtime.getRuntime().freeMemory();

        String result = value + "+" + freeMemory + "+" + seq++;
        return messageDigest.digest(result.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Compares the whole encoded extension values byte for byte. If the response has no nonce,
     * respNonce is null and the check fails whenever validation is on, because the request's nonce
     * is non-null.
     */
    private boolean verifyNonce(BasicOCSPResp basicOCSPResp, boolean isValidateNonce, byte[] ocspNonce)
        throws IOException {
        byte[] respNonce = null;

        Extension extension = basicOCSPResp.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
        if (null != extension) {
            respNonce = extension.getExtnValue().getEncoded();
        }
        if (isValidateNonce && !Arrays.equals(ocspNonce, respNonce)) {
            LOG.error("nonce verification failed");
            return false;
        }
        LOG.info("nonce verified OK");
        return true;
    }

    /**
     * The chain is always verified; validateRespSign only controls the signature check with the
     * first certificate's key. The "BC" provider is available because genCertIdForRequest
     * registered it earlier in the same checkOcsp call.
     */
    private boolean verifyCert(X509Certificate rootCert, boolean validateRespSign, BasicOCSPResp basicResponse)
        throws OcspHelperException, OCSPException, OperatorCreationException, CertificateException {
        // The first certificate checks the response signature; all of them are verified as a chain.
        X509CertificateHolder[] ocspCertsHolder = basicResponse.getCerts();
        if (null == ocspCertsHolder || ocspCertsHolder.length == 0) {
            throw new OcspHelperException("Unable to verify OCSP server response: no certificates in response");
        }

        X509CertificateHolder responderCert = ocspCertsHolder[0];
        if (validateRespSign && !basicResponse.isSignatureValid(
            new JcaContentVerifierProviderBuilder().setProvider("BC").build(responderCert))) {
            LOG.error("signature verification failed");
            return false;
        }
        X509Certificate[] ocspCerts = new X509Certificate[ocspCertsHolder.length];
        for (int j = 0; j < ocspCertsHolder.length; j++) {
            ocspCerts[j] = new JcaX509CertificateConverter().setProvider("BC").getCertificate(ocspCertsHolder[j]);
        }
        return verifyChain(ocspCerts, rootCert);
    }

    /**
     * Example with three certificates: certs[0] is verified with certs[1]'s key, certs[1] with
     * certs[2]'s, and certs[2] with the issuer's key. With one certificate the loop is skipped and
     * only the issuer check runs.
     */
    private boolean verifyChain(X509Certificate[] certs, X509Certificate rootCert) {
        // The first certification is signed by the certification immediately following it, the last one is signed by the
        // rootCert.
        if (certs.length <= 0) {
            return false;
        }
        try {
            for (int i = 0; i < certs.length - 1; i++) {
                certs[i].verify(certs[i + 1].getPublicKey());
            }
            certs[certs.length - 1].verify(rootCert.getPublicKey());
            return true;
        } catch (CertificateException | NoSuchAlgorithmException | InvalidKeyException | SignatureException
            | NoSuchProviderException e) {
            LOG.error("", e);
            return false;
        }
    }

    private OCSPResp sendOCSPReq(OCSPReq request, String url) {
        if (StringUtil.isTrimStrEmpty(url)) {
            return null;
        }
        DataOutputStream outputStream = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Content-Type", "application/ocsp-request");
            connection.setRequestProperty("Accept", "application/ocsp-response");
            connection.setRequestProperty("Connection", "close");
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            // Requesting output makes HttpURLConnection send a POST whose body is the DER-encoded
            // request.
            connection.setDoOutput(true);

            outputStream = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));
            outputStream.write(request.getEncoded());
            outputStream.flush();

            // Closing here completes the request body before the response code is read; the
            // finally block closes it again if an exception came first.
            outputStream.close();

            // A non-200 code is only logged and the body is still parsed; an unparsable body
            // raises IOException, which returns null.
            if (connection.getResponseCode() != HTTP_OK) {
                LOG.error("OCSP request has been failed {}", connection.getResponseCode());
            }

            return new OCSPResp((InputStream) connection.getContent());
        } catch (IOException e) {
            LOG.error("send OCSP failed");
            return null;
        } finally {
            try {
                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (IOException e) {
                LOG.error("Failed again!");
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private CertificateID genCertIdForRequest(BigInteger serialNumber, X509Certificate issuerCert)
        throws OperatorCreationException, CertificateEncodingException, OCSPException {
        // Security.addProvider leaves an already installed provider unchanged, so registering on
        // every call only ensures that "BC" exists for verifyCert.
        Security.addProvider(new BouncyCastleProvider());
        return new CertificateID(new JcaDigestCalculatorProviderBuilder().build().get(CertificateID.HASH_SHA1),
            new JcaX509CertificateHolder(issuerCert), serialNumber);
    }
}
