/*
 * Holds a MAC account record and turns its semicolon-separated MAC text into MacRange values for
 * range checks. setMac stores the raw text and converts it at once, while getMacList converts only
 * when macList is still null. isInRange reads macList exactly as it stands. mac and macList can
 * therefore diverge: setMacList replaces the ranges without touching mac, and a failed conversion
 * leaves mac set while macList is null. lastLoginTime is cloned on every get and set, and each
 * non-null set also refreshes the formatted loginTime text.
 */
package com.huawei.secospace.component.radius.domain;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.secospace.component.common.MacRange;
import com.huawei.secospace.component.policycenter.domain.BindDeviceInfoEntity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mac帐号信息表
 */
public class SideMacEntity implements Serializable {
    private static final Logger log = LoggerFactory.getLogger(SideMacEntity.class);
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -428300790575448310L;

    /**
     * 日志组件
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SideMacEntity.class);

    /**
     * MACID
     */
    private String macId;

    /**
     * 是否启用，默认启用
     */
    private boolean enable = true;

    /**
     * 设备名字
     */
    private String deviceName;

    /**
     * Mac地址
     */
    private String mac;

    /**
     * 备注
     */
    private String comment;

    /**
     * 用户组Id
     */
    private String groupId;

    /**
     * 用户组名称
     */
    private String groupName;

    /**
     * 最近登录时间
     */
    private Timestamp lastLoginTime;

    /**
     * setLastLoginTime sets this to yyyy-MM-dd HH:mm:ss text when given a non-null value.
     * setLoginTime can overwrite it on its own, and a null lastLoginTime leaves the earlier text
     * in place.
     */
    private String loginTime;

    /**
     * 认证端口(Unicode)
     */
    private String port;

    /**
     * 认证设备IP地址
     */
    private String ipAddress;

    /**
     * 认证设备mac地址
     */
    private String deviceMac;

    /**
     * 用户组Id
     */
    private String userGroupId;

    /**
     * 用户组表示
     */
    private String userGroupBsid;

    /**
     * mac分段列表
     */
    private List<MacRange> macList;

    private List<String> roleIDList;

    private String roleName;//用户角色

    //用户绑定的设备
    private List<BindDeviceInfoEntity> bindDeviceInfoList;

    //帐号绑定的设备信息
    private List<BindDeviceInfoEntity> bindAccDeviceInfoList;

    //用户绑定的手机卡
    private String bindTerminalIMSI;

    //用户绑定的终端
    private String bindTerminalESN;

    //用户绑定的终端IP
    private String bindTerminalIp;

    //租户ID
    private String tenantId;

    //绑定时删除时间
    private long validPeriodLong;

    //联系电话
    private String telephone;

    /**
     * 构造函数
     */
    public SideMacEntity() {

    }

    /**
     * 类型转换，Mac段转化为MacRange
     *
     * @param macWilds Mac段
     * @return MacRange列表
     * @throws ValidatorException 异常
     */
    private List<MacRange> macWildToMacRanges(String macWilds) throws ValidatorException {
        // Null or blank input returns an empty list, not null. split drops trailing empty pieces,
        // so "x;" yields one piece, but the empty middle piece of "x;;y" still reaches transform.
        List<MacRange> macRanges = new ArrayList<MacRange>();
        if (StringUtils.isNotBlank(macWilds)) {
            String[] strArr = macWilds.split(";");
            for (String iw : strArr) {
                MacRange macRange = MacRange.transform(iw);
                // A null from transform stops the whole conversion with ValidatorException, and
                // any ranges built before it are discarded, so there is never a partial list.
                if (macRange == null) {
                    throw new ValidatorException("core.validator.e10000048");
                }
                macRanges.add(macRange);
            }
        }
        return macRanges;
    }

    /**
     * mac is stored before conversion is tried. On failure the error is only logged and macList
     * is cleared, so no ranges from an earlier mac stay in use.
     */
    public void setMac(String macWilds) {
        this.mac = macWilds;
        try {
            // Null or blank input gives an empty list here, so after this call macList is null
            // only when conversion failed.
            this.macList = macWildToMacRanges(macWilds);
        } catch (NumberFormatException | ValidatorException e) {
            this.macList = null;
            LOGGER.error("MAC list convert failed.", e);
        }
    }

