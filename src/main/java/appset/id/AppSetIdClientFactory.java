/*
 * Creates an AppSetIdClient backed by AppSetIdClientImpl for the given context.
 */
package appset.id;

import appsetclient.AppSetIdClientImpl;

import android.content.Context;

public abstract class AppSetIdClientFactory {

    public static AppSetIdClient createClient(Context context) {
        return new AppSetIdClientImpl(context);
    }
}
