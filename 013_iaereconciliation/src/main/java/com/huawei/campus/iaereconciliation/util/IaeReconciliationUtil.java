/*
 * Reconciles business objects held here against hashes recorded from full-sync messages, and
 * resends the ones that differ. parsePolicyObject saves one hash row per object from each
 * non-final fragment (via convertToTmpScLogEntities) and records the type once its last fragment
 * arrives. Those rows must exist before compareAndSync runs on a page of entities from
 * getBusinessEntities: it keeps the entities whose Gson JSON hash differs from the stored one,
 * groups them by tenant through convertToMap, and publishes them as update messages in batches of
 * 100 through sendIAEDmq. checkExecutorQueueSize lets producers back off when a thread pool's
 * queue grows.
 */
package com.huawei.campus.iaereconciliation.util;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.accessuser.policy.dao.AccessUserPolicyDao;
import com.huawei.campus.accesscommon.policy.entity.AccessUserBindingEntity;
import com.huawei.campus.accessuser.policy.entity.PolicyEntity;
import com.huawei.campus.accountservice.common.dmq.model.IAECommonModel;
import com.huawei.campus.accountservice.common.dmq.producer.IAEDmqProducer;
import com.huawei.campus.acm.guest.dao.api.IGuestAccountFieldDao;
import com.huawei.campus.acm.guest.dao.entity.GuestAccountFieldEntity;
import com.huawei.campus.acm.guest.dao.entity.GuestAccountFieldEnumEntity;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.iaereconciliation.dao.IaeReconciliationDao;
import com.huawei.campus.iaereconciliation.entity.IaeRecInfoByObjectIdsEntity;
import com.huawei.campus.iaereconciliation.entity.IaeReconciliationEntity;
import com.huawei.campus.iaereconciliation.model.IaeSyncConstants;
import com.huawei.campus.proto.iae.sync.ScSyncProto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * IaeReconciliationUtil
 */
