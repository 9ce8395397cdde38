/*
 * Sends security access configuration through the AOC service RPCs across the four phases of an
 * asynchronous transaction step: run issues anyrpc, and precommit, commit and rollback issue the
 * RPCs of the same names. Each phase looks up the collection stored under the key
 * SecurityAccessAnyrpcInput for the current gid and task service id. That value must be stored
 * there before this step runs, or nothing is sent. Each phase turns the first element's config map
 * into a list of RPC inputs via ISecurityAccessAocService and sends them in list order. An empty
 * collection makes any phase succeed without sending anything.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.tm.aoc;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.securityaccess.api.ISecurityAccessAocService;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementSerializ;
import com.huawei.campus.infocode.PublicInfocodeConstants;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnyrpcSecurityAccessAocAction extends AbstractAsyncAction<CommonRuleToken>
    implements INetFabricConstants, PublicInfocodeConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(AnyrpcSecurityAccessAocAction.class);

    /**
     * Tags every log line and names each CommonTransform, so all four phases report under one step
     * name.
     */
    private static final String STEP_NAME = "anyrpc-netsecurityaccess-aoc";

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        LOGGER.info("gid:{},step:{},run:", gid, STEP_NAME);
        // Every phase reads this same gid and service key, so all phases act on the same stored
        // configuration.
        Collection<NetElementSerializ> secacc =
            GtMapUtil.getValue(gid, getTaskServiceId(), "SecurityAccessAnyrpcInput");
        // With no stored input there is nothing to push, so the step reports success rather than
        // failing the flow.
        if (CollectionUtil.isCollectionEmpty(secacc)) {
            LOGGER.info("nothing to aoc commit...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        // Only the first element is used, and every phase ignores any further elements in the
        // collection.
        NetElementSerializ netElementSerializ = secacc.iterator().next();
        ISecurityAccessAocService aocService = SpringBeanFactory.getBean(ISecurityAccessAocService.class);
        // Unlike the other phases, run also passes the element's service id when building its
        // inputs.
        List<AnyrpcInput> inputs = aocService.anyRpc(
            netElementSerializ.getConfigMap(),
            netElementSerializ.getServiceId(),
            gid);

        // One transform is built per phase and shared by every RPC sent in that phase.
        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (AnyrpcInput input : inputs) {
            // Sends the inputs one at a time in list order, each with the same timeout argument of
            // 1800000. An empty list sends nothing and still reports success.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc",
                input, transform, 1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        LOGGER.info("gid:{},step:{},precommit:", gid, STEP_NAME);
        // Precommit repeats run's lookup and empty guard, but builds PrecommitInput objects from
        // the config map and gid only.
        Collection<NetElementSerializ> secacc =
                GtMapUtil.getValue(gid, getTaskServiceId(), "SecurityAccessAnyrpcInput");
        if (CollectionUtil.isCollectionEmpty(secacc)) {
            LOGGER.info("nothing1 to aoc commit...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        NetElementSerializ netElementSerializ = secacc.iterator().next();
        ISecurityAccessAocService aocService = SpringBeanFactory.getBean(ISecurityAccessAocService.class);
        List<PrecommitInput> inputs = aocService.precommit(netElementSerializ.getConfigMap(),gid);
        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (PrecommitInput input : inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit",
                    input, transform, 1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {
        // Commit uses the same lookup and empty guard as the other phases but, unlike them, logs
        // no entry line.
        Collection<NetElementSerializ> secacc =
                GtMapUtil.getValue(gid, getTaskServiceId(), "SecurityAccessAnyrpcInput");
        if (CollectionUtil.isCollectionEmpty(secacc)) {
            LOGGER.info("nothing2 to aoc commit...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        NetElementSerializ netElementSerializ = secacc.iterator().next();
        ISecurityAccessAocService aocService = SpringBeanFactory.getBean(ISecurityAccessAocService.class);
        // Commit inputs come from the config map and gid, and each is sent through the commit RPC
        // with the same timeout argument.
        List<CommitInput> inputs = aocService.commit(netElementSerializ.getConfigMap(),gid);
        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (CommitInput input : inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit",
                    input, transform, 1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {
        LOGGER.info("gid:{},step:{},rollback:", gid, STEP_NAME);
        // Rollback reads the same stored input as run, so its requests are built from the same
        // configuration.
        Collection<NetElementSerializ> secacc =
                GtMapUtil.getValue(gid, getTaskServiceId(), "SecurityAccessAnyrpcInput");
        if (CollectionUtil.isCollectionEmpty(secacc)) {
            LOGGER.info("nothing3 to aoc commit...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        NetElementSerializ netElementSerializ = secacc.iterator().next();
        ISecurityAccessAocService aocService = SpringBeanFactory.getBean(ISecurityAccessAocService.class);
        // Returns success once every rollback input has been sent, in list order like the other
        // phases.
        List<RollbackInput> inputs = aocService.rollback(netElementSerializ.getConfigMap(),gid);
        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (RollbackInput input : inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback",
                    input, transform, 1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }
}
