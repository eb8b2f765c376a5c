/*
 * Builds fixed, per-crop catalogues of product entries for an Android app: each public method
 * creates a new ArrayList of Products, each made from a mipmap image resource id, an upper-case
 * display name and a String array of feature lines. The class holds no fields, so the methods
 * share no state and can be called in any order. Each call runs its array initializers and list
 * building afresh, so a caller can change a returned list without affecting later calls. List
 * order is the order of the add calls. Several products recur across crops under one image but
 * with differing names, spacing or feature text.
 */
package com.torlemex.model;

import com.torlemex.R;

import java.util.ArrayList;

/**
 * The class has only the implicit no-argument constructor and no fields, so an instance is needed
 * just to reach the methods. No method calls another, and nothing here caches a list between
 * calls.
 */
public class Crop_Product_Data {

    /**
     * Returns 17 entries, with SACROBACT at index 0 and DECISION at index 16. The lists from the
     * other methods share many of these products but not all of their feature texts.
     */
    public ArrayList<Products> getBananaProduct() {

        // A new list is built on every call, so two calls return two distinct lists whose Products
        // objects are also distinct.
        ArrayList<Products> productses = new ArrayList<>();
        // The array length equals the number of literals in the braces, so this entry carries a
        // single feature line.
        String[] feature = {
                "To increase sugar level and taste"
        };

        // Products takes its arguments in this order: the generated R.mipmap resource id for the
        // image, the display name, then the feature array. The Products code is not here, so what
        // it keeps from them is not known here.
        productses.add(new Products(R.mipmap.sacrobact, "SACROBACT", feature));

        String[] feature1 = {"Promote growth of plant",
                "Inhibit pest and diseases due to mechanical barrier of habit",
                "Reduce stress and transpiration rate so that water is retained",
                "Increase uptake of nutrients"
        };

        productses.add(new Products(R.mipmap.siliconsuper, "SILICON SUPER", feature1));

        String[] feature2 = {
                "Promote healthy flowering"
        };

        // This EXPOSER carries the single line "Promote healthy flowering", as in the soyabean
        // list. Chili, cotton, mango and tomato give EXPOSER two lines, and grape, pomegranate,
        // moringo and onion give it none.
        productses.add(new Products(R.mipmap.exposer, "EXPOSER", feature2));


        String[] feature3 = {
                "Increase availability of phosphorous and potash naturally",
                "Aerial nitrogen is fixed in soil that promote growth of plant",
                "Recycle nutrients in the soil "
        };

        // BIO RELEASE gets the same three lines, including the trailing space on the last one, in
        // the moringo and sugarcane lists. The grape list gives it an empty array.
        productses.add(new Products(R.mipmap.biorelease,"BIO RELEASE",feature3));

        String[] feature4 = {
                "Antiviral immune booster"
        };
        productses.add(new Products(R.mipmap.recover, "RECOVER", feature4));

        String[] feature5 = {
                "Reduce fungal and bacterial growth in root zone.",
                "Promote growth of roots.",
                "Reduce risk of dieback.",
        };

        // The trailing comma after the last literal is legal in a Java array initializer and adds
        // no element, so feature5 has length 3, not 4.
        productses.add(new Products(R.mipmap.replace, "REPLACE", feature5));

        String[] feature6 = {
                "Control root knot nematodes, free living nematodes, reniform nematodes",
                "Promote root growth",
                "Reduce risk of dieback and wilting."
        };
        productses.add(new Products(R.mipmap.nematoprotector, "NEMATO PROTECTOR", feature6));

        String[] feature7 = {
                "Control sucking pest (Aphids, Jassids, Thrips, White Flies, Woolen Aphids, Tea Aphids, ) Scale and Mites"
        };
        // This sucking-pest line wraps the pest names in parentheses. Cotton, grape, mango, onion,
        // pomegranate and soyabean use a different wording with double spaces instead.
        productses.add(new Products(R.mipmap.biotoxin, "BIOTOXIN", feature7));


        String[] feature8 = {
                "Promote cell division and cell growth of fruits and vegetables"
        };
        productses.add(new Products(R.mipmap.sweelbact, "SWELL BACT", feature8));

        String[] feature9 = {
                "Promote cell division and growth in bud and promote genesis of flower and fruits."
        };
        productses.add(new Products(R.mipmap.biosynth, "BIOSYNTH", feature9));


        String[] feature10 = {
                "Increase beneficial microorgansism inoculum in the soil ",
                "Promote growth of plant and root"
        };
        // GROW BACT has no image of its own and uses R.mipmap.noimage. Several entries in other
        // lists share that same resource id. GROW BACT appears only in this list.
        productses.add(new Products(R.mipmap.noimage, "GROW BACT", feature10));

        String[] feature11 = {
                "Improve uptake of potash with release of fixed potash into root zone",
                "Promote growth of plant and fruits"
        };
        productses.add(new Products(R.mipmap.bio_k_booster, "BIO K BOOSTER", feature11));

        String[] feature12 = {
                "Fulfil calcium deficiency ",
                "Improve disease resistance and immunity of plant",
                "Prevent sunburn"
        };
        productses.add(new Products(R.mipmap.calmeal, "CALMEAL", feature12));


        String[] feature13 = {
                "Increase root zone",
                "Promote growth of plant and fruits"
        };
        productses.add(new Products(R.mipmap.helmet, "HELMET", feature13));


        String[] feature14 = {
                "Reduce deficiency of zinc in plants",
                "Improve enzyme and hormone levels in plants.",
                "Promote growth of plants."
        };
        // The name "INONEX ZINC " ends with a space, so an exact equals test against "INONEX ZINC"
        // fails. The mango, moringo and onion entries use the unspaced name with different feature
        // text.
        productses.add(new Products(R.mipmap.noimage, "INONEX ZINC ", feature14));


        String[] feature15 = {
                "Promote growth by making available micro nutrients to the plant",
                "Increase setting of flowers",
                "Promote growth of fruits"
        };
        // "SUPPORT " also carries a trailing space, and the chili and tomato lists spell it the
        // same way, so name matching across those three lists stays consistent.
        productses.add(new Products(R.mipmap.support, "SUPPORT ", feature15));

        String[] feature16 = {
                "Control fungal and bacterial blight",
                "Improve disease resistance."
        };
        // DECISION here gets two lines and the spaced name "DECISION ", the same as the first
        // entry of the onion list. Other crops give DECISION one blight line.
        productses.add(new Products(R.mipmap.decision, "DECISION ", feature16));

        // The 17th add call has just run, so the returned list holds 17 entries in add order.
        return productses;
    }


