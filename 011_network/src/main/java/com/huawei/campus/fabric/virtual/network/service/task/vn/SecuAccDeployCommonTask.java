/*
 * Pushes security access configurations one after another, each as a distributed transaction
 * instance of the given class, with up to three attempts each. call stops at the first
 * configuration that still fails after its attempts and returns that error's info text, so later
 * configurations are not tried. It returns null when every configuration succeeds or the list is
 * empty.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.SecAccDeploy;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 下发安全准入的任务
 *
 */
public class SecuAccDeployCommonTask implements Callable<String> {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccDeployCommonTask.class);
    private static final int MAX_RETRY_TIME = 3;
    private final List<SecAccDeploy> cfgObj4VNDeploys;
    private final Class<?> cls;

    /**
     * 下发安全准入的任务的构造函数
     *
     * @param cfgObj4VNDeploys 下发安全准入的入参实体
     * @param cls 分布式事务实例使用的类
     */
    public SecuAccDeployCommonTask(List<SecAccDeploy> cfgObj4VNDeploys, Class<?> cls) {
        this.cfgObj4VNDeploys = cfgObj4VNDeploys;
        this.cls = cls;
    }

    @Override
    public String call() {
        // An empty list skips the loop and falls through to the final null.
        String result = "";
        for (SecAccDeploy cfgObj4VNDeploy : cfgObj4VNDeploys) {
            // Up to MAX_RETRY_TIME attempts. For example, fail, fail, succeed leaves result null
            // and moves on to the next configuration.
            for (int i = 0; i < MAX_RETRY_TIME; i++) {
                result = processTask(cfgObj4VNDeploy);
                if (StringUtil.isStringEmpty(result)) {
                    break;
                }
            }

            if (StringUtil.isNotEmpty(result)) {
                return result;
            }
        }

        return null;
    }

    /**
     * Blocks until the transaction instance finishes and returns null on success. On interruption
     * or execution failure it returns the error converted to info text.
     */
    private String processTask(SecAccDeploy cfgObj4VNDeploy) {
        try {
            LOGGER.info("begin {}", cfgObj4VNDeploy.getDeviceId());
            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance("virtual-network", null,
                    null, cls, cfgObj4VNDeploy);
            future.get();
            LOGGER.info("end {}", cfgObj4VNDeploy.getDeviceId());
            return null;
        } catch (InterruptedException | ExecutionException exe) {
            LOGGER.info("deploy sec access error", exe);
            BaseException be = ExceptionUtil.conversionToBaseException(exe);
            return CommonInfoCodeUtil.convertErrorInfo(be, null);
        }
    }
}
