/*
 * Exposes the ranking screen under the app package, unchanged.
 */
package com.truemindgame.quizlogobasketball;

import app.ui.RankingActivity;

public class ClassementActivity extends RankingActivity {
}
