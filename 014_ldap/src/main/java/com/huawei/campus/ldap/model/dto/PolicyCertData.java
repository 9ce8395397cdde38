/*
 * Lombok data class wrapping one list of trust certificate entries; equality compares the list
 * contents.
 */
package com.huawei.campus.ldap.model.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 类说明：策略管理证书数据
 *
 */
@Data
@EqualsAndHashCode
public class PolicyCertData
{
    List<TrustCertData> trustCertDataList;
}
