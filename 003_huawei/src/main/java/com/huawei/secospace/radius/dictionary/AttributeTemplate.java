package com.huawei.secospace.radius.dictionary;

import java.util.HashMap;
import java.util.Map;

/**
 * RADIUS字典属性模板 提供查询 和 自定义功能,入参校验
 */
public final class AttributeTemplate
{
    /**
     * Lengths count the whole attribute block (1-byte type, 1-byte length, value), so 3 is the
     * smallest block with a one-byte value and 255 is the most a one-byte length field can hold.
     */
    private static final int RFC_ATTR_MIN_LENGTH = 3;

    private static final int RFC_ATTR_MAX_LENGTH = 255;

    /**
     * Templates built without a vendor keep this id, so standard attributes are grouped under
     * "9999" in the dictionary and toString prints no vendor suffix for them.
     */
    private static final String STANDARD_ATTR_VENDOR_ID = "9999";

    /**
     * Type codes below 1 are rejected; no upper bound is checked here.
     */
    private static final int RFC_TYPE_MIN_VALUE = 1;

    private String vendorId = STANDARD_ATTR_VENDOR_ID;

    private String name;// 属性名字

    private int type;// 属性code

    /**
     * <p>
     * 属性块长度 type(1字节) + length (1字节) + value
     * </p>
     */
    private int minLength;

    /**
     * <p>
     * 属性块长度 type(1字节) + length (1字节) + value
     * </p>
     */
    private int maxLength;

    private AttributeType attrType;// 属性类型

    private Map<Integer, String> valueSpace;// 属性定义值空间

    /**
     * <p>
     * 属性模板构造函数
     * </P>
     * 
     * @param type attribute code
     * @param name attribute name
     */
    public AttributeTemplate(int type, String name)
    {
        // Validation runs in the constructor, so a bad type or empty name never yields a template.
        // minLength and maxLength stay 0 and attrType stays null until set.
        setType(type);
        setName(name);
    }

    /**
     * The vendor is stored as given, with no check, and replaces the default standard id.
     */
    public AttributeTemplate(String vendor, int type, String name)
    {
        setType(type);
        setName(name);
        setVendorId(vendor);
    }

    /**
     * <p>
     * 获取属性名字
     * </pre>
     * 
     * @return 属性名字
     */
    public String getName()
    {
        return name;
    }

    /**
     * <p>
     * 设置属性名字
     * </P>
     * 
     * @param name name
     */
    void setName(String name)
    {
        if (null != name && !name.isEmpty())
        {
            this.name = name;
        }
        else
        {
            throw new IllegalArgumentException("name is empty");
        }
    }
    
    public String getVendorId()
    {
        return vendorId;
    }

    public void setVendorId(String vendorId)
    {
        this.vendorId = vendorId;
    }

    /**
     * <p>
     * 获取属性code
     * </P>
     * 
     * @return 属性code
     */
    public int getType()
    {
        return type;
    }

    /**
     * <p>
     * 设置属性code
     * </P>
     * 
     * @param type type
     */
    void setType(int type)
    {
        if (type < RFC_TYPE_MIN_VALUE)
        {
            throw new IllegalArgumentException("type out of bounds");
        }
        this.type = type;
    }

    /**
     * <p>
     * 获取属性块最小长度
     * </P>
     * 
     * @return 属性块最小长度
     */
    public int getMinLength()
    {
        return minLength;
    }

    /**
     * <p>
     * 获取属性块最大长度
     * </P>
     * 
     * @return 属性块最大长度
     */
    public int getMaxLength()
    {
        return maxLength;
    }

    /**
     * <p>
     * 属性值长度范围
     * </P>
     * 
     * @param minLength 最小长度
     * @param maxLength 最大长度
     */
    void setLengthRange(int minLength, int maxLength)
    {
        // Example: (3, 255) is accepted, (2, 10) and (10, 300) are rejected, and (10, 5) is
        // rejected as an inverted range. Checks run in order, so only the first failure is
        // reported.
        if (minLength < RFC_ATTR_MIN_LENGTH)
        {
            throw new IllegalArgumentException("Length must be greater than 2.");
        }
        else if (maxLength > RFC_ATTR_MAX_LENGTH)
        {
            throw new IllegalArgumentException("Length must be less than 255.");
        }
        else if (maxLength < minLength)
        {
            throw new IllegalArgumentException("length range is error.");
        }
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    /**
     * <p>
     * 校验属性块长度
     * </pre>
     * 
     * @param length 属性块长度
     */
    public void verfyAttributeLength(int length)
    {
        // type(1字节) + length (1字节) + value
        if (length < minLength || length > maxLength)
        {
            throw new IllegalArgumentException(
                    "length out of range [" + minLength + "," + maxLength + "].");
        }
    }

    /**
     * <p>
     * 获取值空间定定义名字
     * </pre>
     * 
     * @param value 定定义值
     * @return 定义名字
     */
    public String getDefNameByValue(int value)
    {
        // Returns null both when no values were ever added and when the value is unknown.
        if (null != this.valueSpace)
        {
            return valueSpace.get(value);
        }
        return null;
    }

    // 获取定定义值
    public int getDefValueByName(String defName)
    {
        // This is a linear scan. If several codes share a name, the first one in HashMap iteration
        // order is returned.
        if (null != defName && !defName.isEmpty())
        {
            if (null != this.valueSpace)
            {
                for (Map.Entry<Integer, String> e : valueSpace.entrySet())
                {
                    if (defName.equals(e.getValue()))
                    {
                        return e.getKey();
                    }
                }
            }
            throw new IllegalArgumentException("value does not exist");
        }
        throw new IllegalArgumentException("name is empty");
    }

    /**
     * <p>
     * 添加定定义值
     * </P>
     * 
     * @param value 定义值
     * @param valueName 定义名字
     */
    public void addValueInSpace(int value, String valueName)
    {
        if (null == valueName || 0 == valueName.length())
        {
            throw new IllegalArgumentException("name is empty");
        }
        // The map is created on the first add. Adding an existing value code replaces its earlier
        // name.
        if (null == this.valueSpace)
        {
            this.valueSpace = new HashMap<>();
        }
        this.valueSpace.put(value, valueName);
    }

    /**
     * <p>
     * 获取属性类型
     * </P>
     * 
     * @return 属性类型
     */
    public AttributeType getAttrType()
    {
        return attrType;
    }

    /**
     * <p>
     * 设置属性类型
     * </P>
     * 
     * @param attrType 属性类型
     */
    public void setAttrType(AttributeType attrType)
    {
        this.attrType = attrType;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(getType()).append('/').append(getName());
        // equals is called on the constant, so a null vendor id prints as " (vendor null)".
        if (!STANDARD_ATTR_VENDOR_ID.equals(getVendorId()))
        {
            sb.append(" (vendor ").append(getVendorId()).append(')');
        }
        return sb.toString();
    }
}
