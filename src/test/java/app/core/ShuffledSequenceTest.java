/*
 * Checks ShuffledSequence over the items 0 to size-1: each pass of size calls yields every item
 * once, no item comes twice in a row even across reshuffles, and shuffleKeepLast keeps the last
 * item at the end.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ShuffledSequenceTest {

    @Test
    public void eachPassGivesEveryItemAndNoItemTwiceInARowAcrossReshuffles() {
        for (int size = 2; size <= 4; size++) {
            ShuffledSequence sequence = sequence(size);
            // previous carries over from pass to pass, so the check also covers the join between
            // one shuffled pass and the next.
            int previous = -1;
            for (int pass = 0; pass < 200; pass++) {
                Set<Integer> seen = new HashSet<>();
                for (int i = 0; i < size; i++) {
                    int next = sequence.next();
                    assertNotEquals(previous, next);
                    seen.add(next);
                    previous = next;
                }
                // size distinct values in size calls means each item came exactly once.
                assertEquals(size, seen.size());
            }
        }

        // A single item can only repeat.
        ShuffledSequence single = sequence(1);
        assertEquals(0, single.next());
        assertEquals(0, single.next());
    }

    @Test
    public void shuffleKeepLastLeavesTheLastItemLast() {
        for (int run = 0; run < 100; run++) {
            ShuffledSequence sequence = sequence(4);
            sequence.shuffleKeepLast();
            Set<Integer> firstThree = new HashSet<>();
            for (int i = 0; i < 3; i++) {
                firstThree.add(sequence.next());
            }
            assertEquals(new HashSet<>(Arrays.asList(0, 1, 2)), firstThree);
            // For size 4, the fourth call gives item 3 after 0, 1 and 2 in some order.
            assertEquals(3, sequence.next());
        }
    }

    private static ShuffledSequence sequence(int size) {
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            items.add(i);
        }
        ShuffledSequence sequence = new ShuffledSequence();
        sequence.setItems(items);
        return sequence;
    }
}
