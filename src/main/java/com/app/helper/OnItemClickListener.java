package com.app.helper;

import android.view.View;

/**
 * Receives a click on a view inside a list row, with the row's position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
