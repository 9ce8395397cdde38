// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.tenantcommon.util.mqmsg;

public class Tag {
    private Object key;
    private Object value;


    @SuppressWarnings("unchecked")
    public <R> R getKey() {
        return (R) key;
    }

    @SuppressWarnings("unchecked")
    public String getValue() {
        return (String) value;
    }
}
