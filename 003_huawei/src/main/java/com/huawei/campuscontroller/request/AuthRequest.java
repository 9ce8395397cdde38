/*
 * Carries the inputs of one authentication attempt as a mutable holder: the RADIUS request, the
 * matched account, the raw user name and password bytes, and identity-source, tenant, MAC and
 * user-group details. Each field has a plain getter and setter. The byte-array fields are cloned
 * both when set and when read, so neither the caller's array nor a returned array shares storage
 * with the stored copy, and null passes through unchanged.
 */
package com.huawei.campuscontroller.request;

import com.huawei.secospace.component.user.domain.BigAccountEntity;

public class AuthRequest
{
    private String authSourceId;
    
    /**
     * Held by reference, so changes made to the request elsewhere are seen through this holder.
     */
    private RadiusRequest request;
    
    /**
     * Held by reference, unlike the byte arrays, which are copied.
     */
    private BigAccountEntity account;
    
    /**
     * Stored as a private copy; zeroing the caller's array after setPassword does not clear this
     * one.
     */
    private byte[] password;
    
    private byte[] userName;
    
    // 认证来源类型
    private int identitySourceType;
    
    // Mac地址
    private String mac;
    
    // 租户id
    private String tenantId;
    
    // 同一接入策略下是否有多个相同类型数据源
    private boolean isMultiDataSources;
    
    // 用户组id
    private String userGroupId;
    
    // 用户组全路径名称
    private String userGroupFullName;
    
    // 用户组bsid
    private String userGroupBsid;

    public String getAuthSourceId()
    {
        return authSourceId;
    }
    
    public void setAuthSourceId(String authSourceId)
    {
        this.authSourceId = authSourceId;
    }
    
    public RadiusRequest getRequest()
    {
        return request;
    }
    
    public void setRequest(RadiusRequest value)
    {
        this.request = value;
    }
    
    public BigAccountEntity getAccount()
    {
        return this.account;
    }
    
    public void setAccount(BigAccountEntity value)
    {
        this.account = value;
    }
    
    /**
     * Each call returns a fresh clone; for example, setting element 0 of the result to 0 leaves
     * the stored password intact, and two calls give two different arrays.
     */
    public byte[] getPassword()
    {
        return this.password == null ? null : this.password.clone();
    }
    
    public void setPassword(byte[] value)
    {
        // Copies on the way in; null is stored as null rather than as an empty array.
        this.password = value == null ? null : value.clone();
    }
    
    /**
     * Returns a fresh clone on each call, or null if none was set.
     */
    public byte[] getUserName()
    {
        return this.userName == null ? null : this.userName.clone();
    }
    
    public void setUserName(byte[] value)
    {
        this.userName = value == null ? null : value.clone();
    }

    public int getIdentitySourceType()
    {
        return identitySourceType;
    }

    public void setIdentitySourceType(int identitySourceType)
    {
        this.identitySourceType = identitySourceType;
    }

    public String getMac()
    {
        return mac;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public String getTenantId()
    {
        return tenantId;
    }

    public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }

    /**
     * The field carries an is prefix while the accessors are setMultiDataSources and
     * isMultiDataSources, so introspection sees the property multiDataSources; it defaults to
     * false.
     */
    public void setMultiDataSources(boolean isMultiDataSources)
    {
        this.isMultiDataSources = isMultiDataSources;
    }

    public boolean isMultiDataSources()
    {
        return isMultiDataSources;
    }

    public void setUserGroupId(String userGroupId)
    {
        this.userGroupId = userGroupId;
    }

    public String getUserGroupId()
    {
        return userGroupId;
    }

    public void setUserGroupFullName(String userGroupFullName)
    {
        this.userGroupFullName = userGroupFullName;
    }

    public String getUserGroupFullName()
    {
        return userGroupFullName;
    }

    public void setUserGroupBsid(String userGroupBsid)
    {
        this.userGroupBsid = userGroupBsid;
    }

    public String getUserGroupBsid()
    {
        return userGroupBsid;
    }
}
