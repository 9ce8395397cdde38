/*
 * Replaces the connect key (mesh password) of an existing AP mesh business configuration and
 * pushes the change to the member devices. work() builds a new business object that keeps the old
 * mesh configs and sets the new password, then saves it as the device config template through the
 * handler. It then derives per-device deploy data from that object, updates each device's config
 * state while collecting message ids, and batch-deploys using those ids. The handler, new key and
 * old business are fixed in the constructor, and the steps in work() depend on running in this
 * order.
 */
package com.huawei.ap.apmesh.util;

import com.huawei.ap.apmesh.ApMeshHandler;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussinessBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class ModifyConnectKeyDelegate {
    private final ApMeshHandler handler;

    private final Password connectKey;

    private final ApmeshBussiness oldApmeshBussiness;

    public void work() throws BaseException {
        ApmeshBussinessBuilder apmeshBussinessBuilder = new ApmeshBussinessBuilder();
        // Only the password changes; mesh configs are carried over unchanged from the old business
        // object.
        apmeshBussinessBuilder.setMeshCfgs(oldApmeshBussiness.getMeshCfgs());
        apmeshBussinessBuilder.setMeshPwd(connectKey);
        handler.saveDeviceConfigTemplate(apmeshBussinessBuilder.build());
        Map<String, DataObject> toDeployDataObject = new HashMap<>();
        // The deploy map is filled here, and its keys are used as device ids in updateConfigState.
        ApMeshUtil.generateDeployDataObject(toDeployDataObject, apmeshBussinessBuilder.build());
        Map<String, String> newMessageIdMap = new HashMap<>();
        // newMessageIdMap starts empty and is filled during the config-state update, so this call
        // must come before the batch deploy that reads it.
        List<DeviceEntity> deviceEntityList = updateConfigState(toDeployDataObject, newMessageIdMap);
        ApMeshUtil.batchDeployMeshCfg(deviceEntityList, toDeployDataObject, newMessageIdMap, false);
    }

    /**
     * Builds one DeviceEntity per deploy-map key, carrying only the id, and updates each device's
     * config state from the items derived from its data object; message ids collect into the
     * shared map.
     */
    private List<DeviceEntity> updateConfigState(Map<String, DataObject> toDeployDataObject,
                                                 Map<String, String> newMessageIdMap) throws BaseException {
        // The bean is looked up once per call and reused for every device.
        BusinessConfigService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
        List<DeviceEntity> deviceEntityList = new ArrayList<>();
        for (Map.Entry<String, DataObject> entry : toDeployDataObject.entrySet()) {
            DeviceEntity deviceBuilder = new DeviceEntity();
            deviceBuilder.setId(entry.getKey());
            deviceEntityList.add(deviceBuilder);

            List<ConfigFeatureItemStateModel> configState = handler.getConfigItemList(entry.getValue());

            ApMeshUtil.updateConfigStateForDevice(newMessageIdMap, businessConfigService, entry, configState);
        }
        return deviceEntityList;
    }

    public ModifyConnectKeyDelegate(
            ApMeshHandler handler,
            Password connectKey,
            ApmeshBussiness oldApmeshBussiness) {
        this.handler = handler;
        this.connectKey = connectKey;
        this.oldApmeshBussiness = oldApmeshBussiness;
    }
}
