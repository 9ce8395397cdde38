package com.huawei.secospace.component.radius.domain;

import com.huawei.campus.core.util.IpUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 供switcher进行认证的dacl head
 */
public class SwitcherDAclRuleEntity implements Serializable, Comparator<SwitcherDAclRuleEntity>,
        Comparable<SwitcherDAclRuleEntity> {


    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 988562986553066027L;
    /**
     * dacl ID
     */
    private String dynamicAclId;

    /**
     * acl规则ID
     */
    private int ruleId;

    /**
     * 供switcher进行认证的dacl
     */
    private SwitcherDynamicACLEntity switcherDynamicACL;

    /**
     * 唯一ID
     */
    private String id;

    /**
     * ip
     */
    private String ip;

    /**
     * ip long化的数字
     */
    private long ipLong;

    /**
     * 掩码
     */
    private int mask;

    /**
     * 协议类型
     */
    private int protocol;

    /**
     * 端口类型
     */
    private String port;

    /**
     * 动作
     */
    private int action;

    /**
     * 按ruleId进行比较，相同返回0，小于返回-1，大于为1
     *
     * @param entity1 比较对象1
     * @param entity2 比较对象2
     * @return 比较结果
     */
    @Override
    public int compare(SwitcherDAclRuleEntity entity1, SwitcherDAclRuleEntity entity2) {
        // Ordering uses ruleId only, while equals also uses dynamicAclId. Two rules from different
        // ACLs with equal ruleId compare as 0 but are not equal, so a sorted set keeps just one of
        // them. A null argument throws ClassCastException, not NullPointerException.
        if (entity1 == null || entity2 == null) {
            throw new ClassCastException("Object to be compared can not be null!");
        }
        // An explicit comparison avoids the overflow of subtraction; for example,
        // Integer.MIN_VALUE - 1 wraps to a positive value.
        if (entity1.ruleId < entity2.ruleId) {
            return -1;
        } else if (entity1.ruleId == entity2.ruleId) {
            return 0;
        }

        return 1;
    }


    /**
     * 按ruleId进行比较，相同返回0，小于返回-1，大于为1
     *
     * @param o 比较的对象
     * @return -1、0、1
     */
    @Override
    public int compareTo(SwitcherDAclRuleEntity o) {
        if (o == null) {
            throw new ClassCastException("Object to be compared can not be null!");
        }
        if (this.ruleId < o.ruleId) {
            return -1;
        } else if (this.ruleId == o.ruleId) {
            return 0;
        }

        return 1;
    }

    /**
     * 逻辑比较
     *
     * @param acl 比较对象
     * @return true 相同
     */
    public boolean logicEquals(SwitcherDAclRuleEntity acl) {
        // This compares rule content (ipLong, mask, port, protocol and action) and ignores
        // dynamicAclId, ruleId and id. A null port on the argument gives false even when this port
        // is also null.
        if (acl == null) {
            return false;
        }
        if (this == acl) {
            return true;
        }

        if (acl.port == null) {
            return false;
        }
        boolean ipMacAndPort = (this.ipLong == acl.ipLong
                && this.mask == acl.mask
                && acl.port.equals(this.port));
        return (ipMacAndPort && this.protocol == acl.protocol) && (this.action == acl.action);
    }

    /**
     * hashCode
     *
     * @return result
     */
    @Override
    public int hashCode() {
        // This hashes exactly the fields equals compares. A field added to one must be added to
        // the other.
        final int prime = 31;
        int result = 1;
        result = prime * result + (dynamicAclId == null ? 0 : dynamicAclId.hashCode());
        result = prime * result + ruleId;
        return result;
    }

    /**
     * 重写equals方法
     *
     * @param obj 比较的对象
     * @return true 、false
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null and lets subclasses compare equal.
        if (!(obj instanceof SwitcherDAclRuleEntity)) {
            return false;
        }
        SwitcherDAclRuleEntity other = (SwitcherDAclRuleEntity) obj;
        if (dynamicAclId == null) {
            if (other.dynamicAclId != null) {
                return false;
            }
        } else if (!dynamicAclId.equals(other.dynamicAclId)) {
            return false;
        }
        if (ruleId != other.ruleId) {
            return false;
        }
        return true;
    }


    /**
     * ip段设置时也把其Long表示也设置好
     *
     * @param ip ip
     * @throws ValidatorException 异常
     */
    public void setIp(String ip) throws ValidatorException {
        // ip is assigned before conversion. If conversion throws, ip holds the new text but ipLong
        // keeps the old number.
        this.ip = ip;
        this.ipLong = IpUtil.ipStringToLong(ip);
    }

    /**
     * @param mask 掩码
     * @throws ValidatorException 异常
     */
    public void setMask(int mask) throws ValidatorException {
        // mask is stored first. If ip is already set, it is rewritten to its masked form. If ip is
        // set after the mask, it is not revised, so setter order matters.
        this.mask = mask;
        // 重新填充ip范围
        if (this.ip != null) {
            setIp(IpUtil.maskRevise(this.ip, mask));
        }
    }


    /**
     * dynamicAclId获取
     *
     * @return dynamicAclId
     */
    public String getDynamicAclId() {
        return dynamicAclId;
    }


    /**
     * dynamicAclId设置
     *
     * @param dynamicAclId dynamicAclId
     */
    public void setDynamicAclId(String dynamicAclId) {
        this.dynamicAclId = dynamicAclId;
    }


    /**
     * ruleId获取
     *
     * @return ruleId
     */
    public int getRuleId() {
        return ruleId;
    }


    /**
     * ruleId设置
     *
     * @param ruleId ruleId
     */
    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * switcherDynamicACL获取
     *
     * @return switcherDynamicACL
     */
    public SwitcherDynamicACLEntity getSwitcherDynamicACL() {
        return switcherDynamicACL;
    }


    /**
     * switcherDynamicACL设置
     *
     * @param switcherDynamicACL switcherDynamicACL
     */
    public void setSwitcherDynamicACL(SwitcherDynamicACLEntity switcherDynamicACL) {
        this.switcherDynamicACL = switcherDynamicACL;
    }


    /**
     * id获取
     *
     * @return id
     */
    public String getId() {
        return id;
    }


    /**
     * id设置
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }


    /**
     * ip获取
     *
     * @return ip
     */
    public String getIp() {
        return ip;
    }

    /**
     * ipLong 获取
     *
     * @return ipLong
     */
    public long getIpLong() {
        return ipLong;
    }


    /**
     * ipLong 设置
     *
     * @param ipLong ipLong
     */
    public void setIpLong(long ipLong) {
        // This bypasses setIp, so ipLong and ip can then disagree.
        this.ipLong = ipLong;
    }


    /**
     * mask获取
     *
     * @return mask
     */
    public int getMask() {
        return mask;
    }


    /**
     * protocol获取
     *
     * @return protocol
     */
    public int getProtocol() {
        return protocol;
    }

    /**
     * protocol设置
     *
     * @param protocol protocol
     */
    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }


    /**
     * port获取
     *
     * @return port
     */
    public String getPort() {
        return port;
    }


    /**
     * port设置
     *
     * @param port port
     */
    public void setPort(String port) {
        this.port = port;
    }


    /**
     * action获取
     *
     * @return action
     */
    public int getAction() {
        return action;
    }


    /**
     * action设置
     *
     * @param action action
     */
    public void setAction(int action) {
        this.action = action;
    }


}
