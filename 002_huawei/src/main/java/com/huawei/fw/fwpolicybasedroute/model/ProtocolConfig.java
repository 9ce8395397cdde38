package com.huawei.fw.fwpolicybasedroute.model;

/**
 * this class is model for policy based route protocol
 */
public class ProtocolConfig {
    /**
     * protocol is boxed, so null stays possible and passes through to the device model as is.
     * Ports are kept as strings and are not parsed or checked here, so a range form is carried
     * unchanged.
     */
    private Integer protocol;
    private String sourcePort;
    private String destinationPort;

    /**
     * ProtocolConfig
     *
     * @param protocol protocol
     * @param sourcePort sourcePort
     * @param destinationPort destinationPort
     */
    public ProtocolConfig(Integer protocol, String sourcePort, String destinationPort) {
        this.protocol = protocol;
        this.sourcePort = sourcePort;
        this.destinationPort = destinationPort;
    }

    /**
     * ProtocolConfig
     */
    public ProtocolConfig() {
    }

    /**
     * getProtocol
     *
     * @return protocol
     */
    public Integer getProtocol() {
        return protocol;
    }

    /**
     * getSourcePort
     *
     * @return sourcePort
     */
    public String getSourcePort() {
        return sourcePort;
    }

    /**
     * getDestinationPort
     *
     * @return destinationPort
     */
    public String getDestinationPort() {
        return destinationPort;
    }

    /**
     * setProtocol
     *
     * @param protocol protocol
     */
    public void setProtocol(Integer protocol) {
        this.protocol = protocol;
    }

    /**
     * setSourcePort
     *
     * @param sourcePort sourcePort
     */
    public void setSourcePort(String sourcePort) {
        this.sourcePort = sourcePort;
    }

    /**
     * setDestinationPort
     *
     * @param destinationPort destinationPort
     */
    public void setDestinationPort(String destinationPort) {
        this.destinationPort = destinationPort;
    }
}
