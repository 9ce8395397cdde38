/*
 * Turns one security-access link request into a list of per-device configuration models by calling
 * a fixed series of static builders and joining their results. The public method first checks that
 * the four parameter groups are present. It then branches on the access side's association status:
 * no association yields only the extra models, and any other status yields the common models
 * followed by the wired-only and/or wireless-only models. Each helper starts a fresh list and
 * appends builder output in call order, so the returned list keeps that order. A BaseException
 * from any builder propagates, and no partial list is returned.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.impl;

import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchArrangeService;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchAsAuthModelBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchAuthProfileModelDevicesBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchCapwapAccessModelBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchCapwapControllerModelBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchDtlsModelBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchExtraModelBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchFreeRuleModelBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchGlobalFreeRuleModelBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchInterfaceModelBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchLldpWirelessModelBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchNetElementConfModel;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchPortAuthProfileBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchPortalServerModelBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchSourceIfModelBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchSsidConfigModelBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchVlanModelBuilder;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.AssociationType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list.MgrorchSecuAccLinks;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean; instances keep no fields besides the static logger, so calls share
 * no state.
 */
@Service
public class MgrOrchArrangeServiceImpl implements MgrOrchArrangeService {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchArrangeServiceImpl.class);

    /**
     * Example: a hybrid link returns the common models, then the wired-only models, then the
     * wireless-only models, all in one list.
     */
    @Override
    public List<MgrOrchNetElementConfModel> mgrOrchNetSecurityAccessArrange(MgrorchSecuAccLinks link)
            throws BaseException {
        if (null == link.getMgrorchEdgeParam() || null == link.getMgrorchAccessParam() ||
            null == link.getMgrorchGlobalParam() || null == link.getMgrorchBasicParam()) {
            LOGGER.error("input invalid.");
            // Returns null rather than an empty list when any of the edge, access, global or basic
            // parameter groups is missing, so callers must check for null before using the result.
            return null;
        }
        LOGGER.info("begin to start MgrOrchArrangeServiceImpl, link = {}.", link);
        List<MgrOrchNetElementConfModel> neConfigs = new ArrayList<>();
        // With no association, the common, wired and wireless builders are all skipped, and only
        // the extra models are returned.
        if (AssociationType.NoAssociation == link.getMgrorchAccessParam().getAssociationStatus()) {
            neConfigs.addAll(MgrOrchExtraModelBuilder.buildExtraModelForDevices(link));
            return neConfigs;
        }
        // 构造公共配置
        neConfigs.addAll(mgrOrchArrangeCommonConfig(link));

        // Hybrid association passes both this test and the next, so it gets the wired-only models
        // first and the wireless-only models after them. A null status, or any other value, passes
        // neither test and returns just the common models.
        if (AssociationType.WiredAssociation == link.getMgrorchAccessParam().getAssociationStatus() ||
                AssociationType.HybridAssociation == link.getMgrorchAccessParam().getAssociationStatus()) {
            // 有线关联的独有设备配置
            neConfigs.addAll(mgrOrchArrangeWiredOnlyConfig(link));
        }
        if (AssociationType.WirelessAssociation == link.getMgrorchAccessParam().getAssociationStatus() ||
                AssociationType.HybridAssociation == link.getMgrorchAccessParam().getAssociationStatus()) {
            // 无线关联的独有设备配置
            neConfigs.addAll(mgrOrchArrangeWirelessOnlyConfig(link));
        }
        return neConfigs;
    }

    /**
     * Runs eleven builders over the same link, each returning models for the devices it targets;
     * the result joins their outputs in the order they are called.
     */
    private List<MgrOrchNetElementConfModel> mgrOrchArrangeCommonConfig(MgrorchSecuAccLinks link)
            throws BaseException {
        List<MgrOrchNetElementConfModel> neConfigs = new ArrayList<>();
        // 有线无线公共配置
        // 公共vlan
        neConfigs.addAll(MgrOrchVlanModelBuilder.buildVlanModelForAllDevices(link));
        neConfigs.addAll(MgrOrchDtlsModelBuilder.buildPortalServerForEdgeAndAccess(link));

        neConfigs.addAll(MgrOrchInterfaceModelBuilder.buildInterfaceModelForAllDevices(link));

        neConfigs.addAll(MgrOrchCapwapControllerModelBuilder.buildCapWapConotrollerModel(link));

        neConfigs.addAll(MgrOrchPortalServerModelBuilder.buildPortalServerForEdgeAndAccess(link));

        neConfigs.addAll(MgrOrchAuthProfileModelDevicesBuilder.buildAuthProfileModelForAllDevices(link));

        neConfigs.addAll(MgrOrchPortAuthProfileBuilder.buildPortAuthForAllDevices(link));

        neConfigs.addAll(MgrOrchFreeRuleModelBuilder.buildFreeRuleModelForEdgeAndAccess(link));
        neConfigs.addAll(MgrOrchSsidConfigModelBuilder.buildSsidConfigForEdge(link));

        neConfigs.addAll(MgrOrchSourceIfModelBuilder.buildSourceIf4Edge(link));

        neConfigs.addAll(MgrOrchGlobalFreeRuleModelBuilder.buildGlobalFreeRule(link));

        return neConfigs;
    }

    /**
     * Appends the CAPWAP access models before the access-authentication models for the link.
     */
    private List<MgrOrchNetElementConfModel> mgrOrchArrangeWiredOnlyConfig(MgrorchSecuAccLinks link)
            throws BaseException{
        List<MgrOrchNetElementConfModel> neConfigs = new ArrayList<>();
        // 有线独有配置
        neConfigs.addAll(MgrOrchCapwapAccessModelBuilder.buildCapWapAccessModel(link));

        neConfigs.addAll(MgrOrchAsAuthModelBuilder.buildAsAuthModelForWiredEdge(link));
        return neConfigs;
    }

    /**
     * Appends the LLDP wireless models for the edge device, then the models returned by
     * buildAsAuthModelForWiredEdge.
     */
    private List<MgrOrchNetElementConfModel> mgrOrchArrangeWirelessOnlyConfig(MgrorchSecuAccLinks link)
            throws BaseException{
        List<MgrOrchNetElementConfModel> neConfigs = new ArrayList<>();
        // 无线独有配置
        neConfigs.addAll(MgrOrchLldpWirelessModelBuilder.buildLldpWirelessModelForEdgeDevice(link));

        neConfigs.addAll(MgrOrchAsAuthModelBuilder.buildAsAuthModelForWiredEdge(link));
        return neConfigs;
    }
}
