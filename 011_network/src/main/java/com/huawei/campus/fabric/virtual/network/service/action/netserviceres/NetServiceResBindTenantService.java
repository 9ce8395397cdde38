/*
 * Binds a network service resource to a tenant by building an UpdateTenantInput from the
 * NetServiceResDto input and sending it to HuaweiAcIapiSvoTenantService. process builds the
 * request through DCNDhcpGroupProcess.INSTANCE.buildTenantInfo4DhcpCreate and keeps it in
 * updateInput. callSubRule sends it only when it is not null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.service.process.netres.DCNDhcpGroupProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInput;

/**
 * NetServiceResBindTenantService
 * 网络服务资源绑定租户
 *
 */
public class NetServiceResBindTenantService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-net-res-bind-tenant-srv";

    /**
     * The tenant update request built by process; it stays null until process runs, and
     * callSubRule sends nothing while it is null.
     */
    private UpdateTenantInput updateInput;

    /**
     * construct function
     *
     */
    public NetServiceResBindTenantService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NetServiceResDto input = (NetServiceResDto) getInput();
        // The tenant request is built by the DHCP group process from the same DTO the DHCP create
        // action uses.
        updateInput = DCNDhcpGroupProcess.INSTANCE.buildTenantInfo4DhcpCreate(input);

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // A null request means no tenant update is sent, and the step still reports SUCCESS.
        if (null != updateInput) {
            // The RPC uses the same 600000 timeout argument as the other network service resource
            // actions.
            super.rpcRequest(HuaweiAcIapiSvoTenantService.class, updateInput, getCommonTransfrom(),
                    600000L);
        }

        return CommonRuleToken.SUCCESS;
    }

    protected String getComponentName() {
        return "virtual-network";
    }
}
