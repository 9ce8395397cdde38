/*
 * Removes a list of devices from one tenant's firewall VPN configuration when run as a Runnable.
 * run checks the device list and the template service, then deleteRemoveDevVpnConfig locks the
 * tenant's FW_VPN template and does four steps in order: it deletes the devices' per-device IPsec
 * VPN templates, strips the devices from the hub and device node lists of the tenant's VPNs and
 * redeploys those VPNs, clears the hub quote lists, and deletes the devices' net config states.
 * Every step reads the devIdList and tenantId fixed by the constructor. A lock failure is only
 * logged, and hub quote and config state failures are logged too, but exceptions from the two
 * template steps are not caught here and would skip the later steps.
 */
package com.huawei.fw.fwvpn.task;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.hubinfo.api.DeviceHubInfoService;
import com.huawei.campus.acm.net.configstate.api.NetConfigStateService;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.fw.fwvpn.IpsecVpnService;
import com.huawei.fw.fwvpn.util.IpsecVpnStateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.FwvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.HubNodes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 从租户的防火墙vpn配置中移除指定设备
 *
 */
public class FwVpnDevicesRemoveTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnDevicesRemoveTask.class);

    /**
     * Device ids being removed: the query key for templates, hub quotes and config states, and the
     * membership test when node lists are pruned.
     */
    private final List<String> devIdList;

    private final String tenantId;

    /**
     * Keeps the list reference as passed, so later changes by the caller are seen by the task.
     */
    public FwVpnDevicesRemoveTask(List<String> deviceIdList, String tenantId) {
        this.devIdList = deviceIdList;
        this.tenantId = tenantId;
    }

    @Override
    public void run() {
        LOGGER.info("[FwVpnDevicesRemoveTask] start.");
        // An empty device list ends the task before any service lookup or template lock.
        if (CollectionUtil.isCollectionEmpty(devIdList)) {
            LOGGER.error("[FwVpnDevicesRemoveTask] device id list empty.");
            return;
        }

        // The service is looked up from the Spring context at run time; if it is missing, nothing
        // is locked or changed.
        BusinessConfigTemplateService templateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == templateService) {
            LOGGER.error("get template service error.");
            return;
        }

        deleteRemoveDevVpnConfig(templateService);
    }

    @HWTransactional
    private void deleteRemoveDevVpnConfig(BusinessConfigTemplateService templateService) {
        // 锁定租户的FW VPN模板
        try {
            // A failed lock is only logged, so the removal steps still run without the lock.
            ConfigFrameworkCommonUtil.getInstance().lockTemplate(tenantId, EPolicyIdentify.FW_VPN.getValue());
        } catch (BaseException e1) {
            LOGGER.error("FwVpnDevicesRemoveTask lockTemplate Exception : ", e1);
        }
        LOGGER.info("[FwVpnDevicesRemoveTask] start remove fwvpn config of deivceIds {} tenantId {}.", this.devIdList,
            tenantId);
        // Per-device FW_IPSECVPN templates go first, before the tenant-level VPN templates are
        // edited and redeployed.
        deleteDeviceIpsecVpn(templateService);

        // 清除vpn隧道配置
        deleteTenantVpn(templateService);

        // Hub quote lists are cleared after the VPN templates have been rewritten.
        deleteHubQuotes();

        deleteConfigState();
    }

    /**
     * Resets the quote list of each hub returned for this tenant and these devices to an empty
     * list in one batch update.
     */
    private void deleteHubQuotes() {
        DeviceHubInfoService service = SpringBeanFactory.getBean(DeviceHubInfoService.class);
        if (null == service) {
            LOGGER.error("Get Service DeviceHubInfoService failed.");
            return;
        }

        try {
            Map hubQuotes = service.batchQueryHubQuote(tenantId, devIdList);
            if (CollectionUtil.isMapEmpty(hubQuotes)) {
                LOGGER.warn("hubQuotes is empty for deviceIds {}.", devIdList);
                return;
            }

            // Only hubs with a non-empty quote list get an entry, each mapped to an empty list;
            // for example {hubA:[d1,d2], hubB:[]} becomes {hubA:[]}, so hubB is left alone and the
            // update is skipped when no hub has quotes.
            Map hubEmptyQuotes = new HashMap<>(hubQuotes.size());
            for (Map.Entry entry : (Set<Map.Entry>) hubQuotes.entrySet()) {
                if (!CollectionUtil.isCollectionEmpty((Collection) entry.getValue())) {
                    hubEmptyQuotes.put(entry.getKey(), Collections.emptyList());
                }
            }

            if (!CollectionUtil.isMapEmpty(hubEmptyQuotes)) {
                service.batchUpdateHubQuote(tenantId, hubEmptyQuotes);
                LOGGER.info("End clear hub quotes hubIds {}.", hubEmptyQuotes.keySet());
            }
        } catch (DataAccessException | BusinessException e) {
            // The caught exception is not passed to the logger, so only this message is recorded.
            LOGGER.error("Delete hub quotes for vpn failed.");
        }
    }

    private void deleteConfigState() {
        NetConfigStateService netConfigStateService = SpringBeanFactory.getBean(
            NetConfigStateService.class);
        if (null == netConfigStateService) {
            LOGGER.error("Get Service NetConfigStateService failed.");
            return;
        }

        try {
            // Config states are deleted by device id alone, not scoped by tenant.
            netConfigStateService.deleteNetConfigStateByDeviceIds(devIdList);
        } catch (BaseException e) {
            LOGGER.error("Delete config state for vpn failed.");
        }
    }

    //清除vpn隧道配置
    private void deleteTenantVpn(BusinessConfigTemplateService templateService) {
        // For each FW_VPN template of the tenant, rebuilds its VPN list without foreign-tenant
        // VPNs and without nodes of the removed devices, saves the template, then redeploys only
        // the VPNs whose nodes changed.
        List<ConfigTemplate> configTemplates =
            templateService.getTemplatesByPolicy(EPolicyIdentify.FW_VPN.getValue(), tenantId);
        if (CollectionUtil.isCollectionEmpty(configTemplates)) {
            LOGGER.info("FW VPN template not found.");
            return;
        } else {
            FwvpnBusiness fwvpnBusiness = null;
            List<Fwvpn> fwvpnList = null;

            FwvpnBuilder fwvpnBuilder = null;

            // 删除节点的配置集合
            List<Fwvpn> changedVpnList = null;
            for (ConfigTemplate configTemplate : configTemplates) {
                // The template content is cast to FwvpnBusiness; templates without VPN entries are
                // skipped.
                fwvpnBusiness = (FwvpnBusiness) configTemplate.getConfigContent();
                if (CollectionUtil.isCollectionEmpty(fwvpnBusiness.getFwvpn())) {
                    continue;
                }

                changedVpnList = new ArrayList<>();
                FwvpnBusinessBuilder fwvpnBusinessBuilder =
                    new FwvpnBusinessBuilder(fwvpnBusiness);
                fwvpnList = fwvpnBusinessBuilder.getFwvpn();
                boolean isChange = false;
                for (Iterator<Fwvpn> fwvpnIterator = fwvpnList.iterator();
                     fwvpnIterator.hasNext(); ) {
                    Fwvpn fwvpn = fwvpnIterator.next();
                    // A VPN whose tenant id differs is dropped from the list and flags the
                    // template as changed, but it is not redeployed.
                    if (!StringUtil.equal(tenantId, fwvpn.getTenantId())) {
                        // 移除不属于当前租户的vpn
                        LOGGER.warn("current tenantId {}, fwvpn tenantId {}, fwvpn Id {}.", tenantId,
                            fwvpn.getTenantId(), fwvpn.getId());
                        fwvpnIterator.remove();
                        isChange = true;
                        continue;
                    }

                    // VPNs already marked Remove are left exactly as they are.
                    if (OperationBase.Remove.equals(fwvpn.getOperation())) {
                        continue;
                    }

                    fwvpnBuilder = new FwvpnBuilder(fwvpn);

                    // 移除fwvpnBuilder中vpn节点已被删除的节点
                    if (removeDeleteNodeFromFwvpnBuilder(fwvpnBuilder)) {
                        fwvpnIterator.remove();
                        changedVpnList.add(fwvpnBuilder.build());
                    }
                }
                // The template is saved only if a VPN was rebuilt or a foreign VPN dropped; when
                // only foreign VPNs were dropped, it is saved and nothing is deployed.
                if (CollectionUtil.isCollectionEmpty(changedVpnList) && !isChange) {
                    continue;
                }
                // Rebuilt VPNs are appended, so changed entries move to the end: [v1,v2,v3] with
                // v2 changed becomes [v1,v3,v2'].
                fwvpnList.addAll(changedVpnList);
                fwvpnBusinessBuilder.setFwvpn(fwvpnList);
                FwvpnBusiness fwvpnBusiness1 = fwvpnBusinessBuilder.build();
                configTemplate.setConfigContent(fwvpnBusiness1);
                templateService.updateTemplateConfig(configTemplate);

                // 重新部署变更的vpn
                deployIpsecVpn(changedVpnList, fwvpnBusiness1, configTemplate.getTenantId());
            }
        }
    }

    /**
     * Each changed VPN is passed as both new and old VPN; a failure marks only that VPN CALCFAILED
     * in the tenant template and the loop goes on to the next one.
     */
    private void deployIpsecVpn(List<Fwvpn> changedVpnList, FwvpnBusiness fwvpnBusiness, String tempTenantId) {
        for (Fwvpn fwvpn : changedVpnList) {
            try {
                IpsecVpnService.INSTANCE.updateIpsecVpn(fwvpn, fwvpnBusiness, fwvpn, tempTenantId);
            } catch (Exception e) {
                LOGGER.error("deployIpsecVpn error, ", e);
                try {
                    Map<String, Fwvpn.VpnState> vpnStateMap = new HashMap<>();
                    vpnStateMap.put(fwvpn.getId(), Fwvpn.VpnState.CALCFAILED);
                    IpsecVpnStateUtil.INSTANCE.updateVpnstate2Template(vpnStateMap, tempTenantId);
                } catch (BaseException e1) {
                    LOGGER.error("IpsecVpnCalcTask update state Exception : ", e1);
                }
            }
        }
    }

    /**
     * Fetches the FW_IPSECVPN templates of all listed devices and deletes them by id in a single
     * call.
     */
    private void deleteDeviceIpsecVpn(BusinessConfigTemplateService templateService) {
        List<ConfigTemplate> templates = templateService.getTemplates(devIdList, EPolicyIdentify.FW_IPSECVPN
            .getValue());
        if (CollectionUtil.isCollectionEmpty(templates)) {
            LOGGER.info("FW Ipsec VPN template not found.");
            return;
        } else {
            List<String> templateIdList = templates.stream()
                .map(item -> item.getId())
                .collect(Collectors.toList());

            templateService.deleteTemplate(templateIdList);
        }
    }

    /**
     * Uses non-short-circuit |= so device nodes are still pruned when hub nodes already changed;
     * true if either step removed anything.
     */
    private boolean removeDeleteNodeFromFwvpnBuilder(FwvpnBuilder fwvpnBuilder) {
        boolean hasChanged = false;
        // hub节点处理
        hasChanged|= removeHubNode(fwvpnBuilder);

        // spoke或mesh节点处理
        hasChanged |= removeSpokeOrMeshNode(fwvpnBuilder);

        return hasChanged;
    }

    private boolean removeHubNode(FwvpnBuilder fwvpnBuilder) {
        boolean hasChanged = false;
        HubNodes hubNodes = fwvpnBuilder.getHubNodes();
        // Acts only when both the VPN's topology type and its hub type equal 1; otherwise, or with
        // no hub nodes, reports no change.
        if (1 != fwvpnBuilder.getTopoType().intValue()
            || null == hubNodes || 1 != hubNodes.getHubType().intValue()) {
            return hasChanged;
        }

        if (CollectionUtil.isCollectionEmpty(hubNodes.getHubNode())) {
            return hasChanged;
        }

        // 删除hub上的对应的设备的配置
        String nodeDeviceId = null;
        // Each hub node whose device id is in devIdList is removed through the iterator, changing
        // the list held by the builder's HubNodes in place.
        for (Iterator<HubNode> hubNodeIterator = hubNodes.getHubNode().iterator();
             hubNodeIterator.hasNext(); ) {
            HubNode hubNode = hubNodeIterator.next();
            nodeDeviceId = hubNode.getDeviceId();
            if (devIdList.contains(nodeDeviceId)) {
                LOGGER.info("remove hub node {} from fw vpn.", nodeDeviceId);
                hubNodeIterator.remove();
                hasChanged = true;
            }
        }
        return hasChanged;
    }

    private boolean removeSpokeOrMeshNode(FwvpnBuilder fwvpnBuilder) {
        // Returns false when the VPN has no device nodes; otherwise removes matching nodes in
        // place, encoding the id before logging it.
        if (null == fwvpnBuilder.getDeviceNodes()
                || CollectionUtil.isCollectionEmpty(fwvpnBuilder.getDeviceNodes().getDeviceNode())) {
            return false;
        }

        boolean hasChanged = false;
        String nodeDeviceId = null;
        for (Iterator<DeviceNode> deviceNodeIterator = fwvpnBuilder.getDeviceNodes().getDeviceNode()
            .iterator();
             deviceNodeIterator.hasNext(); ) {
            DeviceNode deviceNode = deviceNodeIterator.next();
            nodeDeviceId = deviceNode.getDeviceId();
            if (devIdList.contains(nodeDeviceId)) {
                LOGGER.info("remove device node {} from fw vpn.",
                    CommonEncodeForLog.commonEncodeForLog(nodeDeviceId));
                deviceNodeIterator.remove();
                hasChanged = true;
            }
        }

        return hasChanged;
    }

}
