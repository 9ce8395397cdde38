/*
 * Relays a relay server's reply back to the client that sent the original request. The Proxy-State
 * value in the reply becomes a session key, and RadiusProxyAuthSessionMgr returns the stored
 * original request. That request becomes the outgoing reply: it takes the reply's code and
 * filtered attributes, and a ProxyAuthPacket handler chosen by code processes it. The
 * Message-Authenticator and Response Authenticator are then redone with the client-side key, and
 * the packet goes to the original remote address. The session is dropped on a final code or
 * updated with the reply's State otherwise.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campus.compoent.aaa.min.util.ProxyHandlerHelper;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.secospace.radius.common.RadiusAttribute;

import io.netty.buffer.Unpooled;
import io.netty.channel.socket.DatagramPacket;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RESPONSE处理类
 */
public class ResponseProxyDealStrategy extends RadiusProxyDealStrategy {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResponseProxyDealStrategy.class);

    /**
     * Holds the last State attribute seen by initResponseSendAttrList. modifyResponseState and
     * dealResponseSession read it, so it only means something after initRadiusResponse has run on
     * this instance.
     */
    private RadiusAttribute stateRadiusAttribute;

    /**
     * 构造器
     *
     * @param request         请求
     * @param proxyStateValue state字段
     */
    public ResponseProxyDealStrategy(RadiusRequest request, RadiusAttribute proxyStateValue) {
        // request and proxyStateValue are inherited fields; the incoming reply is stored as
        // request.
        this.request = request;
        this.proxyStateValue = proxyStateValue;
    }

    @Override
    public void deal() {
        RadiusRequest proxyResponse = request;
        // The reply's Proxy-State bytes, turned into a string, key the session lookup.
        String sessionKey = RadiusRequestBaseStaticHandler.bytesToString(proxyStateValue.getAttributeValue());
        proxyResponse.appendAuthProcessStep(617);

        // RESPONSE认证报文 处理
        RadiusRequest preRequest = initRadiusResponse(proxyResponse, sessionKey);
        // With no matching session or stored request, the reply is dropped and the client gets
        // nothing.
        if (preRequest == null) {
            LOGGER.error("cannot get proxy session from response.");
            return;
        }

        // 处理响应的认证报文
        dealResponseAuthPacket(proxyResponse, preRequest, sessionKey);
        modifyResponseState(preRequest);

        // 80: Message-Authenticator
        if (proxyResponse.getSingleRecvAttributeByType((byte) 80) != null) {
            preRequest.setCheckMessageAuthenticator(true);
        }
        // Uses the original request's key, the secret shared with the client, because the reply
        // now goes to that client.
        ProxyHandlerHelper.modifyMessageAuthenticator(preRequest, preRequest.getPsk(), proxyResponse.getRadiusCode());

        // 发送报文封装
        InetSocketAddress destAddr = preRequest.getRemoteAddress();
        DatagramPacket packet = buildResponsePacket(preRequest, destAddr);
        // Session bookkeeping happens before sending; a non-final reply stores the built packet
        // along with its State.
        dealResponseSession(isLastPacket(proxyResponse), sessionKey, proxyResponse, packet);

        // 发送报文
        ProxyHandlerHelper.sendPacket(preRequest.getChannelHandlerContext(), packet);
    }

    public boolean isLastPacket(RadiusRequest proxyResponse) {
        // RADIUS codes 2 and 3 are Access-Accept and Access-Reject, which end an exchange; any
        // other code, such as Access-Challenge, keeps the session.
        return proxyResponse.getRadiusCode() == 2 || proxyResponse.getRadiusCode() == 3;
    }


    /**
     * 初始化ResponseRequest 并获取对应的请求从而修改报文
     *
     * @param proxyResponse 代理响应
     * @param sessionKey    会话key
     * @return 初始化Request
     */
    private RadiusRequest initRadiusResponse(RadiusRequest proxyResponse, String sessionKey) {
        proxyResponse.setReceivedRadiusPacketType(1);
        proxyResponse.setRecvAttributeList(proxyResponse.buildRadiusAttributes());

        RadiusProxyAuthSession radiusProxyAuthSession =
                RadiusProxyAuthSessionMgr.getInstance().getRadiusProxySession(sessionKey);
        if (radiusProxyAuthSession == null) {
            return null;
        }
        RadiusRequest preRequest = radiusProxyAuthSession.getRadiusRequest();
        if (preRequest == null) {
            return null;
        }
        byte code = proxyResponse.getRadiusCode();
        // The reply code is copied to the original request, so the outgoing packet carries the
        // server's decision.
        preRequest.setResponseCode(code);

        // 设置Response Attr
        initResponseSendAttrList(preRequest, proxyResponse);

        // Reset here; deal turns it back on only if the reply carries a Message-Authenticator.
        preRequest.setCheckMessageAuthenticator(false);
        return preRequest;
    }

    /**
     * 组装响应报
     *
     * @param preRequest 请求
     * @param address    目的地址
     * @return 响应报文
     */
    private DatagramPacket buildResponsePacket(RadiusRequest preRequest, InetSocketAddress address) {
        byte[] respMsg = ProxyHandlerHelper.buildSendMsgByRadiusRequest(preRequest);
        // The Response Authenticator is computed over the serialized bytes with the client-side
        // key and written into respMsg, so this step has to follow the build.
        ProxyHandlerHelper.modifyResponseAuthenticator(respMsg, preRequest.getPsk());
        return new DatagramPacket(Unpooled.copiedBuffer(respMsg), address);
    }

    /**
     * 处理代理会话
     *
     * @param lastPacket   是否最后
     * @param sessionKey   当前Session
     * @param proxyResponse 请求体
     * @param packet       响应报文
     */
    private void dealResponseSession(boolean lastPacket, String sessionKey, RadiusRequest proxyResponse
            , DatagramPacket packet) {
        if (lastPacket) {
            // A final reply ends the exchange, so the session is removed.
            RadiusProxyAuthSessionMgr.getInstance().unRegisterSession(sessionKey);
        } else if (null != stateRadiusAttribute) {

            // A continuing reply keeps the session, updated with the new State value, the built
            // packet and the reply.
            RadiusProxyAuthSessionMgr.getInstance()
                    .updateResponseSession(sessionKey, stateRadiusAttribute.getAttributeValue(), packet,
                            proxyResponse);
        } else {
            LOGGER.error("cannot get stateAttr from response.");
        }
    }

    /**
     * 处理响应报文
     *
     * @param proxyResponse 响应请求
     * @param preRequest    请求体
     * @param sessionKey    Session key
     */
    private void dealResponseAuthPacket(RadiusRequest proxyResponse, RadiusRequest preRequest, String sessionKey) {
        proxyResponse.appendAuthProcessStep(620);
        // The handler is picked by reply code and may change preRequest before the authenticators
        // are recomputed.
        ProxyAuthPacket proxyAuthLastPacket = ProxyPacketFactory.getInstance().
                getLastPacketCode(proxyResponse.getRadiusCode());
        proxyAuthLastPacket.dealResponseAuthPacket(proxyResponse, preRequest, sessionKey);
    }

    /**
     * 修改ResponseState字段
     *
     * @param preRequest 请求体
     */
    private void modifyResponseState(RadiusRequestBase preRequest) {
        // A State is added to the reply only when the response carried one. The length byte is the
        // value length plus 2 for the type and length octets.
        if (null != stateRadiusAttribute) {
            // 24: State
            RadiusAttribute state = new RadiusAttribute((byte) 24,
                    (byte) (proxyStateValue.getAttributeValue().length + 2));

            state.setAttributeValue(proxyStateValue.getAttributeValue());
            preRequest.getSendAttributeList().add(state);
        }
    }

    /**
     * 初始化SendAttributeList 并处理MPPE属性
     *
     * @param preRequest    请求体
     * @param proxyResponse 代理response
     */
    private void initResponseSendAttrList(RadiusRequestBase preRequest, RadiusRequestBase proxyResponse) {
        // Copies the reply's attributes into a fresh send list for the original request.
        // Attributes other than Proxy-State, State and MPPE are always copied. Those three kinds
        // are copied only while the counter i is below the Proxy-State count. With one
        // Proxy-State, proxySize is 1, so none of them are forwarded. Every State seen is kept in
        // stateRadiusAttribute, and the last one wins.
        List<RadiusAttribute> sendAttrList = new ArrayList<RadiusAttribute>();
        // 33: Proxy-State
        List<RadiusAttribute> list = proxyResponse.getRecvAttributeByType((byte) 33);

        int proxySize = list.size();
        int i = 1;
        for (RadiusAttribute attr : proxyResponse.getRecvAttributeList()) {
            if (33 != attr.getType() && 24 != attr.getType() && !ProxyHandlerHelper
                    .isMPPEAttribute(attr.getVendorAttributeVendorID(), attr.getVendorAttribyteType())) {
                sendAttrList.add(attr);
            } else {
                if (i < proxySize) {
                    ++i;
                    sendAttrList.add(attr);
                }
            }
            if (24 == attr.getType()) {
                stateRadiusAttribute = attr;
            }
        }

        // Replaces any previous send list on the original request instead of appending to it.
        preRequest.setSendAttributeList(sendAttrList);
    }
}
