/*
 * Keeps older exclusive external gateways that are not modelled by interface in step with a VN
 * deployment: their devices get fresh VNIs, then tenant updates are sent for the gateways. process
 * skips VNs that are null, L2 or L3 VLAN, and carries on only when the deploy object holds
 * external gateways of that kind. It groups the gateways' devices by VLAN, allocates one VNI per
 * VLAN from the tenant pool under the ext-vlanif consumer, and rewrites the device rows. It then
 * records the gateway ids in the task context map and builds one UpdateTenantInput per gateway,
 * which callSubRule sends to the tenant service.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.resource.CommonResourceManager;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.dcnmodel.DCNExtTenantUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInput;

/**
 * 兼容之前老的下发逻辑，增加扩展字段vlanif，下发外置交换机的tenantid.
 *
 */
public class OldExtTenantServiceAction extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-ext-tenant-crt-srv";

    private static final String EXT_VLANIF_CONSUMER = "ext-vlanif";

    private final List<UpdateTenantInput> updateInput = new ArrayList<>();

    public OldExtTenantServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        VNEntity vn = input.getVn();

        // A null VN counts as L2 and returns early, so the later vn.getTenantId() and
        // vn.getNetworkType() calls always get a non-null VN.
        boolean isL2Network = null == vn || NetworkTypeUtil.isL2Network(vn.getNetworkType());
        boolean isL3Vlan = null != vn && NetworkType.L3_VLAN.equals(vn.getNetworkType());

        if (isL2Network || isL3Vlan) {
            return CommonRuleToken.SUCCESS;
        }

        if (CollectionUtil.isCollectionEmpty(input.getExtGws())) {
            return CommonRuleToken.SUCCESS;
        }

        // 查询独占非模型化网关id
        List<String> oldExts = new ArrayList<>();
        for (ExternalGatewayEntity item : input.getExtGws()) {
            // A gateway is kept when its VRF type is EXCLUSIVE and getConnIfModel() is anything
            // but Boolean.TRUE, so a null flag counts as not modelled.
            if (VrfType.EXCLUSIVE.equals(item.getVrfType()) && !Boolean.TRUE.equals(item.getConnIfModel())) {
                oldExts.add(item.getId());
            }
        }

        if (CollectionUtil.isCollectionEmpty(oldExts)) {
            return CommonRuleToken.SUCCESS;
        }

        // 给设备从vni池子里重新分配
        ExternalGatewayDeviceDao extDeviceDao = new ExternalGatewayDeviceDao(gid);
        // The first device on a VLAN represents it, and all devices on that VLAN share its VNI.
        List<ExternalGatewayDeviceEntity> extDevList = extDeviceDao.queryByGatewayIds(oldExts);
        // vlan:devicesEntity
        Map<Integer, ExternalGatewayDeviceEntity> vlanExtdevMap = extDevList.stream()
            .collect(Collectors.toMap(ExternalGatewayDeviceEntity::getVlan, extDev -> extDev, (v1, v2) -> v1));
        // One VNI is requested per distinct VLAN, so the map size sets the count, e.g. 3 VLANs
        // need 3 VNIs.
        List<MultiValue> vnis = CommonResourceManager.INSTANCE.allocateTenantVni(gid, vn.getTenantId(),
            EXT_VLANIF_CONSUMER, vlanExtdevMap.size());
        // i walks the VNI list in the order of the map's entries. The allocation must return at
        // least one value per VLAN, each a decimal integer string, for vnis.get(i) and
        // Integer.valueOf to succeed.
        int i = 0;
        List<String> ids = new ArrayList<>();
        for (Map.Entry<Integer, ExternalGatewayDeviceEntity> item : vlanExtdevMap.entrySet()) {
            item.getValue().setVni(Integer.valueOf(vnis.get(i).getValue()));
            i++;
        }
        // Copies each VLAN's VNI from its representative to every device on that VLAN, the
        // representative included. For example, devices A and B on VLAN 10 and C on VLAN 20 give
        // two map entries; if A was given 5001, B is also set to 5001, and C keeps the value
        // assigned to it.
        for (ExternalGatewayDeviceEntity extDev : extDevList) {
            extDev.setVni(vlanExtdevMap.get(extDev.getVlan()).getVni());
            ids.add(extDev.getId());
        }
        // The stored rows for these device ids are deleted, then the updated entities are saved in
        // their place.
        extDeviceDao.deleteByIds(ids);
        extDeviceDao.saveDeviceList(new ArrayList<>(extDevList));

        // The gateway ids are stored as an array in the task context under the tag from
        // UpdateIssueProcessor, keyed by this gid and task service id, so later readers of that
        // context can find them.
        GtMapUtil.getCtxMap(this.gid, this.getTaskServiceId())
            .put(UpdateIssueProcessor.getAddOldEclusiveExtTag(), oldExts.toArray(new String[0]));

        // 去下发
        buildUpdateInput(oldExts, vn);

        return CommonRuleToken.SUCCESS;
    }

    /**
     * Builds one UpdateTenantInput per gateway id through DCNExtTenantUtil, passing false as the
     * second argument. Each DTO carries only the id plus the VN's network type and tenant id, and
     * every result is appended to updateInput.
     */
    private void buildUpdateInput(List<String> oldExts, VNEntity vn) throws BaseException {
        for (String id : oldExts) {
            ExternalGatewayDto dto = new ExternalGatewayDto();
            dto.setNetworkType(vn.getNetworkType());
            dto.setId(id);
            dto.setTenantId(vn.getTenantId());
            updateInput.add(DCNExtTenantUtil.getTenantInfo(dto, false));
        }
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(updateInput)) {
            for (UpdateTenantInput item : updateInput) {
                // Each tenant update is sent in turn with the common transform and 1800000L as the
                // last argument; nothing is sent when process returned early.
                super.rpcRequest(HuaweiAcIapiSvoTenantService.class, item, this.getCommonTransfrom(), 1800000L);
            }
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
