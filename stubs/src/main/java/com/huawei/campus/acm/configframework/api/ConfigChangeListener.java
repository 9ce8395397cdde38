// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yangtools.yang.binding.DataObject;

/** Told when a stored business config changes (template id, new content, old content). */
public interface ConfigChangeListener {
    void onConfigChange(String templateId, DataObject newConfig, DataObject oldConfig) throws BaseException;

    /** Told when a stored business config is deleted; listeners that keep nothing ignore it. */
    default void onConfigDelete(String templateId, DataObject deletedConfig, DataObject oldConfig) throws BaseException {
    }
}
