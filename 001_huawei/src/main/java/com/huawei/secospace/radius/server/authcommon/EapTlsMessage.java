/*
 * Holds one EAP-TLS packet as raw bytes: the EAP header (code, id, 2-byte length, type), a flags
 * byte at offset 5, an optional 4-byte total TLS length at offset 6 and then TLS data. On receive,
 * buildFromRecvMessage starts reassembly from a first fragment and appendTlsMessage adds later
 * fragments to the same buffer, tracked by recvPosition and needMoreFragment. On send,
 * buildForSendMessageNoEapTlsHead wraps raw TLS data. Repeated getSendEapMessage calls then slice
 * it into fragments no larger than the configured TLS length, tracked by sendPosition, until
 * hasMoreData turns false. The flag bits used are 0x80 (length included), 0x40 (more fragments)
 * and 0x20 (start).
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.radius.common.EapMsgLengthPro;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Eap-Tls协议消息处理类
 * 消息格式为：
 * |Eap Code|Eap Id |    Eap Len   | Eap Type | Eap Tls flags |Eap Tls Len|Eap Tls Value
 * |1 byte  |1 byte |	 2 bytes	|  1 byte  |    1 byte	   |  4 bytes  |	   n	  |
 * 针对没有分片消息，消息格式为：
 * |Eap Code|Eap Id |    Eap Len   | Eap Type | Eap Tls flags |  Eap Tls Value|
 * |1 byte  |1 byte |	 2 bytes	|  1 byte  |    1 byte	   |    n	   |
 *
 */
public class EapTlsMessage extends EapMessage
{
    /**
     * 日志类.
     */
    private static final Logger LOG = LoggerFactory.getLogger(EapTlsMessage.class);
    
    /**
     * 常量2.
     */
    private static final int NUM2 = 2;
    
    /**
     * 已处理长度.
     */
    protected int recvPosition = 0;
    
    /**
     * 已发送长度.
     */
    protected int sendPosition = 0;
    
    /**
     * 是否需要更多的数据.
     */
    protected boolean needMoreFragment = false;
    
    /**
     * 是否有更多的数据要发送.
     */
    protected boolean hasMoreData = false;
    
    /**
     * 是否是收到的数据.
     */
    protected boolean isRecvState = false;
    
    /**
     * 是否需要分片.
     */
    protected boolean needFragment = false;
    
    /**
     * 构造EapTlsStart报文.
     *
     * @param identifier eap标识
     * @return EapMessage <br>
     */
    public static EapMessage buildEapTlsStart(byte identifier)
    {
        // Six bytes hold the EAP header plus the flags byte, with no TLS length and no data; 0x20
        // in the flags byte is the Start bit.
        byte[] value = new byte[6];
        value[5] |= 0x20;
        
        EapMessage message = EapMessage.buildForSendValueWithHead(value);
        message.setEapCode((byte) 1);
        message.setEapType((byte) 13);
        message.setEapIdentifier(identifier);
        return message;
    }
    
    /**
     * 判断有无length信息.
     *
     * @return boolean true有，false无 <br>
     */
    public boolean hasLengthFlag()
    {
        // Arrays shorter than 6 bytes have no flags byte, so they report no flag; a null message
        // also falls through to false.
        if (message != null && message.length < 6)
        {
            return false;
        }
        // The byte is sign-extended before the mask, so the result is nonzero only when bit 7 (the
        // length-included bit) is set.
        return message != null && (message[5] & 0xffffff80) != 0;
    }
    
    /**
     * 判断是否有more信息.
     *
     * @return boolean 有无more信息 <br>
     */
    public boolean hasMoreFlag()
    {
        if (message != null && message.length < 6)
        {
            return false;
        }
        return message != null && (message[5] & 0x40) != 0;
    }
    
    /**
     * 判断是否有star信息.
     *
     * @return boolean 有无Star信息 <br>
     */
    public boolean hasStartFlag()
    {
        if (message != null && message.length < 6)
        {
            return false;
        }
        return message != null && (message[5] & 0x20) != 0;
    }
    
