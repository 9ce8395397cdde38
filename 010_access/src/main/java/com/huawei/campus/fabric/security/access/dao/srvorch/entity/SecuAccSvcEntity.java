/*
 * A JPA entity for one security access service, stored in table t_campus_uvf_security_access_svc
 * and keyed by its string id; Lombok generates its accessors, equals and hashCode.
 */
package com.huawei.campus.fabric.security.access.dao.srvorch.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecuAccType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;

@Entity
@Data
@Table(name = "t_campus_uvf_security_access_svc")
public class SecuAccSvcEntity implements Serializable {
    private String description;

    /**
     * The primary key.
     */
    @Id
    private String id;

    private String name;

    private Long optTime;

    private SecuAccType svcType;

    private String vnId;

    private VirtualNetworkType vnType;
}
