/*
 * Looks up an MDM condition by condition id and tenant through a shared Guava loading cache, and
 * fetches it remotely on a miss. getMdmCondition joins the two ids with "#" to form the cache key.
 * On a miss, the nested loader splits that key back apart, calls
 * MdmCondtionApiUtil.getMdmCondtion, converts the DTOs with parse2MdmConditions and keeps only the
 * first condition. Entries expire 15 seconds after their last access, at most 1000 are held, and
 * an entry that keeps being read within that window is not reloaded.
 */
package com.huawei.campus.mdm.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.accesscfg.internal.mdmcondition.client.model.MdmAttributeDto;
import com.huawei.campus.accesscfg.internal.mdmcondition.client.model.MdmConditionDto;
import com.huawei.campus.accesscfg.internal.mdmcondition.client.model.MdmConditionOutDto;
import com.huawei.campus.mdm.model.MdmAttribute;
import com.huawei.campus.mdm.model.MdmCondition;
import com.huawei.campus.radiusserver.spi.accountservice.util.MdmCondtionApiUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MDM条件类
 *
 */
public final class MdmConditionUtil {
    /**
     * 配置操作日志
     */
    private static final Logger log = LoggerFactory.getLogger(MdmConditionUtil.class);
    /**
     * 基础规则缓存的容量大小
     */
    private static final long MAX_SIZE = 1000;
    /**
     * 规则过期时间
     */
    private static final long REFRESH_TIME = 15;
    /**
     * 根据缓存容量的大小设计
     */
    private static final LoadingCache<String, MdmCondition> MDMCONDITION_CACHE = CacheBuilder.newBuilder()
            .maximumSize(MAX_SIZE).expireAfterAccess(REFRESH_TIME, TimeUnit.SECONDS)
            .concurrencyLevel(Runtime.getRuntime().availableProcessors())
            .build(new MdmConditionLoading());

    /**
     * Only static helpers live here; the private constructor prevents instances.
     */
    private MdmConditionUtil() {
    }

    /**
     * 获取mdm condition的实体对象
     *
     * @param mdmConditionId MDM属性Id
     * @param tenantId       租户Id
     * @return 实体类
     */
    public static MdmCondition getMdmCondition(String mdmConditionId, String tenantId) {
        // Without both ids no valid key can be formed, so null comes back without touching the
        // cache, and callers must treat null as "no condition".
        if (StringUtil.isStringEmpty(mdmConditionId) || StringUtil.isStringEmpty(tenantId)) {
            log.error("get mdm condition error. params is empty.");
            return null;
        }
        try {
            // The key has the form "conditionId#tenantId", e.g. "c1#t1", and the loader relies on
            // this order when it splits the key. A cached entry is returned without a remote call.
            return MDMCONDITION_CACHE.get(mdmConditionId + "#" + tenantId);
        } catch (ExecutionException | CacheLoader.InvalidCacheLoadException e) {
            // Guava throws InvalidCacheLoadException when the loader returns null because there is
            // no data. An unknown condition therefore also ends here as null, and nothing is
            // cached for it, so the next call queries again.
            log.error("get mdm condition error. {}", e);
            return null;
        }
    }

    /**
     * mdm的属性转换
     *
     * @param mdmConditions mdm属性结果
     * @return List<MdmCondition> MDM属性配置
     */
    private static List<MdmCondition> parse2MdmConditions(List<MdmConditionDto> mdmConditions) {
        // Every DTO is converted in order, field by field, and each attribute DTO becomes a fresh
        // MdmAttribute attached to its condition. getMdMAttributes is iterated directly, so a null
        // attribute list would throw here.
        List<MdmCondition> res = new ArrayList<>();
        for (MdmConditionDto dto : mdmConditions) {
            MdmCondition condition = new MdmCondition();
            condition.setId(dto.getId());
            condition.setName(dto.getName());
            condition.setComment(dto.getComment());
            condition.setConditionLogic(dto.getConditionLogic());
            condition.setMdmManufacturer(dto.getMdmManufacturer());
            List<MdmAttribute> attrs = new ArrayList<>();
            for (MdmAttributeDto attrDto : dto.getMdMAttributes()) {
                MdmAttribute curA = new MdmAttribute();
                curA.setId(attrDto.getId());
                curA.setConditionId(attrDto.getConditionId());
                curA.setMdmstatName(attrDto.getMdmstatName());
                curA.setOperator(attrDto.getOperator());
                curA.setMdmstatValue(attrDto.getMdmstatValue());
                attrs.add(curA);
            }
            condition.setAttributes(attrs);
            res.add(condition);
        }
        return res;
    }

    /**
     * 获取MDMCONDITION_CACHE
     *
     * @return LoadingCache<String, MdmCondition>
     */
    public static LoadingCache<String, MdmCondition> getMDMCONDITION_CACHE() {
        // Returns the shared static cache itself, so any operation done through it, such as
        // invalidating a key, affects every later getMdmCondition call.
        return MDMCONDITION_CACHE;
    }

    /**
     * 加载MdmConditionLoading进缓存
     */
    public static class MdmConditionLoading extends CacheLoader<String, MdmCondition> {
        /**
         * 根据mdm安全策略的Id，加载mdm的属性配置
         *
         * @param key 传入的mdm安全策略id + 租户id
         * @return MdmCondition 第一个mdm属性配置
         */
        @Override
        public MdmCondition load(String key) throws Exception {
            // params[0] is the condition id and params[1] is the tenant id, mirroring the key
            // built in getMdmCondition.
            String[] params = key.split("#");
            MdmConditionOutDto response = MdmCondtionApiUtil.getMdmCondtion(params[0], params[1]);
            List<MdmCondition> mdmConditionDtos = null;
            // A null response, null data or an empty data list falls through to return null, which
            // Guava turns into InvalidCacheLoadException for the caller. Otherwise all returned
            // conditions are converted, but only the first is cached and returned.
            if (null != response && null != response.getData()
                    && !CollectionUtil.isCollectionEmpty(response.getData())) {
                mdmConditionDtos = parse2MdmConditions(response.getData());
                return mdmConditionDtos.get(0);
            }
            return null;
        }
    }
}
