/*
 * Exposes the welcome screen under the app package, unchanged.
 */
package com.truemindgame.quizlogobasketball;

import app.ui.WelcomeActivity;

public class WelcomeScreenActivity extends WelcomeActivity {
}