    /**
     * Returns 7 entries. EXPOSER leads with one line about branching and flowering, wording that
     * no other crop uses.
     */
    public ArrayList<Products> getBengalGramProduct() {

        ArrayList<Products> productses = new ArrayList<>();
        String[] feature = {
                "Promote branching and flowering"
        };

        productses.add(new Products(R.mipmap.exposer, "EXPOSER", feature));

        // The first line ends with a space, unlike the banana text. Any code that compares feature
        // strings exactly treats the two as different lines.
        String[] feature1 = {"Promote growth of plant ",
                "Inhibit pest and diseases due to mechanical barrier of habit",
                "Reduce stress and transpiration rate so that water is retained",
                "Increase uptake of nutrients"
        };

        productses.add(new Products(R.mipmap.siliconsuper, "SILICON SUPER", feature1));

        String[] feature2 = {
                "Improve seed germination promote root growth",
                "Reduce losses in germination"
        };

        // BIO TECH KIT carries two germination lines here, as in the onion and soyabean lists. The
        // cotton list gives it four lines instead.
        productses.add(new Products(R.mipmap.bio_techkit, "BIO TECH KIT", feature2));

        String[] feature3 = {
                "Reduce bacterial and fungal blight"
        };
        // Here DECISION uses the unspaced name and a one-line blight text with no final period.
        // The exact string therefore differs from the chili and cotton entries.
        productses.add(new Products(R.mipmap.decision, "DECISION", feature3));

        String[] feature4 = {
                "Promote growth of fruits and seeds"
        };

        productses.add(new Products(R.mipmap.sweelbact, "SWELL BACT", feature4));

        String[] feature5 = {
                "Increase nitrogen level in the soil by aerial nitrogen fixation in the soil"
        };
        // NITROBACT uses the one-line nitrogen-fixation text that also appears in the chili,
        // grape, pomegranate, soyabean and tomato lists.
        productses.add(new Products(R.mipmap.nitrobact, "NITROBACT", feature5));

        String[] feature6 = {
                "Increase availability of mineral zinc",
                "Promote enzyme system in the plant",
                "Reduce flower dropping"
        };
        // FLORA KING is the last entry (index 6). Its three lines match those in most other lists,
        // except that chili adds a trailing space to the second line.
        productses.add(new Products(R.mipmap.floraking, "FLORA KING", feature6));

        // Returns the 7-entry list built above.
        return productses;
    }



    /**
     * The chili list has 17 entries, with EXPOSER first.
     */
    public ArrayList<Products> getChiliProduct() {

        // The list starts empty, and each of the 17 add calls below appends one entry at the end.
        ArrayList<Products> productses = new ArrayList<>();

        // The variable names run out of order (feature1 before feature). Only the add-call order
        // sets list positions, so EXPOSER ends up at index 0 and SILICON SUPER at index 1.
        String[] feature1 = {
                "Improve branching",
                "Increase number of flower.",
        };
        // The two-line EXPOSER text here matches the cotton, mango and tomato lists. The trailing
        // comma in feature1 still yields only two elements.
        productses.add(new Products(R.mipmap.exposer, "EXPOSER", feature1));

        String[] feature = {"Promote growth of plant",
                "Inhibit pest and diseases due to mechanical barrier of habit",
                "Reduce stress and transpiration rate so that water is retained",
                "Increase uptake of nutrients"
        };

        productses.add(new Products(R.mipmap.siliconsuper, "SILICON SUPER", feature));

        String[] feature2 = {
                "Antiviral immune booster"
        };
        // RECOVER's one line matches banana, cotton, moringo and tomato, so this product reads the
        // same wherever it is listed.
        productses.add(new Products(R.mipmap.recover, "RECOVER", feature2));


        String[] feature3 = {
                "Reduce bacterial and fungal blight."
        };

        productses.add(new Products(R.mipmap.decision, "DECISION", feature3));

        String[] feature4 = {
                "Fulfil calcium deficiency ",
                "Improve disease resistance and immunity of plant",
                "Prevent sunburn"
        };
        productses.add(new Products(R.mipmap.calmeal, "CALMEAL", feature4));


        String[] feature5 = {
                "Increase availability of mineral zinc",
                "Promote enzyme system in the plant ",
                "Reduce flower dropping"
        };
        productses.add(new Products(R.mipmap.floraking, "FLORA KING", feature5));

        String[] feature6 = {
                "Improve nutritional deficiency of boron in the plants",
                "Improve fertilization of flower"
        };
        // BORO FILL's two lines match those in the grape, mango, pomegranate and tomato lists.
        productses.add(new Products(R.mipmap.borofill, "BORO FILL", feature6));

        String[] feature7 = {
                "Increase nitrogen level in the soil by aerial nitrogen fixation in the soil"
        };
        productses.add(new Products(R.mipmap.nitrobact, "NITROBACT", feature7));

        String[] feature8 = {
                "Recycle potash from complex to ionic form",
                "Improve size of fruits and flower"
        };
        // This BIO K BOOSTER text matches grape, moringo, pomegranate and tomato. The banana list
        // gives it a different pair of lines.
        productses.add(new Products(R.mipmap.bio_k_booster, "BIO K BOOSTER", feature8));


        String[] feature9 = {
                "To increase sugar level and taste"
        };

        // SACROBACT sits at index 9 here. In the banana and grape lists it has the same single
        // line at a different position.
        productses.add(new Products(R.mipmap.sacrobact, "SACROBACT", feature9));
        String[] feature10 = {
                "Promote cell division and cell growth of fruits and vegetables"
        };
        productses.add(new Products(R.mipmap.sweelbact, "SWELL BACT", feature10));

        String[] feature11 = {
                "Control root knot nematodes, free living nematodes, reniform nematodes",
                "Promote root growth",
                "Reduce risk of dieback and wilting."
        };
        productses.add(new Products(R.mipmap.nematoprotector, "NEMATO PROTECTOR", feature11));

        String[] feature12 = {
                "Reduce bacterial and fungal diseases ",
                "Control early blight and late blight"
        };
        // Only chili and grape use the joined name "BACTOSUBTILIS" with R.mipmap.bactosubtilis.
        // Mango, moringo, onion, pomegranate and tomato use "BACTO SUBTILIS" with
        // R.mipmap.noimage, so name lookups must allow for both spellings.
        productses.add(new Products(R.mipmap.bactosubtilis, "BACTOSUBTILIS", feature12));

        String[] feature13 = {
                "Control powdery mildew and bacterial blight"
        };
        // PSEUDO F's one line is the same in every list that includes it: chili, grape, mango,
        // moringo, onion, pomegranate and tomato.
        productses.add(new Products(R.mipmap.pseudo_f, "PSEUDO F", feature13));

        String[] feature14 = {
                "RReduce fungal and bacterial growth in root zone.",
                "Promote growth of roots.",
                "Reduce risk of dieback."
        };
        productses.add(new Products(R.mipmap.replace, "REPLACE", feature14));


        String[] feature15 = {
                "Increase root zone",
                "Promote growth of plant and fruits"
        };
        // HELMET's lines match banana and tomato. The cotton entry adds a trailing space to
        // "Increase root zone".
        productses.add(new Products(R.mipmap.helmet, "HELMET", feature15));

        String[] feature16 = {
                "Promote growth by making available micro nutrients to the plant",
                "Increase setting of flowers",
                "Promote growth of fruits"
        };
        productses.add(new Products(R.mipmap.support, "SUPPORT ", feature16));



        // Returns 17 entries, ending with "SUPPORT " at index 16.
        return productses;
    }

