/*
 * Serializable carrier for a batch of LDAP server ids to delete and the ids already deleted. Its
 * helper method renders the whole object as JSON through a shared Gson instance, and it has no
 * other logic.
 */
package com.huawei.campus.ldap.model.dto;

import com.huawei.campus.common.util.constants.GeneralConstants;

import java.io.Serializable;
import java.util.List;

/**
 * IaeDeleteOrgRelaLdapDto
 * 
 */
public class IaeDeleteOrgRelaLdapDto  implements Serializable {
    
    /**
     * 文件序列的唯一标识
     */
    private static final long serialVersionUID = 1L;
    /**
     * 待删除的ldap服务器的id
     */
    private List<String> ldapServerIds;

    /**
     * 已经删除的id
     */
    private List<String> successIdList;

    /**
     * 序列化为json字符串
     *
     * @return String - json
     */
    public String convertToJson() {
        // Gson excludes static fields such as serialVersionUID by default, so the JSON holds only
        // the two id lists as they currently stand.
        return GeneralConstants.GSON.toJson(this);

    }

    /**
     * get 方法 - 获取ldapServerIds
     */
    public List<String> getLdapServerIds()
    {
        return ldapServerIds;
    }

    /**
     * get 方法 - 获取successIdList
     */
    public List<String> getSuccessIdList()
    {
        return successIdList;
    }

    /**
     * set方法 - 设置ldapServerIds
     */
    public void setLdapServerIds(List<String> ldapServerIds)
    {
        this.ldapServerIds = ldapServerIds;
    }

    /**
     * set方法 - 设置successIdList
     */
    public void setSuccessIdList(List<String> successIdList)
    {
        this.successIdList = successIdList;
    }

}
