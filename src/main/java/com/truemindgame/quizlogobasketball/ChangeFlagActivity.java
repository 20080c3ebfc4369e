/*
 * Exposes the country picker under the app package, unchanged.
 */
package com.truemindgame.quizlogobasketball;

import app.ui.CountryPickerActivity;

public class ChangeFlagActivity extends CountryPickerActivity {
}
