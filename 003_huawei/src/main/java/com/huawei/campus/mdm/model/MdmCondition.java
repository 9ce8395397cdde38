/*
 * Serializable value object for one MDM condition: a list of MdmAttribute entries plus a flag that
 * sets how they combine. It has plain getters and setters, and nothing checks that the flag holds
 * one of its two defined values.
 */
package com.huawei.campus.mdm.model;

import java.io.Serializable;
import java.util.List;

/**
 * MDM condition: attributes joined by conditionLogic (1 all, 0 any).
 */
public class MdmCondition implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String comment;

    /**
     * Primitive int, so a condition whose logic is never set reads 0, which by the class comment's
     * meaning joins the attributes with "any". Values other than 0 and 1 are not rejected here.
     */
    private int conditionLogic;

    private String mdmManufacturer;

    /**
     * Stored by reference exactly as passed and null until set, so changes the caller later makes
     * to that list show up here.
     */
    private List<MdmAttribute> attributes;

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

    public String getMdmManufacturer() {
        return mdmManufacturer;
    }

    public List<MdmAttribute> getAttributes() {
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

    public void setMdmManufacturer(String mdmManufacturer) {
        this.mdmManufacturer = mdmManufacturer;
    }

    public void setAttributes(List<MdmAttribute> attributes) {
        this.attributes = attributes;
    }
}
