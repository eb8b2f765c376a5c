/*
 * Holds one TblLocationMasterDao built from a copy of the master's config, so each session has its
 * own identity scope over the shared database; clear() empties that scope.
 */
package com.torlemex.greendaodb;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAO of each entity for one session, in the shape greenDAO 3 generates.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig tblLocationMasterDaoConfig;

    private final TblLocationMasterDao tblLocationMasterDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's cached entities apart from other sessions'; the config
        // must have been registered by DaoMaster, or get returns null.
        tblLocationMasterDaoConfig = daoConfigMap.get(TblLocationMasterDao.class).clone();
        tblLocationMasterDaoConfig.initIdentityScope(type);

        tblLocationMasterDao = new TblLocationMasterDao(tblLocationMasterDaoConfig, this);

        // Lets the session's generic entity methods find this DAO by entity class.
        registerDao(TblLocationMaster.class, tblLocationMasterDao);
    }

    public void clear() {
        tblLocationMasterDaoConfig.clearIdentityScope();
    }

    public TblLocationMasterDao getTblLocationMasterDao() {
        return tblLocationMasterDao;
    }
}
