/*
 * Builds the ApPsk template for a new site: a Merge operation with tunnel encryption on and a
 * fresh PSK. The PSK is 32 characters drawn from letters and digits with SecureRandom, encrypted
 * by CipherUtil, with its plaintext array cleared afterwards. If encryption throws, the template
 * is dropped and null is returned.
 */
package com.huawei.ap.appsk;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.security.SecureRandom;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.appsk.rev170907.ApPskBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The AP tunnel PSK of a new site: tunnel encryption on, with a random PSK stored encrypted.
 */
public final class InitApPsk {
    private static final Logger LOGGER = LoggerFactory.getLogger(InitApPsk.class);

    /**
     * 62 symbols: upper-case letters, lower-case letters and digits.
     */
    private static final String PSK_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * 32 characters from 62 symbols give about 32 × log2(62) ≈ 32 × 5.95 ≈ 190 bits of randomness.
     */
    private static final int PSK_LENGTH = 32;

    /**
     * Shared by all calls; SecureRandom can be used from several threads.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private InitApPsk() {
    }

    /**
     * The site's initial ApPsk template.
     *
     * @param siteId site id
     * @param tenantId tenant id
     * @return ConfigTemplate, null when no PSK could be sealed
     */
    public static ConfigTemplate buildInitApPskTemplates(String siteId, String tenantId) {
        ApPskBuilder builder = new ApPskBuilder();
        builder.setOperation(OperationBase.Merge);
        builder.setTunnelEncrypt(true);
        try {
            // A PSK failure aborts the whole template, so callers must handle a null result.
            builder.setTunnelPsk(generateEncodeTunnelPsk());
        } catch (BaseException e) {
            LOGGER.error("Fail to generate the tunnel psk of site {}", siteId);
            return null;
        }
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(siteId);
        // Targets the site as a device group.
        configTemplate.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        configTemplate.setPolicyIdentify(EPolicyIdentify.getPolicyIdentifyValue("appsk"));
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(builder.build());
        return configTemplate;
    }

    /**
     * A new random tunnel PSK, encrypted.
     *
     * @return Password
     */
    public static Password generateEncodeTunnelPsk() throws BaseException {
        char[] psk = new char[PSK_LENGTH];
        for (int i = 0; i < PSK_LENGTH; i++) {
            // nextInt(62) returns 0 to 61, which is always a valid index into PSK_CHARS.
            psk[i] = PSK_CHARS.charAt(RANDOM.nextInt(PSK_CHARS.length()));
        }
        char[] encrypted = CipherUtil.encrypt(psk);
        // Clears the plaintext so that only the ciphertext leaves the method.
        CipherUtil.clearArray(psk);
        return new Password(String.valueOf(encrypted));
    }
}
