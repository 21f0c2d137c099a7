package com.journeyapps.barcodescanner;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the barcode-view library's scanner view: holds its viewfinder in field b. */
public class DecoratedBarcodeView extends FrameLayout {
    public ViewfinderView b;

    public DecoratedBarcodeView(Context context) {
        super(context);
        // Only a viewfinder is added; the library's view also holds a barcode view and status
        // text.
        b = new ViewfinderView(context);
        addView(b);
    }
}
