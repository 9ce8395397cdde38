/*
 * Removes a stack's member device IDs from the site-level STP configuration template and saves the
 * result, in response to a stack notification. work checks the notification and takes the site and
 * tenant from it, or from a stack lookup by stack ID when either is missing. It then hands the
 * member IDs to saveConfig, which picks a removal helper based on the stored config's mode.
 */
package com.huawei.lsw.lswstp.mq;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgframework.spi.cache.util.StackNotifyData;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstp.StpDeviceConfigUtil;
import com.huawei.lsw.lswstp.util.LswStpUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.Lswstp;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 创建堆叠或新增堆叠成员处理
 */
public class LswStpStackCreateOrAddMemberTask extends ConsumerWorkTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(LswStpStackCreateOrAddMemberTask.class);

    /**
     * Message payload, fixed at construction; it may be null, in which case work logs an error and
     * returns.
     */
    private final StackNotifyData notifyData;

    public LswStpStackCreateOrAddMemberTask(StackNotifyData notifyData) {
        this.notifyData = notifyData;
    }

    @Override
    public void work() {
        // A missing payload, stack ID or member list ends the task early with no config change,
        // since there are no members to remove.
        if (notifyData == null || StringUtil.isStringEmpty(notifyData.getId()) ||
                CollectionUtil.isCollectionEmpty(notifyData.getMemberIds())) {
            LOGGER.error("get stack notify data failed");
            return;
        }
        LOGGER.info("stp process stack dmq, message is {}.", notifyData);

        String siteId = notifyData.getSiteId();
        String tenantId = notifyData.getTenantId();
        // If site or tenant is absent from the message, both are read from a lookup by stack ID.
        // getStackInfoByStackId returns an empty bean rather than null when nothing is found, so
        // the getters below give unset values instead of throwing.
        if (StringUtil.isStringEmpty(siteId) || StringUtil.isStringEmpty(tenantId)) {
            DeviceStackBean stackInfoByStackId = LswStpUtil.INS.getStackInfoByStackId(notifyData.getId());
            siteId = stackInfoByStackId.getDeviceGroupId();
            tenantId = stackInfoByStackId.getTenantId();
        }

        // Checked again because the lookup may also come back empty; without both IDs the template
        // cannot be found.
        if (StringUtil.isStringEmpty(siteId) || StringUtil.isStringEmpty(tenantId)) {
            LOGGER.error("stackId: {}, siteId or tenantId is empty! return.", notifyData.getId());
            return;
        }
        saveConfig(notifyData.getMemberIds(), siteId, tenantId);
    }

    private void saveConfig(List<String> devIds, String siteId, String tenantId) {
        // The template is looked up at device-group (site) level by the fully qualified Lswstp
        // class name, so its content is expected to be an Lswstp instance.
        ConfigTemplate configTemplate = StpDeviceConfigUtil.getConfigTemplateByObjcetIdAndType(
                siteId, EConfigObjectType.DEVICE_GROUP.getValue(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.Lswstp", tenantId);
        if (null != configTemplate && (configTemplate.getConfigContent() instanceof Lswstp)) {
            Lswstp stpConfig = (Lswstp) configTemplate.getConfigContent();
            Lswstp newStpConfig;
            // The mode decides which helper strips devIds: 1 uses the MSTP helper, 2 the RSTP
            // helper and 4 the VBST helper. Any other mode leaves the config unchanged.
            if (1 == stpConfig.getMode()) {
                newStpConfig = StpDeviceConfigUtil.removeDeviceIdsFromMstpConfig(stpConfig, devIds);
            } else if (2 == stpConfig.getMode()) {
                newStpConfig = StpDeviceConfigUtil.removeDeviceIdsFromRstpConfig(stpConfig, devIds);
            } else if (4 == stpConfig.getMode()) {
                newStpConfig = StpDeviceConfigUtil.removeDeviceIdsFromVbstConfig(stpConfig, devIds);
            } else {
                newStpConfig = stpConfig;
            }
            // Saved even when newStpConfig is the original, unmodified object.
            StpDeviceConfigUtil.saveStpConfig(configTemplate,newStpConfig);
        } else {
            LOGGER.debug("no stp config under siteId:{}", siteId);
        }
    }
}
