/*
 * Reacts to a VLAN being added to or removed from a device: it records the change in the device's
 * stored VLAN config template, then pushes the change to the device. Both listener callbacks lead
 * into one private routine. That routine looks up the device and builds a DevicevlanBusiness
 * holding one VLAN to add and one to delete. It then runs three steps in order: merge the change
 * into the template under a named distributed write lock, update config state with a fresh message
 * id, and deploy asynchronously. The string "vlanInfoDmq" in the delete list means nothing is
 * removed, and the template merge checks for it.
 */
package com.huawei.common.devicevlan.task;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.configvlan.device.service.VlanInfoChangeListerner;
import com.huawei.campus.acm.device.config.dto.ErrorDto;
import com.huawei.campus.acm.device.config.dto.ResultDto;
import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.config.service.ConfigDeployUtil;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.factory.DistributedLockFactory;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.common.devicevlan.util.DeviceVlanUtil;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DeviceVlanInfoChangeTask implements VlanInfoChangeListerner {

    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceVlanInfoChangeTask.class);

    /**
     * Placed in the delete list by onVlanInfoChange; updateManualVlan compares against it to skip
     * removal. A real id never equals it, since both callbacks take an int.
     */
    private static final String VLAN_INFO_DEFAULT = "vlanInfoDmq";

    /**
     * update VlanInfoChange.
     *
     * @param tenantIdInput tenantIdInput
     * @param deviceIdInput deviceIdInput
     * @param vlanId vlanId
     * @param delVlanId delVlanId
     */
    private void updateVlanInfoChange(String tenantIdInput, String deviceIdInput, String vlanId, String delVlanId) {
        // Any BaseException from lookup, template refresh or deployment is caught and logged
        // below, so callers never see a failure. An empty device lookup returns before the
        // template is touched.
        String tenantId = tenantIdInput;
        String deviceId = deviceIdInput;
        LOGGER.info("onVlanInfoChange start!");
        try {
            DeviceInfoOnStackService deviceStackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            // Only the first returned entity is used.
            List<DeviceEntity> devices = deviceStackService.getDevicesInfoByIdsFromYaml(Collections.singletonList(deviceId));
            if (CollectionUtil.isCollectionEmpty(devices)) {
                LOGGER.error("DevicevlanHandler reconfig query device or stack by deviceId error, result is null.");
                return;
            }
            DeviceEntity deviceEntity = devices.get(0);

            DevicevlanBusinessBuilder configVlanBusinessBuilder = new DevicevlanBusinessBuilder();
            configVlanBusinessBuilder.setTenantId(tenantId);
            configVlanBusinessBuilder.setDeviceEsn(deviceEntity.getEsn());
            configVlanBusinessBuilder.setDeviceType(deviceEntity.getType());
            configVlanBusinessBuilder.setDeviceName(deviceEntity.getName());
            configVlanBusinessBuilder.setDeviceId(deviceId);
            configVlanBusinessBuilder.setDeviceGroupId(deviceEntity.getDeviceGroupId());
            // onVlanInfoDelete passes an empty vlanId, so the add list stays unset there. The
            // delete list is set with exactly one element, which updateManualVlan relies on when
            // it reads element 0.
            if (!StringUtil.isStringEmpty(vlanId)) {
                configVlanBusinessBuilder.setVlanAdd(Arrays.asList(vlanId));
            }
            configVlanBusinessBuilder.setVlanDel(Arrays.asList(delVlanId));
            DevicevlanBusiness vlanChange = configVlanBusinessBuilder.build();
            // The template is saved before deployment. If the lock cannot be taken, the update
            // ends here and deployment below does not run.
            refreshDeviceConfigTemplate(vlanChange);

            BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
            Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = getConfigItemList();
            // If no message id is generated, config state is not updated, but deployment below
            // still runs with that id.
            String messageId = CommonUtil.generateMessageId();
            Map<String, String> newMessageIdMap = null;
            if (!StringUtil.isStringEmpty(messageId)) {
                newMessageIdMap = new HashMap<>();
                newMessageIdMap.put(deviceId, messageId);
                businessConfigService.updateConfigState(
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness",
                        newMessageIdMap, configStateMap);
            }
            // Deploys the single add or delete held in vlanChange, not the merged manualVlan saved
            // in the template.
            deployDeviceConfig(vlanChange, messageId, deviceId);

            LOGGER.info("onVlanInfoChange end!");
        } catch (BaseException e) {
            LOGGER.error("onVlanInfoChange error is ", e);
        }
    }

    @Override
    public void onVlanInfoChange(String tenantIdInput, String deviceIdInput, int vlanId) {
        // An add sends the id as text, e.g. 100 becomes "100", with the marker in the delete list
        // so the merge only appends.
        updateVlanInfoChange(tenantIdInput, deviceIdInput, String.valueOf(vlanId), VLAN_INFO_DEFAULT);
    }

    @Override
    public void onVlanInfoDelete(String tenantIdInput, String deviceIdInput, int delVlanId) {
        // A delete leaves the add list unset and puts the id in the delete list, e.g. ["100"] when
        // removing 100.
        updateVlanInfoChange(tenantIdInput, deviceIdInput, "", String.valueOf(delVlanId));
    }


    /**
     * Builds the state map for updateConfigState: one entry keyed by the DevicevlanBusiness class
     * name, holding a single item with operation 2.
     */
    private Map<String, Set<ConfigFeatureItemStateModel>> getConfigItemList() throws BaseException {
        Map<String, Set<ConfigFeatureItemStateModel>> result = new HashMap<>();
        Set<ConfigFeatureItemStateModel> vlanItemSet = new HashSet<>();
        ConfigFeatureItemStateModel vlanItem = new ConfigFeatureItemStateModel();

        vlanItem.setOperation(2);
        vlanItemSet.add(vlanItem);
        result.put("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness",
                vlanItemSet);
        return result;
    }

    /**
     * The write lock spans read, merge and save, so two concurrent VLAN changes cannot both read
     * the same old template and lose one update.
     */
    private void refreshDeviceConfigTemplate(DevicevlanBusiness vlanChange) throws BaseException {
        IDistributedLock lock = null;
        try {
            lock = DistributedLockFactory.getInstance().getWriteLock("DEVICE_CONFIG_TEMPLATE_BATCH_UPDATE_LOCK");
            // A null lock reports the same error code as a locking failure; the finally block then
            // has nothing to unlock.
            if (null == lock) {
                throw new DataProcessException("core.process.com.huawei.campus.configframework.get.lock.fail.0302000021");
            }
            // Waits on the lock with a 6000 limit; a LockingException here is rethrown below as a
            // DataProcessException.
            lock.lock(6000);
            List<ConfigTemplate> configTemplateList = new ArrayList<>();
            List<ConfigTemplate> tem = CommonUtil.getTemplate(vlanChange.getDeviceId(),
                    EConfigObjectType.DEVICE.getValue(), EPolicyIdentify.DEVICE_VLAN.getValue(),
                    vlanChange.getTenantId());
            // An existing template with content is reused, keeping its id and other fields; only
            // its content is replaced.
            if (!CollectionUtil.isCollectionEmpty(tem)
                    && null != tem.get(0).getConfigContent()) {
                ConfigTemplate oldTemp = tem.get(0);
                DevicevlanBusiness oldData = (DevicevlanBusiness) oldTemp.getConfigContent();

                // The new content copies every field of the change, plus the merged manualVlan
                // after validateTrunkVlan.
                DevicevlanBusinessBuilder toSave = new DevicevlanBusinessBuilder(vlanChange);
                String newManualVlan = updateManualVlan(vlanChange, oldData);
                toSave.setManualVlan(DeviceVlanUtil.validateTrunkVlan(newManualVlan));

                oldTemp.setConfigContent(toSave.build());
                configTemplateList.add(oldTemp);
            } else {
                // With no template, or one without content, a new template with a random UUID
                // stores the change as is, with no manualVlan value.
                ConfigTemplate configTemplate = new ConfigTemplate();
                configTemplate.setId(UUID.randomUUID().toString());
                configTemplate.setObjectId(vlanChange.getDeviceId());
                configTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
                configTemplate.setPolicyIdentify(
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness");
                configTemplate.setTenantId(vlanChange.getTenantId());
                configTemplate.setConfigContent(vlanChange);
                configTemplateList.add(configTemplate);
            }

            BusinessConfigTemplateService configTemplateService
                    = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            configTemplateService.saveConfigTemplates(configTemplateList);
        } catch (LockingException e) {
            LOGGER.error("refreshDeviceConfigTemplate lockingException:", e);
            throw new DataProcessException("core.process.com.huawei.campus.configframework.get.lock.fail.0302000021");
        } finally {
            // Unlocks whenever a lock object was obtained, including after a failed lock call or
            // save.
            if (null != lock) {
                lock.unlock();
                lock = null;
            }
        }
    }


    /**
     * Merges one change into the old comma-separated manualVlan. For an add, a blank old value
     * gives the new id; otherwise the id is appended, e.g. "10,20" plus "30" gives "10,20,30". The
     * delete step runs only when the delete entry is not the marker and the old value is
     * non-blank; its result would overwrite any add result. Returns null when neither step
     * applies, e.g. deleting from a blank value.
     */
    private String updateManualVlan(DevicevlanBusiness vlanChange, DevicevlanBusiness oldData) {
        String newManualVlan = null;

        if (!CollectionUtil.isCollectionEmpty(vlanChange.getVlanAdd())) {
            if (StringUtil.isTrimStrEmpty(oldData.getManualVlan())) {
                newManualVlan = vlanChange.getVlanAdd().get(0);
            } else {
                newManualVlan = oldData.getManualVlan() + "," + vlanChange.getVlanAdd().get(0);
            }
        }

        if (!StringUtil.equal(VLAN_INFO_DEFAULT, vlanChange.getVlanDel().get(0))) {
            if (!StringUtil.isTrimStrEmpty(oldData.getManualVlan())) {
                // remove(Object) drops only the first equal string and leaves the list unchanged
                // if the id is absent.
                List<String> oldVlanList = DeviceVlanUtil.convertVlanStrList(oldData.getManualVlan());
                oldVlanList.remove(vlanChange.getVlanDel().get(0));
                // Strips the brackets from the list's toString. For example, a list of 10, 20 and
                // 30 minus "20" prints "[10, 30]", giving "10, 30"; an emptied list gives "".
                newManualVlan = oldVlanList.toString().substring(1, oldVlanList.toString().length() - 1);
            }
        }

        if (newManualVlan != null) {
            // Removes the spaces toString puts after commas, so "10, 30" becomes "10,30".
            newManualVlan = newManualVlan.replaceAll(" ", "");
        }

        return newManualVlan;
    }


    /**
     * Converts the change to JSON under the DevicevlanBusiness identifier and submits it through
     * asynEditConfig. A missing JSON service throws. A failed submit is only logged, with the
     * first error's tag, and the caller goes on normally.
     */
    private void deployDeviceConfig(DataObject config, String messageId, String deviceId) throws BaseException {

        NormalizedNodeJsonService normalizedNodeJsonService = SpringBeanFactory.getBean(
                NormalizedNodeJsonService.class);
        if (null == normalizedNodeJsonService) {
            LOGGER.error("Failed to config, normalizedNodeJsonService is null.");
            throw new DeviceConfigException("core.validator.network.system.inside.error.0304010045");
        }
        String policyIdentify;
        String jsonStr;
        policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness";

        // A null config is sent with a null JSON body instead of failing.
        jsonStr = null == config ? null
                : normalizedNodeJsonService.convertTo(
                policyIdentify, config);
        ConfigInput inputBuilder = new ConfigInput();
        inputBuilder.setConfig(jsonStr);
        inputBuilder.setDeviceId(deviceId);
        inputBuilder.setMessageId(messageId);
        inputBuilder.setPolicyIdentifier(policyIdentify);
        ResultDto resultDto = ConfigDeployUtil.asynEditConfig(inputBuilder);
        if (!resultDto.isSuccessful()) {
            LOGGER.error("Failed to deploy {} config for device {}",
                    CommonEncodeForLog.commonEncodeForLog(policyIdentify),
                    CommonEncodeForLog.commonEncodeForLog(deviceId));
            Collection<ErrorDto> rpcErrors = resultDto.getErrorList();
            if (!CollectionUtil.isCollectionEmpty(rpcErrors)) {
                ErrorDto rpcError = rpcErrors.iterator().next();
                LOGGER.error("Failed to deploy {} config for device {}, because:{}",
                        CommonEncodeForLog.commonEncodeForLog(policyIdentify),
                        CommonEncodeForLog.commonEncodeForLog(deviceId),
                        CommonEncodeForLog.commonEncodeForLog(rpcError.getTag()));
            }
        }
    }

}
