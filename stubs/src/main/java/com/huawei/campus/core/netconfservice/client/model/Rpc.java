// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.core.netconfservice.client.model;

public class Rpc {

    private String logicSessionId;
    private Object message;
    private int timeout;


    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setLogicSessionId(String logicSessionId) {
        this.logicSessionId = logicSessionId;
    }

    public String getMessage() {
        return (String) message;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLogicSessionId() {
        return logicSessionId;
    }

    public int getTimeout() {
        return timeout;
    }
}
