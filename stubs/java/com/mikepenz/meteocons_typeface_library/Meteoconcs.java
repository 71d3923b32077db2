/*
 * Stand-in for the Meteocons typeface of the Android-Iconics font packs, which no registry here
 * serves. The font itself cannot be had, so this typeface registers under its prefix "met" and
 * maps no icons; it draws with the default typeface.
 */
package com.mikepenz.meteocons_typeface_library;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.Collection;
import java.util.HashMap;

public class Meteoconcs implements ITypeface {

    private static final HashMap<String, Character> characters = new HashMap<>();

    @Override
    public IIcon getIcon(String key) {
        throw new IllegalArgumentException("No icon " + key + " in " + getFontName());
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        return characters;
    }

    @Override
    public String getMappingPrefix() {
        return "met";
    }

    @Override
    public String getFontName() {
        return "Meteocons";
    }

    @Override
    public String getVersion() {
        return "1.1.1";
    }

    @Override
    public int getIconCount() {
        return characters.size();
    }

    @Override
    public Collection<String> getIcons() {
        return characters.keySet();
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}
