/*
 * Maps table campus_lsn_func_binding to an entity that links a binding object string to a function
 * license series string.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_func_binding")
public class FuncLsnBindingRelationEntity implements Serializable {
    private String bindingObj;
    private String funcLicenseSeries;
    @Id
    private String id;
}
