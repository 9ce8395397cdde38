package com.huawei.campus.fabric.netfabric.service.extendaccess.rule;

/**
 * UpdateNetSecurityAccessRule
 *
 */
public class UpdateNetSecurityAccessRule {
}
