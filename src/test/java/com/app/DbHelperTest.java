/*
 * Exercises DbHelper's saved-location and collection calls against a real Robolectric database.
 * Each test starts from empty tables and checks return values: insert ids or -1, update flags,
 * delete counts and row counts. It also checks how rows come back: newest first, null for an empty
 * table, an empty object when a query finds no row.
 */
package com.app;

import static com.app.TestSupport.save;
import static org.junit.Assert.*;

import com.app.activity.AboutUsActivity;
import com.app.collection.TblMyLocation;
import com.app.db.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Before
    public void openDatabaseAsTheAppDoes() {
        // Creating an activity brings up the application under Robolectric before any DbHelper
        // call in the tests.
        Robolectric.buildActivity(AboutUsActivity.class).create();
        DbHelper.clearTable("TblMyLocation");
        // Both clears are needed: the last test shows clearAllTable leaves TblMyLocation
        // untouched, so that table is cleared separately.
        DbHelper.clearAllTable();
    }

    @Test
    public void locationsRefuseSameCoordinatesListNewestFirstAndDelete() {
        // An empty table yields null, not an empty list.
        assertNull(new DbHelper().getAllLocation("TblMyLocation"));
        assertTrue(save("Paris", "Eiffel Tower, Paris", TestGeocoder.PARIS) > 0);
        assertTrue(save("London", "Big Ben, London", TestGeocoder.LONDON) > 0);
        // The duplicate check is on coordinates alone: a new title and address at Paris's point
        // still return -1.
        assertEquals(-1, save("Again", "Eiffel Tower", TestGeocoder.PARIS));

        List<TblMyLocation> rows = new DbHelper().getAllLocation("TblMyLocation");
        assertEquals(2, rows.size());
        // Rows come back newest first, so London, saved second, is at index 0.
        assertEquals("London", rows.get(0).Title);
        assertEquals(-0.1246, rows.get(0).Longitude, 0);
        // deleteRecord takes a raw where clause, leading space included, and returns the number of
        // rows removed.
        assertEquals(1, DbHelper.deleteRecord("TblMyLocation", " WHERE id = '" + rows.get(0).id + "'"));
        assertEquals("Paris", new DbHelper().getAllLocation("TblMyLocation").get(0).Title);
        assertEquals(1, DbHelper.getRowCount("TblMyLocation"));
    }

    @Test
    public void genericCallsReadAndUpdateByWhereClause() throws Exception {
        HashMap<String, Object> row = new HashMap<>();
        row.put("Title", "Home");
        row.put("Address", "Main Street");
        row.put("Latitude", 10.5);
        row.put("Longitude", 20.25);
        assertTrue(DbHelper.insertData("TblMyLocation", row, null) > 0);

        HashMap<String, Object> change = new HashMap<>();
        change.put("Title", "Work");
        assertTrue(DbHelper.updateData("TblMyLocation", "where Title = 'Home'", change));
        // The first update renamed the only Home row, so the same clause now matches nothing and
        // reports false.
        assertFalse(DbHelper.updateData("TblMyLocation", "where Title = 'Home'", change));

        List<TblMyLocation> found = DbHelper.getAllData("TblMyLocation", "where Title = 'Work'", TblMyLocation.class);
        assertEquals(1, found.size());
        assertEquals(20.25, found.get(0).Longitude, 0);
        assertEquals("Main Street", DbHelper.getData("TblMyLocation", "where Title = 'Work'", TblMyLocation.class).Address);
        // A where clause with no match gives an object whose fields are null rather than a null
        // result.
        assertNull(DbHelper.getData("TblMyLocation", "where Title = 'None'", TblMyLocation.class).Title);
    }

    @Test
    public void collectionGroupsDetailsAndClearing() {
        int group = DbHelper.getGroupId("driver", "institute", "2026-12-17", "2.2945", "48.8584");
        assertTrue(group > 0);
        // The group is found by driver, institute and date; different coordinates still return the
        // existing id, while a new date makes a new group.
        assertEquals(group, DbHelper.getGroupId("driver", "institute", "2026-12-17", "0", "0"));
        assertNotEquals(group, DbHelper.getGroupId("driver", "institute", "2026-12-18", "0", "0"));

        int detail = DbHelper.saveCollectionDetail(group, "B-1", "red", "10");
        // Saving the same code again in a group updates that detail and returns its id, so the
        // group holds 2 details, not 3.
        assertEquals(detail, DbHelper.saveCollectionDetail(group, "B-1", "blue", "12"));
        DbHelper.saveCollectionDetail(group, "B-2", "red", "5");
        assertEquals(2, DbHelper.getInstituteCollectionCount(group));

        save("Paris", "Eiffel Tower, Paris", TestGeocoder.PARIS);
        // clearAllTable empties the collection tables but keeps the saved location inserted just
        // before.
        DbHelper.clearAllTable();
        assertEquals(0, DbHelper.getInstituteCollectionCount(group));
        assertEquals(0, DbHelper.getRowCount("TblInsCollection"));
        assertEquals(1, DbHelper.getRowCount("TblMyLocation"));
    }
}
