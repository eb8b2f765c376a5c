/*
 * A full-screen ViewPager over product entries held as maps, opening at the index passed in the
 * "position" argument. setMyArrList_product_details must be called before the view is created,
 * because init hands that list to Adapter_FullScreenImageAdapter.
 */
package com.torlemex.making;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.torlemex.Class_Global;
import com.torlemex.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Fragment_FullScreenViewActivity extends Fragment {

    View rootView;
    private Adapter_FullScreenImageAdapter adapter;
    private ViewPager viewPager;
    int position;
    ArrayList<HashMap<String, Object>> MyArrList_product_details;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.xml_fullscreen_view, container, false);
        if (getArguments() != null) {
            // With no arguments the pager opens at index 0.
            position = getArguments().getInt("position", 0);
        }
        init();
        return rootView;
    }

    private void init()
    {
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        adapter = new Adapter_FullScreenImageAdapter(getActivity(), MyArrList_product_details, position);
        viewPager.setAdapter(adapter);

        // displaying selected image first
        viewPager.setCurrentItem(position);
    }

    /**
     * The list is stored by reference. init reads it only when onCreateView runs, so a call after
     * the view exists has no effect on the current pager.
     */
    public void setMyArrList_product_details(ArrayList<HashMap<String, Object>> MyArrList_product_details)
    {
        this.MyArrList_product_details = MyArrList_product_details;
    }

    @Override
    public void onResume() {
        Class_Global.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        Class_Global.getOnPouseBackground();
        super.onPause();
    }
}
