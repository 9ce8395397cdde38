package com.huawei.campus.fabric.common.util.dmq;

import com.huawei.campus.fabric.common.util.dmq.api.IDmqConsumerCallBackApi;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Dmq Call Back Implement Register
 **/
public final class DmqCallBackImplRegister {
    /**
     * Process-wide registry. Each topic maps to a set, so registering an equal impl twice for one
     * topic keeps a single entry.
     */
    private static final DmqCallBackImplRegister INSTANCE = new DmqCallBackImplRegister();

    private static final Object LOCK = new Object();

    // key:topic, value:topic Implement
    private final Map<String, Set<IDmqConsumerCallBackApi>> cbImplMapper = new HashMap<>();

    /**
     * Construct Function
     */
    private DmqCallBackImplRegister() {
    }

    /**
     * Get Single Instance
     *
     * @return DmqCallBackImplRegister
     */
    public static DmqCallBackImplRegister getInstance() {
        return INSTANCE;
    }

    /**
     * Register Implement
     *
     * @param topic topic
     * @param impl the implement of IDmqConsumerCallBackApi
     */
    public void registerImpl(String topic, IDmqConsumerCallBackApi impl) {
        // if key is empty or value is null, return directly.
        if (StringUtil.isTrimStrEmpty(topic) || null == impl) {
            return;
        }

        // multi-thread thread modify the dmq instances map, so need lock it.
        synchronized (LOCK) {
            // The set for a topic is created on its first registration, under LOCK.
            if (!cbImplMapper.containsKey(topic)) {
                cbImplMapper.put(topic, new HashSet<>());
            }
            cbImplMapper.get(topic).add(impl);
        }
    }

    /**
     * Get Call Back Implement by topic.
     *
     * @param topic topic
     * @return implement list
     */
    public Set<IDmqConsumerCallBackApi> getCallBackImplByTopic(String topic) {
        // Never returns null: an unknown topic, or one with no impls, gets a new empty set. A
        // non-empty set is returned as a copy.
        synchronized (LOCK) {
            Set<IDmqConsumerCallBackApi> implLst = cbImplMapper.get(topic);
            if (CollectionUtil.isCollectionEmpty(implLst)) {
                return new HashSet<>();
            }
            return new HashSet<>(implLst);
        }
    }
}
