/*
 * Launches the app the way the launcher does. It waits three seconds, draws the window's decor
 * view into a bitmap, writes it out as a PNG file, then walks the view tree and prints every
 * non-empty text on screen. The fixed screen qualifiers and native graphics mode give the decor
 * view a real size and real pixels to draw.
 */
package com.evnotor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here (README): launches MainActivity under Robolectric, writes the screen to
 * target/screen.png and prints the texts it shows. Not part of the normal test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {
    @Test
    public void run() throws Exception {
        start();
        // Three seconds of idle let timers and delayed UI work finish before the screen is
        // captured.
        idle(3000);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png; texts shown:");
        printTexts(root);
    }

    private void printTexts(View view) {
        // Hidden or zero-width views are skipped along with their whole subtree, so only texts the
        // user could see are printed.
        if (!view.isShown() || view.getWidth() == 0) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
