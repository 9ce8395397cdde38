/*
 * Pushes a VPN proposal change to every AP VPN tunnel of one tenant that uses that proposal. run()
 * checks the ids, looks up the template service and the AP_VPN config handler, and loads that
 * tenant's AP_VPN templates. For each template holding Apvpns content, configChangeApvpns uses
 * filterChangedApvpn to pick the tunnels whose IPsec template id matches the proposal. It then
 * uses deployChangeApvpnConfig to send those tunnels to the template's device group. Stored
 * templates are not rewritten here; only the filtered tunnels are deployed.
 */
package com.huawei.ap.apvpn;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.profile.common.dmq.VpnProposalProfileMsg;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.Apvpns;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.ApvpnsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.Apvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.ApvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 修改ApVpnTemplate任务
 * 
 */
public class ApVpnProposalChangeTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApVpnProposalChangeTask.class);

    private final VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposalProfile;

    public ApVpnProposalChangeTask(VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposalProfile) {
        this.vpnProposalProfile = vpnProposalProfile;
    }

    @Override
    public void run() {
        LOGGER.info("[ApVpnProposalChangeTask] start.");

        String tenantId = vpnProposalProfile.getTenantId();
        String vpnProposalId = vpnProposalProfile.getId();
        // Only null ids stop the task here, while empty strings go on to the template lookup.
        if (null == vpnProposalId || null == tenantId) {
            LOGGER.error("[ApVpnProposalChangeTask] tenantid or vpnProposalId is empty.");
            return;
        }

        // The service is looked up from the Spring context on each run; if it is absent, the task
        // logs the error and ends without deploying anything.
        BusinessConfigTemplateService templateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == templateService) {
            LOGGER.error("get template service error.");
            return;
        }

        AbstractConfigHandler<?> configHandler;
        try {
            // One handler instance is reused for every template below, and its config object is
            // set again before each deploy.
            configHandler = ConfigHandlerFactory.getConfigHandler(EPolicyIdentify.AP_VPN.getValue());
        } catch (ValidatorException e) {
            LOGGER.error("getConfigHandler exception .", e);
            return;
        }
        if (null == configHandler) {
            LOGGER.error("getConfigHandler empty.");
            return;
        }

        // Templates are filtered by both policy and tenant, so only the proposal's own tenant is
        // touched.
        List<ConfigTemplate> templateList =
                templateService.getTemplatesByPolicy(EPolicyIdentify.AP_VPN.getValue(), tenantId);
        // 全量业务模板遍历
        configChangeApvpns(configHandler, templateList, vpnProposalId);
    }

    private void configChangeApvpns(AbstractConfigHandler<?> configHandler, List<ConfigTemplate>
            templateList, String vpnProposalId) {
        if (CollectionUtil.isCollectionEmpty(templateList)) {
            LOGGER.info("no apVpn config the apvpn.");
            return;
        }

        for (ConfigTemplate template : templateList) {
            DataObject dataObject = template.getConfigContent();
            // A template whose content is not Apvpns is logged and skipped without stopping the
            // loop.
            if (!(dataObject instanceof Apvpns)) {
                LOGGER.error("dataObject is not apVpn config.");
                continue;
            }
            Apvpns apvpns = (Apvpns) dataObject;

            // 过滤需要更改的Apvpn节点,Replace该改隧道
            List<Apvpn> changeApvpns = filterChangedApvpn(apvpns, vpnProposalId);
            if (CollectionUtil.isCollectionEmpty(changeApvpns)) {
                // 没有需要改变的隧道
                continue;
            }
            // Keeps the template's other Apvpns fields but replaces its tunnel list with the
            // changed tunnels only, so unaffected tunnels are not resent.
            ApvpnsBuilder apvpnsBuilder = new ApvpnsBuilder(apvpns);
            // 设置改变后的隧道
            apvpnsBuilder.setApvpn(changeApvpns);

            // The target is always a device group, identified by the template's object id and
            // tenant.
            ConfigObject configObject = new ConfigObject();
            configObject.setObjectId(template.getObjectId());
            configObject.setObjectType(EConfigObjectType.DEVICE_GROUP);
            configObject.setTenantId(template.getTenantId());
            deployChangeApvpnConfig(configHandler, configObject, apvpnsBuilder.build());
        }
    }

    /**
     * 过滤需要更改的隧道 ,Ap不需要remove和delete
     */
    private List<Apvpn> filterChangedApvpn(Apvpns apvpns, String vpnProposalId) {
        // Returns null rather than an empty list when the template has no tunnels; the caller's
        // isCollectionEmpty check then skips that template.
        List<Apvpn> apnList = apvpns.getApvpn();
        if (CollectionUtil.isCollectionEmpty(apnList)) {
            LOGGER.warn("apnList is empty.");
            return null;
        }

        List<Apvpn> changeApvpns = new ArrayList<>(apnList.size());
        for (Apvpn apvpn : apnList) {
            // A tunnel is kept only if its IPsec template id equals the proposal id and its
            // operation is neither Remove nor Delete. With proposal id p1 and tunnels (p1, null
            // operation), (p1, Remove) and (p2, Replace), only the first is kept, and it is given
            // Replace, so the result has one element.
            if (StringUtil.equal(vpnProposalId, apvpn.getIpsecTemplateId()) && !(OperationBase.Remove
                    .equals(apvpn.getOperation()) || OperationBase.Delete.equals(apvpn.getOperation()))) {
                LOGGER.info("apvpn {} has vpnproposal template {} changed.",
                        apvpn.getIpsecConnectionName(), apvpn.getIpsecTemplateId());
                // Tunnels already marked Replace are added unchanged, and any other tunnel is
                // copied with Replace, so each whole tunnel entry is sent as a replacement.
                if (!OperationBase.Replace.equals(apvpn.getOperation())) {
                    // 已有配置不是replace， 则添加replace属性
                    ApvpnBuilder newApvpn = new ApvpnBuilder(apvpn);
                    newApvpn.setOperation(OperationBase.Replace);
                    changeApvpns.add(newApvpn.build());
                } else {
                    changeApvpns.add(apvpn);
                }
            }
        }
        return changeApvpns;
    }

    private void deployChangeApvpnConfig(AbstractConfigHandler<?> configHandler, ConfigObject configObject,
            Apvpns apvpns) {
        try {
            // The handler is shared across templates, so its config object must be set before the
            // device lookup and the config call below.
            configHandler.setConfigObject(configObject);
            List<String> deviceList = configHandler.getDeviceIdList(configObject.getObjectId(),
                    EConfigObjectType.DEVICE_GROUP, configObject.getTenantId());

            // One message id is generated per device, and the same map drives both the state
            // update and the push, tying each device's state to its push.
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
                    .generateMassageId(deviceList);
            // 更新模板所绑定的所有设备状态成正在更新
            configHandler.updateConfigState(EPolicyIdentify.AP_VPN.getValue(), apvpns,
                    messageIdMap);
           LOGGER.info("Begin to south config for objectId {}, policy {}, device-message-ids {}",
                 configObject.getObjectId(), EPolicyIdentify.AP_VPN.getValue(),
                 messageIdMap);
            // Runs after the state update, so the devices are marked as updating before the push;
            // the last argument is passed as null.
            configHandler.config(messageIdMap, EPolicyIdentify.AP_VPN.getValue(), apvpns, null);
        } catch (BaseException e) {
            // A BaseException from any step is logged with the object id and not rethrown, so the
            // remaining templates are still processed.
            LOGGER.error("deploy apvpn trigged by vpnproposal change failed objectId{}.",
                    configObject.getObjectId(), e);
        }
    }
}
