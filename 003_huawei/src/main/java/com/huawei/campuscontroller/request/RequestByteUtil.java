/*
 * Computes RADIUS Message-Authenticator digests with HMAC-MD5 keyed by the request's PSK, and
 * offers small big-endian and hex byte helpers. The response digest covers a header built from the
 * response code, identifier and computed length, then the 16-byte Request Authenticator of the
 * received packet, then the outgoing attributes. The request digest covers the received 20-byte
 * header and the received attributes. In both digests any type-80 attribute is replaced by a
 * freshly allocated 18-byte buffer, so the value being computed never feeds into itself. A missing
 * HmacMD5 provider is logged and gives an empty array, while a bad key propagates
 * InvalidKeyException.
 */
package com.huawei.campuscontroller.request;

import com.huawei.secospace.radius.common.RadiusAttribute;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RequestByteUtil {
    private static final Logger log = LoggerFactory.getLogger(RequestByteUtil.class);

    /**
     * Only static helpers are offered; the private constructor blocks instances.
     */
    private RequestByteUtil() {
    }

    /**
     * Calculating the integrity of the access response packets based on HMAC-MD5 Algorithm
     *
     * @param requestBase request
     * @return the calculation result
     * @throws InvalidKeyException InvalidKeyException
     */
    public static byte[] calcResponseMessageAuthenticator(RequestBase requestBase) throws InvalidKeyException {
        // Returned unchanged when the HmacMD5 provider is missing, so a zero-length result means
        // no digest was made.
        byte[] value = new byte[]{};
        try {
            // A new Mac is created and keyed on each call, so no MAC state is shared between
            // calls.
            final Mac mac = Mac.getInstance("HmacMD5");
            SecretKeySpec sks = new SecretKeySpec(requestBase.getPsk(), "HmacMD5");
            mac.init(sks);

            // Code, Identifier, Length
            byte[] value6 = new byte[4];
            // The header comes from the response being sent, not from the received packet's bytes;
            // bytes 2 and 3 receive the length next.
            value6[0] = requestBase.getResponseCode();
            value6[1] = requestBase.getRadiusIdentifier();

            //add the calculation of response packet
            int length = requestBase.calcRadiusLength();

            // The response's computed RADIUS length is written into bytes 2 and 3 of the header.
            RadiusRequestBaseStaticHandler.setShort(value6, 2, length);
            mac.update(value6);

            // add the request authenticator of the request packet
            byte[] value5 = requestBase.getRecvByte();
            // Bytes 4 to 19 of the received packet are its Request Authenticator, so the received
            // buffer must hold at least 20 bytes.
            mac.update(value5, 4, 16);

            // add the attributes of the response packet
            List<RadiusAttribute> radiusAttributeList = requestBase.getSendAttributeList();
            // Attributes enter the MAC in list order, which must match the order in which they are
            // written to the packet.
            for (RadiusAttribute attr : radiusAttributeList) {
                if (attr.getType() != 80) {
                    byte[] attrByte1 = attr.getAttributeByteReference();
                    int offset1 = attr.getOffset();
                    int len1 = attr.getLength();
                    mac.update(attrByte1, offset1, len1);
                } else {
                    // The Message-Authenticator is calculated as filled by 0
                    byte[] valueMessageAuthenticator = new byte[18];
                    // Only the buffer reaches the MAC; the attribute object wrapping it is not
                    // used further.
                    RadiusAttribute messageAuthenticator = new RadiusAttribute(valueMessageAuthenticator, 0, (byte) 18);
                    messageAuthenticator.setType((byte) 80);
                    mac.update(valueMessageAuthenticator, 0, valueMessageAuthenticator.length);
                }
            }

            // HMAC-MD5 yields a 16-byte result.
            value = mac.doFinal();
        } catch (NoSuchAlgorithmException e) {
            log.error("", e);
        }
        return value;
    }

    /**
     * calculate the abstract of radius request message
     *
     * @param requestBase RadiusRequestBase
     * @return byte[]
     * @throws InvalidKeyException InvalidKeyException
     */
    public static byte[] calcRequestMessageAuthenticator(RadiusRequestBase requestBase) throws InvalidKeyException {
        byte[] value = new byte[]{};
        try {
            final Mac mac = Mac.getInstance("HmacMD5");
            SecretKeySpec sks = new SecretKeySpec(requestBase.getPsk(), "HmacMD5");
            mac.init(sks);

            // the header (code, identifier, length, authenticator) takes 20 bytes
            if (requestBase.getRecvByte() == null || 20 > requestBase.getRecvByte().length) {
                return new byte[0];
            }

            // The received header is taken as is, including its Request Authenticator.
            mac.update(requestBase.getRecvByte(), 0, 20);

            // add the attributes of the request message
            List<RadiusAttribute> radiusAttributeList = requestBase.getRecvAttributeList();
            for (RadiusAttribute attr : radiusAttributeList) {
                updateRadiusAttrbute(mac, attr);
            }

            value = mac.doFinal();
        } catch (NoSuchAlgorithmException e) {
            log.error("", e);
        }
        return value;
    }

    private static void updateRadiusAttrbute(Mac mac, RadiusAttribute attr) {
        if (attr.getType() != 80) {
            byte[] attrByte1 = attr.getAttributeByteReference();
            int offset1 = attr.getOffset();
            int len1 = attr.getLength();
            // An attribute whose slice falls outside its backing array is left out of the digest
            // rather than throwing, so the result then no longer covers the whole packet.
            if (null == attrByte1 || offset1 < 0 || len1 < 0 || len1 > attrByte1.length - offset1) {
                return;
            }
            mac.update(attrByte1, offset1, len1);
        } else {
            // The Message-Authenticator is calculated as filled by 0
            byte[] valueMessageAuthenticator = new byte[18];
            RadiusAttribute messageAuthenticator = new RadiusAttribute(valueMessageAuthenticator, 0, (byte) 18);
            messageAuthenticator.setType((byte) 80);
            mac.update(valueMessageAuthenticator, 0, valueMessageAuthenticator.length);
        }
    }

    /**
     * Get int from bytes
     *
     * @param temp bytes
     * @param n    n
     * @return Int
     */
    public static int getRequestInt(byte[] temp, int n) {
        // Null or empty input and a negative offset both give 0.
        if (temp == null || temp.length == 0) {
            return 0;
        }

        if (n < 0) {
            return 0;
        }

        int result = 0;
        byte tempByte = 0;

        // Reads up to four bytes big-endian starting at n. Example: {0x00,0x00,0x01,0x2C} at n=0
        // gives 300, and {0xFF,0xFF,0xFF,0xFF} gives -1. If fewer than four bytes remain, the
        // bytes read stay in the high positions, so {0x01,0x02} gives 0x01020000. An n at or past
        // the end gives 0.
        for (int i = 0; i < 4; i++) {
            if (n + i >= temp.length) {
                break;
            }

            tempByte = temp[n + i];
            result = result + ((tempByte & 0xff) << (8 * (3 - i)));
        }

        return result;
    }

    /**
     * Writes lValue big-endian into input[nPos] through input[nPos+7] with no bounds check, so at
     * least eight bytes must remain from nPos. Example: 0x0102 gives 00 00 00 00 00 00 01 02.
     */
    public static void setInputLong(byte[] input, int nPos, long lValue) {
        input[nPos] = ((byte) ((lValue >> 56) & 0xff));
        input[nPos + 1] = ((byte) ((lValue >> 48) & 0xff));
        input[nPos + 2] = ((byte) ((lValue >> 40) & 0xff));
        input[nPos + 3] = ((byte) ((lValue >> 32) & 0xff));
        input[nPos + 4] = ((byte) ((lValue >> 24) & 0xff));
        input[nPos + 5] = ((byte) ((lValue >> 16) & 0xff));
        input[nPos + 6] = ((byte) ((lValue >> 8) & 0xff));
        input[nPos + 7] = ((byte) (lValue & 0xff));
    }

    /**
     * byteToString
     *
     * @param oneByte perByte
     * @return string
     */
    public static String byteToString(byte oneByte) {
        StringBuilder sb = new StringBuilder();

        // Produces two uppercase hex digits, high nibble first, with no separator. Example: (byte)
        // 0xAF is -81; its high nibble masks to 10, giving 'A', and its low nibble to 15, giving
        // 'F', so the result is "AF". 0x05 gives "05".
        highByte(oneByte, sb);

        switch (oneByte & 0x0f) {
            case 10:
                sb.append('A');
                break;
            case 11:
                sb.append('B');
                break;
            case 12:
                sb.append('C');
                break;
            case 13:
                sb.append('D');
                break;
            case 14:
                sb.append('E');
                break;
            case 15:
                sb.append('F');
                break;
            default:
                // Values 0 to 9 are appended as an int, which adds a single decimal digit.
                sb.append(oneByte & 0x0f);
        }

        return sb.toString();
    }

    private static void highByte(byte oneByte, StringBuilder sb) {
        // The shift sign-extends negative bytes, and the & 0x0f mask keeps only the high nibble.
        switch ((oneByte >> 4) & 0x0f) {
            case 10:
                sb.append('A');
                break;
            case 11:
                sb.append('B');
                break;
            case 12:
                sb.append('C');
                break;
            case 13:
                sb.append('D');
                break;
            case 14:
                sb.append('E');
                break;
            case 15:
                sb.append('F');
                break;
            default:
                sb.append((oneByte >> 4) & 0x0f);
        }
    }
}
