/*
 * Builds the mgrorch create-network-security-access input from an orchestration model and a
 * topology. buildCreateSecuAcc checks its inputs and sets the gt id and service id.
 * setUpSecuAccLink then turns each LinksModel into a MgrorchSecuAccLinks carrying global, edge,
 * basic, access and transparent parameters. The ACL templates are computed once from the whole
 * link list and shared by all links. Links that fail the device type check are left out of the
 * input and recorded, as link id to error code, in the CreateSecuAccModel passed in, so callers
 * read rejected devices from that model after the call.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.fabric.netfabric.service.devicemodeladapter.DeviceTypeAdapterUtil;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.CreateSecuAccModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.LinksModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.TopoModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.AssociationType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.DeviceType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv6AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list.MgrorchSecuAccLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list.MgrorchSecuAccLinksBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.MgrorchAccessParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.MgrorchBasicParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.MgrorchEdgeParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.MgrorchGlobalParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.MgrorchTrnsptParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.trnspt.node.list.TrnsptNodes;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchCreateNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchCreateNetSecurityAccessInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全准入数据转换工具
 *
 */
public enum SecuAccNetDataProcess {
    /**
     * 单例模式
     */
    INSTANCE;

    private static final Logger LOG = LoggerFactory.getLogger(SecuAccNetDataProcess.class);

    /**
     * Index of the single edge device whose id forms the service id.
     */
    private static final Integer FIRST = 0;

    private static final String NO_PROFILE = "noProfile";