    /**
     * Returns 9 entries, starting with EXPOSER and ending with ASHWASHAKTI.
     */
    public ArrayList<Products> getCottonProduct() {

        ArrayList<Products> productses = new ArrayList<>();
        String[] feature = {
                "Improve branching",
                "Increase number of flower.",
        };

        productses.add(new Products(R.mipmap.exposer, "EXPOSER", feature));

        String[] feature1 = {"Promote growth of plant ",
                "Inhibit pest and diseases due to mechanical barrier of habit",
                "Reduce stress and transpiration rate so that water is retained",
                "Increase uptake of nutrients"
        };

        productses.add(new Products(R.mipmap.siliconsuper, "SILICON SUPER", feature1));

        // BIO TECH KIT gets four lines here, where bengal gram, onion and soyabean use two. The
        // same product name can therefore carry arrays of different lengths.
        String[] feature2 = {
                "Seed treatment",
                "Improves chances of germination by 100%.",
                "Suppress soil borne pathogens and disease.",
                "Fixation of nitrogen, phosphorus and mobile potash"
        };

        productses.add(new Products(R.mipmap.bio_techkit, "BIO TECH KIT", feature2));

        String[] feature3 = {
                "Reduce bacterial and fungal blight."
        };
        productses.add(new Products(R.mipmap.decision, "DECISION", feature3));

        String[] feature4 = {
                "Control sucking pest  Aphids, Jassids, Trips, White Flies, Woolen Aphids, Tea Aphids,  Scale and Mites"
        };
        // This sucking-pest wording, with its double spaces, is shared by the grape, mango, onion,
        // pomegranate and soyabean lists.
        productses.add(new Products(R.mipmap.biotoxin, "BIOTOXIN", feature4));


        String[] feature5 = {
                "Increase root zone ",
                "Promote growth of plant and fruits"
        };
        // HELMET's first line ends with a space here, unlike the banana, chili and tomato entries.
        productses.add(new Products(R.mipmap.helmet, "HELMET", feature5));

        String[] feature6 = {
                "Control root knot nematodes, free living nematodes, reniform nematodes",
                "Promote root growth",
                "Reduce risk of dieback and wilting."
        };
        productses.add(new Products(R.mipmap.nematoprotector, "NEMATO PROTECTOR", feature6));


        String[] feature7 = {
                "Antiviral immune booster"
        };
        productses.add(new Products(R.mipmap.recover, "RECOVER", feature7));


        // The blank line inside the braces adds no element, so feature8 has length 2.
        String[] feature8 = {

                "Branching, Flowering",
                "Promote plant growth"
        };

        // ASHWASHAKTI appears in no other list, and it is the last entry (index 8).
        productses.add(new Products(R.mipmap.ashwashakti, "ASHWASHAKTI", feature8));

        // Returns the 9-entry cotton list.
        return productses;
    }

