/*
 * Runs one IPsec VPN calculation in the background, chosen by the operation string of the config
 * object: "create", "update" and "delete" call IpsecVpnService with totalVpn cast to FwvpnBusiness
 * and the config object's tenant id. Any exception, including the BusinessException thrown for an
 * unknown operation, is logged and makes newVpn CALCFAILED in its tenant's template through
 * IpsecVpnStateUtil.
 */
package com.huawei.fw.fwvpn.task;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.fw.fwvpn.IpsecVpnService;
import com.huawei.fw.fwvpn.util.IpsecVpnStateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.HashMap;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IpsecVpnCalcTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(IpsecVpnCalcTask.class);

    /**
     * Held as a DataObject but cast to FwvpnBusiness in every branch; any other type fails with
     * ClassCastException, which the catch turns into the failed state.
     */
    private final DataObject totalVpn;

    /**
     * Read only by the "update" branch.
     */
    private final Fwvpn oldvpn;

    private final Fwvpn newVpn;

    private final ConfigObject configObject;

    /**
     * The argument order (configObject, newVpn, totalVpn, oldvpn) differs from the field order, so
     * callers must match this signature.
     */
    public IpsecVpnCalcTask(ConfigObject configObject, Fwvpn newVpn, DataObject totalVpn, Fwvpn oldvpn) {
        this.configObject = configObject;
        this.totalVpn = totalVpn;
        this.newVpn = newVpn;
        this.oldvpn = oldvpn;
    }

    @Override
    public void run() {
        try {
            // A switch on a null operation string throws NullPointerException, which is also
            // handled by the catch below.
            switch (configObject.getOperation()) {
                case "create":
                    IpsecVpnService.INSTANCE.createIpsecVpn(newVpn, (FwvpnBusiness) totalVpn,
                            configObject.getTenantId());
                    break;
                case "update":

                    IpsecVpnService.INSTANCE.updateIpsecVpn(newVpn, (FwvpnBusiness) totalVpn, oldvpn,
                            configObject.getTenantId());

                    break;
                case "delete":
                    // Delete needs only the whole business object and tenant, yet newVpn is still
                    // needed by the failure path.
                    IpsecVpnService.INSTANCE.deleteIpsecVpn((FwvpnBusiness) totalVpn, configObject.getTenantId());
                    break;
                default:
                    LOGGER.error("IpsecVpnCalcTask operation type : defalut");
                    throw new BusinessException("IpsecVpnCalcTask operation type : defalut");
            }
        } catch (Exception e) {
            LOGGER.error("IpsecVpnCalcTask Exception : ", e);
            try {
                Map<String, Fwvpn.VpnState> vpnStateMap = new HashMap<>();
                // The failure state is written under the tenant id from newVpn, not the one from
                // configObject.
                vpnStateMap.put(newVpn.getId(), Fwvpn.VpnState.CALCFAILED);
                IpsecVpnStateUtil.INSTANCE.updateVpnstate2Template(vpnStateMap, newVpn.getTenantId());
            } catch (BaseException e1) {
                LOGGER.error("IpsecVpnCalcTask update state Exception : ", e1);
            }
        }
    }
}
