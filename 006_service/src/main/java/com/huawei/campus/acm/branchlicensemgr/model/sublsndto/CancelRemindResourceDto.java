/*
 * An id and a name, both typed as Object.
 */
package com.huawei.campus.acm.branchlicensemgr.model.sublsndto;

import java.io.Serializable;

import lombok.Data;

@Data
public class CancelRemindResourceDto implements Serializable {
    private Object id;
    private Object name;
}
