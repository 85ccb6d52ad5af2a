/*
 * Shows a mixed list of feed entries. It picks a row layout from each entry's type string and
 * fills that layout from the entry's fields. getItemViewType and getView map the types to the same
 * numbers, and ListView recycles a row only for an item of the same view type. Each new row stores
 * a RowViewHolder in its tag, so later binds read the widgets from the holder instead of searching
 * the layout again.
 */
package net.selmeto.android.ocflalerts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import net.selmeto.android.ocflalerts.AlertUtils;
import net.selmeto.android.ocflalerts.R;
import net.selmeto.android.ocflalerts.dataobjects.Data;
import net.selmeto.android.ocflalerts.dataobjects.Empty;
import net.selmeto.android.ocflalerts.dataobjects.PublicSafety;

public class AlertListAdapter extends ArrayAdapter {
    private LayoutInflater inflater;


    /**
     * The inflater is taken once from the context and reused for every row this adapter builds.
     */
    public AlertListAdapter(Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);

        inflater = LayoutInflater.from(context);
    }

    /**
     * These numbers must match the rowType choice in getView. Otherwise a recycled row could lack
     * the widgets that the bind step writes to.
     */
    @Override
    public int getItemViewType(int position) {
        Data data = (Data) getItem(position);
        if (data != null) {
            if (data.getType().equals("alert"))
                return 3;
            else if (data.getType().equals("info"))
                return 5;
            else if (data.getType().equals("event"))
                return 4;
            else if (data.getType().equals("faq"))
                return 6;
            else if (data.getType().equals("empty"))
                return 1;
            else if (data.getType().equals("category"))
                return 2;
            else if (data.getType().equals("public_safety"))
                return 7;
        }
        // Null items and unknown type strings land here, and getView builds type 0 from the alert
        // layout.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 9;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Repeats the mapping of getItemViewType, so the two must be changed together.
        int rowType = 0;
        Data data = (Data) getItem(position);
        if (data != null) {
            if (data.getType().equals("alert"))
                rowType = 3;
            else if (data.getType().equals("info"))
                rowType = 5;
            else if (data.getType().equals("event"))
                rowType = 4;
            else if (data.getType().equals("faq"))
                rowType = 6;
            else if (data.getType().equals("empty"))
                rowType = 1;
            else if (data.getType().equals("category"))
                rowType = 2;
            else if (data.getType().equals("public_safety"))
                rowType = 7;
        }

        RowViewHolder holder;
        // A row is inflated only when none is passed in for reuse. The holder then records every
        // widget that this layout's bind branch below writes to, and the rest stay null.
        if (convertView == null) {
            holder = new RowViewHolder();
            switch (rowType) {
                case 0:
                    // Inflating without a root means layout attributes on the row's root element
                    // are not applied. Type 0 reuses the alert layout, so unknown types get the
                    // same icon, text and date widgets.
                    convertView = inflater.inflate(R.layout.row_alert, null);
                    holder.topText = convertView.findViewById(R.id.toptext);
                    holder.lastUpdate = convertView.findViewById(R.id.last_update);
                    holder.icon = convertView.findViewById(R.id.icon);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.row_empty, null);
                    holder.topText = convertView.findViewById(R.id.toptext);
                    holder.lastUpdate = convertView.findViewById(R.id.last_update);
                    holder.icon = convertView.findViewById(R.id.icon);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.row_category, null);
                    holder.topText = convertView.findViewById(R.id.toptext);
                    break;
                case 3:
                    convertView = inflater.inflate(R.layout.row_alert, null);
                    holder.topText = convertView.findViewById(R.id.toptext);
                    holder.lastUpdate = convertView.findViewById(R.id.last_update);
                    holder.icon = convertView.findViewById(R.id.icon);
                    break;
                case 4:
                    convertView = inflater.inflate(R.layout.row_event, null);
                    holder.topText = convertView.findViewById(R.id.toptext);
                    holder.lastUpdate = convertView.findViewById(R.id.last_update);
                    break;
                case 5:
                    convertView = inflater.inflate(R.layout.row_info, null);
                    holder.topText = convertView.findViewById(R.id.toptext);
                    holder.lastUpdate = convertView.findViewById(R.id.last_update);
                    break;
                case 6:
                    convertView = inflater.inflate(R.layout.row_faq, null);
                    holder.topText = convertView.findViewById(R.id.toptext);
                    holder.lastUpdate = convertView.findViewById(R.id.last_update);
                    break;
                case 7:
                    convertView = inflater.inflate(R.layout.row_public_safety, null);
                    holder.topText = convertView.findViewById(R.id.toptext);
                    holder.bottomText = convertView.findViewById(R.id.bottomtext);
                    holder.lastUpdate = convertView.findViewById(R.id.last_update);
                    holder.icon = convertView.findViewById(R.id.icon);
                    holder.unit = convertView.findViewById(R.id.unit);
                    holder.reference = convertView.findViewById(R.id.id);
                    break;
            }

            // The tag carries the holder with the row, so a recycled row reaches its widgets
            // through getTag.
            convertView.setTag(holder);
        } else    // At least one row has been built
            holder = (RowViewHolder) convertView.getTag();

        Data item = (Data) getItem(position);
        // For a null item no field is set, and the row is returned as it was built or recycled.
        if (item != null) {
            // Category rows only set the heading text, matching the single widget their layout
            // case stores.
            if (item.getType().equals("category"))
                holder.topText.setText(item.getDetails());
            else if (item.getType().equals("alert")) {
                // The icon is chosen from getDatetime, while the shown date comes from getTitle.
                // The feed handler fills getTitle from the date element.
                holder.icon.setImageResource(AlertUtils.getCategoryIcon(item.getDatetime()));
                holder.topText.setText(item.getDetails().trim());
                holder.lastUpdate.setText(AlertUtils.formatDisplayDate(item.getTitle()));
            } else if (item.getType().equals("info")) {
                holder.topText.setText(item.getDetails());
                holder.lastUpdate.setText(AlertUtils.formatDisplayDate(item.getTitle()));
            } else if (item.getType().equals("event")) {
                holder.topText.setText(item.getDetails());
                holder.lastUpdate.setText(AlertUtils.formatDisplayDate(item.getTitle()));
            } else if (item.getType().equals("faq")) {
                holder.topText.setText(item.getDetails());
                holder.lastUpdate.setText(AlertUtils.formatDisplayDate(item.getTitle()));
            } else if (item.getType().equals("empty")) {
                // Only the empty type is cast to Empty, to reach getExtra. Its extra text takes
                // the place a date has in other rows.
                Empty empty = (Empty) item;
                holder.topText.setText(empty.getDetails());
                holder.lastUpdate.setText(empty.getExtra());
            } else if (item.getType().equals("public_safety")) {
                // Public safety rows show the summary, which the feed handler fills from the
                // detail element, above the address. The pin icon comes from getDatetime.
                holder.icon.setImageResource(AlertUtils.getPinIcon(item.getDatetime()));
                holder.topText.setText(item.getSummary());
                PublicSafety publicSafety = (PublicSafety) item;
                holder.bottomText.setText(publicSafety.getAddress());
                holder.lastUpdate.setText(AlertUtils.formatDisplayDate(publicSafety.getTitle()));
                // Visibility is set in both branches because a recycled row may have shown or
                // hidden the unit line for an earlier item. For a unit of E12 the text reads
                // "Dispatched unit - E12".
                if (publicSafety.getUnit().length() > 0) {
                    holder.unit.setText(new StringBuilder("Dispatched unit - ")
                            .append(publicSafety.getUnit())
                            .toString());
                    holder.unit.setVisibility(View.VISIBLE);
                } else
                    holder.unit.setVisibility(View.GONE);
                // For a data id of 4021 this reads "Reference #4021".
                holder.reference.setText(new StringBuilder("Reference #")
                        .append(Integer.toString(publicSafety.getDataId()))
                        .toString());
            } else {
                // Any type string not matched above binds like an alert, except that the details
                // are not trimmed. It uses the type 0 layout built earlier.
                holder.icon.setImageResource(AlertUtils.getCategoryIcon(item.getDatetime()));
                holder.topText.setText(item.getDetails());
                holder.lastUpdate.setText(AlertUtils.formatDisplayDate(item.getTitle()));
            }
        }

        return convertView;
    }
}
