// Stand-in for the account service's client model: a user created from a third-party source.
package com.huawei.campus.account.serviceCommApi.third.dataresource.client.model;

import java.util.List;

import lombok.Data;

@Data
public class UserInfoBean {
    private String id;

    private String name;

    private String userName;

    private String userGroupId;

    private String bsid;

    private String description;

    private Long vaildPeriodLong;

    private String telephone;

    private String email;

    private List<String> roleIdList;

    private int maxAccessNum;

    private int userType;

    private Integer loginType;

    private Integer forcePkiAuth;
}
