package com.velleren.everyday.fragments;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velleren.everyday.Beans.CompanyModel;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Picks the company's place: a tap on the map marks it, and confirm goes back to
 * editCompanyAccount with its street and coordinates in the static fields below.
 */
public class Map extends Fragment {
    /**
     * Static, so the result outlives this fragment after popBackStack. They are set together with
     * editCompanyAccount.flag.
     */
    public static String street;
    public static double latti;
    public static double longi;
    LatLng picked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        SupportMapFragment mapFragment = new SupportMapFragment();
        // A child fragment, so the map goes away together with this one.
        getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        // The map arrives asynchronously, and taps before it is ready mark nothing.
        mapFragment.getMapAsync(map -> {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(start(), 12));
            map.setOnMapClickListener(point -> {
                picked = point;
                // Cleared first, so only the latest pick shows a marker.
                map.clear();
                map.addMarker(new MarkerOptions().position(point));
            });
        });
        view.findViewById(R.id.ok).setOnClickListener(v -> {
            // Confirming without a tap leaves the statics and the flag as they were, but still
            // goes back.
            if (picked != null) {
                latti = picked.latitude;
                longi = picked.longitude;
                street = street(picked);
                // The flag is set last, after all three values are written.
                editCompanyAccount.flag = 1;
            }
            getFragmentManager().popBackStack();
        });
        return view;
    }

    /**
     * The stored company's place, or the centre of Manama when it has none.
     */
    private LatLng start() {
        CompanyModel company = SharedPrefManager.getInstance(getContext()).getCompany();
        // Both coordinates must be present. parseDouble throws on text that is not a number.
        if (company != null && company.getLat_loca() != null && company.getLong_loca() != null) {
            return new LatLng(Double.parseDouble(company.getLat_loca()), Double.parseDouble(company.getLong_loca()));
        }
        return new LatLng(26.2235, 50.5876);
    }

    /**
     * The first address line the Geocoder finds, else the coordinates as text.
     */
    private String street(LatLng point) {
        try {
            // Asks for at most one result.
            List<Address> found = new Geocoder(getContext(), Locale.getDefault()).getFromLocation(point.latitude, point.longitude, 1);
            if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
                return found.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // No geocoder service: fall back to the coordinates.
        }
        // For example, a point at 26.2235, 50.5876 becomes the text "26.2235, 50.5876".
        return point.latitude + ", " + point.longitude;
    }
}
