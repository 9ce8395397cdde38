/*
 * Holds shared string constants, each an interface field and so implicitly public static final,
 * that name parts of a network security access configuration such as authentication, CAPWAP, VLAN,
 * portal server and free rules, plus a default free-rule template name.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

public interface MgrOrchNetSecurityAccessIdentity {

    String AUTHENTICATION = "authentication";

    String CAPWAPACCESS = "capWapAccess";

    String CAPWAPCONTROLLER = "capWapCOntroller";

    String INTERFACE = "interface";

    String LLDPWIRELESS = "lldpWireless";

    String PORTALSERVER = "portalServer";

    String VLAN = "vlan";

    String DTLLS = "dtlls";

    String VOICEPHONE = "voicePhone";

    String ASAUTH = "asAuth";

    String EXTRA = "extra";

    String AUTHPROFILE = "authProfile";

    String PORTAUTH = "portAuth";

    String FREERULE = "freeRule";

    String GLOBALFREERULE = "globalFreeRule";

    String SSID_CONFIG = "ssidconfig";

    String SOURCE_IF = "sourceIf";

    String DEFAULT_FREE_RULE_TEMPLATE = "default_free_rule";
}
