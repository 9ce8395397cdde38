package com.huawei.fw.fwnat.model;

/**
 * a ServiceConfig class
 */
public class ServiceConfig {

    /**
     * Ports are kept as strings exactly as given; no format or range check happens in this class.
     */
    private String serviceType;
    private String sourcePort;
    private String destPort;

    public ServiceConfig(String serviceType, String sourcePort, String destPort) {
        this.serviceType = serviceType;
        this.sourcePort = sourcePort;
        this.destPort = destPort;
    }

    /**
     * Every field starts as null. DeviceNatConfig uses this constructor and then fills each field
     * through the setters.
     */
    public ServiceConfig() {
    }

    /**
     * getServiceType
     * @return String serviceType
     */
    public String getServiceType() {
        return this.serviceType;
    }

    /**
     * getSourcePort
     * @return String sourcePort
     */
    public String getSourcePort() {
        return this.sourcePort;
    }

    /**
     * getDestPort
     * @return String destPort
     */
    public String getDestPort() {
        return this.destPort;
    }

    /**
     * setServiceType
     * @param serviceType param
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * setSourcePort
     * @param sourcePort param
     */
    public void setSourcePort(String sourcePort) {
        this.sourcePort = sourcePort;
    }

    /**
     * setDestPort
     * @param destPort param
     */
    public void setDestPort(String destPort) {
        this.destPort = destPort;
    }
}
