/*
 * Serializable result of a connection test against one server, holding its IP, a result text and a
 * connected flag.
 */
package com.huawei.campus.ldap.model.dto;

import java.io.Serializable;

/**
 * TestConnectOutputResultObj
 *
 *
 */
public class TestConnectOutputResultObj implements Serializable {
    private static final long serialVersionUID = 1L;

    String serverIp;

    String connectResult;

    /**
     * Primitive boolean, so it defaults to false; the accessors are named isConnect and
     * setConnect, the JavaBean form for a property called connect.
     */
    boolean isConnect;

    public String getServerIp() {
        return serverIp;
    }

    public String getConnectResult() {
        return connectResult;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setConnectResult(String connectResult) {
        this.connectResult = connectResult;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }
}
