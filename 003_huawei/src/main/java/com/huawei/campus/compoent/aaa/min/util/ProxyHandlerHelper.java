/*
 * Helpers for a RADIUS proxy that rebuild a received request into an outgoing packet, sign it and
 * forward it. initRequestSendAttrList fills the request's send list. modifyMessageAuthenticator
 * and buildSendMsgByRadiusRequest both read that list, together with the identifier, the received
 * authenticator and calcRadiusLength, so the list must be settled before either one runs.
 * modifyResponseAuthenticator overwrites bytes 4 to 19 of a finished message with an MD5 over the
 * message and a secret. The MPPE methods decrypt a vendor key with one secret and encrypt it again
 * with another, and resend forwards a session's stored packet through the request's Netty channel.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.campus.radius.proxy.RadiusProxySession;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.enterprise.naas.persistence.hibernate.util.Validator;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.secospace.radius.common.RadiusAttribute;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.socket.DatagramPacket;

import java.net.InetSocketAddress;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RADIUS代理报文处理工具类
 */
public final class ProxyHandlerHelper {
    private static final Logger log = LoggerFactory.getLogger(ProxyHandlerHelper.class);

    /**
     * Sixteen zero bytes fed into the HMAC in place of the value of a type-80 attribute, so the
     * digest covers a zeroed field that is then filled with the result.
     */
    private static final byte[] ZERO_AUTHENTICATOR = new byte[16];

    private static final int NUMBER_TWO = 2;

    /**
     * Offset of the two salt bytes inside the vendor attribute bytes; the 48 key bytes follow from
     * offset 10, which makes the attribute 58 bytes long.
     */
    private static final int NUMBER_EIGHT = 8;

    /**
     * Subtracted from the 58-byte attribute length to give the vendor length byte: 58 - 6 = 52.
     */
    private static final int NUMBER_SIX = 6;

    private static final int NUMBER_0XFF = 0xFF;

    private ProxyHandlerHelper() {
    }

    /**
     * modifyResponseAuthenticator
     *
     * @param msg msg
     * @param psk psk
     */
    public static void modifyResponseAuthenticator(byte[] msg, byte[] psk) {
        // The digest is MD5 over the whole message followed by the key, so bytes 4 to 19 are
        // hashed with their current content before they are replaced; whatever should be signed
        // there must already be in place.
        byte[] authenticator = calcMD5(msg, psk);

        // Bytes 4 to 19 are the RADIUS authenticator field, so msg must be at least 20 bytes long.
        System.arraycopy(authenticator, 0, msg, 4, 16);
    }

