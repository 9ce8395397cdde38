/*
 * Reacts to a fixed-IP range change for one site by re-running management VLAN fixed-IP assignment
 * for that site's LSW devices. The work method loads those devices, then loads the site's
 * management VLAN templates keyed by device id. Devices that already have a template are dropped
 * from the working map, and static-mode templates first re-occupy their configured IP. Each
 * remaining device whose status is non-null and at most 2 is handed to LswMgrvlanFixIpWorkTask
 * with a new MgrvlanHandler.
 */
package com.huawei.common.mgrvlan;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fix.ip.model.FixIpChangeDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.common.commonutil.CommonFixedIpRangeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 固定ip范围变更任务
 */
public class FixIpRangeChangeTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(FixIpRangeChangeTask.class);

    /**
     * Set only through the nested builder; work reads just its site id and dereferences it without
     * a null check.
     */
    private FixIpChangeDmq.FixIpChangeDmqMsg fixIpChangeDmqMsg;

    @Override
    public void work() {
        LOGGER.info("FixIpRangeChangeTask start.");
        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (Objects.isNull(templateService)) {
            LOGGER.error("get template service error.");
            return;
        }
        Map<String, DeviceEntity> lswDeviceMap;
        // A lookup failure is logged and ends the task quietly; no exception leaves work.
        try {
            lswDeviceMap = MgrvlanConvertUtil.getLswDeviceInfoMapWithMgrVlan(fixIpChangeDmqMsg.getSiteId());
        } catch (BaseException e) {
            LOGGER.error("getLswDeviceInfoMapWithMgrVlan service error.exception is ", e);
            return;
        }
        // With no LSW devices there is nothing to occupy or assign.
        if (MapUtils.isEmpty(lswDeviceMap)) {
            return;
        }
        // 根据站点ID获取管理vlan配置模板
        List<ConfigTemplate> configTemplate = templateService.getConfigTemplate(fixIpChangeDmqMsg.getSiteId(), "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness");
        // 按devId建立管理vlan模板映射
        Map<String, MgrvlanBusiness> devId2Business = configTemplate.stream().filter(xal -> xal.getConfigContent() instanceof MgrvlanBusiness)
                .collect(Collectors.toMap(ConfigTemplate::getObjectId, xal -> (MgrvlanBusiness) xal.getConfigContent()));
        // 占用已下发模板的IP
        occupyAreadyConfig(devId2Business, lswDeviceMap);
        // After occupyAreadyConfig the map holds only devices without a template, so an empty map
        // means every device was already configured.
        if (MapUtils.isEmpty(lswDeviceMap)) {
            return;
        }
        for (Map.Entry<String, DeviceEntity> entry : lswDeviceMap.entrySet()) {
            // Devices with a null status, or a status above 2, are skipped.
            if (entry.getValue().getStatus() != null && entry.getValue().getStatus() <= 2) {
                LswMgrvlanFixIpWorkTask.getInstance().work(entry.getValue(), new MgrvlanHandler());
            }
        }
    }

    /**
     * Mutates lswDeviceMap: every template device present in the map is removed, whatever its mode
     * and whether occupation succeeded. Templates for devices not in the map are ignored.
     */
    private void occupyAreadyConfig(Map<String, MgrvlanBusiness> devId2Business, Map<String, DeviceEntity> lswDeviceMap) {
        for (Map.Entry<String, MgrvlanBusiness> entry : devId2Business.entrySet()) {
            String devId = entry.getKey();
            if (lswDeviceMap.get(devId) == null) {
                continue;
            }
            // 占用固定ip
            if (MgrvlanBusiness.GetIpAddressMode.Static.equals(entry.getValue().getGetIpAddressMode())) {
                // A conversion or occupation failure for one device is logged and the loop
                // continues with the next template.
                try {
                    CommonFixedIpRangeUtil.occupyFixIp(MgrvlanConvertUtil.convertFixDeviceInfo(devId, lswDeviceMap.get(devId),
                            fixIpChangeDmqMsg.getSiteId(), entry.getValue().getIpAddress()));
                } catch (BaseException e) {
                    LOGGER.error("convertFixDeviceInfo has error. exception is ", e);
                }
            }
            lswDeviceMap.remove(devId);
        }
    }

    /**
     * FixIpRangeChangeTask构造器
     */
    public static class FixIpRangeChangeTaskBuilder {
        /**
         * Holds the message until build. The setter is package-private, so only code in this
         * package can supply it.
         */
        private FixIpChangeDmq.FixIpChangeDmqMsg fixIpChangeDmqMsg;

        void setFixIpChangeDmqMsg(FixIpChangeDmq.FixIpChangeDmqMsg fixIpChangeDmqMsg) {
            this.fixIpChangeDmqMsg = fixIpChangeDmqMsg;
        }

        /**
         * 构造
         *
         * @return FixIpRangeChangeTask
         */
        public FixIpRangeChangeTask build() {
            // The message must be set before build, because the task's work dereferences it.
            FixIpRangeChangeTask task = new FixIpRangeChangeTask();
            task.fixIpChangeDmqMsg =  fixIpChangeDmqMsg;
            return task;
        }
    }
}
