/*
 * Runs a full reconciliation for one sync type and sends the differences to the message queue.
 * doFullSync runs three passes in a fixed order: add, update and delete. The add pass pages
 * through rows the DAO reports as missing and sends them as create actions. The update pass pages
 * through business entities and passes each page to a compare-and-sync helper. The delete pass
 * loads every row to remove at once and sends one message per tenant. The class keeps no mutable
 * state.
 */
package com.huawei.campus.iaereconciliation.util;

import com.huawei.campus.accountservice.common.dmq.model.IAECommonModel;
import com.huawei.campus.accountservice.common.dmq.producer.IAEDmqProducer;
import com.huawei.campus.iaereconciliation.dao.IaeReconciliationDao;
import com.huawei.campus.iaereconciliation.entity.IaeReconciliationEntity;
import com.huawei.campus.iaereconciliation.model.IaeSyncConstants;
import com.huawei.campus.proto.iae.sync.ScSyncProto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类型下的数据对比并同步工具类
 */
public final class SmSyncServiceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SmSyncServiceUtil.class);

    /**
     * Batch size handed to sendIAEDmq in the add pass only.
     */
    private static final int BATCH_COUNT_100 = 100;

    /**
     * Not meant to be instantiated; all members are static.
     */
    private SmSyncServiceUtil() {
    }

    /**
     * 当前iaeSyncConstants对应数据全量对账
     *
     * @param iaeType iae 同步类型
     * @throws DataAccessException 全量对账数据访问异常
     */
    public static void doFullSync(String iaeType) throws DataAccessException {
        LOGGER.info("start full sync, type: {}", iaeType);
        // The passes run one after another, so a DataAccessException in one pass stops the passes
        // after it.
        addDataFullSync(iaeType);
        updateDataFullSync(iaeType);
        deleteDataFullSync(iaeType);
    }

    /**
     * 新增数据全量对账
     *
     * @param iaeType iae 同步类型
     * @throws DataAccessException 全量对账数据访问异常
     */
    public static void addDataFullSync(String iaeType) throws DataAccessException {
        LOGGER.info("full sync add start, type: {}", iaeType);
        // Pages start at 1, and the loop continues while a page comes back full. With 2500 rows it
        // reads pages 1, 2 and 3 (1000, 1000 and 500 rows) and then stops. With exactly 1000 rows
        // it still queries an empty page 2.
        int pageIndex = 1;
        int pageSize = 1000;
        List<?> entities;

        do {
            entities = IaeReconciliationDao.getInstance().getSmDataToAdd(iaeType, pageIndex, pageSize);
            Map<String, List<IAECommonModel>> modelMap = IaeReconciliationUtil.convertToMap(iaeType, entities);
            IaeReconciliationUtil.sendIAEDmq(modelMap, iaeType, BATCH_COUNT_100, ScSyncProto.Contents.ACTION.create);
            pageIndex++;
        } while (entities.size() >= pageSize);
    }

    /**
     * 更新数据全量对账
     *
     * @param iaeType iae 同步类型
     * @throws DataAccessException 全量对账数据访问异常
     */
    public static void updateDataFullSync(String iaeType) throws DataAccessException {
        LOGGER.info("full sync update start, type: {}", iaeType);
        int pageIndex = 1;
        int pageSize = 1000;
        List<?> entities;

        // Uses the same full-page paging rule as the add pass.
        do {
            entities = IaeReconciliationUtil.getBusinessEntities(iaeType, pageIndex, pageSize);
            // The entity class for comparison is looked up in TYPE_CLASS by the type key.
            IaeReconciliationUtil.compareAndSync(entities, IaeSyncConstants.TYPE_CLASS.get(iaeType), iaeType);
            pageIndex++;
        } while (entities.size() >= pageSize);
    }

    /**
     * 删除数据全量对账
     *
     * @param iaeType iae 同步类型
     * @throws DataAccessException 全量对账数据访问异常
     */
    public static void deleteDataFullSync(String iaeType) throws DataAccessException {
        LOGGER.info("full sync delete start, type: {}", iaeType);
        List<IaeReconciliationEntity> iaeReconciliationEntities = IaeReconciliationDao.getInstance()
                .getSmDataToDel(iaeType);
        // When nothing needs deleting, it returns before any message is sent.
        if (CollectionUtil.isCollectionEmpty(iaeReconciliationEntities)) {
            return;
        }
        //分租户处理删除数据
        Map<String, List<IaeReconciliationEntity>> iaeReconciliationEntitiesByTenant = iaeReconciliationEntities
                .stream().collect(Collectors.groupingBy(IaeReconciliationEntity::getTenantId));
        // Sends one message per tenant id, each listing that tenant's rows.
        iaeReconciliationEntitiesByTenant.forEach((key, value) -> {
            // Each delete model carries only the object id, with null as its second argument.
            List<IAECommonModel> date2Delete = value.stream()
                    .map(policy -> new IAECommonModel(policy.getObjectId(), null))
                    .collect(Collectors.toList());
            IAEDmqProducer.sendDmqMessage(iaeType, key, null, null, date2Delete);
            LOGGER.info("data to delete success type: {}, tenantId:{}, size:{}!", iaeType, key, date2Delete.size());
        });
    }
}
