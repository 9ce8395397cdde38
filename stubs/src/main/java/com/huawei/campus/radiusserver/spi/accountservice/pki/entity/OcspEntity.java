// Stand-in for the PKI service's model: a tenant's OCSP settings (main and standby responder).
package com.huawei.campus.radiusserver.spi.accountservice.pki.entity;

import lombok.Data;

@Data
public class OcspEntity {
    private String tenantId;

    private boolean enableOCSP;

    private String mainUrl;

    private boolean mainConnect;

    private boolean vlidateNonce;

    private boolean validateRespSign;

    private String standbyUrl;

    private boolean standByConnect;

    private boolean standbyValidateNonce;

    private boolean standbyValidateRespSign;

    private int cacheTimeToLive;

    private boolean enableEscape;
}
