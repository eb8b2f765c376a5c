/*
 * Tests Fragment_Product's crop gallery with its full-screen pager, and Fragment_Main_Products'
 * expandable table. setUp clears the stub and starts Act_Home. open adds a fragment to
 * content_frame on the back stack and idles so the fragment's view exists, and openGallery passes
 * crop_id and crop_name as arguments. Image checks poll the drawable's width, because Picasso
 * loads off the main thread and posts the result back to it.
 */
package com.torlemex;

import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torlemex.making.Act_Home;
import com.torlemex.making.Fragment_Main_Products;
import com.torlemex.making.Fragment_Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.torlemex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A crop's product gallery with its full-screen pager, and the main products table. */
@RunWith(RobolectricTestRunner.class)
public class ProductGalleryTest {
    private Act_Home home;

    @Before
    public void setUp() throws Exception {
        stub().reset();
        home = startHome();
    }

    /** Adds a screen to content_frame as the app's callers do. */
    private View open(Fragment fragment) {
        // A commit runs later, so the idle that follows is what executes the transaction and makes
        // getView non-null.
        home.getFragmentManager().beginTransaction().add(R.id.content_frame, fragment).addToBackStack(null).commit();
        idle();
        return fragment.getView();
    }

    private View openGallery(String cropId, String cropName) {
        Bundle args = new Bundle();
        // crop_id ends up in the product request and crop_name in the screen title, as the first
        // gallery test checks.
        args.putString("crop_id", cropId);
        args.putString("crop_name", cropName);
        Fragment_Product gallery = new Fragment_Product();
        gallery.setArguments(args);
        return open(gallery);
    }

    /** Width of the bitmap Picasso has put into the view, 0 while none. */
    private static int loadedWidth(ImageView view) {
        Drawable d = view.getDrawable();
        // Any drawable that is not a BitmapDrawable, such as a placeholder, counts as not loaded.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
    }

    private static void waitForImage(ImageView view, int width) {
        waitFor(() -> {
            // Each poll moves the main looper forward 50 ms, so Picasso's delivery to the view
            // gets a chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return loadedWidth(view) == width;
        });
    }

    @Test
    public void galleryShowsCropImagesAndOpensFullScreenPager() {
        View screen = openGallery("1", "Banana");
        assertEquals("Banana", ((TextView) screen.findViewById(R.id.tvProductType)).getText().toString());
        RecyclerView grid = screen.findViewById(R.id.rv_product);
        // Crop 1 returns three products. The null check covers the moment before the adapter is
        // set.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertEquals("1", stub().records("get_product_details").get(0).get("fld_crop_id"));
        // The second product's path holds a space ("banana hicell.png"): it must still load.
        View tile = grid.findViewHolderForAdapterPosition(1).itemView;
        ImageView image = tile.findViewById(R.id.img_products);
        // Waits until this tile shows a bitmap 400 px wide.
        waitForImage(image, 400);
        // The progress view over the tile is hidden once the image is in.
        assertEquals(View.GONE, tile.findViewById(R.id.progressView).getVisibility());

        image.performClick();
        idle();
        // The click put a new fragment on top of content_frame, and the pager is read from that
        // fragment.
        ViewPager pager = home.getFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens at the tapped position, 1, and all 3 pages are attached as children at
        // once.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getChildCount());
        // Each page must reach a bitmap 64 px wide.
        for (int i = 0; i < 3; i++) waitForImage((ImageView) pager.getChildAt(i), 64);
    }

    @Test
    public void cropWithoutProductsToastsNoMatch() {
        View screen = openGallery("99", "Tur");
        waitForToast("No Match Record Found");
        // With no products the adapter is never set; only the toast appears.
        assertNull(((RecyclerView) screen.findViewById(R.id.rv_product)).getAdapter());
        assertEquals("99", stub().records("get_product_details").get(0).get("fld_crop_id"));
    }

    @Test
    public void mainProductsArrowOpensAndClosesTable() {
        View screen = open(new Fragment_Main_Products());
        View table = screen.findViewById(R.id.tl_plantGrowthRegulators);
        View arrow = screen.findViewById(R.id.ivRightArrow);
        // The table and the ready-to-pack row both start hidden.
        assertEquals(View.GONE, table.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.trReadyToPackFormulations).getVisibility());

        arrow.performClick();
        // 400 ms of looper time lets the arrow's rotation finish before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, table.getVisibility());
        // The first tap shows the table and turns the arrow to 90 degrees.
        assertEquals(90f, arrow.getRotation(), 0.01f);

        arrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The second tap reverses both, so the arrow toggles between 0 and 90 degrees.
        assertEquals(View.GONE, table.getVisibility());
        assertEquals(0f, arrow.getRotation(), 0.01f);
    }
}
