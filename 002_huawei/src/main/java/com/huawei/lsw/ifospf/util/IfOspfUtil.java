/*
 * Links interface OSPF entries to the device interfaces they run on and fills in loopback ids for
 * listed entries. addInterfaceRel registers a relation tagged "lswifospf" with either a VLANIF or
 * a loopback. updateLoopBackIdInList reads each device's loopback templates into a name-to-id map
 * and copies the ids onto matching entries in place.
 */
package com.huawei.lsw.ifospf.util;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.common.loopback.LoopbackHandlerHelper;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ifospf.model.LswIfOspfConfig;
import com.huawei.lsw.lswdhcpserver.util.LswDhcpServerUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.LoopbackBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.loopback.business.LoopbackCfg;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * IfOspf util class
 */
public final class IfOspfUtil {
    private IfOspfUtil() {
    }

    /**
     * create vlanif or loopback relation
     *
     * @param configObject    config object
     * @param newIfOspfConfig config object
     * @param id              config id
     * @throws BusinessException business exception
     */
    public static void addInterfaceRel(ConfigObject configObject, LswIfOspfConfig newIfOspfConfig, String id)
        throws BusinessException {
        String objectId = configObject.getObjectId();
        String tenantId = configObject.getTenantId();
        // A non-empty VLANIF id takes precedence, and only otherwise is the loopback id used,
        // passed on even when it is empty; the id argument is handed over as the relation's config
        // id in both branches.
        if (StringUtil.isNotEmpty(newIfOspfConfig.getVlanifId())) {
            LswDhcpServerUtil.addVlanifRel(objectId, newIfOspfConfig.getVlanifId(), tenantId,
                id, "lswifospf");
        } else {
            LoopbackHandlerHelper.addLoopbackRel(objectId,
                newIfOspfConfig.getLoopbackId(), tenantId, id, "lswifospf");
        }
    }

    /**
     * 根据设备与LoopBackid的映射关系，为LSWIfOSPF配置中的LoopBackid字段赋值
     *
     * @param deviceIdList     deviceIdList
     * @param lswIfOspfConfigs lswIfOspfConfigs
     */
    public static void updateLoopBackIdInList(List<String> deviceIdList, List<LswIfOspfConfig> lswIfOspfConfigs) {
        // One template query covers the whole device list. Entries are matched first on device id,
        // then on an interface name equal to a loopback name; for example, interface "LoopBack0"
        // on device d1 gets the id stored for loopback "LoopBack0" on d1, and entries with no
        // match keep their current loopback id.
        Map<String, Map<String, String>> deviceIdAndLoopbackMap = getDeviceIdAndLoopbackMap(deviceIdList);
        for (LswIfOspfConfig lswIfOspfConfig : lswIfOspfConfigs) {
            if (!deviceIdAndLoopbackMap.containsKey(lswIfOspfConfig.getDeviceId())) {
                continue;
            }
            Map<String, String> loopbackNameAndIdMap = deviceIdAndLoopbackMap.get(lswIfOspfConfig.getDeviceId());
            if (!loopbackNameAndIdMap.containsKey(lswIfOspfConfig.getInterfaceName())) {
                continue;
            }
            lswIfOspfConfig.setLoopbackId(loopbackNameAndIdMap.get(lswIfOspfConfig.getInterfaceName()));
        }
    }

    /**
     * 根据设备Id列表查询LoopBack，返回结果为Map<设备Id, Map<LoopBackName, LoopBackId>>
     *
     * @param deviceIds deviceIds
     * @return Map<String, Map < String, String>> 结果为Map<设备Id, Map<LoopBackName, LoopBackId>>
     */
    private static Map<String, Map<String, String>> getDeviceIdAndLoopbackMap(List<String> deviceIds) {
        // The keys of the returned template map are used as device ids. A device whose content is
        // not a LoopbackBusiness or has no loopbacks gets no entry, loopbacks marked Remove are
        // left out, and a repeated name keeps the last id seen.
        Map<String, Map<String, String>> loopbackMap = new HashMap<>();
        Map<String, ConfigTemplate> configTemplateMap =
            CommonUtil.getTemplates(deviceIds, null, LoopbackBusiness.class.getName());
        if (CollectionUtil.isMapEmpty(configTemplateMap)) {
            return loopbackMap;
        }
        for (Map.Entry<String, ConfigTemplate> entry : configTemplateMap.entrySet()) {
            DataObject dataObject = entry.getValue().getConfigContent();
            if (!(dataObject instanceof LoopbackBusiness)) {
                continue;
            }
            LoopbackBusiness loopbackBusiness = (LoopbackBusiness) dataObject;
            List<LoopbackCfg> loopbackCfgList = loopbackBusiness.getLoopbackCfg();
            if (CollectionUtil.isCollectionEmpty(loopbackCfgList)) {
                continue;
            }
            Map<String, String> loopbackNameAndIdMap = new HashMap<>();
            for (LoopbackCfg loopbackCfg : loopbackCfgList) {
                if (!OperationBase.Remove.equals(loopbackCfg.getOperation())) {
                    loopbackNameAndIdMap.put(loopbackCfg.getName(), loopbackCfg.getId());
                }
            }
            loopbackMap.put(entry.getKey(), loopbackNameAndIdMap);
        }
        return loopbackMap;
    }
}
