/*
 * Builds and holds one greenDAO data-access object for each of twenty-two entity types, all tied
 * to the Database handed in at construction. The constructor takes each DAO's shared DaoConfig
 * from the given map and clones it. It then sets up an identity scope on the clone according to
 * the given IdentityScopeType, builds the DAO from that clone and this session, and registers the
 * DAO under its entity class in the base session. Those steps run in that order for every type, so
 * each DAO is built from an already initialized config and the base session can route generic
 * entity calls to the right DAO. clear() empties the identity scopes of all twenty-two configs,
 * and the getters hand out the DAO instances fixed at construction.
 */
package com.fenmevik.component.sns.app.data.bean;

import com.fenmevik.component.sns.app.data.beans.AccountBean;
import com.fenmevik.component.sns.app.data.beans.BackgroundRequestTaskBean;
import com.fenmevik.component.sns.app.data.beans.ChatGroupBean;
import com.fenmevik.component.sns.app.data.beans.CommentedBean;
import com.fenmevik.component.sns.app.data.beans.DigedBean;
import com.fenmevik.component.sns.app.data.beans.DynamicBean;
import com.fenmevik.component.sns.app.data.beans.DynamicCommentBean;
import com.fenmevik.component.sns.app.data.beans.DynamicDetailBean;
import com.fenmevik.component.sns.app.data.beans.DynamicDetailBeanV2;
import com.fenmevik.component.sns.app.data.beans.DynamicDigListBean;
import com.fenmevik.component.sns.app.data.beans.DynamicToolBean;
import com.fenmevik.component.sns.app.data.beans.FlushMessages;
import com.fenmevik.component.sns.app.data.beans.GroupDynamicCommentListBean;
import com.fenmevik.component.sns.app.data.beans.GroupDynamicListBean;
import com.fenmevik.component.sns.app.data.beans.JpushMessageBean;
import com.fenmevik.component.sns.app.data.beans.SendDynamicDataBeanV2;
import com.fenmevik.component.sns.app.data.beans.SystemConversationBean;
import com.fenmevik.component.sns.app.data.beans.TSPNotificationBean;
import com.fenmevik.component.sns.app.data.beans.TopDynamicBean;
import com.fenmevik.component.sns.app.data.beans.TopicListBean;
import com.fenmevik.component.sns.app.data.beans.UserInfoBean;
import com.fenmevik.component.sns.app.data.beans.UserTagBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configs, one per DAO, each the clone taken from the map's entry; the identity
     * scope that clear() empties lives on these clones, and the final fields keep the DAOs and
     * clear() pointing at the same objects.
     */
    private final DaoConfig dynamicToolBeanDaoConfig;
    private final DaoConfig accountBeanDaoConfig;
    private final DaoConfig tSPNotificationBeanDaoConfig;
    private final DaoConfig dynamicDetailBeanDaoConfig;
    private final DaoConfig groupDynamicCommentListBeanDaoConfig;
    private final DaoConfig chatGroupBeanDaoConfig;
    private final DaoConfig groupDynamicListBeanDaoConfig;
    private final DaoConfig topDynamicBeanDaoConfig;
    private final DaoConfig dynamicBeanDaoConfig;
    private final DaoConfig commentedBeanDaoConfig;
    private final DaoConfig userTagBeanDaoConfig;
    private final DaoConfig dynamicDigListBeanDaoConfig;
    private final DaoConfig flushMessagesDaoConfig;
    private final DaoConfig topicListBeanDaoConfig;
    private final DaoConfig dynamicDetailBeanV2DaoConfig;
    private final DaoConfig systemConversationBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;
    private final DaoConfig sendDynamicDataBeanV2DaoConfig;
    private final DaoConfig jpushMessageBeanDaoConfig;
    private final DaoConfig dynamicCommentBeanDaoConfig;
    private final DaoConfig digedBeanDaoConfig;
    private final DaoConfig backgroundRequestTaskBeanDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and never replaced, so repeated
     * getter calls return the same instance.
     */
    private final DynamicToolBeanDao dynamicToolBeanDao;
    private final AccountBeanDao accountBeanDao;
    private final TSPNotificationBeanDao tSPNotificationBeanDao;
    private final DynamicDetailBeanDao dynamicDetailBeanDao;
    private final GroupDynamicCommentListBeanDao groupDynamicCommentListBeanDao;
    private final ChatGroupBeanDao chatGroupBeanDao;
    private final GroupDynamicListBeanDao groupDynamicListBeanDao;
    private final TopDynamicBeanDao topDynamicBeanDao;
    private final DynamicBeanDao dynamicBeanDao;
    private final CommentedBeanDao commentedBeanDao;
    private final UserTagBeanDao userTagBeanDao;
    private final DynamicDigListBeanDao dynamicDigListBeanDao;
    private final FlushMessagesDao flushMessagesDao;
    private final TopicListBeanDao topicListBeanDao;
    private final DynamicDetailBeanV2Dao dynamicDetailBeanV2Dao;
    private final SystemConversationBeanDao systemConversationBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;
    private final SendDynamicDataBeanV2Dao sendDynamicDataBeanV2Dao;
    private final JpushMessageBeanDao jpushMessageBeanDao;
    private final DynamicCommentBeanDao dynamicCommentBeanDao;
    private final DigedBeanDao digedBeanDao;
    private final BackgroundRequestTaskBeanDao backgroundRequestTaskBeanDao;

    /**
     * The map must hold an entry for each of the twenty-two DAO classes: a missing key makes get
     * return null and the following clone() throw NullPointerException, so no session is built.
     * The map's configs are only read and cloned here, and type decides what kind of identity
     * scope, the greenDAO cache of loaded entities keyed by primary key, each clone receives.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session, which runs its generic operations and
        // transactions against it.
        super(db);

        // Worked trace for one type: get(DynamicToolBeanDao.class) fetches the shared config,
        // clone() yields this session's copy, and initIdentityScope(type) is called on that copy,
        // not on the map's entry; each block below repeats the same two steps for another DAO
        // class.
        dynamicToolBeanDaoConfig = daoConfigMap.get(DynamicToolBeanDao.class).clone();
        dynamicToolBeanDaoConfig.initIdentityScope(type);

        accountBeanDaoConfig = daoConfigMap.get(AccountBeanDao.class).clone();
        accountBeanDaoConfig.initIdentityScope(type);

        tSPNotificationBeanDaoConfig = daoConfigMap.get(TSPNotificationBeanDao.class).clone();
        tSPNotificationBeanDaoConfig.initIdentityScope(type);

        dynamicDetailBeanDaoConfig = daoConfigMap.get(DynamicDetailBeanDao.class).clone();
        dynamicDetailBeanDaoConfig.initIdentityScope(type);

        groupDynamicCommentListBeanDaoConfig = daoConfigMap.get(GroupDynamicCommentListBeanDao.class).clone();
        groupDynamicCommentListBeanDaoConfig.initIdentityScope(type);

        chatGroupBeanDaoConfig = daoConfigMap.get(ChatGroupBeanDao.class).clone();
        chatGroupBeanDaoConfig.initIdentityScope(type);

        groupDynamicListBeanDaoConfig = daoConfigMap.get(GroupDynamicListBeanDao.class).clone();
        groupDynamicListBeanDaoConfig.initIdentityScope(type);

        topDynamicBeanDaoConfig = daoConfigMap.get(TopDynamicBeanDao.class).clone();
        topDynamicBeanDaoConfig.initIdentityScope(type);

        dynamicBeanDaoConfig = daoConfigMap.get(DynamicBeanDao.class).clone();
        dynamicBeanDaoConfig.initIdentityScope(type);

        commentedBeanDaoConfig = daoConfigMap.get(CommentedBeanDao.class).clone();
        commentedBeanDaoConfig.initIdentityScope(type);

        userTagBeanDaoConfig = daoConfigMap.get(UserTagBeanDao.class).clone();
        userTagBeanDaoConfig.initIdentityScope(type);

        dynamicDigListBeanDaoConfig = daoConfigMap.get(DynamicDigListBeanDao.class).clone();
        dynamicDigListBeanDaoConfig.initIdentityScope(type);

        flushMessagesDaoConfig = daoConfigMap.get(FlushMessagesDao.class).clone();
        flushMessagesDaoConfig.initIdentityScope(type);

        topicListBeanDaoConfig = daoConfigMap.get(TopicListBeanDao.class).clone();
        topicListBeanDaoConfig.initIdentityScope(type);

        dynamicDetailBeanV2DaoConfig = daoConfigMap.get(DynamicDetailBeanV2Dao.class).clone();
        dynamicDetailBeanV2DaoConfig.initIdentityScope(type);

        systemConversationBeanDaoConfig = daoConfigMap.get(SystemConversationBeanDao.class).clone();
        systemConversationBeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        sendDynamicDataBeanV2DaoConfig = daoConfigMap.get(SendDynamicDataBeanV2Dao.class).clone();
        sendDynamicDataBeanV2DaoConfig.initIdentityScope(type);

        jpushMessageBeanDaoConfig = daoConfigMap.get(JpushMessageBeanDao.class).clone();
        jpushMessageBeanDaoConfig.initIdentityScope(type);

        dynamicCommentBeanDaoConfig = daoConfigMap.get(DynamicCommentBeanDao.class).clone();
        dynamicCommentBeanDaoConfig.initIdentityScope(type);

        digedBeanDaoConfig = daoConfigMap.get(DigedBeanDao.class).clone();
        digedBeanDaoConfig.initIdentityScope(type);

        // Last config block; a new entity type needs its own clone-and-init pair like these, plus
        // matching lines in the DAO, registration and clear() sections, otherwise its scope is
        // either not set up or never emptied.
        backgroundRequestTaskBeanDaoConfig = daoConfigMap.get(BackgroundRequestTaskBeanDao.class).clone();
        backgroundRequestTaskBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because a greenDAO DAO
        // picks up the identity scope from its config when it is constructed; passing this ties
        // each DAO to this session rather than to another session built from the same map.
        dynamicToolBeanDao = new DynamicToolBeanDao(dynamicToolBeanDaoConfig, this);
        accountBeanDao = new AccountBeanDao(accountBeanDaoConfig, this);
        tSPNotificationBeanDao = new TSPNotificationBeanDao(tSPNotificationBeanDaoConfig, this);
        dynamicDetailBeanDao = new DynamicDetailBeanDao(dynamicDetailBeanDaoConfig, this);
        groupDynamicCommentListBeanDao = new GroupDynamicCommentListBeanDao(groupDynamicCommentListBeanDaoConfig, this);
        chatGroupBeanDao = new ChatGroupBeanDao(chatGroupBeanDaoConfig, this);
        groupDynamicListBeanDao = new GroupDynamicListBeanDao(groupDynamicListBeanDaoConfig, this);
        topDynamicBeanDao = new TopDynamicBeanDao(topDynamicBeanDaoConfig, this);
        dynamicBeanDao = new DynamicBeanDao(dynamicBeanDaoConfig, this);
        commentedBeanDao = new CommentedBeanDao(commentedBeanDaoConfig, this);
        userTagBeanDao = new UserTagBeanDao(userTagBeanDaoConfig, this);
        dynamicDigListBeanDao = new DynamicDigListBeanDao(dynamicDigListBeanDaoConfig, this);
        flushMessagesDao = new FlushMessagesDao(flushMessagesDaoConfig, this);
        topicListBeanDao = new TopicListBeanDao(topicListBeanDaoConfig, this);
        dynamicDetailBeanV2Dao = new DynamicDetailBeanV2Dao(dynamicDetailBeanV2DaoConfig, this);
        systemConversationBeanDao = new SystemConversationBeanDao(systemConversationBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        sendDynamicDataBeanV2Dao = new SendDynamicDataBeanV2Dao(sendDynamicDataBeanV2DaoConfig, this);
        jpushMessageBeanDao = new JpushMessageBeanDao(jpushMessageBeanDaoConfig, this);
        dynamicCommentBeanDao = new DynamicCommentBeanDao(dynamicCommentBeanDaoConfig, this);
        digedBeanDao = new DigedBeanDao(digedBeanDaoConfig, this);
        backgroundRequestTaskBeanDao = new BackgroundRequestTaskBeanDao(backgroundRequestTaskBeanDaoConfig, this);

        // registerDao maps each entity class to its DAO in the base session; generic calls such as
        // insert(entity) or load(AccountBean.class, key) find the DAO by class, so an AccountBean
        // passed to the session's insert reaches accountBeanDao. A class left unregistered would
        // make those generic calls fail for that type.
        registerDao(DynamicToolBean.class, dynamicToolBeanDao);
        registerDao(AccountBean.class, accountBeanDao);
        registerDao(TSPNotificationBean.class, tSPNotificationBeanDao);
        registerDao(DynamicDetailBean.class, dynamicDetailBeanDao);
        registerDao(GroupDynamicCommentListBean.class, groupDynamicCommentListBeanDao);
        registerDao(ChatGroupBean.class, chatGroupBeanDao);
        registerDao(GroupDynamicListBean.class, groupDynamicListBeanDao);
        registerDao(TopDynamicBean.class, topDynamicBeanDao);
        registerDao(DynamicBean.class, dynamicBeanDao);
        registerDao(CommentedBean.class, commentedBeanDao);
        registerDao(UserTagBean.class, userTagBeanDao);
        registerDao(DynamicDigListBean.class, dynamicDigListBeanDao);
        registerDao(FlushMessages.class, flushMessagesDao);
        registerDao(TopicListBean.class, topicListBeanDao);
        registerDao(DynamicDetailBeanV2.class, dynamicDetailBeanV2Dao);
        registerDao(SystemConversationBean.class, systemConversationBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(SendDynamicDataBeanV2.class, sendDynamicDataBeanV2Dao);
        registerDao(JpushMessageBean.class, jpushMessageBeanDao);
        registerDao(DynamicCommentBean.class, dynamicCommentBeanDao);
        registerDao(DigedBean.class, digedBeanDao);
        registerDao(BackgroundRequestTaskBean.class, backgroundRequestTaskBeanDao);
    }
    
    /**
     * Empties the cached entities in each config's identity scope without touching any rows in the
     * database. Changes written to the database by other means are not reflected in those caches,
     * so clearing them makes later loads read current rows and return fresh objects instead of
     * instances handed out before the call.
     */
    public void clear() {
        dynamicToolBeanDaoConfig.clearIdentityScope();
        accountBeanDaoConfig.clearIdentityScope();
        tSPNotificationBeanDaoConfig.clearIdentityScope();
        dynamicDetailBeanDaoConfig.clearIdentityScope();
        groupDynamicCommentListBeanDaoConfig.clearIdentityScope();
        chatGroupBeanDaoConfig.clearIdentityScope();
        groupDynamicListBeanDaoConfig.clearIdentityScope();
        topDynamicBeanDaoConfig.clearIdentityScope();
        dynamicBeanDaoConfig.clearIdentityScope();
        commentedBeanDaoConfig.clearIdentityScope();
        userTagBeanDaoConfig.clearIdentityScope();
        dynamicDigListBeanDaoConfig.clearIdentityScope();
        flushMessagesDaoConfig.clearIdentityScope();
        topicListBeanDaoConfig.clearIdentityScope();
        dynamicDetailBeanV2DaoConfig.clearIdentityScope();
        systemConversationBeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
        sendDynamicDataBeanV2DaoConfig.clearIdentityScope();
        jpushMessageBeanDaoConfig.clearIdentityScope();
        dynamicCommentBeanDaoConfig.clearIdentityScope();
        digedBeanDaoConfig.clearIdentityScope();
        // Each call clears only the scope held by its own config, so the order of these calls has
        // no effect on the result.
        backgroundRequestTaskBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the final field set in the constructor, so every caller gets the DAO
     * that shares this session's database and its config's identity scope.
     */
    public DynamicToolBeanDao getDynamicToolBeanDao() {
        return dynamicToolBeanDao;
    }

    /**
     * This is the same DAO that registerDao bound to AccountBean.class, so calls made through it
     * and generic session calls on an AccountBean use one cache.
     */
    public AccountBeanDao getAccountBeanDao() {
        return accountBeanDao;
    }

    public TSPNotificationBeanDao getTSPNotificationBeanDao() {
        return tSPNotificationBeanDao;
    }

    public DynamicDetailBeanDao getDynamicDetailBeanDao() {
        return dynamicDetailBeanDao;
    }

    public GroupDynamicCommentListBeanDao getGroupDynamicCommentListBeanDao() {
        return groupDynamicCommentListBeanDao;
    }

    public ChatGroupBeanDao getChatGroupBeanDao() {
        return chatGroupBeanDao;
    }

    public GroupDynamicListBeanDao getGroupDynamicListBeanDao() {
        return groupDynamicListBeanDao;
    }

    public TopDynamicBeanDao getTopDynamicBeanDao() {
        return topDynamicBeanDao;
    }

    public DynamicBeanDao getDynamicBeanDao() {
        return dynamicBeanDao;
    }

    public CommentedBeanDao getCommentedBeanDao() {
        return commentedBeanDao;
    }

    public UserTagBeanDao getUserTagBeanDao() {
        return userTagBeanDao;
    }

    public DynamicDigListBeanDao getDynamicDigListBeanDao() {
        return dynamicDigListBeanDao;
    }

    public FlushMessagesDao getFlushMessagesDao() {
        return flushMessagesDao;
    }

    public TopicListBeanDao getTopicListBeanDao() {
        return topicListBeanDao;
    }

    public DynamicDetailBeanV2Dao getDynamicDetailBeanV2Dao() {
        return dynamicDetailBeanV2Dao;
    }

    public SystemConversationBeanDao getSystemConversationBeanDao() {
        return systemConversationBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public SendDynamicDataBeanV2Dao getSendDynamicDataBeanV2Dao() {
        return sendDynamicDataBeanV2Dao;
    }

    public JpushMessageBeanDao getJpushMessageBeanDao() {
        return jpushMessageBeanDao;
    }

    public DynamicCommentBeanDao getDynamicCommentBeanDao() {
        return dynamicCommentBeanDao;
    }

    public DigedBeanDao getDigedBeanDao() {
        return digedBeanDao;
    }

    /**
     * The returned DAO is the one registered for BackgroundRequestTaskBean; after clear() it keeps
     * working, and only its cache of loaded objects starts empty again.
     */
    public BackgroundRequestTaskBeanDao getBackgroundRequestTaskBeanDao() {
        return backgroundRequestTaskBeanDao;
    }

}