    /**
     * The grape list is the longest here, with 27 entries. Three of them, BIOSYNTH, EXPOSER and BIO
     * RELEASE, get zero-length feature arrays.
     */
    public ArrayList<Products> getGrapesProduct() {

        // The list holds 27 entries in add order, from BIOSYNTH at index 0 to BIO RELEASE at index
        // 26.
        ArrayList<Products> productses = new ArrayList<>();
        // An empty initializer gives a real array of length 0, not null. Code that loops over the
        // features runs zero times, and code that reads index 0 would throw.
        String[] feature = {
        };

        productses.add(new Products(R.mipmap.biosynth, "BIOSYNTH", feature));

        String[] feature1 = {
        };

        productses.add(new Products(R.mipmap.exposer, "EXPOSER", feature1));

        String[] feature2 = {"Promote growth of plant",
                "Inhibit pest and diseases due to mechanical barrier of habit",
                "Reduce stress and transpiration rate so that water is retained",
                "Increase uptake of nutrients"
        };

        productses.add(new Products(R.mipmap.siliconsuper, "SILICON SUPER", feature2));

        String[] feature3 = {
                "Reduce bacterial and fungal blight."
        };
        // "DECISION " carries a trailing space, and its blight line ends with a period, unlike the
        // pomegranate entry.
        productses.add(new Products(R.mipmap.decision, "DECISION ", feature3));

        String[] feature4 = {
                "Control sucking pest  Aphids, Jassids, Trips, White Flies, Woolen Aphids, Tea Aphids,  Scale and Mites"
        };
        productses.add(new Products(R.mipmap.biotoxin, "BIOTOXIN", feature4));


        // The blank line before the closing brace does not add an element, so BIOSECURITY has two
        // lines. The mango and pomegranate initializers are written the same way.
        String[] feature5 = {
                "Control early blight and late blight",
                "Improve disease resistance"

        };
        productses.add(new Products(R.mipmap.biosecurity, "BIOSECURITY", feature5));

        String[] feature6 = {
                "Reduce bacterial and fungal diseases",
                "Control early blight and late blight"
        };
        // The joined name and the bactosubtilis resource match the chili entry. At the same
        // position, the pomegranate list uses "BACTO SUBTILIS" with noimage.
        productses.add(new Products(R.mipmap.bactosubtilis, "BACTOSUBTILIS", feature6));

        String[] feature7 = {
                "Control powdery mildew and bacterial blight"
        };
        productses.add(new Products(R.mipmap.pseudo_f, "PSEUDO F", feature7));

        String[] feature8 = {
                "To increase sugar level and taste"
        };
        productses.add(new Products(R.mipmap.sacrobact, "SACROBACT", feature8));


        String[] feature9 = {
                "Fulfil calcium deficiency ",
                "Improve disease resistance and immunity of plant",
                "Prevent sunburn"
        };
        productses.add(new Products(R.mipmap.calmeal, "CALMEAL", feature9));

        String[] feature10 = {
                "Fruit rot"
        };

        // CALFILL appears only here and in the pomegranate list, each time with the one line
        // "Fruit rot".
        productses.add(new Products(R.mipmap.calfill, "CALFILL", feature10));

        String[] feature11 = {
                "Increase availability of mineral zinc",
                "Promote enzyme system in the plant",
                "Reduce flower dropping"
        };

        productses.add(new Products(R.mipmap.floraking, "FLORA KING", feature11));


        String[] feature12 = {
                "Magnesium availability",
                "Reduce yellowish ness of leaves",
                "Improves photosynthesis",
                "Improve quality of fruits."
        };


        // M FILL uses the mfill resource, as in the onion and pomegranate lists. The mango list
        // has the same four lines under "M PHILL" with noimage.
        productses.add(new Products(R.mipmap.mfill, "M FILL", feature12));

        String[] feature13 = {
                "Improve nutritional deficiency of boron in the plants",
                "Improve fertilization of flower"
        };

        productses.add(new Products(R.mipmap.borofill, "BORO FILL", feature13));

        String[] feature14 = {
                "Fixes aerial nitrogen in soil",
                "Promotes growth of plant"
        };
        // The display name "AZOTO N BOOSTER" is paired with R.mipmap.azatobooster. The moringo and
        // pomegranate lists use the same name and resource.
        productses.add(new Products(R.mipmap.azatobooster, "AZOTO N BOOSTER", feature14));


        String[] feature15 = {
                "Recycle phosphorus from complex to ionic form",
                "Improve size of fruits and flower"
        };
        productses.add(new Products(R.mipmap.p_booster, "P BOOSTER", feature15));


        String[] feature16 = {
                "Recycle potash from complex to ionic form",
                "Improve size of fruits and flower"
        };
        productses.add(new Products(R.mipmap.bio_k_booster, "BIO K BOOSTER", feature16));

        String[] feature17 = {
                "Improve uptake of fertilizer",
                "Improve soil moisture condition",
                "Reduce stress in root zone"
        };
        // SILICON SOIL's three lines are the same in the moringo, onion, pomegranate and sugarcane
        // lists.
        productses.add(new Products(R.mipmap.siliconsoil, "SILICON SOIL", feature17));

        String[] feature18 = {
                "Technical spreader"
        };
        productses.add(new Products(R.mipmap.instant, "INSTANT", feature18));

        String[] feature19 = {
                "Improve disease resistance",
                "Increases beneficial micro-organisms"
        };
        // The name "ACTIVE EM" is paired with R.mipmap.active_m, and the same pairing appears in
        // the pomegranate list.
        productses.add(new Products(R.mipmap.active_m, "ACTIVE EM", feature19));

        String[] feature20 = {
                "Control mealy bug, whiteflies, and borer"
        };
        productses.add(new Products(R.mipmap.bioflue, "BIO FLUE", feature20));

        String[] feature21 = {
                "Control white flies, beetles, mites, and jassids"
        };
        // METRO PLUS uses the white-flies wording here and in the pomegranate list. The mango list
        // gives it different pest names.
        productses.add(new Products(R.mipmap.metro_plus, "METRO PLUS", feature21));

        String[] feature22 = {
                "Control powdery mildew biologically"
        };

        productses.add(new Products(R.mipmap.bioeditor, "BIO EDITOR", feature22));


        String[] feature23 = {
                "Increase availability of micro nutrients in the soil by release from complex substances to simplify individual minerals for plant growth"
        };
        // MICROBACT's line has no final period here. The sugarcane text is otherwise the same but
        // ends with one.
        productses.add(new Products(R.mipmap.microbact, "MICROBACT", feature23));


        String[] feature24 = {
                "Increase nitrogen level in the soil by aerial nitrogen fixation in the soil"
        };
        productses.add(new Products(R.mipmap.nitrobact, "NITROBACT", feature24));


        String[] feature25 = {
                "Promote cell division and cell growth of fruits and vegetables"
        };
        productses.add(new Products(R.mipmap.sweelbact, "SWELL BACT", feature25));


        // feature26 is the third empty array in this method. BIO RELEASE at index 26 is the entry
        // that makes this list one longer than the pomegranate list.
        String[] feature26 = {
        };
        productses.add(new Products(R.mipmap.biorelease, "BIO RELEASE", feature26));
        // Returns the full grape list with its 27 entries.
        return productses;
    }

