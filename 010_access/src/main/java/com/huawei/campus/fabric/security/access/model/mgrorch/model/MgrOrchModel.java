package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * Management model
 *
 */
public class MgrOrchModel implements Serializable {
    /**
     * Fixed serial version. Changing it breaks deserialization of instances written with the
     * current value.
     */
    private static final long serialVersionUID = 1L;

    private String fabricId;

    private String tenantId;

    private List<EdgeDevModel> edgeDevs;

    /**
     * the number of egdes
     */
    private int totalEdgeNum;

    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * setter method
     *
     * @param tenantId The value to assign to method setter
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * getter method
     *
     * @return int The return value of method getter
     */
    public int getTotalEdgeNum() {
        // Set independently of edgeDevs. Nothing here keeps it equal to edgeDevs.size().
        return totalEdgeNum;
    }

    /**
     * setter method
     *
     * @param totalEdgeNum The value to assign to method setter
     */
    public void setTotalEdgeNum(int totalEdgeNum) {
        this.totalEdgeNum = totalEdgeNum;
    }

    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getFabricId() {
        return fabricId;
    }

    /**
     * setter method
     *
     * @param fabricId The value to assign to method setter
     */
    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    /**
     * getter method
     *
     * @return List<EdgeDevModel> The return value of method getter
     */
    public List<EdgeDevModel> getEdgeDevs() {
        return edgeDevs;
    }

    /**
     * setter method
     *
     * @param edgeDevs The value to assign to method setter
     */
    public void setEdgeDevs(List<EdgeDevModel> edgeDevs) {
        this.edgeDevs = edgeDevs;
    }

    /**
     * toString
     *
     * @return String
     */
    @Override
    public String toString() {
        // Built by reflection, so every field, including ones added later, is printed without
        // editing this method.
        return ReflectionToStringBuilder.toString(this);
    }
}
