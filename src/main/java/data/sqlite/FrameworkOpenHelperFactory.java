/*
 * Builds the SQLite open helper from a Configuration, passing along its context, name, callback
 * and its backup and data-loss flags.
 */
package data.sqlite;

import db.SuggestionConfig;

import kotlin.jvm.internal.Intrinsics;

public final class FrameworkOpenHelperFactory implements SuggestionConfig.Factory {

    @Override
    public SuggestionConfig create(SuggestionConfig.Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        // A new helper is created on each call, and nothing is cached.
        return new FrameworkSqliteOpenHelper(
                configuration.context,
                configuration.name,
                configuration.callback,
                configuration.useNoBackup,
                configuration.allowDataLoss
        );
    }
}
