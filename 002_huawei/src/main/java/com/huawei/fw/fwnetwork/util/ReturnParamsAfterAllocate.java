/*
 * Mutable carrier from allocateResourceForChangeConfig to releasePreviousResource. It holds the
 * incoming network, the network to keep after allocation, and the old network list. It also holds
 * two flags: whether an allocation is still needed, and whether the old addresses must be freed.
 */
package com.huawei.fw.fwnetwork.util;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;

public final class ReturnParamsAfterAllocate {
    /**
     * The network as passed in; auto-mode release uses its id and pool id to find and compare the
     * old entry.
     */
    private Fwnetwork beforeFwnetwork;

    /**
     * Starts equal to before, then is replaced by the allocated copy or by the reused old network.
     */
    private Fwnetwork afterFwnetwork;

    /**
     * Defaults to true and is cleared only when the old entry already uses the same pool id.
     */
    private boolean needAllocateResource = true;

    /**
     * Defaults to false and is set only when the pool id changed; releasePreviousResourceForAuto
     * does nothing unless it is true.
     */
    private boolean needReleaseResource;

    private List<Fwnetwork> previousFwetworkList;

    /**
     * getBeforeFwnetwork
     * 
     * @return getBeforeFwnetwork
     */
    public Fwnetwork getBeforeFwnetwork() {
        return beforeFwnetwork;
    }

    /**
     * getAfterFwnetwork
     * 
     * @return getAfterFwnetwork
     */
    public Fwnetwork getAfterFwnetwork() {
        return afterFwnetwork;
    }

    /**
     * isNeedAllocateResource
     * 
     * @return isNeedAllocateResource
     */
    public boolean isNeedAllocateResource() {
        return needAllocateResource;
    }

    /**
     * isNeedReleaseResource
     * 
     * @return isNeedReleaseResource
     */
    public boolean isNeedReleaseResource() {
        return needReleaseResource;
    }

    /**
     * getPreviousFwetworkList
     * 
     * @return getPreviousFwetworkList
     */
    public List<Fwnetwork> getPreviousFwetworkList() {
        return previousFwetworkList;
    }

    /**
     * setBeforeFwnetwork
     * 
     * @param beforeFwnetwork beforeFwnetwork
     */
    public void setBeforeFwnetwork(Fwnetwork beforeFwnetwork) {
        this.beforeFwnetwork = beforeFwnetwork;
    }

    /**
     * setAfterFwnetwork
     * 
     * @param afterFwnetwork afterFwnetwork
     */
    public void setAfterFwnetwork(Fwnetwork afterFwnetwork) {
        this.afterFwnetwork = afterFwnetwork;
    }

    /**
     * setNeedAllocateResource
     * 
     * @param needAllocateResource needAllocateResource
     */
    public void setNeedAllocateResource(boolean needAllocateResource) {
        this.needAllocateResource = needAllocateResource;
    }

    /**
     * setNeedReleaseResource
     * 
     * @param needReleaseResource needReleaseResource
     */
    public void setNeedReleaseResource(boolean needReleaseResource) {
        this.needReleaseResource = needReleaseResource;
    }

    /**
     * setPreviousFwetworkList
     * 
     * @param previousFwetworkList previousFwetworkList
     */
    public void setPreviousFwetworkList(List<Fwnetwork> previousFwetworkList) {
        // Stored as given, without copying; release code searches it by id for the old entry.
        this.previousFwetworkList = previousFwetworkList;
    }
}
