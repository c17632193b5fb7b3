/*
 * Stand-in for the ad service's view holder, which Gallery104933_Content keeps a field of and never
 * fills: no ad is shown here.
 */
package com.mivorio.dev337735.app673825;

public final class AdContainer
{
    private AdContainer()
    {
    }
}
