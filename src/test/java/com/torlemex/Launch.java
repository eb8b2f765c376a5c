/*
 * Starts Act_Home through TestSupport and prints the base URL, three string resources and every
 * visible text in the window. It then draws the decor view into a bitmap and writes that bitmap
 * out as a PNG. Native graphics mode makes the drawing and PNG encoding run real rendering code,
 * so the file holds the actual screen pixels.
 */
package com.torlemex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlemex.making.Act_Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): the stub server and App start, Act_Home opens
 * under Robolectric, the texts on screen are printed and a screenshot is saved as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Act_Home home = TestSupport.startHome();
        System.out.println("Server stand-in: " + Class_Global.Base_Url);
        System.out.println(home.getString(R.string.about_us));
        System.out.println(home.getString(R.string.our_mission_data));
        System.out.println(home.getString(R.string.our_vision_data));
        print(home.getWindow().getDecorView());
        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A view that was never laid out has zero
        // width and height, and createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // or FileOutputStream throws.
        File out = new File("target/home.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first and prints the text of each shown TextView, including
     * subclasses such as buttons and edit fields. isShown also skips views that sit under a hidden
     * parent.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
