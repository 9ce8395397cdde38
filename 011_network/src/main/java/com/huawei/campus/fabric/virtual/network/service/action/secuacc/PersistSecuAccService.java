/*
 * Asynchronous step that builds and persists the secure-access orchestration parameters of a
 * virtual network. process takes the VN to deploy from the UptObjVNDeploy input and builds the
 * SecurityAccessSvcOrchParam along one of two paths. NORMAL VNs go through SecuAccSvcOrchProcess.
 * Any other type goes through DefaultVnSecAccParamAssemble, fed with a VLAN taken from the
 * subnet's segments. The parameter is wrapped into a PersistSecuAccServiceInput that callSubRule
 * sends by RPC after process has run.
 */
package com.huawei.campus.fabric.virtual.network.service.action.secuacc;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.impl.secuacc.DefaultVnSecAccParamAssemble;
import com.huawei.campus.fabric.virtual.network.service.process.SecuAccSvcOrchProcess;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.HuaweiAcCampusFabricSecuaccCmptService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.PersistSecuAccServiceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.PersistSecuAccServiceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccessSvcOrchParam;

/**
 * 安全接入服务编排
 */
public class PersistSecuAccService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-update-secu-acc-db";

    private PersistSecuAccServiceInput persistInput;

    public PersistSecuAccService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        VirtualNetWork vn = uptObjVNDeploy.getDeployVn();
        // Every branch below assigns param, so the null initial value never reaches the builder.
        SecurityAccessSvcOrchParam param = null;
        if (vn.getType().equals(VNType.NORMAL)) {
            // 将VN转为业务编排所需要的数据模型
            param = new SecuAccSvcOrchProcess().buildSecuAccSvcOrchModel(vn, gid);
        } else {
            // Non-NORMAL VNs are expected to have a subnet with a segment map; only the VLAN of
            // each segment is used.
            Map<String, Segment> segmentMap = vn.getSubnet().getSegments();
            List<Integer> shortVlanList = new ArrayList<>();
            // Each segment's VLAN is converted with Integer.valueOf and collected in the map's
            // iteration order.
            segmentMap.forEach((key, val) -> shortVlanList.add(Integer.valueOf(val.getVlan())));
            // Only the first collected VLAN is used. For example, segments with VLANs 100 and 200
            // give [100, 200] when iterated in that order, so staticVlan is 100; an empty map
            // gives null.
            Integer staticVlan = shortVlanList.isEmpty() ? null : shortVlanList.get(0);
            param = new DefaultVnSecAccParamAssemble(vn, staticVlan, gid).secAccParamAssemble();
        }
        // The builder copies the fields of the assembled parameter into the RPC input.
        persistInput = new PersistSecuAccServiceInputBuilder(param).build();
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // process always sets persistInput when it completes, so the RPC is sent whenever process
        // has run first.
        if (null != persistInput) {
            // 超时时间30分钟
            super.rpcRequest(HuaweiAcCampusFabricSecuaccCmptService.class, persistInput,
                    getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
