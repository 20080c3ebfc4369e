/*
 * Robolectric tests against a local GameServer: the ranking screen's paging and row display, its
 * failure panel on bad replies, the main screen's rank request, and the token refresh after a
 * refused request. Each test starts a fresh server on a free port, points the app at it and clears
 * the shared wrapper.
 */
package app.ui;

import static app.ui.ScreensTest.prefs;
import static app.ui.ScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.truemindgame.quizlogobasketball.ClassementActivity;
import com.truemindgame.quizlogobasketball.QuizLogoBasketballApplication;

import app.library.ContentInfoWrapper;
import config.AppLinks;
import server.GameServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private GameServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        server = new GameServer(0);
        AppLinks.API_BASE_URL = "http://localhost:" + server.http.getAddress().getPort() + "/";
        ContentInfoWrapper.instance = null;
        // The 24 players score from 1000 down to 770 in steps of 10, and only P11 gets country XX.
        for (int i = 0; i < 24; i++) {
            server.record("P" + i, i == 11 ? "XX" : "US", 1000 - 10 * i);
        }
        // Ann's 855 beats only P15 and below, so 15 players rank above her: rank 16 of 25.
        prefs().edit().putString("nom", "Ann").putInt("score", 855).putString("countrycode", "FR").apply();
    }

    @After
    public void stopServer() {
        server.http.stop(0);
    }

    private static void load(ClassementActivity ranking, int viewId, int page) throws InterruptedException {
        // Hiding the content first makes waitFor wait for the new page instead of seeing the old
        // one.
        ranking.contentLayout.setVisibility(View.GONE);
        ranking.findViewById(viewId).performClick();
        waitFor(() -> ranking.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(page, ranking.page);
    }

    @Test
    public void rankingShowsThePlayersPageAndPagesThroughIt() throws InterruptedException {
        ClassementActivity ranking = Robolectric.buildActivity(ClassementActivity.class).setup().get();
        waitFor(() -> ranking.contentLayout.getVisibility() == View.VISIBLE);
        // With 10 rows a page, rank 16 falls on page 2 of 3, and the last page holds the remaining
        // 5.
        assertEquals(2, ranking.page);
        assertEquals(3, ranking.pageCount);
        ListAdapter rows = ranking.getListAdapter();
        assertEquals(GameServer.PAGE_SIZE, rows.getCount());
        waitFor(() -> ranking.getListView().getFirstVisiblePosition() > 0);
        // Row 5 of page 2 is rank 16, the player, shown in bold with rank and score.
        View row = rows.getView(5, null, ranking.getListView());
        TextView name = row.findViewById(2131231131);
        assertEquals("Ann", name.getText().toString());
        assertEquals(Typeface.BOLD, name.getTypeface().getStyle());
        assertEquals("16", ((TextView) row.findViewById(2131231196)).getText().toString());
        assertEquals("855", ((TextView) row.findViewById(2131231213)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(2131231027)).getDrawable());
        // Row 1 is P11; reusing Ann's row view shows that the XX row ends with no drawable even in
        // a view that had one.
        assertNull(((ImageView) rows.getView(1, row, ranking.getListView()).findViewById(2131231027)).getDrawable());
        TextView other = rows.getView(0, null, ranking.getListView()).findViewById(2131231131);
        // Row 0 is rank 11, P10, in normal weight.
        assertEquals("P10", other.getText().toString());
        assertTrue(other.getTypeface() == null || !other.getTypeface().isBold());

        // The clicks step to page 1, stay at 1 going back, move forward to 2, jump to the last
        // page 3, and stay at 3 going forward; page 3 holds 5 rows.
        load(ranking, 2131231034, 1);
        load(ranking, 2131231036, 1);
        load(ranking, 2131231035, 2);
        load(ranking, 2131231028, 3);
        load(ranking, 2131231035, 3);
        assertEquals(5, ranking.getListAdapter().getCount());
    }

    @Test
    public void badAnswersShowTheFailurePanelUntilRetryLoads() throws InterruptedException {
        Deque<String> answers = new ArrayDeque<>();
        // Replies in order: a server error, no meta, meta without last_page, then a valid empty
        // page; each of the first three shows the failure panel.
        answers.add("500 {}");
        answers.add("200 {\"data\":[]}");
        answers.add("200 {\"meta\":{\"current_page\":1}}");
        answers.add("200 {\"meta\":{\"current_page\":1,\"last_page\":1},\"data\":[]}");
        server.http.createContext("/bad/api/ranking", exchange -> {
            String[] answer = answers.remove().split(" ", 2);
            byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // Requests now reach the bad context instead of the ranking handler.
        AppLinks.API_BASE_URL += "bad/";
        ClassementActivity ranking = Robolectric.buildActivity(ClassementActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            waitFor(() -> ranking.errorLayout.getVisibility() == View.VISIBLE);
            // Each retry takes the next reply off the queue.
            ranking.findViewById(2131231142).performClick();
        }
        waitFor(() -> ranking.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ranking.errorLayout.getVisibility());
    }

    private static PlayerRankScreen openMainScreen() throws InterruptedException {
        PlayerRankScreen screen = Robolectric.buildActivity(PlayerRankScreen.class).setup().get();
        waitFor(() -> screen.loadingView.getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void mainScreenAsksSavesAndShowsThePlayersRank() throws InterruptedException {
        PlayerRankScreen screen = openMainScreen();
        // The saved rank and count match the server's answer, 16 of 25.
        assertEquals(16, prefs().getInt("rank", 0));
        assertEquals(25, prefs().getInt("players_count", 0));
        assertEquals("16", ((TextView) screen.findViewById(2131231197)).getText().toString());
        assertEquals("25", ((TextView) screen.findViewById(2131231198)).getText().toString());
    }

    @Test
    public void aRefusedRequestGetsATokenWhichLaterRequestsCarry() throws InterruptedException {
        // The preferences the interceptors keep the token in, opened as this test opens them,
        // start with no token.
        android.content.SharedPreferences tokens = QuizLogoBasketballApplication.appContext.getSharedPreferences("", 0);
        assertNull(tokens.getString("token", null));
        openMainScreen();
        String token = tokens.getString("token", null);
        // The first request was refused, so a token was fetched and saved.
        assertNotNull(token);
        prefs().edit().putInt("score", 2000).apply();
        openMainScreen();
        // A score of 2000 beats every score, giving rank 1; the unchanged token shows the second
        // visit needed no new token.
        assertEquals(1, prefs().getInt("rank", 0));
        assertEquals(token, tokens.getString("token", null));
    }
}
