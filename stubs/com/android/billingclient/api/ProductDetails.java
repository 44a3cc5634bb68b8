// Stand-in for Google Play Billing (com.android.billingclient.api, not served here): a product as looked up by
// id. The price text is BillingClient's test price for the id, if a test set one, else a default; a
// subscription has one offer of one monthly phase at that price. Besides the named getters, callers read
// the short names the renaming tool left: productId, getId(), title(), offerDetails(), getOneTimeOfferDetails(),
// pricingPhases(), phases(), formattedPrice(), billingPeriod(), priceAmountMicros(), getPriceAmount().
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    public final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimeOffer;
    private final List<SubscriptionOfferDetails> subscriptionOffers;

    ProductDetails(String productId, String productType, String formattedPrice) {
        this.productId = productId;
        this.productType = productType;
        boolean subscription = BillingClient.ProductType.SUBS.equals(productType);
        this.oneTimeOffer = subscription ? null : new OneTimePurchaseOfferDetails(formattedPrice);
        this.subscriptionOffers = subscription
                ? Collections.singletonList(new SubscriptionOfferDetails("offer-" + productId, formattedPrice))
                : null;
    }

    public String getProductId() {
        return productId;
    }

    public String getId() {
        return productId;
    }

    public String title() {
        return productId;
    }

    public List<SubscriptionOfferDetails> offerDetails() {
        return subscriptionOffers;
    }

    public List<SubscriptionOfferDetails> getOfferDetails() {
        return subscriptionOffers;
    }

    public OneTimePurchaseOfferDetails getOneTimeOfferDetails() {
        return oneTimeOffer;
    }

    public String getProductType() {
        return productType;
    }

    /** The price of an in-app product; null for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimeOffer;
    }

    /** The offers of a subscription; null for an in-app product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOffers;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getPriceAmount() {
            return formattedPrice;
        }

        /** The stand-in store prices in US dollars. */
        public String getPriceCurrencyCode() {
            return "USD";
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases phases;

        SubscriptionOfferDetails(String offerToken, String formattedPrice) {
            this.offerToken = offerToken;
            this.phases = new PricingPhases(Collections.singletonList(new PricingPhase(formattedPrice, "P1M")));
        }

        public PricingPhases pricingPhases() {
            return phases;
        }

        public PricingPhases getPricingPhases() {
            return phases;
        }

        public String getOfferId() {
            return offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> phases() {
            return list;
        }

        public List<PricingPhase> getPhases() {
            return list;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice, billingPeriod;

        PricingPhase(String formattedPrice, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.billingPeriod = billingPeriod;
        }

        public String formattedPrice() {
            return formattedPrice;
        }

        public String billingPeriod() {
            return billingPeriod;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }

        public long getPriceMicros() {
            return priceAmountMicros();
        }

        /** The stand-in store prices in US dollars. */
        public String getCurrencyCode() {
            return "USD";
        }

        /** The price in millionths, read from the digits of the price text ("$4.99" is 4990000). */
        public long priceAmountMicros() {
            String digits = formattedPrice.replaceAll("[^0-9.]", "");
            return digits.isEmpty() ? 0 : Math.round(Double.parseDouble(digits) * 1_000_000);
        }
    }
}
