/*
 * Shows a modal grid of colour swatches, five per row, and reports the tapped colour through
 * OnColorChangedListener before closing itself. The constructor only stores the initial colour and
 * the listener and sets the title. onCreate builds the grid, and each swatch's click handler
 * captures its own colour, so the listener receives exactly the value that swatch was painted
 * with.
 */
package com.dradarex.a2048;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

/** Shows the title and a grid of colour swatches (the initial colour first); a tap picks one and closes. */
public class ColorPickerDialog extends Dialog {
    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    private static final int[] COLORS = {
            Color.WHITE, Color.LTGRAY, Color.GRAY, Color.DKGRAY, Color.BLACK,
            0xffeee4da, 0xffede0c8, 0xfff2b179, 0xfff59563, 0xfff67c5f,
            0xfff65e3b, 0xffedcf72, 0xffedc22e, 0xff8f7a66, 0xff3a009d,
            Color.RED, 0xffff9800, Color.YELLOW, Color.GREEN, 0xff009688,
            Color.CYAN, Color.BLUE, 0xff3f48cc, 0xffa349a4, Color.MAGENTA};

    private final int mInitialColor;
    private final OnColorChangedListener mListener;

    public ColorPickerDialog(Context context, int initialColor, String title, OnColorChangedListener listener) {
        super(context);
        mInitialColor = initialColor;
        mListener = listener;
        setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each swatch is 44 dp square converted to pixels, e.g. 88 px at density 2.0, and the grid
        // padding is a quarter of that, 22 px.
        int size = (int) (44 * getContext().getResources().getDisplayMetrics().density);
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(5);
        grid.setPadding(size / 4, size / 4, size / 4, size / 4);
        if (Color.alpha(mInitialColor) != 0) { // callers may pass 0 (no colour known)
            addSwatch(grid, mInitialColor, size);
        }
        for (int color : COLORS) {
            // Skipping the initial colour here keeps it from appearing twice when it is also one
            // of the preset swatches, since it was already added first above.
            if (color != mInitialColor) {
                addSwatch(grid, color, size);
            }
        }
        setContentView(grid);
    }

    private void addSwatch(GridLayout grid, final int color, int size) {
        View swatch = new View(getContext());
        swatch.setBackgroundColor(color);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = size;
        lp.height = size;
        lp.setMargins(2, 2, 2, 2);
        swatch.setLayoutParams(lp);
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss and is used without a null check, so
                // callers must pass a non-null listener.
                mListener.colorChanged(color);
                dismiss();
            }
        });
        grid.addView(swatch);
    }
}
