/*
 * Shows the english_shayari string array as a vertical scrolling list, rebuilding it each time the
 * fragment creates its view. The strings are first stored in the static MainActivity.englishTexts,
 * then handed with the key "english" to a MessageAdapter, so the adapter and any other reader of
 * that field share one list.
 */
package lorrovex.festival2018.happyholi.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lorrovex.festival2018.happyholi.Activity.MainActivity;
import lorrovex.festival2018.happyholi.R;
import lorrovex.festival2018.happyholi.adapters.MessageAdapter;

import java.util.Arrays;

public class EnglishFragment extends Fragment {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    MessageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.english_fragment, null);
        recyclerView = view.findViewById(R.id.recyclerenglish);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        // Reassigned on every view creation; Arrays.asList gives a fixed-size list backed by the
        // array, so adding or removing items throws UnsupportedOperationException.
        MainActivity.englishTexts = Arrays.asList(getActivity().getResources().getStringArray(R.array.english_shayari));
        Log.v("hindi",""+MainActivity.englishTexts.size());
        adapter = new MessageAdapter(getActivity(),MainActivity.englishTexts, "english");
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return view;

    }
}
