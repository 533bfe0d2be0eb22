// Stand-in for Firebase Performance's RemoteConfigManager (not served); only passed around.
package com.google.firebase.perf.config;

public final class RemoteConfigManager {}
