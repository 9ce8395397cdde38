/*
 * Rebuilds the login-user configuration held in a template after a delete request, and reports a
 * result for each requested id on the supplied ConfigData. The old config is indexed by user id;
 * every requested id is checked against that index, and each id that is found is collected. The
 * rebuilt config keeps all users but marks the collected ones with the Remove operation. The
 * ruUser part is cleared when any removed user has ruEnable set. The class is used through a
 * single shared instance and holds no per-call state.
 */
package com.huawei.common.initloginuser;

import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.Loginuser;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.LoginuserBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Initloginuser delete util.
 *
 */
public final class DeleteToTotalConfigUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(DeleteToTotalConfigUtil.class);

    /**
     * Shared instance handed out by getInstance; the class has no instance fields, so concurrent
     * callers share nothing through it.
     */
    private static final DeleteToTotalConfigUtil INSTANCE = new DeleteToTotalConfigUtil();

    private static List<String> defaultTypeList = new ArrayList<String>();

    static {
        LOGGER.info("Start to add CloudvpnInitloginuser default to configtemplate");
        defaultTypeList.add("http");
        defaultTypeList.add("ssh");
    }

    /**
     * Get Instance.
     *
     * @return DeleteToTotalConfigUtil
     */
    public static DeleteToTotalConfigUtil getInstance() {
        return INSTANCE;
    }

    /**
     * When deleting initloginuser,setsuccessList.
     *
     * @param template ConfigTemplate
     * @param ids String
     * @param oldConfig DataObject total config in template
     * @param changeConfig DataObject delete config
     * @param configData ConfigData
     * @return Binding object
     * @throws BaseException BaseException
     */
    public DataObject
        deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        // if ids is null , return origin config.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.error("deleteToTotalConfig: delete ids is null.");

            // With no ids nothing is deleted and no DeleteResult is set on configData, so the
            // caller sees the template content exactly as it was.
            return oldConfig;
        }

        if ((oldConfig instanceof InitloginuserBusiness) && (changeConfig instanceof InitloginuserBusiness)) {
            List<ConfigCommonResult> successList = new ArrayList<ConfigCommonResult>();
            List<ConfigFailResult> failList = new ArrayList<ConfigFailResult>();
            List<String> existList = new ArrayList<String>();

            InitloginuserBusiness freshConfig = (InitloginuserBusiness)oldConfig;
            // Keyed by user id, so if the old list holds two users with the same id only the later
            // one survives into the rebuilt list.
            Map<String, Loginuser> oldUserMap = convertToUserMap(freshConfig);

            InitloginuserBusinessBuilder builder =
                new InitloginuserBusinessBuilder(freshConfig);

            // judge if delete ruUser
            boolean deleteEnable = setIdsToList(ids, oldUserMap, successList, existList);
            // Clearing ruUser depends only on the users actually found; unknown ids never trigger
            // it. Example: deleting users a (ruEnable true) and b (ruEnable null) sets
            // deleteEnable to true and drops ruUser.
            if (deleteEnable) {
                builder.setRuUser(null);
            }

            DeleteResult deleteResult = new DeleteResult();
            deleteResult.setSuccessList(successList);
            deleteResult.setFailList(failList);
            // The result is attached before the config is rebuilt; failList stays empty here
            // because unknown ids are reported through successList instead.
            configData.setDeleteResult(deleteResult);

            // get delete new loginuser list
            List<Loginuser> newLoginuserList = new ArrayList<Loginuser>();
            // Users are not dropped from the list: a deleted user stays in it with operation
            // Remove, so the removal travels on with the config. Example: old users a and b with
            // ids [b, x] give a copied unchanged, b marked Remove, and x only reported as not
            // existing. The order follows the HashMap, not the original list.
            for (Map.Entry<String, Loginuser> entry : oldUserMap.entrySet()) {
                if (!existList.contains(entry.getKey())) {
                    LoginuserBuilder loginuserBuilder = new LoginuserBuilder(entry.getValue());
                    newLoginuserList.add(loginuserBuilder.build());
                    continue;
                }

                // set delete identifier
                LoginuserBuilder loginuserBuilder = new LoginuserBuilder(entry.getValue());
                loginuserBuilder.setOperation(OperationBase.Remove);
                newLoginuserList.add(loginuserBuilder.build());
            }

            // set changed loginuser list
            builder.setLoginuser(newLoginuserList);
            return builder.build();
        }

        // A non-matching type on either argument leaves configData without a DeleteResult and
        // returns the old config unchanged.
        LOGGER.error("oldConfig or changeConfig is not instanceof InitloginuserBusiness.");
        return oldConfig;
    }


    /**
     * Adds one result to successList for every entry in ids, in order, including ids that match no
     * user. Known ids also go into existList. Duplicate ids therefore yield duplicate results.
     * Returns true when at least one matched user has ruEnable true.
     */
    private boolean setIdsToList(List<String> ids, Map<String, Loginuser> oldUserMap,
        List<ConfigCommonResult> successList, List<String> existList) {

        Loginuser tempUser = null;

        boolean deleteEnable = false;
        // set login user's identifier for deleting.
        for (String id : ids) {
            ConfigCommonResult tempResult = new ConfigCommonResult();
            if (oldUserMap.containsKey(id)) {

                tempUser = oldUserMap.get(id);
                tempResult.setId(tempUser.getId());
                tempResult.setName(tempUser.getInitloginuserName());

                // if at least one ruEable is true,ruService will be not deploy.
                deleteEnable = deleteEnable || isEnbable(tempUser.isRuEnable());

                // set delete result to list
                successList.add(tempResult);

                // set existing loginuserId to list.
                existList.add(id);
            } else {
                // If loginuser does not exist.
                tempResult.setId(id);
                Object[] args = new Object[1];
                args[0] = "user";
                // For an unknown id the result carries only the id and a localized not-exist
                // message with "user" as its argument; name stays unset.
                tempResult.setDescription(MessageUtil.getMessage("publicinfocode.data.not.exist.0x00c80014", args));

                // set result to list
                successList.add(tempResult);
            }
        }
        return deleteEnable;
    }

    private boolean isEnbable(Boolean enable) {
        // A null flag counts as false, so users without an ruEnable value never cause ruUser to be
        // cleared.
        return (null != enable) && enable;
    }

    // convert to map
    private Map<String, Loginuser> convertToUserMap(InitloginuserBusiness config) {

        // A null config or an empty user list yields an empty map, which makes every requested id
        // count as not existing.
        Map<String, Loginuser> idUserMap = new HashMap<String, Loginuser>();
        if (null != config) {
            List<Loginuser> userList = config.getLoginuser();
            if (!CollectionUtil.isCollectionEmpty(userList)) {
                for (Loginuser user : userList) {
                    idUserMap.put(user.getId(), user);
                }
            }
        }

        return idUserMap;
    }
}
