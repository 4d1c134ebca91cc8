/*
 * Turns a billing response Bundle into an immutable list of parsed products of one type.
 * fromBundle reads the "DETAILS_LIST" string array, parses each JSON entry into a PurchaseDetail
 * tagged with the given type, and wraps the result.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public final class ProductDetailsList {

  ProductDetailsList(String type, List<PurchaseDetail> products) {
    this.type = type;
    // The unmodifiable wrapper is a view, so changes to the passed list would show through;
    // fromBundle passes a fresh list it does not keep.
    this.products = Collections.unmodifiableList(products);
  }

  static ProductDetailsList fromBundle(Bundle bundle, String type) throws BillingException {
    List<String> detailsList = getDetailsList(bundle);
    List<PurchaseDetail> details = new ArrayList<>(detailsList.size());
    for (String json : detailsList) {
      try {
        details.add(PurchaseDetail.parse(json, type));
      } catch (JSONException e) {
        // A single malformed entry aborts the whole batch; no partial list is returned.
        throw new BillingException(e);
      }
    }
    return new ProductDetailsList(type, details);
  }

  private static List<String> getDetailsList(Bundle bundle) {
    List<String> list = bundle.getStringArrayList("DETAILS_LIST");
    // A missing key yields zero products instead of a null list.
    return list == null ? Collections.emptyList() : list;
  }
  public final String type;
  public final List<PurchaseDetail> products;

}
