/*
 * Screen that lists the appearance choices. Before building any views it applies the saved
 * language, read from the "language" preferences as a language_country value. It then inflates the
 * layout, checks that the three required views exist, and wires the font button. Finally it fills
 * a RecyclerView adapter with one AppearanceItem for each of the first three
 * AppearanceOptions.OPTIONS, marking the one equal to the saved theme value.
 */
package com.qualalin.common.viewlib.activity;

import A8.g_2;

import Z6.n_2;
import Z6.v_2;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import appearance.AppearanceAdapter;
import appearance.AppearanceItem;

import base.AppearanceItemClickListener;
import base.BaseActivity;

import com.qualalin.common.viewlib.TextViewCustomFont;

import databinding.AppearanceBinding;

import handlers.ClickHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import q7.C_2;

import style.AppearanceOptions;

import androidx.viewbinding.ViewBindings;

public final class AppearanceActivity extends BaseActivity {
    public static final int $stable = 0;
    public AppearanceAdapter adapter;
    public AppearanceBinding binding;
    public final ArrayList items = new ArrayList();

    @Override
    public final void onCreate(Bundle bundle) {
        List list;
        super.onCreate(bundle);
        SharedPreferences sharedPreferences = getSharedPreferences("language", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        String string = sharedPreferences.getString("language_selected", "");
        if (string == null) {
            string = "";
        }
        // An empty saved value leaves the configuration as it is.
        if (string.length() > 0) {
            Pattern compile = Pattern.compile("_");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
            g_2.R0(0);
            Matcher matcher = compile.matcher(string);
            if (!matcher.find()) {
                list = C_2.B(string.toString());
            } else {
                // Each underscore adds the text before it, so "en_US" gives "en" and then, after
                // the loop, "US".
                ArrayList arrayList = new ArrayList(10);
                int start = 0;
                do {
                    arrayList.add(string.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                // The text after the last underscore is always added, so "en_US_" ends with an
                // empty third part.
                arrayList.add(string.subSequence(start, string.length()).toString());
                list = arrayList;
            }
            // Drop trailing empty parts; nothing is left if all parts are empty
            List trimmed = v_2.y;
            if (!list.isEmpty()) {
                ListIterator listIterator = list.listIterator(list.size());
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        break;
                    } else if (((String) listIterator.previous()).length() != 0) {
                        // After previous() returns the last non-empty part, nextIndex() is that
                        // part's index. For ["en","US",""] it is 1, and 1+1 = 2 is the number of
                        // parts kept.
                        trimmed = n_2.t0((Iterable) list, listIterator.nextIndex() + 1);
                        break;
                    }
                }
            }
            String[] strArr = (String[]) ((Collection) trimmed).toArray(new String[0]);
            // The first two parts become language and country, so the stored value must hold at
            // least two parts.
            Locale locale = new Locale(strArr[0], strArr[1]);
            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            // The locale is applied before inflating and before the getString calls below, so
            // those resolve against it.
            resources.updateConfiguration(configuration, displayMetrics);
        }
        View view = getLayoutInflater().inflate(2131558429, null, false);
        // Each required view is looked up by id; a missing one throws a NullPointerException that
        // names its resource.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362213);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362213)));
        }
        TextViewCustomFont fontButton = (TextViewCustomFont) ViewBindings.findChildViewById(view, 2131362580);
        if (fontButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362580)));
        }
        if ((TextViewCustomFont) ViewBindings.findChildViewById(view, 2131362587) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362587)));
        }
        ConstraintLayout root = (ConstraintLayout) view;
        this.binding = new AppearanceBinding(root, recyclerView, fontButton);
        setContentView(root);
        AppearanceBinding appearanceBinding = this.binding;
        if (appearanceBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextViewCustomFont) appearanceBinding.fontButton).setOnClickListener(new ClickHandler(2, this));
        Integer[] options = AppearanceOptions.OPTIONS;
        // Reads the first three entries of OPTIONS, so the array must hold at least three.
        for (int index = 0; index < 3; index++) {
            int intValue = options[index].intValue();
            // Option 1 and option 2 each get their own label string, and any other value gets a
            // third.
            String label = intValue != 1 ? intValue != 2 ? getString(2131952178) : getString(2131951765) : getString(2131951867);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
            // The saved theme defaults to -1 when absent, so no item is marked selected until a
            // value has been stored.
            boolean selected = intValue == getSharedPreferences("ai_page", 0).getInt("theme_appearance_preferences_key", -1);
            this.items.add(new AppearanceItem(intValue, label, selected));
        }
        // The adapter receives the same items list, and the click listener receives this activity.
        this.adapter = new AppearanceAdapter(this.items, new AppearanceItemClickListener(this));
        AppearanceBinding appearanceBinding2 = this.binding;
        if (appearanceBinding2 != null) {
            ((RecyclerView) appearanceBinding2.recyclerView).setAdapter(this.adapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
