/*
 * Starts reconciliation by queuing one task on the shared bean-initialisation executor. That task
 * registers two entity classes with the Hibernate DAO, then binds a message callback to each of
 * two full-sync topics. The plain full-sync topic goes to IaeReconciliationDmqConsumer and the
 * business topic to BusinessReconciliationDmqConsumer. Because the work is queued, start returns
 * before the callbacks exist.
 */
package com.huawei.campus.iaereconciliation.provider;

import com.huawei.campus.common.commonclient.mq.callback.CallBackRegisterImpl;
import com.huawei.campus.common.commonclient.mq.callback.IDmqCallBackApi;
import com.huawei.campus.core.utils.executor.CommonExecutor;
import com.huawei.campus.iaereconciliation.entity.IaeRecInfoByObjectIdsEntity;
import com.huawei.campus.iaereconciliation.entity.IaeReconciliationEntity;
import com.huawei.campus.iaereconciliation.service.BusinessReconciliationDmqConsumer;
import com.huawei.campus.iaereconciliation.service.IaeReconciliationDmqConsumer;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IaeRconciliationProvider
 *
 */
public class IaeRconciliationProvider {
    private static final Logger log = LoggerFactory.getLogger(IaeRconciliationProvider.class);
    /**
     * These topic names are the registration keys, so a consumer receives only messages published
     * under exactly this string.
     */
    private static final String IAE_FULL_SYNC_DMQ = "topic_campus_iae_synchronize_full";
    private static final String IAE_BUSINESS_FULL_SYNC_DMQ = "topic_campus_iae_synchronize_full_business";

    /**
     *  iae 对帐启动
     */
    public void start() {
        log.info("[IaeReconciliationProvider] start...");
        // iae 对帐任务实现
        CommonExecutor.getInstance().getBeanInitExecutors().execute(() -> {
            // 注册模型
            HibernateDaoImpl.addAnnotatedClass(IaeReconciliationEntity.class);
            HibernateDaoImpl.addAnnotatedClass(IaeRecInfoByObjectIdsEntity.class);
            IDmqCallBackApi iaeReconciliationHandler = new IaeReconciliationDmqConsumer();
            // Within the task the entity classes are added first, so their mappings exist before
            // either callback is registered.
            CallBackRegisterImpl.getInstance().registCallBack(IAE_FULL_SYNC_DMQ, iaeReconciliationHandler);
            IDmqCallBackApi businessReconciliationHandler = new BusinessReconciliationDmqConsumer();
            CallBackRegisterImpl.getInstance().registCallBack(IAE_BUSINESS_FULL_SYNC_DMQ, businessReconciliationHandler);
        });
        // Logged once the task is queued, so it does not confirm that registration has run or
        // succeeded.
        log.info("[IaeReconciliationProvider] start success!");
    }
}
