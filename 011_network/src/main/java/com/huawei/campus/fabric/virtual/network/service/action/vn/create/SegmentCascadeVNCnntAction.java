/*
 * Updates router connections for segments cascaded to a virtual network. process skips VLAN-net
 * VNs. Otherwise it asks SegmentCascadeProcess to build UpdateRouterConnectionInput requests from
 * the gid, the VN entity and the whole deploy object, and keeps them in updateInputs. callSubRule
 * then sends each of them to the router connection service.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.vnconn.SegmentCascadeProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.HuaweiAcIapiSvoRouterConnectionService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.UpdateRouterConnectionInput;

/**
 * SegmentCascadeVNCnntAction
 */
public class SegmentCascadeVNCnntAction extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-seg-cascade-vn-cnnt-srv";

    private List<UpdateRouterConnectionInput> updateInputs;

    public SegmentCascadeVNCnntAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        VNEntity vn = input.getVn();

        // getVn() is used without a null check, so this step expects the deploy object to carry a
        // VN entity.
        if (NetworkTypeUtil.isVlanNet(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        // The returned list replaces updateInputs, and callSubRule sends only when
        // isCollectionEmpty reports it non-empty.
        updateInputs = SegmentCascadeProcess.INSTANCE.updateVNConnections(gid, vn, input);

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(updateInputs)) {
            // The transform is fetched once and shared by all requests of this step, each sent
            // with 1800000L as the last argument.
            Transform<CommonRuleToken> commonTransform = getCommonTransfrom();
            for (UpdateRouterConnectionInput updateInput : updateInputs) {
                super.rpcRequest(HuaweiAcIapiSvoRouterConnectionService.class, updateInput, commonTransform,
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
