package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the store billing library's inventory. A query answers, for each product type
 * asked, which of its SKUs are owned (none, see PurchaseManager.ownedSkus) and, when asked
 * withSkus, the details of the SKUs in the store's catalogue, sent as the store sends them (JSON in
 * a bundle's DETAILS_LIST) and read by ProductDetailsList.
 */
public class Inventory {

    /**
     * The store's catalogue: the one product the code sells.
     */
    private static final Map<String, String> CATALOGUE = Collections.singletonMap("alllock",
            "{\"productId\":\"alllock\",\"type\":\"inapp\",\"price\":\"$1.49\",\"price_amount_micros\":1490000,"
                    + "\"price_currency_code\":\"USD\",\"title\":\"Unlock all\",\"description\":\"All filters and effects\"}");

    public interface QueryCallback {
        void onQueryResult(QueryResult result);
    }

    public void query(QueryBuilder request, QueryCallback callback) {
        QueryResult result = new QueryResult();
        for (Map.Entry<String, List<String>> entry : request.skus.entrySet()) {
            List<String> owned = new ArrayList<>();
            ArrayList<String> details = new ArrayList<>();
            for (String sku : entry.getValue()) {
                if (PurchaseManager.ownedSkus.contains(sku)) {
                    owned.add(sku);
                }
                if (request.withSkus && CATALOGUE.containsKey(sku)) {
                    details.add(CATALOGUE.get(sku));
                }
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("DETAILS_LIST", details);
            List<PurchaseDetail> products;
            try {
                products = ProductDetailsList.fromBundle(bundle, entry.getKey()).products;
            } catch (BillingException e) {
                products = Collections.emptyList();
            }
            result.infos.put(entry.getKey(), new PurchaseInfo(owned, products));
        }
        callback.onQueryResult(result);
    }

    public static class QueryBuilder {

        private boolean withSkus;
        private final Map<String, List<String>> skus = new LinkedHashMap<>();

        public static QueryBuilder create() {
            return new QueryBuilder();
        }

        /**
         * Asks for the SKUs' details as well as what is owned.
         */
        public QueryBuilder withSkus() {
            withSkus = true;
            return this;
        }

        public QueryBuilder build(String type, List<String> skus) {
            this.skus.put(type, new ArrayList<>(skus));
            return this;
        }
    }

    public static class QueryResult {

        private final Map<String, PurchaseInfo> infos = new HashMap<>();

        /**
         * How many product types were answered, one PurchaseInfo each.
         */
        public int getPurchaseCount() {
            return infos.size();
        }

        public PurchaseInfo getPurchaseInfo(String type) {
            return infos.get(type);
        }
    }

    public static class PurchaseInfo {

        private final List<String> owned;
        private final List<PurchaseDetail> details;

        PurchaseInfo(List<String> owned, List<PurchaseDetail> details) {
            this.owned = owned;
            this.details = details;
        }

        public boolean isPurchased(String sku) {
            return owned.contains(sku);
        }

        public PurchaseDetail getDetail(String sku) {
            for (PurchaseDetail detail : details) {
                if (detail.key.productId.equals(sku)) {
                    return detail;
                }
            }
            return null;
        }
    }
}
