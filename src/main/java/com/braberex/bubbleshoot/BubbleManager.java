/*
 * Counts how many bubbles of each kind remain, keyed by position in the LevelIcon array given at
 * construction, and keeps a running total. add and remove adjust both, pickRandomIndex picks only
 * among kinds still present, and saveState and restoreState carry the counts through a Bundle
 * under matching keys.
 */
package com.braberex.bubbleshoot;

import android.os.Bundle;

import java.util.Random;

public class BubbleManager {
	LevelIcon[] bubbles;
	int[] counts;
	int bubblesLeft;

	public BubbleManager(LevelIcon[] bubbles) {
		this.bubbles = bubbles;
		this.counts = new int[bubbles.length];
		this.bubblesLeft = 0;
	}

	/**
	 * Compares by reference, so the argument must be the very object held in the array; otherwise
	 * -1 is returned and add or remove throw ArrayIndexOutOfBoundsException.
	 */
	private int indexOf(LevelIcon bubble) {
		for (int i = 0; i < this.bubbles.length; i++)
			if (this.bubbles[i] == bubble)
				return i;
		return -1;
	}

	public int getBubblesLeft() {
		return this.bubblesLeft;
	}

	public int pickRandomIndex(Random rand) {
		int maxl = this.bubbles.length;
		// nextInt can be negative, so the remainder lies in (-maxl, maxl), and taking its
		// magnitude gives l in 0..maxl-1.
		int temp = rand.nextInt() % maxl;
		int l = temp < 0 ? -temp : temp;
		int idx = -1;

		// Walks the array, wrapping round, and stops at the (l+1)-th kind with a nonzero count.
		// With counts {0,2,0,1} and l = 2 it counts 1, then 3, wraps to 1 and returns 1. At least
		// one count must be nonzero for the loop to end.
		for (int i = -1; i != l;) {
			idx++;
			if (idx == this.bubbles.length) {
				idx = 0;
			}
			if (this.counts[idx] != 0)
				i++;
		}
		return idx;
	}

	public void saveState(Bundle bundle) {
		bundle.putInt("BubbleManager-bubblesLeft", this.bubblesLeft);
		bundle.putIntArray("BubbleManager-countBubbles", this.counts);
	}

	public void add(LevelIcon bubble) {
		int n = indexOf(bubble);
		this.counts[n]++;
		this.bubblesLeft++;
	}
	
	public void restoreState(Bundle bundle) {
		this.bubblesLeft = bundle.getInt("BubbleManager-bubblesLeft");
		// Replaces the array outright, so the bundle must come from saveState on the same bubble
		// set.
		this.counts = bundle.getIntArray("BubbleManager-countBubbles");
	}

	public void remove(LevelIcon bubble) {
		int n = indexOf(bubble);
		this.counts[n]--;
		this.bubblesLeft--;
	}
}
