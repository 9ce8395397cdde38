/*
 * Holds the fabric manager's shared timing values, batch sizes, string keys, YANG action names and
 * service labels as constants for any class that references or implements it.
 */
package com.huawei.campus.fabric.fabricmanager.service.common;

/**
 * Interface fields are implicitly public, static and final, and these primitive and String
 * constants are inlined into the classes that use them, so changing one means recompiling those
 * classes.
 */
public interface IFabricManagerServiceConstants {
    long TIME_OUT = 600000L;
    int NODE_NUM_PER = 40;
    int UPDATE_BGP_STATUS_DELAY = 630;
    int UPDATE_BGP_STATUS_INTERVAL = 60;
    /**
     * 1800000 is three times TIME_OUT, and IDLE_CONFIG_TIMEOUT at 5400000 is in turn three times
     * this value.
     */
    long BGP_CONFIG_TIMEOUT = 1800000L;
    long IDLE_CONFIG_TIMEOUT = 5400000L;
    /**
     * Same value, 630, as UPDATE_BGP_STATUS_DELAY.
     */
    int LICENSE_SYNC_DELAY = 630;
    /**
     * Evaluates to 604800; UPGRADE_DELAY and UPGRADE_TASK_INTERVAL below each come to 120, and
     * SAVE_REFERENCE_INTERVAL comes to 3600.
     */
    int LICENSE_SYNC_INTERVAL = 7 * 24 * 60 * 60;
    int UPGRADE_DELAY = 2 * 60;
    int UPGRADE_TASK_INTERVAL = 2 * 60;
    int SAVE_REFERENCE_INTERVAL = 60 * 60;
    int DEV_SYNC_SIZE = 1000;

    String FABRICMANAGER_FABRIC_DTO_RESULT = "fabricmanager_fabric_dto_result";

    String FABRICMANAGER_FABRIC_DB_LIST = "fabricmanager_fabric_db_list";

    String FABRICMANAGER_FABRIC_OPER_BGP_TYPE = "fabricmanager_fabric_oper_bgp_type";

    String FABRICMANAGER_FABRIC_DEVICE_DB_LIST = "fabricmanager_fabric_device_db_list";

    String FABRICMANAGER_FABRIC_DEVICE_DB_ROUTEPOLICY_LIST = "fabricmanager_fabric_device_routepolicy_db_list";

    String FABRICMANAGER_FABRIC_SITEOSPF_DB_LIST = "fabricmanager_fabric_siteospf_db_list";

    String FABRICMANAGER_FABRIC_BEFORE_MODIFY_DEVICE_DB_LIST = "fabricmanager_fabric_before_modify_device_db_list";

    /**
     * String matching is case-sensitive, so the uppercase L3 in this value and the lowercase l3 in
     * the add and delete keys must stay exactly as written.
     */
    String FABRICMANAGER_FABRIC_BEFORE_L3_MODIFY_DEVICE_DB_LIST = "fabricmanager_fabric_before_L3_modify_device_db_list";

    String FABRICMANAGER_FABRIC_ADD_L3_DEVICE_DB_LIST = "fabricmanager_fabric_add_l3_device_db_list";

    String FABRICMANAGER_FABRIC_DEL_L3_DEVICE_DB_LIST = "fabricmanager_fabric_del_l3_device_db_list";

    String FABRICMANAGER_FABRIC_DEVICE_RM_VALID_LIST = "fabricmanager_fabric_device_rm_valid_list";

    String FABRICMANAGER_FABRIC_CLOSE_VXLAN_LICENSE_LIST = "fabricmanager_fabric_close_vxlan_license_list";

    String FABRICMANAGER_FABRIC_OPEN_VXLAN_LICENSE_LIST = "fabricmanager_fabric_open_vxlan_license_list";

    String FABRICMANAGER_FABRIC_REMOVE_NODE_LIST = "fabricmanager_fabric_remove_node_list";

    String FABRICMANAGER_FABRIC_SET_NEAREST_BORDER_LIST = "fabricmanager_fabric_set_nearest_border_list";

    String FABRICMANAGER_FABRIC_TENANT_INFO = "fabricmanager_fabric_tenant_info";

    String FABRICMANAGER_DEVICE_LOCK_KEY = "fabricmanager_device_lock_key";

    String FABRICMANAGER_DEVICE_STATE_LOCK_KEY = "fabricmanager_device_state_lock_key";

    /**
     * Uses the parenthesised namespace-and-revision form; unlike QNAME_TI and QNAME_POLICY_DOMAIN,
     * no local name follows the closing parenthesis.
     */
    String QNAME_BGP = "(urn:huawei:yang:huawei-campus-iapi-dal-bgp-action?revision=2018-03-17)";

    String QNAME_TI = "(urn:huawei:yang:huawei-campus-iapi-dal-terminal-identity-action?revision=2019-12-28)" +
            "deploy-terminal-identity";

    String BGP_SERVICE_TYPE = "BgpPreconfig";

    String BGP_NAME = "Fabric Network Management";

    String BGP_SERVICE_NAME = "bgp";

    String BGP_SERVICE_ID_PREFIX = "BGP_";

    String TERMINAL_IDENTITY_SERVICE_NAME = "terminalidentity";

    String TERMINAL_IDENTITY_STATE_NAME = "terminal_identity";

    String TERMINAL_IDENTITY_CONFIG_NAME = "Terminal Identity Channel";

    String POLICY_DOMAIN_SERVICE_NAME = "policy_domain";

    String POLICY_DOMAIN_STATE_NAME = "policy_support_domain";

    String POLICY_DOMAIN_CONFIG_NAME = "Policy Support Domain";

    String QNAME_POLICY_DOMAIN = "(urn:huawei:yang:huawei-campus-iapi-dal-policy-domain-action?revision=2019-12-28)" +
            "deploy-policy-domain";

    String DEFAULT_USER_ID = "1";
}
