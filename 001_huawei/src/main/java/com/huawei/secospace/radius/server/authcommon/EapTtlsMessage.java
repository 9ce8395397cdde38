/*
 * Handles EAP-TTLS packets, type 21, by reusing the EAP-TLS byte layout, flag helpers and fragment
 * state of its parent. Received packets are checked, parsed as TLS and converted with their
 * reassembly state intact. The send path keeps the parent's slicing scheme but measures fragments
 * against the TTLS length limit and stamps type 21. The fragments it returns are plain
 * EapTlsMessage objects. getTtlsVersion reads the version bits from the flags byte.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.radius.common.EapMsgLengthPro;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Eap-Ttls协议消息处理类
 * 消息格式为:
 * |Eap Code|Eap Id|Eap Len| Eap Type |Eap Ttls flags|Eap Ttls Len|Eap Ttls Value
 * |1 byte  |1 byte|2 bytes|  1 byte  |     1 byte   |  4 bytes   |       n
 * 针对没有分片消息，消息格式为：
 * |Eap Code|Eap Id |    Eap Len  | Eap Type | Eap Ttls flags |  Eap Ttls Value|
 * |1 byte  |1 byte |      2 bytes|  1 byte  |    1 byte      |    n	   |
 *
 */
public class EapTtlsMessage extends EapTlsMessage
{
    /**
     * 日志类.
     */
    private static final Logger LOG = LoggerFactory.getLogger(EapTtlsMessage.class);

    private static final int NUM2 = 2;
    
    private static final int NUM_0X07 = 0x07;
    
    /**
     * 构造EapTtls Start消息.
     *
     * @param identifier 标识
     * @return EapMessage TTLS Start报文
     */
    public static EapMessage buildTtlsStart(byte identifier)
    {
        // The packet is the TLS Start with the type changed to 21, so the S bit is unchanged.
        EapMessage message = buildEapTlsStart(identifier);
        message.setEapType((byte) 21);
        return message;
    }
    
    /**
     * 根据EapTlsMessage生成EapTtlsMessage.
     *
     * @param tlsMsg tlsMsg消息
     * @return EapTtlsMessage 设置type为21的Eap消息，其他与TLS消息一样
     */
    public static EapTtlsMessage buildFromEapTlsMessage(EapTlsMessage tlsMsg)
    {
        EapTtlsMessage ttlsMsg = new EapTtlsMessage();
        
        // Every send and receive state field is copied, so a partly sent or partly reassembled TLS
        // message continues as TTLS. Only the type byte is then rewritten to 21.
        ttlsMsg.hasMoreData = tlsMsg.hasMoreData;
        ttlsMsg.isRecvState = tlsMsg.isRecvState;
        ttlsMsg.message = tlsMsg.getMessage();
        ttlsMsg.needFragment = tlsMsg.needFragment;
        ttlsMsg.needMoreFragment = tlsMsg.needMoreFragment;
        ttlsMsg.recvPosition = tlsMsg.recvPosition;
        ttlsMsg.sendPosition = tlsMsg.sendPosition;
        
        ttlsMsg.setEapType((byte) 21);
        return ttlsMsg;
    }
    
    /**
     * 从接收到的消息中构造一个EapTtlsMessage消息.
     *
     * @param message 收到的EAP消息
     * @return EapTtlsMessage 构造的EapTtlsMessage <br>
     */
    public static EapTtlsMessage buildFromRecvMessage(EapMessage message)
    {
        // The packet needs an EAP length of at least 6 and type 21 or 13; anything else gives
        // null.
        if (!ttlsMessageVerify(message))
        {
            LOG.debug("peapMessageVerify fail.");
            return null;
        }
        EapTlsMessage tlsMsg = EapTlsMessage.buildFromRecvMessage(message);
        return EapTtlsMessage.buildFromEapTlsMessage(tlsMsg);
    }
    
    /**
     * 获取要发送的消息.
     *
     * @param identifier 标识
     * @return EapMessage <br>
     */
    @Override
    public EapMessage getSendEapMessage(byte identifier)
    {
        if (!needFragment)
        {
            setEapIdentifier(identifier);
            cleanFlag();
            return this;
        }
        else
        {
            // The limit comes from the TTLS setting, and each fragment carries type 21. Otherwise
            // the steps and sendPosition bookkeeping match the parent.
            int eapTlsLength = EapMsgLengthPro.getTtlsLen();
            if (sendPosition == 0 && (message.length > eapTlsLength))
            {
                byte[] value = new byte[eapTlsLength];
                System.arraycopy(message, sendPosition, value, 0,
                        value.length);
                EapTlsMessage msg = new EapTlsMessage();
                msg.setMessage(value);
                msg.setEapLength((short) value.length);
                msg.setEapCode((byte) 1);
                msg.setEapType((byte) 21);
                msg.setEapIdentifier(identifier);
                msg.cleanFlag();
                msg.setLengthFlag();
                msg.setMoreFlag();
                
                sendPosition += value.length;
                return msg;
            }
            else if (sendPosition == 0)
            {
                byte[] value = new byte[message.length / 2];
                System.arraycopy(message, sendPosition, value, 0,
                        value.length);
                EapTlsMessage msg = new EapTlsMessage();
                msg.setMessage(value);
                msg.setEapLength((short) value.length);
                msg.setEapCode((byte) 1);
                msg.setEapType((byte) 21);
                msg.setEapIdentifier(identifier);
                msg.cleanFlag();
                msg.setLengthFlag();
                msg.setMoreFlag();
                
                sendPosition += value.length;
                return msg;
            }
            
            // Equivalent to the parent's test: the remaining bytes fit once a 6-byte header is
            // added.
            if ((message.length - sendPosition) <= eapTlsLength - 6)
            {
                return getLastEapMessage(identifier);
            }
            
            return getCommonEapMessage(identifier, eapTlsLength);
        }
    }
    
    /**
     * These private helpers are separate from the parent's private ones of the same name; the
     * parent's send path still calls its own, which stamp type 13.
     */
    private EapMessage getLastEapMessage(byte identifier)
    {
        byte[] value = new byte[message.length - this.sendPosition + 6];
        System.arraycopy(message, sendPosition, value, 6,
                value.length - 6);
        EapTlsMessage msg = new EapTlsMessage();
        msg.setMessage(value);
        msg.setEapLength((short) value.length);
        msg.setEapCode((byte) 1);
        msg.setEapType((byte) 21);
        msg.setEapIdentifier(identifier);
        msg.cleanFlag();
        hasMoreData = false;
        return msg;
    }
    
    private EapMessage getCommonEapMessage(byte identifier, int eapTlsLength)
    {
        byte[] value = new byte[eapTlsLength];
        System.arraycopy(message, sendPosition, value, 6,
                value.length - 6);
        EapTlsMessage msg = new EapTlsMessage();
        msg.setMessage(value);
        msg.setEapLength((short) value.length);
        msg.setEapCode((byte) 1);
        msg.setEapType((byte) 21);
        msg.setEapIdentifier(identifier);
        msg.cleanFlag();
        msg.setMoreFlag();
        sendPosition += value.length - 6;
        return msg;
    }
    
    // 消息校验
    private static boolean ttlsMessageVerify(EapMessage message)
    {
        if (message.getEapLength() < 6)
        {
            return false;
        }
        return message.getEapType() == 21
                || message.getEapType() == 13;
    }
    
    public byte getTtlsVersion()
    {
        // The version is the low 3 bits of the flags byte; for example, flags 0x21 give version 1.
        byte version = message[5];
        version &= NUM_0X07;
        return version;
    }
}
