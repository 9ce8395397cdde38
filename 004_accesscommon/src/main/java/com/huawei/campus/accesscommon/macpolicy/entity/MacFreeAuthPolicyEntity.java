/*
 * JPA entity mapped to table t_campus_usermgr_macfreeauth_policy that stores one tenant-scoped MAC
 * free-authentication policy: a switch with a period and its unit, and a deferral switch with its
 * own period and unit. Lombok generates the accessors and toString.
 */
package com.huawei.campus.accesscommon.macpolicy.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@Entity
@Table(name = "t_campus_usermgr_macfreeauth_policy")
@ToString
public class MacFreeAuthPolicyEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String tenantId;

    private String name;

    private String description;

    private boolean enableFreeAuth;

    private int freeAuthPeriod;

    private String freeAuthPeriodUnit;

    private boolean enableDefer;

    private int deferPeriod;

    private String deferPeriodUnit;
}
