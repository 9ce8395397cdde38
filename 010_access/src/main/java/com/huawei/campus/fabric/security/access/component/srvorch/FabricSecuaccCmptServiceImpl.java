/*
 * Serves the security-access component RPCs that persist, deploy, remove and query security access
 * by vnId. The persist, deploy and remove operations hand their input, together with a rule class,
 * to createAndStartDtInstance from AbstractRpcServiceWithDTPAction and return the future it gives
 * back. The four query operations instead fetch ISecuAccOrchService through SpringBeanFactory, and
 * only when the input's vnId is not blank; with a blank vnId they skip the service and still
 * answer success. Each query answers with an already completed future built on the calling thread.
 */
package com.huawei.campus.fabric.security.access.component.srvorch;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.campus.fabric.security.access.service.srvorch.rule.SecuAccOrchDeleteRule;
import com.huawei.campus.fabric.security.access.service.srvorch.rule.SecuAccOrchDeployRule;
import com.huawei.campus.fabric.security.access.service.srvorch.rule.SecuAccOrchPersistDelRule;
import com.huawei.campus.fabric.security.access.service.srvorch.rule.SecuAccOrchPersistRule;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.AbstractRpcServiceWithDTPAction;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.DeploySecuAccServiceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.DeploySecuAccServiceOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetAccessVlansInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetAccessVlansOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetAccessVlansOutputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetPortVlanInfoInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetPortVlanInfoOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetPortVlanInfoOutputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetSecuAccDeployStatusInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetSecuAccDeployStatusOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetSecuAccDeployStatusOutputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetSecuAccServiceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetSecuAccServiceOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetSecuAccServiceOutputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.HuaweiAcCampusFabricSecuaccCmptService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.PersistSecuAccServiceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.PersistSecuAccServiceOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.RedeploySecuAccInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.RemoveSecuAccServiceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.RemoveSecuAccServiceOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccess;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos.PortVlanInfo;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricSecuaccCmptServiceImpl extends AbstractRpcServiceWithDTPAction
        implements HuaweiAcCampusFabricSecuaccCmptService {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricSecuaccCmptServiceImpl.class);

    /**
     * Passes the identifier "security-access-cmpt" to the superclass, a different string from the
     * one getComponentName reports.
     */
    public FabricSecuaccCmptServiceImpl() {
        super("security-access-cmpt");
    }

    @Override
    public ListenableFuture<RpcResult<PersistSecuAccServiceOutput>> persistSecuAccService(
            PersistSecuAccServiceInput input) {
        LOGGER.info("Begin to persist secuAcc service with {}.", input);
        // The raw ListenableFuture cast lets the future from createAndStartDtInstance be returned
        // under the declared generic type, with no compile-time check of its result type.
        return (ListenableFuture) createAndStartDtInstance(SecuAccOrchPersistRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<DeploySecuAccServiceOutput>> deploySecuAccService(
            DeploySecuAccServiceInput input) {
        LOGGER.info("Begin to deploy secuAcc service with {}.", input);
        // Same path as persist, with SecuAccOrchDeployRule as the rule class.
        return (ListenableFuture) createAndStartDtInstance(SecuAccOrchDeployRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<RemoveSecuAccServiceOutput>> removeSecuAccService(
            RemoveSecuAccServiceInput input) {
        LOGGER.info("Begin to remove secuAcc service with {}.", input);
        // The device id picks the rule. When StringUtil.isStringEmpty reports it empty,
        // SecuAccOrchPersistDelRule runs; otherwise SecuAccOrchDeleteRule runs. The input is
        // passed unchanged either way, and this check uses isStringEmpty while the queries below
        // test vnId with isTrimStrEmpty.
        if (StringUtil.isStringEmpty(input.getDeviceId())) {
            return (ListenableFuture) createAndStartDtInstance(SecuAccOrchPersistDelRule.class, input);
        }

        return (ListenableFuture) createAndStartDtInstance(SecuAccOrchDeleteRule.class, input);
    }

    /**
     * 直接返回null
     *
     * @param input RedeploySecuAccInput
     * @return RpcResult
     */
    @Override
    public ListenableFuture<RpcResult<Void>> redeploySecuAcc(RedeploySecuAccInput input) {
        LOGGER.info("Begin to redepoly secuAcc service with {}.", input);
        return null;
    }

    @Override
    public ListenableFuture<RpcResult<GetSecuAccServiceOutput>> getSecuAccService(GetSecuAccServiceInput input) {
        LOGGER.info("Begin to query secuAcc service.");
        // Created before the try so it can still be returned when the query fails.
        GetSecuAccServiceOutputBuilder output = new GetSecuAccServiceOutputBuilder();
        try {
            if (!StringUtil.isTrimStrEmpty(input.getVnId())) {
                ISecuAccOrchService svc = SpringBeanFactory.getBean(ISecuAccOrchService.class);
                SecurityAccess secuAcc = svc.querySecuAccOrchServiceByVN(input.getVnId());
                // A null result leaves the output empty rather than failing the RPC.
                if (null != secuAcc) {
                    // fieldsFrom fills the output builder from the values held by secuAcc.
                    output.fieldsFrom(secuAcc);
                }
            }
        } catch (BaseException e) {
            // The exception is logged and swallowed: the caller still receives a success result,
            // with an empty output, because the service call that failed comes before fieldsFrom.
            LOGGER.error("Failed to query security access orch service for BaseException.", e);
        }

        return Futures.immediateFuture(RpcResultBuilder.success(output).build());
    }

    @Override
    public ListenableFuture<RpcResult<GetPortVlanInfoOutput>> getPortVlanInfo(GetPortVlanInfoInput input) {
        LOGGER.info("Begin to query secuAcc port info with {}.", input);
        GetPortVlanInfoOutputBuilder output = new GetPortVlanInfoOutputBuilder();
        if (!StringUtil.isTrimStrEmpty(input.getVnId())) {
            ISecuAccOrchService svc = SpringBeanFactory.getBean(ISecuAccOrchService.class);
            // The whole input goes to the service, not just vnId. There is no try here, so an
            // exception from the lookup or query leaves the method instead of becoming a result;
            // with a blank vnId the port list is never set.
            List<PortVlanInfo> ports = svc.queryPortVlanInfosByVN(input);
            output.setPortVlanInfo(ports);
        }
        return Futures.immediateFuture(RpcResultBuilder.success(output).build());
    }

    @Override
    public ListenableFuture<RpcResult<GetAccessVlansOutput>> getAccessVlans(GetAccessVlansInput input) {
        LOGGER.info("Begin to query access vlans with {}.", input);
        GetAccessVlansOutputBuilder output = new GetAccessVlansOutputBuilder();
        if (!StringUtil.isTrimStrEmpty(input.getVnId())) {
            ISecuAccOrchService svc = SpringBeanFactory.getBean(ISecuAccOrchService.class);
            // The query also receives the whole input and returns Integer values, which are
            // converted below.
            Collection<Integer> usedVlans = svc.queryAccessVlansByVN(input);
            if (!CollectionUtil.isCollectionEmpty(usedVlans)) {
                // shortValue narrows each Integer to its low 16 bits, so values within the short
                // range pass unchanged, for example 100 stays 100 and 4094 stays 4094. When
                // CollectionUtil reports the collection empty, accessVlans stays unset rather than
                // becoming an empty list.
                output.setAccessVlans(usedVlans.stream().map(val -> val.shortValue()).collect(Collectors.toList()));
            }
        }
        return Futures.immediateFuture(RpcResultBuilder.success(output).build());
    }

    @Override
    public ListenableFuture<RpcResult<GetSecuAccDeployStatusOutput>> getSecuAccDeployStatus(
        GetSecuAccDeployStatusInput input) {
        LOGGER.info("Begin to query deploy status of secuAcc with {}.", input);
        GetSecuAccDeployStatusOutputBuilder output = new GetSecuAccDeployStatusOutputBuilder();
        // This default applies only to a blank vnId. Otherwise the service result replaces it,
        // and a failed status query answers with a failed result.
        output.setStatus(DeployStatus.Success);
        if (!StringUtil.isTrimStrEmpty(input.getVnId())) {
            ISecuAccOrchService svc = SpringBeanFactory.getBean(ISecuAccOrchService.class);
            // The whole input, not just vnId, is passed to the service.
            DeployStatus status = svc.querySecuAccDeployStatus(input);
            if (null == status) {
                // failed() needs the explicit type witness because nothing else in this expression
                // fixes its generic type; the result carries no output and no error entries.
                return Futures.immediateFuture(RpcResultBuilder.<GetSecuAccDeployStatusOutput>failed().build());
            }
            output.setStatus(status);
        }
        return Futures.immediateFuture(RpcResultBuilder.success(output).build());
    }

    @Override
    protected String getComponentName() {
        return "security-access";
    }
}
