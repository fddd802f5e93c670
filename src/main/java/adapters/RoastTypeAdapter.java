/*
 * Backs a filterable list of cuts, showing each cut's name and narrowing it by a case-insensitive
 * prefix match. items is the list handed to ArrayAdapter; getView reads it, and clear() and add()
 * in publishResults rewrite it. allItems is a shallow copy taken at construction, so every filter
 * pass searches the full starting set no matter what is currently shown.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.tormelio.roastperfect.R;

import app.cuts.Cut;

import java.util.ArrayList;

public class RoastTypeAdapter extends ArrayAdapter<Cut> {

    public ArrayList<Cut> items;
    public ArrayList<Cut> allItems;
    public ArrayList<Cut> filteredItems;

    public RoastTypeAdapter(Activity context, int tvResId, ArrayList<Cut> items) {
        super(context, tvResId, items);
        this.items = items;
        // The copy keeps the search source intact when publishResults clears items. Cuts added to
        // items after construction are not in it.
        this.allItems = (ArrayList<Cut>) items.clone();
        this.filteredItems = new ArrayList<>();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.filter_by_roast_type_list_item, null, false);
        }
        // Reads items directly by position, which stays in step with getCount() because
        // ArrayAdapter holds this same list.
        Cut roast = items.get(position);
        if (roast != null) {
            TextView nameText = view.findViewById(R.id.sort_by_roast_name);

            nameText.setText(roast.name);

        }
        return view;
    }

    public Filter filter = new Filter() {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((Cut) (resultValue)).name;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // A null constraint yields empty results with count 0, which publishResults ignores,
            // so the list stays as it was.
            if (constraint != null) {

                // A new list for every call, handed out as results.values, so a pass never
                // clears the list an earlier result is still publishing.
                filteredItems = new ArrayList<>();
                for (Cut item : allItems) {
                    // An empty constraint matches every name, because startsWith("") is always
                    // true, and so restores the full list. "bee" matches "Beef Rib" but not "Roast
                    // Beef".
                    if (item.name.toLowerCase().startsWith(constraint.toString().toLowerCase()))
                        filteredItems.add(item);

                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredItems;
                filterResults.count = filteredItems.size();

                return filterResults;
            }
            return new FilterResults();

        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<Cut> matches = (ArrayList<Cut>) results.values;
            // When nothing matches, values is null and the current list is kept unchanged rather
            // than emptied. Checking count first keeps the null list from being iterated.
            if (results.count > 0) {
                clear();
                for (Cut cut : matches)
                    add(cut);
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return filter;
    }


}
