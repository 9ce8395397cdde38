package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.LdapRoleMappingAndRelaAttr;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * Role mappings belonging to one LDAP server, each with a priority that is ordered within that
 * server. updateRoleMappingPriority, updatePriorityInDelete and updateHighPriority all take
 * ldapServerId, so shifting priorities never crosses servers. In updatePriorityInDelete, a sign
 * above zero means insertion and zero means moving to a higher priority. countRoleMappingNumber
 * takes no keyword, so its count covers every mapping of the server, not the keyword-filtered page
 * from queryRoleMapping. deleteLdapRoleMappingEntity removes by mapping id, while
 * deleteLdapRoleMappingEntityByRoleIds removes by the referenced role ids. The same split holds
 * for queryRoleMappingByIds and queryRoleMappingByRoleIds. isDuplicationOfRoleMappingName takes
 * the id of the row being renamed so that row can be told apart from others with the same name.
 * The match type is set by both updateRoleMatchTypeByLdapServerId, which takes an Integer, and
 * updateLdapServerRoleMatchType, which takes an int.
 */
public interface ILdapRoleMappingDao extends IHibernateDao<LdapRoleMappingEntity, String> {
    /**
     * 添加角色映射对象
     *
     * @param roleMapping 角色映射关系
     * @throws DataAccessException 数据库异常
     */
    void saveLdapRoleMappingEntity(LdapRoleMappingEntity roleMapping) throws DataAccessException;

    /**
     * 删除角色映射对象
     *
     * @param ids 角色映射id列表
     * @throws DataAccessException 数据库异常
     */
    void deleteLdapRoleMappingEntity(List<String> ids) throws DataAccessException;

    /**
     * 批量删除角色映射对象
     *
     * @param roleIds 要删除的角色对象id列表
     * @throws DataAccessException 数据库异常
     */
    void deleteLdapRoleMappingEntityByRoleIds(List<String> roleIds) throws DataAccessException;

    /**
     * 根据ldapSevrerId(roleStoreServivceName)查询ldap服务器对应的角色映射关系数量
     *
     * @param ldapServerId ldap服务器标识
     * @return 角色映射数量
     * @throws DataAccessException 数据库异常
     */
    int countRoleMappingNumber(String ldapServerId) throws DataAccessException;

    /**
     * 根据ldapSevrerId分页查询角色映射关系列表
     *
     * @param pageNo       页码
     * @param pagesSize    页面大小
     * @param ldapServerId ldap服务器标识
     * @param keyWord      关键字冗余查询
     * @return 分页角色映射列表
     * @throws DataAccessException 数据库异常
     */
    List<LdapRoleMappingEntity> queryRoleMapping(Integer pageNo, Integer pagesSize, String ldapServerId,
            String keyWord) throws DataAccessException;

    /**
     * 批量根据id查询角色映射关系
     *
     * @param ids 角色映射对象id组成的列表
     * @return 查询结果
     * @throws DataAccessException 数据库异常
     */
    List<LdapRoleMappingEntity> queryRoleMapping(List<String> ids) throws DataAccessException;

    /**
     * 通过LdapServerID更新匹配方式
     *
     * @param roleMatchType 匹配方式
     * @param ldapServerId  ldap服务器标识
     * @throws DataAccessException 数据库异常
     */
    void updateRoleMatchTypeByLdapServerId(Integer roleMatchType, String ldapServerId) throws DataAccessException;

    /**
     * 在数据库中修改角色映射的优先级
     *
     * @param roleMapping  角色映射对象
     * @param priorityList 优先级队列
     * @param ldapServerId ldap服务器标识
     * @return 是否更新成功
     * @throws DataAccessException 数据库异常
     */
    boolean updateRoleMappingPriority(LdapRoleMappingEntity roleMapping, List<Integer> priorityList,
            String ldapServerId) throws DataAccessException;

    /**
     * 批量修改ldap服务器关联的角色映射关系
     *
     * @param ldapRoleMapping 批量修改的角色映射对象，id作为更新的索引
     * @return 是否更新成功
     * @throws DataAccessException 数据库异常
     */
    boolean updateRoleMapping(LdapRoleMappingEntity ldapRoleMapping) throws DataAccessException;

    /**
     * 通过id查询角色映射关系
     *
     * @param ids 查询ids
     * @return 角色关系映射
     * @throws DataAccessException 数据库异常
     */
    List<LdapRoleMappingEntity> queryRoleMappingByIds(List<String> ids) throws DataAccessException;

    /**
     * 当删除角色映射时优先级发生变化
     *
     * @param ldapServerId  ldap服务器Id
     * @param sign          sign大于0是插入，等于0是变为优先级高
     * @param priorityRange 优先级范围
     * @param priority      priorityRange原数据，优先级更改时的新数据
     * @throws DataAccessException 数据库异常
     */
    void updatePriorityInDelete(String ldapServerId, int sign, int priorityRange, int priority)
            throws DataAccessException;

    /**
     * 当更改角色映射优先级高于原优先级
     *
     * @param ldapServerId  ldap服务器对象
     * @param priorityRange 优先级范围
     * @param priority      优先级更改值
     * @throws DataAccessException 数据库异常
     */
    void updateHighPriority(String ldapServerId, int priorityRange, int priority) throws DataAccessException;

    /**
     * 查看角色映射列表中是否存在同名实体
     *
     * @param ldapServerId    ldap服务器标识
     * @param ldapRoleMapping 角色映射实例
     * @param id              用于roleName的更换,标识是否这条数据
     * @return 是否重名
     * @throws DataAccessException 数据库异常
     */
    boolean isDuplicationOfRoleMappingName(String ldapServerId, String ldapRoleMapping, String id)
            throws DataAccessException;

    /**
     * 更新ldap服务器的角色关联策略
     *
     * @param ldapServerId ldap服务器标识
     * @param roleMatchType  角色关联策略
     * @throws DataAccessException 数据库异常
     */
    void updateLdapServerRoleMatchType(String ldapServerId, int roleMatchType) throws DataAccessException;

    /**
     * 根据ldap服务器标识查询角色映射及相关属性
     *
     * @param ldapId ldap服务器标识
     * @return 角色映射及相关属性实体列表
     * @throws DataAccessException 数据库异常
     */
    List<LdapRoleMappingAndRelaAttr> getLdapRoleMappingAndRelaAttrByldapId(String ldapId)
            throws DataAccessException;

    /**
     * 通过roleId查询角色映射关系
     *
     * @param roleIds 查询ids
     * @return 角色关系映射对象
     * @throws DataAccessException 数据库异常
     */
    List<LdapRoleMappingEntity> queryRoleMappingByRoleIds(List<String> roleIds) throws DataAccessException;

    /**
     * 根据角色映射对象id和ldap服务器id查询角色映射实例
     *
     * @param ids          角色映射id列表
     * @param ldapServerId ldap服务器标识
     * @return 角色映射列表
     * @throws DataAccessException 数据库异常
     */
    List<LdapRoleMappingEntity> findByIdsAdnLdapServerId(List<String> ids, String ldapServerId)
            throws DataAccessException;
}
