/*
 * Tests DBHelper's crop and price tables on SQLite under the Robolectric application. Both tables
 * are filled through insert methods and changed through update methods that take a string id and
 * return whether a row was changed. Reads come back as Crop objects, and a price Crop has no name.
 */
package com.torlemex;

import com.torlemex.utils.DBHelper;

import com.torlemex.model.Crop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.*;

/** DBHelper stores, lists and updates crop and price records in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void storesListsAndUpdatesCrops() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // The crop table starts empty, so ids begin at 1.
        assertTrue(db.getCrop().isEmpty());
        assertTrue(db.insertdata("Banana", "banana.pdf", "2024-01-05"));
        assertTrue(db.insertdata("Onion", "onion.pdf", "2024-01-06"));

        // Ids follow insertion order, so Onion is "2", and updating it returns true.
        assertTrue(db.updatedetails("2", "Onion", "onion-v2.pdf", "2024-02-01"));
        // No row has id 9, so the update returns false; the size check below shows no row was
        // added.
        assertFalse(db.updatedetails("9", "Grapes", "grapes.pdf", "2024-02-01"));

        List<Crop> crops = db.getCrop();
        assertEquals(2, crops.size());
        // Ids come back as strings, in insertion order.
        assertEquals("1", crops.get(0).getId());
        assertEquals("Banana", crops.get(0).getName());
        assertEquals("banana.pdf", crops.get(0).getAttachement());
        assertEquals("2", crops.get(1).getId());
        assertEquals("onion-v2.pdf", crops.get(1).getAttachement());
        assertEquals("2024-02-01", crops.get(1).getUpdateddate());
    }

    /** Prices live in their own table: their ids start over and crop rows are untouched by price updates. */
    @Test
    public void pricesAreKeptApartFromCrops() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        assertTrue(db.insertdata("Banana", "banana.pdf", "2024-01-05"));
        assertTrue(db.insertdataprice("price-jan.pdf", "2024-01-10"));

        // The price id restarts at 1 even though a crop row already holds id 1.
        assertTrue(db.updatedetailsprice("1", "price-feb.pdf", "2024-02-10"));
        // There is only one price row, so id 2 changes nothing.
        assertFalse(db.updatedetailsprice("2", "price-mar.pdf", "2024-03-10"));

        List<Crop> prices = db.getPrice();
        assertEquals(1, prices.size());
        assertEquals("1", prices.get(0).getId());
        // Price rows carry no name.
        assertNull(prices.get(0).getName());
        assertEquals("price-feb.pdf", prices.get(0).getAttachement());
        assertEquals("2024-02-10", prices.get(0).getUpdateddate());
        // Updating price 1 leaves crop 1 untouched.
        assertEquals("banana.pdf", db.getCrop().get(0).getAttachement());
    }
}
