/*
 * A series and a type, both untyped objects.
 */
package com.huawei.campus.acm.branchlicensemgr.model.sublsndto;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubLsnItemDto implements Serializable {
    private Object series;
    private Object type;
}
