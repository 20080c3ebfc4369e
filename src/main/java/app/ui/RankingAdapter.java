/*
 * Binds leaderboard rows held in a JSONArray to recycled row views, showing rank, name, score and
 * a country flag, with the current player's row in bold.
 */
package app.ui;

import android.graphics.drawable.Drawable;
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

public final class RankingAdapter extends BaseAdapter {
    public LayoutInflater inflater;

	public JSONArray rows;
	public int selectedIndex;

    @Override
    public final int getCount() {
        // A null array counts as empty, so the adapter can be attached before rows arrive.
        return rows != null ? rows.length() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself rather than the row; callers read rows directly.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Reuses a recycled view when one is given, so every field below, including typeface and
        // flag, is set again.
        if (view == null) {
            view = inflater.inflate(2131427371, parent, false);
        }
        try {
			JSONObject json = rows.getJSONObject(position);
			// Only the presence of "current" matters, not its value; typeface style 1 is
			// Typeface.BOLD and 0 is NORMAL.
			boolean currentPlayer = json.has("current");

            TextView title = (TextView) view.findViewById(2131231196);
            // getString throws when a key is missing, which skips the remaining fields of this
            // row.
            title.setText(json.getString("rank"));
            if (currentPlayer) {
                title.setTypeface(null, 1);
            } else {
                title.setTypeface(null, 0);
            }
            title = (TextView) view.findViewById(2131231131);
            title.setText(json.getString("name"));
            if (currentPlayer) {
                title.setTypeface(null, 1);
            } else {
                title.setTypeface(null, 0);
            }
            title = (TextView) view.findViewById(2131231213);
            title.setText(json.getString("score"));
            if (currentPlayer) {
                title.setTypeface(null, 1);
            } else {
                title.setTypeface(null, 0);
            }
            ((ImageView) view.findViewById(2131231027)).setImageDrawable(null);
            // The flag is cleared first, so a recycled view never keeps another row's flag when
            // this lookup fails. Any failure here is swallowed, including an unknown country or a
            // string shorter than four characters.
            try {
				String country = json.getString("country");
				country = QuizLogoBasketballApplication.instance.getResources().getString(QuizLogoBasketballApplication.instance.getResources().getIdentifier(country, "string", QuizLogoBasketballApplication.instance.getPackageName()));
                if (country != null && !country.trim().equals("")) {
                    Drawable flagImage = DrawableLoader.getDrawable(QuizLogoBasketballApplication.instance, QuizLogoBasketballApplication.instance.getResources().getIdentifier(country.substring(0, country.length() - 4), "drawable", QuizLogoBasketballApplication.instance.getPackageName()));
                    ((ImageView) view.findViewById(2131231027)).setImageDrawable(flagImage);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        return view;
    }
}
