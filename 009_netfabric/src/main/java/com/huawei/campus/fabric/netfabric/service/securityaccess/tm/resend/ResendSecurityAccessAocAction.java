/*
 * Asynchronous step that pushes stored network element configuration for a security access resend
 * through four AOC RPC phases. Each of run, precommit, commit and rollback reads the same
 * NetElementSerializ collection from GtMapUtil under the gid, the task service id and the
 * "netsecurrityaccess-configMap" key, then takes the config map of its first element. It asks
 * ISecurityAccessAocService to build that phase's RPC inputs and sends each one. When the
 * collection is empty, every phase returns SUCCESS without sending anything. That stored map is
 * the only state the phases share, so it must be filled before these phases for any request to go
 * out.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.tm.resend;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.securityaccess.api.ISecurityAccessAocService;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementSerializ;
import com.huawei.campus.infocode.PublicInfocodeConstants;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * aoc security access for resend
 *
 */
public class ResendSecurityAccessAocAction extends AbstractAsyncAction<CommonRuleToken>
        implements INetFabricConstants, PublicInfocodeConstants {
    private static final long serialVersionUID = 1L;

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        LOGGER.info("gid:{},step:{},run:", gid, STEP_NAME);
        Collection<NetElementSerializ> netsec = GtMapUtil.getValue(gid, getTaskServiceId(),
                "netsecurrityaccess-configMap");
        // An empty collection makes run a no-op that still reports SUCCESS, so the workflow
        // carries on.
        if (CollectionUtil.isCollectionEmpty(netsec)) {
            LOGGER.info("ResendSecurityAccessAocAction nothing to aoc run ...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        // The config map is nested, from an outer key to an inner key to a NetElementConfig. Only
        // the first stored NetElementSerializ is used; any further elements are ignored.
        Map<String, Map<String, NetElementConfig>> configMap = netsec.iterator().next().getConfigMap();
        ISecurityAccessAocService aocService = SpringBeanFactory.getBean(ISecurityAccessAocService.class);
        // Only run needs the service id, taken from the step input cast to SecurityAccessParam.
        // The other phases build their inputs from the config map and gid alone.
        String serviceId = ((SecurityAccessParam) getInput()).getServiceId();
        List<AnyrpcInput> inputs = aocService.anyRpc(configMap, serviceId, gid);
        // One CommonTransform named after this step is created per phase and shared by all
        // requests of that phase.
        CommonTransform transform = new CommonTransform(STEP_NAME);
        // Each input goes out as a separate anyrpc request in list order, each with the same
        // 1800000L value as the last argument. For example, three inputs from anyRpc give three
        // requests. The replies are not examined here, so run returns SUCCESS once the loop ends.
        for (AnyrpcInput input : inputs) {
            this.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", input, transform, 1800000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        LOGGER.info("gid:{},step:{},precommit:", gid, STEP_NAME);
        Collection<NetElementSerializ> netsec = GtMapUtil.getValue(gid, getTaskServiceId(),
                "netsecurrityaccess-configMap");
        if (CollectionUtil.isCollectionEmpty(netsec)) {
            LOGGER.info("nothing to aoc precommit...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        Map<String, Map<String, NetElementConfig>> configMap = netsec.iterator().next().getConfigMap();
        ISecurityAccessAocService aocService = SpringBeanFactory.getBean(ISecurityAccessAocService.class);
        // The precommit inputs come from the same stored config map and gid, and each is sent as
        // its own precommit request.
        List<PrecommitInput> inputs = aocService.precommit(configMap, gid);
        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (PrecommitInput input : inputs) {
            this.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", input, transform, 1800000L);
        }

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {
        LOGGER.info("gid:{},step:{},commit:", gid, STEP_NAME);
        Collection<NetElementSerializ> netsec = GtMapUtil.getValue(gid, getTaskServiceId(),
                "netsecurrityaccess-configMap");
        // An empty collection skips commit entirely and still reports SUCCESS.
        if (CollectionUtil.isCollectionEmpty(netsec)) {
            LOGGER.info("nothing to aoc commit...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        Map<String, Map<String, NetElementConfig>> configMap = netsec.iterator().next().getConfigMap();
        ISecurityAccessAocService aocService = SpringBeanFactory.getBean(ISecurityAccessAocService.class);
        // The commit inputs are built from the first element's config map, like the other phases,
        // so commit covers the same network elements that run and precommit handled.
        List<CommitInput> inputs = aocService.commit(configMap, gid);
        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (CommitInput input : inputs) {
            this.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", input, transform, 1800000L);
        }

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {
        LOGGER.info("gid:{},step:{},rollback:", gid, STEP_NAME);
        // Rollback reads the same stored key as the other phases, so it targets the same first
        // element's config map.
        Collection<NetElementSerializ> netsec = GtMapUtil.getValue(gid, getTaskServiceId(),
                "netsecurrityaccess-configMap");
        if (CollectionUtil.isCollectionEmpty(netsec)) {
            LOGGER.info("nothing to aoc rollback...");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        Map<String, Map<String, NetElementConfig>> configMap = netsec.iterator().next().getConfigMap();
        ISecurityAccessAocService aocService = SpringBeanFactory.getBean(ISecurityAccessAocService.class);
        List<RollbackInput> inputs = aocService.rollback(configMap, gid);
        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (RollbackInput input : inputs) {
            // Each rollback input is sent separately; SUCCESS is returned after the last one
            // without checking any reply.
            this.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", input, transform, 1800000L);
        }

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(ResendSecurityAccessAocAction.class);

    private static final String STEP_NAME = "resend-netsecurityaccess-aoc";
}
