/*
 * Splits an LDAP server entity's single connection status code into separate flags for its primary
 * and secondary server.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * 数据转换工具类，将数据库的实体对象转换为页面的输出输入类
 */
public final class ConvertUtil {
    
    private ConvertUtil() {
    }
    
    /**
     * 数据库中ldap管理中，数组对象，0代表主服务器状态，1代表辅服务器状态
     * @param ldapServerEntity LdapServerEntity
     * @return 服务器状态
     */
    public static Integer[] conputerMasSecConnStatus(LdapServerEntity ldapServerEntity) {
        // Index 0 is the primary and index 1 the secondary; 1 means connected, 0 not connected,
        // and null means no address is configured. Code 1 marks the primary up, 2 the secondary
        // and 3 both. Code 3 with both IPs gives [1, 1], and code 2 with no secondary IP gives [0,
        // null].
        Integer[] status = new Integer[2];
        if (StringUtil.isNotEmpty(ldapServerEntity.getIp())) {
            Integer connectionStatus = ldapServerEntity.getConnectionStatus();
            if (connectionStatus != null
                && (connectionStatus == 1 || connectionStatus == 3)) {
                status[0] = 1;
            }
            else {
                status[0] = 0;
            }
        }
        else {
            status[0] = null;
        }
        if (StringUtil.isNotEmpty(ldapServerEntity.getSecondaryIp())) {
            Integer connectionStatus = ldapServerEntity.getConnectionStatus();
            if (connectionStatus != null
                && (connectionStatus == 2 || connectionStatus == 3)) {
                status[1] = 1;
            }
            else {
                status[1] = 0;
            }
        }
        else {
            status[1] = null;
        }
        return status;
    }
}
