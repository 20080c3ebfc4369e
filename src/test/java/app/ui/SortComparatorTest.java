/*
 * Checks, under Robolectric so that real views, FrameLayouts and JSON objects can be built, how
 * SortComparator orders each kind of item it is given, picked by the int passed to its
 * constructor. The cases are country JSON objects by name, longs and ScoreEntry objects ascending,
 * prefetch tasks, and views by top and then Z. Each test builds its inputs directly and asserts
 * either the sign or the exact value that compare returns. The long case goes through the shared
 * defaultInstance rather than a new comparator.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.ScoreEntry;
import prefetch.ListItemState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SortComparatorTest {
    /**
     * Builds a prefetch task whose recyclerView is a real FrameLayout or null, since the field is
     * typed as a ViewGroup and the tests vary only whether it is set.
     */
    private static ListItemState task(boolean list, boolean immediate, int velocity, int distance) {
        ListItemState state = new ListItemState();
        state.recyclerView = list ? new FrameLayout(RuntimeEnvironment.getApplication()) : null;
        state.immediate = immediate;
        state.velocity = velocity;
        state.distance = distance;
        return state;
    }

    @Test
    public void countriesSortByNameIgnoringCase() throws Exception {
        List<Object> countries = new ArrayList<>();
        for (String name : new String[] {"spain", "Brazil", "france"}) {
            countries.add(new JSONObject().put("country_name", name));
        }
        // Mode 0 reads country_name, and "Brazil" lands before "france" only because case is
        // ignored, since in plain String order every capital letter precedes every lowercase one.
        countries.sort(new SortComparator(0));
        assertEquals("[Brazil, france, spain]", Arrays.toString(countries.stream().map(c -> ((JSONObject) c).optString("country_name")).toArray()));
    }

    @Test
    public void longsAndScoreEntriesSortAscending() {
        // 3 sorts before 12, and equal values such as 5 and 5 give exactly 0.
        assertTrue(SortComparator.defaultInstance.compare(3L, 12L) < 0);
        assertEquals(0, SortComparator.defaultInstance.compare(5L, 5L));
        ScoreEntry low = new ScoreEntry(), high = new ScoreEntry();
        low.order = 1;
        high.order = 4;
        // Mode 3 orders ScoreEntry objects by order, so 1 comes before 4 whichever side it is on.
        assertTrue(new SortComparator(3).compare(low, high) < 0);
        assertTrue(new SortComparator(3).compare(high, low) > 0);
    }

    @Test
    public void prefetchTasksPutListlessAndLaterTasksLast() {
        SortComparator prefetch = new SortComparator(2);
        // A task without a list goes last even when it is immediate with velocity 9 against a
        // listed task with none.
        assertEquals(1, prefetch.compare(task(false, true, 9, 0), task(true, false, 0, 0)));
        assertEquals(-1, prefetch.compare(task(true, false, 0, 0), task(false, true, 9, 0)));
        // With both tasks on a list, the immediate one comes first despite a distance of 9 and a
        // velocity of 0.
        assertEquals(-1, prefetch.compare(task(true, true, 0, 9), task(true, false, 9, 0)));
        assertEquals(1, prefetch.compare(task(true, false, 9, 0), task(true, true, 0, 9)));
        // When both are immediate, velocity 8 comes before velocity 2 even though its distance is
        // 9 against 0.
        assertTrue(prefetch.compare(task(true, true, 8, 9), task(true, true, 2, 0)) < 0);
        // With equal velocity 2, distance 1 comes before distance 7.
        assertTrue(prefetch.compare(task(true, false, 2, 1), task(true, false, 2, 7)) < 0);
        // Two identical list-less tasks compare as 0, so the list rule does not favour either
        // side.
        assertEquals(0, prefetch.compare(task(false, false, 2, 7), task(false, false, 2, 7)));
    }

    @Test
    public void viewsSortByTopThenHighestZFirst() {
        View upper = new View(RuntimeEnvironment.getApplication()), lower = new View(RuntimeEnvironment.getApplication());
        upper.layout(0, 10, 10, 20);
        lower.layout(0, 30, 10, 40);
        // Mode 4 puts the view whose top is 10 before the one whose top is 30.
        assertTrue(new SortComparator(4).compare(upper, lower) < 0);
        upper.setZ(2);
        lower.setZ(5);
        // Mode 5 puts the higher Z first, so Z 2 against Z 5 gives exactly 1, and a view against
        // itself gives 0.
        assertEquals(1, new SortComparator(5).compare(upper, lower));
        assertEquals(-1, new SortComparator(5).compare(lower, upper));
        assertEquals(0, new SortComparator(5).compare(upper, upper));
    }
}
