/*
 * Tests the saved-location list and the viewer it opens, starting from three places saved in order
 * Paris, London and Rome. The list is opened through Home's menu and read through the
 * RecyclerView's laid-out rows. Deletion is checked in both the database and the list, and the
 * viewer's paging, title and directions are checked too.
 */
package com.app;

import static com.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.activity.HomeActivity;
import com.app.activity.SaveLocationActivity;
import com.app.activity.ViewLocationActivity;
import com.app.collection.TblMyLocation;
import com.app.db.DbHelper;
import com.google.android.gms.ads.AdView;
import com.mylocation.action.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class SavedLocationTest {

    private HomeActivity home;
    private SaveLocationActivity list;
    private RecyclerView recycler;

    @Before
    public void saveThreePlaces() {
        home = startHome().get();
        DbHelper.clearTable("TblMyLocation");
        save("Paris", "Eiffel Tower, Paris", TestGeocoder.PARIS);
        save("London", "Big Ben, London", TestGeocoder.LONDON);
        save("Rome", "Colosseum, Rome", TestGeocoder.ROME);
    }

    private void openList() {
        shadowOf(home).clickMenuItem(R.id.action_location_list);
        // Builds the list from the intent Home started; the 100 ms idle lets it load and lay out
        // rows.
        list = Robolectric.buildActivity(SaveLocationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        recycler = list.findViewById(R.id.recycler);
    }

    private View row(int position) {
        // Works only for a row that is laid out; otherwise the view holder is null.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++)
            titles.add(((TextView) recycler.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        return titles;
    }

    @Test
    public void listShowsRowsNewestFirstWithCopyAndShare() {
        openList();
        // Newest first: Rome, London, Paris.
        assertEquals(Arrays.asList("Rome", "London", "Paris"), shownTitles());
        assertEquals("( 51.5007 , -0.1246 )", ((TextView) row(1).findViewById(R.id.tv_lat_lng)).getText().toString());
        assertTrue(((ViewGroup) list.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        click(row(0).findViewById(R.id.btn_copy));
        // The list's copy text differs from Home's: "\n " with a space before the saddr= link.
        assertEquals("Colosseum, Rome\n https://maps.google.com/maps?saddr=41.8902,12.4922", clipboard());
        click(row(1).findViewById(R.id.btn_share));
        assertEquals("Big Ben, London\n https://maps.google.com/maps?q=51.5007,-0.1246", sharedText(shadowOf(list).getNextStartedActivity()));
    }

    @Test
    public void deleteAsksThenRemovesRowFromDatabaseAndList() {
        openList();
        click(row(1).findViewById(R.id.btn_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, DbHelper.getRowCount("TblMyLocation"));

        click(row(1).findViewById(R.id.btn_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<TblMyLocation> left = new DbHelper().getAllLocation("TblMyLocation");
        assertEquals(2, left.size());
        assertEquals("Paris", left.get(1).Title);
        assertEquals(Arrays.asList("Rome", "Paris"), shownTitles());
    }

    @Test
    public void emptyTableShowsNoRows() {
        // Clears the rows saved in setup so the list opens empty.
        DbHelper.clearTable("TblMyLocation");
        openList();
        assertEquals(0, recycler.getChildCount());
    }

    @Test
    public void rowOpensViewerThatPagesAndGivesDirections() {
        openList();
        click(row(1));
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(ViewLocationActivity.class.getName(), open.getComponent().getClassName());
        ViewLocationActivity viewer = Robolectric.buildActivity(ViewLocationActivity.class, open).setup().get();
        idle();
        // The title shows the 1-based page of the total: row 1 opens as "Location ( 2/3 )" on
        // London.
        assertEquals("Location ( 2/3 )", viewer.getSupportActionBar().getTitle());
        assertEquals("51.5007,-0.1246", pin(viewer));

        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(2);
        idle();
        assertEquals("Location ( 3/3 )", viewer.getSupportActionBar().getTitle());
        assertEquals("48.8584,2.2945", pin(viewer));

        // Directions run from the latest fix, Rome, to the page shown, Paris.
        fix(TestGeocoder.ROME);
        click(viewer, R.id.img_dirction);
        assertEquals("https://maps.google.com/maps?saddr=41.8902,12.4922&daddr=48.8584,2.2945",
                shadowOf(viewer).getNextStartedActivity().getDataString());
    }

    @Test
    public void swipeBeforeTheMapArrivesPinsThePageShown() {
        // Built with no intent and only created, so the map is not yet ready; swiping to page 1
        // still pins London once the map arrives.
        ViewLocationActivity viewer = Robolectric.buildActivity(ViewLocationActivity.class).create().get();
        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        assertEquals("51.5007,-0.1246", pin(viewer));
    }
}
