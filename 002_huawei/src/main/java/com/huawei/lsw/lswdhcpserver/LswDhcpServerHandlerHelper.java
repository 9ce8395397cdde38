/*
 * Static helpers that push a stored switch DHCP-server template to a device again and turn
 * DhcpServerCfg lists into config-state records. configTemplate2Device locks the template and
 * reloads the newest stored copy. It passes any entry whose process VLAN list is empty through
 * LswDhcpServerHandleUtil.convertProcessVlan, then saves the result and syncs it to the device
 * list. setItemStateModel, updateSuccessConfigState and getConfigVlanIds each map a DhcpServerCfg
 * list into state entries or a VLAN id set. The only shared state is the message-id prefix
 * constant.
 */
package com.huawei.lsw.lswdhcpserver;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.fw.fwssid.util.ConfigUtil;
import com.huawei.lsw.lswdhcpserver.util.LswDhcpServerHandleUtil;
import com.huawei.lsw.lswdhcpserver.util.LswDhcpServerUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfgBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LswDhcpServerHandlerHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswDhcpServerHandlerHelper.class);

    /**
     * Prepended to a generated UUID to form a message id, both for the resync and for
     * success-state updates.
     */
    private static final String MESSAGE_ID_PREFIX = "DEVICECONFIG_";

    private LswDhcpServerHandlerHelper() {
    }

    /**
     * If the filtered template content is not an LswDhcpServerBusiness, nothing is updated, saved
     * or synced, and no log line is written.
     */
    @HWTransactional
    public static void configTemplate2Device(ConfigTemplate tem, String deviceId, ConfigObject configObj, LswDhcpServerHandler lswDhcpServerHandler) throws BaseException {
        Map<String, String> messageIdMap = new HashMap<>();
        // The one-entry map is passed to both updateConfigState and synconfig, so the state update
        // and the sync share the same message id for this device.
        messageIdMap.put(deviceId, MESSAGE_ID_PREFIX + UUIDUtil.generateUuid());

        // 获取模板管理中的配置信息
        BusinessConfigTemplateService configTemplateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // Locks and looks up under the same business class name, so the lookup below reads
        // templates of this feature only.
        configTemplateService.lockTemplate(tem.getObjectId(),
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness");
        List<ConfigTemplate> newConfigTemplates = configTemplateService.getConfigTemplates(
            tem.getObjectId(), tem.getObjectType(),
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness",
            tem.getTenantId());
        // Falls back to the passed-in template when the lookup returns null or an empty list;
        // otherwise the first stored match replaces it.
        ConfigTemplate reConfig = tem;
        if (!CollectionUtil.isCollectionEmpty(newConfigTemplates)) {
            reConfig = newConfigTemplates.get(0);
        }
        DataObject config = LswDhcpServerUtil.filterOldConfig(
            reConfig.getConfigContent());

        if (config instanceof LswDhcpServerBusiness) {
            // The state is recorded from the filtered config before process VLANs are filled in,
            // so it reflects the entries as stored.
            lswDhcpServerHandler.updateConfigState(reConfig.getPolicyIdentify(),
                config, messageIdMap);
            LswDhcpServerBusiness oldConfig = (LswDhcpServerBusiness) config;
            LswDhcpServerBusinessBuilder dhcpServerBuilder = new LswDhcpServerBusinessBuilder(oldConfig);
            List<DhcpServerCfg> deployDhcpCfgs = oldConfig.getDhcpServerCfg();
            List<DhcpServerCfg> dhcpServerCfgs = new ArrayList<>();
            // The target list starts empty. A null or empty deployed list therefore leaves the
            // builder with an empty DhcpServerCfg list, and that is what gets saved and synced.
            dhcpCfgsNoEmptyUtil(deployDhcpCfgs, dhcpServerCfgs);
            dhcpServerBuilder.setDhcpServerCfg(dhcpServerCfgs);

            reConfig.setConfigContent(dhcpServerBuilder.build());
            configTemplateService.saveConfigTemplate(reConfig);
            BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
            // build() is called a second time on the same builder, so the synced object carries
            // the same DhcpServerCfg list as the saved template.
            businessConfigService.synconfig(messageIdMap, configObj.getDeviceEntityList(), reConfig.getPolicyIdentify(), dhcpServerBuilder.build(), null);
            LOGGER.info("[LswDhcpServerHandlerHelper]Device {} reconfig end", deviceId);
        }
    }

    /**
     * Rebuilds each source entry into the target list in the original order. Entries with an empty
     * process VLAN list are converted with Merge; all others are copied as they are. A null or
     * empty source adds nothing.
     */
    private static void dhcpCfgsNoEmptyUtil(List<DhcpServerCfg> deployDhcpCfgs, List<DhcpServerCfg> dhcpServerCfgs) {
        if (!CollectionUtil.isCollectionEmpty(deployDhcpCfgs)) {
            for (DhcpServerCfg dhcpCfg : deployDhcpCfgs) {
                DhcpServerCfgBuilder dhcpServerCfgBuilder = new DhcpServerCfgBuilder(dhcpCfg);
                if (CollectionUtil.isCollectionEmpty(dhcpServerCfgBuilder.getProcessVlan())) {
                    LswDhcpServerHandleUtil.convertProcessVlan(dhcpCfg,
                        dhcpServerCfgBuilder, OperationBase.Merge);
                }
                dhcpServerCfgs.add(dhcpServerCfgBuilder.build());
            }
        }
    }

    /**
     * Appends one state item per DhcpServerCfg. The operation code is 0 for a null operation, 2
     * for Replace and 1 for any other value. For example, operations [null, Replace, Remove] yield
     * codes [0, 2, 1].
     */
    public static void setItemStateModel(List<ConfigFeatureItemStateModel> result, LswDhcpServerBusiness lswDhcpServer) {
        ConfigFeatureItemStateModel dhcpServerCfgItem = null;
        for (DhcpServerCfg dhcpServerCfg : lswDhcpServer.getDhcpServerCfg()) {
            dhcpServerCfgItem = new ConfigFeatureItemStateModel();
            dhcpServerCfgItem.setId(dhcpServerCfg.getId());
            dhcpServerCfgItem.setName(dhcpServerCfg.getName());
            if (null == dhcpServerCfg.getOperation()) {
                dhcpServerCfgItem.setOperation(0);
            } else if (OperationBase.Replace.equals(dhcpServerCfg.getOperation())) {
                dhcpServerCfgItem.setOperation(2);
            } else {
                dhcpServerCfgItem.setOperation(1);
            }
            result.add(dhcpServerCfgItem);
        }

    }

    /**
     * Records the given entries as successfully configured on the device whose id is objectId. It
     * returns without updating when the list is empty, when the device lookup throws (the error is
     * logged), or when no device entity comes back.
     */
    public static void updateSuccessConfigState(List<DhcpServerCfg> toSuccessDhcpServers, String objectId) {
        if (CollectionUtil.isCollectionEmpty(toSuccessDhcpServers)) {
            return;
        }
        DeviceEntity deviceEntity = null;
        try {
            deviceEntity = IDeviceApi.getInstance().getDeviceById(objectId).getData();
        } catch (BaseException e) {
            LOGGER.error("getDeviceById error", e);
        }
        if (deviceEntity == null) {
            return;
        }
        // Every item is marked with operation 1, whatever operation the source entry carried.
        Set<ConfigFeatureItemStateModel> stateModelSet = new HashSet<>();
        ConfigFeatureItemStateModel stateModel;
        for (DhcpServerCfg dhcpServerCfg : toSuccessDhcpServers) {
            stateModel = new ConfigFeatureItemStateModel();
            stateModel.setId(dhcpServerCfg.getId());
            stateModel.setName(dhcpServerCfg.getName());
            stateModel.setOperation(1);
            stateModelSet.add(stateModel);
        }
        Map<String, Set<ConfigFeatureItemStateModel>> configState = new HashMap<>();
        // State is keyed by the business class name, the same key used for the template lock and
        // lookup.
        configState.put(
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness",
            stateModelSet);

        ConfigStateModel state = new ConfigStateModel();
        state.setConfigState(configState);
        // Group and device ids are converted from the entity's strings into UUIDs through
        // ConfigUtil.uuidFromString.
        state.setDeviceGroupId(ConfigUtil.uuidFromString(deviceEntity.getDeviceGroupId()));
        state.setDeviceId(ConfigUtil.uuidFromString(deviceEntity.getId()));
        state.setDeviceName(deviceEntity.getName());
        state.setDeviceType(deviceEntity.getType());
        state.setEsn(deviceEntity.getEsn());
        // A fresh message id is made on each call, unrelated to the one generated in
        // configTemplate2Device.
        String messageId = MESSAGE_ID_PREFIX + ConfigUtil.generateUuid();
        state.setMessageId(messageId);
        state.setStatus(deviceEntity.getStatus());
        state.setTenantId(deviceEntity.getTenantId());

        // 更新config state
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        configStateService.successConfigStateUpdate(state);
    }

    /**
     * Entries with a null operation are kept, because Remove.equals(null) is false. Duplicate VLAN
     * ids collapse in the set. For example, [Remove vlan 10, Merge vlan 20, null vlan 20] gives
     * {20}.
     */
    public static Set<Integer> getConfigVlanIds(List<DhcpServerCfg> oldDhcpServerCfgList) {
        // 过滤掉待删除的配置，取其余配置的VLAN编号
        return oldDhcpServerCfgList.stream().filter(dhcpServer -> !OperationBase.Remove.equals(dhcpServer.getOperation())).map(DhcpServerCfg::getVlanId).collect(Collectors.toSet());
    }
}
