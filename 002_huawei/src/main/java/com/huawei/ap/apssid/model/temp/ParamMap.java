/*
 * Bundles a policy identifier, an adapter parameter string, an object id, a reconfiguration flag
 * and a read-write lock into one value. Lombok supplies a constructor taking all five in field
 * order, plus equals and hashCode over every field. Its toString leaves out adapterParams.
 */
package com.huawei.ap.apssid.model.temp;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@AllArgsConstructor
@EqualsAndHashCode
@ToString(exclude = "adapterParams")
public class ParamMap {
    private String policyIdentify;
    private String adapterParams;
    private String objectId;
    private boolean isReconfigProcess;
    /**
     * The lock is only stored and returned here and never acquired, so holders of the same
     * ParamMap coordinate by calling getLock themselves.
     */
    private ReentrantReadWriteLock lock;

    public String getPolicyIdentify() {
        return policyIdentify;
    }

    public String getAdapterParams() {
        return adapterParams;
    }

    public String getObjectId() {
        return objectId;
    }

    public boolean isReconfigProcess() {
        return isReconfigProcess;
    }

    public ReentrantReadWriteLock getLock() {
        return lock;
    }

    public void setPolicyIdentify(String policyIdentify) {
        this.policyIdentify = policyIdentify;
    }

    public void setAdapterParams(String adapterParams) {
        this.adapterParams = adapterParams;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setReconfigProcess(boolean reconfigProcess) {
        isReconfigProcess = reconfigProcess;
    }

    public void setLock(ReentrantReadWriteLock lock) {
        this.lock = lock;
    }
}
