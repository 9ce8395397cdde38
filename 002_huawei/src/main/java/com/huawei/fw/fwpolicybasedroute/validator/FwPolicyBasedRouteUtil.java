/*
 * Checks a policy-based route against the device's data before it is saved. checkIplink resolves
 * the referenced IP link for the device and tenant and writes the link's name back onto the
 * config, or clears the link when intelligent uplink selection is set. checkNum counts the
 * distinct rule ids of the incoming route and of the replaced routes in the old configuration
 * against a limit of 128. Both methods are static, modify or reject only through their arguments,
 * and signal failure with ValidatorException.
 */
package com.huawei.fw.fwpolicybasedroute.validator;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwiplink.model.FwIpLinkConfig;
import com.huawei.fw.fwiplink.util.FwIplinkUtil;
import com.huawei.fw.fwpolicybasedroute.model.FwpolicybasedrouteConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.FwpolicybasedrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.Policybasedroute;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 策略路由校验工具
 *
 */
public final class FwPolicyBasedRouteUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwPolicyBasedRouteUtil.class);

    /**
     * 策略路由数量上限
     */
    private static final int PBR_NUM_MAX = 128;

    private FwPolicyBasedRouteUtil() {

    }

    /**
     * check iplink
     *
     * @param pbrConfig pbrConfig
     * @param configObject configObject
     * @throws BaseException if fail
     */
    public static void checkIplink(FwpolicybasedrouteConfig pbrConfig, ConfigObject configObject)
            throws BaseException {
        LOGGER.debug("checkIplink start.");
        // With no IP link referenced there is nothing to resolve, so the config is left untouched.
        if (pbrConfig.getIpLink() == null) {
            return;
        }
        // An IP link and intelligent uplink selection cannot coexist, and the link is dropped
        // rather than rejected, so callers see the config mutated and only a warning logged.
        if (pbrConfig.getUplinkSelection() != null) {
            LOGGER.warn("IpLink should not be configured in intellegenceRouteSection mode!");
            pbrConfig.setIpLink(null);
            return;
        }
        String ipLink = pbrConfig.getIpLink();
        String deviceId = configObject.getObjectId();
        String tenantId = configObject.getTenantId();
        // The lookup is scoped by device id, tenant and the link value, so a link that exists only
        // for another device or tenant yields an empty result and is rejected below.
        List<FwIpLinkConfig> ipLinks = FwIplinkUtil.getFWIplinkList(deviceId, tenantId, ipLink);
        if (CollectionUtil.isCollectionEmpty(ipLinks)) {
            throw new ValidatorException(
                "publicinfocode.data.not.exist.0x00c80014", new String[]{"iplink"});
        }
        // Only the first match's name is copied onto the config; any further matches are ignored.
        pbrConfig.setIpLinkName(ipLinks.get(0).getName());
    }

    /**
     * check number
     *
     * @param pbrConfig pbrConfig
     * @param oldConfig oldConfig
     * @throws BaseException if fail
     */
    public static void checkNum(FwpolicybasedrouteConfig pbrConfig, DataObject oldConfig) throws BaseException {
        LOGGER.debug("checkNum start.");
        // The limit is checked only when the old configuration is the route business object with a
        // non-null list; any other input skips the check entirely.
        if (oldConfig instanceof FwpolicybasedrouteBusiness
                && ((FwpolicybasedrouteBusiness) oldConfig).getPolicybasedroute() != null) {
            // A set is used so that an id appearing both in the new route and among replaced
            // entries counts once; with 128 distinct replaced ids, a new id equal to one of them
            // gives 128 and passes, while an unseen id gives 129 and fails.
            Set<String> ids = new HashSet<>();
            ids.add(pbrConfig.getId());
            for (Policybasedroute pbr : ((FwpolicybasedrouteBusiness) oldConfig).getPolicybasedroute()) {
                // Entries with any operation other than Replace are not counted toward the limit.
                if (OperationBase.Replace.equals(pbr.getOperation())) {
                    ids.add(pbr.getRuleId());
                }
            }
            if (ids.size() > PBR_NUM_MAX) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                            new String[]{"fw.policybasedroute.base.route.name", String.valueOf(PBR_NUM_MAX)});
            }
        }
    }
}
