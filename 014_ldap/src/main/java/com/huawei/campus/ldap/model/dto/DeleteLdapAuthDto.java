package com.huawei.campus.ldap.model.dto;

/**
 * 类说明：删除ldap认证源返回使用
 * 
 */
public class DeleteLdapAuthDto {
    // ldapServerId
    private String id;
    
    // 发送信息添加标识
    private String compServerIp;
    
    // 删除的结果
    private String result;
    
    /**
     * get方法：获取id
     *
     * @return String - id
     */
    public String getId()
    {
        // Unlike the other parameter objects here, this class is not Serializable, so Java
        // serialization of it fails.
        return id;
    }

    /**
     * get方法：获取compServerIp
     *
     * @return String - 主服务器的ip
     */
    public String getCompServerIp()
    {
        return compServerIp;
    }

    /**
     * get方法：获取result
     *
     * @return String - 删除结果
     */
    public String getResult()
    {
        // The result is a free-form String, and nothing here limits its values.
        return result;
    }
    
    /**
     * set方法：设置id
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * set方法：设置ip标识
     */
    public void setCompServerIp(String compServerIp)
    {
        this.compServerIp = compServerIp;
    }

    /**
     * set方法：设置删除结果
     */
    public void setResult(String result)
    {
        this.result = result;
    }
}