    /**
     * The 18 entries appear in add-call order, starting with EXPOSER and ending with DECISION.
     */
    public ArrayList<Products> getMangoProduct() {

        // Starts an empty list that receives 18 appends.
        ArrayList<Products> productses = new ArrayList<>();

        String[] feature = {
                "Improve branching",
                "Increase number of flower.",
        };

        productses.add(new Products(R.mipmap.exposer, "EXPOSER", feature));

        String[] feature1 = {"Promote growth of plant ",
                "Inhibit pest and diseases due to mechanical barrier of habit",
                "Reduce stress and transpiration rate so that water is retained",
                "Increase uptake of nutrients"
        };

        productses.add(new Products(R.mipmap.siliconsuper, "SILICON SUPER", feature1));

        // Variable names such as feature7 and feature11 do not give positions. BIOTOXIN lands at
        // index 2 because it is the third add call.
        String[] feature7 = {
                "Control sucking pest  Aphids, Jassids, Trips, White Flies, Woolen Aphids, Tea Aphids,  Scale and Mites"
        };
        productses.add(new Products(R.mipmap.biotoxin, "BIOTOXIN", feature7));

        String[] feature11 = {
                "Control powdery mildew and bacterial blight"
        };
        productses.add(new Products(R.mipmap.pseudo_f, "PSEUDO F", feature11));

        String[] feature13 = {
                "Control beetles, jassids, larvae, red mites"
        };
        // METRO PLUS gets mango-specific pest names, where the grape and pomegranate entries use
        // the white-flies wording.
        productses.add(new Products(R.mipmap.metro_plus, "METRO PLUS", feature13));

        String[] feature3 = {
                "Control early blight and late blight",
                "Improve disease resistance"

        };
        productses.add(new Products(R.mipmap.biosecurity, "BIOSECURITY", feature3));

        String[] feature5 = {
                "Reduce bacterial and fungal diseases ",
                "Control early blight and late blight"
        };
        // "BACTO SUBTILIS" uses the noimage resource, like the moringo, onion, pomegranate and
        // tomato entries.
        productses.add(new Products(R.mipmap.noimage, "BACTO SUBTILIS", feature5));

        // BIOSYNTH gets a zero-length array here, as in the grape and pomegranate lists. No list
        // gives BIOSYNTH feature lines except banana.
        String[] feature4 = {
        };

        productses.add(new Products(R.mipmap.biosynth, "BIOSYNTH", feature4));

        String[] feature8 = {
                "To increase sugar level and taste"
        };
        productses.add(new Products(R.mipmap.sacrobact, "SACROBACT", feature8));


        String[] feature10 = {
                "Promote cell division and cell growth of fruits and vegetables"
        };
        productses.add(new Products(R.mipmap.sweelbact, "SWELL BACT", feature10));

        String[] feature14 = {
                "Fulfil calcium deficiency ",
                "Improve disease resistance and immunity of plant",
                "Prevent sunburn"
        };
        productses.add(new Products(R.mipmap.calmeal, "CALMEAL", feature14));

        String[] feature16 = {
                "Magnesium availability",
                "Reduce yellowish ness of leaves",
                "Improves photosynthesis",
                "Improve quality of fruits."
        };


        // The name "M PHILL" and the noimage resource appear only here. The four feature lines
        // match the "M FILL" entries in the grape, onion and pomegranate lists.
        productses.add(new Products(R.mipmap.noimage, "M PHILL", feature16));

        String[] feature17 = {
                "Improve nutritional deficiency of boron in the plants",
                "Improve fertilization of flower"
        };

        productses.add(new Products(R.mipmap.borofill, "BORO FILL", feature17));

        String[] feature18 = {
                "Increase availability of mineral zinc",
                "Promote enzyme system in the plant",
                "Reduce flower dropping"
        };

        productses.add(new Products(R.mipmap.floraking, "FLORA KING", feature18));

        String[] feature9 = {
                "Promotes shoot and fruit growth",
                "Increase number of flowers"
        };
        // MAXIMO appears only in this list.
        productses.add(new Products(R.mipmap.maximo, "MAXIMO", feature9));

        String[] feature19 = {
                "Promotes shoot growth",
                "Increase canopy",
                "Promote growth of plant"
        };
        // INONEX ZINC uses the shoot-growth lines shared with moringo and onion, not banana's
        // zinc-deficiency lines, and its name has no trailing space.
        productses.add(new Products(R.mipmap.noimage, "INONEX ZINC", feature19));

        String[] feature2 = {
                "Promote growth of plant by improving micronutrient levels in the plants.",
                "Promote quality and higher yields."
        };
        // REVOLUTION, like MAXIMO, appears only in the mango list.
        productses.add(new Products(R.mipmap.revolution, "REVOLUTION", feature2));


        String[] feature6 = {
                "Reduce bacterial and fungal blight"
        };
        // "DECISION " closes the list at index 17, after which 18 entries are returned.
        productses.add(new Products(R.mipmap.decision, "DECISION ", feature6));
        return productses;
    }

    /**
     * List order comes from the order of the add calls, giving 14 entries.
     */
    public ArrayList<Products> getMoringoProduct() {

        // Returns 14 entries. The variables are numbered out of order, starting with feature17,
        // but the add calls alone set positions.
        ArrayList<Products> productses = new ArrayList<>();

        String[] feature17 = {
                "Increase availability of phosphorous and potash naturally",
                "Aerial nitrogen is fixed in soil that promote growth of plant",
                "Recycle nutrients in the soil "
        };

        // BIO RELEASE is at index 0 here, with the same three lines as banana and sugarcane.
        productses.add(new Products(R.mipmap.biorelease, "BIO RELEASE", feature17));

        String[] feature16 = {
                "Fixes aerial nitrogen in soil",
                "Promotes growth of plant"
        };
        productses.add(new Products(R.mipmap.azatobooster, "AZOTO N BOOSTER", feature16));

        String[] feature18 = {
                "Recycle phosphorus from complex to ionic form",
                "Improve size of fruits and flower"
        };
        // P BOOSTER's two lines match the grape and pomegranate entries. Only these three lists
        // include P BOOSTER.
        productses.add(new Products(R.mipmap.p_booster, "P BOOSTER", feature18));

        String[] feature19 = {
                "Recycle potash from complex to ionic form",
                "Improve size of fruits and flower"
        };
        productses.add(new Products(R.mipmap.bio_k_booster, "BIO K BOOSTER", feature19));



        String[] feature14 = {
                "Antiviral immune booster"
        };
        productses.add(new Products(R.mipmap.recover, "RECOVER", feature14));


        // SILICON SUPER's first line ends with a space here, as in the bengal gram, cotton, mango,
        // onion, pomegranate and soyabean lists.
        String[] feature15 = {"Promote growth of plant ",
                "Inhibit pest and diseases due to mechanical barrier of habit",
                "Reduce stress and transpiration rate so that water is retained",
                "Increase uptake of nutrients"
        };

        productses.add(new Products(R.mipmap.siliconsuper, "SILICON SUPER", feature15));




        String[] feature12 = {
                "Reduce bacterial and fungal blight"
        };
        // "DECISION " at index 6 carries the one-line blight text with no period.
        productses.add(new Products(R.mipmap.decision, "DECISION ", feature12));


        String[] feature10 = {
                "Reduce fungal and bacterial growth in root zone.",
                "Promote growth of roots.",
                "Reduce risk of dieback."
        };

        productses.add(new Products(R.mipmap.replace, "REPLACE", feature10));

        String[] feature11 = {
                "Control powdery mildew and bacterial blight"
        };
        productses.add(new Products(R.mipmap.pseudo_f, "PSEUDO F", feature11));

        String[] feature13 = {
                "Reduce bacterial and fungal diseases ",
                "Control early blight and late blight"
        };
        // "BACTO SUBTILIS" uses noimage, as in the mango list.
        productses.add(new Products(R.mipmap.noimage, "BACTO SUBTILIS", feature13));


        String[] feature9 = {
                "Promotes shoot growth",
                "Increase canopy",
                "Promote growth of plant"
        };
        productses.add(new Products(R.mipmap.noimage, "INONEX ZINC", feature9));

        // EXPOSER gets a zero-length array and lands at index 11, the twelfth add call.
        String[] feature8= {
        };

        productses.add(new Products(R.mipmap.exposer, "EXPOSER", feature8));



        String[] feature5= {
                "Control root knot nematodes, free living nematodes, reniform nematodes",
                "Promote root growth",
                "Reduce risk of dieback and wilting."
        };
        // NEMATO PROTECTOR's three lines match the banana, chili, cotton and tomato entries.
        productses.add(new Products(R.mipmap.nematoprotector, "NEMATO PROTECTOR", feature5));


        String[] feature1 = {
                "Improve uptake of fertilizer",
                "Improve soil moisture condition",
                "Reduce stress in root zone"
        };
        productses.add(new Products(R.mipmap.siliconsoil, "SILICON SOIL", feature1));
        // Returns 14 entries, with SILICON SOIL last at index 13.
        return productses;
    }

