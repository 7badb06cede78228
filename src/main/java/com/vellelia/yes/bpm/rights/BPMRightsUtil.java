/*
 * Resolves workflow permission settings and reads workflow state for rights checks. Two methods
 * each read a single column by ID, one from the instance table and one from the work-item table,
 * and return -1 when no row matches. The permission lookups walk a fixed fallback chain: the
 * global process map, then the process's own definitions, then the external configuration. They
 * stop at the first permission that checkPermExist accepts. Within each level, the last entry
 * whose form key matches the context's form key, ignoring case, wins. getPerm flattens a chosen
 * permission into key lists, and convertRights turns a list of allowed field keys into the form
 * keys that are refused.
 */
package com.vellelia.yes.bpm.rights;

import com.vellelia.yes.bpm.engine.common.BPMUtil;
import com.vellelia.yes.bpm.schema.PermInfo;
import com.vellelia.yes.bpm.util.ExternalResourseUtil;
import com.vellelia.yes.mid.connection.dbmanager.PSArgs;
import com.vellelia.yigo.meta.bpm.process.MetaProcess;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;
import com.vellelia.yigo.meta.bpm.process.node.MetaUserTask;
import com.vellelia.yigo.meta.bpm.process.perm.MetaEnablePerm;
import com.vellelia.yigo.meta.bpm.process.perm.MetaEnablePermItem;
import com.vellelia.yigo.meta.bpm.process.perm.MetaOptPerm;
import com.vellelia.yigo.meta.bpm.process.perm.MetaOptPermItem;
import com.vellelia.yigo.meta.bpm.process.perm.MetaPerm;
import com.vellelia.yigo.meta.bpm.process.perm.MetaVisiblePerm;
import com.vellelia.yigo.meta.bpm.process.perm.MetaVisiblePermItem;
import com.vellelia.yigo.meta.bpm.process.perm.extend.MetaExternalPermCollection;
import com.vellelia.yigo.meta.bpm.process.perm.extend.MetaGlobalPermCollection;
import com.vellelia.yigo.meta.bpm.process.perm.extend.MetaInitiatorPermCollection;
import com.vellelia.yigo.meta.bpm.process.perm.extend.MetaNodePerm;
import com.vellelia.yigo.meta.bpm.process.perm.extend.MetaNodePermCollection;
import com.vellelia.yigo.meta.bpm.process.perm.extend.MetaPermConfiguration;
import com.vellelia.yigo.meta.bpm.process.perm.extend.MetaProcessPerm;
import com.vellelia.yigo.meta.bpm.total.MetaProcessMap;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.RightsContext;
import com.vellelia.yigo.mid.connection.IDBManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.List;

public class BPMRightsUtil {

    /**
     * 根据流程实例Id获取流程实例状态，找不到时返回-1
     */
    public static int getInstanceState(RightsContext rctx) throws Throwable {
        // The OID carried by the rights context is used as the instance ID.
        long instanceID = rctx.getOID();
        // 定义SQL
        String sql = "select instanceState from BPM_Instance where OID=?";
        // 声明对象
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // 获取数据库管理对象
        IDBManager dbManager = rctx.getDBManager();
        // The finally block closes the statement and result set on every exit, including the early
        // return from inside the try and any error thrown by the query.
        try {
            // 构造SQL执行对象
            stmt = dbManager.preparedQueryStatement(sql);
            // 构造准备语句参数对象
            PSArgs args = new PSArgs();
            // 向对象中添加参数
            args.addLongArg(instanceID);
            // 执行SQL查询
            rs = dbManager.executeQuery(stmt, sql, args);
            // 读取查询结果
            if (rs.next()) {
                int instanceState = rs.getInt(1);
                // 返回流程实例状态
                return instanceState;
            }
        } finally {
            // 关闭SQL执行对象
            if (stmt != null) {
                stmt.close();
            }
            if (rs != null) {
                rs.close();
            }
        }
        // 返回结果
        return -1;
    }

    /**
     * 获取工作项的操作者ID，找不到时返回-1
     */
    public static Long getOperatorID(DefaultContext context, Long workitemID) throws Throwable {
        // Starts at -1, so an unknown work item or one in another state returns -1 rather than
        // null.
        Long operatorID = -1L;
        String sql = "select operatorID from WF_Workitem where workitemID=? and WorkitemState = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        IDBManager dbManager = context.getDBManager();
        try {
            stmt = dbManager.preparedQueryStatement(sql);
            PSArgs args = new PSArgs();
            args.addLongArg(workitemID);
            // 工作项状态
            args.addIntArg(2);
            rs = dbManager.executeQuery(stmt, sql, args);
            if (rs.next()) {
                // If the operatorID column is SQL NULL, JDBC getLong gives 0 here, not -1.
                operatorID = rs.getLong(1);
            }
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (rs != null) {
                rs.close();
            }
        }
        return operatorID;
    }

