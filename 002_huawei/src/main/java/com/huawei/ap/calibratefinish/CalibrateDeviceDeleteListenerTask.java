/*
 * Handles device-delete messages by removing calibrate-finish config templates of deleted APs
 * whose site no longer holds any device. work parses the raw record, then collects the site id and
 * ESN of each deleted AP that has a site. getTmpIdRemoveList looks up each site's calibrate-finish
 * template and keeps its id only when doRemove finds the template's ESN among the deleted ones and
 * getTmpIdRemove reports the site empty. The kept ids go to deleteTemplate in one call. A
 * BaseException during template lookup is logged and stops further lookups, and only ids gathered
 * before it are deleted.
 */
package com.huawei.ap.calibratefinish;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.PlatformException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.CalibradeFinishBussiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校准完成功能设备删除DMQ监听Task
 */
public class CalibrateDeviceDeleteListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(CalibrateDeviceDeleteListenerTask.class);

    /**
     * Kept as raw bytes and parsed in work; SneakyThrows lets a parse failure escape work without
     * a throws clause.
     */
    private IConsumerRecord<String, byte[]> consumerRecord;

    /**
     * work()方法
     */
    @SneakyThrows
    public void work() {
        // 反序列化
        List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList =
                DeviceMgrOperMsg.DeviceMgrOper.parseFrom(consumerRecord.value()).getDeviceOperEntityList();
        // An empty delete list ends the task before any service is called.
        if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            return;
        }
        LOGGER.info("[onDeviceRemoved]#start handle.");
        // groupIds is a list and receives the site once per deleted AP, so a site with two deleted
        // APs is looked up twice; esns is a set because it is only tested for membership.
        List<String> groupIds = new ArrayList<>();
        Set<String> esns = new HashSet<>();
        for (DeviceMgrOperMsg.DeviceOperEntity operEntity : deviceOperEntityList) {
            DeviceMgrOperMsg.DeviceDeleteEntity device = operEntity.getDeviceDeleteEntity();
            // The type match ignores case and requires a non-empty site id; for example, a deleted
            // switch or an AP with an empty site id adds nothing.
            if ("AP".equalsIgnoreCase(device.getType()) && !device.getSiteId().isEmpty()) {
                groupIds.add(device.getSiteId());
                esns.add(device.getEsn());
            }
        }
        BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // The result is null when there are no AP sites and may be empty, so deleteTemplate runs
        // only when at least one id was collected.
        List<String> tmpIdRemoveList = getTmpIdRemoveList(groupIds, esns);
        if (!CollectionUtil.isCollectionEmpty(tmpIdRemoveList)) {
            businessConfigTemplateService.deleteTemplate(tmpIdRemoveList);
        }
    }

    /**
     * 校准完成功能设备删除DMQ监听Builder
     */
    public static class CalibrateDeviceDeleteListenerTaskBuilder {
        private IConsumerRecord<String, byte[]> consumerRecord;

        /**
         * build()方法
         *
         * @return CalibrateDeviceDeleteListenerTask
         * @throws ValidatorException 校验异常
         */
        public CalibrateDeviceDeleteListenerTask build() throws ValidatorException {
            // Only the record reference is checked here; its bytes are not parsed until work runs.
            if (consumerRecord == null) {
                throw new ValidatorException("device delete info list is empty.");
            }
            CalibrateDeviceDeleteListenerTask task = new CalibrateDeviceDeleteListenerTask();
            task.consumerRecord = consumerRecord;
            return task;
        }

        public CalibrateDeviceDeleteListenerTaskBuilder(IConsumerRecord<String, byte[]> consumerRecord) {
            this.consumerRecord = consumerRecord;
        }
    }

    /**
     * Resolves the tenant that owns a site. A missing site and a BusinessException from the site
     * service both become the same ValidatorException, so callers cannot tell them apart.
     */
    private String getTenantId(String groupId) throws PlatformException, ValidatorException {
        String tenantId = null;
        try {
            SiteDto deviceResult = ISiteMgrApi.getInstance().getSiteById(groupId);
            if (null == deviceResult) {
                LOGGER.error("getDeviceByIdRpcResult is null.");
                throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
            }
            tenantId = deviceResult.getTenantId();
        } catch (BusinessException e) {
            throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
        }
        LOGGER.info("tenantId : {}", tenantId);
        return tenantId;
    }

    /**
     * Returns null when there are no AP sites; otherwise returns the ids collected so far, because
     * a BaseException ends the loop but the list is still returned.
     */
    private List<String> getTmpIdRemoveList(List<String> groupIds, Set<String> esns) {
        LOGGER.info("[onDeviceRemoved]#get configTemplateIdList to remove.");
        if (CollectionUtil.isCollectionEmpty(groupIds)) {
            return null;
        }
        List<String> tmpIdRemoveList = new ArrayList<>();
        try {
            // The tenant of the first site is used for every site in the batch.
            String tenantId = getTenantId(groupIds.get(0));
            for (String groupId : groupIds) {
                // Fetches the site's template for the calibrate-finish policy under the
                // device-group object type, scoped to the tenant above.
                ConfigTemplate configTemplate = CalibradeFinishHandler.getConfig(groupId, EConfigObjectType.DEVICE_GROUP,
                        EPolicyIdentify.getPolicyIdentifyValue("calibratefinish"), tenantId);
                LOGGER.info("configTemplate : {}", configTemplate.toString());
                doRemove(esns, tmpIdRemoveList, groupId, configTemplate);
            }
        } catch (BaseException e) {
            LOGGER.error("[getTmpIdRemoveList]#catch an exception :", e);
        }
        return tmpIdRemoveList;
    }

    private void doRemove(Set<String> esns, List<String> tmpIdRemoveList, String groupId,
                          ConfigTemplate configTemplate) {
        // Templates whose content is not calibrate-finish business data are left untouched.
        if (!(configTemplate.getConfigContent() instanceof CalibradeFinishBussiness)) {
            return;
        }
        CalibradeFinishBussiness calibradeFinishBussiness =
                (CalibradeFinishBussiness) configTemplate.getConfigContent();
        // Both conditions must hold. For example, if the template's ESN is in the deleted set but
        // the site still holds another device, getTmpIdRemove returns null and the id is not
        // added.
        if (esns.contains(calibradeFinishBussiness.getEsn())) {
            if (null != getTmpIdRemove(groupId, configTemplate.getId())) {
                tmpIdRemoveList.add(configTemplate.getId());
            }
        }
    }

    /**
     * Returns templateId only when the device service answers with an empty device list for the
     * group. A null answer, a non-empty list and a BusinessException all return null, which keeps
     * the template.
     */
    private String getTmpIdRemove(String groupId, String templateId) {
        LOGGER.info("[onDeviceRemoved]#get configTemplateId to remove.");
        try {
            ServiceCommResult<List<DeviceEntity>> devicesByGroupId =
                    IDeviceApi.getInstance().getDeviceByDeviceGroupId(groupId);
            if (devicesByGroupId == null) {
                LOGGER.error("getDeviceByDeviceGroupId is null.deviceGroupId is {}", groupId);
                return null;
            }
            if (!CollectionUtil.isCollectionEmpty(devicesByGroupId.getData())) {
                return null;
            }
        } catch (BusinessException e) {
            LOGGER.error("[getTmpIdRemove]#catch an exception :", e);
            return null;
        }
        return templateId;
    }

}