    /**
     * calcMD5
     *
     * @param data data
     * @param key key
     * @return byte
     */
    public static byte[] calcMD5(byte[] data, byte[] key) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(data);
            md5.update(key);
            return md5.digest();
        } catch (NoSuchAlgorithmException e) {
            log.error("", e);
            // If no MD5 provider exists, the error is logged and an empty array is returned
            // instead of an exception being thrown.
            return new byte[0];
        }
    }

    /**
     *判断是否加密属性
     *
     * @param vendorId vendorId
     * @param vendorType vendorType
     * @return true or false
     */
    public static boolean isMPPEAttribute(int vendorId, int vendorType) {
        // True only for vendor 311 combined with vendor type 16 or 17; any other vendor or type
        // gives false.
        return 311 == vendorId
            && (16 == vendorType
            || 17 == vendorType);

    }

    /**
     * 获取请求中所有的proxyState
     *
     * @param request request
     * @return Proxy-State属性列表
     */
    public static List<RadiusAttribute> getAllProxyState(RadiusRequestBase request) {
        // Reads the received attributes, so changes made to the send list do not show up here.
        return request.getRecvAttributeByType((byte) 33);
    }

    /**
     * 去掉State属性（类型24），初始化发送的属性
     *
     * @param request request
     */
    public static void initRequestSendAttrList(RadiusRequestBase request) {
        // Builds a new list instead of editing the received one, which keeps the order and drops
        // only type 24; for example, received types 1, 24, 33 give a send list of 1, 33.
        List<RadiusAttribute> sendAttrList = new ArrayList<>();
        for (RadiusAttribute attr : request.getRecvAttributeList()) {
            if (24 == attr.getType()) {
                continue;
            }
            sendAttrList.add(attr);
        }
        request.setSendAttributeList(sendAttrList);
    }

    /**
     * 根据请求报文组装新的报文
     *
     * @param request  request
     * @return byte
     */
    public static byte[] buildSendMsgByRadiusRequest(RadiusRequestBase request) {
        // calcRadiusLength must equal the 20 header bytes plus the lengths of the send attributes,
        // or the copies below run past the end of the array.
        int length = request.calcRadiusLength();
        byte[] msg = new byte[length];

        // set code
        msg[0] = request.getResponseCode();

        // set identifier
        msg[1] = request.getRadiusIdentifier();

        // set length
        RadiusRequestBaseStaticHandler.setShort(msg, 2, length);

        // set Authenticator
        byte[] authenticator = request.getRecvAuthenticator();
        // A 16-byte authenticator fills bytes 4 to 19, so the attributes start at offset 20.
        System.arraycopy(authenticator, 0, msg, 4, authenticator.length);

        // set RadiusAttributes
        List<RadiusAttribute> attrList = request.getSendAttributeList();
        int attrSize = request.getSendAttributeList().size();
        // Attributes are packed one after another: with lengths 6 and 18, the first takes bytes 20
        // to 25 and the second bytes 26 to 43.
        int offset = 20;
        for (int i = 0; i < attrSize; i++) {
            RadiusAttribute attr = attrList.get(i);

            // A null entry is logged and skipped without moving the offset, so the next attribute
            // takes its place.
            if (null == attr) {
                log.error("RadiusAttribute attr is null");
                continue;
            }

            byte[] attrValue = attr.getAttributeByte();
            int attrLength = attr.getLength();
            // getLength sets how many bytes are copied, so it must not exceed the length of
            // getAttributeByte.
            System.arraycopy(attrValue, 0, msg, offset, attrLength);

            offset += attrLength;
        }

        return msg;
    }

    /**
     * Encodes the low 16 bits of value in big-endian order: 300 (0x012C) gives {0x01, 0x2C}, and
     * any higher bits are dropped.
     */
    private static byte[] toByteArray(int value) {
        byte[] tmp = new byte[2];
        int pos = 0;
        for (int i = 0; i < 2; i++) {
            pos = 1 - i;
            tmp[pos] = (byte) ((value >> (i * 8)) & 0xFF);
        }
        return tmp;
    }

    /**
     * Computes HMAC-MD5 keyed by psk over the given code, the identifier, a two-byte length, the
     * received authenticator and the send attributes, then stores the result in the send list's
     * type-80 attribute. Nothing happens unless the request asks for the check. Because the length
     * and the attributes come from the send list, that list must be final before this runs.
     */
    public static void modifyMessageAuthenticator(RadiusRequestBase request, byte[] psk, byte code) {
        if (!request.isCheckMessageAuthenticator()) {
            return;
        }

        try {
            Mac mac = Mac.getInstance("HmacMD5");
            SecretKeySpec sks = new SecretKeySpec(psk, "HmacMD5");
            mac.init(sks);
            // The inputs are fed in wire order: code, identifier, length, authenticator, then
            // attributes.
            mac.update(code);
            mac.update(request.getRadiusIdentifier());
            mac.update(toByteArray(request.calcRadiusLength()));
            mac.update(request.getRecvAuthenticator());

            List<RadiusAttribute> attributes = request.getSendAttributeList();
            updateMacRadiusAttr(mac, attributes);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            // When the algorithm is missing or the key is rejected, the error is logged and the
            // type-80 attribute keeps its previous value.
            log.error("Calculate radius Message-Authenticator attribute failed.", e);
        }
    }

    /**
     * Feeds each attribute as type, length and value. A type-80 attribute is fed as type 80,
     * length 18 and sixteen zero bytes, and is remembered so the digest can be written into it. If
     * there are several, each is zeroed in the input and the last one receives the digest; if
     * there are none, the digest is never taken.
     */
    private static void updateMacRadiusAttr(Mac mac, List<RadiusAttribute> attributes) {
        RadiusAttribute messageAuthenticator = null;
        if (CollectionUtils.isNotEmpty(attributes)) {
            for (RadiusAttribute attribute : attributes) {
                if (attribute.getType() == 80) {
                    mac.update((byte) 80);
                    mac.update((byte) 18);
                    mac.update(ZERO_AUTHENTICATOR);

                    messageAuthenticator = attribute;
                } else {
                    mac.update(attribute.getType());
                    // The length byte is the size of the full attribute bytes cast to a byte,
                    // while only getAttributeValue is hashed after it.
                    mac.update((byte) attribute.getAttributeByte().length);
                    mac.update(attribute.getAttributeValue());
                }
            }
        }

        if (messageAuthenticator != null) {
            messageAuthenticator.setAttributeValue(mac.doFinal());
        }
    }

    /**
     * writeAndFlush queues the write and returns without waiting for it to complete.
     */
    public static void sendPacket(ChannelHandlerContext context, DatagramPacket packet) {
        context.writeAndFlush(packet);
    }

    /**
     * 重新发送
     *
     * @param radiusProxySession radiusProxySession
     * @param request radiusRequest
     */
    public static void resend(RadiusProxySession radiusProxySession, RadiusRequestBase request) {
        // Status 0 sends a fresh copy of the stored packet's bytes to the session's current
        // server. Any other status sends the stored packet object itself, to the address it
        // already holds. In the first branch, copying keeps the stored buffer out of the channel,
        // and the destination follows getCurrentServer.
        if (0 == radiusProxySession.getStatus().get()) {
            // The port is stored as a string and parsed here; a non-numeric value throws
            // NumberFormatException, which is not caught.
            InetSocketAddress destAddr = new InetSocketAddress(
                radiusProxySession.getCurrentServer().getIp(),
                Integer.parseInt(radiusProxySession.getCurrentServer().getPort())
            );
            DatagramPacket packet = new DatagramPacket(
                Unpooled.copiedBuffer(
                    ByteBufUtil.getBytes(radiusProxySession.getPacket().content())
                ), destAddr
            );
            request.getChannelHandlerContext().writeAndFlush(packet);
            log.info("resend packet success");
        } else {
            sendPacket(request.getChannelHandlerContext(), radiusProxySession.getPacket());
        }
    }

    /**
     * 为代理转发请求构造Microsoft Vendor-Specific属性（MS-MPPE密钥，参照RFC2548）
     *
     * @param type 属性类型，SendKey或者RecvKey
     * @param proxySecret 认证请求发往后方服务器使用的共享密钥
     * @param shareSecret 认证结果返回代理设备使用的共享密钥
     * @param authenticator 认证结果返回代理设备使用的authenticator
     * @param mppeRadiusAttribute 认证服务器返回的Microsoft Vendor-Specific属性
     * @return 转发给代理设备的Vendor-Specific属性
     */
    public static RadiusAttribute createMSMppeKeyAttributeForProxy(byte type, byte[] proxySecret, byte[] shareSecret,
        byte[] authenticator, RadiusAttribute mppeRadiusAttribute) {
        // Layout of the 58 bytes: 0-1 left zero, vendor id 311 written from offset 2, vendor type
        // at 6, vendor length 52 at 7, salt at 8-9, and the 48 re-encrypted key bytes at 10-57.
        // The salt is read from offset 8 of the incoming attribute bytes, so those use the same
        // layout.
        byte[] value = new byte[58];
        byte[] salt = new byte[2];
        System.arraycopy(mppeRadiusAttribute.getAttributeByte(), NUMBER_EIGHT, salt, 0, salt.length);
        byte[] tmp = makeMppeTunnelPasswordForRadiusProxy(mppeRadiusAttribute, proxySecret, shareSecret, authenticator,
            salt);
        // An empty result means decryption or re-encryption failed. The key bytes then stay zero,
        // while the header and salt are still filled in.
        if (0 != tmp.length) {
            System.arraycopy(tmp, 0, value, 10, 48);
        }
        // 填充salt and type
        System.arraycopy(salt, 0, value, 8, salt.length);
        value[6] = type;
        value[7] = (byte) (value.length - NUMBER_SIX);

        // 设置Vendor ID
        RadiusRequestBaseStaticHandler.setInt(value, 2, 311);
        // Type 26 is set after construction; a length of 58 fits in a signed byte.
        RadiusAttribute attr = new RadiusAttribute(value, 0, (byte) value.length);
        attr.setType((byte) 26);
        return attr;
    }

    /**
     * 用proxySecret解密MPPE密钥，再用shareSecret重新加密（参照RFC2548）
     *
     * @param mppeRadiusAttribute 认证服务器返回的Microsoft Vendor-Specific属性
     * @param proxySecret 认证请求发往后方服务器使用的共享密钥
     * @param shareSecret 认证结果返回代理设备使用的共享密钥
     * @param authenticator 认证结果返回代理设备使用的authenticator
     * @param salt 从mppeRadiusAttribute中获取
     * @return 重新加密后的密钥数据，失败时返回空数组
     */
    public static byte[] makeMppeTunnelPasswordForRadiusProxy(RadiusAttribute mppeRadiusAttribute, byte[] proxySecret,
        byte[] shareSecret, byte[] authenticator, byte[] salt) {
        try {
            MessageDigest mD5 = MessageDigest.getInstance("MD5");
            // 从属性中抽取加密数据
            byte[] mppeTunnelPassword = new byte[48];
            // The encrypted key is expected at bytes 10 to 57; a shorter attribute makes this copy
            // throw IndexOutOfBoundsException, which is not caught here.
            System.arraycopy(mppeRadiusAttribute.getAttributeByte(), 10, mppeTunnelPassword, 0, 48);

            // 参数校验
            validatorParameter(mppeTunnelPassword, proxySecret, salt, authenticator);

            // ********以下为解密proxySecret 步骤
            byte[] mppeKey = new byte[48];
            // Decryption walks three 16-byte blocks. b1 = MD5(proxySecret + authenticator + salt)
            // and p1 = c1 XOR b1; then b2 = MD5(proxySecret + c1) and p2 = c2 XOR b2; then b3 =
            // MD5(proxySecret + c2) and p3 = c3 XOR b3. Each block's key depends on the previous
            // ciphertext block.
            byte[] tmp = firstCalculation(mD5, proxySecret, authenticator, salt);
            for (int j = 0; j < tmp.length; j++) {
                mppeKey[j] = (byte) (tmp[j] ^ mppeTunnelPassword[j]);
            }
            tmp = secondCalculation(mD5, proxySecret, mppeTunnelPassword, 0, tmp.length);
            for (int j = 0; j < tmp.length; j++) {
                mppeKey[tmp.length + j] = (byte) (tmp[j] ^ mppeTunnelPassword[tmp.length + j]);
            }
            // The last two arguments become an offset and a length for MessageDigest.update, so
            // 16, 16 selects ciphertext bytes 16 to 31.
            tmp = thirdCalculation(mD5, proxySecret, mppeTunnelPassword, tmp.length, tmp.length);
            for (int j = 0; j < tmp.length; j++) {
                mppeKey[2 * tmp.length + j] = (byte) (tmp[j] ^ mppeTunnelPassword[2 * tmp.length + j]);
            }

            // **********以下为加密shareSecret步骤
            byte[] out = new byte[48];
            // Re-encryption repeats the chain with shareSecret, but each next key is hashed from
            // the output block just written, so each block of out must be filled before the
            // following digest is taken.
            tmp = firstCalculation(mD5, shareSecret, authenticator, salt);
            for (int j = 0; j < tmp.length; j++) {
                out[j] = (byte) (tmp[j] ^ mppeKey[j]);
            }
            tmp = secondCalculation(mD5, shareSecret, out, 0, tmp.length);
            for (int j = 0; j < tmp.length; j++) {
                out[tmp.length + j] = (byte) (tmp[j] ^ mppeKey[tmp.length + j]);
            }
            mD5.reset();
            mD5.update(shareSecret);
            mD5.update(out, tmp.length, tmp.length);
            tmp = thirdCalculation(mD5, shareSecret, out, tmp.length, tmp.length);
            for (int j = 0; j < tmp.length; j++) {
                out[2 * tmp.length + j] = (byte) (tmp[j] ^ mppeKey[2 * tmp.length + j]);
            }

            // Three 16-byte blocks, matching the MD5 output size.
            return out;
        } catch (ValidatorException | NoSuchAlgorithmException e) {
            // Only the exception message is logged.
            log.error("ValidatorException error. error reason is {}", e.getMessage());
            return new byte[0];
        }
    }

    /**
     * Any value that Validator.checkParmIsNull rejects surfaces as ValidatorException, which the
     * caller turns into an empty array.
     */
    private static void validatorParameter(byte[] mppeTunnelPassword, byte[] proxySecret, byte[] salt,
        byte[] authenticator) throws ValidatorException {
        Validator.checkParmIsNull(mppeTunnelPassword);
        Validator.checkParmIsNull(proxySecret);
        Validator.checkParmIsNull(salt);
        Validator.checkParmIsNull(authenticator);
    }

    /**
     * MD5 of secret, authenticator and salt, in that order, gives the key for the first block;
     * reset clears what is left in the shared digest.
     */
    private static byte[] firstCalculation(MessageDigest md5, byte[] secret, byte[] authenticator, byte[] salt) {
        md5.reset();
        md5.update(secret);
        md5.update(authenticator);
        md5.update(salt);
        byte[] tmp = md5.digest();
        return tmp;
    }

    /**
     * MD5 of the secret followed by a slice of the buffer; start is the offset and end is used as
     * the slice length.
     */
    private static byte[] secondCalculation(MessageDigest md5, byte[] secret, byte[] mppeTunnelPassword, int start,
        int end) {
        md5.reset();
        md5.update(secret);
        md5.update(mppeTunnelPassword, start, end);
        byte[] tmp = md5.digest();
        return tmp;
    }

    /**
     * Computes the same as secondCalculation and is called with offset 16 to hash the second
     * ciphertext block.
     */
    private static byte[] thirdCalculation(MessageDigest md5, byte[] secret, byte[] mppeTunnelPassword, int start,
        int end) {
        md5.reset();
        md5.update(secret);
        md5.update(mppeTunnelPassword, start, end);
        byte[] tmp = md5.digest();
        return tmp;
    }
}
