/*
 * Hands out integers from a list in rounds, reshuffling the caller's list in place after each full
 * pass.
 */
package app.core;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ShuffledSequence {

	private int index = 0;
	private List<Integer> items;

	private void shuffleAvoidingRepeat(int i) {

		int last = items.get(i);

		Collections.shuffle(items);

		// make sure avoid repeat; a single item can only repeat
		if (items.size() > 1 && items.get(0) == last) {

			int insertIndex = new Random().nextInt(items.size() - 1) + 1;

			items.remove(0);
			items.add(insertIndex, last);
		}
	}

	public void setItems(List<Integer> items) {
		this.items = items;
	}

	/**
	 * With three items, calls at index 0, 1 and 2 return them in order and the third call
	 * reshuffles; index then becomes 3 and wraps to 0. An empty list throws ArithmeticException
	 * from the modulo.
	 */
	public int next() {
		index = index % items.size();

		int item = items.get(index);
		if (index == items.size() - 1) {
			shuffleAvoidingRepeat(index);
		}
		index++;

		return item;
	}

	public void shuffleKeepLast() {
		int last = items.get(items.size() - 1);
		Collections.shuffle(items);
		int index = items.indexOf(last);
		if (index != items.size() - 1) {
			items.remove(index);
			items.add(last);
		}
	}

}
