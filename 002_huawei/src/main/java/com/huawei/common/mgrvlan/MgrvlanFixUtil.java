/*
 * Keeps a device's fixed-IP reservation in line with its management VLAN address mode, and builds
 * the default static route for a fixed IP's gateway. handleMgrFix compares the new and old
 * configuration and calls the fixed-IP range utility to occupy or release an address. The object
 * id is used as the device id in both calls.
 */
package com.huawei.common.mgrvlan;

import com.huawei.campus.fix.ip.service.model.FixedIpDto;
import com.huawei.common.commonutil.CommonFixedIpRangeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;

/**
 * 管理VLAN固定ip处理
 *
 */
final class MgrvlanFixUtil {
    /**
     * Priority given to each default route built by getStaticRouteBuilder.
     */
    private static final Long PRIORTY = 1L;

    private MgrvlanFixUtil() {

    }

    /**
     * On first configuration the alarm is raised with 1, and a static address is reserved.
     * Otherwise: static to static with a new address releases before re-occupying; non-static to
     * static occupies; static to non-static releases.
     */
    static void handleMgrFix(String objectId, MgrvlanBusiness newConfig,
                              MgrvlanBusiness oldConfig)
            throws BaseException {
        if (oldConfig == null) {
            MgrVlanAlarmUtil.doAlarm(objectId, 1);
            if (MgrvlanBusiness.GetIpAddressMode.Static.equals(newConfig.getGetIpAddressMode())) {
                CommonFixedIpRangeUtil.occupyFixIp(MgrvlanConvertUtil.convertFixDeviceInfo(objectId,
                        newConfig.getIpAddress()));
            }
            return;
        }
        // Static to static with the same address, and non-static to non-static, fall through every
        // branch and change nothing.
        boolean isNew = isMgrvlanStatic(newConfig);
        boolean isOld = isMgrvlanStatic(oldConfig);
        if (isNew && isOld && !StringUtil.equal(newConfig.getIpAddress(), oldConfig.getIpAddress())) {
            CommonFixedIpRangeUtil.releaseFixIp(objectId);
            CommonFixedIpRangeUtil.occupyFixIp(MgrvlanConvertUtil.convertFixDeviceInfo(objectId,
                    newConfig.getIpAddress()));
        } else if (isNew && !isOld) {
            // convertFixDeviceInfo looks the device up by objectId here, so the reservation
            // carries that device's name, ESN, site and tenant.
            CommonFixedIpRangeUtil.occupyFixIp(MgrvlanConvertUtil.convertFixDeviceInfo(objectId, newConfig
                    .getIpAddress()));
        } else if (!isNew && isOld) {
            CommonFixedIpRangeUtil.releaseFixIp(objectId);
        }
    }

    /**
     * A null address mode compares as not static because the constant is the receiver of equals.
     */
    private static boolean isMgrvlanStatic(MgrvlanBusiness config) {
        return MgrvlanBusiness.GetIpAddressMode.Static.equals(config.getGetIpAddressMode());
    }

    static StaticRouteBuilder getStaticRouteBuilder(FixedIpDto body) {
        String businessId = UUIDUtil.generateUuid();
        StaticRouteBuilder builder = new StaticRouteBuilder();
        builder.setFromSource(MgrvlanBusiness.class.getName());
        builder.setModifyEnable(false);
        builder.setNextHopAddress(body.getGwIp());
        builder.setPriority(PRIORTY);
        builder.setMask("0");
        builder.setDestinationPrefix("0.0.0.0");
        builder.setBusinessId(businessId);
        builder.setOperation(OperationBase.Replace);
        return builder;
    }
}
