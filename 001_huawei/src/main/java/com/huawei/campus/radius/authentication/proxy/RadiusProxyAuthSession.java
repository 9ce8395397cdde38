/*
 * Extends the relay proxy session with per-request authentication state: the request being
 * relayed, a step label, an auth type and a MAC-first cache entry.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;
import com.huawei.campus.radius.proxy.RadiusProxySession;
import com.huawei.campuscontroller.request.RadiusRequest;

/**
 * Radius proxy authorization session.
 *
 */
public class RadiusProxyAuthSession extends RadiusProxySession {
    private RadiusRequest radiusRequest;

    /**
     * Starts as an empty string rather than null, so callers can compare it without a null check.
     */
    private String processStep = "";

    private int authType;

    /**
     * Null until a caller sets it; the session never fills it in itself.
     */
    private PortalMacFirstCacheEntity portalMacFirstCacheEntity;

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public RadiusRequest getRadiusRequest() {
        return radiusRequest;
    }

    public void setRadiusRequest(RadiusRequest radiusRequest) {
        this.radiusRequest = radiusRequest;
        // Attaching a new request resets the inherited status to 0, so the status left by an
        // earlier request on this session does not carry over.
        status.set(0);
    }

    public String getProcessStep() {
        return processStep;
    }

    public void setProcessStep(String processStep) {
        this.processStep = processStep;
    }

    public PortalMacFirstCacheEntity getPortalMacFirstCacheEntity() {
        return portalMacFirstCacheEntity;
    }

    public void setPortalMacFirstCacheEntity(PortalMacFirstCacheEntity portalMacFirstCacheEntity) {
        this.portalMacFirstCacheEntity = portalMacFirstCacheEntity;
    }
}