    /**
     * The add calls set the order, giving 13 entries. EXPOSER and DESICCATOR carry empty feature
     * arrays.
     */
    public ArrayList<Products> getOnionProduct() {

        // Returns 13 entries, from "DECISION " at index 0 to DESICCATOR at index 12.
        ArrayList<Products> productses = new ArrayList<>();

        String[] feature5 = {
                "Control fungal and bacterial blight",
                "Improve disease resistance."
        };

        productses.add(new Products(R.mipmap.decision, "DECISION ", feature5));

        String[] feature6 = {"Promote growth of plant ",
                "Inhibit pest and diseases due to mechanical barrier of habit",
                "Reduce stress and transpiration rate so that water is retained",
                "Increase uptake of nutrients"
        };

        productses.add(new Products(R.mipmap.siliconsuper, "SILICON SUPER", feature6));


        String[] feature7 = {
                "Improve seed germination promote root growth",
                "Reduce losses in germination"
        };

        productses.add(new Products(R.mipmap.bio_techkit, "BIO TECH KIT", feature7));

        String[] feature8 = {
        };

        // EXPOSER gets an empty array at index 3.
        productses.add(new Products(R.mipmap.exposer, "EXPOSER", feature8));

        String[] feature2 = {
                "Control sucking pest  Aphids, Jassids, Trips, White Flies, Woolen Aphids, Tea Aphids,  Scale and Mites"
        };
        productses.add(new Products(R.mipmap.biotoxin, "BIOTOXIN", feature2));

        String[] feature3 = {
                "Control powdery mildew and bacterial blight"
        };
        productses.add(new Products(R.mipmap.pseudo_f, "PSEUDO F", feature3));

        String[] feature4 = {
                "Reduce bacterial and fungal diseases",
                "Control early blight and late blight"
        };
        // "BACTO SUBTILIS" uses noimage, and its first line has no trailing space, unlike the
        // mango and tomato entries.
        productses.add(new Products(R.mipmap.noimage, "BACTO SUBTILIS", feature4));

        String[] feature9 = {
                "Control early blight and late blight",
                "Improve disease resistance"
        };
        productses.add(new Products(R.mipmap.biosecurity, "BIOSECURITY", feature9));

        String[] feature10 = {
                "Fulfil calcium deficiency ",
                "Improve disease resistance and immunity of plant",
                "Prevent sunburn"
        };
        productses.add(new Products(R.mipmap.calmeal, "CALMEAL", feature10));


        String[] feature11 = {
                "Magnesium availability",
                "Reduce yellowish ness of leaves",
                "Improves photosynthesis",
                "Improve quality of fruits."
        };
        // M FILL uses the mfill resource with the four magnesium lines.
        productses.add(new Products(R.mipmap.mfill, "M FILL", feature11));

        String[] feature12 = {
                "Improve uptake of fertilizer",
                "Improve soil moisture condition",
                "Reduce stress in root zone"
        };
        productses.add(new Products(R.mipmap.siliconsoil, "SILICON SOIL", feature12));

        String[] feature13 = {
                "Promotes shoot growth",
                "Increase canopy",
                "Promote growth of plant"
        };
        // INONEX ZINC uses noimage with the shoot-growth lines.
        productses.add(new Products(R.mipmap.noimage, "INONEX ZINC", feature13));

        String[] feature14 = {
        };
        // DESICCATOR, which appears only here, pairs the noimage resource with a zero-length
        // feature array, so it has neither its own image nor any feature lines.
        productses.add(new Products(R.mipmap.noimage, "DESICCATOR", feature14));


        // Returns the 13-entry onion list.
        return productses;
    }

