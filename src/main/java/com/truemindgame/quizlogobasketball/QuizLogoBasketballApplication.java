/*
 * Publishes the running application and its context through static fields set in onCreate; both
 * stay null until then.
 */
package com.truemindgame.quizlogobasketball;

import android.app.Application;
import android.content.Context;

public class QuizLogoBasketballApplication extends Application {
    public static QuizLogoBasketballApplication instance;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
    }
}
