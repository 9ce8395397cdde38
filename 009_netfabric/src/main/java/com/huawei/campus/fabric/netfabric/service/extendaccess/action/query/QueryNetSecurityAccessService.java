/*
 * Answers a query of net security access links by building statuses locally. process turns each
 * input link into an output entry marked Success, with the link id as its device id. It wraps the
 * entries in an MgrorchNetParametersListImpl and stores that in GtMapUtil under the group id, the
 * task service id and the MgrorchNetOutputParametersList class name. QueryNetSecurityAccessFinish
 * reads the result back under that same key. callSubRule starts no further rule and just reports
 * success.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.action.query;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.impl.MgrorchNetParametersListImpl;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchNetCreateInputParametersList;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchNetOutputParametersList;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchSecuAccLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.StatusType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.output.parameters.list.MgrorchSecuAccOutputs;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.output.parameters.list.MgrorchSecuAccOutputsBuilder;

/**
 * Query scene security service layer fabric layer service sub rule. <br>
 */
public class QueryNetSecurityAccessService extends CommonAsynAction implements MgrOrchNetSecurityAccessIdentity {
    /**
     * Step name passed to the CommonAsynAction constructor.
     */
    private static final String STEP_NAME = "query-net-security-access-crt-fabric-srv";

    private static final long serialVersionUID = 1L;

    /**
     * Query net security access service.
     */
    public QueryNetSecurityAccessService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The input must be a MgrorchNetCreateInputParametersList; any other type makes this cast
        // throw.
        MgrorchNetCreateInputParametersList links = (MgrorchNetCreateInputParametersList) getInput();
        String mgtGtId = getGid();
        String taskId = getTaskServiceId();
        List<MgrorchSecuAccOutputs> linkStatusList = new ArrayList<>();
        // Produces one output per link, in link order. For example, links L1 and L2 yield
        // (deviceId L1, Success) and (deviceId L2, Success). No status other than Success is
        // produced here.
        for (MgrorchSecuAccLink link : links.getMgrorchSecuAccLinks()) {
            MgrorchSecuAccOutputsBuilder statusBuilder = new MgrorchSecuAccOutputsBuilder();
            statusBuilder.setArrangeStatus(StatusType.Success);
            statusBuilder.setDeviceId(link.getMgrorchLinkId());
            linkStatusList.add(statusBuilder.build());
        }
        MgrorchNetOutputParametersList result = new MgrorchNetParametersListImpl(linkStatusList);
        // The key must match the one QueryNetSecurityAccessFinish reads; changing any part of it
        // on one side only breaks the hand-off.
        GtMapUtil.putValue(mgtGtId, taskId, MgrorchNetOutputParametersList.class.getName(), result);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // No sub-rule is invoked; the query is complete once process returns.
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }
}
