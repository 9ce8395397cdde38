/*
 * Serializable top-level container that joins the basic settings object and the advanced settings
 * object into one connection parameter value. Both parts start null and are stored and returned by
 * reference. A caller must set both before reading nested fields, or a NullPointerException
 * follows.
 */
package com.huawei.campus.ldap.model.dto;

import java.io.Serializable;

/**
 * 连接参数设置
 * 
 */
public class ConnectParaObj implements Serializable {
    /**
     * 文件的序列唯一id
     */
    private static final long serialVersionUID = 1L;

    /**
     * 基本参数设置对象
     */
    private BasicParaObj basicParaObj;

    /**
     * 高级参数设置对象
     */
    private AdvancedParaObj advancedParaObj;
    
    /**
     * get方法：获取basicParaObj
     *
     * @return BasicParaObj - basicParaObj
     */
    public BasicParaObj getBasicParaObj()
    {
        return basicParaObj;
    }
    
    /**
     * get方法：获取AdvancedParaObj
     *
     * @return AdvancedParaObj ,高级参数设置对象
     */
    public AdvancedParaObj getAdvancedParaObj()
    {
        return advancedParaObj;
    }
    
    /**
     * set方法：设置basicParaObj
     */

    public void setBasicParaObj(BasicParaObj basicParaObj)
    {
        this.basicParaObj = basicParaObj;
    }
    
    /**
     * set方法： 设置高级参数对象
     */

    public void setAdvancedParaObj(AdvancedParaObj advancedParaObj)
    {
        this.advancedParaObj = advancedParaObj;
    }
}
