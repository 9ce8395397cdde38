// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.core.keyupdate.api;

public interface IKeyUpdateListenerMgr {
    // members the licence manager (006) calls
    void registerKeyUpdateListener(IDBKeyUpdateListener listener);
    // end of members the licence manager (006) calls
}
