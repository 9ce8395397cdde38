/*
 * Adds a target device to the firewall VPNs in which a source device already takes part, and saves
 * the changed VPN config templates. cloneFwvpn locks the tenant's FW_VPN policy and walks every
 * template stored under the FwvpnBusiness policy. For each template, handleFwvpnBusiness rebuilds
 * each VPN that contains a node for the source object id, using generateDeviceNodes and
 * buildTargetNode to add a copy of that node under the target object id. Templates with a change
 * are updated, and every VPN in PRECALC state is then submitted for decomposition. sourceConfig
 * and targetConfig are fixed at construction and read by all the steps.
 */
package com.huawei.fw.fwvpn;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.fw.fwvpn.task.FwVpnCloneDecomposer;
import com.huawei.fw.fwvpn.util.IpsecVpnStateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.FwvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.DeviceNodes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.DeviceNodesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNodeBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node.OutPort;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node.OutPortBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node.PermitNetworksBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * fwvpn类
 *
 */
public class FwVpnCloneImpl {
    /**
     * Fully qualified class name of FwvpnBusiness, used as the policy key when cloneFwvpn loads
     * the related templates.
     */
    public static final String VPN_POLICY_NAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness";

    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnCloneImpl.class);

    /**
     * Its tenant id scopes the lock, the template query and the decompose events, and its object
     * id picks the device node to copy.
     */
    private final ConfigTemplate sourceConfig;

    /**
     * Only its object id is used, as the device id of each copied node.
     */
    private final ConfigTemplate targetConfig;

    public FwVpnCloneImpl(ConfigTemplate sourceTemp,
                   ConfigTemplate targetTemp) {
        this.sourceConfig = sourceTemp;
        this.targetConfig = targetTemp;
    }

    /**
     * 克隆快速vpn
     * @throws BaseException 异常
     */
    @HWTransactional
    public void cloneFwvpn() throws BaseException {
        LOGGER.info("Clone Fwvpn start! ");
        String tenantId = sourceConfig.getTenantId();
        BusinessConfigTemplateService configTemplateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        String policyName = EPolicyIdentify.FW_VPN.getValue();
        // The lock is taken before the templates are read, so that every read, rewrite and update
        // of a template happens after it.
        configTemplateService.lockTemplate(tenantId, policyName);
        List<ConfigTemplate> relatedConfigTemplates = configTemplateService.getTemplatesByPolicy(VPN_POLICY_NAME, tenantId);
        FwvpnBusiness fwvpnBuss;
        for (ConfigTemplate configTemplate : relatedConfigTemplates) {
            fwvpnBuss = (FwvpnBusiness) configTemplate.getConfigContent();
            FwvpnBusiness targetFwvpnBusiness = handleFwvpnBusiness(fwvpnBuss);
            // Null means no VPN in this template gained a target node, so the template is neither
            // saved nor decomposed.
            if (targetFwvpnBusiness == null) {
                continue;
            }
            configTemplate.setConfigContent(targetFwvpnBusiness);
            LOGGER.info("cloneDeviceCfg updateTemplateConfig. ID:{} Name:{} Description:{} ItemId:{}",
                    configTemplate.getId(), configTemplate.getName(), configTemplate.getDescription(), configTemplate.getItemId());
            configTemplateService.updateTemplateConfig(configTemplate);
            // The filter covers the whole rebuilt list, so VPNs that were already PRECALC before
            // the clone are submitted too, not only those rebuilt here.
            List<Fwvpn> precalcFwvpnList = targetFwvpnBusiness.getFwvpn().stream()
                    .filter(fwvpn -> Fwvpn.VpnState.PRECALC.equals(fwvpn.getVpnState()))
                    .collect(Collectors.toList());

            precalcFwvpnList.forEach(fwvpn -> FwVpnCloneDecomposer.submitFwVpnDecomposeEvent(fwvpn.getId(), tenantId));
        }
    }

    /**
     * Starts from a full copy of the source node, then swaps in the target device id, an empty
     * PermitNetworks and out ports whose next hops are cleared; every other field is kept as in
     * the source.
     */
    private DeviceNode buildTargetNode(DeviceNode sourceNode) throws BaseException {
        DeviceNodeBuilder deviceNodeBuilder = new DeviceNodeBuilder(sourceNode);
        deviceNodeBuilder.setDeviceId(targetConfig.getObjectId());
        PermitNetworksBuilder permitNetworksBuilder = new PermitNetworksBuilder();
        deviceNodeBuilder.setPermitNetworks(permitNetworksBuilder.build());
        List<OutPort> outPorts = cloneOutPorts(sourceNode.getOutPort());
        deviceNodeBuilder.setOutPort(outPorts);
        return deviceNodeBuilder.build();
    }

    /**
     * A null or empty list is returned unchanged. Otherwise a new list in the same order is built:
     * ports with a next hop are rebuilt with next hop "", and the rest are reused as they are. For
     * [A(nextHop set), B(none)] the result is [A with "", B].
     */
    private List<OutPort> cloneOutPorts(List<OutPort> outPorts) {
        if (CollectionUtil.isCollectionEmpty(outPorts)) {
            return outPorts;
        }
        List<OutPort> newOutPorts = new ArrayList<>(outPorts.size());
        for (OutPort outPort : outPorts) {
            if (StringUtil.isNotEmpty(outPort.getNextHop())) {
                OutPortBuilder outPortBuilder = new OutPortBuilder(outPort);
                outPortBuilder.setNextHop("");
                newOutPorts.add(outPortBuilder.build());
            } else {
                newOutPorts.add(outPort);
            }
        }
        return newOutPorts;
    }

    private FwvpnBusiness handleFwvpnBusiness(FwvpnBusiness fwvpnBuss) throws BaseException {
        Map<String, Fwvpn> fwvpnMap = IpsecVpnStateUtil.INSTANCE.generateFwvpnMap(fwvpnBuss.getFwvpn());
        // Iterating over a copy lets the loop put rebuilt VPNs into fwvpnMap without changing the
        // collection being walked.
        Set<Fwvpn> fwvpns = new HashSet<>(fwvpnMap.values());
        boolean hasChange = false;
        for (Fwvpn vpn : fwvpns) {
            // Removed VPNs and VPNs without device nodes have nothing to clone from.
            if (OperationBase.Remove.equals(vpn.getOperation()) || null == vpn.getDeviceNodes()
                    || CollectionUtil.isCollectionEmpty(vpn.getDeviceNodes().getDeviceNode())) {
                continue;
            }
            DeviceNodesBuilder deviceNodesBuilder = generateDeviceNodes(vpn);
            // Null comes back when the node limit is exceeded or the source device is not a member
            // of this VPN.
            if (null == deviceNodesBuilder) {
                continue;
            }
            FwvpnBuilder fwvpnBuilder = new FwvpnBuilder(vpn);
            fwvpnBuilder.setDeviceNodes(deviceNodesBuilder.build());
            // PRECALC plus a fresh operation time marks the VPN for recalculation, and cloneFwvpn
            // uses exactly this state to select what it decomposes.
            fwvpnBuilder.setVpnState(Fwvpn.VpnState.PRECALC);
            fwvpnBuilder.setOperationTime(System.currentTimeMillis());
            LOGGER.info("cloneDeviceCfg targetFwvpn. ID:{} State:{} Operation:{} OperationTime:{}",
                    fwvpnBuilder.getId(), fwvpnBuilder.getVpnState(),
                    fwvpnBuilder.getOperation(), fwvpnBuilder.getOperationTime());
            fwvpnMap.put(fwvpnBuilder.getId(), fwvpnBuilder.build());
            hasChange = true;
        }
        if (hasChange) {
            List<Fwvpn> newFwvpns = new ArrayList<>(fwvpnMap.values());
            FwvpnBusinessBuilder fwvpnBusinessBuilder = new FwvpnBusinessBuilder(fwvpnBuss);
            fwvpnBusinessBuilder.setFwvpn(newFwvpns);
            return fwvpnBusinessBuilder.build();
        }
        // Null tells cloneFwvpn that no VPN in this business changed.
        return null;
    }

    private DeviceNodesBuilder generateDeviceNodes(Fwvpn vpn) throws BaseException {
        // The limit is checked against the node count before the target node is added.
        if (isMeshNodesNumExceed(vpn)) {
            LOGGER.warn("Mesh deviceNode has full, vpnId{}, vpnName{}, sourceConfig{}",
                    vpn.getId(), vpn.getName(), sourceConfig.getObjectId());
            return null;
        }
        DeviceNodes deviceNodes = vpn.getDeviceNodes();
        Map<String, DeviceNode> deviceNodeMap = IpsecVpnStateUtil.INSTANCE.generateDeviceNodeMap(deviceNodes.getDeviceNode());
        DeviceNode targetNode = null;
        // The source device's node is found by the source config's object id; without it no target
        // node is built.
        if (deviceNodeMap.containsKey(sourceConfig.getObjectId())) {
            DeviceNode sourceNode = deviceNodeMap.get(sourceConfig.getObjectId());
            targetNode = buildTargetNode(sourceNode);
        }
        if (targetNode == null) {
            return null;
        }
        // put replaces any existing entry under the target device id, so a target device that is
        // already a member has its node overwritten by the copy.
        deviceNodeMap.put(targetNode.getDeviceId(), targetNode);
        List<DeviceNode> deviceNodeList = new ArrayList<>(deviceNodeMap.values());
        // Copying the existing DeviceNodes keeps its other fields and only replaces the node list.
        DeviceNodesBuilder deviceNodesBuilder = new DeviceNodesBuilder(deviceNodes);
        deviceNodesBuilder.setDeviceNode(deviceNodeList);
        return deviceNodesBuilder;
    }

    private boolean isMeshNodesNumExceed(Fwvpn vpn) {
        // Only a topo type of 2 is limited; any other type passes at once.
        if (2 != vpn.getTopoType()) {
            return false;
        }
        int deviceNodeNum = vpn.getDeviceNodes().getDeviceNode().size();
        int thirdDevNodeNum = 0;
        if (null != vpn.getThirdDeviceNodes() && !CollectionUtil.isCollectionEmpty(vpn.getThirdDeviceNodes().getThirdDeviceNode())) {
            thirdDevNodeNum = vpn.getThirdDeviceNodes().getThirdDeviceNode().size();
        }
        // The limits are 32 device nodes and 128 third device nodes. With 33 device nodes, or 129
        // third nodes, the method returns true; exactly 32 and 128 still pass, and missing third
        // nodes count as 0.
        if (32 < deviceNodeNum || 128 < thirdDevNodeNum) {
            LOGGER.error("Mesh size max than limit.");
            return true;
        }
        return false;
    }
}
