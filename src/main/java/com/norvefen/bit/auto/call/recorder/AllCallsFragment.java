/*
 * Builds the All Calls tab. It reads every stored recording through DBHelper and shows the rows
 * with AllCallsAdapter. On a tap, it sends the whole list and the tapped index to
 * MusicPlayerActivity. The adapter and the intent share one list object, so the index of a row is
 * the index the player gets.
 */
package com.norvefen.bit.auto.call.recorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.adapter.AllCallsAdapter;
import com.adapter.DBHelper;
import com.adapter.MyRecorderModel;

import java.util.ArrayList;

/**
 * Lists the stored recordings, newest first. The list is read each time the view is made, so it
 * is fresh whenever the pager rebuilds. A tap opens the player on that recording.
 */
public class AllCallsFragment extends Fragment {
    /**
     * Shared by the adapter and the click listener, and replaced on each onCreateView, so a tap
     * always sends the list the rows were drawn from.
     */
    ArrayList<MyRecorderModel> mRecorderArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_calls, container, false);
        // Starts from a new empty list on every call, so rows from an earlier view are not carried
        // over.
        mRecorderArrayList = new DBHelper(getActivity()).getAllData(new ArrayList<MyRecorderModel>());
        ListView mListView = (ListView) rootView.findViewById(R.id.all_calls_list);
        mListView.setAdapter(new AllCallsAdapter(getActivity(), mRecorderArrayList));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MusicPlayerActivity.class);
                // position is the row index, and it matches the list index because the adapter was
                // given this same list; the player starts on it and steps through the list from
                // there.
                intent.putExtra("currentselectedid", position);
                intent.putExtra("myarraylist", mRecorderArrayList);
                startActivity(intent);
            }
        });
        return rootView;
    }
}
