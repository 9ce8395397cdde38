/*
 * Extends the account record with LDAP server and base DN, GUIDs, bound-device lists and terminal
 * IMSI and ESN codes, all plain fields with pass-through accessors. Its one piece of logic,
 * transform, turns any AccountEntity into a BigAccountEntity: null stays null, an instance that
 * already is one is returned as the same object, and any other is written to JSON with
 * GeneralConstants.GSON and read back as this subclass.
 */
package com.huawei.secospace.component.user.domain;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.secospace.component.policycenter.domain.BindDeviceInfoEntity;

import java.util.List;

/**
 * 扩展账号信息实体.
 * 
 */
public class BigAccountEntity extends AccountEntity {
    /**
     * serialNum.
     */
    private static final long serialVersionUID = -4180758254870429733L;

    private String ldapServerID;
    
    private String guid;
    
    /**
     * Kept apart from guid; nothing in this class relates the two values.
     */
    private String newGuid;
    
    private String baseDN; // LDAP用户Base DN
    
    /**
     * 绑定终端信息列表.
     */
    private List<BindDeviceInfoEntity> bindDeviceInfoList;
    
    /**
     * 绑定设备认证关系列表.
     * 
     * @see BindDeviceInfoEntity
     */
    private List<BindDeviceInfoEntity> bindAccDeviceInfoList;
    
    /**
     * 绑定终端IMSI码.
     */
    private String bindTerminalIMSI;
    
    /**
     * 绑定终端ESN码.
     */
    private String bindTerminalESN;
    
    
    /**
     * 获取ldap服务器id.
     * 
     * @return ldapServerID
     */
    public String getLdapServerID() {
        return ldapServerID;
    }
    
    /**
     * 设置ldap服务器id.
     * 
     * @param param the ldap服务器id.
     */
    public void setLdapServerID(String param) {
        this.ldapServerID = param;
    }
    
    /**
     * 获取用户guid.
     * 
     * @return 用户guid.
     */
    public String getGuid() {
        return guid;
    }
    
    /**
     * 设置用户guid.
     * 
     * @param param 用户guid.
     */
    public void setGuid(String param) {
        this.guid = param;
    }
    
    /**
     * 获取Base DN.
     * 
     * @return 用户Base DN
     */
    public String getBaseDN() {
        return baseDN;
    }
    
    /**
     * 设置Base DN.
     * 
     * @param param BaseDN
     */
    public void setBaseDN(String param) {
        this.baseDN = param;
    }

    /**
     * AccountEntity转为BigAccount对象.
     * 
     * @param account 账号认证entity.
     * @return 返回BigAccount对象
     */
    public static BigAccountEntity transform(AccountEntity account) {
        // A null argument yields null rather than an empty entity.
        if (account == null) {
            return null;
        } else if (account instanceof BigAccountEntity) {
            // The same object is returned, not a copy, so edits to the result also change the
            // argument.
            return (BigAccountEntity) account;
        } 
        // The result is a new object built from the JSON text, so later edits to either object do
        // not reach the other; the fields added by this class start as null because a plain
        // AccountEntity's JSON has no values for them.
        return GeneralConstants.GSON.fromJson(GeneralConstants.GSON.toJson(account), 
                    BigAccountEntity.class);
                                    
    }
    
    /**
     * 获取newGuid.
     * @return newGuid
     */
    public String getNewGuid() {
        return newGuid;
    }
    
    /**
     * 设置newGuid.
     * @param newGuid newGuid
     */
    public void setNewGuid(String newGuid) {
        this.newGuid = newGuid;
    }
   
    /**
     * 获取绑定终端信息列表.
     * 
     * @return 绑定终端信息列表
     */
    public List<BindDeviceInfoEntity> getBindDeviceInfoList() {
        // Returns the stored list itself; changes through it show in this entity.
        return bindDeviceInfoList;
    }
    
    
    /**
     * 设置绑定终端信息列表.
     * 
     * @param bindDeviceInfoList 绑定终端信息列表
     */
    public void setBindDeviceInfoList(List<BindDeviceInfoEntity> bindDeviceInfoList) {
        // Keeps the caller's list reference rather than copying it.
        this.bindDeviceInfoList = bindDeviceInfoList;
    }
    
    /**
     * 获取绑定设备认证关系列表.
     * 
     * @return 绑定设备认证关系列表
     */
    public List<BindDeviceInfoEntity> getBindAccDeviceInfoList() {
        return bindAccDeviceInfoList;
    }
    
    /**
     * 设置绑定设备认证关系列表.
     * 
     * @param bindAccDeviceInfoList 绑定设备认证关系列表
     */
    public void setBindAccDeviceInfoList(List<BindDeviceInfoEntity> bindAccDeviceInfoList) {
        this.bindAccDeviceInfoList = bindAccDeviceInfoList;
    }
    
    /**
     * 获取绑定终端IMSI码.
     * 
     * @return 绑定终端IMSI码
     */
    public String getBindTerminalIMSI() {
        return bindTerminalIMSI;
    }
    
    /**
     * 设置绑定终端IMSI码.
     * 
     * @param bindTerminalIMSI 绑定终端IMSI码
     */
    public void setBindTerminalIMSI(String bindTerminalIMSI) {
        this.bindTerminalIMSI = bindTerminalIMSI;
    }
    
    /**
     * 获取绑定终端ESN码.
     * 
     * @return 绑定终端ESN码
     */
    public String getBindTerminalESN() {
        return bindTerminalESN;
    }
    
    /**
     * 设置绑定终端ESN码.
     * 
     * @param bindTerminalESN 绑定终端ESN码
     */
    public void setBindTerminalESN(String bindTerminalESN) {
        this.bindTerminalESN = bindTerminalESN;
    }
}
