/*
 * Links a planner entry to a POI by id, resolving the POI lazily through the shared poiDao.
 */
package com.dratarel.cityguide.models;

import com.dratarel.cityguide.utils.CommonHelper;

/**
 * A POI put in the planner.
 */
public class PlannerEntry {

    private Long id;
    private Long poiId;

    public PlannerEntry(Long id, Long poiId) {
        this.id = id;
        this.poiId = poiId;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public Long getPoiId() { return poiId; }
    public void setPoiId(Long poiId) { this.poiId = poiId; }

    /**
     * Queries CommonHelper.poiDao on each call rather than caching, so the static DAO must already
     * be set.
     */
    public Poi getPoi() { return CommonHelper.poiDao.load(poiId); }
}
