/*
 * Handles conditional authorization of proxy responses by carrying selected attributes of the
 * previous request into the new attribute list.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * conditioning authorization: keeps the EAP-Message and Message-Authenticator attributes of the previous request
 *
 */
public class ConditionAuthorization extends MatchLocalAuthorization {
    /**
     * condition authorization type
     */
    public static final int CONDITION_TYPE = 3;

    /**
     * Attribute types copied over from the previous request. The set is filled once in the static
     * block and only read afterwards.
     */
    private static final Set<Byte> NOT_AUTHORIZATION_ATTR = new HashSet<>();

    static {
        NOT_AUTHORIZATION_ATTR.add((byte) 80);
        NOT_AUTHORIZATION_ATTR.add((byte) 79);
    }

    @Override
    public List<RadiusAttribute> dealList(List<RadiusAttribute> list, RadiusRequest recvProxyResponse, RadiusRequest preRequest) {
        // The passed list is changed in place and then also installed as preRequest's send list,
        // so the caller's list, the stored list and the returned list are the same object.
        List<RadiusAttribute> attributeList = preRequest.getSendAttributeList();
        for (RadiusAttribute attr : attributeList) {
            if (NOT_AUTHORIZATION_ATTR.contains(attr.getType())) {
                list.add(attr);
            }
        }
        preRequest.setSendAttributeList(list);
        return list;
    }
}
