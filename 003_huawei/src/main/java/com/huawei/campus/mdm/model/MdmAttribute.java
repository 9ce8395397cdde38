/*
 * Describes one MDM attribute condition as three ints, namely attribute, operator and expected
 * value, tied to a policy condition by conditionId. Because these fields are primitive, an unset
 * operator reads 0, which the operator comment treats as equals.
 */
package com.huawei.campus.mdm.model;

/**
 * MDM属性
 */
public class MdmAttribute {

    /**
     * This row's own identifier, a separate field from conditionId.
     */
    private String id;

    /**
     * 策略条件ID
     */
    private String conditionId;

    /**
     * MDM属性，详见MdmAttribute定义
     */
    private int mdmstatName;

    /**
     * 操作符 0 表示等于，1 表示不等于 不填默认为等于
     */
    private int operator;

    /**
     * MDM属性值 详见MdmAttributeValue定义
     */
    private int mdmstatValue;

    public String getId() {
        return id;
    }

    public String getConditionId() {
        return conditionId;
    }

    public int getMdmstatName() {
        return mdmstatName;
    }

    public int getOperator() {
        return operator;
    }

    public int getMdmstatValue() {
        return mdmstatValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public void setMdmstatName(int mdmstatName) {
        this.mdmstatName = mdmstatName;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setMdmstatValue(int mdmstatValue) {
        this.mdmstatValue = mdmstatValue;
    }
}