    /**
     * 根据收到的报文构建.
     *
     * @param message 收到的请求消息
     * @return EapTlsMessage <br>
     */
    public static EapTlsMessage buildFromRecvMessage(EapMessage message)
    {
        EapTlsMessage msg = new EapTlsMessage();
        msg.setMessage(message.getMessage());
        msg.isRecvState = true;
        
        // Reassembly starts only from a fragment carrying both the length and more bits.
        // recvPosition is set to the whole received array, so later fragments are appended after
        // this fragment's header, its 4-byte total length and its first data chunk.
        if (msg.hasLengthFlag())
        {
            if (msg.hasMoreFlag())
            {
                msg.needMoreFragment = true;
                msg.recvPosition = msg.message.length;
            }
        }
        
        return msg;
    }
    
    /**
     * 判断是否是TlsNull.
     *
     * @return boolean 是否是TlsNull <br>
     */
    public boolean isTlsNull()
    {
        // An EAP length of 6 with every flag clear is the empty form that buildTlsNull builds.
        if (getEapLength() != 6)
        {
            return false;
        }
        return message[5] == 0;
    }
    
    /**
     * 获取全部消息的长度.
     *
     * @return int 消息的长度 <br>
     */
    public int getFullLength()
    {
        // Reads the 4-byte total TLS length at offset 6; this is meaningful only when the length
        // bit is set.
        return RadiusRequestBaseStaticHandler.getInt(message, 6);
    }
    
    /**
     * 清除Flag.
     */
    public void cleanFlag()
    {
        // Clears every bit of the flags byte, including the low bits, not just the L, M and S
        // bits.
        message[5] = 0;
    }
    
    /**
     * 获取要发送的Eap消息.
     *
     * @param identifier 标识
     * @return EapMessage <br>
     */
    public EapMessage getSendEapMessage(byte identifier)
    {
        // An unfragmented message is sent as this same object, with only the identifier and the
        // flags changed.
        if (!needFragment)
        {
            setEapIdentifier(identifier);
            cleanFlag();
            return this;
        }
        else
        {
            // Example with a limit of 1000 and 2500 TLS bytes, giving a 2510-byte buffer. The
            // first call sends bytes 0..999 and sets sendPosition to 1000. The second call sends a
            // 1000-byte fragment holding 994 data bytes and sets sendPosition to 1994. The last
            // 516 bytes plus 6 is 522, which fits, so the third call sends them.
            int eapTlsLength = EapMsgLengthPro.getTlsLen();
            if (sendPosition == 0 && message.length > eapTlsLength)
            {
                // The buffer already starts with the 10-byte header from
                // buildForSendMessageNoEapTlsHead, so the first limit bytes are copied as-is and
                // their header fields are rewritten. sendPosition counts raw buffer bytes, so the
                // next slice resumes right after them.
                byte[] value = new byte[eapTlsLength];
                System.arraycopy(message, sendPosition, value, 0,
                        value.length);
                EapTlsMessage msg = new EapTlsMessage();
                msg.message = value;
                
                msg.setEapLength((short) value.length);
                msg.setEapCode((byte) 1);
                msg.setEapType((byte) 13);
                msg.setEapIdentifier(identifier);
                msg.cleanFlag();
                msg.setLengthFlag();
                msg.setMoreFlag();
                
                sendPosition += value.length;
                return msg;
            }
            
            if (sendPosition == 0 && message.length <= eapTlsLength)
            {
                // This branch is reached when needFragment is set but the buffer does not exceed
                // the limit; it sends the first half, for example a 400-byte buffer gives a
                // 200-byte fragment with the L and M bits set.
                byte[] value = new byte[message.length / 2];
                System.arraycopy(message, sendPosition, value, 0,
                        value.length);
                EapTlsMessage msg = new EapTlsMessage();
                msg.message = value;
                msg.setEapLength((short) value.length);
                msg.setEapCode((byte) 1);
                msg.setEapType((byte) 13);
                msg.setEapIdentifier(identifier);
                msg.cleanFlag();
                msg.setLengthFlag();
                msg.setMoreFlag();
                
                sendPosition += value.length;
                return msg;
            }
            
            // The remaining bytes plus a new 6-byte header fit into one packet, so this is the
            // last fragment.
            if ((message.length - sendPosition) + 6 <= eapTlsLength)
            {
                return getLastEapMessage(identifier);
            }
            
            return getCommonEapMessage(identifier, eapTlsLength);
        }
    }
    
    
    private EapMessage getLastEapMessage(byte identifier)
    {
        // The last fragment has a 6-byte header, the remaining bytes and all flags cleared.
        // sendPosition is not advanced; hasMoreData turning false is what tells callers to stop.
        byte[] value = new byte[message.length - this.sendPosition + 6];
        System.arraycopy(message, sendPosition, value, 6,
                value.length - 6);
        EapTlsMessage msg = new EapTlsMessage();
        msg.message = value;
        
        msg.setEapLength((short) value.length);
        msg.setEapCode((byte) 1);
        msg.setEapType((byte) 13);
        msg.setEapIdentifier(identifier);
        msg.cleanFlag();
        hasMoreData = false;
        return msg;
    }
    
    
    private EapMessage getCommonEapMessage(byte identifier, int eapTlsLength)
    {
        // A middle fragment carries limit minus 6 data bytes behind a fresh 6-byte header, with
        // only the more bit set and no total length. sendPosition advances by the data bytes
        // alone.
        byte[] value = new byte[eapTlsLength];
        System.arraycopy(message, sendPosition, value, 6,
                value.length - 6);
        EapTlsMessage msg = new EapTlsMessage();
        msg.message = value;
        
        msg.setEapLength((short) value.length);
        msg.setEapCode((byte) 1);
        msg.setEapType((byte) 13);
        msg.setEapIdentifier(identifier);
        msg.cleanFlag();
        msg.setMoreFlag();
        
        sendPosition += value.length - 6;
        return msg;
    }
    
