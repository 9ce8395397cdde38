// Stand-in for the account service's third-party account client: answers from the relations put into ServiceData and records the users and group syncs it is sent.
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.huawei.campus.account.serviceCommApi.third.dataresource.client.model.RelationObj;
import com.huawei.campus.account.serviceCommApi.third.dataresource.client.model.UserAndRelation;

import net.campusctl.stubs.ServiceData;

public final class ThirdAuthInternalUtil {
    private ThirdAuthInternalUtil() {
    }

    /** Records the user and makes its directory relation known to getRelationById. */
    public static void addSyncUser(UserAndRelation user) {
        ServiceData.record("thirdauth.addSyncUser", user);
        RelationObj relation = new RelationObj();
        relation.setRelatedId(user.getUserInfo().getId());
        relation.setLdapServiceId(user.getLdapServerId());
        relation.setBaseDn(user.getBaseDn());
        relation.setGuid(user.getGuid());
        ServiceData.put(ServiceData.key("thirdauth.relation", user.getUserInfo().getId(), "Account"), relation);
    }

    public static RelationObj getRelationById(String id, String type) {
        return ServiceData.answer(ServiceData.key("thirdauth.relation", id, type));
    }

    public static RelationObj getLdapUserExistBelongGroup(String belongOrg, String ldapServiceId) {
        return ServiceData.answer(ServiceData.key("thirdauth.belonggroup", belongOrg, ldapServiceId));
    }

    public static void syncUserGroup(String tenantId, String ldapServerId) {
        ServiceData.record("thirdauth.syncUserGroup", ServiceData.key("sync", tenantId, ldapServerId));
    }
}
