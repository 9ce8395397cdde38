/*
 * Maps table campus_lsn_tenant_email to an entity holding a tenant's customer name, email and
 * provider mail addresses, a send object and an enable flag.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_tenant_email")
public class TenantEmailConfigEntity implements Serializable {
    private String customerName;
    private String email;
    private boolean enable;
    @Id
    private String id;
    private String providerMail;
    private String sendObject;
    private String tenantId;
}
