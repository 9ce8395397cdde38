package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tool for transform log object
 *
 */
public final class ConvertToSegmentLogObjectPortalOpenUtil {
    /**
     * Used only to record the portal mode before it is checked.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToSegmentLogObjectPortalOpenUtil.class);

    private ConvertToSegmentLogObjectPortalOpenUtil() {
    }

    /**
     * Process change the Portal authenticated open network
     * 
     * @param apSsidConfig SsidBasicContent configuration
     * @param sbEn Log statement stitching results
     * @param sbCn Log statement stitching results
     */
    public static void dealPortalSecureAuth(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {

        // Gets the Portal certification pattern
        PortalContent portal = apSsidConfig.getSsidAuth().getPortal();
        // With no portal settings nothing is appended at all, not even the network label.
        if (portal == null) {
            return;
        }
        // The mode may be null at this point; it is logged before the emptiness check.
        LOGGER.info("Portal mode: {}", portal.getMode());

        // An empty mode and "portalDisable" both log plain Open and skip the portal details.
        if (StringUtil.isStringEmpty(portal.getMode()) || StringUtil.equal("portalDisable", portal.getMode())) {
            sbEn.append("Open network(Open)");
            sbCn.append("\u5f00\u653e\u7f51\u7edc(Open)");
            return;
        } else {
            sbEn.append("Open network(Open+Portal authentication)");
            sbCn.append("\u5f00\u653e\u7f51\u7edc(Open+Portal\u8ba4\u8bc1)");
        }

        // Open network (Open + Portal certification)
        ConvertToSegmentLogObjectPortalUtil.dealPortal(apSsidConfig, sbEn, sbCn);
    }

}
