package com.jaldalio.onvaccine;

/**
 * Data-binding variable ids, as the *BindingImpl classes use them.
 */
public class BR {
    public static final int _all = 0;

    public static final int leftClickListener = 2;

    public static final int clickListener = 3;

    public static final int rightClickListener = 4;

    public static final int title = 5;
}
