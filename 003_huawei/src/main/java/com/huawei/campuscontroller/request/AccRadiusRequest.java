/*
 * Turns a received RADIUS request into the byte form of its reply and extracts NAT details from
 * the request's vendor-specific attributes. buildRadiusRequest sizes a buffer with
 * calcRadiusLength and fills in the code, an identifier taken from the client session for the
 * remote IP, and the length. It then copies each send attribute after the 20-byte header, lets
 * RequestBaseUtil compute the 16-byte authenticator from the PSK and the filled buffer, and stores
 * the bytes with setSendByte. getNatVendorInfo reads sub-attributes 161 to 163 of vendor 2011 into
 * a map keyed by the NAT_* constants and keeps that map in vendorAttrMap for later calls.
 */
package com.huawei.campuscontroller.request;

import com.huawei.campus.core.util.IpUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campuscontroller.coa.CoaHandler;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusClientSession;
import com.huawei.secospace.radius.common.VendorMessage;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccRadiusRequest extends RadiusRequestBase
{
    private static final Logger log = LoggerFactory.getLogger(AccRadiusRequest.class);
    /**
     * Keys of the map returned by getNatVendorInfo; all values are strings, with the address
     * converted by IpUtil.ipIntToString and the ports by Integer.toString.
     */
    public static final String NAT_IP_ADDRESS = "NAT_IP_ADDR";      // 私网地址
    public static final String NAT_START_PORT = "NAT_START_PORT";   // 私网端口
    public static final String NAT_END_PORT = "NAT_END_PORT";       // 公网端口池结束端口
    
    /**
     * Stored as bytes, so 161 to 163 become the signed values -95 to -93 while keeping the same
     * 8-bit pattern used as the sub-attribute type.
     */
    private static final byte INDEX_161 = (byte)'\u00A1';
    private static final byte INDEX_162 = (byte)'\u00A2';
    private static final byte INDEX_163 = (byte)'\u00A3';
    /**
     * Initial capacity of the NAT map, sized for its three keys.
     */
    private static final int INDEX_NUM = 3;
    
    /**
     * Defaults to true; only the getter and setter touch it here.
     */
    private boolean notProxy = true;
    
    /**
     * Lazily filled cache; null until the first getNatVendorInfo call.
     */
    private Map<String, String> vendorAttrMap; // NAT计费需要解析的华为VSA
    
    public void buildRadiusRequest()
    {
        // calcRadiusLength must equal the 20-byte header plus the sum of all send attribute
        // lengths, or the copies below throw IndexOutOfBoundsException or leave trailing zero
        // bytes.
        int radiusLength = calcRadiusLength();
        byte []msg = new byte[radiusLength];
        // The identifier comes from the RadiusClientSession kept for the remote IP, not from this
        // request object.
        RadiusClientSession session = CoaHandler.getClientSession(this.getRemoteIp());

        msg[0] = this.getResponseCode();
        msg[1] = session.nextIdentifier();
        RadiusRequestBaseStaticHandler.setShort(msg, 2, radiusLength);
      
        
        // 属性紧跟在20字节的报文头之后
        int offset = 20;
       
        // Attribute
        if (this.getSendAttributeList() != null)
        {
            // Attributes are written in list order, each advancing offset by its own getLength();
            // arraycopy takes exactly attrLength bytes, so it throws if the attribute's byte array
            // is shorter than that length.
            for (int i = 0; i < this.getSendAttributeList().size(); i++)
            {
                RadiusAttribute attr = this.getSendAttributeList().get(i);
                byte [] attrValue = attr.getAttributeByte();
                int attrLength = attr.getLength();
                System.arraycopy(attrValue, 0, msg, offset, attrLength);
                offset += attrLength;
            }
        }

        // Response Authenticator
        try
        {
            // Runs only after the header and all attributes are in place; at this point bytes 4 to
            // 19 are still zero from array creation, and the helper's 16-byte result then
            // overwrites them.
            byte [] rspAuthenticator = RequestBaseUtil.buildResponseAuthenticator(this.getPsk(), msg);
            System.arraycopy(rspAuthenticator, 0, msg, 4, 16);
        }
        catch (NoSuchAlgorithmException e)
        {
            // On NoSuchAlgorithmException only a log entry is written, and the message is still
            // stored with a zero authenticator.
            log.error("", e);
        }

        this.setSendByte(msg);
    }
    
    /**
     * 
     * [功能简述] 获取NAT计费VSA
     * <br/> [功能详细描述] 
     * <br/> [返回值说明] Map<String, String> 
     *         私网地址 NAT_IP_ADDR<br/>
     *         私网端口 NAT_START_PORT<br/>
     *         公网端口 NAT_END_PORT<br/>
     * <br/> [异常说明]
     */
    public Map<String, String> getNatVendorInfo()
    {
        // A non-empty cached map is returned as is; an empty map counts as a miss, so a request
        // with no NAT data is rescanned on every call.
        if (!CollectionUtil.isMapEmpty(vendorAttrMap))
        {
            return vendorAttrMap;
        }
        // The field is replaced before scanning, so even when the method returns null the field
        // holds an empty map.
        vendorAttrMap = new HashMap<String, String>(INDEX_NUM);
        // 26: Vendor-Specific
        List<RadiusAttribute> attributes = this.getRecvAttributeByType((byte) 26);
        // 私有属性为空
        if (attributes.isEmpty())
        {
            // Returns null, not an empty map, when there are no type-26 attributes. If there are
            // vendor attributes but none from vendor 2011, the result is an empty map, so callers
            // must handle both.
            return null;
        }
        for (RadiusAttribute attribute : attributes)
        {
            byte []radiusValue = attribute.getAttributeValue();
            VendorMessage vendorMessage = new VendorMessage(radiusValue);
            // 2011: 华为厂商ID
            if (vendorMessage.getVendorId() != 2011)
            {
                continue;
            }
            
            // Each sub-attribute is looked up on its own; a missing one leaves its key absent, so
            // a map may hold any subset of the three keys.
            RadiusAttribute vendorAttribute = vendorMessage.getSingleRecvAttributeByType(INDEX_161);
            if (vendorAttribute != null)
            {
                vendorAttrMap.put(NAT_IP_ADDRESS, IpUtil.ipIntToString(AcmCommonUtil.getIntValue(vendorAttribute)));
            }
            
            vendorAttribute = vendorMessage.getSingleRecvAttributeByType(INDEX_162);
            if (vendorAttribute != null)
            {
                // If the int value is null, the key is still put with a null value, so containsKey
                // is true while get returns null.
                Integer startPort = AcmCommonUtil.getIntValue(vendorAttribute);
                vendorAttrMap.put(NAT_START_PORT, 
                        startPort != null ? Integer.toString(startPort) : null);
            }
            
            vendorAttribute = vendorMessage.getSingleRecvAttributeByType(INDEX_163);
            if (vendorAttribute != null)
            {
                Integer endPort = AcmCommonUtil.getIntValue(vendorAttribute);
                vendorAttrMap.put(NAT_END_PORT, 
                        endPort != null ? Integer.toString(endPort) : null);
            }
        }
        // With several vendor-2011 attributes, a later attribute's values overwrite earlier ones
        // under the same key.
        return vendorAttrMap;
    }

    public boolean isNotProxy()
    {
        return notProxy;
    }

    public void setNotProxy(boolean notProxy)
    {
        this.notProxy = notProxy;
    }
    
}
