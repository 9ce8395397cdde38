/*
 * Forwards an incoming RADIUS request to a relay server. deal builds the relay template, asks the
 * subclass for the target server and stores it in currentRadiusServer, which dealRequest then
 * reads, so dealRequest relies on deal having set it. dealRequest copies the received packet into
 * a new RadiusRequest, re-keys it for the server's shared secret, serializes it, lets the subclass
 * record the session and sends it. Subclasses decide the template, the server, session handling,
 * the State rewrite and the Proxy-State attribute.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.compoent.aaa.min.util.PapPwdUtil;
import com.huawei.campus.compoent.aaa.min.util.ProxyHandlerHelper;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.radius.proxy.RadiusRelayServer;
import com.huawei.campus.radius.proxy.RadiusRelayTemplate;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.RadiusRequestUtil;

import io.netty.buffer.Unpooled;
import io.netty.channel.socket.DatagramPacket;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 请求策略
 */
public abstract class RequestProxyDealStrategy extends RadiusProxyDealStrategy {
    private static final Logger LOGGER = LoggerFactory.getLogger(RequestProxyDealStrategy.class);

    /**
     * Set by deal just before dealRequest runs; null until then.
     */
    protected RadiusRelayServer currentRadiusServer;

    @Override
    public void deal() {
        // 根据请求构造代理模板
        createRadiusRelayTemplate();
        // 获取对应的radiusServer
        RadiusRelayServer radiusRelayServer = getCurrentServer();
        // With no server, nothing is forwarded and this strategy sends no reply.
        if (radiusRelayServer == null) {
            return;
        }

        this.currentRadiusServer = radiusRelayServer;
        dealRequest();
    }

    public abstract RadiusRelayTemplate createRadiusRelayTemplate();

    public abstract RadiusRelayServer getCurrentServer();

    /**
     * 处理代理 请求
     */
    public void dealRequest() {
        request.appendAuthProcessStep(616);
        // 设置代理radiusRequest
        RadiusRequest proxyRequest = new RadiusRequest();

        initRadiusRequest(proxyRequest, currentRadiusServer);
        // initRadiusRequest leaves the key null when the server's shared key cannot be decrypted;
        // the request is then dropped instead of sent.
        if (proxyRequest.getPsk() == null) {
            return;
        }

        // The port is held as a string, so a non-numeric value makes Integer.parseInt throw
        // NumberFormatException here.
        InetSocketAddress destAddr =
                new InetSocketAddress(currentRadiusServer.getIp(), Integer.parseInt(currentRadiusServer.getPort()));
        DatagramPacket packet = buildRequestPacket(proxyRequest, destAddr);
        // The key is cleared once the packet bytes exist; dealSession and sendPacket only take the
        // packet.
        proxyRequest.setPsk(null);
        dealSession(packet);
        ProxyHandlerHelper.sendPacket(request.getChannelHandlerContext(),packet);
    }

    public abstract void dealSession(DatagramPacket packet);

    /**
     * 添加代理 Attr
     *
     * @param proxyRequest 代理请求
     */
    public void addRequestProxyState(RadiusRequest proxyRequest) {
        RadiusAttribute proxyStateAttr = getProxyRadiusAttribute();
        proxyRequest.getSendAttributeList().add(proxyStateAttr);
    }

    public abstract RadiusAttribute getProxyRadiusAttribute();

    /**
     * 修改请求状态
     *
     * @param proxyRequest 代理请求
     */
    protected abstract void modifyRequestState(RadiusRequest proxyRequest);

    /**
     * Order matters here. The received bytes are copied and parsed first. The send attribute list
     * is initialized before State and Proxy-State are added to it. The PAP password is re-encoded
     * while both keys are known. The Message-Authenticator is recomputed last with the server's
     * key, so it covers the final attributes.
     */
    private void initRadiusRequest(RadiusRequest proxyRequest, RadiusRelayServer radiusRelayServer) {
        proxyRequest.setRecvByte(request.getRecvByte());
        proxyRequest.setReceivedRadiusPacketType(request.getReceivedRadiusPacketType());
        // Parses attributes from the bytes copied just above, so it must follow setRecvByte.
        proxyRequest.setRecvAttributeList(proxyRequest.buildRadiusAttributes());
        proxyRequest.setResponseCode(request.getRadiusCode());

        try {
            proxyRequest.setPsk(String.valueOf(CryptoUtil.decrypt(radiusRelayServer.getShareKeyStr()))
                    .getBytes(StandardCharsets.UTF_8));
        } catch (CipherException e) {
            LOGGER.error("initRadiusRequest cannot decrypt share key.userMac is {}.e is"
                    , CommonStrUtil.anonymousStr(request.getStationId()), e);
            // Returning with a null key is the failure signal that dealRequest checks.
            return;
        }

        // 初始化发送报文属性列表
        ProxyHandlerHelper.initRequestSendAttrList(proxyRequest);

        // 修改Stat字段
        modifyRequestState(proxyRequest);

        // 添加Proxy-state字段
        addRequestProxyState(proxyRequest);

        // 获取PAP报文 密码字段
        if (RadiusRequestUtil.isPapProtocol(request)) {
            modifyPapPassword(proxyRequest);
        }

        // 80: Message-Authenticator
        if (proxyRequest.getSingleRecvAttributeByType((byte) 80) != null) {
            proxyRequest.setCheckMessageAuthenticator(true);
        }

        ProxyHandlerHelper.modifyMessageAuthenticator(proxyRequest, proxyRequest.getPsk(),
                proxyRequest.getRadiusCode());
    }

    /**
     * PAP hides the password using the shared secret and the authenticator. It is decoded with the
     * client-side key held by the original request, then re-encoded with the relay server's key,
     * keeping the same received authenticator.
     */
    private void modifyPapPassword(RadiusRequest proxyRequest) {
        // 2: User-Password
        RadiusAttribute passwd = proxyRequest.getSingleRecvAttributeByType((byte) 2);
        byte[] recvAuth = proxyRequest.getRecvAuthenticator();
        byte[] decodePassword = null;
        try {
            decodePassword = PapPwdUtil.decodePapPassword(passwd.getAttributeValue(), recvAuth,
                    request.getPsk());
            byte[] newPwdByte = PapPwdUtil.encodePapPassword(decodePassword, proxyRequest.getPsk(),
                    recvAuth);
            proxyRequest.getSingleRecvAttributeByType((byte) 2).setAttributeValue(newPwdByte);
        } catch (NoSuchAlgorithmException e) {
            // On this failure the password attribute keeps its client-side encoding.
            LOGGER.error("NoSuchAlgorithmException fail.userMac is {}.e is"
                    , CommonStrUtil.anonymousStr(request.getStationId()), e);
        }
    }

    private DatagramPacket buildRequestPacket(RadiusRequest proxyRequest, InetSocketAddress address) {
        byte[] sendMsg = ProxyHandlerHelper.buildSendMsgByRadiusRequest(proxyRequest);
        // copiedBuffer copies sendMsg into a new Netty buffer.
        return new DatagramPacket(Unpooled.copiedBuffer(sendMsg), address);
    }
}
