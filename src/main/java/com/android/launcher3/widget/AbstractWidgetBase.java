/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.android.launcher3.widget;

public abstract class AbstractWidgetBase {
}
