/*
 * Shows the hindi_shayari string array as a vertical scrolling list, built in the same steps as
 * EnglishFragment. The strings are stored in the static MainActivity.hindiTexts and passed, with
 * the key "hindi", to a MessageAdapter.
 */
package lorrovex.festival2018.happyholi.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lorrovex.festival2018.happyholi.Activity.MainActivity;
import lorrovex.festival2018.happyholi.R;
import lorrovex.festival2018.happyholi.adapters.MessageAdapter;

import java.util.Arrays;

public class HindiFragment extends Fragment {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    MessageAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hindi_fragment, null);
        recyclerView = view.findViewById(R.id.recyclerhindi);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);

        // Replaced each time the view is recreated; the list is a fixed-size view of the resource
        // array, so add or remove calls throw, while set writes through to the array.
        MainActivity.hindiTexts = Arrays.asList(getActivity().getResources().getStringArray(R.array.hindi_shayari));
        adapter = new MessageAdapter(getActivity(), MainActivity.hindiTexts, "hindi");
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return view;
    }
}
