/*
 * Holds styling for four text levels, primary through quaternary, plus one accent background. Each
 * level has a typeface, a text size, a text color and a background drawable. Every field is
 * private and read through its own getter. The class declares no constructor and no setters, so
 * nothing outside it can assign these values.
 */
package com.player.video;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

/**
 * Bean to hold theme config options
 */

public class ThemeConfig {
    private Typeface primaryTypeface;
    /**
     * Stored as a float; this class does not fix its unit.
     */
    private float primaryTextSize;
    /**
     * An Android color int, with alpha, red, green and blue packed into one value.
     */
    private int primaryTextColor;
    /**
     * A ColorDrawable holding a single background color for this level.
     */
    private ColorDrawable primaryBackground;
    private Typeface secondaryTypeface;
    private float secondaryTextSize;
    private int secondaryTextColor;
    private ColorDrawable secondaryBackground;
    private Typeface tertiaryTypeface;
    private float tertiaryTextSize;
    private int tertiaryTextColor;
    private ColorDrawable tertiaryBackground;
    private Typeface quaternaryTypeface;
    private float quaternaryTextSize;
    private int quaternaryTextColor;
    private ColorDrawable quaternaryBackground;
    /**
     * The only background that belongs to no text level.
     */
    private ColorDrawable accentBackground;

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public float getPrimaryTextSize() {
        return primaryTextSize;
    }

    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public ColorDrawable getPrimaryBackground() {
        return primaryBackground;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public float getSecondaryTextSize() {
        return secondaryTextSize;
    }

    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public ColorDrawable getSecondaryBackground() {
        return secondaryBackground;
    }

    public Typeface getTertiaryTypeface() {
        return tertiaryTypeface;
    }

    public float getTertiaryTextSize() {
        return tertiaryTextSize;
    }

    public int getTertiaryTextColor() {
        return tertiaryTextColor;
    }

    public ColorDrawable getTertiaryBackground() {
        return tertiaryBackground;
    }

    public Typeface getQuaternaryTypeface() {
        return quaternaryTypeface;
    }

    public float getQuaternaryTextSize() {
        return quaternaryTextSize;
    }

    public int getQuaternaryTextColor() {
        return quaternaryTextColor;
    }

    public ColorDrawable getQuaternaryBackground() {
        return quaternaryBackground;
    }

    public ColorDrawable getAccentBackground() {
        return accentBackground;
    }
}
