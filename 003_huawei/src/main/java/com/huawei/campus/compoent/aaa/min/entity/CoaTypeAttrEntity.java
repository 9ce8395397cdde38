/*
 * Pairs a type string with a list of RadiusAttrEntity entries in a serializable bean; the list is
 * stored and returned by reference, so callers share one instance and a null list stays null.
 */
package com.huawei.campus.compoent.aaa.min.entity;

import java.io.Serializable;
import java.util.List;

public class CoaTypeAttrEntity implements Serializable {
    /**
     * Serialization version id; it must stay fixed for streams already written to load.
     */
    private static final long serialVersionUID = -7589275662111283650L;

    private String type;

    private List<RadiusAttrEntity> radiusAttrs;

    /**
     * @return String
     */
    public String getType() {
        return type;
    }

    /**
     * @return List<RadiusAttrEntity>
     */
    public List<RadiusAttrEntity> getRadiusAttrs() {
        return radiusAttrs;
    }

    /**
     * @param type type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param radiusAttrs radiusAttrs
     */
    public void setRadiusAttrs(List<RadiusAttrEntity> radiusAttrs) {
        this.radiusAttrs = radiusAttrs;
    }
}
