/*
 * Shows a list of categories in a ListView backed by CategoriesAdapter. The adapter is created
 * each time the view is built and reset when that view is destroyed. The screen name "categories"
 * is reported to the analytics base class, with tracking suppressed.
 */
package com.obvanex.gameo.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvanex.gameo.R;
import com.obvanex.gameo.adapters.CategoriesAdapter;
import com.obvanex.gameo.ui.fragments.base.AnalyticsFragment;

public class CategoriesFragment extends AnalyticsFragment {

  private ListView listView;
  private CategoriesAdapter adapter;

  public static CategoriesFragment newInstance() {
    return new CategoriesFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_categories, container, false);

    listView = (ListView) view.findViewById(R.id.categories_catsLV);
    setupList(inflater);

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The null check covers a view destroyed before setupList ran. Only the current adapter is
    // reset; a new one is made on the next onCreateView.
    if (adapter != null) {
      adapter.reset();
    }
  }

  @Override
  public String getScreenName() {
    return "categories";
  }

  @Override
  public boolean isTrackingSuppressed() {
    // True here, while SearchFragment returns false; the flag is read by the AnalyticsFragment
    // base.
    return true;
  }

  private void setupList(LayoutInflater inflater) {
    // getActivity is used as the context, so this must run while the fragment is attached, as it
    // does from onCreateView.
    adapter = new CategoriesAdapter(getActivity());
    listView.setAdapter(adapter);
  }
}