    /**
     * 获取发起人权限
     */
    public static MetaPerm getInitiatorPerm(DefaultContext context, MetaProcess process,
                                            MetaPermConfiguration permConfig) throws Throwable {
        //全局发起人权限
        MetaPerm perm = null;
        // Starts from the permission of the process map resolved for the context's form. This
        // stays the answer when no later level supplies a match.
        MetaProcessMap metaProcessMap = getProcessMap(context);
        if (metaProcessMap != null) {
            perm = metaProcessMap.getPerm();
        }
        // With no process there is nothing further to search, so the global permission is returned
        // as it is, possibly null.
        if (process == null) {
            return perm;
        }

        //Process中的发起人权限
        MetaInitiatorPermCollection initiatorPermCollection = process.getInitiatorPermCollection();
        if (initiatorPermCollection != null) {
            Iterator<MetaPerm> iterator = initiatorPermCollection.iterator();
            while (iterator.hasNext()) {
                MetaPerm metaPerm = iterator.next();
                // Each match overwrites the previous one, so the last entry for the form wins. It
                // replaces the global permission even when it has no detail.
                if (metaPerm.getFormKey().equalsIgnoreCase(context.getFormKey())) {
                    perm = metaPerm;
                }
            }
        }

        // A permission with detail ends the search here; otherwise the search falls through to the
        // external configuration.
        if (checkPermExist(perm)) {
            return perm;
        }
        if (permConfig == null) {
            return perm;
        }
        MetaExternalPermCollection externalPermCollection = permConfig.getExternalPermCollection();
        if (externalPermCollection == null) {
            return perm;
        }
        Iterator<MetaProcessPerm> iterator = externalPermCollection.iterator();
        while (iterator.hasNext()) {
            MetaProcessPerm metaProcessPerm = iterator.next();
            // External entries apply only to the same process key, ignoring case, and the exact
            // version. For example, a process orderFlow at version 3 never matches an entry for
            // version 2.
            if (process.getKey().equalsIgnoreCase(metaProcessPerm.getProcessKey()) &&
                    process.getVersion() == metaProcessPerm.getVersion()) {
                MetaInitiatorPermCollection initiatorPermColl = metaProcessPerm.getInitiatorPermCollection();
                if (initiatorPermColl == null) {
                    // A matching entry without an initiator collection returns at once, so later
                    // entries for the same process and version are not consulted.
                    return perm;
                }
                Iterator<MetaPerm> metaPermIterator = initiatorPermColl.iterator();
                while (metaPermIterator.hasNext()) {
                    MetaPerm metaPerm = metaPermIterator.next();
                    if (metaPerm.getFormKey().equalsIgnoreCase(context.getFormKey())) {
                        perm = metaPerm;
                    }
                }
            }
        }
        // The result may be null or a permission without detail when no level yields one;
        // checkPermExist is what tells these apart.
        return perm;
    }

    /**
     * 获取节点权限
     */
    public static MetaPerm getNodePerm(DefaultContext context, MetaProcess process, MetaPermConfiguration permConfig,
                                       String activityKey) throws Throwable {
        // Returns null for no process, for an unknown activity key, or for a node that is not a
        // user task. Only user tasks reach the permission search.
        if (process == null) {
            return null;
        }

        //Process中的节点
        MetaNode node = (MetaNode) process.get(activityKey);
        if (node == null) {
            return null;
        }
        if (node instanceof MetaUserTask) {
            //外置权限
            MetaPerm perm = ExternalResourseUtil.getPerm(context, (MetaUserTask) node);
            if (checkPermExist(perm)) {
                return perm;
            }
            // Next comes the process-level permission collection, matched by form key only, not by
            // activity. The last match overwrites the external-resource result, even one that had
            // no detail.
            Iterator<MetaPerm> iterator = process.getPermCollection().iterator();
            while (iterator.hasNext()) {
                MetaPerm metaPerm = iterator.next();
                if (metaPerm.getFormKey().equalsIgnoreCase(context.getFormKey())) {
                    perm = metaPerm;
                }
            }
            if (checkPermExist(perm)) {
                return perm;
            }
            MetaExternalPermCollection externalPerms = null;
            if (permConfig != null) {
                externalPerms = permConfig.getExternalPermCollection();
            }
            if (externalPerms != null) {
                Iterator<MetaProcessPerm> processPerms = externalPerms.iterator();
                while (processPerms.hasNext()) {
                    MetaProcessPerm metaProcessPerm = processPerms.next();
                    if (process.getKey().equalsIgnoreCase(metaProcessPerm.getProcessKey()) &&
                            process.getVersion() == metaProcessPerm.getVersion()) {
                        MetaNodePermCollection nodePerms = metaProcessPerm.getNodePermCollection();
                        if (nodePerms == null) {
                            continue;
                        }
                        // Third level: the node permissions of matching external entries, looked
                        // up by the same activity key. Entries lacking either the collection or
                        // this node are skipped, and the scan goes on.
                        MetaNodePerm nodePerm = (MetaNodePerm) nodePerms.get(activityKey);
                        if (nodePerm == null) {
                            continue;
                        }
                        Iterator<MetaPerm> metaPermIterator = nodePerm.iterator();
                        while (metaPermIterator.hasNext()) {
                            MetaPerm metaPerm = metaPermIterator.next();
                            if (metaPerm.getFormKey().equalsIgnoreCase(context.getFormKey())) {
                                perm = metaPerm;
                            }
                        }
                    }
                }
                if (checkPermExist(perm)) {
                    return perm;
                }
                // The last level rescans the external entries for their global permissions. It
                // runs only when no node-level permission with detail was found.
                processPerms = externalPerms.iterator();
                while (processPerms.hasNext()) {
                    MetaProcessPerm metaProcessPerm = processPerms.next();
                    if (process.getKey().equalsIgnoreCase(metaProcessPerm.getProcessKey()) &&
                            process.getVersion() == metaProcessPerm.getVersion()) {
                        MetaGlobalPermCollection globalPerms = metaProcessPerm.getGlobalPermCollection();
                        if (globalPerms == null) {
                            // Unlike the node pass, a matching entry with no global collection
                            // ends the method with the current result.
                            return perm;
                        }
                        Iterator<MetaPerm> metaPermIterator = globalPerms.iterator();
                        while (metaPermIterator.hasNext()) {
                            MetaPerm metaPerm = metaPermIterator.next();
                            if (metaPerm.getFormKey().equalsIgnoreCase(context.getFormKey())) {
                                perm = metaPerm;
                            }
                        }
                    }
                }
            }
            return perm;
        }
        return null;
    }