    /**
     * This list has 26 entries. BIOSYNTH and EXPOSER get empty arrays, and the rest match the grape
     * list in content and order up to SWELL BACT.
     */
    public ArrayList<Products> getPomegranateProduct() {

        // Builds 26 entries. The differences from the grape list are traced at the lines below.
        ArrayList<Products> productses = new ArrayList<>();
        String[] feature = {
        };

        productses.add(new Products(R.mipmap.biosynth, "BIOSYNTH", feature));

        String[] feature1 = {
        };

        productses.add(new Products(R.mipmap.exposer, "EXPOSER", feature1));

        // SILICON SUPER's first line ends with a space here. The grape entry at the same index has
        // no trailing space.
        String[] feature2 = {"Promote growth of plant ",
                "Inhibit pest and diseases due to mechanical barrier of habit",
                "Reduce stress and transpiration rate so that water is retained",
                "Increase uptake of nutrients"
        };

        productses.add(new Products(R.mipmap.siliconsuper, "SILICON SUPER", feature2));

        // The DECISION line here has no final period, while the grape one does. The two texts do
        // not compare equal.
        String[] feature3= {
                "Reduce bacterial and fungal blight"
        };

        productses.add(new Products(R.mipmap.decision, "DECISION ", feature3));

        String[] feature4 = {
                "Control sucking pest  Aphids, Jassids, Trips, White Flies, Woolen Aphids, Tea Aphids,  Scale and Mites"
        };
        productses.add(new Products(R.mipmap.biotoxin, "BIOTOXIN", feature4));


        String[] feature5 = {
                "Control early blight and late blight",
                "Improve disease resistance"

        };
        productses.add(new Products(R.mipmap.biosecurity, "BIOSECURITY", feature5));

        String[] feature6 = {
                "Reduce bacterial and fungal diseases",
                "Control early blight and late blight"
        };
        // Here the name is "BACTO SUBTILIS" with R.mipmap.noimage. At the same index the grape
        // list has "BACTOSUBTILIS" with R.mipmap.bactosubtilis.
        productses.add(new Products(R.mipmap.noimage, "BACTO SUBTILIS", feature6));

        String[] feature7 = {
                "Control powdery mildew and bacterial blight"
        };
        productses.add(new Products(R.mipmap.pseudo_f, "PSEUDO F", feature7));

        String[] feature8 = {
                "To increase sugar level and taste"
        };
        productses.add(new Products(R.mipmap.sacrobact, "SACROBACT", feature8));


        String[] feature9 = {
                "Fulfil calcium deficiency ",
                "Improve disease resistance and immunity of plant",
                "Prevent sunburn"
        };
        productses.add(new Products(R.mipmap.calmeal, "CALMEAL", feature9));

        String[] feature10 = {
                "Fruit rot"
        };

        // CALFILL with "Fruit rot" matches the grape entry.
        productses.add(new Products(R.mipmap.calfill, "CALFILL", feature10));

        String[] feature11 = {
                "Increase availability of mineral zinc",
                "Promote enzyme system in the plant",
                "Reduce flower dropping"
        };

        productses.add(new Products(R.mipmap.floraking, "FLORA KING", feature11));


        String[] feature12= {
                "Magnesium availability",
                "Reduce yellowish ness of leaves",
                "Improves photosynthesis",
                "Improve quality of fruits."
        };


        productses.add(new Products(R.mipmap.mfill, "M FILL", feature12));

        String[] feature13 = {
                "Improve nutritional deficiency of boron in the plants",
                "Improve fertilization of flower"
        };

        productses.add(new Products(R.mipmap.borofill, "BORO FILL", feature13));

        String[] feature14 = {
                "Fixes aerial nitrogen in soil",
                "Promotes growth of plant"
        };
        productses.add(new Products(R.mipmap.azatobooster, "AZOTO N BOOSTER", feature14));


        String[] feature15 = {
                "Recycle phosphorus from complex to ionic form",
                "Improve size of fruits and flower"
        };
        productses.add(new Products(R.mipmap.p_booster, "P BOOSTER", feature15));


        String[] feature16 = {
                "Recycle potash from complex to ionic form",
                "Improve size of fruits and flower"
        };
        productses.add(new Products(R.mipmap.bio_k_booster, "BIO K BOOSTER", feature16));

        String[] feature17 = {
                "Improve uptake of fertilizer",
                "Improve soil moisture condition",
                "Reduce stress in root zone"
        };
        productses.add(new Products(R.mipmap.siliconsoil, "SILICON SOIL", feature17));


        String[] feature18 = {
                "Technical spreader"
        };
        productses.add(new Products(R.mipmap.instant, "INSTANT", feature18));

        String[] feature19 = {
                "Improve disease resistance",
                "Increases beneficial micro-organisms"
        };
        productses.add(new Products(R.mipmap.active_m, "ACTIVE EM", feature19));

        String[] feature20 = {
                "Control mealy bug, whiteflies, and borer"
        };
        productses.add(new Products(R.mipmap.bioflue, "BIO FLUE", feature20));

        String[] feature21 = {
                "Control white flies, beetles, mites, and jassids"
        };
        // METRO PLUS uses the same white-flies text as the grape list.
        productses.add(new Products(R.mipmap.metro_plus, "METRO PLUS", feature21));

        String[] feature22 = {
                "Control powdery mildew biologically"
        };

        productses.add(new Products(R.mipmap.bioeditor, "BIO EDITOR", feature22));


        String[] feature23 = {
                "Increase availability of micro nutrients in the soil by release from complex substances to simplify individual minerals for plant growth"
        };
        productses.add(new Products(R.mipmap.microbact, "MICROBACT", feature23));


        String[] feature24 = {
                "Increase nitrogen level in the soil by aerial nitrogen fixation in the soil"
        };
        productses.add(new Products(R.mipmap.nitrobact, "NITROBACT", feature24));


        String[] feature25 = {
                "Promote cell division and cell growth of fruits and vegetables"
        };
        // SWELL BACT is the last entry (index 25). Nothing follows it here, whereas the grape list
        // adds BIO RELEASE after it.
        productses.add(new Products(R.mipmap.sweelbact, "SWELL BACT", feature25));

        // Returns 26 entries.
        return productses;
    }

    /**
     * Returns 8 entries, starting with SILICON SUPER and ending with CONTACT.
     */
    public ArrayList<Products> getSoyabeanProduct() {

        ArrayList<Products> productses = new ArrayList<>();
        String[] feature = {
                "Promote growth of plant ",
                "Inhibit pest and diseases due to mechanical barrier of habit",
                "Reduce stress and transpiration rate so that water is retained",
                "Increase uptake of nutrients"
        };

        productses.add(new Products(R.mipmap.siliconsuper, "SILICON SUPER", feature));

        String[] feature1 = {
                "Improve seed germination promote root growth",
                "Reduce losses in germination"
        };

        productses.add(new Products(R.mipmap.bio_techkit, "BIO TECH KIT", feature1));

        String[] feature2 = {
                "Promote healthy flowering"
        };

        // EXPOSER uses the same single flowering line as the banana entry.
        productses.add(new Products(R.mipmap.exposer, "EXPOSER", feature2));


        String[] feature3 = {
                "Increase nitrogen level in the soil by aerial nitrogen fixation in the soil"
        };

        productses.add(new Products(R.mipmap.nitrobact, "NITROBACT", feature3));

        String[] feature4 = {
                "Reduce bacterial and fungal blight"
        };
        // "DECISION " at index 4 carries the one-line blight text with no period.
        productses.add(new Products(R.mipmap.decision, "DECISION ", feature4));


        String[] feature5 = {
                "Increase availability of mineral zinc",
                "Promote enzyme system in the plant",
                "Reduce flower dropping"
        };

        productses.add(new Products(R.mipmap.floraking, "FLORA KING", feature5));


        String[] feature6 = {
                "Control sucking pest  Aphids, Jassids, Trips, White Flies, Woolen Aphids, Tea Aphids,  Scale and Mites"
        };
        productses.add(new Products(R.mipmap.biotoxin, "BIOTOXIN", feature6));


        // This empty initializer gives CONTACT a zero-length array.
        String[] feature7 = {
        };
        // CONTACT appears only in this list, with the noimage resource and no feature lines.
        productses.add(new Products(R.mipmap.noimage, "CONTACT", feature7));
        // Returns the 8-entry soyabean list.
        return productses;

    }


