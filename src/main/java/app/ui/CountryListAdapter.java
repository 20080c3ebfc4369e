/*
 * Turns a JSONArray of countries into list rows, each showing country_name beside a flag drawable
 * looked up by resource name. The caller must set inflater and items before the list draws. Until
 * items is set the list reports no rows.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.truemindgame.quizlogobasketball.QuizLogoBasketballApplication;

import compat.DrawableLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CountryListAdapter extends BaseAdapter {
    public LayoutInflater inflater;

    public final int kind;
    public JSONArray items;

    public CountryListAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final int getCount() {
        return items != null ? items.length() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused, so both the text and the image are set again on every call.
        if (view == null) {
            view = inflater.inflate(2131427363, parent, false);
        }
        try {
            JSONObject json = items.getJSONObject(position);
            ((TextView) view.findViewById(2131231131)).setText(json.getString("country_name"));
            String flag = json.getString("country_flag");
            ((ImageView) view.findViewById(2131231027)).setImageDrawable(DrawableLoader.getDrawable(QuizLogoBasketballApplication.instance, QuizLogoBasketballApplication.instance.getResources().getIdentifier(flag.substring(0, flag.length() - 4), "drawable", QuizLogoBasketballApplication.instance.getPackageName())));
        } catch (JSONException e) {
            e.getMessage();
        }
        return view;
    }
}
