/*
 * Opens showing the player's last saved rank and player count, then asks the server for a fresh
 * rank through Retrofit and hands the reply to a callback that is given this screen. Two buttons
 * lead to the ranking screen or the welcome screen. refreshRank only reads preferences, so calling
 * it again after new values are saved redraws them.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.truemindgame.quizlogobasketball.ClassementActivity;
import com.truemindgame.quizlogobasketball.QuizLogoBasketballApplication;
import com.truemindgame.quizlogobasketball.WelcomeScreenActivity;

import api.FeedbackApi;
import app.library.ContentInfoWrapper;
import config.AppLinks;
import retrofit2.Retrofit;

/** The main screen: the player's world rank, and the ways to the ranking and the welcome screen. */
public class PlayerRankScreen extends Activity implements View.OnClickListener {
    /** The loading view, hidden once the rank arrives. */
    public View loadingView;

    public static void refreshRank(PlayerRankScreen screen) {
        // Missing values show as 0.
        SharedPreferences prefs = QuizLogoBasketballApplication.instance.getSharedPreferences(AppLinks.prefsName, 0);
        ((TextView) screen.findViewById(2131231197)).setText(String.valueOf(prefs.getInt("rank", 0)));
        ((TextView) screen.findViewById(2131231198)).setText(String.valueOf(prefs.getInt("players_count", 0)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427356);
        loadingView = findViewById(2131231352);
        findViewById(2131231143).setOnClickListener(this);
        findViewById(2131231144).setOnClickListener(this);
        refreshRank(this);
        // The kind-28 wrapper's delegate is the Retrofit instance, built once and kept in a static
        // field for later screens.
        if (ContentInfoWrapper.instance == null) {
            ContentInfoWrapper.instance = new ContentInfoWrapper(28);
        }
        FeedbackApi api = ((Retrofit) ContentInfoWrapper.instance.delegate).create(FeedbackApi.class);
        // An empty country code is sent when none has been picked yet.
        api.getRank(AppLinks.getScore(), QuizLogoBasketballApplication.instance.getSharedPreferences(AppLinks.prefsName, 0).getString("countrycode", ""), AppLinks.getPlayerName()).enqueue(new ContentInfoWrapper(0, this));
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons registered in onCreate reach here, so any id other than the ranking
        // button means the welcome button.
        startActivity(new Intent(this, view.getId() == 2131231143 ? ClassementActivity.class : WelcomeScreenActivity.class));
    }
}
