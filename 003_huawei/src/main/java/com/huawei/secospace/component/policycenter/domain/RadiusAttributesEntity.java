/*
 * Holds one RADIUS attribute condition: a vendor ID and attribute number with a value kept as a
 * string, plus a type name that says how to read that value. Public constants give fixed vendor
 * IDs and attribute numbers to compare against. objectValue turns the stored string into an
 * Integer, a byte array or the string itself, depending on the type. Identity in equals and
 * hashCode rests on vendor ID, attribute number and value alone, so the other fields never change
 * set or map membership.
 */
package com.huawei.secospace.component.policycenter.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.io.Serializable;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 授权策略属性条件entity
 *
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class RadiusAttributesEntity implements Serializable {
    /**
     * 当前厂商IETF在本系统中定义为9999
     */
    public static final int VENDOR_ID_IETF = 9999;
    /**
     * 当前厂商思科在本系统中定义为9
     */
    public static final int VENDOR_ID_CISCO = 9;
    /**
     * 当前微软在本系统中定义为311
     */
    public static final int VENDOR_ID_MICROSOFT = 311;
    /**
     * 华为厂商的VENDOR_ID_HUAWEI在本系统中定义为2011
     */
    public static final int VENDOR_ID_HUAWEI = 2011;
    /**
     * h3c厂商的h3c在本系统中定义为2011
     */
    public static final int VENDOR_ID_H3C = 2011;
    /**
     * 当前厂商3GPP2在本系统中定义为5535
     */
    public static final int VENDOR_ID_3GPP2 = 5535;
    /**
     * 当前厂商DSL在本系统中定义为3561
     */
    public static final int VENDOR_ID_DSL = 3561;

    /**
     * attributeNo
     */
    public static final int FILTER_ID = 11;

    /**
     * SESSION_TIMEOUT
     */
    public static final int SESSION_TIMEOUT = 27;

    /**
     * VENDOR_SPECIFIC
     */
    public static final byte VENDOR_SPECIFIC = 26;
    /**
     * tunnelType
     */
    public static final int TUNNEL_TYPE = 64;
    /**
     * tunnelMediaType
     */
    public static final int TUNNEL_MEDIA_TYPE = 65;
    /**
     * tunnelPrivateGroupId
     */
    public static final int TUNNEL_PRIVATE_GROUP_ID = 81;
    /**
     * HUAWEI_ACCOUNTING_GROUP
     */
    public static final int HUAWEI_ACCOUNTING_GROUP = 200;
    /**
     * HUAWEI_ACL_RULE
     */
    public static final int HUAWEI_ACL_RULE = 82;
    /**
     * IETF_IP_ADDRESS
     */
    public static final int IETF_IP_ADDRESS = 8;
    /**
     * IETF_IP_NETMASK
     */
    public static final int IETF_IP_NETMASK = 9;
    /**
     * HUAWEI_USER_ADDR_NETWORK
     */
    public static final int HUAWEI_USER_ADDR_NETWORK = 241;
    /**
     * HW_UCL_GROUP
     */
    public static final int HW_UCL_GROUP = 160;

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -8925063074109223919L;
    /**
     * 主ID
     */
    private String id;

    /**
     * 厂商ID
     */
    private int vendorId;

    /**
     * 属性ID
     */
    private int attributeNo;

    /**
     * 属性值类型
     */
    private String type;

    /**
     * 值
     */
    private String value;

    /**
     * 属性名称
     */
    private String attributeNName;

    /**
     * 厂商名称
     */
    private String vendorName;

    /**
     * 操作符
     */
    private int operator;

    /**
     * Is not part of equals, hashCode or toString, so two attributes that differ only in account
     * are treated as the same.
     */
    private String accountId;

    /**
     * constructor
     *
     * @param vendorId int
     * @param attributeNo int
     * @param type String
     * @param value String
     */
    public RadiusAttributesEntity(int vendorId, int attributeNo, String type, String value) {
        // The id, names, operator and accountId are left unset here (operator stays 0), so callers
        // fill them through the setters if needed.
        super();
        this.vendorId = vendorId;
        this.attributeNo = attributeNo;
        this.type = type;
        this.value = value;
    }

    /**
     * Leaves every field at its Java default: null strings, and 0 for vendorId, attributeNo and
     * operator.
     */
    public RadiusAttributesEntity() {
        super();
    }

    /**
     * get account id
     *
     * @return String
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * set account id
     *
     * @param accountId String
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * 主ID
     *
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * 主ID
     *
     * @param id String
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 厂商ID
     *
     * @return int
     */
    public int getVendorId() {
        return vendorId;
    }

    /**
     * 厂商ID
     *
     * @param vendorId int
     */
    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * 属性ID
     *
     * @return int
     */
    public int getAttributeNo() {
        return attributeNo;
    }

    /**
     * 属性ID
     *
     * @param attributeNo int
     */
    public void setAttributeNo(int attributeNo) {
        this.attributeNo = attributeNo;
    }

    /**
     * 属性值类型
     *
     * @return String
     */
    public String getType() {
        return type;
    }

    /**
     * 属性值类型
     *
     * @param type String
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 值
     *
     * @return String
     */
    public String getValue() {
        return value;
    }

    /**
     * 值
     *
     * @param value String
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * objectValue
     *
     * @return object
     * @throws ValidatorException validator exception
     */
    public Object objectValue() throws ValidatorException {
        try {
            // The type is matched to the enum names without regard to case, so "int" and "INT"
            // both parse. A null type matches none of the branches and falls through to the raw
            // string.
            if (AttributeValueType.INT.name().equalsIgnoreCase(type)) {
                // Only DecoderException is caught below, so a non-numeric value here escapes as
                // NumberFormatException rather than ValidatorException. For example, type "INT"
                // with value "42" gives the Integer 42.
                return Integer.parseInt(value);
            } else if (AttributeValueType.STRING.name().equalsIgnoreCase(type)) {
                return this.value;
            } else if (AttributeValueType.HEX.name().equalsIgnoreCase(type)) {
                // Each pair of hex digits becomes one byte, in either case. For example, "0a1B"
                // gives the bytes 0x0a and 0x1b. An odd length or a non-hex character raises
                // DecoderException.
                return Hex.decodeHex(value.toCharArray());
            }
        } catch (DecoderException e) {
            // The decode failure is rethrown as a ValidatorException that carries a message key,
            // and the original exception is not attached.
            throw new ValidatorException("cbb.core.validator.0090050005");
        }
        // Reached for IP, for unknown type names and for a null type, so these values come back as
        // the unchanged string.
        return this.value;
    }

    /**
     * 属性值类型
     */
    public enum AttributeValueType {
        INT,
        STRING,
        HEX,
        IP
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, which keeps the two consistent. For example,
        // attributeNo 11, a null value and vendorId 9 give 31+11=42, then 42*31+0=1302, then
        // 1302*31+9=40371.
        final int prime = 31;
        int result = 1;
        result = prime * result + attributeNo;
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        result = prime * result + vendorId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses an exact class comparison, so an instance of a subclass never equals an instance of
        // this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        RadiusAttributesEntity other = (RadiusAttributesEntity) obj;
        // The type, id, names and operator are not compared. An INT value and a STRING value with
        // the same text are therefore equal.
        if (attributeNo != other.attributeNo) {
            return false;
        }
        // Two null values count as equal, which matches hashCode using 0 for a null value.
        if (value == null) {
            if (other.value != null) {
                return false;
            }
        } else if (!value.equals(other.value)) {
            return false;
        }
        return vendorId == other.vendorId;
    }

    @Override
    public String toString() {
        // Leaves out value, the names, operator and accountId, so the log output shows only id,
        // vendor, attribute number and type.
        return new ToStringBuilder(this).append("id", id)
            .append("vendorId", vendorId)
            .append("attributeNo", attributeNo)
            .append("type", type)
            .toString();
    }

    /**
     * 属性名称
     *
     * @return String
     */
    public String getAttributeNName() {
        return attributeNName;
    }

    /**
     * 属性名称
     *
     * @param attributeNName String
     */
    public void setAttributeNName(String attributeNName) {
        this.attributeNName = attributeNName;
    }

    /**
     * 厂商名称
     *
     * @return String
     */
    public String getVendorName() {
        return vendorName;
    }

    /**
     * 厂商名称
     *
     * @param vendorName String
     */
    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * 操作符
     *
     * @return int
     */
    public int getOperator() {
        return operator;
    }

    /**
     * 操作符
     *
     * @param operator int
     */
    public void setOperator(int operator) {
        this.operator = operator;
    }
}
