/*
 * Synchronous step that casts the workflow input to NetDhcpRelay and passes it, with the task
 * service id, to IDhcpRelayService.updateDhcpGroup. It returns SUCCESS when the update returns
 * normally and FAIL when it throws DataAccessException. Any other BaseException propagates to the
 * caller.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.dhcp;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.api.IDhcpRelayService;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.NetDhcpRelay;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Updates the DHCP relay group
 *
 */
public class DhcpRelayDBAction extends CommonSyncAction implements INetFabricConstants {
    private static final Logger log = LoggerFactory.getLogger(DhcpRelayDBAction.class);
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "deploy-dhcp-relay";

    public DhcpRelayDBAction() {
        // The step name is handed to CommonSyncAction when the step is constructed.
        super(STEP_NAME);
    }

    /**
     * process step action.
     *
     * @return common Rule token SUCCESS, FAILURE, PENDING
     * @throws BaseException parent Exception
     */
    @Override
    protected CommonRuleToken process() throws BaseException {
        try {
            // getInput() must be a NetDhcpRelay; any other type throws ClassCastException, which
            // this catch does not handle.
            NetDhcpRelay netDhcpRelay = (NetDhcpRelay) getInput();
            IDhcpRelayService iDhcpRelayService = SpringBeanFactory.getBean(IDhcpRelayService.class);
            // The service bean is fetched from the Spring context on each call.
            iDhcpRelayService.updateDhcpGroup(netDhcpRelay,getTaskServiceId());
        } catch (DataAccessException e) {
            // A DataAccessException from the group update is logged and the step returns
            // FAIL.
            log.error("{}", e);
            return CommonRuleToken.FAIL;
        }
        return CommonRuleToken.SUCCESS;
    }
}