    public void setGroupName(String groupName) {
        // Null is stored as the empty string, so getGroupName returns null only when this setter
        // was never called.
        if (null == groupName) {
            this.groupName = "";
        } else {
            this.groupName = groupName;
        }
    }

    public Timestamp getLastLoginTime() {
        return lastLoginTime == null ? null : (Timestamp) lastLoginTime.clone();
    }

    public void setLastLoginTime(Timestamp lastLoginTime) {
        // Clones the argument, so later changes to the caller's Timestamp do not reach this
        // entity.
        this.lastLoginTime = lastLoginTime == null ? null : (Timestamp) lastLoginTime.clone();
        if (null != lastLoginTime) {
            // A new formatter is built on each call, so no SimpleDateFormat instance, a class that
            // is not thread safe, is shared. It uses the default locale and the default time zone.
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            this.loginTime = dateformat.format(new Date(lastLoginTime.getTime()));
        }
    }

    public List<MacRange> getMacList() {
        // Returns the cached list when it is present. Otherwise it converts mac and caches the
        // result. For example, a blank mac caches an empty list, and later calls return that list
        // without converting again.
        if (macList != null) {
            return macList;
        }
        if (mac != null) {
            try {
                macList = macWildToMacRanges(mac);
                return macList;
            } catch (NumberFormatException | ValidatorException e) {
                LOGGER.error("MAC list convert failed.", e);
                return null;
            }
        }
        return null;
    }

    /**
     * 判断是否在Mac范围内
     *
     * @param macLong Mac的Long表示
     * @return true:在，false:不在
     */
    public boolean isInRange(long macLong) {
        // Reads macList directly rather than through getMacList, so ranges still held only as mac
        // text are not built here. A null or empty macList never matches.
        if (CollectionUtils.isEmpty(macList)) {
            return false;
        }

        for (MacRange macRange : macList) {
            // Both bounds are inclusive: a range from 10 to 20 matches 10 and 20. The first
            // matching range returns true, so ranges may overlap.
            if (macRange.getBeginMacLong() <= macLong && macLong <= macRange.getEndMacLong()) {
                return true;
            }
        }
        return false;
    }

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Returns the raw text as passed to setMac, which is kept even when conversion failed.
     */
    public String getMac() {
        return mac;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }


    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getUserGroupBsid() {
        return userGroupBsid;
    }

    public void setUserGroupBsid(String userGroupBsid) {
        this.userGroupBsid = userGroupBsid;
    }

    public void setMacList(List<MacRange> macList) {
        // Replaces the ranges without updating mac, so getMac may no longer describe macList.
        // Passing null makes the next getMacList call rebuild the ranges from mac.
        this.macList = macList;
    }

    public List<String> getRoleIDList() {
        return roleIDList;
    }

    public void setRoleIDList(List<String> roleIDList) {
        this.roleIDList = roleIDList;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public List<BindDeviceInfoEntity> getBindDeviceInfoList() {
        return bindDeviceInfoList;
    }

    public void setBindDeviceInfoList(List<BindDeviceInfoEntity> bindDeviceInfoList) {
        this.bindDeviceInfoList = bindDeviceInfoList;
    }

    public List<BindDeviceInfoEntity> getBindAccDeviceInfoList() {
        return bindAccDeviceInfoList;
    }

    public void setBindAccDeviceInfoList(List<BindDeviceInfoEntity> bindAccDeviceInfoList) {
        this.bindAccDeviceInfoList = bindAccDeviceInfoList;
    }

    public String getBindTerminalIMSI() {
        return bindTerminalIMSI;
    }

    public void setBindTerminalIMSI(String bindTerminalIMSI) {
        this.bindTerminalIMSI = bindTerminalIMSI;
    }

    public String getBindTerminalESN() {
        return bindTerminalESN;
    }

    public void setBindTerminalESN(String bindTerminalESN) {
        this.bindTerminalESN = bindTerminalESN;
    }

    public String getBindTerminalIp() {
        return bindTerminalIp;
    }

    public void setBindTerminalIp(String bindTerminalIp) {
        this.bindTerminalIp = bindTerminalIp;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public long getValidPeriodLong() {
        return validPeriodLong;
    }

    public void setValidPeriodLong(long validPeriodLong) {
        this.validPeriodLong = validPeriodLong;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
