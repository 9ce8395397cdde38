/*
 * Helpers used when traffic policies are deleted or updated. Policies can be sorted by priority
 * and renumbered to contiguous priorities starting at 0. The delete result reports each requested
 * id as found or not found, and the ids that existed are returned to the caller. calcOldZones
 * works out which zones an updated policy no longer references and stores them on its builder.
 */
package com.huawei.fw.fwtrafficpolicy;

import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.Fwtrafficpolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.FwtrafficpolicyBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除时，调整和打印日志
 *
 */
public final class FwTrafficPolicyDeleteUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwTrafficPolicyDeleteUtil.class);

    private FwTrafficPolicyDeleteUtil() {

    }

    /**
     * 比较器
     *
     * @param list 入参
     */
    public static void sortFwTrafficPolicyConfigList(List<Fwtrafficpolicy> list) {
        // Sorts the caller's list in place, in ascending priority, by subtracting the two int
        // priority values.
        Collections.sort(list, new Comparator<Fwtrafficpolicy>() {
            @Override
            public int compare(Fwtrafficpolicy fwtraffic, Fwtrafficpolicy fwtraffic2) {
                // 正序 priority
                return fwtraffic.getPriority().intValue() - fwtraffic2.getPriority().intValue();
            }
        });
    }

    /**
     * 删除时，优先级更新
     *
     * @param fwtrafficpolicies 流量策略列表
     * @return 重新编号优先级后的策略列表
     */
    public static List<Fwtrafficpolicy> afterDeleteModifyPriority(List<Fwtrafficpolicy> fwtrafficpolicies) {

        LOGGER.debug("afterDeleteModifyPriority start");

        // A null or empty list is returned as is, with no sorting or renumbering.
        if (CollectionUtil.isCollectionEmpty(fwtrafficpolicies)) {
            return fwtrafficpolicies;
        }

        // The sort reorders the caller's list itself, not a copy.
        sortFwTrafficPolicyConfigList(fwtrafficpolicies);
        List<Fwtrafficpolicy> newFwtrafficpolicyList = new ArrayList<>();
        FwtrafficpolicyBuilder fwtrafficpolicyBuilder = null;
        int size = fwtrafficpolicies.size();
        // Each policy's priority becomes its index in sorted order, which closes gaps left by
        // deletions. For example, priorities [5, 2, 9] sort to [2, 5, 9] and become 0, 1, 2.
        for (int i = 0; i < size; i++) {
            fwtrafficpolicyBuilder = new FwtrafficpolicyBuilder(fwtrafficpolicies.get(i));
            fwtrafficpolicyBuilder.setPriority(i);
            newFwtrafficpolicyList.add(fwtrafficpolicyBuilder.build());
        }

        return newFwtrafficpolicyList;
    }

    /**
     * @param ids                  入参
     * @param configData           流程数据
     * @param oldTrafficpolicyMap  删除前策略
     * @return 返回已存在已删除对象
     */
    public static List<String> setDeleteConfigData(List<String> ids, ConfigData configData,
                                                   Map<String, Fwtrafficpolicy> oldTrafficpolicyMap) {
        LOGGER.debug("setDeleteConfigData start");

        // Missing ids also go into the success list. They carry only the id and a localized
        // not-exist message as description, so the delete reports every requested id.
        List<ConfigCommonResult> successList = new ArrayList<>(); // 成功列表
        List<String> existList = new ArrayList<>();
        Fwtrafficpolicy tempFwtrafficpolicy = null;
        // Duplicate ids in the input produce duplicate entries in both the success list and the
        // returned list.
        for (String id : ids) {
            ConfigCommonResult tempResult = new ConfigCommonResult();
            if (oldTrafficpolicyMap.containsKey(id)) {
                tempFwtrafficpolicy = oldTrafficpolicyMap.get(id);
                tempResult.setId(tempFwtrafficpolicy.getId());
                tempResult.setName(tempFwtrafficpolicy.getName());
                tempResult.setDescription(tempFwtrafficpolicy.getDescription());
                successList.add(tempResult);
                existList.add(id);
            } else {
                tempResult.setId(id);
                tempResult.setDescription(MessageUtil.getMessage("core.validator.accesspolicy.not.exist.0304110015"));
                successList.add(tempResult);
            }
        }

        // Replaces any delete result already set on configData.
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        configData.setDeleteResult(deleteResult);

        return existList;
    }

    /**
     * 对比更新前后的区域列表，获取旧区域集合
     *
     * @param newPolicy 新对象
     * @param oldPolicy 旧对象
     */
    public static void calcOldZones(FwtrafficpolicyBuilder newPolicy, Fwtrafficpolicy oldPolicy) {
        // With no old policy, the builder's old zone list is left unchanged.
        if (null == oldPolicy) {
            return;
        }
        // Starts from the union of the old policy's source and destination zones.
        Set<String> oldZones = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(oldPolicy.getSourceZoneProfileId())) {
            oldZones.addAll(oldPolicy.getSourceZoneProfileId());
        }
        if (!CollectionUtil.isCollectionEmpty(oldPolicy.getDestinationZoneProfileId())) {
            oldZones.addAll(oldPolicy.getDestinationZoneProfileId());
        }

        // Removes zones that the new policy still uses on either side. For example, old source {a,
        // b} and destination {c}, with new source {a} and destination {c}, leave {b}.
        if (!CollectionUtil.isCollectionEmpty(newPolicy.getSourceZoneProfileId())) {
            for (String zoneId : newPolicy.getSourceZoneProfileId()) {
                oldZones.remove(zoneId);
            }
        }
        if (!CollectionUtil.isCollectionEmpty(newPolicy.getDestinationZoneProfileId())) {
            for (String zoneId : newPolicy.getDestinationZoneProfileId()) {
                oldZones.remove(zoneId);
            }
        }
        // Preset "any" zones are filtered out before the remainder is stored as the old zone list.
        newPolicy.setOldZoneProfileId(oldZones.stream()
            .filter(id -> !ProfileRelUtil.isPresetedAnyZone(id))
            .collect(Collectors.toList()));
    }
}
