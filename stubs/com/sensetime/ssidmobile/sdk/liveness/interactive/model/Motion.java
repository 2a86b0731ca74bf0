/* Stand-in for the SenseTime interactive liveness SDK (not to be had here): only the members the liveness screen calls. */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model;

/** 1 blink, 2 open mouth, 3 nod, 4 shake the head. */
public @interface Motion {
}
