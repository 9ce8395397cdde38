package com.huawei.campus.ldap.dao.entity;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * ExLdapOrganization实体
 *
 */
@Entity
public class ExLdapOrganization {
    /**
     * ExLdapOrganization ID
     */
    @Id
    private String id;

    private String bsid;

    /**
     * OU名称
     */
    private String name;

    /**
     * 地址
     */
    private String address;

    /**
     * 邮政编码
     */
    private String postalCode;

    /**
     * 管理员邮箱
     */
    private String adminEmail;

    /**
     * OU排序号
     */
    private int orderId;

    /**
     * 父部门
     */
    private String parentId;

    /**
     * 关联id
     */
    private String relId;

    /**
     * newGuid
     */
    private String newGuid;

    /**
     * guid
     */
    private String guid;

    /**
     * 租户ID
     */
    private String tenantId;

    /**
     * 描述
     */
    private String description;

    /**
     * dn
     */
    private String dn;

    /**
     * getter function of id
     *
     * @return return value of id
     */
    public String getId() {
        return id;
    }

    /**
     * getter function of bsid
     *
     * @return return value of bsid
     */
    public String getBsid() {
        return bsid;
    }

    /**
     * getter function of name
     *
     * @return return value of name
     */
    public String getName() {
        return name;
    }

    /**
     * getter function of address
     *
     * @return return value of address
     */
    public String getAddress() {
        return address;
    }

    /**
     * getter function of postalCode
     *
     * @return return value of postalCode
     */
    public String getPostalCode() {
        return postalCode;
    }

    /**
     * getter function of adminEmail
     *
     * @return return value of adminEmail
     */
    public String getAdminEmail() {
        return adminEmail;
    }

    /**
     * getter function of orderId
     *
     * @return return value of orderId
     */
    public int getOrderId() {
        // orderId is a primitive int. An unset value is stored as 0, the same as an explicit 0,
        // and a NULL column cannot be loaded into it.
        return orderId;
    }

    /**
     * getter function of parentId
     *
     * @return return value of parentId
     */
    public String getParentId() {
        // parentId is a plain string, not a JPA relation. Nothing here checks that it matches
        // another organization's id or rules out cycles.
        return parentId;
    }

    /**
     * getter function of relId
     *
     * @return return value of relId
     */
    public String getRelId() {
        return relId;
    }

    /**
     * getter function of newGuid
     *
     * @return return value of newGuid
     */
    public String getNewGuid() {
        // guid and newGuid are separate columns, and each setter changes only its own value.
        return newGuid;
    }

    /**
     * getter function of guid
     *
     * @return return value of guid
     */
    public String getGuid() {
        return guid;
    }

    /**
     * getter function of tenantId
     *
     * @return return value of tenantId
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * getter function of description
     *
     * @return return value of description
     */
    public String getDescription() {
        return description;
    }

    /**
     * getter function of dn
     *
     * @return return value of dn
     */
    public String getDn() {
        // dn is kept exactly as given; this class does not parse or normalize it.
        return dn;
    }

    /**
     * setter function of id
     *
     * @param id value to which id needs to be set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * setter function of bsid
     *
     * @param bsid value to which bsid needs to be set
     */
    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    /**
     * setter function of name
     *
     * @param name value to which name needs to be set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * setter function of address
     *
     * @param address value to which address needs to be set
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * setter function of postalCode
     *
     * @param postalCode value to which postalCode needs to be set
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * setter function of adminEmail
     *
     * @param adminEmail value to which adminEmail needs to be set
     */
    public void setAdminEmail(String adminEmail) {
        this.adminEmail = adminEmail;
    }

    /**
     * setter function of orderId
     *
     * @param orderId value to which orderId needs to be set
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * setter function of parentId
     *
     * @param parentId value to which parentId needs to be set
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * setter function of relId
     *
     * @param relId value to which relId needs to be set
     */
    public void setRelId(String relId) {
        this.relId = relId;
    }

    /**
     * setter function of newGuid
     *
     * @param newGuid value to which newGuid needs to be set
     */
    public void setNewGuid(String newGuid) {
        this.newGuid = newGuid;
    }

    /**
     * setter function of guid
     *
     * @param guid value to which guid needs to be set
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * setter function of tenantId
     *
     * @param tenantId value to which tenantId needs to be set
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * setter function of description
     *
     * @param description value to which description needs to be set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * setter function of dn
     *
     * @param dn value to which dn needs to be set
     */
    public void setDn(String dn) {
        this.dn = dn;
    }

}
