/*
 * Declares an abstract class with no fields or methods.
 */
package com.qualalin.settings.custom;

public abstract class SwitchBase {
}