    /**
     * 构建安全准入下发对象
     *
     * @param mgrOrchModel mgrOrchModel
     * @param topoModel topoModel
     * @param gid gid
     * @param createSecuAccModel createSecuAccModel
     * @return MgrOrchCreateNetSecurityAccessInput
     * @throws BaseException BaseException
     */
    public MgrOrchCreateNetSecurityAccessInput buildCreateSecuAcc(MgrOrchModel mgrOrchModel,
            TopoModel topoModel, String gid, CreateSecuAccModel createSecuAccModel)
            throws BaseException {
        // Only null models are rejected here; the gid and createSecuAccModel are not checked, and
        // a null createSecuAccModel fails later when the rejection map is stored.
        if (null == mgrOrchModel || null == topoModel) {
            LOG.error("Input is empty.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        LOG.info("LinksModel is: {}", topoModel);
        MgrOrchCreateNetSecurityAccessInputBuilder inputBuilder =
                new MgrOrchCreateNetSecurityAccessInputBuilder();
        inputBuilder.setGtId(gid);
        // The edge device list must hold at least one entry; only the first one is used, and any
        // others are ignored.
        EdgeDevModel edgeDevModel = mgrOrchModel.getEdgeDevs().get(FIRST);

        // 设置下发的MgrOrch业务ID
        inputBuilder.setMgrorchServiceId(edgeDevModel.getEdgeDevId() + mgrOrchModel.getFabricId());
        setUpSecuAccLink(mgrOrchModel.getTenantId(), mgrOrchModel.getFabricId(),
                topoModel.getLinksModels(), inputBuilder, createSecuAccModel);
        LOG.debug("input to net is {}", inputBuilder.build());
        return inputBuilder.build();
    }

    /**
     * Fills inputBuilder with the accepted links and stores the rejected ones in
     * createSecuAccModel; an empty or null link list yields an empty link list and an empty map.
     */
    private void setUpSecuAccLink(String tenantId, String fabricId, List<LinksModel> linksModelList,
            MgrOrchCreateNetSecurityAccessInputBuilder inputBuilder,
            CreateSecuAccModel createSecuAccModel) throws BaseException {
        List<MgrorchSecuAccLinks> mgrorchSecuAccLinkList = new ArrayList<>();

        // Computed once before the loop, because every link is expected to share the first link's
        // global free rule settings.
        Ipv4AclTemplate ipv4AclTemplate =
                SecuAccNetAclDataProcess.getIpv4AclTemplate(linksModelList);
        Ipv6AclTemplate ipv6AclTemplate =
                SecuAccNetAclDataProcess.getIpv6AclTemplate(linksModelList);
        // Maps the link id, which is the access device id, to the error code from the device type
        // check.
        Map<String, String> devMapReason = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(linksModelList)) {
            for (LinksModel linksModel : linksModelList) {
                // 设置全局参数
                MgrorchGlobalParamBuilder globalParamBuilder = new MgrorchGlobalParamBuilder();

                // 设置全局参数
                SecuAccNetDataProcessUtil.INSTANCE.buildParamBuilder(tenantId, fabricId, linksModel,
                        globalParamBuilder);

                // Only an explicit Boolean.TRUE adds the free rule; null or false leave it unset
                // in the global params.
                if (Boolean.TRUE.equals(linksModel.getEnableGlobalFreeRule())) {
                    SecuAccNetAclDataProcess.buildGlobalFreeRuleInfo(linksModel, globalParamBuilder,
                            ipv4AclTemplate, ipv6AclTemplate);
                }

                // 设置边缘设备参数
                MgrorchEdgeParamBuilder edgeParamBuilder =
                        SecuAccNetDataProcessUtil.INSTANCE.getMgrorchEdgeParamBuilder(linksModel);

                // 设置基础参数
                MgrorchBasicParamBuilder basicParamBuilder = new MgrorchBasicParamBuilder();
                basicParamBuilder.setManageIp(linksModel.getMgrIp());
                basicParamBuilder.setManageIpMask(linksModel.getMgrIpMask());

                // 设置准入参数
                MgrorchAccessParamBuilder accessParamBuilder = new MgrorchAccessParamBuilder();
                // Every link is sent with the access device role; the edge device's parameters are
                // built separately above.
                accessParamBuilder.setDeviceRole(DeviceType.Access);
                accessParamBuilder.setAcceccDeviceId(linksModel.getAccDevId());
                accessParamBuilder.setUpPortName(linksModel.getAccDevPortName());
                accessParamBuilder.setAssociationStatus(
                        AssociationType.valueOf(linksModel.getAccDevAssociationMode()));
                // Whether the link passes through transparent devices; their nodes are filled in
                // by buildTrsptNode below.
                accessParamBuilder.setHasTranspnt(linksModel.isHasTransDev());
                accessParamBuilder
                        .setAuthPorts(SecuAccNetDataProcessUtil.INSTANCE.getAuthPorts(linksModel));

                // 设置透传参数
                MgrorchTrnsptParamBuilder trnsptParamBuilder = new MgrorchTrnsptParamBuilder();
                List<TrnsptNodes> trnsptNodeList = new ArrayList<>();
                SecuAccNetDataProcessUtil.INSTANCE.buildTrsptNode(linksModel, trnsptNodeList);
                trnsptParamBuilder.setTrnsptNodes(trnsptNodeList);

                // 设置每一条link
                MgrorchSecuAccLinksBuilder linkBuilder = new MgrorchSecuAccLinksBuilder();
                // The access device id doubles as the link id and as the key under which a
                // rejection is recorded.
                linkBuilder.setMgrorchLinkId(linksModel.getAccDevId());
                linkBuilder.setMgrorchGlobalParam(globalParamBuilder.build());
                linkBuilder.setMgrorchEdgeParam(edgeParamBuilder.build());
                linkBuilder.setMgrorchBasicParam(basicParamBuilder.build());
                linkBuilder.setMgrorchAccessParam(accessParamBuilder.build());
                linkBuilder.setMgrorchTrnsptParam(trnsptParamBuilder.build());

                // The check runs on the fully built link, so every parameter group must be set
                // before this point; a non-empty result is the code of an unsupported device
                // feature.
                String unsupportedDeviceFeatureErrorCode =
                        DeviceTypeAdapterUtil.checkIfDeviceTypeValid(linkBuilder.build());
                if (StringUtils.isNotEmpty(unsupportedDeviceFeatureErrorCode)) {
                    devMapReason.put(linkBuilder.getMgrorchLinkId(),
                            unsupportedDeviceFeatureErrorCode);
                    // A rejected link is skipped and not sent, but the remaining links are still
                    // processed.
                    continue;
                }
                mgrorchSecuAccLinkList.add(linkBuilder.build());
            }
        }
        // The map is set on every call, and it is empty when all links pass or there are none.
        createSecuAccModel.setDeviceMapRason(devMapReason);
        // The list may be empty when every link was rejected or the input had no links.
        inputBuilder.setMgrorchSecuAccLinks(mgrorchSecuAccLinkList);
    }

}
