/*
 * Backs a list or dropdown of CountryItem entries, showing each entry's name and narrowing the
 * list by a case-insensitive substring match. The filter runs performFiltering over originalItems,
 * and then publishResults rebuilds the adapter's contents and notifies its views. originalItems is
 * the same list object handed to the ArrayAdapter superclass. So clear() and addAll() in
 * publishResults change originalItems as well.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.tormelio.roastperfect.R;

import model.CountryItem;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends ArrayAdapter<CountryItem> {

    /**
     * The list passed to super, which the caller fills after construction, so filtering reads the
     * cities that have arrived since.
     */
    public List<CountryItem> originalItems;
    public LayoutInflater inflater;

    /**
     * Filter shared by every getFilter() call; its three callbacks all read or rewrite the same
     * originalItems list.
     */
    public Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Supplies the text that goes into the input field when a suggestion is chosen.
            return ((CountryItem) (resultValue)).name;
        }

        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            // A null constraint returns empty results with count 0, which publishResults treats as
            // showing every item.
            if (constraint != null) {
                List<CountryItem> matches = new ArrayList<CountryItem>();
                for (CountryItem item : originalItems) {
                    // The match is case-insensitive and can fall anywhere in the name, so "ger"
                    // matches both "Germany" and "Algeria".
                    if (item.name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matches.add(item);
                    }
                }
                filterResults.values = matches;
                filterResults.count = matches.size();
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Copy taken before clear(), because clear() empties the very list originalItems
            // points to; without it the else branch would re-add nothing.
            List<CountryItem> allItems = new ArrayList<CountryItem>(originalItems);
            clear();
            // Zero matches show the full list rather than an empty one. After a non-empty publish,
            // originalItems holds only the matches, so the next filter searches within them.
            if (results != null && results.count > 0) {
                addAll((ArrayList<CountryItem>) results.values);
            } else {
                addAll(allItems);
            }
            notifyDataSetChanged();
        }
    };

    public CountryAdapter(Context ctx, int txtViewResourceId, List<CountryItem> items) {
        super(ctx, txtViewResourceId, items);
        originalItems = items;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // Inflates a new row only when no recycled view is offered; a recycled view is reused and
        // only its text is reset.
        if (view == null) {
            view = inflater.inflate(R.layout.country_name_item, null);
        }

        CountryItem country = getItem(position);

        TextView txtView = view.findViewById(R.id.country_name);
        txtView.setText(country.name);

        return view;

    }

    @Override
    public Filter getFilter() {
        return filter;
    }

}
