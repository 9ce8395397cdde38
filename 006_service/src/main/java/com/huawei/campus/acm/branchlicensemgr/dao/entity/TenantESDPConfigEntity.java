/*
 * Maps table campus_lsn_esdp_config to an entity that stores an app ID and key, a certificate
 * name, a nullable security-certificate flag and a connection type.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_esdp_config")
public class TenantESDPConfigEntity implements Serializable {
    @Id
    private String id;

    private String appid;
    private String appkey;
    private String certificateName;
    private Boolean securityCertificate;
    private String securityConnectType;
}
