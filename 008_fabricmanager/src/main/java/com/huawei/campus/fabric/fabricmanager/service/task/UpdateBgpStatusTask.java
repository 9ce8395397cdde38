/*
 * Runs only on the cluster leader and does two things. It marks device config states older than 90
 * minutes as timed out, using an encoded timeout error message. It then calls
 * removeSuccessConfigProcess(null) on FabricDeviceProcess. Any exception is logged at info level
 * and swallowed, so the task never throws.
 */
package com.huawei.campus.fabric.fabricmanager.service.task;

import com.alibaba.fastjson.JSONArray;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.service.activator.FabricManagerServiceActivator;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UpdateBgpStatusTask
 *
 */
public class UpdateBgpStatusTask implements Runnable{
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateBgpStatusTask.class);

    @Override
    public void run() {
        // Non-leader nodes return before touching any state, so only the leader runs the update.
        if (!FabricManagerServiceActivator.isClusterLeader()) {
            LOGGER.info("It's not cluster leader, skip");
            return;
        }

        LOGGER.info("enter UpdateBgpStatusTask.");
        try {
            Long currentTime = new Date().getTime();
            // 1000 * 60 * 90 is 5,400,000 ms, or 90 minutes; a current time of 10,000,000 gives a
            // cutoff of 4,600,000, and a time at or below 90 minutes is used unchanged.
            long configStateAllowTime = currentTime > 1000 * 60 * 90
                ? currentTime - 1000 * 60 * 90 : currentTime;
            String errorMsg = getTimeOutException();
            FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao();

            // The cutoff and message go to the DAO, which decides which config states to update.
            fabricDeviceConfigStateDao.updateTimeExceedConfigState(configStateAllowTime, errorMsg);
            FabricDeviceProcess.INSTANCE.removeSuccessConfigProcess(null);
        } catch (Exception e) {
            LOGGER.info("catch exception in UpdateBgpStatusTask.", e);
        }
    }

    private String getTimeOutException() {
        // Built only to read the error code and parameters of the timeout info code.
        ValidatorException baseException = new ValidatorException("publicinfocode.exception.timeout.0x00c80025");
        String[] params = baseException.getParams();
        String paramsString = null;
        if (!CollectionUtil.isArrayEmpty(params)) {
            // The result is the error code, the literal separator "spliteerrocode", then the
            // params as a JSON array, e.g. code C with params ["x"] gives C + "spliteerrocode" +
            // ["x"].
            paramsString = baseException.getErrorCode() + "spliteerrocode"
                    + new JSONArray(Arrays.asList((Object[]) params)).toString();
        } else {
            // With no params the string ends right after the separator.
            paramsString = baseException.getErrorCode() + "spliteerrocode";
        }
        return paramsString;
    }
}
