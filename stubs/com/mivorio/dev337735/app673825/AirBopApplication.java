/*
 * Stand-in for the push-notification service's base Application. No push server is reachable
 * here, so it registers nothing and receives nothing; it is a plain Application.
 */
package com.mivorio.dev337735.app673825;

import android.app.Application;

public class AirBopApplication extends Application
{
}
