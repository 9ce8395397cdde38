package com.huawei.campus.compoent.aaa.min.constants;

import com.huawei.campus.baseservice.license.starter.constant.LicenseStarterResource;

/**
 * CommonConstant
 */
public interface AcaCommonConstants {
    /**
     * 系统内置的超级管理员，ID写死
     */
    String ADMIN_ID = "00000000-0000-0000-0000-000000000000";
    /**
     * analyser的type: id
     */
    String TYPE_ID = "id";

    /**
     * analyser的type: esn
     */
    String TYPE_ESN = "esn";

    /**
     * analyser的type: mac
     */
    String TYPE_MAC = "mac";
    /**
     * PORTAL默认分布式ap的apName值
     */
    String DISTRIBUTED_AP = "distributed AP";

    /**
     * authService ip
     */
    String AUTH_SERVICE_IP = "authServiceIp";

    /**
     * manager ip
     */
    String MANGER_IP = "manger.ip";

    /**
     * onlineUserSums
     */
    String ONLINE_USER_SUMS = "onlineUserSums";

    /**
     * 最大11万个在线用户
     */
    int MAX_ONLINE_USER = 110000;

    /**
     * RADIUS license资源ID
     */
    String LICENSE_RADIUS_RESOURCE_ID = LicenseStarterResource.RadiusResource.RADIUS_AU.getValue();

    /**
     * RADIUS AUTH 端口
     */
    String RADIUS_AUTH_PROPERTY = "radius.auth.port";

    /**
     * RADIUS 计费端口
     */
    String RADIUS_ACC_PROPERTY = "radius.acc.port";

    /**
     * RADIUS CoA 端口
     */
    String RADIUS_COA_PROPERTY = "radius.coa.port";

    /**
     * ASG转发radius星号线协议报文的OutPut端口
     */
    String RADIUS_ASG_OUTPORT = "radius.asg.outport";

    /**
     * ASG转发radius星号线协议报文的InPut端口
     */
    String RADIUS_ASG_INPORT = "radius.asg.inport";

    /**
     * 第三方设备类型特征值。
     */
    String DEVICE_TYPE_3RD = "3rd";

    /**
     * 普通重定向
     */
    int REDIRECT_TYPE_COMMON = 0;

    /**
     * Boarding重定向
     */
    int REDIRECT_TYPE_BOARDING = 1;

    /**
     * CWA重定向
     */
    int REDIRECT_TYPE_CWA = 2;

    /**
     * Portal与802.1X重定向
     */
    int REDIRECT_TYPE_PORTAL_1X = 3;
}
