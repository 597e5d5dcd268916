package com.syvotix.zkfaxing;

/** The launcher activity's job, in the plain test run: AppLauncher's start (init result 1, then the login). */
public class GameActivityTest extends AppLauncher {
}
