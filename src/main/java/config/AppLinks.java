/*
 * Shared constants for the preferences file, the server address and the cipher inputs, plus the
 * mutable Facebook flag and readers for the saved score and player name.
 */
package config;

import com.truemindgame.quizlogobasketball.QuizLogoBasketballApplication;

public class AppLinks {
    public static final String prefsName = "quizlogobasketball";
    public static final String PREFERENCES_NAME = prefsName;
    /** The game's server; the system property api.base.url points it elsewhere. */
    public static String API_BASE_URL = System.getProperty("api.base.url", "http://localhost:8080/");
    public static final String iv = "q7Lb2xW9mT4rK1zD";
    public static final String key = "H3nV8cJ5pF0sY6gA";
    /** "O" shows the Facebook panel. */
    public static String facebookState = "N";

    /**
     * Returns 0 before any score is saved.
     */
    public static int getScore() {
        return QuizLogoBasketballApplication.instance.getSharedPreferences(prefsName, 0).getInt("score", 0);
    }

    /**
     * Returns an empty name when none is saved.
     */
    public static String getPlayerName() {
        return QuizLogoBasketballApplication.instance.getSharedPreferences(prefsName, 0).getString("nom", "");
    }
}
