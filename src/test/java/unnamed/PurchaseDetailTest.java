/*
 * Feeds ProductDetailsList bundles of product JSON strings under the DETAILS_LIST key, tagged with
 * a product type, and checks the parsed PurchaseDetail fields.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Billing details: title, price, micros and the errors of ProductDetailsList and PurchaseDetail. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseDetailTest {

    private static Bundle details(String... json) {
        Bundle b = new Bundle();
        b.putStringArrayList("DETAILS_LIST", new ArrayList<>(Arrays.asList(json)));
        return b;
    }

    @Test
    public void detailsParseTitlePriceAndMicrosAndAMalformedEntryFailsTheList() throws Exception {
        // The first title loses its trailing parenthesised part, nested brackets included, and
        // becomes "Unlock all". A title that is only brackets, "(Only)", stays whole. The second
        // entry has no micros, so it gets the shared Price.EMPTY.
        ProductDetailsList list = ProductDetailsList.fromBundle(details(
                "{'productId':'alllock','price':'1,99 €','price_amount_micros':1990000,'price_currency_code':'EUR','title':'Unlock all (Pink (Cam))'}",
                "{'productId':'b','price':'0','price_currency_code':'EUR','title':'(Only)'}"), "inapp");
        PurchaseDetail p = list.products.get(0);
        // toString reads type/productId followed by {title, price}.
        assertEquals("inapp/alllock{Unlock all, 1,99 €}", p.toString());
        assertEquals(1990000, p.priceAmount.amountMicros);
        assertEquals("EUR", p.priceAmount.currencyCode);
        assertEquals("(Only)", list.products.get(1).getTitle());
        assertSame(PurchaseDetail.Price.EMPTY, list.products.get(1).priceAmount);
        // A bundle without the list key gives an empty list, not an error. An entry lacking a
        // price, by contrast, fails the whole call with BillingException.
        assertTrue(ProductDetailsList.fromBundle(new Bundle(), "inapp").products.isEmpty());
        try {
            ProductDetailsList.fromBundle(details("{'productId':'a','title':'no price'}"), "inapp");
            fail();
        } catch (BillingException expected) {
        }
    }
}
