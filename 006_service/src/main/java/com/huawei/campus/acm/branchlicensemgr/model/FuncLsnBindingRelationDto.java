/*
 * Links a binding object to a function license series under an id; all three fields are typed as
 * Object.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class FuncLsnBindingRelationDto implements Serializable {
    private Object bindingObj;
    private Object funcLicenseSeries;
    private Object id;
}