    /**
     * Seven add calls give seven entries. NITROBACT here uses its own two lines instead of the
     * one-line text the other crops use.
     */
    public ArrayList<Products> getSugarcaneProduct() {

        // Builds 7 entries, starting with BIO RELEASE.
        ArrayList<Products> productses = new ArrayList<>();
        String[] feature = {
                "Increase availability of phosphorous and potash naturally",
                "Aerial nitrogen is fixed in soil that promote growth of plant",
                "Recycle nutrients in the soil "
        };

        productses.add(new Products(R.mipmap.biorelease, "BIO RELEASE", feature));

        String[] feature1 = {
                "To increase sugar level and taste"
        };

        productses.add(new Products(R.mipmap.sacrobact, "SACROBACT", feature1));


        String[] feature2 = {
                "Increase tiller formation and branching of sugarcane bud."
        };

        // This EXPOSER uses a line about tillers and sugarcane buds that appears nowhere else.
        productses.add(new Products(R.mipmap.exposer, "EXPOSER", feature2));


        String[] feature3 = {
                "Improve uptake of fertilizer",
                "Improve soil moisture condition",
                "Reduce stress in root zone"
        };
        productses.add(new Products(R.mipmap.siliconsoil, "SILICON SOIL", feature3));


        String[] feature4 = {"Promote growth of plant",
                "Inhibit pest and diseases due to mechanical barrier of habit",
                "Reduce stress and transpiration rate so that water is retained",
                "Increase uptake of nutrients"
        };

        // SILICON SUPER here has no trailing space on its first line, matching banana, chili,
        // grape and tomato.
        productses.add(new Products(R.mipmap.siliconsuper, "SILICON SUPER", feature4));


        String[] feature5 = {
                "Fixes aerial nitrogen in the soil",
                "Promote growth of plant "
        };
        // The second line "Promote growth of plant " ends with a space.
        productses.add(new Products(R.mipmap.nitrobact, "NITROBACT", feature5));


        String[] feature7 = {
                "Increase availability of micro nutrients in the soil by release from complex substances to simplify individual minerals for plant growth."
        };
        // The variable name feature7 does not affect position. MICROBACT is the seventh add call
        // and sits at index 6.
        productses.add(new Products(R.mipmap.microbact, "MICROBACT", feature7));

        // Returns the 7-entry sugarcane list.
        return productses;
    }

    /**
     * The 17 entries come in the same order as the chili list. They differ in the "DECISION " name
     * and text, the noimage "BACTO SUBTILIS" entry, and small spacing and spelling in some lines.
     */
    public ArrayList<Products> getTomatoProduct() {

        ArrayList<Products> productses = new ArrayList<>();

        // As in chili, feature1 is declared first, and the trailing comma still leaves two
        // elements, so EXPOSER at index 0 gets two lines.
        String[] feature1 = {
                "Improve branching",
                "Increase number of flower.",
        };
        productses.add(new Products(R.mipmap.exposer, "EXPOSER", feature1));

        String[] feature = {"Promote growth of plant",
                "Inhibit pest and diseases due to mechanical barrier of habit",
                "Reduce stress and transpiration rate so that water is retained",
                "Increase uptake of nutrients"
        };

        productses.add(new Products(R.mipmap.siliconsuper, "SILICON SUPER", feature));

        String[] feature2 = {
                "Antiviral immune booster"
        };
        productses.add(new Products(R.mipmap.recover, "RECOVER", feature2));


        String[] feature3 = {
                "Reduce bacterial and fungal blight"
        };

        // The name has a trailing space, where chili's DECISION does not, so name matching across
        // the two lists needs trimming.
        productses.add(new Products(R.mipmap.decision, "DECISION ", feature3));

        String[] feature4 = {
                "Fulfil calcium deficiency ",
                "Improve disease resistance and immunity of plant",
                "Prevent sunburn"
        };
        productses.add(new Products(R.mipmap.calmeal, "CALMEAL", feature4));


        String[] feature5 = {
                "Increase availability of mineral zinc",
                "Promote enzyme system in the plant",
                "Reduce flower dropping"
        };
        // FLORA KING's second line has no trailing space here, while the chili entry has one.
        productses.add(new Products(R.mipmap.floraking, "FLORA KING", feature5));

        String[] feature6 = {
                "Improve nutritional deficiency of boron in the plants",
                "Improve fertilization of flower"
        };
        productses.add(new Products(R.mipmap.borofill, "BORO FILL", feature6));

        String[] feature7 = {
                "Increase nitrogen level in the soil by aerial nitrogen fixation in the soil"
        };
        productses.add(new Products(R.mipmap.nitrobact, "NITROBACT", feature7));

        String[] feature8 = {
                "Recycle potash from complex to ionic form",
                "Improve size of fruits and flower"
        };
        productses.add(new Products(R.mipmap.bio_k_booster, "BIO K BOOSTER", feature8));


        String[] feature9 = {
                "To increase sugar level and taste"
        };

        productses.add(new Products(R.mipmap.sacrobact, "SACROBACT", feature9));

        String[] feature10 = {
                "Promote cell division and cell growth of fruits and vegetables"
        };
        productses.add(new Products(R.mipmap.sweelbact, "SWELL BACT", feature10));

        String[] feature11 = {
                "Control root knot nematodes, free living nematodes, reniform nematodes",
                "Promote root growth",
                "Reduce risk of dieback and wilting."
        };
        productses.add(new Products(R.mipmap.nematoprotector, "NEMATO PROTECTOR", feature11));

        String[] feature12 = {
                "Reduce bacterial and fungal diseases ",
                "Control early blight and late blight"
        };
        // "BACTO SUBTILIS" with noimage replaces chili's "BACTOSUBTILIS" entry at the same index
        // 12.
        productses.add(new Products(R.mipmap.noimage, "BACTO SUBTILIS", feature12));

        String[] feature13 = {
                "Control powdery mildew and bacterial blight"
        };
        productses.add(new Products(R.mipmap.pseudo_f, "PSEUDO F", feature13));

        String[] feature14 = {
                "Reduce fungal and bacterial growth in root zone.",
                "Promote growth of roots.",
                "Reduce risk of dieback."
        };
        // REPLACE's first line reads "Reduce fungal and bacterial growth in root zone.", the same
        // as the banana and moringo entries.
        productses.add(new Products(R.mipmap.replace, "REPLACE", feature14));


        String[] feature15 = {
                "Increase root zone",
                "Promote growth of plant and fruits"
        };
        productses.add(new Products(R.mipmap.helmet, "HELMET", feature15));

        String[] feature16 = {
                "Promote growth by making available micro nutrients to the plant",
                "Increase setting of flowers",
                "Promote growth of fruits"
        };
        productses.add(new Products(R.mipmap.support, "SUPPORT ", feature16));


        // Returns 17 entries, with "SUPPORT " at index 16.
        return productses;
    }


}
