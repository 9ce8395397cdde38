/*
 * Fetches time-flow policies through TimeFlowPolicyInternalUtil and turns each returned bean into
 * a TimeFlowPolicyEntity. There are three lookups: by device group and policy id, by device group
 * alone, or by tenant. All three treat a null response, an errcode other than "0", or an empty
 * policy list as failure and return null instead of throwing, so callers must null-check.
 * Conversion takes the tenant id from the response envelope, not from the beans. The object is a
 * stateless eagerly created singleton.
 */
package com.huawei.campus.radius.accounting.dao;

import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model.TimeFlowPolicyBean;
import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model.TimeFlowPolicyResponse;
import com.huawei.campus.accesscfg.radiusserver.spi.util.TimeFlowPolicyInternalUtil;
import com.huawei.campus.radius.accounting.entity.TimeFlowPolicyEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TimeFlowPolicyDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeFlowPolicyDao.class);

    /**
     * Created at class load; with the constructor private, getInstance hands out this one object.
     */
    private static TimeFlowPolicyDao instance = new TimeFlowPolicyDao();

    private TimeFlowPolicyDao() {
    }

    /**
     * Get instance of TimeFlowPolicyDao
     *
     * @return instance of TimeFlowPolicyDao
     */
    public static TimeFlowPolicyDao getInstance() {
        return instance;
    }

    /**
     * Find the time flow rule according to the id
     *
     * @param timeFlowPolicyId timeFlowPolicyId.
     * @param deviceGroupId    deviceGroupId.
     * @return the time flow rule entity.
     */
    public TimeFlowPolicyEntity getTimeFlowPolicyById(String timeFlowPolicyId, String deviceGroupId) {
        // Note the argument order: the util takes the device group id first, the reverse of this
        // method's parameters.
        TimeFlowPolicyResponse timeFlowPolicyResponse =
                TimeFlowPolicyInternalUtil.getTimeFlowPolicyByDeviceGroupIdAndPolicyId(deviceGroupId, timeFlowPolicyId);
        // "0".equals tolerates a null errcode, which counts as failure, like any other code.
        if (timeFlowPolicyResponse == null || !"0".equals(timeFlowPolicyResponse.getErrcode()) ||
                CollectionUtil.isCollectionEmpty(timeFlowPolicyResponse.getTimeFlowPolicyList())) {
            LOGGER.error("restful getTimeFlowPolicyById fail!");
            return null;
        }
        LOGGER.debug("resrful getTimeFlowPolicyById success!");
        List<TimeFlowPolicyBean> timeFlowPolicyBeanList = timeFlowPolicyResponse.getTimeFlowPolicyList();
        List<TimeFlowPolicyEntity> timeFlowPolicyEntity = new ArrayList<>();
        // Every converted entity gets the response's tenant id.
        convert(timeFlowPolicyBeanList, timeFlowPolicyEntity, timeFlowPolicyResponse.getTenantId());
        // The guard above ensures at least one bean, so get(0) cannot throw; if the response holds
        // three policies, all three are converted and only the first is returned.
        return timeFlowPolicyEntity.get(0);
    }

    /**
     * Find all rules
     *
     * @param deviceGroupId device group id.
     * @param deviceType    device type.
     * @return list of time flow policy entity.
     */
    public List<TimeFlowPolicyEntity> findAllTimeFlowPolicyByDeviceGroupId(String deviceGroupId, String deviceType) {
        TimeFlowPolicyResponse timeFlowPolicyResponse =
                TimeFlowPolicyInternalUtil.getTimeFlowPolicyByDeviceGroupId(deviceGroupId);
        // Same failure rule as the single lookup, but here the whole converted list is returned,
        // one entity per bean in response order.
        if (timeFlowPolicyResponse == null || !"0".equals(timeFlowPolicyResponse.getErrcode()) ||
                CollectionUtil.isCollectionEmpty(timeFlowPolicyResponse.getTimeFlowPolicyList())) {
            LOGGER.error("restful findAllTimeFlowPolicyByDeviceGroupId fail!");
            return null;
        }
        LOGGER.debug("resrful findAllTimeFlowPolicyByDeviceGroupId success!");
        List<TimeFlowPolicyBean> timeFlowPolicyBeanList = timeFlowPolicyResponse.getTimeFlowPolicyList();

        List<TimeFlowPolicyEntity> timeFlowPolicyEntity = new ArrayList<>();
        convert(timeFlowPolicyBeanList, timeFlowPolicyEntity, timeFlowPolicyResponse.getTenantId());
        return timeFlowPolicyEntity;
    }

    /**
     * Find all policies
     *
     * @param tenantId tenant id.
     * @return list of time flow policy entities.
     */
    public List<TimeFlowPolicyEntity> findAllTimeFlowPolicyByTenantId(String tenantId) {
        TimeFlowPolicyResponse timeFlowPolicyResponse =
                TimeFlowPolicyInternalUtil.getTimeFlowPolicyByTenantId(tenantId);
        if (timeFlowPolicyResponse == null || !"0".equals(timeFlowPolicyResponse.getErrcode()) ||
                CollectionUtil.isCollectionEmpty(timeFlowPolicyResponse.getTimeFlowPolicyList())) {
            // Unlike the other two lookups, failure here is logged at debug level and success is
            // not logged.
            LOGGER.debug("restful findAllTimeFlowPolicyByTenantId fail!");
            return null;
        }
        List<TimeFlowPolicyBean> timeFlowPolicyBeanList = timeFlowPolicyResponse.getTimeFlowPolicyList();
        List<TimeFlowPolicyEntity> timeFlowPolicyEntity = new ArrayList<>();
        convert(timeFlowPolicyBeanList, timeFlowPolicyEntity, timeFlowPolicyResponse.getTenantId());
        return timeFlowPolicyEntity;
    }

    /**
     * Appends to the caller-supplied list rather than returning a new one, so that list must be
     * mutable; entries keep the bean order and the list is not cleared first.
     */
    private void convert(List<TimeFlowPolicyBean> timeFlowPolicyBeanList,
                         List<TimeFlowPolicyEntity> timeFlowPolicyEntity, String tenantId) {
        // Fields are copied as-is, so nulls in a bean stay null in the entity, except for the flag
        // handled below.
        for (TimeFlowPolicyBean minTimeFlowPolicyEntity : timeFlowPolicyBeanList) {
            TimeFlowPolicyEntity data = new TimeFlowPolicyEntity();
            data.setUserGroupIds(minTimeFlowPolicyEntity.getUsergroups());
            data.setId(minTimeFlowPolicyEntity.getId());
            data.setTenantId(tenantId);
            data.setTimeUnit(minTimeFlowPolicyEntity.getTimeUnit());
            data.setTimeValue(minTimeFlowPolicyEntity.getTimeValue());
            data.setFlowUnit(minTimeFlowPolicyEntity.getFlowUnit());
            data.setFlowValue(minTimeFlowPolicyEntity.getFlowValue());
            data.setEnableReCount(minTimeFlowPolicyEntity.getReCountEnable());
            data.setAnonymousEnable(minTimeFlowPolicyEntity.getAnonymousEnable());
            data.setOneTimeValue(minTimeFlowPolicyEntity.getOneTimeValue());
            data.setDeviceGroupEnable(minTimeFlowPolicyEntity.getDeviceGroupEnable());
            data.setDeviceGroups(minTimeFlowPolicyEntity.getDeviceGroups());
            data.setPolicyType(minTimeFlowPolicyEntity.getPolicyType());
            data.setTerminalTimeUnit(minTimeFlowPolicyEntity.getTerminalTimeUnit());
            data.setTerminalTimeValue(minTimeFlowPolicyEntity.getTerminalTimeValue());
            data.setTerminalFlowUnit(minTimeFlowPolicyEntity.getTerminalFlowUnit());
            data.setTerminalFlowValue(minTimeFlowPolicyEntity.getTerminalFlowValue());
            data.setTerminalReCountEnable(minTimeFlowPolicyEntity.getTerminalReCountEnable());
            // A null flag becomes false, while true or false pass through; for example, a bean
            // with no notInDeviceGroupEnable value yields an entity with false.
            data.setNotInDeviceGroupEnable(
                    Optional.ofNullable(minTimeFlowPolicyEntity.getNotInDeviceGroupEnable()).orElse(false));
            timeFlowPolicyEntity.add(data);
        }
    }
}
