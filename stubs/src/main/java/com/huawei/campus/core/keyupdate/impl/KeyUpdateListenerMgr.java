// Stand-in for the platform's key-rotation notifier: keeps the services' listeners and runs them when the data key changes.
package com.huawei.campus.core.keyupdate.impl;

import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.IKeyUpdateListenerMgr;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

@Component("campus_KeyUpdateListenerMgrImpl")
public class KeyUpdateListenerMgr implements IKeyUpdateListenerMgr {
    private final List<IDBKeyUpdateListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerKeyUpdateListener(IDBKeyUpdateListener listener) {
        listeners.add(listener);
    }

    /**
     * Tells every listener that the data key changed, so each re-encrypts what it keeps.
     *
     * @throws KeyUpdateException a listener failed
     */
    public void keyUpdated() throws KeyUpdateException {
        for (IDBKeyUpdateListener listener : listeners) {
            listener.onEvent();
        }
    }
}
