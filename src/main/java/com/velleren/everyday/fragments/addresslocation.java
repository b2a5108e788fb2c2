/*
 * Shows a map of one point whose latitude and longitude arrive as string arguments. The view is
 * inflated, a child map fragment is placed in its map container, and once that map is ready it
 * gets a marker and a camera zoomed onto the point.
 */
package com.velleren.everyday.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velleren.everyday.R;

/**
 * A map with a marker at an offer's place, given as the "lat" and "long" arguments.
 */
public class addresslocation extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addresslocation, container, false);
        // Both arguments must be present and must parse as decimals. A missing bundle or key, or
        // text that is not a number, throws while the view is being created.
        LatLng place = new LatLng(Double.parseDouble(getArguments().getString("lat")),
                Double.parseDouble(getArguments().getString("long")));
        SupportMapFragment mapFragment = new SupportMapFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        // The map arrives later through this callback, so place is captured now and used only once
        // the map is ready.
        mapFragment.getMapAsync(map -> {
            map.addMarker(new MarkerOptions().position(place));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15));
        });
        return view;
    }
}
