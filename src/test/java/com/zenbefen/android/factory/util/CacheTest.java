/*
 * Checks that Util.save and Util.find act as a cache of list data keyed by request address, using
 * the database from Util.getFinalDb().
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenbefen.android.factory.bean.DBListBean;

import net.tsz.afinal.db.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void findsWhatWasSavedUnderItsKeyAndTheLatestWins() {
        FinalDb fdb = Util.getFinalDb();
        String url = "http://127.0.0.1:1/bbs/list?offset=0&name='x'";

        // A second save under the same address must replace the first row rather than add one. The
        // third save uses a different address, so the table ends with exactly two rows.
        Util.save(fdb, DBListBean.class, "[1]", url);
        Util.save(fdb, DBListBean.class, "[1,2]", url);
        Util.save(fdb, DBListBean.class, "[3]", url + "&count=20");

        DBListBean found = Util.find(fdb, DBListBean.class, url);
        assertEquals("[1,2]", found.getData());
        assertEquals(2, fdb.findAllByWhere(DBListBean.class, null).size());
        // An address that was never saved gives null, not an empty bean.
        assertNull(Util.find(fdb, DBListBean.class, "http://127.0.0.1:1/other"));
    }
}
