/*
 * Holds one DAO per schema table for a single session. The constructor clones each table's
 * DaoConfig from the map DaoMaster built and gives the copy an identity scope of the requested
 * type. It then builds a DAO on that copy and registers the DAO under its entity class so that
 * generic session calls can find it. Because the configs are copies, one session's cached entities
 * are not seen by another session. clear() empties those caches, and the getters return the DAOs
 * built once in the constructor.
 */
package com.valvato.greenbean;

import com.valvato.nomalbean.UgcItemAuthor;
import com.valvato.nomalbean.UgcItemAuthorDao;
import com.valvato.nomalbean.UgcItemCovers;
import com.valvato.nomalbean.UgcItemCoversDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies, kept as fields so clear() can reach each identity scope after
     * construction.
     */
    private final DaoConfig adMobBeanItemDaoConfig;
    private final DaoConfig adMobBeanItem_detailDaoConfig;
    private final DaoConfig channelItemDaoConfig;
    private final DaoConfig commentLikedDaoConfig;
    private final DaoConfig holgaItemDaoConfig;
    private final DaoConfig holgaUgcItemDaoConfig;
    private final DaoConfig likeStateDaoConfig;
    private final DaoConfig subChanelBeanDaoConfig;
    private final DaoConfig ugcUploadBeanDaoConfig;
    private final DaoConfig ugcItemAuthorDaoConfig,ugcItemCoversDaoConfig;

    /**
     * Built once in the constructor and returned unchanged by the getters below for the life of
     * this session.
     */
    private final AdMobBeanItemDao adMobBeanItemDao;
    private final AdMobBeanItem_detailDao adMobBeanItem_detailDao;
    private final ChannelItemDao channelItemDao;
    private final CommentLikedDao commentLikedDao;
    private final HolgaItemDao holgaItemDao;
    private final HolgaUgcItemDao holgaUgcItemDao;
    private final LikeStateDao likeStateDao;
    private final SubChanelBeanDao subChanelBeanDao;
    private final UgcUploadBeanDao ugcUploadBeanDao;
    private final UgcItemAuthorDao ugcItemAuthorDao;
    private final UgcItemCoversDao ugcItemCoversDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps this database, the same one the master's configs were made for.
        super(db);

        // Stores what clone() returns and applies type to it; every config is set up before any DAO
        // below is built from it.
        adMobBeanItemDaoConfig = daoConfigMap.get(AdMobBeanItemDao.class).clone();
        adMobBeanItemDaoConfig.initIdentityScope(type);

        adMobBeanItem_detailDaoConfig = daoConfigMap.get(AdMobBeanItem_detailDao.class).clone();
        adMobBeanItem_detailDaoConfig.initIdentityScope(type);

        channelItemDaoConfig = daoConfigMap.get(ChannelItemDao.class).clone();
        channelItemDaoConfig.initIdentityScope(type);

        commentLikedDaoConfig = daoConfigMap.get(CommentLikedDao.class).clone();
        commentLikedDaoConfig.initIdentityScope(type);

        holgaItemDaoConfig = daoConfigMap.get(HolgaItemDao.class).clone();
        holgaItemDaoConfig.initIdentityScope(type);

        holgaUgcItemDaoConfig = daoConfigMap.get(HolgaUgcItemDao.class).clone();
        holgaUgcItemDaoConfig.initIdentityScope(type);

        likeStateDaoConfig = daoConfigMap.get(LikeStateDao.class).clone();
        likeStateDaoConfig.initIdentityScope(type);

        subChanelBeanDaoConfig = daoConfigMap.get(SubChanelBeanDao.class).clone();
        subChanelBeanDaoConfig.initIdentityScope(type);

        ugcUploadBeanDaoConfig = daoConfigMap.get(UgcUploadBeanDao.class).clone();
        ugcUploadBeanDaoConfig.initIdentityScope(type);

        // The two nomalbean configs follow the same clone-then-scope steps as the rest.
        ugcItemAuthorDaoConfig = daoConfigMap.get(UgcItemAuthorDao.class).clone();
        ugcItemAuthorDaoConfig.initIdentityScope(type);

        ugcItemCoversDaoConfig = daoConfigMap.get(UgcItemCoversDao.class).clone();
        ugcItemCoversDaoConfig.initIdentityScope(type);

        // Each DAO is built on its own cloned config and given this session, so DAOs are created
        // only after all configs are ready.
        adMobBeanItemDao = new AdMobBeanItemDao(adMobBeanItemDaoConfig, this);
        adMobBeanItem_detailDao = new AdMobBeanItem_detailDao(adMobBeanItem_detailDaoConfig, this);
        channelItemDao = new ChannelItemDao(channelItemDaoConfig, this);
        commentLikedDao = new CommentLikedDao(commentLikedDaoConfig, this);
        holgaItemDao = new HolgaItemDao(holgaItemDaoConfig, this);
        holgaUgcItemDao = new HolgaUgcItemDao(holgaUgcItemDaoConfig, this);
        likeStateDao = new LikeStateDao(likeStateDaoConfig, this);
        subChanelBeanDao = new SubChanelBeanDao(subChanelBeanDaoConfig, this);
        ugcUploadBeanDao = new UgcUploadBeanDao(ugcUploadBeanDaoConfig, this);
        ugcItemAuthorDao = new UgcItemAuthorDao(ugcItemAuthorDaoConfig, this);
        ugcItemCoversDao = new UgcItemCoversDao(ugcItemCoversDaoConfig, this);

        // Registers each DAO under its entity class in the base session, which generic calls such
        // as insert(entity) use to pick the DAO from the entity's runtime class.
        registerDao(AdMobBeanItem.class, adMobBeanItemDao);
        registerDao(AdMobBeanItem_detail.class, adMobBeanItem_detailDao);
        registerDao(ChannelItem.class, channelItemDao);
        registerDao(CommentLiked.class, commentLikedDao);
        registerDao(HolgaItem.class, holgaItemDao);
        registerDao(HolgaUgcItem.class, holgaUgcItemDao);
        registerDao(LikeState.class, likeStateDao);
        registerDao(SubChanelBean.class, subChanelBeanDao);
        registerDao(UgcUploadBean.class, ugcUploadBeanDao);
        // The nomalbean entities share this session's database and registry like the others.
        registerDao(UgcItemAuthor.class, ugcItemAuthorDao);
        registerDao(UgcItemCovers.class, ugcItemCoversDao);
    }
    
    /**
     * Calls clearIdentityScope() on every config built in the constructor; a config added there must be added here
     * too.
     */
    public void clear() {
        // After clearing, the next load of a key reads the row again instead of returning a cached
        // object from this session.
        adMobBeanItemDaoConfig.clearIdentityScope();
        adMobBeanItem_detailDaoConfig.clearIdentityScope();
        channelItemDaoConfig.clearIdentityScope();
        commentLikedDaoConfig.clearIdentityScope();
        holgaItemDaoConfig.clearIdentityScope();
        holgaUgcItemDaoConfig.clearIdentityScope();
        likeStateDaoConfig.clearIdentityScope();
        subChanelBeanDaoConfig.clearIdentityScope();
        ugcUploadBeanDaoConfig.clearIdentityScope();
        ugcItemAuthorDaoConfig.clearIdentityScope();
        ugcItemCoversDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance on every call; none creates a new one.
     */
    public AdMobBeanItemDao getAdMobBeanItemDao() {
        return adMobBeanItemDao;
    }

    public AdMobBeanItem_detailDao getAdMobBeanItem_detailDao() {
        return adMobBeanItem_detailDao;
    }

    public ChannelItemDao getChannelItemDao() {
        return channelItemDao;
    }

    public CommentLikedDao getCommentLikedDao() {
        return commentLikedDao;
    }

    public HolgaItemDao getHolgaItemDao() {
        return holgaItemDao;
    }

    public HolgaUgcItemDao getHolgaUgcItemDao() {
        return holgaUgcItemDao;
    }

    public LikeStateDao getLikeStateDao() {
        return likeStateDao;
    }

    public SubChanelBeanDao getSubChanelBeanDao() {
        return subChanelBeanDao;
    }

    public UgcUploadBeanDao getUgcUploadBeanDao() {
        return ugcUploadBeanDao;
    }

    /**
     * Returns the DAO for the nomalbean UgcItemAuthor entity registered above.
     */
    public UgcItemAuthorDao getUgcItemAuthorDao() {
        return ugcItemAuthorDao;
    }

    /**
     * Returns the DAO for the nomalbean UgcItemCovers entity registered above.
     */
    public UgcItemCoversDao getUgcItemCoversDao(){
        return ugcItemCoversDao;
    }
}