    /**
     * 验证权限是否存在
     */
    public static boolean checkPermExist(MetaPerm perm) {
        // A permission counts only if it is non-null and hasDetail reports content. An empty
        // permission object is treated as absent, so the lookups move on to the next level.
        if (perm != null && perm.hasDetail()) {
            return true;
        }
        return false;
    }

    /**
     * 获取无权限的字段
     */
    public static List<String> convertRights(RightsContext rctx, String formKey, List<String> rightsList)
            throws Throwable {
        IMetaFactory metaFactory = rctx.getVE().getMetaFactory();
        MetaForm metaForm = metaFactory.getMetaForm(formKey);
        // Every form key is refused unless it appears in rightsList. For example, form keys [A, B,
        // C] with rights [B] give [A, C].
        List<String> refuseList = metaForm.getAllKeys();
        // removeAll drops every occurrence of each allowed key and changes the list returned by
        // getAllKeys in place.
        refuseList.removeAll(rightsList);
        return refuseList;
    }

    /**
     * 根据元数据权限获取权限实体对象
     */
    public static PermInfo getPerm(MetaPerm perm) {
        // Copies the keys of the operation, enable and visible items, in iteration order, into the
        // matching lists of a new PermInfo. A missing section leaves its list as PermInfo created
        // it. perm must be non-null.
        PermInfo info = new PermInfo();
        MetaOptPerm optPerm = perm.getOptPerm();
        if (optPerm != null) {
            Iterator<MetaOptPermItem> optPermIterator = optPerm.iterator();
            while (optPermIterator.hasNext()) {
                MetaOptPermItem metaOptPermItem = optPermIterator.next();
                info.getOptList().add(metaOptPermItem.getKey());
            }
        }
        MetaEnablePerm enablePerm = perm.getEnablePerm();
        if (enablePerm != null) {
            Iterator<MetaEnablePermItem> enablePermIterator = enablePerm.iterator();
            while (enablePermIterator.hasNext()) {
                MetaEnablePermItem metaEnablePermItem = enablePermIterator.next();
                info.getEnableList().add(metaEnablePermItem.getKey());
            }
        }
        MetaVisiblePerm visiblePerm = perm.getVisiblePerm();
        if (visiblePerm != null) {
            Iterator<MetaVisiblePermItem> visiblePermIterator = visiblePerm.iterator();
            while (visiblePermIterator.hasNext()) {
                MetaVisiblePermItem metaVisiblePermItem = visiblePermIterator.next();
                info.getVisibleList().add(metaVisiblePermItem.getKey());
            }
        }
        return info;
    }

    /**
     * 获取流程的映射
     */
    public static MetaProcessMap getProcessMap(DefaultContext context) throws Throwable {
        IMetaFactory metaFactory = context.getVE().getMetaFactory();
        MetaProcessMap metaProcessMap = null;
        String formKey = context.getFormKey();
        // A null or empty form key yields null without loading any form.
        if (formKey != null && formKey.length() > 0) {
            MetaForm metaForm = metaFactory.getMetaForm(formKey);
            // A form without a data source has no process map, so null is returned.
            if (metaForm.getDataSource() == null) {
                return null;
            }
            MetaDataObject dataObject = metaForm.getDataSource().getDataObject();
            String dataObjectKey = "";
            if (dataObject != null) {
                dataObjectKey = dataObject.getKey();
            }
            // The map is looked up by data object key and form key together. When the data source
            // has no data object, a blank data object key is passed.
            metaProcessMap = BPMUtil.getMapInfoByMetaKey(context, dataObjectKey, formKey);
        }
        return metaProcessMap;
    }
}
