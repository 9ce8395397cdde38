/*
 * Removes external-route preference policies from the priority devices of the external gateways
 * bound to a virtual network. process() cuts each gateway id of the VNEntity down to its part
 * before the first underscore and loads those gateways. It keeps the gateways that list priority
 * devices and merges those devices into one set. VNRoutePolicyProcess then builds a delete input
 * from the VN id, the VRF name and that set. callSubRule() sends the input. If no gateway is
 * bound, or none has priority devices, no input is built and no request is made.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.process.extroutepolicy.VNRoutePolicyProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.DeleteExtRoutePolicyInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.NetFabricRoutePolicyIapiService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VNRoutesRoutePolicyDeleteAction 外部路由优选设备删除action
 *
 */
public class VNRoutesRoutePolicyDeleteAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(VNRoutesRoutePolicyDeleteAction.class);

    private static final long serialVersionUID = 1L;

    /**
     * ActionID
     */
    private static final String STEP_NAME = "step-del-vn-route-rp-srv";

    /**
     * Stays null on both early returns in process(), and a null value tells callSubRule() to skip
     * the request.
     */
    private DeleteExtRoutePolicyInput deleteInput;

    /**
     * constructor function
     */
    public VNRoutesRoutePolicyDeleteAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        VNEntity entity = (VNEntity) getInput();
        // 判断是不是关联了外部路由优选设备
        if (CollectionUtil.isArrayEmpty(entity.getExternalgatewayIds())) {
            return CommonRuleToken.SUCCESS;
        }
        List<String> extIds = new ArrayList<>();
        for (String gateWay: entity.getExternalgatewayIds()) {
            // Keeps the text before the first underscore, so "gw1_x" gives "gw1". An id with no
            // underscore is kept whole. Two ids with the same prefix give the same entry twice.
            extIds.add(gateWay.split("_")[0]);
        }
        ExternalGatewayDao extenalGatewayDao = new ExternalGatewayDao();
        List<ExternalGatewayEntity> extGateway = extenalGatewayDao.queryByIds(extIds, null);
        // Drops gateways whose priority-device collection counts as empty, so only gateways with
        // devices reach the policy delete.
        List<ExternalGatewayEntity> rpExt = extGateway.stream()
                .filter(ext -> !CollectionUtil.isCollectionEmpty(ext.getPriorityDevice()))
                .collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(rpExt)) {
            return CommonRuleToken.SUCCESS;
        }
        // 优选设备
        Set<String> deviceList = new HashSet<>();
        rpExt.forEach(ext -> {
            deviceList.addAll(ext.getPriorityDevice());
        });
        // 构造删除规则
        deleteInput = VNRoutePolicyProcess.INSTANCE.deleteVnExtIpPrefixPara(entity.getId(), entity.getVrfName(),
                new ArrayList<>(deviceList));
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (deleteInput != null) {
            super.rpcRequest(NetFabricRoutePolicyIapiService.class, deleteInput,
                    getCommonTransfrom(), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
