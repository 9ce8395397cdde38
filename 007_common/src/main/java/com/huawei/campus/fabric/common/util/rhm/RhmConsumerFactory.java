package com.huawei.campus.fabric.common.util.rhm;

/**
 * RHM message consumer factory
 */
public final class RhmConsumerFactory {
    private RhmConsumerFactory() {}

    /**
     * build consumer
     *
     * @param groupId consumer group
     * @param pollTimeOut time out
     * @param <K> key
     * @param <V> value
     * @return instance
     */
    public static <K, V> RhmMsgConsumer<K, V> buildRhmConsumer(String groupId, int pollTimeOut) {
        // A timeout of zero or less is replaced by the 2000 ms default in the constructor.
        return new RhmMsgConsumer<K, V>(groupId, pollTimeOut);
    }

    /**
     * build consumer
     *
     * @param groupId consumer group
     * @param <K> key
     * @param <V> value
     * @return instance
     */
    public static <K, V> RhmMsgConsumer<K, V> buildRhmConsumer(String groupId) {
        // The consumer polls with the 2000 ms default timeout.
        return new RhmMsgConsumer<K, V>(groupId);
    }
}
