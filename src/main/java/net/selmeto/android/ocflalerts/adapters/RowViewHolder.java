/*
 * Caches a row's child views for getView. Fields that a layout lacks stay null.
 */
package net.selmeto.android.ocflalerts.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public class RowViewHolder {
    public TextView topText;
    public TextView bottomText;
    public TextView lastUpdate;
    public ImageView icon;
    public TextView unit;
    public TextView reference;
}
