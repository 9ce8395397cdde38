package com.huawei.secospace.component.radiustokenserver.domain;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A token server of an identity store: addresses, port, timing and the encrypted shared key, as
 * the token server configuration service hands it over.
 */
@Data
public class RadiusTokenEntity {
    private static final Logger LOG = LoggerFactory.getLogger(RadiusTokenEntity.class);

    private String id;

    private String name;

    private String description;

    private String ip;

    private String secondaryIp;

    private char[] shareKey;

    private int authPort;

    private int timeout;

    private int retryTimes;

    private boolean containDNS;

    private boolean connectPrimayDelay;

    private int silenceDenyTime;

    private int connectPrimayDelayTime;

    private String userGroupId;

    private String userGroupName;

    /**
     * The shared key in plain text; empty when it can't be decrypted.
     *
     * @return the decrypted shared key
     */
    public char[] getShareKeyDecrypt() {
        if (shareKey == null) {
            return new char[0];
        }
        try {
            return CryptoUtil.decrypt(String.valueOf(shareKey));
        } catch (CipherException e) {
            LOG.error("decrypt token server share key failed.");
            return new char[0];
        }
    }
}
