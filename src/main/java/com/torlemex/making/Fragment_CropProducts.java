/*
 * Shows a vertical list of crop products. Each row has an image, a name, the first benefit, and a
 * read-more link that opens a dialog listing every benefit. The caller must pass the list through
 * setMyArrList_product_details before the view is created, because init attaches the adapter only
 * if that list is non-empty at inflation time. The adapter reads the fragment's list field
 * directly, so both work on the same list object. A second adapter and holder pair renders benefit
 * strings, one per row.
 */
package com.torlemex.making;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlemex.Class_Global;
import com.torlemex.R;
import com.torlemex.model.Products;

import java.util.ArrayList;

public class Fragment_CropProducts extends Fragment {

    View rootview;
    RecyclerView rv_products;
    /**
     * Set only through the setter. If it is null or empty, the RecyclerView gets no adapter.
     */
    ArrayList<Products> MyArrList_products_details;

    ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.xml_crop_products, container, false);

        init();

        return rootview;
    }

    private void init() {

        rv_products = (RecyclerView) rootview.findViewById(R.id.rv_products);

        RecyclerViewAdapterGrid adapter_ph;
        // With a missing or empty list, rv_products gets no adapter and no layout manager, so
        // nothing is drawn.
        if (MyArrList_products_details != null && MyArrList_products_details.size() > 0) {
            adapter_ph = new RecyclerViewAdapterGrid(getActivity());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            rv_products.setLayoutManager(mLayoutManager);
            rv_products.setItemAnimator(new DefaultItemAnimator());
            rv_products.setAdapter(adapter_ph);
            adapter_ph.notifyDataSetChanged();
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

    /**
     * Call this before the fragment's view is created. A list set after onCreateView is not picked
     * up, because init has already run.
     */
    public void setMyArrList_product_details(ArrayList<Products> myArrList_product_details) {
        this.MyArrList_products_details = myArrList_product_details;
    }

    public class RecyclerViewAdapterGrid extends RecyclerView.Adapter<RecyclerViewHolder> {
        private Context context;

        public RecyclerViewAdapterGrid(Context applicationContext) {
            context = applicationContext;
        }

        /**
         * Returning the position gives each row its own view type, so a holder is reused only for
         * the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return MyArrList_products_details != null ? MyArrList_products_details.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int i) {

            // getImage is used as a drawable resource id.
            holder.iv_product.setImageResource(MyArrList_products_details.get(i).getImage());
            holder.tv_product_name.setText(MyArrList_products_details.get(i).getProduct_name());

            holder.position = i;

            final String[] benefites = MyArrList_products_details.get(i).getBenefites();

            // There are three cases. With no benefits, both views are hidden. With one benefit, it
            // is shown alone. With two or more, the read-more link is shown as well. For a
            // three-item array, the row shows the first item and the dialog lists all three.
            if (benefites != null && benefites.length > 0) {
                holder.tv_benefites.setVisibility(View.VISIBLE);
                holder.tv_readmore.setVisibility(View.GONE);
                holder.tv_benefites.setText("•    " + benefites[0]);
                if (benefites != null && benefites.length > 1) {
                    holder.tv_readmore.setVisibility(View.VISIBLE);
                    holder.tv_readmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                            builderSingle.setTitle("Product's Benefits:-");
                            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
                            // The dialog lists every benefit, including the first one already
                            // shown in the row, each with the same bullet prefix.
                            for (String sr : benefites) {
                                arrayAdapter.add("•    " + sr);
                            }

                            builderSingle.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            // A null click listener makes the items display-only, so the OK button
                            // closes the dialog.
                            builderSingle.setAdapter(arrayAdapter, null);
                            builderSingle.show();

                        }
                    });
                } else {
                    holder.tv_readmore.setVisibility(View.GONE);
                }
            } else {
                holder.tv_benefites.setVisibility(View.GONE);
                holder.tv_readmore.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated without attaching, because RecyclerView adds the row itself.
            ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_crop_product, parent, false);

            RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(v);
            return recyclerViewHolder;
        }

    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_product, iv_product_name;
        TextView tv_product_name, tv_benefites, tv_readmore;
        RecyclerView rv_benefites;
        int position;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            iv_product = (ImageView) itemView.findViewById(R.id.iv_product);
            tv_product_name = (TextView) itemView.findViewById(R.id.tv_product_name);
            tv_benefites = (TextView) itemView.findViewById(R.id.tv_benefites);

            tv_readmore = (TextView) itemView.findViewById(R.id.tv_readmore);

        }

    }

    /**
     * Binds one benefit string per row with a bullet prefix. A null array gives zero rows.
     */
    public class RecyclerViewAdapterGrid1 extends RecyclerView.Adapter<RecyclerViewHolder1> {
        private Context context;
        String[] benefites;

        public RecyclerViewAdapterGrid1(Context applicationContext, String[] benefites) {
            context = applicationContext;
            this.benefites = benefites;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, as in RecyclerViewAdapterGrid.
            return position;
        }

        @Override
        public int getItemCount() {
            return benefites != null ? benefites.length : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder1 holder, int i) {
            holder.tv_benefites.setText("•   " + benefites[i]);
        }

        @Override
        public RecyclerViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {

            ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_crop_benefites, parent, false);

            RecyclerViewHolder1 recyclerViewHolder = new RecyclerViewHolder1(v);
            return recyclerViewHolder;
        }

    }

    public class RecyclerViewHolder1 extends RecyclerView.ViewHolder {

        TextView tv_benefites, tv_readmore;

        public RecyclerViewHolder1(View itemView) {
            super(itemView);

            tv_benefites = (TextView) itemView.findViewById(R.id.tv_benefites);

            tv_readmore = (TextView) itemView.findViewById(R.id.tv_readmore);

        }

    }

}
