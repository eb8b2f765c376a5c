/*
 * Tests the crops and products catalogues that the home drawer opens, with a reset stub and a
 * newly started home for each test. Each screen is a fragment in content_frame. After a click and
 * idle(), top() returns the view of the newest screen, and popBackStackImmediate goes back to the
 * previous one. row() scrolls a list so that the wanted row is laid out before its view holder is
 * read, and page() finds a pager page by product name. One test reads Crop_Product_Data directly
 * and never touches the screens.
 */
package com.torlemex;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torlemex.making.Act_Home;
import com.torlemex.model.Crop_Product_Data;
import com.torlemex.model.Products;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.torlemex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The crops catalogue and the products catalogue, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * Set again in setUp for each test, so no fragment state passes between tests.
     */
    private Act_Home home;

    @Before
    public void setUp() throws Exception {
        stub().reset();
        home = startHome();
    }

    /** The view of the screen on top of content_frame. */
    private View top() {
        // Works only once a screen has been placed in content_frame. Before that, findFragmentById
        // returns null and the getView call throws.
        return home.getFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    /** Scrolls the list to a row and returns it, bound. */
    private static View row(View screen, int listId, int position) {
        RecyclerView rv = screen.findViewById(listId);
        // Scrolling and idling let the list lay out and bind the row. Without this,
        // findViewHolderForAdapterPosition returns null for positions that are off screen.
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void assertImage(ImageView view, int resId) {
        // Each getDrawable call returns a new drawable, so the test compares constant states to
        // see that both come from the same resource.
        assertSame(home.getDrawable(resId).getConstantState(), view.getDrawable().getConstantState());
    }

    private String loadedUrl() {
        // Reads the URL last given to the WebView on the top screen; this throws if that screen
        // has no webView.
        return shadowOf((WebView) top().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void cropsOpenTheirProductsAndSchedules() {
        clickDrawer(home, R.id.tr_crops);
        View crops = top();
        // There are 13 crops: position 0 is Banana, 11 is Tomato and 12 is Pigeon Pea.
        assertEquals(13, ((RecyclerView) crops.findViewById(R.id.rv_category)).getAdapter().getItemCount());
        View banana = row(crops, R.id.rv_category, 0);
        assertEquals("Banana", text(banana, R.id.tv_crop_name));
        assertImage(banana.findViewById(R.id.iv_crop), R.mipmap.banana);
        assertEquals("Tomato", text(row(crops, R.id.rv_category, 11), R.id.tv_crop_name));

        banana.findViewById(R.id.tv_products).performClick();
        idle();
        View products = top();
        View first = row(products, R.id.rv_products, 0);
        assertEquals("SACROBACT", text(first, R.id.tv_product_name));
        // The bullet and the spaces after it are part of the text shown.
        assertEquals("•    To increase sugar level and taste", text(first, R.id.tv_benefites));
        // The first product has a single benefit and no read-more link. The second has several, so
        // its link opens the full list.
        assertEquals(View.GONE, first.findViewById(R.id.tv_readmore).getVisibility());
        View second = row(products, R.id.rv_products, 1);
        second.findViewById(R.id.tv_readmore).performClick();
        idle();
        AlertDialog benefits = (AlertDialog) ShadowDialog.getLatestDialog();
        int shown = benefits.getListView().getAdapter().getCount();
        assertTrue(shown > 1);
        // The dialog lists every benefit, starting with the one shown on the row.
        assertEquals(text(second, R.id.tv_benefites), benefits.getListView().getAdapter().getItem(0));
        benefits.dismiss();

        // Popping returns to the crops screen, so the crops view is used again and its row is
        // bound once more.
        home.getFragmentManager().popBackStackImmediate();
        row(crops, R.id.rv_category, 0).findViewById(R.id.tv_shedule).performClick();
        idle();
        // Banana has two schedules, so a chooser comes up, and item 1 picks the second one.
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser).clickOnItem(1);
        idle();
        assertEquals("file:///android_asset/html/bananatantradyan.html", loadedUrl());
        assertEquals("Banana", text(top(), R.id.tvProductType));

        home.getFragmentManager().popBackStackImmediate();
        // Chili, at position 2, loads its page after a single click, with no chooser to click.
        row(crops, R.id.rv_category, 2).findViewById(R.id.tv_shedule).performClick();
        idle();
        assertEquals("file:///android_asset/html/chile.html", loadedUrl());
        assertEquals("Chili", text(top(), R.id.tvProductType));
    }

    /** P BOOSTER, in the grape, moringa and pomegranate lists, tells of phosphorus, not of BIO K BOOSTER's potash. */
    @Test
    public void phosphorusBoosterHasItsOwnBenefit() {
        // Built directly in plain Java; no activity is involved.
        Crop_Product_Data data = new Crop_Product_Data();
        int seen = 0;
        for (List<Products> list : List.of(data.getGrapesProduct(), data.getMoringoProduct(), data.getPomegranateProduct())) {
            for (Products p : list) {
                if (p.getProduct_name().equals("P BOOSTER")) {
                    assertEquals("Recycle phosphorus from complex to ionic form", p.getBenefites()[0]);
                    seen++;
                }
            }
        }
        // The count must be 3, so a list that lacks P BOOSTER fails the test as well.
        assertEquals(3, seen);
    }

    /** Bengal Gram has no schedule and Pigeon Pea no products: their links are hidden, also on rows bound after scrolling. */
    @Test
    public void cropsWithoutDataHideTheirLinks() {
        clickDrawer(home, R.id.tr_crops);
        View crops = top();
        // Each row is checked for one hidden link and one visible link, which shows that
        // visibility is set for every row and is not left over from a reused holder.
        View gram = row(crops, R.id.rv_category, 1);
        assertEquals(View.GONE, gram.findViewById(R.id.tv_shedule).getVisibility());
        assertEquals(View.VISIBLE, gram.findViewById(R.id.tv_products).getVisibility());
        View pea = row(crops, R.id.rv_category, 12);
        assertEquals("Pigeon Pea", text(pea, R.id.tv_crop_name));
        assertEquals(View.GONE, pea.findViewById(R.id.tv_products).getVisibility());
        assertEquals(View.VISIBLE, pea.findViewById(R.id.tv_shedule).getVisibility());
        // Pigeon Pea's schedule link still opens its page.
        pea.findViewById(R.id.tv_shedule).performClick();
        idle();
        assertEquals("file:///android_asset/html/tur.html", loadedUrl());
    }

    @Test
    public void productCategoryOpensFullScreenDetailsWithStories() {
        clickDrawer(home, R.id.tr_products);
        View categories = top();
        // 10 categories. The text of position 9 is compared exactly as the app spells it.
        assertEquals(10, ((RecyclerView) categories.findViewById(R.id.rv_category)).getAdapter().getItemCount());
        assertEquals("Water Treating Bio Control Producst", text(row(categories, R.id.rv_category, 9), R.id.tv_category_name));
        View bioControl = row(categories, R.id.rv_category, 1);
        assertEquals("Bio Control - Bio Pesticides", text(bioControl, R.id.tv_category_name));
        // A click on the whole category row opens its product list.
        bioControl.performClick();
        idle();

        View list = top();
        assertEquals(10, ((RecyclerView) list.findViewById(R.id.rv_products_organic)).getAdapter().getItemCount());
        assertEquals("Replace", text(row(list, R.id.rv_products_organic, 0), R.id.tv_product_name));
        // Clicking row 7 opens the pager on the same index.
        row(list, R.id.rv_products_organic, 7).performClick();
        idle();

        ViewPager pager = top().findViewById(R.id.pager);
        assertEquals(7, pager.getCurrentItem());
        // The pager holds only a few pages as children, so the page is looked up by name rather
        // than by index.
        View page = page(pager, "Nemato-protector");
        assertEquals("2.5 ml/ltr/ 2.5 ltr/ha", text(page, R.id.tv_dose));
        assertEquals("Root nematodes", text(page, R.id.tv_application));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tr_story).getVisibility());
        View story = row(page, R.id.rv_succes, 0);
        assertEquals("https://youtu.be/KvbaqUTJgOc", text(story, R.id.tv_benefites));
        // Nemato-protector has five success story links.
        assertEquals(5, ((RecyclerView) page.findViewById(R.id.rv_succes)).getAdapter().getItemCount());
        story.findViewById(R.id.tv_benefites).performClick();
        // Tapping a story starts an ACTION_VIEW intent that also carries the link in EXTRA_TEXT.
        Intent watch = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://youtu.be/KvbaqUTJgOc", watch.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A product without success stories hides the whole story row; Close goes back to the product list. */
    @Test
    public void productWithoutStoriesHidesStoryRowAndCloseReturnsToList() {
        clickDrawer(home, R.id.tr_products);
        // The first category, whose first product has no stories.
        row(top(), R.id.rv_category, 0).performClick();
        idle();
        row(top(), R.id.rv_products_organic, 0).performClick();
        idle();
        View page = page(top().findViewById(R.id.pager), "Scavenger");
        assertEquals(View.GONE, page.findViewById(R.id.tr_story).getVisibility());

        // Close goes back to the list; the activity does not finish.
        page.findViewById(R.id.btnClose).performClick();
        idle();
        assertFalse(home.isFinishing());
        assertNotNull(top().findViewById(R.id.rv_products_organic));
    }

    /**
     * Searches only the pages currently attached to the pager. If no attached page matches, it
     * throws an AssertionError that names the product.
     */
    private static View page(ViewPager pager, String name) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (name.equals(text(child, R.id.tv_product_name))) return child;
        }
        throw new AssertionError("no page for " + name);
    }
}
