/*
 * Looks up a custom attribute condition by id through the CustomCondition remote service and turns
 * it into a CustomerConditionsEntity with its list of RADIUS attributes. Remote results sit in a
 * Guava LoadingCache for 30 seconds after loading. They are wrapped in Optional because a Guava
 * loader may not return null, so a missing or failed lookup is cached as empty too. Each call
 * converts the cached output object anew, so every caller gets its own entity and never shares one
 * with the cache.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.serviceCommonAPI.customcondition.client.api.CustomCondition;
import com.huawei.campus.acm.serviceCommonAPI.customcondition.client.model.CustomConditionOutputObj;
import com.huawei.campus.acm.serviceCommonAPI.customcondition.client.model.CustomConditionResponse;
import com.huawei.campus.acm.serviceCommonAPI.customcondition.client.model.RelateAttrOutputObj;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.component.policycenter.domain.CustomerConditionsEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.component.policycenter.util.PolicyCenterConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.ParametersAreNonnullByDefault;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自定义属性条件Rpc工具类
 *
 */
public final class CustomCondApiServiceUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(CustomCondApiServiceUtils.class);
    private static final int DURATION = 30;
    /**
     * Keyed by condition id. An entry, found or empty, is reloaded only 30 seconds (DURATION)
     * after its write, so a condition created remotely can stay invisible for up to that long
     * after a miss.
     */
    private static final LoadingCache<String, Optional<CustomConditionOutputObj>> CUSTOM_CONDITION_CACHE
            = CacheBuilder.newBuilder().expireAfterWrite(DURATION, TimeUnit.SECONDS).build(new CustomerConditionCacheLoader());

    private CustomCondApiServiceUtils() {
    }

    /**
     * 根据id获取自定义属性条件
     *
     * @param conditionId 条件id
     * @return 自定义属性条件
     */
    public static CustomerConditionsEntity getCustomerConditionsById(String conditionId) {
        // A null or empty id returns null before the cache is touched, which also keeps null keys
        // away from Guava, which rejects them.
        if (StringUtils.isEmpty(conditionId)) {
            return null;
        }
        try {
            // An empty Optional becomes null, which convertCustomConditions hands straight back.
            // ExecutionException arises only if the loader throws a checked exception, because
            // getCustomConditionOutput catches its own service errors and returns null instead.
            return convertCustomConditions(CUSTOM_CONDITION_CACHE.get(conditionId).orElse(null));
        } catch (ExecutionException e) {
            LOGGER.error("get customCondition error.", e);
            return null;
        }
    }

    private static CustomConditionOutputObj getCustomConditionOutput(String conditionId) {
        try {
            // The service proxy is created anew on every cache miss rather than held in a field.
            CustomCondition custconservice = InnerServiceFactory.getInstance().create(CustomCondition.class);
            if (null == custconservice) {
                LOGGER.error("custconservice is null.");
                return null;
            }
            LOGGER.debug("conditionId = {}", conditionId);
            CustomConditionResponse response = custconservice.getCustomCondition(conditionId);
            // Only errcode "0" counts as success. Any other code, like a null response, yields
            // null, which the loader then caches as empty.
            if (response == null || !"0".equals(response.getErrcode())) {
                return null;
            }
            if (CollectionUtil.isCollectionEmpty(response.getData())) {
                return null;
            }
            // When the service returns several conditions, only the first is used.
            return response.getData().get(0);
        } catch (ServiceException | FrameworkException e) {
            LOGGER.error("failed to get customCondition.", e);
            return null;
        }
    }

    private static CustomerConditionsEntity convertCustomConditions(CustomConditionOutputObj customConditionOutputObj) {
        if (customConditionOutputObj == null) {
            return null;
        }
        CustomerConditionsEntity customerConditionsEntity = new CustomerConditionsEntity();
        customerConditionsEntity.setId(customConditionOutputObj.getId());
        customerConditionsEntity.setName(customConditionOutputObj.getName());
        customerConditionsEntity.setComment(customConditionOutputObj.getDescription());

        // The attribute list is set even when there are no related attributes, so callers get an
        // empty list rather than null.
        List<RadiusAttributesEntity> radiusAttributesEntities = new ArrayList<>();
        List<RelateAttrOutputObj> relateAttrOutputObjs = customConditionOutputObj.getRelateAttr();
        if (!CollectionUtil.isCollectionEmpty(relateAttrOutputObjs)) {
            for (RelateAttrOutputObj attr : relateAttrOutputObjs) {
                RadiusAttributesEntity radiusAttributesEntity = new RadiusAttributesEntity();
                // Vendor number and attribute number arrive as strings. A non-numeric value makes
                // Integer.parseInt throw NumberFormatException, which nothing on this path
                // catches, so it reaches the caller of getCustomerConditionsById.
                radiusAttributesEntity.setVendorId(Integer.parseInt(attr.getVendorNumber()));
                radiusAttributesEntity.setAttributeNo(Integer.parseInt(attr.getAttrNo()));
                radiusAttributesEntity.setType(attr.getAttrType());
                radiusAttributesEntity.setValue(attr.getAttrValue());
                radiusAttributesEntity.setAttributeNName(attr.getAttrName());
                radiusAttributesEntity.setVendorName(attr.getVendorName());
                // An operate string with no mapping in PolicyCenterConstants gives operator 0
                // instead of failing. The same rule sets conditionLogic from logicRelation below.
                radiusAttributesEntity.setOperator(PolicyCenterConstants.containsLogicCode(attr.getOperate()) ?
                        PolicyCenterConstants.getLogicCode(attr.getOperate()) : 0);
                radiusAttributesEntities.add(radiusAttributesEntity);
            }
        }
        customerConditionsEntity.setAttributes(radiusAttributesEntities);
        customerConditionsEntity
                .setConditionLogic(PolicyCenterConstants.containsLogicCode(customConditionOutputObj.getLogicRelation()) ?
                        PolicyCenterConstants.getLogicCode(customConditionOutputObj.getLogicRelation()) :
                        0);
        return customerConditionsEntity;
    }

    /**
     * 定制策略缓存
     *
     */
    private static class CustomerConditionCacheLoader extends CacheLoader<String, Optional<CustomConditionOutputObj>> {

        /**
         * Customer conditions cache loader
         *
         * @param id condition id
         * @return optional custom condition
         */
        @Override
        @ParametersAreNonnullByDefault
        public Optional<CustomConditionOutputObj> load(String id) throws Exception {
            // ofNullable turns the null that getCustomConditionOutput returns on any failure into
            // an empty Optional, so failures are cached as misses for the cache lifetime rather
            // than retried on every call.
            return Optional.ofNullable(getCustomConditionOutput(id));
        }
    }
}
