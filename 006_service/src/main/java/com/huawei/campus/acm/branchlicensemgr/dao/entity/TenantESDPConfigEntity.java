package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class TenantESDPConfigEntity implements Serializable {
    private String appid;
    private String appkey;
    private String certificateName;
    private Boolean securityCertificate;
    private String securityConnectType;
}
