/*
 * Runs after a firewall VPN save: it locks the affected VPNs, then hands recalculation to a task
 * on a shared thread pool. For a delete, it locks the ids in the new business object's deletion
 * list and passes null VPNs to the task. For any other operation, it finds the VPN by the config
 * id in both the new and the old snapshot and locks only that id. The task gets a copy of the
 * handler's config object rather than the instance itself.
 */
package com.huawei.fw.fwvpn.handler;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.fw.fwvpn.FwVpnHandler;
import com.huawei.fw.fwvpn.task.IpsecVpnCalcTask;
import com.huawei.fw.fwvpn.util.FwVpnUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DoAfterSaveUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DoAfterSaveUtil.class);

    private DoAfterSaveUtil() { }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that thread-safe.
     */
    private static class DoAfterSaveUtilHolder {
        private static final DoAfterSaveUtil INSTANCE = new DoAfterSaveUtil();
    }

    static DoAfterSaveUtil getInstance() {
        return DoAfterSaveUtilHolder.INSTANCE;
    }

    public void doAfterSave(VPNConfig config, DataObject newConfig, DataObject oldConfig,
        FwVpnHandler fwVpnHandler) throws BaseException {
        LOGGER.info("FwVpnHandler: enter into function doAfterSave.");
        Fwvpn newVpn = null;
        Fwvpn oldVpn = null;
        // The operation is matched against the literal "delete"; a null or any other value takes
        // the lock-by-id branch.
        if ("delete".equals(fwVpnHandler.getConfigObject().getOperation())) {
            if (newConfig instanceof FwvpnBusiness) {
                FwVpnUtil.batchLockVpn(((FwvpnBusiness) newConfig).getVpnIdsToDel());
            } else {
                LOGGER.warn("[DoAfterSaveUtil]newConfig is not FwvpnBusiness");
            }
        } else {
            newVpn = FwVpnUtil.getFwvpnById(newConfig, config.getId());
            oldVpn = FwVpnUtil.getFwvpnById(oldConfig, config.getId());
            FwVpnUtil.batchLockVpn(Arrays.asList(config.getId()));
        }
        // execute returns at once and the task runs on a pool thread, so the task's failures never
        // reach this caller. The locks taken above are not released in this method.
        ExecutorService executor = ManagedExecutors.getInstance().getThreadPool("ac_campus",
            "ipsecvpncalctask");
        IpsecVpnCalcTask task = new IpsecVpnCalcTask(buildConfigObject(fwVpnHandler.getConfigObject()), newVpn,
            newConfig, oldVpn);
        executor.execute(task);
    }

    /**
     * Copies ten fields into a new object. Fields not listed here, such as the HTTP request, are
     * not carried into the background task.
     */
    private ConfigObject buildConfigObject(ConfigObject object) {
        ConfigObject newObject = new ConfigObject();
        newObject.setCurrentSiteId(object.getCurrentSiteId());
        newObject.setDeviceType(object.getDeviceType());
        newObject.setLock(object.getLock());
        newObject.setObjectId(object.getObjectId());
        newObject.setObjectName(object.getObjectName());
        newObject.setObjectType(object.getObjectType());
        newObject.setOperation(object.getOperation());
        newObject.setPolicyIdentifier(object.getPolicyIdentifier());
        newObject.setServiceId(object.getServiceId());
        newObject.setTenantId(object.getTenantId());
        LOGGER.info("buildConfigObject. oldOperation = {}, newOperation ={}", object.getOperation(), newObject.getOperation());
        return newObject;
    }
}
