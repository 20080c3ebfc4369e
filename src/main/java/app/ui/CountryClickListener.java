/*
 * Handles taps in the country list by copying the tapped entry's country_code into the activity
 * and redrawing its flag.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

public final class CountryClickListener implements AdapterView.OnItemClickListener {
	public final CountryPickerActivity activity;

	public CountryClickListener(CountryPickerActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
		JSONObject json = (JSONObject) activity.countries.get(position);
        // A row without country_code is ignored, which keeps the previous choice and flag.
        try {
			activity.countryCode = json.getString("country_code");
            activity.showFlag();
        } catch (JSONException ignored) {
        }
    }
}
