/*
 * Lets the player confirm a name and pick a country, and saves both to the shared preferences file
 * named by AppLinks.prefsName. onCreate loads the saved code and shows its flag. It then builds
 * one JSONObject per complete set of country string resources, sorts them by name and hands them
 * to the list adapter. CountryClickListener writes the tapped code back into countryCode and calls
 * showFlag. The confirm button saves countryCode and the name, while the skip button saves
 * nothing. Both play exitAnimation, and the activity finishes only when that animation ends.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.truemindgame.quizlogobasketball.QuizLogoBasketballApplication;

import config.AppLinks;

import compat.DrawableLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CountryPickerActivity extends Activity implements View.OnClickListener, Animation.AnimationListener {
    public Animation exitAnimation;
    public String countryCode;
    /**
     * Holds the entries sorted in the same order the list shows them, so CountryClickListener can
     * index it with the list position.
     */
    public ArrayList countries;
    public Button confirmButton;
    public Button skipButton;
    public EditText nameInput;

    /**
     * Resolves the flag in two steps: the country code names a string resource, and that string's
     * value without its last four characters names a drawable. A null or blank countryCode falls
     * back to the device locale's country. If no string matches, getIdentifier returns 0 and
     * getString throws Resources.NotFoundException, so the image stays as it was.
     */
    public final void showFlag() {
        String country;
        if (countryCode == null) {
            country = Locale.getDefault().getCountry();
        } else {
            country = countryCode.trim().equals("") ? Locale.getDefault().getCountry() : countryCode;
        }
        try {
            String flag = QuizLogoBasketballApplication.instance.getResources().getString(QuizLogoBasketballApplication.instance.getResources().getIdentifier(country, "string", QuizLogoBasketballApplication.instance.getPackageName()));
            if (!(flag == null || flag.trim().equals(""))) {
                // the drawable name is the flag string without its last four characters
                Drawable image = DrawableLoader.getDrawable(QuizLogoBasketballApplication.instance, getResources().getIdentifier(flag.substring(0, flag.length() - 4), "drawable", getPackageName()));
                ((ImageView) findViewById(2131231022)).setImageDrawable(image);
            }
        } catch (Resources.NotFoundException ignored) {
        }
    }

    /**
     * exitAnimation is shared by both buttons, so finishing here covers confirm and skip alike.
     */
    public final void onAnimationEnd(Animation animation) {
        if (animation.equals(exitAnimation)) {
            finish();
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == 2131230876) {
            // A blank or whitespace-only name does nothing. The check uses the trimmed length, but
            // the text is stored untrimmed, so " Ann " is saved with its spaces.
            if (nameInput.getText().toString().trim().length() > 0) {
				// Each of the two editors commits with apply, which writes in the background
				// without blocking the click handler.
				SharedPreferences.Editor editor = QuizLogoBasketballApplication.instance.getSharedPreferences(AppLinks.prefsName, 0).edit();
				editor.putString("countrycode", countryCode);
				editor.apply();
                editor = QuizLogoBasketballApplication.instance.getSharedPreferences(AppLinks.prefsName, 0).edit();
                editor.putString("nom", nameInput.getText().toString());
                editor.apply();
                confirmButton.startAnimation(exitAnimation);
            }
        } else if (viewId == 2131230853) {
            skipButton.startAnimation(exitAnimation);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427362);
        nameInput = (EditText) findViewById(2131231131);
        confirmButton = (Button) findViewById(2131230876);
        skipButton = (Button) findViewById(2131230853);
        confirmButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        exitAnimation = AnimationUtils.loadAnimation(this, 2130771995);
        exitAnimation.setAnimationListener(this);
        nameInput.setBackgroundResource(2131165330);
        final String name = AppLinks.getPlayerName();
        nameInput.setText(name);
        ((TextView) findViewById(2131231129)).setText(name);
        // A missing preference yields "", which showFlag replaces with the locale country and
        // which also skips the preselection further down.
        countryCode = QuizLogoBasketballApplication.instance.getSharedPreferences(AppLinks.prefsName, 0).getString("countrycode", "");
        showFlag();
        ListView list = (ListView) findViewById(2131231064);
        countries = new ArrayList();
        JSONObject object;
        String flag;
        // Indexes run from 0 through lastCountryIndex inclusive. An index is kept only if all
        // three resources exist; for i = 3 these are country_3_code, country_3_question and
        // country_3_flag. A gap at any step silently drops that country.
        for (int i = 0; i <= GameConstants.lastCountryIndex.intValue(); i++) {
            object = new JSONObject();
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("country_");
                stringBuilder.append(String.valueOf(i));
                stringBuilder.append("_code");
                flag = stringBuilder.toString();
                int resource = getResources().getIdentifier(flag, "string", getPackageName());
                if (resource != 0) {
                    object.put("country_code", getResources().getString(resource));
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("country_");
                    stringBuilder.append(String.valueOf(i));
                    stringBuilder.append("_question");
                    flag = stringBuilder.toString();
                    resource = getResources().getIdentifier(flag, "string", getPackageName());
                    if (resource != 0) {
                        object.put("country_name", getResources().getString(resource));
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("country_");
                        stringBuilder.append(String.valueOf(i));
                        stringBuilder.append("_flag");
                        flag = stringBuilder.toString();
                        resource = getResources().getIdentifier(flag, "string", getPackageName());
                        if (resource != 0) {
                            object.put("country_flag", getResources().getString(resource));
                            countries.add(object);
                        }
                    }
                }
            } catch (JSONException e) {
                e.getMessage();
            }
        }
        // countries is sorted in place before the JSONArray is built from it, so list positions
        // and countries indexes point at the same entry. Mode 0 compares lower-cased country_name
        // values.
        Collections.sort(countries, new SortComparator(0));
        JSONArray sortedCountries = new JSONArray(countries);
		CountryListAdapter adapter = new CountryListAdapter(0);
		adapter.items = sortedCountries;
		adapter.inflater = (LayoutInflater) getSystemService("layout_inflater");
		list.setAdapter(adapter);
        // Scrolls the list to the saved country. The loop is bounded by lastCountryIndex rather
        // than the array length. When countries were dropped, the indexes past the end throw
        // JSONException and are skipped. If a code appears twice, the last match wins.
        if (!(countryCode == null || countryCode.equals(""))) {
            for (int i = 0; i <= GameConstants.lastCountryIndex.intValue(); i++) {
                try {
                    if (countryCode.equals(sortedCountries.getJSONObject(i).getString("country_code"))) {
                        list.setSelection(i);
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        // Attached last, after countries is filled and sorted, because the listener reads it by
        // position.
        list.setOnItemClickListener(new CountryClickListener(this));
    }
}
