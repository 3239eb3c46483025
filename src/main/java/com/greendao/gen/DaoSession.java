/*
 * Builds one session over the database. For each of the four tables it clones the DaoConfig the
 * master holds, gives the clone an identity scope of the requested type, builds the table's DAO on
 * that clone and registers the DAO under its entity class. The getters then hand out those same
 * DAO instances for the session's life. Two sessions made from one master share the database but
 * not their cached entities.
 */
package com.greendao.gen;

import com.selrono.ninone.data.CommentDao;
import com.selrono.ninone.data.ConversationDao;
import com.selrono.ninone.data.LikeDao;
import com.selrono.ninone.data.MessageListDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per table. Each DaoConfig is cloned from the master's, so the identity scope
 * (cached entities) belongs to this session only.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Clones of the master's configs, so calling initIdentityScope on one leaves the master's
     * entry untouched for later sessions.
     */
    private final DaoConfig commentDaoDaoConfig;
    private final DaoConfig conversationDaoDaoConfig;
    private final DaoConfig likeDaoDaoConfig;
    private final DaoConfig messageListDaoDaoConfig;

    private final CommentDaoDao commentDaoDao;
    private final ConversationDaoDao conversationDaoDao;
    private final LikeDaoDao likeDaoDao;
    private final MessageListDaoDao messageListDaoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class the master did not register, and this line would then
        // fail; DaoMaster registers all four.
        commentDaoDaoConfig = daoConfigMap.get(CommentDaoDao.class).clone();
        commentDaoDaoConfig.initIdentityScope(type);

        conversationDaoDaoConfig = daoConfigMap.get(ConversationDaoDao.class).clone();
        conversationDaoDaoConfig.initIdentityScope(type);

        likeDaoDaoConfig = daoConfigMap.get(LikeDaoDao.class).clone();
        likeDaoDaoConfig.initIdentityScope(type);

        messageListDaoDaoConfig = daoConfigMap.get(MessageListDaoDao.class).clone();
        messageListDaoDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has an identity scope, since the DAO reads that
        // scope from the config when it is constructed.
        commentDaoDao = new CommentDaoDao(commentDaoDaoConfig, this);
        conversationDaoDao = new ConversationDaoDao(conversationDaoDaoConfig, this);
        likeDaoDao = new LikeDaoDao(likeDaoDaoConfig, this);
        messageListDaoDao = new MessageListDaoDao(messageListDaoDaoConfig, this);

        // Registering by entity class lets the session's generic calls, such as an insert of a
        // LikeDao object, find the matching DAO.
        registerDao(CommentDao.class, commentDaoDao);
        registerDao(ConversationDao.class, conversationDaoDao);
        registerDao(LikeDao.class, likeDaoDao);
        registerDao(MessageListDao.class, messageListDaoDao);
    }

    public CommentDaoDao getCommentDaoDao() {
        return commentDaoDao;
    }

    public ConversationDaoDao getConversationDaoDao() {
        return conversationDaoDao;
    }

    public LikeDaoDao getLikeDaoDao() {
        return likeDaoDao;
    }

    public MessageListDaoDao getMessageListDaoDao() {
        return messageListDaoDao;
    }
}
