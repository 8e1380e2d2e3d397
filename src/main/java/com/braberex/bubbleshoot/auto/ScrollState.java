package com.braberex.bubbleshoot.auto;

import android.os.Bundle;

import com.braberex.bubbleshoot.LevelIcon;

/**
 * Holds a scroll amount that starts at startAmount and grows by each advance. Only steps is
 * saved and restored, under the key "compressor-steps".
 */
public class ScrollState {
    private float amount;
    private LevelIcon primary, secondary;

    int steps;

    public ScrollState(LevelIcon primary, LevelIcon secondary, int startAmount) {
        this.primary = primary;
        this.secondary = secondary;
        this.steps = 0;
        this.amount = startAmount;
    }

    public void advance(float step) {
        amount += step;
    }

    public float getAmount() {
        return amount;
    }

    public void restoreState(Bundle icicle) {
        this.steps = icicle.getInt("compressor-steps");
    }

    public void saveState(Bundle icicle) {
        icicle.putInt("compressor-steps", steps);
    }

}
