/*
 * A SearchView whose text field offers stored past queries as drop-down suggestions. setupHistory,
 * run by both constructors, loads the list stored under
 * com.obvanex.gameo.PREF_SEARCH_HISTORY_ITEMS into an ArrayAdapter on the field. It also installs
 * the view's own query and item-click listeners. setOnQueryTextListener keeps the caller's
 * listener in queryListener but always registers internalQueryListener. clearHistory writes an
 * empty list under the same key.
 */
package com.obvanex.gameo.ui.views;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.utils.storage.ConfigStorage;

import java.util.ArrayList;
import java.util.List;

/***
 * Search view offering the search history as suggestions
 */
public class HistorySearchView extends SearchView {

    ConfigStorage historyStore;
    /**
     * The list that backs historyAdapter.
     */
    List<String> historyItems;
    ArrayAdapter<String> historyAdapter;
    /**
     * queryListener holds what callers pass; internalQueryListener is what the SearchView actually
     * notifies.
     */
    SearchView.OnQueryTextListener queryListener, internalQueryListener;
    SearchView.SearchAutoComplete searchText;

    public HistorySearchView(Context context) {
        super(context);
        setupHistory();
    }

    public HistorySearchView(Context context, AttributeSet attrs){
        super(context,attrs);
        setupHistory();
    }

    /***
     * Clear stored search history
     */
    public static void clearHistory(){
        // Opens its own store with the same name and key; views already built keep the items they
        // loaded into historyItems.
        ConfigStorage historyStore = new ConfigStorage(MainApplication.getAppContext(), "");
        historyStore.putList("com.obvanex.gameo.PREF_SEARCH_HISTORY_ITEMS", new ArrayList<String>());
    }

    @Override
    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        queryListener = listener;
        // The internal listener is registered even when the caller passes null.
        super.setOnQueryTextListener(internalQueryListener);
    }

    private void setupHistory(){
        internalQueryListener = new HistorySearchViewQueryListener(this);
        // The SearchView's own text field, found by its layout id; the cast assumes it is a
        // SearchAutoComplete.
        searchText = (SearchView.SearchAutoComplete)this.findViewById(R.id.search_src_text);
        searchText.setOnItemClickListener(new HistorySearchViewItemClickListener(this));

        historyStore = new ConfigStorage(MainApplication.getAppContext(), "");
        historyItems = historyStore.getList("com.obvanex.gameo.PREF_SEARCH_HISTORY_ITEMS", new ArrayList<String>());
        historyAdapter = new ArrayAdapter<>(getContext(),R.layout.component_history_search_view_item,R.id.componentHistorySearchViewTV,historyItems);
        searchText.setAdapter(historyAdapter);

        // Android treats a threshold of 0 as 1, so suggestions appear after one typed character.
        searchText.setThreshold(0);
        int verticalOffset = (int) getResources().getDimension(R.dimen.autoCompleteTextview_dropDownVerticalOffSet);
        searchText.setDropDownVerticalOffset(verticalOffset);
        // Starts expanded rather than as an icon.
        setIconifiedByDefault(false);
        String hint = MainApplication.getAppContext().getString(R.string.search_title);
        setQueryHint(hint);

        // Asks for focus while the view is being built.
        requestFocus();
    }
}
