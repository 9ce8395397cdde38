/*
 * Holds one TestConnectionResult for master and one for secondary.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * TestConnectionOutputDto
 */
@Data
public class TestConnectionOutputDto {
    private TestConnectionResult master;
    private TestConnectionResult secondary;
}
