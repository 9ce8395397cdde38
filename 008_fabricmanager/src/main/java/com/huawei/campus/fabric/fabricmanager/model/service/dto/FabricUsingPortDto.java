package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Fabric使用的端口信息
 */
public class FabricUsingPortDto {
    /** fabric的name. **/
    private String fabricName;

    /** fabric对应的使用的客户端口 **/
    private List<FabricUsingPortInfo> portInfoLst = new ArrayList<FabricUsingPortInfo>(1);

    /**
     * getter method
     * 
     * @return the fabricName
     * @see FabricUsingPortDto#fabricName
     */
    public String getFabricName() {
        return fabricName;
    }

    /**
     * setter method
     * 
     * @param fabricName
     *            the fabricName to set
     * @see FabricUsingPortDto#fabricName
     */
    public void setFabricName(String fabricName) {
        this.fabricName = fabricName;
    }

    /**
     * getter method
     * 
     * @return the portInfoLst
     * @see FabricUsingPortDto#portInfoLst
     */
    public List<FabricUsingPortInfo> getPortInfoLst() {
        // Returns the live list, not a copy, so adding to it changes this object. It starts empty
        // and is null only after null is set.
        return portInfoLst;
    }

    /**
     * setter method
     * 
     * @param portInfoLst
     *            the portInfoLst to set
     * @see FabricUsingPortDto#portInfoLst
     */
    public void setPortInfoLst(List<FabricUsingPortInfo> portInfoLst) {
        // Keeps the caller's list reference, so later changes to that list show up here.
        this.portInfoLst = portInfoLst;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "FabricUsingPortDto [fabricName=" + fabricName
                + ", portInfoLst=" + portInfoLst + "]";
    }

}
