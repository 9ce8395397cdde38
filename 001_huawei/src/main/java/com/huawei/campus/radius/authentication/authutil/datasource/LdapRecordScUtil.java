/*
 * Works out which identity stores of the current authentication rule apply, using the rule's
 * identity store map. The two setScConfig methods collect the ids of stores of type 4 whose cached
 * LDAP server parameters name this controller's local address, and store that list on the request
 * or the session. synDataSourceSelect later reads the session list to decide whether an account's
 * LDAP server may be used. localDataSourceSelected reports whether the rule includes a store of
 * type 0.
 */
package com.huawei.campus.radius.authentication.authutil.datasource;

import com.huawei.campus.core.util.ControllerAddressUtil;
import com.huawei.campus.ldap.entity.LdapAuthServerParaObj;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.secospace.component.policycenter.domain.AcmIdentityStoreEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: LdapRecordScUtil
 */
public final class LdapRecordScUtil {
	private static final Logger log = LoggerFactory.getLogger(LdapRecordScUtil.class);
	private LdapRecordScUtil(){
		
	}

	/**
	 * radiusRequest设置SC配置列表
	 *
	 * @param request request
	 */
	public static void setScConfig(RadiusRequest request) {
		// The session's rule and tenant are preferred; the request's own rule and tenant are used
		// only when there is no session.
		AcmEapSession session = request.getAcmEapSession();
		Map<String, AcmIdentityStoreEntity> identityStoreMap = null;
		String tenantId = null;
		if (session != null) {
			identityStoreMap = produceIdentityStoreMap(session);
			tenantId = session.getTenantId();
		} else {
			identityStoreMap = produceIdentityStoreMapFromRequest(request);
			tenantId = request.getTenantId();
		}
		// With no rule or an empty store map the method returns without setting a list, so any
		// list the request already had is kept.
		if(identityStoreMap == null || identityStoreMap.isEmpty()) {
			return;
		}
		List<String> scConfigList = new ArrayList<>();
		String localController = ControllerAddressUtil.getLocalControllerAddress();
		for (Map.Entry<String, AcmIdentityStoreEntity> entry : identityStoreMap.entrySet()) {
			if (entry.getValue().getIdentityStoreType() != 4) {
				continue;
			}
			QueryAdOrLdapInputObj queryAdOrLdapInputObj = new QueryAdOrLdapInputObj(tenantId, entry.getKey());
			List<LdapAuthServerParaObj> ldapAuthServerParaObjList = LdapUtil.getLdapAuthServerParaObjListFromCache(queryAdOrLdapInputObj);
			if (ldapAuthServerParaObjList == null || ldapAuthServerParaObjList.isEmpty()) {
				continue;
			}
			// One matching server is enough, and the break keeps each store id in the list at most
			// once.
			for (LdapAuthServerParaObj ldapAuthServerParaObj : ldapAuthServerParaObjList) {
				if (Objects.equals(localController, ldapAuthServerParaObj.getCompServerIp())) {
					scConfigList.add(entry.getKey());
					break;
				}
			}
		}
		// An empty list is still stored when no store matched the local controller.
		request.setScConfigList(scConfigList);
	}

	/**
	 * 上报session设置SC配置列表
	 *
	 * @param session session
	 */
	public static void setScConfig(AcmEapSession session) {
		// Same selection as the request variant, but the rule and tenant always come from the
		// session, which must not be null.
		Map<String, AcmIdentityStoreEntity> identityStoreMap = produceIdentityStoreMap(session);
		if(identityStoreMap == null || identityStoreMap.isEmpty()) {
			return;
		}
		List<String> scConfigList = new ArrayList<>();
		String localController = ControllerAddressUtil.getLocalControllerAddress();
		String tenantId = session.getTenantId();
		for (Map.Entry<String, AcmIdentityStoreEntity> entry : identityStoreMap.entrySet()) {
			if (entry.getValue().getIdentityStoreType() != 4) {
				continue;
			}
			QueryAdOrLdapInputObj queryAdOrLdapInputObj = new QueryAdOrLdapInputObj(tenantId, entry.getKey());
			List<LdapAuthServerParaObj> ldapAuthServerParaObjList = LdapUtil.getLdapAuthServerParaObjListFromCache(queryAdOrLdapInputObj);
			if (ldapAuthServerParaObjList == null || ldapAuthServerParaObjList.isEmpty()) {
				continue;
			}
			for (LdapAuthServerParaObj ldapAuthServerParaObj : ldapAuthServerParaObjList) {
				if (Objects.equals(localController, ldapAuthServerParaObj.getCompServerIp())) {
					scConfigList.add(entry.getKey());
					break;
				}
			}
		}
		session.setScConfigList(scConfigList);
	}

	/**
	 * Returns null when the session has no authentication rule; every caller treats that like an
	 * empty map.
	 */
	private static Map<String, AcmIdentityStoreEntity> produceIdentityStoreMap(AcmEapSession session) {
		AuthenticationRuleEntity rule = session.getAuthenticationRule();
		if (rule == null) {
			return null;
		}
		return rule.getIdentityStoreMap();
	}

	/**
	 * 判断AD域 pc站点 选择范围
	 *
	 * @param account account
	 * @param session session
	 * @return boolean
	 */
	public static boolean synDataSourceSelect(BigAccountEntity account, AcmEapSession session) {
		Map<String, AcmIdentityStoreEntity> identityStoreMap = produceIdentityStoreMap(session);
		if(identityStoreMap == null || identityStoreMap.isEmpty()) {
			return false;
		}
		if (account == null) {
			return false;
		}
		String ldapServerId = account.getLdapServerID();
		// The account's LDAP server id must be one of the rule's identity store keys.
		if (!identityStoreMap.containsKey(ldapServerId)) {
			return false;
		}
		List<String> scConfigList = session.getScConfigList();
		// A missing or empty list puts no restriction on the server, so the account is accepted;
		// otherwise its server id must be in the list. Example: list [a] with server id b gives
		// false.
		if (scConfigList == null || scConfigList.isEmpty()) {
			return true;
		}
		return scConfigList.contains(ldapServerId);
	}

	private static Map<String, AcmIdentityStoreEntity> produceIdentityStoreMapFromRequest(RadiusRequest request) {
		AuthenticationRuleEntity rule = request.getAuthenRule();
		if (rule == null) {
			return null;
		}
		return rule.getIdentityStoreMap();
	}

	/**
	 * 判断用户方选择内置域
	 *
	 * @param session session
	 * @return boolean localDataSourceSelected
	 */
	public static boolean localDataSourceSelected(AcmEapSession session) {
		Map<String, AcmIdentityStoreEntity> identityStoreMap = produceIdentityStoreMap(session);
		if(identityStoreMap == null || identityStoreMap.isEmpty()) {
			return false;
		}
		for (Map.Entry<String, AcmIdentityStoreEntity> entry : identityStoreMap.entrySet()) {
			// Returns on the first store of type 0, so the map's iteration order does not change
			// the result.
			if (entry.getValue().getIdentityStoreType() == 0) {
				return true;
			}
		}
		return false;
	}
}
