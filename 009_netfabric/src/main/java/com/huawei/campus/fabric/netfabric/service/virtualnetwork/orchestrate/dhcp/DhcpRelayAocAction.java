/*
 * Drives one DHCP relay update through the AOC phases. run sends the configuration as an anyrpc
 * request, and precommit, commit and rollback each send the matching control request for the same
 * device. Every phase first reads the collection of UpdateDhcpRelayInput stored in the
 * orchestration map under gid, the task service id and "nefabric-virtualnetwork". If that
 * collection is empty, the phase returns SUCCESS without any RPC. Only the first element is used,
 * and each request goes through sendRpcRequestOriginal with a CommonTransform named by STEP_NAME
 * and the same value 1800000L.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.dhcp;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.api.IDhcpRelayService;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.util.VNAocHandler;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.dhcp.action.rev180417.UpdateDhcpRelayInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends the DHCP relay configuration to AOC
 *
 */
public class DhcpRelayAocAction extends AbstractAsyncAction<CommonRuleToken> implements INetFabricConstants{
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(DhcpRelayAocAction.class);
    /**
     * Step name given to the CommonTransform built in each of the four phases.
     */
    private static final String STEP_NAME = "update-dhcp-relay-aoc";

    /**
     * run action, invoke aoc anyrpc
     *
     * @return ActionRet<CommonRuleToken>
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {

        // Reads the relay inputs stored for this gid and task service id; if nothing is stored
        // under this key, every phase takes the empty branch and sends no RPC.
        Collection<UpdateDhcpRelayInput> netvn = GtMapUtil.getValue(gid, getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(netvn)) {
            // The digit before "invoke", 1 to 4, tells which phase (run, precommit, commit or
            // rollback) found nothing to send.
            LOGGER.info("No config needs to 1invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        // Only the first input is deployed; if two inputs are stored, the second is not sent in
        // any phase.
        UpdateDhcpRelayInput dhcpRelay2Deploy = netvn.iterator().next();
        IDhcpRelayService iDhcpRelayService = SpringBeanFactory.getBean(IDhcpRelayService.class);
        // The relay service turns the input into the anyrpc payload for this task service id; run
        // is the only phase that carries the configuration itself, while the later phases use only
        // the device id.
        AnyrpcInput input = iDhcpRelayService.buildAnyRpcInput(dhcpRelay2Deploy,getTaskServiceId());

        // The response is not inspected here; run returns SUCCESS once sendRpcRequestOriginal
        // returns without throwing, and a BaseException propagates to the caller.
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", input,
                new CommonTransform(STEP_NAME), 1800000L);

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * precommit action, invoke aoc
     *
     * @return ActionRet<CommonRuleToken>
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {

        Collection<UpdateDhcpRelayInput> netvn = GtMapUtil.getValue(gid, getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(netvn)) {
            LOGGER.info("No config needs to 2invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        UpdateDhcpRelayInput dhcpRelay2Deploy = netvn.iterator().next();

        // The precommit request is built from getNeId of the same first input plus gid, so it
        // names the device whose configuration run sent.
        PrecommitInput input = VNAocHandler.buildPreCommit(dhcpRelay2Deploy.getNeId(), gid);

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", input,
                new CommonTransform(STEP_NAME), 1800000L);

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * commit action, invoke aoc
     *
     * @return ActionRet<CommonRuleToken>
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {

        Collection<UpdateDhcpRelayInput> netvn = GtMapUtil.getValue(gid, getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(netvn)) {
            LOGGER.info("No config needs to 3invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        UpdateDhcpRelayInput dhcpRelay2Deploy = netvn.iterator().next();
        // The commit request uses the same device id and gid as precommit.
        CommitInput input = VNAocHandler.buildCommit(dhcpRelay2Deploy.getNeId(), gid);

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", input,
                new CommonTransform(STEP_NAME), 1800000L);

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * rollback action, invoke aoc
     *
     * @return ActionRet<CommonRuleToken>
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {

        Collection<UpdateDhcpRelayInput> netvn = GtMapUtil.getValue(gid, getTaskServiceId(), "nefabric-virtualnetwork");
        if (CollectionUtil.isCollectionEmpty(netvn)) {
            LOGGER.info("No config needs to 4invoke aoc...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        UpdateDhcpRelayInput dhcpRelay2Deploy = netvn.iterator().next();
        // The rollback request is built from the same device id and gid as precommit and commit.
        RollbackInput input = VNAocHandler.buildRollback(dhcpRelay2Deploy.getNeId(), gid);

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", input,
                new CommonTransform(STEP_NAME), 1800000L);

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * component name
     *
     * @return String
     */
    @Override
    protected String getComponentName() {
        // Component name reported to the action framework; DhcpRelayFinish returns the same value.
        return "netfabric-cmpt";
    }

    /**
     * async rpc class, none
     *
     * @return class
     */
    @Override
    protected Class<?> getAsyncRpcClass() {
        // No async RPC class is supplied; the method returns null.
        return null;
    }
}
