/*
 * Converts PSK settings between the device-config ApPsk model and a string form holding the
 * operation name and last update time. The ApPsk constructor turns Merge, Replace and Remove into
 * the enum's strings. convertToApPskBuilder maps those strings back and also sets tunnel
 * encryption: on for merge and replace, off for delete. An unset or unrecognised operation yields
 * an empty builder.
 */
package com.huawei.ap.appsk.model;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.appsk.rev170907.ApPsk;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.appsk.rev170907.ApPskBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class PskConfig {

    /**
     * 操作类型
     */
    private String operation;

    /**
     * 最后一次更新时间
     */
    private String lastUpdateTime;

    /**
     * 转换为上层接口模型
     *
     * @param psk BDS接口模型<br>
     */
    public PskConfig(ApPsk psk) {
        // A null source leaves both fields null, the same as the no-argument constructor.
        if (null != psk) {
            this.lastUpdateTime = psk.getUpdateTime();
            // Switching on a null enum would throw NullPointerException. Operation values other
            // than the three cases leave operation null.
            if (null != psk.getOperation()) {
                switch (psk.getOperation()) {
                    case Merge:
                        this.operation = EPskOperatioin.MERGE.getValue();
                        break;
                    case Replace:
                        this.operation = EPskOperatioin.REPLACE.getValue();
                        break;
                    case Remove:
                        this.operation = EPskOperatioin.DELETE.getValue();
                        break;
                    default:
                        break;

                }
            }
        }
    }

    /**
     * 转换为BDS接口模型
     *
     * @return BDS接口模型 <br>
     */
    public ApPskBuilder convertToApPskBuilder() throws ValidatorException {
        ApPskBuilder builder = new ApPskBuilder();

        // Only the exact lowercase strings match, so a value set as "Replace" is treated as
        // unknown.
        EPskOperatioin pskOperation = EPskOperatioin.forValue(this.operation);
        if (null == pskOperation) {
            // 未知或未设置的操作类型不做转换
            return builder;
        }

        switch (pskOperation) {
            case MERGE:
                builder.setOperation(OperationBase.Merge);
                // Merge and replace both switch tunnel encryption on. Only delete turns it off.
                builder.setTunnelEncrypt(true);
                break;
            case REPLACE:
                builder.setOperation(OperationBase.Replace);
                builder.setTunnelEncrypt(true);
                break;
            case DELETE:
                builder.setOperation(OperationBase.Remove);
                builder.setTunnelEncrypt(false);
                break;
            default:
                break;
        }

        return builder;
    }

    /**
     * Creates an empty instance for the setters to fill. Operation must hold one of the enum
     * strings before conversion sets anything.
     */
    public PskConfig() {
        super();
    }

    public String getOperation() {
        return operation;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }


}
