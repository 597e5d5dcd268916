/*
 * Callback interface whose single method, change, receives an int.
 */
package com.welrilio.union.res;

public interface ItemChangeListener {
    void change(int value);
}
