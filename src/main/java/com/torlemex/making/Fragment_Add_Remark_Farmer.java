package com.torlemex.making;

/**
 * Remark on a farmer, added over Fragment_Edit_Farmer with the arguments farmer_id (String),
 * latitude and longitude (double). Same form as Fragment_Add_Remark, posted to add_farmer_remark.
 */
public class Fragment_Add_Remark_Farmer extends Fragment_Add_Remark {

    @Override
    String endpoint() {
        return "add_farmer_remark";
    }

    @Override
    String idKey() {
        return "farmer_id";
    }
}
