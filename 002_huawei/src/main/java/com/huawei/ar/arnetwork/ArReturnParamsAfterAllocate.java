/*
 * Mutable holder for the result of a network resource allocation step. It carries the network
 * before and after the change, flags saying whether pool resources must be allocated or released,
 * and a list of previous networks. A new instance defaults to allocating and not releasing.
 */
package com.huawei.ar.arnetwork;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;

/**
 * Parameters returned after allocating network resources
 *
 */
public final class ArReturnParamsAfterAllocate {
    private Network beforeFwnetwork;

    private Network afterFwnetwork;

    /**
     * Defaults to true, so callers must clear it explicitly to skip allocation.
     */
    private boolean needAllocateResource = true;

    /**
     * Defaults to false, so nothing is released unless a caller sets it.
     */
    private boolean needReleaseResource = false;

    private List<Network> previousFwetworkList;

    public Network getBeforeFwnetwork() {
        return beforeFwnetwork;
    }

    public Network getAfterFwnetwork() {
        return afterFwnetwork;
    }

    public boolean isNeedAllocateResource() {
        return needAllocateResource;
    }

    public boolean isNeedReleaseResource() {
        return needReleaseResource;
    }

    public List<Network> getPreviousFwetworkList() {
        return previousFwetworkList;
    }

    public void setBeforeFwnetwork(Network beforeFwnetwork) {
        this.beforeFwnetwork = beforeFwnetwork;
    }

    public void setAfterFwnetwork(Network afterFwnetwork) {
        this.afterFwnetwork = afterFwnetwork;
    }

    public void setNeedAllocateResource(boolean needAllocateResource) {
        this.needAllocateResource = needAllocateResource;
    }

    public void setNeedReleaseResource(boolean needReleaseResource) {
        this.needReleaseResource = needReleaseResource;
    }

    public void setPreviousFwetworkList(List<Network> previousFwetworkList) {
        this.previousFwetworkList = previousFwetworkList;
    }
}
