package com.drasavik.fastVideodownloaderapp.Database_video;

import app.dao.DmVideoDao;

import c1.g_2;

/**
 * Abstract database type whose only member hands out the data access object for stored video rows.
 */
public abstract class DmVideoDB extends g_2 {
    public abstract DmVideoDao getDmVideoDao();
}
