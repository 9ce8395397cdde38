/*
 * Holds traffic suppression settings for broadcast, multicast and unknown-unicast traffic. Each
 * kind has an enable flag, a Cir value with its SuppressCirUnitEnum unit and a Cbs value with its
 * SuppressCbsUnitEnum unit. With XmlAccessType.NONE, JAXB binds only the fields marked
 * @XmlElement, which here is all fifteen, and reads and writes those fields directly rather than
 * through the accessors. The accessors only store and return fields: nothing ties a value to its
 * unit or to its flag, so the code that fills the object must keep them consistent.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import com.huawei.campus.fabric.fabricmanager.model.service.common.SuppressCbsUnitEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.SuppressCirUnitEnum;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 广播、组播、未知单播流量抑制配置
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class SuppressionDto implements Serializable {
    /**
     * Fixed so Java serialization keeps accepting streams from earlier builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1740243357815200075L;
    /**
     * Starts null and stays null when the element is absent from the XML, which differs from
     * false; its setter takes a primitive, so it can only store true or false.
     */
    @XmlElement
    private Boolean broadcastEnable;
    /**
     * The number has no fixed meaning without broadcastCirUnit, which is stored separately;
     * nothing in this class checks that both are set together.
     */
    @XmlElement
    private Long broadcastCir;
    @XmlElement
    private SuppressCirUnitEnum broadcastCirUnit;
    /**
     * Paired with broadcastCbsUnit in the same way, and equally unchecked.
     */
    @XmlElement
    private Long broadcastCbs;
    @XmlElement
    private SuppressCbsUnitEnum broadcastCbsUnit;
    /**
     * Multicast settings repeat the broadcast layout field for field: flag, Cir value and unit,
     * Cbs value and unit.
     */
    @XmlElement
    private Boolean multicastEnable;
    @XmlElement
    private Long multicastCir;
    @XmlElement
    private SuppressCirUnitEnum multicastCirUnit;
    @XmlElement
    private Long multicastCbs;
    @XmlElement
    private SuppressCbsUnitEnum multicastCbsUnit;
    /**
     * Unicast settings follow the same five-field layout and the same null rules.
     */
    @XmlElement
    private Boolean unicastEnable;
    @XmlElement
    private Long unicastCir;
    @XmlElement
    private SuppressCirUnitEnum unicastCirUnit;
    @XmlElement
    private Long unicastCbs;
    @XmlElement
    private SuppressCbsUnitEnum unicastCbsUnit;

    /**
     * 获取broadcastCir
     * 
     * @return 返回 broadcastCir
     */
    public Long getBroadcastCir() {
        return broadcastCir;
    }

    /**
     * 设置broadcastCir
     * 
     * @param broadcastCir
     *            对broadcastCir进行赋值
     */
    public void setBroadcastCir(Long broadcastCir) {
        // Stores the argument as given, with no range or null check, so a negative number or null
        // goes straight into the field.
        this.broadcastCir = broadcastCir;
    }

    /**
     * 获取broadcastCirUnit
     * 
     * @return 返回 broadcastCirUnit
     */
    public SuppressCirUnitEnum getBroadcastCirUnit() {
        return broadcastCirUnit;
    }

    /**
     * 设置broadcastCirUnit
     * 
     * @param broadcastCirUnit
     *            对broadcastCirUnit进行赋值
     */
    public void setBroadcastCirUnit(SuppressCirUnitEnum broadcastCirUnit) {
        // Changing the unit does not rescale broadcastCir; the stored number stays as it was and
        // is then read in the new unit.
        this.broadcastCirUnit = broadcastCirUnit;
    }

    /**
     * 获取broadcastCbs
     * 
     * @return 返回 broadcastCbs
     */
    public Long getBroadcastCbs() {
        return broadcastCbs;
    }

    /**
     * 设置broadcastCbs
     * 
     * @param broadcastCbs
     *            对broadcastCbs进行赋值
     */
    public void setBroadcastCbs(Long broadcastCbs) {
        this.broadcastCbs = broadcastCbs;
    }

    /**
     * 获取broadcastCbsUnit
     * 
     * @return 返回 broadcastCbsUnit
     */
    public SuppressCbsUnitEnum getBroadcastCbsUnit() {
        return broadcastCbsUnit;
    }

    /**
     * 设置broadcastCbsUnit
     * 
     * @param broadcastCbsUnit
     *            对broadcastCbsUnit进行赋值
     */
    public void setBroadcastCbsUnit(SuppressCbsUnitEnum broadcastCbsUnit) {
        // Same rule as the Cir unit: setting this leaves broadcastCbs untouched.
        this.broadcastCbsUnit = broadcastCbsUnit;
    }

    /**
     * 获取multicastCir
     * 
     * @return 返回 multicastCir
     */
    public Long getMulticastCir() {
        return multicastCir;
    }

    /**
     * 设置multicastCir
     * 
     * @param multicastCir
     *            对multicastCir进行赋值
     */
    public void setMulticastCir(Long multicastCir) {
        this.multicastCir = multicastCir;
    }

    /**
     * 获取multicastCirUnit
     * 
     * @return 返回 multicastCirUnit
     */
    public SuppressCirUnitEnum getMulticastCirUnit() {
        return multicastCirUnit;
    }

    /**
     * 设置multicastCirUnit
     * 
     * @param multicastCirUnit
     *            对multicastCirUnit进行赋值
     */
    public void setMulticastCirUnit(SuppressCirUnitEnum multicastCirUnit) {
        // As for broadcast, swapping the unit leaves multicastCir unchanged.
        this.multicastCirUnit = multicastCirUnit;
    }

    /**
     * 获取multicastCbs
     * 
     * @return 返回 multicastCbs
     */
    public Long getMulticastCbs() {
        return multicastCbs;
    }

    /**
     * 设置multicastCbs
     * 
     * @param multicastCbs
     *            对multicastCbs进行赋值
     */
    public void setMulticastCbs(Long multicastCbs) {
        this.multicastCbs = multicastCbs;
    }

    /**
     * 获取multicastCbsUnit
     * 
     * @return 返回 multicastCbsUnit
     */
    public SuppressCbsUnitEnum getMulticastCbsUnit() {
        return multicastCbsUnit;
    }

    /**
     * 设置multicastCbsUnit
     * 
     * @param multicastCbsUnit
     *            对multicastCbsUnit进行赋值
     */
    public void setMulticastCbsUnit(SuppressCbsUnitEnum multicastCbsUnit) {
        this.multicastCbsUnit = multicastCbsUnit;
    }

    /**
     * 获取unicastCir
     * 
     * @return 返回 unicastCir
     */
    public Long getUnicastCir() {
        return unicastCir;
    }

    /**
     * 设置unicastCir
     * 
     * @param unicastCir
     *            对unicastCir进行赋值
     */
    public void setUnicastCir(Long unicastCir) {
        this.unicastCir = unicastCir;
    }

    /**
     * 获取unicastCirUnit
     * 
     * @return 返回 unicastCirUnit
     */
    public SuppressCirUnitEnum getUnicastCirUnit() {
        return unicastCirUnit;
    }

    /**
     * 设置unicastCirUnit
     * 
     * @param unicastCirUnit
     *            对unicastCirUnit进行赋值
     */
    public void setUnicastCirUnit(SuppressCirUnitEnum unicastCirUnit) {
        this.unicastCirUnit = unicastCirUnit;
    }

    /**
     * 获取unicastCbs
     * 
     * @return 返回 unicastCbs
     */
    public Long getUnicastCbs() {
        return unicastCbs;
    }

    /**
     * 设置unicastCbs
     * 
     * @param unicastCbs
     *            对unicastCbs进行赋值
     */
    public void setUnicastCbs(Long unicastCbs) {
        this.unicastCbs = unicastCbs;
    }

    /**
     * 获取unicastCbsUnit
     * 
     * @return 返回 unicastCbsUnit
     */
    public SuppressCbsUnitEnum getUnicastCbsUnit() {
        return unicastCbsUnit;
    }

    /**
     * 设置unicastCbsUnit
     * 
     * @param unicastCbsUnit
     *            对unicastCbsUnit进行赋值
     */
    public void setUnicastCbsUnit(SuppressCbsUnitEnum unicastCbsUnit) {
        // Like the other value and unit setters, this accepts null and stores it.
        this.unicastCbsUnit = unicastCbsUnit;
    }

    /**
     * 获取broadcastEnable
     * 
     * @return 返回 broadcastEnable
     */
    public Boolean isBroadcastEnable() {
        // Returns the wrapper, so the result is null until a setter or unmarshalling assigns it;
        // unboxing that null into a boolean throws NullPointerException.
        return broadcastEnable;
    }

    /**
     * 设置broadcastEnable
     * 
     * @param broadcastEnable
     *            对broadcastEnable进行赋值
     */
    public void setBroadcastEnable(boolean broadcastEnable) {
        // The primitive parameter is autoboxed, so once this is called the flag can no longer be
        // set back to null through this method.
        this.broadcastEnable = broadcastEnable;
    }

    /**
     * 获取multicastEnable
     * 
     * @return 返回 multicastEnable
     */
    public Boolean isMulticastEnable() {
        return multicastEnable;
    }

    /**
     * 设置multicastEnable
     * 
     * @param multicastEnable
     *            对multicastEnable进行赋值
     */
    public void setMulticastEnable(boolean multicastEnable) {
        this.multicastEnable = multicastEnable;
    }

    /**
     * 获取unicastEnable
     * 
     * @return 返回 unicastEnable
     */
    public Boolean isUnicastEnable() {
        // Same null behaviour as isBroadcastEnable and isMulticastEnable.
        return unicastEnable;
    }

    /**
     * 设置unicastEnable
     * 
     * @param unicastEnable
     *            对unicastEnable进行赋值
     */
    public void setUnicastEnable(boolean unicastEnable) {
        // Like the other enable setters, it always stores a non-null value.
        this.unicastEnable = unicastEnable;
    }

    /**
     * to string
     * 
     * @return 返回String
     */
    @Override
    public String toString() {
        // Lists the value and unit fields for broadcast, multicast and unicast first and the three
        // flags last, which is not the declaration order. The replaceAll runs on the whole
        // concatenated string and deletes every tab, carriage return and line feed, so a field
        // text such as "a\nb" shows as "ab" and the result stays on one line.
        return ("SuppressionDto [broadcastCir=" + broadcastCir + ", broadcastCirUnit=" + broadcastCirUnit
                + ", broadcastCbs=" + broadcastCbs + ", broadcastCbsUnit=" + broadcastCbsUnit + ", multicastCir="
                + multicastCir + ", multicastCirUnit=" + multicastCirUnit + ", multicastCbs=" + multicastCbs
                + ", multicastCbsUnit=" + multicastCbsUnit + ", unicastCir=" + unicastCir + ", unicastCirUnit="
                + unicastCirUnit + ", unicastCbs=" + unicastCbs + ", unicastCbsUnit=" + unicastCbsUnit
                + ", broadcastEnable=" + broadcastEnable + ", multicastEnable=" + multicastEnable + ", unicastEnable="
                + unicastEnable + "] ").replaceAll("\t|\r|\n", "");
    }
}
