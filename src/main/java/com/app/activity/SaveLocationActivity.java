/*
 * Lists the saved locations from TblMyLocation in a RecyclerView and handles the copy, share and
 * delete buttons of each row through onItemClick, which the adapter calls with the clicked view
 * and row position. Delete asks for confirmation first, keeps the row index in selectedIndex,
 * removes the database row, and only then removes it from the adapter.
 */
package com.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.app.adapter.SavedLocationAdapter;
import com.app.collection.TblMyLocation;
import com.app.db.DbHelper;
import com.app.helper.ItemOffsetDecoration;
import com.app.helper.OnItemClickListener;
import com.mylocation.action.R;

import java.util.List;

import butterknife.BindView;

public class SaveLocationActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Stays null when the table has no rows, because the adapter is created only for a non-empty
     * list.
     */
    private SavedLocationAdapter savedLocationAdapter;
    /**
     * Row index waiting for delete confirmation; showDeleteDialog sets it and the Yes handler
     * reads it.
     */
    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_location);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Location List");
        showBackOnToolbar();

        adBannerView(getString(R.string.fav_banner));

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getApplicationContext(), R.dimen.recycler_item);
        recyclerView.addItemDecoration(itemDecoration);

        // Rows are read once here; nothing in this class reloads them later.
        List<TblMyLocation> list = dbHelper.getAllLocation("TblMyLocation");
        // A null or empty result leaves the RecyclerView without an adapter, so the screen shows
        // no rows.
        if (list != null && !list.isEmpty()) {
            savedLocationAdapter = new SavedLocationAdapter(getApplicationContext(), list, this);
            recyclerView.setAdapter(savedLocationAdapter);

        }

    }

    @Override
    public void onItemClick(View view, int position) {

        // Position indexes the adapter's current list, which shrinks as rows are deleted.
        final TblMyLocation tblMyLocation = savedLocationAdapter.getLocation(position);

        switch (view.getId()) {

            case R.id.btn_copy:
                // Same copy format as the home screen: the address, a newline, then a maps link
                // with the saved coordinates.
                String copyText = tblMyLocation.Address +
                        "\n https://maps.google.com/maps?saddr=" + tblMyLocation.Latitude + "," + tblMyLocation.Longitude;
                copyText(copyText);

                break;
            case R.id.btn_share:
                shareLocation(tblMyLocation);
                break;
            case R.id.btn_delete:
                showDeleteDialog(position);
                break;

        }

    }

    private void shareLocation(TblMyLocation tblMyLocation) {

        String shareMessage = tblMyLocation.Address
                + "\n https://maps.google.com/maps?q=" + tblMyLocation.Latitude + "," + tblMyLocation.Longitude;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public void showDeleteDialog(int selectedIndex) {
        this.selectedIndex = selectedIndex;

        AlertDialog.Builder builder = new AlertDialog.Builder(SaveLocationActivity.this);
        builder.setTitle("Delete Location \n");
        builder.setMessage("Are you sure want to Delete ?");

        builder.setNegativeButton("No", null);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    final TblMyLocation tblMyLocation = savedLocationAdapter.getLocation(SaveLocationActivity.this.selectedIndex);
                    // Matches the single row by its id, for example id 5 gives WHERE id = '5'.
                    String whereCondition = " WHERE id = '" + tblMyLocation.id + "'";
                    // The adapter row is removed only when the delete affected a row; any
                    // exception is printed and the list stays unchanged.
                    if (DbHelper.deleteRecord("TblMyLocation", whereCondition) > 0) {
                        savedLocationAdapter.updateList(SaveLocationActivity.this.selectedIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        builder.create();
        builder.show();
    }


}
