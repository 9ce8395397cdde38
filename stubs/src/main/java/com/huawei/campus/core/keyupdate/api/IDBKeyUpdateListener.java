// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.core.keyupdate.api;

public interface IDBKeyUpdateListener {
    /**
     * Re-encrypts what the listener keeps after the data key changed.
     *
     * @throws com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException re-encryption failed
     */
    void onEvent() throws com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;

}
