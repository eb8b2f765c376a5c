/*
 * Shows a fixed two-column grid of product categories, each with a name and an image, and opens a
 * product page for the tapped category. init shows the host activity's app bar controls, fills
 * MyArrList_category_details with ten ProductCategory entries and binds them through
 * CategoryAdapter. Each holder keeps its bound category name in a field that its click listener
 * reads at tap time. The listener pushes Fragment_Product_Static into content_frame with that name
 * as the product_category argument.
 */
package com.torlemex.making;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlemex.Class_Global;
import com.torlemex.R;
import com.torlemex.model.ProductCategory;

import java.util.ArrayList;

public class Fragment_Category_Product extends Fragment {
    RecyclerView rv_category;
    ProgressDialog dialog;
    CategoryAdapter categoryArrayAdapter;
    View rootview;
    ArrayList<ProductCategory> MyArrList_category_details;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This reuses the crop list's layout. init only needs the rv_category RecyclerView from
        // it.
        rootview = inflater.inflate(R.layout.xml_category_crop, container, false);
        init();
        return rootview;
    }
    public void init(){
        Class_Global.ll_appbar.setVisibility(View.VISIBLE);
        // These views are found in the host activity's layout, not in rootview, so the activity
        // must provide these ids.
        final LinearLayout ll_back=(LinearLayout)getActivity().findViewById(R.id.ll_back);
        LinearLayout ll_logo=(LinearLayout)getActivity().findViewById(R.id.ll_logo);
        LinearLayout ll_menu=(LinearLayout)getActivity().findViewById(R.id.ll_menu);
        ll_menu.setVisibility(View.VISIBLE);
        ll_back.setVisibility(View.VISIBLE);
        ll_logo.setVisibility(View.VISIBLE);

        MyArrList_category_details=new ArrayList<ProductCategory>();
        rv_category = (RecyclerView)rootview.findViewById(R.id.rv_category);


        // The add order is the grid order. The grid fills row by row with two per row, so Bio
        // Compost Products and Bio Control - Bio Pesticides share the first row.
        MyArrList_category_details.add(new ProductCategory("Bio Compost Products",R.mipmap.scavenger));
        MyArrList_category_details.add(new ProductCategory("Bio Control - Bio Pesticides",R.mipmap.clubbiocontrol));
        MyArrList_category_details.add(new ProductCategory("Bio Fertilizers",R.mipmap.clubbiofertilizer));
        MyArrList_category_details.add(new ProductCategory("FCO Micronutrients",R.mipmap.clubfco));
        MyArrList_category_details.add(new ProductCategory("Organic Botanical & Natural Pesticides",R.mipmap.cluborganicbotanical));
        MyArrList_category_details.add(new ProductCategory("Organic Fertilizer",R.mipmap.cluborganic));
        MyArrList_category_details.add(new ProductCategory("Organic Plant Growth Promoters",R.mipmap.cluborganicplantgrowth));
        MyArrList_category_details.add(new ProductCategory("Plant Growth Promoting Rhizo bacteria",R.mipmap.clubplantgrowth));
        MyArrList_category_details.add(new ProductCategory("Technical Spreader",R.mipmap.instant));
        MyArrList_category_details.add(new ProductCategory("Water Treating Bio Control Producst",R.mipmap.clubwatertreating));



        if (MyArrList_category_details.size() > 0) {
            rv_category.setHasFixedSize(true);
            // A span count of 2 places the ten categories in five rows of two.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(),2);
            categoryArrayAdapter = new CategoryAdapter(getActivity(), MyArrList_category_details);
            rv_category.setLayoutManager(mLayoutManager);
            rv_category.setItemAnimator(new DefaultItemAnimator());
            rv_category.setAdapter(categoryArrayAdapter);

        }
        else
        {
            Toast.makeText(getActivity(),"No Match Record Found",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Binds each ProductCategory to a grid cell with an image and a name, reading straight from
     * the fragment's list.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

        ArrayList<ProductCategory> MyArrList_category_details;
        Context mContext;
        public CategoryAdapter(Context applicationContext, ArrayList<ProductCategory> MyArrList) {
            this.MyArrList_category_details=MyArrList;
            mContext=applicationContext;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category, parent, false);

            return new MyViewHolder(v);
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // The name is stored on the holder, not captured in a new listener, because the click
            // listener is created once in the holder's constructor and reads this field when
            // tapped.
            holder.fld_product_category = MyArrList_category_details.get(position).getFld_product_category_name();
            int product_image=MyArrList_category_details.get(position).getProduct_image();
            holder.iv_product.setImageResource(product_image);
            holder.tv_category_name.setText(holder.fld_product_category);

        }
        @Override
        public int getItemCount() {
            // A null list gives zero cells instead of an exception.
            return MyArrList_category_details != null ? MyArrList_category_details.size() : 0;
        }
        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            TextView tv_category_name;
            ImageView iv_product;
            String fld_product_category,fld_crop_id,fld_crop_file_name;
            public MyViewHolder(View view) {
                super(view);
                tv_category_name = (TextView) view.findViewById(R.id.tv_category_name);
                iv_product = (ImageView) view.findViewById(R.id.iv_product);

                // This is attached once per holder, not once per bind. Because it reads
                // fld_product_category at click time, a holder rebound to another cell sends that
                // cell's category.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        // Fragment_Product_Static receives only the category name under the
                        // product_category key.
                        bundle.putString("product_category",fld_product_category);
                        Fragment_Product_Static fragment_product_static=new Fragment_Product_Static();
                        fragment_product_static.setArguments(bundle);
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        // add plus addToBackStack(null) keeps the grid under the new page, so Back
                        // returns to it.
                        ft.add(R.id.content_frame, fragment_product_static);
                        ft.addToBackStack(null);
                        ft.commit();

                    }
                });
            }
        }
    }
    @Override
        public void onResume() {
        // Class_Global is notified before super.onResume, and onPause below likewise calls it
        // before super.onPause.
        Class_Global.getOnResumeBackground(getActivity());
            super.onResume();
        }
    @Override
    public void onPause() {
        Class_Global.getOnPouseBackground();
        super.onPause();
    }
}
