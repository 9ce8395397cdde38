/*
 * Mutable bean for one URL category profile. It holds identity and tenant, a numeric category and
 * parent category, a name and description, lists of domains and URLs, a type string, and the
 * generated OperationBase value. Fields are filled one by one through setters and read back
 * through getters. toString builds its text from the getters, so it shows whatever values the
 * object holds at the time of the call.
 */
package com.huawei.common.urlcategoryprofile.model;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * . UrlCategoryProfile装配模型
 *
 */
public class UrlCategoryProfile {
    private String id;

    private String tenantId;

    /**
     * Primitive int, so a category that was never set reads as 0 rather than null, and 0 cannot be
     * told apart from an explicit 0.
     */
    private int categoryId;

    private String name;

    private String description;

    private List<String> domains;

    private List<String> urls;

    private String type;

    /**
     * Also primitive, so it defaults to 0 when no parent category is set.
     */
    private int parentCategoryId;

    /**
     * Generated operation value carried with the profile; nothing here checks or interprets it.
     */
    private OperationBase operation;

    @Override
    public String toString() {
        // Null fields print as the text null through string concatenation, and the two lists print
        // through their own toString, for example domains=[a.com, b.com].
        return "UrlCategoryProfile(id=" + this.getId()
                + ", tenantId=" + this.getTenantId()
                + ", categoryId=" + this.getCategoryId()
                + ", name=" + this.getName()
                + ", description=" + this.getDescription()
                + ", domains=" + this.getDomains()
                + ", urls=" + this.getUrls() + ", type=" + this.getType()
                + ", parentCategoryId=" + this.getParentCategoryId()
                + ", operation=" + this.getOperation() + ")";
    }

    public String getId() {
        return this.id;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public List<String> getDomains() {
        return this.domains;
    }

    public List<String> getUrls() {
        return this.urls;
    }

    public String getType() {
        return this.type;
    }

    public int getParentCategoryId() {
        return this.parentCategoryId;
    }

    public OperationBase getOperation() {
        return this.operation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * getDomains; setUrls behaves the same way for urls.
     */
    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public void setOperation(OperationBase operation) {
        this.operation = operation;
    }

}
