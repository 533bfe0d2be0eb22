/*
 * Base for managers: its constructor obtains an i0_2 repository from A_2.a and keeps the
 * application context and a c_2 config.
 */
package app.core2;

import W4.A_2;
import W4.c_2;

import android.content.Context;

import e5.i0_2;

public abstract class BaseManager {

    protected final i0_2 repository;

    private final Context appContext;

    private final c_2 config;

    protected BaseManager (Context mContext, c_2 config) {
        this.repository = A_2.a(mContext);
        this.appContext = mContext.getApplicationContext();
        this.config = config;
    }
}
