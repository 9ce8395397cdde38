// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.ncecommon.operationlog.interfaces;

public interface TranferClass<T> {
    Object toName(T input);
}