@Component
public class IaeReconciliationUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(IaeReconciliationUtil.class);

    /**
     * Built with new, so getInstance returns this object rather than any container-created bean;
     * the class has no instance fields, so either one behaves the same.
     */
    private static final IaeReconciliationUtil INSTANCE = new IaeReconciliationUtil();

    /**
     * Number of models per message when compareAndSync resends mismatches.
     */
    private static final int BATCH_COUNT_100 = 100;

    /**
     * Queue length above which checkExecutorQueueSize pauses the caller.
     */
    private static final int MAX_QUEUE_SIZE = 100;

    /**
     * Pause length in milliseconds.
     */
    private static final long SLEEP_TIME = 1000L;

    /**
     * getInstance
     *
     * @return IaeReconciliationUtil
     */
    public static IaeReconciliationUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 根据type获取pagedSize的sm业务数据
     *
     * @param iaeType iae类型
     * @param pageIndex 页码
     * @param pageSize 页面大小
     * @return sm业务数据
     * @throws DataAccessException 数据异常
     */
    public static List<?> getBusinessEntities(String iaeType, int pageIndex, int pageSize) throws DataAccessException {
        // The element type of the list depends on iaeType, so callers must pass the matching class
        // or type to compareAndSync and convertToMap.
        return IaeReconciliationDao.getInstance().getSmDataPaged(iaeType, pageIndex, pageSize);
    }

    /**
     * 将entities转成map
     *
     * @param iaeType iae type
     * @param entities entities
     * @return convert 结果
     * @throws DataAccessException 数据异常
     */
    static Map<String, List<IAECommonModel>> convertToMap(String iaeType, List<?> entities)
        throws DataAccessException {
        // Null or empty input yields an empty map, so sendIAEDmq then sends nothing.
        Map<String, List<IAECommonModel>> modelMap = new HashMap<>();

        if (CollectionUtil.isCollectionEmpty(entities)) {
            return modelMap;
        }

        // These two types take their tenant from a related parent record; every other type is read
        // by reflection, using the class that IaeSyncConstants.TYPE_CLASS registers for the type.
        if ("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_BIND".equalsIgnoreCase(iaeType)) {
            modelMap = convertToMapUserPolicyBind(entities);
        } else if ("IAE_TYPE_ACCOUNT_GUEST_FIELD_ENUM".equalsIgnoreCase(iaeType)) {
            modelMap = convertToMapGuestFieldEnum(entities);
        } else {
            modelMap = convertToMapCommon(entities, IaeSyncConstants.TYPE_CLASS.get(iaeType));
        }
        return modelMap;
    }

    /**
     * Each element must be an AccessUserBindingEntity or the cast throws. For example, binding b1
     * with policy p1, whose tenant is t1, yields {t1: [model(b1, json of b1)]}.
     */
    private static Map<String, List<IAECommonModel>> convertToMapUserPolicyBind(List<?> entities)
        throws DataAccessException {
        Map<String, List<IAECommonModel>> modelMap = new HashMap<>();
        List<AccessUserBindingEntity> bindingEntities = entities.stream()
            .map(entity -> {
                return (AccessUserBindingEntity) entity;
            })
            .collect(Collectors.toList());
        // On duplicate binding ids the later policy id wins.
        Map<String, String> idPolicyIdMap = bindingEntities.stream()
            .collect(Collectors.toMap(AccessUserBindingEntity::getId, AccessUserBindingEntity::getPolicyId, (oldValue, newValue) -> newValue));
        List<String> policyIds = new ArrayList<>(idPolicyIdMap.values());
        AccessUserPolicyDao userPolicyDao = AccessUserPolicyDao.getInstance();
        // Loads every referenced policy in one call instead of once per binding.
        List<PolicyEntity> policyEntities = userPolicyDao.get(policyIds);
        Map<String, String> policyIdTenantIdMap = policyEntities
            .stream()
            .collect(Collectors.toMap(PolicyEntity::getId, PolicyEntity::getTenantId, (oldValue, newValue) -> newValue));
        for (AccessUserBindingEntity entity : bindingEntities) {
            // If the policy was not returned, the tenant is null and the binding is grouped under
            // a null key, which HashMap accepts.
            String tenantId = policyIdTenantIdMap.get(idPolicyIdMap.get(entity.getId()));
            modelMap.computeIfAbsent(tenantId, k -> new ArrayList<>()).add(new IAECommonModel(entity.getId(), GeneralConstants.GSON.toJson(entity)));
        }
        return modelMap;
    }

    /**
     * Same steps as convertToMapUserPolicyBind, but the tenant comes from the parent guest field,
     * and the DAO is taken from the Spring context.
     */
    private static Map<String, List<IAECommonModel>> convertToMapGuestFieldEnum(List<?> entities)
        throws DataAccessException {
        Map<String, List<IAECommonModel>> modelMap = new HashMap<>();
        List<GuestAccountFieldEnumEntity> bindingEntities = entities.stream()
            .map(entity -> {
                return (GuestAccountFieldEnumEntity) entity;
            })
            .collect(Collectors.toList());
        Map<String, String> idFieldIdMap = bindingEntities.stream()
            .collect(Collectors.toMap(GuestAccountFieldEnumEntity::getId, GuestAccountFieldEnumEntity::getFieldId, (oldValue, newValue) -> newValue));
        List<String> fieldIds = new ArrayList<>(idFieldIdMap.values());

        IGuestAccountFieldDao guestFieldDao = SpringBeanFactory.getBean(IGuestAccountFieldDao.class);
        List<GuestAccountFieldEntity> policyEntities = guestFieldDao.get(fieldIds);
        Map<String, String> fieldIdTenantIdMap = policyEntities
            .stream()
            .collect(Collectors.toMap(GuestAccountFieldEntity::getId, GuestAccountFieldEntity::getTenantId, (oldValue, newValue) -> newValue));
        for (GuestAccountFieldEnumEntity entity : bindingEntities) {
            String tenantId = fieldIdTenantIdMap.get(idFieldIdMap.get(entity.getId()));
            modelMap.computeIfAbsent(tenantId, k -> new ArrayList<>()).add(new IAECommonModel(entity.getId(), GeneralConstants.GSON.toJson(entity)));
        }
        return modelMap;
    }

    /**
     * 将全量同步消息内容转换为对账实体，记录每个对象数据的hash值
     *
     * @param msg 全量同步消息
     * @return 对账实体列表
     */
    public static List<IaeReconciliationEntity> convertToTmpScLogEntities(ScSyncProto.ScSendFullMessage msg) {
        // Produces one row per content item, each with a fresh random id plus the message's tenant
        // and type. The message's other fields are not copied.
        List<IaeReconciliationEntity> entities = new ArrayList<>();
        for (ScSyncProto.Contents content : msg.getContentsList()) {
            IaeReconciliationEntity entity = new IaeReconciliationEntity();
            entity.setId(UUID.randomUUID().toString());
            entity.setObjectId(content.getObjectId());
            entity.setTenantId(msg.getTenantId());
            entity.setType(msg.getType());
            String decryptContent = content.getData();
            // Stores the String.hashCode of the data text, or 0 when it is null.
            // computeDifferentIdsAndEntities later compares this against the hashCode of the local
            // entity's Gson JSON, so the two match only if the texts are identical character for
            // character.
            entity.setHash(null == decryptContent ? 0 : decryptContent.hashCode());
            entities.add(entity);
        }
        return entities;
    }

    /**
     * sm加密数据解密
     *
     * @param data 加密数据
     * @return 解密结果
     */
    public String decrypt(String data) {
        // A null argument throws NullPointerException here. A CipherException is logged and null
        // is returned, so callers must handle null.
        char[] encryptData = data.toCharArray();
        try {
            // 使用BSP获取CipherManager实例
            CipherManager cipherManager = CipherManager.getInstance();

            // 解密
            char[] result = cipherManager.decryptV2(encryptData, KeyType.LOCAL, "common_local");
            return String.valueOf(result);
        } catch (CipherException e) {
            LOGGER.error("decrypt data has an exception.");
        }

        return null;
    }

    /**
     * compareAndSync 对比并同步
     *
     * @param entities entities
     * @param tClass 类
     * @param iaeType iae类型
     * @throws DataAccessException 数据异常
     */
    static <T> void compareAndSync(List<?> entities, Class<T> tClass, String iaeType)
        throws DataAccessException {
        List<Object> differentEntities = new ArrayList<>();

        // Only the mismatched entities are needed here; the list of mismatched ids is discarded.
        computeDifferentIdsAndEntities(entities, tClass, differentEntities, new ArrayList<>());

        Map<String, List<IAECommonModel>> modelMap = convertToMap(iaeType, differentEntities);

        // 以更新方式发送不一致的数据
        IaeReconciliationUtil.sendIAEDmq(modelMap, iaeType, BATCH_COUNT_100,
            ScSyncProto.Contents.ACTION.update);
    }

    /**
     * computeDifferentIdsAndEntities
     *
     * @param entities entities
     * @param tClass 类
     * @param differentIdsEntities differentIdsEntities
     * @param differentIds differentIds
     * @throws DataAccessException 数据异常
     */
    public static <T> void computeDifferentIdsAndEntities(List<?> entities, Class<T> tClass,
        List<Object> differentIdsEntities, List<String> differentIds) throws DataAccessException {
        // Empty input leaves both output lists untouched.
        if (CollectionUtil.isCollectionEmpty(entities)) {
            return;
        }

        // 查询本地iae_reconciliation_info表中对象id对应的hash值
        Map<String, Object> idEntityMap = new HashMap<>();
        // The catch sits outside the loop, so if one getId call fails, only the ids collected
        // before it are compared. Duplicate ids keep the last entity.
        try {
            Method getIdMethod = tClass.getMethod("getId");
            for (Object entity : entities) {
                String id = (String) getIdMethod.invoke(entity);
                idEntityMap.put(id, entity);
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LOGGER.error("convert to map has an exception ", e);
        }

        Set<String> ids = idEntityMap.keySet();
        // Only objects that already have a stored hash row come back, so entities with no row are
        // never reported as different.
        List<IaeRecInfoByObjectIdsEntity> iaeRecInfoByObjectIdsEntities = IaeReconciliationDao.getInstance()
            .getIaeRecEntityByObjectId(ids);

        // 找出不相等的entity和id
        for (IaeRecInfoByObjectIdsEntity entity : iaeRecInfoByObjectIdsEntities) {
            // Example: stored hash 12345 and JSON hashCode 12345 means the entity is skipped; any
            // other value adds the entity and its id to the outputs, in the DAO's result order.
            String entityJson = GeneralConstants.GSON.toJson(idEntityMap.get(entity.getObjectId()));
            LOGGER.info("entity hash is {}", entity.getHash());
            LOGGER.info("entityJson is {},hash is {}", entityJson, entityJson.hashCode());
            if (entity.getHash() != entityJson.hashCode()) {
                differentIdsEntities.add(idEntityMap.get(entity.getObjectId()));
                differentIds.add(entity.getObjectId());
            }
        }
    }

    /**
     * convertToMapCommon
     *
     * @param entities entities
     * @param tClass 类
     * @return 结果
     */
    public static <T> Map<String, List<IAECommonModel>> convertToMapCommon(List<?> entities, Class<T> tClass) {
        // Reads the id and tenant reflectively. If a reflective call fails, the exception is
        // logged and the partly filled map is returned.
        Map<String, List<IAECommonModel>> modelMap = new HashMap<>();
        try {
            Method getIdMethod = tClass.getMethod("getId");
            Method getTenantIdMethod = tClass.getMethod("getTenantId");
            for (Object entity : entities) {
                String tenantId = (String) getTenantIdMethod.invoke(entity);
                String id = (String) getIdMethod.invoke(entity);
                // A blank id is replaced by a random UUID, so every model carries an id.
                id = StringUtil.isTrimStrEmpty(id) ? UUID.randomUUID().toString() : id;
                modelMap.computeIfAbsent(tenantId, k -> new ArrayList<>())
                    .add(new IAECommonModel(id, GeneralConstants.GSON.toJson(entity)));
            }
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            LOGGER.error("convert to map has an exception ", e);
        }
        return modelMap;
    }

    /**
     * sendIAEDmq
     *
     * @param modelMap modelMap
     * @param type type
     * @param batchCount batchCount
     * @param action action
     */
    public static void sendIAEDmq(Map<String, List<IAECommonModel>> modelMap,
        String type, int batchCount, ScSyncProto.Contents.ACTION action) {
        // Splits each tenant's models into slices of batchCount, which must be positive. Example:
        // 250 models with batchCount 100 give [0,100), [100,200) and [200,250), and the loop stops
        // at i=3 because 300 is not below 250.
        for (Map.Entry<String, List<IAECommonModel>> entry : modelMap.entrySet()) {
            String tenantId = entry.getKey();
            List<IAECommonModel> models = entry.getValue();
            for (int i = 0; i * batchCount < models.size(); i++) {
                int fromIndex = i * batchCount;
                int toIndex = Math.min((i + 1) * batchCount, models.size());
                // subList is a view over models, not a copy.
                List<IAECommonModel> subModels = models.subList(fromIndex, toIndex);
                // The action decides which argument slot (create, update or delete) the batch is
                // passed in; the other two slots get null.
                if (ScSyncProto.Contents.ACTION.create.equals(action)) {
                    IAEDmqProducer.sendDmqMessage(type, tenantId, subModels, null, null);
                } else if (ScSyncProto.Contents.ACTION.update.equals(action)) {
                    IAEDmqProducer.sendDmqMessage(type, tenantId, null, subModels, null);
                } else if (ScSyncProto.Contents.ACTION.delete.equals(action)) {
                    IAEDmqProducer.sendDmqMessage(type, tenantId, null, null, subModels);
                } else {
                    LOGGER.error("unknown action");
                }
            }
        }
    }

    /**
     * 处理全量同步消息：最后一个分片时记录类型，否则保存消息内容
     *
     * @param msg 全量同步消息
     * @param endSaveFullSyncPolicy 已完成保存的类型集合
     * @throws DataAccessException 数据异常
     */
    public static void parsePolicyObject(ScSyncProto.ScSendFullMessage msg,
        Set<String> endSaveFullSyncPolicy) throws DataAccessException {
        // A last fragment only marks its type as finished; any contents it carries are not saved.
        if (msg.getLastFragment()) {
            endSaveFullSyncPolicy.add(msg.getType());
        } else if (!CollectionUtil.isCollectionEmpty(msg.getContentsList())) {
            IaeReconciliationDao.getInstance().save(convertToTmpScLogEntities(msg));
            LOGGER.info("save IaeReconciliationEntity end");
        } else {
            LOGGER.info("content list is empty");
        }
    }

    /**
     * 线程池队列过长时休眠1秒
     *
     * @param executor 线程池
     */
    public static void checkExecutorQueueSize(ExecutorService executor) {
        // Sleeps at most once per call, so the queue may still be above the limit when this
        // returns. An interrupt ends the pause early and the interrupt flag is restored.
        if (getExecutorQueueSize(executor) > MAX_QUEUE_SIZE) {
            try {
                LOGGER.info("queue too large, sleep 1s");
                Thread.sleep(SLEEP_TIME);
            } catch (InterruptedException e) {
                LOGGER.error("sleep has an error: {}", e);
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Executors that are not a ThreadPoolExecutor report 0, so they are never throttled.
     */
    private static int getExecutorQueueSize(ExecutorService executor) {
        if (executor instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executor;
            return threadPoolExecutor.getQueue().size();
        } else {
            LOGGER.warn("executor type is not ThreadPoolExecutor");
            return 0;
        }
    }
}