    /**
     * 设置more信息.
     */
    protected void setMoreFlag()
    {
        message[5] |= 0x40;
    }
    
    /**
     * 设置Length长度信息.
     */
    protected void setLengthFlag()
    {
        // The compound assignment narrows back to a byte, so only bit 0x80 is set.
        message[5] |= 0xffffff80;
    }
    
    /**
     * 是否有更多的数据要处理.
     *
     * @return boolean 是否有更多的数据要处理 <br>
     */
    public boolean isHasMoreData()
    {
        return hasMoreData;
    }
    
    /**
     * 是否需要获取更多的分片数据.
     *
     * @return boolean true需要更多数据，false无需更多分片 <br>
     */
    public boolean isNeedMoreFragment()
    {
        return needMoreFragment;
    }
    
    /**
     * 组合分片消息处理.
     *
     * @param recv 收到的新消息
     */
    public void appendTlsMessage(EapTlsMessage recv)
    {
        // Fragments with the length bit carry a 4-byte total length after the 6-byte header, so
        // their data starts at 10.
        int index = 0;
        if (recv.hasLengthFlag())
        {
            index = 10;
        }
        else
        {
            index = 6;
        }
        
        // Bytes beyond the declared EAP length are ignored, and a fragment with a null array
        // copies nothing.
        int end = recv.message == null ? 0 : Math.min(recv.getEapLength(), recv.message.length);
        int length = end - index;
        if (length > 0)
        {
            // The buffer grows to fit, for example recvPosition 1000 plus a 1006-byte fragment
            // without the length bit grows it to 2000 and copies 1000 bytes.
            if (recvPosition + length > message.length)
            {
                message = Arrays.copyOf(message, recvPosition + length);
            }
            System.arraycopy(recv.message, index, message, recvPosition,
                    length);
            recvPosition += length;
        }
        
        // Only a fragment without the more bit ends reassembly; fragments in between keep
        // needMoreFragment as it is.
        if (!recv.hasMoreFlag())
        {
            this.needMoreFragment = false;
        }
    }
    
