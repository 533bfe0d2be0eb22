/*
 * Shows and edits the entries of the local configuration preferences. onCreate binds a switch that
 * turns local config on or off, shows the list only when it is enabled, and registers a preference
 * listener. Each preference change either updates visibility or reloads the list, which converts
 * preferences into sorted ConfigItem objects. The floating button opens a dialog that parses the
 * typed value according to the chosen radio button and writes it to the same preferences, so the
 * listener refreshes the list. The listener is removed in onDestroy.
 */
package com.qualalin.adapter.config.local;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.FabListBinding;
import app.ui.binding.FormBinding;
import app.core.RemoteConfig;
import app.ids.ViewIds;
import prefs.LocalConfigPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LocalConfigActivity extends AppCompatActivity {
  /**
   * Kept in a field so the same instance can be unregistered later; SharedPreferences holds
   * listeners weakly, so this field also keeps it alive.
   */
  private final ConfigAdapter adapter = new ConfigAdapter(this);
  private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
      (prefs, key) -> onPreferenceChanged(this, prefs, key);

  private FabListBinding binding;

  /**
   * Boolean, String and Long values become items; any other value type, a null key and the toggle
   * key produce null and are dropped before sorting.
   */
  private List loadConfigItems() {
    Map<String, ?> all = LocalConfigPrefs.getPreferences(this).getAll();
    List<ConfigItem> items = new ArrayList<>(all.size());
    for (Map.Entry<String, ?> entry : all.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      ConfigItem item = null;
      // The toggle for local config itself is not listed
      if (key != null && !key.equals("pref_use_local_config")) {
        if (value instanceof Boolean) {
          item = new ConfigItem.BooleanItem(key, (Boolean) value);
        } else if (value instanceof String) {
          item = new ConfigItem.StringItem(key, (String) value);
        } else if (value instanceof Long) {
          // Only Long values pass the check above, so Integer or Float preferences are not listed.
          item = new ConfigItem.LongItem(key, ((Number) value).longValue());
        }
      }
      items.add(item);
    }
    List nonNullItems = kotlin.collections.CollectionsKt.filterNotNull(items);
    // Keys are compared with String.compareTo, which is case-sensitive: "Zeta" sorts before
    // "alpha".
    kotlin.jvm.functions.Function2 compareKeys = (item1, item2) -> loadConfigItems$lambda$10$lambda$9(
        (ConfigItem) item1,
        (ConfigItem) item2
    );
    // sortedWith returns a new list, which the adapter receives in refreshList.
    return kotlin.collections.CollectionsKt.sortedWith(nonNullItems, (item1, item2) -> loadConfigItems$lambda$10(compareKeys, item1, item2));
  }

  private static final int loadConfigItems$lambda$10$lambda$9(ConfigItem item1, ConfigItem item2) {
    return item1.getKey().compareTo(item2.getKey());
  }

  private static final int loadConfigItems$lambda$10(kotlin.jvm.functions.Function2 compareKeys, Object item1, Object item2) {
    // invoke returns a boxed integer, which is unwrapped here for the comparator.
    return ((Number) compareKeys.invoke(item1, item2)).intValue();
  }

  private static final void onPreferenceChanged(
      LocalConfigActivity this$0,
      SharedPreferences prefs,
      String key
  ) {
    // A change to the toggle key only shows or hides the list; any other key, including a null
    // key, reloads the whole list.
    if (key != null && key.equals("pref_use_local_config")) {
      this$0.updateVisibility();
      return;
    }
    this$0.refreshList();
  }

  private static final void onCreate$lambda$0(
      LocalConfigActivity this$0,
      CompoundButton view,
      boolean isChecked
  ) {
    LocalConfigPrefs.setUseLocalConfig(this$0, isChecked);
  }

  private static final void onCreate$lambda$1(LocalConfigActivity this$0, View view) {
    this$0.showAddDialog();
  }

  private static final void showAddDialog$lambda$11(
      FormBinding $dialogBinding,
      LocalConfigActivity this$0,
      AlertDialog $dialog,
      View it
  ) {
    // nameInput supplies the preference key and emailInput its value text.
    String key = $dialogBinding.nameInput.getText().toString();
    String valueStr = $dialogBinding.emailInput.getText().toString();
    // Returns -1 when no option is checked, so none of the branches match and nothing is saved.
    int optionId = $dialogBinding.optionGroup.getCheckedRadioButtonId();

    if (optionId == ViewIds.radioBoolean) {
      // Only exact lowercase "true" or "false" parse; "True" gives null and nothing is written.
      Boolean actualValue = kotlin.text.StringsKt.toBooleanStrictOrNull(valueStr);
      if (actualValue != null) {
        LocalConfigPrefs.getPreferences(this$0).edit().putBoolean(key, actualValue).apply();
      }
    } else if (optionId == ViewIds.radioLong) {
      // Text such as "12a" or a value beyond the long range gives null and nothing is written.
      Long actualValue = kotlin.text.StringsKt.toLongOrNull(valueStr);
      if (actualValue != null) {
        LocalConfigPrefs.getPreferences(this$0).edit().putLong(key, actualValue.longValue()).apply();
      }
    } else if (optionId == ViewIds.radioString) {
      LocalConfigPrefs.getPreferences(this$0).edit().putString(key, valueStr).apply();
    }

    // The dialog closes even when parsing failed, so an invalid value is discarded without notice.
    $dialog.dismiss();
  }

  private static final void showAddDialog$lambda$12(
      AlertDialog $dialog,
      View it
  ) {
    $dialog.dismiss();
  }

  private void refreshList() {
    adapter.setItems(loadConfigItems());
  }

  /**
   * Reads binding, so it must not run before onCreate assigns it; only the list is hidden, and the
   * switch and button stay visible.
   */
  private void updateVisibility() {
    boolean enabled = LocalConfigPrefs.isUseLocalConfig(this);
    FabListBinding b = binding;
    b.recyclerView.setVisibility(enabled ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = FabListBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // The initial state comes from RemoteConfig, and it is set before the listener is attached so
    // that this call does not write back to preferences.
    binding.switchToggle.setChecked(RemoteConfig.getInstance().isLocalOverrideEnabled());
    binding.switchToggle.setOnCheckedChangeListener((view, isChecked) -> onCreate$lambda$0(this, view, isChecked));
    updateVisibility();

    // Registered in onCreate and removed in onDestroy, so the list keeps refreshing while the
    // activity is stopped.
    LocalConfigPrefs.getPreferences(this).registerOnSharedPreferenceChangeListener(preferenceListener);

    // The adapter and layout manager are attached before the first refreshList fills the adapter.
    binding.recyclerView.setAdapter(adapter);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    refreshList();

    binding.fab.setOnClickListener(it -> onCreate$lambda$1(this, it));
  }

  private void showAddDialog() {
    final FormBinding dialogBinding = FormBinding.inflate(getLayoutInflater());

    final AlertDialog dialog = new AlertDialog.Builder(this)
        .setView(dialogBinding.getRoot())
        .create();

    dialogBinding.saveButton.setOnClickListener(view -> showAddDialog$lambda$11(dialogBinding, this, dialog, view));
    dialogBinding.cancelButton.setOnClickListener(view -> showAddDialog$lambda$12(dialog, view));
    dialog.show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Uses the same listener instance that was registered, which is why it is kept in a field.
    LocalConfigPrefs.getPreferences(this).unregisterOnSharedPreferenceChangeListener(preferenceListener);
  }
}
