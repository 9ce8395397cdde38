package com.huawei.campus.radius.netty.distributor;

import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.common.RadiusStat;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The RADIUS UDP intake: receives the packets on the authentication port, turns each into a
 * RadiusRequest that carries its sender and the channel, and queues it for AuthRadiusServer.
 * The port and address come from ./configuration/radius.properties (radius.auth.port, default
 * 1812; radius.auth.host, default 127.0.0.1); a system property of the same name overrides them.
 */
public final class RequestDistributor {
    private static final Logger LOG = LoggerFactory.getLogger(RequestDistributor.class);

    private static final String CONFIG_PATH = "./configuration/radius.properties";

    private static final int DEFAULT_AUTH_PORT = 1812;

    private static final int QUEUE_CAPACITY = 10000;

    private static final BlockingQueue<RadiusRequest> AUTH_QUEUE = new LinkedBlockingQueue<>(QUEUE_CAPACITY);

    private static volatile Channel authChannel;

    private static EventLoopGroup group;

    private static boolean started;

    private RequestDistributor() {
    }

    /**
     * Takes the next authentication request, waiting until one arrives. The first call opens the
     * UDP port.
     *
     * @return the request
     * @throws InterruptedException when the waiting thread is interrupted
     */
    public static RadiusRequest takeAuthRequest() throws InterruptedException {
        start();
        return AUTH_QUEUE.take();
    }

    /**
     * Opens the authentication port once; a failure is logged and not retried.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Properties settings = loadSettings();
        String host = setting(settings, "radius.auth.host", "127.0.0.1");
        int port = Integer.parseInt(setting(settings, "radius.auth.port", String.valueOf(DEFAULT_AUTH_PORT)));
        group = new NioEventLoopGroup(1);
        try {
            authChannel = new Bootstrap().group(group)
                .channel(NioDatagramChannel.class)
                .handler(new AuthPacketHandler())
                .bind(new InetSocketAddress(host, port))
                .sync()
                .channel();
            LOG.info("RADIUS authentication listens on udp {}:{}", host, port);
        } catch (Exception e) {
            LOG.error("RADIUS authentication port {}:{} can't be opened", host, port, e);
            group.shutdownGracefully();
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Closes the authentication port.
     */
    public static synchronized void stop() {
        if (authChannel != null) {
            authChannel.close().syncUninterruptibly();
            authChannel = null;
        }
        if (group != null) {
            group.shutdownGracefully();
            group = null;
        }
        started = false;
    }

    /**
     * The channel of the authentication port, null until it is open.
     *
     * @return the channel
     */
    public static Channel getAuthChannel() {
        return authChannel;
    }

    private static Properties loadSettings() {
        Properties settings = new Properties();
        Path path = Paths.get(CONFIG_PATH);
        if (Files.exists(path)) {
            try (InputStream in = Files.newInputStream(path)) {
                settings.load(in);
            } catch (IOException e) {
                LOG.error("read {} failed", CONFIG_PATH);
            }
        }
        return settings;
    }

    private static String setting(Properties settings, String key, String defaultValue) {
        return System.getProperty(key, settings.getProperty(key, defaultValue)).trim();
    }

    /**
     * Builds the request from one datagram; malformed packets are counted and dropped.
     */
    private static final class AuthPacketHandler extends SimpleChannelInboundHandler<DatagramPacket> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, DatagramPacket packet) {
            InetSocketAddress sender = packet.sender();
            byte[] data = ByteBufUtil.getBytes(packet.content());
            RadiusRequest request = new RadiusRequest();
            request.setRadiusPacketToken(new java.net.DatagramPacket(data, data.length, sender));
            if (!request.generalPacketVerify()) {
                LOG.warn("malformed RADIUS packet from {} dropped", sender.getAddress().getHostAddress());
                RadiusStat.getInstance().dropPacketByVerifyFail();
                return;
            }
            try {
                request.setRecvAttributeList(request.buildRadiusAttributes());
            } catch (RuntimeException e) {
                LOG.warn("RADIUS packet with malformed attributes from {} dropped",
                    sender.getAddress().getHostAddress());
                RadiusStat.getInstance().dropPacketByVerifyFail();
                return;
            }
            request.setRemoteAddress(sender);
            request.setChannelHandlerContext(ctx);
            request.setRecvRequestTime(System.currentTimeMillis());
            if (!AUTH_QUEUE.offer(request)) {
                LOG.warn("RADIUS request queue is full, packet dropped");
                RadiusStat.getInstance().dropPacketByVerifyFail();
            }
        }
    }
}
