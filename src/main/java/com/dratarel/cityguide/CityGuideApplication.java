/*
 * Runs once per process before any activity starts. It opens the SQLite database "cityguide-db"
 * through greenDAO's generated DevOpenHelper and builds a single DaoSession on its writable
 * connection. It then stores each entity's DAO in CommonHelper's static fields. The screens read
 * those static fields directly, so they depend on this onCreate having run first.
 */
package com.dratarel.cityguide;

import android.app.Application;

import com.dratarel.cityguide.models.DaoMaster;
import com.dratarel.cityguide.models.DaoSession;
import com.dratarel.cityguide.utils.CommonHelper;

/**
 * Opens the database once per process and hands its DAOs to CommonHelper.
 */
public class CityGuideApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(this, "cityguide-db", null);
        // getWritableDatabase creates the tables on first use; every DAO stored below shares this
        // one session and connection.
        DaoSession session = new DaoMaster(openHelper.getWritableDatabase()).newSession();
        CommonHelper.categoryDao = session.getCategoryDao();
        CommonHelper.pageDao = session.getPageDao();
        CommonHelper.trackDao = session.getTrackDao();
        CommonHelper.poiDao = session.getPoiDao();
        CommonHelper.eventDao = session.getEventDao();
        CommonHelper.photoDao = session.getPhotoDao();
        CommonHelper.plannerEntryDao = session.getPlannerEntryDao();
    }
}
