/*
 * Builds one viewer page from the saved row that ViewPagerAdapter.addFragment put in its
 * arguments, showing its title, its address and its coordinates as "( lat , lng )".
 */
package com.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.collection.TblMyLocation;
import com.mylocation.action.R;

/**
 * One page of the saved-place viewer: the row's title, address and coordinates.
 */
public class ViewLocationMapFragment extends Fragment {

    public static final String ARG_LOCATION = "location";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.place, container, false);
        // getArguments is null for a fragment that was not set up through addFragment, and this
        // line then throws NullPointerException.
        TblMyLocation location = (TblMyLocation) getArguments().getSerializable(ARG_LOCATION);
        ((TextView) view.findViewById(R.id.tv_title)).setText(location.Title);
        ((TextView) view.findViewById(R.id.tv_address)).setText(location.Address);
        ((TextView) view.findViewById(R.id.tv_lat_lng)).setText("( " + location.Latitude + " , " + location.Longitude + " )");
        return view;
    }
}
