/*
 * Sends a prepared RADIUS packet over UDP to a token server and returns its reply, wrapped as a
 * RadiusRequest. Server addressing, active-IP switching and health state are kept in
 * TokenServerLocalCacheMgr. sendAuth tries the active IP, switches to another IP once if the first
 * yields no reply, and reports total failure back to the cache. Each host attempt opens its own
 * socket, resends up to the configured retry count, and always closes the socket.
 */
package com.huawei.secospace.radius.server.token;

import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.radiustokenserver.domain.RadiusTokenEntity;
import com.huawei.secospace.radius.server.token.cache.TokenServerLocalCacheMgr;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RadiusTokenServer {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusTokenServer.class);
    private static final int MICROSECOND2SEC = 1000;
    private static RadiusTokenServer instance = new RadiusTokenServer();

    private RadiusTokenServer() {
    }

    public static RadiusTokenServer getInstance() {
        return instance;
    }

    /**
     * Returns null when the cache reports the token server disabled, or when no reply arrives from
     * either IP.
     */
    public RadiusRequest sendAuth(RadiusTokenEntity radiusToken, DatagramPacket packet,
                                  RadiusRequest request) throws IOException {
        if (!TokenServerLocalCacheMgr.getINSTANCE().isRadiusTokenEnable(radiusToken)) {
            LOGGER.error("all radiusToken timeout");
            return null;
        }
        RadiusRequest response = sendAuthToOneHost(radiusToken, packet, request);

        if (null == response) {
            String activeIP = TokenServerLocalCacheMgr.getINSTANCE().getActiveIP(radiusToken.getId());
            TokenServerLocalCacheMgr.getINSTANCE().switchIP(radiusToken.getId(), activeIP);
            String currentIP = TokenServerLocalCacheMgr.getINSTANCE().getActiveIP(radiusToken.getId());
            // The second host is tried only if switchIP actually changed the active IP. Otherwise
            // the same host would be retried.
            if (!currentIP.equals(activeIP)) {
                response = sendAuthToOneHost(radiusToken, packet, request);
            }
        }

        if (null == response) {
            TokenServerLocalCacheMgr.getINSTANCE().allFailRefreshServerCache(radiusToken);
        }

        return response;
    }

    /**
     * Returns null without sending when the cache has no active IP. Otherwise it points the packet
     * at activeIP and the auth port.
     */
    private RadiusRequest sendAuthToOneHost(RadiusTokenEntity radiusToken, DatagramPacket packet,
                                            RadiusRequest request) throws IOException {
        String activeIP = TokenServerLocalCacheMgr.getINSTANCE().getActiveIP(radiusToken.getId());
        if (StringUtils.isBlank(activeIP)) {
            LOGGER.info("send auth packet fail, dest ip is null");
            return null;
        }
        if (request != null) {
            request.appendAuthProcessStep(711 + "&" + "Radius Token " + activeIP);
        }
        SocketAddress socketAddress = new InetSocketAddress(InetAddress.getByName(activeIP), radiusToken.getAuthPort());
        packet.setSocketAddress(socketAddress);

        DatagramSocket soket = null;
        try {
            soket = new DatagramSocket();
            // setSoTimeout takes milliseconds, so the configured timeout is scaled by 1000. For
            // example, 5 becomes 5000.
            soket.setSoTimeout(radiusToken.getTimeout() * MICROSECOND2SEC);

            RadiusRequest response = send(soket, packet);
            int count = 0;
            int maxTimes = radiusToken.getRetryTimes();
            // retryTimes counts extra sends, so a value of 2 allows up to three sends in total.
            while (null == response && count < maxTimes) {
                response = send(soket, packet);
                count++;
            }
            return response;
        } finally {
            if (null != soket) {
                soket.close();
            }
        }
    }

    /**
     * Makes one send and receive into a 4096-byte buffer. A receive timeout surfaces as an
     * IOException, which yields null and drives the retry loop.
     */
    private RadiusRequest send(DatagramSocket soket, DatagramPacket packet) {
        try {
            soket.send(packet);

            final int packetSize = 4096;
            DatagramPacket recvPacket = new DatagramPacket(new byte[packetSize], packetSize);
            soket.receive(recvPacket);

            RadiusRequest response = new RadiusRequest();
            response.setRadiusPacketToken(recvPacket);
            return response;
        } catch (IOException e) {
            LOGGER.error("send radius packet to token server fail.");
            return null;
        }
    }
}
