package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import java.util.Collection;

/**
 * Fabric端口使用明细列表项<br>
 */
public class FabricUsingPortInfo {
    /**
     * Fabric内部可引用的服务类型
     */
    public enum FabricServiceType {
        /**
         * toString prints constants by name, so renaming one changes logged output.
         */
        ACCESSMANAGEMENT,
        EXTERNALGATEWAY,
        NETWORKSERVICERESOURCE,
        VIRTUALNETWORK;
    }

    /** 服务实例名 **/
    private String svcName;

    /** 服务类型 **/
    private FabricServiceType svcType;

    /** 端口ID列表 **/
    private Collection<String> portLst;

    /**
     * 构造函数
     * 
     * @param svcName
     *            服务实例名
     * @param svcType
     *            服务类型
     * @param portLst
     *            端口ID列表
     */
    public FabricUsingPortInfo(String svcName, FabricServiceType svcType, Collection<String> portLst) {
        // Stores the collection reference as given, without copying, and accepts null for every
        // argument.
        super();
        this.svcName = svcName;
        this.svcType = svcType;
        this.portLst = portLst;
    }

    /**
     * getter method of svcName
     * 
     * @return the svcName
     * @see FabricUsingPortInfo#svcName
     */
    public String getSvcName() {
        return svcName;
    }

    /**
     * setter method of svcName
     * 
     * @param svcName
     *            the svcName to set
     * @see FabricUsingPortInfo#svcName
     */
    public void setSvcName(String svcName) {
        this.svcName = svcName;
    }

    /**
     * getter method of svcType
     * 
     * @return the svcType
     * @see FabricUsingPortInfo#svcType
     */
    public FabricServiceType getSvcType() {
        return svcType;
    }

    /**
     * setter method of svcType
     * 
     * @param svcType
     *            the svcType to set
     * @see FabricUsingPortInfo#svcType
     */
    public void setSvcType(FabricServiceType svcType) {
        this.svcType = svcType;
    }

    /**
     * getter method of portLst
     * 
     * @return the portLst
     * @see FabricUsingPortInfo#portLst
     */
    public Collection<String> getPortLst() {
        // Returns the stored collection itself, which is null if null was passed in.
        return portLst;
    }

    /**
     * setter method of portLst
     * 
     * @param portLst
     *            the portLst to set
     * @see FabricUsingPortInfo#portLst
     */
    public void setPortLst(Collection<String> portLst) {
        this.portLst = portLst;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Output begins with the label FabricUsingPortDto, the same prefix the enclosing DTO
        // prints, so a log search on that prefix matches both.
        return "FabricUsingPortDto [svcName=" + svcName
                + ", svcType=" + svcType + ", portLst=" + portLst + "]";
    }

}
