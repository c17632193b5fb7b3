/*
 * Abstract base activity that leaves adapter item click handling to its subclasses.
 */
package com.mivorio.dev337735.app673825;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener
{
}
