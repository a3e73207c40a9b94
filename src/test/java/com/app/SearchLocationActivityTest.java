/*
 * Tests the search screen opened from Home with a Paris fix. Geocoding tasks wait in a paused
 * executor until type() runs them. Each test checks how typed text, the keyboard action, a picked
 * suggestion or blank input moves the pin and the shown address, and how copy, share and save act
 * on the pinned place.
 */
package com.app;

import static com.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.app.activity.HomeActivity;
import com.app.activity.SaveLocationActivity;
import com.app.activity.SearchLocationActivity;
import com.app.adapter.PlaceAutocompleteAdapter;
import com.app.db.DbHelper;
import com.google.android.gms.ads.AdView;
import com.mylocation.action.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchLocationActivityTest {

    /**
     * Holds the screen's background tasks until runAll, so results arrive at known points.
     */
    private final PausedExecutorService geocoding = new PausedExecutorService();
    private SearchLocationActivity search;
    private AutoCompleteTextView field;

    @Before
    public void openFromHomeMenu() {
        // Installed before Home and the search screen are created so their tasks use it.
        ShadowPausedAsyncTask.overrideExecutor(geocoding);
        HomeActivity home = startHome().get();
        fix(TestGeocoder.PARIS);
        shadowOf(home).clickMenuItem(R.id.action_search);
        // The search screen is built from the intent Home started, carrying the Paris fix.
        search = Robolectric.buildActivity(SearchLocationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        field = search.findViewById(R.id.et_search);
    }

    private void type(String text) {
        // Setting text queues geocoding; runAll finishes it before the caller clicks.
        field.setText(text);
        geocoding.runAll();
    }

    private String text(int id) {
        return ((TextView) search.findViewById(id)).getText().toString();
    }

    @Test
    public void typedTextIsPinnedByButtonOrKeyboard() {
        // The pin starts at the fix Home passed in.
        assertEquals("48.8584,2.2945", pin(search));
        assertTrue(((ViewGroup) search.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        type("big ben");
        click(search, R.id.btn_search);
        assertEquals("Big Ben, London", text(R.id.tv_address));
        assertEquals("( 51.5007 , -0.1246 )", text(R.id.tv_lat_lng));
        assertEquals("51.5007,-0.1246", pin(search));

        type("colosseum");
        // The keyboard's search action pins just as the button does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("Colosseum, Rome", text(R.id.tv_address));
        assertEquals("41.8902,12.4922", pin(search));
    }

    @Test
    public void openedWithoutAFixSearchStillPins() {
        // Opened with no intent and no fix; copy with nothing pinned is pressed first, and a later
        // search still pins London.
        search = Robolectric.buildActivity(SearchLocationActivity.class).setup().get();
        idle();
        field = search.findViewById(R.id.et_search);
        click(search, R.id.btn_copy);
        type("big ben");
        click(search, R.id.btn_search);
        assertEquals("51.5007,-0.1246", pin(search));
    }

    @Test
    public void blankTextAsksForALocation() {
        // Whitespace-only text counts as blank: an error is set on the field and the pin stays on
        // Paris.
        type("   ");
        click(search, R.id.btn_search);
        assertEquals("Please enter search location.", field.getError().toString());
        assertEquals("48.8584,2.2945", pin(search));
    }

    @Test
    public void pickedSuggestionIsPinned() throws InterruptedException {
        PlaceAutocompleteAdapter suggestions = (PlaceAutocompleteAdapter) field.getAdapter();
        suggestions.getFilter().filter("rome");
        // The filter does not use the paused executor, so the test polls up to 500 times at 10 ms,
        // about 5 seconds, idling the main looper each time for results.
        for (int wait = 0; wait < 500 && suggestions.getCount() == 0; wait++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("Colosseum, Rome", suggestions.getItem(0).toString());
        // Position 0 selects the first suggestion; the parent and view arguments are null.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle();
        assertEquals("Colosseum, Rome", text(R.id.tv_address));
        assertEquals("41.8902,12.4922", pin(search));
    }

    @Test
    public void copyShareAndSaveActOnThePin() {
        // Cleared so the saved row read back below is the one from this test.
        DbHelper.clearTable("TblMyLocation");
        type("big ben");
        click(search, R.id.btn_search);
        click(search, R.id.btn_copy);
        assertEquals("Big Ben, London\nhttps://maps.google.com/maps?saddr=51.5007,-0.1246", clipboard());
        click(search, R.id.btn_share);
        assertEquals("Big Ben, London\n https://maps.google.com/maps?q=51.5007,-0.1246", sharedText(shadowOf(search).getNextStartedActivity()));

        click(search, R.id.btn_save);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_address));
        assertEquals(SaveLocationActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // Saving from search stores the pinned address and opens the saved list.
        assertEquals("Big Ben, London", new DbHelper().getAllLocation("TblMyLocation").get(0).Address);
        click(search, R.id.btn_save);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_address));
        // A second save of the same point only toasts.
        assertEquals("Location already saved..!", ShadowToast.getTextOfLatestToast());
    }
}
