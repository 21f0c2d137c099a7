package com.journeyapps.barcodescanner;

import android.content.Context;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the barcode-view library's viewfinder: keeps the result points in field g. */
public class ViewfinderView extends View {
    public List<ResultPoint> g = new ArrayList<>();

    public ViewfinderView(Context context) {
        super(context);
    }
}
