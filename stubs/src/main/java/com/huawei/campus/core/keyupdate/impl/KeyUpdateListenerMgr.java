// Stand-in for the platform's key-rotation notifier: keeps the services' listeners and runs them when the data key changes.
package com.huawei.campus.core.keyupdate.impl;

import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.IKeyUpdateListenerMgr;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("campus_KeyUpdateListenerMgrImpl")
public class KeyUpdateListenerMgr implements IKeyUpdateListenerMgr {
    private static final Logger LOGGER = LoggerFactory.getLogger(KeyUpdateListenerMgr.class);

    private final List<IDBKeyUpdateListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerKeyUpdateListener(IDBKeyUpdateListener listener) {
        listeners.add(listener);
    }

    /**
     * Tells every listener that the data key changed, so each re-encrypts what it keeps; a listener that fails is
     * logged and the others still run.
     *
     * @throws KeyUpdateException one or more listeners failed, named in the message
     */
    public void keyUpdated() throws KeyUpdateException {
        List<String> failed = new ArrayList<>();
        for (IDBKeyUpdateListener listener : listeners) {
            try {
                listener.onEvent();
            } catch (KeyUpdateException | RuntimeException e) {
                LOGGER.error("key update listener {} failed", listener.getClass().getName(), e);
                failed.add(listener.getClass().getName());
            }
        }
        if (!failed.isEmpty()) {
            throw new KeyUpdateException("key update listeners failed: " + failed);
        }
    }
}
