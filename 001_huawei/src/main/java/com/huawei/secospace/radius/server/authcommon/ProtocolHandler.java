package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campuscontroller.request.RadiusRequest;

/**
 * Auth protocol handler.
 */
public interface ProtocolHandler {
    /**
     * Deal with request message before match policy.
     *
     * @param radiusRequest request message
     * @return true: enter into this protocol process
     */
    boolean beforeAuthProcess(RadiusRequest radiusRequest);

    /**
     * Deal with request message when verification fails.
     *
     * @param radiusRequest request message
     */
    void dropPacketByVerifyFail(RadiusRequest radiusRequest);

    /**
     * Deal with request message of authentication.
     *
     * @param radiusRequest request message
     */
    void authHandler(RadiusRequest radiusRequest);

    /**
     * Deal with accounting request.
     *
     * @param radiusRequest request message
     * @return return value
     */
    boolean accHandler(RadiusRequest radiusRequest);

    /**
     * Deal request in the end of process.
     *
     * @param radiusRequest request message
     */
    void afterAuthProcess(RadiusRequest radiusRequest);
}
