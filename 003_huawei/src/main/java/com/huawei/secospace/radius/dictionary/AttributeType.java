/*
 * Maps a dictionary type keyword to an enum constant, matching case-insensitively and falling back
 * to OCTETS for anything unrecognised. The dictionary line parsers pass each constant's length
 * bounds to AttributeTemplate.setLengthRange.
 */
package com.huawei.secospace.radius.dictionary;

/**
 * RADIUS属性类型
 */
public enum AttributeType
{
    STRING("string"), OCTETS("octets"), INTEGER("integer"), IPADDR("ipaddr"), VENDOR("vendor"), IPV6ADDR(
            "ipv6addr");

    private String type;

    AttributeType(String type)
    {
        this.type = type;
    }

    /**
     * <p>
     * 通过字符串获取属性类型 默认 octets
     * </pre>
     * 
     * @param strType 字符串
     * @return 属性类型
     */
    public static AttributeType getAttrType(String strType)
    {
        if (STRING.type.equalsIgnoreCase(strType))
        {
            return STRING;
        }
        else if (OCTETS.type.equalsIgnoreCase(strType))
        {
            return OCTETS;
        }
        else if (INTEGER.type.equalsIgnoreCase(strType))
        {
            return INTEGER;
        }
        else if (IPADDR.type.equalsIgnoreCase(strType))
        {
            return IPADDR;
        }
        else if (VENDOR.type.equalsIgnoreCase(strType))
        {
            return VENDOR;
        }
        else if (IPV6ADDR.type.equalsIgnoreCase(strType))
        {
            return IPV6ADDR;
        }
        else
        {
            // Unknown, misspelled or null keywords end here, so "date" yields OCTETS.
            // equalsIgnoreCase returns false for null, so no exception is thrown.
            return OCTETS;
        }
    }

    /**
     * Every constant returns the same bounds. 3 is the type byte plus the length byte plus at
     * least one value byte, and 255 is the most a one-byte length field can state.
     */
    public int getMinLength()
    {
        return 3;
    }

    public int getMaxLength()
    {
        return 255;
    }
}
