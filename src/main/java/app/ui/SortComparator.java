/*
 * Comparator whose behaviour depends on mode; each mode expects a different element type, and a
 * wrong type throws ClassCastException.
 */
package app.ui;

import viewsupport.ViewCompatHelper;

import android.view.View;

import java.util.Comparator;

import prefetch.ListItemState;
import model.ScoreEntry;

import org.json.JSONException;
import org.json.JSONObject;

public final class SortComparator implements Comparator {
    /**
     * Shared mode-1 instance that orders Long values ascending.
     */
    public static final SortComparator defaultInstance = new SortComparator(1);
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        int currentMode = this.mode;
        int equal = 0;
        int result = 1;
        switch (currentMode) {
            case 0:
                JSONObject json1 = (JSONObject) first;
                JSONObject json2 = (JSONObject) second;
                try {
                    // result is set to 0 before the call, so an entry missing country_name
                    // compares equal instead of raising. Case is ignored through toLowerCase in
                    // the default locale.
                    result = 0;
                    return json1.getString("country_name").toLowerCase().compareTo(json2.getString("country_name").toLowerCase());
                } catch (JSONException ignored) {
                    return result;
                }
            case 1:
                long longValue = ((Long) second).longValue();
                return Long.compare(((Long) first).longValue(), longValue);
            case 2:
                ListItemState state1 = (ListItemState) first;
                ListItemState state2 = (ListItemState) second;
                // entries without a RecyclerView go last, then non-immediate ones
                if ((state1.recyclerView == null) != (state2.recyclerView == null)) {
                    // When only one side lacks a RecyclerView, this returns 1 if it is the first
                    // entry and otherwise falls through to -1.
                    if (state1.recyclerView == null) {
                        return result;
                    }
                } else {
                    // When both entries have the same immediate flag, higher velocity sorts first,
                    // then smaller distance. For example, velocities 5 and 3 give 3 - 5 = -2, so
                    // the first entry leads.
                    boolean immediate1 = state1.immediate;
                    boolean immediate2 = state2.immediate;
                    if (immediate1 == immediate2) {
                        int velocityDiff = state2.velocity - state1.velocity;
                        if (velocityDiff != 0) {
                            return velocityDiff;
                        }
                        int distanceDiff = state1.distance - state2.distance;
                        if (distanceDiff != 0) {
                            return distanceDiff;
                        }
                        return equal;
                    }
                    if (!immediate1) {
                        return result;
                    }
                }
                return -1;
            case 3:
                // Ascending by ScoreEntry.order; for example, orders 2 and 7 give -5.
                return ((ScoreEntry) first).order - ((ScoreEntry) second).order;
            case 4:
                // Orders views top to bottom by their top edge.
                return ((View) first).getTop() - ((View) second).getTop();
            default:
                // Any other mode puts higher Z first; equal or unordered values such as NaN give
                // 0.
                View view = (View) first;
                View view2 = (View) second;
                float z1 = ViewCompatHelper.getZ(view);
                float z2 = ViewCompatHelper.getZ(view2);
                if (z1 > z2) {
                    return -1;
                }
                return !(z1 < z2) ? 0 : 1;
        }
    }
}
