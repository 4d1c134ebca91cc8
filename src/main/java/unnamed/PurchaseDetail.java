/*
 * Parses one product's JSON into read-only fields, using a ProductKey of type and productId as its
 * identity for equals and hashCode. productId, price and title are required and make the
 * constructor throw JSONException when absent, while the other fields fall back to empty strings,
 * zero or Price.EMPTY. getTitle strips a trailing parenthesized suffix from the raw title on first
 * use and caches it.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseDetail {

  /**
   * Stays null until getTitle first runs.
   */
  private String cachedTitle;

  PurchaseDetail(String json, String type) throws JSONException {
    JSONObject jsonObject = new JSONObject(json);
    this.key = new ProductKey(type, jsonObject.getString("productId"));
    this.price = jsonObject.getString("price");
    this.priceAmount = Price.parsePrice(jsonObject);
    this.title = jsonObject.getString("title");
    // optString gives "" for a missing key, unlike the getString calls above, which throw.
    this.description = jsonObject.optString("description");
    this.subscriptionPeriod = jsonObject.optString("subscriptionPeriod");
    this.introductoryPrice = jsonObject.optString("introductoryPrice");
    this.introductoryPriceAmount = Price.parseIntroductoryPrice(jsonObject);
    this.freeTrialPeriod = jsonObject.optString("freeTrialPeriod");
    this.introductoryPricePeriod = jsonObject.optString("introductoryPricePeriod");
    // A missing key gives 0 cycles.
    this.introductoryPriceCycles = jsonObject.optInt("introductoryPriceCycles");
  }

  static PurchaseDetail parse(String json, String productType) throws JSONException {
    return new PurchaseDetail(json, productType);
  }

  public static final class ProductKey {
    public final String type;
    public final String productId;

    public ProductKey(String type, String productId) {
      this.type = type;
      this.productId = productId;
    }

    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      // Requires the exact class, so subclasses never compare equal.
      if (obj == null || ProductKey.class != obj.getClass()) {
        return false;
      }
      ProductKey productKey = (ProductKey) obj;
      if (!this.type.equals(productKey.type)) {
        return false;
      }
      return this.productId.equals(productKey.productId);
    }

    public int hashCode() {
      // Combines both fields with the usual multiplier 31, matching equals, which compares both
      // fields.
      return (this.type.hashCode() * 31) + this.productId.hashCode();
    }

    public String toString() {
      return this.type + "/" + this.productId;
    }
  }

  public static final class Price {
    /**
     * Shared placeholder with amount 0 and an empty currency, returned whenever parsing finds no
     * usable price.
     */
    public static final Price EMPTY = new Price(0, "");
    public final long amountMicros;
    public final String currencyCode;

    public Price(long amountMicros, String currencyCode) {
      this.amountMicros = amountMicros;
      this.currencyCode = currencyCode;
    }

    protected static Price parseIntroductoryPrice(JSONObject jsonObject) {
      long amountMicros = jsonObject.optLong("introductoryPriceAmountMicros");
      String currencyCode = jsonObject.optString("price_currency_code");
      // Both amounts share the "price_currency_code" key, so a missing currency empties the
      // introductory price too; an amount of 990000 with no currency gives EMPTY.
      if (amountMicros == 0 || TextUtils.isEmpty(currencyCode)) {
        return EMPTY;
      }
      return new Price(amountMicros, currencyCode);
    }

    private static Price parsePrice(JSONObject jsonObject) {
      long amountMicros = jsonObject.optLong("price_amount_micros");
      String currencyCode = jsonObject.optString("price_currency_code");
      if (amountMicros == 0 || TextUtils.isEmpty(currencyCode)) {
        return EMPTY;
      }
      return new Price(amountMicros, currencyCode);
    }

    public String toString() {
      // No separator is added, so currency "USD" with 990000 micros prints as "USD990000".
      return this.currencyCode + this.amountMicros;
    }
  }
  public final String price;
  public final Price priceAmount;

  public final ProductKey key;
  public final String title;
  public final String description;
  public final String subscriptionPeriod;
  public final String introductoryPrice;
  public final Price introductoryPriceAmount;
  public final String freeTrialPeriod;
  public final String introductoryPricePeriod;
  public final int introductoryPriceCycles;

  // Removes a trailing parenthesized part, e.g. the app name appended to the title.
  private static String stripParentheses(String text) {
    if (TextUtils.isEmpty(text)) {
      return "";
    }
    // Only titles ending in ')' are scanned.
    if (text.charAt(text.length() - 1) != ')') {
      return text;
    }
    int parenIndex = findMatchingParen(text);
    // For "Pro Pack (My App)" the match is at 9, giving "Pro Pack"; a match at 0 means the whole
    // title is parenthesized, and it is kept unchanged.
    return parenIndex > 0 ? text.substring(0, parenIndex).trim() : text;
  }

  // Index of the '(' that matches the closing ')' at the end, or -1.
  private static int findMatchingParen(String text) {
    int parentheses = 0;
    for (int i = text.length() - 1; i >= 0; i--) {
      char c = text.charAt(i);
      if (c == ')') {
        parentheses++;
      } else if (c == '(') {
        parentheses--;
      }
      // Depth is tested after each character; the first one is always ')', so depth is 1 then. For
      // an unbalanced title such as "a)" the loop ends and the method returns -1, which leaves the
      // title unchanged.
      if (parentheses == 0) {
        return i;
      }
    }
    return -1;
  }

  public String getTitle() {
    if (this.cachedTitle == null) {
      this.cachedTitle = stripParentheses(this.title);
    }
    return this.cachedTitle;
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || PurchaseDetail.class != obj.getClass()) {
      return false;
    }
    // Equality uses only the key, so two details with the same type and productId but different
    // prices are equal.
    return this.key.equals(((PurchaseDetail) obj).key);
  }

  public int hashCode() {
    return this.key.hashCode();
  }

  public String toString() {
    return this.key + "{" + getTitle() + ", " + this.price + "}";
  }
}
