/*
 * Robolectric tests of the game's screens with no reachable server: the main rank screen, the
 * welcome screen, the country picker, and the ranking screen's failure, retry, flag change and
 * Facebook panel. Each test reads and writes the same preferences file the app uses. waitFor
 * drives the main looper until asynchronous work shows up on screen.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.truemindgame.quizlogobasketball.ChangeFlagActivity;
import com.truemindgame.quizlogobasketball.ClassementActivity;
import com.truemindgame.quizlogobasketball.QuizLogoBasketballApplication;
import com.truemindgame.quizlogobasketball.WelcomeScreenActivity;

import app.library.ContentInfoWrapper;
import config.AppLinks;

import java.time.Duration;
import java.util.function.BooleanSupplier;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static SharedPreferences prefs() {
        return QuizLogoBasketballApplication.instance.getSharedPreferences(AppLinks.prefsName, 0);
    }

    /** Runs the main looper, animations included, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep plus 50 ms of looper time, so about five seconds of
        // wall time pass before the final assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void noServer() {
        // Port 1 refuses connections, so every request fails. Clearing the shared wrapper makes
        // the next screen build a new one instead of reusing one from an earlier test, and the
        // Facebook panel starts hidden.
        AppLinks.API_BASE_URL = "http://localhost:1/";
        ContentInfoWrapper.instance = null;
        AppLinks.facebookState = "N";
    }

    @Test
    public void startShowsSavedRankAndOpensRankingAndWelcome() {
        // Saved values appear before any reply, and with no server no reply arrives to replace
        // them.
        prefs().edit().putInt("rank", 7).putInt("players_count", 42).apply();
        Intent launcher = QuizLogoBasketballApplication.instance.getPackageManager().getLaunchIntentForPackage(QuizLogoBasketballApplication.instance.getPackageName());
        PlayerRankScreen screen = Robolectric.buildActivity(PlayerRankScreen.class, launcher).setup().get();
        // Checks that the launcher entry opens this screen.
        assertEquals(PlayerRankScreen.class.getName(), launcher.getComponent().getClassName());
        assertEquals("7", ((TextView) screen.findViewById(2131231197)).getText().toString());
        assertEquals("42", ((TextView) screen.findViewById(2131231198)).getText().toString());
        screen.findViewById(2131231143).performClick();
        // The ranking button opens ClassementActivity and the other button opens
        // WelcomeScreenActivity.
        assertEquals(ClassementActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(2131231144).performClick();
        assertEquals(WelcomeScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static WelcomeActivity openWelcome() throws InterruptedException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeScreenActivity.class).setup().windowFocusChanged(true).get();
        // Clicks wait until the screen reports interactive.
        waitFor(() -> welcome.interactive);
        return welcome;
    }

    @Test
    public void welcomeStartsWithANameSkipsAndGoesBack() throws InterruptedException {
        prefs().edit().putString("nom", "Ann").apply();
        WelcomeActivity welcome = openWelcome();
        // The saved name fills the field.
        assertEquals("Ann", welcome.nameInput.getText().toString());
        welcome.nameInput.setText(" ");
        welcome.startButton.performClick();
        // A blank name is refused: two seconds later the screen is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(welcome.isFinishing());
        welcome.nameInput.setText("Bob");
        welcome.startButton.performClick();
        // A real name closes the screen.
        waitFor(welcome::isFinishing);

        WelcomeActivity skipped = openWelcome();
        // Skip and back both close the screen without a name check.
        skipped.skipButton.performClick();
        waitFor(skipped::isFinishing);

        WelcomeActivity back = openWelcome();
        back.onBackPressed();
        waitFor(back::isFinishing);
    }

    @Test
    public void countryScreenListsPicksAndSaves() throws InterruptedException {
        prefs().edit().putString("countrycode", "FR").putString("nom", "Ann").apply();
        ChangeFlagActivity picker = Robolectric.buildActivity(ChangeFlagActivity.class).setup().get();
        ListView list = picker.findViewById(2131231064);
        ListAdapter adapter = list.getAdapter();
        // Six countries, listed in name order.
        String[] sorted = {"Brazil", "France", "Germany", "Italy", "Spain", "United States"};
        assertEquals(sorted.length, adapter.getCount());
        for (int i = 0; i < sorted.length; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(sorted[i], ((TextView) row.findViewById(2131231131)).getText().toString());
            // Every row finds its flag drawable.
            assertNotNull(((ImageView) row.findViewById(2131231027)).getDrawable());
        }
        // The list opens scrolled to the saved country, France at position 1.
        assertEquals(1, list.getFirstVisiblePosition());
        Drawable before = ((ImageView) picker.findViewById(2131231022)).getDrawable();
        list.performItemClick(adapter.getView(2, null, list), 2, 2);
        // Picking Germany at position 2 selects DE and swaps the header flag.
        assertEquals("DE", picker.countryCode);
        assertNotSame(before, ((ImageView) picker.findViewById(2131231022)).getDrawable());

        picker.nameInput.setText("");
        picker.confirmButton.performClick();
        // An empty name blocks confirm, so the saved code stays FR.
        assertEquals("FR", prefs().getString("countrycode", ""));
        picker.nameInput.setText("Zoe");
        picker.confirmButton.performClick();
        waitFor(picker::isFinishing);
        // With a name, confirm saves both the code and the name and closes the screen.
        assertEquals("DE", prefs().getString("countrycode", ""));
        assertEquals("Zoe", prefs().getString("nom", ""));

        ChangeFlagActivity skipped = Robolectric.buildActivity(ChangeFlagActivity.class).setup().get();
        ((ListView) skipped.findViewById(2131231064)).performItemClick(null, 0, 0);
        skipped.skipButton.performClick();
        waitFor(skipped::isFinishing);
        assertEquals("DE", prefs().getString("countrycode", ""));
    }

    @Test
    public void rankingWithoutServerFailsRetriesAndChangesFlag() throws InterruptedException {
        prefs().edit().putString("countrycode", "FR").putString("nom", "Ann").apply();
        ClassementActivity ranking = Robolectric.buildActivity(ClassementActivity.class).setup().get();
        // The saved name and flag show before any ranking loads.
        assertEquals("Ann", ranking.nameText.getText().toString());
        Drawable flag = ((ImageView) ranking.findViewById(2131231022)).getDrawable();
        assertNotNull(flag);
        // The failed request shows the error panel.
        waitFor(() -> ranking.errorLayout.getVisibility() == View.VISIBLE);
        ranking.findViewById(2131231142).performClick();
        // Retry switches to the loading panel before failing again.
        assertEquals(View.VISIBLE, ranking.loadingLayout.getVisibility());
        waitFor(() -> ranking.errorLayout.getVisibility() == View.VISIBLE);

        ranking.changeFlagButton.performClick();
        // Change flag opens the picker for a result.
        waitFor(() -> shadowOf(ranking).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(ranking).getNextStartedActivityForResult().intent;
        assertEquals(ChangeFlagActivity.class.getName(), picker.getComponent().getClassName());
        prefs().edit().putString("countrycode", "DE").putString("nom", "Zoe").apply();
        // Coming back with RESULT_OK re-reads the name and flag from preferences and reloads the
        // ranking.
        ranking.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals("Zoe", ranking.nameText.getText().toString());
        assertNotSame(flag, ((ImageView) ranking.findViewById(2131231022)).getDrawable());
        assertEquals(View.VISIBLE, ranking.loadingLayout.getVisibility());
    }

    @Test
    public void facebookPanelFollowsItsStateAcrossRecreation() {
        ActivityController<ClassementActivity> controller = Robolectric.buildActivity(ClassementActivity.class).setup();
        assertEquals(View.GONE, controller.get().facebookLayout.getVisibility());
        AppLinks.facebookState = "O";
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The visible state travels in the saved bundle, so the recreated screen shows the panel
        // even though the flag was reset.
        AppLinks.facebookState = "N";
        ClassementActivity recreated = Robolectric.buildActivity(ClassementActivity.class).setup(saved).get();
        assertEquals(View.VISIBLE, recreated.facebookLayout.getVisibility());
    }
}
