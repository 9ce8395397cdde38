/*
 * Builds tenant updates for the old exclusive external gateways of a layer-3 network that is
 * neither layer-2 nor L3_VLAN. process reads the stored id array from the context map under the
 * same tag that OldExtDelAction uses. For each id it fills an ExternalGatewayDto with that id and
 * the deployed network's type and tenant id, and converts the DTO with
 * DCNExtTenantUtil.getTenantInfo. callSubRule sends each resulting UpdateTenantInput to the tenant
 * service.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.dcnmodel.DCNExtTenantUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInput;

/**
 * 更新无用的互斥外出口所在的租户
 *
 */
public class OldExtTenantUpdateAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-ext-tenant-upt-srv";

    /**
     * Filled by process and sent by callSubRule. It stays empty when the network is skipped or no
     * ids are stored.
     */
    private final List<UpdateTenantInput> updateInput = new ArrayList<>();

    /**
     * 构造函数
     */
    public OldExtTenantUpdateAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy)getInput();
        VirtualNetWork deployVn = uptObjVNDeploy.getDeployVn();
        // A null deploy network, a layer-2 network and an L3_VLAN network each end the step with
        // SUCCESS and queue no tenant update.
        if (null == deployVn || NetworkTypeUtil.isL2Network(deployVn.getNetworkType())
            || NetworkType.L3_VLAN.equals(deployVn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        // The value must be a String array, or the cast throws ClassCastException. A null or empty
        // array means no old gateway needs a tenant update.
        String[] extArray = (String[])GtMapUtil.getCtxMap(getGid(), getTaskServiceId())
            .get(UpdateIssueProcessor.getAddOldEclusiveExtTag());
        if (CollectionUtil.isArrayEmpty(extArray)) {
            return CommonRuleToken.SUCCESS;
        }
        List<String> oldExts = Arrays.asList(extArray);

        // Each id gives one update. For example, two stored ids produce two UpdateTenantInput
        // entries that carry the same network type and tenant id.
        for (String id : oldExts) {
            ExternalGatewayDto input = new ExternalGatewayDto();
            input.setNetworkType(deployVn.getNetworkType());
            input.setId(id);
            input.setTenantId(deployVn.getTenantId());
            updateInput.add(DCNExtTenantUtil.getTenantInfo(input, false));
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(updateInput)) {
            for (UpdateTenantInput item : updateInput) {
                super.rpcRequest(HuaweiAcIapiSvoTenantService.class, item, getCommonTransfrom(),
                    1800000L);
            }
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
