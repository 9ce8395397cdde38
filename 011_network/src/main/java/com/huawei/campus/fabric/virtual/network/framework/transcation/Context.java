package com.huawei.campus.fabric.virtual.network.framework.transcation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 任务内容钩子,传递任务之间的相关信息
 *
 */
public class Context implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A plain HashMap, so concurrent writers need outside coordination. Values must be
     * Serializable so the whole context can be serialized.
     */
    private final Map<String, Serializable> contextMap = new HashMap<>();

    /**
     * Get attribute
     *
     * @param key key
     * @return value
     */
    public Serializable getAttribute(String key)
    {
        // Returns null both for a missing key and for a key stored with null.
        return contextMap.get(key);
    }

    /**
     * Set attribute
     *
     * @param key key
     * @param value value
     */
    public void setAttribute(String key, Serializable value)
    {
        // Replaces any value already stored under the same key.
        contextMap.put(key, value);
    }
}
