package com.huawei.campus.radius.netty.response;

import com.huawei.campus.radius.netty.distributor.RequestDistributor;
import com.huawei.campuscontroller.request.RadiusRequest;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.socket.DatagramPacket;
import io.netty.util.ReferenceCountUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends RADIUS replies from the authentication port back to the sender of the request.
 */
public final class RadiusNettyResponse {
    private static final Logger LOG = LoggerFactory.getLogger(RadiusNettyResponse.class);

    private RadiusNettyResponse() {
    }

    /**
     * Sends the reply bytes built on the request to the address the request came from.
     *
     * @param request the answered request
     */
    public static void sendRadiusResponse(RadiusRequest request) {
        byte[] sendByte = request.getSendByte();
        if (sendByte == null || request.getRemoteAddress() == null) {
            LOG.error("RADIUS response has no bytes or no receiver.");
            return;
        }
        DatagramPacket packet = new DatagramPacket(Unpooled.wrappedBuffer(sendByte), request.getRemoteAddress());
        ChannelHandlerContext ctx = request.getChannelHandlerContext();
        if (ctx != null) {
            ctx.writeAndFlush(packet);
        } else {
            sendAuthResponse(packet);
        }
    }

    /**
     * Sends a packet from the authentication port.
     *
     * @param packet the packet with its receiver
     */
    public static void sendAuthResponse(DatagramPacket packet) {
        Channel channel = RequestDistributor.getAuthChannel();
        if (channel == null) {
            LOG.error("RADIUS authentication port is not open, response dropped.");
            ReferenceCountUtil.release(packet);
            return;
        }
        channel.writeAndFlush(packet);
    }
}
