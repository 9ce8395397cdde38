/*
 * Asynchronous workflow step that clears the stored state of a security-access deployment. It
 * drops the topology link references held for the model's links and resets the stored
 * configuration through the delete process. It then deletes the device configuration state
 * recorded under this workflow's gid. All the work happens in process; callSubRule sends nothing.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.action.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.CreateSecuAccModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.SecuAccDeleteProcess;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.TopoLinkRefUtil;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MgrOrchResetDb extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchResetDb.class);

    private static final String STEP_NAME = "step-security-access-mgrorch-reset-db";

    public MgrOrchResetDb() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        CreateSecuAccModel input = (CreateSecuAccModel) getInput();
        LOGGER.info("Start reset Db. linksModels: {}", input.getTopoModel().getLinksModels());
        TopoLinkRefUtil.unregisterLinkRef(gid, input.getTopoModel().getLinksModels(), input.getMgrOrchModel());
        SecuAccDeleteProcess.INSTANCE.resetConfig(input, getGid(), getTaskServiceId());
        // The service id is the first edge device's id followed directly by the fabric id, for
        // example edge device "dev1" and fabric "fab1" give "dev1fab1". get(0) throws
        // IndexOutOfBoundsException when the edge device list is empty.
        String serviceId = input.getMgrOrchModel().getEdgeDevs().get(0).getEdgeDevId()
                + input.getMgrOrchModel().getFabricId();
        NeStatusServiceSpi.deleteConfigState(new ConfigStateDto().gtId(gid)
                .serviceState(new ServiceStateDto().servceId(serviceId)));
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "security-access";
    }
}
