/*
 * Package definition with a name, a series list and a default flag; its description and type are
 * untyped.
 */
package com.huawei.campus.acm.branchlicensemgr.model.sublsndto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SubLsnPkgInfoDto implements Serializable {
    private boolean defaultFlag;
    private Object description;
    private List<String> licenseSeries;
    private String name;
    private Object type;
}