    /**
     * 构造EapTlsNull报文.
     *
     * @param identifier eap标识
     * @return EapMessage EAP-TLS-NULL报文 <br>
     */
    public static EapMessage buildTlsNull(byte identifier)
    {
        // All six bytes stay zero apart from the header fields set below: no flags and no data,
        // which isTlsNull recognizes.
        byte[] value = new byte[6];
        
        EapMessage message = EapMessage.buildForSendValueWithHead(value);
        message.setEapCode((byte) 1);
        message.setEapType((byte) 13);
        message.setEapIdentifier(identifier);
        return message;
    }
    
    /**
     * 是否需要做分片处理.
     *
     * @return boolean 是否需要分片 <br>
     */
    public boolean isNeedFragment()
    {
        return this.needFragment;
    }
    
    /**
     * 获取TLS的Value值.
     *
     * @return byte[] Value的Bytes字节数组 <br>
     */
    public byte[] getEapTlsValue()
    {
        // The size comes from the array length, not the declared EAP length, and the 10 or 6 bytes
        // of header before the data are skipped.
        byte[] result = new byte[getEapTlsValueLength()];
        
        if (hasLengthFlag())
        {
            System.arraycopy(message, 10, result, 0, result.length);
        }
        else
        {
            System.arraycopy(message, 6, result, 0, result.length);
        }
        return result;
    }
    
    
    private int getEapTlsValueLength()
    {
        if (hasLengthFlag())
        {
            return message.length - 10;
        }
        return message.length - 6;
    }
    
    
    /**
     * 根据TLS消息Data构建待发送EAP消息，该方法会自动填充EAP和TLS报文头.
     *
     * @param tlsMsg tlsMsg消息
     * @return EapTlsMessage TLS <br>
     */
    public static EapTlsMessage buildForSendMessageNoEapTlsHead(byte[] tlsMsg)
    {
        // Null or empty input yields null rather than a message, so callers must check the result.
        if (tlsMsg == null || tlsMsg.length == 0)
        {
            LOG.debug("input value = null or value.length = 0.");
            return null;
        }
    
        EapTlsMessage eapMsg = new EapTlsMessage();
    
        // Data larger than the TLS limit gets a 10-byte header with the length and more bits and
        // the total length. It is flagged so that getSendEapMessage slices it; the identifier is
        // set later, per fragment.
        if (tlsMsg.length > EapMsgLengthPro.getTlsLen())
        {
            // 需要分包
            eapMsg.message = new byte[tlsMsg.length + 10];
        
            // 填充Eap+TLS头
            System.arraycopy(tlsMsg, 0, eapMsg.message, 10, tlsMsg.length);
            eapMsg.setLengthFlag();
            eapMsg.setMoreFlag();
            eapMsg.setFullLength(tlsMsg.length);
        
            eapMsg.needFragment = true;
            eapMsg.hasMoreData = true;
        
            eapMsg.setEapLength((short) eapMsg.message.length);
            eapMsg.setEapType((byte) 13);
            eapMsg.setEapCode((byte) 1);
        }
        else
        {
            // 不需要分包
            eapMsg.message = new byte[tlsMsg.length + 6];
        
            // 填充Eap+TLS头
            System.arraycopy(tlsMsg, 0, eapMsg.message, 6, tlsMsg.length);
        
            // Data within the limit gets a 6-byte header with flags zero and is sent whole by
            // getSendEapMessage.
            eapMsg.needFragment = false;
            eapMsg.hasMoreData = false;
        
            eapMsg.setEapLength((short) eapMsg.message.length);
            eapMsg.setEapType((byte) 13);
            eapMsg.setEapCode((byte) 1);
        }
    
        eapMsg.isRecvState = false;
    
        return eapMsg;
    }
    
    
    private void setFullLength(int length)
    {
        // Stores the total TLS data length in the 4 bytes at offset 6, right after the flags byte.
        RadiusRequestBaseStaticHandler.setInt(message, 6, length);
    }
}
