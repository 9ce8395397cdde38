/*
 * Builds the JSON payload that presets one PKCS12 key certificate for a fixed service id. The
 * static builder first reads an encrypted password file from the common cert directory and
 * decrypts it. It uses the result as both the key and the store password of a Cert. It then
 * Base64-encodes the keystore file from the same directory as that Cert's content, wraps the
 * single Cert in a PresetedCerts list and serializes the whole with fastjson. fastjson reads the
 * getters, so every field with a getter and a non-null value appears in the output, passwords
 * included.
 */
package com.huawei.campus.radius.certmgmt.model;

import com.alibaba.fastjson.JSON;
import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherUtil;
import com.huawei.campus.core.common.config.properties.PropertiesConfigConstant;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.radius.certmgmt.util.CertMgmtUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 证书管理 证书相关信息
 *
 */
public class PresetedCerts {
    private static final Logger LOGGER = LoggerFactory.getLogger(PresetedCerts.class);
    private String serviceId;
    /**
     * The builder always fills this with a one-element list; it stays null until setDefaultCerts
     * is called.
     */
    private List<Cert> defaultCerts;

    /**
     * <p>
     * Cert
     * </p>
     *
     */
    public static class Cert {
        /**
         * The builder sets only certName, certType, fileFormat, keyPass, storePass, content and
         * remark, so keyType and tenantId stay null and fastjson leaves them out of the JSON.
         */
        private String certName;

        private String certType;

        private String fileFormat;

        private String keyPass;

        private String storePass;

        private String keyType;

        private String content;

        private String remark;

        private String tenantId;

        @Override
        public String toString() {
            // Leaves out keyPass, storePass and content, so logging a Cert prints neither the
            // password strings nor the Base64 keystore.
            return "Cert{" + "certName='" + certName + '\'' + ", certType='" + certType + '\'' + ", fileFormat='"
                    + fileFormat + '\'' + '\'' + ", keyType='" + keyType + '\'' + ", remark='" + remark + '\''
                    + ", tenantId='" + tenantId + '\'' + '}';
        }

        public String getCertName() {
            return certName;
        }

        public String getCertType() {
            return certType;
        }

        public String getFileFormat() {
            return fileFormat;
        }

        public String getKeyPass() {
            return keyPass;
        }

        public String getStorePass() {
            return storePass;
        }

        public String getKeyType() {
            return keyType;
        }

        public String getContent() {
            return content;
        }

        public String getRemark() {
            return remark;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setCertName(String certName) {
            this.certName = certName;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public void setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
        }

        public void setKeyPass(String keyPass) {
            this.keyPass = keyPass;
        }

        public void setStorePass(String storePass) {
            this.storePass = storePass;
        }

        public void setKeyType(String keyType) {
            this.keyType = keyType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }

    /**
     * <p>
     * build Preseted Certs Info
     * </p>
     *
     * @return PresetedCertsInfo
     */
    public static String buildPresetedCertsInfo() {
        PresetedCerts presetedCerts = new PresetedCerts();
        presetedCerts.setServiceId("42835475-8c49-4ee9-903a-f7c5138b0f57");
        Cert cert = new Cert();
        cert.setCertName("radius.p12");
        cert.setCertType("KEY");
        cert.setFileFormat("PKCS12");
        // File names are appended straight to the directory constant with no separator added, so
        // the constant itself must end with one.
        String originalData = CertMgmtUtil
                .readFile(PropertiesConfigConstant.COMMON_CERT_PATH + "cert_pwd");
        try {
            // On CipherException the method logs and throws IllegalStateException with the cause
            // attached, so callers get an unchecked exception and no JSON at all.
            char[] password = CryptoUtil.decrypt(originalData);
            // String.valueOf copies the chars, so keyPass and storePass keep the password even
            // after the array is cleared below.
            cert.setKeyPass(String.valueOf(password));
            cert.setStorePass(String.valueOf(password));
            // Wipes the decrypted chars only after both strings have been built; moving this above
            // the setters would store a blanked password.
            CipherUtil.clearArray(password);
        } catch (CipherException e) {
            LOGGER.error("CipherException");
            throw new IllegalStateException("Failed to decrypt cert password", e);
        }
        // The keystore is embedded in the payload as Base64 text, not referenced by path.
        cert.setContent(CertMgmtUtil.fileToBase64(PropertiesConfigConstant.COMMON_CERT_PATH + "server.p12"));
        cert.setRemark("Radius");
        List<Cert> certs = new ArrayList<>();
        certs.add(cert);
        presetedCerts.setDefaultCerts(certs);
        // Produces an object with serviceId and a defaultCerts array holding the one cert.
        return JSON.toJSONString(presetedCerts);
    }

    @Override
    public String toString() {
        // Prints each element of defaultCerts through Cert.toString, so the password fields stay
        // out of this output as well.
        return "PresetedCerts{" + "serviceId='" + serviceId + '\'' + ", defaultCerts=" + defaultCerts + '}';
    }

    public String getServiceId() {
        return serviceId;
    }

    public List<Cert> getDefaultCerts() {
        return defaultCerts;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setDefaultCerts(List<Cert> defaultCerts) {
        this.defaultCerts = defaultCerts;
    }
}
