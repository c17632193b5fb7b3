/*
 * Abstract preference fragment base that adds nothing, leaving preference setup to subclasses.
 */
package com.mivorio.dev337735.app673825;

import android.support.v7.preference.PreferenceFragmentCompat;

public abstract class MivorioPreferencesFragment extends PreferenceFragmentCompat
{
}
