// Stand-in for Google Maps' SupportMapFragment (its renderer comes from Google Play services, absent
// here): a plain view with no tiles, where a tap becomes a LatLng around the camera target and
// goes to the map's click listener.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private OnMapReadyCallback pending;

    /**
     * The map is ready once this fragment's view exists; the callback runs on the next loop.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) {
            getView().post(() -> callback.onMapReady(map));
        } else {
            pending = callback;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (pending != null) {
            OnMapReadyCallback callback = pending;
            pending = null;
            view.post(() -> callback.onMapReady(map));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(0xFFB3D9B3);
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && v.getWidth() > 0 && v.getHeight() > 0) {
                double span = 360 / Math.pow(2, map.zoom);
                double dx = event.getX() / v.getWidth() - 0.5;
                double dy = event.getY() / v.getHeight() - 0.5;
                map.click(new LatLng(map.target.latitude - dy * span, map.target.longitude + dx * span));
            }
            return true;
        });
        return view;
    }
}
