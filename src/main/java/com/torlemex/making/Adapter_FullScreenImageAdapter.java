/*
 * Feeds a pager one ImageView per entry of a list of product maps; the page count is the list
 * size, or 0 when the list is null. Each page is inflated, its image requested from Picasso by a
 * URL built from the map's fld_product_path, and the view added to the container. destroyItem
 * removes that same view, which isViewFromObject matches because instantiateItem returns the view
 * itself as the page key.
 */
package com.torlemex.making;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.torlemex.Class_Global;
import com.torlemex.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pager over Fragment_Product's product maps: one full-screen image per page, loaded from
 * IMAGE_URL + "products/" + fld_product_path, with the noimage mipmap when the load fails.
 */
public class Adapter_FullScreenImageAdapter extends PagerAdapter {

    private Context context;
    ArrayList<HashMap<String, Object>> myArrList_product_details;
    int position;

    public Adapter_FullScreenImageAdapter(Context context, ArrayList<HashMap<String, Object>> myArrList_product_details, int position) {
        this.context = context;
        this.myArrList_product_details = myArrList_product_details;
        this.position = position;
    }

    @Override
    public int getCount() {
        return myArrList_product_details == null ? 0 : myArrList_product_details.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout's root must itself be an ImageView, because the inflated view is cast to one
        // and used as the whole page.
        final ImageView imgDisplay = (ImageView) LayoutInflater.from(context).inflate(R.layout.xml_fullscreen_image, container, false);
        Object path = myArrList_product_details.get(position).get("fld_product_path");
        // Spaces become %20, so a path such as "a b.jpg" yields "a%20b.jpg" in the URL; a missing
        // key leaves only the products/ folder in the URL.
        String url_product_path = path == null ? "" : path.toString().replaceAll(" ", "%20");
        Picasso.get()
                .load(Class_Global.IMAGE_URL + "products/" + url_product_path)
                .into(imgDisplay, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        imgDisplay.setImageResource(R.mipmap.noimage);
                    }
                });
        // The page is added to the container before it is returned, as the pager expects of
        // instantiateItem.
        container.addView(imgDisplay);
        return imgDisplay;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
