/*
 * Shows a vertical list of products taken from a fixed local catalogue, chosen by the
 * product_category argument. init shows the activity's app bar items, picks one Product_Data list
 * by exact category name and copies its products into MyArrList_products_details.
 * RecyclerViewAdapterGrid and RecyclerViewHolder are inner classes that read that fragment field
 * directly. Each row shows the product's image resource, its name and four fixed headings. Tapping
 * a row opens Fragment_FullScreenProduct over the content frame with the row position and the
 * whole list.
 */
package com.torlemex.making;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlemex.Class_Global;
import com.torlemex.R;
import com.torlemex.model.Product_Data;
import com.torlemex.model.Products;

import java.util.ArrayList;

public class Fragment_Product_Static extends Fragment {

    View rootView;
    /**
     * The one list read by the adapter, the holders and the full-screen fragment; it is filled
     * once in init.
     */
    ArrayList<Products> MyArrList_products_details;

    public Fragment_Product_Static() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.xml_product_static, container, false);
        init();

        return rootView;

    }

    private void init(){

        Product_Data product_data = new Product_Data();
        MyArrList_products_details = new ArrayList<Products>();

        Class_Global.ll_appbar.setVisibility(View.VISIBLE);

        LinearLayout ll_back = (LinearLayout)getActivity().findViewById(R.id.ll_back);
        LinearLayout ll_logo = (LinearLayout)getActivity().findViewById(R.id.ll_logo);
        LinearLayout ll_menu = (LinearLayout)getActivity(). findViewById(R.id.ll_menu);

        ll_menu.setVisibility(View.VISIBLE);
        ll_back.setVisibility(View.VISIBLE);
        ll_logo.setVisibility(View.VISIBLE);

        // If a Product_Data method throws, the exception is printed and that method adds nothing,
        // so the list stays empty.
        try {
            // The category must match one of these strings exactly, including case and spacing; a
            // missing key yields "" through the default, and no match leaves the list empty.
            if (getArguments() != null) {
                String product_category = getArguments().getString("product_category", "");
                if (product_category.equals("Bio Compost Products")) {
                    MyArrList_products_details.addAll(product_data.Bio_Compost_Product());//bio compost product
                } else if (product_category.equals("Bio Control - Bio Pesticides")) {
                    MyArrList_products_details.addAll(product_data.Bio_control_Bio_pesticide());//Bio Control - Bio Pesticides
                } else if (product_category.equals("Bio Fertilizers")) {
                    MyArrList_products_details.addAll(product_data.Bio_Fertilizer());//Bio Fertilizers
                } else if (product_category.equals("FCO Micronutrients")) {
                    MyArrList_products_details.addAll(product_data.FCO_micronutrients());//FCO Micronutrients
                } else if (product_category.equals("Organic Botanical & Natural Pesticides")) {
                    MyArrList_products_details.addAll(product_data.Organic_Botanical_Natural());//Organic Botanical & Natural Pesticides
                } else if (product_category.equals("Organic Fertilizer")) {
                    MyArrList_products_details.addAll(product_data.Organic_Fertilizer());//Organic Fertilizer
                } else if (product_category.equals("Organic Plant Growth Promoters")) {
                    MyArrList_products_details.addAll(product_data.Organic_Plant_Growth_Promoters());//Organic Plant Growth Promoters
                } else if (product_category.equals("Plant Growth Promoting Rhizo bacteria")) {
                    MyArrList_products_details.addAll(product_data.Plant_Growth_Promoting());//Plant Growth Promoting Rhizo bacteria
                } else if (product_category.equals("Technical Spreader")) {
                    MyArrList_products_details.addAll(product_data.Technical_Spreader());//Technical Spreader
                } else if (product_category.equals("Water Treating Bio Control Producst")) {
                    MyArrList_products_details.addAll(product_data.Water_Treating_Bio_Control_Producst());//Water Treating Bio Control Producst
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        RecyclerView list = rootView.findViewById(R.id.rv_products_organic);

        // The adapter is attached only when some category matched; otherwise the RecyclerView
        // stays blank.
        if (MyArrList_products_details.size()>0){

            RecyclerViewAdapterGrid adapterGrid = new RecyclerViewAdapterGrid(getActivity());

            // Despite the adapter's name, rows are laid out in a single vertical column.
            list.setLayoutManager(new LinearLayoutManager(getActivity()));
            list.setItemAnimator(new DefaultItemAnimator());
            list.setAdapter(adapterGrid);
            adapterGrid.notifyDataSetChanged();
        }

    }

    /**
     * Reads the enclosing fragment's list for both the item count and each row's data.
     */
    public class RecyclerViewAdapterGrid extends RecyclerView.Adapter<RecyclerViewHolder>{

        private Context context;

        public RecyclerViewAdapterGrid(Context context) {

            this.context = context;
            }

        @Override
        public int getItemCount() {
            return MyArrList_products_details != null ? MyArrList_products_details.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {

            // getImage supplies a drawable resource id, so images come from the app's own
            // resources with no network load.
            holder.iv_product.setImageResource(MyArrList_products_details.get(position).getImage());
            holder.tv_product_name.setText(MyArrList_products_details.get(position).getProduct_name());
            // Stored so the click listener attached in the holder's constructor knows which row it
            // belongs to.
            holder.position = position;

            // These headings are the same fixed labels on every row.
            holder.tv_benefites.setText("•   Benefites");
            holder.tv_dose.setText("•   Dosage");
            holder.tv_crops.setText("•   Crops");
            holder.tv_success_stories.setText("•   Success Stories");
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product_static, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(itemView);

            return holder;
        }

        /**
         * Each position is its own view type, so RecyclerView only reuses a holder for the same
         * position; for example, a holder made for position 3 is never rebound to position 4.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_product,iv_product_name;
        TextView tv_product_name,tv_benefites,tv_dose,tv_crops,tv_success_stories;

        int position;

        public RecyclerViewHolder(View view) {
            super(view);

            iv_product = (ImageView)view.findViewById(R.id.iv_product);
            tv_product_name = (TextView)view.findViewById(R.id.tv_product_name);
            tv_benefites = (TextView)view.findViewById(R.id.tv_benefites);
            tv_dose = (TextView)view.findViewById(R.id.tv_dose);
            tv_crops = (TextView)view.findViewById(R.id.tv_crops);
            tv_success_stories = (TextView)view.findViewById(R.id.tv_success_stories);

            // Attached once, when the holder is created; it reads the position field at click
            // time, which is the last bound position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle args = new Bundle();

                    args.putInt("position", position);

                    Fragment_FullScreenProduct fragment_fullScreenProduct = new Fragment_FullScreenProduct();
                    fragment_fullScreenProduct.setArguments(args);
                    fragment_fullScreenProduct.setMyArrList_product_details(MyArrList_products_details);

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Added on top with a back-stack entry, so Back returns to this list.
                    fragmentTransaction.add(R.id.content_frame, fragment_fullScreenProduct);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });
        }
    }

    @Override
    public void onResume() {

        Class_Global.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {

        Class_Global.getOnPouseBackground();
        super.onPause();
    }
}
