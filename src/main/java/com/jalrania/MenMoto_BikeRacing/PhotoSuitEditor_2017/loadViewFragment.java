/*
 * Shows the host activity's item list in a two-column staggered grid, reading the list once in
 * onCreate and building a new BgsublistAdapter1 over it each time the view is made.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Fragment retained across configuration changes that shows the activity's items
 * in a staggered grid.
 */
public class loadViewFragment extends Fragment {
    private List<Object> mRecyclerViewItems;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across configuration changes, so onCreate, and with it the list lookup, runs once
        // while onCreateView runs for each new view.
        setRetainInstance(true);
        // The host must be a BgsublistActivity1, or this cast throws ClassCastException.
        mRecyclerViewItems = ((BgsublistActivity1) getActivity()).getRecyclerViewItems();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        RecyclerView mRecyclerView = v.findViewById(R.id.recycler_view);

        // Two-column staggered grid.
        mRecyclerView.setLayoutManager(
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(new BgsublistAdapter1(getActivity(), mRecyclerViewItems));
        return v;
    }


}
