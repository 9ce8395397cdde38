// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.core.netconfservice.client.model;

public class Rpc {

    private String logicSessionId;
    private Object message;
    private int timeout;


    public void setTimeout(int arg0) {
        this.timeout = arg0;
    }

    public void setLogicSessionId(String arg0) {
        this.logicSessionId = arg0;
    }

    public String getMessage() {
        return (String) message;
    }

    public void setTimeout(Integer arg0) {
        this.timeout = arg0;
    }

    public void setMessage(String arg0) {
        this.message = arg0;
    }

    public String getLogicSessionId() {
        return logicSessionId;
    }

    public int getTimeout() {
        return timeout;
    }
}
