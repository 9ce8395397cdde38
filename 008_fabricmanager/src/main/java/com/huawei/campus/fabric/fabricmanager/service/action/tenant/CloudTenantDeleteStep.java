/*
 * Builds and sends the tenant-deletion RPC as a two-phase asynchronous step. process turns the
 * TenantInfo id into a Uuid and builds a DeleteTenantInput with platform tenant sync switched off,
 * keeping it in deleteInput. callSubRule then sends it to the tenant service. Unlike the create
 * step, this step builds the request itself rather than through a process class.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.tenant;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.fabricmanager.service.dmq.model.TenantInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.DeleteTenantInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.DeleteTenantInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;

/**
 * 删除租户的执行类
 **/
public class CloudTenantDeleteStep extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-sync-delete-tenant-srv";

    private DeleteTenantInput deleteInput;

    public CloudTenantDeleteStep() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // 获取service中存储的参数
        TenantInfo input = (TenantInfo) this.getInput();
        DeleteTenantInputBuilder inputBd = new DeleteTenantInputBuilder();
        // The raw id is first converted to UUID string form by CommonUuidUtil and then wrapped as
        // a Uuid.
        inputBd.setId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(input.getId())));
        inputBd.setSyncPlatformTenant(false);
        this.deleteInput = inputBd.build();
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Only process sets deleteInput, so this guard keeps the RPC from going out if process has
        // not run; the step still returns SUCCESS.
        if (null != this.deleteInput) {
            super.rpcRequest(HuaweiAcIapiSvoTenantService.class, this.deleteInput, this.getCommonTransfrom(),
                    600000L);
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }

}
