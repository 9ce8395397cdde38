/*
 * Helpers for LDAP management: building the success and failure parts of a role mapping delete
 * result, fetching the sync condition DAO from the bean factory, and turning a synced user DTO
 * into a user entity plus its LDAP relation record. Both result builders fill the same
 * RoleMappingDeleteObject, and the success builder also carries out the deletion, so callers pass
 * the IDs already split into succeeded and failed. The conversion appends to caller-owned lists,
 * so one pair of lists can collect many users across repeated calls.
 */
package com.huawei.campus.ldap.service.impl.util;

import com.huawei.campus.accessuser.entity.UserEntity;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapRoleMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapSynCondiDao;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapEntity;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingEntity;
import com.huawei.campus.ldap.model.dto.AddSyncUserAndRelaDto;
import com.huawei.campus.ldap.model.dto.UserInfoDto;
import com.huawei.campus.ldap.model.output.RoleMappingDeleteObj;
import com.huawei.campus.ldap.model.output.RoleMappingDeleteObject;
import com.huawei.campus.ldap.service.utils.RoleMappingUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LdapMgrServiceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapMgrServiceUtil.class);

    private LdapMgrServiceUtil() {
    }

    /**
     * Does nothing for an empty ID list. Otherwise it loads the mappings before deleting anything,
     * because the loaded entities are needed both to adjust the remaining priorities and to report
     * names once the rows are gone. It then deletes the sync conditions and the mappings for those
     * IDs and adds one entry per loaded mapping to the success list.
     */
    public static void contructorSuccessDeleteList(RoleMappingDeleteObject roleMappingDeleteObject,
        ILdapRoleMappingDao iRoleMappingDao, List<String> idsSuccess, String result) throws DataAccessException,
        ValidatorException {
        if (!idsSuccess.isEmpty()) {
            List<LdapRoleMappingEntity> toDeleteLdapRoleMappingEntityList = iRoleMappingDao.queryRoleMappingByIds(
                idsSuccess);
            RoleMappingUtil.updatePriorityInDelete(toDeleteLdapRoleMappingEntityList, iRoleMappingDao);

            ILdapSynCondiDao iLdapSynCondiDao = getiLdapSynCondiDao();
            iLdapSynCondiDao.deleteLdapSynCondiByLdapSerIdList(idsSuccess);
            iRoleMappingDao.deleteLdapRoleMappingEntity(idsSuccess);

            List<RoleMappingDeleteObj> tempList = new ArrayList<>();
            for (LdapRoleMappingEntity roleMappingEntity : toDeleteLdapRoleMappingEntityList) {
                RoleMappingDeleteObj roleMappingDeleteObj = new RoleMappingDeleteObj();
                roleMappingDeleteObj.setId(roleMappingEntity.getId());
                roleMappingDeleteObj.setName(roleMappingEntity.getName());
                roleMappingDeleteObj.setResult(result);
                tempList.add(roleMappingDeleteObj);
            }
            // New entries go in front of entries already present. For example, a call with 2 IDs
            // followed by one with 3 leaves the 3 newer entries first, then the 2 older ones.
            List<RoleMappingDeleteObj> existList = roleMappingDeleteObject.getSuccessList();
            if (!CollectionUtil.isCollectionEmpty(existList)) {
                tempList.addAll(existList);
            }

            roleMappingDeleteObject.setSuccessList(tempList);
        }
    }

    /**
     * Unlike the success builder, this one deletes nothing and overwrites the fail list instead of
     * merging, so only the last call's failures remain. IDs with no stored mapping produce no
     * entry.
     */
    public static void contructorFailedDeleteList(RoleMappingDeleteObject roleMappingDeleteObject,
        ILdapRoleMappingDao iRoleMappingDao, List<String> idsFailed, String result) throws DataAccessException,
        ValidatorException {
        if (!idsFailed.isEmpty()) {
            List<RoleMappingDeleteObj> tempList = new ArrayList<>();
            List<LdapRoleMappingEntity> toDeleteLdapRoleMappingEntityList = iRoleMappingDao.
                queryRoleMappingByIds(idsFailed);
            for (LdapRoleMappingEntity roleMappingEntity : toDeleteLdapRoleMappingEntityList) {
                RoleMappingDeleteObj roleMappingDeleteObj = new RoleMappingDeleteObj();
                roleMappingDeleteObj.setId(roleMappingEntity.getId());
                roleMappingDeleteObj.setName(roleMappingEntity.getName());
                roleMappingDeleteObj.setResult(result);
                tempList.add(roleMappingDeleteObj);
            }
            roleMappingDeleteObject.setFailList(tempList);
        }
    }

    /**
     * Looks the DAO up on every call and turns a missing bean into a ValidatorException carrying
     * an internal-error code, so callers never receive null.
     */
    public static ILdapSynCondiDao getiLdapSynCondiDao() throws ValidatorException {
        ILdapSynCondiDao iLdapSynCondiDao = BeanFactory.getBean(ILdapSynCondiDao.class);
        if (null == iLdapSynCondiDao) {
            LOGGER.error("get ILdapSynCondiDao for null!");
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        return iLdapSynCondiDao;
    }

    /**
     * 将用户输入的对象转换成数据库使用的对象
     *
     * @param addAccountList 要添加的账号信息，转换成数据库使用对象
     * @param addAccountRelaLdapList 要添加的账号信息与ldap的关系，转换成数据库使用对象
     * @param addSyncUserAndRelaDto 输入对象
     */
    public static void convertToUserInfoAndRela(List<UserEntity> addAccountList,
        List<AccountRelaLdapEntity> addAccountRelaLdapList, AddSyncUserAndRelaDto addSyncUserAndRelaDto) {
        // Fields are copied one by one from the user DTO; only the tenant ID comes from the outer
        // DTO.
        UserInfoDto userInfoDto = addSyncUserAndRelaDto.getUserInfo();
        UserEntity userinfo = new UserEntity();
        userinfo.setId(userInfoDto.getId());
        userinfo.setUserGroupId(addSyncUserAndRelaDto.getUserInfo().getUserGroupId());
        userinfo.setUserName(userInfoDto.getUserName());
        userinfo.setName(userInfoDto.getName());
        userinfo.setEmail(userInfoDto.getEmail());
        userinfo.setDescription(userInfoDto.getDescription());
        userinfo.setJobPosition(userInfoDto.getCompany());
        userinfo.setWorkPhone(userInfoDto.getWorkPhone());
        userinfo.setTelephone(userInfoDto.getTelephone());
        userinfo.setTenantId(addSyncUserAndRelaDto.getTenantId());
        userinfo.setBsid(userInfoDto.getBsid());

        // A missing user type or max access number is logged as an error but does not stop the
        // conversion; the field is just left unset.
        if (userInfoDto.getUserType() != null) {
            userinfo.setUserType(userInfoDto.getUserType());
        } else {
            LOGGER.error("UserType is null.");
        }

        if (userInfoDto.getMaxAccessNum() != null) {
            userinfo.setMaxAccessNum(userInfoDto.getMaxAccessNum());
        } else {
            LOGGER.error("MaxAccessNum is null.");
        }

        // A missing validity period is skipped without logging.
        if (userInfoDto.getVaildPeriodLong() != null) {
            userinfo.setVaildPeriodLong(userInfoDto.getVaildPeriodLong());
        }

        if (!CollectionUtil.isCollectionEmpty(userInfoDto.getRoleIdList())) {
            // Role IDs are stored as one comma-joined string, so [r1, r2] becomes "r1,r2"; an
            // empty list leaves the field unset.
            userinfo.setAdRoleId(userInfoDto.getRoleIdList().stream().collect(Collectors.joining(",")));
        }
        setLoginParam(userInfoDto, userinfo);

        addAccountList.add(userinfo);

        // The relation gets a fresh random UUID and points at the user through its ID, with guid
        // and newGuid both starting as the same input value.
        AccountRelaLdapEntity accountRelaLdapEntity = new AccountRelaLdapEntity();
        accountRelaLdapEntity.setId(UUID.randomUUID().toString());
        accountRelaLdapEntity.setLdapServerId(addSyncUserAndRelaDto.getLdapServerId());
        accountRelaLdapEntity.setBaseDn(addSyncUserAndRelaDto.getBaseDn());
        accountRelaLdapEntity.setAccountId(userinfo.getId());
        accountRelaLdapEntity.setGuid(addSyncUserAndRelaDto.getGuid());
        accountRelaLdapEntity.setNewGuid(addSyncUserAndRelaDto.getGuid());
        accountRelaLdapEntity.setSyncAdRole(true);
        addAccountRelaLdapList.add(accountRelaLdapEntity);
    }

    /**
     * A null force-PKI value becomes 0; any given value is copied as it is.
     */
    private static void setLoginParam(UserInfoDto userInfoDto, UserEntity userinfo) {
        if (null!= userInfoDto.getLoginType()) {
            userinfo.setLoginType(userInfoDto.getLoginType());
        } else {
            // default login type when none is given
            userinfo.setLoginType(11);
        }
        userinfo.setForcePkiAuth(null == userInfoDto.getForcePkiAuth() ? 0 : userInfoDto.getForcePkiAuth());
    }
}
