package com.huawei.campus.fabric.virtual.network.framework.transcation;

import java.util.Hashtable;
import java.util.Map;

/**
 * Transaction Factory
 *
 *
 */
public enum TransactionFactory
{
    INSTANCE;

    /**
     * Hashtable synchronizes each call, so transactions can be registered and removed from
     * different threads. An entry is removed only when a submitted run finishes, so an unsubmitted
     * transaction stays here.
     */
    private static final Map<String, ITransaction<?>> MAP = new Hashtable<>(1);

    /**
     * Create Transaction, Generate System transactionId
     *
     * @param <R> R
     * @return Transaction
     */
    public <R> ITransaction<R> newTransaction()
    {
        ITransaction<R> transaction = new TransactionImpl<>();
        // Registered before being returned, so the id can be looked up as soon as the caller has
        // it.
        MAP.put(transaction.getTransactionId(), transaction);
        return transaction;
    }

    /**
     * Create Transaction with a message id, Generate System transactionId
     *
     * @param <R> R
     * @param msgId String: message id
     * @return Transaction
     */
    public <R> ITransaction<R> newTransaction(String msgId)
    {
        ITransaction<R> transaction = new TransactionImpl<>(msgId);
        MAP.put(transaction.getTransactionId(), transaction);
        return transaction;
    }

    /**
     * Get transaction by transactionId
     *
     * @param <R> R
     * @param transactionId transaction id
     * @return Transaction
     */
    public <R> ITransaction<R> getTransaction(String transactionId)
    {
        // Unchecked cast. This returns null for an unknown id or after the run has finished.
        return (ITransaction<R>) MAP.get(transactionId);
    }

    /**
     * Remove transaction by transactionId
     *
     * @param transactionId transaction id
     */
    public void removeTransaction(String transactionId)
    {
        MAP.remove(transactionId);
    }
}
