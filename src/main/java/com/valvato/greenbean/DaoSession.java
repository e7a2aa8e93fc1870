package com.valvato.greenbean;

import com.valvato.nomalbean.UgcItemAuthor;
import com.valvato.nomalbean.UgcItemAuthorDao;
import com.valvato.nomalbean.UgcItemCovers;
import com.valvato.nomalbean.UgcItemCoversDao;

import java.util.Map;

import org.greenrobot.greendao.a.a;
import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.c;
import org.greenrobot.greendao.database.Database;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.c
 */
public class DaoSession extends c {

    private final a adMobBeanItemDaoConfig;
    private final a adMobBeanItem_detailDaoConfig;
    private final a channelItemDaoConfig;
    private final a commentLikedDaoConfig;
    private final a holgaItemDaoConfig;
    private final a holgaUgcItemDaoConfig;
    private final a likeStateDaoConfig;
    private final a subChanelBeanDaoConfig;
    private final a ugcUploadBeanDaoConfig;
    /**
     * Two configs are declared on one line; both are assigned in the constructor like the others.
     */
    private final a ugcItemAuthorDaoConfig,ugcItemCoversDaoConfig;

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

    /**
     * Builds one DAO per entity from daoConfigMap; every class asked for here must have been
     * registered in DaoMaster, or get returns null and the call on it throws.
     */
    public DaoSession(Database db, org.greenrobot.greendao.identityscope.c type, Map<Class<? extends a_2<?, ?>>, a>
            daoConfigMap) {
        super(db);

        // Stores what a() returns and applies type to it; every config is set up before any DAO
        // below is built from it.
        adMobBeanItemDaoConfig = daoConfigMap.get(AdMobBeanItemDao.class).a();
        adMobBeanItemDaoConfig.a(type);

        adMobBeanItem_detailDaoConfig = daoConfigMap.get(AdMobBeanItem_detailDao.class).a();
        adMobBeanItem_detailDaoConfig.a(type);

        channelItemDaoConfig = daoConfigMap.get(ChannelItemDao.class).a();
        channelItemDaoConfig.a(type);

        commentLikedDaoConfig = daoConfigMap.get(CommentLikedDao.class).a();
        commentLikedDaoConfig.a(type);

        holgaItemDaoConfig = daoConfigMap.get(HolgaItemDao.class).a();
        holgaItemDaoConfig.a(type);

        holgaUgcItemDaoConfig = daoConfigMap.get(HolgaUgcItemDao.class).a();
        holgaUgcItemDaoConfig.a(type);

        likeStateDaoConfig = daoConfigMap.get(LikeStateDao.class).a();
        likeStateDaoConfig.a(type);

        subChanelBeanDaoConfig = daoConfigMap.get(SubChanelBeanDao.class).a();
        subChanelBeanDaoConfig.a(type);

        ugcUploadBeanDaoConfig = daoConfigMap.get(UgcUploadBeanDao.class).a();
        ugcUploadBeanDaoConfig.a(type);

        ugcItemAuthorDaoConfig = daoConfigMap.get(UgcItemAuthorDao.class).a();
        ugcItemAuthorDaoConfig.a(type);

        ugcItemCoversDaoConfig = daoConfigMap.get(UgcItemCoversDao.class).a();
        ugcItemCoversDaoConfig.a(type);

        // Each DAO gets this session while the constructor is still running, before registerDao
        // below.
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

        // Links each entity class to its DAO; a new entity needs a config, a field, a DAO and a
        // line here.
        registerDao(AdMobBeanItem.class, adMobBeanItemDao);
        registerDao(AdMobBeanItem_detail.class, adMobBeanItem_detailDao);
        registerDao(ChannelItem.class, channelItemDao);
        registerDao(CommentLiked.class, commentLikedDao);
        registerDao(HolgaItem.class, holgaItemDao);
        registerDao(HolgaUgcItem.class, holgaUgcItemDao);
        registerDao(LikeState.class, likeStateDao);
        registerDao(SubChanelBean.class, subChanelBeanDao);
        registerDao(UgcUploadBean.class, ugcUploadBeanDao);
        registerDao(UgcItemAuthor.class, ugcItemAuthorDao);
        registerDao(UgcItemCovers.class, ugcItemCoversDao);
    }
    
    /**
     * Calls c() on every config built in the constructor; a config added there must be added here
     * too.
     */
    public void clear() {
        adMobBeanItemDaoConfig.c();
        adMobBeanItem_detailDaoConfig.c();
        channelItemDaoConfig.c();
        commentLikedDaoConfig.c();
        holgaItemDaoConfig.c();
        holgaUgcItemDaoConfig.c();
        likeStateDaoConfig.c();
        subChanelBeanDaoConfig.c();
        ugcUploadBeanDaoConfig.c();
        ugcItemAuthorDaoConfig.c();
        ugcItemCoversDaoConfig.c();
    }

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

    public UgcItemAuthorDao getUgcItemAuthorDao() {
        return ugcItemAuthorDao;
    }

    public UgcItemCoversDao getUgcItemCoversDao(){
        return ugcItemCoversDao;
    }
}
