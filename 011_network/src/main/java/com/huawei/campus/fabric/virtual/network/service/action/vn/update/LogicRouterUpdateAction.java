/*
 * Sends one logic-router update for a layer-3 virtual network whose segments changed during an
 * update task. process skips layer-2 and L3_VLAN networks. It reads the deleting, adding and
 * updating segment lists that are stored in the GtMapUtil context under the gid and task service
 * id, and builds an UpdateLogicRouterInput from them. callSubRule then sends that input to the
 * logic-routers service. It sends nothing when process did not build an input.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.process.vnsubnet.LogicRouterProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.HuaweiAcIapiSvoLogicRoutersService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 更新逻辑路由器
 *
 */
public class LogicRouterUpdateAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(LogicRouterUpdateAction.class);

    /**
     * Built by process and read by callSubRule. It stays null when the network is skipped or no
     * segment changed, and callSubRule treats null as nothing to send.
     */
    private UpdateLogicRouterInput updateLogicRouter;

    /**
     * 构造函数
     */
    public LogicRouterUpdateAction() {
        super(LogicRouterUpdateAction.class.getName());
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy)getInput();
        VirtualNetWork vn = uptObjVNDeploy.getDeployVn();
        // Layer-2 networks and L3_VLAN networks take no logic-router update, so the action ends
        // with SUCCESS and leaves updateLogicRouter null.
        if (NetworkTypeUtil.isL2Network(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        if (NetworkType.L3_VLAN.equals(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        // Each of the three lookups takes only the first value stored under its tag and expects
        // that value to be a List of Segment. The tag must hold at least one value, because next()
        // on an empty collection throws NoSuchElementException.
        Collection<Serializable> serializables = GtMapUtil.getValue(gid, getTaskServiceId(),
            UpdateIssueProcessor.getDeletingSegTag());
        List<Segment> deletingSegs = serializable2List(serializables.iterator().next());

        Collection<Serializable> collection = GtMapUtil.getValue(gid, getTaskServiceId(),
            UpdateIssueProcessor.getAddingSegTag());
        List<Segment> addingSegs = serializable2List(collection.iterator().next());

        Collection<Serializable> uptSegsCollection = GtMapUtil.getValue(gid, getTaskServiceId(),
            UpdateIssueProcessor.getUpdatingSegTag());
        List<Segment> uptingSegs = this.serializable2List(uptSegsCollection.iterator().next());

        /* 若网段信息没有变化，不发送逻辑路由器更新rpc */
        if (CollectionUtil.isCollectionEmpty(deletingSegs) && CollectionUtil.isCollectionEmpty(addingSegs)
            && CollectionUtil.isCollectionEmpty(uptingSegs)) {
            return CommonRuleToken.SUCCESS;
        }
        updateLogicRouter = LogicRouterProcess.INSTANCE.updateLogicRouter(deletingSegs, addingSegs, uptingSegs, vn);
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Casts each element of the stored list to Segment and copies the elements into a new list. A
     * null value gives null rather than an empty list, and a non-Segment element throws
     * ClassCastException.
     */
    private List<Segment> serializable2List(Serializable obj) {
        if (obj == null) {
            return null;
        }
        List<Segment> segs = ((List<?>)obj).stream().map(val -> (Segment)val).collect(Collectors.toList());
        return segs;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        LOGGER.info("update logic router :{} ",updateLogicRouter);
        Transform<CommonRuleToken> commonTransfrom = getCommonTransfrom();
        // The rpcRequest call uses the shared common transform and the same 1800000 timeout value
        // that the other actions in this package pass.
        if (updateLogicRouter != null) {
            super.rpcRequest(HuaweiAcIapiSvoLogicRoutersService.class, updateLogicRouter, commonTransfrom,
                1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
