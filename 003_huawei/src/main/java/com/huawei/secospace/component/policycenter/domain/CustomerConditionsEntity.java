/*
 * Serializable value object for a custom condition: a list of RadiusAttributesEntity entries plus
 * a flag that sets how they combine. It has plain getters and setters, and nothing checks that the
 * flag holds one of its two defined values.
 */
package com.huawei.secospace.component.policycenter.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Custom condition: RADIUS attributes joined by conditionLogic (1 all, 0 any).
 */
public class CustomerConditionsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String comment;

    /**
     * Primitive int, so a condition whose logic is never set reads 0, which by the class comment's
     * meaning joins the attributes with "any". Other values are not rejected.
     */
    private int conditionLogic;

    /**
     * Stored by reference exactly as passed and null until set, so changes the caller later makes
     * to that list show up here.
     */
    private List<RadiusAttributesEntity> attributes;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public int getConditionLogic() {
        return conditionLogic;
    }

    public List<RadiusAttributesEntity> getAttributes() {
        return attributes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setConditionLogic(int conditionLogic) {
        this.conditionLogic = conditionLogic;
    }

    public void setAttributes(List<RadiusAttributesEntity> attributes) {
        this.attributes = attributes;
    }
}
